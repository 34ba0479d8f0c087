/*
 * Opens a SQLite database at version 1, with a file name of "udb_" plus the current user id, so
 * each user gets a separate database. No tables are created, and an upgrade only reruns the empty
 * onCreate.
 */
package com.brarano.app.logic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarano.app.core.MeowApp;

class UserDatabaseHelper extends SQLiteOpenHelper {
	public UserDatabaseHelper(Context context) {
		super(context, "udb_" + MeowApp.getInstance().getUid(), null, 1);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

	}
}
