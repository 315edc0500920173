/*
 * Caches one head-icon row per COMPNO and USR pair in the User_HeadIcon table, holding an
 * UPDATE_DD string and a PIC blob, through the DatabaseHelper instance. Both public methods lock
 * on this, keep their query cursor in the cursor field and close it through closeDb in finally, so
 * failures are printed rather than thrown.
 */
package com.eldedex.sqldata;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

public class UserHeadIconDao {
	private DatabaseHelper dbHelper = null;
	private Cursor cursor = null;

	public UserHeadIconDao(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * 根据账套和用户查询需要客户端缓存的头像数据
	 */
	public UserHeadIconData GetData(String CompNo, String Usr) {
		// Returns a new UserHeadIconData in every case; with no matching row or on a failed query,
		// UpDate_Dd stays empty and Pic stays null.
		synchronized (this) {
			UserHeadIconData returndata = new UserHeadIconData();
			StringBuffer sbSql = new StringBuffer(2);
			sbSql.append(" Select UPDATE_DD,PIC From User_HeadIcon");
			sbSql.append(" WHERE COMPNO=? AND USR=? ");
			try {
				String[] arr = new String[] { CompNo, Usr };
				cursor = dbHelper.getReadableDatabase().rawQuery(
						sbSql.toString(), arr);
				if (cursor.moveToFirst()) {
					try {
						returndata.UpDate_Dd = cursor.getString(0);
						returndata.Pic = cursor.getBlob(1);
					} catch (Exception e2) {
						e2.printStackTrace();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				closeDb();
			}

			return returndata;
		}
	}

	/**
	 * 如果存在同账套同用户的缓存数据则更新,否则就增加一条记录
	 */
	public void AppendOrModifyData(String CompNo, String Usr,
			String UpDate_dd, byte[] Pic) {
		synchronized (this) {
			// An empty or null key skips the write entirely, with no error.
			if (TextUtils.isEmpty(CompNo) || TextUtils.isEmpty(Usr))
				return;
			StringBuffer sbSql = new StringBuffer(2);
			sbSql.append(" Select 1 From User_HeadIcon");
			sbSql.append(" WHERE COMPNO=? AND USR=? ");
			try {
				String[] arr = new String[] { CompNo, Usr };
				cursor = dbHelper.getReadableDatabase().rawQuery(
						sbSql.toString(), arr);
				// The SELECT 1 probe decides: a found row is updated in place, otherwise a row is
				// inserted with the same values.
				if (cursor.moveToFirst()) {
					sbSql = new StringBuffer(2);
					sbSql.append("UPDATE User_HeadIcon SET UPDATE_DD=?,PIC=? ");
					sbSql.append("WHERE COMPNO=? AND USR=? ");
					Object[] binds = { UpDate_dd, Pic, CompNo, Usr };
					dbHelper.getReadableDatabase().execSQL(sbSql.toString(),
							binds);
				} else {
					sbSql = new StringBuffer(2);
					sbSql.append("INSERT INTO User_HeadIcon(COMPNO,USR,UPDATE_DD,PIC) ");
					sbSql.append("VALUES(?,?,?,?) ");
					Object[] binds = { CompNo, Usr, UpDate_dd, Pic };
					dbHelper.getReadableDatabase()
							.execSQL(sbSql.toString(), binds);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} finally {
				closeDb();
			}
		}
	}

	/**
	 * Closes only the cursor from the last query; the nested lock is re-entrant, since callers
	 * already hold it.
	 */
	private void closeDb() {
		synchronized (this) {
			if (cursor != null)
				cursor.close();
		}
	}

	/**
	 * 头像缓存对象
	 */
	public class UserHeadIconData {
		/**
		 * These defaults mean no cached icon was found.
		 */
		public String UpDate_Dd = "";
		public byte[] Pic = null;// 图片流

		public UserHeadIconData() {
		}

	}
}
