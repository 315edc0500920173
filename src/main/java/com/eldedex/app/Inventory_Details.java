/*
 * Shows a paged list of stock movement rows for one product, optionally narrowed by the warehouse,
 * batch and date range passed in the launching intent's extras. onCreate builds the views and a
 * "load more" footer, initListView sets up the adapter and listeners, then
 * ExecMrpCZ_GetData_Detail asks the server procedure for a page. Its success callback hands the
 * JSON to RefrushListViewData, which appends rows and decides whether another page may be
 * requested. DataNeedLoadNext is shared between these steps: each request clears it, and only a
 * reply can set it again, so scrolling to the bottom cannot start a second request while one is
 * outstanding. Tapping a row opens BillBody_Details with that row's raw data.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.eldedex.R;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.data.InventoryInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//库存明细类（传入商品编号、仓库编号、批号）
public class Inventory_Details extends BaseActivity {

	private SunListAdapter adapter;
	private ListView inventory_details_list;
	private TitleTextView title_textView;
	private SunImageButton BackBtn;
	private View loadMoreView;
	/**
	 * Gate read by the scroll listener; set only by RefrushListViewData and cleared at the start
	 * of every request.
	 */
	private boolean DataNeedLoadNext = false;//数据也页是否滚动到底部，还需要继续请求后台
	
	/**
	 * Glide requests tied to this activity, paused during flings and resumed otherwise by the
	 * scroll listener.
	 */
	RequestManager  mRequestManager;

	private void RefrushListViewData(JSONObject _jo1) {
		// 刷新ListView界面数据
		boolean HasDataChange = false;

		JSONArray _ja1 = _jo1.optJSONArray("Data");
		int OneQueryCount = _jo1.optInt("OneQueryCount");
		int DataCount = _jo1.optInt("DataCount");

		// For example, OneQueryCount 20 with DataCount 45 allows another page; DataCount 0, or
		// OneQueryCount 20 with DataCount 10, leaves the flag false.
		if (DataCount != 0 && OneQueryCount <= DataCount) {
			DataNeedLoadNext = true;
		}

		if (_ja1 != null && _ja1.length() > 0) {
			// Rows are appended after those already held, so earlier pages stay in the list that
			// getView and the click handler index by position.
			List<Object> items = adapter.getItem();
			for (int i = 0; i < _ja1.length(); i++) { // 循环生成每一行数据
				JSONObject _jo11 = _ja1.optJSONObject(i);
				InventoryInfo _info = GetInventoryInfo(_jo11);
				items.add(_info);
				HasDataChange = true;
			}
		}

		// A reply with no rows skips the redraw.
		if (HasDataChange)
			adapter.notifyDataSetChanged();

		// Once no further page is expected, the footer is taken off; nothing in this class adds it
		// back.
		if (!DataNeedLoadNext && inventory_details_list.getFooterViewsCount() > 0)
			inventory_details_list.removeFooterView(loadMoreView);
	}

	/**
	 * Maps one reply row into an InventoryInfo; optString gives an empty string for a missing key,
	 * so every text field is non-null.
	 */
	private InventoryInfo GetInventoryInfo(JSONObject Josn){
		InventoryInfo _info = new InventoryInfo();
		_info.setPRD_NO(Josn.optString("PRD_NO"));
		_info.setPRD_NAME(Josn.optString("PRD_NAME"));
		_info.setPRD_UT(Josn.optString("PRD_UT"));
		_info.setPRD_UT1(Josn.optString("PRD_UT1"));
		
		_info.setWH(Josn.optString("WH"));
		_info.setWH_NAME(Josn.optString("WH_NAME"));
		_info.setBAT_NO(Josn.optString("BAT_NO"));
		_info.setBAT_NAME(Josn.optString("BAT_NAME"));
		
		_info.setQTY_BALANCE(Josn.optString("QTY_BALANCE"));
		_info.setAMTN_BALANCE(Josn.optString("AMTN_BALANCE"));
		_info.setUP_BALANCE(Josn.optString("UP_BALANCE"));
		
		_info.setBIL_DD(Josn.optString("BIL_DD"));
		_info.setBIL_NAME(Josn.optString("BIL_NAME"));
		_info.setBIL_NO(Josn.optString("BIL_NO"));
		
		// Without this key the row keeps InventoryInfo's own default, which is what the click
		// handler then forwards.
		if(Josn.has("ROW_DATA_JOSN")){
			_info.setRow_Data_Josn(Josn.optString("ROW_DATA_JOSN"));
		}
		
		return _info;
	}
	
	/**
	 * The footer is added before initListView calls setAdapter, which older ListView versions
	 * require, and initListView must run before the first request because the request reads the
	 * adapter's row count.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory_details);
		
		mRequestManager =  Glide.with(this);

		title_textView = findViewById(R.id.title_textView);
		title_textView.setTitleText( getString(R.string.inventory_details));
		
		BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View paramView) {
				finish();
			}
		});

		// 加载ListView的脚布局
		inventory_details_list = findViewById(R.id.inventory_details_list);
		loadMoreView = View.inflate(this,
				R.layout.load_more, null);
		// Stays visible until a reply says no more data or a request fails.
		inventory_details_list.addFooterView(loadMoreView);

		initListView();

		ExecMrpCZ_GetData_Detail();

	}

	private void initListView() {
		
		List<Object> items = new ArrayList<Object>();
		adapter = new SunListAdapter(items){
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				ViewHolder holder;
				// Standard view-holder recycling: child views are looked up once per inflated row
				// and reused through the tag.
				if (convertView == null) {
					holder = new ViewHolder();					
					convertView = View.inflate(Inventory_Details.this, R.layout.bill_list_item, null);
			
					holder.content_lab1 = convertView.findViewById(R.id.content_lab1);
					holder.content_value1 = convertView.findViewById(R.id.content_value1);
					
					holder.content_lab2 = convertView.findViewById(R.id.content_lab2);
					holder.content_value2 = convertView.findViewById(R.id.content_value2);
					
					holder.content_lab3 = convertView.findViewById(R.id.content_lab3);
					holder.content_value3 = convertView.findViewById(R.id.content_value3);
					
					
					holder.content_lab4 = convertView.findViewById(R.id.content_lab4);
					holder.content_value4 = convertView.findViewById(R.id.content_value4);
					holder.contact_gotoimg4 = convertView.findViewById(R.id.contact_gotoimg4);
					
					holder.content_lab5 = convertView.findViewById(R.id.content_lab5);
					holder.content_value5 = convertView.findViewById(R.id.content_value5);
					
					holder.content_lab6 = convertView.findViewById(R.id.content_lab6);
					holder.content_value6 = convertView.findViewById(R.id.content_value6);
					
					holder.content_lab7 = convertView.findViewById(R.id.content_lab7);
					holder.content_value7 = convertView.findViewById(R.id.content_value7);					
					
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				InventoryInfo _info = (InventoryInfo) adapter.getItem().get(position);
				holder.content_lab1.setText(getString(R.string.common_wh));
				holder.content_lab2.setText(getString(R.string.common_bat));
				holder.content_lab3.setText(getString(R.string.common_bil_dd));
				holder.content_lab4.setText(getString(R.string.common_bil_no));
				holder.content_lab5.setText(getString(R.string.common_qty));
				holder.content_lab6.setText(getString(R.string.common_up));
				holder.content_lab7.setText(getString(R.string.common_amtn));
				holder.contact_gotoimg4.setVisibility(View.VISIBLE);
				
				// Warehouse code and name are joined, e.g. "01" and "Main" give "01/Main"; an
				// empty name leaves just "01".
				String _value = _info.getWH();
				if(!TextUtils.isEmpty(_info.getWH_NAME())) {
					_value += "/" + _info.getWH_NAME();
				}
				holder.content_value1.setText(_value);
				
				_value = _info.getBAT_NO();
				if(!TextUtils.isEmpty(_info.getBAT_NAME())) {
					_value += "/" + _info.getBAT_NAME();
				}
				holder.content_value2.setText(_value);
								
				_value = _info.getBIL_DD();
				holder.content_value3.setText(_value);
				
				// Bill name and number are joined with a space, e.g. "Sale" and "SA001" give "Sale
				// SA001"; with no name the number stands alone, and with no number only the name
				// shows.
				_value = _info.getBIL_NAME();				
				if(!TextUtils.isEmpty(_info.getBIL_NO())) {
					if(!TextUtils.isEmpty(_value)){
						_value += " ";
					}
					_value += _info.getBIL_NO();
				}
				holder.content_value4.setText(_value);
			
				// Balance quantity gets its unit appended when one exists, e.g. "12" and "kg" give
				// "12 kg".
				_value = _info.getQTY_BALANCE();
				if(!TextUtils.isEmpty(_info.getPRD_UT())) {
					_value += " " + _info.getPRD_UT();
				}
				
				holder.content_value5.setText(_value);
				_value = _info.getUP_BALANCE();
				holder.content_value6.setText(_value);
				_value = _info.getAMTN_BALANCE();
				holder.content_value7.setText(_value);
				
				// The filled row view is handed to the base adapter's getView, whose return value
				// is what the list displays.
				return super.getView(position, convertView, parent);
			}
		};
		
		inventory_details_list.setAdapter(adapter);

		// 设置ListView滑动监听
		inventory_details_list
				.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {
						// 当最后一行可见的item是adapter的最后一条记录时
						if (firstVisibleItem + visibleItemCount == totalItemCount) {
							if(DataNeedLoadNext){
								ExecMrpCZ_GetData_Detail();
							}
						}
					}

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// 滑动ListView的时候隐藏键盘
						if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
							View currentFocus = getCurrentFocus();
							if (null != currentFocus) {
								currentFocus.clearFocus();
							}
						}
						
						// Image loads pause while flinging and resume when the list is idle or
						// dragged by touch.
						switch(scrollState) {
							case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
								mRequestManager.resumeRequests();
								break;
							case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
								mRequestManager.resumeRequests();
								break;
							case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
								mRequestManager.pauseRequests();
								break;
						} 
					}

				});

		inventory_details_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The load-more footer reports id -1, so taps on it return before the position is
				// used to index the rows.
				if (id == -1)
					return;
				
				InventoryInfo _info = (InventoryInfo) adapter.getItem().get(position);
				Intent intent = new Intent();
				intent.putExtra("TitleString", title_textView.getTitleText());
				intent.putExtra("ROW_DATA_JOSN", _info.getRow_Data_Josn());
				intent.setClass(Inventory_Details.this, BillBody_Details.class);		
				Inventory_Details.this.startActivity(intent);

			}
		});
	}

	/**
	 * Extras are re-read on every call, with defaults of empty strings and date mode 1 when a key
	 * is absent.
	 */
	private void ExecMrpCZ_GetData_Detail() {
		// 请求库存明细数据
		DataNeedLoadNext = false;
		
		String Prd_NoStr = "";
		String WhStr = "";
		String Bat_NoStr = "";
		int Date_Chk = 1;
		String B_DD = "";
		String E_DD = "";
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null) {
			if(bundle.containsKey("PRD_NO")) Prd_NoStr = bundle.getString("PRD_NO");
			if(bundle.containsKey("WH")) WhStr = bundle.getString("WH");
			if(bundle.containsKey("BAT_NO")) Bat_NoStr = bundle.getString("BAT_NO");
			if(bundle.containsKey("DATECHK")) Date_Chk = bundle.getInt("DATECHK");
			if(bundle.containsKey("B_DD")) B_DD = bundle.getString("B_DD");
			if(bundle.containsKey("E_DD")) E_DD = bundle.getString("E_DD");
		}		
		
		// No product means no request, and because the flag was already cleared, no further paging
		// either.
		if(TextUtils.isEmpty(Prd_NoStr)) return;
		
		JSONObject _jo = new JSONObject();
		try {
			// Sends how many rows are already loaded, so each later call carries a larger value,
			// e.g. 20 after one page of 20 rows.
			_jo.put("OLDDATACOUNT", adapter.getItem().size());
			_jo.put("DATECHK", Date_Chk);
			_jo.put("PRD_NO", Prd_NoStr);
			_jo.put("WH", WhStr);
			_jo.put("BAT_NO", Bat_NoStr);	
			if(Date_Chk == 10){// 假如是选择日期段的,传入开始结束日期,如果是其他的选项,则后台不用判断此条件
				_jo.put("B_DD", B_DD);
				_jo.put("E_DD", E_DD);
			}
		} catch (JSONException e) {
			SunToast.makeText(this, getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
			return;
		}

		SunHandler.ExecSunServerProc(SunCompData, "MrpCZ_GetData_Detail", _jo,
				SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {

					@Override
					public void onExec_Error(int ErrorCode, String ErrorStr) {
						// A failed request removes the footer, and the flag stays false, so
						// scrolling starts no further requests.
						if (inventory_details_list.getFooterViewsCount() > 0)
							inventory_details_list.removeFooterView(loadMoreView);
						
					}

					@Override
					public void onExec_Success(String ProcName,
											   NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
						// 刷新界面数据
						RefrushListViewData(JsonObj);
					}
				});
	}

	/**
	 * Caches the seven label/value pairs and the arrow icon of one bill_list_item row.
	 */
	private class ViewHolder {
		public TextView content_lab1;
		public TextView content_value1;
		public TextView content_lab2;
		public TextView content_value2;
		public TextView content_lab3;
		public TextView content_value3;
		public TextView content_lab4;
		public TextView content_value4;
		public ImageView contact_gotoimg4;
		public TextView content_lab5;
		public TextView content_value5;
		public TextView content_lab6;
		public TextView content_value6;
		public TextView content_lab7;
		public TextView content_value7;
	}

}
