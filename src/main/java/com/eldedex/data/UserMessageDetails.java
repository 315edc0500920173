/*
 * Holds one chat message as a mutable bean. It carries sender and receiver ids, names and
 * companies, the text, flag strings, image bytes and paths, and document fields. Three
 * constructors fill most fields at once, while getters and setters change them one at a time. The
 * class is Serializable, but the avatar bitmap is transient and does not travel with it. equals
 * and hashCode read the same field set, so an instance works as a hash key only while none of its
 * fields change.
 */
package com.eldedex.data;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.Arrays;

/**
 * <pre>
 * desc   : 消息内容实体类
 * </pre>
 */
public class UserMessageDetails implements Serializable {

	/**
	 * Fixed version id for Java serialization. Keeping it unchanged lets streams written before a
	 * field was added still be read. Changing it makes older streams fail with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 10567806786070L;
	/**
	 * Stays 0 when the object is built by the second or third constructor, and only setID or the
	 * full constructor changes it.
	 */
	private int ID = 0;//SQLite本地Id
	private int ITM = 0;// 流水号
	private int SendItm = 0;// 发送ITM
	private String SEND_DD = "";// 发送日期
	private String TO_USR = "";// 接收人
	private String TO_USRNAME = "";// 接收人姓名
	private String TO_COMPNO = "";// 接收公司
	private String ISSENDBYME = "";// 是否是我发送的消息
	private String UsrNameTitle = "";// 接收人显示姓名
	private String REM = "";// 消息内容
	private String FROM_USR = "";// 发送人
	private String FROM_USRNAME = "";// 发送人姓名
	private String FROM_COMPNO = "";// 发送公司
	/**
	 * The flag fields hold text, not booleans. The defaults are "T" here and "F" for
	 * isShowUploading and IsSendError, and no code in this class checks which text a setter
	 * stores.
	 */
	private String IsCompressImage = "T";// 是否是压缩的图片
    /**
     * This field, USR_ICON_UP_DD and LOCAL_URL have no initializer. Unlike the other strings,
     * which default to "", they start as null after the no-argument constructor.
     */
    private String IMAGE_URL;// 压缩图片路径
    private String USR_ICON_UP_DD;//从数据库中获取用户头像最后更新时期
	private String LOCAL_URL;// 本地路径
	private String MSG_TYPE = "";// 消息是什么类型
    private String isShowUploading = "F";// 是否显示上传
	private String IsShowJob_ddTitle = "";// 是否显示时间分组标题
	private String Appmsg_Source = "";// 消息来源
	private String IsSendError = "F";// 消息是否发送失败
	/**
	 * Holds the array passed by the constructor or setter itself, not a copy. If the caller later
	 * writes into that array, this object's equality and hash change with it.
	 */
	private byte[] MsgImage = null;
    private String BIL_ID = "";// 单据名称
	private String BIL_NO = "";// 单据编号
	/**
	 * Java serialization skips transient fields, so a deserialized copy has null here. equals and
	 * hashCode include this field, so a copy of an object whose icon was set does not equal the
	 * original.
	 */
	private transient Bitmap HeadIcon = null;// 头像数据

	/**
	 * String names for most fields; each matches its field name except A_URL, whose text
	 * "IMAGE_COMPRESS_URL" refers to IMAGE_URL, the same label toString prints. Appmsg_Source and
	 * HeadIcon have no constant.
	 */
	public static final String A_ID = "ID";
	public static final String A_ITM = "ITM";
	public static final String A_SendItm = "SendItm";
	public static final String A_SEND_DD = "SEND_DD";
	public static final String A_TO_USR = "TO_USR";
	public static final String A_TO_USRNAME = "TO_USRNAME";
	public static final String A_TO_COMPNO = "TO_COMPNO";
	public static final String A_ISSENDBYME = "ISSENDBYME";
	public static final String A_UsrNameTitle = "UsrNameTitle";
	public static final String A_REM = "REM";
	public static final String A_FROM_USR = "FROM_USR";
	public static final String A_FROM_USRNAME = "FROM_USRNAME";
	public static final String A_FROM_COMPNO = "FROM_COMPNO";
	public static final String A_IsCompressImage = "IsCompressImage";
    public static final String A_URL = "IMAGE_COMPRESS_URL";
	public static final String A_USR_ICON_UP_DD = "USR_ICON_UP_DD";
    public static final String A_LOCAL_URL = "LOCAL_URL";
	public static final String A_MSG_TYPE = "MSG_TYPE";
	public static final String A_isShowUploading = "isShowUploading";
	public static final String A_IsShowJob_ddTitle = "IsShowJob_ddTitle";
	public static final String A_IsSendError = "IsSendError";
	public static final String A_MsgImage = "MsgImage";
    public static final String A_BIL_ID = "BIL_ID";
	public static final String A_BIL_NO = "BIL_NO";
	
