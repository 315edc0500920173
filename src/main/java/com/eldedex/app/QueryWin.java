/*
 * Shows a server-backed list of records that the user can browse, filter, sort and pick from. It
 * then either returns the chosen rows to the caller or opens a detail activity for a tapped row.
 * onCreate reads its setup from the launching intent's extras, wires the search, order, group,
 * barcode and side-bar controls, builds the list adapter and fires the first query.
 * ExecQueryWin_GetData packs the current table name, where, order and filter state, plus the
 * number of rows already loaded, into a JSON request. The reply goes to RefrushListViewData, which
 * turns each row into a QueryWinInfo through GetQueryWinInfo and the image helpers and appends it
 * to the adapter. Selection state lives on each QueryWinInfo, and setQueryWinResult gathers the
 * checked rows into the activity result.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.zxing.client.android.CaptureActivity;
import com.eldedex.R;
import com.eldedex.androidcomm.DropdownMenuAdapter;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.data.QueryWinInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunRadioGroup;
import com.eldedex.ui.SunSideBar;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryWin extends BaseActivity{
	private TitleTextView title_textView;
	private String TitleString;
	/**
	 * Set from the ShowSideBar extra; when true, each row's group string also feeds its first
	 * character to SideBar as an index letter.
	 */
	private boolean ShowSideBar = false;
	private SunRadioGroup group_bar;
	private EditText search_bar_edit;
	private ListView lvShow;
	private TextView empty_lab;
	private SunSideBar SideBar;
	private RelativeLayout order_bar;
	private RelativeLayout find_bar;
	private ImageView order_image;
	private ImageView barcode_image;
	private SunImageButton SetupBtn;
	private View loadMoreView;
	private SunListAdapter adapter;
	private DropdownMenuAdapter dropdownMenuAdapter;
	private String QueryTabName;
	private String SQLWhere;
	private String OrderStr;
	private String FilterStr;
	private boolean SingleSelect;
	private boolean ShowBarScanBtn;
	private boolean isOrderByDesc;
	/**
	 * True only while the last reply suggested more rows may follow; the scroll listener fetches
	 * another page only while this is set.
	 */
	private boolean DataNeedLoadNext = false;
	/**
	 * Raised when a new side-bar letter is added or the letters are reset, so the side bar is
	 * redrawn once after a whole batch instead of once per row.
	 */
	private boolean NeedRefrushSideBar;
	private boolean isGotoByCust;
	private boolean isGotoByPrdt;
	private boolean isGotoBySalm;
	private boolean isAttnQueryWin;
	/**
	 * True only during the synchronous ExecQueryWin_GetData call made by a refresh, so that
	 * request carries ISREFRUSHDATA "T" and the reply replaces rows instead of appending.
	 */
	private boolean isRefrushData;
	/**
	 * Taken from the Position extra and copied unchanged into every result map, so the caller can
	 * tell which of its fields this pick belongs to.
	 */
	private int position;
	private String GotoClassName;			//Selected item goto class.
	private String AddClassName;
	private String CallMenuKey;
	private ArrayList<HashMap<String, Object>> GroupFieldName;	//group bar field.
	/**
	 * Values compared with each loaded row's BIL_NO; a match makes that row start out checked.
	 */
	private ArrayList<Object> OldTextList;							// current selected.
	private boolean isJustShowInfo;			// just show data, can not select.

	/**
	 * Result code reported when the window closes in detail mode: 0 (RESULT_CANCELED) at start,
	 * set to -1, the value of RESULT_OK, once any child activity returns OK.
	 */
	private int ReSultID;
	
	/**
	 * Holds the saved or freshly picked BIL_NO list, joined with ";" when more than one was
	 * picked, and used as SQLWhere for the TF_YGSIGN table.
	 */
	private String _job_usr = "";
	/**
	 * Request code for detail and add activities; their OK results are handled together in
	 * onActivityResult.
	 */
	private static final int Activity_GotoClass = 1;				// callback activity.
	/**
	 * Request code for the Report_Search screen opened by setCondition.
	 */
	private static final int Activity_So_Search = 3866;
	/**
	 * Request code for the barcode scanner; a result under it is routed to UseBarCode.
	 */
	public static int callbarcodeID = 9999;

	/**
	 * Together with QUERY_ID 1, 2 or 3, the value "BX" turns on the amount overlay that DATA_BX
	 * drives.
	 */
	private String BIL_ID = "";
	private int QUERY_ID;
	/**
	 * List of {ITM, AMT_SH} objects; a row whose ITM matches an entry shows that amount in its
	 * date label, and the list travels to and from BillBody_Details.
	 */
	private JSONArray DATA_BX = new JSONArray();

	/**
	 * When true, a return from a detail activity refreshes the list, and the picker result is OK
	 * even with nothing checked.
	 */
	private boolean SO_Show_Cancel_Btn = false;
	/**
	 * Glide request manager tied to this activity's lifecycle; getView loads row images through it
	 * and clears it on recycled views.
	 */
	RequestManager mRequestManager;

	/**
	 * Merges one server reply into the list. Data holds the rows; when DataCount (rows found) is
	 * non-zero and at least OneQueryCount (page size), another page may exist. For example,
	 * OneQueryCount 20 and DataCount 20 set DataNeedLoadNext, while DataCount 7 leaves it false
	 * and the footer is removed. Each row gets its picture fields from a local image table or from
	 * GlideUtils. The adapter is notified only if something changed.
	 */
	private void RefrushListViewData(JSONObject Jobj, int IndexItem){
		JSONArray Data = Jobj.optJSONArray("Data");
		int OneQueryCount = Jobj.optInt("OneQueryCount");						//the query count of one time.
		int DataCount     = Jobj.optInt("DataCount");							//the count of data currently found.
		boolean NeedRefrush = false;
		// The server echoes the request's refresh flag; with "T" the old rows are dropped before
		// the new ones are appended.
		if(Jobj.has("ISREFRUSHDATA")) NeedRefrush = "T".equals(Jobj.optString("ISREFRUSHDATA"));

		// if DataCount >= OneQueryCount, the data may not be read completely, then set the flag of reading data.
		if(DataCount != 0 && OneQueryCount <= DataCount){
			DataNeedLoadNext = true;
		}

		boolean HasDataChange = false;
		
		int ArraySize = Data.length();
		JSONObject tmpJobj;
		if(ArraySize>0){
			// Clearing happens only when the reply has rows; an empty refresh reply leaves the
			// list exactly as RefrushData already emptied it.
			if(NeedRefrush) {
				adapter.getItem().clear();
				HasDataChange = true;
			}
			List<Object> _Data = adapter.getItem();
            for (int i = 0; i < ArraySize; i++) {
                tmpJobj = Data.optJSONObject(i);
                QueryWinInfo _info = GetQueryWinInfo(tmpJobj);
                _Data.add(_info);
                HasDataChange = true;

				// Each helper returns at once unless QueryTabName is its own table, and no two
				// helpers share a table, so at most one of these calls fills the image fields of a
				// row.
				saleOrder(tmpJobj, _info);			//销售订单
				borrow_lend(tmpJobj, _info);		//资金借贷
				paid_get(tmpJobj, _info);			//收付款
				billbody_query(tmpJobj, _info);
				understock(tmpJobj, _info);			//欠货通知单
				bill_non_exchange(tmpJobj, _info);	//待验货单
				procurement(tmpJobj, _info);		//采购医嘱接收

				// For rows carrying a user, the picture comes from the local USER_IMAGE table;
				// this runs after the helpers, so it overwrites any image fields they set.
				if(GlideUtils.isServerUpdated() && tmpJobj.has("BIL_USR")){
					String bil_usr = tmpJobj.optString("BIL_USR");
					String sql_find = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
					Cursor cursor = null;

					// The finally block closes the cursor even when a column read throws, so no
					// cursor is left open for the database.
					try {
						cursor = SunCompData.getDb().rawQuery(sql_find, new String[]{bil_usr});
						if (cursor.moveToFirst()) {
							String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
							String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
							String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));

							_info.setImageUrl(compress_url);
							_info.setPic_update_dd(update_dd);
							_info.setLocal_url(local_url);
						}
					} finally {
						if (cursor != null && !cursor.isClosed()) {
                            cursor.close();
                        }
					}
				}

				// When a web API URL is configured, the first NAME/VALUE object in ROW_DATA_JOSN
				// chooses which GlideUtils updater runs.
				String WebApiUrl = SunCompData.Pub_CompInfo.getWebApiUrl();
				String CompNo = SunCompData.Pub_CompInfo.getCompNo();

				if(!TextUtils.isEmpty(WebApiUrl)){
					if(tmpJobj != null){
						JSONArray _A_ROW_DATA_JOSN = tmpJobj.optJSONArray("ROW_DATA_JOSN");
						if(_A_ROW_DATA_JOSN != null && _A_ROW_DATA_JOSN.optJSONObject(0) != null){
							JSONObject _TMP_JOSN = _A_ROW_DATA_JOSN.optJSONObject(0);
							// Keys are tested in the order SAL_NO, PRD_NO, CUS_NO, USR and the
							// first match wins; an object with both PRD_NO and CUS_NO plus
							// PIC_UPDATE_DD goes to the product updater.
							if(_TMP_JOSN.has("SAL_NO") && _TMP_JOSN.has("PIC_UPDATE_DD")){
								GlideUtils.UpdateSalmListImage(WebApiUrl, CompNo, SunCompData.getDb(), _TMP_JOSN, _info);
							}else if(_TMP_JOSN.has("PRD_NO") && _TMP_JOSN.has("PIC_UPDATE_DD")){
								GlideUtils.UpdatePrdtListImage(WebApiUrl, CompNo, SunCompData.getDb(), _TMP_JOSN, _info);
							}else if(_TMP_JOSN.has("CUS_NO") && _TMP_JOSN.has("PIC_UPDATE_DD")){
								GlideUtils.UpdateCustListImage(WebApiUrl, CompNo, SunCompData.getDb(), _TMP_JOSN, _info);
							}else if(_TMP_JOSN.has("USR") && _TMP_JOSN.has("PIC_UPDATE_DD")){
								GlideUtils.UpdateUserListImage(WebApiUrl, CompNo, SunCompData.getDb(), _TMP_JOSN, _info);
							}
						}
					}
				}else{
                	Log.d("QueryWin", "Socket way to get image!");
                }
            }
		}else{
			// An empty reply shows the empty label only when the list holds nothing, so a last
			// empty page does not hide rows that were already loaded.
			if(adapter!=null && adapter.getItem().size()<=0){
                empty_lab.setFocusable(false);
                empty_lab.setVisibility(View.VISIBLE);
            }
		}

		// Runs after the whole batch, so the side bar repaints once however many letters the rows
		// added.
		if(ShowSideBar && NeedRefrushSideBar) {
            NeedRefrushSideBar = false;
            SideBar.invalidate();
        }						// refrush side bar ui.
		if(HasDataChange) {
			adapter.notifyDataSetChanged();
			// IndexItem scrolls back to a row only if it exists now; IndexItem 5 with three loaded
			// rows does nothing, and -1 always does nothing.
			if(IndexItem>=0 && IndexItem<adapter.getItem().size()) lvShow.setSelection(IndexItem);
		}	//accomplish the refresh listview.
		
		// Removing the footer marks that no more pages follow; ExecQueryWin_GetData then falls
		// back to the title progress bar and hides the empty label.
		if(!DataNeedLoadNext && lvShow.getFooterViewsCount() > 0){
			lvShow.removeFooterView(loadMoreView);
		}
	}
	
	/**
	 * Builds one list item from a server row. Each optional key both fills a field and sets the
	 * visibility flag of its label. The flags for checkbox, arrow and image come from the window
	 * mode: detail mode, picker mode or read-only. In BX mode, the date label is swapped for an
	 * amount held in DATA_BX.
	 */
	private QueryWinInfo GetQueryWinInfo(JSONObject Josn){
		QueryWinInfo _info = new QueryWinInfo();
		if(Josn.has("GROUPSTR")){
			String _groupStr = Josn.optString("GROUPSTR");
			_info.setGroupStr(_groupStr);
			_info.setGrouplab_visible(true);
			// addSideBarStr gets the first character of the group string; a true return means the
			// side bar needs a redraw after the batch.
			if(ShowSideBar && !TextUtils.isEmpty(_groupStr)){
				if(SideBar.addSideBarStr(String.valueOf(_groupStr.charAt(0)))){
                    NeedRefrushSideBar = true;
                }
			}
		}else{
            _info.setGrouplab_visible(false);
        }
		if(Josn.has("BIL_ID")) _info.setBil_Id(Josn.optString("BIL_ID"));
		if(Josn.has("BIL_NO")){
			_info.setNolab_visible(true);
			_info.setBil_No(Josn.optString("BIL_NO"));
		}
		else{
            _info.setNolab_visible(false);
        }
        if(Josn.has("BIL_ITM")){
            _info.setBil_Itm(Josn.optInt("BIL_ITM"));
        }
		if(Josn.has("BIL_NAME")){
			_info.setNamelab_visible(true);
			_info.setBil_Name(Josn.optString("BIL_NAME"));

			// The extra name lines are appended only when BIL_NAME exists: BIL_NAME "A" with
			// BIL_NAME2 "B" becomes "A\nB".
			if(Josn.has("BIL_NAME2"))
			{
				String tmpstr = _info.getBil_Name();
				tmpstr += "\n" + Josn.optString("BIL_NAME2");
				_info.setBil_Name(tmpstr);
			}

			if(Josn.has("BIL_NAME3"))
			{
				String tmpstr = _info.getBil_Name();
				tmpstr += "\n" + Josn.optString("BIL_NAME3");
				_info.setBil_Name(tmpstr);
			}
		}
		else{
            _info.setNamelab_visible(false);
        }
		if(Josn.has("BIL_DATE")){
			_info.setDatelab_visible(true);
			_info.setBil_Date(Josn.optString("BIL_DATE"));
		}
		else{
            _info.setDatelab_visible(false);
        }
		if(Josn.has("BIL_USR")){
			_info.setUsrlab_visible(true);
			_info.setBil_Usr(Josn.optString("BIL_USR"));
		}
		else{
            _info.setUsrlab_visible(false);
        }
		if(Josn.has("ROW_DATA_JOSN")) {
            _info.setRow_Data_Josn(Josn.optString("ROW_DATA_JOSN"));
        }
        // In detail mode a row shows a forward arrow and no checkbox. In picker mode it shows a
        // checkbox that starts checked if its BIL_NO is in OldTextList or select-all is on.
        if(!TextUtils.isEmpty(GotoClassName)){
			_info.setSelchk_visible(false);	
			_info.setGotoimg_visible(true);
		}
		else{            
			_info.setSelchk_visible(true);
			if(OldTextList.indexOf(_info.getBil_No()) >= 0){
                _info.setSelect_Chk(true);
            }else{
                // barcode_image's selected state doubles as the select-all switch, so rows
                // arriving on later pages inherit it.
                if(isShowAllCheckButton() && barcode_image.isSelected()) {
                    _info.setSelect_Chk(true);
                }else{
                    _info.setSelect_Chk(false);
                }
            }
            _info.setGotoimg_visible(false);
		}
		// Read-only mode overrides both modes above: no checkbox, no check and no arrow.
		if(isJustShowInfo){	
			_info.setSelchk_visible(false);
			_info.setSelect_Chk(false);
			_info.setGotoimg_visible(false);
		}
		// With server images, some table names force the picture on and others force it off. Any
		// other table shows it only when neither user nor date label is shown. Without server
		// images, the same user/date rule applies and a static browser icon is used.
		if(GlideUtils.isServerUpdated()){
			if(QueryTabName.equals("SALM") || QueryTabName.equals("PRDT") || QueryTabName.equals("PSWD") || QueryTabName.equals("TF_YGSIGN")
					|| QueryTabName.equals("PATROL") || QueryTabName.equals("BILDETAILS_BODY") || QueryTabName.equals("SH_LIST")
					|| QueryTabName.equals("PRDT_SO") || QueryTabName.equals("LOGIN_LOG_INFO")){
				_info.setImage_visible(true);
			}else if(QueryTabName.equals("DATAEX") || QueryTabName.equals("BACC")
					|| QueryTabName.equals("PRDT_UT") || QueryTabName.equals("BAT_NO") || QueryTabName.equals("PMARK_DSC")
					|| QueryTabName.equals("PRDT_MARK") || QueryTabName.equals("MY_WH")){
				_info.setImage_visible(false);
			}else if(_info.getUsrlab_visible() || _info.getDatelab_visible()){
				_info.setImage_visible(false);
			}else{
				_info.setImage_visible(true);
			}
		}else{
			if(_info.getUsrlab_visible() || _info.getDatelab_visible()){
				_info.setImage_visible(false);
			}else{
				_info.setImage_visible(true);
				_info.setLink_Image(R.mipmap.as_browser);
			}
		}

		// In BX mode the row's ITM is taken from its ROW_DATA_JOSN NAME/VALUE array and looked up
		// in DATA_BX. A row with ITM 3 and a DATA_BX entry {ITM:3, AMT_SH:12.5} shows "12.5" in
		// its date label.
		if((QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "BX".equals(BIL_ID)){
			if(DATA_BX == null){
				DATA_BX = new JSONArray();
			}
			// Stays -1 when no ITM entry is found; DATA_BX entries without an ITM read as 0, so
			// they do not match such a row.
			int tmp_itm = -1;
			String row_data_json = _info.getRow_Data_Josn();
			try {
				JSONArray array = new JSONArray(row_data_json);
				for(int i = 0; i < array.length(); i++){
					JSONObject object = array.optJSONObject(i);
					if(object.optString("NAME").equals("ITM")){
						tmp_itm = object.optInt("VALUE");
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			for(int k = 0; k < DATA_BX.length(); k++){
				JSONObject jsonObject = DATA_BX.optJSONObject(k);
				int itm = jsonObject.optInt("ITM");
				double amt_sh = jsonObject.optDouble("AMT_SH");
				if(itm == tmp_itm){
					_info.setDatelab_visible(true);
					_info.setBil_Date(String.valueOf(amt_sh));
					break;
				}
			}
		}
		
		return _info;
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        Log.e("QueryWin: ", "onCreate");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_querywin);

        mRequestManager = GlideApp.with(this);

		// These two flags are only used while laying out the screen, so they stay local.
		boolean ShowSearchBar = false;
		boolean ShowOrderBar = false;
		ReSultID = 0;
		QueryTabName = "";
		SQLWhere = "";
		OrderStr = "";
		SingleSelect = true;
		ShowSideBar = false;
		isOrderByDesc = false;
		GotoClassName = "";
		CallMenuKey = "";
		FilterStr = "";
		isGotoByCust = false;	
		isGotoByPrdt = false;	
		isGotoBySalm = false;	
		isAttnQueryWin = false;
		isRefrushData = false;
		OldTextList = new ArrayList<>();
		GroupFieldName = new ArrayList<>();
		isJustShowInfo = false;
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
	        if(bundle.containsKey("TitleString")) TitleString = bundle.getString("TitleString");
    	    if(bundle.containsKey("ShowSearchBar")) ShowSearchBar = bundle.getBoolean("ShowSearchBar");
	        if(bundle.containsKey("ShowSideBar")) ShowSideBar = bundle.getBoolean("ShowSideBar");
        	if(bundle.containsKey("ShowOrderBar")) ShowOrderBar = bundle.getBoolean("ShowOrderBar");
        	if(bundle.containsKey("isOrderByDesc")) isOrderByDesc = bundle.getBoolean("isOrderByDesc");
	        if(bundle.containsKey("GotoClassName")) GotoClassName = bundle.getString("GotoClassName");
	        if(bundle.containsKey("CallMenuKey")) CallMenuKey = bundle.getString("CallMenuKey");
	        if(bundle.containsKey("QueryTabName")) QueryTabName = bundle.getString("QueryTabName");
	        if(bundle.containsKey("SQLWhere")) SQLWhere = bundle.getString("SQLWhere");
        	if(bundle.containsKey("OrderStr")) OrderStr = bundle.getString("OrderStr");
	        // The cast is unchecked; if the key is absent the empty list from above stays and the
	        // group bar is hidden.
	        if(bundle.containsKey("GroupFieldName")) GroupFieldName = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("GroupFieldName");
        	if(bundle.containsKey("SingleSelect")) SingleSelect = bundle.getBoolean("SingleSelect");
	        // The caller's list replaces the empty default and is matched against BIL_NO as rows
	        // load.
	        if(bundle.containsKey("OldTextList")) OldTextList = (ArrayList<Object>) bundle.getSerializable("OldTextList");
        	if(bundle.containsKey("AddClassName")) AddClassName = bundle.getString("AddClassName");
	        if(bundle.containsKey("ShowBarScanBtn")) ShowBarScanBtn = bundle.getBoolean("ShowBarScanBtn");
        	if(bundle.containsKey("isJustShowInfo")) isJustShowInfo = bundle.getBoolean("isJustShowInfo");
	        if(bundle.containsKey("isGotoByCust")) isGotoByCust = bundle.getBoolean("isGotoByCust");
        	if(bundle.containsKey("isGotoByPrdt")) isGotoByPrdt = bundle.getBoolean("isGotoByPrdt");
	        if(bundle.containsKey("isGotoBySalm")) isGotoBySalm = bundle.getBoolean("isGotoBySalm");
	        if(bundle.containsKey("isAttnQueryWin")) isAttnQueryWin = bundle.getBoolean("isAttnQueryWin");
			if(bundle.containsKey("BIL_ID")) BIL_ID = bundle.getString("BIL_ID");
			if(bundle.containsKey("QUERY_ID")) QUERY_ID = bundle.getInt("QUERY_ID");
			if(bundle.containsKey("SO_Show_Cancel_Btn")) SO_Show_Cancel_Btn = bundle.getBoolean("SO_Show_Cancel_Btn");

			// A missing, empty or malformed DATA_BX_ARRAY leaves the empty array, so no row gets
			// an amount overlay.
			if(bundle.containsKey("DATA_BX_ARRAY")) {
				String data_bx_array = bundle.getString("DATA_BX_ARRAY");
				if(data_bx_array != null && !TextUtils.isEmpty(data_bx_array)){
					try {
						DATA_BX = new JSONArray(data_bx_array);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			if(bundle.containsKey("Position")) position = bundle.getInt("Position");
		}

		title_textView = findViewById(R.id.title_textView);
        SunImageButton BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A result is set only in detail mode or after a child returned OK; otherwise
                // finishing leaves Android's default RESULT_CANCELED.
                if (!TextUtils.isEmpty(GotoClassName) || ReSultID == -1) {
                    setQueryWinResult();
                }
                finish();
            }
        });
        SetupBtn = findViewById(R.id.title_setupbtn);
        changeSetupBtn();			// 设置按钮的属性
		
		LinearLayout groupsearch_bar = findViewById(R.id.groupsearch_bar);
		group_bar = findViewById(R.id.group_bar);

		// The group bar appears only if the caller sent at least one group definition;
		// initGroupBar then fills up to five buttons.
		if(!GroupFieldName.isEmpty()){
			group_bar.setVisibility(View.VISIBLE);
			initGroupBar(); 	//初始化主单栏		
		}else{
            group_bar.setVisibility(View.GONE);
        }

		LinearLayout search_bar = findViewById(R.id.search_bar);
		if(ShowSearchBar) {
            search_bar.setVisibility(View.VISIBLE);
        }else {
            search_bar.setVisibility(View.GONE);
        }

		search_bar_edit = findViewById(R.id.search_bar_edit);
		search_bar_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start , int before, int count){}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}

			@Override
			public void afterTextChanged(Editable s){
				// Typing only reveals the find button without querying. Clearing the box hides it
				// and, if a filter was in force, reloads the list without it.
				String txt = s.toString();
                if(TextUtils.isEmpty(txt)){
                    find_bar.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(FilterStr)){
                        FilterStr = "";
                        RefrushData();
                    }
                }else{
                    if(find_bar.getVisibility() != View.VISIBLE) find_bar.setVisibility(View.VISIBLE);
                }
			}
		});
		search_bar_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's search action applies the text as the filter; returning false
				// lets the default editor handling go on.
				if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    FilterStr = search_bar_edit.getText().toString();
    				if(!TextUtils.isEmpty(FilterStr)){
    					RefrushData();
    				}
                }
                return false;
			}});

		// The shared container is hidden only when neither the group bar nor the search bar is in
		// use.
		if(!ShowSearchBar && GroupFieldName.isEmpty()) {
            groupsearch_bar.setVisibility(View.GONE);
        }

		lvShow = findViewById(R.id.lvShow);

		// The footer shows while more pages may follow; RefrushListViewData removes it, and
		// ExecQueryWin_GetData reads its presence to decide on the title progress bar.
		loadMoreView = View.inflate(QueryWin.this, R.layout.load_more, null);
		lvShow.addFooterView(loadMoreView);
		empty_lab = findViewById(R.id.empty_lab);
		SideBar = findViewById(R.id.SideBar);
		if(ShowSideBar) {
            SideBar.setVisibility(View.VISIBLE);
        }else {
            SideBar.setVisibility(View.GONE);
        }
		TextView overlay = findViewById(R.id.tvLetter);
		SideBar.setTextView(overlay);
		
		order_bar = findViewById(R.id.order_bar);
		order_image = findViewById(R.id.order_image);
		// The order toggle needs the search bar too; both ShowSearchBar and ShowOrderBar must be
		// true.
		if(ShowSearchBar && ShowOrderBar){
			order_bar.setVisibility(View.VISIBLE);
			setOrder_ImageState();
		}else {
            order_bar.setVisibility(View.GONE);
        }
		order_bar.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(order_bar.getVisibility()==View.GONE) return;
				// Each tap flips the sort direction, updates its icon and reloads from the first
				// page.
				isOrderByDesc = !isOrderByDesc;
				setOrder_ImageState();
				RefrushData();
			}
		});

		find_bar = findViewById(R.id.find_bar);
		find_bar.setVisibility(View.GONE);
		find_bar.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(find_bar.getVisibility()==View.GONE) return;
				// The filter is applied only for non-empty text; the keyboard is hidden first so
				// the results are not covered.
				FilterStr = search_bar_edit.getText().toString();
				if(!TextUtils.isEmpty(FilterStr)){
					InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
					View view = QueryWin.this.getCurrentFocus();
					if(view != null)
					{
						im.hideSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
					RefrushData();
				}
			}
		});
		
		RelativeLayout barcode_bar = findViewById(R.id.barcode_bar);
		barcode_image = findViewById(R.id.barcode_image);
		// The barcode bar serves one of two roles: scanner launcher when ShowBarScanBtn is set,
		// otherwise a select-all checkbox in multi-select picker mode.
		if(ShowBarScanBtn) barcode_bar.setVisibility(View.VISIBLE);
		else if(isShowAllCheckButton())								//add select_bar(edit).
		{
		    barcode_bar.setVisibility(View.VISIBLE);
            barcode_image.setImageResource(R.drawable.sun_checkbox_btn_three);
            barcode_image.setSelected(false);
		}
		else barcode_bar.setVisibility(View.GONE);
		barcode_bar.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
                if(ShowBarScanBtn){
                    Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
                    startActivityForResult(intent, callbarcodeID);
                }else if(isShowAllCheckButton()){
                    // Flips the select-all state and applies it to every loaded row.
                    // setSetupBtnClick then turns the title button into Commit, so the whole set
                    // can be returned.
                    boolean ischk = false;
                    if(barcode_image.isSelected())
                    {
                        barcode_image.setSelected(false);
                    }
                    else
                    {
                        barcode_image.setSelected(true);
                        ischk = true;
                    }
                    List<Object> data = adapter.getItem();
                    for (int i = 0; i < data.size(); i++)
                    {
                        QueryWinInfo info = (QueryWinInfo) data.get(i);
                        info.setSelect_Chk(ischk);
                    }
                    adapter.notifyDataSetChanged();
                    setSetupBtnClick();
                }
			}
		});
		
		initListView();			//初始化子单栏
		setSideBarEvent();		//初始化级联单栏点击
		setDropdownEvent();

		// First fetch, with IndexItem -1 so no scroll follows.
		ExecQueryWin_GetData();	//试图获取数据
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!TextUtils.isEmpty(GotoClassName) || ReSultID == -1) setQueryWinResult();
			finish();
			return false;
        }
		return super.onKeyDown(keyCode, event);
	}

	private void setDropdownEvent()
	{
		List<String> items = null;
		if(!TextUtils.isEmpty(TitleString)){
			title_textView.setTitleText(TitleString);
			if(!TextUtils.isEmpty(QueryTabName)){
				if(QueryTabName.equals("TF_YGSIGN")){
					// The preferences file name includes company, user and GotoClassName, so each
					// detail target keeps its own remembered choice.
					SharedPreferences share = getSharedPreferences("ELDEDEX_QUERYWINSUB_"+SunCompData.Pub_CompInfo.getCompNo()+"_"+SunCompData.Pub_CompInfo.getSysUserId()+"_"+GotoClassName, Activity.MODE_PRIVATE);
					String item_text = share.getString("ItemClick", "");
					int item_position = share.getInt("position", 0);

					items = new ArrayList<String>();
					items.add(getString(R.string.map_activity_my_history));
					items.add(getString(R.string.map_activity_sub_history));

					if(!TextUtils.isEmpty(item_text)){
						refrushDropdownData(items, item_text);
						LoadDataByItemClick(item_text, item_position);
					}else{
						refrushDropdownData(items, TitleString);
					}

				}else if(QueryTabName.equals("PATROL")){
					items = new ArrayList<String>();
					items.add(getString(R.string.patrol_title));
					items.add(getString(R.string.patrol_query));

					refrushDropdownData(items, TitleString);
				}

				if(title_textView.getIsShowDropdownMenu()){
					title_textView.setOnDropdownClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// The clicked entry is applied first, then a new adapter is built with
							// that text marked as current.
							String item_text = dropdownMenuAdapter.getItem(position).toString();
							LoadDataByItemClick(item_text, position);

							List<String> items = dropdownMenuAdapter.getListData();
							refrushDropdownData(items, item_text);
						}
					});
				}
			}
		}else{
			title_textView.setTitleText(getString(R.string.app_query));
		}
	}

	private void refrushDropdownData(List<String> items, String text)
	{
		title_textView.setIsShowDropdownMen(true);
		title_textView.setTitleText(text);
		dropdownMenuAdapter = new DropdownMenuAdapter(QueryWin.this, items, text);
		title_textView.setDropdownAdapter(dropdownMenuAdapter);
	}

	private void changeSetupBtn(){
		// Puts the title button into one of three modes. For CUST or SALM multi-select it is
		// Commit. When AddClassName is set it is an Add icon. Otherwise it is Commit or Refresh
		// text, depending on the table. The listener installed here is replaced by
		// setSetupBtnClick or LoadDataByItemClick when they run later.
		if((QueryTabName.equals("CUST") || QueryTabName.equals("SALM")) && !SingleSelect)
		{
			SetupBtn.setVisibility(View.VISIBLE);
			setSetupBtnClick();
		}
		else
		{
			if (!TextUtils.isEmpty(AddClassName))
			{
				SetupBtn.setImage(R.mipmap.sun_title_btn_add_normal);
				SetupBtn.setVisible(false, true);
			} else if(QueryTabName.equals("PSWD") || QueryTabName.equals("DATAEX") || QueryTabName.equals("BACC"))
			{
				SetupBtn.setText(getString(R.string.app_commit));
				SetupBtn.setVisible(true, false);
			}else{
				SetupBtn.setText(getString(R.string.app_refrush));
				SetupBtn.setVisible(true, false);
			}
			SetupBtn.setVisibility(View.VISIBLE);
			SetupBtn.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v) {
					// With an add class, MF_VC opens the search-condition screen while other
					// tables open the add screen; both return through onActivityResult.
					if (!TextUtils.isEmpty(AddClassName))
					{
						if ("MF_VC".equals(QueryTabName))
						{
							// If this is the query window for sales order, it will enter the query condition interface
							setCondition();
						} else
						{
							AddDataInfo();
						}
					} else
					{
						// These three tables return the current checks and close; every other
						// table simply reloads.
						if(QueryTabName.equals("PSWD") || QueryTabName.equals("DATAEX") || QueryTabName.equals("BACC"))
						{
							setQueryWinResult();
							finish();
						}else RefrushData();
					}
				}
			});
		}
	}

	private void LoadDataByItemClick(String text, int position){
		// Applies a dropdown choice. For TF_YGSIGN, entry 0 filters by the signed-in user id and
		// restores the normal title button. Entry 1 reloads using the selection stored by
		// SaveQueryWinSubInfo and turns the title button into a menu that opens changedTheSub. For
		// PATROL, entry 0 swaps this window for Patrol_Main_Details with no transition, and entry
		// 1 reloads.
		Intent intent = new Intent();
		if(QueryTabName.equals("TF_YGSIGN")){
			if(position == 0){
				saveDropdownSubData(text, position);

				SQLWhere = SunCompData.Pub_CompInfo.getSysUserId();
				RefrushData();
				changeSetupBtn();
			}
			if(position == 1){
				saveDropdownSubData(text, position);

				// This file has no GotoClassName suffix; it is the one SaveQueryWinSubInfo writes
				// after a pick returns under request 2401.
				SharedPreferences share = getSharedPreferences("ELDEDEX_QUERYWINSUB_"+SunCompData.Pub_CompInfo.getCompNo()+"_"
						+SunCompData.Pub_CompInfo.getSysUserId(), Activity.MODE_PRIVATE);
				_job_usr = share.getString("SQLWHERE", "");

				SQLWhere = _job_usr;
				RefrushData();

				SetupBtn.setImage(R.drawable.sun_title_btn_menu);
				SetupBtn.setVisible(false, true);
				SetupBtn.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						changedTheSub();
					}
				});
			}
		}
		if(QueryTabName.equals("PATROL")){
			if(position == 0){
				intent.setClass(QueryWin.this, Patrol_Main_Details.class);
				intent.putExtra("item_click", text);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			}
			if(position == 1){
				RefrushData();
			}
		}
	}

	private void saveDropdownSubData(String text, int position){
		// Stores the chosen dropdown text and index in the file that setDropdownEvent reads on the
		// next start. apply writes in the background.
		SharedPreferences share = getSharedPreferences("ELDEDEX_QUERYWINSUB_"+SunCompData.Pub_CompInfo.getCompNo()+"_"
				+SunCompData.Pub_CompInfo.getSysUserId()+"_"+GotoClassName, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("ItemClick", text);
		editor.putInt("position", position);
		editor.apply();
	}

	private void changedTheSub(){
		// Offers a menu. Choice 0 loads the stored selection into a new list, so those entries
		// appear pre-checked, and opens the picker under request 2401. Choice 1 reloads the list.
		String[] _items = { getString(R.string.query_pswd_title), getString(R.string.app_refrush) };
		SunAlert.showAlert(QueryWin.this, null, _items, null,
				new SunAlert.OnAlertSelectId()
		{
			@Override
			public void onClick(int whichButton)
			{
				switch (whichButton)
				{
					case 0:
						ArrayList<Object> OldTextList = new ArrayList<Object>();
						LoadQueryWinSubInfo(null, OldTextList);
						CallQueryWin.Call_PswdQueryWin(QueryWin.this, CallMenuKey, 2401, false, "", OldTextList, false);
						break;
					case 1:
						RefrushData();
						break;
				}
			}
		});
	}

    protected void setCondition()
	{
		Intent intent = new Intent();
		intent.setClass(QueryWin.this, Report_Search.class);
		intent.putExtra("SearchParameter", ";CUS_NO;SAL_NO");
		intent.putExtra("title_label", title_textView.getTitleText());
		intent.putExtra("REPORTNAME", "SO_SEARCH");
		intent.putExtra("mfvc_search", "T");
		startActivityForResult(intent, Activity_So_Search);
	}

	private boolean isShowAllCheckButton()
	{
		return !ShowBarScanBtn && !isJustShowInfo && TextUtils.isEmpty(GotoClassName) && !SingleSelect;
	}

	private void setOrder_ImageState(){
		// Does nothing while the order bar is hidden. The icon mapping is reversed for the product
		// list that opens Prdt1_Activity.
		if(order_bar.getVisibility()==View.GONE) return;
		if(GotoClassName.equals("com.eldedex.app.Prdt1_Activity") && QueryTabName.equals("PRDT")) {
			if(isOrderByDesc){
				order_image.setImageResource(R.mipmap.contacts_backup);
			}else{
				order_image.setImageResource(R.mipmap.contacts_restoration);
			}
		}else{
			if(isOrderByDesc){
				order_image.setImageResource(R.mipmap.contacts_restoration);
			}else{
				order_image.setImageResource(R.mipmap.contacts_backup);
			}
		}
	}
	
	private void RefrushData(){
		// Reloads from the first page without restoring a scroll position.
		RefrushData(-1);
	}
	
	private void RefrushData(int IndexItem){
		// Empties the list, resets the side-bar letters and asks for data again. isRefrushData is
		// read only while the request JSON is built inside the synchronous call, so clearing it
		// right after is fine even though the reply comes later.
		adapter.getItem().clear();
		adapter.notifyDataSetChanged();
		// It is necessary to reset the flag of side bar.
		NeedRefrushSideBar = false;
		if(ShowSideBar && SideBar.reSetSideBarStr(false)) NeedRefrushSideBar = true;
		isRefrushData = true;
		ExecQueryWin_GetData(IndexItem);
		isRefrushData = false;
	}
	
	private void AddDataInfo(){
		// Opens the add screen by class name under Activity_GotoClass. An OK return sets ReSultID
		// and, for the known add classes, reloads the list; an unknown class name is only logged.
		Intent intent = new Intent();
		try {
			intent.setClass(QueryWin.this, Class.forName(AddClassName));
			startActivityForResult(intent, Activity_GotoClass);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	private void initGroupBar(){

		int RadioButtonId,selectRadioButtonId = 0;
		HashMap<String, Object> _GroupInfo;		
		int iCount = GroupFieldName.size();
		//maximum number of menu bar.
		int iBarCount = 5;
		if(iCount > iBarCount) iCount = iBarCount; 
		//Extract the value when it is a query interface and initialize the group bar data.
		for (int i = 0; i < iCount; i++) {
			//get the group info according to index.
			_GroupInfo = GroupFieldName.get(i);
			RadioButtonId = 0;
			switch (i) {
			case 0:
				RadioButtonId = R.id.RadioButton1;
				break;
			case 1:
				if(iCount==i+1) RadioButtonId = R.id.RadioButton5;
				else RadioButtonId = R.id.RadioButton2;
				break;
			case 2:
				if(iCount==i+1) RadioButtonId = R.id.RadioButton5;
				else RadioButtonId = R.id.RadioButton3;
				break;
			case 3:
				if(iCount==i+1) RadioButtonId = R.id.RadioButton5;
				else RadioButtonId = R.id.RadioButton4;
				break;
			case 4:
				RadioButtonId = R.id.RadioButton5;
				break;
			}
			if(RadioButtonId!=0){
				String tmpSQLWhere = "";
				String tmpOrderStr = "";
				if(_GroupInfo.containsKey("SQLWhere")) tmpSQLWhere = _GroupInfo.get("SQLWhere").toString();
				if(_GroupInfo.containsKey("OrderStr")) tmpOrderStr = _GroupInfo.get("OrderStr").toString();
		       	if(selectRadioButtonId==0){
		    	    // Example: a group with SQLWhere "A" and no OrderStr is preselected when the
		    	    // window opened with SQLWhere "A", whatever OrderStr is.
		    	    if((!TextUtils.isEmpty(tmpSQLWhere) || !TextUtils.isEmpty(tmpOrderStr)) && ((TextUtils.isEmpty(tmpSQLWhere) || tmpSQLWhere.equals(SQLWhere)) && ((TextUtils.isEmpty(tmpOrderStr)) || tmpOrderStr.equals(OrderStr)))){
				        selectRadioButtonId = RadioButtonId;
			        }
		        }
				RadioButton  iButton = findViewById(RadioButtonId);
				// The tag stores the index into GroupFieldName; the change listener reads it back
				// to find the group's settings.
				iButton.setTag(i);
				iButton.setText(_GroupInfo.get("GroupTitle").toString());
				iButton.setVisibility(View.VISIBLE);				
			}
		}
		
		// Checking happens before the listener is set, so the initial selection does not trigger a
		// second query.
		if(selectRadioButtonId!=0) group_bar.check(selectRadioButtonId);
		
    	group_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
    		//if has query code (various conditions), then the data need update.
    		@Override
    		public void onCheckedChanged(RadioGroup group, int checkedId) {
    			// Each key the group defines is compared with the current state, and the list
    			// reloads only when something actually changed. A group without isOrderByDesc
    			// keeps the current direction.
    			RadioButton  iButton = findViewById(checkedId);
    			if(iButton!=null){
    				boolean needRefrushData = false;
    				int _index = (Integer) iButton.getTag();
    				if(_index >=0 && _index < GroupFieldName.size()){
    					HashMap<String, Object> _GroupInfo = GroupFieldName.get(_index);
						// get query data.
    					if(_GroupInfo.containsKey("SQLWhere")){
    						String _tmpStr = _GroupInfo.get("SQLWhere").toString();
    						if(!SQLWhere.equals(_tmpStr)){
    							SQLWhere = _tmpStr;
    							needRefrushData = true;
    						}
    					}
						//get data ordering column.
    					if(_GroupInfo.containsKey("OrderStr")){
    						String _tmpStr = _GroupInfo.get("OrderStr").toString();
    						if(!OrderStr.equals(_tmpStr)){
    							OrderStr = _tmpStr;
    							needRefrushData = true;
    						}
    					}
						//get data positive / negative ordering.
    					if(_GroupInfo.containsKey("isOrderByDesc")){
    						boolean _tmpvalue = (Boolean) _GroupInfo.get("isOrderByDesc");
    						if(isOrderByDesc != _tmpvalue){
    							isOrderByDesc = _tmpvalue;
    							setOrder_ImageState();
    							needRefrushData = true;
    						}
    					}
						//if the the condition change, then the data have to been re-acquired.
    					if(needRefrushData) RefrushData();
    				}
				}
			}
    	});
	}

	private int getPositionForSection(int section) {
		// Returns the first row whose group string starts with the given character, or -1. With
		// rows "Apple" and "Avocado", 'A' gives 0; the side bar scrolls there and getView shows a
		// header there.
		for (int i = 0; i < adapter.getCount(); i++) {
			QueryWinInfo info = (QueryWinInfo) adapter.getItem().get(i);
			if (TextUtils.isEmpty(info.getGroupStr())) continue;
			char firstChar = info.getGroupStr().charAt(0);
			if (firstChar == section) return i;
		}
		return -1;
	}

	private int getPositionForSection(String section) {
		// Exact-match version for when the side bar is hidden. With group strings "A", "A", "B",
		// it returns 0 for "A" and 2 for "B", so only the first row of each group shows a header.
		for (int i = 0; i < adapter.getCount(); i++) {
			QueryWinInfo info = (QueryWinInfo) adapter.getItem().get(i);
			String firstChar = info.getGroupStr();
			if (TextUtils.isEmpty(firstChar)) continue;
			if (firstChar.equals(section)) return i;
		}
		return -1;
	}

	private void initListView() {
		// Creates the adapter whose getView fills a recycled row from its QueryWinInfo. Every
		// branch sets visibility, text, color or padding for both outcomes, because a recycled
		// view keeps whatever the previous row left. The method then attaches the paging scroll
		// listener and the row tap handler.
		List<Object> items = new ArrayList<Object>();
		adapter = new SunListAdapter(items){
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder = null;
                if(convertView == null){
                    holder = new ViewHolder();
					// Attn windows inflate their own layout; the view ids looked up below are the
					// same for both layouts.
					if(isAttnQueryWin){
						convertView = View.inflate(QueryWin.this, R.layout.querywin_attn_list_item, null);
					}else{
						convertView = View.inflate(QueryWin.this, R.layout.querywin_list_item, null);
					}
                    holder.contactitem_group_lab = convertView.findViewById(R.id.contactitem_group_lab);
                    holder.contactitem_select_chk = convertView.findViewById(R.id.contactitem_select_chk);
					holder.contactitem_link_img = convertView.findViewById(R.id.contactitem_link_img);
                    holder.contactitem_no_lab = convertView.findViewById(R.id.contactitem_no_lab);
                    holder.contactitem_name_lab = convertView.findViewById(R.id.contactitem_name_lab);
                    holder.contactitem_date_lab = convertView.findViewById(R.id.contactitem_date_lab);
                    holder.contactitem_usr_lab = convertView.findViewById(R.id.contactitem_usr_lab);
                    holder.contactitem_gotoimg = convertView.findViewById(R.id.contactitem_gotoimg);
                    convertView.setTag(holder);
                }else{
                    holder = (ViewHolder) convertView.getTag();
                }
                // Fill controls of the group name.
				QueryWinInfo _info = (QueryWinInfo) adapter.getItem().get(position);
				if(_info.getGrouplab_visible()){
					String sSection = _info.getGroupStr();
					int iSection = TextUtils.isEmpty(sSection) ? -1 : sSection.charAt(0);
					// With the side bar the header is keyed on the first character; without it, on
					// the whole group string. In both cases it appears only on the first matching
					// row.
					if(!ShowSideBar && position == getPositionForSection(sSection)){
						holder.contactitem_group_lab.setVisibility(View.VISIBLE);
						holder.contactitem_group_lab.setText(_info.getGroupStr());
					}else if(ShowSideBar && iSection != -1 && position == getPositionForSection(iSection)){
						holder.contactitem_group_lab.setVisibility(View.VISIBLE);
						holder.contactitem_group_lab.setText(_info.getGroupStr());
					}else holder.contactitem_group_lab.setVisibility(View.GONE);
				} else holder.contactitem_group_lab.setVisibility(View.GONE);
				//Fill the selected controls of check box.
		    	if(_info.getSelchk_visible()){
		    		holder.contactitem_select_chk.setVisibility(View.VISIBLE);
		    		holder.contactitem_select_chk.setChecked(_info.getSelect_Chk());
		    		final int _posi = position;
		    		final CheckBox _chkbox = holder.contactitem_select_chk;
		    		// In single-select mode the checkbox ignores touches and the row tap handles
		    		// selection. In multi-select mode the box's new state is written back to its
		    		// row.
		    		if(SingleSelect) holder.contactitem_select_chk.setClickable(false);
		    		else{
		    			holder.contactitem_select_chk.setOnClickListener(new View.OnClickListener() {
		    				@Override
		    				public void onClick(View v) {
								setSelectChk(_chkbox.isChecked(),_posi);
		    				}
		    			});
		    		}
		    	}else {
                    holder.contactitem_select_chk.setVisibility(View.GONE);
                }
		    	//Fill the link image of controls.

		    	if(_info.getImage_visible())
				{
					holder.contactitem_link_img.setVisibility(View.VISIBLE);
					// The picture is loaded only when the row has an update stamp. A local uri
					// whose file still exists is loaded without disk caching. Otherwise the
					// compressed remote image is fetched at 250 by 250 and cached, keyed by the
					// stamp, so a new stamp forces a fresh download.
					if(GlideUtils.isServerUpdated()){
						if(_info.getPic_update_dd() != null && _info.getPic_update_dd().length() > 0)
						{
							RequestOptions options;
							RequestOptions options_local;

							if(QueryTabName.equals("PRDT") || QueryTabName.equals("PRDT_SO") || QueryTabName.equals("BILDETAILS_BODY")){
                                options_local = new RequestOptions().centerCrop()
                                        .placeholder(R.mipmap.as_product)
                                        .error(R.mipmap.as_product)
                                        .fallback(R.mipmap.as_product)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .dontAnimate();
                                options = new RequestOptions().centerCrop()
                                        .placeholder(R.mipmap.as_product)
                                        .error(R.mipmap.as_product)
                                        .fallback(R.mipmap.as_product)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .override(250, 250)
                                        .signature(new ObjectKey(_info.getPic_update_dd()))
                                        .dontAnimate();
                            }else{
                                options_local = new RequestOptions().centerCrop()
                                        .placeholder(R.mipmap.as_male)
                                        .error(R.mipmap.as_male)
                                        .fallback(R.mipmap.as_male)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .dontAnimate();
                                options = new RequestOptions().centerCrop()
                                        .placeholder(R.mipmap.as_male)
                                        .error(R.mipmap.as_male)
                                        .fallback(R.mipmap.as_male)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .override(250, 250)
                                        .signature(new ObjectKey(_info.getPic_update_dd()))
                                        .dontAnimate();
                            }

							if(_info.getLocal_url() != null && _info.getLocal_url().length() > 0){
								String filePath = PathUtils.getFilePathFromUri(QueryWin.this, Uri.parse(_info.getLocal_url()));
								if(filePath != null){
									File img = new File(filePath);
									if(img.exists()){
										mRequestManager.load(_info.getLocal_url()).apply(options_local).into(holder.contactitem_link_img);
									}else{
										mRequestManager.load(_info.getImageUrl()).apply(options).into(holder.contactitem_link_img);
									}
								}else{
									mRequestManager.load(_info.getImageUrl()).apply(options).into(holder.contactitem_link_img);
								}
							}else{
								mRequestManager.load(_info.getImageUrl()).apply(options).into(holder.contactitem_link_img);
							}
						}else{
							// Cancels any pending load for this recycled view before the
							// placeholder is set, so a late image from an earlier row cannot
							// replace it.
							mRequestManager.clear(holder.contactitem_link_img);
							if(QueryTabName.equals("PRDT") || QueryTabName.equals("PRDT_SO") || QueryTabName.equals("BILDETAILS_BODY"))
								holder.contactitem_link_img.setImageResource(R.mipmap.as_product);
							else
								holder.contactitem_link_img.setImageResource(R.mipmap.as_male);
						}
					}else holder.contactitem_link_img.setBackgroundResource(_info.getLink_Image());
		    	}
		    	else
				{
					// A hidden picture also cancels pending loads, so a late image cannot land on
					// a reused view.
					mRequestManager.clear(holder.contactitem_link_img);
		    		holder.contactitem_link_img.setVisibility(View.GONE);
				}
		    	if(_info.getNolab_visible()){
		    		holder.contactitem_no_lab.setVisibility(View.VISIBLE);
		    		holder.contactitem_no_lab.setText(_info.getBil_No());
		    	}else {
                    holder.contactitem_no_lab.setVisibility(View.GONE);
                }
		    	if(_info.getNamelab_visible()){
		    		holder.contactitem_name_lab.setVisibility(View.VISIBLE);
		    		holder.contactitem_name_lab.setText(_info.getBil_Name());
		    	}else {
                    holder.contactitem_name_lab.setVisibility(View.GONE);
                }
				// In BX mode the date label carries the amount and is shown in red; the hidden
				// branch restores the normal color because views are reused.
				if((QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "BX".equals(BIL_ID)){
					if(_info.getDatelab_visible()){
						holder.contactitem_date_lab.setVisibility(View.VISIBLE);
						holder.contactitem_date_lab.setText(_info.getBil_Date());
						holder.contactitem_date_lab.setTextColor(ContextCompat.getColor(QueryWin.this, R.color.google_red));
						holder.contactitem_date_lab.setPadding(0, 0, 6, 0);
					}else {
						holder.contactitem_date_lab.setVisibility(View.GONE);
						holder.contactitem_date_lab.setTextColor(ContextCompat.getColor(QueryWin.this, R.color.sun_list_textcolor_two));
					}
				}else{
					if(_info.getDatelab_visible()){
						holder.contactitem_date_lab.setVisibility(View.VISIBLE);
						holder.contactitem_date_lab.setText(_info.getBil_Date());

						// These tables get a capped label width.
						if(QueryTabName.equals("LOGIN_LOG_INFO") || QueryTabName.equals("TF_YGSIGN") || QueryTabName.equals("CUS_WH")){
							holder.contactitem_date_lab.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.QueryWinItemMaxWidth));
						}

						// Labels get a wider right padding when both the side bar and the checkbox
						// are shown.
						if(ShowSideBar && _info.getSelchk_visible())
							holder.contactitem_date_lab.setPadding(0, 0, 26, 0);
						else
							holder.contactitem_date_lab.setPadding(0, 0, 6, 0);
					}else {
						holder.contactitem_date_lab.setVisibility(View.GONE);
					}
				}

				if(_info.getUsrlab_visible()){
					holder.contactitem_usr_lab.setVisibility(View.VISIBLE);
					holder.contactitem_usr_lab.setText(_info.getBil_Usr());
					if(ShowSideBar && _info.getSelchk_visible())
						holder.contactitem_usr_lab.setPadding(0, 0, 26, 0);
					else
						holder.contactitem_usr_lab.setPadding(0, 0, 6, 0);
				}else {
                    holder.contactitem_usr_lab.setVisibility(View.GONE);
                }
		    	if(_info.getGotoimg_visible()){
		    		holder.contactitem_gotoimg.setVisibility(View.VISIBLE);
		    		if(ShowSideBar)
						holder.contactitem_gotoimg.setPadding(3, 0, 26, 0);
		    		else
						holder.contactitem_gotoimg.setPadding(3, 0, 6, 0);
		    	}else {
                    holder.contactitem_gotoimg.setVisibility(View.GONE);
                }

                return super.getView(position, convertView, parent);
            }
        };		
		lvShow.setAdapter(adapter);
		//set continuous load the data of listview.
		lvShow.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                // Starting a finger scroll removes focus from the search box or any other focused
                // view.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState)
                {
                    View currentFocus = QueryWin.this.getCurrentFocus();
                    if (currentFocus != null)
                    {
                        currentFocus.clearFocus();
                    }
                }
            }

            @Override
            public void onScroll(final AbsListView view,
                                 final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                // The total count includes the footer. With 20 rows plus the footer, 21 in all,
                // and items 12 to 20 visible, 12 + 9 = 21 and the next page is requested. The flag
                // is cleared as the request starts, so repeated scroll events do not send it
                // twice.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if(DataNeedLoadNext) ExecQueryWin_GetData();
                }
            }
        });
		
		lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> arg0, View arg1,
                                    final int arg2, long arg3) {
				if(isJustShowInfo) return;
                // Footer taps arrive with id -1 from the list's header/footer wrapper and are
                // ignored.
                if(arg3 == -1) return;
                
                QueryWinInfo _info = (QueryWinInfo) adapter.getItem().get(arg2);
                if(_info==null) return;
				// Tapping a row that is already checked only unchecks it, whatever the mode.
				if(_info.getSelect_Chk()) setSelectChk(false,arg2);
                else if(!TextUtils.isEmpty(GotoClassName)){
                    String _titleStr = title_textView.getTitleText();
                    if(GotoClassName.equals("com.eldedex.app.BillBody_Details") && QueryTabName.contains("SYS_SHOW")){
                        _titleStr += getString(R.string.sysshow_detail);
                    }
                    Intent intent = new Intent();
					// The row index goes out so the child can return it, which lets
					// onActivityResult remove that row or scroll back to it.
					intent.putExtra("INDEX_ITEM", arg2);
                    intent.putExtra("TitleString", _titleStr);
					intent.putExtra("BIL_ID", _info.getBil_Id());
                    intent.putExtra("BIL_NO", _info.getBil_No());
                    intent.putExtra("BIL_ITM", _info.getBil_Itm());
                    intent.putExtra("BIL_NAME", _info.getBil_Name());
                    intent.putExtra("BIL_USR", _info.getBil_Usr());
                    intent.putExtra("BIL_DATE", _info.getBil_Date());
                    intent.putExtra("GroupStr", _info.getGroupStr());
                    intent.putExtra("ROW_DATA_JOSN", _info.getRow_Data_Josn());
                    intent.putExtra("QueryTabName", QueryTabName);
					intent.putExtra("isGotoByCust", isGotoByCust);
					intent.putExtra("isGotoByPrdt", isGotoByPrdt);
					intent.putExtra("isGotoBySalm", isGotoBySalm);
    				intent.putExtra("SO_Show_Cancel_Btn", SO_Show_Cancel_Btn);
    				intent.putExtra("_BIL_ID", BIL_ID);

					// BX mode passes the current amounts along so the detail screen can show and
					// edit them.
					if((QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "BX".equals(BIL_ID) && DATA_BX != null){
						intent.putExtra("QUERY_ID", QUERY_ID);
						intent.putExtra("DATA_BX_ARRAY", DATA_BX.toString());
					}

                    try {
                        intent.setClass(QueryWin.this, Class.forName(GotoClassName));
						startActivityForResult(intent, Activity_GotoClass);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }else{
					// Single select checks this row, clears all others, returns the result and
					// closes.
					if(SingleSelect)
					{
						//set value of the query window.
						setSelectChk(true,arg2);
						setQueryWinResult();
						finish();
					}
					else
					{
						//call the control to process set_select_chk.
						CheckBox box = (CheckBox) adapter.getView(arg2,null,null).findViewById(R.id.contactitem_select_chk);
						box.setChecked(!box.isChecked());
						setSelectChk(box.isChecked(),arg2);

						// Except for CUST and SALM, one tap returns at once; those two stay open
						// and are committed through the title button.
						if(!QueryTabName.equals("CUST") && !QueryTabName.equals("SALM"))
						{
							setQueryWinResult();
							finish();
						}
					}
				}
			}
		});
	}
	
	private void setSetupBtnClick()
	{
		SetupBtn.setText(getString(R.string.app_commit));
		SetupBtn.setVisible(true, false);
		SetupBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				setQueryWinResult();
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode != Activity.RESULT_OK) return;
		Bundle bundle = null;

		//Barcode scanning returns the result.
        if(requestCode == callbarcodeID)
        {
			UseBarCode(data);
        }

		//the return of subitem goto.
		if(requestCode == Activity_GotoClass){
			ReSultID = -1;
			int IndexItem = -1;
			if(data!=null){
				bundle = data.getExtras();
				if(bundle!=null && bundle.containsKey("INDEX_ITEM")) IndexItem = bundle.getInt("INDEX_ITEM");
				// After Audit_Details the returned row is removed from the list, if that index is
				// still in range.
				if(GotoClassName.equals("com.eldedex.app.Audit_Details") && data!=null){
					List<Object> _Data = adapter.getItem();
					if(IndexItem >= 0 && IndexItem < _Data.size()){
						_Data.remove(IndexItem);
						adapter.notifyDataSetChanged();
					}
				}
			}
			// In BX mode, if the detail screen reports a changed amount, the DATA_BX entry with
			// the same ITM is updated or a new one is appended. The row at INDEX then shows it.
			// For example, ITM 3 with AMT_SH 12.5 sets or adds {ITM:3, AMT_SH:12.5} and that row
			// displays "12.5".
			if("BX".equals(BIL_ID) && (QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && GotoClassName.equals("com.eldedex.app.BillBody_Details") && data != null && bundle != null){
				if(DATA_BX == null){
					DATA_BX = new JSONArray();
				}
				int itm = -1;
				double amt_sh = 0;
				int index_item = -1;
				boolean is_change_amount = false;
				if(bundle.containsKey("ITM")) itm = bundle.getInt("ITM");
				if(bundle.containsKey("INDEX")) index_item = bundle.getInt("INDEX");
				if(bundle.containsKey("AMT_SH")) amt_sh = bundle.getDouble("AMT_SH");
				if(bundle.containsKey("IS_CHANGE_AMOUNT")) is_change_amount = bundle.getBoolean("IS_CHANGE_AMOUNT");
				if(is_change_amount){
					boolean isItmExist = false;
					for(int i = 0; i < DATA_BX.length(); i++){
						JSONObject jsonObject = DATA_BX.optJSONObject(i);
						int tmp_itm = jsonObject.optInt("ITM");
						if(tmp_itm == itm){
							isItmExist = true;
							try {
								jsonObject.put("AMT_SH", amt_sh);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						}
					}
					if(!isItmExist){
						JSONObject object = new JSONObject();
						try {
							object.put("ITM", itm);
							object.put("AMT_SH", amt_sh);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The object is appended only if at least one key was stored.
						if(object.length() > 0){
							DATA_BX.put(object);
						}
					}
				}
				List<Object> _Data = adapter.getItem();
				if(index_item >= 0 && index_item < _Data.size()){
					if(is_change_amount){
						((QueryWinInfo)_Data.get(index_item)).setDatelab_visible(true);
						((QueryWinInfo)_Data.get(index_item)).setBil_Date(String.valueOf(amt_sh));
					}
					adapter.notifyDataSetChanged();
				}
			}
			//Refresh information when adding documents.
			if(AddClassName!=null && (AddClassName.equals("com.eldedex.app.AddSalm_Activity") || AddClassName.equals("com.eldedex.app.AddPrdt_Activity") || AddClassName.equals("com.eldedex.app.AddCust_Activity") || AddClassName.equals("com.eldedex.app.AddSO_Activity"))){
				// After one of these add screens, or in cancel mode, the list reloads and scrolls
				// back to the returned index.
				RefrushData(IndexItem);
			}else if(SO_Show_Cancel_Btn){
				RefrushData(IndexItem);
			}
		}

		if(requestCode == Activity_So_Search)
		{
			JSONObject _jo = new JSONObject();
			try {
				// The conditions are read from what Report_Search saved under SO_SEARCH, not from
				// the returned intent.
				Report_Search.LoadSearchCondition(this, _jo, SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(), "SO_SEARCH");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			// Two keys are dropped, and the remaining JSON text becomes the filter for the MF_VC
			// table, sorted descending.
			_jo.remove("AMTN_TYPE");
			_jo.remove("IsSingleSelect");
			QueryTabName = "MF_VC";
			FilterStr = _jo.toString();
			if(!TextUtils.isEmpty(FilterStr))
			{
				adapter.getItem().clear();
				adapter.notifyDataSetChanged();
			}
			isOrderByDesc = true;
			isRefrushData = true;
			ExecQueryWin_GetData();
			isRefrushData = false;
		}
		
		//return to select merchandiser.
	    if(requestCode == 2401){
	    	// Picks from the selection window are joined by ";". For example, U1 and U2 give
	    	// "U1;U2" with IsSingleSelect "F", and a single U1 gives "U1" with "T". The result is
	    	// saved and used as the new SQLWhere.
	    	bundle = data.getExtras();
	    	boolean IsSingleSelect = false;
	    	if(bundle!=null){
	    		@SuppressWarnings("unchecked")
	    		ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
	    		if(_result!=null && _result.size()>0){
	    			if(_result.size()>1){
	    				for(int i=0;i<_result.size();i++){
	    					if(i==0) _job_usr = _result.get(i).get("BIL_NO").toString();
	    					else _job_usr += ";" + _result.get(i).get("BIL_NO").toString();
	    				}
	    			}else{
	    				IsSingleSelect = true;
		    			_job_usr = _result.get(0).get("BIL_NO").toString();
	    			}
	    			//retain the value of merchandiser and re-acquire the data.
	    			SQLWhere = _job_usr;
    				SaveQueryWinSubInfo(SQLWhere, IsSingleSelect?"T":"F");
	    			RefrushData();
	    		}
	    	}
	    }
	}
	//saved user selection.
    private void SaveQueryWinSubInfo(String job_usr, String IsSingleSelect){
		SharedPreferences share = getSharedPreferences("ELDEDEX_QUERYWINSUB_"+SunCompData.Pub_CompInfo.getCompNo()+"_"+SunCompData.Pub_CompInfo.getSysUserId(), Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("SQLWHERE", job_usr);				//updated at the time of the merchandiser is modified.
		editor.putString("IsSingleSelect", IsSingleSelect);	//set a value when you pick someone.
		editor.apply();
    }
    //get the history of the merchandiser.
    private void LoadQueryWinSubInfo(JSONObject _jo, ArrayList<Object> OldTextList){
		// Fills the JSON object, the list, or both, from the stored selection. A single pick adds
		// one entry; otherwise the string is split on ";", so "U1;U2" adds U1 and U2. An empty
		// stored value adds one empty string.
		SharedPreferences share = getSharedPreferences("ELDEDEX_QUERYWINSUB_"+SunCompData.Pub_CompInfo.getCompNo()+"_"+SunCompData.Pub_CompInfo.getSysUserId(), Activity.MODE_PRIVATE);
		if(_jo!=null)
			try {
				_jo.put("SQLWHERE", share.getString("SQLWHERE", ""));
				_jo.put("IsSingleSelect", share.getString("IsSingleSelect", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		if(OldTextList!=null){
			boolean _issingleselect = share.getString("IsSingleSelect", "").equals("T");
			if(_issingleselect) OldTextList.add(share.getString("SQLWHERE", ""));
			else{
	    		String[] job_usr_list = share.getString("SQLWHERE", "").split(";");
	    		Collections.addAll(OldTextList, job_usr_list);
			}
		}
    }
	
	/**
	 * Setting the text also runs the search box watcher, which shows the find button; the scanned
	 * code is then applied as the filter.
	 */
	private void UseBarCode(Intent data){
	      Bundle bundle = data.getExtras();
	      if(bundle!=null){
	    	  String code = bundle.getString("barcode");
	    	  search_bar_edit.setText(code);
	    	  FilterStr = search_bar_edit.getText().toString();
	    	  if(!TextUtils.isEmpty(FilterStr)) RefrushData();
	      }
	}
	
	/**
	 * In single-select mode, every row but pos is unchecked and pos gets ischk. In multi-select
	 * mode only row pos changes and the loop stops there. For example, in single mode with rows 0
	 * to 2 and pos 1, rows 0 and 2 end up false.
	 */
	private void setSelectChk(boolean ischk, int pos){
		QueryWinInfo info;
		List<Object> _Data = adapter.getItem();
		for(int i=0; i<_Data.size(); i++){
			info = (QueryWinInfo) _Data.get(i);
			if(i==pos){
				info.setSelect_Chk(ischk);
				if(!SingleSelect) break;			
			}else if(SingleSelect) info.setSelect_Chk(false);
		}
		adapter.notifyDataSetChanged();
	}
	
	private void setQueryWinResult(){
		Intent intent = new Intent();
		// Picker mode returns a list of maps, one per checked row, and stops after the first in
		// single-select mode. RESULT_OK is set when at least one row is checked or cancel mode is
		// on.
		if(TextUtils.isEmpty(GotoClassName)){
			QueryWinInfo _info;
			HashMap<String, Object> _map;
			ArrayList<HashMap<String, Object>> _listItem = new ArrayList<HashMap<String, Object>>();			
			List<Object> _Data = adapter.getItem();
			for(int i=0; i<_Data.size(); i++){
				_info = (QueryWinInfo) _Data.get(i);
				if(_info.getSelect_Chk()){
					_map = new HashMap<String, Object>();
					_map.put("INDEX_ITEM", i);
					_map.put("BIL_ID", _info.getBil_Id());
					_map.put("BIL_NO", _info.getBil_No());
                    _map.put("BIL_ITM", _info.getBil_Itm());
                    _map.put("BIL_NAME", _info.getBil_Name());
					_map.put("BIL_USR", _info.getBil_Usr());
					_map.put("BIL_DATE", _info.getBil_Date());
					_map.put("GroupStr", _info.getGroupStr());
					_map.put("ROW_DATA_JOSN", _info.getRow_Data_Josn());
					_map.put("QueryTabName", QueryTabName);
					_map.put("Position", position);
					_listItem.add(_map);
					if(SingleSelect) break;
				}
			}
			intent.putExtra("ReSult", _listItem);
			if(_listItem.size()>0 || SO_Show_Cancel_Btn) setResult(RESULT_OK, intent);
			else setResult(RESULT_CANCELED, intent);
		} else if((QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "BX".equals(BIL_ID)){
			if(DATA_BX != null && DATA_BX.length() > 0){
				intent.putExtra("DATA_BX_ARRAY", DATA_BX.toString());
				setResult(RESULT_OK, intent);
			}
			setResult(ReSultID, intent);
		} else setResult(ReSultID, intent);
	}
	
	private void setSideBarEvent(){
		// A touched letter scrolls the list to the first row whose group string starts with it;
		// letters with no row leave the list where it is.
		SideBar.setOnTouchingLetterChangedListener(new SunSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(final String s) {
                // this method to the first occurrence of the letter position according to the currently selected letter.
                int position = getPositionForSection(s.charAt(0));
                // throw when the selected letter in listview first show (function).
                if (position != -1) {
                    lvShow.setSelection(position);
                }
            }
        });
	}
	
	private void ExecQueryWin_GetData(){
		// Starts a fetch with no row to scroll back to.
		ExecQueryWin_GetData(-1);
	}
	
	/**
	 * Builds the request from the current state. OLDDATACOUNT is the number of rows already
	 * loaded, so 40 loaded rows ask for what follows them, and 0 after a refresh asks for the
	 * first page. An empty table name sends nothing. An error reply only hides the progress bar,
	 * and since DataNeedLoadNext stays false, scrolling does not retry.
	 */
	private void ExecQueryWin_GetData(final int IndexItem){
		DataNeedLoadNext = false;				//get data task header, set to getting data.
		//If Tabname is empty,then can not enable the query progress.
		if(TextUtils.isEmpty(QueryTabName)) return;
    	JSONObject _jo = new JSONObject();
    	try {
			_jo.put("TABNAME", QueryTabName);
			_jo.put("OLDDATACOUNT", adapter.getItem().size());
			_jo.put("SQLWHERE", SQLWhere);
			_jo.put("ORDERSTR", OrderStr);
			_jo.put("FILTERSTR", FilterStr);
			_jo.put("ISORDERBYDESC", isOrderByDesc?"T":"F");
			_jo.put("CALLMENUKEY", CallMenuKey);
			_jo.put("ISREFRUSHDATA", isRefrushData?"T":"F");
    	} catch (JSONException e) {
    		SunToast.makeText(QueryWin.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
    		return;
    	}
		// Once the footer is gone, the title progress bar is the only loading sign, and the empty
		// label is hidden while waiting.
		if(lvShow.getFooterViewsCount() == 0)
		{
			empty_lab.setVisibility(View.GONE);
			//If have not read the data and the current listview first item is blank,
			// it may be inquiry or waiting for data updates ,set progress bar can be visible.
			title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
		}
		// Attn query windows fetch their data through the Attn procedure.
		if(isAttnQueryWin){
			SunHandler.AttnExecuteProc(SunCompData, "Attn_getQueryWinData", _jo, new SunHandler.ServerCallBack_RecvData()
	    	{
		        @Override
		        public void onExec_Error(final int ErrorCode, final String ErrorStr) {
					title_textView.setTitle_ProgressBarVisibility(View.GONE);
		        }

		        @Override
		        public void onExec_Success(final String ProcName,
		                final NetData_New AData, final JSONObject JsonObj,
		                final byte[] RecvFile) {
					title_textView.setTitle_ProgressBarVisibility(View.GONE);
					RefrushListViewData(JsonObj, IndexItem);
		        }
	    	});
		}else{
			// Regular queries go to the server with the current login id.
			SunHandler.ExecSunServerProc(SunCompData, "QueryWin_GetData", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData()
	    	{
		        @Override
		        public void onExec_Error(final int ErrorCode, final String ErrorStr) {
					title_textView.setTitle_ProgressBarVisibility(View.GONE);
		        }

		        @Override
		        public void onExec_Success(final String ProcName,
		                final NetData_New AData, final JSONObject JsonObj,
		                final byte[] RecvFile) {
					RefrushListViewData(JsonObj, IndexItem);
			
					title_textView.setTitle_ProgressBarVisibility(View.GONE);
		        }
	    	});
		}
	}

	/**
	 * Caches a row's child views in the row's tag, so getView looks them up only once per inflated
	 * view.
	 */
	class ViewHolder
	{
		private TextView contactitem_group_lab;
	    private CheckBox contactitem_select_chk;
	    private ImageView contactitem_link_img;
	    private TextView contactitem_no_lab;
	    private TextView contactitem_name_lab;
	    private TextView contactitem_date_lab;
	    private TextView contactitem_usr_lab;
	    private ImageView contactitem_gotoimg;
	}

	/**
	 * For BILDETAILS_BODY with server images, reads the first NAME/VALUE object. If it names
	 * PRD_NO, the text before the first "/" of its value is looked up in PRDT_IMAGE. For example,
	 * "P001/Widget" gives "P001".
	 */
	private void billbody_query(JSONObject rowJson, QueryWinInfo _info){
		if(!GlideUtils.isServerUpdated() || !"BILDETAILS_BODY".equals(QueryTabName) || rowJson == null)
			return;

		JSONArray jsonArray = rowJson.optJSONArray("ROW_DATA_JOSN");
		if(jsonArray != null){
			JSONObject json = jsonArray.optJSONObject(0);
			if(json != null && json.has("VALUE")){
				String value = json.optString("VALUE");
				if(json.has("NAME") && "PRD_NO".equals(json.optString("NAME"))){
					String cus_no = value.substring(0, value.indexOf("/"));
					String sql_find = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM PRDT_IMAGE WHERE PRD_NO = ?";
					Cursor cursor = null;

					try {
						cursor = SunCompData.getDb().rawQuery(sql_find, new String[]{cus_no});
						if (cursor.moveToFirst()) {
							String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
							String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
							String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));

							_info.setImageUrl(compress_url);
							_info.setPic_update_dd(update_dd);
							_info.setLocal_url(local_url);
						}
					} finally {
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					}
				}
			}
		}
	}
	//欠货通知单
	private void understock(JSONObject rowJson, QueryWinInfo _info){
		// For SYS_SHOW1, the second NAME/VALUE object must name PRD_NO; the code before "/" is
		// looked up in PRDT_IMAGE to fill the picture fields.
		if(!GlideUtils.isServerUpdated() || !"SYS_SHOW1".equals(QueryTabName) || rowJson == null)
			return;

		JSONArray jsonArray = rowJson.optJSONArray("ROW_DATA_JOSN");
		if(jsonArray != null){
			JSONObject json = jsonArray.optJSONObject(1);
			if(json != null && json.has("VALUE")){
				String value = json.optString("VALUE");
				if(json.has("NAME") && "PRD_NO".equals(json.optString("NAME"))){
					String prd_no = value.substring(0, value.indexOf("/"));
					String sql_find = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM PRDT_IMAGE WHERE PRD_NO = ?";
					Cursor cursor = null;

					try {
						cursor = SunCompData.getDb().rawQuery(sql_find, new String[]{prd_no});
						if (cursor.moveToFirst()) {
							String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
							String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
							String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));

							_info.setImageUrl(compress_url);
							_info.setPic_update_dd(update_dd);
							_info.setLocal_url(local_url);
						}
					} finally {
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					}
				}
			}
		}
	}

	private void bill_non_exchange(JSONObject rowJson, QueryWinInfo _info){
		// For SYS_SHOW2, the sixth object must name CUS_NO; the part before "/" selects the
		// CUST_IMAGE row whose picture fields are copied.
		if(!GlideUtils.isServerUpdated() || !"SYS_SHOW2".equals(QueryTabName) || rowJson == null)
			return;

		JSONArray jsonArray = rowJson.optJSONArray("ROW_DATA_JOSN");
		if(jsonArray != null){
			JSONObject json = jsonArray.optJSONObject(5);
			if(json != null && json.has("VALUE")){
				String value = json.optString("VALUE");
				if(json.has("NAME") && "CUS_NO".equals(json.optString("NAME"))){
					String cus_no = value.substring(0, value.indexOf("/"));
					String sql_find = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM CUST_IMAGE WHERE CUS_NO = ?";
					Cursor cursor = null;

					try {
						cursor = SunCompData.getDb().rawQuery(sql_find, new String[]{cus_no});
						if (cursor.moveToFirst()) {
							String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
							String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
							String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));

							_info.setImageUrl(compress_url);
							_info.setPic_update_dd(update_dd);
							_info.setLocal_url(local_url);
						}
					} finally {
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					}
				}
			}
		}
	}
	//采购医嘱接收
	private void procurement(JSONObject rowJson, QueryWinInfo _info){
		// For SYS_SHOW3, the fourth object must name PRD_NO; the part before "/" selects the
		// PRDT_IMAGE row.
		if(!GlideUtils.isServerUpdated() || !"SYS_SHOW3".equals(QueryTabName) || rowJson == null)
			return;

		JSONArray jsonArray = rowJson.optJSONArray("ROW_DATA_JOSN");
		if(jsonArray != null){
			JSONObject json = jsonArray.optJSONObject(3);
			if(json != null && json.has("VALUE")){
				String value = json.optString("VALUE");
				if(json.has("NAME") && "PRD_NO".equals(json.optString("NAME"))){
					String prd_no = value.substring(0, value.indexOf("/"));
					String sql_find = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM PRDT_IMAGE WHERE PRD_NO = ?";
					Cursor cursor = null;

					try {
						cursor = SunCompData.getDb().rawQuery(sql_find, new String[]{prd_no});
						if (cursor.moveToFirst()) {
							String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
							String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
							String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));

							_info.setImageUrl(compress_url);
							_info.setPic_update_dd(update_dd);
							_info.setLocal_url(local_url);
						}
					} finally {
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					}
				}
			}
		}
	}

	private void saleOrder(JSONObject rowJson, QueryWinInfo _info){
		// For SYS_SHOW4, the third object must name CUS_NO; the part before "/" selects the
		// CUST_IMAGE row.
		if(!GlideUtils.isServerUpdated() || !"SYS_SHOW4".equals(QueryTabName) || rowJson == null)
			return;

		JSONArray jsonArray = rowJson.optJSONArray("ROW_DATA_JOSN");
		if(jsonArray != null){
			JSONObject json = jsonArray.optJSONObject(2);
			if(json != null && json.has("VALUE")){
				String value = json.optString("VALUE");
				if(json.has("NAME") && "CUS_NO".equals(json.optString("NAME"))){
					String cus_no = value.substring(0, value.indexOf("/"));
					String sql_find = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM CUST_IMAGE WHERE CUS_NO = ?";
					Cursor cursor = null;

					try {
						cursor = SunCompData.getDb().rawQuery(sql_find, new String[]{cus_no});
						if (cursor.moveToFirst()) {
							String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
							String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
							String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));

							_info.setImageUrl(compress_url);
							_info.setPic_update_dd(update_dd);
							_info.setLocal_url(local_url);
						}
					} finally {
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					}
				}
			}
		}
	}

	private void borrow_lend(JSONObject rowJson, QueryWinInfo _info){
		// For SYS_SHOW5 or SYS_SHOW6, the second object must name CUS_NO; the part before "/"
		// selects the CUST_IMAGE row.
		if(!GlideUtils.isServerUpdated() || (!"SYS_SHOW5".equals(QueryTabName) && !"SYS_SHOW6".equals(QueryTabName)) || rowJson == null)
			return;

		JSONArray jsonArray = rowJson.optJSONArray("ROW_DATA_JOSN");
		if(jsonArray != null){
			JSONObject json = jsonArray.optJSONObject(1);
			if(json != null && json.has("VALUE")){
				String value = json.optString("VALUE");
				if(json.has("NAME") && "CUS_NO".equals(json.optString("NAME"))){
					String cus_no = value.substring(0, value.indexOf("/"));
					String sql_find = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM CUST_IMAGE WHERE CUS_NO = ?";
					Cursor cursor = null;

					try {
						cursor = SunCompData.getDb().rawQuery(sql_find, new String[]{cus_no});
						if (cursor.moveToFirst()) {
							String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
							String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
							String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));

							_info.setImageUrl(compress_url);
							_info.setPic_update_dd(update_dd);
							_info.setLocal_url(local_url);
						}
					} finally {
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					}
				}
			}
		}
	}
	//收付款
	private void paid_get(JSONObject rowJson, QueryWinInfo _info){
		// For SYS_SHOW7 or SYS_SHOW8, the fourth object must name CUS_NO; the part before "/"
		// selects the CUST_IMAGE row, and a row without a match keeps its empty image fields.
		if(!GlideUtils.isServerUpdated() || (!"SYS_SHOW7".equals(QueryTabName) && !"SYS_SHOW8".equals(QueryTabName)) || rowJson == null)
			return;

		JSONArray jsonArray = rowJson.optJSONArray("ROW_DATA_JOSN");
		if(jsonArray != null){
			JSONObject json = jsonArray.optJSONObject(3);
			if(json != null && json.has("VALUE")){
				String value = json.optString("VALUE");
				if(json.has("NAME") && "CUS_NO".equals(json.optString("NAME"))){
					String cus_no = value.substring(0, value.indexOf("/"));
					String sql_find = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM CUST_IMAGE WHERE CUS_NO = ?";
					Cursor cursor = null;

					try {
						cursor = SunCompData.getDb().rawQuery(sql_find, new String[]{cus_no});
						if (cursor.moveToFirst()) {
							String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
							String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
							String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));

							_info.setImageUrl(compress_url);
							_info.setPic_update_dd(update_dd);
							_info.setLocal_url(local_url);
						}
					} finally {
						if (cursor != null && !cursor.isClosed()) {
							cursor.close();
						}
					}
				}
			}
		}
	}
}
