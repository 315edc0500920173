/*
 * Keeps four SQLite image tables (SALM_IMAGE, CUST_IMAGE, PRDT_IMAGE and USER_IMAGE) in step with
 * the picture dates the server sends, and builds the picture request links that are stored in
 * them. Each Update* method takes one parsed JSON row and compares its incoming date with the
 * stored PIC_UPDATE_DD. It then does one of three things: reuses the stored LOCAL_URL, clears
 * LOCAL_URL and stores the new date, or inserts a fresh row with newly built compressed and
 * original links. The chosen values go into the passed view object or into a returned six-slot
 * array. Links are built by the get_*_url helpers as base URL + request path + a query string
 * whose isCompress flag is T for the compressed picture and F for the original. Every write runs
 * in its own transaction, and every cursor is closed in a finally block.
 */
package com.eldedex.androidcomm.glidehelper;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldedex.app.SunApplication;
import com.eldedex.data.QueryWinInfo;
import com.eldedex.data.UserMessage;
import com.eldedex.data.UserMessageDetails;
import com.eldedex.data.UserMsgAudit;
import com.eldedex.data.UserMsgClassify;
import com.eldedex.data.UserMsgGroupPanel;
import com.eldedex.ui.SunToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls share state only through the database returned
 * by SunApplication.getDb(), through preferences, and through the objects passed in.
 */
public class GlideUtils {

	/**
	 * This returns true only when a non-empty WebApiUrl is stored under ELDEDEX_LOGIN. A missing
	 * key reads as "" and gives false.
	 */
	public static boolean isServerUpdated() {
		// Reads the base URL from preferences, whereas the link builders below take it from
		// Pub_CompInfo or from a parameter.
		SharedPreferences preference = SunApplication.getInstance().getSharedPreferences("ELDEDEX_LOGIN", Context.MODE_PRIVATE);
		String url_str = preference.getString("WebApiUrl", "");
		if (TextUtils.isEmpty(url_str)) {
			return false;
		}
		return true;
	}

	/**
	 * Builds the two picture links for a user without touching the database. Slot 0 is the
	 * compressed link (isCompress=T) and slot 1 is the original (isCompress=F). Both use the base
	 * URL currently held by Pub_CompInfo, so a change to that value changes the result. For usr_no
	 * "U1", slot 0 is the base, then File/GetPicData_User/?, then isCompress=T and Usr_No=U1
	 * joined by & in HashMap iteration order.
	 */
	public static String[] getCurrentUserUrl(String usr_no) {
		String request_part = "File/GetPicData_User/?";
		String WebApiUrl = SunApplication.getInstance().Pub_CompInfo.getWebApiUrl();

		String[] url = new String[2];
		url[0] = get_usr_compress_url(WebApiUrl,request_part,usr_no);
		url[1] = get_usr_original_url(WebApiUrl,request_part,usr_no);

		return url;
	}

