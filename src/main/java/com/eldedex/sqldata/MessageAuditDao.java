package com.eldedex.sqldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eldedex.data.UserMsgAudit;

import java.util.ArrayList;
import java.util.List;

/**
 * Each public query and write method is synchronized on the instance because they all share the
 * single cursor field below. Each one ends by calling closeDb, which closes whatever cursor was
 * stored last.
 */
public class MessageAuditDao {

	/**
	 * Kept as passed in; the methods shown only use it to obtain the helper in the constructor.
	 */
	Context context;

	private static final String INSERTHEAD = "INSERT INTO UserMsg_Audit(";
	/**
	 * The column order here must match the array order built in getEntityObject, because values
	 * are bound by position to the fourteen placeholders in INSERTVALUE.
	 */
	private static final String INSERTBODY = "BIL_ID,BIL_NO,BIL_ITM,COMPNO,FROM_USR,FROM_USRNAME,TITLE,REM,MSG_TYPE,ISHANDLE,SEND_DD,TO_USR,TO_USRNAME,SH_STATE";
	private static final String INSERTVALUE = "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String UPDATEHEAD = "UPDATE UserMsg_Audit ";

	private static final String QUERYHEAD = "SELECT ID,BIL_ID,BIL_NO,BIL_ITM,COMPNO,FROM_USR,FROM_USRNAME,TITLE,REM,MSG_TYPE,ISHANDLE,SEND_DD,TO_USR,TO_USRNAME,SH_STATE  FROM UserMsg_Audit ";
	private static final String QUERYBODY = "ID,BIL_ID,BIL_NO,BIL_ITM,COMPNO,FROM_USR,FROM_USRNAME,TITLE,REM,MSG_TYPE,ISHANDLE,SEND_DD,TO_USR,TO_USRNAME,SH_STATE ";

	/**
	 * Shared by every read method: each query overwrites it, and closeDb closes it in the finally
	 * block, so two queries never hold separate cursors on one instance.
	 */
	private Cursor cursor = null;
	private DatabaseHelper dbHelper;

