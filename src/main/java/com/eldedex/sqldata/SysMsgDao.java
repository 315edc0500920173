/*
 * Stores and reads system messages in the SQLite table SysMsgDetails, scoped by the USR and COMPNO
 * columns and ordered by the MSG_DD value. Each public method builds SQL with ? placeholders,
 * takes a database from the shared DatabaseHelper, runs it and maps result rows to SysMsgDetails
 * through setListData. Queries keep their cursor in the shared cursor field, and every method
 * calls closeDb in its finally block. Because the methods are synchronized on the instance, one
 * call's cursor cannot be replaced by another call on the same object. Exceptions are printed and
 * swallowed, so callers see an empty list, an empty string, false or no change.
 */
package com.eldedex.sqldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eldedex.data.SysMsgDetails;

import java.util.ArrayList;
import java.util.List;

public class SysMsgDao {

	private DatabaseHelper dbHelper;
	private static final String INSERTHEAD = "INSERT INTO SysMsgDetails(";
	private static final String INSERTBODY = "USR,COMPNO,GROUPSTR,MSG_DD,MSG_TITLE,MSG_CONTENT,MSG_URL,IS_UNREAD,IS_DOWNLOADURL,"
			+ "IS_IMAGE,IS_BIG_IMAGE,THUMBNAIL,BIGIMAGE";
	private static final String INSERTVALUE = "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String QUERYHEAD = "SELECT ID,USR,COMPNO,GROUPSTR,MSG_DD,MSG_TITLE,MSG_CONTENT,"
			+ "MSG_URL,IS_UNREAD,IS_DOWNLOADURL,IS_IMAGE,IS_BIG_IMAGE,THUMBNAIL,BIGIMAGE  FROM SysMsgDetails ";
	private static final String QUERYBODY = "ID,USR,COMPNO,GROUPSTR,MSG_DD,MSG_TITLE,MSG_CONTENT,"
			+ "MSG_URL,IS_UNREAD,IS_DOWNLOADURL,IS_IMAGE,IS_BIG_IMAGE,THUMBNAIL,BIGIMAGE ";

	private static final String UPDATEHEAD = "UPDATE SysMsgDetails ";

	/**
	 * Holds the cursor of the most recent query on this instance; each query overwrites it, and
	 * closeDb closes whichever cursor it holds at that point.
	 */
	private Cursor cursor = null;

	Context context;

