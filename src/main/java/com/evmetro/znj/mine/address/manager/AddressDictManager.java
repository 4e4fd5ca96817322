/*
 * Stores downloaded region lists in Realm and reads them back as the level-specific Province,
 * City, County and Street objects. Each getter asks the RealmHelper for the rows of one level,
 * copies id, code and name into new plain objects, and returns a fresh ArrayList. A query with no
 * matches gives an empty list. The county and street getters call the helper's getCityList query,
 * passing the parent id they receive.
 */
package com.evmetro.znj.mine.address.manager;

import com.evmetro.lib.utils.ListUtils;
import com.evmetro.znj.db.RealmHelper;
import com.evmetro.znj.mine.address.bean.AdressBean;
import com.evmetro.znj.mine.address.bean.City;
import com.evmetro.znj.mine.address.bean.County;
import com.evmetro.znj.mine.address.bean.Province;
import com.evmetro.znj.mine.address.bean.Street;
import com.evmetro.znj.util.Util;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市级区级街道数据库表维护类
 */
public class AddressDictManager {
    /**
     * Fetched once when the manager is created and shared by every method.
     */
    RealmHelper realmHelper = Util.getRealmHelper();

    public void insertAddress(List<AdressBean> beenList) {
        // Lists that ListUtils treats as empty are skipped, so the helper is only asked to insert
        // real rows.
        if (!ListUtils.isEmpty(beenList)) {
            realmHelper.insertAddressList(beenList);
        }
    }

    public List<Province> getProvinceList() {
        ArrayList<Province> list = new ArrayList<>();
        RealmResults<AdressBean> provinceList = realmHelper.getProvinceList();
        // Only id, code and name are copied; parentId and type are left out of the returned
        // objects.
        for (AdressBean Bean : provinceList) {
            Province province = new Province();
            province.id = Bean.getId();
            province.code = Bean.getCode();
            province.name = Bean.getName();
            list.add(province);
        }
        return list;
    }

    public List<City> getCityList(int province) {
        ArrayList<City> list = new ArrayList<>();
        // The province id is the query argument, so the result holds whatever rows the helper
        // matches to that province.
        RealmResults<AdressBean> cityList = realmHelper.getCityList(province);
        for (AdressBean Bean : cityList) {
            City city = new City();
            city.id = Bean.getId();
            city.code = Bean.getCode();
            city.name = Bean.getName();
            list.add(city);
        }
        return list;
    }

    public List<County> getCountyList(int city) {
        ArrayList<County> list = new ArrayList<>();
        // Same helper query as getCityList, with the city id as the argument.
        RealmResults<AdressBean> countyList = realmHelper.getCityList(city);
        for (AdressBean Bean : countyList) {
            County county = new County();
            county.id = Bean.getId();
            county.code = Bean.getCode();
            county.name = Bean.getName();
            list.add(county);
        }
        return list;
    }

    public List<Street> getStreetList(int county) {
        ArrayList<Street> list = new ArrayList<>();
        RealmResults<AdressBean> streetList = realmHelper.getCityList(county);
        for (AdressBean Bean : streetList) {
            Street street = new Street();
            street.id = Bean.getId();
            street.code = Bean.getCode();
            street.name = Bean.getName();
            list.add(street);
        }
        return list;
    }

    /**
     * 根据地址id获取地址parentId
     */
    public AdressBean getparentIdById(int _id) {
        // The helper's record is returned as is; when no row has this id, the caller gets null.
        AdressBean adressBeen = realmHelper.getparentIdById(_id);
        if (adressBeen == null) {
            adressBeen = null;
        }
        return adressBeen;
    }
}
