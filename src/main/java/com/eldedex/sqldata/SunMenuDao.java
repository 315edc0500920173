/*
 * Keeps menu entries in the SunMenu table and per-message-type update dates in MENU_UPDATE for the
 * company and user held in the application object's Pub_CompInfo. Most statements bind userType,
 * compNo and usr from that object, so they only touch the current user's rows; clearSunMenu and
 * deleteCache are the exceptions, since they use no scope or a caller-given filter. Batch writers
 * run one parameterised statement per list element inside a single transaction, and private
 * builders return argument arrays in placeholder order: SET values first, then the four WHERE
 * values. Queries store their cursor in a shared field, and each method ends with closeDb to close
 * it; two overlapping calls on one instance would replace each other's cursor.
 */
package com.eldedex.sqldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eldedex.app.SunApplication;
import com.eldedex.common.SunMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SunMenuDao implements ISunMenuDao {
	/**
	 * Shared helper from DatabaseHelper.getInstance; every method opens its readable or writable
	 * database through it rather than holding a database field.
	 */
	private DatabaseHelper dbHelper = null;
	/**
	 * Holds the cursor of the most recent query; closeDb closes whichever cursor was assigned
	 * last, including from methods that only write.
	 */
	private Cursor cursor = null;
	/**
	 * Source of the scope values (getErpType, getCompNo, getSysUserId) bound into nearly every
	 * statement.
	 */
	private SunApplication SunCompData;

	// DataBase Query Table Fields
	private static final String QUERYHEAD = "SELECT userType,compNo,usr,key,menuType,name,mod,picsrc,orderId,selected,updateDD,menuMod,url FROM SunMenu";
	private static final String QUERYBODY = "userType,compNo,usr,key,menuType,name,mod,picsrc,orderId,selected,updateDD,menuMod,url";

	// DataBase Insert Table Fields'Values
	private static final String INSERTHEAD = "INSERT INTO SunMenu(";
	/**
	 * Column order here must match the 13 values getEntityObject returns, position by position.
	 */
	private static final String INSERTBODY = "userType,compNo,usr,key,menuType,name,mod,picsrc,orderId,selected,updateDD,menuMod,url";
	private static final String INSERTVALUE = " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?)";

	/**
	 * Placeholder order is userType, compNo, usr, Udate_Date, MsgType, matching the array built in
	 * insertMenuInfo.
	 */
	private static final String INSERTHEAD_UP = "INSERT INTO MENU_UPDATE(userType,compNo,usr,Udate_Date,MsgType) VALUES(?,?,?,?,?)";

	// UPDATE TABLE FIELD'S VALUE
	private static final String UPDATEHEAD = "UPDATE SunMenu ";
	
	/**
	 * The SET fragments below carry 4, 7, 3, 5 and 1 placeholders; WHERECLAUSE is appended after
	 * them, so each argument array has that many values followed by userType, compNo, usr and key
	 * (for example 4 + 4 = 8 for getUpdateEntity).
	 */
	private static final String SETCOLUMN1 = " SET mod=?,orderId=?,selected=?,menuMod=? ";
	private static final String SETCOLUMN2 = " SET name=?,mod=?,picsrc=?,orderId=?,selected=?,updateDD=?,menuMod=? ";
	private static final String SETCOLUMN3 = " SET picsrc=?,url=?,updateDD=? ";
	private static final String SETCOLUMN4 = " SET name=?,picsrc=?,orderId=?,selected=?,updateDD=? ";
	private static final String SETCOLUMN5 = " SET updateDD=? ";
	/**
	 * Five placeholders: the new date first, then the scope values and MsgType, as bound in
	 * updateMenuInfo.
	 */
	private static final String SETCOLUMN_UPATE = "UPDATE MENU_UPDATE SET Udate_Date=? WHERE UserType=? AND compNo=? AND usr=? AND MsgType=? ";

	// WHERE 
	private static final String WHERECLAUSE = " WHERE userType=? AND compNo=? AND usr=? AND key=? ";

	/**
	 * Fails with ClassCastException if the application context is not a SunApplication.
	 */
	public SunMenuDao(Context context) {
		this.dbHelper = DatabaseHelper.getInstance(context);
		if (SunCompData == null) {
			SunCompData = (SunApplication) context.getApplicationContext();
		}
	}

	/**
	 * Insert menu data into DB
	 */
	@Override
	public void insertMenuList(List<Object> list) {
		// The SQL is the same for every element, so it is built once outside the loop; the
		// constructor argument is only an initial capacity.
		StringBuffer sbSql = new StringBuffer(4);
		sbSql.append(INSERTHEAD).append(INSERTBODY).append(") ").append(INSERTVALUE);
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// All inserts share one transaction, so a failure on any element discards every row
			// written in this call.
			db.beginTransaction();
			int listSize = list.size();
			if (listSize > 0) {
				for (int i = 0; i < listSize; i++) {
					// getEntityObject casts the element to SunMenu, so a non-SunMenu element
					// throws here and lands in the catch block.
					db.execSQL(sbSql.toString(), getEntityObject(list.get(i)));
				}
			}
			// Reached only after the whole list has run without an exception; without it,
			// endTransaction rolls everything back. An empty list commits an empty transaction.
			db.setTransactionSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
			closeDb();
		} finally {
			// The null check covers getWritableDatabase throwing before db was assigned, where
			// there is no transaction to end.
			if (db != null) db.endTransaction();
			closeDb();
		}
	}

	/**
	 * Delete SunMenu rows by where clause
	 * 
	 * @return True or False
	 */
	@Override
	public boolean deleteCache(String whereClause, String[] whereArgs) {
		boolean flag = false;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// whereClause and whereArgs go straight to SQLiteDatabase.delete, so this delete is
			// not limited to the current user unless the caller's clause does it.
			int count = db.delete("SunMenu", whereClause, whereArgs);

			// Returns true only when at least one row was removed; zero matches and exceptions
			// both give false.
			flag = (count > 0) ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Update Data
	 */
	@Override
	public void updateAll(List<Object> list,boolean isSelected) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sbSql = new StringBuffer(3);
			// Updates only mod, orderId, selected and menuMod; one isSelected value is written to
			// every row in the list.
			sbSql.append(UPDATEHEAD).append(SETCOLUMN1).append(WHERECLAUSE);
			int listSize = list.size();
			if (listSize > 0) {
				for (int i = 0; i < listSize; i++) {
					// Elements must be SunMenu; a cast failure rolls back every update already
					// made in this call.
					db.execSQL(sbSql.toString(), getUpdateEntity((SunMenu) list.get(i),isSelected));
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) db.endTransaction();
			closeDb();
		}
	}
	/**
	 * Update Data
	 */
	@Override
	public void updateAll(List<SunMenu> list) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sbSql = new StringBuffer(3);
			// Updates the full SETCOLUMN2 column set for each key in the current scope.
			sbSql.append(UPDATEHEAD).append(SETCOLUMN2).append(WHERECLAUSE);
			int listSize = list.size();
			if (listSize > 0) {
				for (int i = 0; i < listSize; i++) {
					// list.get returns SunMenu here, so Java picks the getUpdateEntityExt(SunMenu)
					// overload, which writes an empty updateDD instead of the bean's date.
					db.execSQL(sbSql.toString(), getUpdateEntityExt(list.get(i)));
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) db.endTransaction();
			closeDb();
		}
	}

	
	/**
	 * Update SunMenu table data
	 * 
	 * @param  list
	 *            Save update data list
	 */
	public void updateMenuList(List<Object> list) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sbSql = new StringBuffer(3);
			sbSql.append(UPDATEHEAD).append(SETCOLUMN2).append(WHERECLAUSE);
			int listSize = list.size();
			if (listSize > 0) {
				for (int i = 0; i < listSize; i++) {
					// Here the element is typed Object, so the getUpdateEntityExt(Object) overload
					// runs and writes bean.getUpDate() into updateDD.
					db.execSQL(sbSql.toString(), getUpdateEntityExt(list.get(i)));
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) db.endTransaction();
			closeDb();
		}
	}

	// Update SunMenu info
	public void updatedbSunMenuList(List<Object> list) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sbSql = new StringBuffer(3);
			// SETCOLUMN4 leaves mod and menuMod unchanged and sets name, picsrc, orderId, selected
			// and updateDD.
			sbSql.append(UPDATEHEAD).append(SETCOLUMN4).append(WHERECLAUSE);
			int listSize = list.size();
			if (listSize > 0) {
				for (int i = 0; i < listSize; i++) {
					// The builder always writes "T" for selected, regardless of the bean's own
					// flag.
					db.execSQL(sbSql.toString(), getUpdateSunMenuEntityExt(list.get(i)));
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) db.endTransaction();
			closeDb();
		}
	}

	// Update Single SunMenu
	public void updateSingleSunMenu(List<Object> list) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sbSql = new StringBuffer(3);
			// Only updateDD changes; the five arguments below are the date followed by the four
			// WHERE values.
			sbSql.append(UPDATEHEAD).append(SETCOLUMN5).append(WHERECLAUSE);
			int listSize = list.size();
			if (listSize > 0) {
				for (int i = 0; i < listSize; i++) {
					SunMenu bean = (SunMenu) list.get(i);
					Object[] objArg = { bean.getUpDate(), SunCompData.Pub_CompInfo.getErpType(), SunCompData.Pub_CompInfo.getCompNo(),
							SunCompData.Pub_CompInfo.getSysUserId(), bean.getKey() };
					db.execSQL(sbSql.toString(), objArg);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) db.endTransaction();
			closeDb();
		}
	}

	/**
	 * Updates picsrc, url and updateDD for each SunMenu in the list, matching rows by scope and
	 * key.
	 */
	public void updateSunMenuList(List<Object> list) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sbSql = new StringBuffer(3);
			sbSql.append(UPDATEHEAD).append(SETCOLUMN3).append(WHERECLAUSE);
			int listSize = list.size();
			if (listSize > 0) {
				for (int i = 0; i < listSize; i++) {
					SunMenu bean = (SunMenu) list.get(i);
					// Seven values: three SETCOLUMN3 values, then userType, compNo, usr and key.
					Object[] objArg = { bean.getPicSrc(), bean.getUrl(), bean.getUpDate(),
							SunCompData.Pub_CompInfo.getErpType(), SunCompData.Pub_CompInfo.getCompNo(),
							SunCompData.Pub_CompInfo.getSysUserId(), bean.getKey() };
					db.execSQL(sbSql.toString(), objArg);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) db.endTransaction();
			closeDb();
		}
	}

	/**
	 * Update List
	 */
	public void updateList(List<Object> list) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			StringBuffer sbSql = new StringBuffer(3);
			// Same column set as updateMenuList, but getUpEntityFalse takes selected from the bean
			// and writes an empty updateDD.
			sbSql.append(UPDATEHEAD).append(SETCOLUMN2).append(WHERECLAUSE);
			int listSize = list.size();
			if (listSize > 0) {
				for (int i = 0; i < listSize; i++) {
					db.execSQL(sbSql.toString(), getUpEntityFalse(list.get(i)));
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) db.endTransaction();
			closeDb();
		}
	}

	/**
	 * Returns the number of menu list
	 * 
	 * @return the number of menu list
	 */
	public int queryCount() {
		int count = 0;
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Counts every SunMenu row for the current user and company, whatever its menuType or
			// key.
			String queryArgs = "userType=? AND compNo= ? AND usr=? ";
			String[] arrayString = { SunCompData.Pub_CompInfo.getErpType() + "", SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId() };
			cursor = db.rawQuery("SELECT * FROM SunMenu WHERE " + queryArgs, arrayString);
			// The count comes from the cursor without reading rows; if the query throws, the
			// method returns 0.
			count = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return count;
	}

	/**
	 * get MenuUpdate
	 */
	public String queryUpDate(String msgType) {
		String UpDate = "";
		try {
			String itemArgs = "userType=? AND compNo= ? AND usr=? AND MsgType=?";
			String[] arrIString = { SunCompData.Pub_CompInfo.getErpType() + "", SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(), msgType };
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// A type with no recorded row returns "", the initial value.
			cursor = db.rawQuery("SELECT * FROM MENU_UPDATE  WHERE " + itemArgs, arrIString);
			// If several rows match, the loop keeps the Udate_Date of the last one read.
			while (cursor.moveToNext()) {
				UpDate = cursor.getString(cursor.getColumnIndex("Udate_Date"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return UpDate;
	}

	/**
	 * whether the current link is stored in the app, according to 'key'
	 */
	public boolean queryExistOrNot(String key) {
		boolean exits = false;
		String[] arrIString = { SunCompData.Pub_CompInfo.getErpType() + "", SunCompData.Pub_CompInfo.getCompNo(),
				SunCompData.Pub_CompInfo.getSysUserId(), key };
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Matches on the exact key within the current scope.
			cursor = db.rawQuery("SELECT * FROM SunMenu WHERE userType=? AND compNo= ? AND usr=? AND key=? ",
					arrIString);
			while (cursor.moveToNext()) {
				String keyStr = cursor.getString(cursor.getColumnIndex("key"));
				// A row only counts when its stored key is non-empty, so queryExistOrNot("")
				// returns false even if empty-key rows exist.
				if (!TextUtils.isEmpty(keyStr)) {
					exits = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return exits;
	}
	
	/**
	 * Returns the PicSrc in SunMenu
	 * 
	 * @return the PicSrc in SunMenu
	 */
	public String querySunMenu(String Key) {
		String PicSrc = "";
		String[] arrIString = { SunCompData.Pub_CompInfo.getErpType() + "", SunCompData.Pub_CompInfo.getCompNo(),
				SunCompData.Pub_CompInfo.getSysUserId(), Key };
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM SunMenu WHERE userType=? AND compNo= ? AND usr=? AND key=? ",arrIString);
			// Returns "" when no row matches; with duplicates, the last row's picsrc wins.
			while (cursor.moveToNext()) {
				PicSrc = cursor.getString(cursor.getColumnIndex("picsrc"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return PicSrc;
	}
	
	/**
	 * Returns the menus with the given selected flag, each as a map of
	 * column name to value
	 */
	@Override
	public List<Map<String, String>> queryMenuList(String isSelected) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String queryArgs = "userType=? AND compNo=? AND usr=? AND selected=? ";
			String[] arrIString = { SunCompData.Pub_CompInfo.getErpType()+"", SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(), isSelected };
			cursor = db.rawQuery("SELECT * FROM SunMenu WHERE " + queryArgs, arrIString);
			// Every column of SunMenu becomes a map entry keyed by its column name, so the map
			// keys follow the table's columns.
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cols_len; i++) {
					String cols_name = cursor.getColumnName(i);
					// SQL NULLs are stored as "" so callers never get null values from the map.
					String cols_values = cursor.getString(cursor.getColumnIndex(cols_name));
					if (cols_values == null) {
						cols_values = "";
					}
					map.put(cols_name, cols_values);
				}
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return list;
	}

	/**
	 * query All Menus of the given menuType
	 */
	public List<Map<String, String>> queryAllMenuNolink(String menuType) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String queryArgs = "userType=? AND compNo=? AND usr=? AND menuType=? ";
			String[] arrIString = { SunCompData.Pub_CompInfo.getErpType() + "", SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(), menuType };

			cursor = db.rawQuery("SELECT * FROM SunMenu WHERE " + queryArgs, arrIString);
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cols_len; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor.getColumnIndex(cols_name));
					if (cols_values == null) {
						cols_values = "";
					}
					map.put(cols_name, cols_values);
				}
				list.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return list;
	}

	/**
	 * query menus whose menuType is not '1', plus links (menuType '1') that
	 * are selected ['T']
	 */
	public List<Map<String, String>> queryAllMenuNoSelectedLink() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Rows whose menuType is not '1', plus rows of menuType '1' whose selected is 'T';
			// both groups are limited to the current scope.
			String queryArgs = "(userType=? AND compNo=? AND usr=? AND menuType!=?) "+ 
							   "OR (userType=? AND compNo=? AND usr=? AND menuType=? AND selected=?) ";
			// Nine arguments: the scope and "1" for the first group, then the scope, "1" and "T"
			// for the second, in placeholder order.
			String[] arrIString = { SunCompData.Pub_CompInfo.getErpType()+"", SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(), "1", SunCompData.Pub_CompInfo.getErpType()+"", SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(), "1", "T"};
			cursor = db.rawQuery("SELECT * FROM SunMenu WHERE " + queryArgs, arrIString);
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cols_len; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor.getColumnIndex(cols_name));
					if (cols_values == null) {
						cols_values = "";
					}
					map.put(cols_name, cols_values);
				}
				list.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return list;
	}
	/**
	 * query All Link And GroupLink Menu
	 */
	public List<Map<String, String>> queryAllLinkAndGrpMenu() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// Excludes only menuType '0'; under SQL comparison rules, rows with a NULL menuType
			// are excluded too.
			String queryArgs = "userType=? AND compNo=? AND usr=? AND menuType!=? ";
			String[] arrIString = { SunCompData.Pub_CompInfo.getErpType()+"", SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(), "0"};

			cursor = db.rawQuery("SELECT * FROM SunMenu WHERE " + queryArgs, arrIString);
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cols_len; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor.getColumnIndex(cols_name));
					if (cols_values == null) {
						cols_values = "";
					}
					map.put(cols_name, cols_values);
				}
				list.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return list;
	}

	/**
	 * query All Menus with a non-empty key, according to UserType and CompNo and user
	 */
	@Override
	public List<Map<String, String>> queryAllMenus() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			// key != '' drops rows with an empty key, and SQL comparison also drops rows whose key
			// is NULL.
			String queryArgs = "userType=? AND compNo=? AND usr=? AND key!=?";
			String[] arrIString = { SunCompData.Pub_CompInfo.getErpType()+"", SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(),""};

			cursor = db.rawQuery("SELECT * FROM SunMenu WHERE " + queryArgs, arrIString);
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cols_len; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor.getColumnIndex(cols_name));
					if (cols_values == null) {
						cols_values = "";
					}
					map.put(cols_name, cols_values);
				}
				list.add(map);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return list;
	}

	@Override
	public void closeDb() {
		// Closes only the cursor; the SQLiteDatabase obtained from dbHelper is left open.
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Eleven values for SETCOLUMN2 plus WHERECLAUSE; selected becomes "T" or "F" from getIsSelect
	 * and updateDD is written as "".
	 */
	private Object[] getUpEntityFalse(Object obj) {
		SunMenu bean = (SunMenu) obj;
		Object[] objArg = { bean.getLabel(), bean.getMod(), bean.getPicSrc(), bean.getMenu_Index(),
				(bean.getIsSelect() ? "T" : "F"), "", bean.getMenu_Mod(), SunCompData.Pub_CompInfo.getErpType(),
				SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(), bean.getKey() };
		return objArg;
	}

	/**
	 * Returns only the four WHERE values (scope plus key), with no SET values in front.
	 */
	private Object[] getUpdateSingleSunMenu(Object obj) {
		SunMenu bean = (SunMenu) obj;
		Object[] objArg = { SunCompData.Pub_CompInfo.getErpType(), SunCompData.Pub_CompInfo.getCompNo(),
				SunCompData.Pub_CompInfo.getSysUserId(), bean.getKey() };
		return objArg;
	}

	/**
	 * Nine values for SETCOLUMN4 plus WHERECLAUSE, with selected fixed to "T".
	 */
	private Object[] getUpdateSunMenuEntityExt(Object obj) {
		SunMenu bean = (SunMenu) obj;
		Object[] objArg = { bean.getLabel(), bean.getPicSrc(), bean.getMenu_Index(), "T", bean.getUpDate(),
				SunCompData.Pub_CompInfo.getErpType(), SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(),
				bean.getKey() };
		return objArg;
	}

	/**
	 * Eleven values for SETCOLUMN2 plus WHERECLAUSE, with selected fixed to "T" and updateDD taken
	 * from the bean.
	 */
	private Object[] getUpdateEntityExt(Object obj) {
		SunMenu bean = (SunMenu) obj;
		Object[] objArg = { bean.getLabel(), bean.getMod(), bean.getPicSrc(), bean.getMenu_Index(), "T",
				bean.getUpDate(), bean.getMenu_Mod(), SunCompData.Pub_CompInfo.getErpType(), SunCompData.Pub_CompInfo.getCompNo(),
				SunCompData.Pub_CompInfo.getSysUserId(), bean.getKey() };
		return objArg;
	}
	/**
	 * Same layout as the Object overload, except updateDD is "" instead of the bean's date.
	 */
	private Object[] getUpdateEntityExt(SunMenu bean) {
		Object[] objArg = { bean.getLabel(), bean.getMod(), bean.getPicSrc(), bean.getMenu_Index(), "T",
				"", bean.getMenu_Mod(), SunCompData.Pub_CompInfo.getErpType(), SunCompData.Pub_CompInfo.getCompNo(),
				SunCompData.Pub_CompInfo.getSysUserId(), bean.getKey() };
		return objArg;
	}

	/**
	 * Eight values: mod, orderId, the caller's selected flag as "T" or "F", menuMod, then the four
	 * WHERE values.
	 */
	private Object[] getUpdateEntity(SunMenu bean,boolean isSelected) {
		Object[] objArg = { bean.getMod(), bean.getMenu_Index(), (isSelected?"T":"F"), bean.getMenu_Mod(), SunCompData.Pub_CompInfo.getErpType(),
				SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(), bean.getKey() };
		return objArg;
	}

	/**
	 * Thirteen values in INSERTBODY column order; the scope fields come from the application, not
	 * from the bean.
	 */
	private Object[] getEntityObject(Object obj) {
		SunMenu bean = (SunMenu) obj;
		Object[] objArg = { SunCompData.Pub_CompInfo.getErpType(), SunCompData.Pub_CompInfo.getCompNo(),
				SunCompData.Pub_CompInfo.getSysUserId(), bean.getKey(), bean.getMenu_Type(), bean.getLabel(),
				bean.getMod(), bean.getPicSrc(), bean.getMenu_Index(), (bean.getIsSelect() ? "T" : "F"),
				bean.getUpDate(), bean.getMenu_Mod(), bean.getUrl() };
		return objArg;
	}

	/**
	 * update the menu update date by UserType and CompNo and user
	 */
	public void updateMenuInfo(String upDate, String msgType) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Object[] objArg = { upDate, SunCompData.Pub_CompInfo.getErpType(), SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(), msgType };
			// If MENU_UPDATE has no row for this scope and msgType, nothing changes;
			// insertMenuInfo is the method that adds the row.
			db.execSQL(SETCOLUMN_UPATE, objArg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	/**
	 * record the menu update date by UserType and CompNo and user
	 */
	public void insertMenuInfo(String upDate, String msgType) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Object[] objArg = { SunCompData.Pub_CompInfo.getErpType(), SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(), upDate, msgType };
			// Adds a new row each time it is called; queryUpDate reads the last matching row if
			// duplicates build up.
			db.execSQL(INSERTHEAD_UP, objArg);
		} catch (Exception e) {
			e.printStackTrace();
			closeDb();
		} finally {
			closeDb();
		}
	}

	/**
	 * to check whether the current link is stored in the app, according to 'key'
	 */
	public boolean queryLink(String keyStr) {
		boolean isExists = false;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String queryArgs = "userType=? AND compNo=? AND usr=? AND key=? ";
			String[] arrIString = { SunCompData.Pub_CompInfo.getErpType()+"", SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(), keyStr };

			// Rows are matched by scope and keyStr; the value read from each row does not affect
			// the result.
			cursor = db.rawQuery("SELECT * FROM SunMenu WHERE " + queryArgs, arrIString);
			while (cursor.moveToNext()) {
				cursor.getString(cursor.getColumnIndex("key"));
				// Result: true when at least one row matches and keyStr is non-empty; for example,
				// keyStr "" always yields false.
				if (!TextUtils.isEmpty(keyStr)) {
					isExists = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
		return isExists;
	}

	/**
	 * clear table data
	 */
	public void clearSunMenu() {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// Removes every SunMenu row for all users and companies, not just the current scope.
			db.execSQL("DELETE FROM SunMenu");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	/**
	 * delete the rows whose key is empty
	 */
	public void clearAllNoKeyData() {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String queryArgs = "userType=? AND compNo=? AND usr=? AND key=? ";
			String[] arrIString = { SunCompData.Pub_CompInfo.getErpType()+"", SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(), "" };

			// Deletes only the current user's rows whose key equals ''; NULL keys do not match and
			// stay.
			db.execSQL("DELETE FROM SunMenu WHERE " + queryArgs, arrIString);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	/**
	 * Batch delete link
	 */
	public void clearLinkData(List<Object> userList, String selection) {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			db.beginTransaction();
			int listSize = userList.size();
			if (listSize > 0) {
				for (int i = 0; i < listSize; i++) {
					SunMenu bean = (SunMenu) userList.get(i);
					// Four arguments in fixed order: userType, compNo, usr, then the bean's key.
					String[] arrIString = { SunCompData.Pub_CompInfo.getErpType()+"", SunCompData.Pub_CompInfo.getCompNo(),
							SunCompData.Pub_CompInfo.getSysUserId(), bean.getKey() };
					// The caller's selection must hold four placeholders in the order of
					// arrIString, or execSQL throws and the whole batch rolls back.
					db.execSQL("DELETE FROM SunMenu WHERE " + selection, arrIString);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) db.endTransaction();
			closeDb();
		}
	}

	/**
	 * clear table SunMenu data
	 */
	public void clearSunMenuList() {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String queryArgs = "userType=? AND compNo=? AND usr=? ";
			String[] arrIString = { SunCompData.Pub_CompInfo.getErpType()+"", SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId() };
			// Removes all SunMenu rows of the current user and company, including those with an
			// empty key.
			db.execSQL("DELETE FROM SunMenu WHERE " + queryArgs, arrIString);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

	/**
	 * clear data according to "key"
	 */
	public void delsunMenu(String key) {
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			String queryArgs = "userType=? AND compNo=? AND usr=? AND key=?  ";
			String[] arrIString = { SunCompData.Pub_CompInfo.getErpType()+"", SunCompData.Pub_CompInfo.getCompNo(),
					SunCompData.Pub_CompInfo.getSysUserId(), key };

			// Deletes every row in scope with this key; an empty key removes the same rows as
			// clearAllNoKeyData.
			db.execSQL("DELETE FROM SunMenu WHERE " + queryArgs, arrIString);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDb();
		}
	}

}