	/**
	 * Leaves every field at its declared default: empty strings, "T" or "F" flags, zero ints and
	 * null for the three path fields, the image and the icon.
	 */
	public UserMessageDetails() {
	}

	/**
	 * Sets every field except HeadIcon. The parameter order does not follow the field order:
	 * msgImg comes after isSendError, then bIL_ID, bIL_NO, url, usr_dd and local_url. Because most
	 * of these are Strings, swapping two of them still compiles. Passing null replaces a ""
	 * default with null, which equals, hashCode and toString all accept.
	 */
	public UserMessageDetails(int id, int iTM, int sendItm, String sEND_DD,
			String tO_USR, String tO_USRNAME, String tO_COMPNO,
			String iSSENDBYME, String usrNameTitle, String rEM,
			String fROM_USR, String fROM_USRNAME, String fROM_COMPNO,
			String isCompressImage, String mSG_TYPE,String isShowUploading,
			String isShowJob_ddTitle, String appmsg_Source, String isSendError,byte[] msgImg,
             String bIL_ID, String bIL_NO,String url,String usr_dd, String local_url) {
		super();
		
		ID = id;
		ITM = iTM;
		SendItm = sendItm;
		SEND_DD = sEND_DD;
		TO_USR = tO_USR;
		TO_USRNAME = tO_USRNAME;
		TO_COMPNO = tO_COMPNO;
		ISSENDBYME = iSSENDBYME;
		UsrNameTitle = usrNameTitle;
		REM = rEM;
		FROM_USR = fROM_USR;
		FROM_USRNAME = fROM_USRNAME;
		FROM_COMPNO = fROM_COMPNO;
		IsCompressImage = isCompressImage;
		MSG_TYPE = mSG_TYPE;
		this.isShowUploading = isShowUploading;
		IsShowJob_ddTitle = isShowJob_ddTitle;
		Appmsg_Source = appmsg_Source;
		IsSendError = isSendError;
		MsgImage = msgImg;
        BIL_ID = bIL_ID;
		BIL_NO = bIL_NO;
        IMAGE_URL = url;
		USR_ICON_UP_DD = usr_dd;
		LOCAL_URL = local_url;
	}
	
