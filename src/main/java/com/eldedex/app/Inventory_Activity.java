/*
 * An inventory query screen that builds a filter from a date option and product, batch and
 * warehouse codes, sends it to the server procedure "MrpCZ_GetData_Group", and shows the returned
 * balance rows in a paged list. The product, batch and warehouse pickers are separate activities
 * whose picks come back through onActivityResult into the search_*_no fields. The query button and
 * the list's scroll listener both call ExecMrpCZ_GetData_Group, and the number of rows already
 * loaded is sent as the paging offset. QueryGen is shared by the query button and the response
 * callbacks so that replies to superseded requests are dropped. Tapping a row opens
 * Inventory_Details with that row's keys and the date filter.
 */
package com.eldedex.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.data.InventoryInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.CustomDatePicker;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Inventory_Activity extends BaseActivity {
	private TitleTextView title_textView;
	private SunImageButton BackBtn, SetupBtn;
	private TextView search_date_tv;
	private LinearLayout search_date_layout;
	private TextView search_prd_tv;
	private LinearLayout search_prd_layout;
	private TextView search_bat_tv;
	private LinearLayout search_bat_layout;
	private TextView search_wh_tv;
	private LinearLayout search_wh_layout;
	private Button query_btn;
	private TextView empty_lab;
	private LinearLayout load_layout;
	private ListView inventory_list;
	private SunListAdapter adapter;
	private String[] datearrayStr;
	/**
	 * Each search_*_no holds the bare code sent to the server, while the matching TextView shows
	 * "code/name"; an empty string means no filter.
	 */
	private String search_prd_no = "";// 品号
	private String search_bat_no = "";// 批号
	private String search_wh_no = "";// 仓库
	/**
	 * Set only by RefrushListViewData when the server reports a full page, and cleared at the
	 * start of every request, so the scroll listener sends at most one page request per response.
	 */
	private boolean DataNeedLoadNext = false;
	// Raised by each fresh query so responses to earlier requests can be told apart.
	private int QueryGen = 0;

	/**
	 * Date option index (1 to 10) used by the last request; the row click passes it on so the
	 * detail screen gets the same date mode.
	 */
	private int Date_Chk_Exec = 1;

	RequestManager mRequestManager;

	/**
	 * The button is disabled only by a fresh query from the query button, not by scroll page
	 * loads, so the view switch below happens only after a new search. With no rows the empty
	 * label is shown; with rows the filter rows are hidden and the button becomes "more", whose
	 * next tap re-shows the filters instead of querying.
	 */
	private void InvisibleProDialog() {
		if (!query_btn.isEnabled()) {
			if (adapter.getCount() == 0) {
				inventory_list.setVisibility(View.GONE);
				empty_lab.setVisibility(View.VISIBLE);
			} else {
				search_date_layout.setVisibility(View.GONE);
				search_prd_layout.setVisibility(View.GONE);
				search_bat_layout.setVisibility(View.GONE);
				search_wh_layout.setVisibility(View.GONE);
				query_btn.setText(getString(R.string.inventory_more));
			}

		}
		load_layout.setVisibility(View.INVISIBLE);
		query_btn.setEnabled(true);

	}

	/**
	 * Appends rows to the adapter; clearing for a new search is done by the query button before
	 * the request. Missing counts read as 0 through optInt. Example: OneQueryCount 20 and
	 * DataCount 20 set DataNeedLoadNext, so reaching the list end fetches again; DataCount 0 or
	 * OneQueryCount 20 with DataCount 5 leaves it false. An empty Data array leaves visibility and
	 * the adapter untouched.
	 */
	private void RefrushListViewData(JSONObject _jo1) {
		boolean HasDataChange = false;
		InventoryInfo _info;
		JSONObject _jo11;
		JSONArray _ja1 = _jo1.optJSONArray("Data");

		int OneQueryCount = _jo1.optInt("OneQueryCount");
		int DataCount = _jo1.optInt("DataCount");

		if (DataCount != 0 && OneQueryCount <= DataCount) {
			DataNeedLoadNext = true;
		}

		int length = _ja1.length();
		if (length > 0) {
			List<Object> items = adapter.getItem();
			for (int i = 0; i < length; i++) {
				_jo11 = _ja1.optJSONObject(i);
				_info = GetInventoryInfo(_jo11);
				items.add(_info);
				HasDataChange = true;
			}
		}
		if (HasDataChange) {
			inventory_list.setVisibility(View.VISIBLE);
			empty_lab.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Missing keys become "" through optString; ISALLSUM counts as true only for the exact value
	 * "T", which marks a total row shown as "all" for warehouse and batch.
	 */
	private InventoryInfo GetInventoryInfo(JSONObject Josn) {
		InventoryInfo _info = new InventoryInfo();
		_info.setISALLSUM(Josn.optString("ISALLSUM").equals("T"));
		_info.setPRD_NO(Josn.optString("PRD_NO").toString());
		_info.setPRD_NAME(Josn.optString("PRD_NAME").toString());
		_info.setPRD_UT(Josn.optString("PRD_UT").toString());
		_info.setPRD_UT1(Josn.optString("PRD_UT1").toString());

		_info.setWH(Josn.optString("WH").toString());
		_info.setWH_NAME(Josn.optString("WH_NAME").toString());
		_info.setBAT_NO(Josn.optString("BAT_NO").toString());
		_info.setBAT_NAME(Josn.optString("BAT_NAME").toString());
		_info.setQTY_BALANCE(Josn.optString("QTY_BALANCE").toString());
		_info.setQTY1_BALANCE(Josn.optString("QTY1_BALANCE").toString());
		_info.setAMTN_BALANCE(Josn.optString("AMTN_BALANCE").toString());
		_info.setCST_STD_BALANCE(Josn.optString("CST_STD_BALANCE").toString());
		_info.setUP_BALANCE(Josn.optString("UP_BALANCE").toString());
		return _info;
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inventory);

		// Glide request manager paused and resumed by the scroll listener while the list flings.
		mRequestManager = Glide.with(this);

		title_textView = this.findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.inventory));

		BackBtn = this.findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		SetupBtn = this.findViewById(R.id.title_setupbtn);
		SetupBtn.setText(getString(R.string.app_clear));
		SetupBtn.setVisibility(View.VISIBLE);
		// Clears the product, batch and warehouse filters in both the display and the codes; the
		// date choice is kept.
		SetupBtn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				search_prd_tv.setText("");
				search_bat_tv.setText("");
				search_wh_tv.setText("");

				search_prd_no = "";
				search_bat_no = "";
				search_wh_no = "";
			}
		});

		search_date_tv = findViewById(R.id.search_date_tv);
		datearrayStr = getResources().getStringArray(R.array.common_date_arry);
		// The fourth date option is the default.
		search_date_tv.setText(datearrayStr[3]);
		search_date_layout = findViewById(R.id.search_date_layout);
		search_date_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog _ad = new AlertDialog.Builder(Inventory_Activity.this,
						R.style.CustomAlertDialog).setTitle(getString(R.string.inventory_searchdate))
						.setSingleChoiceItems(R.array.common_date_arry, getSearch_DateIndex() - 1, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								// The tenth option opens a start/end picker. Its text becomes the
								// option label, two spaces and "start~end", which
								// getSearch_DateIndex and the substring offsets elsewhere read
								// back.
								if (which == 9) {
									CustomDatePicker picker = new CustomDatePicker(Inventory_Activity.this, new
											CustomDatePicker.ResultHandler() {
												@Override
												public void handle(final String startTime, final String endTime) {
													// An empty start leaves the dialog open; a range
													// rejected by Common.compareDate shows an error tip
													// and also keeps the dialog open for another pick.
													if (!TextUtils.isEmpty(startTime)) {
														if (Common.compareDate(startTime, endTime)) {
															Common.showSelectedTimeErrorTipDialog(Inventory_Activity.this);
														} else {
															String temple = datearrayStr[which] + "  " + String
																	.format("%s~%s", startTime, endTime);
															search_date_tv.setText(temple);
															dialog.dismiss();
														}
													}
												}
											}, "1900-01-01 00:00", "2050-12-31 00:00");
									picker.setIsLoop(false);
									picker.show(Common.getNowDate(Common.DatePattern.ONLY_DAY));
								} else {
									search_date_tv.setText(datearrayStr[which]);
									dialog.dismiss();
								}
							}
						}).create();
				_ad.show();
			}
		});

		search_prd_tv = findViewById(R.id.search_prd_tv);
		search_prd_layout = findViewById(R.id.search_prd_layout);
		search_prd_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The current code, if any, is passed as a one-element list so the picker can show
				// the existing choice; with no filter null is passed.
				ArrayList<Object> OldTextList = null;
				if (!TextUtils.isEmpty(search_prd_no)) {
					OldTextList = new ArrayList<Object>();
					OldTextList.add(search_prd_no);
				}

				// Request code 1101 is matched in onActivityResult to write the product filter;
				// 1701 and 1801 below do the same for batch and warehouse.
				CallQueryWin.Call_PrdtQueryWin(Inventory_Activity.this, 1101, true, "", OldTextList, false);
			}
		});

		search_bat_tv = findViewById(R.id.search_bat_tv);
		search_bat_layout = findViewById(R.id.search_bat_layout);
		search_bat_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<Object> OldTextList = null;
				if (!TextUtils.isEmpty(search_bat_no)) {
					OldTextList = new ArrayList<Object>();
					OldTextList.add(search_bat_no);
				}

				CallQueryWin.Call_Bat_NoQueryWin(Inventory_Activity.this, 1701, true, "", OldTextList);
			}
		});

		search_wh_tv = findViewById(R.id.search_wh_tv);
		search_wh_layout = findViewById(R.id.search_wh_layout);
		search_wh_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<Object> OldTextList = null;
				if (!TextUtils.isEmpty(search_wh_no)) {
					OldTextList = new ArrayList<Object>();
					OldTextList.add(search_wh_no);
				}

				CallQueryWin.Call_My_WhQueryWin(Inventory_Activity.this, 1801, true, "", OldTextList);
			}
		});

		query_btn = findViewById(R.id.query_btn);
		query_btn.setText(getString(R.string.app_query));
		query_btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Filters hidden means a search already returned rows and the button reads "more",
				// so this tap only brings the filters back without sending a request.
				if (search_date_layout.getVisibility() == View.GONE) {
					search_date_layout.setVisibility(View.VISIBLE);
					search_prd_layout.setVisibility(View.VISIBLE);
					search_bat_layout.setVisibility(View.VISIBLE);
					search_wh_layout.setVisibility(View.VISIBLE);
					query_btn.setText(getString(R.string.app_query));
				} else {
					// A product code is required before any request is sent.
					if (TextUtils.isEmpty(search_prd_no)) {
						SunToast.makeText(Inventory_Activity.this, getString(R.string.inventory_prdisnull),
								0).show();
						return;
					}

					// Disabling marks this as a fresh query for InvisibleProDialog, and raising
					// QueryGen makes any in-flight page load discard its reply. Clearing the list
					// first makes OLDDATACOUNT 0, so the server returns the first page.
					query_btn.setEnabled(false);
					QueryGen++;
					if (adapter.getItem().size() > 0) {
						adapter.getItem().clear();
						adapter.notifyDataSetChanged();
					}
					// If the request body cannot be built no callback will run, so the button is
					// re-enabled here.
					if (!ExecMrpCZ_GetData_Group()) {
						query_btn.setEnabled(true);
					}
				}
			}
		});
		empty_lab = this.findViewById(R.id.empty_lab);
		load_layout = findViewById(R.id.load_layout);
		inventory_list = findViewById(R.id.inventory_list);
		initListView();
	}

	/**
	 * Reads the date option back from the shown text rather than from stored state. Text starting
	 * with "10" gives 10; otherwise the first character is parsed as a digit, and a non-digit or a
	 * value outside 1 to the array length gives 1. Example: text "3…" returns 3, text "x…" returns
	 * 1.
	 */
	private int getSearch_DateIndex() {
		String _search_date_str = search_date_tv.getText().toString();

		if (!TextUtils.isEmpty(_search_date_str) && _search_date_str.length() > 2 && _search_date_str.substring(0,
				2).equals("10")) {
			return 10;
		} else {
			// 单据日期
			int _search_date_tv = 1;
			if (!TextUtils.isEmpty(_search_date_str)) {
				String s = String.valueOf(_search_date_str.charAt(0));
				try {
					_search_date_tv = Integer.valueOf(s);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if ((_search_date_tv < 1) || (_search_date_tv > datearrayStr.length)) {
					_search_date_tv = 1;
				}
			}
			return _search_date_tv;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers leave all filters as they were.
		if (RESULT_OK != resultCode) {
			return;
		}
		switch (requestCode) {
		case 1101:
		case 1701:
		case 1801:
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				String _resultNo = "";
				String _resultStr = "";
				@SuppressWarnings("unchecked")
				ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle
						.getSerializable("ReSult");
				// Only the first picked entry is used. An OK result with an empty list sets the
				// filter code to "", clearing that filter.
				if (_result != null && _result.size() > 0) {
					_resultNo = _result.get(0).get("BIL_NO").toString();
					_resultStr = _resultNo;
					String _bil_nameStr = _result.get(0).get("BIL_NAME").toString();
					if (!TextUtils.isEmpty(_bil_nameStr)) {
						// Example: BIL_NO "A01" with BIL_NAME "Main" shows "A01/Main" while the
						// code kept for the query is "A01".
						_resultStr = _resultStr + "/" + _bil_nameStr;
					}
				}

				if (requestCode == 1101) {
					search_prd_no = _resultNo;
					search_prd_tv.setText(_resultStr);
				} else if (requestCode == 1701) {
					search_bat_no = _resultNo;
					search_bat_tv.setText(_resultStr);
				} else if (requestCode == 1801) {
					search_wh_no = _resultNo;
					search_wh_tv.setText(_resultStr);
				}
			}

			break;
		}

	}

	private void initListView() {
		List<Object> items = new ArrayList<Object>();
		adapter = new SunListAdapter(items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The holder keeps the row's views so findViewById runs only when a row view is
				// first inflated, not each time it is reused.
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(Inventory_Activity.this, R.layout.bill_list_item, null);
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
				// Rows are read from the adapter's live list, which RefrushListViewData appends to
				// and the query button clears.
				InventoryInfo _info = (InventoryInfo) adapter.getItem().get(position);
				holder.content_lab1.setText(getString(R.string.common_wh));
				holder.content_lab2.setText(getString(R.string.common_bat));
				holder.content_lab3.setText(getString(R.string.common_qty));
				holder.content_lab4.setText(getString(R.string.common_qty1));
				holder.content_lab5.setText(getString(R.string.common_up));
				holder.content_lab6.setText(getString(R.string.common_amtn));
				holder.content_lab7.setText(getString(R.string.common_cst_std));
				holder.contact_gotoimg4.setVisibility(View.VISIBLE);
				String _value = "";
				if (_info.getISALLSUM()) {
					_value = getString(R.string.common_all);
				} else {
					_value = _info.getWH();
					if (!TextUtils.isEmpty(_info.getWH_NAME())) {
						_value += "/" + _info.getWH_NAME();
					}
				}
				holder.content_value1.setText(_value);
				if (_info.getISALLSUM()) {
					_value = getString(R.string.common_all);
				} else {
					_value = _info.getBAT_NO();
					if (!TextUtils.isEmpty(_info.getBAT_NAME())) {
						_value += "/" + _info.getBAT_NAME();
					}
				}
				holder.content_value2.setText(_value);
				_value = _info.getQTY_BALANCE();
				// Quantities get their unit appended only when the row carries one, for example
				// "12 pcs" versus "12".
				if (!TextUtils.isEmpty(_info.getPRD_UT())) {
					_value += " " + _info.getPRD_UT();
				}
				holder.content_value3.setText(_value);
				_value = _info.getQTY1_BALANCE();
				if (!TextUtils.isEmpty(_info.getPRD_UT1())) {
					_value += " " + _info.getPRD_UT1();
				}
				holder.content_value4.setText(_value);
				_value = _info.getUP_BALANCE();
				holder.content_value5.setText(_value);
				_value = _info.getAMTN_BALANCE();
				holder.content_value6.setText(_value);
				_value = _info.getCST_STD_BALANCE();
				holder.content_value7.setText(_value);
				return super.getView(position, convertView, parent);
			}
		};
		inventory_list.setAdapter(adapter);
		inventory_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// True when the last row is on screen; with an empty list 0 + 0 == 0 also matches,
				// but DataNeedLoadNext is then false.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (DataNeedLoadNext) {
						// Page loads leave the query button enabled, so their responses only hide
						// the spinner and append rows.
						ExecMrpCZ_GetData_Group();
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 开始拖动列表时清除焦点
				if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
					View currentFocus = getCurrentFocus();
					if (currentFocus != null) {
						currentFocus.clearFocus();
					}
				}
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						// Image loading is paused only while flinging and resumed once the list is
						// idle or dragged by touch.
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
		inventory_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				InventoryInfo _info = (InventoryInfo) adapter.getItem().get(arg2);
				Intent intent = new Intent();
				intent.putExtra("PRD_NO", _info.getPRD_NO());
				intent.putExtra("WH", _info.getWH());
				intent.putExtra("BAT_NO", _info.getBAT_NO());

				// DATECHK is the option used by the last request, while the dates are cut from the
				// current text with the same offsets as the query.
				intent.putExtra("DATECHK", Date_Chk_Exec);
				String dateStr = search_date_tv.getText().toString();
				if (!TextUtils.isEmpty(dateStr) && Date_Chk_Exec == 10) {
					intent.putExtra("B_DD", dateStr.substring(10, 20));
					intent.putExtra("E_DD", dateStr.substring(21, 31));
				}

				intent.setClass(Inventory_Activity.this, Inventory_Details.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Sends a query, or the next page, for the current filters. Returns false only when building
	 * the JSON fails; once the request is sent it returns true, and either callback re-enables the
	 * button unless a newer query has started since; such stale responses are ignored.
	 */
	private boolean ExecMrpCZ_GetData_Group() {
		// Clearing first stops onScroll from firing more page requests before this one answers.
		DataNeedLoadNext = false;
		Date_Chk_Exec = getSearch_DateIndex();

		JSONObject _jo = new JSONObject();
		try {
			String dateStr = search_date_tv.getText().toString();
			if (!TextUtils.isEmpty(dateStr) && Date_Chk_Exec == 10) {
				// Fixed offsets assume the custom-range text has a 10-character prefix including
				// the two spaces, a 10-character start at 10 to 19, "~" at 20, and a 10-character
				// end at 21 to 30.
				_jo.put("B_DD", dateStr.substring(10, 20));
				_jo.put("E_DD", dateStr.substring(21, 31));
			}

			// The number of rows already shown acts as the paging offset, so a scroll load
			// continues after the last row.
			_jo.put("OLDDATACOUNT", adapter.getItem().size());

			_jo.put("DATECHK", Date_Chk_Exec);

			_jo.put("PRD_NO", search_prd_no);
			_jo.put("WH", search_wh_no);
			_jo.put("BAT_NO", search_bat_no);

		} catch (JSONException e) {
			SunToast.makeText(this, getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
			return false;
		}

		// Snapshot of the generation; if the query button has started a newer search by the time a
		// reply arrives, the callbacks return without touching the list or the button.
		final int _gen = QueryGen;
		load_layout.setVisibility(View.VISIBLE);
		SunHandler.ExecSunServerProc(SunCompData, "MrpCZ_GetData_Group", _jo, SunCompData.Pub_CompInfo.getLoginId(),
				new SunHandler.ServerCallBack_RecvData() {
					@Override
					public void onExec_Error(int ErrorCode, String ErrorStr) {
						if (_gen != QueryGen) {
							return;
						}
						InvisibleProDialog();
					}

					@Override
					public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
						if (_gen != QueryGen) {
							return;
						}
						RefrushListViewData(JsonObj);
						InvisibleProDialog();
					}
				});
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * One holder per inflated row view, stored as its tag; the pairs of label and value views are
	 * filled by getView with warehouse, batch, quantity, second quantity, unit price, amount and
	 * standard cost.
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