	public MessageAuditDao(Context context) {
		this.context = context;
		this.dbHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * 查询该用户消息中早于指定时间的最大发送时间（未指定时间时取全部消息的最大发送时间）
	 * 
	 * @param usr
	 * @param compNo
	 * @param maxsend_dd
	 * @return
	 */
	public synchronized String Query_Top1_Message_ByTime(String usr, String compNo, String maxsend_dd) {
		String returnstr = "";
		String[] sqlArg;
		StringBuffer sbSql = new StringBuffer(2);
		// MAX over the filtered rows returns exactly one row even when nothing matches, and in
		// that case the column is SQL NULL rather than a missing row.
		sbSql.append(" Select Max(SEND_DD) AS SEND_DD From UserMsg_Audit");
		// With no cutoff the newest SEND_DD of all the user's messages in that company is
		// returned; with a cutoff, only rows strictly earlier than it count, which lets a caller
		// step back one send time at a time.
		if (TextUtils.isEmpty(maxsend_dd)) {
			sbSql.append(" WHERE TO_USR=? AND COMPNO=? ");
		} else {
			sbSql.append(" WHERE TO_USR=? AND COMPNO=? And SEND_DD<? ");
		}

		try {
			// The argument array must follow the same branch as the WHERE clause so the
			// placeholder count matches the argument count.
			if (TextUtils.isEmpty(maxsend_dd)) {
				sqlArg = new String[] { usr, compNo };
			} else {
				sqlArg = new String[] { usr, compNo, maxsend_dd };
			}
			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(), sqlArg);
			if (cursor.moveToFirst()) {
				returnstr = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}

		return returnstr;
	}

	/**
	 * 查询在数据中是否拥有用户的
	 * 
	 * @param um
	 * @return
	 */
	public synchronized boolean selectUserMsg(UserMsgAudit um) {
		StringBuffer sbSql = new StringBuffer(3);

		boolean isExist = false;
		String[] sqlArg;
		sbSql.append(QUERYHEAD);
		sbSql.append("WHERE ");
		sbSql.append("TO_USR=? AND COMPNO=? And SEND_DD=? ");
		try {
			sqlArg = new String[] { um.getTO_USR(), um.getCOMPNO(), um.getSEND_DD() };
			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(), sqlArg);

			// moveToFirst only succeeds when at least one row exists, so the count check inside it
			// is always true once reached; the method therefore reports whether any row shares
			// this recipient, company and SEND_DD.
			if (cursor.moveToFirst()) {
				if (cursor.getCount() >= 1) {
					isExist = true;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return isExist;
	}

	public synchronized void updateIsHandle(String Usr, String CompNo, String Send_Dd) {
		StringBuffer sbSql = new StringBuffer(3);

		Object[] sqlArgs;
		sbSql.append(UPDATEHEAD);
		sbSql.append("SET ISHANDLE=? ");
		sbSql.append("WHERE TO_USR=? AND COMPNO=? AND SEND_DD=? ");

		try {
			// The handled flag is written as the literal "T" for every row matching recipient,
			// company and exact send time.
			sqlArgs = new Object[] { "T", Usr, CompNo, Send_Dd };
			dbHelper.getReadableDatabase().execSQL(sbSql.toString(), sqlArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	public synchronized void clearUpHistory(String sysUserId, String compNo) {
		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append("DELETE FROM UserMsg_Audit ");
		sbSql.append("WHERE TO_USR=? AND COMPNO=? ");
		sbSql.append("AND SEND_DD <?");

		String delTimePoint = null;
		int msgCount = 0;

		Object[] whereArgs;

		// CountMsgRecord and getMinRecord are also synchronized on this instance; the lock is
		// re-entrant, so calling them here does not block, but each of them closes the shared
		// cursor before this method continues.
		msgCount = this.CountMsgRecord(sysUserId, compNo);

		// Pruning only starts at 1500 rows and then cuts back to about 1000. For example, with
		// 1600 rows where the 1000th newest SEND_DD is T, every row with SEND_DD < T is deleted,
		// so 1000 rows remain plus any extra rows that share T.
		if (msgCount >= 1500) {
			delTimePoint = this.getMinRecord(sysUserId, compNo, 1000);
		}

		try {
			// 达到条件后进行删除操作
			if (!TextUtils.isEmpty(delTimePoint)) {
				whereArgs = new Object[] { sysUserId, compNo, delTimePoint };

				dbHelper.getReadableDatabase().execSQL(sbSql.toString(), whereArgs);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	/**
	 * 删除该用户在该公司下的所有记录
	 * 
	 * @param sysUserId
	 * @param compNo
	 */
	public synchronized void clearUpAllHistory(String sysUserId, String compNo) {
		StringBuffer sbSql = new StringBuffer(2);
		sbSql.append("DELETE FROM UserMsg_Audit ");
		sbSql.append("WHERE TO_USR=? AND COMPNO=? ");

		Object[] whereArgs;
		try {
			whereArgs = new Object[] { sysUserId, compNo };
			dbHelper.getReadableDatabase().execSQL(sbSql.toString(), whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	/**
	 * Unlike the other deletes this has no user or company filter and empties the whole table.
	 */
	public synchronized void clearAllUMA() {
		try {
			dbHelper.getReadableDatabase().execSQL("DELETE FROM UserMsg_Audit");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	public synchronized int CountMsgRecord(String sysUserId, String compNo) {
		int returnCount = 0;
		String[] sqlArg = null;
		StringBuffer sbSql = new StringBuffer(2);
		// COUNT always yields one row, so on success returnCount is the real count. It stays 0
		// only if the query throws, which also keeps clearUpHistory from pruning.
		sbSql.append("SELECT COUNT(1) AS COUNTALL FROM UserMsg_Audit");
		sbSql.append(" WHERE TO_USR=? AND COMPNO=?  ");

		try {
			sqlArg = new String[] { sysUserId, compNo };

			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(), sqlArg);

			if (cursor.moveToFirst()) {
				returnCount = cursor.getInt(0);
			}

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			closeDb();
		}
		return returnCount;
	}

	public synchronized String getMinRecord(String sysUserId, String compNo, int keepRecord) {
		String returnstr = "";
		String[] sqlArg = null;
		StringBuffer sbSql = new StringBuffer(2);
		// The inner query keeps the newest keepRecord rows by SEND_DD, and the outer MIN picks the
		// oldest send time among them. That value is the boundary clearUpHistory deletes below.
		sbSql.append("SELECT MIN(SEND_DD) AS SEND_DD  FROM (");
		sbSql.append(QUERYHEAD);
		sbSql.append(" WHERE TO_USR=? AND COMPNO=? ");
		sbSql.append(" ORDER BY SEND_DD DESC ");
		sbSql.append(" LIMIT 0,?) A");

		try {

			// The LIMIT count is bound as a string argument alongside the two filter values.
			sqlArg = new String[] { sysUserId, compNo, String.valueOf(keepRecord) };

			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(), sqlArg);

			if (cursor.moveToFirst()) {
				returnstr = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return returnstr;
	}

	public synchronized void insertMessage(List<UserMsgAudit> uMAlistInsert) {

		UserMsgAudit uMAudit;

		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append(INSERTHEAD);
		sbSql.append(INSERTBODY);
		sbSql.append(") ");
		sbSql.append(INSERTVALUE);
		Object[] sqlArg;

		SQLiteDatabase db = null;

		try {

			// 打开数据库连接
			db = dbHelper.getReadableDatabase();
			// The transaction opens before the size check, so an empty list still begins and ends
			// a transaction with no statements.
			db.beginTransaction();	// 开始事务
			int size = uMAlistInsert.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					uMAudit = uMAlistInsert.get(i);
					sqlArg = getEntityObject(uMAudit);
					// The same SQL text is reused for every row, and only the bound values change
					// per entity.
					db.execSQL(sbSql.toString(), sqlArg);
				}
			}
			// Reached only if every insert succeeded. If any execSQL throws, this is skipped, and
			// endTransaction rolls back all rows inserted in this call.
			db.setTransactionSuccessful();		// 设置事务处理成功，不设置会自动回滚不提交
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();		// 处理完成
			}
			closeDb();
		}
	}

	public synchronized void updateMessage(List<UserMsgAudit> uMAlistUpdate) {

		UserMsgAudit uMAudit;

		Object[] sqlArg;
		SQLiteDatabase db = null;

		StringBuffer sbSql = new StringBuffer(3);
		sbSql.append(UPDATEHEAD);
		// SEND_DD is both set and used as the match key with the same getter, so each row is
		// located by recipient, company and its existing send time, and that time stays the same.
		sbSql.append("SET TITLE=?,REM=?,FROM_USR=?,FROM_USRNAME=?,MSG_TYPE=?,ISHANDLE=?,SEND_DD=?,SH_STATE=? ");
		sbSql.append("WHERE TO_USR=? AND COMPNO=? AND SEND_DD=? ");

		try {

			int size = uMAlistUpdate.size();
			if (size > 0) {
				// Here the database and transaction are opened only for a non-empty list, which is
				// why db can still be null in the finally block.
				db = dbHelper.getReadableDatabase();
				db.beginTransaction();	// 开始事务
				for (int i = 0; i < size; i++) {
					uMAudit = uMAlistUpdate.get(i);
					sqlArg = new Object[] { uMAudit.getTITLE(), uMAudit.getREM(), uMAudit.getFROM_USR(),
							uMAudit.getFROM_USRNAME(), uMAudit.getMSG_TYPE(), uMAudit.getISHANDLE(),
							uMAudit.getSEND_DD(), uMAudit.getSH_STATE(), uMAudit.getTO_USR(), uMAudit.getCOMPNO(),
							uMAudit.getSEND_DD() };
					db.execSQL(sbSql.toString(), sqlArg);
				}
				db.setTransactionSuccessful();			// 设置事务处理成功，不设置会自动回滚不提交
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// 列表为空时未开启事务
			if (db != null) {
				db.endTransaction();		// 处理完成
			}
			closeDb();
		}
	}

	private synchronized Object[] getEntityObject(UserMsgAudit uMAudit) {
		// The positions must stay aligned with INSERTBODY: BIL_ID first through SH_STATE last,
		// fourteen values in total.
		Object[] objectArgs = { uMAudit.getBIL_ID(), uMAudit.getBIL_NO(), uMAudit.getBIL_ITM(), uMAudit.getCOMPNO(),
				uMAudit.getFROM_USR(), uMAudit.getFROM_USRNAME(), uMAudit.getTITLE(), uMAudit.getREM(),
				uMAudit.getMSG_TYPE(), uMAudit.getISHANDLE(), uMAudit.getSEND_DD(), uMAudit.getTO_USR(),
				uMAudit.getTO_USRNAME(), uMAudit.getSH_STATE() };

		return objectArgs;

	}

	/**
	 * 通过用户名和CompNo查询最小的时间
	 * 
	 * @param sysUserId
	 * @param compNo
	 * @return
	 */
	public synchronized String Query_Last_Message_ByTime(String sysUserId, String compNo) {
		String returnstr = "";
		String[] sqlArg;

		StringBuilder sbSql = new StringBuilder(2);
		// MIN returns the oldest send time stored for this user and company, which a caller can
		// use as the lower bound when paging back through history.
		sbSql.append("Select Min(SEND_DD) AS SEND_DD From UserMsg_Audit");
		sbSql.append(" WHERE TO_USR=? AND COMPNO=? ");
		try {
			sqlArg = new String[] { sysUserId, compNo };

			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(), sqlArg);
			if (cursor.moveToFirst()) {
				returnstr = cursor.getString(0);

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}

		return returnstr;

	}

	/**
	 * 查询最新的30条消息
	 * 
	 * @param sysUserId
	 * @param compNo
	 * @return
	 */
	public synchronized List<UserMsgAudit> Query_Message(String sysUserId, String compNo) {
		List<UserMsgAudit> uList = new ArrayList<UserMsgAudit>();
		String[] sqlArg = null;
		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append(QUERYHEAD);
		sbSql.append(" WHERE TO_USR=? AND COMPNO=? ");
		// Newest first, capped at 30 rows, giving the first page of messages.
		sbSql.append("Order By SEND_DD DESC ");
		sbSql.append("LIMIT 0,30");

		try {
			sqlArg = new String[] { sysUserId, compNo };

			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(), sqlArg);
			// A fresh cursor sits before its first row, so moveToNext visits every row starting
			// from the first.
			if (cursor.getCount() >= 1) {
				while (cursor.moveToNext()) {
					setListData(uList, cursor);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return uList;
	}

	public synchronized List<UserMsgAudit> Query_Message_MinSendDd(String sysUserId, String compNo, String minsend_dd) {
		List<UserMsgAudit> uList = new ArrayList<UserMsgAudit>();
		String[] sqlArg = null;

		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append("SELECT * FROM (");
		sbSql.append(QUERYHEAD);
		// Selects rows strictly older than minsend_dd. The outer ORDER BY DESC with LIMIT 30 then
		// returns the 30 newest of those, newest first, which is the next older page.
		sbSql.append(" WHERE TO_USR=? AND COMPNO=? And SEND_DD<?");
		sbSql.append("Order By SEND_DD ASC) A ORDER BY SEND_DD DESC ");
		sbSql.append("LIMIT 0,30");

		try {
			sqlArg = new String[] { sysUserId, compNo, minsend_dd };

			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(), sqlArg);

			if (cursor.getCount() >= 1) {
				while (cursor.moveToNext()) {
					setListData(uList, cursor);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return uList;
	}

	public synchronized List<UserMsgAudit> Query_Message_MaxSendDd(String sysUserId, String compNo, String maxsend_dd) {
		List<UserMsgAudit> uList = new ArrayList<UserMsgAudit>();
		String[] sqlArg = null;

		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append("SELECT * FROM (");
		sbSql.append(QUERYHEAD);
		// Selects rows strictly newer than maxsend_dd. The outer ascending order with LIMIT 30
		// returns the 30 oldest of those, oldest first, so new messages arrive in send order.
		sbSql.append(" WHERE TO_USR=? AND COMPNO=? And SEND_DD>?");
		sbSql.append("Order By SEND_DD ASC) A ORDER BY SEND_DD ");
		sbSql.append("LIMIT 0,30");

		try {
			sqlArg = new String[] { sysUserId, compNo, maxsend_dd };

			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(), sqlArg);

			if (cursor.getCount() >= 1) {
				while (cursor.moveToNext()) {
					setListData(uList, cursor);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return uList;
	}

	public synchronized List<UserMsgAudit> query_Audit_Info(String usr, String compNo) {
		List<UserMsgAudit> uList = new ArrayList<UserMsgAudit>();
		String[] sqlArg = null;

		StringBuffer sbSql = new StringBuffer(3);
		sbSql.append(QUERYHEAD);
		sbSql.append(" WHERE TO_USR=? AND COMPNO=? ");
		sbSql.append("Order By SEND_DD DESC ");
		// Returns at most one entity, the newest message for this user and company, wrapped in a
		// list that is empty when none exist.
		sbSql.append("LIMIT 0,1");

		try {

			sqlArg = new String[] { usr, compNo };

			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(), sqlArg);
			if (cursor.getCount() >= 1) {
				while (cursor.moveToNext()) {
					setListData(uList, cursor);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return uList;
	}

	/**
	 * Reads the current row by column name, so the cursor must come from a query that selects
	 * every QUERYHEAD column. Callers must position the cursor on a row before calling. BIL_ITM
	 * and SH_STATE are read as ints, and the other columns as strings.
	 */
	public static synchronized void setListData(List<UserMsgAudit> uList, Cursor cursor) {
		UserMsgAudit msgMessage = new UserMsgAudit();

		msgMessage.setID(cursor.getString(cursor.getColumnIndex("ID")));
		msgMessage.setBIL_ID(cursor.getString(cursor.getColumnIndex("BIL_ID")));
		msgMessage.setBIL_NO(cursor.getString(cursor.getColumnIndex("BIL_NO")));
		msgMessage.setBIL_ITM(cursor.getInt(cursor.getColumnIndex("BIL_ITM")));
		msgMessage.setCOMPNO(cursor.getString(cursor.getColumnIndex("COMPNO")));
		msgMessage.setFROM_USR(cursor.getString(cursor.getColumnIndex("FROM_USR")));
		msgMessage.setFROM_USRNAME(cursor.getString(cursor.getColumnIndex("FROM_USRNAME")));
		msgMessage.setTITLE(cursor.getString(cursor.getColumnIndex("TITLE")));
		msgMessage.setREM(cursor.getString(cursor.getColumnIndex("REM")));
		msgMessage.setMSG_TYPE(cursor.getString(cursor.getColumnIndex("MSG_TYPE")));
		msgMessage.setISHANDLE(cursor.getString(cursor.getColumnIndex("ISHANDLE")));
		msgMessage.setSEND_DD(cursor.getString(cursor.getColumnIndex("SEND_DD")));
		msgMessage.setTO_USR(cursor.getString(cursor.getColumnIndex("TO_USR")));
		msgMessage.setTO_USRNAME(cursor.getString(cursor.getColumnIndex("TO_USRNAME")));
		msgMessage.setSH_STATE(cursor.getInt(cursor.getColumnIndex("SH_STATE")));

		uList.add(msgMessage);
	}

	/**
	 * Only the cursor is closed; the database from the helper is left open for later calls.
	 */
	private synchronized void closeDb() {
		if (cursor != null) {
			cursor.close();
		}
	}
}