	/**
	 * Same as the full constructor but without id, bIL_ID and bIL_NO. ID therefore stays 0 and
	 * BIL_ID and BIL_NO stay "". For example, passing 5 and 3 as the two leading ints gives ITM 5,
	 * SendItm 3 and ID 0.
	 */
	public UserMessageDetails(int iTM, int sendItm, String sEND_DD,
                              String tO_USR, String tO_USRNAME, String tO_COMPNO,
                              String iSSENDBYME, String usrNameTitle, String rEM,
                              String fROM_USR, String fROM_USRNAME, String fROM_COMPNO,
                              String isCompressImage, String mSG_TYPE,String isShowUploading,
                              String isShowJob_ddTitle, String appmsg_Source, String isSendError,byte[] msgImg,
							  String url,String usr_dd, String local_url) {
		super();

		ITM = iTM;
		SendItm = sendItm;
		SEND_DD = sEND_DD;
		TO_USR = tO_USR;
		TO_USRNAME = tO_USRNAME;
		TO_COMPNO = tO_COMPNO;
		ISSENDBYME = iSSENDBYME;
		UsrNameTitle = usrNameTitle;
		REM = rEM;
		FROM_USR = fROM_USR;
		FROM_USRNAME = fROM_USRNAME;
		FROM_COMPNO = fROM_COMPNO;
		IsCompressImage = isCompressImage;
		MSG_TYPE = mSG_TYPE;
		this.isShowUploading = isShowUploading;
		IsShowJob_ddTitle = isShowJob_ddTitle;
		Appmsg_Source = appmsg_Source;
		IsSendError = isSendError;
		MsgImage = msgImg;
		IMAGE_URL = url;
		USR_ICON_UP_DD = usr_dd;
		LOCAL_URL = local_url;
	}

	
	/**
	 * Also drops sendItm, so the single leading int sets ITM and SendItm stays 0 along with ID.
	 * BIL_ID and BIL_NO keep their "" defaults.
	 */
	public UserMessageDetails(int iTM, String sEND_DD,
                              String tO_USR, String tO_USRNAME, String tO_COMPNO,
                              String iSSENDBYME, String usrNameTitle, String rEM,
                              String fROM_USR, String fROM_USRNAME, String fROM_COMPNO,
                              String isCompressImage, String mSG_TYPE,String isShowUploading,
                              String isShowJob_ddTitle, String appmsg_Source, String isSendError,byte[] msgImg,
							  String url,String usr_dd,String local_url) {
		super();
		ITM = iTM;
		SEND_DD = sEND_DD;
		TO_USR = tO_USR;
		TO_USRNAME = tO_USRNAME;
		TO_COMPNO = tO_COMPNO;
		ISSENDBYME = iSSENDBYME;
		UsrNameTitle = usrNameTitle;
		REM = rEM;
		FROM_USR = fROM_USR;
		FROM_USRNAME = fROM_USRNAME;
		FROM_COMPNO = fROM_COMPNO;
		IsCompressImage = isCompressImage;
		MSG_TYPE = mSG_TYPE;
		this.isShowUploading = isShowUploading;
		IsShowJob_ddTitle = isShowJob_ddTitle;
		Appmsg_Source = appmsg_Source;
		IsSendError = isSendError;
		MsgImage = msgImg;
		IMAGE_URL = url;
		USR_ICON_UP_DD = usr_dd;
		LOCAL_URL = local_url;
	}



	public String getLOCAL_URL() {
		return LOCAL_URL;
	}

	public void setLOCAL_URL(String LOCAL_URL) {
		this.LOCAL_URL = LOCAL_URL;
	}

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
	 * Returns 0 for objects from the shorter constructors until setID assigns a value.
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
	
	public void setITM(int iTM) {
		ITM = iTM;
	}
	
	public int getSendItm() {
		return SendItm;
	}

	public void setSendItm(int sendItm) {
		SendItm = sendItm;
	}

	public String getSEND_DD() {
		return SEND_DD;
	}

	public void setSEND_DD(String sEND_DD) {
		SEND_DD = sEND_DD;
	}

	public String getTO_USR() {
		return TO_USR;
	}

	public void setTO_USR(String tO_USR) {
		TO_USR = tO_USR;
	}

	public String getTO_USRNAME() {
		return TO_USRNAME;
	}

	public void setTO_USRNAME(String tO_USRNAME) {
		TO_USRNAME = tO_USRNAME;
	}

	public String getTO_COMPNO() {
		return TO_COMPNO;
	}

	public void setTO_COMPNO(String tO_COMPNO) {
		TO_COMPNO = tO_COMPNO;
	}

	public String getISSENDBYME() {
		return ISSENDBYME;
	}

	public void setISSENDBYME(String iSSENDBYME) {
		ISSENDBYME = iSSENDBYME;
	}

	public String getUsrNameTitle() {
		return UsrNameTitle;
	}

	public void setUsrNameTitle(String usrNameTitle) {
		UsrNameTitle = usrNameTitle;
	}

