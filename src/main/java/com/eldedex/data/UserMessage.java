/*
 * A serializable value object for one user-to-user message: sender and receiver ids and names,
 * title, body, send time, read flag, type fields and image locations. Fields are filled either one
 * by one through setters or all at once by the long constructor, and setNewMsg builds a copy
 * through that same constructor. The A_ constants are strings matching each field's name, except
 * A_URL, which names IMAGE_URL differently. equals and hashCode both cover every field, the
 * transient bitmap included, so two objects match only when all of their values match.
 */
package com.eldedex.data;

import android.graphics.Bitmap;

import java.io.Serializable;

public class UserMessage implements Serializable {
    /**
     * Fixed version id checked by Java serialization when a stored or passed object is read back;
     * changing it makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 16565543355165L;
    private int ID = 0;
    private int ITM = 0;
    private String FROM_COMPNO = "";
    private String FROM_USR = "";
    private String FROM_USRNAME = "";
    private String TO_COMPNO = "";
    private String TO_USR = "";
    private String TO_USRNAME = "";
    /**
     * Unlike the other strings, which start as "", this one starts as null, so readers of a
     * default-built object must handle null, and toString prints it as "null".
     */
    private String UNREAD_COUNT = null;
    private String TITLE = "";
    private String REM = "";
    private String SEND_DD = "";
    private String ISREAD = "";
    private String MSG_TYPE = "";
    private int NOTIFY_TYPE = 0;  //notify type
    /**
     * Marked transient, so Java serialization skips it and a deserialized object always comes back
     * with a null icon.
     */
    private transient Bitmap HEAD_ICON;
    /**
     * PIC_DD, IMAGE_URL and USR_ICON_UP_DD have no initializer and so start as null rather than
     * "".
     */
    private String PIC_DD;
    private String IMAGE_URL;
    private String USR_ICON_UP_DD;

    public UserMessage() {
    }

    /**
     * Every argument is stored as given, nulls included, replacing the "" defaults. The URL
     * parameter lands in IMAGE_URL, while HEAD_ICON and PIC_DD are not parameters and keep their
     * null defaults.
     */
    public UserMessage(int ID, int ITM, String FROM_COMPNO, String FROM_USR, String FROM_USRNAME, String TO_COMPNO,
                       String TO_USR, String TO_USRNAME, String UNREAD_COUNT, String TITLE, String REM, String SEND_DD, String ISREAD, String MSG_TYPE, int NOTIFY_TYPE, String URL, String USR_ICON_UP_DD, String LOCAL_URL) {
        this.ID = ID;
        this.ITM = ITM;
        this.FROM_COMPNO = FROM_COMPNO;
        this.FROM_USR = FROM_USR;
        this.FROM_USRNAME = FROM_USRNAME;
        this.TO_COMPNO = TO_COMPNO;
        this.TO_USR = TO_USR;
        this.TO_USRNAME = TO_USRNAME;
        this.UNREAD_COUNT = UNREAD_COUNT;
        this.TITLE = TITLE;
        this.REM = REM;
        this.SEND_DD = SEND_DD;
        this.ISREAD = ISREAD;
        this.MSG_TYPE = MSG_TYPE;
        this.NOTIFY_TYPE = NOTIFY_TYPE;
        this.IMAGE_URL = URL;
        this.USR_ICON_UP_DD = USR_ICON_UP_DD;
        this.LOCAL_URL = LOCAL_URL;
    }

    /**
     * Each constant's value equals the name of the field it refers to.
     */
    public final static String A_ID = "ID";
    public final static String A_ITM = "ITM";
    public final static String A_FROM_COMPNO = "FROM_COMPNO";
    public final static String A_FROM_USR = "FROM_USR";
    public final static String A_FROM_USRNAME = "FROM_USRNAME";
    public final static String A_TO_COMPNO = "TO_COMPNO";
    public final static String A_TO_USR = "TO_USR";
    public final static String A_TO_USRNAME = "TO_USRNAME";
    public final static String A_UNREAD_COUNT = "UNREAD_COUNT";
    public final static String A_TITLE = "TITLE";
    public final static String A_REM = "REM";
    public final static String A_SEND_DD = "SEND_DD";
    public final static String A_ISREAD = "ISREAD";
    public final static String A_MSG_TYPE = "MSG_TYPE";
    public final static String A_NOTIFY_TYPE = "NOTIFY_TYPE";
    /**
     * The one constant whose text differs from its field: it names IMAGE_URL as
     * "IMAGE_COMPRESS_URL", matching the label toString prints.
     */
    public final static String A_URL = "IMAGE_COMPRESS_URL";
    public final static String A_USR_ICON_UP_DD = "USR_ICON_UP_DD";
    public final static String A_LOCAL_URL = "LOCAL_URL";

