/*
 * Sales-order hub screen that shows three badge counts (open orders, closed orders and the user's
 * own orders) and opens the matching list, the add-order screen or the search-condition editor.
 * Counts come from the server procedure "SO_QueryData_Count", filtered by the search conditions
 * saved under the report name "SO_SEARCH", and the same conditions are merged into the query sent
 * when a tile is tapped. Every child screen is started for a result, and an OK result from any of
 * them reloads the counts. Whether an order was added is kept in isSuccess and handed back to the
 * caller under "add_success" when the user leaves by either back path.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.BadgeView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class So_Activity extends BaseActivity {
	
	/**
	 * Request codes that tell onActivityResult which child screen returned, so the three values
	 * must stay distinct.
	 */
	private static final  int Activity_So_Search=5658;
	private static final  int Activity_So_Add=5659;
	private static final  int Activity_So_QueryWin=5660;

	// ++++++++++++++++++++++++++++++Title+++++++++++++++++++++++++++++++++++
		private TitleTextView title_textView;
		private SunImageButton BackBtn;
		private SunImageButton SetupBtn;
		private LinearLayout sales_nocls_layout;//未结案订单LinearLayout
		private LinearLayout sales_iscls_layout;//已结案订单LinearLayout
		private LinearLayout sales_my_layout;//我的订单LinearLayout
		private LinearLayout add_layout;//新增订单LinearLayout
		//订单未读数标签
		private BadgeView sales_nocls_unread_lab;
		private BadgeView sales_iscls_unread_lab;
		private BadgeView sales_my_unread_lab;
		
		/**
		 * Set only from the add screen's OK result and reported to the caller when this screen
		 * closes.
		 */
		private boolean isSuccess=false;
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_so);
			// 设置标题
			title_textView = findViewById(R.id.title_textView);
			title_textView.setTitleText(getString(R.string.common_so_search));
			BackBtn=findViewById(R.id.title_backbtn);
			BackBtn.setText(getString(R.string.app_back));
			BackBtn.setVisibility(View.VISIBLE);
			// The title back button and the hardware back key build the same result intent, so a
			// change to one should be made to both.
			BackBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(So_Activity.this,Main.class);
					Bundle bundle=new Bundle();
					bundle.putBoolean("add_success", isSuccess);
					intent.putExtras(bundle);
					So_Activity.this.setResult(RESULT_OK, intent);
					So_Activity.this.finish();
				}
			});
			SetupBtn = findViewById(R.id.title_setupbtn);
			SetupBtn.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.sun_title_btn_menu));
			SetupBtn.setVisibility(View.VISIBLE);
			SetupBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {			
					String[] menu_items=new String[2];
					menu_items[0]=getString(R.string.app_searchcondition);
					menu_items[1]=getString(R.string.app_refrush);
					SunAlert.showAlert(So_Activity.this, null, menu_items
							, null, new SunAlert.OnAlertSelectId() {
								@Override
								public void onClick(int whichButton) {
									// Index 0 opens the condition editor under "SO_SEARCH", the
									// same key both loaders read, so edited conditions change the
									// counts and the lists. Index 1 only reloads the counts.
									switch (whichButton) {
									case 0:
										Intent intent=new Intent();
										intent.setClass(So_Activity.this, Report_Search.class);
										intent.putExtra("SearchParameter", ";CUS_NO;SAL_NO;PRD_NO;BAT_NO");
										intent.putExtra("title_label", title_textView.getTitleText());
										intent.putExtra("REPORTNAME", "SO_SEARCH");								
										So_Activity.this.startActivityForResult(intent, Activity_So_Search);
										break;
									case 1:
										Exec_SO_QueryData_Count();
										break;
									default:
										break;
									}
								}
					});
									
				
				}
			});
			//获取未结案订单LinearLayout
			sales_nocls_layout= findViewById(R.id.sales_nocls_layout);
			sales_nocls_unread_lab=findViewById(R.id.sales_nocls_unread_lab);
			sales_nocls_layout.setOnClickListener(new View.OnClickListener() {
				//未结案
				@Override
				public void onClick(View v) {
					
					// The open and closed tiles share the module key "So_Activity_All", while "my
					// orders" uses "So_Activity_My". When permission is refused, an alert is shown
					// and nothing opens.
					if(!Common.canRunMod_No(So_Activity.this, "So_Activity_All")){
						Common.ShowRightAlert(So_Activity.this,getString(R.string.so_activity_cls_nok));
						return;
					}
					// QueryIDs 1, 2 and 3 line up with the open, closed and own-order tiles, and
					// with COUNT1, COUNT2 and COUNT3 in refrushDataCount.
					salesLayoutClick(1);
				}
			});
			//获取已结案订单LinearLayout
			sales_iscls_layout= findViewById(R.id.sales_iscls_layout);
			sales_iscls_unread_lab=findViewById(R.id.sales_iscls_unread_lab);
			sales_iscls_layout.setOnClickListener(new View.OnClickListener() {
				//已结案
				@Override
				public void onClick(View v) {
					
					if(!Common.canRunMod_No(So_Activity.this, "So_Activity_All")){
						Common.ShowRightAlert(So_Activity.this,getString(R.string.so_activity_cls_ok));
						return;
					}
					salesLayoutClick(2);
				}
			});
			
			//获取我的订单LinearLayout
			sales_my_layout= findViewById(R.id.sales_my_layout);
			sales_my_unread_lab=findViewById(R.id.sales_my_unread_lab);				
			sales_my_layout.setOnClickListener(new View.OnClickListener() {
				//我的订单
				@Override
				public void onClick(View v) {
					
					if(!Common.canRunMod_No(So_Activity.this, "So_Activity_My")){
						Common.ShowRightAlert(So_Activity.this,getString(R.string.so_activity_my));
						return;
					}
					salesLayoutClick(3);
				}
			});
			//获取新增订单LinearLayout
			add_layout = findViewById(R.id.add_layout);
			add_layout.setOnClickListener(new View.OnClickListener() {
				//新增
				@Override
				public void onClick(View v) {
					
					if(!Common.canRunMod_No(So_Activity.this,"AddSO_Activity")){
						Common.ShowRightAlert(So_Activity.this,getString(R.string.so_activity_add));
						return;
					}
					Intent intent=new Intent();
					intent.setClass(So_Activity.this, AddSO_Activity.class);
					So_Activity.this.startActivityForResult(intent, Activity_So_Add);
					
				}
			});
					
			// Counts load once here. After that they reload only from the menu refresh item or
			// when a child screen returns RESULT_OK.
			Exec_SO_QueryData_Count();
		}

	@Override
	public boolean onKeyDown(int iKeyCode, KeyEvent event) {
		// Only the down action of the back key is consumed. Other keys and actions go to the base
		// class.
		if (iKeyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent=new Intent(So_Activity.this,Main.class);
			Bundle bundle=new Bundle();
			bundle.putBoolean("add_success", isSuccess);
			intent.putExtras(bundle);
			So_Activity.this.setResult(RESULT_OK, intent);
			So_Activity.this.finish();
			return true;
		} else {
			return super.onKeyDown(iKeyCode, event);
		}
	}
	
	/**
	 * QueryID is put first, then the saved "SO_SEARCH" conditions are loaded into the same object,
	 * and the whole object is serialized as the query string. On a JSON error a toast is shown and
	 * no query window opens.
	 */
	private void salesLayoutClick(int QueryID) {
		JSONObject _Jobj=new JSONObject();
		String _SQLWhere;
		try {
			_Jobj.put("QueryID", QueryID);
			Report_Search.LoadSearchCondition(So_Activity.this, _Jobj, SunCompData.Pub_CompInfo.getCompNo()
					,SunCompData.Pub_CompInfo.getSysUserId(), "SO_SEARCH");			
			_SQLWhere = _Jobj.toString();
		} catch (JSONException e) {
			SunToast.makeText(So_Activity.this,getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
			return;
		}	
		// Started with Activity_So_QueryWin so the badge counts reload when the window returns OK.
		CallQueryWin.Call_Mf_PosQueryWin(this, Activity_So_QueryWin,QueryID, _SQLWhere);
	
		}
		
	/**
	 * 加载销售订单数量
	 * */
	private void Exec_SO_QueryData_Count(){
		// _jo receives the saved conditions and is nested under "QuerySearchStr" in _jaobj, the
		// parameter object sent to the server.
		JSONObject _jo=new JSONObject();
		JSONObject _jaobj=new JSONObject();
		try {
			
			//搜索条件json串
			Report_Search.LoadSearchCondition(So_Activity.this, _jo, SunCompData.Pub_CompInfo.getCompNo()
					,SunCompData.Pub_CompInfo.getSysUserId(), "SO_SEARCH");	
			_jaobj.put("QuerySearchStr", _jo);
			
		} catch (JSONException e) {
			SunToast.makeText(So_Activity.this,getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
			return;
		}		
		// The progress bar is shown before the call and hidden in both callbacks. On error the
		// badges keep their previous values.
		title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);	
		SunHandler.ExecSunServerProc(SunCompData,"SO_QueryData_Count", _jaobj, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
			
			@Override
			public void onExec_Error(int ErrorCode, String ErrorStr) {
				title_textView.setTitle_ProgressBarVisibility(View.GONE);
			}
			@Override
			public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj
					, byte[] RecvFile) {
				title_textView.setTitle_ProgressBarVisibility(View.GONE);
				
				refrushDataCount(JsonObj);	
			}
		});
		
	}

	/**
	 * 刷新数量
	 * */
	private void refrushDataCount(JSONObject _jo) {
		
		int COUNT1=0;//未结案单据
		int COUNT2=0;//已结案单据
		int COUNT3=0;//我的单据
		
		// A missing key leaves the count at 0. optInt also yields 0 for a value that cannot be
		// read as a number. For example, {"COUNT1":3} shows the open badge with 3 and hides the
		// other two.
		if(_jo.has("COUNT1"))
			COUNT1=_jo.optInt("COUNT1");
		if(_jo.has("COUNT2"))
			COUNT2=_jo.optInt("COUNT2");
		if(_jo.has("COUNT3"))
			COUNT3=_jo.optInt("COUNT3");
		
		if(COUNT1>0){
			sales_nocls_unread_lab.setBadgeCount(COUNT1);
			sales_nocls_unread_lab.setVisibility(View.VISIBLE);
			
		}else{//订单数量不大于0,隐藏
			// A count of zero or less hides the badge and also resets its number to 0, so an old
			// count cannot reappear when the badge is shown again.
			sales_nocls_unread_lab.setBadgeCount(0);
			sales_nocls_unread_lab.setVisibility(View.GONE);
		}
		
		if(COUNT2>0){
			sales_iscls_unread_lab.setBadgeCount(COUNT2);
			sales_iscls_unread_lab.setVisibility(View.VISIBLE);
			
		}else{//订单数量不大于0,隐藏
			sales_iscls_unread_lab.setBadgeCount(0);
			sales_iscls_unread_lab.setVisibility(View.GONE);
		}
		
		if(COUNT3>0){
			sales_my_unread_lab.setBadgeCount(COUNT3);
			sales_my_unread_lab.setVisibility(View.VISIBLE);
			
		}else{//订单数量不大于0,隐藏
			sales_my_unread_lab.setBadgeCount(0);
			sales_my_unread_lab.setVisibility(View.GONE);
		}
	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that were cancelled or not OK are ignored entirely, with no refresh and no
		// change to isSuccess.
		if (resultCode != RESULT_OK) {
			return;
		}
	
		if(requestCode == Activity_So_Add){
			// Overwritten on each OK add result, so an OK result that lacks the flag sets it back
			// to false.
			if(data!=null)
				isSuccess=data.getExtras().getBoolean("add_success", false);
		}
		// All three child screens trigger a reload, so the badges pick up edited conditions, a
		// newly added order or changes made from a list.
		if (requestCode== Activity_So_Search||requestCode == Activity_So_Add 
				||requestCode ==Activity_So_QueryWin) {
			Exec_SO_QueryData_Count();
		}
		
	}
	
}
