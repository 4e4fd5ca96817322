/*
 * Region record stored in Realm as one row of the province, city, county and street dictionary,
 * and also filled from JSON by Gson. Rows link to their parent through parentId, and type records
 * which level a row belongs to.
 */
package com.evmetro.znj.mine.address.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class AdressBean extends RealmObject {
    /**
     * Realm primary key, read from the JSON key regionId rather than id.
     */
    @PrimaryKey
    @SerializedName("regionId")
    public int id;  //地址ID
    /**
     * Read from the JSON key levelCode.
     */
    @SerializedName("levelCode")
    public String code; //地址code
    /**
     * name, parentId and type have no SerializedName, so Gson matches them by their field names.
     */
    public String name;//地址名字
    public int parentId;//地址父Id
    public int type;   //何等级的数据

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