    public String getLOCAL_URL() {
        return LOCAL_URL;
    }

    public void setLOCAL_URL(String LOCAL_URL) {
        this.LOCAL_URL = LOCAL_URL;
    }

    /**
     * Declared after the constants but with no initializer, so the position has no effect: it
     * starts as null like the other image fields.
     */
    private String LOCAL_URL;

    public String getIMAGE_URL() {
        return IMAGE_URL;
    }

    public void setIMAGE_URL(String IMAGE_URL) {
        this.IMAGE_URL = IMAGE_URL;
    }

    public String getUSR_ICON_UP_DD() {
        return USR_ICON_UP_DD;
    }

    public void setUSR_ICON_UP_DD(String USR_ICON_UP_DD) {
        this.USR_ICON_UP_DD = USR_ICON_UP_DD;
    }

    /**
     * id
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getITM() {
        return ITM;
    }

    public void setITM(int ITM) {
        this.ITM = ITM;
    }

    public String getFROM_COMPNO() {
        return FROM_COMPNO;
    }

    public void setFROM_COMPNO(String FROM_COMPNO) {
        this.FROM_COMPNO = FROM_COMPNO;
    }

    /**
     * 發送者的使用者 id
     */
    public String getFROM_USR() {
        return FROM_USR;
    }

    public void setFROM_USR(String FROM_USR) {
        this.FROM_USR = FROM_USR;
    }

    /**
     * 發送者的使用者 名稱
     */
    public String getFROM_USRNAME() {
        return FROM_USRNAME;
    }

    public void setFROM_USRNAME(String FROM_USRNAME) {
        this.FROM_USRNAME = FROM_USRNAME;
    }

    public String getTO_COMPNO() {
        return TO_COMPNO;
    }

    public void setTO_COMPNO(String TO_COMPNO) {
        this.TO_COMPNO = TO_COMPNO;
    }

    /**
     * 接收者的 userid
     */
    public String getTO_USR() {
        return TO_USR;
    }

    public void setTO_USR(String TO_USR) {
        this.TO_USR = TO_USR;
    }

    /**
     * 接收者的名稱
     */
    public String getTO_USRNAME() {
        return TO_USRNAME;
    }

    public void setTO_USRNAME(String TO_USRNAME) {
        this.TO_USRNAME = TO_USRNAME;
    }


    public String getUNREAD_COUNT() {
        return UNREAD_COUNT;
    }

    /**
     * 未讀數
     */
    public void setUNREAD_COUNT(String UNREAD_COUNT) {
        this.UNREAD_COUNT = UNREAD_COUNT;
    }

    /**
     * 主旨
     */
    public String getTITLE() {
        return TITLE;
    }

    public void setTITLE(String TITLE) {
        this.TITLE = TITLE;
    }

    /**
     * content
     */
    public String getREM() {
        return REM;
    }

    public void setREM(String REM) {
        this.REM = REM;
    }

    /**
     * 寄件的時間
     */
    public String getSEND_DD() {
        return SEND_DD;
    }

    public void setSEND_DD(String SEND_DD) {
        this.SEND_DD = SEND_DD;
    }

    /**
     * 是否已讀
     */
    public String getISREAD() {
        return ISREAD;
    }

    public void setISREAD(String ISREAD) {
        this.ISREAD = ISREAD;
    }

    /**
     * 種類
     */
    public String getMSG_TYPE() {
        return MSG_TYPE;
    }

    public void setMSG_TYPE(String MSG_TYPE) {
        this.MSG_TYPE = MSG_TYPE;
    }

