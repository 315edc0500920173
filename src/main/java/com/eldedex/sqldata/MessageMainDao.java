/*
 * Stores and reads UserMsgClassify rows in a local SQLite table, scoped per user (USR) and account
 * set (COMPNO) and split by ITEM_TYPE 0 or 1. Most methods build their SQL from the column-list
 * constants plus a WHERE clause, bind arguments by position, run it on the database from
 * DatabaseHelper, and turn each result row into an object through setListData. Every rawQuery
 * result goes into one cursor field, which closeDb releases in each method's finally block.
 * Because that cursor is shared, the methods are synchronized on the instance. clearUpHistory
 * chains CountMsgRecord and getMinRecord to trim old rows.
 */
package com.eldedex.sqldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eldedex.data.UserMsgClassify;

import java.util.ArrayList;
import java.util.List;

/**
 * 主消息数据访问，用于获取主消息单位列数据
 * 消息主表
 */
public class MessageMainDao {

	/**
	 * SQL插入语句部分
	 * 
	 * 头部
	 */
	private final static String INSERTHEAD = "INSERT INTO UserMsgClassify(";
	
	/**
	 * SQL语句 主体
	 */
	private final static String INSERTBODY = "ITEM_TYPE,GROUP_ID,GROUP_NO,GROUP_COMPNO,TITLE,REM,SEND_DD,FROM_USR,FROM_USRNAME,FROM_COMPNO,ISREAD,MSG_TYPE,USR,COMPNO";

	/**
	 * SQL语句 执行参数部分
	 */
	private final static String INSERTVALUE = "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	/**
	 * SQL语句 头部
	 */
	private final static String  QUERYHEAD = "SELECT ITEM_TYPE,GROUP_ID,GROUP_NO,GROUP_COMPNO,TITLE,REM,SEND_DD,FROM_USR,FROM_USRNAME,FROM_COMPNO,ISREAD,MSG_TYPE,USR,COMPNO  FROM UserMsgClassify ";
	/**
	 * SQL语句 主体
	 */
	private final static String  QUERYBODY = "ITEM_TYPE,GROUP_ID,GROUP_NO,GROUP_COMPNO,TITLE,REM,SEND_DD,FROM_USR,FROM_USRNAME,FROM_COMPNO,ISREAD,MSG_TYPE,USR,COMPNO ";
		
	/**
	 * SQL语句 头部
	 */
	private final static String  UPDATEHEAD = "UPDATE UserMsgClassify ";
	
	Context context;
	/**
	 * The helper and the single cursor field below are shared by every method. closeDb only
	 * releases the cursor and leaves the database handle from the helper open.
	 */
	private DatabaseHelper dbHelper = null;
	/**
	 * 游标
	 */
	private Cursor cursor = null;
	public MessageMainDao(Context context) {
		this.context =  context;
		// Resolved once here, so every method gets its database handle through the same helper
		// object.
		dbHelper =  DatabaseHelper.getInstance(context);
	}

