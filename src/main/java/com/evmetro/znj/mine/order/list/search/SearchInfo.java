/*
 * Realm model for one order-search keyword, which is also its primary key, so each keyword string
 * has at most one stored row; the accessors go through realmGet$/realmSet$ so that a Realm proxy
 * can redirect them to managed storage.
 */
package com.evmetro.znj.mine.order.list.search;

import io.realm.RealmObject;
import io.realm.SearchInfoRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class SearchInfo extends RealmObject implements SearchInfoRealmProxyInterface{
	@PrimaryKey
	private String keyword;

	public SearchInfo(){
		if (this instanceof RealmObjectProxy) {
			((RealmObjectProxy) this).realm$injectObjectContext();
		}
	}


	public void setKeyword(String keyword) {
		realmSet$keyword(keyword);
	}

	public String getKeyword() {
		return realmGet$keyword();
	}

	@Override
	public String realmGet$keyword() {
		return keyword;
	}

	@Override
	public void realmSet$keyword(String keyword) {
		this.keyword = keyword;
	}
}
