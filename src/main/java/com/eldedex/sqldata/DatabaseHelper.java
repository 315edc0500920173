/*
 * Creates and versions the app's local SQLite database and reads and writes its custom bill field
 * display table. A static block collects fifteen CREATE TABLE statements into listSQL.
 * SQLiteOpenHelper runs them through onCreate on first open. onUpgrade drops the same fifteen
 * tables, rebuilds them through onCreate and seeds three UserMessage rows. Callers should share
 * the single instance from getInstance. The CUSTOM_BILL_DISP methods key rows on company, member,
 * user, bill id and header/body flag, plus FIELD_NO for single rows, and store booleans as
 * "T"/"F".
 */
package com.eldedex.sqldata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.eldedex.R;
import com.eldedex.app.SunApplication;
import com.eldedex.data.CustomFieldInfo;
import com.eldedex.data.UserMessage;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that already hold an
	 * older database, which wipes and rebuilds every table.
	 */
	private static final int DATABASE_VERSION = 20180930;

	/**
	 * Application context from getInstance; onUpgrade uses it for string resources and to reach
	 * SunApplication.
	 */
	public Context context;

	/**
	 * Shared instance created lazily by getInstance, so the app works with one helper and one
	 * underlying connection.
	 */
	private static DatabaseHelper mInstance = null;
	/**
	 * Schema statements in execution order; each uses IF NOT EXISTS, so running the list again
	 * skips tables that already exist.
	 */
	private static List<String> listSQL;
	static {
		listSQL = new ArrayList<String>();
		// 用户消息分组
		listSQL.add("CREATE TABLE IF NOT EXISTS UserMsgClassify(ID integer PRIMARY KEY AUTOINCREMENT,ITEM_TYPE integer,"
				+ "GROUP_ID text,GROUP_NO text,GROUP_COMPNO text,TITLE text,REM text,SEND_DD text,FROM_USR text,"
				+ "FROM_USRNAME text,FROM_COMPNO text,ISREAD text,MSG_TYPE text,USR text,COMPNO text)");
		// 系统消息明细
		listSQL.add("CREATE TABLE IF NOT EXISTS SysMsgDetails(ID integer PRIMARY KEY AUTOINCREMENT,USR text,COMPNO text,GROUPSTR text,MSG_DD text,"
				+ "MSG_TITLE text,MSG_CONTENT text,MSG_URL text,IS_UNREAD text,IS_DOWNLOADURL text,"
				+ "IS_IMAGE text,IS_BIG_IMAGE text,THUMBNAIL BLOB,BIGIMAGE BLOB)");
		// 用户消息
		String tmpTable = "UserMessage";
		// UserMessage is the table onUpgrade seeds and indexes on (ISREAD, SEND_DD); its column
		// list must stay in step with the INSERT in onUpgrade.
		listSQL.add("CREATE TABLE IF NOT EXISTS " + tmpTable + "(ID integer PRIMARY KEY AUTOINCREMENT,ITM integer,"
						+ "FROM_COMPNO text,FROM_USR text,FROM_USRNAME text,TO_COMPNO text,TO_USR text,TO_USRNAME text,"
						+ "UNREAD_COUNT text,TITLE text,REM text,SEND_DD text,ISREAD text,MSG_TYPE text,"
						+ "NOTIFY_TYPE integer)");
		// 用户消息明细
		listSQL.add("CREATE TABLE IF NOT EXISTS UserMessageDetails(ID integer PRIMARY KEY AUTOINCREMENT,ITM integer,SendItm integer,SEND_DD text,TO_USR text,"
				+ "TO_USRNAME text,TO_COMPNO text,ISSENDBYME text,UsrNameTitle text,REM text,FROM_USR text,"
				+ "FROM_USRNAME text,FROM_COMPNO text,IsCompressImage VARCHAR(1),MSG_TYPE VARCHAR(20),isShowUploading VARCHAR(1),"
				+ "IsShowJob_ddTitle VARCHAR(1),IsSendError VARCHAR(1),"
				+ "MsgImage BLOB,BIL_ID text,BIL_NO text)");
		// 审核流通知信息
		listSQL.add("CREATE TABLE IF NOT EXISTS UserMsg_Audit(ID integer PRIMARY KEY AUTOINCREMENT,BIL_ID text,BIL_NO text,BIL_ITM integer,"
				+ "COMPNO text,TITLE text,REM text,SEND_DD text,FROM_USR text,"
				+ "FROM_USRNAME text,ISHANDLE text,MSG_TYPE text,TO_USR text,TO_USRNAME text,"
				+ "SH_STATE integer)");
		// 用户头像表
		listSQL.add("CREATE TABLE IF NOT EXISTS User_HeadIcon(ID integer PRIMARY KEY AUTOINCREMENT,COMPNO text,USR text,UPDATE_DD text,"
				+ "PIC BLOB)");
		// 菜单表
		listSQL.add("CREATE TABLE IF NOT EXISTS  "
					+ "SunMenu(_id INTEGER PRIMARY KEY AUTOINCREMENT,userType VARCHAR(1),compNo text,usr text,key TEXT,menuType VARCHAR(1),name TEXT,mod Text,"
					+ "picsrc Text,orderId INTEGER ,selected VARCHAR(1),updateDD TEXT,menuMod INTEGER,url TEXT)");
		// 菜单表
		listSQL.add("CREATE TABLE IF NOT EXISTS  "
					+ "MenuGroup(_id INTEGER PRIMARY KEY AUTOINCREMENT,userType VARCHAR(1),compNo text,usr text,GroupId TEXT,MenuIndex INTEGER,"
					+ "MenuId TEXT,MenuName TEXT,MenuType Text,MenuMod Text,SysDD TEXT,picsrc TEXT,url TEXT)");
		// 同步状态表
		listSQL.add("CREATE TABLE IF NOT EXISTS MENU_UPDATE(ID integer PRIMARY KEY AUTOINCREMENT,userType VARCHAR(1),compNo text,usr text,"
				+ "Udate_Date text,MsgType VARCHAR(1))");
		// 同步参数表
		listSQL.add("CREATE TABLE IF NOT EXISTS SYNC_FLAG(ID integer PRIMARY KEY AUTOINCREMENT,SyncFlag VARCHAR(1),compNo text,usr text,UDate TEXT)");
		//业务单图片缓存表
		listSQL.add("CREATE TABLE IF NOT EXISTS SALM_IMAGE(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, CompNo TEXT, SAL_NO TEXT, isCompress TEXT, PIC_UPDATE_DD TEXT, " +
				"COMPRESS_URL TEXT, ORIGINAL_URL TEXT, LOCAL_URL TEXT, unique(SAL_NO, CompNo))");
		//客户图片缓存表
		listSQL.add("CREATE TABLE IF NOT EXISTS CUST_IMAGE(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, CompNo TEXT, CUS_NO TEXT, isCompress TEXT, PIC_UPDATE_DD TEXT, " +
				"COMPRESS_URL TEXT, ORIGINAL_URL TEXT, LOCAL_URL TEXT, unique(CUS_NO, CompNo))");
		//货品图片缓存表
		listSQL.add("CREATE TABLE IF NOT EXISTS PRDT_IMAGE(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, CompNo TEXT, PRD_NO TEXT, isCompress TEXT, PIC_UPDATE_DD TEXT, " +
				"COMPRESS_URL TEXT, ORIGINAL_URL TEXT, LOCAL_URL TEXT, unique(PRD_NO, CompNo))");
		//用户图片缓存表
		listSQL.add("CREATE TABLE IF NOT EXISTS USER_IMAGE(" +
				"_id INTEGER PRIMARY KEY AUTOINCREMENT, CompNo TEXT, USR_NO TEXT, isCompress TEXT, PIC_UPDATE_DD TEXT, " +
				"COMPRESS_URL TEXT, ORIGINAL_URL TEXT, LOCAL_URL TEXT, unique(USR_NO, CompNo))");
		//缓存单据自定义字段显示/隐藏表
		listSQL.add("CREATE TABLE IF NOT EXISTS CUSTOM_BILL_DISP(" +
				"ITM INTEGER PRIMARY KEY AUTOINCREMENT, MEMBER_NO NVARCHAR(50) NOT NULL, BIL_ID NVARCHAR(10) NOT NULL, COMP_NO NVARCHAR(10) NOT NULL, " +
				"USR_NO NVARCHAR(20) NOT NULL, FIELD_NO NVARCHAR(50) NOT NULL, FIELD_NAME NVARCHAR(120) NULL, IS_BILL_BODY NVARCHAR(1) NOT NULL, " +
				"VISIBLE NVARCHAR(1) NULL, ORDER_INDEX INTEGER NULL, SYS_DD DATETIME NULL, " +
				"unique(MEMBER_NO, BIL_ID, COMP_NO, USR_NO, FIELD_NO, IS_BILL_BODY))");
	}

	/**
	 * Synchronized so two threads calling at once cannot build two helpers; later calls return the
	 * first instance whatever context they pass.
	 */
	public static synchronized DatabaseHelper getInstance(Context ctx) {
		if (mInstance == null) {
			// Holding the application context rather than an activity keeps the long-lived
			// singleton from pinning a screen in memory.
			mInstance = new DatabaseHelper(ctx.getApplicationContext());
		}
		return mInstance;
	}

	public DatabaseHelper(Context context) {
		super(context, GetDatabaseFileName(context), null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Resolves "tboss.db" to a full path inside the app's database directory; SQLiteOpenHelper
	 * accepts a path as its name argument.
	 */
	private static String GetDatabaseFileName(Context context) {
		File dbFile = context.getDatabasePath("tboss.db");
		return dbFile.getPath();
	}

	/**
	 * Runs every statement in listSQL in order; a null database is skipped, leaving no tables.
	 */
	public void onCreate(SQLiteDatabase db) {
		if (db != null) {
			for (String item : listSQL) {
				db.execSQL(item);
			}
		}
	}

	/**
	 * Rebuilds instead of migrating: all fifteen tables are dropped, so every cached row is lost
	 * on a version change. A table added to listSQL also needs a DROP here, or its old schema
	 * survives the CREATE IF NOT EXISTS. IDX_USER_MESSAGE is created only on this path, not in
	 * onCreate.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS UserMessage");
		db.execSQL("DROP TABLE IF EXISTS SysMsgDetails");
		db.execSQL("DROP TABLE IF EXISTS UserMsgClassify");
		db.execSQL("DROP TABLE IF EXISTS UserMessageDetails");
		db.execSQL("DROP TABLE IF EXISTS UserMsg_Audit");
		db.execSQL("DROP TABLE IF EXISTS User_HeadIcon");
		db.execSQL("DROP TABLE IF EXISTS SunMenu");
		db.execSQL("DROP TABLE IF EXISTS MenuGroup");
		db.execSQL("DROP TABLE IF EXISTS MENU_UPDATE");
		db.execSQL("DROP TABLE IF EXISTS SYNC_FLAG");
		db.execSQL("DROP TABLE IF EXISTS SALM_IMAGE");
		db.execSQL("DROP TABLE IF EXISTS CUST_IMAGE");
		db.execSQL("DROP TABLE IF EXISTS PRDT_IMAGE");
		db.execSQL("DROP TABLE IF EXISTS USER_IMAGE");
		db.execSQL("DROP TABLE IF EXISTS CUSTOM_BILL_DISP");

		// 新建数据表
		onCreate(db);
		// 根据Table创建索引
		db.execSQL("CREATE INDEX IF NOT EXISTS IDX_USER_MESSAGE ON UserMessage(ISREAD,SEND_DD)");

		// Seeding needs the context for resources; with a null context the tables are rebuilt but
		// left empty.
		if (context != null) {
			List<UserMessage> items = new ArrayList<UserMessage>();
			// Requires the application object to be SunApplication, or this cast throws; company
			// number, user id and user name come from its Pub_CompInfo.
			SunApplication SunCompData = (SunApplication) this.context.getApplicationContext();
			// Builds three seed messages that differ only in their title and remark strings and in
			// the integer 0, 1 or 2 near the end of the argument list.
			items.add(new UserMessage(0, 0, SunCompData.Pub_CompInfo.getCompNo(),
							SunCompData.Pub_CompInfo.getSysUserId(),
							context.getString(R.string.message_usrmsggroup),
							SunCompData.Pub_CompInfo.getCompNo(),
							SunCompData.Pub_CompInfo.getSysUserId(),
							SunCompData.Pub_CompInfo.getSysUserName(),
							"0",
							context.getString(R.string.message_usrmsggroup),
							context.getString(R.string.message_nogrp),
							"", "F", "", 0, "", "", ""));
			items.add(new UserMessage(0, 0, SunCompData.Pub_CompInfo.getCompNo(),
							SunCompData.Pub_CompInfo.getSysUserId(), context.getString(R.string.message_sh),
							SunCompData.Pub_CompInfo.getCompNo(),
							SunCompData.Pub_CompInfo.getSysUserId(),
							SunCompData.Pub_CompInfo.getSysUserName(),
							"0",
							context.getString(R.string.message_sh),
							context.getString(R.string.message_nosh),
							"", "F", "", 1, "", "", ""));
			items.add(new UserMessage(0, 0, SunCompData.Pub_CompInfo.getCompNo(),
							SunCompData.Pub_CompInfo.getSysUserId(), context.getString(R.string.message_sysnotify),
							SunCompData.Pub_CompInfo.getCompNo(),
							SunCompData.Pub_CompInfo.getSysUserId(),
							SunCompData.Pub_CompInfo.getSysUserName(),
							"0",
							context.getString(R.string.message_sysnotify),
							context.getString(R.string.message_nosysnotify),
							"", "F", "", 2, "", "", ""));
			// ID is left out so AUTOINCREMENT assigns it; the fourteen placeholders match the
			// fourteen values built per message below.
			String inserSqlString =  "INSERT INTO UserMessage(ITM,FROM_COMPNO,FROM_USR,FROM_USRNAME,TO_COMPNO,TO_USR,TO_USRNAME,UNREAD_COUNT,TITLE,REM,SEND_DD,ISREAD,MSG_TYPE,NOTIFY_TYPE) " +
									 "VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			for (com.eldedex.data.UserMessage um : items) {
				// Every string getter is trimmed, so each must return non-null. ITM goes in as
				// text and SQLite's integer affinity stores it as a number.
				Object[] objectArgs = new Object[]{
						String.valueOf(um.getITM()).trim(),
						um.getFROM_COMPNO().trim(),
						um.getFROM_USR().trim(),
						um.getFROM_USRNAME().trim(),
						um.getTO_COMPNO().trim(),
						um.getTO_USR().trim(),
						um.getTO_USRNAME().trim(),
						um.getUNREAD_COUNT().trim(),
						um.getTITLE().trim(),
						um.getREM().trim(),
						um.getSEND_DD().trim(),
						um.getISREAD().trim(),
						um.getMSG_TYPE().trim(),
						um.getNOTIFY_TYPE()
				};
				db.execSQL(inserSqlString, objectArgs);
			}
		}
	}

	/**
	 * Synchronized like getInstance, so closing cannot interleave with creating the shared
	 * instance.
	 */
	@Override
	public synchronized void close() {
		super.close();
	}

	/*--------------------缓存单据自定义字段CustomBill——开始--------------------*/

	/**
	 * 添加或者修改字段的可见性
	 */
	public void appendOrModifyData_CUSTOM_BILL_DISP(CustomFieldInfo info){
		// Works as an upsert inside one transaction. It first updates the row matching the six key
		// columns of the table's unique constraint, then inserts only if no row matched. If SYS_DD
		// does not parse, or the insert throws, the exception is logged and endTransaction rolls
		// back, so nothing is written.
		SQLiteDatabase db = this.getWritableDatabase();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		db.beginTransaction();
		try {
			//修改数据
			ContentValues values = new ContentValues();
			values.put("BIL_ID", info.getBIL_ID());
			values.put("MEMBER_NO", info.getMEMBER_NO());
			values.put("COMP_NO", info.getCOMP_NO());
			values.put("FIELD_NO", info.getFIELD_NO());
			values.put("FIELD_NAME", info.getFIELD_NAME());
			values.put("USR_NO", info.getUSR_NO());
			values.put("IS_BILL_BODY", info.getIS_BILL_BODY() ? "T" : "F");
			values.put("ORDER_INDEX", info.getORDER_INDEX());
			values.put("VISIBLE", info.getVISIBLE() ? "T" : "F");
			// Parsing and reformatting forces SYS_DD into the "yyyy-MM-dd HH:mm:ss" shape that the
			// other methods here also write.
			Date date = dateFormat.parse(info.getSYS_DD());
			values.put("SYS_DD", dateFormat.format(date));
			int rows = db.update("CUSTOM_BILL_DISP", values,"FIELD_NO=? AND IS_BILL_BODY=? AND BIL_ID=? AND COMP_NO=? AND USR_NO=? AND MEMBER_NO=?",
					new String[] {info.getFIELD_NO(), info.getIS_BILL_BODY()? "T" : "F", info.getBIL_ID(), info.getCOMP_NO(), info.getUSR_NO(), info.getMEMBER_NO()});
			// Zero rows updated means this field has no entry yet for this key. insertOrThrow
			// raises on a constraint clash instead of returning -1, so the catch sees the failure.
			if (rows == 0)
				//插入数据
				db.insertOrThrow("CUSTOM_BILL_DISP", null, values);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 根据查询的结果集重组一条记录保存到data，不更新游标的位置
	 * @throws IllegalArgumentException
	 */
	private CustomFieldInfo rowToData_CUSTOM_BILL_DISP(Cursor cursor) throws IllegalArgumentException {
		// Reads the cursor's current row and does not move it. getColumnIndexOrThrow raises
		// IllegalArgumentException when a column is missing from the result. IS_BILL_BODY and
		// VISIBLE must be non-null in the row, and any value but "T" becomes false.
		CustomFieldInfo data = new CustomFieldInfo();
		data.setBIL_ID(cursor.getString(cursor.getColumnIndexOrThrow("BIL_ID")));
		data.setCOMP_NO(cursor.getString(cursor.getColumnIndexOrThrow("COMP_NO")));
		data.setUSR_NO(cursor.getString(cursor.getColumnIndexOrThrow("USR_NO")));
		data.setFIELD_NO(cursor.getString(cursor.getColumnIndexOrThrow("FIELD_NO")));
		data.setFIELD_NAME(cursor.getString(cursor.getColumnIndexOrThrow("FIELD_NAME")));
		data.setIS_BILL_BODY((cursor.getString(cursor.getColumnIndexOrThrow("IS_BILL_BODY")).equals("T"))?true:false);
		data.setVISIBLE((cursor.getString(cursor.getColumnIndexOrThrow("VISIBLE")).equals("T"))?true:false);
		data.setORDER_INDEX(cursor.getInt(cursor.getColumnIndexOrThrow("ORDER_INDEX")));
		data.setMEMBER_NO(cursor.getString(cursor.getColumnIndexOrThrow("MEMBER_NO")));
		data.setSYS_DD(cursor.getString(cursor.getColumnIndexOrThrow("SYS_DD")));
		return data;
	}

	/**
	 * 获得同一用户单据表体或者表头字段可见性。
	 * @param USR_NO 用户编号
	 * @param MEMBER_NO 成员代码
	 * @param BIL_ID 单据ID
	 * @param COMP_NO 所属工厂
	 * @param IS_BILL_BODY 是否是表体字段
	 * @return List<CustomFieldInfo>
	 */
	public List<CustomFieldInfo> getAllDataCurrentUsr_CUSTOM_BILL_DISP(String COMP_NO, String MEMBER_NO, String USR_NO, String BIL_ID,
																	   boolean IS_BILL_BODY) {
		// Returns the stored fields of one bill header or body for a user, ordered by ORDER_INDEX.
		// It returns an empty list when nothing matches. An exception while reading is logged, and
		// the rows collected before it are still returned.
		List<CustomFieldInfo> item = new ArrayList<CustomFieldInfo>();
		final String SELECT_QUERY = String.format("SELECT * FROM %s WHERE COMP_NO=? AND USR_NO=? AND BIL_ID=? AND IS_BILL_BODY=? AND MEMBER_NO=? ORDER BY ORDER_INDEX", "CUSTOM_BILL_DISP");
		SQLiteDatabase db = this.getReadableDatabase();
		// Bind order follows the SQL placeholders (company, user, bill, flag, member), not the
		// parameter order, so both must change together.
		Cursor cursor = db.rawQuery(SELECT_QUERY, new String[] {COMP_NO, USR_NO, BIL_ID, IS_BILL_BODY ? "T" : "F", MEMBER_NO});
		try {
			if (cursor.moveToFirst()) {
				do {
					CustomFieldInfo data = rowToData_CUSTOM_BILL_DISP(cursor);
					item.add(data);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null) && (!cursor.isClosed())) {
				cursor.close();
			}
		}
		return item;
	}

	/**
	 * 根据用户编号、成员代码、工厂代码、单据代码和单据表体表头标识查询自定义字段的时间戳
	 * @param USR_NO 用户编号
	 * @param MEMBER_NO 成员代码
	 * @param BIL_ID 单据ID
	 * @param COMP_NO 所属工厂
	 * @param IS_BILL_BODY 是否是表体字段
	 * @return SYS_DD
	 */
	public String getSYS_DD_CUSTOM_BILL_DISP(String COMP_NO, String MEMBER_NO, String USR_NO, String BIL_ID,
	                                          boolean IS_BILL_BODY){
		// When no row matches, the result is the SYS_DD of a freshly constructed CustomFieldInfo.
		CustomFieldInfo info = new CustomFieldInfo();
		// LIMIT 0,1 takes the first matching row. updateSYS_DD writes one stamp across the whole
		// group, so any row of the group can stand for it.
		final String SELECT_QUERY =
				String.format("SELECT * FROM %s WHERE COMP_NO=? AND USR_NO=? AND BIL_ID=? AND IS_BILL_BODY=? AND MEMBER_NO=? LIMIT 0,1","CUSTOM_BILL_DISP");
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(SELECT_QUERY, new String[] { COMP_NO, USR_NO, BIL_ID, IS_BILL_BODY ? "T" : "F", MEMBER_NO});
		try {
			if (cursor.moveToFirst()) {
				info = rowToData_CUSTOM_BILL_DISP(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if ((cursor != null)&&(!cursor.isClosed())) {
				cursor.close();
			}
		}
		return info.getSYS_DD();
	}

	/**
	 * 更新时间戳
	 * @param MEMBER_NO 成员代码
	 */
	public void updateSYS_DD(String COMP_NO, String MEMBER_NO, String USR_NO, String BIL_ID, boolean IS_BILL_BODY,
							 String SYS_DD) {
		// Rewrites SYS_DD on every field row of the group in a single update, without an explicit
		// transaction. An unparsable SYS_DD is logged and leaves the table unchanged.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			Date date = dateFormat.parse(SYS_DD);
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("SYS_DD", dateFormat.format(date));
			db.update("CUSTOM_BILL_DISP", cv, "COMP_NO=? AND MEMBER_NO=? AND USR_NO=? AND BIL_ID=? AND IS_BILL_BODY=?",
					new String[] {COMP_NO, MEMBER_NO, USR_NO, BIL_ID, IS_BILL_BODY ? "T" : "F"});
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除一条自定义字段记录
	 * @param MEMBER_NO 成员代码
	 */
	public void deleteData_CUSTOM_BILL_DISP(String COMP_NO, String MEMBER_NO, String USR_NO, String BIL_ID,
	                                        boolean IS_BILL_BODY, String FIELD_NO) {
		// Removes the row for one field. FIELD_NO narrows the match to that field, and no match
		// leaves the table unchanged; exceptions are logged and the transaction rolls back.
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("CUSTOM_BILL_DISP", "COMP_NO=? AND USR_NO=? AND BIL_ID=? AND IS_BILL_BODY=? AND MEMBER_NO=? AND FIELD_NO=?",
					new String[] {COMP_NO, USR_NO, BIL_ID, IS_BILL_BODY ? "T" : "F", MEMBER_NO, FIELD_NO});
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/*--------------------缓存单据自定义字段CustomBill——结束--------------------*/

}
