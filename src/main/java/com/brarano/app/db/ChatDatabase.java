package com.brarano.app.db;

import com.b.a.a_2;
import com.brarano.app.core.MeowApp;

public class ChatDatabase {
    public static a_2 database = null;
    public static String databaseName = ("MeowChatDB_" + MeowApp.getInstance().getUserId());

    public a_2 getDatabase() {
        if (database == null) {
            database = a_2.a(MeowApp.getAppContext(), databaseName, 1, new a_2.b_2() {
                @Override
                public void a(a_2 db, int oldVersion, int newVersion) {
                    ChatDatabase.this.onUpgrade(db, oldVersion, newVersion);
                }
            });
            database.b(true);
            database.a(false);
        }
        return database;
    }

    public synchronized void onUpgrade(a_2 db, int oldVersion, int newVersion) {
        if (newVersion <= oldVersion) {
            return;
        }
    }
}
