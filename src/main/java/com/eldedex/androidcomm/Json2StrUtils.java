/*
 * Turns org.json arrays, and one single object, into lists and instances of the com.eldedex.data
 * beans. Every method builds one new bean per array element by testing each expected key with
 * has() and passing its value to the matching setter, then appends the bean to a fresh ArrayList.
 * When a key is absent its setter is not called, so the bean keeps whatever default it holds. Null
 * or empty arrays produce an empty list, never null. The methods share no state, so they can be
 * called in any order and from separate threads.
 */
package com.eldedex.androidcomm;

import android.text.TextUtils;

import com.eldedex.data.MfVcInfo;
import com.eldedex.data.SysMsgDetails;
import com.eldedex.data.UserInfo;
import com.eldedex.data.UserMessage;
import com.eldedex.data.UserMessageDetails;
import com.eldedex.data.UserMsgAudit;
import com.eldedex.data.UserMsgClassify;
import com.eldedex.data.UserMsgGroupPanel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static methods and no fields; each call works only on its arguments and the list it
 * creates.
 */
public class Json2StrUtils {

	/**
	 * 解析JSONArray 数据
	 */
	public static List<UserMessage> getListMsgS(JSONArray _ja1) {

		// Declared outside the loop but assigned a fresh UserMessage on every pass, so each list
		// entry is a distinct object; reusing one instance would make every entry the same
		// last-parsed message.
		UserMessage userMessage = null;
		List<UserMessage> uList = new ArrayList<>();

		// A null or zero-length array skips the loop and returns the empty list created above.
		if (_ja1 != null && _ja1.length() > 0) {
			for (int i = 0; i < _ja1.length(); i++) {
				JSONObject _jo = _ja1.optJSONObject(i);
				// optJSONObject yields null for an element that is not a JSON object; such
				// elements are skipped, so the result can be shorter than the input array.
				if (_jo != null) {
					userMessage = new UserMessage();

					// Reset for every element so one message's unread count cannot leak into the
					// next message's ISREAD decision.
					int readCount = 0;
					//unique key
					if (_jo.has("ITM")) {
						// optString turns a JSON number 7 into "7", which parseInt accepts; an
						// empty or non-numeric ITM throws NumberFormatException out of the whole
						// method, and no partial list is returned.
						userMessage.setITM(Integer.parseInt(_jo.optString("ITM")));
					}
					//sender compNO
					if (_jo.has("FROM_COMPNO")) {
						userMessage.setFROM_COMPNO(_jo.optString("FROM_COMPNO"));
					}
					//sender
					if (_jo.has("FROM_USR")) {
						userMessage.setFROM_USR(_jo.optString("FROM_USR"));
					}
					//sender name
					if (_jo.has("FROM_USRNAME")) {
						userMessage.setFROM_USRNAME(_jo.optString("FROM_USRNAME"));
					}
					//receiver CompNo
					if (_jo.has("TO_COMPNO")) {
						userMessage.setTO_COMPNO(_jo.optString("TO_COMPNO"));
					}
					//receiver
					if (_jo.has("TO_USR")) {
						userMessage.setTO_USR(_jo.optString("TO_USR"));
					}
					//receiver TO_USRNAME
					if (_jo.has("TO_USRNAME")) {
						userMessage.setTO_USRNAME(_jo.optString("TO_USRNAME"));
					}
					//number of unread
					if (_jo.has("UNREAD_COUNT")) {
						// Read as text so an empty value can be told apart from a number before
						// parsing.
						String countStr = _jo.optString("UNREAD_COUNT");
						// TextUtils.isEmpty is true for null or "", so an empty count leaves
						// readCount at 0; a non-numeric count still throws from parseInt.
						if(!TextUtils.isEmpty(countStr)){
							 readCount = Integer.parseInt(countStr);
						}
						// The raw text is stored even when empty, independent of the parsed
						// readCount.
						userMessage.setUNREAD_COUNT(countStr);
					}
					//mail title
					if (_jo.has("TITLE")) {
						userMessage.setTITLE(_jo.optString("TITLE"));
					}
					//mail content
					if (_jo.has("REM")) {
						userMessage.setREM(_jo.optString("REM"));
					}
					//mail Date
					if (_jo.has("SEND_DD")) {
						userMessage.setSEND_DD(_jo.optString("SEND_DD"));
					}
					//mail False：unread
					if (_jo.has("ISREAD")) {
						// The incoming ISREAD value is never read; only the key's presence
						// matters, and the flag is derived from the unread count, so UNREAD_COUNT
						// "3" with ISREAD "T" is stored as "F", and a count of "0" or a missing
						// count gives "T".
						if(readCount > 0){
							userMessage.setISREAD("F");
						}
						else{
							userMessage.setISREAD("T");
						}
					}
					//mail Type
					if (_jo.has("MSG_TYPE")) {
						userMessage.setMSG_TYPE(_jo.optString("MSG_TYPE"));
					}
					//mail Notify Type
					if (_jo.has("NOTIFY_TYPE")) {
						// optInt coerces a numeric string such as "2" to 2 and yields 0 for text
						// it cannot convert, so a bad value becomes 0 instead of throwing.
						userMessage.setNOTIFY_TYPE(_jo.optInt("NOTIFY_TYPE"));
					}
					//mail Image facade url
					if (_jo.has("IMAGE_COMPRESS_URL")) {
						// The JSON key IMAGE_COMPRESS_URL feeds the bean's IMAGE_URL property; the
						// same mapping recurs in the other message parsers below.
						userMessage.setIMAGE_URL(_jo.optString("IMAGE_COMPRESS_URL"));
					}
					//mail User Image update Date
					if (_jo.has("USR_ICON_UP_DD")) {
						userMessage.setUSR_ICON_UP_DD(_jo.optString("USR_ICON_UP_DD"));
					}
					//mail 本地圖片url
					if (_jo.has("LOCAL_URL")) {
						userMessage.setLOCAL_URL(_jo.optString("LOCAL_URL"));
					}
					uList.add(userMessage);
				}
            }
		}
		return uList;
	}