	public String getREM() {
		return REM;
	}

	public void setREM(String rEM) {
		REM = rEM;
	}

	public String getFROM_USR() {
		return FROM_USR;
	}

	public void setFROM_USR(String fROM_USR) {
		FROM_USR = fROM_USR;
	}

	public String getFROM_USRNAME() {
		return FROM_USRNAME;
	}

	public void setFROM_USRNAME(String fROM_USRNAME) {
		FROM_USRNAME = fROM_USRNAME;
	}

	public String getFROM_COMPNO() {
		return FROM_COMPNO;
	}

	public void setFROM_COMPNO(String fROM_COMPNO) {
		FROM_COMPNO = fROM_COMPNO;
	}

	/**
	 * Returns "T" unless a constructor or setter stored something else.
	 */
	public String getIsCompressImage() {
		return IsCompressImage;
	}

	public void setIsCompressImage(String isCompressImage) {
		IsCompressImage = isCompressImage;
	}

	public String getMSG_TYPE() {
		return MSG_TYPE;
	}

	public void setMSG_TYPE(String mSG_TYPE) {
		MSG_TYPE = mSG_TYPE;
	}

	public String getIsShowUploading() {
		return isShowUploading;
	}

	public void setIsShowUploading(String isShowUploading) {
		this.isShowUploading = isShowUploading;
	}

	public String getIsShowJob_ddTitle() {
		return IsShowJob_ddTitle;
	}

	public void setIsShowJob_ddTitle(String isShowJob_ddTitle) {
		IsShowJob_ddTitle = isShowJob_ddTitle;
	}

	public String getAppmsg_Source() {
		return Appmsg_Source;
	}

	public void setAppmsg_Source(String appmsg_Source) {
		Appmsg_Source = appmsg_Source;
	}

	public String getIsSendError() {
		return IsSendError;
	}

	public void setIsSendError(String isSendError) {
		IsSendError = isSendError;
	}
	
	/**
	 * Returns the stored array itself, so writing into the result changes this object's contents,
	 * equality and hash.
	 */
	public byte[] getMsgImage() {
		return MsgImage;
	}

	/**
	 * Stores the given array by reference. null is allowed; toString then prints "null", and
	 * equals and hashCode treat it as a distinct value.
	 */
	public void setMsgImage(byte[] msgImage) {
		MsgImage = msgImage;
	}

	public String getBIL_ID() {
		return BIL_ID;
	}

	public void setBIL_ID(String bIL_ID) {
		BIL_ID = bIL_ID;
	}
	
	public String getBIL_NO() {
		return BIL_NO;
	}

	public void setBIL_NO(String bIL_NO) {
		BIL_NO = bIL_NO;
	}

	/**
	 * Null unless setHeadIcon was called on this same instance. No constructor sets it, and
	 * deserialization leaves it null.
	 */
	public Bitmap getHeadIcon()
	{
		return HeadIcon;
	}

    public void setHeadIcon(Bitmap headIcon)
    {
        HeadIcon = headIcon;
    }

	/**
	 * Prints every field except HeadIcon, with IMAGE_URL shown under the label IMAGE_COMPRESS_URL.
	 * MsgImage goes through Arrays.toString, so a large image produces several characters per
	 * byte, and a null array prints as "null".
	 */
	@Override
	public String toString() {
		return "UserMessageDetails [ID=" + ID + ", ITM=" + ITM + ", SendItm=" + SendItm + ", SEND_DD=" + SEND_DD
				+ ", TO_USR=" + TO_USR + ", TO_USRNAME=" + TO_USRNAME + ", TO_COMPNO=" + TO_COMPNO + ", ISSENDBYME="
				+ ISSENDBYME + ", UsrNameTitle=" + UsrNameTitle + ", REM=" + REM + ", FROM_USR=" + FROM_USR
				+ ", FROM_USRNAME=" + FROM_USRNAME + ", FROM_COMPNO=" + FROM_COMPNO + ", IsCompressImage="
				+ IsCompressImage + ", MSG_TYPE=" + MSG_TYPE + ", isShowUploading=" + isShowUploading
				+ ", IsShowJob_ddTitle=" + IsShowJob_ddTitle + ", Appmsg_Source=" + Appmsg_Source + ", IsSendError="
				+ IsSendError + ", MsgImage=" + Arrays.toString(MsgImage) + ", BIL_ID=" + BIL_ID + ", BIL_NO=" + BIL_NO
				+ ", IMAGE_COMPRESS_URL=" + IMAGE_URL + ", USR_ICON_UP_DD=" + USR_ICON_UP_DD + ", LOCAL_URL=" + LOCAL_URL
				+ "]";
	}

