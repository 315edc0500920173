/*
 * Carries one chat message between a sending and a receiving company/user pair, together with
 * display flags for rendering it. The content is either the text in MsgString or image data held
 * as raw bytes or a URL. Most string fields start as "", but IMAGE_URL and USR_ICON_UP_DD start as
 * null. equals and hashCode cover all 24 instance fields and compare the image array by content.
 * Two separately built messages with the same data are therefore equal. Because the bean is
 * mutable, changing any field after storing it in a hash-based collection changes its hash and can
 * make it unreachable there.
 */
package com.eldedex.data;

import java.io.Serializable;
import java.util.Arrays;

public class EworkChatInfo implements Serializable {
	/**
	 * Changing this value breaks deserialization of instances written under the current value.
	 */
	private static final long serialVersionUID = -16565465165165L;
	/**
	 * Unlike most string fields here, this one starts as null; equals and hashCode treat null as a
	 * distinct value.
	 */
	private String IMAGE_URL;
	private String USR_ICON_UP_DD;
	private boolean IsShowJob_ddTitle = false;
	private String UsrNameTitle = "";
	private String Send_CompNo = "";
	private String Send_Usr = "";
	private String Send_Usr_Name = "";
	private String Get_CompNo = "";
	private String Get_Usr = "";
	private String Get_Usr_Name = "";
	private String MsgString = "";
	/**
	 * Starts as true, so images are marked for compression unless a caller clears the flag.
	 */
	private boolean IsCompressImage = true;
	private String Send_DD = "";
	private String Job_DD = "";
	private String EWorkUsr = "";
	/**
	 * Starts as true, so a new message counts as outgoing until a caller marks it otherwise.
	 */
	private boolean IsSendByMe = true;
	private boolean IsImage = false;
	private boolean isShowUploading = false;
	private String Appmsg_Source = "";
	private boolean IsFirstEwork = false;
	private boolean IsSendError = false;
	/**
	 * Starts as null. The setter stores the caller's array reference and the getter returns the
	 * same array, so writing into it changes this object's equals and hashCode results.
	 */
	private byte[] MsgImage = null;
	private int ITM = 0;
	private int SendItm = 0;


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
	public boolean getIsShowJob_ddTitle() {
		return IsShowJob_ddTitle;
	}
	public void setIsShowJob_ddTitle(boolean isShowjob_ddTitle) {
		IsShowJob_ddTitle = isShowjob_ddTitle;
	}
	public String getUsrNameTitle() { return UsrNameTitle; }
	public void setUsrNameTitle(String usrNameTitle) { UsrNameTitle = usrNameTitle; }
	public String getSend_CompNo() { return Send_CompNo; }
	public void setSend_CompNo(String send_CompNo) { Send_CompNo = send_CompNo;	}
	public String getSend_Usr() {
		return Send_Usr;
	}
	public void setSend_Usr(String send_Usr) {
		Send_Usr = send_Usr;
	}
	public String getSend_Usr_Name() { return Send_Usr_Name; }
	public void setSend_Usr_Name(String send_Usr_Name) {
		Send_Usr_Name = send_Usr_Name;
	}
	public String getGet_CompNo() {
		return Get_CompNo;
	}
	public void setGet_CompNo(String get_CompNo) { Get_CompNo = get_CompNo;	}
	public String getGet_Usr() {
		return Get_Usr;
	}
	public void setGet_Usr(String get_Usr) {
		Get_Usr = get_Usr;
	}
	public String getGet_Usr_Name() {
		return Get_Usr_Name;
	}
	public void setGet_Usr_Name(String get_Usr_Name) {
		Get_Usr_Name = get_Usr_Name;
	}
	public String getMsgString() {
		return MsgString;
	}
	public void setMsgString(String msgString) { MsgString = msgString; }
	public boolean getIsCompressImage() { return IsCompressImage; }
	public void setIsCompressImage(boolean isCompressImage) { IsCompressImage = isCompressImage; }
	public String getSend_DD() {
		return Send_DD;
	}
	public void setSend_DD(String send_DD) {
		Send_DD = send_DD;
	}
	public String getJob_DD() {
		return Job_DD;
	}
	public void setJob_DD(String job_DD) {
		Job_DD = job_DD;
	}
	public String getEWorkUsr() {
		return EWorkUsr;
	}
	public void setEWorkUsr(String eWorkUsr) {
		EWorkUsr = eWorkUsr;
	}
	public boolean getIsSendByMe() {
		return IsSendByMe;
	}
	public void setIsSendByMe(boolean isSendByMe) {
		IsSendByMe = isSendByMe;
	}
	public boolean getIsImage() {
		return IsImage;
	}
	public void setIsImage(boolean isIamge) {
		IsImage = isIamge;
	}
	public boolean getIsShowUploading() {
		return isShowUploading;
	}
	public void setIsShowUploading(boolean isShowUploading) {
		this.isShowUploading = isShowUploading;
	}
	public String getAppmsg_Source() {
		return Appmsg_Source;
	}
	public void setAppmsg_Source(String appmsg_Source) {
		Appmsg_Source = appmsg_Source;
	}
	public boolean getIsFirstEwork() { return IsFirstEwork; }
	public void setIsFirstEwork(boolean isFirstEwork) { IsFirstEwork = isFirstEwork; }
	public boolean getIsSendError() { return IsSendError; }
	public void setIsSendError(boolean isSendError) { IsSendError = isSendError; }

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public byte[] getMsgImage() {
		return MsgImage;
	}
	public void setMsgImage(byte[] msgImage) {
		MsgImage = msgImage;
	}
	public int getITM() {
		return ITM;
	}
	public void setITM(int ITM) { this.ITM = ITM; }