	/**
	 * 解析JSONArray 数据
	 */
	public static List<UserMessageDetails> getListMsgDetails(JSONArray _ja1) {

		UserMessageDetails uMsgDetails = null;
		List<UserMessageDetails> uListDetails = new ArrayList<>();

		if (_ja1 != null && _ja1.length() > 0) {

	        for (int i = 0; i < _ja1.length(); i++) {
	        	// The element is used as returned, and a fresh UserMessageDetails is built for
	        	// every index.
	        	JSONObject _jo = _ja1.optJSONObject(i);
	        	uMsgDetails = new UserMessageDetails();

				//unique key
				if (_jo.has("ITM")) {
					// Unlike getListMsgS, ITM is read with optInt here, so "15" gives 15 and a
					// non-numeric value gives 0 rather than an exception.
					uMsgDetails.setITM(_jo.optInt("ITM"));
				}
				//SendItm
				if (_jo.has("SendItm")) {
					uMsgDetails.setSendItm(_jo.optInt("SendItm"));
				}
				//sender Date
				if (_jo.has("SEND_DD")) {
					uMsgDetails.setSEND_DD(_jo.optString("SEND_DD"));
				}
				//receiver
				if (_jo.has("TO_USR")) {
					uMsgDetails.setTO_USR(_jo.optString("TO_USR"));
				}
				//receiver TO_USRNAME
				if (_jo.has("TO_USRNAME")) {
					uMsgDetails.setTO_USRNAME(_jo.optString("TO_USRNAME"));
				}
				//receiver compNo
				if (_jo.has("TO_COMPNO")) {
					uMsgDetails.setTO_COMPNO(_jo.optString("TO_COMPNO"));
				}
				//receiver ISSENDBYME
				if (_jo.has("ISSENDBYME")) {
					uMsgDetails.setISSENDBYME(_jo.optString("ISSENDBYME"));
				}
				//UsrNameTitle
				if (_jo.has("UsrNameTitle")) {
					uMsgDetails.setUsrNameTitle(_jo.optString("UsrNameTitle"));
				}
				//mail content
				if (_jo.has("REM")) {
					uMsgDetails.setREM(_jo.optString("REM"));
				}
				//sender
				if (_jo.has("FROM_USR")) {
					uMsgDetails.setFROM_USR(_jo.optString("FROM_USR"));
				}
				//sender name
				if (_jo.has("FROM_USRNAME")) {
					uMsgDetails.setFROM_USRNAME(_jo.optString("FROM_USRNAME"));
				}
				//sender CompNo
				if (_jo.has("FROM_COMPNO")) {
					uMsgDetails.setFROM_COMPNO(_jo.optString("FROM_COMPNO"));
				}
				//compress image
				if (_jo.has("IsCompressImage")) {
					uMsgDetails.setIsCompressImage(_jo.optString("IsCompressImage"));
				}
				//mail type
				if (_jo.has("MSG_TYPE")) {
					uMsgDetails.setMSG_TYPE(_jo.optString("MSG_TYPE"));
				}
				//image uploading
				if (_jo.has("isShowUploading")) {
					uMsgDetails.setIsShowUploading(_jo.optString("isShowUploading"));
				}
				//show job date title
				if (_jo.has("IsShowJob_ddTitle")) {
					uMsgDetails.setIsShowJob_ddTitle(_jo.optString("IsShowJob_ddTitle"));
				}
				//image sending status
				if (_jo.has("IsSendError")) {
					uMsgDetails.setIsSendError(_jo.optString("IsSendError"));
				}
				//MsgImage
				if (_jo.has("MsgImage")) {
				   // The string's characters are encoded to bytes with the platform default
				   // charset; the text is stored as those bytes without any other decoding.
				   uMsgDetails.setMsgImage(_jo.optString("MsgImage").getBytes());
				}
				//"BIL_ID"
				if (_jo.has("BIL_ID")) {
					uMsgDetails.setBIL_ID(_jo.optString("BIL_ID"));
				}
				//"BIL_NO"
				if (_jo.has("BIL_NO")) {
					uMsgDetails.setBIL_NO(_jo.optString("BIL_NO"));
				}
				//mail Image facade url
				if (_jo.has("IMAGE_COMPRESS_URL")) {
					uMsgDetails.setIMAGE_URL(_jo.optString("IMAGE_COMPRESS_URL"));
				}
				if (_jo.has("USR_ICON_UP_DD")) {
					uMsgDetails.setUSR_ICON_UP_DD(_jo.optString("USR_ICON_UP_DD"));
				}
				//main 本地圖片url
				if (_jo.has("LOCAL_URL")) {
					uMsgDetails.setLOCAL_URL(_jo.optString("LOCAL_URL"));
				}
				uListDetails.add(uMsgDetails);
	        }
		}
		return uListDetails;
	}

