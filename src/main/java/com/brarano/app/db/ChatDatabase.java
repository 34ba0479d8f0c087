/*
 * Opens the chat database lazily through xUtils at schema version 1 and sends its upgrade callback
 * to onUpgrade, so a subclass can migrate tables; the static handle is shared by every instance.
 */
package com.brarano.app.db;

import com.lidroid.xutils.DbUtils;
import com.brarano.app.core.MeowApp;

public class ChatDatabase {
    public static DbUtils database = null;
    /**
     * Built once when the class loads, so a later change of user id does not rename it.
     */
    public static String databaseName = ("MeowChatDB_" + MeowApp.getInstance().getUid());

    public DbUtils getDatabase() {
        if (database == null) {
            database = DbUtils.create(MeowApp.getAppContext(), databaseName, 1, new DbUtils.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
                    ChatDatabase.this.onUpgrade(db, oldVersion, newVersion);
                }
            });
            database.configAllowTransaction(true);
            database.configDebug(false);
        }
        return database;
    }

    public synchronized void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
        if (newVersion <= oldVersion) {
            return;
        }
    }
}
