/*
 * Stores, replaces and reads menu-group rows in the MenuGroup table through the shared
 * DatabaseHelper, scoping most operations to the current user by ERP type, company number and
 * system user id read from the application's Pub_CompInfo. Inserts and updates run every element
 * of a list inside one transaction, so a row that throws rolls back the whole batch. Queries
 * return each row as a map from column name to string. Each public method ends by calling closeDb,
 * which releases only the last query cursor held in the shared cursor field and leaves the
 * database open.
 */
package com.eldedex.sqldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.eldedex.app.SunApplication;
import com.eldedex.data.MenuGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MenuGroupDao {
    private static final String  INSERTHEAD = "INSERT INTO MenuGroup(" ;
    private static final String  INSERTBODY = "userType,compNo,usr,GroupId,MenuIndex,MenuId,MenuName" +
            ",MenuType,MenuMod,SysDD,picsrc,url" ;
    /**
     * The twelve placeholders line up one-to-one with the INSERTBODY columns, so getEntityObject
     * must return its values in exactly that order.
     */
    private static final String  INSERTVALUE = " VALUES(?,?,?,?,?,?,?,?,?,?,?,?)" ;
    /**
     * Ends with a space so WHERECLAUSE can be appended directly; the column names listed here
     * become the map keys returned by queryMenuGrpList.
     */
    private static final String  QUERYHEAD = "SELECT userType,compNo,usr,GroupId,MenuIndex,MenuId,MenuName" +
            ",MenuType,MenuMod,SysDD,picsrc,url FROM MenuGroup " ;
    private static final String  QUERYBODY = "userType,compNo,usr,GroupId,MenuIndex,MenuId,MenuName" +
            ",MenuType,MenuMod,SysDD,picsrc,url" ;
    private static final String  UPDATEHEAD = "UPDATE MenuGroup " ;
    private static final String  SETCOLUMN1 = " SET MenuIndex=?,MenuType=?,MenuMod=?,SysDD=?,picsrc=? " ;
    /**
     * The four placeholders are bound in the order userType, compNo, usr, GroupId by both
     * upEntityObject and queryMenuGrpList.
     */
    private static final String  WHERECLAUSE = " WHERE userType=? AND compNo=? AND usr=? AND GroupId=? " ;

    private DatabaseHelper dbHelper = null;
    /**
     * Holds the cursor from the most recent query so closeDb can release it later.
     */
    private Cursor cursor = null;
    private SunApplication SunCompData ;

    public MenuGroupDao(Context context){
        dbHelper = DatabaseHelper.getInstance(context);
        if(SunCompData==null){
            // The application context is cast to SunApplication, so the app's Application class
            // must be SunApplication or the constructor throws ClassCastException.
            SunCompData = (SunApplication)context.getApplicationContext() ;
        }
    }
    /**
     * 添加菜单群组数据
     */
    public void insertMenuGrpList(List<Object> list){
        // The SQL text is assembled once and reused for every row; 4 is only the initial buffer
        // capacity.
        StringBuffer sbSql = new StringBuffer(4) ;
        //插入数据的sql语句
        sbSql.append(INSERTHEAD) ;
        sbSql.append(INSERTBODY) ;
        sbSql.append(") ");
        sbSql.append(INSERTVALUE);
        try{
            //获取数据库对象
            SQLiteDatabase myDb = dbHelper.getWritableDatabase();
            //开启事务
            myDb.beginTransaction();
            try{
            int listSize = list.size() ;
            if(listSize>0){
                for(int i=0;i<listSize;i++){
                    // MenuIndex gets the element's list position (0, 1, 2, ...), not a value from
                    // the MenuGroup, so list order decides menu order; an element that is not a
                    // MenuGroup throws inside getEntityObject and aborts the batch.
                    myDb.execSQL(sbSql.toString(),getEntityObject(list.get(i),i)) ; //执行添加到数据库中
                }
            }
            // Reached only if every row was inserted; without this call endTransaction rolls back
            // all rows. An empty list commits nothing.
            myDb.setTransactionSuccessful();
            }finally {
                myDb.endTransaction();
            }
        }catch (Exception e){
            e.printStackTrace();
            closeDb();
        }finally {
            closeDb();
        }
    }

    /**
     * 按条件删除群组表中的数据
     */
    public void delLink(String selection,String keyStr){
        try{
            SQLiteDatabase myDb = dbHelper.getWritableDatabase();
            // The caller's selection must hold exactly four placeholders, bound in order to ERP
            // type, company number, user id and keyStr; the ERP type is turned into a string with
            // +"".
            String[] selectionArgs = {SunCompData.Pub_CompInfo.getErpType()+"",SunCompData.Pub_CompInfo.getCompNo(),SunCompData.Pub_CompInfo.getSysUserId()
            ,keyStr};
            String sql = "DELETE FROM MenuGroup WHERE "+selection;
            myDb.execSQL(sql,selectionArgs);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeDb();
        }
    }
    /**
     * 将用户所有的Grp数据删除
     */
    public void clearAllMenuGrp(){
        try{
            SQLiteDatabase myDb = dbHelper.getWritableDatabase();
            String selection = "userType=? AND compNo=? AND usr=? " ;
            String[] selectionArgs = {SunCompData.Pub_CompInfo.getErpType()+"",SunCompData.Pub_CompInfo.getCompNo()
                    ,SunCompData.Pub_CompInfo.getSysUserId()};
            String sql = "DELETE FROM MenuGroup WHERE "+selection ;
            myDb.execSQL(sql,selectionArgs);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeDb();
        }
    }
    public void clearAllGrp(){
        try{
            SQLiteDatabase myDb = dbHelper.getWritableDatabase();
            // Unlike the other delete methods, this one removes rows of every user and company.
            String sql = "DELETE FROM MenuGroup";
            myDb.execSQL(sql);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeDb();
        }
    }
    /**
     * 将用户指定GROUP的数据删除
     */
    public void clearMenuGrpList(String keyStr){
        try{
            SQLiteDatabase myDb = dbHelper.getWritableDatabase();
            // Uses the same four-key scope as WHERECLAUSE, so only one group of the current user
            // is removed.
            String selection = "userType=? AND compNo=? AND usr=? AND GroupId=? ";
            String[] selectionArgs = {SunCompData.Pub_CompInfo.getErpType()+"",SunCompData.Pub_CompInfo.getCompNo()
                    ,SunCompData.Pub_CompInfo.getSysUserId(),keyStr};
            String sql = "DELETE FROM MenuGroup WHERE "+selection ;
            myDb.execSQL(sql,selectionArgs);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeDb();
        }
    }

    /**
     * 修改数据
     */
    public void upMenuGrpList(List<MenuGroup> list){
        try{
            SQLiteDatabase myDb = dbHelper.getWritableDatabase();
            myDb.beginTransaction();
            try{
            //MenuIndex=?,MenuType=?,MenuMod=?,SysDD=?,picsrc=?
            StringBuffer sbSql = new StringBuffer(3) ;
            sbSql.append(UPDATEHEAD) ;
            sbSql.append(SETCOLUMN1) ;
            sbSql.append(WHERECLAUSE) ;
            int listSize = list.size() ;
            if(listSize>0){
                for(int i=0;i<listSize;i++){
                    // As with inserts, MenuIndex is set to the element's list position; the WHERE
                    // clause keys on the group rather than on MenuId, so each statement updates
                    // every row of that group.
                    myDb.execSQL(sbSql.toString(),upEntityObject(list.get(i),i)) ; //执行数据更新操作
                }
            }
            myDb.setTransactionSuccessful();
            }finally {
                myDb.endTransaction();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            //关闭数据库
            closeDb();
        }
    }

    /**
     * 查询指定的群组数据
     * @param key GroupId
     */
    public List<Map<String,String>> queryMenuGrpList(String key){
        List<Map<String,String>> list = new ArrayList<Map<String,String>>();
        try{
            SQLiteDatabase myDb = dbHelper.getReadableDatabase();
            String[] selectionArgs = {SunCompData.Pub_CompInfo.getErpType()+"",SunCompData.Pub_CompInfo.getCompNo()
                    ,SunCompData.Pub_CompInfo.getSysUserId(),key};
            String sql = QUERYHEAD + WHERECLAUSE;
            // Kept in the field so the closeDb call in finally closes it.
            cursor = myDb.rawQuery(sql,selectionArgs);
            String cols_name,cols_values;

            int cols_len = cursor.getColumnCount();
            while(cursor.moveToNext()){
                Map<String,String> map = new HashMap<String,String>();
                for (int i =0;i<cols_len;i++){
                    cols_name = cursor.getColumnName(i);  //取得列名
                    cols_values = cursor.getString(cursor.getColumnIndex(cols_name)) ;
                    // Null columns become empty strings, so callers never find null values in a
                    // map.
                    if (cols_values == null) {
                        cols_values = "";
                    }
                    map.put(cols_name, cols_values);
                }
                list.add(map);
            }

        }catch (Exception e){
            // Rows read before a failure are still returned; if the database cannot be opened the
            // list is empty.
            e.printStackTrace();
        }finally {
            closeDb();
        }
        return list ;
    }

    /**
     * Values follow SETCOLUMN1 then WHERECLAUSE: idx for MenuIndex, four SET values, then the four
     * key values.
     */
    private Object[] upEntityObject(MenuGroup item,int idx){
        Object[] objectArgs = {idx,item.getMenuType(),
                item.getMenuMod(),item.getSysDD(),item.getPicSrc(),item.getUsrType(),item.getCompNo(),item.getSysUsrId(),
                item.getGroupId()
        } ;
        return objectArgs;
    }
    /**
     * Values follow INSERTBODY order, with idx filling the MenuIndex slot.
     */
    private Object[] getEntityObject(Object obj, int idx) {
        MenuGroup item = (MenuGroup) obj;
        Object[] objectArgs = {item.getUsrType(),item.getCompNo(),item.getSysUsrId(),
                item.getGroupId(),idx,item.getMenuId(),item.getMenuName(),
                item.getMenuType(),item.getMenuMod(),item.getSysDD()
                ,item.getPicSrc(),item.getUrl()
        } ;
        return objectArgs;
    }
    /**
     * Only the cursor is closed; the database obtained from DatabaseHelper stays open.
     */
    public void closeDb(){ //释放Cursor
        if(cursor!=null)
            cursor.close();
    }
}
