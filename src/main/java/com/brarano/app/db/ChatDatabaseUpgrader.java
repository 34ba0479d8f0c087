package com.brarano.app.db;

import com.b.a.a_2;
import com.brarano.app.logic.camera.ChatSession;

public class ChatDatabaseUpgrader extends ChatDatabase {
    private static ChatDatabaseUpgrader instance;

    public static ChatDatabaseUpgrader getInstance() {
        if (instance == null) {
            instance = new ChatDatabaseUpgrader();
        }
        return instance;
    }

    private ChatDatabaseUpgrader() {
    }

    public synchronized void reset() {
        instance = null;
        getInstance();
        getDatabase();
    }

    @Override
    public synchronized void onUpgrade(final a_2 db, final int oldVersion, int newVersion) {
        if (newVersion <= oldVersion) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    db.a(ChatSession.class);
                    db.a("ALTER TABLE ChatMessage ADD chatType int default 0;");
                    db.a("ALTER TABLE ChatMessage ADD gid text;");
                    db.a("ALTER TABLE ChatMessage ADD gname text;");
                    db.a("ALTER TABLE ChatMessage ADD mcount int default 0;");
                    db.a("ALTER TABLE ChatMessage ADD mlimit int default 0;");
                    db.a("ALTER TABLE ChatMessage ADD mute int default 0;");
                    db.a("ALTER TABLE ChatMessage ADD notice text;");
                    db.a("ALTER TABLE ChatMessage ADD ownership text;");
                    db.a("ALTER TABLE ChatMessage ADD membersJson text;");
                    db.a("ALTER TABLE ChatMessage ADD extraData text;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).run();
    }
}