	public int getSendItm() {
		return SendItm;
	}
	public void setSendItm(int SendItm) { this.SendItm = SendItm; }



	/**
	 * Compares the nine primitive fields first, then the strings, the byte array and the two URL
	 * fields. Any mismatch returns false immediately.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses getClass rather than instanceof, so an instance of a subclass is never equal to an
		// EworkChatInfo.
		if (o == null || getClass() != o.getClass()) return false;

		EworkChatInfo that = (EworkChatInfo) o;

		if (IsShowJob_ddTitle != that.IsShowJob_ddTitle) return false;
		if (IsCompressImage != that.IsCompressImage) return false;
		if (IsSendByMe != that.IsSendByMe) return false;
		if (IsImage != that.IsImage) return false;
		if (isShowUploading != that.isShowUploading) return false;
		if (IsFirstEwork != that.IsFirstEwork) return false;
		if (IsSendError != that.IsSendError) return false;
		if (ITM != that.ITM) return false;
		if (SendItm != that.SendItm) return false;
		// The null-safe ternary makes two nulls equal, but null and "" are not equal. A message
		// whose field was set to null therefore differs from a default one.
		if (UsrNameTitle != null ? !UsrNameTitle.equals(that.UsrNameTitle) : that.UsrNameTitle != null)
			return false;
		if (Send_CompNo != null ? !Send_CompNo.equals(that.Send_CompNo) : that.Send_CompNo != null)
			return false;
		if (Send_Usr != null ? !Send_Usr.equals(that.Send_Usr) : that.Send_Usr != null)
			return false;
		if (Send_Usr_Name != null ? !Send_Usr_Name.equals(that.Send_Usr_Name) : that.Send_Usr_Name != null)
			return false;
		if (Get_CompNo != null ? !Get_CompNo.equals(that.Get_CompNo) : that.Get_CompNo != null)
			return false;
		if (Get_Usr != null ? !Get_Usr.equals(that.Get_Usr) : that.Get_Usr != null)
			return false;
		if (Get_Usr_Name != null ? !Get_Usr_Name.equals(that.Get_Usr_Name) : that.Get_Usr_Name != null)
			return false;
		if (MsgString != null ? !MsgString.equals(that.MsgString) : that.MsgString != null)
			return false;
		if (Send_DD != null ? !Send_DD.equals(that.Send_DD) : that.Send_DD != null)
			return false;
		if (Job_DD != null ? !Job_DD.equals(that.Job_DD) : that.Job_DD != null) return false;
		if (EWorkUsr != null ? !EWorkUsr.equals(that.EWorkUsr) : that.EWorkUsr != null)
			return false;
		if (Appmsg_Source != null ? !Appmsg_Source.equals(that.Appmsg_Source) : that.Appmsg_Source != null)
			return false;
		// Arrays.equals compares contents: two null arrays are equal, while null and a zero-length
		// array are not.
		if (!Arrays.equals(MsgImage, that.MsgImage)) return false;
		if (IMAGE_URL != null ? !IMAGE_URL.equals(that.IMAGE_URL) : that.IMAGE_URL != null)
			return false;
		// The last field's comparison is returned directly instead of falling through to a final
		// true.
		return USR_ICON_UP_DD != null ? USR_ICON_UP_DD.equals(that.USR_ICON_UP_DD) : that.USR_ICON_UP_DD == null;
	}

	/**
	 * Folds the same 24 fields as equals with a multiplier of 31, so equal objects always hash
	 * alike. Booleans add 1 or 0 and null strings add 0. For a default instance, the empty strings
	 * hash to 0, so the result first becomes 1 at the IsCompressImage step and then 31 after
	 * Send_DD. int overflow simply wraps.
	 */
	@Override
	public int hashCode() {
		int result = (IsShowJob_ddTitle ? 1 : 0);
		result = 31 * result + (UsrNameTitle != null ? UsrNameTitle.hashCode() : 0);
		result = 31 * result + (Send_CompNo != null ? Send_CompNo.hashCode() : 0);
		result = 31 * result + (Send_Usr != null ? Send_Usr.hashCode() : 0);
		result = 31 * result + (Send_Usr_Name != null ? Send_Usr_Name.hashCode() : 0);
		result = 31 * result + (Get_CompNo != null ? Get_CompNo.hashCode() : 0);
		result = 31 * result + (Get_Usr != null ? Get_Usr.hashCode() : 0);
		result = 31 * result + (Get_Usr_Name != null ? Get_Usr_Name.hashCode() : 0);
		result = 31 * result + (MsgString != null ? MsgString.hashCode() : 0);
		result = 31 * result + (IsCompressImage ? 1 : 0);
		result = 31 * result + (Send_DD != null ? Send_DD.hashCode() : 0);
		result = 31 * result + (Job_DD != null ? Job_DD.hashCode() : 0);
		result = 31 * result + (EWorkUsr != null ? EWorkUsr.hashCode() : 0);
		result = 31 * result + (IsSendByMe ? 1 : 0);
		result = 31 * result + (IsImage ? 1 : 0);
		result = 31 * result + (isShowUploading ? 1 : 0);
		result = 31 * result + (Appmsg_Source != null ? Appmsg_Source.hashCode() : 0);
		result = 31 * result + (IsFirstEwork ? 1 : 0);
		result = 31 * result + (IsSendError ? 1 : 0);
		// Arrays.hashCode is content-based and returns 0 for null, which keeps this step
		// consistent with the Arrays.equals check above.
		result = 31 * result + Arrays.hashCode(MsgImage);
		// The int fields are added as-is, so ITM and SendItm values that differ only in sign still
		// produce different contributions.
		result = 31 * result + ITM;
		result = 31 * result + SendItm;
		result = 31 * result + (IMAGE_URL != null ? IMAGE_URL.hashCode() : 0);
		result = 31 * result + (USR_ICON_UP_DD != null ? USR_ICON_UP_DD.hashCode() : 0);
		return result;
	}
}