    /**
     * Static accessor exposing the serialization version id declared at the top.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public int getNOTIFY_TYPE() {
        return NOTIFY_TYPE;
    }

    public void setNOTIFY_TYPE(int NOTIFY_TYPE) {
        this.NOTIFY_TYPE = NOTIFY_TYPE;
    }

    public Bitmap getHEAD_ICON() {
        return HEAD_ICON;
    }

    public void setHEAD_ICON(Bitmap HEAD_ICON) {
        this.HEAD_ICON = HEAD_ICON;
    }

    public String getPIC_DD() {
        return PIC_DD;
    }

    public void setPIC_DD(String PIC_DD) {
        this.PIC_DD = PIC_DD;
    }

    // Copy of the message; HEAD_ICON and PIC_DD are not carried over
    public static UserMessage setNewMsg(UserMessage e) {
        // Copies through the full constructor, so the copy shares the same immutable String
        // references and later setter calls on either object do not affect the other. e must be
        // non-null, since its getters are called directly. Because equals also compares HEAD_ICON
        // and PIC_DD, the copy equals e only when both of those are null in e.
        return new UserMessage(
                e.getID(),
                e.getITM(),
                e.getFROM_COMPNO(),
                e.getFROM_USR(),
                e.getFROM_USRNAME(),
                e.getTO_COMPNO(),
                e.getTO_USR(),
                e.getTO_USRNAME(),
                e.getUNREAD_COUNT(),
                e.getTITLE(),
                e.getREM(),
                e.getSEND_DD(),
                e.getISREAD(),
                e.getMSG_TYPE(),
                e.getNOTIFY_TYPE(),
                e.getIMAGE_URL(),
                e.getUSR_ICON_UP_DD(),
                e.getLOCAL_URL()
        );
    }

    @Override
    public String toString() {
        // Null strings and a null icon are printed as the text "null". The icon is printed through
        // Bitmap's own toString, not its pixels.
        return "UserMessage{" +
                "ID=" + ID +
                ", ITM=" + ITM +
                ", FROM_COMPNO='" + FROM_COMPNO + '\'' +
                ", FROM_USR='" + FROM_USR + '\'' +
                ", FROM_USRNAME='" + FROM_USRNAME + '\'' +
                ", TO_COMPNO='" + TO_COMPNO + '\'' +
                ", TO_USR='" + TO_USR + '\'' +
                ", TO_USRNAME='" + TO_USRNAME + '\'' +
                ", UNREAD_COUNT='" + UNREAD_COUNT + '\'' +
                ", TITLE='" + TITLE + '\'' +
                ", REM='" + REM + '\'' +
                ", SEND_DD='" + SEND_DD + '\'' +
                ", ISREAD='" + ISREAD + '\'' +
                ", MSG_TYPE='" + MSG_TYPE + '\'' +
                ", NOTIFY_TYPE=" + NOTIFY_TYPE +
                ", HEAD_ICON=" + HEAD_ICON +
                ", PIC_DD='" + PIC_DD + '\'' +
                ", IMAGE_COMPRESS_URL=" + IMAGE_URL + '\'' +
                ", USR_ICON_UP_DD=" + USR_ICON_UP_DD + '\'' +
                ", LOCAL_URL=" + LOCAL_URL + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain UserMessage, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        // The local variable shares the class's name, so inside this method UserMessage refers to
        // the other object, not the type.
        UserMessage UserMessage = (UserMessage) o;

        // The three int fields are compared first with !=, which is cheap and rejects most
        // mismatches before any string comparison.
        if (ID != UserMessage.ID) return false;
        if (ITM != UserMessage.ITM) return false;
        if (NOTIFY_TYPE != UserMessage.NOTIFY_TYPE) return false;
        // Each reference field follows the same rule: two nulls count as equal, and one null
        // against a non-null counts as unequal. For example, FROM_COMPNO null versus "" returns
        // false.
        if (FROM_COMPNO != null ? !FROM_COMPNO.equals(UserMessage.FROM_COMPNO) : UserMessage.FROM_COMPNO != null)
            return false;
        if (FROM_USR != null ? !FROM_USR.equals(UserMessage.FROM_USR) : UserMessage.FROM_USR != null) return false;
        if (FROM_USRNAME != null ? !FROM_USRNAME.equals(UserMessage.FROM_USRNAME) : UserMessage.FROM_USRNAME != null)
            return false;
        if (TO_COMPNO != null ? !TO_COMPNO.equals(UserMessage.TO_COMPNO) : UserMessage.TO_COMPNO != null) return false;
        if (TO_USR != null ? !TO_USR.equals(UserMessage.TO_USR) : UserMessage.TO_USR != null) return false;
        if (TO_USRNAME != null ? !TO_USRNAME.equals(UserMessage.TO_USRNAME) : UserMessage.TO_USRNAME != null)
            return false;
        if (UNREAD_COUNT != null ? !UNREAD_COUNT.equals(UserMessage.UNREAD_COUNT) : UserMessage.UNREAD_COUNT != null)
            return false;
        if (TITLE != null ? !TITLE.equals(UserMessage.TITLE) : UserMessage.TITLE != null) return false;
        if (REM != null ? !REM.equals(UserMessage.REM) : UserMessage.REM != null) return false;
        if (SEND_DD != null ? !SEND_DD.equals(UserMessage.SEND_DD) : UserMessage.SEND_DD != null) return false;
        if (ISREAD != null ? !ISREAD.equals(UserMessage.ISREAD) : UserMessage.ISREAD != null) return false;
        if (MSG_TYPE != null ? !MSG_TYPE.equals(UserMessage.MSG_TYPE) : UserMessage.MSG_TYPE != null) return false;
        // HEAD_ICON takes part even though it is transient, so an object holding an icon differs
        // from its own deserialized copy, whose icon is null.
        if (HEAD_ICON != null ? !HEAD_ICON.equals(UserMessage.HEAD_ICON) : UserMessage.HEAD_ICON != null) return false;
        if (PIC_DD != null ? !PIC_DD.equals(UserMessage.PIC_DD) : UserMessage.PIC_DD != null) return false;
        if (IMAGE_URL != null ? !IMAGE_URL.equals(UserMessage.IMAGE_URL) : UserMessage.IMAGE_URL != null)
            return false;
        if (USR_ICON_UP_DD != null ? !USR_ICON_UP_DD.equals(UserMessage.USR_ICON_UP_DD) : UserMessage.USR_ICON_UP_DD != null)
            return false;
        // The last field's comparison result is returned directly instead of going through another
        // if.
        return LOCAL_URL != null ? LOCAL_URL.equals(UserMessage.LOCAL_URL) : UserMessage.LOCAL_URL == null;
    }

    @Override
    public int hashCode() {
        // Builds the usual 31-multiplier polynomial over the same fields that equals compares, in
        // the same order, so equal objects always get equal hashes. Adding a field to one method
        // requires adding it to the other. Worked start: with ID=1 and ITM=2, result becomes
        // 31*1+2=33 after the next line. Overflow simply wraps around, as int arithmetic does.
        int result = ID;
        result = 31 * result + ITM;
        // Null references contribute 0, which matches equals treating two nulls as equal.
        result = 31 * result + (FROM_COMPNO != null ? FROM_COMPNO.hashCode() : 0);
        result = 31 * result + (FROM_USR != null ? FROM_USR.hashCode() : 0);
        result = 31 * result + (FROM_USRNAME != null ? FROM_USRNAME.hashCode() : 0);
        result = 31 * result + (TO_COMPNO != null ? TO_COMPNO.hashCode() : 0);
        result = 31 * result + (TO_USR != null ? TO_USR.hashCode() : 0);
        result = 31 * result + (TO_USRNAME != null ? TO_USRNAME.hashCode() : 0);
        result = 31 * result + (UNREAD_COUNT != null ? UNREAD_COUNT.hashCode() : 0);
        result = 31 * result + (TITLE != null ? TITLE.hashCode() : 0);
        result = 31 * result + (REM != null ? REM.hashCode() : 0);
        result = 31 * result + (SEND_DD != null ? SEND_DD.hashCode() : 0);
        result = 31 * result + (ISREAD != null ? ISREAD.hashCode() : 0);
        result = 31 * result + (MSG_TYPE != null ? MSG_TYPE.hashCode() : 0);
        result = 31 * result + NOTIFY_TYPE;
        // The transient icon feeds the hash as well, so the hash of a deserialized copy can differ
        // from that of the original.
        result = 31 * result + (HEAD_ICON != null ? HEAD_ICON.hashCode() : 0);
        result = 31 * result + (PIC_DD != null ? PIC_DD.hashCode() : 0);
        result = 31 * result + (IMAGE_URL != null ? IMAGE_URL.hashCode() : 0);
        result = 31 * result + (USR_ICON_UP_DD != null ? USR_ICON_UP_DD.hashCode() : 0);
        result = 31 * result + (LOCAL_URL != null ? LOCAL_URL.hashCode() : 0);
        return result;
    }
}
