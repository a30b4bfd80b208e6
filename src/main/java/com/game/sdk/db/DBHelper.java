/*
 * Opens the SDK's local SQLite login database, creating on first use a userlogin table with
 * username and password and a newuserlogin table with account, session and game-identity columns.
 * onUpgrade only logs, so a higher version number leaves existing tables unchanged.
 */
package com.game.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.game.sdk.util.LogUtil;

public class DBHelper extends SQLiteOpenHelper {
	private static final String TAG = "-----DBHelper-----";



	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The factory argument is ignored and null is passed, so the default cursor factory is
		// used.
		super(context, name, null, version);
	}

	public void onCreate(SQLiteDatabase db) {
		LogUtil.getInstance(TAG).d("数据库------onCreate");
		// "if not exists" makes the statement harmless when the table is already there.
		db.execSQL("create table if not exists userlogin(_id integer primary key autoincrement,username text,password text)");

		db.execSQL("create table if not exists "
				+ "newuserlogin"
				+ "(_id integer primary key autoincrement,userid text,memkey text,nickname text,flag text,mobile text," +
				"username text,password text,gameusername text,gameuserid text)");
	}

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.getInstance(TAG).d("数据库------onUpgrade");

	}

}