	/**
	 * 任务消息~取最新的时间回传
	 * @param userId 用户id
	 * @param compno 账套号
	 */
	public synchronized String  Query_Top1_Message_ByTimeRec(String userId,String compno,String mintime_temp)
	{
		// Stays empty only when the query throws. MAX over zero matching rows still returns one
		// row, whose value is NULL.
		String maxSend_DD = "";
		StringBuffer sbSql = new StringBuffer(3);
		
		sbSql.append(" Select Max(SEND_DD) AS SEND_DD From UserMsgClassify");
		// Without mintime_temp, the newest SEND_DD overall is taken. With it, only rows strictly
		// earlier than mintime_temp count, so the result is the latest time below that bound.
		if(TextUtils.isEmpty(mintime_temp))
			sbSql.append(" WHERE USR=? AND COMPNO=? ");
		else
			sbSql.append(" WHERE USR=? AND COMPNO=? And SEND_DD<? ");
			
		// Limits the search to ITEM_TYPE 0. Query_Top1_Message_ByTimeSend below is the same query
		// for ITEM_TYPE 1.
		sbSql.append(" And ITEM_TYPE=0 "); 
		
		try {
			 String[] sqlArg = null;
			 // The argument count must match the placeholders chosen above: two without
			 // mintime_temp, three with it. The same isEmpty test drives both choices, which keeps
			 // them in step.
			 if(TextUtils.isEmpty(mintime_temp))
				 sqlArg =  new String[]{userId,compno};
			 else
				 sqlArg =  new String[]{userId,compno,mintime_temp};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);
			if( cursor.moveToFirst()){
				// Column 0 is the MAX result, which is NULL when no row matches the user and
				// account set.
				maxSend_DD = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		// Callers can receive null, an empty string, or the latest SEND_DD text.
		return maxSend_DD;
	}
	
	/**
	 * 任务消息~取最新的时间发送出回应
	 * @param userId 用户id
	 * @param compno 账套号
	 */
	public synchronized String  Query_Top1_Message_ByTimeSend(String userId,String compno,String mintime_temp)
	{
		String maxSend_DD = "";
		StringBuffer sbSql = new StringBuffer(3);
		
		sbSql.append(" Select Max(SEND_DD) AS SEND_DD From UserMsgClassify");
		if(TextUtils.isEmpty(mintime_temp))
			sbSql.append(" WHERE USR=? AND COMPNO=? ");
		else
			sbSql.append(" WHERE USR=? AND COMPNO=? And SEND_DD<? ");
		// This is the only difference from Query_Top1_Message_ByTimeRec: it counts rows with
		// ITEM_TYPE 1.
		sbSql.append(" And ITEM_TYPE=1 ");
		
		try {
			 String[] sqlArg = null;
			 if(TextUtils.isEmpty(mintime_temp))
				 sqlArg =  new String[]{userId,compno};
			 else
				 sqlArg =  new String[]{userId,compno,mintime_temp};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);
			if( cursor.moveToFirst()){
				maxSend_DD = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return maxSend_DD;
	}
	
	
	/**
	 * 获取消息信息{所有收到的消息}
	 * @param userId 用户id
	 * @param compno 账套号
	 */
	public synchronized List<UserMsgClassify> Query_AllRecMessage(String userId,String compno,String type)
	{
		List<UserMsgClassify> uList = new ArrayList<UserMsgClassify>();
		StringBuffer sbSql = new StringBuffer(4);
		
		sbSql.append(QUERYHEAD);
		// type is compared with ITEM_TYPE. LIMIT 0,30 means offset 0 and count 30, so the result
		// holds the 30 newest rows by SEND_DD.
		sbSql.append(" WHERE  USR=? AND COMPNO=? And ITEM_TYPE=?");
		sbSql.append("Order By SEND_DD DESC ");
		sbSql.append("LIMIT 0,30");
		try {
			
			
			 String[] sqlArg =  new String[]{userId,compno,type};
			 
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);
			// When the count is 0 the loop is skipped and an empty list is returned. Otherwise
			// moveToNext starts before the first row and visits each row once.
			if(cursor.getCount()>=1)
			while(cursor.moveToNext())
			{
				// If setListData throws for a row, the catch returns uList holding only the rows
				// added so far, so the caller gets a partial list.
				setListData(uList,cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return uList;
	}
	/**
	 * 判断消息信息是否存在
	 * @param um 任务消息列类
	 */
	public synchronized boolean   selectUserMsg(UserMsgClassify um)
	{
		boolean bl = false;
		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append(QUERYHEAD);
		sbSql.append("WHERE ");
		// The match is on user, account set, the three group fields and the exact SEND_DD. Two
		// rows that differ only in title or text therefore count as the same message.
		sbSql.append("USR=? AND COMPNO=? AND GROUP_ID=? And GROUP_NO=? And GROUP_COMPNO=? AND SEND_DD=? ");
		sbSql.append("AND ITEM_TYPE=0 ");
		try {
			 String[] sqlArg =  new String[]{
					 um.getUSR(),um.getCOMPNO(),um.getGROUP_ID(),um.getGROUP_NO(),
					 um.getGROUP_COMPNO(),um.getSEND_DD()};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);
			// Returns true when at least one row matches. It also returns false when the query
			// throws.
			if( cursor.moveToFirst()){
				if(cursor.getCount()>=1)
					bl =  true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		
		return bl;
	}
	
	/**
	 * 判断消息信息是否存在
	 * @param um 任务消息列类
	 */
	public synchronized boolean   selectUserMsgSend(UserMsgClassify um)
	{
		boolean bl = false;
		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append(QUERYHEAD);
		sbSql.append("WHERE ");
		sbSql.append("USR=? AND COMPNO=? AND GROUP_ID=? And GROUP_NO=? And GROUP_COMPNO=? AND SEND_DD=? ");
		// The same existence test as selectUserMsg, applied to ITEM_TYPE 1 rows.
		sbSql.append("And ITEM_TYPE=1 ");
		try {
			 String[] sqlArg =  new String[]{
					 um.getUSR(),um.getCOMPNO(),um.getGROUP_ID(),um.getGROUP_NO(),
					 um.getGROUP_COMPNO(),um.getSEND_DD()};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);
			if( cursor.moveToFirst()){
				if(cursor.getCount()>=1)
					bl =  true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		
		return bl;
	}
	
	/**
	 * 批量插入消息信息
	 * @param uMsgClassify 任务消息列表
	 * @param msgtype 消息项类型(ITEM_TYPE)
	 */

	public synchronized void   insertMessage(List<UserMsgClassify> uMsgClassify,String msgtype)
	{
		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append(INSERTHEAD);
		sbSql.append(INSERTBODY);
		sbSql.append(") ");
		// Fourteen placeholders, in the same order as the columns in INSERTBODY. objectArgs below
		// must keep that order.
		sbSql.append(INSERTVALUE);
		SQLiteDatabase db = null;
		try {
		    db = dbHelper.getReadableDatabase();
		    // All rows go in one transaction. If any execSQL throws, setTransactionSuccessful is
		    // skipped and endTransaction rolls back every row of the batch. An empty list commits
		    // nothing.
		    db.beginTransaction(); //开始事务
		    UserMsgClassify um;
			Object[] objectArgs;
			
		    for(int k=0;k<uMsgClassify.size();k++)
		    {
		    	um = uMsgClassify.get(k);
				// ITEM_TYPE comes from msgtype for every row, not from the objects, so one call
				// stores a batch of a single item type.
				objectArgs =  new Object[]{
						msgtype,um.getGROUP_ID(),um.getGROUP_NO(),
						um.getGROUP_COMPNO(),um.getTITLE(),um.getREM(),um.getSEND_DD(),um.getFROM_USR(),
						um.getFROM_USRNAME(),um.getFROM_COMPNO(),
						um.getISREAD(),um.getMSG_TYPE(),um.getUSR(),um.getCOMPNO()};
				db.execSQL(sbSql.toString(), objectArgs);
		    }
		    db.setTransactionSuccessful();  //设置事务执行成功
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
	    	// endTransaction runs after a failure too, which ends the transaction begun above.
	    	db.endTransaction(); //完成这一系列的提交操作后记得结束事务
	    	closeDb();
		}
		 
	}
	
	/**
	 * 存储查询数据到List
	 * @param uList 任务消息列表
	 * @param newCursor 游标内容
	 */
	public static void setListData(List<UserMsgClassify> uList,Cursor newCursor)
	{
		
		// Columns are looked up by name, so the cursor must carry all fourteen columns listed in
		// QUERYHEAD.
		UserMsgClassify msgMessage = new UserMsgClassify();
		// ITEM_TYPE is read as text and parsed. A NULL or non-numeric value throws
		// NumberFormatException, which reaches the calling query's catch.
		msgMessage.setITEM_TYPE(Integer.parseInt(newCursor.getString(newCursor.getColumnIndex("ITEM_TYPE"))));
		msgMessage.setGROUP_ID(newCursor.getString(newCursor.getColumnIndex("GROUP_ID")));
		msgMessage.setGROUP_NO(newCursor.getString(newCursor.getColumnIndex("GROUP_NO")));
		msgMessage.setGROUP_COMPNO(newCursor.getString(newCursor.getColumnIndex("GROUP_COMPNO")));
		msgMessage.setFROM_USR(newCursor.getString(newCursor.getColumnIndex("FROM_USR")));
		msgMessage.setFROM_USRNAME(newCursor.getString(newCursor.getColumnIndex("FROM_USRNAME")));
		msgMessage.setFROM_COMPNO(newCursor.getString(newCursor.getColumnIndex("FROM_COMPNO")));
		msgMessage.setTITLE(newCursor.getString(newCursor.getColumnIndex("TITLE")));
		msgMessage.setREM(newCursor.getString(newCursor.getColumnIndex("REM")));
		msgMessage.setMSG_TYPE(newCursor.getString(newCursor.getColumnIndex("MSG_TYPE")));
		msgMessage.setISREAD(newCursor.getString(newCursor.getColumnIndex("ISREAD")));
		msgMessage.setSEND_DD(newCursor.getString(newCursor.getColumnIndex("SEND_DD")));
		msgMessage.setUSR(newCursor.getString(newCursor.getColumnIndex("USR")));
		msgMessage.setCOMPNO(newCursor.getString(newCursor.getColumnIndex("COMPNO")));
		// Adds one object per call. The caller advances the cursor.
		uList.add(msgMessage);
	}

	/**
	 * 关闭游标
	 */
	private synchronized void closeDb() {
		 
		// The cursor is null until the first query runs. Only the cursor is released here.
		if (cursor != null) {
			cursor.close();
		}
	}
	/**
	 * 任务消息~获取通知显示内容
	 * @param userId 用户id
	 * @param compno 账套号
	 */
	public synchronized List<UserMsgClassify>  query_GroupNotify_Info(String userId,String compno)
	{
		List<UserMsgClassify> uList = new ArrayList<UserMsgClassify>();
		StringBuffer sbSql = new StringBuffer(4);
		
		sbSql.append(QUERYHEAD);
		// No ITEM_TYPE filter, so the result is the single newest message of either type, in a
		// list of at most one element.
		sbSql.append("WHERE USR=? AND COMPNO=? ");
		sbSql.append("Order By SEND_DD DESC ");
		sbSql.append("LIMIT 0,1");
		try {
			 String[] sqlArg =  new String[]{userId,compno};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);
			if(cursor.getCount()>=1)
			while(cursor.moveToNext())
			{
				setListData(uList,cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}	
		return uList;
	}
	
	/**
	 * 任务消息~获取任务消息内容
	 * @param userId 用户id
	 * @param compno 账套号
	 */
	public synchronized List<UserMsgClassify>  Query_Message(String userId,String compno,String mintime_temp)
	{
		List<UserMsgClassify> uList = new ArrayList<UserMsgClassify>();
		StringBuffer sbSql = new StringBuffer(4);
		
		sbSql.append("SELECT * FROM (");
		sbSql.append(QUERYHEAD);
		// Only rows strictly older than mintime_temp are read. The outer DESC overrides the inner
		// ascending sort, so the result is the 30 newest of those older rows, newest first. Unlike
		// the Top1 methods there is no empty check, so mintime_temp must be given.
		sbSql.append(" WHERE USR=? AND COMPNO=? AND ITEM_TYPE=0 And SEND_DD<?");
		sbSql.append("Order By SEND_DD ASC) A ORDER BY SEND_DD DESC ");
		sbSql.append("LIMIT 0,30");
		try {
			 String[] sqlArg =  new String[]{userId,compno,mintime_temp};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);
			if(cursor.getCount()>=1)
			while(cursor.moveToNext())
			{
				setListData(uList,cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}		
		return uList;
	}
	
	/**
	 * 任务消息~获取任务消息内容
	 * @param userId 用户id
	 * @param compno 账套号
	 */
	public synchronized List<UserMsgClassify>  Query_Message(String userId,String compno)
	{
		List<UserMsgClassify> uList = new ArrayList<UserMsgClassify>();
		StringBuffer sbSql = new StringBuffer(4);
		
		sbSql.append(QUERYHEAD);
		// The same as the three-argument overload without the time bound: the 30 newest ITEM_TYPE
		// 0 rows.
		sbSql.append(" WHERE USR=? AND COMPNO=? AND ITEM_TYPE=0 ");
		sbSql.append("Order By SEND_DD DESC ");
		sbSql.append("LIMIT 0,30");
		try {
			 String[] sqlArg =  new String[]{userId,compno};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);
			if(cursor.getCount()>=1)
			while(cursor.moveToNext())
			{
				setListData(uList,cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}		
		return uList;
	}
	
	/**
	 * 任务消息~获取任务消息内容
	 * @param userId 用户id
	 * @param compno 账套号
	 */
	public synchronized List<UserMsgClassify>  Query_MessageSend(String userId,String compno)
	{
		List<UserMsgClassify> uList = new ArrayList<UserMsgClassify>();
		StringBuffer sbSql = new StringBuffer(4);
		
		sbSql.append(QUERYHEAD);
		// ITEM_TYPE 1 version of Query_Message(userId, compno): the 30 newest ITEM_TYPE 1 rows,
		// newest first.
		sbSql.append(" WHERE USR=? AND COMPNO=? AND ITEM_TYPE=1 ");
		sbSql.append("Order By SEND_DD DESC ");
		sbSql.append("LIMIT 0,30");
		try {
			 String[] sqlArg =  new String[]{userId,compno};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);
			if(cursor.getCount()>=1)
			while(cursor.moveToNext())
			{
				setListData(uList,cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}		
		return uList;
	}
	
	
	/**
	 * Runs the same query as Query_Message(userId, compno) and returns the 30 newest ITEM_TYPE 0
	 * rows, newest first.
	 */
	public synchronized List<UserMsgClassify>  Query_MessageSendRec(String userId,String compno)
	{
		List<UserMsgClassify> uList = new ArrayList<UserMsgClassify>();
		StringBuffer sbSql = new StringBuffer(4);
		
		sbSql.append(QUERYHEAD);
		sbSql.append(" WHERE USR=? AND COMPNO=? AND ITEM_TYPE=0 ");
		sbSql.append("Order By SEND_DD DESC ");
		sbSql.append("LIMIT 0,30");
		try {
			 String[] sqlArg =  new String[]{userId,compno};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);
			if(cursor.getCount()>=1)
			while(cursor.moveToNext())
			{
				setListData(uList,cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}		
		return uList;
	}
	
	/**
	 * 清空该用户所有记录任务消息
	 * @param userId 用户id
	 * @param compno 账套号
	 */
	public synchronized void  clearUpAllHistory(String userId,String compno)
	{
		StringBuffer sbSql = new StringBuffer(2);
		
		sbSql.append("DELETE FROM UserMsgClassify ");
		// Removes rows of every item type for this user and account set. Other users' rows stay.
		sbSql.append("WHERE USR=? AND COMPNO=? ");
		try {
			 Object[] bindArgs =  new Object[]{userId,compno};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			db.execSQL(sbSql.toString(),bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}		
	}
	
	/**
	 * 清空表UserMsgClassify
	 */
	public synchronized void  clearAllUMC()
	{
		// No WHERE clause, so the table is emptied for every user and account set.
		String sql = "DELETE FROM UserMsgClassify";
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			db.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}		
	}
	/**
	 * 任务消息~记录达到1500条时删除旧记录，只保留最新的1000条
	 * @param userId 用户id
	 * @param compno 账套号
	 */
	public synchronized void  clearUpHistory(String userId,String compno)
	{
		StringBuffer sbSql = new StringBuffer(3);
		String minTime = null;
		sbSql.append("DELETE FROM UserMsgClassify ");
		sbSql.append("WHERE USR=? AND COMPNO=? ");
		sbSql.append("AND SEND_DD<?");
		// Counts rows of both item types. For example, 1600 rows reach the 1500 threshold, so
		// minTime becomes the SEND_DD of the 1000th newest row. The delete then drops strictly
		// older rows, leaving 1000 plus any older-ranked rows sharing that boundary time. At 1499
		// rows minTime stays null and nothing is deleted.
		int nCountRecord = CountMsgRecord(userId,compno);
		if(nCountRecord>=1500)
		{
			// CountMsgRecord and getMinRecord lock the same instance again, which Java's reentrant
			// monitors allow. Each one closes its own cursor before this method continues.
			minTime = getMinRecord(userId,compno,1000);
		}
		try {
			// The delete is skipped when no trimming is due, or when getMinRecord returned empty
			// or null.
			if(!TextUtils.isEmpty(minTime))
			{
				 Object[] bindArgs =  new Object[]{userId,compno,minTime};
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				db.execSQL(sbSql.toString(),bindArgs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}		
	}
	
	/**
	 * 任务消息~统计记录条数
	 * @param userId 用户id
	 * @param compno 账套号
	 */
	public synchronized int CountMsgRecord(String userId,String compno)
	{
		int nCountRecord = 0;
		StringBuffer sbSql = new StringBuffer(2);
		
		// Counts rows of all item types for the pair. The aggregate always returns one row, so
		// nothing matching yields 0.
		sbSql.append("SELECT COUNT(1) AS COUNTALL FROM UserMsgClassify");
		sbSql.append(" WHERE USR=? AND COMPNO=? ");
		try {
			 String[] sqlArg =  new String[]{userId,compno};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);
			if(cursor.moveToFirst())
			{
				nCountRecord = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}		
		return nCountRecord;
	}


	/**
	 * 取最新的nLimitEnd条记录中最早的发送时间
	 */
	public synchronized String getMinRecord(String userId,String compno,int nLimitEnd)
	{
		String minsend = "";
		StringBuffer sbSql = new StringBuffer(2);
		sbSql.append("SELECT MIN(SEND_DD) AS SEND_DD  FROM (");
		sbSql.append(QUERYHEAD);
		sbSql.append(" WHERE USR=? AND COMPNO=? ");
		sbSql.append(" ORDER BY SEND_DD DESC ");
		// nLimitEnd is bound as the row count of the inner query, so MIN runs over at most that
		// many newest rows. When fewer rows exist, the result is the oldest time among all of
		// them.
		sbSql.append(" LIMIT 0,?) A");
	
		try {
			 String[] sqlArg =  new String[]{userId,compno,String.valueOf(nLimitEnd)};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);
			if(cursor.moveToFirst())
			{
				// This value is NULL when the pair has no rows at all.
				minsend = cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}		
		return minsend;
	}


	
	/**
	 * Sent-side counterpart of Query_Message with a time bound. It returns the 30 newest ITEM_TYPE
	 * 1 rows strictly older than mintime_temp, newest first.
	 */
	public synchronized List<UserMsgClassify>  Query_MessageSend(String userId,String compno,String mintime_temp)
	{
		List<UserMsgClassify> uList = new ArrayList<UserMsgClassify>();
		StringBuffer sbSql = new StringBuffer(5);
		
		sbSql.append("SELECT * FROM (");
		sbSql.append(QUERYHEAD);
		sbSql.append(" WHERE USR=? AND COMPNO=? AND ITEM_TYPE=1 And SEND_DD<? ");
		sbSql.append("Order By SEND_DD ASC) A ORDER BY SEND_DD DESC ");
		sbSql.append("LIMIT 0,30");
		try {
			 String[] sqlArg =  new String[]{userId,compno,mintime_temp};
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery(sbSql.toString(), sqlArg);
			if(cursor.getCount()>=1)
			while(cursor.moveToNext())
			{
				setListData(uList,cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}		
		return uList;
	}
}
