/*
 * Keeps one shared upgrader for a chat database named per user id, and changes the schema when the
 * stored version is below the new one. reset clears the cached instance and handle so the current
 * user's database opens; onUpgrade adds the session table and new message columns.
 */
package com.brarano.app.db;

import com.lidroid.xutils.DbUtils;
import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.camera.ChatSession;

public class ChatDatabaseUpgrader extends ChatDatabase {
    /**
     * Created lazily by getInstance and cleared by reset.
     */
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
        database = null;
        // Each user id gives its own database name.
        databaseName = "MeowChatDB_" + MeowApp.getInstance().getUid();
        getInstance();
        getDatabase();
    }

    @Override
    public synchronized void onUpgrade(final DbUtils db, final int oldVersion, int newVersion) {
        // For example, 1 to 2 proceeds, while 2 to 2 or 3 to 2 returns unchanged.
        if (newVersion <= oldVersion) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // All statements share one try, so the first that fails, such as adding a column
                // that already exists, skips every statement after it.
                try {
                    db.createTableIfNotExist(ChatSession.class);
                    db.execNonQuery("ALTER TABLE ChatMessage ADD chatType int default 0;");
                    db.execNonQuery("ALTER TABLE ChatMessage ADD gid text;");
                    db.execNonQuery("ALTER TABLE ChatMessage ADD gname text;");
                    db.execNonQuery("ALTER TABLE ChatMessage ADD mcount int default 0;");
                    db.execNonQuery("ALTER TABLE ChatMessage ADD mlimit int default 0;");
                    db.execNonQuery("ALTER TABLE ChatMessage ADD mute int default 0;");
                    db.execNonQuery("ALTER TABLE ChatMessage ADD notice text;");
                    db.execNonQuery("ALTER TABLE ChatMessage ADD ownership text;");
                    db.execNonQuery("ALTER TABLE ChatMessage ADD membersJson text;");
                    db.execNonQuery("ALTER TABLE ChatMessage ADD extraData text;");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).run();
    }
}
