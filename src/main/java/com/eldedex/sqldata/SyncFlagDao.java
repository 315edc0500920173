/*
 * Reads and writes the SYNC_FLAG row for the current company, user and ERP type. The SQL is
 * assembled from the constant fragments. The values come from the application's Pub_CompInfo, read
 * through the application context taken in the constructor. The cursor is kept in a field so
 * closeDb, called from every finally block, can close it. closeDb does not close the database
 * itself.
 */
package com.eldedex.sqldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldedex.app.SunApplication;

public class SyncFlagDao {
    private static final String INSERTHEAD = "INSERT INTO SYNC_FLAG(";
    private static final String INSERTBODY = "SyncFlag,CompNo,Usr,UDate";
    private static final String INSERTVALUE = " VALUES(?,?,?,?)";
    private static final String QUERYHEAD = "SELECT SyncFlag,CompNo,Usr,UDate FROM SYNC_FLAG";
    private static final String QUERYBODY = "SyncFlag,CompNo,Usr,UDate";
    private static final String UPDATEHEAD = "UPDATE SYNC_FLAG ";
    private static final String SETCOLUMN = " SET SyncFlag=?,UDate=? ";
    private static final String WHERECLAUSE = " WHERE userType=? AND compNo=? AND usr=? ";

    /**
     * Taken from DatabaseHelper.getInstance, so every DAO built with the same context shares one
     * helper.
     */
    private DatabaseHelper dbHelper = null;
    private Cursor cursor = null;
    private SunApplication SunCompData;
    public SyncFlagDao(Context context){
        dbHelper = DatabaseHelper.getInstance(context);
        if(SunCompData==null)
            SunCompData=(SunApplication)context.getApplicationContext();
    }

    /**
     * Binds four values: the flag, company number, system user id and an empty UDate.
     */
    public void insertSyncFlag(String syncFlag){
        StringBuffer sbSql = new StringBuffer(4);
        sbSql.append(INSERTHEAD);
        sbSql.append(INSERTBODY);
        sbSql.append(") ");
        sbSql.append(INSERTVALUE);
        try{
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL(sbSql.toString(),new String[]{syncFlag,SunCompData.Pub_CompInfo.getCompNo(),SunCompData.Pub_CompInfo.getSysUserId(),""});
        }catch(Exception ex){
            ex.printStackTrace();
            closeDb();
        }finally{
            closeDb();
        }
    }

    /**
     * Binds ErpType as text to userType, plus company and user. If several rows match, the loop
     * keeps the last one's value. It returns "" when nothing matches or the query fails.
     */
    public String querySyncFlag(){
        String strSql = "SELECT SyncFlag FROM SYNC_FLAG  " + WHERECLAUSE;
        SQLiteDatabase db;
        String upDate="";
        try{
            db = dbHelper.getReadableDatabase();
            cursor = db.rawQuery(strSql, new String[]{SunCompData.Pub_CompInfo.getErpType()+"",SunCompData.Pub_CompInfo.getCompNo(),SunCompData.Pub_CompInfo.getSysUserId()});
            while(cursor.moveToNext()){
                upDate = cursor.getString(cursor.getColumnIndex("SyncFlag"));
            }
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            closeDb();
        }
        return upDate;
    }

    /**
     * Sets SyncFlag and clears UDate to "" on the rows matching the same userType, company and
     * user as querySyncFlag.
     */
    public void updateSyncFlag(String syncFlag){
        try{
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            StringBuffer sbSql = new StringBuffer(3);
            sbSql.append(UPDATEHEAD);
            sbSql.append(SETCOLUMN);
            sbSql.append(WHERECLAUSE);
            db.execSQL(sbSql.toString(),new String[]{syncFlag,"",SunCompData.Pub_CompInfo.getErpType()+"",SunCompData.Pub_CompInfo.getCompNo(),SunCompData.Pub_CompInfo.getSysUserId()});
        }catch(Exception ex){
            ex.printStackTrace();
        }finally{
            closeDb();
        }
    }

    /**
     * Only releases the shared cursor. The field is not reset, so it keeps pointing at the last
     * cursor opened.
     */
    public void closeDb(){
        if(cursor != null)
            cursor.close();
    }
}