	/**
	 * 解析JSONArray 数据
	 */
	public static List<UserInfo> parseJsonStr(JSONArray _ja1, String TNAME) {

		UserInfo uInfo = null;
		List<UserInfo> listInfo = new ArrayList<>();

		if (_ja1 != null && _ja1.length() > 0) {
			for (int i = 0; i < _ja1.length(); i++) {
				JSONObject _jo = _ja1.optJSONObject(i);
				uInfo = new UserInfo();

				//unique key
				if (_jo.has("ID")) {
					// ID goes through parseInt, so a numeric string or JSON number is accepted and
					// anything else throws NumberFormatException.
					uInfo.setID(Integer.parseInt(_jo.optString("ID")));
				}
				// The caller's TNAME is stamped on every entry unconditionally, including when it
				// is null.
				uInfo.setTNAME(TNAME);
				//mail usrName
				if (_jo.has("BIL_NAME")) {
					uInfo.setBIL_NAME(_jo.optString("BIL_NAME"));
				}
				//Group Str
				if (_jo.has("GROUPSTR")) {
					uInfo.setGROUPSTR(_jo.optString("GROUPSTR"));
				}
				//usr
				if (_jo.has("BIL_USR")) {
					uInfo.setBIL_USR(_jo.optString("BIL_USR"));
				}
				//BIL_NO
				if (_jo.has("BIL_NO")) {
					uInfo.setBIL_NO(_jo.optString("BIL_NO"));
				}
				// Every entry starts unchecked as "F", whatever the JSON holds.
				uInfo.setCHECKED("F");
				listInfo.add(uInfo);

	        }
		}
		return listInfo;
	}

	
	/**
	 * 解析JSONArray 数据
	 */
	public static List<SysMsgDetails> getSysMsgDetails(JSONArray _ja1, String usr, String compNo) {

		SysMsgDetails sysMsg = null;
		List<SysMsgDetails> listInfo = new ArrayList<>();

		if (_ja1 != null && _ja1.length() > 0) {

	        for (int i = 0; i < _ja1.length(); i++) {

	        	JSONObject _jo = _ja1.optJSONObject(i);
	        	sysMsg = new SysMsgDetails();

				//ID
				if (_jo.has("ID")) {
					sysMsg.setID(_jo.optString("ID"));
				}
				//usr
				if (!TextUtils.isEmpty(usr)){
					// The caller's user and company number are copied onto every entry, but only
					// when non-empty; for a null or "" argument the setter is skipped and the
					// bean's default stays.
					sysMsg.setUSR(usr);
				}
				//compNo
				if (!TextUtils.isEmpty(compNo)){
					sysMsg.setCOMPNO(compNo);
				}
				//Group Str
				if (_jo.has("GROUPSTR")) {
					sysMsg.setGROUPSTR(_jo.optString("GROUPSTR"));
				}
				//sender Date
				if (_jo.has("MSG_DD")) {
					sysMsg.setMSG_DD(_jo.optString("MSG_DD"));
				}
				//Message Title
				if (_jo.has("MSG_TITLE")) {
					sysMsg.setMSG_TITLE(_jo.optString("MSG_TITLE"));
				}
				//Message Context
				if (_jo.has("MSG_CONTENT")) {
					sysMsg.setMSG_CONTENT(_jo.optString("MSG_CONTENT"));
				}
				//Message url
				if (_jo.has("MSG_URL")) {
					sysMsg.setMSG_URL(_jo.optString("MSG_URL"));
				}
				//IS_UNREAD
				if (_jo.has("IS_UNREAD")) {
					sysMsg.setIS_UNREAD(_jo.optString("IS_UNREAD"));
				}
				//download url
				if (_jo.has("IS_DOWNLOADURL")) {
					sysMsg.setIS_DOWNLOADURL(_jo.optString("IS_DOWNLOADURL"));
				}
				//IS_IMAGE
				if (_jo.has("IS_IMAGE")) {
					sysMsg.setIS_IMAGE(_jo.optString("IS_IMAGE"));
				}
				//IS_BIG_IMAGE
				if (_jo.has("IS_BIG_IMAGE")) {
					sysMsg.setIS_BIG_IMAGE(_jo.optString("IS_BIG_IMAGE"));
				}
                listInfo.add(sysMsg);
	        }
		}
		return listInfo;
	}
	
	
	
	
	/**
	 * Returns List<Object> whose entries are all UserMsgGroupPanel instances, so callers must cast
	 * each element back.
	 */
	public static List<Object> parseGroupItem(JSONArray jsonArray){

		UserMsgGroupPanel uMGPanel=null;
		List<Object> listGp=new ArrayList<>();		

		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject _jo = jsonArray.optJSONObject(i);
				uMGPanel=new UserMsgGroupPanel();
				//ID
				if (_jo.has("ID")) {
					// ID must be numeric text or a JSON number; otherwise parseInt throws and the
					// whole call fails.
					uMGPanel.setID(Integer.parseInt(_jo.optString("ID")));
				}
				//TO_USR
				if (_jo.has("TO_USR")) {
					uMGPanel.setTO_USR(_jo.optString("TO_USR"));
				}
				//TO_COMPNO
				if (_jo.has("TO_COMPNO")) {
					uMGPanel.setTO_COMPNO(_jo.optString("TO_COMPNO"));
				}

				//TO_USRNAME
				if (_jo.has("TO_USRNAME")) {
					uMGPanel.setTO_USRNAME(_jo.optString("TO_USRNAME"));
				}
				//ISREAD
				if (_jo.has("ISREAD")) {
					// ISREAD is copied verbatim here, unlike getListMsgS, which derives it from
					// the unread count.
					uMGPanel.setISREAD(_jo.optString("ISREAD"));
				}
				//sender Date
				if (_jo.has("SEND_DD")) {
					uMGPanel.setSEND_DD(_jo.optString("SEND_DD"));
				}
				//User Device
				if (_jo.has("USER_DEVICE")) {
					uMGPanel.setUSER_DEVICE(_jo.optString("USER_DEVICE"));
				}
				//USER_IMAGE
				if (_jo.has("USER_IMAGE")) {
					// USER_IMAGE text is converted to bytes with the platform default charset, the
					// same way as MsgImage above.
					uMGPanel.setUSER_IMAGE(_jo.optString("USER_IMAGE").getBytes());
				}
				listGp.add(uMGPanel);
			}
		}
		return listGp;
	}
	
	
	/**
	 * 解析JSOn数据
	 */
	public static List<UserMsgAudit> getListAuditMsg(JSONArray jsonArray){

		UserMsgAudit uMAudit=null;
		List<UserMsgAudit> umAuditList=new ArrayList<>();

		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject _jo = jsonArray.optJSONObject(i);
				uMAudit =new UserMsgAudit();
				//ID
				if (_jo.has("ID")) {
					uMAudit.setID(_jo.optString("ID"));
				}
				//BIL_ID
				if (_jo.has("BIL_ID")) {
					uMAudit.setBIL_ID(_jo.optString("BIL_ID"));
				}
				//BIL_NO
				if (_jo.has("BIL_NO")) {
					uMAudit.setBIL_NO(_jo.optString("BIL_NO"));
				}
				//BIL_ITM
				if (_jo.has("BIL_ITM")) {
					// BIL_ITM and, further down, SH_STATE use optInt, so a missing-format value
					// such as "abc" becomes 0 instead of raising an error.
					uMAudit.setBIL_ITM(_jo.optInt("BIL_ITM"));
				}
				//COMPNO
				if (_jo.has("COMPNO")) {
					uMAudit.setCOMPNO(_jo.optString("COMPNO"));
				}
				//TITLE
				if (_jo.has("TITLE")) {
					uMAudit.setTITLE(_jo.optString("TITLE"));
				}
				//REM
				if (_jo.has("REM")) {
					uMAudit.setREM(_jo.optString("REM"));
				}
				//FROM_USR
				if (_jo.has("FROM_USR")) {
					uMAudit.setFROM_USR(_jo.optString("FROM_USR"));
				}
				//FROM_USRNAME
				if (_jo.has("FROM_USRNAME")) {
					uMAudit.setFROM_USRNAME(_jo.optString("FROM_USRNAME"));
				}
				//TO_USR
				if (_jo.has("TO_USR")) {
					uMAudit.setTO_USR(_jo.optString("TO_USR"));
				}
				//TO_USRNAME
				if (_jo.has("TO_USRNAME")) {
					uMAudit.setTO_USRNAME(_jo.optString("TO_USRNAME"));
				}
				//mail Type
				if (_jo.has("MSG_TYPE")) {
					uMAudit.setMSG_TYPE(_jo.optString("MSG_TYPE"));
				}
				//ISHANDLE
				if (_jo.has("ISHANDLE")) {
					uMAudit.setISHANDLE(_jo.optString("ISHANDLE"));
				}
				//sender Date
				if (_jo.has("SEND_DD")) {
					uMAudit.setSEND_DD(_jo.optString("SEND_DD"));
				}
				//SH_STATE
				if (_jo.has("SH_STATE")) {
					uMAudit.setSH_STATE(_jo.optInt("SH_STATE"));
				}
				//mail Image facade url
				if (_jo.has("IMAGE_COMPRESS_URL")) {
					uMAudit.setIMAGE_URL(_jo.optString("IMAGE_COMPRESS_URL"));
				}
				//mail User Image update Date
				if (_jo.has("USR_ICON_UP_DD")) {
					uMAudit.setUSR_ICON_UP_DD(_jo.optString("USR_ICON_UP_DD"));
				}
				//mail 本地圖片url
				if (_jo.has("LOCAL_URL")) {
					uMAudit.setLOCAL_URL(_jo.optString("LOCAL_URL"));
				}
				umAuditList.add(uMAudit);
			}
		}
		return umAuditList;	
	}
	

	/**
	 * JSONObject转化为UserMsgclassify
	 */
	public static UserMsgClassify get_UserMsgClassify_Info(JSONObject _jo, String usr, String compNo){

		// Maps one already-extracted object, not an array; unlike the array overload it does not
		// read ITEM_TYPE or the three image fields, so those keep the bean defaults.
		UserMsgClassify mainList = new UserMsgClassify();

		//group id
		if(_jo.has("GROUP_ID")){
			mainList.setGROUP_ID(_jo.optString("GROUP_ID"));
		}
		//group no
		if(_jo.has("GROUP_NO")){
			mainList.setGROUP_NO(_jo.optString("GROUP_NO"));
		}
		//GROUP_COMPNO
		if(_jo.has("GROUP_COMPNO")){
			mainList.setGROUP_COMPNO(_jo.optString("GROUP_COMPNO"));
		}
		//TITLE
		if(_jo.has("TITLE")){
			mainList.setTITLE(_jo.optString("TITLE"));
		}							
		//REM
		if(_jo.has("REM")){
			mainList.setREM(_jo.optString("REM"));
		}						
		//FROM_USR
		if(_jo.has("FROM_USR")){
			mainList.setFROM_USR(_jo.optString("FROM_USR"));
		}
		//FROM_USRNAME
		if(_jo.has("FROM_USRNAME")){
			mainList.setFROM_USRNAME(_jo.optString("FROM_USRNAME"));
		}	
		//FROM_COMPNO
		if(_jo.has("FROM_COMPNO")){
			mainList.setFROM_COMPNO(_jo.optString("FROM_COMPNO"));
		}
		//MSG_TYPE
		if(_jo.has("MSG_TYPE")){
			mainList.setMSG_TYPE(_jo.optString("MSG_TYPE"));
		}
		//ISREAD
		if(_jo.has("ISREAD")){
			mainList.setISREAD(_jo.optString("ISREAD"));
		}
		//SEND_DD
		if(_jo.has("SEND_DD")){
			mainList.setSEND_DD(_jo.optString("SEND_DD"));
		}
		//USR
		if(_jo.has("USR")){
			// A USR key in the JSON wins even when its value is empty; only when the key is absent
			// does the caller's usr fill in, e.g. no USR key with usr "u1" stores "u1".
			mainList.setUSR(_jo.optString("USR"));
		}
		else{
			// The fallback is used as given, so a null usr argument is stored as null.
			mainList.setUSR(usr);
		}
		//COMPNO
		if(_jo.has("COMPNO")){
			mainList.setCOMPNO(_jo.optString("COMPNO"));
		}
		else{
			mainList.setCOMPNO(compNo);
		}
		return mainList;
	}	
	/**
	 * list转化为UserMsgclassify
	 */
	public static List<UserMsgClassify> get_UserMsgClassify_Info(JSONArray jsonArray, String usr, String compNo){

		// Repeats the single-object mapping inline for each element instead of calling it, adding
		// ITEM_TYPE and the image fields; changes to one mapping need copying to the other.
		List<UserMsgClassify> userClassifyList=new ArrayList<>();

		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject _jo = jsonArray.optJSONObject(i);
				UserMsgClassify mainList = new UserMsgClassify();
				//ITEM_TYPE
				if(_jo.has("ITEM_TYPE")){
					// ITEM_TYPE uses parseInt, so "2" gives 2 while empty or non-numeric text
					// throws NumberFormatException and aborts the whole list.
					mainList.setITEM_TYPE(Integer.parseInt(_jo.optString("ITEM_TYPE")));
				}
				//GROUP_ID
				if(_jo.has("GROUP_ID")){
					mainList.setGROUP_ID(_jo.optString("GROUP_ID"));
				}
				//GROUP_NO
				if(_jo.has("GROUP_NO")){
					mainList.setGROUP_NO(_jo.optString("GROUP_NO"));
				}
				//GROUP_COMPNO
				if(_jo.has("GROUP_COMPNO")){
					mainList.setGROUP_COMPNO(_jo.optString("GROUP_COMPNO"));
				}
				//TITLE
				if(_jo.has("TITLE")){
					mainList.setTITLE(_jo.optString("TITLE"));
				}							
				//REM
				if(_jo.has("REM")){
					mainList.setREM(_jo.optString("REM"));
				}						
				//FROM_USR
				if(_jo.has("FROM_USR")){
					mainList.setFROM_USR(_jo.optString("FROM_USR"));
				}
				//FROM_USRNAME
				if(_jo.has("FROM_USRNAME")){
					mainList.setFROM_USRNAME(_jo.optString("FROM_USRNAME"));
				}	
				//FROM_COMPNO
				if(_jo.has("FROM_COMPNO")){
					mainList.setFROM_COMPNO(_jo.optString("FROM_COMPNO"));
				}
				//MSG_TYPE
				if(_jo.has("MSG_TYPE")){
					mainList.setMSG_TYPE(_jo.optString("MSG_TYPE"));
				}
				//ISREAD
				if(_jo.has("ISREAD")){
					mainList.setISREAD(_jo.optString("ISREAD"));
				}
				//SEND_DD
				if(_jo.has("SEND_DD")){
					mainList.setSEND_DD(_jo.optString("SEND_DD"));
				}
				//USR
				if(_jo.has("USR")){
					// Same precedence as the single-object version: the element's own USR, if
					// present, overrides the usr parameter.
					mainList.setUSR(_jo.optString("USR"));
				}
				else{
					// Every element lacking USR gets the same caller-supplied value, and the
					// COMPNO fallback below works the same way.
					mainList.setUSR(usr);
				}
				//COMPNO
				if(_jo.has("COMPNO")){
					mainList.setCOMPNO(_jo.optString("COMPNO"));
				}
				else{
					mainList.setCOMPNO(compNo);
				}
				//mail Image facade url
				if (_jo.has("IMAGE_COMPRESS_URL")) {
					mainList.setIMAGE_URL(_jo.optString("IMAGE_COMPRESS_URL"));
				}
				//mail User Image update Date
				if (_jo.has("USR_ICON_UP_DD")) {
					mainList.setUSR_ICON_UP_DD(_jo.optString("USR_ICON_UP_DD"));
				}
				//mail 本地圖片url
				if (_jo.has("LOCAL_URL")) {
					mainList.setLOCAL_URL(_jo.optString("LOCAL_URL"));
				}

                userClassifyList.add(mainList);
			}
		}
		return userClassifyList;	
	}	
	/**
	 * list转化为MfVcInfo
	 */
	public static List<MfVcInfo> parseMfVcData(JSONArray jsonArray){

		MfVcInfo mfvc=null;
		List<MfVcInfo> mainList=new ArrayList<>();

		if (jsonArray != null && jsonArray.length() > 0) {

			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject _jo = jsonArray.optJSONObject(i);										
				mfvc=new MfVcInfo();
				//ID
				if(_jo.has("ID")){
					// Only ID is converted to int; every other field, including counts and dates,
					// is stored as the text optString returns.
					mfvc.setID(Integer.parseInt(_jo.optString("ID")));
				}
				//SZ_NAME
				if(_jo.has("SZ_NAME")){
					mfvc.setSZ_NAME(_jo.optString("SZ_NAME"));
				}
				//SZ_NO
				if(_jo.has("SZ_NO")){
					mfvc.setSZ_NO(_jo.optString("SZ_NO"));
				}	
				//CHK_MAN
				if(_jo.has("CHK_MAN")){
					mfvc.setCHK_MAN(_jo.optString("CHK_MAN"));
				}								
				//END_DD
				if(_jo.has("END_DD")){
					mfvc.setEND_DD(_jo.optString("END_DD"));
				}							
				//CLS_DATE
				if(_jo.has("CLS_DATE")){
					mfvc.setCLS_DATE(_jo.optString("CLS_DATE"));
				}								
				//DEP
				if(_jo.has("DEP")){
					mfvc.setDEP(_jo.optString("DEP"));
				}
				//SUB_MAN
				if(_jo.has("SUB_MAN")){
					mfvc.setSUB_MAN(_jo.optString("SUB_MAN"));
				}
				//DEP_NAME
				if(_jo.has("DEP_NAME")){
					mfvc.setDEP_NAME(_jo.optString("DEP_NAME"));
				}							
				//STR_TIME
				if(_jo.has("STR_TIME")){
					mfvc.setSTR_TIME(_jo.optString("STR_TIME"));
				}						
				//YG_NO
				if(_jo.has("YG_NO")){
					mfvc.setYG_NO(_jo.optString("YG_NO"));
				}
				//REM
				if(_jo.has("REM")){
					mfvc.setREM(_jo.optString("REM"));
				}
				//PASSED_CNT
				if(_jo.has("PASSED_CNT")){
					// PASSED_CNT, YEARS and PASS_NEED stay strings, so any arithmetic on them has
					// to parse them later.
					mfvc.setPASSED_CNT(_jo.optString("PASSED_CNT"));
				}	
				//YEARS
				if(_jo.has("YEARS")){
					mfvc.setYEARS(_jo.optString("YEARS"));
				}												
				//PASS_NEED
				if(_jo.has("PASS_NEED")){
					mfvc.setPASS_NEED(_jo.optString("PASS_NEED"));
				}
				//END_TIME
				if(_jo.has("END_TIME")){
					mfvc.setEND_TIME(_jo.optString("END_TIME"));
				}
				//STR_DD
				if(_jo.has("STR_DD")){
					mfvc.setSTR_DD(_jo.optString("STR_DD"));
				}
				//VC_DD
				if(_jo.has("VC_DD")){
					mfvc.setVC_DD(_jo.optString("VC_DD"));
				}
				//SYS_DATE
				if(_jo.has("SYS_DATE")){
					mfvc.setSYS_DATE(_jo.optString("SYS_DATE"));
				}
				//VC_NO
				if(_jo.has("VC_NO")){
					mfvc.setVC_NO(_jo.optString("VC_NO"));
				}
				//YG_NO1
				if(_jo.has("YG_NO1")){
					mfvc.setYG_NO1(_jo.optString("YG_NO1"));
				}
                // Each MfVcInfo is appended in array order, so list index i corresponds to array
                // index i.
                mainList.add(mfvc);
			}
		}
		return mainList;	
	}	

}
