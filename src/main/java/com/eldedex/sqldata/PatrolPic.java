/*
 * Keeps patrol photos as blobs in a private ImageDB database, in one table keyed by patrol number,
 * photo type, item number and a compressed flag. The constructor opens the database and creates
 * the table if needed, so it must run before any other call. Writes look for an existing row first
 * and then update or insert, so rows written only here stay at one per key; reads return the
 * stored bytes or null.
 */
package com.eldedex.sqldata;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * 巡店照片操作类
 */

public class PatrolPic {

    /**
     * Opened in the constructor and never closed by this class.
     */
    private SQLiteDatabase sqlDb;

    // 创建或打开数据库
    public PatrolPic(Activity act) {
        sqlDb = act.openOrCreateDatabase("ImageDB", Context.MODE_PRIVATE, null);
        // 创建表
        sqlDb.execSQL("CREATE TABLE IF NOT EXISTS PATROL_PIC(PATROL_NO VARCHAR(20),ISCOMPRESS VARCHAR(1),PATROL_TYPE VARCHAR(10),ITM INT,PATROLIMAGE BLOB);");
    }

    // 添加或更新数据
    public void AppendOrModifyData(String PATROL_NO, String PATROL_TYPE, int ITM,
                                   boolean ISCOMPRESS, byte[] PATROLIMAGE) {
        if (TextUtils.isEmpty(PATROL_NO) || TextUtils.isEmpty(PATROL_TYPE)) return;
        // With blank keys or an empty image nothing is written and the caller gets no signal.
        if (PATROLIMAGE == null || PATROLIMAGE.length == 0) return;
        // Stored as "T" or "F" to fit the VARCHAR(1) column; compressed and uncompressed copies
        // are separate rows.
        String isC = "F";
        if (ISCOMPRESS) {
            isC = "T";
        }
        // ITM is an int, so it goes into the SQL text directly while the string keys are bound as
        // parameters.
        Cursor cur = sqlDb.rawQuery("SELECT 1 FROM PATROL_PIC WHERE PATROL_NO=? AND ISCOMPRESS=? AND PATROL_TYPE=? AND ITM=" + ITM + " ", new String[]{PATROL_NO, isC, PATROL_TYPE});
        boolean exists = cur.moveToFirst();
        cur.close();
        if (exists) { // 更新
            Object[] obj = new Object[]{PATROLIMAGE, PATROL_NO, isC, PATROL_TYPE, ITM};
            sqlDb.execSQL("UPDATE PATROL_PIC SET PATROLIMAGE=? WHERE PATROL_NO=? AND ISCOMPRESS=? AND PATROL_TYPE=? AND ITM=? ", obj);
        } else { // 插入
            Object[] obj = new Object[]{PATROLIMAGE, PATROL_NO, isC, PATROL_TYPE, ITM};
            sqlDb.execSQL("INSERT INTO PATROL_PIC(PATROLIMAGE,PATROL_NO,ISCOMPRESS,PATROL_TYPE,ITM) VALUES(?,?,?,?,?)", obj);
        }
    }

    // 删除数据
    public void DeleteData(String PATROL_NO, String PATROL_TYPE, int ITM, boolean ISCOMPRESS) {
        if (TextUtils.isEmpty(PATROL_NO) || TextUtils.isEmpty(PATROL_TYPE)) return;
        // ISCOMPRESS is not part of this check or the delete, so both the compressed and
        // uncompressed rows for the key are removed.
        Cursor cur = sqlDb.rawQuery("SELECT 1 FROM PATROL_PIC WHERE PATROL_NO=? AND PATROL_TYPE=? AND ITM=" + ITM + " ", new String[]{PATROL_NO, PATROL_TYPE});
        boolean exists = cur.moveToFirst();
        cur.close();
        if (exists) { // 删除
            sqlDb.execSQL("DELETE FROM PATROL_PIC WHERE PATROL_NO=? AND PATROL_TYPE=? AND ITM=" + ITM + " ", new Object[]{PATROL_NO, PATROL_TYPE});
        }
    }

    // 通过编号查询图片数据
    public byte[] GetData(String PATROL_NO, String PATROL_TYPE, int ITM, boolean ISCOMPRESS) {
        // Blank keys give null, the same result as a key with no stored image.
        if (TextUtils.isEmpty(PATROL_NO) || TextUtils.isEmpty(PATROL_TYPE)) return null;

        String isC = "F";
        if (ISCOMPRESS) {
            isC = "T";
        }
        // 查询获得游标
        Cursor cursor = sqlDb.rawQuery("SELECT PATROLIMAGE FROM PATROL_PIC WHERE PATROL_NO=? AND ISCOMPRESS=? AND PATROL_TYPE=? AND ITM=" + ITM + " ", new String[]{PATROL_NO, isC, PATROL_TYPE});
        // 判断游标是否为空
        if (cursor.moveToFirst()) {
            // 获取数据
            byte[] data = cursor.getBlob(0);
            cursor.close();
            return data;
        } else {
            cursor.close();
            return null;
        }
    }
}