	/**
	 * Returns null when SALM_IMAGE has no row for sal_no. Otherwise it returns a two-slot array
	 * with PIC_UPDATE_DD in slot 0 and ORIGINAL_URL in slot 1, so callers must read the date first
	 * and the link second.
	 */
	public static String[] getSalmOriginalUrl_UpdateDD(String sal_no){
		String queryStr = "SELECT ORIGINAL_URL, PIC_UPDATE_DD FROM SALM_IMAGE WHERE SAL_NO = ?";
		Cursor cursor = null;
		try {
			// String.valueOf on a String argument turns null into the text "null", so a null key
			// queries for that literal value instead of throwing.
			cursor = SunApplication.getInstance().getDb().rawQuery(queryStr, new String[]{String.valueOf(sal_no)});
			// Only the first matching row is read; any further rows with the same key do not
			// affect the result.
			if (!cursor.moveToFirst()) {
				return null;
			}
			String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
			String original_url = cursor.getString(cursor.getColumnIndex("ORIGINAL_URL"));
			return new String[]{update_dd, original_url};
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	/**
	 * Same lookup against CUST_IMAGE by CUS_NO: null when there is no row, otherwise
	 * {PIC_UPDATE_DD, ORIGINAL_URL} in that order.
	 */
	public static String[] getCustOriginalUrl_UpdateDD(String cus_no){
		String queryStr = "SELECT ORIGINAL_URL, PIC_UPDATE_DD FROM CUST_IMAGE WHERE CUS_NO = ?";
		Cursor cursor = null;
		try {
			cursor = SunApplication.getInstance().getDb().rawQuery(queryStr, new String[]{String.valueOf(cus_no)});
			if (!cursor.moveToFirst()) {
				return null;
			}
			String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
			String original_url = cursor.getString(cursor.getColumnIndex("ORIGINAL_URL"));
			return new String[]{update_dd, original_url};
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}
	/**
	 * Same lookup against PRDT_IMAGE by PRD_NO: null when there is no row, otherwise
	 * {PIC_UPDATE_DD, ORIGINAL_URL} in that order.
	 */
	public static String[] getPrdtOriginalUrl_UpdateDD(String prd_no) {
		String queryStr = "SELECT ORIGINAL_URL, PIC_UPDATE_DD FROM PRDT_IMAGE WHERE PRD_NO = ?";
		Cursor cursor = null;
		try {
			cursor = SunApplication.getInstance().getDb().rawQuery(queryStr, new String[]{String.valueOf(prd_no)});
			if (!cursor.moveToFirst()) {
				return null;
			}
			String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
			String original_url = cursor.getString(cursor.getColumnIndex("ORIGINAL_URL"));
			return new String[]{update_dd, original_url};
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * Seeds USER_IMAGE with a row for the given user only when none exists, so that later lookups
	 * find built links. An existing row is left untouched, including its date and LOCAL_URL. The
	 * links come from Pub_CompInfo's base URL, and CompNo is stored with the row.
	 */
	public static void InitCurrentUserData(String usr_no){
		String request_part = "File/GetPicData_User/?";
		String compno = SunApplication.getInstance().Pub_CompInfo.getCompNo();
		String WebApiUrl = SunApplication.getInstance().Pub_CompInfo.getWebApiUrl();
		String compress_url = get_usr_compress_url(WebApiUrl, request_part, usr_no);
		String original_url = get_usr_original_url(WebApiUrl, request_part, usr_no);
		SQLiteDatabase db = SunApplication.getInstance().getDb();

		String queryStr = "SELECT PIC_UPDATE_DD, COMPRESS_URL, ORIGINAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
		Cursor cursor = null;
		try {
			// This read decides the branch; the cursor is only tested for a first row and never
			// read from.
			cursor = db.rawQuery(queryStr, new String[]{usr_no});
			if (!cursor.moveToFirst()) {
				// The insert has its own transaction: if anything throws before
				// setTransactionSuccessful, endTransaction rolls it back.
				db.beginTransaction();
				try {
					ContentValues cv = new ContentValues();
					cv.put("CompNo", compno);
					cv.put("USR_NO", usr_no);
					cv.put("isCompress", "T");
					// The empty date makes the first non-empty server date differ from the stored
					// one. For example, stored "" against incoming "X" sends a later Update*Image
					// call down the stale branch, which writes "X" and clears LOCAL_URL.
					cv.put("PIC_UPDATE_DD", "");
					cv.put("COMPRESS_URL", compress_url);
					cv.put("ORIGINAL_URL", original_url);
					cv.put("LOCAL_URL", "");
					// With CONFLICT_IGNORE, a row that breaks a table constraint is skipped
					// without an exception, and insertWithOnConflict returns -1.
					db.insertWithOnConflict("USER_IMAGE", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
					db.setTransactionSuccessful();
				}finally {
					db.endTransaction();
				}
			}

		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	/**
	 * Returns the stored LOCAL_URL for a salm, cust or prdt record. The flag must be exactly
	 * "Salm", "Cust" or "Prdt", compared case-sensitively; any other flag, or no matching row,
	 * gives null. A row whose date changed under the Update* methods holds "" here until something
	 * else fills LOCAL_URL again.
	 */
	public static String getNonUserLocalUrl(String keyNo, String flag) {
		if ("Salm".equals(flag)) {
			String queryStr = "SELECT LOCAL_URL FROM SALM_IMAGE WHERE SAL_NO = ?";
			Cursor cursor = null;
			try {
				cursor = SunApplication.getInstance().getDb().rawQuery(queryStr, new String[]{String.valueOf(keyNo)});
				// Only the first row counts; the cursor is closed in the finally block even on
				// this early return.
				if (cursor.moveToFirst()) {
					return cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}

		} else if ("Cust".equals(flag)) {
			String queryStr = "SELECT LOCAL_URL FROM CUST_IMAGE WHERE CUS_NO = ?";
			Cursor cursor = null;
			try {
				cursor = SunApplication.getInstance().getDb().rawQuery(queryStr, new String[]{String.valueOf(keyNo)});
				if (cursor.moveToFirst()) {
					return cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}

		} else if ("Prdt".equals(flag)) {
			String queryStr = "SELECT LOCAL_URL FROM PRDT_IMAGE WHERE PRD_NO = ?";
			Cursor cursor = null;
			try {
				cursor = SunApplication.getInstance().getDb().rawQuery(queryStr, new String[]{String.valueOf(keyNo)});
				if (cursor.moveToFirst()) {
					return cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
				}
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		// Reached for an unknown flag and for each branch whose query found no row.
		return null;
	}

	/**
	 * Fills _info with the picture link for one SAL_NO row of a list reply. If the stored date
	 * equals PIC_UPDATE_DD, it reuses the stored compressed link and LOCAL_URL. If the date
	 * differs, it keeps the stored link, clears LOCAL_URL in the table and in _info, and stores
	 * the new date. If there is no row, it builds both links from WebApiUrl and inserts a row. An
	 * empty stored compressed link shows a toast and leaves _info unchanged.
	 */
	public static void UpdateSalmListImage(String WebApiUrl, String CompNo, SQLiteDatabase db, JSONObject jsonObject, QueryWinInfo _info) {
		Cursor cursor = null;
		Cursor cursor1 = null;

		String Sal_No = jsonObject.optString("SAL_NO");
		String Update_DD = jsonObject.optString("PIC_UPDATE_DD");
		// optString gives "" for an absent key, so it is the length tests that skip a row with no
		// key or no date. A skipped row leaves _info and the table untouched.
		if(Sal_No != null && Sal_No.length() > 0 && Update_DD != null && Update_DD.length() > 0) {
			try {
				String queryStr = "SELECT PIC_UPDATE_DD FROM SALM_IMAGE WHERE SAL_NO = ?";
				// Two queries read the same row: cursor supplies the stored date, while cursor1
				// supplies the links and decides between the existing-row path and the insert
				// path.
				cursor = db.rawQuery(queryStr, new String[]{Sal_No});

				String queryString = "SELECT COMPRESS_URL, LOCAL_URL FROM SALM_IMAGE WHERE SAL_NO = ?";
				cursor1 = db.rawQuery(queryString, new String[]{Sal_No});

				// When cursor1 has a row, cursor runs the same WHERE clause and so finds that row
				// as well; the inner check only guards the read.
				if (cursor1.moveToFirst()) {
					String compress_url = cursor1.getString(cursor1.getColumnIndex("COMPRESS_URL"));
					String local_url = cursor1.getString(cursor1.getColumnIndex("LOCAL_URL"));
					if (cursor.moveToFirst()) {
						String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
						// equals is called on the incoming date, so a stored null date compares
						// unequal and takes the stale branch instead of throwing.
						if (Update_DD.equals(update_dd)) {
							// A stored empty compressed link gives a toast instead of values, so
							// the view object keeps whatever it held before.
							if (!compress_url.isEmpty()) {
								_info.setImageUrl(compress_url);
								_info.setPic_update_dd(Update_DD);
								_info.setLocal_url(local_url);
							} else {
								SunToast.makeText(SunApplication.getInstance(), "The image's compress url is empty!", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Stale picture: the incoming date differs from the stored one.
							// Example: stored "A", incoming "B" → _info gets the old link, date
							// "B" and LOCAL_URL "", and the row is updated to "B" with LOCAL_URL
							// "".
							if (!compress_url.isEmpty()) {
								_info.setImageUrl(compress_url);
								_info.setPic_update_dd(Update_DD);
								// Clearing LOCAL_URL stops the view from using a file saved under
								// the old date.
								_info.setLocal_url("");
								db.beginTransaction();
								try {
									ContentValues cv = new ContentValues();
									cv.put("PIC_UPDATE_DD", Update_DD);
									cv.put("LOCAL_URL", "");

									// Only PIC_UPDATE_DD and LOCAL_URL change; COMPRESS_URL and
									// ORIGINAL_URL stay as stored.
									db.update("SALM_IMAGE", cv, "SAL_NO=?", new String[]{Sal_No});
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
								}
							} else {
								SunToast.makeText(SunApplication.getInstance(), "The Database does not have the image's compress url", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else {
					// No row yet: both links are built from the given base URL, with SAL_NO mapped
					// to the Sal_No query parameter.
					String request_part = "File/GetPicData_Salm/?";
					String compress_url = get_compress_url("SAL_NO",WebApiUrl,request_part,Sal_No);
					String original_url = get_original_url("SAL_NO",WebApiUrl,request_part,Sal_No);
					// _info is filled before the insert, so it gets the built link even if the
					// insert is ignored or rolled back.
					_info.setImageUrl(compress_url);
					_info.setPic_update_dd(Update_DD);
					_info.setLocal_url("");
					db.beginTransaction();
					try {
						ContentValues cv = new ContentValues();
						cv.put("CompNo", CompNo);
						cv.put("SAL_NO", Sal_No);
						cv.put("isCompress", "T");
						cv.put("PIC_UPDATE_DD", Update_DD);
						cv.put("COMPRESS_URL", compress_url);
						cv.put("ORIGINAL_URL", original_url);
						cv.put("LOCAL_URL", "");
						// The new row has isCompress "T", the incoming date and an empty
						// LOCAL_URL, so the next call with the same date takes the equal-date
						// branch.
						db.insertWithOnConflict("SALM_IMAGE", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
						db.setTransactionSuccessful();
					}finally {
						db.endTransaction();
					}
				}
			}finally {
				// Both cursors are closed here on every path, including the paths where the toast
				// is shown.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (cursor1 != null && !cursor1.isClosed()) {
					cursor1.close();
				}
			}
		}
	}
	/**
	 * Same three-way handling as the salm version, applied to CUST_IMAGE keyed by CUS_NO. It fills
	 * _info with the stored or newly built compressed link, the incoming date, and the stored
	 * LOCAL_URL or "".
	 */
	public static void UpdateCustListImage(String WebApiUrl, String CompNo, SQLiteDatabase db, JSONObject jsonObject, QueryWinInfo _info) {
		Cursor cursor = null;
		Cursor cursor1 = null;
		String CUS_NO = jsonObject.optString("CUS_NO");
		String Update_DD = jsonObject.optString("PIC_UPDATE_DD");
		// Rows missing CUS_NO or PIC_UPDATE_DD (optString gives "") are skipped, with no write and
		// no change to _info.
		if(CUS_NO != null && CUS_NO.length() > 0 && Update_DD != null && Update_DD.length() > 0) {
			try {
				String queryStr = "SELECT PIC_UPDATE_DD FROM CUST_IMAGE WHERE CUS_NO = ?";
				cursor = db.rawQuery(queryStr, new String[]{CUS_NO});

				String queryString = "SELECT COMPRESS_URL, LOCAL_URL FROM CUST_IMAGE WHERE CUS_NO = ?";
				cursor1 = db.rawQuery(queryString, new String[]{CUS_NO});
				if (cursor1.moveToFirst()) {
					String compress_url = cursor1.getString(cursor1.getColumnIndex("COMPRESS_URL"));
					String local_url = cursor1.getString(cursor1.getColumnIndex("LOCAL_URL"));
					if (cursor.moveToFirst()) {
						String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
						// A matching date keeps the stored LOCAL_URL; the comparison is on the
						// incoming string, so a stored null date counts as changed.
						if (Update_DD.equals(update_dd)) {
							if (!compress_url.isEmpty()) {
								_info.setImageUrl(compress_url);
								_info.setPic_update_dd(Update_DD);
								_info.setLocal_url(local_url);
							} else {
								SunToast.makeText(SunApplication.getInstance(), "The image's compress url is empty!", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Changed date with a stored compressed link: the view gets LOCAL_URL
							// "" and the row's date is replaced, while the links stay as stored.
							if (!compress_url.isEmpty()) {
								_info.setImageUrl(compress_url);
								_info.setPic_update_dd(Update_DD);
								_info.setLocal_url("");
								db.beginTransaction();
								try {
									ContentValues cv = new ContentValues();
									cv.put("PIC_UPDATE_DD", Update_DD);
									cv.put("LOCAL_URL", "");

									db.update("CUST_IMAGE", cv, "CUS_NO=?", new String[]{CUS_NO});
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
								}

							} else {
								SunToast.makeText(SunApplication.getInstance(), "The Database does not have the image's compress url", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else {
					// Missing row: the links are built with the Cus_No query parameter under
					// File/GetPicData_Cust/?, and a row is inserted with isCompress "T".
					String request_part = "File/GetPicData_Cust/?";
					String compress_url = get_compress_url("CUS_NO",WebApiUrl,request_part,CUS_NO);
					String original_url = get_original_url("CUS_NO",WebApiUrl,request_part,CUS_NO);
					_info.setImageUrl(compress_url);
					_info.setPic_update_dd(Update_DD);
					_info.setLocal_url("");
					db.beginTransaction();
					try {
						ContentValues cv = new ContentValues();
						cv.put("CompNo", CompNo);
						cv.put("CUS_NO", CUS_NO);
						cv.put("isCompress", "T");
						cv.put("PIC_UPDATE_DD", Update_DD);
						cv.put("COMPRESS_URL", compress_url);
						cv.put("ORIGINAL_URL", original_url);
						cv.put("LOCAL_URL","");
						db.insertWithOnConflict("CUST_IMAGE", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
						db.setTransactionSuccessful();
					}finally {
						db.endTransaction();
					}
				}
			}finally {
				// Both cursors are released even when the insert or update throws.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (cursor1 != null && !cursor1.isClosed()) {
					cursor1.close();
				}
			}
		}
	}
	/**
	 * Same three-way handling as the other list methods, applied to PRDT_IMAGE keyed by PRD_NO,
	 * with new links built under File/GetPicData_Prdt/? and the Prd_No parameter.
	 */
	public static void UpdatePrdtListImage(String WebApiUrl, String CompNo, SQLiteDatabase db, JSONObject jsonObject, QueryWinInfo _info) {
		Cursor cursor = null;
		Cursor cursor1 = null;

		String PRD_NO = jsonObject.optString("PRD_NO");
		String Update_DD = jsonObject.optString("PIC_UPDATE_DD");
		// Skips the row entirely when PRD_NO or PIC_UPDATE_DD is absent or empty.
		if(PRD_NO != null && PRD_NO.length() > 0 && Update_DD != null && Update_DD.length() > 0) {
			try {
				String queryStr = "SELECT PIC_UPDATE_DD FROM PRDT_IMAGE WHERE PRD_NO = ?";
				cursor = db.rawQuery(queryStr, new String[]{PRD_NO});

				String queryString = "SELECT COMPRESS_URL, LOCAL_URL FROM PRDT_IMAGE WHERE PRD_NO = ?";
				cursor1 = db.rawQuery(queryString, new String[]{PRD_NO});
				if (cursor1.moveToFirst()) {
					String compress_url = cursor1.getString(cursor1.getColumnIndex("COMPRESS_URL"));
					String local_url = cursor1.getString(cursor1.getColumnIndex("LOCAL_URL"));
					if (cursor.moveToFirst()) {
						String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
						// Equal dates: the stored compressed link and LOCAL_URL go to _info as
						// they are, with nothing written.
						if (Update_DD.equals(update_dd)) {
							if (!compress_url.isEmpty()) {
								_info.setImageUrl(compress_url);
								_info.setPic_update_dd(Update_DD);
								_info.setLocal_url(local_url);
							} else {
								SunToast.makeText(SunApplication.getInstance(), "The image's compress url is empty!", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Changed date: _info gets LOCAL_URL "", and the row stores the new
							// date with an empty LOCAL_URL.
							if (!compress_url.isEmpty()) {
								_info.setImageUrl(compress_url);
								_info.setPic_update_dd(Update_DD);
								_info.setLocal_url("");
								db.beginTransaction();
								try {
									ContentValues cv = new ContentValues();
									cv.put("PIC_UPDATE_DD", Update_DD);
									cv.put("LOCAL_URL", "");

									db.update("PRDT_IMAGE", cv, "PRD_NO=?", new String[]{PRD_NO});
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
								}
							} else {
								SunToast.makeText(SunApplication.getInstance(), "The Database does not have the image's compress url", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else {
					// No row for PRD_NO: both links are built, _info is filled, and a row is
					// inserted with isCompress "T" and an empty LOCAL_URL.
					String request_part = "File/GetPicData_Prdt/?";
					String compress_url = get_compress_url("PRD_NO",WebApiUrl,request_part,PRD_NO);
					String original_url = get_original_url("PRD_NO",WebApiUrl,request_part,PRD_NO);
					_info.setImageUrl(compress_url);
					_info.setPic_update_dd(Update_DD);
					_info.setLocal_url("");
					db.beginTransaction();
					try {
						ContentValues cv = new ContentValues();
						cv.put("CompNo", CompNo);
						cv.put("PRD_NO", PRD_NO);
						cv.put("isCompress", "T");
						cv.put("PIC_UPDATE_DD", Update_DD);
						cv.put("COMPRESS_URL", compress_url);
						cv.put("ORIGINAL_URL", original_url);
						cv.put("LOCAL_URL","");
						db.insertWithOnConflict("PRDT_IMAGE", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
						db.setTransactionSuccessful();
					}finally {
						db.endTransaction();
					}
				}
			}finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (cursor1 != null && !cursor1.isClosed()) {
					cursor1.close();
				}
			}
		}
	}
	/**
	 * Same three-way handling for USER_IMAGE. The user number is read from the JSON key "USR" but
	 * stored and queried in the USR_NO column, and new links use type "USR", which maps to the
	 * Usr_No query parameter.
	 */
	public static void UpdateUserListImage(String WebApiUrl, String CompNo, SQLiteDatabase db, JSONObject jsonObject, QueryWinInfo _info){
		Cursor cursor = null;
		Cursor cursor1 = null;
		String USR_NO = jsonObject.optString("USR");
		String Update_DD = jsonObject.optString("PIC_UPDATE_DD");
		// An absent "USR" or PIC_UPDATE_DD key gives "", which fails the length test and leaves
		// _info unchanged.
		if(USR_NO != null && USR_NO.length() > 0 && Update_DD != null && Update_DD.length() > 0) {
			try {
				String queryStr = "SELECT PIC_UPDATE_DD FROM USER_IMAGE WHERE USR_NO = ?";
				cursor = db.rawQuery(queryStr, new String[]{USR_NO});

				String queryString = "SELECT COMPRESS_URL, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
				cursor1 = db.rawQuery(queryString, new String[]{USR_NO});
				if (cursor1.moveToFirst()) {
					String compress_url = cursor1.getString(cursor1.getColumnIndex("COMPRESS_URL"));
					String local_url = cursor1.getString(cursor1.getColumnIndex("LOCAL_URL"));
					if (cursor.moveToFirst()) {
						String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
						// Same date as stored: the stored compressed link and LOCAL_URL are reused
						// as they are.
						if (Update_DD.equals(update_dd)) {
							if (!compress_url.isEmpty()) {
								_info.setImageUrl(compress_url);
								_info.setPic_update_dd(Update_DD);
								_info.setLocal_url(local_url);
							} else {
								SunToast.makeText(SunApplication.getInstance(), "The image's compress url is empty!", Toast.LENGTH_SHORT).show();
							}
						} else {
							// Changed date: the stored link is kept, and LOCAL_URL is cleared in
							// _info and in the row.
							if (!compress_url.isEmpty()) {
								_info.setImageUrl(compress_url);
								_info.setPic_update_dd(Update_DD);
								_info.setLocal_url("");
								db.beginTransaction();
								try {
									ContentValues cv = new ContentValues();
									cv.put("PIC_UPDATE_DD", Update_DD);
									cv.put("LOCAL_URL", "");

									db.update("USER_IMAGE", cv, "USR_NO=?", new String[]{USR_NO});
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
								}

							} else {
								SunToast.makeText(SunApplication.getInstance(), "The Database does not have the image's compress url", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else {
					// No row: the links are built under File/GetPicData_User/? and a USER_IMAGE
					// row is inserted for this user.
					String request_part = "File/GetPicData_User/?";
					String compress_url = get_compress_url("USR", WebApiUrl, request_part, USR_NO);
					String original_url = get_original_url("USR", WebApiUrl, request_part, USR_NO);
					_info.setImageUrl(compress_url);
					_info.setPic_update_dd(Update_DD);
					_info.setLocal_url("");
					db.beginTransaction();
					try {
						ContentValues cv = new ContentValues();
						cv.put("CompNo", CompNo);
						cv.put("USR_NO", USR_NO);
						cv.put("isCompress", "T");
						cv.put("PIC_UPDATE_DD", Update_DD);
						cv.put("COMPRESS_URL", compress_url);
						cv.put("ORIGINAL_URL", original_url);
						cv.put("LOCAL_URL", "");
						db.insertWithOnConflict("USER_IMAGE", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
						db.setTransactionSuccessful();
					}finally {
						db.endTransaction();
					}

				}
			}finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				if (cursor1 != null && !cursor1.isClosed()) {
					cursor1.close();
				}
			}
		}
	}

	/**
	 * Returns six strings for the first element of the reply's "Data" array. Slot 0 is SAL_NO, 1
	 * is CAN_MODIFY_PIC, 2 is the original link, 3 the compressed link, 4 the local path and 5 the
	 * picture date. A slot that no path reaches stays null. The database side follows the list
	 * methods: reuse on an equal date, clear LOCAL_URL on a changed date, and insert when there is
	 * no row.
	 */
	public static String[] UpdateSalmImage(String WebApiUrl, String CompNo, SQLiteDatabase db, JSONObject JsonObj) {
		// A fresh array on each call, so unset slots are always null rather than values left from
		// an earlier call.
		String[] params = new String[6];
		Cursor cursor = null;
		Cursor cursor1 = null;

		// A null JsonObj or a missing "Data" array returns all six slots as null.
		if (JsonObj != null) {
			JSONArray jsonArray = JsonObj.optJSONArray("Data");
			if (jsonArray != null) {
				// Only index 0 is read. An empty array, or a first element that is not an object,
				// returns all slots null.
				JSONObject jsonObject = jsonArray.optJSONObject(0);
				if (jsonObject == null) {
					return params;
				}
				String Sal_No = jsonObject.optString("SAL_NO");
				params[0] = Sal_No;
				String Update_DD = jsonObject.optString("PIC_UPDATE_DD");
				// Copied as optString returns it, so an absent key gives "" in slot 1 even when
				// the rest of the array stays null.
				params[1] = jsonObject.optString("CAN_MODIFY_PIC");
				// With an empty key or date, only slots 0 and 1 are filled and the table is not
				// touched.
				if (Sal_No != null && Sal_No.length() > 0 && Update_DD != null && Update_DD.length() > 0) {
					try {
						String queryString = "SELECT COMPRESS_URL, ORIGINAL_URL, LOCAL_URL FROM SALM_IMAGE WHERE SAL_NO = ?";

						String queryStr = "SELECT PIC_UPDATE_DD FROM SALM_IMAGE WHERE SAL_NO = ?";
						// cursor1 holds the stored date and cursor holds the three link columns of
						// the same row; cursor decides whether the row exists.
						cursor1 = db.rawQuery(queryStr, new String[]{Sal_No});

						cursor = db.rawQuery(queryString, new String[]{Sal_No});

						// Row found: slots 2 and 3 take the stored links whatever the date
						// comparison decides.
						if (cursor.moveToFirst()) {
							String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
							params[2] = cursor.getString(cursor.getColumnIndex("ORIGINAL_URL"));
							params[3] = compress_url;
							String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
							if (cursor1.moveToFirst()) {
								String update_dd = cursor1.getString(cursor1.getColumnIndex("PIC_UPDATE_DD"));
								// equals is called on the stored date here, the reverse of the
								// list methods. Matching dates fill slots 4 and 5 from the row.
								if (update_dd.equals(Update_DD)) {
									// An empty stored compressed link shows a toast, and slots 4
									// and 5 stay null.
									if (!compress_url.isEmpty()) {
										params[4] = local_url;
										params[5] = Update_DD;
									} else {
										SunToast.makeText(SunApplication.getInstance(), "The image's compress url is empty!", Toast.LENGTH_SHORT).show();
									}
								} else {
									// Changed date with a stored compressed link: slot 4 becomes
									// "" and slot 5 the new date, and the row is updated to match.
									// With an empty compressed link, this branch writes nothing
									// and shows no toast.
									if (!compress_url.isEmpty()) {
										params[4] = "";
										params[5] = Update_DD;

										db.beginTransaction();
										try {
											ContentValues cv = new ContentValues();
											cv.put("PIC_UPDATE_DD", Update_DD);
											cv.put("LOCAL_URL", "");

											// The links in the row are kept; only the date and
											// LOCAL_URL are rewritten.
											db.update("SALM_IMAGE", cv, "SAL_NO=?", new String[]{Sal_No});
											db.setTransactionSuccessful();
										} finally {
											db.endTransaction();
										}
									}
								}
							}
						} else {
							// No row: the links are built from WebApiUrl and put in slots 2 and 3,
							// slot 4 is "", and the row is inserted.
							String request_part = "File/GetPicData_Salm/?";
							String com_url = get_compress_url("SAL_NO", WebApiUrl, request_part, Sal_No);
							String ori_url = get_original_url("SAL_NO", WebApiUrl, request_part, Sal_No);
							params[2] = ori_url;
							params[3] = com_url;
							params[4] = "";
							params[5] = Update_DD;
							db.beginTransaction();
							try {
								ContentValues cv = new ContentValues();
								cv.put("CompNo", CompNo);
								cv.put("SAL_NO", Sal_No);
								cv.put("isCompress", "T");
								cv.put("PIC_UPDATE_DD", Update_DD);
								cv.put("COMPRESS_URL", com_url);
								cv.put("ORIGINAL_URL", ori_url);
								cv.put("LOCAL_URL", "");
								db.insertWithOnConflict("SALM_IMAGE", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
								db.setTransactionSuccessful();
							} finally {
								db.endTransaction();
							}
						}
					}finally {
						// The cursors are closed in the reverse of their opening order; both are
						// released on every path through the try block.
						if (cursor1 != null && !cursor1.isClosed()) {
							cursor1.close();
						}
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					}
				}
			}
		}
		// Also reached after each early exit above, so callers must check for null slots.
		return params;
	}

	/**
	 * Returns the same six-slot layout as the salm version, with PRD_NO in slot 0. The fields are
	 * read directly from JsonObj, not from a "Data" array, so the caller must pass the row object
	 * itself.
	 */
	public static String[] UpdatePrdtImage(String WebApiUrl, String CompNo, SQLiteDatabase db, JSONObject JsonObj) {
		String[] params = new String[6];
		Cursor cursor = null;
		Cursor cursor1 = null;

		// A null JsonObj returns all six slots as null.
		if (JsonObj != null) {
			String PRD_NO = JsonObj.optString("PRD_NO");
			params[0] = PRD_NO;
			String Update_DD = JsonObj.optString("PIC_UPDATE_DD");
			params[1] = JsonObj.optString("CAN_MODIFY_PIC");
			// Without a product number or date, only slots 0 and 1 are set and nothing is written.
			if (PRD_NO != null && PRD_NO.length() > 0 && Update_DD != null && Update_DD.length() > 0) {
				try {
					String queryString = "SELECT COMPRESS_URL, ORIGINAL_URL, LOCAL_URL FROM PRDT_IMAGE WHERE PRD_NO = ?";

					String queryStr = "SELECT PIC_UPDATE_DD FROM PRDT_IMAGE WHERE PRD_NO = ?";
					cursor1 = db.rawQuery(queryStr, new String[]{PRD_NO});

					cursor = db.rawQuery(queryString, new String[]{PRD_NO});

					// Row present: slots 2 and 3 come from the stored links before the date is
					// compared.
					if (cursor.moveToFirst()) {
						String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
						params[2] = cursor.getString(cursor.getColumnIndex("ORIGINAL_URL"));
						params[3] = compress_url;
						String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
						if (cursor1.moveToFirst()) {
							String update_dd = cursor1.getString(cursor1.getColumnIndex("PIC_UPDATE_DD"));
							// Equal dates: slot 4 keeps the stored local path, provided the
							// compressed link is not empty.
							if (update_dd.equals(Update_DD)) {
								if (!compress_url.isEmpty()) {
									params[4] = local_url;
									params[5] = Update_DD;
								} else {
									SunToast.makeText(SunApplication.getInstance(), "The image's compress url is empty!", Toast.LENGTH_SHORT).show();
								}
							} else {
								// Changed date: slot 4 is "" and the row's date is replaced, but
								// only when a compressed link is stored.
								if (!compress_url.isEmpty()) {
									params[4] = "";
									params[5] = Update_DD;

									db.beginTransaction();
									try {
										ContentValues cv = new ContentValues();
										cv.put("PIC_UPDATE_DD", Update_DD);
										cv.put("LOCAL_URL", "");

										db.update("PRDT_IMAGE", cv, "PRD_NO=?", new String[]{PRD_NO});
										db.setTransactionSuccessful();
									} finally {
										db.endTransaction();
									}
								}
							}
						}
					} else {
						// Missing row: the links are built under File/GetPicData_Prdt/?, all of
						// slots 2 to 5 are filled, and a row is inserted.
						String request_part = "File/GetPicData_Prdt/?";
						String com_url = get_compress_url("PRD_NO", WebApiUrl, request_part, PRD_NO);
						String ori_url = get_original_url("PRD_NO", WebApiUrl, request_part, PRD_NO);
						params[2] = ori_url;
						params[3] = com_url;
						params[4] = "";
						params[5] = Update_DD;
						db.beginTransaction();
						try {
							ContentValues cv = new ContentValues();
							cv.put("CompNo", CompNo);
							cv.put("PRD_NO", PRD_NO);
							cv.put("isCompress", "T");
							cv.put("PIC_UPDATE_DD", Update_DD);
							cv.put("COMPRESS_URL", com_url);
							cv.put("ORIGINAL_URL", ori_url);
							cv.put("LOCAL_URL", "");
							db.insertWithOnConflict("PRDT_IMAGE", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
							db.setTransactionSuccessful();
						} finally {
							db.endTransaction();
						}
					}
				}finally {
					if (cursor1 != null && !cursor1.isClosed()) {
						cursor1.close();
					}
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
		}
		return params;
	}

	/**
	 * Returns the same six-slot layout for the first CUS_NO element of "Data". Unlike the salm and
	 * prdt versions, a changed date also rebuilds both links from WebApiUrl and writes them into
	 * the row. The returned slots 2 and 3 still hold the links read before that write.
	 */
	public static String[] UpdateCustImage(String WebApiUrl, String CompNo, SQLiteDatabase db, JSONObject JsonObj) {
		String[] params = new String[6];
		Cursor cursor = null;
		Cursor cursor1 = null;

		if (JsonObj != null) {
			JSONArray jsonArray = JsonObj.optJSONArray("Data");
			if (jsonArray != null) {
				JSONObject jsonObject = jsonArray.optJSONObject(0);
				// A missing first element returns all six slots as null.
				if (jsonObject == null) {
					return params;
				}
				String Cus_No = jsonObject.optString("CUS_NO");
				params[0] = Cus_No;
				String Update_DD = jsonObject.optString("PIC_UPDATE_DD");
				params[1] = jsonObject.optString("CAN_MODIFY_PIC");
				// With an empty customer number or date, only slots 0 and 1 are set.
				if (Cus_No != null && Cus_No.length() > 0 && Update_DD != null && Update_DD.length() > 0) {
					try {
						String queryString = "SELECT COMPRESS_URL, ORIGINAL_URL, LOCAL_URL FROM CUST_IMAGE WHERE CUS_NO = ?";

						String queryStr = "SELECT PIC_UPDATE_DD FROM CUST_IMAGE WHERE CUS_NO = ?";
						cursor1 = db.rawQuery(queryStr, new String[]{Cus_No});

						cursor = db.rawQuery(queryString, new String[]{Cus_No});

						if (cursor.moveToFirst()) {
							String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
							params[2] = cursor.getString(cursor.getColumnIndex("ORIGINAL_URL"));
							params[3] = compress_url;
							String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
							if (cursor1.moveToFirst()) {
								String update_dd = cursor1.getString(cursor1.getColumnIndex("PIC_UPDATE_DD"));
								// Equal dates with a non-empty compressed link put the stored
								// local path and date into slots 4 and 5.
								if (update_dd.equals(Update_DD)) {
									if (!compress_url.isEmpty()) {
										params[4] = local_url;
										params[5] = Update_DD;
									} else {
										SunToast.makeText(SunApplication.getInstance(), "The image's compress url is empty!", Toast.LENGTH_SHORT).show();
									}
								} else {
									if (!compress_url.isEmpty()) {
										params[4] = "";
										params[5] = Update_DD;

										// The rebuilt links follow the current WebApiUrl, so a
										// changed base URL is written to the row on the next date
										// change.
										String request_part = "File/GetPicData_Cust/?";
										String compressUrl = get_compress_url("CUS_NO", WebApiUrl, request_part, Cus_No);
										String originalUrl = get_original_url("CUS_NO", WebApiUrl, request_part, Cus_No);

										db.beginTransaction();
										try {
											ContentValues cv = new ContentValues();
											cv.put("PIC_UPDATE_DD", Update_DD);
											cv.put("LOCAL_URL", "");
											// Example: a stored COMPRESS_URL under an old base,
											// with a new date arriving → the row gets links under
											// the new WebApiUrl, but slot 3 of this call still
											// returns the old stored link.
											cv.put("ORIGINAL_URL", originalUrl);
											cv.put("COMPRESS_URL", compressUrl);

											db.update("CUST_IMAGE", cv, "CUS_NO=?", new String[]{Cus_No});
											db.setTransactionSuccessful();
										} finally {
											db.endTransaction();
										}
									}
								}
							}
						} else {
							// No row: new links are built, returned in slots 2 and 3, and inserted
							// along with CompNo and isCompress "T".
							String request_part = "File/GetPicData_Cust/?";
							String com_url = get_compress_url("CUS_NO", WebApiUrl, request_part, Cus_No);
							String ori_url = get_original_url("CUS_NO", WebApiUrl, request_part, Cus_No);
							params[2] = ori_url;
							params[3] = com_url;
							params[4] = "";
							params[5] = Update_DD;
							db.beginTransaction();
							try {
								ContentValues cv = new ContentValues();
								cv.put("CompNo", CompNo);
								cv.put("CUS_NO", Cus_No);
								cv.put("isCompress", "T");
								cv.put("PIC_UPDATE_DD", Update_DD);
								cv.put("COMPRESS_URL", com_url);
								cv.put("ORIGINAL_URL", ori_url);
								cv.put("LOCAL_URL", "");
								db.insertWithOnConflict("CUST_IMAGE", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
								db.setTransactionSuccessful();
							}finally {
								db.endTransaction();
							}
						}
					}finally {
						// Both cursors are closed whether the update, the insert or neither ran.
						if (cursor1 != null && !cursor1.isClosed()) {
							cursor1.close();
						}
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					}
				}
			}
		}
		return params;
	}
	/**
	 * Builds base + request_part + query string for one record. type picks the parameter name:
	 * SAL_NO→Sal_No, CUS_NO→Cus_No, PRD_NO→Prd_No, USR→Usr_No. Any other type leaves only
	 * isCompress=T. The pairs come out in HashMap iteration order, not insertion order. For type
	 * "SAL_NO" and key "A 1", the pairs are isCompress=T and Sal_No=A+1, joined by one &.
	 */
	private static String get_compress_url(String type, String WebApiUrl, String request_part, String key_no) {
		HashMap <String,String> compress_url_params = new HashMap<>();
		compress_url_params.put("isCompress", "T");
		// type must be non-null, because equals is called on it.
		if (type.equals("SAL_NO")) {
			compress_url_params.put("Sal_No", key_no);
		}else if (type.equals("CUS_NO")){
			compress_url_params.put("Cus_No", key_no);
		}else if(type.equals("PRD_NO")) {
			compress_url_params.put("Prd_No", key_no);
		}else if(type.equals("USR")) {
			compress_url_params.put("Usr_No", key_no);
		}

		StringBuilder temp_compress = new StringBuilder();
		int pos = 0;
		// pos counts the pairs already written, so & goes only between pairs and never before the
		// first.
		for (String key: compress_url_params.keySet()) {
			if (pos > 0) {
				temp_compress.append("&");
			}
			try {
				// URLEncoder.encode turns spaces into + and escapes reserved characters; it throws
				// NullPointerException for a null key_no.
				temp_compress.append(String.format("%s=%s", key, URLEncoder.encode(compress_url_params.get(key), "utf-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			pos++;
		}
		// No separator is added between the three parts, so WebApiUrl must end where request_part
		// can follow directly.
		return String.format("%s%s%s", WebApiUrl,request_part,temp_compress.toString());
	}
	/**
	 * Same as get_compress_url, but with isCompress=F, giving the link to the full-size picture;
	 * the same type→parameter mapping and HashMap ordering apply.
	 */
	private static String get_original_url(String type, String WebApiUrl, String request_part, String key_no) {
		HashMap<String,String> original_url_params = new HashMap<>();
		original_url_params.put("isCompress", "F");
		if (type.equals("SAL_NO")) {
			original_url_params.put("Sal_No", key_no);
		}else if (type.equals("CUS_NO")){
			original_url_params.put("Cus_No", key_no);
		}else if(type.equals("PRD_NO")) {
			original_url_params.put("Prd_No", key_no);
		}else if(type.equals("USR")){
			original_url_params.put("Usr_No", key_no);
		}

		StringBuilder temp_original = new StringBuilder();
		int pos = 0;
		// The & separator comes from the pos counter, as in the compressed builder.
		for (String key: original_url_params.keySet()) {
			if (pos > 0) {
				temp_original.append("&");
			}
			try {
				temp_original.append(String.format("%s=%s",key, URLEncoder.encode(original_url_params.get(key), "utf-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			pos++;
		}
		// The result is plain concatenation of base, request path and the encoded query.
		return String.format("%s%s%s",WebApiUrl,request_part, temp_original.toString());
	}

	/**
	 * Public builder for a product's compressed link; the caller supplies request_part, so nothing
	 * here fixes the path. The query has isCompress=T and Prd_No, encoded as UTF-8 and joined by &
	 * in HashMap order.
	 */
	public static String get_prd_compress_url(String WebApiUrl, String request_part,String prd_no) {
		HashMap <String,String> compress_url_params = new HashMap<>();
		compress_url_params.put("isCompress", "T");
		compress_url_params.put("Prd_No", prd_no);
		StringBuilder temp_compress = new StringBuilder();
		int pos = 0;
		for (String key: compress_url_params.keySet()) {
			if (pos > 0) {
				temp_compress.append("&");
			}
			try {
				temp_compress.append(String.format("%s=%s", key, URLEncoder.encode(compress_url_params.get(key), "utf-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			pos++;
		}
		// As with the other builders, WebApiUrl and request_part are joined with nothing in
		// between.
		return String.format("%s%s%s",WebApiUrl,request_part, temp_compress.toString());
	}
    /**
     * Public builder for a SAL_NO compressed link, with Sal_No and isCompress=T; the caller
     * supplies the request path.
     */
    public static String get_sal_compress_url(String WebApiUrl, String request_part,String sal_no) {
        HashMap <String,String> compress_url_params = new HashMap<>();
        compress_url_params.put("isCompress", "T");
        compress_url_params.put("Sal_No", sal_no);
        StringBuilder temp_compress = new StringBuilder();
        int pos = 0;
        for (String key: compress_url_params.keySet()) {
            if (pos > 0) {
                temp_compress.append("&");
            }
            try {
                temp_compress.append(String.format("%s=%s", key, URLEncoder.encode(compress_url_params.get(key), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            pos++;
        }
        return String.format("%s%s%s",WebApiUrl,request_part, temp_compress.toString());
    }
	/**
	 * Public builder for a CUS_NO compressed link, with Cus_No and isCompress=T; the caller
	 * supplies the request path.
	 */
	public static String get_cus_compress_url(String WebApiUrl, String request_part,String cus_no) {
		HashMap <String,String> compress_url_params = new HashMap<>();
		compress_url_params.put("isCompress", "T");
		compress_url_params.put("Cus_No", cus_no);
		StringBuilder temp_compress = new StringBuilder();
		int pos = 0;
		for (String key: compress_url_params.keySet()) {
			if (pos > 0) {
				temp_compress.append("&");
			}
			try {
				temp_compress.append(String.format("%s=%s", key, URLEncoder.encode(compress_url_params.get(key), "utf-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			pos++;
		}
		return String.format("%s%s%s",WebApiUrl,request_part, temp_compress.toString());
	}
	/**
	 * Public builder for a product's original link: same shape as get_prd_compress_url, but with
	 * isCompress=F.
	 */
	public static String get_prd_original_url(String WebApiUrl, String request_part,String prd_no) {
		HashMap <String,String> compress_url_params = new HashMap<>();
		compress_url_params.put("isCompress", "F");
		compress_url_params.put("Prd_No", prd_no);
		StringBuilder temp_compress = new StringBuilder();
		int pos = 0;
		for (String key: compress_url_params.keySet()) {
			if (pos > 0) {
				temp_compress.append("&");
			}
			try {
				temp_compress.append(String.format("%s=%s", key, URLEncoder.encode(compress_url_params.get(key), "utf-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			pos++;
		}
		return String.format("%s%s%s",WebApiUrl,request_part, temp_compress.toString());
	}
    /**
     * Public builder for a SAL_NO original link, with isCompress=F and Sal_No.
     */
    public static String get_sal_original_url(String WebApiUrl, String request_part,String sal_no) {
        HashMap <String,String> compress_url_params = new HashMap<>();
        compress_url_params.put("isCompress", "F");
        compress_url_params.put("Sal_No", sal_no);
        StringBuilder temp_compress = new StringBuilder();
        int pos = 0;
        for (String key: compress_url_params.keySet()) {
            if (pos > 0) {
                temp_compress.append("&");
            }
            try {
                temp_compress.append(String.format("%s=%s", key, URLEncoder.encode(compress_url_params.get(key), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            pos++;
        }
        return String.format("%s%s%s",WebApiUrl,request_part, temp_compress.toString());
    }
	/**
	 * Public builder for a CUS_NO original link, with isCompress=F and Cus_No.
	 */
	public static String get_cus_original_url(String WebApiUrl, String request_part,String cus_no) {
		HashMap <String,String> compress_url_params = new HashMap<>();
		compress_url_params.put("isCompress", "F");
		compress_url_params.put("Cus_No", cus_no);
		StringBuilder temp_compress = new StringBuilder();
		int pos = 0;
		for (String key: compress_url_params.keySet()) {
			if (pos > 0) {
				temp_compress.append("&");
			}
			try {
				temp_compress.append(String.format("%s=%s", key, URLEncoder.encode(compress_url_params.get(key), "utf-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			pos++;
		}
		return String.format("%s%s%s",WebApiUrl,request_part, temp_compress.toString());
	}

	/**
	 * Returns the stored PRDT_IMAGE date for prd_no, or "" when there is no row. A row whose
	 * column is NULL gives null rather than "".
	 */
	public static String getPrdPicUpdateDD(String prd_no) {
		String queryStr = "SELECT PIC_UPDATE_DD FROM PRDT_IMAGE WHERE PRD_NO = ?";
		Cursor cursor = null;
		try {
			cursor = SunApplication.getInstance().getDb().rawQuery(queryStr, new String[]{String.valueOf(prd_no)});
			if (!cursor.moveToFirst()) {
				return "";
			}
			return cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
		}finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
    }

	/**
	 * Builds a user's compressed link with isCompress=T and Usr_No; it gives the same result as
	 * get_compress_url with type "USR".
	 */
	private static String get_usr_compress_url(String WebApiUrl, String request_part, String key_no) {
		HashMap <String,String> compress_url_params = new HashMap<>();
		compress_url_params.put("isCompress", "T");
		compress_url_params.put("Usr_No", key_no);

		StringBuilder temp_compress = new StringBuilder();
		int pos = 0;
		for (String key: compress_url_params.keySet()) {
			if (pos > 0) {
				temp_compress.append("&");
			}
			try {
				temp_compress.append(String.format("%s=%s", key, URLEncoder.encode(compress_url_params.get(key), "utf-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			pos++;
		}
		return String.format("%s%s%s",WebApiUrl,request_part,temp_compress.toString());
	}
	/**
	 * Builds a user's original link with isCompress=F and Usr_No; getCurrentUserUrl and the
	 * message methods rely on it for ORIGINAL_URL.
	 */
	private static String get_usr_original_url(String WebApiUrl, String request_part, String key_no) {
		HashMap<String,String> compress_url_params = new HashMap<>();
		compress_url_params.put("isCompress", "F");
		compress_url_params.put("Usr_No", key_no);
		StringBuilder temp_compress = new StringBuilder();
		int pos = 0;
		for (String key: compress_url_params.keySet()) {
			if (pos > 0) {
				temp_compress.append("&");
			}
			try {
				temp_compress.append(String.format("%s=%s", key, URLEncoder.encode(compress_url_params.get(key), "utf-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			pos++;
		}
		return String.format("%s%s%s",WebApiUrl,request_part,temp_compress.toString());
	}

	/**
	 * Writes TO_USR_ICON_UP_DD into the USER_IMAGE row for TO_USR. Unlike the other update paths,
	 * it leaves LOCAL_URL and the links as they are and never inserts, so a user with no row is
	 * changed by zero rows. An absent date key writes "", since optString gives "" and no length
	 * check is made here.
	 */
	public static void UpdateCurrentUserImage(JSONObject json, SQLiteDatabase db) {
		// A null json or one without TO_USR does nothing, and no transaction is opened.
		if (json != null && json.has("TO_USR")) {
			String to_usr = json.optString("TO_USR");
			String Update_DD = json.optString("TO_USR_ICON_UP_DD");

			db.beginTransaction();
			try {
				ContentValues cv = new ContentValues();
				cv.put("PIC_UPDATE_DD",Update_DD);
				db.update("USER_IMAGE",cv,"USR_NO=?",new String[]{to_usr});
				db.setTransactionSuccessful();
			}finally {
				db.endTransaction();
			}
		}
	}
	/**
	 * Fills userMessage with the sender's icon link, using FROM_USR and FROM_USR_ICON_UP_DD
	 * against USER_IMAGE. The flow follows the list methods, except that there is no check for an
	 * empty compressed link and no toast: the stored link is passed on even when empty.
	 */
	public static void UpdateUserMessageImage(JSONObject jsonObject, SQLiteDatabase db, String WebApiUrl, String CompNo, UserMessage userMessage) {
		// has only checks that the key exists; its value can still be empty, which the length test
		// below catches.
		if (jsonObject.has("FROM_USR")) {
			String from_user = jsonObject.optString("FROM_USR");
			String Update_DD = jsonObject.optString("FROM_USR_ICON_UP_DD");
			if(from_user != null && from_user.length() > 0 && Update_DD != null && Update_DD.length() > 0) {
				Cursor cursor = null;
				Cursor cursor1 = null;
				try {
					String queryStr = "SELECT PIC_UPDATE_DD FROM USER_IMAGE WHERE USR_NO = ?";
					cursor = db.rawQuery(queryStr, new String[]{from_user});

					String queryString = "SELECT COMPRESS_URL, ORIGINAL_URL, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
					cursor1 = db.rawQuery(queryString, new String[]{from_user});
					// cursor1 decides whether the sender already has a row; cursor then supplies
					// the stored date of that same row.
					if (cursor1.moveToFirst()) {
						String compress_url = cursor1.getString(cursor1.getColumnIndex("COMPRESS_URL"));
						String local_url = cursor1.getString(cursor1.getColumnIndex("LOCAL_URL"));
						if (cursor.moveToFirst()) {
							String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
							// Equal dates: the stored link and LOCAL_URL are copied with no write.
							if (Update_DD.equals(update_dd)) {
								userMessage.setIMAGE_URL(compress_url);
								userMessage.setUSR_ICON_UP_DD(Update_DD);
								userMessage.setLOCAL_URL(local_url);
							} else {
								// Changed date: the stored link is kept, LOCAL_URL becomes "" in
								// the message and in the row, and the new date is saved.
								userMessage.setIMAGE_URL(compress_url);
								userMessage.setUSR_ICON_UP_DD(Update_DD);
								userMessage.setLOCAL_URL("");

								db.beginTransaction();
								try {
									ContentValues cv = new ContentValues();
									cv.put("PIC_UPDATE_DD", Update_DD);
									cv.put("LOCAL_URL", "");

									db.update("USER_IMAGE", cv, "USR_NO=?", new String[]{from_user});
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
								}

							}
						}
					} else {
						// No row for the sender: the links are built with the user helpers, so
						// they match what getCurrentUserUrl would give for the same base URL.
						String request_part = "File/GetPicData_User/?";
						String compress_url = get_usr_compress_url(WebApiUrl, request_part, from_user);
						String original_url = get_usr_original_url(WebApiUrl, request_part, from_user);
						userMessage.setIMAGE_URL(compress_url);
						userMessage.setUSR_ICON_UP_DD(Update_DD);
						userMessage.setLOCAL_URL("");
						db.beginTransaction();
						try {
							ContentValues cv = new ContentValues();
							cv.put("CompNo", CompNo);
							cv.put("USR_NO", from_user);
							cv.put("isCompress", "T");
							cv.put("PIC_UPDATE_DD", Update_DD);
							cv.put("COMPRESS_URL", compress_url);
							cv.put("ORIGINAL_URL", original_url);
							cv.put("LOCAL_URL", "");
							db.insertWithOnConflict("USER_IMAGE", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
							db.setTransactionSuccessful();
						}finally {
							db.endTransaction();
						}
					}
				}finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
					if (cursor1 != null && !cursor1.isClosed()) {
						cursor1.close();
					}
				}
			}
		}
	}
	/**
	 * Same handling as UpdateUserMessageImage, filling a UserMsgAudit from FROM_USR and its icon
	 * date.
	 */
	public static void UpdateUserMsgAuditImage(JSONObject jsonObject, SQLiteDatabase db, String WebApiUrl, String CompNo, UserMsgAudit userMsgAudit){
		if (jsonObject.has("FROM_USR")) {
			String from_user = jsonObject.optString("FROM_USR");
			String Update_DD = jsonObject.optString("FROM_USR_ICON_UP_DD");
			if(from_user != null && from_user.length() > 0 && Update_DD != null && Update_DD.length() > 0) {
				Cursor cursor = null;
				Cursor cursor1 = null;
				try {
					String queryStr = "SELECT PIC_UPDATE_DD FROM USER_IMAGE WHERE USR_NO = ?";
					cursor = db.rawQuery(queryStr, new String[]{from_user});

					String queryString = "SELECT COMPRESS_URL, ORIGINAL_URL, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
					cursor1 = db.rawQuery(queryString, new String[]{from_user});
					// The existing-row path needs cursor1 to find a row; otherwise a new
					// USER_IMAGE row is inserted.
					if (cursor1.moveToFirst()) {
						String compress_url = cursor1.getString(cursor1.getColumnIndex("COMPRESS_URL"));
						String local_url = cursor1.getString(cursor1.getColumnIndex("LOCAL_URL"));
						if (cursor.moveToFirst()) {
							String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
							// A matching date reuses the stored LOCAL_URL; a differing one clears
							// it below.
							if (Update_DD.equals(update_dd)) {
								userMsgAudit.setIMAGE_URL(compress_url);
								userMsgAudit.setUSR_ICON_UP_DD(Update_DD);
								userMsgAudit.setLOCAL_URL(local_url);
							} else {
								userMsgAudit.setIMAGE_URL(compress_url);
								userMsgAudit.setUSR_ICON_UP_DD(Update_DD);
								userMsgAudit.setLOCAL_URL("");
								db.beginTransaction();
								try {
									ContentValues cv = new ContentValues();
									cv.put("PIC_UPDATE_DD", Update_DD);
									cv.put("LOCAL_URL", "");

									db.update("USER_IMAGE", cv, "USR_NO=?", new String[]{from_user});
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
								}
							}
						}
					} else {
						// Inserts a new USER_IMAGE row for the sender with isCompress "T" and the
						// incoming date.
						String request_part = "File/GetPicData_User/?";
						String compress_url = get_usr_compress_url(WebApiUrl, request_part, from_user);
						String original_url = get_usr_original_url(WebApiUrl, request_part, from_user);
						userMsgAudit.setIMAGE_URL(compress_url);
						userMsgAudit.setUSR_ICON_UP_DD(Update_DD);
						userMsgAudit.setLOCAL_URL("");
						db.beginTransaction();
						try {
							ContentValues cv = new ContentValues();
							cv.put("CompNo", CompNo);
							cv.put("USR_NO", from_user);
							cv.put("isCompress", "T");
							cv.put("PIC_UPDATE_DD", Update_DD);
							cv.put("COMPRESS_URL", compress_url);
							cv.put("ORIGINAL_URL", original_url);
							cv.put("LOCAL_URL", "");
							db.insertWithOnConflict("USER_IMAGE", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
							db.setTransactionSuccessful();
						}finally {
							db.endTransaction();
						}
					}
				}finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
					if (cursor1 != null && !cursor1.isClosed()) {
						cursor1.close();
					}
				}
			}
		}
	}
	/**
	 * Same handling as UpdateUserMessageImage, filling a UserMsgClassify with the sender's icon
	 * link, date and local path.
	 */
	public static void UpdateUserMsgClassifyImage(JSONObject jsonObject, SQLiteDatabase db, String WebApiUrl, String CompNo, UserMsgClassify userMsgClassify) {
		if (jsonObject.has("FROM_USR")) {
			String from_user = jsonObject.optString("FROM_USR");
			String Update_DD = jsonObject.optString("FROM_USR_ICON_UP_DD");
			if(from_user != null && from_user.length() > 0 && Update_DD != null && Update_DD.length() > 0) {
				Cursor cursor = null;
				Cursor cursor1 = null;
				try {
					String queryStr = "SELECT PIC_UPDATE_DD FROM USER_IMAGE WHERE USR_NO = ?";
					cursor = db.rawQuery(queryStr, new String[]{from_user});

					String queryString = "SELECT COMPRESS_URL, ORIGINAL_URL, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
					cursor1 = db.rawQuery(queryString, new String[]{from_user});

					if (cursor1.moveToFirst()) {
						String compress_url = cursor1.getString(cursor1.getColumnIndex("COMPRESS_URL"));
						String local_url = cursor1.getString(cursor1.getColumnIndex("LOCAL_URL"));
						if (cursor.moveToFirst()) {
							String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
							// Same-date path: the stored values pass through unchanged.
							if (Update_DD.equals(update_dd)) {
								userMsgClassify.setIMAGE_URL(compress_url);
								userMsgClassify.setUSR_ICON_UP_DD(Update_DD);
								userMsgClassify.setLOCAL_URL(local_url);
							} else {
								userMsgClassify.setIMAGE_URL(compress_url);
								userMsgClassify.setUSR_ICON_UP_DD(Update_DD);
								userMsgClassify.setLOCAL_URL("");
								// Changed date: the row's date is replaced and LOCAL_URL emptied,
								// inside one transaction.
								db.beginTransaction();
								try {
									ContentValues cv = new ContentValues();
									cv.put("PIC_UPDATE_DD", Update_DD);
									cv.put("LOCAL_URL", "");

									db.update("USER_IMAGE", cv, "USR_NO=?", new String[]{from_user});
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
								}
							}
						}
					} else {
						// Missing row: the links are built under File/GetPicData_User/? and a row
						// is inserted.
						String request_part = "File/GetPicData_User/?";
						String compress_url = get_usr_compress_url(WebApiUrl, request_part, from_user);
						String original_url = get_usr_original_url(WebApiUrl, request_part, from_user);
						userMsgClassify.setIMAGE_URL(compress_url);
						userMsgClassify.setUSR_ICON_UP_DD(Update_DD);
						userMsgClassify.setLOCAL_URL("");
						db.beginTransaction();
						try {
							ContentValues cv = new ContentValues();
							cv.put("CompNo", CompNo);
							cv.put("USR_NO", from_user);
							cv.put("isCompress", "T");
							cv.put("PIC_UPDATE_DD", Update_DD);
							cv.put("COMPRESS_URL", compress_url);
							cv.put("ORIGINAL_URL", original_url);
							cv.put("LOCAL_URL", "");
							db.insertWithOnConflict("USER_IMAGE", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
							db.setTransactionSuccessful();
						}finally {
							db.endTransaction();
						}
					}
				}finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
					if (cursor1 != null && !cursor1.isClosed()) {
						cursor1.close();
					}
				}
			}
		}
	}
	/**
	 * Same handling as the other message methods, but keyed on the receiver: TO_USR and
	 * TO_USR_ICON_UP_DD fill the UserMsgGroupPanel.
	 */
	public static void UpdateUserMsgGroupPanelImage(JSONObject jsonObject, SQLiteDatabase db, String WebApiUrl, String CompNo, UserMsgGroupPanel userMsgGroupPanel){
		if (jsonObject.has("TO_USR")) {
			String to_user = jsonObject.optString("TO_USR");
			String Update_DD = jsonObject.optString("TO_USR_ICON_UP_DD");
			// An empty receiver or icon date skips both the lookup and the view update.
			if(to_user != null && to_user.length() > 0 && Update_DD != null && Update_DD.length() > 0) {
				Cursor cursor = null;
				Cursor cursor1 = null;
				try {
					String queryStr = "SELECT PIC_UPDATE_DD FROM USER_IMAGE WHERE USR_NO = ?";
					cursor = db.rawQuery(queryStr, new String[]{to_user});

					String queryString = "SELECT COMPRESS_URL, ORIGINAL_URL, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
					cursor1 = db.rawQuery(queryString, new String[]{to_user});

					if (cursor1.moveToFirst()) {
						String compress_url = cursor1.getString(cursor1.getColumnIndex("COMPRESS_URL"));
						String local_url = cursor1.getString(cursor1.getColumnIndex("LOCAL_URL"));
						if (cursor.moveToFirst()) {
							String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
							// Equal dates copy the stored compressed link and local path into the
							// panel.
							if (Update_DD.equals(update_dd)) {
								userMsgGroupPanel.setIMAGE_URL(compress_url);
								userMsgGroupPanel.setUSR_ICON_UP_DD(Update_DD);
								userMsgGroupPanel.setLOCAL_URL(local_url);
							} else {
								// Changed date: the panel gets LOCAL_URL "", and the row stores
								// the new date with LOCAL_URL cleared.
								userMsgGroupPanel.setIMAGE_URL(compress_url);
								userMsgGroupPanel.setUSR_ICON_UP_DD(Update_DD);
								userMsgGroupPanel.setLOCAL_URL("");
								db.beginTransaction();
								try {
									ContentValues cv = new ContentValues();
									cv.put("PIC_UPDATE_DD", Update_DD);
									cv.put("LOCAL_URL", "");

									db.update("USER_IMAGE", cv, "USR_NO=?", new String[]{to_user});
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
								}
							}
						}
					} else {
						// No row for the receiver: a row is built and inserted, and the panel gets
						// the new compressed link.
						String request_part = "File/GetPicData_User/?";
						String compress_url = get_usr_compress_url(WebApiUrl, request_part, to_user);
						String original_url = get_usr_original_url(WebApiUrl, request_part, to_user);
						userMsgGroupPanel.setIMAGE_URL(compress_url);
						userMsgGroupPanel.setUSR_ICON_UP_DD(Update_DD);
						userMsgGroupPanel.setLOCAL_URL("");
						db.beginTransaction();
						try {
							ContentValues cv = new ContentValues();
							cv.put("CompNo", CompNo);
							cv.put("USR_NO", to_user);
							cv.put("isCompress", "T");
							cv.put("PIC_UPDATE_DD", Update_DD);
							cv.put("COMPRESS_URL", compress_url);
							cv.put("ORIGINAL_URL", original_url);
							cv.put("LOCAL_URL", "");
							db.insertWithOnConflict("USER_IMAGE", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
							db.setTransactionSuccessful();
						}finally {
							db.endTransaction();
						}
					}
				}finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
					if (cursor1 != null && !cursor1.isClosed()) {
						cursor1.close();
					}
				}
			}
		}
	}
	/**
	 * Same handling as UpdateUserMessageImage, filling a UserMessageDetails from FROM_USR and
	 * FROM_USR_ICON_UP_DD.
	 */
	public static void UpdateUserMessageDetailsImage(JSONObject jsonObject, SQLiteDatabase db, String WebApiUrl, String CompNo, UserMessageDetails userMessageDetails){
		if (jsonObject.has("FROM_USR")) {
			String from_user = jsonObject.optString("FROM_USR");
			String Update_DD = jsonObject.optString("FROM_USR_ICON_UP_DD");
			if(from_user != null && from_user.length() > 0 && Update_DD != null && Update_DD.length() > 0) {
				Cursor cursor = null;
				Cursor cursor1 = null;
				try {
					String queryStr = "SELECT PIC_UPDATE_DD FROM USER_IMAGE WHERE USR_NO = ?";
					cursor = db.rawQuery(queryStr, new String[]{from_user});

					String queryString = "SELECT COMPRESS_URL, ORIGINAL_URL, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
					cursor1 = db.rawQuery(queryString, new String[]{from_user});
					if (cursor1.moveToFirst()) {
						String compress_url = cursor1.getString(cursor1.getColumnIndex("COMPRESS_URL"));
						String local_url = cursor1.getString(cursor1.getColumnIndex("LOCAL_URL"));
						if (cursor.moveToFirst()) {
							String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
							// Matching dates reuse the stored LOCAL_URL with no database write.
							if (Update_DD.equals(update_dd)) {
								userMessageDetails.setIMAGE_URL(compress_url);
								userMessageDetails.setUSR_ICON_UP_DD(Update_DD);
								userMessageDetails.setLOCAL_URL(local_url);
							} else {
								// Changed date: the stored link is reused, LOCAL_URL is emptied in
								// both places, and the new date is stored.
								userMessageDetails.setIMAGE_URL(compress_url);
								userMessageDetails.setUSR_ICON_UP_DD(Update_DD);
								userMessageDetails.setLOCAL_URL("");
								db.beginTransaction();
								try {
									ContentValues cv = new ContentValues();
									cv.put("PIC_UPDATE_DD", Update_DD);
									cv.put("LOCAL_URL", "");

									db.update("USER_IMAGE", cv, "USR_NO=?", new String[]{from_user});
									db.setTransactionSuccessful();
								} finally {
									db.endTransaction();
								}
							}
						}
					} else {
						// No row: the links are built from WebApiUrl and inserted with CompNo, and
						// the details object gets the compressed link.
						String request_part = "File/GetPicData_User/?";
						String compress_url = get_usr_compress_url(WebApiUrl, request_part, from_user);
						String original_url = get_usr_original_url(WebApiUrl, request_part, from_user);
						userMessageDetails.setIMAGE_URL(compress_url);
						userMessageDetails.setUSR_ICON_UP_DD(Update_DD);
						userMessageDetails.setLOCAL_URL("");
						db.beginTransaction();
						try {
							ContentValues cv = new ContentValues();
							cv.put("CompNo", CompNo);
							cv.put("USR_NO", from_user);
							cv.put("isCompress", "T");
							cv.put("PIC_UPDATE_DD", Update_DD);
							cv.put("COMPRESS_URL", compress_url);
							cv.put("ORIGINAL_URL", original_url);
							cv.put("LOCAL_URL", "");
							db.insertWithOnConflict("USER_IMAGE", null, cv, SQLiteDatabase.CONFLICT_IGNORE);
							db.setTransactionSuccessful();
						}finally {
							db.endTransaction();
						}
					}
				}finally {
					// Both cursors are closed in every case.
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
					if (cursor1 != null && !cursor1.isClosed()) {
						cursor1.close();
					}
				}
			}
		}
	}
}
