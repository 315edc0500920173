/*
 * Stores and reads rows of the UserMessage table, one row per conversation summary for a receiving
 * user and company, where NOTIFY_TYPE 0, 1 and 2 mark three fixed notice rows and 3 marks chat
 * rows with another sender. Queries build SQL from the shared column-list constants and turn each
 * cursor row into a UserMessage through setListData, while inserts bind values in the column order
 * of INSERTBODY. Every public method is synchronized on the DAO instance and passes through
 * closeDb in a finally block, which closes whatever cursor the shared cursor field last held.
 * initSystemData seeds any missing notice rows after checkInitData looks for them, and the update
 * methods later rewrite the REM, SEND_DD and UNREAD_COUNT columns of those rows and of chat rows.
 */
package com.eldedex.sqldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eldedex.R;
import com.eldedex.app.SunApplication;
import com.eldedex.data.SysMsgDetails;
import com.eldedex.data.UserMessage;
import com.eldedex.data.UserMessageDetails;
import com.eldedex.data.UserMsgAudit;
import com.eldedex.data.UserMsgClassify;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageDao {
	/**
	 * Selects the fifteen columns that setListData reads by name, so a column removed here makes
	 * getColumnIndex return -1 there and the row read throws.
	 */
	private static final String QUERYHEAD = "SELECT ID,ITM,FROM_COMPNO,FROM_USR,FROM_USRNAME,TO_COMPNO,TO_USR,TO_USRNAME,UNREAD_COUNT,TITLE,REM,SEND_DD,ISREAD,MSG_TYPE,NOTIFY_TYPE  FROM UserMessage ";
	private static final String QUERYBODY = "ID,ITM,FROM_COMPNO,FROM_USR,FROM_USRNAME,TO_COMPNO,TO_USR,TO_USRNAME,UNREAD_COUNT,TITLE,REM,SEND_DD,ISREAD,MSG_TYPE,NOTIFY_TYPE ";
	private static final String INSERTHEAD = "INSERT INTO UserMessage(";
	/**
	 * Fourteen columns with ID left out; their order must match the fourteen placeholders in
	 * INSERTVALUE and the argument arrays built by getEntityObject and initSystemData.
	 */
	private static final String INSERTBODY = "ITM,FROM_COMPNO,FROM_USR,FROM_USRNAME,TO_COMPNO,TO_USR,TO_USRNAME,UNREAD_COUNT,TITLE,REM,SEND_DD,ISREAD,MSG_TYPE,NOTIFY_TYPE";
	private static final String INSERTVALUE = "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String UPDATEHEAD = "UPDATE UserMessage ";

	private DatabaseHelper dbHelper;
	/**
	 * Shared by the query methods and closed only through closeDb; selectUserMsg uses its own
	 * local cursor instead.
	 */
	private Cursor cursor = null;
	Context context;

	public MessageDao(Context context) {
		this.context = context;
		dbHelper = DatabaseHelper.getInstance(context);
	}

	// 查询全部聊天记录
	public synchronized List<Object> queryAllMessage(String SysUser, String CompNo) {

		// Returns the recipient's rows other than the three notice types, sorted by ascending
		// ISREAD and then newest SEND_DD first; if reading fails partway, the rows read so far are
		// still returned.
		List<Object> uList = new ArrayList<Object>();
		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append(QUERYHEAD);
		sbSql.append("WHERE TO_USR=? AND TO_COMPNO=? ");
		sbSql.append("AND (NOTIFY_TYPE!='0' AND NOTIFY_TYPE!='1' AND NOTIFY_TYPE!='2') ");// 排除公告等重要信息
		sbSql.append("Order By ISREAD,SEND_DD DESC ");
		try {
			String[] sqlArg = { SysUser, CompNo };
			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(),
					sqlArg);
			// An empty result returns the empty list early, and the finally block still closes the
			// cursor.
			if (cursor.getCount() < 1) {
				return uList;
			}
			while (cursor.moveToNext()) {
				setListData(uList, cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return uList;

	}

	// 插入数据
	public synchronized void insertMessage(List<UserMessage> listMsg) {
		int i, listSize;
		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append(INSERTHEAD);
		sbSql.append(INSERTBODY);
		sbSql.append(") ");
		sbSql.append(INSERTVALUE);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			// All rows go into one transaction, so an exception on any row rolls back every row of
			// this call.
			db.beginTransaction();
			Object[] bindArgs;
			listSize = listMsg.size();
			// An empty list skips setTransactionSuccessful, so endTransaction commits nothing.
			if (listSize > 0) {
				for (i = 0; i < listSize; i++) {
					UserMessage um = listMsg.get(i);
					// getEntityObject trims each string field, so a null field throws
					// NullPointerException, lands in the catch and rolls back the whole batch.
					bindArgs = getEntityObject(um);
					db.execSQL(sbSql.toString(), bindArgs);
				}
				db.setTransactionSuccessful();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.endTransaction();
			closeDb();
		}
	}

	/**
	 * 查看此消息是否已经存在
	 */
	public synchronized boolean selectUserMsg(UserMessage um) {
		// Returns true when a matching row exists. Notice types 0 to 2 match on recipient and type
		// alone. Any other type matches on recipient and sender with NOTIFY_TYPE bound as "3": a
		// message from A to B matches on B, B's company, A, A's company and "3".
		boolean isUser = false;
		StringBuffer sbSql = new StringBuffer(3);

		int notifyType = um.getNOTIFY_TYPE();
		sbSql.append(QUERYHEAD);
		sbSql.append("WHERE  ");
		String[] sqlArg;
		if (notifyType == 0 || notifyType == 1 || notifyType == 2) {
			sbSql.append("TO_USR=? AND TO_COMPNO=? AND NOTIFY_TYPE=? ");
			sqlArg = new String[] { um.getTO_USR(), um.getTO_COMPNO(),
					String.valueOf(notifyType) };
		} else {
			sbSql.append("TO_USR=? AND TO_COMPNO=? AND FROM_USR=? AND FROM_COMPNO=? AND NOTIFY_TYPE=? ");
			sqlArg = new String[] { um.getTO_USR(), um.getTO_COMPNO(),
					um.getFROM_USR(), um.getFROM_COMPNO(),
					String.valueOf(3) };
		}

		Cursor cursor = null;
		try {
			SQLiteDatabase sqld = dbHelper.getReadableDatabase();
			cursor = sqld.rawQuery(sbSql.toString(), sqlArg);
			if (cursor.moveToFirst() && cursor.getCount() >= 1)
				isUser = true;
			else
				isUser = false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// This local cursor is closed here, because closeDb only closes the shared field.
			if (cursor != null)
				cursor.close();
			closeDb();
		}
		return isUser;
	}

	// 更新数据
	public synchronized void updateMessage(List<UserMessage> listMsg) {
		// Each message rewrites the row keyed by its recipient, sender and NOTIFY_TYPE, all in one
		// transaction. A message with no matching row changes nothing and is not inserted.
		int i, listSize;
		StringBuffer sbSql = new StringBuffer(3);
		sbSql.append(UPDATEHEAD);
		sbSql.append("SET ITM=?,UNREAD_COUNT=?,TITLE=?,ISREAD=?,MSG_TYPE=?,REM=?,SEND_DD=? ");
		sbSql.append("WHERE TO_USR=? AND TO_COMPNO=? AND FROM_USR=? AND FROM_COMPNO=? AND NOTIFY_TYPE=?");
		SQLiteDatabase db = null;
		try {
			listSize = listMsg.size();
			// Returning here still runs the finally block. Because db is still null,
			// endTransaction is skipped and only closeDb runs.
			if (listSize <= 0)
				return;
			db = dbHelper.getReadableDatabase();
			db.beginTransaction();
			UserMessage um;
			Object[] bindArgs;
			for (i = 0; i < listSize; i++) {
				um = listMsg.get(i);
				// Twelve arguments: the seven SET values, then the five WHERE values, in the order
				// the statement names them.
				bindArgs = new Object[] { um.getITM(), um.getUNREAD_COUNT(),
						um.getTITLE(), um.getISREAD(), um.getMSG_TYPE(),
						um.getREM(), um.getSEND_DD(), um.getTO_USR(),
						um.getTO_COMPNO(), um.getFROM_USR(),
						um.getFROM_COMPNO(), um.getNOTIFY_TYPE() };
				db.execSQL(sbSql.toString(), bindArgs);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null)
				db.endTransaction();
			closeDb();
		}
	}

	// 获得对象值
	private synchronized Object[] getEntityObject(UserMessage um) {
		// ITM goes through String.valueOf before trim, and NOTIFY_TYPE is passed as returned
		// without trimming. The order follows INSERTBODY.
		Object[] objectArgs = { String.valueOf(um.getITM()).trim(),
				um.getFROM_COMPNO().trim(), um.getFROM_USR().trim(),
				um.getFROM_USRNAME().trim(), um.getTO_COMPNO().trim(),
				um.getTO_USR().trim(), um.getTO_USRNAME().trim(),
				um.getUNREAD_COUNT().trim(), um.getTITLE().trim(),
				um.getREM().trim(), um.getSEND_DD().trim(),
				um.getISREAD().trim(), um.getMSG_TYPE().trim(),
				um.getNOTIFY_TYPE() };
		return objectArgs;
	}

	// 将数据放入到list中
	private synchronized void setListData(List<Object> uList, Cursor cursor) {
		// ID and ITM are read as text and parsed with Integer.valueOf, so a null or non-numeric
		// value throws NumberFormatException. The caller's catch then ends its loop, keeping the
		// rows already added.
		UserMessage msgMessage = new UserMessage();
		msgMessage.setID(Integer.valueOf(cursor.getString(cursor
				.getColumnIndex("ID"))));
		msgMessage.setITM(Integer.valueOf(cursor.getString(cursor
				.getColumnIndex("ITM"))));
		msgMessage.setFROM_COMPNO(cursor.getString(cursor
				.getColumnIndex("FROM_COMPNO")));
		msgMessage.setFROM_USR(cursor.getString(cursor
				.getColumnIndex("FROM_USR")));
		msgMessage.setFROM_USRNAME(cursor.getString(cursor
				.getColumnIndex("FROM_USRNAME")));
		msgMessage.setTO_COMPNO(cursor.getString(cursor
				.getColumnIndex("TO_COMPNO")));
		msgMessage
				.setTO_USR(cursor.getString(cursor.getColumnIndex("TO_USR")));
		msgMessage.setTO_USRNAME(cursor.getString(cursor
				.getColumnIndex("TO_USRNAME")));
		msgMessage.setUNREAD_COUNT(cursor.getString(cursor
				.getColumnIndex("UNREAD_COUNT")));
		msgMessage.setTITLE(cursor.getString(cursor.getColumnIndex("TITLE")));
		msgMessage.setREM(cursor.getString(cursor.getColumnIndex("REM")));
		msgMessage
				.setSEND_DD(cursor.getString(cursor.getColumnIndex("SEND_DD")));
		msgMessage.setISREAD(cursor.getString(cursor.getColumnIndex("ISREAD")));
		msgMessage.setMSG_TYPE(cursor
				.getString(cursor.getColumnIndex("MSG_TYPE")));
		msgMessage.setNOTIFY_TYPE(cursor.getInt(cursor
				.getColumnIndex("NOTIFY_TYPE")));
		uList.add(msgMessage);
	}

	// 关闭游标
	private synchronized void closeDb() {
		// Closes the cursor but not the database, and leaves the field pointing at the closed
		// cursor.
		if (cursor != null) {
			cursor.close();
		}
	}

	/** 查询所有的组政消息 **/
	public synchronized List<Object> getInitData(String SysUser, String CompNo) {
		// Returns only the recipient's notice rows of types 0, 1 and 2, with no ORDER BY.
		List<Object> uList = new ArrayList<Object>();
		StringBuffer sbSql = new StringBuffer(3);

		sbSql.append(QUERYHEAD);
		sbSql.append("WHERE TO_USR=? AND TO_COMPNO=? ");
		// SQLite accepts == as equality, so this is the complement of the filter used by
		// queryAllMessage.
		sbSql.append("AND (NOTIFY_TYPE=='0' OR NOTIFY_TYPE=='1' OR NOTIFY_TYPE=='2')");

		try {
			String[] sqlArg = { SysUser, CompNo };
			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(),
					sqlArg);
			if (cursor.getCount() < 1) {
				return uList;
			}
			while (cursor.moveToNext()) {
				setListData(uList, cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}

		return uList;
	}

	public synchronized boolean checkInitData(String SysUser, String CompNo,
			int type) {
		// True when at least one row has this sender, sender company and NOTIFY_TYPE. The rows are
		// built into a list only to be counted, and any exception leaves the result false.
		boolean b = false;
		List<Object> uList = new ArrayList<Object>();
		StringBuffer sbSql = new StringBuffer(2);
		sbSql.append(QUERYHEAD);
		sbSql.append("WHERE FROM_USR=? AND FROM_COMPNO=? AND NOTIFY_TYPE=?");
		try {
			String[] sqlArg = { SysUser, CompNo, String.valueOf(type) };
			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(),
					sqlArg);
			if (cursor.getCount() < 1) {
				return b;
			}
			while (cursor.moveToNext()) {
				setListData(uList, cursor);
			}

			if (uList.size() > 0)
				b = true;
			else
				b = false;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}

		return b;
	}

	/** 初始化系统的数据 **/
	public synchronized void initSystemData(Context context) {
		// For each notice type 0, 1 and 2 that checkInitData does not find, builds a placeholder
		// row from the current company info and localized strings. It then inserts all of them in
		// one transaction. The nested synchronized calls to checkInitData work because Java
		// monitors are reentrant.
		List<UserMessage> items = new ArrayList<UserMessage>();
		SunApplication SunCompData = (SunApplication) (context
				.getApplicationContext());

		if (!this.checkInitData(SunCompData.Pub_CompInfo.getSysUserId(),
				SunCompData.Pub_CompInfo.getCompNo(),
				0)) {
			items.add(new UserMessage(0, 0, SunCompData.Pub_CompInfo
					.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(),
					context.getString(R.string.message_usrmsggroup),
					SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(),
					SunCompData.Pub_CompInfo.getSysUserName(),
					"0",
					context.getString(R.string.message_usrmsggroup),
					context.getString(R.string.message_nogrp), "",
					"F", "",
					0, "", "", ""));
		}

		if (!this.checkInitData(SunCompData.Pub_CompInfo.getSysUserId(),
				SunCompData.Pub_CompInfo.getCompNo(),
				1)) {
			items.add(new UserMessage(0, 0, SunCompData.Pub_CompInfo
					.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(),
					context.getString(R.string.message_sh),
					SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(),
					SunCompData.Pub_CompInfo.getSysUserName(),
					"0",
					context.getString(R.string.message_sh),
					context.getString(R.string.message_nosh), "",
					"F", "", 1, "",
					"", ""));
		}

		if (!this.checkInitData(SunCompData.Pub_CompInfo.getSysUserId(),
				SunCompData.Pub_CompInfo.getCompNo(),
				2)) {
			items.add(new UserMessage(0, 0, SunCompData.Pub_CompInfo
					.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(),
					context.getString(R.string.message_sysnotify),
					SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(),
					SunCompData.Pub_CompInfo.getSysUserName(),
					"0",
					context.getString(R.string.message_sysnotify),
					context.getString(R.string.message_nosysnotify), "",
					"F", "", 2,
					"", "", ""));
		}
		// Built to the same statement as insertMessage, but the values below are not trimmed.
		String inserSqlString = INSERTHEAD + INSERTBODY + ") " + INSERTVALUE;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
			db.beginTransaction();
			UserMessage um;
			Object[] objectArgs;
			if (items.size() > 0) {
				// The loop's update clause runs execSQL after the body has filled objectArgs, so
				// each item is bound first and then inserted.
				for (Iterator<UserMessage> iterator = items.iterator(); iterator
						.hasNext(); db.execSQL(inserSqlString, objectArgs)) {
					um = iterator.next();
					objectArgs = new Object[] { String.valueOf(um.getITM()),
							um.getFROM_COMPNO(), um.getFROM_USR(),
							um.getFROM_USRNAME(), um.getTO_COMPNO(),
							um.getTO_USR(), um.getTO_USRNAME(),
							um.getUNREAD_COUNT(), um.getTITLE(), um.getREM(),
							um.getSEND_DD(), um.getISREAD(), um.getMSG_TYPE(),
							um.getNOTIFY_TYPE() };
				}

			}
			// Reached even when no row was missing, which commits an empty transaction.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
			closeDb();
		}
	}

	/**
	 * The first non-empty part opens the SET clause, and later parts start with a comma. For example,
	 * msgcount "3" and rec_rem "hi" with an empty rec_date give "SET UNREAD_COUNT=?,REM=? WHERE …"
	 * with arguments "3", "hi", user, company and the type as text.
	 */
	public synchronized void updateMsgCount(String sysuserid, String CompNo,
			String msgcount, int type, String rec_date, String rec_rem) {
		// listObj collects the arguments in the same order the placeholders are appended: the SET
		// values first, then user, company and type for the WHERE clause.
		StringBuffer sbSql = new StringBuffer();
		sbSql.append(UPDATEHEAD);
		List<Object> listObj = new ArrayList<Object>();
		// TextUtils.isEmpty is true for both null and "", so either one leaves that column
		// unchanged.
		if (!TextUtils.isEmpty(msgcount)) {
			listObj.add(msgcount);
			sbSql.append("SET UNREAD_COUNT=?");
		}

		if (!TextUtils.isEmpty(rec_date)) {
			sbSql.append(listObj.isEmpty() ? "SET SEND_DD=?" : ",SEND_DD=?");
			listObj.add(rec_date);
		}

		if (!TextUtils.isEmpty(rec_rem)) {
			sbSql.append(listObj.isEmpty() ? "SET REM=?" : ",REM=?");
			listObj.add(rec_rem);
		}

		if (!TextUtils.isEmpty(sysuserid)) {
			listObj.add(sysuserid);
		}

		if (!TextUtils.isEmpty(CompNo)) {
			listObj.add(CompNo);
		}

		// The type is bound as text, like the other NOTIFY_TYPE lookups in this class.
		listObj.add(String.valueOf(type));

		sbSql.append(" WHERE TO_USR=? AND TO_COMPNO=? AND NOTIFY_TYPE=? ");
		try {
			dbHelper.getReadableDatabase().execSQL(sbSql.toString(),
					listObj.toArray());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}

	}

	// 查询所有未读消息条数
	public synchronized int queryAllMsgCount(String SysUser, String CompNo) {

		// Sums UNREAD_COUNT over all of the recipient's rows, notice rows included. For example,
		// rows holding 2, 0 and 5 give 7.
		int count = 0;
		StringBuffer sbSql = new StringBuffer(2);
		sbSql.append("SELECT SUM(UNREAD_COUNT) FROM UserMessage ");
		sbSql.append("WHERE TO_USR=? AND TO_COMPNO=?");
		try {
			String[] sqlArg = { SysUser, CompNo };

			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(),
					sqlArg);
			// An aggregate query returns one row even when nothing matches, so this branch is not
			// what handles a recipient with no rows.
			if (cursor.getCount() < 1) {
				return count;
			} else {
				if (cursor.moveToNext()) {
					count = cursor.getInt(0);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return count;
	}

	// 群组通知更新
	public synchronized void getUpdateGroupNotify(String sysUserId,
			String compNo, List<UserMsgClassify> auditList) {
		// Every entry rewrites the same type-0 row and zeroes its count, so the last entry in the
		// list decides the stored REM and SEND_DD. Statements run without a transaction, so an
		// exception stops the loop but keeps the earlier updates.
		StringBuffer sbSql = new StringBuffer(3);
		sbSql.append("UPDATE UserMessage ");
		sbSql.append("SET REM=?,SEND_DD=?,UNREAD_COUNT=0 ");
		sbSql.append("WHERE TO_USR=? AND TO_COMPNO=? AND NOTIFY_TYPE=0");

		try {
			for (UserMsgClassify umClassify : auditList) {
				Object[] bindArgs = { umClassify.getREM(),
						umClassify.getSEND_DD(), sysUserId, compNo };
				dbHelper.getReadableDatabase().execSQL(sbSql.toString(),
						bindArgs);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}

	}

	// 审核通知更新
	public synchronized void getUpdateAudit(String sysUserId, String compNo,
			List<UserMsgAudit> auditList) {
		// Same pattern for the type-1 row, except UNREAD_COUNT is left as it is. The last entry in
		// the list wins.
		StringBuffer sbSql = new StringBuffer(3);
		sbSql.append("UPDATE UserMessage ");
		sbSql.append("SET REM=?,SEND_DD=? ");
		sbSql.append("WHERE TO_USR=? AND TO_COMPNO=? AND NOTIFY_TYPE=1");

		try {
			for (UserMsgAudit umAudit : auditList) {
				Object[] bindArgs = { umAudit.getREM(), umAudit.getSEND_DD(),
						sysUserId, compNo };
				dbHelper.getReadableDatabase().execSQL(sbSql.toString(),
						bindArgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	// 系统通知更新
	public synchronized void getUpdateSystem(String sysUserId, String compNo,
			List<SysMsgDetails> sysMsgDetail, boolean updateCount) {
		// updateCount chooses whether the type-2 row's UNREAD_COUNT is also reset to 0.
		StringBuffer sbSql = new StringBuffer(3);
		sbSql.append("UPDATE UserMessage ");
		if (updateCount) {
			sbSql.append("SET REM=?,SEND_DD=?,UNREAD_COUNT=0 ");
		} else {
			sbSql.append("SET REM=?,SEND_DD=? ");
		}

		sbSql.append("WHERE TO_USR=? AND TO_COMPNO=? AND NOTIFY_TYPE=2");

		try {
			for (SysMsgDetails sysMsg : sysMsgDetail) {
				// REM takes the title, or the content when the title is null. For example, a null
				// title with content "x" stores "x". The last entry in the list wins.
				Object[] bindArgs = {
						(sysMsg.getMSG_TITLE() != null ? sysMsg.getMSG_TITLE()
								: sysMsg.getMSG_CONTENT()),
						sysMsg.getMSG_DD(), sysUserId, compNo };
				dbHelper.getReadableDatabase().execSQL(sbSql.toString(),
						bindArgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	/**
	 * Rewrites REM and SEND_DD of a type-3 chat row from one details object, leaving UNREAD_COUNT
	 * untouched.
	 */
	public synchronized void updateUserWithInfo(UserMessageDetails info) {

		StringBuffer sbSql = new StringBuffer(3);
		sbSql.append("UPDATE UserMessage ");
		sbSql.append("SET REM=?,SEND_DD=? ");
		sbSql.append("WHERE TO_USR=? AND TO_COMPNO=? AND FROM_USR=? AND FROM_COMPNO=? AND NOTIFY_TYPE=3");
		try {
			Object[] bindArgs = { info.getREM(), info.getSEND_DD(),
					info.getFROM_USR(), info.getFROM_COMPNO(),
					info.getTO_USR(), info.getTO_COMPNO() };
			dbHelper.getReadableDatabase().execSQL(sbSql.toString(), bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}

	}

	/** 更新聊天消息的内容和时间 */
	public synchronized void getUpdateUserInfo(String sysUserId,
			String compNo, String to_usr, String to_comp,
			List<UserMessageDetails> erpUserInfo) {
		// to_usr and to_comp fill the FROM_USR and FROM_COMPNO placeholders, while sysUserId and
		// compNo fill the recipient ones. Every entry hits the same row, so the last one wins, and
		// the unread count is kept.
		StringBuffer sbSql = new StringBuffer(3);
		sbSql.append("UPDATE UserMessage ");
		sbSql.append("SET REM=?,SEND_DD=? ");
		sbSql.append("WHERE TO_USR=? AND TO_COMPNO=? AND FROM_USR=? AND FROM_COMPNO=? AND NOTIFY_TYPE=3");
		try {
			for (UserMessageDetails info : erpUserInfo) {
				Object[] bindArgs = { info.getREM(), info.getSEND_DD(),
						sysUserId, compNo, to_usr, to_comp };
				dbHelper.getReadableDatabase().execSQL(sbSql.toString(),
						bindArgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	/** 更新聊天消息的内容和时间，并清零未读数 */
	public synchronized void updateUserInfo(String sysUserId, String compNo,
			String to_usr, String to_comp, List<UserMessageDetails> erpUserInfo) {
		// Same as getUpdateUserInfo, but also zeroes UNREAD_COUNT for that chat row.
		StringBuffer sbSql = new StringBuffer(3);
		sbSql.append("UPDATE UserMessage ");
		sbSql.append("SET REM=?,SEND_DD=?,UNREAD_COUNT=0 ");
		sbSql.append("WHERE TO_USR=? AND TO_COMPNO=? AND FROM_USR=? AND FROM_COMPNO=? AND NOTIFY_TYPE=3");
		try {
			for (UserMessageDetails info : erpUserInfo) {
				Object[] bindArgs = { info.getREM(), info.getSEND_DD(),
						sysUserId, compNo, to_usr, to_comp };
				dbHelper.getReadableDatabase().execSQL(sbSql.toString(),
						bindArgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}

	}

	// 查询全部聊天记录
	public synchronized List<Object> queryAllErpInfo(String SysUser,
			String CompNo) {

		// Runs the same query as queryAllMessage and also returns a partial list on failure.
		List<Object> uList = new ArrayList<Object>();
		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append(QUERYHEAD);
		sbSql.append("WHERE TO_USR=? AND TO_COMPNO=? ");
		sbSql.append("AND (NOTIFY_TYPE!='0' AND NOTIFY_TYPE!='1' AND NOTIFY_TYPE!='2') ");// 排除公告等重要信息
		sbSql.append("Order By ISREAD,SEND_DD DESC ");
		try {
			String[] sqlArg = { SysUser, CompNo };
			cursor = dbHelper.getReadableDatabase().rawQuery(sbSql.toString(),
					sqlArg);
			if (cursor.getCount() < 1) {
				return uList;
			}
			while (cursor.moveToNext()) {
				setListData(uList, cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return uList;

	}

	// 清空历史
	public synchronized void clearUpAllHistory(String sysUserId, String compNo) {
		// Deletes only the recipient's type-3 chat rows, so the three notice rows stay in place.
		StringBuffer sbSql = new StringBuffer(2);
		sbSql.append("DELETE FROM UserMessage ");
		sbSql.append("WHERE TO_USR=? AND TO_COMPNO=? AND NOTIFY_TYPE=3 ");
		try {
			Object[] bindArgs = { sysUserId, compNo };
			dbHelper.getReadableDatabase().execSQL(sbSql.toString(), bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	/** 删除所有消息 */
	public synchronized void clearAllMsg() {
		// Removes every row, notice rows included, so checkInitData then finds nothing and the
		// next initSystemData call seeds the three notice rows again.
		StringBuffer sbSql = new StringBuffer(2);
		sbSql.append("DELETE FROM UserMessage");
		try {
			dbHelper.getReadableDatabase().execSQL(sbSql.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}

	}

}
