/*
 * Wraps the newuserlogin table of newuserlogin.db as a process-wide singleton, storing saved
 * accounts as YxfUserInfo records. Each method opens a database through the shared DBHelper, runs
 * one query or statement and closes the database before returning, so no connection stays open
 * between calls. Reads treat the last cursor row as the newest and walk backwards. Saving always
 * appends a row without checking for duplicates, so callers use findUserLoginInfoByName or
 * deleteUserLoginByName to avoid repeated usernames.
 */
package com.game.sdk.db.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sdk.db.DBHelper;
import com.game.sdk.domain.YxfUserInfo;

import java.util.ArrayList;
import java.util.List;

public class NewUserLoginInfodao {
	private static final String TAG = "-----NewUserLoginInfodao-----";
	/**
	 * Created by the first getInstance call and then reused for the rest of the process.
	 */
	private static NewUserLoginInfodao Userlogininfodao;

	/**
	 * Column names; the reads below use matching string literals, so renaming a column means
	 * changing both.
	 */
	public static final String TABLENAME = "newuserlogin";
	public static final String MEMKEY = "memkey";
	public static final String USERID = "userid";
	public static final String NICKNAME = "nickname";
	public static final String FLAG = "flag";
	public static final String MOBILE = "mobile";
	public static final String USERNAME = "username";
	public static final String PASSWORD = "password";
	public static final String GAMEUSERNAME = "gameusername";
	public static final String GAMEUSERID = "gameuserid";
	private DBHelper dbHelper = null;

	private NewUserLoginInfodao(Context context) {
		// Version 1 is passed; DBHelper.onUpgrade runs only if this number is raised.
		dbHelper = new DBHelper(context, "newuserlogin.db", null,
				1);
	}

	/**
	 * The context from the first call is the one kept; contexts passed later are ignored.
	 */
	public static NewUserLoginInfodao getInstance(Context context) {
		if (Userlogininfodao == null) {
			Userlogininfodao = new NewUserLoginInfodao(context);
		}
		return Userlogininfodao;
	}

	/**
	 * Returns every row in reverse cursor order, for example rows A, B, C inserted in that order
	 * come back as [C, B, A]. The list is empty when the table is empty, and null only when the
	 * database is not open.
	 */
	public List<YxfUserInfo> getUserLoginInfo() {
		List<YxfUserInfo> userLogininfos = null;
		SQLiteDatabase r_db = dbHelper.getReadableDatabase();
		if (r_db.isOpen()) {
			Cursor cursor = r_db.rawQuery("select * from newuserlogin", null);
			userLogininfos = new ArrayList<YxfUserInfo>();
			// An exception while reading the last row is swallowed, so that row is left out and
			// the loop below still continues backwards from the same position.
			try {
				// newest row first
				if (cursor.moveToLast()) {
					YxfUserInfo ulinfo = new YxfUserInfo();
					String userid = cursor.getString(cursor
							.getColumnIndex("userid"));
					String memkey = cursor.getString(cursor
							.getColumnIndex("memkey"));
					String nickname = cursor.getString(cursor
							.getColumnIndex("nickname"));
					String flag = cursor.getString(cursor
							.getColumnIndex("flag"));
					String mobile = cursor.getString(cursor
							.getColumnIndex("mobile"));
					String username = cursor.getString(cursor
							.getColumnIndex("username"));
					String pwd = cursor.getString(cursor
							.getColumnIndex("password"));
					String gameusername = cursor.getString(cursor
							.getColumnIndex("gameusername"));
					String gameuserid = cursor.getString(cursor
							.getColumnIndex("gameuserid"));
					ulinfo.uid=userid;
					ulinfo.memkey=memkey;
					ulinfo.nickname=nickname;
					ulinfo.flag=flag;
					ulinfo.mobile=mobile;
					ulinfo.username=username;
					ulinfo.password=pwd;
					ulinfo.gameUsername=gameusername;
					ulinfo.gameUserid=gameuserid;
					userLogininfos.add(ulinfo);
				}
			} catch (Exception e) {

			}
			// then the remaining rows, walking backwards
			while (cursor.moveToPrevious()) {
				YxfUserInfo ulinfo = new YxfUserInfo();
				String userid = cursor.getString(cursor
						.getColumnIndex("userid"));
				String memkey = cursor.getString(cursor
						.getColumnIndex("memkey"));
				String nickname = cursor.getString(cursor
						.getColumnIndex("nickname"));
				String flag = cursor.getString(cursor
						.getColumnIndex("flag"));
				String mobile = cursor.getString(cursor
						.getColumnIndex("mobile"));
				String username = cursor.getString(cursor
						.getColumnIndex("username"));
				String pwd = cursor.getString(cursor
						.getColumnIndex("password"));
				String gameusername = cursor.getString(cursor
						.getColumnIndex("gameusername"));
				String gameuserid = cursor.getString(cursor
						.getColumnIndex("gameuserid"));
				ulinfo.uid = userid;
				ulinfo.memkey = memkey;
				ulinfo.nickname = nickname;
				ulinfo.flag = flag;
				ulinfo.mobile = mobile;
				ulinfo.username = username;
				ulinfo.password = pwd;
				ulinfo.gameUsername = gameusername;
				ulinfo.gameUserid = gameuserid;
				userLogininfos.add(ulinfo);

			}
			cursor.close();
		}
		// Closing here means the next call reopens the database through the helper.
		r_db.close();
		return userLogininfos;
	}