	public SysMsgDao(Context context) {
		this.context = context;
		dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Returns one page of a user's messages, newest first: the inner query skips firstrecord rows
	 * and takes maxrecord rows, and the outer query re-sorts that page. For example,
	 * firstrecord=20 and maxrecord=10 give the 21st to 30th newest messages.
	 */
	public synchronized List<SysMsgDetails> queryAllMessage(
			String sysUserId, String compNo, int firstrecord, int maxrecord) {

		List<SysMsgDetails> uList = new ArrayList<SysMsgDetails>();
		StringBuffer sbSql = new StringBuffer(4);

		sbSql.append("SELECT * FROM (");
		sbSql.append(QUERYHEAD);
		sbSql.append("WHERE (USR=? AND COMPNO=?) ");
		sbSql.append("Order By MSG_DD DESC LIMIT ?,?) A ");
		sbSql.append("ORDER BY A.MSG_DD DESC");

		try {
			// FOR SQLITE. OFFSET START FROM 0
			String[] sqlArg = new String[] { 
					sysUserId, 
					compNo,
					String.valueOf(firstrecord),
					String.valueOf(maxrecord)
			};

			SQLiteDatabase db = dbHelper.getReadableDatabase();

			cursor = db.rawQuery(sbSql.toString(), sqlArg);

			int count = cursor.getCount();
			// An empty result returns the empty list early; the finally block still closes the
			// cursor.
			if (count < 1) {
				return uList;
			}

			while (cursor.moveToNext()) {
				setListData(uList, cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
		return uList;
	}

	/**
	 * Inserts every message in one transaction. If any row fails, setTransactionSuccessful is
	 * skipped, and endTransaction then rolls back the whole batch. An empty list commits nothing.
	 */
	public synchronized void insertMessage(List<SysMsgDetails> listMsg) {

		StringBuffer sbSql = new StringBuffer(4);

		sbSql.append(INSERTHEAD);
		sbSql.append(INSERTBODY);
		sbSql.append(") ");
		sbSql.append(INSERTVALUE);

		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			db.beginTransaction();
			Object[] bindArgs;
			SysMsgDetails um;
			for (int i = 0, listSize = listMsg.size(); i < listSize; i++) {
				um = listMsg.get(i);
				bindArgs = getEntityObject(um);
				// Runs the same 13-placeholder statement for each row, with values bound in the
				// column order of INSERTBODY.
				db.execSQL(sbSql.toString(), bindArgs);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The null check covers a failure in getting the database, when there is no
			// transaction to end.
			if (db != null) db.endTransaction();
			this.closeDb();
		}
	}

	/**
	 * The array order must match INSERTBODY column for column, or values land in the wrong
	 * columns. Both have 13 entries, ending with the two image byte arrays.
	 */
	private Object[] getEntityObject(SysMsgDetails sysMsg) {
		Object[] objectArgs;

		objectArgs = new Object[] { sysMsg.getUSR(), sysMsg.getCOMPNO(),
				sysMsg.getGROUPSTR(), sysMsg.getMSG_DD(),
				sysMsg.getMSG_TITLE(), sysMsg.getMSG_CONTENT(),
				sysMsg.getMSG_URL(), sysMsg.getIS_UNREAD(),
				sysMsg.getIS_DOWNLOADURL(), sysMsg.getIS_IMAGE(),
				sysMsg.getIS_BIG_IMAGE(), sysMsg.getTHUMBNAIL(),
				sysMsg.getBIGIMAGE() };

		return objectArgs;

	}

	/**
	 * Reads the cursor's current row by column name and appends it to uList, so the cursor must
	 * already be on a row and must expose all fourteen columns. THUMBNAIL and BIGIMAGE are read as
	 * blobs and the other columns as strings.
	 */
	public static void setListData(List<SysMsgDetails> uList, Cursor cursor) {
		SysMsgDetails sysMsg = new SysMsgDetails();

		sysMsg.setID(cursor.getString(cursor.getColumnIndex("ID")));
		sysMsg.setUSR(cursor.getString(cursor.getColumnIndex("USR")));
		sysMsg.setCOMPNO(cursor.getString(cursor.getColumnIndex("COMPNO")));
		sysMsg.setGROUPSTR(cursor.getString(cursor.getColumnIndex("GROUPSTR")));
		sysMsg.setMSG_DD(cursor.getString(cursor.getColumnIndex("MSG_DD")));
		sysMsg.setMSG_TITLE(cursor.getString(cursor
				.getColumnIndex("MSG_TITLE")));
		sysMsg.setMSG_CONTENT(cursor.getString(cursor
				.getColumnIndex("MSG_CONTENT")));
		sysMsg.setMSG_URL(cursor.getString(cursor.getColumnIndex("MSG_URL")));
		sysMsg.setIS_UNREAD(cursor.getString(cursor.getColumnIndex("IS_UNREAD")));
		sysMsg.setIS_DOWNLOADURL(cursor.getString(cursor
				.getColumnIndex("IS_DOWNLOADURL")));
		sysMsg.setIS_IMAGE(cursor.getString(cursor.getColumnIndex("IS_IMAGE")));
		sysMsg.setIS_BIG_IMAGE(cursor.getString(cursor
				.getColumnIndex("IS_BIG_IMAGE")));
		sysMsg.setTHUMBNAIL(cursor.getBlob(cursor.getColumnIndex("THUMBNAIL")));
		sysMsg.setBIGIMAGE(cursor.getBlob(cursor.getColumnIndex("BIGIMAGE")));
		uList.add(sysMsg);
	}

	/**
	 * Closes only the cursor, not the database. The field keeps its reference afterwards.
	 */
	private synchronized void closeDb() {
		if (this.cursor != null) {
			this.cursor.close();
		}
	}

	/**
	 * Stores a thumbnail and sets IS_IMAGE to "F". Rows are matched by MSG_DD alone, so every row
	 * with that value, for any user, is updated.
	 */
	public synchronized void saveBitmap(SysMsgDetails sysMsg, byte[] revfile) {
		StringBuffer sbSql = new StringBuffer(3);

		sbSql.append(UPDATEHEAD);
		sbSql.append("SET IS_IMAGE=?,THUMBNAIL=? ");
		sbSql.append("WHERE MSG_DD=?");

		try {
			Object[] bindArgs = new Object[] { "F", revfile, sysMsg.getMSG_DD() };

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			db.execSQL(sbSql.toString(), bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
	}

	/**
	 * Stores the large image in BIGIMAGE for every row whose MSG_DD equals the message's. USR and
	 * COMPNO are not part of the match.
	 */
	public synchronized void saveBigImage(SysMsgDetails sysMsg, byte[] revfile) {
		StringBuffer sbSql = new StringBuffer(3);

		sbSql.append(UPDATEHEAD);
		sbSql.append("SET BIGIMAGE=? ");
		sbSql.append("WHERE MSG_DD=?");

		try {
			Object[] bindArgs = new Object[] { revfile, sysMsg.getMSG_DD() };

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			db.execSQL(sbSql.toString(), bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
	}

	/**
	 * Returns the smallest MSG_DD for the user and company. MIN over no matching rows still yields
	 * one row holding NULL, so the result can be null as well as "".
	 */
	public synchronized String Query_Last_Message_ByTime(String sysUserId,
			String coMP_CODE) {
		String sqlstr;
		String returnstr = "";
		StringBuilder sbSql = new StringBuilder(2);

		sbSql.append("Select Min(MSG_DD) AS MSG_DD From SysMsgDetails");
		sbSql.append(" WHERE USR=? AND COMPNO=? ");

		try {
			String[] sqlArg = new String[] { 
					sysUserId,
					coMP_CODE
			};

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);

			if (cursor.moveToFirst()) {
				sqlstr = cursor.getString(0);
				returnstr = sqlstr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
		return returnstr;
	}

	/**
	 * The inner ascending sort is overridden by the outer ORDER BY ... DESC LIMIT 0,30. The result
	 * is therefore the 30 newest messages, newest first.
	 */
	public synchronized List<SysMsgDetails> Query_Msg_list(String sysUserId,
			String coMP_CODE) {
		List<SysMsgDetails> uList = new ArrayList<SysMsgDetails>();;
		int count;
		String[] sqlArg = new String[] { 
				sysUserId, 
				coMP_CODE
		};
		StringBuffer sbSql = new StringBuffer(4);

		sbSql.append("SELECT * FROM (");
		sbSql.append(QUERYHEAD);
		sbSql.append(" WHERE USR=? AND COMPNO=? ");
		sbSql.append("Order By MSG_DD ASC) A ORDER BY MSG_DD DESC ");
		sbSql.append("LIMIT 0,30");

		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);

			count = cursor.getCount();
			if (count < 1) {
				return uList;
			}
			while (cursor.moveToNext()) {
				setListData(uList, cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
		return uList;
	}

	/**
	 * Pages backwards. Given the oldest MSG_DD already shown, it returns up to 30 messages
	 * strictly before it, newest first, so the next call can pass the last element's MSG_DD.
	 */
	public synchronized List<SysMsgDetails> Query_Msg_list_MinSendDd(
			String sysUserId, String coMP_CODE, String minsend_dd) {

		List<SysMsgDetails> uList = new ArrayList<SysMsgDetails>();;
		int count;
		StringBuffer sbSql = new StringBuffer(4);

		sbSql.append("SELECT * FROM (");
		sbSql.append(QUERYHEAD);
		String[] sqlArg = new String[] { 
				sysUserId, 
				coMP_CODE,
				minsend_dd
		};
		sbSql.append(" WHERE USR=? AND COMPNO=? And MSG_DD<? ");
		sbSql.append("Order By MSG_DD ASC) A ORDER BY MSG_DD DESC ");
		sbSql.append("LIMIT 0,30");

		try {
			
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);

			count = cursor.getCount();
			if (count < 1) {
				return uList;
			}
			while (cursor.moveToNext()) {
				setListData(uList, cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
		return uList;
	}

	/**
	 * Pages forwards. It returns up to 30 messages strictly after maxsend_dd in ascending order,
	 * which are the ones closest to that point, oldest first.
	 */
	public synchronized List<SysMsgDetails> Query_Msg_list_MaxSendDd(
			String sysUserId, String coMP_CODE, String maxsend_dd) {
		List<SysMsgDetails> uList = new ArrayList<SysMsgDetails>();;
		int count;
		StringBuffer sbSql = new StringBuffer(4);

		sbSql.append("SELECT * FROM (");
		sbSql.append(QUERYHEAD);
		String[] sqlArg = new String[] { 
				sysUserId, 
				coMP_CODE,
				maxsend_dd
		};
		
		sbSql.append(" WHERE USR=? AND COMPNO=? And MSG_DD>? ");
		// Unlike the backward query, the outer sort is ascending. LIMIT therefore keeps the
		// earliest 30 rows after the bound rather than the latest.
		sbSql.append("Order By MSG_DD ASC) A ORDER BY MSG_DD ");
		sbSql.append("LIMIT 0,30");

		try {
			
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);

			count = cursor.getCount();
			if (count < 1) {
				return uList;
			}
			while (cursor.moveToNext()) {
				setListData(uList, cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
		return uList;
	}

	/**
	 * Returns the largest MSG_DD for the user and company. When sendTime is given, it returns the
	 * largest one strictly before sendTime, which is the message just preceding it.
	 */
	public synchronized String Query_Top1_Message_ByTime(String sysUserId,
			String coMP_CODE, String sendTime) {
		String returnstr = "";
		StringBuffer sbSql = new StringBuffer(2);

		sbSql.append(" Select Max(MSG_DD) AS MSG_DD From SysMsgDetails");

		// The SQL and the argument array are chosen by the same test, so the count of placeholders
		// always equals the count of bound values.
		if (TextUtils.isEmpty(sendTime)) {
			sbSql.append(" WHERE USR=? AND COMPNO=? ");
		} else {
			sbSql.append(" WHERE USR=? AND COMPNO=? And MSG_DD<? ");
		}

		try {
			String[] sqlArg = null;
			if (TextUtils.isEmpty(sendTime)) {
				sqlArg = new String[] { 
						sysUserId, 
						coMP_CODE
				};
			} else {
				sqlArg = new String[] { 
						sysUserId, 
						coMP_CODE,
						sendTime
				};
			}

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);

			if (cursor.moveToFirst()) {
				returnstr = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
		return returnstr;
	}

	/**
	 * Checks for an existing row with the same USR, COMPNO and MSG_DD. That triple acts as the
	 * identity of a message.
	 */
	public synchronized boolean selectUserMsg(SysMsgDetails msgDao) {
		boolean isExist = false;
		StringBuffer sbSql = new StringBuffer(3);

		sbSql.append(QUERYHEAD);
		sbSql.append("WHERE ");
		sbSql.append("USR=? AND COMPNO=? AND MSG_DD=? ");

		try {
			String[] selectionArgs = new String[] { 
					msgDao.getUSR(),
					msgDao.getCOMPNO(),
					msgDao.getMSG_DD()
			};

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), selectionArgs);

			// moveToFirst succeeds only when at least one row exists, so the count check that
			// follows cannot change the result.
			if (cursor.moveToFirst()) {
				if (cursor.getCount() >= 1) {
					isExist = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
		return isExist;
	}

	/**
	 * Returns a list holding at most one element, the newest message for the user and company.
	 * SELECT * supplies every column that setListData reads.
	 */
	public synchronized List<SysMsgDetails> query_System_Info(String sysUserId, String coMP_CODE) {
		List<SysMsgDetails> uList = new ArrayList<SysMsgDetails>();;
		int count;
		StringBuffer sbSql = new StringBuffer(4);

		sbSql.append("SELECT * FROM SysMsgDetails ");
		sbSql.append(" WHERE USR=? AND COMPNO=? ");
		sbSql.append("Order By MSG_DD DESC ");
		sbSql.append("LIMIT 0,1");

		try {
			String[] sqlArg = new String[] { 
					sysUserId, 
					coMP_CODE
			};

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);

			count = cursor.getCount();
			if (count < 1) {
				return uList;
			}
			while (cursor.moveToNext()) {
				setListData(uList, cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
		return uList;
	}

	/**
	 * Sets IS_UNREAD to "T" on the one message identified by user, company and MSG_DD.
	 */
	public synchronized void updateUnReadFlag(String sysUserId, String coMP_CODE, String msgDate) {
		StringBuffer sbSql = new StringBuffer(3);

		sbSql.append(UPDATEHEAD);
		sbSql.append("SET IS_UNREAD=? ");
		sbSql.append("WHERE USR=? AND COMPNO=? AND MSG_DD=?");
		
		try {
			Object[] bindArgs = new Object[] { "T", sysUserId, coMP_CODE, msgDate };

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			db.execSQL(sbSql.toString(), bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
	}

	/**
	 * Deletes all messages of one user and company. clearAllSMD below deletes every row in the
	 * table.
	 */
	public synchronized void clearUpAllHistory(String sysUserId, String coMP_CODE) {
		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append("DELETE FROM SysMsgDetails ");
		sbSql.append("WHERE USR=? AND COMPNO=? ");

		try {
			Object[] bindArgs = new Object[] { sysUserId,coMP_CODE };

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			db.execSQL(sbSql.toString(), bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
	}
	
	public synchronized void clearAllSMD() {
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			db.execSQL("DELETE FROM SysMsgDetails");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
	}

	/**
	 * Trims a user's history. Nothing is deleted below 1500 rows; at 1500 or more, only the newest
	 * 1000 are kept.
	 */
	public synchronized void clearUpHistory(String sysUserId,
			String coMP_CODE) {
		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append("DELETE FROM SysMsgDetails ");
		sbSql.append("WHERE USR=? AND COMPNO=? ");
		sbSql.append("AND MSG_DD <?");

		// CountMsgRecord and getMinRecord are synchronized on this same object. Java monitors are
		// reentrant, so these nested calls do not block.
		int recordCount = CountMsgRecord(sysUserId, coMP_CODE);

		String delTimePoint = null;
		
		// Example: with 1600 rows, getMinRecord returns the MSG_DD of the 1000th newest row, and
		// deleting rows strictly older leaves 1000 rows. Rows that share that boundary value are
		// all kept, so more than 1000 can remain.
		if (recordCount >= 1500) {
			int keepRecord = 1000;
			delTimePoint = getMinRecord(sysUserId, coMP_CODE, keepRecord);
		}

		try {

			// delTimePoint is null under the threshold, and null or "" when getMinRecord finds
			// nothing. In those cases no delete runs.
			if (!TextUtils.isEmpty(delTimePoint)) {
				Object[] bindArgs = new Object[] { sysUserId,coMP_CODE, delTimePoint };

				SQLiteDatabase db = dbHelper.getReadableDatabase();
				db.execSQL(sbSql.toString(), bindArgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
	}

	/**
	 * Counts the rows for the user and company. It returns 0 when nothing matches or when the
	 * query fails.
	 */
	public synchronized int CountMsgRecord(String sysUserId, String coMP_CODE) {
		int returnCount = 0;

		StringBuffer sbSql = new StringBuffer(2);
		sbSql.append("SELECT COUNT(1) AS COUNTALL FROM SysMsgDetails ");
		sbSql.append("WHERE USR=? AND COMPNO=?  ");

		try {
			String[] sqlArg = new String[] { 
					sysUserId, 
					coMP_CODE
			};

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);

			if (cursor.moveToFirst()) {
				returnCount = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
		return returnCount;
	}

	/**
	 * Finds the oldest MSG_DD among the newest keepRecord rows, which is the cutoff that
	 * clearUpHistory deletes below. With fewer than keepRecord rows it returns the oldest value
	 * overall, and deleting below that removes nothing.
	 */
	public synchronized String getMinRecord(String sysUserId, String coMP_CODE, int keepRecord) {

		String returnstr = "";

		StringBuffer sbSql = new StringBuffer(2);
		sbSql.append("SELECT MIN(MSG_DD) AS MSG_DD  FROM (");
		sbSql.append(QUERYHEAD);
		sbSql.append(" WHERE USR=? AND COMPNO=? ");
		sbSql.append(" ORDER BY MSG_DD DESC ");
		// keepRecord is bound as a string for the LIMIT count, in the same way as the paging
		// arguments in queryAllMessage.
		sbSql.append(" LIMIT 0,?) A");

		
		try {
			String[] sqlArg = new String[] { sysUserId, coMP_CODE, String.valueOf(keepRecord) };

			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);

			if (cursor.moveToFirst()) {
				returnstr = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			this.closeDb();
		}
		return returnstr;
	}

}
