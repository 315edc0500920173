/*
 * Shows a report's filter parameters as an editable list, then asks a server to render the report
 * as images and opens a viewer for them. onCreate reads the RptInfo extra, wires the title buttons
 * and the list, and calls Exec_Get_Report_Parameter; its reply becomes one BilDetailsInfo row per
 * parameter (SetListViewData), and CheckStartDate merges DATE_B/DATE_E into one period row. Taps
 * edit a row by checkbox, period dialog, date picker, lookup activity (answered in
 * onActivityResult) or free-text dialog. The query footer sends getSearchData over HTTP or a
 * server proc, and both paths end in SetImageListViewImage. The adapter's item list is the shared
 * state every handler reads and changes in place before calling notifyDataSetChanged.
 */
package com.eldedex.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SharedPreferenceUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.data.BilDetailsInfo;
import com.eldedex.data.RptInfo;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.CustomDatePicker;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Report_Filter_Activity extends BaseActivity {

	/**
	 * Report descriptor taken from the intent, or an empty default; an empty filename stops both
	 * server calls, and in the multi-image case it carries count, index and bytes to the next
	 * screen.
	 */
	private RptInfo rptinfo;
	/**
	 * Period labels from common_date_arry; getChkDDIndex maps 1-based positions into it, entry 9
	 * (0-based) is the custom range and entry 3 is the default.
	 */
	private String[] datearrayStr;
	private ListView filter_list;
	private SunListAdapter adapter;
	
	private SunImageButton BackBtn;    //按键
	private TitleTextView title_textView;  //标题
	private SunImageButton SetupBtn;   //按键
	private LoadingViewUtils viewUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_filter);
		viewUtils = new LoadingViewUtils(this);
		
		Bundle bundle = this.getIntent().getExtras();  
		// With no extras or no key, an empty RptInfo is used so the getters below never see null;
		// its empty filename makes Exec_Get_Report_Parameter return at once, leaving the list
		// empty.
		if((bundle != null)&&(bundle.containsKey("RptInfo"))){
			rptinfo =(RptInfo)bundle.get("RptInfo");
		}
	    if(rptinfo==null) rptinfo = new RptInfo();
	    
	    //--标题--
	    title_textView = findViewById(R.id.title_textView);
	    title_textView.setTitleText(rptinfo.getRPT_REM());
	    
	    datearrayStr = getResources().getStringArray(R.array.common_date_arry);
	    //---------返回按键---------------
	    BackBtn = findViewById(R.id.title_backbtn);
	    BackBtn.setText(getString(R.string.app_back));
	    BackBtn.setVisibility(View.VISIBLE);
	    BackBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}	
	    });
	    //-------设置按键 ----
	    SetupBtn = findViewById(R.id.title_setupbtn);
	    SetupBtn.setText(getString(R.string.app_clear));
	    SetupBtn.setVisibility(View.VISIBLE);
	    SetupBtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Clear resets only STRING and DATETIME rows; BOOLEAN rows and the INTEGER period
				// row keep their values.
				List<Object> _Data = adapter.getItem();
				for(int i=0;i<_Data.size();i++){
					BilDetailsInfo _info =  (BilDetailsInfo)_Data.get(i);
					if((_info.getDataType().equals("STRING"))
							||(_info.getDataType().equals("DATETIME"))){
						_info.setValueNo("");
						_info.setValueName("");						
					}
				}
			    adapter.notifyDataSetChanged();	
			}	
	    });
	    // Must run before Exec_Get_Report_Parameter, whose callback appends rows to the adapter
	    // created here.
	    initListView();
	    //--执行
	    Exec_Get_Report_Parameter();	    
	}
	
	private void initListView() {
		filter_list = findViewById(R.id.filter_list);
		View query_view = View.inflate(this, R.layout.logout_btn, null);
		// The footer is added as not selectable and sits after every row, so onItemClick positions
		// index the adapter list directly.
		filter_list.addFooterView(query_view,null,false);
		TextView query_btn = query_view.findViewById(R.id.logoutbtn);
		query_btn.setText(R.string.app_query);
		query_btn.setBackgroundResource(R.drawable.btn_style_one);
		query_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Both branches send the same filter; the HTTP one uses SunRestClient on a pool
				// thread, the other SunHandler.ExecSunServerProc.
				if (GlideUtils.isServerUpdated()) {
					ExecGet_BilReport_Image_Rpt_Http();
				}else{
					ExecGet_BilReport_Image_Rpt();
				}
			}});

		List<Object> item = new ArrayList<Object>();
		adapter = new SunListAdapter(item) {
			@Override
			public View getView(final int position, View convertView,
								ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(Report_Filter_Activity.this, R.layout.bil_details_item, null);
					holder.itemlayout = convertView.findViewById(R.id.itemlayout);
					holder.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);
					holder.content_lab = convertView.findViewById(R.id.content_lab);
					holder.content_value = convertView.findViewById(R.id.content_value);
					holder.content_chk = convertView.findViewById(R.id.content_chk);
					holder.contact_gotoimg = convertView.findViewById(R.id.contact_gotoimg);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				BilDetailsInfo _info = (BilDetailsInfo)adapter.getItem().get(position);

				// Tags 1, 2 and 3 draw the first, middle and last pieces of a grouped card; any
				// other tag (SetListViewData uses 0) draws a single card with bottom padding, and
				// position 0 also gets top padding, e.g. padding 10 top and bottom.
				if (_info.getItemlayoutTag() == 1) {
					holder.itemlayout.setPadding(0, 10, 0, 0);
					holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_item);
				} else if (_info.getItemlayoutTag() == 2) {
					holder.itemlayout.setPadding(0, 0, 0, 0);
					holder.content_itemlayout.setBackgroundResource(R.drawable.preference_item);
				} else if(_info.getItemlayoutTag() == 3){
					holder.itemlayout.setPadding(0, 0, 0, 10);
					holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_item);
				} else{
					if (position == 0)
						holder.itemlayout.setPadding(0, 10, 0, 10);
					else holder.itemlayout.setPadding(0, 0, 0, 10);
					holder.content_itemlayout.setBackgroundResource(R.drawable.preference_single_item);
				}
				
				holder.content_lab.setText(_info.getLabName());
				// Only BOOLEAN rows show the checkbox, checked when the value is "T"; the listener
				// is set again on every bind because recycled views may belong to another
				// position.
				if (_info.getDataType().equals("BOOLEAN")){
					holder.content_chk.setVisibility(View.VISIBLE);
					holder.content_value.setVisibility(View.GONE);
					holder.content_chk.setChecked(_info.getValueName().equals("T")? true:false);
					final int _posi = position;
					final CheckBox _chkbox = holder.content_chk;
					holder.content_chk.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							setSelectChk(_chkbox.isChecked(),_posi);
						}});
				}else{
					holder.content_chk.setVisibility(View.GONE);
					holder.content_value.setVisibility(View.VISIBLE);
					holder.content_value.setText(_info.getValueName());
				}
				if(_info.getIsShowGotoImg()){
					holder.contact_gotoimg.setVisibility(View.VISIBLE);
				}else{
					holder.contact_gotoimg.setVisibility(View.INVISIBLE);
				}
				return super.getView(position, convertView, parent);
			}
		};
		// Dispatch order: BOOLEAN toggles; the DATE_BE_SELCHK INTEGER row opens the period dialog;
		// DATETIME names starting with DATE open a date picker; names starting with CUS_NO,
		// PRD_NO, SAL_NO or BAT_NO open a lookup; the rest get a text dialog.
		filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, final int position,
									long id) {
				final BilDetailsInfo _info = (BilDetailsInfo)adapter.getItem().get(position);
				if (_info.getDataType().equals("BOOLEAN")){
					// A value other than "T" (including empty) becomes "T"; "T" becomes "F".
					setSelectChk(!_info.getValueName().equals("T")? true:false,position);
				}else{
					boolean isShowActivity = false;
					// Upper-cased with Locale.ENGLISH so the prefix checks below do not depend on
					// the device language.
					String ParamName = _info.getFieldName().toUpperCase(Locale.ENGLISH);
					if((ParamName.equals("DATE_BE_SELCHK"))&&(_info.getDataType().equals("INTEGER"))){
						// The stored 1-based index minus one preselects the matching entry in the
						// 0-based single-choice list.
						AlertDialog _ad = new AlertDialog.Builder(Report_Filter_Activity.this,R.style.CustomAlertDialog)
					         .setTitle(getString(R.string.audit_chkdd))
					         .setSingleChoiceItems(R.array.common_date_arry, getChkDDIndex(_info.getValueName()) - 1,
					                 new DialogInterface.OnClickListener() {
					                     @Override
										public void onClick(final DialogInterface dialog, final int which) {
					                  		// Only the tenth entry opens the range picker; the
					                  		// list dialog is dismissed only after a range is
					                  		// accepted, so an error tip leaves it open for another
					                  		// choice.
					                  		if (which == 9){//10----自定义时间段

												CustomDatePicker picker = new CustomDatePicker(Report_Filter_Activity.this, new CustomDatePicker.ResultHandler() {
													@Override
													public void handle(String startTime, String endTime) {
														if (!TextUtils.isEmpty(startTime)) {
															// When Common.compareDate returns true an error tip
															// is shown and the row keeps its old value.
															if (Common.compareDate(startTime,endTime)){
																Common.showSelectedTimeErrorTipDialog(Report_Filter_Activity.this);
															}else{
																// Stored as label, two spaces, then start~end;
																// getSearchData later cuts the dates at fixed
																// positions 10–20 and 21–31, and getChkDDIndex
																// treats the value as custom only if it begins with
																// "10", so the label must fit both.
																String temple=datearrayStr[which]+"  "+String.format("%s~%s",startTime,endTime);
																// Also saved in shared preferences per company
																// number and user id under "REPORT_SYSTEM".
																SharedPreferenceUtils.saveSelectDateStr(Report_Filter_Activity.this, SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(),"REPORT_SYSTEM", temple);
																_info.setValueName(temple);
																adapter.notifyDataSetChanged();
																dialog.dismiss();
															}
														}

													}
												}, "1900-01-01 00:00", "2050-12-31 00:00");

												picker.setIsLoop(false);
												picker.show(Common.getNowDate(Common.DatePattern.ONLY_DAY));
											}else{
														// Fixed periods store the label text itself;
														// getChkDDIndex later reads its first character back
														// as the index.
														_info.setValueName(datearrayStr[which]);
														adapter.notifyDataSetChanged();
														dialog.dismiss();
													}

					                     }}).create();
				 			_ad.show();				 			
				 			
				}else{
					// Guards the four-character substring; shorter names fall through to the text
					// dialog.
					if(ParamName.length()>=4){
						if((_info.getDataType().equals("DATETIME"))&&(ParamName.substring(0, 4).equals("DATE"))){
							//弹回日历
							isShowActivity = true;
						    View datepicker_view = View.inflate(Report_Filter_Activity.this, R.layout.alert_dialog_datepicker, null);
						    final DatePicker popup_datepicker = datepicker_view.findViewById(R.id.popup_datepicker);
						    Calendar c = Calendar.getInstance();
						    int y = c.get(Calendar.YEAR);
					        int m = c.get(Calendar.MONTH);
					        int d = c.get(Calendar.DAY_OF_MONTH);
					        String _dateStr = _info.getValueName();
					        if(!TextUtils.isEmpty(_dateStr)){
					        	// Expects numeric year-month-day parts as written by the OK
					        	// handler below; the month is shifted to DatePicker's 0-based
					        	// month.
					        	String[] _datelist = _dateStr.split("-");
					        	if(_datelist.length>=3){
					        		y =  Integer.valueOf(_datelist[0]);
					        		m =  Integer.valueOf(_datelist[1]) - 1;
					        		d =  Integer.valueOf(_datelist[2]);
					        	}
					        }
					    	popup_datepicker.init(y, m, d, null);
						    SunAlert.showAlert(Report_Filter_Activity.this, _info.getLabName(), null, datepicker_view, 
									  new DialogInterface.OnClickListener(){
										@Override
										public void onClick(DialogInterface dialog, int which) {
											int yy = popup_datepicker.getYear();
											int mm = popup_datepicker.getMonth() +1;
											int dd = popup_datepicker.getDayOfMonth();
											// No zero padding: month 3, day 7 ends in "-3-7".
											_info.setValueName(String.format(Locale.ENGLISH, "%1$d-%2$d-%3$d",yy,mm,dd));
											adapter.notifyDataSetChanged();
										}
									  }, null);		       				    				    
						}else if((ParamName.length()>=6)){
							// Encodes the row position so onActivityResult can find the row again,
							// e.g. position 5 sends code 105.
							int requestCode = 100 + position;
							//显示对应代号框
							switch(ParamName.substring(0, 6)){
							  case "CUS_NO":
								isShowActivity = true;
								// The current code, if any, is passed as a one-element list, or
								// null when empty; the old text string is always empty.
								String CusNo_OldStr=""; ArrayList<Object> OldTextList = null;
								String _tmpStr = _info.getValueNo();
								if(!TextUtils.isEmpty(_tmpStr)){
									OldTextList = new ArrayList<Object>();
									OldTextList.add(_tmpStr);
								}
								CallQueryWin.Call_CustQueryWin(Report_Filter_Activity.this, requestCode, true, CusNo_OldStr, OldTextList, false);
								break;
							  case "PRD_NO":
								isShowActivity = true;								
								String PrdNo_OldStr=""; ArrayList<Object> OldTextList2 = null;
								String _tmpStr2 = _info.getValueNo();
								if(!TextUtils.isEmpty(_tmpStr2)){
									OldTextList2 = new ArrayList<Object>();
									OldTextList2.add(_tmpStr2);
								}
								CallQueryWin.Call_PrdtQueryWin(Report_Filter_Activity.this, requestCode, true, PrdNo_OldStr, OldTextList2, false);								
								break;
							  case "SAL_NO":
								isShowActivity = true;
								String SalNo_OldStr=""; ArrayList<Object> OldTextList3 = null;
								String _tmpStr3 = _info.getValueNo();
								if(!TextUtils.isEmpty(_tmpStr3)){
									OldTextList3 = new ArrayList<Object>();
									OldTextList3.add(_tmpStr3);
								}
								// The SAL_NO and BAT_NO lookups take one argument fewer than the
								// customer and product ones.
								CallQueryWin.Call_SalmQueryWin(Report_Filter_Activity.this, requestCode, true, SalNo_OldStr, OldTextList3);							    
								break;
							  case "BAT_NO":
								isShowActivity = true;
								String BatNo_OldStr=""; ArrayList<Object> OldTextList4 = null;
								String _tmpStr4 = _info.getValueNo();
								if(!TextUtils.isEmpty(_tmpStr4)){
									OldTextList4 = new ArrayList<Object>();
									OldTextList4.add(_tmpStr4);
								}
								CallQueryWin.Call_Bat_NoQueryWin(Report_Filter_Activity.this, requestCode, true, BatNo_OldStr, OldTextList4);							    
								break;								
							}
						}
					}	
					// Reached when no specialised editor opened: names under four characters, DATE
					// names that are not DATETIME, and unmatched prefixes.
					if(!isShowActivity){
						View edit_view = View.inflate(Report_Filter_Activity.this, R.layout.alert_dialog_edittext, null);
						final EditText popup_edittext = edit_view.findViewById(R.id.popup_edittext);
						popup_edittext.setText(_info.getValueName());
						SunAlert.showAlert(Report_Filter_Activity.this, _info.getLabName(), null, edit_view,
										new DialogInterface.OnClickListener(){
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Only the display value is replaced; ValueNo is
												// left as it was.
												_info.setValueName(popup_edittext.getText().toString());
												adapter.notifyDataSetChanged();
											}
										},null);
					}
				}}
			}
		});
		filter_list.setAdapter(adapter);
	}
	
	/**
	 * Caches row views in the convertView tag so recycled rows skip findViewById.
	 */
	private class ViewHolder{
		public LinearLayout itemlayout;	
		public LinearLayout content_itemlayout;	
		public TextView content_lab;
		public TextView content_value;
		public CheckBox content_chk;
		public ImageView contact_gotoimg;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode != Activity.RESULT_OK) return;
		// Only codes that map back to an existing row are handled, e.g. 105 with six rows is row
		// 5; other codes are ignored.
		if((requestCode>=100)&&(requestCode < 100 + adapter.getItem().size())){
			Bundle bundle = data.getExtras();
			if(bundle==null) return;
			
			String _resultNo = "";
			String _resultStr="";
			@SuppressWarnings("unchecked")
			ArrayList<HashMap<String, Object>> _result = 
				(ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
			// The first result's BIL_NO becomes the code and "BIL_NO/BIL_NAME" the shown text (A
			// and B give "A/B", or just "A" when the name is empty); an empty list clears both
			// values.
			if((_result!=null)&&(_result.size()>0)){
			  _resultNo = _result.get(0).get("BIL_NO").toString();
			  _resultStr = _resultNo;
			  String _bil_nameStr = _result.get(0).get("BIL_NAME").toString();
			  if(!TextUtils.isEmpty(_bil_nameStr))
			    _resultStr += "/" + _bil_nameStr;
			}
			int sIndex = requestCode - 100;
			BilDetailsInfo _info = (BilDetailsInfo)adapter.getItem().get(sIndex);
			_info.setValueNo(_resultNo);
			_info.setValueName(_resultStr);
			adapter.notifyDataSetChanged();
		}
	}
	
	// 1-based index into common_date_arry; "10..." is the custom period, default 4
	private int getChkDDIndex(String chkdd_str){
		// Traces: null or empty gives 4; "10" plus at least one more character gives 10; "1" or
		// exactly "10" gives 1; a non-digit first character, "0", or a digit beyond the array
		// length falls back to 4.
		int _chkdd_tv = 4;
		if((!TextUtils.isEmpty(chkdd_str))&&(chkdd_str.length()>2)&&(chkdd_str.substring(0, 2).equals("10"))){
			_chkdd_tv = 10;
		}else{
		  if(!TextUtils.isEmpty(chkdd_str)){
			String s = String.valueOf(chkdd_str.charAt(0));
			try {
				_chkdd_tv = Integer.valueOf(s);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if((_chkdd_tv<1)||(_chkdd_tv>datearrayStr.length)){
				_chkdd_tv = 4;
			}
		  }
		}
		return _chkdd_tv;
	}

	/**
	 * Writes "T" or "F" into the row at pos and stops there; an out-of-range pos changes nothing
	 * but still refreshes the list.
	 */
	private void setSelectChk(boolean ischk,int pos){
		List<Object> _Data = adapter.getItem();
		for(int i=0;i<_Data.size();i++){
			BilDetailsInfo _info =  (BilDetailsInfo)_Data.get(i);
			if(i == pos){
				_info.setValueName(ischk? "T":"F");
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Asks the server for the report's parameter list; the title progress bar stays visible until
	 * either callback runs.
	 */
	private void Exec_Get_Report_Parameter(){
		if(TextUtils.isEmpty(rptinfo.getRPT_FILENAME())) return;
		JSONObject _jo = new JSONObject();
		try{
		  _jo.put("RPT_BIL_ID", rptinfo.getBIL_ID());
		  _jo.put("RPT_FILENAME", rptinfo.getRPT_FILENAME());
		  _jo.put("RPT_IS_USRDEF", rptinfo.getRPT_IS_USRDEF() ? "T":"F");
		}catch(Exception e){
		  SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
		  return;
		}
		title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
		SunHandler.ExecSunServerProc(SunCompData, "Get_Report_Parameter", _jo, 
								SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
				@Override
				public void onExec_Error(int ErrorCode, String ErrorStr) {
					title_textView.setTitle_ProgressBarVisibility(View.GONE);
				}
				@Override
				public void onExec_Success(String ProcName, NetData_New AData,
										   JSONObject JsonObj, byte[] RecvFile) {
					title_textView.setTitle_ProgressBarVisibility(View.GONE);
					SetListViewData(JsonObj);
				}
		});
	}
	
	
	/**
	 * Appends rows without clearing existing ones; each gets tag 0 and the arrow icon, and values
	 * keep BilDetailsInfo's defaults. A missing or empty "Data" array changes nothing.
	 */
	private void SetListViewData(JSONObject _jo){
		boolean HasDataChange = false;
		JSONArray JoArry = _jo.optJSONArray("Data");
		if((JoArry!=null)&&(JoArry.length()>0)){
			List<Object> items = adapter.getItem();
			for(int i=0;i<JoArry.length();i++){
				JSONObject _jo2 = JoArry.optJSONObject(i);
				//PARAMNAME,CAPTION, DATATYPE
				String _paramname = _jo2.optString("PARAMNAME");
				BilDetailsInfo _info = new BilDetailsInfo();
				_info.setItemlayoutTag(0);
				_info.setFieldName(_paramname);
				_info.setLabName(_jo2.optString("CAPTION"));
				_info.setDataType(_jo2.optString("DATATYPE"));
				_info.setIsShowGotoImg(true);
				items.add(_info);
				HasDataChange=true;
			}
			// The date merge runs only after new rows exist, so it sees the full list.
			if(HasDataChange) CheckStartDate();
		}
		if(HasDataChange)
			adapter.notifyDataSetChanged();
	}

	// Merges DATE_B/DATE_E into a single period selection item
	private void CheckStartDate(){
		// The last row with each name wins; both are needed. The DATE_B row becomes the period row
		// in place, with datearrayStr[3] matching getChkDDIndex's default of 4.
		int indexDate_B = -1; int indexDate_E = -1;
		List<Object> items = adapter.getItem();
		for(int i=0;i<items.size();i++){
			BilDetailsInfo _info =  (BilDetailsInfo)items.get(i);
			String _tmpStr = _info.getFieldName().toUpperCase(Locale.ENGLISH);
			if(_tmpStr.equals("DATE_B")){
				indexDate_B = i;					
			}else if(_tmpStr.equals("DATE_E")){
				indexDate_E = i;					
			}
		}
		if((indexDate_B>=0)&&(indexDate_E>=0)){
			BilDetailsInfo _info =  (BilDetailsInfo)items.get(indexDate_B);
			_info.setFieldName("DATE_BE_SELCHK");
			_info.setLabName(getString(R.string.audit_chkdd));
			_info.setDataType("INTEGER");	
			_info.setValueName(datearrayStr[3]);
			// indexDate_E is an int, so List.remove(int) removes by position; DATE_B's index was
			// used before the shift.
			items.remove(indexDate_E);
		}
	}
	
	private void InvisibleProDialog() {
		viewUtils.dismissProgressDialog();
	}

	/**
	 * Builds the HTTP request, shows the progress dialog and runs the call on a pool thread;
	 * headers and body are turned into the same JSON keys the proc path returns, so
	 * SetImageListViewImage handles both.
	 */
	private void ExecGet_BilReport_Image_Rpt_Http() {
		HashMap<String,Object> params = new HashMap<>();
		params.put("isCompress","F");
		params.put("Bil_Id",rptinfo.getBIL_ID());
		params.put("Bil_No",rptinfo.getBIL_NO());
		params.put("ImageIndex",0);
		params.put("isReQuery","T");
		params.put("Rpt_FileName",rptinfo.getRPT_FILENAME());
		params.put("Rpt_IsUsrDef",rptinfo.getRPT_IS_USRDEF()?"T":"F");
		params.put("isRpt","T");
		params.put("isRpt_JsonArraySearchStr",getSearchData());
		viewUtils.showProgressDialog(getString(R.string.generate_data_background),false);
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				SunRestClient.getReportImage(params,new SunRestCallback<Response>() {
					@Override
					public void onSuccess(Response response) {
						InvisibleProDialog();
						Headers headers = response.headers();
						// The HTTP status message stands in as ERROR_MSG for the negative-count
						// error toast.
						String error_msg=response.message();
						String img_index=null;
						String img_count=null;
						try {
							img_index= URLDecoder.decode(headers.get("IMAGE_INDEX"),"UTF-8");
							img_count=URLDecoder.decode(headers.get("IMAGE_COUNT"),"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						ResponseBody body = (ResponseBody) response.body();
						if (body!=null){
							try {
								// Reads the whole body into memory before switching to the UI
								// thread to show it.
								final byte[] RecvFile = body.bytes();
								final JSONObject jo = new JSONObject();
								try {
									jo.put("IMAGE_COUNT", Integer.valueOf(img_count));
									jo.put("IMAGE_INDEX",Integer.valueOf(img_index));
									jo.put("ERROR_MSG",error_msg);
								} catch (JSONException e) {
									e.printStackTrace();
									SunToast.makeText(Report_Filter_Activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
									return;
								}
								Report_Filter_Activity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										SetImageListViewImage(jo,RecvFile);
									}
								});
							} catch (IOException e) {
								e.printStackTrace();
								Report_Filter_Activity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										SunToast.makeText(Report_Filter_Activity.this, getString(R.string.app_error_execdata), Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					}

					// Failure and error responses only close the progress dialog; no message is
					// shown.
					@Override
					public void onFail(Throwable t) {
						InvisibleProDialog();
					}

					@Override
					public void onError(Response response) {
						InvisibleProDialog();
					}
				});
			}
		});
	}
	
	/**
	 * Requests the first image (ITEM_INDEX and IMAGE_INDEX 0) with the current filter in "Data";
	 * unlike the HTTP path it returns early when the report filename is empty.
	 */
	private void ExecGet_BilReport_Image_Rpt(){
		if(TextUtils.isEmpty(rptinfo.getRPT_FILENAME())) return;
		JSONObject _jo = new JSONObject();
		try{
		  _jo.put("BIL_ID", rptinfo.getBIL_ID());
		  _jo.put("BIL_NO", rptinfo.getBIL_NO());
		  _jo.put("RPT_FILENAME", rptinfo.getRPT_FILENAME());
		  _jo.put("RPT_ISUSRDEF", rptinfo.getRPT_IS_USRDEF() ? "T":"F");
		  
		  _jo.put("ITEM_INDEX", 0);
		  _jo.put("IMAGE_INDEX", 0);
		  _jo.put("IS_REQUERY", "T");
		  _jo.put("IS_COMPRESS", "F");
		  _jo.put("Data",getSearchData());
		}catch(JSONException e){
		  SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
		  return;
		}

		viewUtils.showProgressDialog(getString(R.string.inventory_load),false);
		SunHandler.ExecSunServerProc(SunCompData,
				"Get_BilReport_Image_Rpt", _jo,
				true, null, SunCompData.Pub_CompInfo.getLoginId(),
		   new SunHandler.ServerCallBack_RecvData(){

			@Override
			public void onExec_Error(int ErrorCode, String ErrorStr) {
				//进行进度消除
				InvisibleProDialog();
			}

			@Override
			public void onExec_Success(String ProcName, NetData_New AData,
					JSONObject JsonObj, byte[] RecvFile) {
				//进行进度消除
				InvisibleProDialog();
				SetImageListViewImage(JsonObj,RecvFile);
			}});
	}
	
	/**
	 * A negative count or index shows the error toast with ERROR_MSG. Missing keys read as 0, so a
	 * count of 0 goes to the multi-image branch. Exactly one image opens ImageView_Activity;
	 * otherwise rptinfo carries count, index and bytes to Report_Details_Images, with a warning
	 * toast at 100 or more.
	 */
	private void SetImageListViewImage(JSONObject _jo,byte[] RecvFile){
		int _ImageCount = _jo.optInt("IMAGE_COUNT");
		int _ImageIndex = _jo.optInt("IMAGE_INDEX");
		if((_ImageCount<0)||(_ImageIndex<0)){
			SunToast.makeText(Report_Filter_Activity.this, getString(R.string.app_error_execdata) + "."+_jo.optString("ERROR_MSG"), Toast.LENGTH_SHORT).show();
			return;
		}
		if(_ImageCount==1){
			//显示Image
			Intent intent = new Intent();
	 		intent.putExtra("TitleString", rptinfo.getRPT_REM());
	 		intent.putExtra("PicDescription", rptinfo.getRPT_REM());
	 		
	 		// The bytes go through a static field, not intent extras.
	 		ImageView_Activity.Image_Bytes = RecvFile;
	 		intent.setClass(Report_Filter_Activity.this, ImageView_Activity.class);
	 		startActivity(intent);
		}else{
	 		rptinfo.setIMAGE_COUNT(_ImageCount);
	 		rptinfo.setIMAGE_INDEX(_ImageIndex);
	 		rptinfo.setRPT_IMAGE(RecvFile);
	 		if(_ImageCount>=100)
	 		  SunToast.makeText(this, getString(R.string.query_data_too_much), Toast.LENGTH_SHORT).show();
	 		Intent intent = new Intent();
	 		intent.putExtra("BilImageInfo", rptinfo); 
	 		intent.putExtra("PicDescription", rptinfo.getRPT_REM());
	 		intent.putExtra("isBillImage", "F"); 
	 		intent.putExtra("SearchData", getSearchData().toString()); 
			intent.setClass(Report_Filter_Activity.this, Report_Details_Images.class);
	 		startActivity(intent);
		}
	}
	
	/**
	 * Builds one {PARAMNAME, DATAVALUE} object per row with a field name: the period row sends its
	 * index, lookup rows send only a non-empty code (otherwise PARAMNAME alone), others send the
	 * shown value. Names here are not upper-cased and are matched with contains, unlike the prefix
	 * checks in onItemClick.
	 */
	private JSONArray getSearchData(){
		JSONArray _jArray = new JSONArray();
		try {
			List<Object> _Data = adapter.getItem();
			for(int i=0;i<_Data.size();i++){
				BilDetailsInfo _info =  (BilDetailsInfo)_Data.get(i);
				JSONObject _jo = new JSONObject();
				String ParamName = _info.getFieldName(); 
				String ValueName = _info.getValueName(); 
				String ValueNo = _info.getValueNo(); 
				if(TextUtils.isEmpty(ParamName)) continue;
				_jo.put("PARAMNAME", ParamName);
				if((ParamName.equals("DATE_BE_SELCHK"))&&(_info.getDataType().equals("INTEGER"))){
					_jo.put("DATAVALUE", getChkDDIndex(ValueName));
				}else if((ParamName.contains("CUS_NO"))
						||(ParamName.contains("PRD_NO"))
						||(ParamName.contains("SAL_NO"))
						||(ParamName.contains("BAT_NO"))){
					if(!TextUtils.isEmpty(ValueNo))
					  _jo.put("DATAVALUE", ValueNo);
				}else{
					_jo.put("DATAVALUE", ValueName);
				}
				_jArray.put(_jo);
				
				// custom period: pass the start and end dates separately
				if((ParamName.equals("DATE_BE_SELCHK"))&&(getChkDDIndex(ValueName) == 10)){
					JSONObject beginDate = new JSONObject();
					beginDate.put("PARAMNAME", "B_DD");
					beginDate.put("DATAVALUE", ValueName.substring(10,20));
					_jArray.put(beginDate);

					JSONObject endDate = new JSONObject();
					endDate.put("PARAMNAME", "E_DD");
					endDate.put("DATAVALUE",ValueName.substring(21,31));
					_jArray.put(endDate);
				}
			}
		} catch (JSONException e) {
			SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
		}
		return _jArray;
	}

}