	public void saveUserLoginInfo(String userid, String memkey,
			String nickname, String flag,
			String mobile, String username,
			String pwd, String gameUsername, String gameUserid) {
		SQLiteDatabase w_db = dbHelper.getWritableDatabase();
		if (w_db.isOpen()) {
			// Bind arguments keep the values apart from the SQL text, and null values are stored
			// as NULL; the autoincrement _id gives each new row the highest id.
			w_db.execSQL(
					"insert into " + TABLENAME+"(userid,memkey,nickname,flag,mobile,username,password," +
							"gameusername,gameuserid) values(?,?,?,?,?,?,?,?,?)",
					new Object[] { userid, memkey,
							nickname, flag,mobile,
							username, pwd,gameUsername,gameUserid});
		}
		w_db.close();
	}

	/**
	 * Returns true if at least one row has exactly this username. A null username makes Android's
	 * bind step throw IllegalArgumentException.
	 */
	public boolean findUserLoginInfoByName(String username) {
		boolean flag = false;
		SQLiteDatabase r_db = dbHelper.getReadableDatabase();
		if (r_db.isOpen()) {
			Cursor cursor = r_db.rawQuery(
					"select * from " + TABLENAME + " where username=?",
					new String[] { username });
			if (cursor.moveToNext()) {
				flag = true;
			}
			cursor.close();
		}
		r_db.close();
		return flag;
	}

	/**
	 * Removes every row with this username, and does nothing if there is none.
	 */
	public void deleteUserLoginByName(String username) {
		SQLiteDatabase w_db = dbHelper.getWritableDatabase();
		if (w_db.isOpen()) {
			w_db.execSQL(
					"delete from " + TABLENAME + " where username=?",
					new String[] { username });
		}
		w_db.close();
	}

	/**
	 * Returns the password of the first matching row the cursor yields, or an empty string when no
	 * row matches or the database is not open.
	 */
	public String getPwdByUsername(String username) {
		SQLiteDatabase r_db = dbHelper.getReadableDatabase();
		String pwd = "";

		if (r_db.isOpen()) {
			Cursor cursor = r_db.rawQuery("select * from " + TABLENAME
							+ " where username =?", new String[] { username });

			if (cursor.moveToNext()) {
				pwd = cursor.getString(cursor.getColumnIndex("password"));
			}

			cursor.close();
		}
		r_db.close();
		return pwd;
	}

	/**
	 * Never returns null: when the table is empty, a YxfUserInfo with unset fields is returned.
	 */
	public YxfUserInfo getUserInfoLast() {
		YxfUserInfo ulinfo = new YxfUserInfo();
		SQLiteDatabase r_db = dbHelper.getReadableDatabase();
		if (r_db.isOpen()) {
			Cursor cursor = r_db.rawQuery("select * from  "
					+ TABLENAME, null);
			if (cursor.moveToLast()) {
				String userid = cursor.getString(cursor
						.getColumnIndex("userid"));
				String memkey = cursor.getString(cursor
						.getColumnIndex("memkey"));
				String nickname = cursor.getString(cursor
						.getColumnIndex("nickname"));
				String flag = cursor.getString(cursor
						.getColumnIndex("flag"));
				String mobile = cursor.getString(cursor
						.getColumnIndex("mobile"));
				String username = cursor.getString(cursor
						.getColumnIndex("username"));
				String pwd = cursor.getString(cursor
						.getColumnIndex("password"));
				String gameusername = cursor.getString(cursor
						.getColumnIndex("gameusername"));
				String gameuserid = cursor.getString(cursor
						.getColumnIndex("gameuserid"));
				ulinfo.uid = userid;
				ulinfo.memkey = memkey;
				ulinfo.nickname = nickname;
				ulinfo.flag = flag;
				ulinfo.mobile = mobile;
				ulinfo.username = username;
				ulinfo.password = pwd;
				ulinfo.gameUsername = gameusername;
				ulinfo.gameUserid = gameuserid;
			}
			cursor.close();
		}
		r_db.close();
		return ulinfo;
	}
}
