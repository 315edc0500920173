/*
 * Launches the shared QueryWin list screen, and in one case UserListQueryWin, set up for one kind
 * of record by filling an Intent with extras: title, which bars to show, a QueryTabName key naming
 * the data source, an initial SQLWhere and OrderStr, sort direction, selection mode and the class
 * to open when a row is chosen. Many launchers also pass GroupFieldName, a list of maps that each
 * pair a tab title with either a SQLWhere code or an OrderStr code. Every launcher is static and
 * keeps no state; the request-code constants and quoteSql are the only shared pieces. A positive
 * request code starts the screen for a result; otherwise it is started plainly and nothing comes
 * back.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.ui.SunToast;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallQueryWin {
	//region 【QueryWin页面返回值映射码】
	public final static int Activity_CustQueryWin_1 = 1201;
	public final static int Activity_CustQueryWin_2 = 1202;
	public final static int Activity_PrdtQueryWin_1 = 1101;
	public final static int Activity_PrdtQueryWin_2 = 1102;
	public final static int Activity_SalmQueryWin_1 = 1301;
	public final static int Activity_SalmQueryWin_2 = 1302;
	public final static int Activity_CompQueryWin_1 = 1401;
	public final static int Activity_CompQueryWin_2 = 1402;
	public final static int Activity_DataExQueryWin_1 = 1501;
	public final static int Activity_DataExQueryWin_2 = 1502;
	public final static int Activity_AuditQueryWin_1 = 1601;
	public final static int Activity_AuditQueryWin_2 = 1602;
	public final static int Activity_Bat_NoQueryWin_1 = 1701;
	public final static int Activity_Bat_NoQueryWin_2 = 1702;

	public final static int Activity_My_WhQueryWin_1 = 1801;
	public final static int Activity_My_WhQueryWin_2 = 1802;
	public final static int Activity_DeptQueryWin_1 = 1901;
	public final static int Activity_IndxQueryWin_1 = 2101;
	public final static int Activity_Prd_PrdMarkQueryWin = 2102;
	public final static int Activity_Prd_PrdMarksQueryWin_Detail = 2103;
	public final static int Activity_BaccQueryWin_1 = 2201;
	public final static int Activity_CustSOQueryWin_1 = 2301;
	public final static int Activity_PrdtUTQueryWin_1 = 2001;

	public final static int Activity_PswdQueryWin_1 = 2401;

	public final static int ACTIVITY_VC_TYPE_QUERYWIN=2402; //单据类别选择
	public final static int ACTIVITY_MFVC_QUERYWIN=2403; //外购采购准备资料
	public final static int Activity_CusWhQueryWin_1 = 2601;

	public final static int Activity_BilTypeQueryWin_1 = 2501; //单据类别选择
	public final static int ACTIVITY_MODIFICATION_REASON_QUERYWIN=2404;
	//endregion

	//拼接到SQL字符串常量中时转义单引号
	private static String quoteSql(String value){
		// Doubles each single quote so the value can sit inside a quoted SQL string literal;
		// O'Neil becomes O''Neil. A null value is returned as null, and string concatenation in
		// the callers then writes it as the text null.
		return value==null ? null : value.replace("'", "''");
	}

	//region 【产品查询】
	public static void Call_PrdtQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList,boolean isSO_Call){
		// Five tabs with SQLWhere codes "0" to "4", added in display order. The first tab uses
		// "0", the same code as the initial SQLWhere set below, so the initial filter and the all
		// tab agree.
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> _map1=new HashMap<String, Object>();
		_map1.put("GroupTitle",mContext.getString(R.string.common_all));
		_map1.put("SQLWhere", "0");
		_GroupInfo.add(_map1);

		HashMap<String, Object> _map2=new HashMap<String, Object>();
		_map2.put("GroupTitle",mContext.getString(R.string.common_knd1));
		_map2.put("SQLWhere", "1");
		_GroupInfo.add(_map2);

		HashMap<String, Object> _map3=new HashMap<String, Object>();
		_map3.put("GroupTitle",mContext.getString(R.string.common_knd2));
		_map3.put("SQLWhere", "2");
		_GroupInfo.add(_map3);


		HashMap<String, Object> _map4=new HashMap<String, Object>();
		_map4.put("GroupTitle",mContext.getString(R.string.common_knd3));
		_map4.put("SQLWhere", "3");
		_GroupInfo.add(_map4);

		HashMap<String, Object> _map5=new HashMap<String, Object>();
		_map5.put("GroupTitle",mContext.getString(R.string.common_knd4));
		_map5.put("SQLWhere", "4");
		_GroupInfo.add(_map5);

		// isSO_Call only switches QueryTabName to PRDT_SO. Every other extra is identical for both
		// kinds of caller.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.common_prdt_search));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("ShowSideBar",true);
		if(isSO_Call) //销售预购单调用(SO=sale order)
			intent.putExtra("QueryTabName","PRDT_SO");
		else
			intent.putExtra("QueryTabName","PRDT");
		intent.putExtra("GroupFieldName",_GroupInfo);
		intent.putExtra("SingleSelect",SingleSelect);
		intent.putExtra("SQLWhere","0");
		intent.putExtra("OrderStr","");
		intent.putExtra("isOrderByDesc",false);
		intent.putExtra("GotoClassName",GotoClassName);
		// This is the only launcher that sets ShowBarScanBtn. The two mark pickers use a
		// separately named ShowScanBar key, set to false.
		intent.putExtra("ShowBarScanBtn",true);
		if(Common.canRunMod_No(mContext,"AddPrdt_Activity"))//判断是否下过显示子功能
			intent.putExtra("AddClassName","com.eldedex.app.AddPrdt_Activity");

		// OldTextList is forwarded only when non-null, so QueryWin then sees no such extra rather
		// than a null value.
		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.setClass(mContext, QueryWin.class);
		// A StartForResultId of 0 or below starts the screen without a request code, so the caller
		// gets no onActivityResult callback. Pass one of the constants above to get a result back.
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【客户查询】
	public static void Call_CustQueryWin_OnlyCust(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList,boolean isSO_Call){
		// Unlike Call_CustQueryWin, this variant passes an empty group list, so no tab entries
		// reach QueryWin. It fixes SQLWhere at "1", the same code Call_CustQueryWin gives its
		// second tab.
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();

		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_cust_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("ShowSideBar",true);

		if(isSO_Call)
			intent.putExtra("QueryTabName","CUST_SO");
		else
			intent.putExtra("QueryTabName","CUST");

		intent.putExtra("SQLWhere","1");
		intent.putExtra("OrderStr","");
		intent.putExtra("GroupFieldName",_GroupInfo);
		intent.putExtra("SingleSelect",SingleSelect);
		intent.putExtra("isOrderByDesc",false);
		intent.putExtra("GotoClassName",GotoClassName);
		if(Common.canRunMod_No(mContext,"AddCust_Activity")) //判断是否有下过显示子功能
			intent.putExtra("AddClassName","com.eldedex.app.AddCust_Activity");

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}

	/**
	 * Three tabs with codes "0", "1" and "2". The initial SQLWhere "0" matches the first tab, the
	 * all tab. isSO_Call swaps CUST for CUST_SO just as the product picker swaps PRDT for PRDT_SO.
	 */
	public static void Call_CustQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList,boolean isSO_Call){
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> _map1=new HashMap<String, Object>();
		_map1.put("GroupTitle",mContext.getString(R.string.common_all));
		_map1.put("SQLWhere", "0");
		_GroupInfo.add(_map1);

		HashMap<String, Object> _map2=new HashMap<String, Object>();
		_map2.put("GroupTitle",mContext.getString(R.string.common_cust_arp));
		_map2.put("SQLWhere", "1");
		_GroupInfo.add(_map2);

		HashMap<String, Object> _map3=new HashMap<String, Object>();
		_map3.put("GroupTitle", mContext.getString(R.string.common_firm_arp));
		_map3.put("SQLWhere", "2");
		_GroupInfo.add(_map3);

		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_cust_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("ShowSideBar",true);

		if(isSO_Call) //销售单
			intent.putExtra("QueryTabName","CUST_SO");
		else
			intent.putExtra("QueryTabName","CUST");
		intent.putExtra("SQLWhere","0");
		intent.putExtra("OrderStr","");
		intent.putExtra("GroupFieldName",_GroupInfo);
		intent.putExtra("SingleSelect",SingleSelect);
		intent.putExtra("isOrderByDesc",false);
		intent.putExtra("GotoClassName",GotoClassName);
		if(Common.canRunMod_No(mContext,"AddCust_Activity")) //判断是否有下过显示子功能
			intent.putExtra("AddClassName","com.eldedex.app.AddCust_Activity");

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【销售人员查询】
	public static void Call_SalmQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList){
		// Here the all tab uses code "1" rather than "0", and the initial SQLWhere "1" matches it.
		// The second tab uses "2".
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> _map1=new HashMap<String, Object>();
		_map1.put("GroupTitle",mContext.getString(R.string.common_all));
		_map1.put("SQLWhere", "1");
		_GroupInfo.add(_map1);

		HashMap<String, Object> _map2=new HashMap<String, Object>();
		_map2.put("GroupTitle",mContext.getString(R.string.common_my_dept));
		_map2.put("SQLWhere", "2");
		_GroupInfo.add(_map2);

		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_salm_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("QueryTabName","SALM");
		intent.putExtra("OrderStr","");
		intent.putExtra("SQLWhere","1");
		intent.putExtra("GroupFieldName",_GroupInfo);
		intent.putExtra("SingleSelect",SingleSelect);
		intent.putExtra("isOrderByDesc",false);
		intent.putExtra("GotoClassName",GotoClassName);
		if(Common.canRunMod_No(mContext,"AddSalm_Activity")) //判断是否有下过显示子功能
			intent.putExtra("AddClassName","com.eldedex.app.AddSalm_Activity");

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion
	//region 【公司查询】
	public static void Call_CompQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList){
		// Several simple pickers in this class share this shape: no tabs, empty SQLWhere and
		// OrderStr, and ascending order. Only the title, QueryTabName, selection mode and target
		// class differ between them.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.login_CompQuery));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "COMP");
		intent.putExtra("SQLWhere", "");
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);
		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}

	/**
	 * Same shape as Call_CompQueryWin but reads the REASON source. The caller chooses single or
	 * multiple selection and whether a result is returned.
	 */
	public static void CallModificationReasonQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList){
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.audit_modify_reason_querywin));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "REASON");
		intent.putExtra("SQLWhere", "");
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);
		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}

	//endregion

	//region 【交换单据单据查询】
	public static void Call_DataExQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList){
		// Same simple shape, reading the DATAEX source with no initial filter or sort.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_dataex_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "DATAEX");
		intent.putExtra("SQLWhere", "");
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);
		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【系统提示单据明细】
	public static void Call_SysShowQueryWin(Activity mContext,int PageIndex,String TitleString){
		// Each PageIndex chooses a different tab set for one SYS_SHOW page. _Jobj always holds
		// PageIndex, and on some pages also a WhereStr code. The initial SQLWhere is the JSON text
		// of _Jobj when it is serialised, and each tab stores its own snapshot text, so later
		// changes to _Jobj do not reach earlier tabs.
		HashMap<String, Object> _map=null;
		String _SQLWhere="";
		String _OrderStr="";
		JSONObject _Jobj=new JSONObject();
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();
		// Every system-notice page opens BillBody_Details on row selection, whatever the
		// PageIndex.
		String _GotoClassName="com.eldedex.app.BillBody_Details";
		try{
			_Jobj.put("PageIndex",PageIndex);
			switch(PageIndex){
			// Sort-tab pages follow this form. OrderStr "1" matches the first sort tab, SQLWhere
			// carries only PageIndex, and the tabs carry OrderStr codes "1" to "4" instead of
			// filters.
			case 1: //采购到期
				_OrderStr="1";
				_SQLWhere=_Jobj.toString();

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byprdno));
				_map.put("OrderStr","1");
				_GroupInfo.add(_map);

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_bywh));
				_map.put("OrderStr","2");
				_GroupInfo.add(_map);

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byqtyend));
				_map.put("OrderStr","3");
				_GroupInfo.add(_map);

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byestdd));
				_map.put("OrderStr","4");
				_GroupInfo.add(_map);

				break;
			// Filter-tab pages follow this form. JSONObject.put replaces the previous WhereStr,
			// and toString runs right after each put, so every tab captures its own code. For
			// PageIndex 2, the initial SQLWhere and the first tab both serialise PageIndex 2 with
			// WhereStr "1". The next tabs carry WhereStr "2" and "3", and OrderStr stays empty.
			case 2: //账款到期
				_Jobj.put("WhereStr","1");
				_SQLWhere=_Jobj.toString();

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.common_all));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","2");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byrecvnote));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","3");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_bypaynote));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				break;
			// Pages 3 to 6 share four sort tabs, and only the first two titles vary. Pages 5 and 6
			// take byestdd2 while 3 and 4 take byestdd1; pages 3 and 5 take bycus1 while 4 and 6
			// take bycus2. PageIndex 4, for instance, gets byestdd1 and bycus2.
			case 3:
			case 4:
			case 5:
			case 6:
				_OrderStr="1";
				_SQLWhere=_Jobj.toString();

				_map=new HashMap<String, Object>();
				if(PageIndex==5||PageIndex==6)
					_map.put("GroupTitle",mContext.getString(R.string.sysshow_byestdd2));
				else
					_map.put("GroupTitle",mContext.getString(R.string.sysshow_byestdd1));
				_map.put("OrderStr","1");
				_GroupInfo.add(_map);

				_map=new HashMap<String, Object>();
				if(PageIndex==3||PageIndex==5)
					_map.put("GroupTitle",mContext.getString(R.string.sysshow_bycus1));
				else
					_map.put("GroupTitle",mContext.getString(R.string.sysshow_bycus2));

				_map.put("OrderStr","2");
				_GroupInfo.add(_map);

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_bybilno));
				_map.put("OrderStr","3");
				_GroupInfo.add(_map);

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byprdno));
				_map.put("OrderStr","4");
				_GroupInfo.add(_map);
				break;
			case 7: //月结库存单据
			case 8: //日结库存单据
				// Four sort tabs with OrderStr "1" to "4", starting on the first.
				_OrderStr="1";
				_SQLWhere=_Jobj.toString();

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_bypaydd));
				_map.put("OrderStr","1");
				_GroupInfo.add(_map);

				// Pages 7 and 8 differ only in this second tab title: page 8 takes bycus1 and page
				// 7 takes bycus2.
				_map=new HashMap<String, Object>();
				if(PageIndex==8)
					_map.put("GroupTitle",mContext.getString(R.string.sysshow_bycus1));
				else
					_map.put("GroupTitle",mContext.getString(R.string.sysshow_bycus2));
				_map.put("OrderStr","2");
				_GroupInfo.add(_map);

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_bybiltype));
				_map.put("OrderStr","3");
				_GroupInfo.add(_map);

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_bybilno));
				_map.put("OrderStr","4");
				_GroupInfo.add(_map);

				break;
			case 9: //资产到期
				// Only two filter tabs and no all tab. The initial SQLWhere equals the first tab's
				// snapshot, with WhereStr "1".
				_Jobj.put("WhereStr","1");
				_SQLWhere=_Jobj.toString();

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byzcno));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","2");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_bymono));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				break;
			case 11: //效期批号
				// Four sort tabs with OrderStr "1" to "4". The initial OrderStr "1" matches the
				// first tab.
				_OrderStr="1";
				_SQLWhere=_Jobj.toString();

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byvaliddd));
				_map.put("OrderStr","1");
				_GroupInfo.add(_map);

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byprdno));
				_map.put("OrderStr","2");
				_GroupInfo.add(_map);

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_bywh));
				_map.put("OrderStr","3");
				_GroupInfo.add(_map);

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_bybatno));
				_map.put("OrderStr","4");
				_GroupInfo.add(_map);

				break;
			case 12: //生产通知
			case 13: //未转通知
				// No-tab pages: SQLWhere holds only PageIndex, OrderStr stays empty, and
				// _GroupInfo goes out as an empty list.
				_SQLWhere=_Jobj.toString();
				break;
			case 14: //待执行单据
				// Four filter tabs with WhereStr "1" to "4". The initial SQLWhere equals the first
				// tab's snapshot.
				_Jobj.put("WhereStr","1");
				_SQLWhere=_Jobj.toString();

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.common_all));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","2");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.common_mo));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","3");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.common_tz));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","4");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.common_tw));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);
				break;
			case 15: //工序异常
				_SQLWhere=_Jobj.toString();
				break;
			case 16: //换汇日期
			case 17: //成本日期
				// Pages 16 and 17 build the same two filter tabs with WhereStr "1" and "2", titled
				// byrate1 and byrate2.
				_Jobj.put("WhereStr","1");
				_SQLWhere=_Jobj.toString();

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byrate1));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","2");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byrate2));
				_map.put("SQLWhere",_Jobj.toString());
				_GroupInfo.add(_map);
				break;
			case 18: //库障数
				// Pages 18 and 19 build the same three filter tabs. The third tab's title is the
				// literal MRP rather than a string resource.
				_Jobj.put("WhereStr","1");
				_SQLWhere=_Jobj.toString();

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.common_all));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","2");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byinv));
				_map.put("SQLWhere",_Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","3");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle","MRP");
				_map.put("SQLWhere",_Jobj.toString());
				_GroupInfo.add(_map);

				break;
			case 19: //送检
				_Jobj.put("WhereStr","1");
				_SQLWhere=_Jobj.toString();

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.common_all));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","2");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byinv));
				_map.put("SQLWhere",_Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","3");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle","MRP");
				_map.put("SQLWhere",_Jobj.toString());
				_GroupInfo.add(_map);
				break;
			case 20:
				// Same three-tab filter form with WhereStr "1" to "3"; the last two tabs use the
				// byml yes and no titles.
				_Jobj.put("WhereStr","1");
				_SQLWhere=_Jobj.toString();

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.common_all));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","2");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byml_yes));
				_map.put("SQLWhere",_Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","3");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byml_no));
				_map.put("SQLWhere",_Jobj.toString());
				_GroupInfo.add(_map);
				break;

			case 21: //RMA单到期
				// No-tab form: SQLWhere is PageIndex only.
				_SQLWhere=_Jobj.toString();
				break;

			case 22: //外包
				// Same three-tab filter form with WhereStr "1" to "3".
				_Jobj.put("WhereStr","1");
				_SQLWhere=_Jobj.toString();

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.common_all));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","2");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byfrequency_out));
				_map.put("SQLWhere",_Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","3");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_byyield_out));
				_map.put("SQLWhere",_Jobj.toString());
				_GroupInfo.add(_map);
				break;
			case 23://清账结单
			case 24://未清结账
			case 25://作废结案
			case 26://履行结案
				// Pages 23 to 26 all take the no-tab form.
				_SQLWhere=_Jobj.toString();
				break;
			case 27://作废结案-入库单
				_SQLWhere=_Jobj.toString();
				break;
			case 28: //格式变更
				// Same three-tab filter form with WhereStr "1" to "3".
				_Jobj.put("WhereStr","1");
				_SQLWhere=_Jobj.toString();

				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.common_all));
				_map.put("SQLWhere", _Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","2");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_bychange_produce));
				_map.put("SQLWhere",_Jobj.toString());
				_GroupInfo.add(_map);

				_Jobj.put("WhereStr","3");
				_map=new HashMap<String, Object>();
				_map.put("GroupTitle",mContext.getString(R.string.sysshow_bychange_bom));
				_map.put("SQLWhere",_Jobj.toString());
				_GroupInfo.add(_map);
				break;
			case 29: //厂商逾期未进货
			case 31: //核准单据
			case 32: //即时库存
			case 33: //待确认单据
			case 34: //费用
			case 35: //核价
			case 36: //陈旧库存
			case 37: //误差修正
				_SQLWhere=_Jobj.toString();
				break;
			default:
				// Any PageIndex without a case, such as 10 or 30, gets the no-tab form with a
				// SQLWhere holding only PageIndex.
				_SQLWhere=_Jobj.toString();
			}

		}catch(JSONException e){
			// On a JSON error, a short toast is shown and the method returns before any Intent is
			// built, so no screen opens.
			SunToast.makeText(mContext, mContext.getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("TitleString",TitleString);
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("isOrderByDesc",false);
		intent.putExtra("GotoClassName",_GotoClassName);
		// QueryTabName is SYS_SHOW followed by the page number, e.g. SYS_SHOW7 for PageIndex 7, so
		// each page names its own source. The side bar is hidden and single selection is fixed.
		intent.putExtra("QueryTabName","SYS_SHOW"+String.valueOf(PageIndex));
		intent.putExtra("SQLWhere",_SQLWhere);
		intent.putExtra("OrderStr",_OrderStr);
		intent.putExtra("SingleSelect",true);
		intent.putExtra("GroupFieldName",_GroupInfo);
		intent.setClass(mContext, QueryWin.class);
		// Always started without a request code, so no result returns to the caller.
		mContext.startActivity(intent);
	}
	//endregion

	//region 【审核资料明细】
	public static void Call_AuditQueryWin(Activity mContext,int StartForResultId,int QUERY_ID,String SQLWhere,String TitleString,String GotoClassName){
		// Two sort tabs, DATE and TYPE. QUERY_ID 4 or 5 gives the date tab the audit_sort_date_sh
		// title; any other ID gives it audit_sort_date.
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> _map=new HashMap<String, Object>();
		if(QUERY_ID==4||QUERY_ID==5)
			_map.put("GroupTitle",mContext.getString(R.string.audit_sort_date_sh));
		else
			_map.put("GroupTitle",mContext.getString(R.string.audit_sort_date));
		_map.put("OrderStr", "DATE");
		_GroupInfo.add(_map);

		_map=new HashMap<String, Object>();
		_map.put("GroupTitle",mContext.getString(R.string.audit_sort_type));
		_map.put("OrderStr", "TYPE");
		_GroupInfo.add(_map);

		Intent intent = new Intent();
		intent.putExtra("TitleString",TitleString);
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("GotoClassName",GotoClassName);

		// QueryTabName is SH_DJ followed by QUERY_ID, e.g. SH_DJ4. SQLWhere is passed through from
		// the caller unchanged. The list starts on DATE descending, matching the first tab's sort
		// code.
		intent.putExtra("QueryTabName","SH_DJ"+String.valueOf(QUERY_ID));
		intent.putExtra("SQLWhere",SQLWhere);
		intent.putExtra("OrderStr","DATE");
		intent.putExtra("isOrderByDesc",true);
		intent.putExtra("SingleSelect",true);
		intent.putExtra("GroupFieldName",_GroupInfo);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}

	//endregion

	//region 【单身明细】
	public static void Call_BillBodyQueryWin(Activity mContext,String BIL_ID,String BIL_NO,int BIL_ITM,String BTabName,String FldID,String FldNo,
											 String TitleString,boolean isGotoByCust,boolean isGotoByPrdt,boolean isGotoBySalm,int QUERY_ID,int startResultKey,JSONArray dataBx){
		// Packs the bill key and the table and field names into one JSON object. Its text travels
		// as the SQLWhere extra, so SQLWhere holds JSON here rather than a SQL clause.
		JSONObject _Jobj=new JSONObject();
		String _SQLWhere="";
		try{
			_Jobj.put("BIL_ID",BIL_ID);
			_Jobj.put("BIL_NO",BIL_NO);
			_Jobj.put("BIL_ITM",BIL_ITM);
			_Jobj.put("BTabName",BTabName);
			_Jobj.put("FldID",FldID);
			_Jobj.put("FldNo",FldNo);
			_SQLWhere=_Jobj.toString();
		}catch(JSONException e){
			SunToast.makeText(mContext, mContext.getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("TitleString",TitleString);
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("ShowOrderBar",false);
		intent.putExtra("GotoClassName","com.eldedex.app.BillBody_Details");
		intent.putExtra("QueryTabName","BILDETAILS_BODY");
		intent.putExtra("SQLWhere",_SQLWhere);
		intent.putExtra("OrderStr","");
		intent.putExtra("isOrderByDesc",false);
		intent.putExtra("SingleSelect",true);
		// The three isGotoBy flags and QUERY_ID are forwarded unchanged. BIL_ID is also sent as
		// its own extra, besides appearing inside the JSON.
		intent.putExtra("isGotoByCust",isGotoByCust);
		intent.putExtra("isGotoByPrdt",isGotoByPrdt);
		intent.putExtra("isGotoBySalm",isGotoBySalm);
		intent.putExtra("QUERY_ID",QUERY_ID);
		intent.putExtra("BIL_ID",BIL_ID);

		// The extra array is attached only when all three conditions hold: QUERY_ID is 1, 2 or 3,
		// BIL_ID equals "BX" exactly, and dataBx is non-null. The literal is written first, so a
		// null BIL_ID simply fails the test. The array is sent as its JSON string.
		if((QUERY_ID==1||QUERY_ID==2||QUERY_ID==3)&&"BX".equals(BIL_ID)&&dataBx!=null)
			intent.putExtra("DATA_BX_ARRAY",dataBx.toString());

		intent.setClass(mContext, QueryWin.class);
		// startResultKey works like StartForResultId in the other launchers: a value of 0 or below
		// means a plain start.
		if(startResultKey>0)
			mContext.startActivityForResult(intent, startResultKey);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【客户的应收款/应付款明细】
	public static void Call_CUS_ARPQueryWin(Activity mContext,boolean isAR,String CUS_NO,boolean isGotoByCust,boolean isGotoByPrdt,boolean isGotoBySalm){
		// isAR selects ARP_ID '1' with the ar title; otherwise ARP_ID '2' with the ap title.
		// CUS_NO goes through quoteSql, so CUS_NO A'1 with isAR gives (ARP_ID='1') and
		// (CUS_NO='A''1').
		Intent intent = new Intent();
		if(isAR){
			intent.putExtra("TitleString",mContext.getString(R.string.cust_activty_ar));
			intent.putExtra("SQLWhere","(ARP_ID='1') and (CUS_NO='"+quoteSql(CUS_NO)+"')");
		}else{
			intent.putExtra("TitleString",mContext.getString(R.string.cust_activty_ap));
			intent.putExtra("SQLWhere","(ARP_ID='2') and (CUS_NO='"+quoteSql(CUS_NO)+"')");
		}
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName","CUS_ARP");
		intent.putExtra("OrderStr","BIL_DD");
		intent.putExtra("isOrderByDesc",true);
		intent.putExtra("SingleSelect",true);
		intent.putExtra("GotoClassName","com.eldedex.app.BillHead_Details");

		intent.putExtra("isGotoByCust",isGotoByCust);
		intent.putExtra("isGotoByPrdt",isGotoByPrdt);
		intent.putExtra("isGotoBySalm",isGotoBySalm);
		intent.setClass(mContext, QueryWin.class);
		// Never started for a result. Rows open BillHead_Details, and the list is sorted by BIL_DD
		// descending.
		mContext.startActivity(intent);
	}
	//endregion

	//region 【客户库存明细】
	public static void Call_CUS_WHQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String Cus_No,boolean isGotoByCust,boolean isGotoByPrdt,boolean isGotoBySalm,
										   String GotoClassName,ArrayList<Object> OldTextList){
		// Filters by customer through a quoted SQL clause, e.g. (CUS_NO='C01') for Cus_No C01, and
		// sorts by WH ascending. The three isGotoBy flags are forwarded unchanged.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_cust_wh_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "CUS_WH");
		intent.putExtra("isOrderByDesc",false);
		intent.putExtra("SQLWhere","(CUS_NO='"+quoteSql(Cus_No)+"')");
		intent.putExtra("OrderStr","WH");
		intent.putExtra("isOrderByDesc",false);
		intent.putExtra("SingleSelect",SingleSelect);

		intent.putExtra("isGotoByCust",isGotoByCust);
		intent.putExtra("isGotoByPrdt",isGotoByPrdt);
		intent.putExtra("isGotoBySalm",isGotoBySalm);
		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【地址查询】
	public static void Call_LoginInfoQueryWin(Activity mContext,String UserStr){
		// Three sort tabs on LOGIN_TIME, USR and PHONE. The list starts on LOGIN_TIME descending,
		// matching the first tab.
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> _map1=new HashMap<String, Object>();
		_map1.put("GroupTitle",mContext.getString(R.string.query_loginfo_date));
		_map1.put("OrderStr", "LOGIN_TIME");
		_GroupInfo.add(_map1);

		HashMap<String, Object> _map2=new HashMap<String, Object>();
		_map2.put("GroupTitle",mContext.getString(R.string.query_loginfo_usr));
		_map2.put("OrderStr", "USR");
		_GroupInfo.add(_map2);

		HashMap<String, Object> _map3=new HashMap<String, Object>();
		_map3.put("GroupTitle", mContext.getString(R.string.salm_activity_tel2));
		_map3.put("OrderStr", "PHONE");
		_GroupInfo.add(_map3);

		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_loginfo_my));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName","LOGIN_LOG_INFO");
		intent.putExtra("OrderStr","LOGIN_TIME");
		intent.putExtra("GroupFieldName",_GroupInfo);
		intent.putExtra("isOrderByDesc",true);
		intent.putExtra("SingleSelect",true);
		// UserStr is passed unchanged as SQLWhere, so it alone decides which log rows the query
		// covers.
		intent.putExtra("SQLWhere",UserStr);
		if(Common.canRunGooleMap(mContext))//如果可以执行GooleMap
			intent.putExtra("GotoClassName","com.eldedex.app.Gmap_Activity");
		else
			intent.putExtra("GotoClassName","com.eldedex.app.Baidumap_Activity");

		// The map activity chosen above opens for the picked row, and the screen is always started
		// without a request code.
		intent.setClass(mContext, QueryWin.class);
		mContext.startActivity(intent);
	}
	//endregion

	//region 【地址查询-查下属】
	public static void Call_LoginInfoSubQueryWin(Activity mContext,String UserStr){
		// Identical to Call_LoginInfoQueryWin except for the query_loginfo_sub title. Which
		// records appear depends entirely on the UserStr the caller supplies.
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> _map1=new HashMap<String, Object>();
		_map1.put("GroupTitle",mContext.getString(R.string.query_loginfo_date));
		_map1.put("OrderStr", "LOGIN_TIME");
		_GroupInfo.add(_map1);

		HashMap<String, Object> _map2=new HashMap<String, Object>();
		_map2.put("GroupTitle",mContext.getString(R.string.query_loginfo_usr));
		_map2.put("OrderStr", "USR");
		_GroupInfo.add(_map2);

		HashMap<String, Object> _map3=new HashMap<String, Object>();
		_map3.put("GroupTitle", mContext.getString(R.string.salm_activity_tel2));
		_map3.put("OrderStr", "PHONE");
		_GroupInfo.add(_map3);

		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_loginfo_sub));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName","LOGIN_LOG_INFO");
		intent.putExtra("OrderStr","LOGIN_TIME");
		intent.putExtra("GroupFieldName",_GroupInfo);
		intent.putExtra("isOrderByDesc",true);
		intent.putExtra("SingleSelect",true);
		intent.putExtra("SQLWhere",UserStr);
		if(Common.canRunGooleMap(mContext))//如果可以执行GooleMap
			intent.putExtra("GotoClassName","com.eldedex.app.Gmap_Activity");
		else
			intent.putExtra("GotoClassName","com.eldedex.app.Baidumap_Activity");

		intent.setClass(mContext, QueryWin.class);
		mContext.startActivity(intent);
	}
	//endregion

	//region 【签到记录查询】
	public static void Call_SignMapInfoQueryWin(Activity mContext,String UserStr,String CallMenuKey){
		// Same three-tab sort layout as the login-log pickers, but on TF_YGSIGN and sorted by
		// SIGN_DD descending. Only this variant forwards CallMenuKey; Call_SubSignMapInfoQueryWin
		// does not.
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> _map1=new HashMap<String, Object>();
		_map1.put("GroupTitle",mContext.getString(R.string.query_loginfo_date));
		_map1.put("OrderStr", "SIGN_DD");
		_GroupInfo.add(_map1);

		HashMap<String, Object> _map2=new HashMap<String, Object>();
		_map2.put("GroupTitle", mContext.getString(R.string.map_activity_sign_usr));
		_map2.put("OrderStr", "USR");
		_GroupInfo.add(_map2);

		HashMap<String, Object> _map3=new HashMap<String, Object>();
		_map3.put("GroupTitle", mContext.getString(R.string.salm_activity_tel2));
		_map3.put("OrderStr", "PHONE");
		_GroupInfo.add(_map3);

		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.map_activity_my_history));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName","TF_YGSIGN");
		intent.putExtra("SQLWhere",UserStr);
		intent.putExtra("OrderStr","SIGN_DD");
		intent.putExtra("isOrderByDesc",true);
		intent.putExtra("SingleSelect",true);
		intent.putExtra("GroupFieldName",_GroupInfo);
		intent.putExtra("CallMenuKey",CallMenuKey);

		if(Common.canRunGooleMap(mContext))//如果可以执行GooleMap
			intent.putExtra("GotoClassName","com.eldedex.app.Gmap_Activity");
		else
			intent.putExtra("GotoClassName","com.eldedex.app.Baidumap_Activity");

		intent.setClass(mContext, QueryWin.class);
		mContext.startActivity(intent);
	}
    //endregion

	//region 【签到-签到下属历史】
	public static void Call_SubSignMapInfoQueryWin(Activity mContext,String UserStr){
		// Same as Call_SignMapInfoQueryWin, but without CallMenuKey and with the sub-history
		// title. UserStr again goes through unchanged as SQLWhere.
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> _map1=new HashMap<String, Object>();
		_map1.put("GroupTitle",mContext.getString(R.string.query_loginfo_date));
		_map1.put("OrderStr", "SIGN_DD");
		_GroupInfo.add(_map1);

		HashMap<String, Object> _map2=new HashMap<String, Object>();
		_map2.put("GroupTitle", mContext.getString(R.string.map_activity_sign_usr));
		_map2.put("OrderStr", "USR");
		_GroupInfo.add(_map2);

		HashMap<String, Object> _map3=new HashMap<String, Object>();
		_map3.put("GroupTitle",mContext.getString(R.string.salm_activity_tel2));
		_map3.put("OrderStr", "PHONE");
		_GroupInfo.add(_map3);

		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.map_activity_sub_history));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName","TF_YGSIGN");
		intent.putExtra("SQLWhere",UserStr);
		intent.putExtra("OrderStr","SIGN_DD");
		intent.putExtra("isOrderByDesc",true);
		intent.putExtra("SingleSelect",true);
		intent.putExtra("GroupFieldName",_GroupInfo);
		if(Common.canRunGooleMap(mContext))//如果可以执行GooleMap
			intent.putExtra("GotoClassName","com.eldedex.app.Gmap_Activity");
		else
			intent.putExtra("GotoClassName","com.eldedex.app.Baidumap_Activity");
		intent.setClass(mContext, QueryWin.class);
		mContext.startActivity(intent);
	}
	//endregion

	//region 【批号查询】
	public static void Call_Bat_NoQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList){
		// Same simple shape as the company picker, reading the BAT_NO source.
		Intent intent = new Intent();
		intent.putExtra("TitleString", mContext.getString(R.string.query_bat_title));
		intent.putExtra("ShowSearchBar", true);
		intent.putExtra("ShowSideBar", true);
		intent.putExtra("ShowOrderBar", true);
		intent.putExtra("QueryTabName", "BAT_NO");
		intent.putExtra("SQLWhere", "");
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【产品的特性代码查询】
	public static void Call_Prd_PrdMarkQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,ArrayList<Object> OldTextList,int position){
		// No GotoClassName is passed, unlike most pickers. The picker is opened on PRDT_MARK with
		// no initial filter or sort.
		Intent intent = new Intent();

		intent.putExtra("TitleString",mContext.getString(R.string.query_mark_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("ShowScanBar",false);//true,在标题栏增加一个扫描条码按钮 --false,不需要
		intent.putExtra("QueryTabName","PRDT_MARK");
		intent.putExtra("SQLWhere","");
		intent.putExtra("OrderStr","");
		intent.putExtra("isOrderByDesc",false);
		intent.putExtra("SingleSelect",SingleSelect);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.setClass(mContext, QueryWin.class);

		// RequestCode and Position are added only on a result launch. RequestCode repeats the
		// request code as an extra. A position below 0 leaves Position out, so -1 sends no
		// position.
		if(StartForResultId>0){
			intent.putExtra("RequestCode", StartForResultId);
			if(position>=0)
				intent.putExtra("Position", position);
			mContext.startActivityForResult(intent, StartForResultId);
		}else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【产品的特性代码明细查询】
	public static void Call_Prd_PrdMarksQueryWin_Detail(Activity mContext,int StartForResultId,String valueNo,boolean SingleSelect,
														ArrayList<Object> OldTextList,int position){
		// Same as the mark picker but reads PMARK_DSC and passes valueNo unchanged as SQLWhere,
		// without quoting. RequestCode and Position follow the same rules as in
		// Call_Prd_PrdMarkQueryWin.
		Intent intent = new Intent();

		intent.putExtra("TitleString",mContext.getString(R.string.query_marks_detail_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("ShowScanBar",false);//true,在标题栏增加一个扫描条码按钮 --false,不需要
		intent.putExtra("QueryTabName","PMARK_DSC");
		intent.putExtra("SQLWhere",valueNo);
		intent.putExtra("OrderStr","");
		intent.putExtra("isOrderByDesc",false);
		intent.putExtra("SingleSelect",SingleSelect);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.setClass(mContext, QueryWin.class);

		if(StartForResultId>0){
			intent.putExtra("RequestCode", StartForResultId);
			if(position>=0)
				intent.putExtra("Position", position);
			mContext.startActivityForResult(intent, StartForResultId);
		}else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【产品科目代码查询】
	public static void Call_IndxQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList){
		// Same simple shape, reading the INDX source.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_indx_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "INDX");
		intent.putExtra("SQLWhere", "");
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【仓库查询】
	public static void Call_My_WhQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList){
		// Same simple shape, reading the MY_WH source.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_wh_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "MY_WH");
		intent.putExtra("SQLWhere", "");
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);
		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);
		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【部门资料查询】
	public static void Call_DeptQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList){
		// Same simple shape, reading the DEPT source.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_dept_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "DEPT");
		intent.putExtra("SQLWhere", "");
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 外购采购准备资料查询
	public static void Call_MFVCLIST_QueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList){

		// Two tabs with codes "1" and "2". The initial SQLWhere "1" matches the first tab.
		// FilterStr is sent as the literal FILTERSTR.
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> _map1=new HashMap<String, Object>();
		_map1.put("GroupTitle",mContext.getString(R.string.mfvc_querywin_tab1));
		_map1.put("SQLWhere", "1");
		_GroupInfo.add(_map1);

		HashMap<String, Object> _map2=new HashMap<String, Object>();
		_map2.put("GroupTitle",mContext.getString(R.string.mfvc_querywin_tab2));
		_map2.put("SQLWhere", "2");
		_GroupInfo.add(_map2);

		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.mfvc_details));
		intent.putExtra("AddClassName",mContext.getString(R.string.app_searchcondition));

		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "MF_VC");
		intent.putExtra("SQLWhere", "1");
		// The caller's SingleSelect only picks OrderStr: "1" when true and "2" when false. The
		// SingleSelect extra itself is always true.
		intent.putExtra("OrderStr", (SingleSelect)?"1":"2");
		intent.putExtra("GroupFieldName",_GroupInfo);
		intent.putExtra("FilterStr","FILTERSTR");//过滤内容
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",true);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}

//endregion

	//region 产品计量查询
	public static void Call_PrdtUTQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList){
		// Same simple shape, reading the PRDT_UT source.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.addprdt_activity_ut));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "PRDT_UT");
		intent.putExtra("SQLWhere", "");
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}

