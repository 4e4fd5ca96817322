/*
 * Stand-in for JPush's cn.jpush.android.api.TagAliasCallback, for the app's push alias and tags
 * (JPushMangaer through TagAliasOperatorHelper). Part of the plain JPush stand-in (see JPushInterface).
 */
package cn.jpush.android.api;

import java.util.Set;

/** Result of JPushInterface.setAliasAndTags: responseCode 0 on success, with the values now set. */
public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
