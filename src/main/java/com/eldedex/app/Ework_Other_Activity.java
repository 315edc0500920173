/*
 * Shows a paged list of other users' entries fetched from the server procedure
 * "EworkOther_GetData" and filtered by a person selection that is stored in SharedPreferences.
 * onCreate builds the title bar and the list with a load-more footer, then asks for a full
 * refresh. Scrolling to the bottom while DataNeedLoadNext is set requests the next page.
 * RefrushListViewData turns each returned JSON row into an EworkOtherInfo, adds the image URL and
 * update stamp from the local USER_IMAGE table, and getView renders it. The menu opens a query
 * window whose result is saved and then triggers a refresh; DataNeedLoadNext is cleared at each
 * request and set again only by a response that reports more data.
 */
package com.eldedex.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.DropdownMenuAdapter;
import com.eldedex.androidcomm.SharedPreferenceUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.data.EworkOtherInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ework_Other_Activity extends BaseActivity {
	/**
	 * Request code for the query window; onActivityResult matches on it to pick up the selected
	 * people.
	 */
	private static final int Activity_Ework_Other_Search = 0x11a4;
	private TitleTextView title_textView;
	private DropdownMenuAdapter dropdownMenuAdapter;
	/**
	 * Paging gate shared by the scroll listener, ExecEworkOther_GetData and RefrushListViewData.
	 * It is false while a request is pending, so repeated onScroll calls at the bottom do not fire
	 * duplicate requests.
	 */
	private boolean DataNeedLoadNext = false;
	private ListView lvShow;
	private SunListAdapter adapter;
	private TextView empty_lab;
	/**
	 * Footer shown under the rows while more pages may exist; RefrushListViewData removes it once
	 * the server reports no more.
	 */
	private View loadMoreView;
	/**
	 * Glide manager tied to this activity's lifecycle; the scroll listener pauses it during a
	 * fling and resumes it otherwise.
	 */
	RequestManager mRequestManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ework_other);

		// Assigned before initListView so that getView and the scroll listener always find it set.
		mRequestManager = Glide.with(this);

		// When a non-empty title arrives in the extras, setDropdownEvent shows it as a fixed title
		// instead of the dropdown menu.
		String TitleString = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("TitleString")) {
			TitleString = bundle.getString("TitleString");
		}

		SunImageButton BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Ework_Other_Activity.this.finish();
			}
		});
		title_textView = findViewById(R.id.title_textView);

		SunImageButton SetupBtn = findViewById(R.id.title_setupbtn);
		SetupBtn.setImageDrawable(Common.getDrawable(this, R.drawable.sun_title_btn_menu));
		SetupBtn.setVisibility(View.VISIBLE);
		SetupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Menu order matters: index 0 opens the query window and index 1 refreshes,
				// matching the switch below.
				String[] _items = new String[]{getString(R.string.query_pswd_title), getString(R.string.app_refrush)};
				SunAlert.showAlert(Ework_Other_Activity.this, null, _items, null, new SunAlert.OnAlertSelectId() {
                    @Override
					public void onClick(int whichButton) {
						switch (whichButton) {
							case 0:
								// A null JSON object makes LoadEworkOtherInfo only fill this list
								// with the saved selection, so the query window opens with those
								// people preselected.
								ArrayList<Object> OldTextList = new ArrayList<>();
								LoadEworkOtherInfo(null, OldTextList);
								CallQueryWin.Call_PswdQueryWin(Ework_Other_Activity.this, "Ework_Activity", Activity_Ework_Other_Search, false,
                                        "", OldTextList, false);
								break;
							case 1:
								ExecEworkOther_GetData(true);
								break;
							default:
								break;
						}
					}
				});
			}
		});

		lvShow = findViewById(R.id.lvShow);
		loadMoreView = View.inflate(this, R.layout.load_more, null);
		// Added before initListView calls setAdapter; older Android versions reject addFooterView
		// after an adapter is set.
		lvShow.addFooterView(loadMoreView);
		empty_lab = findViewById(R.id.empty_lab);

		initListView();

		// First load with refresh on; OLDDATACOUNT is 0 here because the adapter is still empty.
		ExecEworkOther_GetData(true);

		setDropdownEvent(TitleString);
	}

	/**
	 * 刷新下拉菜单数据
	 */
	private void refrushDropdownData(List<String> items, String text) {
		title_textView.setTitleText(text);
		dropdownMenuAdapter = new DropdownMenuAdapter(this, items, text);
		title_textView.setDropdownAdapter(dropdownMenuAdapter);
	}

	/**
	 * 当前项点击
	 *
	 * @param item_position 下拉菜单中点击的位置
	 */
	private void loadDataByItemClick(int item_position) {
		// 保存用户最后的选择
		SharedPreferenceUtils.saveEworkSubInfo(this, item_position);

		// Positions follow the dropdown built in setDropdownEvent. Position 0 reloads this list;
		// position 1 swaps to the calendar screen with no transition animation and finishes this
		// one.
		if (item_position == 0) {
			ExecEworkOther_GetData(true);

		} else if (item_position == 1) {
			Intent intent = new Intent();
			intent.setClass(this, Ework_Calendar_Activity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();

		}
	}

	/**
	 * 初始化ListView
	 */
	private void initListView() {
		List<Object> items = new ArrayList<>();
		// The adapter's getItem() returns its backing list, which RefrushListViewData edits in
		// place before calling notifyDataSetChanged.
		adapter = new SunListAdapter(items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				// Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only
				// when a row is first inflated.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(Ework_Other_Activity.this, R.layout.eworkother_list_item, null);
					holder.contactitem_link_img = convertView.findViewById(R.id.contactitem_link_img);
					holder.contactitem_no_lab = convertView.findViewById(R.id.contactitem_no_lab);
					holder.contactitem_name_lab = convertView.findViewById(R.id.contactitem_name_lab);
					holder.contactitem_date_lab = convertView.findViewById(R.id.contactitem_date_lab);
					holder.contactitem_usr_lab = convertView.findViewById(R.id.contactitem_usr_lab);
					holder.contactitem_name_title = convertView.findViewById(R.id.contactitem_name_title);
					holder.contactitem_usr_title = convertView.findViewById(R.id.contactitem_usr_title);
					holder.contactitem_gotoimg = convertView.findViewById(R.id.contactitem_gotoimg);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// The position indexes the backing list directly; footer rows are served by the
				// ListView's wrapper, not by this getView.
				EworkOtherInfo _info = (EworkOtherInfo) adapter.getItem().get(position);

				holder.contactitem_link_img.setTag(_info);
				// 员工图片
				if (_info.getImage_visible()) {
					holder.contactitem_link_img.setVisibility(View.VISIBLE);
					// When GlideUtils reports no server update, the avatar comes from a drawable
					// resource id; otherwise it is loaded from the stored image URL.
					if (!GlideUtils.isServerUpdated()) {
						holder.contactitem_link_img.setBackgroundResource(_info.getLink_Image());
					} else {
						// 加载新的用户图片
						if (_info.getUSR_ICON_UP_DD() == null || _info.getUSR_ICON_UP_DD().length() <= 0) {
							mRequestManager.clear(holder.contactitem_link_img);
							Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.as_male);
							Drawable drawable = new BitmapDrawable(getResources(), bmp);
							holder.contactitem_link_img.setImageDrawable(drawable);
						} else {
							// The update stamp is the cache signature, so a new PIC_UPDATE_DD
							// forces a fresh download even when the URL is unchanged. The image is
							// decoded at 200x200 and the default picture covers loading, errors
							// and a null URL.
							RequestOptions options = new RequestOptions()
									.centerCrop().placeholder(R.mipmap.as_male).error(R.mipmap.as_male).fallback(R.mipmap.as_male)
									.override(200, 200)
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.signature(new ObjectKey(_info.getUSR_ICON_UP_DD()));

							mRequestManager.asBitmap()
									.load(_info.getIMAGE_URL())
									.apply(options)
									.transition(GenericTransitionOptions.with(R.anim.zoom_in))
									.into(holder.contactitem_link_img);

						}
					}
				} else {
					holder.contactitem_link_img.setVisibility(View.GONE);
				}
				// 单号
				if (_info.getNolab_visible()) {
					holder.contactitem_no_lab.setVisibility(View.VISIBLE);
					holder.contactitem_no_lab.setText(_info.getBil_No());
				} else {
					holder.contactitem_no_lab.setVisibility(View.GONE);
				}
				// 名称
				if (_info.getNamelab_visible()) {
					holder.contactitem_name_lab.setVisibility(View.VISIBLE);
					holder.contactitem_name_lab.setText(_info.getBil_Name());
				} else {
					holder.contactitem_name_lab.setVisibility(View.GONE);
				}
				// 日期
				if (_info.getDatelab_visible()) {
					holder.contactitem_date_lab.setVisibility(View.VISIBLE);
					holder.contactitem_date_lab.setText(_info.getBil_Date());
					// EWORK_STATE values "1" to "6" each pick a text colour; any other string
					// falls back to the colour used for "2".
					switch (_info.getEwork_state()) {
						case "1":
							holder.contactitem_date_lab.setTextColor(Common.getColor(Ework_Other_Activity.this, R.color.sun_list_textcolor_one));
							break;
						case "2":
							holder.contactitem_date_lab.setTextColor(Common.getColor(Ework_Other_Activity.this, R.color.sun_list_textcolor_two));
							break;
						case "3":
							holder.contactitem_date_lab.setTextColor(Common.getColor(Ework_Other_Activity.this, R.color.sun_list_textcolor_three));
							break;
						case "4":
							holder.contactitem_date_lab.setTextColor(Common.getColor(Ework_Other_Activity.this, R.color.sun_list_textcolor_four));
							break;
						case "5":
							holder.contactitem_date_lab.setTextColor(Common.getColor(Ework_Other_Activity.this, R.color.sun_list_textcolor_five));
							break;
						case "6":
							holder.contactitem_date_lab.setTextColor(Common.getColor(Ework_Other_Activity.this, R.color.sun_list_textcolor_six));
							break;
						default:
							holder.contactitem_date_lab.setTextColor(Common.getColor(Ework_Other_Activity.this, R.color.sun_list_textcolor_two));
							break;
					}
					holder.contactitem_date_lab.setPadding(0,0,6,0);
				} else {
					holder.contactitem_date_lab.setVisibility(View.GONE);
				}
				// 用户
				if (_info.getUsrlab_visible()) {
					holder.contactitem_usr_lab.setVisibility(View.VISIBLE);
					holder.contactitem_usr_lab.setText(_info.getBil_Usr());
					holder.contactitem_usr_lab.setPadding(0,0,6,0);
				} else {
					holder.contactitem_usr_lab.setVisibility(View.GONE);
				}
				// 姓名标题
				if (_info.getNameTitle_visible()) {
					holder.contactitem_name_title.setVisibility(View.VISIBLE);
					holder.contactitem_name_title.setText(_info.getTitle_Name());
				} else {
					holder.contactitem_name_title.setVisibility(View.GONE);
				}
				// 用户标题
				if (_info.getUsrTitle_visible()) {
					holder.contactitem_usr_title.setVisibility(View.VISIBLE);
					holder.contactitem_usr_title.setText(_info.getTitle_Usr());
				} else {
					holder.contactitem_usr_title.setVisibility(View.GONE);
				}

				if (_info.getGotoimg_visible()) {
					holder.contactitem_gotoimg.setVisibility(View.VISIBLE);
					holder.contactitem_gotoimg.setPadding(3,0,6,0);
				} else {
					holder.contactitem_gotoimg.setVisibility(View.GONE);
				}
				return super.getView(position, convertView, parent);
			}
		};
		lvShow.setAdapter(adapter);
		lvShow.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				//当滚到列表底部后且还有下页数据时,查询下页数据
				if ((firstVisibleItem + visibleItemCount == totalItemCount) && DataNeedLoadNext) {
					ExecEworkOther_GetData(false);
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A touch drag removes focus from the focused view, if any.
				if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
					//点击了触摸屏
					View currentFocus = getCurrentFocus();
					if (currentFocus != null) {
						currentFocus.clearFocus();
					}
				}
				// Image loading is paused only while flinging and resumes on idle or touch scroll,
				// so a fast scroll does not start loads for rows that pass by.
				switch (scrollState) {
					case OnScrollListener.SCROLL_STATE_IDLE:
						//停止滚动
						mRequestManager.resumeRequests();
						break;
					case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						//手指触摸滚动
						mRequestManager.resumeRequests();
						break;
					case OnScrollListener.SCROLL_STATE_FLING:
						//快速滑动时暂停加载图片
						mRequestManager.pauseRequests();
						break;
				}
			}
		});
		lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The ListView's header/footer wrapper reports id -1 for the load-more footer, so
				// tapping it does nothing. With no header views, position maps straight into the
				// backing list.
				if (id == -1) {
					return;
				}

				EworkOtherInfo _info = (EworkOtherInfo) adapter.getItem().get(position);

				// Opens the calendar screen for the tapped row, passing the row's BIL_USR and
				// BIL_ID values as extras.
				Intent intent = new Intent();
				intent.putExtra("JOB_DD", _info.getBil_Usr());
				intent.putExtra("JOB_USR", _info.getBil_Id());
				intent.setClass(Ework_Other_Activity.this, Ework_Calendar_Activity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Caches one row's subviews; stored as the row view's tag by getView.
	 */
	private class ViewHolder {
		private ImageView contactitem_link_img;
		private TextView contactitem_no_lab;
		private TextView contactitem_name_lab;
		private TextView contactitem_date_lab;
		private TextView contactitem_usr_lab;
		private TextView contactitem_name_title;
		private TextView contactitem_usr_title;
		private ImageView contactitem_gotoimg;
	}

	/********************************************************************
	 * 功能描述: 查询电子加签其他人行程，查询时显示进度条
	 * 参 数 说 明: IsNeedRefrush:是否需要重刷数据：true--重刷数据
	 ********************************************************************/
	private void ExecEworkOther_GetData(final boolean IsNeedRefrush) {
		// Cleared before sending, so no page request can be issued again until a successful
		// response decides whether more data exists.
		DataNeedLoadNext = false;

		JSONObject _jo = new JSONObject();
		try {
			// Adds the saved JOB_USR and IsSingleSelect filter to the request.
			LoadEworkOtherInfo(_jo, null);
			// Tells the server how many rows are already shown. A refresh still sends the current
			// count, with ISREFRUSHDATA "T" added.
			_jo.put("OLDDATACOUNT", adapter.getItem().size());
			if (IsNeedRefrush) {
				_jo.put("ISREFRUSHDATA", "T");
			}
		} catch (JSONException e) {
			SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			return;
		}

		// The progress bar is hidden again by both callbacks.
		title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
		SunHandler.ExecSunServerProc(SunCompData, "EworkOther_GetData", _jo, SunCompData.Pub_CompInfo.getLoginId(),
				new SunHandler.ServerCallBack_RecvData() {
					@Override
					public void onExec_Error(int ErrorCode, String ErrorStr) {
						title_textView.setTitle_ProgressBarVisibility(View.GONE);
					}

					@Override
					public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
						title_textView.setTitle_ProgressBarVisibility(View.GONE);
						// The response JSON, not the request, decides whether existing rows are
						// cleared, via its own ISREFRUSHDATA key.
						RefrushListViewData(JsonObj);
					}
				});
	}

	/**
	 * 设置下拉控件
	 *
	 * @param TitleString 标题
	 */
	private void setDropdownEvent(String TitleString) {
		// A passed-in title disables the dropdown entirely; otherwise a two-entry menu is built
		// whose order matches loadDataByItemClick.
		if (!TextUtils.isEmpty(TitleString)) {
			title_textView.setTitleText(TitleString);
		} else {
			title_textView.setIsShowDropdownMen(true);

			List<String> items = new ArrayList<>();
			items.add(getString(R.string.ework_title));
			items.add(getString(R.string.ework_my));
			refrushDropdownData(items, getString(R.string.ework_title));

			title_textView.setOnDropdownClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Rebuilds the menu adapter with the same entries but the tapped text as the
					// current title, then acts on the position.
					String title_text = dropdownMenuAdapter.getItem(position).toString();
					List<String> items = dropdownMenuAdapter.getListData();
					refrushDropdownData(items, title_text);
					loadDataByItemClick(position);
				}
			});
		}
	}

	/********************************************************************
	 * 功能描述: 获取电子加签其他人行程 参 数 说 明: josn=Data字符串对应的josn对象
	 ********************************************************************/
	private EworkOtherInfo GetEworkOtherInfo(JSONObject Josn) {
		// Each label is visible only when its key is present in the row JSON; a missing key hides
		// the label and leaves the value unset. BIL_ID, BIL_ITM and EWORK_STATE have no visibility
		// flag, and the avatar and arrow are set visible for every row.
		EworkOtherInfo _info = new EworkOtherInfo();
		if (Josn.has("BIL_ID")) {
			_info.setBil_Id(Josn.optString("BIL_ID"));
		}
		if (Josn.has("BIL_NO")) {
			_info.setNolab_visible(true);
			_info.setBil_No(Josn.optString("BIL_NO"));
		} else {
			_info.setNolab_visible(false);
		}
		if (Josn.has("BIL_ITM")) {
			_info.setBil_Itm(Josn.optInt("BIL_ITM"));
		}
		if (Josn.has("BIL_NAME")) {
			_info.setNamelab_visible(true);
			_info.setBil_Name(Josn.optString("BIL_NAME"));
		} else {
			_info.setNamelab_visible(false);
		}
		if (Josn.has("BIL_DATE")) {
			_info.setDatelab_visible(true);
			_info.setBil_Date(Josn.optString("BIL_DATE"));
		} else {
			_info.setDatelab_visible(false);
		}
		if (Josn.has("BIL_USR")) {
			_info.setUsrlab_visible(true);
			_info.setBil_Usr(Josn.optString("BIL_USR"));
		} else {
			_info.setUsrlab_visible(false);
		}
		if (Josn.has("TITLE_USR")) {
			_info.setUsrTitle_visible(true);
			_info.setTitle_Usr(Josn.optString("TITLE_USR"));
		} else {
			_info.setUsrTitle_visible(false);
		}
		if (Josn.has("TITLE_NAME")) {
			_info.setNameTitle_visible(true);
			_info.setTitle_Name(Josn.optString("TITLE_NAME"));
		} else {
			_info.setNameTitle_visible(false);
		}
		if (Josn.has("EWORK_STATE")) {
			_info.setEwork_state(Josn.optString("EWORK_STATE"));
		}
		_info.setGotoimg_visible(true);
		_info.setImage_visible(true);
		return _info;
	}

	/********************************************************************
	 * 功能描述: 处理界面数据 参 数 说 明: jo=服务端返回的json对象
	 ********************************************************************/
	private void RefrushListViewData(JSONObject jo) {
		boolean HasDataChange = false;
		JSONArray _ja1 = null;
		_ja1 = jo.optJSONArray("Data");
		// Missing keys read as 0 through optInt.
		int OneQueryCount = jo.optInt("OneQueryCount");
		int DataCount = jo.optInt("DataCount");
		boolean NeedRefrush = false;
		if (jo.has("ISREFRUSHDATA")) {
			NeedRefrush = jo.optString("ISREFRUSHDATA").equals("T");
		}
		// More data is assumed when DataCount is non-zero and OneQueryCount <= DataCount. With
		// OneQueryCount 20: DataCount 20 sets the flag, DataCount 7 does not, and DataCount 0
		// never does.
		if (DataCount != 0 && OneQueryCount <= DataCount) {
			DataNeedLoadNext = true;
		}
		if (_ja1 != null && _ja1.length() > 0) {
			// Old rows are cleared only when the refresh response actually has rows; an empty
			// refresh leaves the previous list on screen.
			if (NeedRefrush) {
				adapter.getItem().clear();
				HasDataChange = true;
			}
			List<Object> items = adapter.getItem();
			empty_lab.setVisibility(View.GONE);
			for (int i = 0; i < _ja1.length(); i++) {
				JSONObject _jo11 = _ja1.optJSONObject(i);
				EworkOtherInfo _info = GetEworkOtherInfo(_jo11);
				items.add(_info);
				HasDataChange = true;
				//查询USER_IMAGE表数据
				if (_jo11.has("BIL_ID")) {
					String usr_no = _jo11.optString("BIL_ID");
					String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD FROM USER_IMAGE WHERE USR_NO = ?";
					Cursor cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{usr_no});
					if (cursor.moveToFirst()) {
						String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
						String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
						_info.setIMAGE_URL(compress_url);
						_info.setUSR_ICON_UP_DD(update_dd);
					}
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		} else {
			// The empty label appears only when the response has no rows and the list is also
			// empty.
			if (adapter != null && adapter.getItem().size() <= 0) {
				empty_lab.setFocusable(false);
				empty_lab.setVisibility(View.VISIBLE);
			}
		}
		if (HasDataChange) {
			adapter.notifyDataSetChanged();
		}
		// Once no more pages are reported, the footer is removed; nothing here adds it back, so
		// later refreshes show no footer.
		if (DataNeedLoadNext == false) {
			if (lvShow.getFooterViewsCount() > 0) {
				lvShow.removeFooterView(loadMoreView);
			}
		}
	}

	/**
	 * The preference file name is scoped to company number and system user id; LoadEworkOtherInfo
	 * builds the same name to read the values back.
	 */
	private void SaveEworkOtherInfo(String job_usr, String IsSingleSelect) {
		SharedPreferences share = getSharedPreferences("ELDEDEX_EWORKOTHER_"+ SunCompData.Pub_CompInfo.getCompNo()+"_"+SunCompData.Pub_CompInfo.getSysUserId(), MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("JOB_USR", job_usr);
		editor.putString("IsSingleSelect", IsSingleSelect);
		editor.apply();
	}

	/**
	 * Either argument may be null. The JSON object receives the raw saved values, and the list
	 * receives the saved people as separate entries.
	 */
	private void LoadEworkOtherInfo(JSONObject _jo, ArrayList<Object> OldTextList) {
		SharedPreferences share = getSharedPreferences("ELDEDEX_EWORKOTHER_"+ SunCompData.Pub_CompInfo.getCompNo()+"_"+SunCompData.Pub_CompInfo.getSysUserId(), MODE_PRIVATE);
		if (_jo != null) {
			try {
				_jo.put("JOB_USR", share.getString("JOB_USR", ""));
				_jo.put("IsSingleSelect", share.getString("IsSingleSelect", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (OldTextList != null) {
			// "T" means a single person is stored as-is; anything else is split on commas. With
			// nothing saved, "".split(",") gives one empty string, so the list gets a single ""
			// entry.
			boolean _issingleselect = share.getString("IsSingleSelect", "").equals("T");
			if (_issingleselect) {
				OldTextList.add(share.getString("JOB_USR", ""));
			} else {
				String[] job_usr_list = share.getString("JOB_USR", "").split(",");
				Collections.addAll(OldTextList, job_usr_list);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ArrayList<HashMap<String, Object>> _result;
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK from the query window the selection is saved and the list refreshed; a
		// RESULT_CANCELED result also triggers a refresh, and a null bundle does nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case Activity_Ework_Other_Search:
					// 用户点击查询按钮查询
					Bundle bundle = data.getExtras();
					if (null != bundle) {
						_result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");

						// A null or empty result saves an empty filter with "F"; any selection is
						// saved and then a full refresh runs.
						if (_result != null && _result.size() > 0) {
							String _job_usr = "";
							boolean IsSingleSelect = false;

							// Several people are joined by BIL_NO with commas (for example
							// "A,B,C") and saved as "F"; a single person is saved alone as "T".
							if (_result.size() > 1) {
								// 多个人员
								for (int i = 0; i < _result.size(); i++) {
									if (i == 0) {
										_job_usr = _result.get(i).get("BIL_NO").toString();
									} else {
										_job_usr += "," + _result.get(i).get("BIL_NO").toString();
									}
								}
							} else {
								// 单个人员
								_job_usr = _result.get(0).get("BIL_NO").toString();
								IsSingleSelect = true;
							}
							// 保存
							SaveEworkOtherInfo(_job_usr, IsSingleSelect ? "T" : "F");
							// 重新执行查询数据函数
							ExecEworkOther_GetData(true);
						} else {
							// 清空查询条件
							SaveEworkOtherInfo("", "F");
							// 重新执行查询数据函数
							ExecEworkOther_GetData(true);
						}
					}
					break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			// 重新执行查询数据函数
			ExecEworkOther_GetData(true);
		}

	}
}