//endregion

	//region 【销售预购单查询】
	public static void Call_Mf_PosQueryWin(Activity mContext){
		// Three tabs with codes "1" to "3", starting on "1". AddClassName is fixed to
		// AddSO_Activity here, with no Common.canRunMod_No check as in the product and customer
		// pickers. Rows open BillHead_Details, and the screen is never started for a result.
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> _map1=new HashMap<String, Object>();
		_map1.put("GroupTitle",mContext.getString(R.string.cust_activty_cls_nok));
		_map1.put("SQLWhere", "1");
		_GroupInfo.add(_map1);
		HashMap<String, Object> _map2=new HashMap<String, Object>();
		_map2.put("GroupTitle", mContext.getString(R.string.common_isme));
		_map2.put("SQLWhere", "2");
		_GroupInfo.add(_map2);
		HashMap<String, Object> _map3=new HashMap<String, Object>();
		_map3.put("GroupTitle", mContext.getString(R.string.cust_activty_cls_ok));
		_map3.put("SQLWhere", "3");
		_GroupInfo.add(_map3);

		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.common_so_search));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("QueryTabName","MF_POS");
		intent.putExtra("GroupFieldName",_GroupInfo);
		intent.putExtra("SingleSelect",true);
		intent.putExtra("SQLWhere","1");
		intent.putExtra("OrderStr","");
		intent.putExtra("isOrderByDesc",true);
		intent.putExtra("GotoClassName","com.eldedex.app.BillHead_Details");

		intent.putExtra("AddClassName","com.eldedex.app.AddSO_Activity");
		intent.setClass(mContext, QueryWin.class);
		mContext.startActivity(intent);
	}

	/**
	 * Unlike the overload without a QUERY_ID, no tabs are passed and SQLWhere comes straight from
	 * the caller. AddClassName is not set.
	 */
	public static void Call_Mf_PosQueryWin(Activity mContext,int StartForResultId,int QUERY_ID,String SQLWhere){
		String _TitleString=mContext.getString(R.string.common_so_search);
		boolean SO_Show_Cancel_Btn=false;

		// QUERY_ID 1 to 3 choose the title; any other ID keeps common_so_search. Only QUERY_ID 3
		// sets SO_Show_Cancel_Btn to true, and the flag is sent as false in every other case.
		if(QUERY_ID==1)
			_TitleString=mContext.getString(R.string.so_activity_cls_nok);
		else if(QUERY_ID==2)
			_TitleString=mContext.getString(R.string.so_activity_cls_ok);
		else if(QUERY_ID==3){
			_TitleString=mContext.getString(R.string.so_activity_my);
			SO_Show_Cancel_Btn=true; //显示取消预购单按钮
		}

		Intent intent = new Intent();
		intent.putExtra("TitleString",_TitleString);
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("QueryTabName","MF_POS");

		intent.putExtra("SingleSelect",true);
		intent.putExtra("SQLWhere",SQLWhere);
		intent.putExtra("OrderStr","");
		intent.putExtra("isOrderByDesc",true);

		intent.putExtra("SO_Show_Cancel_Btn", SO_Show_Cancel_Btn);
		intent.putExtra("GotoClassName","com.eldedex.app.BillHead_Details");

		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}

	//endregion

	//region 【银行查询】
	public static void Call_BaccQueryWin(Activity mContext,final String defBaccType,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList){
		// Three tabs with codes "0" for all, then "1" and "2".
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> _map1=new HashMap<String, Object>();
		_map1.put("GroupTitle",mContext.getString(R.string.common_all));
		_map1.put("SQLWhere", "0");
		_GroupInfo.add(_map1);

		HashMap<String, Object> _map2=new HashMap<String, Object>();
		_map2.put("GroupTitle",mContext.getString(R.string.common_bank));
		_map2.put("SQLWhere", "1");
		_GroupInfo.add(_map2);

		HashMap<String, Object> _map3=new HashMap<String, Object>();
		_map3.put("GroupTitle", mContext.getString(R.string.common_cash));
		_map3.put("SQLWhere", "2");
		_GroupInfo.add(_map3);

		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_bacc_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "BACC");
		// TextUtils.isEmpty is true for both null and "", so either falls back to "0", the all
		// tab's code. Any other defBaccType is passed unchanged; "1", for instance, starts on the
		// second tab's code.
		if(TextUtils.isEmpty(defBaccType))
			intent.putExtra("SQLWhere", "0");
		else
			intent.putExtra("SQLWhere", defBaccType);
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.putExtra("GroupFieldName",_GroupInfo);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【用户查询】
	public static void Call_PswdQueryWin(Activity mContext, String CallMenuKey, int StartForResultId, boolean SingleSelect, String GotoClassName, ArrayList<Object> OldTextList, boolean isWithoutMyself){
		// isWithoutMyself chooses SQLWhere "2"; otherwise "1" is used. CallMenuKey is forwarded as
		// given.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_pswd_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "PSWD");
		if(isWithoutMyself) //排除自己
			intent.putExtra("SQLWhere", "2");
		else
			intent.putExtra("SQLWhere", "1");
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.putExtra("CallMenuKey",CallMenuKey);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【部门领导查询】
	public static void Call_LeaderQueryWin(Activity mContext, boolean isShowSub, int StartForResultId, boolean SingleSelect, String GotoClassName, ArrayList<Object> OldTextList, boolean isWithoutMyself){
		// SQLWhere follows a fixed precedence. isWithoutMyself gives "2" whatever isShowSub is;
		// otherwise isShowSub gives "1"; neither gives "". With both true, the result is "2". The
		// title resource is the same one the user picker uses.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_pswd_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "GET_DEPT_LEADER");
		if(isWithoutMyself) //排除自己
			intent.putExtra("SQLWhere", "2");
		else if(isShowSub)
			intent.putExtra("SQLWhere", "1");
		else
			intent.putExtra("SQLWhere", "");
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【用户查询】
	public static void call_UserListQueryWin(Activity mContext,String GetInfoType,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList){
		// Carries the same extras as the PSWD user picker but opens UserListQueryWin instead of
		// QueryWin. GetInfoType is passed unchanged as SQLWhere.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_pswd_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "PSWD");
		intent.putExtra("SQLWhere", GetInfoType);
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, UserListQueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【待办处理查询】
	public static void Call_Pswd_Ro_QueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName,ArrayList<Object> OldTextList){
		// Same simple shape, reading the PSWD_RO source.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_dept_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName", "PSWD_RO");
		intent.putExtra("SQLWhere", "");
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【查询单据类别】
	public static void Call_VcType_QueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName, ArrayList<Object> OldTextList){
		// Same simple shape on VC_TYPE, but with the order bar hidden.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_mfvc_type));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar", true);
		intent.putExtra("ShowOrderBar",false);
		intent.putExtra("QueryTabName","VC_TYPE");
		intent.putExtra("SQLWhere", "");
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}
	//endregion

	//region 【审核记录明细】
	public static void Call_AuditSH_LISTQueryWin(Activity mContext,String BIL_ID, String BIL_NO, int BIL_ITM){
		// Serialises the bill key into JSON for SQLWhere. All three bars are hidden,
		// isJustShowInfo is set and no GotoClassName is given. The screen is always started
		// without a request code.
		String SQLWhere="";
		JSONObject _Jobj=new JSONObject();
		try{
			_Jobj.put("BIL_ID",BIL_ID);
			_Jobj.put("BIL_NO",BIL_NO);
			_Jobj.put("BIL_ITM",BIL_ITM);
			SQLWhere=_Jobj.toString();
		}catch(JSONException e){
			SunToast.makeText(mContext, mContext.getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.audit_shlist_details));
		intent.putExtra("ShowSearchBar",false);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("ShowOrderBar",false);
		intent.putExtra("OrderStr","");
		intent.putExtra("isOrderByDesc",false);
		intent.putExtra("QueryTabName","SH_LIST");
		intent.putExtra("SingleSelect",true);
		intent.putExtra("SQLWhere",SQLWhere);
		intent.putExtra("isJustShowInfo",true);
		intent.setClass(mContext, QueryWin.class);

		mContext.startActivity(intent);
	}
	//endregion

	//region 【生产预计开工量】
	public static void Call_Mf_MoQueryWin(Activity mContext,int QUERY_ID,JSONObject jo){
		// QUERY_ID 1 to 3 choose the title; any other ID keeps common_mo_search.
		String _TitleString=mContext.getString(R.string.common_mo_search);
		if(QUERY_ID==1)
			_TitleString=mContext.getString(R.string.mo_activity_cls_nok);
		else if(QUERY_ID==2)
			_TitleString=mContext.getString(R.string.mo_activity_cls_ok);
		else if(QUERY_ID==3)
			_TitleString=mContext.getString(R.string.mo_activity_my);

		// jo must be non-null and is changed in place. Group is overwritten with All, then Opn,
		// then NotOpn, and each tab stores the JSON text from that moment. After return, the
		// caller's jo holds Group NotOpn.
		ArrayList<HashMap<String, Object>> _GroupInfo=new ArrayList<HashMap<String, Object>>();
		String selectString="";
		try {
			HashMap<String, Object> _map1=new HashMap<String, Object>();
			_map1.put("GroupTitle",mContext.getString(R.string.common_all));
			jo.put("Group", "All");
			// selectString keeps the All snapshot, which becomes the initial SQLWhere, so the
			// first tab and the opening filter agree.
			selectString = jo.toString();
			_map1.put("SQLWhere", selectString);
			_GroupInfo.add(_map1);

			HashMap<String, Object> _map2=new HashMap<String, Object>();
			_map2.put("GroupTitle", mContext.getString(R.string.mo_opndd_done));
			jo.put("Group", "Opn");
			_map2.put("SQLWhere", jo.toString());
			_GroupInfo.add(_map2);

			HashMap<String, Object> _map3=new HashMap<String, Object>();
			_map3.put("GroupTitle", mContext.getString(R.string.mo_opndd_not));
			jo.put("Group", "NotOpn");
			_map3.put("SQLWhere", jo.toString());
			_GroupInfo.add(_map3);
		} catch (JSONException e) {
			// If JSON building fails, the toast is shown and the method returns before starting
			// anything.
			SunToast.makeText(mContext, mContext.getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("TitleString",_TitleString);
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("QueryTabName","MF_MO");

		intent.putExtra("SingleSelect",true);
		intent.putExtra("SQLWhere",selectString);
		intent.putExtra("GroupFieldName",_GroupInfo);
		intent.putExtra("OrderStr","");
		intent.putExtra("isOrderByDesc",true);
		intent.putExtra("GotoClassName","com.eldedex.app.BillHead_Details");

		intent.setClass(mContext, QueryWin.class);
		mContext.startActivity(intent);
	}
	//endregion

	//region 【设备巡检明细】
	public static void Call_PatrolQueryWin(Activity mContext){
		// Fixed list on PATROL with empty filter and sort, descending order and single selection.
		// Rows open Patrol_Main_Details, and the screen is started without a request code.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.patrol_query));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar",false);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("OrderStr","");
		intent.putExtra("isOrderByDesc",true);
		intent.putExtra("QueryTabName","PATROL");
		intent.putExtra("SingleSelect",true);
		intent.putExtra("SQLWhere","");
		intent.putExtra("GotoClassName","com.eldedex.app.Patrol_Main_Details");

		intent.setClass(mContext, QueryWin.class);
		mContext.startActivity(intent);
	}
	//endregion

	//region 查询单据类别
	public static void Call_BilTypeQueryWin(Activity mContext,int StartForResultId,boolean SingleSelect,String GotoClassName, ArrayList<Object> OldTextList){
		// SQLWhere is always the fixed code SA, so callers cannot change the filter. The rest
		// follows the simple picker shape.
		Intent intent = new Intent();
		intent.putExtra("TitleString",mContext.getString(R.string.query_biltype_title));
		intent.putExtra("ShowSearchBar",true);
		intent.putExtra("ShowSideBar", true);
		intent.putExtra("ShowOrderBar",true);
		intent.putExtra("QueryTabName","BIL_SPC");
		intent.putExtra("SQLWhere", "SA");
		intent.putExtra("OrderStr", "");
		intent.putExtra("isOrderByDesc", false);
		intent.putExtra("SingleSelect",SingleSelect);

		if(OldTextList!=null)
			intent.putExtra("OldTextList",OldTextList);

		intent.putExtra("GotoClassName",GotoClassName);
		intent.setClass(mContext, QueryWin.class);
		if(StartForResultId>0)
			mContext.startActivityForResult(intent, StartForResultId);
		else
			mContext.startActivity(intent);
	}

	//endregion
}
