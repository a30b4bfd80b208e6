/*
 * Reads username and password rows from the userlogin table in userlogin.db through DBHelper. A
 * lazily created singleton holds the helper. Each getUserLoginInfo call opens a readable database,
 * walks the cursor from its last row to its first and closes the database.
 */
package com.game.sdk.db.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sdk.db.DBHelper;
import com.game.sdk.domain.YxfUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版帐号表 userlogin(username,password)，仅供首次启动时迁移到 newuserlogin
 */
public class UserLoginInfodao {
	private static final String TAG = "-----UserLoginInfodao-----";
	private static UserLoginInfodao Userlogininfodao;

	public static final String TABLENAME = "userlogin";
	private DBHelper dbHelper = null;

	private UserLoginInfodao(Context context) {
		// 旧版数据库文件（与 newuserlogin.db 对应）
		dbHelper = new DBHelper(context, "userlogin.db", null, 1);
	}

	/**
	 * Synchronized, so concurrent first calls create one instance. Later calls ignore their
	 * context argument.
	 */
	public static synchronized UserLoginInfodao getInstance(Context context) {
		if (Userlogininfodao == null) {
			Userlogininfodao = new UserLoginInfodao(context);
		}
		return Userlogininfodao;
	}

	/**
	 * 读取旧表中的全部帐号，最新的在前
	 */
	public List<YxfUserInfo> getUserLoginInfo() {
		// Stays null if the database is not open; otherwise the result is a list, possibly empty.
		List<YxfUserInfo> userLogininfos = null;
		SQLiteDatabase r_db = dbHelper.getReadableDatabase();
		if (r_db.isOpen()) {
			Cursor cursor = r_db.rawQuery("select * from " + TABLENAME, null);
			userLogininfos = new ArrayList<YxfUserInfo>();
			try {
				// Walking backwards puts the last row of the query result first. An empty table
				// fails moveToLast and yields an empty list.
				if (cursor.moveToLast()) {
					do {
						YxfUserInfo ulinfo = new YxfUserInfo();
						ulinfo.username = cursor.getString(cursor.getColumnIndex("username"));
						ulinfo.password = cursor.getString(cursor.getColumnIndex("password"));
						userLogininfos.add(ulinfo);
					} while (cursor.moveToPrevious());
				}
			} finally {
				cursor.close();
			}
		}
		// Closed after every read, so each call reopens the database.
		r_db.close();
		return userLogininfos;
	}
}
