/*
 * Shows a three-tab picker of colleagues, departments and groups, loads each tab from the server
 * one page at a time, lets the user tick rows and returns the ticked entries through the result
 * intent. onCreate builds the tab cursor, the title bar and the pager, and initViewPager sends the
 * first colleagues query. ExecQueryWin_GetData sends a QueryWin_GetData request for table PSWD,
 * DEPT or PSWD_RO with the count already loaded. Its success callback passes the reply to
 * refrushListViewData, which appends rows, assigns image cache keys and restores ticks. Scroll
 * listeners call onLoad at a list's bottom, which moves that tab's offset forward by RETURNSIZE
 * and queries again. onItemClick keeps one selection map per tab, and both title buttons run
 * processData and then finish with RESULT_OK.
 */
package com.eldedex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.CustomPagerAdapter;
import com.eldedex.androidcomm.EnumTab;
import com.eldedex.androidcomm.Json2StrUtils;
import com.eldedex.androidcomm.SerializableMap;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.data.UserInfo;
import com.eldedex.sqldata.UserHeadIconDao;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.CustomPaingListView;
import com.eldedex.ui.RoundCornerImageView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunSideBar;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Msg_ContactsTab extends BaseActivity implements
		AdapterView.OnItemClickListener, CustomPaingListView.OnLoadListener {
	public static final int REQUESTCODE = 1125;
	RequestManager mRequestManager;
	/**
	 * Bitmaps keyed by the PIC_DD strings that refrushListViewData assigns to rows. All three
	 * adapters look a row's image up here, and a key that is not present gives a null bitmap.
	 */
	Map<String, Bitmap> imgCache = new HashMap<String, Bitmap>();
	// 头标题栏
	private SunImageButton title_backbtn = null;
	private SunImageButton title_refreshbtn = null;
	private TitleTextView title_textView = null;
	// 联系人内容
	private LinearLayout ll_contact_remove = null;
	private TextView tv_contacts_add = null;
	private ViewPager mPager = null;
	/**
	 * Root views of the three pages in pager order: colleagues, department, group. They are passed
	 * to CustomPagerAdapter, so their position in this vector is their page index.
	 */
	private Vector<View> listViews = null;
	private ImageView annimiImg = null;
	private TextView tabTwo = null;
	private TextView tabThree = null;
	private TextView tabFour = null;

	private int offset = 0; // 动画图片偏移量
	private int currIndex = 0; // 当前页卡编号
	private int swapImgWidth = 0;// 偏移图片宽度
	private CustomPagerAdapter mCustomPagerAdapter = null;
	/**
	 * List views in the same order as the pages. The list is indexed by currPosition and by the
	 * EnumTab values, so the order in which initViewPager adds them must match those values. Its
	 * size also works as the "already built" guard in initViewPager.
	 */
	private Vector<CustomPaingListView> listLv = new Vector<CustomPaingListView>();
	private SunListAdapter adapter_colleagues = null;
	private SunListAdapter adapter_department = null;
	private SunListAdapter adapter_group = null;
	private CustomPaingListView lv_colleagues = null;
	private CustomPaingListView lv_department = null;
	private CustomPaingListView lv_group = null;
	/**
	 * Backing lists of the three adapters. refrushListViewData only appends to them, so rows pile
	 * up page after page. onPageSelected and resetParameter treat an empty list as "not loaded
	 * yet".
	 */
	List<Object> items_colleagues = new ArrayList<Object>();
	List<Object> items_department = new ArrayList<Object>();
	List<Object> items_group = new ArrayList<Object>();

	/**
	 * Tab currently shown. It is set by tab clicks and by onPageSelected. It decides which adapter
	 * onItemClick reads, which tab onLoad pages and which list the finally block in
	 * ExecQueryWin_GetData completes.
	 */
	private int currPosition = 0;
	private int queryStartItem = 0;// 当前联系人向后查询的位置
	private int queryDeptItem = 0;// 当前部门向后查询的位置
	private int queryGroupItem = 0;// 当前群组向后查询的位置
	/**
	 * These three flags are sent to the server as "T" or "F" in every query. This class never
	 * assigns them after they are set here.
	 */
	private boolean ISORDERBYDESC = false;
	private boolean isBarFilter = false;
	private boolean isRefrushData = false;
	/**
	 * Selection maps, one per tab. Each key is currPosition followed by the row position, so row
	 * 12 on tab 1 gives "112", and each value is that row's UserInfo. Entries are added on tick
	 * and removed on untick. refrushListViewData copies CHECKED from them onto newly loaded rows
	 * with the same BIL_NO, and processData turns them into the result.
	 */
	private Map<String, Object> colleaguesMap = new HashMap<String, Object>();
	private Map<String, Object> departmentMap = new HashMap<String, Object>();
	private Map<String, Object> groupMap = new HashMap<String, Object>();
	private View colleaguesView = null;
	private View departmentView = null;
	private View groupView = null;
	// 侧边栏控件
	private TextView tvLetterColleagues = null;
	private SunSideBar SideBarColleagues = null;
	private TextView tvLetterDept = null;
	private SunSideBar SideBarDept = null;
	private TextView tvLetterGroup = null;
	private SunSideBar SideBarGroup = null;
	/**
	 * initViewPager uses each Show flag to make its side bar VISIBLE or GONE. refrushListViewData
	 * invalidates a side bar only when both its Show and its NeedRefrush flag are true, and then
	 * clears NeedRefrush.
	 */
	private boolean ShowSideBarDept = false;
	private boolean NeedRefrushSideBarDept = false;
	private boolean ShowSideBarColleagues = false;
	private boolean NeedRefrushSideBarColleagues = false;
	private boolean ShowSideBarGroup = false;
	private boolean NeedRefrushSideBarGroup = false;
	/**
	 * Decoded once by initBimap. Both department rows (key "bmp_dept") and group rows (key
	 * "bmp_group") show this same bitmap.
	 */
	private Bitmap bmp_group = null;
	/**
	 * Used by onPageSelected to post GetData 500 ms after a page with an empty list is selected.
	 */
	private Handler mHandler = null;
	private static final int RETURNSIZE = 30;// 每次查询获取的数量

	/**
	 * Each flag is cleared by getContacts and by the scroll listener just before a query, and set
	 * again only by a reply that holds rows. An empty or failed reply therefore leaves it false,
	 * which stops further paging on that tab.
	 */
	private boolean collDataNeedLoadNext = false;// 联系人数据需要加载下一页
	private boolean deptDataNeedLoadNext = false;// 部门数据需要加载下一页
	private boolean gropDataNeedLoadNext = false;// 群组数据需要加载下一页
	/**
	 * Reads stored head icons by company number and BIL_NO for colleague rows in
	 * refrushListViewData.
	 */
	private UserHeadIconDao imageCache = null;

	public void initBimap() {
		// Must run before any DEPT or PSWD_RO reply is handled, because those branches store this
		// bitmap in imgCache. onCreate calls it before initViewPager sends the first query.
		bmp_group = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.msg_groupnotice);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contactstab);
		mRequestManager = Glide.with(this);
		mHandler = new Handler();
		imageCache = new UserHeadIconDao(this);
		initBimap();
		// initImageView must run before initViewPager. MyOnPageChangeListener, created there,
		// computes its page distances from offset and swapImgWidth in its field initializers.
		initImageView();
		// initTextView creates listViews and finds mPager, both of which initViewPager uses, so it
		// must come first.
		initTextView();
		initViewPager();
		// These calls come after initViewPager because the three list fields are assigned there
		// and are still null before it.
		lv_colleagues.loadComplete();
		lv_department.loadComplete();
		lv_group.loadComplete();
	}

	private void initTextView() {
		title_backbtn = findViewById(R.id.title_backbtn);
		title_backbtn.setVisibility(View.VISIBLE);
		title_backbtn.setText(getString(R.string.app_back));
		title_backbtn.setOnClickListener(backOnClickListener);

		title_textView = findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.message_betten_choise));
		// The view found as title_setupbtn serves as the confirm button. It shows app_ok and
		// shares its effect with the back button: both return the selection.
		title_refreshbtn = findViewById(R.id.title_setupbtn);
		title_refreshbtn.setVisibility(View.VISIBLE);
		title_refreshbtn.setText(R.string.app_ok);
		title_refreshbtn.setOnClickListener(okOnClickListener);

		ll_contact_remove = findViewById(R.id.ll_contact_remove);
		ll_contact_remove.setOnClickListener(JumpRemoveOnClickListener);
		tv_contacts_add = findViewById(R.id.tv_contacts_add);
		tabTwo = findViewById(R.id.tv_selcolleagues);
		tabTwo.setTextColor(Common.getColor(this, R.color.contacts_tab_font));
		tabThree = findViewById(R.id.tv_seldepartment);
		tabThree.setTextColor(Common.getColor(this, R.color.contacts_tab_font));
		tabFour = findViewById(R.id.tv_selgroup);
		tabFour.setTextColor(Common.getColor(this, R.color.contacts_tab_font));

		// Each tab label carries its EnumTab index. A click moves the pager to that index and sets
		// currPosition directly.
		tabTwo.setOnClickListener(new CusOnClickListener(
				EnumTab.TAB_COLLEAGUES.getVal()));
		tabThree.setOnClickListener(new CusOnClickListener(
				EnumTab.TAB_DEPARTMENT.getVal()));
		tabFour.setOnClickListener(new CusOnClickListener(
				EnumTab.TAB_GROUP.getVal()));

		mPager = findViewById(R.id.vPager);
		// Created empty here and filled by initViewPager, so initTextView has to run first.
		listViews = new Vector<View>();
	}

	private void initViewPager() {
		// Builds the pages only while listLv is empty, so a second call adds no duplicate pages or
		// adapters.
		if (listLv.size() <= 0) {
			colleaguesView = View.inflate(this,
					R.layout.activity_tab_selcolleagues, null);
			listViews.add(colleaguesView);
			lv_colleagues = (CustomPaingListView) colleaguesView
					.findViewById(R.id.lv_colleagues);

			SideBarColleagues = (SunSideBar) colleaguesView
					.findViewById(R.id.SideBarColleagues);
			// The side bar's starting visibility follows ShowSideBarColleagues; the department and
			// group pages below follow their own flags the same way.
			if (ShowSideBarColleagues)
				SideBarColleagues.setVisibility(View.VISIBLE);
			else
				SideBarColleagues.setVisibility(View.GONE);

			tvLetterColleagues = (TextView) colleaguesView
					.findViewById(R.id.tvLetterColleagues);
			SideBarColleagues.setTextView(tvLetterColleagues);

			// This activity is the load and item-click listener for all three lists. Each list has
			// its own scroll listener, because each one tracks its own visible and total counts
			// and reads its own NeedLoadNext flag.
			lv_colleagues.setOnLoadListener(this);
			lv_colleagues.setOnScrollListener(colleaguesOnScrollListener);
			lv_colleagues.setOnItemClickListener(this);
			// Creates adapter_colleagues, which setAdapter on the next line reads, so the order of
			// these two lines matters.
			setColleaguesAdater();
			lv_colleagues.setAdapter(adapter_colleagues);
			listLv.add(lv_colleagues);

			departmentView = View.inflate(this,
					R.layout.activity_tab_seldepartment, null);
			listViews.add(departmentView);
			lv_department = (CustomPaingListView) departmentView
					.findViewById(R.id.lv_department);
			SideBarDept = (SunSideBar) departmentView
					.findViewById(R.id.SideBarDept);
			if (ShowSideBarDept)
				SideBarDept.setVisibility(View.VISIBLE);
			else
				SideBarDept.setVisibility(View.GONE);

			tvLetterDept = (TextView) departmentView
					.findViewById(R.id.tvLetterDept);
			SideBarDept.setTextView(tvLetterDept);

			lv_department.setOnLoadListener(this);
			lv_department.setOnScrollListener(departmentOnScrollListener);
			lv_department.setOnItemClickListener(this);
			setDepartmentAdater();
			lv_department.setAdapter(adapter_department);
			listLv.add(lv_department);

			groupView = View.inflate(this, R.layout.activity_tab_selgroup, null);
			listViews.add(groupView);
			lv_group = (CustomPaingListView) groupView
					.findViewById(R.id.lv_group);

			SideBarGroup = (SunSideBar) groupView
					.findViewById(R.id.SideBarGroup);
			if (ShowSideBarGroup)
				SideBarGroup.setVisibility(View.VISIBLE);
			else
				SideBarGroup.setVisibility(View.GONE);

			tvLetterGroup = (TextView) groupView
					.findViewById(R.id.tvLetterGroup);
			SideBarGroup.setTextView(tvLetterGroup);

			lv_group.setOnLoadListener(this);
			lv_group.setOnScrollListener(groupOnScrollListener);
			lv_group.setOnItemClickListener(this);
			setGroupAdater();
			lv_group.setAdapter(adapter_group);
			listLv.add(lv_group);

			mCustomPagerAdapter = new CustomPagerAdapter(listViews);
			mPager.setAdapter(mCustomPagerAdapter);
			// The page-change listener is added after setCurrentItem(0), so onPageSelected is not
			// called for the first page. That is why the first colleagues page is requested
			// directly below, at offset 0.
			mPager.setCurrentItem(0);
			mPager.addOnPageChangeListener(new MyOnPageChangeListener());
			getContacts(0, 0);
		}
	}

	private void setColleaguesAdater() {
		// Binds msg_contacts_item rows and reuses their child views through a ViewHolder kept in
		// the row's tag.
		adapter_colleagues = new SunListAdapter(items_colleagues) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(getBaseContext(),
							R.layout.msg_contacts_item, null);
					holder.iv_checked = (CheckBox) convertView
							.findViewById(R.id.iv_checked);
					holder.iv_contacts = (RoundCornerImageView) convertView
							.findViewById(R.id.iv_contacts);
					holder.tv_contacts_title = (TextView) convertView
							.findViewById(R.id.tv_contacts_title);
					holder.tv_contacts_department = (TextView) convertView
							.findViewById(R.id.tv_contacts_department);
					holder.tv_contacts_dept = (TextView) convertView
							.findViewById(R.id.tv_contacts_dept);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				UserInfo mUserInfo = (UserInfo) adapter_colleagues.getItem(position);
				// 默认选中为false
				boolean isCheck = false;
				// CHECKED must not be null here. Any value other than "T" shows the row unticked.
				if (mUserInfo.getCHECKED().equals("T")) {
					isCheck = true;
				}
				// 设置默认选中状态
				holder.iv_checked.setChecked(isCheck);
				// The checkbox is made neither clickable nor focusable so that taps reach the list
				// row. onItemClick then flips the checkbox and updates the selection maps.
				holder.iv_checked.setClickable(false);
				holder.iv_checked.setFocusable(false);

				String pic_dd = mUserInfo.getPIC_DD();
				Bitmap bitmap = null;
				// When the key is missing, the image is set to null, which also clears an image
				// left on a recycled row.
				if (imgCache.containsKey(pic_dd)) {
					bitmap = imgCache.get(pic_dd);
				}
				holder.iv_contacts.setImageBitmap(bitmap);
				holder.tv_contacts_title.setText(mUserInfo.getBIL_NO());
				holder.tv_contacts_title.setVisibility(View.VISIBLE);

				holder.tv_contacts_department.setText(mUserInfo.getBIL_NAME());
				holder.tv_contacts_department.setVisibility(View.VISIBLE);

				// Only colleague rows fill this third text field; the department and group
				// adapters leave it untouched.
				holder.tv_contacts_dept.setText(mUserInfo.getBIL_USR());
				return convertView;

			}
		};
	}

	private void setDepartmentAdater() {
		// Same row binding as the colleagues adapter but without the third text field. Every
		// department row shows the bitmap stored under "bmp_dept".
		adapter_department = new SunListAdapter(items_department) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(getBaseContext(),
							R.layout.msg_contacts_item, null);
					holder.iv_checked = (CheckBox) convertView
							.findViewById(R.id.iv_checked);
					holder.iv_contacts = (RoundCornerImageView) convertView
							.findViewById(R.id.iv_contacts);
					holder.tv_contacts_title = (TextView) convertView
							.findViewById(R.id.tv_contacts_title);
					holder.tv_contacts_department = (TextView) convertView
							.findViewById(R.id.tv_contacts_department);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				UserInfo mUserInfo = (UserInfo) adapter_department
						.getItem(position);
				// 默认选中为false
				boolean isCheck = false;
				if (mUserInfo.getCHECKED().equals("T")) {
					isCheck = true;
				}
				// 设置默认选中状态
				holder.iv_checked.setChecked(isCheck);
				holder.iv_checked.setClickable(false);
				holder.iv_checked.setFocusable(false);

				String pic_dd = mUserInfo.getPIC_DD();
				Bitmap bitmap = null;
				if (imgCache.containsKey(pic_dd)) {
					bitmap = imgCache.get(pic_dd);
				}
				holder.iv_contacts.setImageBitmap(bitmap);
				holder.tv_contacts_title.setText(mUserInfo.getBIL_NO());
				holder.tv_contacts_title.setVisibility(View.VISIBLE);

				holder.tv_contacts_department.setText(mUserInfo.getBIL_NAME());
				holder.tv_contacts_department.setVisibility(View.VISIBLE);
				return convertView;
			}
		};
	}

	private void setGroupAdater() {
		// Same binding as the department adapter. Every group row maps to the bitmap stored under
		// "bmp_group".
		adapter_group = new SunListAdapter(items_group) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(getBaseContext(),
							R.layout.msg_contacts_item, null);
					holder.iv_checked = (CheckBox) convertView
							.findViewById(R.id.iv_checked);
					holder.iv_contacts = (RoundCornerImageView) convertView
							.findViewById(R.id.iv_contacts);
					holder.tv_contacts_title = (TextView) convertView
							.findViewById(R.id.tv_contacts_title);
					holder.tv_contacts_department = (TextView) convertView
							.findViewById(R.id.tv_contacts_department);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				UserInfo mUserInfo = (UserInfo) adapter_group
						.getItem(position);
				// 默认选中为false
				boolean isCheck = false;
				if (mUserInfo.getCHECKED().equals("T")) {
					isCheck = true;
				}
				// 设置默认选中状态
				holder.iv_checked.setChecked(isCheck);
				holder.iv_checked.setClickable(false);
				holder.iv_checked.setFocusable(false);

				String pic_dd = mUserInfo.getPIC_DD();
				Bitmap bitmap = null;
				if (imgCache.containsKey(pic_dd)) {
					bitmap = imgCache.get(pic_dd);
				}
				holder.iv_contacts.setImageBitmap(bitmap);
				holder.tv_contacts_title.setText(mUserInfo.getBIL_NO());
				holder.tv_contacts_title.setVisibility(View.VISIBLE);

				holder.tv_contacts_department.setText(mUserInfo.getBIL_NAME());
				holder.tv_contacts_department.setVisibility(View.VISIBLE);

				return convertView;
			}
		};
	}

	/**
	 * 初始化动画
	 */
	private void initImageView() {
		annimiImg = findViewById(R.id.cursor);
		// 获取偏移图片宽度
		Bitmap bmp = BitmapFactory.decodeResource(this.getResources(),
				R.mipmap.tab_line);
		// The tab_line bitmap is decoded only to read its width, which sets the cursor's size.
		swapImgWidth = bmp.getWidth();

		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centers the cursor in one third of the screen width. For example, a 1080-pixel screen
		// and a 120-pixel image give (360 - 120) / 2 = 120.
		offset = (screenW / 3 - swapImgWidth) / 2; // 计算偏移量

		// 设置动画初始位置
		Matrix matrix = new Matrix();
		// Places the cursor under the first tab before any page change animates it.
		matrix.postTranslate(offset, 0);
		annimiImg.setImageMatrix(matrix);
	}

	/**
	 * 切换页后将无数据页的查询位置重置
	 */
	private void resetParameter() {
		// An offset is reset only when its list is empty, so a tab that already holds rows keeps
		// paging from where it stopped.
		if (items_colleagues.size() <= 0)
			queryStartItem = 0;
		if (items_department.size() <= 0)
			queryDeptItem = 0;
		if (items_group.size() <= 0)
			queryGroupItem = 0;
	}

	public void getContacts(int position, int recordSize) {
		// Position 0, 1 and 2 query PSWD, DEPT and PSWD_RO, which match the pager's page order.
		// Any other position sends nothing. recordSize becomes OLDDATACOUNT, the number of rows to
		// skip.
		switch (position) {
		case 0:
			collDataNeedLoadNext = false;// 发送查询前重置状态
			ExecQueryWin_GetData("PSWD", "", recordSize);// 查询Sysdata服上的联系人 员工资料
			break;
		case 1:
			deptDataNeedLoadNext = false;
			ExecQueryWin_GetData("DEPT", "", recordSize);// 部门
			break;
		case 2:
			gropDataNeedLoadNext = false;
			ExecQueryWin_GetData("PSWD_RO", "", recordSize);// 群组
			break;
		default:
			break;
		}
	}

	/**
	 * 向Sysdata 服上查询控件数据 如 ：员工资料
	 */
	private void ExecQueryWin_GetData(final String TABLENAME, String SQLWHERE,
			int recordSize) {
		// Builds the request body. SQLWHERE comes from the caller, while ORDERSTR and FILTERSTR
		// are always empty.
		JSONObject _jo = new JSONObject();
		try {
			_jo.put("TABNAME", TABLENAME);
			_jo.put("OLDDATACOUNT", recordSize);
			_jo.put("SQLWHERE", SQLWHERE);
			_jo.put("ORDERSTR", "");
			_jo.put("FILTERSTR", "");
			_jo.put("ISORDERBYDESC", (ISORDERBYDESC) ? "T" : "F");
			_jo.put("ISBARFILTER", (isBarFilter) ? "T" : "F");
			_jo.put("ISREFRUSHDATA", (isRefrushData) ? "T" : "F");
		} catch (JSONException e) {
			// If building the JSON fails, a toast is shown and no request is sent. The finally
			// block still runs before this method returns.
			SunToast.makeText(getBaseContext(),
					getString(R.string.app_error_josn), Toast.LENGTH_SHORT)
					.show();
			return;
		} finally {
			// Completes the list of the tab currently shown, which can differ from the tab whose
			// table is being queried, for example when a delayed GetData fires after a swipe.
			listLv.get(currPosition).loadComplete();
		}
		// The title progress bar is shown when at least one list has no footer view. Both
		// callbacks hide it again.
		for (int i = 0; i < listLv.size(); i++) {
			CustomPaingListView cpLv = listLv.get(i);
			if (cpLv.getFooterViewsCount() == 0) {
				title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
			}
		}

		// onExec_Error only hides the progress bar, so that tab's NeedLoadNext stays false and no
		// more pages are requested through scrolling.
		SunHandler.ExecSunServerProc(SunCompData, "QueryWin_GetData", _jo,
				SunCompData.Pub_CompInfo.getLoginId(),
				new SunHandler.ServerCallBack_RecvData() {

					@Override
					public void onExec_Error(int ErrorCode, String ErrorStr) {
						title_textView
								.setTitle_ProgressBarVisibility(View.GONE);
					}

					@Override
					public void onExec_Success(String ProcName,
							NetData_New AData, JSONObject _jo,
							byte[] RecvFile) {
						title_textView
								.setTitle_ProgressBarVisibility(View.GONE);
						// TABLENAME is captured as final, so each reply goes to the list that
						// matches its table, whichever tab is shown when the reply arrives.
						refrushListViewData(_jo, TABLENAME);
					}
				});
	}

	private void refrushListViewData(JSONObject _jo, String tabName) {
		// optInt returns 0 for a missing count. A null or empty parsed list returns at once, with
		// nothing appended and the tab's NeedLoadNext flag still false.
		JSONArray _ja = _jo.optJSONArray("Data");
		List<UserInfo> mUserInfo = Json2StrUtils.parseJsonStr(_ja, tabName);
		int OneQueryCount = _jo.optInt("OneQueryCount");// 返回的此次数据
		int DataCount = _jo.optInt("DataCount");// 返回数据总数

		if (mUserInfo == null || mUserInfo.size() <= 0)
			return;
		if (tabName.equals("PSWD")) {// 员工资料
			// For example, DataCount 75 and OneQueryCount 30 set the flag, so the next bottom
			// scroll loads another page. A DataCount of 0 leaves the flag false even when rows
			// arrived.
			if (DataCount != 0) {
				if (OneQueryCount <= DataCount)
					collDataNeedLoadNext = true;// 总数不为0且此次返回数据不超过总数
			}

			for (UserInfo uInfo : mUserInfo) {
				// GetData is looked up by the company number and the row's BIL_NO. A null Pic
				// means no stored icon, so the user_head resource is used instead.
				UserHeadIconDao.UserHeadIconData iconData = imageCache.GetData(
						SunCompData.Pub_CompInfo.getCompNo(),
						uInfo.getBIL_NO());
				// Users without a stored icon share the default bitmap under "default_uicon"; the
				// others are keyed by their BIL_NO and their icon's UpDate_Dd. The first bitmap
				// stored under a key is the one kept.
				String icon_dd = "default_uicon";
				Bitmap bmap;
				if (iconData.Pic == null) {
					bmap = BitmapFactory.decodeResource(getResources(),
							R.mipmap.user_head);
				} else {
					bmap = Common.decodeStream(iconData.Pic);
					icon_dd = uInfo.getBIL_NO() + "_" + iconData.UpDate_Dd;
				}
				if (!imgCache.containsKey(icon_dd))
					imgCache.put(icon_dd, bmap);
				uInfo.setPIC_DD(icon_dd);

				// Goes through every selected entry for each new row, so a user ticked earlier
				// keeps the tick when a row with the same BIL_NO loads again.
				for (Map.Entry<String, Object> entry : colleaguesMap.entrySet()) {
					UserInfo oldUser = (UserInfo) entry.getValue();
					if (uInfo.getBIL_NO().equals(oldUser.getBIL_NO()))
						uInfo.setCHECKED(oldUser.getCHECKED());
				}
			}
			// Rows are appended after their keys and ticks are set, so the adapter never binds a
			// row without a PIC_DD.
			items_colleagues.addAll(mUserInfo);
			adapter_colleagues.notifyDataSetChanged();
			lv_colleagues.loadComplete();
			if (ShowSideBarColleagues && NeedRefrushSideBarColleagues) {
				NeedRefrushSideBarColleagues = false;
				SideBarColleagues.invalidate();
			}
			listLv.get(EnumTab.TAB_COLLEAGUES.getVal()).loadComplete();
		} else if (tabName.equals("DEPT")) {// 部门
			if (DataCount != 0) {
				if (OneQueryCount <= DataCount)
					deptDataNeedLoadNext = true;// 总数不为0且此次返回数据不超过总数
			}
			// All department rows share bmp_group under the key "bmp_dept". The bitmap is put into
			// the cache once, on the first row ever loaded.
			for (UserInfo uInfo : mUserInfo) {
				if (!imgCache.containsKey("bmp_dept"))
					imgCache.put("bmp_dept", bmp_group);
				uInfo.setPIC_DD("bmp_dept");

				// Restores ticks by BIL_NO from departmentMap, the same way as for colleagues.
				for (Map.Entry<String, Object> entry : departmentMap.entrySet()) {
					UserInfo oldUser = (UserInfo) entry.getValue();
					if (uInfo.getBIL_NO().equals(oldUser.getBIL_NO()))
						uInfo.setCHECKED(oldUser.getCHECKED());
				}
			}
			items_department.addAll(mUserInfo);
			adapter_department.notifyDataSetChanged();
			lv_department.loadComplete();
			if (ShowSideBarDept && NeedRefrushSideBarDept) {
				NeedRefrushSideBarDept = false;
				SideBarDept.invalidate();
			}
			listLv.get(EnumTab.TAB_DEPARTMENT.getVal()).loadComplete();
		} else if (tabName.equals("PSWD_RO")) {// 群组
			if (DataCount != 0) {
				if (OneQueryCount <= DataCount)
					gropDataNeedLoadNext = true;// 总数不为0且此次返回数据不超过总数
			}
			// Group rows use the same bitmap under their own key, "bmp_group", and take their
			// ticks from groupMap.
			for (UserInfo uInfo : mUserInfo) {
				if (!imgCache.containsKey("bmp_group"))
					imgCache.put("bmp_group", bmp_group);
				uInfo.setPIC_DD("bmp_group");
				for (Map.Entry<String, Object> entry : groupMap.entrySet()) {
					UserInfo oldUser = (UserInfo) entry.getValue();
					if (uInfo.getBIL_NO().equals(oldUser.getBIL_NO()))
						uInfo.setCHECKED(oldUser.getCHECKED());
				}
			}
			items_group.addAll(mUserInfo);
			adapter_group.notifyDataSetChanged();
			lv_group.loadComplete();
			if (ShowSideBarGroup && NeedRefrushSideBarGroup) {
				NeedRefrushSideBarGroup = false;
				SideBarGroup.invalidate();
			}
			listLv.get(EnumTab.TAB_GROUP.getVal()).loadComplete();
		}
	}

	private void showScoreTip() {
		// Builds the selection summary from the three map sizes. The colleague and department
		// parts each end with "、", so a selection of colleagues only gives text that ends with
		// that separator.
		StringBuffer sBuffer = new StringBuffer();
		if (colleaguesMap != null && colleaguesMap.size() > 0)
			sBuffer.append(getString(R.string.message_number_usr,
					String.valueOf(colleaguesMap.size())) + "、");

		if (departmentMap != null && departmentMap.size() > 0)
			sBuffer.append(getString(R.string.message_number_dept,
					String.valueOf(departmentMap.size())) + "、");

		if (groupMap != null && groupMap.size() > 0)
			sBuffer.append(getString(R.string.message_number_group,
					String.valueOf(groupMap.size())));
		// Runs after every tick or untick, so the text always follows the current map sizes.
		if (tv_contacts_add != null)
			tv_contacts_add.setText(sBuffer.toString());
	}

	@Override
	public void onLoad() {
		// The tab is captured now, while the offset change and the query happen 2000 ms later on
		// the looper of the thread that called onLoad.
		final int position = currPosition;
		(new Handler()).postDelayed(new Runnable() {
			@Override
			public void run() {

				if (position == EnumTab.TAB_COLLEAGUES.getVal()) {
					// Each page moves the offset by RETURNSIZE, so the second page is sent with
					// OLDDATACOUNT 30 and the third with 60. The tab comes from currPosition when
					// the task was posted, not when it runs.
					queryStartItem += RETURNSIZE;
					getContacts(position, queryStartItem);
					// loadComplete runs right after the query is sent, without waiting for the
					// reply. refrushListViewData calls it again when rows arrive.
					lv_colleagues.loadComplete();
				} else if (position == EnumTab.TAB_DEPARTMENT.getVal()) {
					queryDeptItem += RETURNSIZE;
					getContacts(position, queryDeptItem);
					lv_department.loadComplete();
				} else if (position == EnumTab.TAB_GROUP.getVal()) {
					queryGroupItem += RETURNSIZE;
					getContacts(position, queryGroupItem);
					lv_group.loadComplete();
				}
			}
		}, 2000);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		UserInfo uInfo_colleagues = null;
		UserInfo uInfo_department = null;
		UserInfo uInfo_group = null;

		// The row is taken from the adapter of the tab shown now. Only that tab's UserInfo
		// variable becomes non-null, which chooses the branch below.
		if (currPosition == EnumTab.TAB_COLLEAGUES.getVal())
			uInfo_colleagues = (UserInfo) adapter_colleagues.getItem().get(
					position);
		else if (currPosition == EnumTab.TAB_DEPARTMENT.getVal())
			uInfo_department = (UserInfo) adapter_department.getItem().get(
					position);
		else if (currPosition == EnumTab.TAB_GROUP.getVal())
			uInfo_group = (UserInfo) adapter_group.getItem().get(position);

		// The checkbox's current state, read from the row's ViewHolder tag, decides whether this
		// click ticks or unticks the row.
		ViewHolder holder = (ViewHolder) view.getTag();
		CheckBox ivChecked = holder.iv_checked;
		// Key made from the tab index followed by the row position; for example, tab 0 row 7 gives
		// "07".
		String groupPosition = "" + currPosition + position;
		if (ivChecked.isChecked()) {
			// --当前是选中的--
			if (uInfo_colleagues != null
					&& currPosition == EnumTab.TAB_COLLEAGUES.getVal()) {
				// Unticking removes the row's entry and sets CHECKED to "F", so the adapter shows
				// the row unticked when it binds it again.
				if (colleaguesMap.containsKey(groupPosition))
					colleaguesMap.remove(groupPosition);
				uInfo_colleagues.setCHECKED("F");
			} else if (uInfo_department != null
					&& currPosition == EnumTab.TAB_DEPARTMENT.getVal()) {
				if (departmentMap.containsKey(groupPosition))
					departmentMap.remove(groupPosition);
				uInfo_department.setCHECKED("F");
			} else if (uInfo_group != null
					&& currPosition == EnumTab.TAB_GROUP.getVal()) {
				if (groupMap.containsKey(groupPosition))
					groupMap.remove(groupPosition);
				uInfo_group.setCHECKED("F");
			}
			ivChecked.setChecked(false);
		} else {
			// --当前是没被选中的--
			if (uInfo_colleagues != null
					&& currPosition == EnumTab.TAB_COLLEAGUES.getVal()) {
				// Ticking stores the row only when no entry exists under this key, so the object
				// stored first is the one kept.
				if (colleaguesMap.get(groupPosition) == null)
					colleaguesMap.put(groupPosition + "", uInfo_colleagues);
				uInfo_colleagues.setCHECKED("T");
			} else if (uInfo_department != null
					&& currPosition == EnumTab.TAB_DEPARTMENT.getVal()) {
				if (departmentMap.get(groupPosition) == null)
					departmentMap.put(groupPosition + "", uInfo_department);
				uInfo_department.setCHECKED("T");
			} else if (uInfo_group != null
					&& currPosition == EnumTab.TAB_GROUP.getVal()) {
				if (groupMap.get(groupPosition) == null)
					groupMap.put(groupPosition + "", uInfo_group);
				uInfo_group.setCHECKED("T");
			}
			// The checkbox is updated by hand because it ignores clicks itself; the maps and
			// CHECKED are already changed above.
			ivChecked.setChecked(true);
		}
		showScoreTip();// 刷新统计数据
	}

	/**
	 * Cached child views of one msg_contacts_item row, stored as the row's tag and read back by
	 * onItemClick.
	 */
	class ViewHolder {
		private CheckBox iv_checked;// 多选框
		private RoundCornerImageView iv_contacts;// 联系人头像
		private TextView tv_contacts_title;// 联系人姓名
		private TextView tv_contacts_department;// 联系人所在部门
		private TextView tv_contacts_dept;// 所在部门
	}

	private AbsListView.OnScrollListener colleaguesOnScrollListener = new AbsListView.OnScrollListener() {
		// Starting at RETURNSIZE while lastVisibleItem is 0 means nothing triggers until onScroll
		// has reported real counts.
		private int totolItemCount = RETURNSIZE;// 总上限值
		private int lastVisibleItem = 0;// 最后显示项

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loads the next page when a touch scroll starts while the list is at its bottom. For
			// example, 30 rows with first visible 22 and 8 visible give 30 == 30. onLoad pages the
			// tab in currPosition, not necessarily this list.
			if (lastVisibleItem == totolItemCount
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (collDataNeedLoadNext) {
					if (!lv_colleagues.ifLoading) {
						lv_colleagues.ifLoading = true;
						lv_colleagues.showLoadingView();
					}
					// The flag is cleared before onLoad so further bottom scrolls during the
					// 2-second delay do not queue more requests.
					collDataNeedLoadNext = false;
					onLoad();// 加载下一页数据
				}
			}
			if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
				View currentFocus = getCurrentFocus();
				if (currentFocus != null) {
					currentFocus.clearFocus();
				}
			}
			// Glide requests are paused during a fling and resumed on idle or touch scroll.
			switch (scrollState) {
			// 当不滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				mRequestManager.resumeRequests();
				break;
			// 当滚动时
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mRequestManager.resumeRequests();
				break;
			// 用户手指离开
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				// 暂停图片加载
				mRequestManager.pauseRequests();
				break;
			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int fistVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// One past the index of the last visible row, compared with the total count in
			// onScrollStateChanged.
			lastVisibleItem = fistVisibleItem + visibleItemCount;
			totolItemCount = totalItemCount;
		}

	};

	private AbsListView.OnScrollListener departmentOnScrollListener = new AbsListView.OnScrollListener() {
		// Department copy of the colleagues listener, driven by deptDataNeedLoadNext and
		// lv_department.
		private int totolItemCount = RETURNSIZE;
		private int lastVisibleItem = 0;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (lastVisibleItem == totolItemCount
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (deptDataNeedLoadNext) {
					if (!lv_department.ifLoading) {
						lv_department.ifLoading = true;
						lv_department.showLoadingView();
					}
					deptDataNeedLoadNext = false;
					onLoad();// 加载下一页数据
				}
			}
			if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
				View currentFocus = getCurrentFocus();
				if (currentFocus != null) {
					currentFocus.clearFocus();
				}
			}
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				mRequestManager.resumeRequests();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mRequestManager.resumeRequests();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				// 暂停图片加载
				mRequestManager.pauseRequests();
				break;
			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int fistVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastVisibleItem = fistVisibleItem + visibleItemCount;
			totolItemCount = totalItemCount;
		}

	};

	private AbsListView.OnScrollListener groupOnScrollListener = new AbsListView.OnScrollListener() {
		// Group copy of the colleagues listener, driven by gropDataNeedLoadNext and lv_group.
		private int totolItemCount = RETURNSIZE;
		private int lastVisibleItem = 0;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (lastVisibleItem == totolItemCount
					&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
				if (gropDataNeedLoadNext) {
					if (!lv_group.ifLoading) {
						lv_group.ifLoading = true;
						lv_group.showLoadingView();
					}
					gropDataNeedLoadNext = false;
					onLoad();// 加载下一页数据
				}
			}

			if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
				View currentFocus = getCurrentFocus();
				if (currentFocus != null) {
					currentFocus.clearFocus();
				}
			}
			switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				mRequestManager.resumeRequests();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				mRequestManager.resumeRequests();
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
				// 暂停图片加载
				mRequestManager.pauseRequests();
				break;
			default:
				break;
			}
		}

		@Override
		public void onScroll(AbsListView view, int fistVisibleItem,
				int visibleItemCount, int totalItemCount) {
			lastVisibleItem = fistVisibleItem + visibleItemCount;
			totolItemCount = totalItemCount;
		}

	};

	class CusOnClickListener implements View.OnClickListener {
		private int index = 0;

		public CusOnClickListener(int tabIndex) {
			index = tabIndex;
		}

		@Override
		public void onClick(View v) {
			// setCurrentItem starts onPageSelected only when the page actually changes. Setting
			// currPosition here also covers a tap on the tab already shown.
			mPager.setCurrentItem(index);
			currPosition = index;
		}
	}

	/**
	 * Runnable that requests the first page, at offset 0, of the tab at the given pager position.
	 * onPageSelected posts it.
	 */
	class GetData implements Runnable {
		int position = 0;

		public GetData(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			getContacts(position, 0);
		}
	}

	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Distance between two neighbouring cursor positions. With offset 120 and width 120,
		 * pageOne is 360 and pageTwo is 720. These values are fixed when the listener is built in
		 * initViewPager.
		 */
		int pageOne = offset * 2 + swapImgWidth;
		int pageTwo = pageOne * 2;
		Animation animation = null;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Any page change sets the query offset of each tab whose list is empty back to zero.
			resetParameter();
			// Each branch sets currPosition, picks a slide from the previous index currIndex to
			// the new one, highlights the chosen tab's color and requests page one after 500 ms if
			// the tab's list is empty.
			if (position == EnumTab.TAB_COLLEAGUES.getVal()) {
				currPosition = position;
				if (currIndex == 1) {
					animation = new TranslateAnimation(pageOne, 0, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(pageTwo, 0, 0, 0);
				}

				tabTwo.setTextColor(Common.getColor(Msg_ContactsTab.this,
						R.color.msg_notify_tab_recently));
				tabThree.setTextColor(Common.getColor(Msg_ContactsTab.this,
						R.color.msg_notify_tab_colleagues));
				tabFour.setTextColor(Common.getColor(Msg_ContactsTab.this,
						R.color.msg_notify_tab_colleagues));

				if (items_colleagues != null && items_colleagues.size() <= 0)
					mHandler.postDelayed(new GetData(position), 500);
				lv_colleagues.loadComplete();
			} else if (position == EnumTab.TAB_DEPARTMENT.getVal()) {// 部门
				currPosition = position;
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, pageOne, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(pageTwo, pageOne, 0, 0);
				}

				tabTwo.setTextColor(Common.getColor(Msg_ContactsTab.this,
						R.color.msg_notify_tab_colleagues));
				tabThree.setTextColor(Common.getColor(Msg_ContactsTab.this,
						R.color.msg_notify_tab_recently));
				tabFour.setTextColor(Common.getColor(Msg_ContactsTab.this,
						R.color.msg_notify_tab_colleagues));
				if (items_department != null && items_department.size() <= 0)
					mHandler.postDelayed(new GetData(position), 500);
				lv_department.loadComplete();

			} else if (position == EnumTab.TAB_GROUP.getVal()) {// 群组
				currPosition = position;
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, pageTwo, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(pageOne, pageTwo, 0, 0);
				}

				tabTwo.setTextColor(Common.getColor(Msg_ContactsTab.this,
						R.color.msg_notify_tab_colleagues));
				tabThree.setTextColor(Common.getColor(Msg_ContactsTab.this,
						R.color.msg_notify_tab_colleagues));
				tabFour.setTextColor(Common.getColor(Msg_ContactsTab.this,
						R.color.msg_notify_tab_recently));
				if (items_group != null && items_group.size() <= 0)
					mHandler.postDelayed(new GetData(position), 500);
				lv_group.loadComplete();
			}
			// currIndex is updated only after the slide has been chosen, since the choice depends
			// on the previous index.
			currIndex = position;
			// Fill-after keeps the cursor at the slide's end position once the 300 ms animation
			// finishes.
			animation.setFillAfter(true);
			animation.setDuration(300);
			annimiImg.startAnimation(animation);
		}

	}

	private android.view.View.OnClickListener okOnClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Msg_ContactsTab.this,
					Message_GroupSend_Activity.class);
			// processData fills the extras before setResult, which hands the intent to the
			// activity that started this one for a result.
			processData(intent);
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	private android.view.View.OnClickListener backOnClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Back does the same as confirm: the current selection is returned with RESULT_OK.
			Intent intent = new Intent(Msg_ContactsTab.this,
					Message_GroupSend_Activity.class);
			processData(intent);
			setResult(RESULT_OK, intent);
			finish();
		}
	};

	private android.view.View.OnClickListener JumpRemoveOnClickListener = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
		}
	};

	private void processData(Intent intent) {
		// Each map is handled the same way. Keys whose UserInfo has CHECKED "F" are first
		// collected, then removed, so the map is not changed while it is being iterated. The rest
		// are then passed through UserInfo.setUserInfo into a new map.
		Bundle bundle = new Bundle();

		SerializableMap serMap = new SerializableMap();
		List<String> colleaguesList = new ArrayList<String>();
		if (colleaguesMap != null && colleaguesMap.size() > 0) {
			for (Map.Entry<String, Object> entry : colleaguesMap.entrySet()) {
				UserInfo uInfo = (UserInfo) entry.getValue();
				if (uInfo.getCHECKED().equals("F"))
					colleaguesList.add(entry.getKey());
			}
		}
		// These removals change colleaguesMap itself, not only the result.
		if (colleaguesList.size() > 0) {
			for (String str : colleaguesList)
				colleaguesMap.remove(str);
		}
		Map<String, Object> returnColMap = new HashMap<String, Object>();
		if (colleaguesMap != null && colleaguesMap.size() > 0) {
			for (Map.Entry<String, Object> entry : colleaguesMap.entrySet()) {
				UserInfo uInfo = (UserInfo) entry.getValue();
				returnColMap.put(entry.getKey(),
						UserInfo.setUserInfo(uInfo));
			}
		}
		// An empty selection still produces an empty SerializableMap, so all three bundle keys are
		// always present.
		serMap.setMap(returnColMap);
		bundle.putSerializable("colleaguesMap", serMap);

		SerializableMap serMap_dept = new SerializableMap();
		List<String> deptList = new ArrayList<String>();
		if (departmentMap != null && departmentMap.size() > 0) {
			for (Map.Entry<String, Object> entry : departmentMap.entrySet()) {
				UserInfo uInfo = (UserInfo) entry.getValue();
				if (uInfo.getCHECKED().equals("F"))
					deptList.add(entry.getKey());
			}
		}
		if (deptList.size() > 0) {
			for (String str : deptList)
				departmentMap.remove(str);
		}
		Map<String, Object> returnDeptMap = new HashMap<String, Object>();
		if (departmentMap != null && departmentMap.size() > 0) {
			for (Map.Entry<String, Object> entry : departmentMap.entrySet()) {
				UserInfo uInfo = (UserInfo) entry.getValue();
				returnDeptMap.put(entry.getKey(), UserInfo.setUserInfo(uInfo));
			}
		}
		serMap_dept.setMap(returnDeptMap);
		bundle.putSerializable("departmentMap", serMap_dept);

		SerializableMap serMap_group = new SerializableMap();
		List<String> groupList = new ArrayList<String>();
		if (groupMap != null && groupMap.size() > 0) {
			for (Map.Entry<String, Object> entry : groupMap.entrySet()) {
				UserInfo uInfo = (UserInfo) entry.getValue();
				if (uInfo.getCHECKED().equals("F"))
					groupList.add(entry.getKey());
			}
		}
		if (groupList.size() > 0) {
			for (String str : groupList) {
				groupMap.remove(str);
			}
		}
		Map<String, Object> returnGrpMap = new HashMap<String, Object>();
		if (groupMap != null && groupMap.size() > 0) {
			for (Map.Entry<String, Object> entry : groupMap.entrySet()) {
				UserInfo uInfo = (UserInfo) entry.getValue();
				returnGrpMap.put(entry.getKey(), UserInfo.setUserInfo(uInfo));
			}
		}
		serMap_group.setMap(returnGrpMap);
		bundle.putSerializable("groupMap", serMap_group);

		// The three maps travel under the keys colleaguesMap, departmentMap and groupMap.
		intent.putExtras(bundle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
