/*
 * Reads and writes chat message rows in the UserMessageDetails SQLite table, where a message is
 * keyed by its recipient and sender user/company pairs, its ITM number and its MSG_TYPE. Each
 * public method builds its SQL, runs it on the database obtained from DatabaseHelper, and ends by
 * calling closeDb, which closes whichever Cursor was last stored in the shared cursor field.
 * Conversation queries match both directions, so messages from either party to the other are
 * included. Rows map to UserMessageDetails through one fixed column order: QUERYSQL and
 * setListDetailData use it for reading, and QUERYBODY and getObjectArr use it for writing.
 * Exceptions are printed and swallowed, so callers get an empty, partial or default result
 * instead.
 */
package com.eldedex.sqldata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.eldedex.data.UserMessageDetails;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailsDao {
    /**
     * Holds the cursor of the latest query so closeDb can close it in a finally block; every
     * method that assigns it is synchronized on this instance, so two calls on one DAO do not
     * replace it while a query is being read.
     */
    private Cursor cursor = null;
    Context context;
    private DatabaseHelper dbHelper;

    /**
     * Column list for every row query; setListDetailData reads results by position, so this order
     * must stay in step with its indices 0 to 19.
     */
    private static final String QUERYSQL = "SELECT ITM,SendItm,SEND_DD,TO_USR,TO_USRNAME,TO_COMPNO,ISSENDBYME,UsrNameTitle,"
            + "REM,FROM_USR,FROM_USRNAME,FROM_COMPNO,IsCompressImage,MSG_TYPE,isShowUploading,IsShowJob_ddTitle,IsSendError,MsgImage,BIL_ID,BIL_NO FROM UserMessageDetails ";

    private static final String QUERYINSERT = "INSERT INTO UserMessageDetails(";

    /**
     * Twenty placeholders, one for each column in QUERYBODY and one for each element of the array
     * built by getObjectArr.
     */
    private static final String QUERYVALUE = " VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Insert column list; its order must match both QUERYSQL and getObjectArr, because values are
     * bound by position.
     */
    private static final String QUERYBODY =
            "ITM,SendItm,SEND_DD,TO_USR,TO_USRNAME,TO_COMPNO,ISSENDBYME,UsrNameTitle,REM,"
                    + "FROM_USR,FROM_USRNAME,FROM_COMPNO,IsCompressImage,MSG_TYPE,isShowUploading,IsShowJob_ddTitle,IsSendError,MsgImage,BIL_ID,BIL_NO";

    public MessageDetailsDao(Context c) {
        this.context = c;
        this.dbHelper = DatabaseHelper.getInstance(this.context);
    }

    /**
     * 查询本地数据库里该用户与好友间 最近一次聊天的时间
     */
    public synchronized String Query_Top1_Message_ByTime(String usr, String compNo,
                                                         String from_usr, String from_compno,
                                                         String maxsend_dd) {
        // Stays "" only if an exception is thrown before a row is read; when no message matches,
        // MAX over zero rows still returns one row holding null, so null is returned in that case.
        String returnstr = "";
        StringBuffer sql = new StringBuffer(2);

        sql.append(" Select Max(SEND_DD) AS SEND_DD From UserMessageDetails ");
        // With maxsend_dd, only messages strictly earlier than it count, so the result is the
        // latest time before that point; without it, the latest time in the whole conversation.
        if (TextUtils.isEmpty(maxsend_dd)) {
            sql.append(" where " +
                    "((FROM_USR=? AND FROM_COMPNO=? And TO_USR=? And TO_COMPNO=?) " +
                    "or (FROM_USR=? AND FROM_COMPNO=? And TO_USR=? And TO_COMPNO=?)) ");
        } else {
            sql.append(" where " +
                    "((FROM_USR=? AND FROM_COMPNO=? And TO_USR=? And TO_COMPNO=?) " +
                    "or (FROM_USR=? AND FROM_COMPNO=? And TO_USR=? And TO_COMPNO=?)) " +
                    "AND SEND_DD<? ");
        }
        try {
            String[] strArg;
            if (TextUtils.isEmpty(maxsend_dd)) {
                // Argument order follows the placeholders: first the from_usr-to-usr direction,
                // then usr-to-from_usr, with maxsend_dd last when the extra condition was
                // appended.
                strArg = new String[]{from_usr, from_compno, usr, compNo,
                        usr, compNo, from_usr, from_compno};
            } else {
                strArg = new String[]{from_usr, from_compno, usr, compNo,
                        usr, compNo, from_usr, from_compno, maxsend_dd};
            }

            cursor = dbHelper.getReadableDatabase().rawQuery(sql.toString(), strArg);
            if (cursor.moveToFirst()) {
                returnstr = cursor.getString(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
        return returnstr;
    }

    /**
     * 批量新增信息 注意：尽量使用事务操作
     */
    public synchronized void insertListMessage(List<UserMessageDetails> listMsg) {
        // The constructor argument is only an initial capacity; the buffer grows as the parts are
        // appended.
        StringBuffer sql = new StringBuffer(4);

        sql.append(QUERYINSERT)
                .append(QUERYBODY)
                .append(") ")
                .append(QUERYVALUE);

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
            // The whole batch runs in one transaction, so if any step throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every insert made
            // so far in the batch.
            db.beginTransaction();
            // 用于获取传入的list列表数据
            UserMessageDetails _info;

            int len = listMsg.size();
            for (int i = 0; i < len; i++) {
                _info = listMsg.get(i);
                // A row counts as already stored when recipient pair, sender pair, ITM and
                // MSG_TYPE all match; stored rows are left untouched. Example: a list of 3
                // messages, 2 of them already present, leads to one insert.
                cursor = db.rawQuery("Select 1 From UserMessageDetails Where TO_USR=?"
                        + " And TO_COMPNO=? And FROM_USR=? AND FROM_COMPNO=? And ITM="
                        + _info.getITM() + " And MSG_TYPE=?", new String[]{
                        String.valueOf(_info.getTO_USR()), String.valueOf(_info.getTO_COMPNO()),
                        String.valueOf(_info.getFROM_USR()), String.valueOf(_info.getFROM_COMPNO()),
                        String.valueOf(_info.getMSG_TYPE())});
                // 只插入没有的数据。
                if (!cursor.moveToFirst()) {
                    db.execSQL(sql.toString(), getObjectArr(listMsg.get(i)));
                }
                // Closed on each pass because the next iteration replaces the cursor field, and
                // only the last cursor would reach closeDb.
                cursor.close();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // db is still null if getting the database threw, and endTransaction may only follow a
            // beginTransaction.
            if (db != null) db.endTransaction();
            closeDb();
        }
    }

    /**
     * 新增信息
     */
    public synchronized void insertMessage(UserMessageDetails _info) {
        StringBuffer sql = new StringBuffer(4);
        sql.append(QUERYINSERT)
                .append(QUERYBODY)
                .append(") ")
                .append(QUERYVALUE);
        try {
            // SendItm is set to 0 before the row is written, so a new row always stores 0 there;
            // the update branch does not write SendItm at all.
            _info.setSendItm(0);
            cursor = dbHelper.getReadableDatabase().rawQuery("Select 1 From UserMessageDetails Where " +
                            "TO_USR=? And TO_COMPNO=? " +
                            "And FROM_USR=? AND " +
                            "FROM_COMPNO=? And " +
                            "ITM=" + _info.getITM() + " And MSG_TYPE=?",
                    new String[]{
                            String.valueOf(_info.getTO_USR()), String.valueOf(_info.getTO_COMPNO()),
                            String.valueOf(_info.getFROM_USR()), String.valueOf(_info.getFROM_COMPNO()),
                            String.valueOf(_info.getMSG_TYPE())
                    });
            // 只插入没有的数据。
            if (cursor.moveToFirst()) {
                // For a message that already exists, only SEND_DD is replaced; all other stored
                // columns keep their values.
                String sql_updateString =
                        "UPDATE UserMessageDetails SET SEND_DD=?  " +
                                "Where TO_USR=? And " +
                                "TO_COMPNO=? And FROM_USR=? AND FROM_COMPNO=? " +
                                "And ITM=? And MSG_TYPE=?";
                String[] selectionArgs = new String[]{
                        _info.getSEND_DD(),
                        _info.getTO_USR(), _info.getTO_COMPNO(),
                        _info.getFROM_USR(), _info.getFROM_COMPNO(),
                        String.valueOf(_info.getITM()), _info.getMSG_TYPE()
                };
                dbHelper.getReadableDatabase().execSQL(sql_updateString, selectionArgs);
            } else {
                // No matching row, so the full row is inserted with all 20 values from
                // getObjectArr.
                dbHelper.getReadableDatabase().execSQL(sql.toString(), getObjectArr(_info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
        }
    }

    /**
     * Builds the bind values for QUERYVALUE; element i fills column i of QUERYBODY, so a new
     * column must go into QUERYBODY, QUERYVALUE and this array at the same position.
     */
    private Object[] getObjectArr(UserMessageDetails umsgDetail) {
        Object[] obj = new Object[]{
                umsgDetail.getITM(),
                umsgDetail.getSendItm(),
                umsgDetail.getSEND_DD(),
                umsgDetail.getTO_USR(),
                umsgDetail.getTO_USRNAME(),
                umsgDetail.getTO_COMPNO(),
                umsgDetail.getISSENDBYME(),
                umsgDetail.getUsrNameTitle(),
                umsgDetail.getREM(),
                umsgDetail.getFROM_USR(),
                umsgDetail.getFROM_USRNAME(),
                umsgDetail.getFROM_COMPNO(),
                umsgDetail.getIsCompressImage(),
                umsgDetail.getMSG_TYPE(),
                umsgDetail.getIsShowUploading(),
                umsgDetail.getIsShowJob_ddTitle(),
                umsgDetail.getIsSendError(),
                umsgDetail.getMsgImage(),
                umsgDetail.getBIL_ID(),
                umsgDetail.getBIL_NO()
        };
        return obj;
    }

    /**
     * 获取所有与指定的好友聊天记录,只返回最近的30条
     */
    public synchronized List<UserMessageDetails> QueryAllMessage(String usr, String compNo,
                                                                 String from_usr, String from_compno) {
        List<UserMessageDetails> uList = new ArrayList<UserMessageDetails>();

        StringBuffer sql = new StringBuffer(5);
        sql.append("SELECT * FROM (");
        sql.append(QUERYSQL);

        // 传参下载本地会话时，必须双向  否则 ： 比如 我与你一条聊天 你与我一条 将全部查出

        sql.append("WHERE (FROM_USR=? AND FROM_COMPNO=? AND TO_USR=? AND TO_COMPNO=?)" +
                " or (FROM_USR=? AND FROM_COMPNO=? AND TO_USR=? AND TO_COMPNO=?) ");

        // The inner query keeps the 30 newest rows by SEND_DD, and the outer ORDER BY flips them
        // so the list comes back oldest first. Example: with 45 stored messages, the 16th to 45th
        // by time are returned in ascending order.
        sql.append(" ORDER BY SEND_DD DESC LIMIT 0,30) A ");
        sql.append(" ORDER BY A.SEND_DD ASC");
        try {
            String[] strArg = new String[]{from_usr, from_compno, usr, compNo,
                    usr, compNo, from_usr, from_compno};
            cursor = dbHelper.getReadableDatabase().rawQuery(sql.toString(), strArg);

            // No matching rows gives an empty list rather than null.
            int len = cursor.getCount();
            if (len < 1) {
                return uList;
            }

            while (cursor.moveToNext()) {
                setListDetailData(uList, cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // An exception while reading rows returns the rows gathered so far.
            return uList;
        } finally {
            closeDb();
        }
        return uList;
    }

    private void setListDetailData(List<UserMessageDetails> uList, Cursor cursor) {
        UserMessageDetails umsgDetails = new UserMessageDetails();
        // ITM and SendItm are read as strings and parsed; a null or non-numeric value throws, and
        // the caller's catch then ends reading with the rows collected so far. MsgImage at index
        // 17 is read as raw bytes.
        umsgDetails.setITM(Integer.parseInt(cursor.getString(0)));
        umsgDetails.setSendItm(Integer.parseInt(cursor.getString(1)));
        umsgDetails.setSEND_DD(cursor.getString(2));
        umsgDetails.setTO_USR(cursor.getString(3));
        umsgDetails.setTO_USRNAME(cursor.getString(4));
        umsgDetails.setTO_COMPNO(cursor.getString(5));
        umsgDetails.setISSENDBYME(cursor.getString(6));
        umsgDetails.setUsrNameTitle(cursor.getString(7));
        umsgDetails.setREM(cursor.getString(8));
        umsgDetails.setFROM_USR(cursor.getString(9));
        umsgDetails.setFROM_USRNAME(cursor.getString(10));
        umsgDetails.setFROM_COMPNO(cursor.getString(11));
        umsgDetails.setIsCompressImage(cursor.getString(12));
        umsgDetails.setMSG_TYPE(cursor.getString(13));
        umsgDetails.setIsShowUploading(cursor.getString(14));
        umsgDetails.setIsShowJob_ddTitle(cursor.getString(15));
        umsgDetails.setIsSendError(cursor.getString(16));
        umsgDetails.setMsgImage(cursor.getBlob(17));
        umsgDetails.setBIL_ID(cursor.getString(18));
        umsgDetails.setBIL_NO(cursor.getString(19));
        uList.add(umsgDetails);
    }

    /**
     * Closes only the cursor, not the database, and does not reset the field; methods that run no
     * query still call it and close the cursor left by an earlier call.
     */
    private synchronized void closeDb() {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 更新本地数据库中图片消息的图片
     *
     * @param ISCOMPRESS 是否是压缩过的图
     */
    public synchronized void AppendOrModifyData_Image(String usr, String compno, int ITM,
                                                      String from_usr, String from_compno,
                                                      boolean ISCOMPRESS, byte[] IMAGE) {
        String compressStr;
        // Only usr, from_usr and the image are checked; compno and from_compno may be empty and
        // are bound as given.
        if (TextUtils.isEmpty(usr) || TextUtils.isEmpty(from_usr) || IMAGE == null || IMAGE.length == 0) {
            return;
        }
        // The compression flag is stored in IsCompressImage as the text "T" or "F".
        if (ISCOMPRESS) {
            compressStr = "T";
        } else {
            compressStr = "F";
        }
        try {
            Object[] objs = new Object[]{
                    IMAGE, compressStr, usr, compno, from_usr, from_compno, ITM
            };
            // Only rows with MSG_TYPE 'IMAGE' and the given ITM and user pairs are changed; when
            // none match, nothing is written and no row is inserted.
            dbHelper.getReadableDatabase().execSQL("UPDATE UserMessageDetails SET " +
                            "MsgImage=?,IsCompressImage=? WHERE TO_USR=? AND TO_COMPNO=? " +
                            "AND FROM_USR=? AND FROM_COMPNO=? AND MSG_TYPE='IMAGE' AND ITM=? ",
                    objs);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
    }

    /**
     * 在本地数据库中查询 与该好友之间最近的一条消息
     */
    public synchronized List<UserMessageDetails> query_erpUser_Info(String usr, String compNo,
                                                                    String from_usr, String from_compno) {
        List<UserMessageDetails> uList = new ArrayList<UserMessageDetails>();
        StringBuffer sql = new StringBuffer(2);
        sql.append(QUERYSQL);
        sql.append("WHERE (FROM_USR=? AND FROM_COMPNO=? And TO_USR=? And TO_COMPNO=?) " +
                "or (FROM_USR=? AND FROM_COMPNO=? And TO_USR=? And TO_COMPNO=?) ");
        // At most one row comes back, the newest in the conversation, so the list holds zero or
        // one element.
        sql.append(" Order By SEND_DD DESC LIMIT 0,1 ");

        try {
            String[] strArg = new String[]{from_usr, from_compno, usr, compNo,
                    usr, compNo, from_usr, from_compno};
            cursor = dbHelper.getReadableDatabase().rawQuery(sql.toString(), strArg);

            int len = cursor.getCount();

            if (len < 1) {
                return uList;
            }

            while (cursor.moveToNext()) {
                setListDetailData(uList, cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
        return uList;
    }

    /**
     * 删除指定用户的所有聊天记录
     */
    public synchronized void clearUpAllHistory(String sysUserId, String compNo) {
        StringBuffer sql = new StringBuffer(2);
        sql.append("DELETE FROM UserMessageDetails ");
        // Removes every row where the user/company pair is the recipient or the sender, across all
        // conversations.
        sql.append("WHERE ((TO_USR=? AND TO_COMPNO=?) OR (FROM_USR=? AND FROM_COMPNO=?)) ");
        try {
            Object[] arr = new Object[]{sysUserId, compNo, sysUserId, compNo};
            dbHelper.getReadableDatabase().execSQL(sql.toString(), arr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
        }
    }

    public synchronized void clearAllUMD() {
        try {
            // Removes every row in the table, for all users.
            dbHelper.getReadableDatabase().execSQL("DELETE FROM UserMessageDetails");
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
    }


    /**
     * 记录条数过多时 删除较早的聊天记录
     */
    public synchronized void clearUpHistory(String sysUserId, String compNo) {
        StringBuffer sql = new StringBuffer(3);
        sql.append("DELETE FROM UserMessageDetails ");
        sql.append("WHERE ((TO_USR=? AND TO_COMPNO=?) OR (FROM_USR=? AND FROM_COMPNO=?)) ");
        sql.append("AND SEND_DD <?");
        String delTimePoint = null;

        // 只有 当达到1500条时 才删除 （保留最近的1000条）
        if (CountMsgRecord(sysUserId, compNo) >= 1500) {
            delTimePoint = getMinRecord(sysUserId, compNo, 1000);
        }
        try {
            // getMinRecord returns null when no row matches and "" on error; both skip the delete.
            if (!TextUtils.isEmpty(delTimePoint)) {
                Object[] arr = new Object[]{sysUserId, compNo, sysUserId, compNo, delTimePoint};
                dbHelper.getReadableDatabase().execSQL(sql.toString(), arr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDb();
        }
    }

    /**
     * 统计本地数据库里 自己所有的记录条数
     */
    public synchronized int CountMsgRecord(String sysUserId, String compNo) {
        // Stays 0 when the query fails, which also keeps clearUpHistory from deleting anything.
        int returnCount = 0;
        StringBuffer sql = new StringBuffer(2);
        sql.append("SELECT COUNT(1) AS COUNTALL FROM UserMessageDetails ");
        sql.append("WHERE (TO_USR=? AND TO_COMPNO=?) OR (FROM_USR=? AND FROM_COMPNO=?)");
        try {
            String[] sqlArg = new String[]{sysUserId, compNo, sysUserId, compNo};
            cursor = dbHelper.getReadableDatabase().rawQuery(sql.toString(), sqlArg);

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

    /**
     * 查询 本地数据库中 最近 keepRecord 条记录里最早的 SEND_DD时间 （用于删除时使用）
     */
    public synchronized String getMinRecord(String sysUserId,
                                            String compNo, int keepRecord) {
        String returnstr = "";
        StringBuffer sql = new StringBuffer(2);
        // The minimum over the newest keepRecord rows is the oldest time to keep; with fewer rows
        // than keepRecord it is the oldest time overall, and with none the aggregate returns null.
        sql.append("SELECT MIN(SEND_DD) AS SEND_DD  FROM (");
        sql.append(QUERYSQL);
        sql.append(" WHERE (TO_USR=? AND TO_COMPNO=?) OR (FROM_USR=? AND FROM_COMPNO=?) ");
        sql.append(" ORDER BY SEND_DD DESC ");
        sql.append(" LIMIT 0,?) A");
        try {
            String[] sqlArg = new String[]{sysUserId, compNo, sysUserId, compNo, String.valueOf(keepRecord)};
            cursor = dbHelper.getReadableDatabase().rawQuery(sql.toString(), sqlArg);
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
     * Pages back through a conversation: returns up to 30 newest messages strictly before
     * maxsend_dd, and also strictly after minsend_dd when that is given, in ascending SEND_DD
     * order.
     */
    public synchronized List<UserMessageDetails> Query_Msg_list(String tO_USR, String tO_COMPNO,
                                                                String fROM_USR, String fROM_COMPNO,
                                                                String maxsend_dd, String minsend_dd) {
        List<UserMessageDetails> uList = new ArrayList<UserMessageDetails>();
        StringBuffer sql = new StringBuffer(5);
        sql.append("SELECT * FROM (");
        sql.append(QUERYSQL);

        // 查询得条件
        String[] strArg;
        if (TextUtils.isEmpty(minsend_dd)) {
            sql.append(" WHERE ((FROM_USR=? AND FROM_COMPNO=? And TO_USR=? And TO_COMPNO=?)" +
                    " or (FROM_USR=? AND FROM_COMPNO=? And TO_USR=? And TO_COMPNO=?))  And SEND_DD<? ");
            strArg = new String[]{fROM_USR, fROM_COMPNO, tO_USR, tO_COMPNO,
                    tO_USR, tO_COMPNO, fROM_USR, fROM_COMPNO,
                    maxsend_dd
            };
        } else {
            // Built before the SQL text in this branch, but only placeholder order matters:
            // maxsend_dd binds SEND_DD<? and minsend_dd binds SEND_DD>?.
            strArg = new String[]{fROM_USR, fROM_COMPNO, tO_USR, tO_COMPNO,
                    tO_USR, tO_COMPNO, fROM_USR, fROM_COMPNO,
                    maxsend_dd, minsend_dd
            };
            sql.append(" WHERE ((FROM_USR=? AND FROM_COMPNO=? And TO_USR=? And TO_COMPNO=?)" +
                    " or (FROM_USR=? AND FROM_COMPNO=? And TO_USR=? And TO_COMPNO=?))  And SEND_DD<? And SEND_DD>? ");
        }
        // As in QueryAllMessage, the inner query takes the 30 newest matches and the outer query
        // returns them oldest first.
        sql.append("Order By SEND_DD DESC LIMIT 0,30) A ");
        sql.append("ORDER BY A.SEND_DD ASC ");
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql.toString(), strArg);
            int len = cursor.getCount();
            if (len < 1) {
                return uList;
            }
            while (cursor.moveToNext()) {
                setListDetailData(uList, cursor);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeDb();
        }
        return uList;
    }
}
