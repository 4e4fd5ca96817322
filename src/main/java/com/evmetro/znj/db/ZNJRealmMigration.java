/*
 * Upgrades the stored schema when Realm opens an older database. For schema version 1, it moves
 * the primary key of UpgradeInfo onto a new packageName field. Any other old version only gets the
 * log line.
 */
package com.evmetro.znj.db;

import com.evmetro.lib.utils.StringUtils;
import com.orhanobut.logger.Logger;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.UUID;

public class ZNJRealmMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        Logger.d(">>>>>>>>>>>>>>>>>>>>>>>>oldVersion = " + oldVersion + "<<<<<<<<<<<<<<<<<<<<" + newVersion);
        if(oldVersion == 1){
            // The old key is dropped first. packageName is then added and filled for each existing
            // row before it becomes the key, because a primary key must be unique and the new
            // field starts out empty.
            schema.get("UpgradeInfo")
                    .removePrimaryKey()
                    .addField("packageName", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            String packageName = obj.getString("packageName");
                            // A row without a value gets a random UUID, so no two rows share a
                            // key; a row that already has a name keeps it.
                            if(StringUtils.isEmpty(packageName)){
                                obj.setString("packageName", UUID.randomUUID().toString());
                            }else {
                                obj.setString("packageName", packageName);
                            }
                        }
                    })
                    .addPrimaryKey("packageName");
        }
    }
}