	/**
	 * Requires the exact same class through getClass, so a subclass instance never equals a
	 * UserMessageDetails. The three ints are compared first, then each string null-safely: two
	 * nulls match, but null and "" do not. MsgImage is compared by content, and HeadIcon through
	 * Bitmap.equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		UserMessageDetails that = (UserMessageDetails) o;

		if (ID != that.ID)
			return false;
		if (ITM != that.ITM)
			return false;
		if (SendItm != that.SendItm)
			return false;
		// Each string check uses the same pattern: a non-null left side calls equals, and a null
		// left side requires the other side to be null too.
		if (SEND_DD != null ? !SEND_DD.equals(that.SEND_DD) : that.SEND_DD != null)
			return false;
		if (TO_USR != null ? !TO_USR.equals(that.TO_USR) : that.TO_USR != null)
			return false;
		if (TO_USRNAME != null ? !TO_USRNAME.equals(that.TO_USRNAME) : that.TO_USRNAME != null)
			return false;
		if (TO_COMPNO != null ? !TO_COMPNO.equals(that.TO_COMPNO) : that.TO_COMPNO != null)
			return false;
		if (ISSENDBYME != null ? !ISSENDBYME.equals(that.ISSENDBYME) : that.ISSENDBYME != null)
			return false;
		if (UsrNameTitle != null ? !UsrNameTitle.equals(that.UsrNameTitle) : that.UsrNameTitle != null)
			return false;
		if (REM != null ? !REM.equals(that.REM) : that.REM != null)
			return false;
		if (FROM_USR != null ? !FROM_USR.equals(that.FROM_USR) : that.FROM_USR != null)
			return false;
		if (FROM_USRNAME != null ? !FROM_USRNAME.equals(that.FROM_USRNAME) : that.FROM_USRNAME != null)
			return false;
		if (FROM_COMPNO != null ? !FROM_COMPNO.equals(that.FROM_COMPNO) : that.FROM_COMPNO != null)
			return false;
		if (IsCompressImage != null ? !IsCompressImage.equals(that.IsCompressImage) : that.IsCompressImage != null)
			return false;
		if (MSG_TYPE != null ? !MSG_TYPE.equals(that.MSG_TYPE) : that.MSG_TYPE != null)
			return false;
		if (isShowUploading != null ? !isShowUploading.equals(that.isShowUploading) : that.isShowUploading != null)
			return false;
		if (IsShowJob_ddTitle != null ? !IsShowJob_ddTitle.equals(that.IsShowJob_ddTitle) : that.IsShowJob_ddTitle != null)
			return false;
		if (Appmsg_Source != null ? !Appmsg_Source.equals(that.Appmsg_Source) : that.Appmsg_Source != null)
			return false;
		if (IsSendError != null ? !IsSendError.equals(that.IsSendError) : that.IsSendError != null)
			return false;
		// Arrays.equals compares lengths and then each byte. Two separate arrays with the same
		// bytes match, and two null arrays match.
		if (!Arrays.equals(MsgImage, that.MsgImage))
			return false;
		if (BIL_ID != null ? !BIL_ID.equals(that.BIL_ID) : that.BIL_ID != null)
			return false;
		if (BIL_NO != null ? !BIL_NO.equals(that.BIL_NO) : that.BIL_NO != null)
			return false;
		// Because HeadIcon is compared here, two messages that differ only in whether an avatar
		// was attached are unequal.
		if (HeadIcon != null ? !HeadIcon.equals(that.HeadIcon) : that.HeadIcon != null)
			return false;
		if (IMAGE_URL != null ? !IMAGE_URL.equals(that.IMAGE_URL) : that.IMAGE_URL != null)
			return false;
		if (USR_ICON_UP_DD != null ? !USR_ICON_UP_DD.equals(that.USR_ICON_UP_DD) : that.USR_ICON_UP_DD != null)
			return false;
		// The last comparison returns its result directly, instead of returning false on mismatch
		// like the checks above.
		return LOCAL_URL != null ? LOCAL_URL.equals(that.LOCAL_URL) : that.LOCAL_URL == null;
	}

	/**
	 * Folds the same fields as equals, in the same order, as result = 31 * result + part. A null
	 * field contributes 0, and overflow wraps silently in int arithmetic. Equal objects get equal
	 * hashes only while this field set matches the one in equals, so a field added to one method
	 * must be added to the other. Example: ID 1, ITM 2 and SendItm 0 give 1, then 31 * 1 + 2 = 33,
	 * then 31 * 33 + 0 = 1023 before the strings are folded in.
	 */
	@Override
	public int hashCode() {
		int result = ID;
		result = 31 * result + ITM;
		result = 31 * result + SendItm;
		result = 31 * result + (SEND_DD != null ? SEND_DD.hashCode() : 0);
		result = 31 * result + (TO_USR != null ? TO_USR.hashCode() : 0);
		result = 31 * result + (TO_USRNAME != null ? TO_USRNAME.hashCode() : 0);
		result = 31 * result + (TO_COMPNO != null ? TO_COMPNO.hashCode() : 0);
		result = 31 * result + (ISSENDBYME != null ? ISSENDBYME.hashCode() : 0);
		result = 31 * result + (UsrNameTitle != null ? UsrNameTitle.hashCode() : 0);
		result = 31 * result + (REM != null ? REM.hashCode() : 0);
		result = 31 * result + (FROM_USR != null ? FROM_USR.hashCode() : 0);
		result = 31 * result + (FROM_USRNAME != null ? FROM_USRNAME.hashCode() : 0);
		result = 31 * result + (FROM_COMPNO != null ? FROM_COMPNO.hashCode() : 0);
		result = 31 * result + (IsCompressImage != null ? IsCompressImage.hashCode() : 0);
		result = 31 * result + (MSG_TYPE != null ? MSG_TYPE.hashCode() : 0);
		result = 31 * result + (isShowUploading != null ? isShowUploading.hashCode() : 0);
		result = 31 * result + (IsShowJob_ddTitle != null ? IsShowJob_ddTitle.hashCode() : 0);
		result = 31 * result + (Appmsg_Source != null ? Appmsg_Source.hashCode() : 0);
		result = 31 * result + (IsSendError != null ? IsSendError.hashCode() : 0);
		// Arrays.hashCode hashes by content and gives 0 for null, which matches the content-based
		// Arrays.equals used in equals.
		result = 31 * result + Arrays.hashCode(MsgImage);
		result = 31 * result + (BIL_ID != null ? BIL_ID.hashCode() : 0);
		result = 31 * result + (BIL_NO != null ? BIL_NO.hashCode() : 0);
		// HeadIcon is folded in here because equals compares it. Leaving it out of only one of the
		// two methods would let equal objects hash apart.
		result = 31 * result + (HeadIcon != null ? HeadIcon.hashCode() : 0);
		result = 31 * result + (IMAGE_URL != null ? IMAGE_URL.hashCode() : 0);
		result = 31 * result + (USR_ICON_UP_DD != null ? USR_ICON_UP_DD.hashCode() : 0);
		result = 31 * result + (LOCAL_URL != null ? LOCAL_URL.hashCode() : 0);
		// The final value can be any int, including a negative one, once the multiplications
		// overflow.
		return result;
	}

}
