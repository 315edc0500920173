/*
 * Shows one product's stock by warehouse: a header with picture, name, spec and totals sits over a
 * paged, searchable, sortable list filled by the Prdt1_GetPrdt1Info server procedure. onCreate
 * reads the product key from the launch extras, builds the views and calls getData, whose
 * callPageData(true) loads the first page plus totals. Scrolling to the footer loads further
 * pages, while RefrushData restarts from empty after a search, sort toggle or edit. Each page
 * response passes through bindtoData into datalist, which the adapter reads. Child screens opened
 * for results can set ReSultID to RESULT_OK, which is returned when this screen closes.
 */
package com.eldedex.app;

import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.zxing.client.android.CaptureActivity;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.data.Prdt1Info;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunRadioGroup;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Prdt1_Activity extends BaseActivity {

	private final static String TAG = "Prdt1_Activity";
	
	TextView head_no_tv, head_name_tv, head_obj_tv, head_sub_no;
	ImageView headimage;
	TitleTextView title_textView;
	SunRadioGroup segmentText, segment_head;

    private RequestManager mRequestManager;

	LinearLayout groupsearch_bar;
	RelativeLayout order_bar;
	ImageView order_image;

	ListView prdt1ListView;

	Prdt1Adapter adapter;
	/**
	 * Rows of every page loaded so far. The adapter holds this same instance, so appending here
	 * and calling notifyDataSetChanged is how rows reach the screen. RefrushData clears it.
	 */
	ArrayList<Prdt1Info> datalist = null;
	/**
	 * Full copy of datalist, retaken after each batch of new rows. It can serve as the unfiltered
	 * source for Prdt1Adapter.filter, which clears its own list before copying.
	 */
	ArrayList<Prdt1Info> tmpdatalist = null;

	/**
	 * True only while the last response said another page may exist. callPageData and RefrushData
	 * reset it before each request, so scroll events during a pending request don't start
	 * duplicate page loads.
	 */
	boolean DataNeedLoadNext = false;
	SunImageButton title_setupbtn;

	/**
	 * Number of header segments kept visible by initRadio; a group with no more than this many
	 * children is left untouched.
	 */
	int radioCount = 3;
	int Qty_poi;
	String head_no, head_name;

	private EditText search_bar_edit;
	private View loadMoreView;
	/**
	 * Search text sent as FILTERSTR. It is set on the keyboard search action and reset to empty
	 * when the search box is cleared.
	 */
	String FilterStr = "";

	private final static int BIGIMAGE = 9996;		        //打开大图并修改图片
	private final static int PRDT_DETAIL = 9994;            //产品详情
	private final static int Activity_AddPrdt_View = 8002;  //修改产品

	/**
	 * Sort direction sent as ISORDERBYDESC ("T" or "F"). The order bar flips it and swaps its icon
	 * to match.
	 */
	private boolean isOrderByDesc = false;

	/**
	 * Read by getData to decide whether the barcode bar is visible; onCreate sets it false before
	 * getData runs.
	 */
	private boolean barScan = true;

	/**
	 * Result code handed to the caller on back. It starts at 0 and becomes RESULT_OK after a child
	 * screen changes the picture or the product.
	 */
	private int ReSultID;
	/**
	 * Echoed back to the caller as INDEX_ITEM when this screen closes.
	 */
	private int index_item;
	/**
	 * Image metadata taken from the last server response, or from GlideUtils after a picture
	 * change, and passed to BigImageActivity.
	 */
	private String update_dd, original_url;

	/**
	 * Six image values filled by GlideUtils.UpdatePrdtImage. Slots 0 and 1 go to BigImageActivity
	 * as PRD_NO and CAN_MODIFY_PIC, 2 is the original URL, 3 the compressed URL, 4 a local URI and
	 * 5 the update stamp. Until a response arrives every slot is null.
	 */
	private String[] params = new String[6];

	SunImageButton BackBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prdt1);

		// Glide manager bound to this activity's lifecycle; the list's scroll listener pauses and
		// resumes it during flings.
		mRequestManager = GlideApp.with(this);

		Qty_poi = SunCompData.Pub_CompInfo.getPOI_QTY();
		segmentText = findViewById(R.id.segment_text);
		segmentText.setVisibility(View.GONE);
		
		segment_head = findViewById(R.id.segment_head);
		// The segment header only labels the list columns, so it takes no input; initRadio sets
		// its labels later.
		segment_head.setEnabled(false);
		
		headimage = findViewById(R.id.headimage);
		headimage.setImageResource(R.mipmap.as_product);
		
		// The click listener reads params and the URL fields when tapped, not now, so it can be
		// registered before any data has loaded; until then it passes nulls.
		initClickEvent();
		
		title_textView = findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.prdt1_activity_title));
		
		title_setupbtn = findViewById(R.id.title_setupbtn);
		title_setupbtn.setText(getString(R.string.app_modify));
		
		// Stays hidden until bindtoData finds that the product's USR matches the signed-in user.
		title_setupbtn.setVisibility(View.GONE);
		title_setupbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the product editor for head_no; onActivityResult reloads the list when the
				// editor returns RESULT_OK.
				Intent intent = new Intent(Prdt1_Activity.this,
						AddPrdt_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("PRD_NO", head_no);
				intent.putExtras(bundle);
				startActivityForResult(intent, Activity_AddPrdt_View);
			}
		});
		head_no_tv = findViewById(R.id.sun_no);
		head_name_tv = findViewById(R.id.sun_name);
		head_obj_tv = findViewById(R.id.sun_obj);
		head_sub_no = findViewById(R.id.sun_sub_no);

		groupsearch_bar = findViewById(R.id.groupsearch_bar);
		groupsearch_bar.setVisibility(View.VISIBLE);

        LinearLayout search_bar = findViewById(R.id.search_bar);
        search_bar.setVisibility(View.VISIBLE);

		// Must be set before getData, which reads it to decide the barcode bar's visibility.
		barScan = false;
		ReSultID = 0;
		String idxandspc = "";

		// Later keys win for head_no: PRD_NO overrides BIL_NO, which overrides BIL_ID. For
		// example, extras with BIL_NO=A and PRD_NO=B query product B while the header name still
		// shows A.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
            if (bundle.containsKey("INDEX_ITEM")) {
                index_item = bundle.getInt("INDEX_ITEM");
            }
            if (bundle.containsKey("BIL_ID")) {
                head_no = bundle.getString("BIL_ID");
            }
            if (bundle.containsKey("BIL_NO")) {
				head_no = bundle.getString("BIL_NO");
			}
            if (bundle.containsKey("BIL_NO")) {
                head_name = bundle.getString("BIL_NO");
            }
            if (bundle.containsKey("BIL_NAME")) {
                idxandspc = bundle.getString("BIL_NAME");
            }
			if (bundle.containsKey("PRD_NO")) {
				head_no = bundle.getString("PRD_NO");
			}
		}

		// The totals line is filled later by bindSumQty. The BIL_NAME text shows until bindtoData
		// replaces it with the server's NAME.
		head_obj_tv.setText("");
		head_no_tv.setText(idxandspc);
		head_name_tv.setText(head_name);

		BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		// Uses the same result path as the hardware back key in onKeyDown: INDEX_ITEM and ReSultID
		// go back to the caller.
		BackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Prdt1_Activity.this, QueryWin.class);
				Bundle bundle = new Bundle();
				bundle.putInt("INDEX_ITEM", index_item);
				intent.putExtras(bundle);
				setResult(ReSultID, intent);
				finish();
			}
		});

		// getData creates datalist and the adapter and sends the first request. Anything that
		// touches datalist has to come after this call.
		initRadio();
        getData();

		order_bar = findViewById(R.id.order_bar);
        order_image = findViewById(R.id.order_image);
        // isOrderByDesc is still false at this point, so the ascending icon is shown first.
        if (isOrderByDesc) {
            order_image.setImageResource(R.mipmap.contacts_restoration);
        } else {
            order_image.setImageResource(R.mipmap.contacts_backup);
        }
        order_bar.setVisibility(View.VISIBLE);
        order_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (order_bar.getVisibility() == View.GONE) {
                    return;
                }
                if (isOrderByDesc) {
                    isOrderByDesc = false;
                    order_image.setImageResource(R.mipmap.contacts_backup);
                } else {
                    isOrderByDesc = true;
                    order_image.setImageResource(R.mipmap.contacts_restoration);
                }
                // Reloads from the first page in the new direction; the list empties at once.
                RefrushData();
            }
        });
    }

    /**
     * Opens the large-image screen with the current image values. BigImageActivity may return a
     * new local image, which onActivityResult handles under BIGIMAGE.
     */
    private void initClickEvent() {
		Log.e(TAG + ": ", "initClickEvent");
		headimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Prdt1_Activity.this, BigImageActivity.class);
				intent.putExtra("PRD_NO", params[0]);
				intent.putExtra("CAN_MODIFY_PIC", params[1]);
				intent.putExtra("original_url", original_url);
				intent.putExtra("compress_url", params[3]);
				intent.putExtra("update_dd", update_dd);
				startActivityForResult(intent, BIGIMAGE);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(Prdt1_Activity.this, QueryWin.class);
			Bundle bundle = new Bundle();
			bundle.putInt("INDEX_ITEM", index_item);
			intent.putExtras(bundle);
			setResult(ReSultID, intent);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows a picture sent as raw bytes by Prdt1_GetPrdtPicInfo. A response whose PRD_NO differs
	 * from head_no is dropped, and nothing changes unless HAVEPIC is "Y". Both layout dimensions
	 * are set to the view's height as read before the bitmap is applied.
	 */
	private void bindPic(JSONObject _jo1, byte[] recvFile) {
		if (_jo1 != null) {
			String prd_no = _jo1.optString("PRD_NO");
			if (!head_no.equals(prd_no)) {
				return;
			}

			if (_jo1.optString("HAVEPIC").equals("Y")) {
				int picheight = headimage.getHeight();
				int picwidth = headimage.getHeight();
				Bitmap bmp = Common.decodeStream(recvFile);
				headimage.setImageBitmap(bmp);
				headimage.getLayoutParams().height = picheight;
				headimage.getLayoutParams().width = picwidth;
			}
		}
	}

	/**
	 * Writes stock totals to the header: SUMQTY on the first line, SUMQTY_END on a second. Each
	 * line appears only if its key exists, so with only SUMQTY=10 the text is the
	 * existing-inventory label followed by 10. With neither key, the header text becomes empty.
	 */
	private void bindSumQty(JSONObject _jo1) {
		if (_jo1 != null) {
	     	String key = "SUMQTY";
	     	String key2 = "SUMQTY_END";

	        // The argument is only an initial capacity; the builder grows as labels are appended.
	        StringBuilder sb = new StringBuilder(2);
	        if (_jo1.has(key)) {
	            sb.append(getString(R.string.prdt1_existingInventory)).append(_jo1.optString(key));
	        }
	        if (_jo1.has(key2)) {
	            sb.append("\n");
	            sb.append(getString(R.string.prdt1_availableInventory)).append(_jo1.optString(key2));
	        }

	        head_obj_tv.setText(sb.toString());
		}
	}

	/**
	 * Appends one page of rows and updates the header from a Prdt1_GetPrdt1Info response. It needs
	 * datalist, tmpdatalist and the adapter to exist, and getData creates them before the first
	 * request.
	 */
	private void bindtoData(JSONObject _jo1) {
		JSONArray _ja1 = _jo1.optJSONArray("Data");
		// More pages are expected when DataCount is nonzero and at least OneQueryCount. With
		// OneQueryCount 20, DataCount 20 sets DataNeedLoadNext, so reaching the footer fetches
		// more. DataCount 7 or 0 leaves it false, as the request set it, and the footer is removed
		// below.
		int OneQueryCount = _jo1.optInt("OneQueryCount");
		int DataCount = _jo1.optInt("DataCount");
		if (DataCount != 0) {
			if (OneQueryCount <= DataCount) {
				DataNeedLoadNext = true;
			}
		}
		boolean HasDataChange = false;

		if (_ja1 != null) {
			int length = _ja1.length();

			if (length > 0) {
				for (int i = 0; i < length; i++) {
					// Optional fields missing from a row become empty strings. Every row's product
					// is head_no.
					JSONObject _jo11 = _ja1.optJSONObject(i);
					String bil_id = _jo11.optString("BIL_ID");
					String bil_no = _jo11.optString("BIL_NO");
					String bil_dd = _jo11.optString("BIL_DD");
					String state = "";
					if (_jo11.has("STATE")) {
						state = _jo11.optString("STATE");
					}
					String wh = "";
					String wh_name = "";
					String qty = "";
					String prd_mark = "";
					String bat_no = "";
					
					if (_jo11.has("WH")) {
						wh = _jo11.optString("WH");
					}
					if (_jo11.has("WH_NAME")) {
						wh_name = _jo11.optString("WH_NAME");
					}
					if (_jo11.has("QTY")) {
						qty = _jo11.optString("QTY");
					}
					if (_jo11.has("PRD_MARK")) {
						prd_mark = _jo11.optString("PRD_MARK");
					}
					if (_jo11.has("BAT_NO")) {
						bat_no = _jo11.optString("BAT_NO");
					}

					Prdt1Info pinfo = new Prdt1Info(head_no, "", wh, wh_name, qty, prd_mark, bat_no, bil_id, bil_no, bil_dd, state);
					datalist.add(pinfo);
					HasDataChange = true;
				}
			}
		}
		// Server values overwrite the header text taken from the launch extras; an empty SPC
		// leaves the spec line as it was.
		if (_jo1.has("NAME")) {
			head_no_tv.setText(_jo1.optString("NAME"));
		}
		if (_jo1.has("SPC")) {
			if (!TextUtils.isEmpty(_jo1.optString("SPC"))) {
                head_sub_no.setVisibility(View.VISIBLE);
                head_sub_no.setText(_jo1.optString("SPC"));
            }
		}
		
		
		// The modify button is shown only when the response names a non-empty USR equal to the
		// signed-in system user. Otherwise it is hidden again, even if an earlier page showed it.
		String usr = null;
		if (_jo1.has("USR")) {
			usr = _jo1.optString("USR");
		}
		if (!TextUtils.isEmpty(usr) && TextUtils.equals(usr, SunCompData.Pub_CompInfo.getSysUserId())) {
			title_setupbtn.setVisibility(View.VISIBLE);
		} else {
			title_setupbtn.setVisibility(View.GONE);
		}
		// tmpdatalist is rebuilt as a full copy so it tracks every page. The list is redrawn only
		// when this response added rows.
		if (HasDataChange) {
			tmpdatalist.clear();
			tmpdatalist.addAll(datalist);
			adapter.notifyDataSetChanged();
		} 
		// Once the server reports nothing more, the loading footer is removed so the list ends at
		// its last row.
		if (DataNeedLoadNext == false) {
			if (prdt1ListView.getFooterViewsCount() > 0) {
				prdt1ListView.removeFooterView(loadMoreView);
			}
		}
	}

	/**
	 * Turns the segment group into column labels. With radioCount 3, child 1 takes the left-edge
	 * background and child 2 the right-edge one. Children past the third are hidden, so with five
	 * children indices 3 and 4 go, and child 0 is hidden too. That leaves a warehouse label and a
	 * selected quantity label. A group with three or fewer children is left as it is.
	 */
	private void initRadio() {
		int rcount = segment_head.getChildCount();
		if (radioCount >= rcount) {
			return;
		}

		segment_head.getChildAt(radioCount - 1 - 1).setBackgroundResource(R.drawable.radiobtn_left);// 左
		for (int i = radioCount + 1; i <= rcount; i++) {
			segment_head.getChildAt(i - 1).setVisibility(View.GONE);
		}
		segment_head.getChildAt(radioCount - 1).setBackgroundResource(R.drawable.radiobtn_right);

		((RadioButton) segmentText.getChildAt(0)).setText("");
		((RadioButton) segment_head.getChildAt(0)).setSelected(false);
		((RadioButton) segment_head.getChildAt(0)).setEnabled(false);
		((RadioButton) segment_head.getChildAt(1)).setText(getString(R.string.common_wh));
		((RadioButton) segment_head.getChildAt(1)).setSelected(false);
		((RadioButton) segment_head.getChildAt(1)).setEnabled(false);
		((RadioButton) segment_head.getChildAt(2)).setSelected(true);
		((RadioButton) segment_head.getChildAt(2)).setText(getString(R.string.prdt1_activity_qty));
		((RadioButton) segment_head.getChildAt(2)).setEnabled(false);

		((RadioButton) segment_head.getChildAt(0)).setVisibility(View.GONE);
	}

	/**
	 * Sets up the list, search box, barcode bar and adapter, then sends the first page request
	 * with callother true so totals are fetched as well. The footer is added before setAdapter
	 * because ListView on older platforms rejects footers added after an adapter is set.
	 */
	private void getData() {
		prdt1ListView = findViewById(R.id.prdt1ListView);
		loadMoreView = View.inflate(this, R.layout.load_more, null);
		prdt1ListView.addFooterView(loadMoreView);
		prdt1ListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				// Fires when the last visible item, counting the footer, is the last item.
				// callPageData clears DataNeedLoadNext at once, so the many onScroll calls that
				// arrive before the response don't queue more requests.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (DataNeedLoadNext) {
						callPageData(false);
					}
				}
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 1 is a touch scroll. Clearing focus here takes the cursor out of the
				// search box once the user drags the list.
				if (1 == scrollState) {
					View currentFocus = getCurrentFocus();
					if (currentFocus != null) {
						currentFocus.clearFocus();
					}
				}
				// Image loads are paused only during a fling and resume as soon as the list is
				// touched or stops.
				switch (scrollState) {
					case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
						// 停止滑动
						mRequestManager.resumeRequests();
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
						// 手指在屏幕滑动
						mRequestManager.resumeRequests();
						break;
					case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
						// 惯性滑动
						mRequestManager.pauseRequests();
						break;
				}
			}
		});

		search_bar_edit = findViewById(R.id.search_bar_edit);
		search_bar_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Clearing the box reloads the unfiltered list, but only if a filter was in
				// effect. Deleting text that was never searched sends no request.
				if (TextUtils.isEmpty(s.toString())) {
					if (!TextUtils.isEmpty(FilterStr)) {
						FilterStr = "";
						RefrushData();
					}
				}
			}
		});

		search_bar_edit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
												  KeyEvent event) {
						// The filter is applied only on the keyboard's search action. An empty box
						// stores an empty FilterStr without reloading, and returning false lets
						// the default editor action run as well.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							FilterStr = search_bar_edit.getText().toString();
							if (!TextUtils.isEmpty(FilterStr)) {
								RefrushData();
							}
						}
						return false;
					}
				});

		RelativeLayout barcode_bar = findViewById(R.id.barcode_bar);
		// barScan was set false in onCreate, so the bar starts hidden. Its click opens the scanner
		// with QueryWin's request code.
		if (barScan) {
			barcode_bar.setVisibility(View.VISIBLE);
		} else {
			barcode_bar.setVisibility(View.GONE);
		}
		barcode_bar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(),
						CaptureActivity.class);
				startActivityForResult(intent, QueryWin.callbarcodeID);
			}
		});

		// The adapter wraps this same datalist instance, so bindtoData's appends show up after
		// notifyDataSetChanged.
		datalist = new ArrayList<Prdt1Info>();
		tmpdatalist = new ArrayList<Prdt1Info>();
		adapter = new Prdt1Adapter(datalist);
		prdt1ListView.setAdapter(adapter);

		// 查询数据
		callPageData(true);
		prdt1ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// Once a footer exists, ListView wraps the adapter, and the footer reports id -1,
				// so taps on it are ignored. Every other id equals the position, because getItemId
				// returns the position, and serves as the datalist index.
				if(id == -1){
					return;
				} 
				int realPosition = (int) id;
				Prdt1Info pinfo = datalist.get(realPosition);
				Intent intent = new Intent(Prdt1_Activity.this, Prdt1detail_Activity.class);
				intent.putExtra("PRD_NO", pinfo.getPrd_no());
				intent.putExtra("WH", pinfo.getWh());
				intent.putExtra("WH_NAME", pinfo.getWh_name());
				intent.putExtra("PRD_MARK", pinfo.getPrd_mark());
				intent.putExtra("BAT_NO", pinfo.getBat_no());
				// The detail screen gets the header name and a two-line heading: the header
				// product text, then this row's BIL_ID.
				intent.putExtra("HEAD_TITLE",head_name_tv.getText().toString());
				intent.putExtra("HEAD_NO",head_no_tv.getText().toString()+"\n"+ pinfo.getBil_id());
				startActivityForResult(intent, PRDT_DETAIL);
			}
		});
	}

	/**
	 * Holds a row's views in that row's tag, so recycled rows skip the findViewById lookups.
	 */
	class prdt1ViewHolder {
		ImageView item_image;
		TextView item_bil_dd, item_bil_no, item_bil_id, item_state;
	}

	/**
	 * Backed by the list it is given, which getData makes the same object as datalist. getView
	 * reads datalist directly, so the two must stay the same object.
	 */
	public class Prdt1Adapter extends BaseAdapter {

		private ArrayList<Prdt1Info> list = null;

		public Prdt1Adapter(ArrayList<Prdt1Info> alist) {
			list = alist;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		/**
		 * The row id is the position; the item click handler uses it as the datalist index.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			Prdt1Info pinfo = datalist.get(position);

			prdt1ViewHolder holder = null;
			if (view == null) {
				view = View.inflate(Prdt1_Activity.this, R.layout.cust_trans_item, null);

				holder = new prdt1ViewHolder();

				holder.item_bil_id = (TextView) view
						.findViewById(R.id.item_bil_id);
				holder.item_bil_no = (TextView) view
						.findViewById(R.id.item_bil_no);
				holder.item_state = (TextView) view
						.findViewById(R.id.item_state);
				holder.item_bil_dd = (TextView) view
						.findViewById(R.id.item_bil_dd);
				holder.item_image = (ImageView) view
						.findViewById(R.id.item_image);
				view.setTag(holder);
			} else {
				holder = (prdt1ViewHolder) view.getTag();
			}
			holder.item_bil_dd.setText(pinfo.getBil_dd());
			holder.item_bil_no.setText(pinfo.getBil_no());
			holder.item_bil_id.setText(pinfo.getBil_id());
			holder.item_state.setText(pinfo.getBil_state());

			return view;
		}

		// 按仓库、仓库名称或数量过滤
		public void filter(String charText, ArrayList<Prdt1Info> arraylist) {
			charText = charText.toLowerCase(Locale.getDefault());
			list.clear();
			if (charText.length() == 0) {
				list.addAll(arraylist);
			} else {
				for (Prdt1Info wp : arraylist) {
					if (wp.getWh().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						list.add(wp);
					} else if ((wp.getWh_name()).toLowerCase(Locale
							.getDefault()).contains(charText)) {
						list.add(wp);
					} else if (wp.getQty().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						list.add(wp);
					}
				}
			}
		}
	}

    /**
     * Restarts from the first page with the current FilterStr and sort order. The list is emptied
     * and redrawn before the request, so OLDDATACOUNT goes out as 0 and the response fills the
     * list afresh. Unlike callPageData, it never fetches totals or the older-server picture.
     */
    private void RefrushData() {
        datalist.clear();
        adapter.notifyDataSetChanged();
        // Cleared so the scroll listener cannot ask for a page while this request is pending.
        DataNeedLoadNext = false;

        JSONObject _jo = new JSONObject();
        try {
            _jo.put("PRD_NO", head_no);
            _jo.put("GETPIC", "T");
            _jo.put("OLDDATACOUNT", datalist.size());
            _jo.put("TABNAME", "PRDT1_QTY");
            _jo.put("FILTERSTR", FilterStr);
            _jo.put("ISORDERBYDESC", isOrderByDesc ? "T" : "F");
            _jo.put("ORDERSTR", "WH");
        } catch (JSONException e) {
            SunToast.makeText(Prdt1_Activity.this, getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
            return;
        }

        // The progress bar stays up for the request and is hidden in both callbacks.
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "Prdt1_GetPrdt1Info", _jo,
                SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        bindtoData(JsonObj);
                        // On an updated server, the image comes from URLs that
                        // GlideUtils.UpdatePrdtImage derives from the response, kept in params and
                        // the URL fields for the large-image screen. On an older server this
                        // request leaves the picture alone.
                        if (GlideUtils.isServerUpdated()) {
                            /**
                             * 获取产品新生成图片URL
                             */
                            String WebApiUrl = SunCompData.Pub_CompInfo.getWebApiUrl();
                            String CompNo = SunCompData.Pub_CompInfo.getCompNo();
                            params = GlideUtils.UpdatePrdtImage(WebApiUrl, CompNo, SunCompData.getDb(), JsonObj);
                            String compress_url = params[3];
                            update_dd = params[5];
                            original_url = params[2];
                            String local_url = params[4];
                            // An empty update stamp means there is no picture: any pending load is
                            // cleared and the placeholder is shown.
                            if(update_dd != null && update_dd.length()>0){
                                // Remote loads are 250 by 250 and cached on disk under update_dd
                                // as signature, so a new stamp skips the old cached copy.
                                RequestOptions options_prd = new RequestOptions()
                                        .centerCrop()
                                        .placeholder(R.mipmap.as_product)
                                        .error(R.mipmap.as_product)
                                        .fallback(R.mipmap.as_product)
                                        .override(250, 250)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .signature(new ObjectKey(update_dd))
                                        .dontAnimate();
                                // A local file is read straight from disk each time, with no disk
                                // cache.
                                RequestOptions options_local = new RequestOptions()
                                        .centerCrop()
                                        .placeholder(R.mipmap.as_product)
                                        .error(R.mipmap.as_product)
                                        .fallback(R.mipmap.as_product)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .dontAnimate();
                                // The local copy is used only if its URI resolves to a path and
                                // that file exists; otherwise the compressed server image is
                                // loaded.
                                if(local_url != null && local_url.length()>0){
                                    String filePath = PathUtils.getFilePathFromUri(Prdt1_Activity.this, Uri.parse(local_url));
                                    if(filePath != null) {
                                        File img = new File(filePath);
                                        if (img.exists()) {
                                            mRequestManager.asBitmap().load(local_url).apply(options_local).into(headimage);
                                        } else {
                                            mRequestManager.asBitmap().load(compress_url).apply(options_prd).into(headimage);
                                        }
                                    }else{
                                        mRequestManager.asBitmap().load(compress_url).apply(options_prd).into(headimage);
                                    }
                                }else {
                                    mRequestManager.asBitmap().load(compress_url).apply(options_prd).into(headimage);
                                }
                            } else {
                                mRequestManager.clear(headimage);
                                headimage.setImageResource(R.mipmap.as_product);
                            }
                        } else {
                            Log.d("HINT: ", "服务器没有升级，走原先逻辑");
                        }
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }
                });
    }

	/**
	 * Requests the next page. OLDDATACOUNT is the number of rows already held, so with 40 rows
	 * loaded the server is asked for rows after those 40. callother is true only for the first
	 * load from getData; it adds the totals request and, on an older server, a picture request
	 * chained after it.
	 */
	private void callPageData(final boolean callother) {
		DataNeedLoadNext = false;

		JSONObject _jo = new JSONObject();
		try {
			_jo.put("PRD_NO", head_no);
			_jo.put("GETPIC", "T");
            _jo.put("OLDDATACOUNT", datalist.size());
            _jo.put("TABNAME", "PRDT1_QTY");
            _jo.put("FILTERSTR", FilterStr);
            _jo.put("ISORDERBYDESC", isOrderByDesc ? "T" : "F");
            _jo.put("ORDERSTR", "WH");
		} catch (JSONException e) {
			SunToast.makeText(Prdt1_Activity.this,
					getString(R.string.app_error_josn),
					0).show();
			return;
		}

		title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
		SunHandler.ExecSunServerProc(SunCompData, "Prdt1_GetPrdt1Info", _jo,
                SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
											   JSONObject JsonObj, byte[] RecvFile) {
                        // Rows are bound before any image or totals work, whichever server path
                        // follows.
                        bindtoData(JsonObj);
                        if(GlideUtils.isServerUpdated()) {
                            /**
                             * 获取产品新生成图片URL
                             */
                            String WebApiUrl = SunCompData.Pub_CompInfo.getWebApiUrl();
                            String CompNo = SunCompData.Pub_CompInfo.getCompNo();
                            params = GlideUtils.UpdatePrdtImage(WebApiUrl, CompNo, SunCompData.getDb(), JsonObj);
                            String compress_url = params[3];
                            update_dd = params[5];
                            original_url = params[2];
                            String local_url = params[4];
                            if (update_dd != null && update_dd.length() > 0) {
                                RequestOptions options_prd = new RequestOptions()
                                        .centerCrop()
                                        .placeholder(R.mipmap.as_product)
                                        .error(R.mipmap.as_product)
                                        .fallback(R.mipmap.as_product)
                                        .override(250, 250)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .signature(new ObjectKey(update_dd))
                                        .dontAnimate();
                                RequestOptions options_local = new RequestOptions()
                                        .centerCrop()
                                        .placeholder(R.mipmap.as_product)
                                        .error(R.mipmap.as_product)
                                        .fallback(R.mipmap.as_product)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .dontAnimate();
                                if (local_url != null && local_url.length() > 0) {
                                    String filePath = PathUtils.getFilePathFromUri(Prdt1_Activity.this, Uri.parse(local_url));
                                    if(filePath != null) {
                                        File img = new File(filePath);
                                        if (img.exists()) {
                                            mRequestManager.asBitmap().load(local_url).apply(options_local).into(headimage);
                                        } else {
                                            mRequestManager.asBitmap().load(compress_url).apply(options_prd).into(headimage);
                                        }
                                    }else{
                                        mRequestManager.asBitmap().load(compress_url).apply(options_prd).into(headimage);
                                    }
                                } else {
                                    mRequestManager.asBitmap().load(compress_url).apply(options_prd).into(headimage);
                                }
                            } else {
                                mRequestManager.clear(headimage);
                                headimage.setImageResource(R.mipmap.as_product);
                            }
                            // On this path the progress bar is hidden before the totals request,
                            // which then runs without one.
                            title_textView.setTitle_ProgressBarVisibility(View.GONE);
                            // 首次加载时获取汇总数量
                            if (callother) {
                                // The totals request reuses the same JSON object as the page
                                // request.
                                SunHandler.ExecSunServerProc(SunCompData,
                                        "Prdt1_GetPrdt1SumInfo", _jo,
                                        SunCompData.Pub_CompInfo.getLoginId(),
                                        new SunHandler.ServerCallBack_RecvData() {
                                            @Override
                                            public void onExec_Error(int ErrorCode, String ErrorStr) {
                                                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onExec_Success(String ProcName, NetData_New AData,
													JSONObject JsonObj, byte[] RecvFile) {
                                                bindSumQty(JsonObj);
                                            }
                                        });
                            }
                            // 没有更新服务器，走原来逻辑
                        }else {
                            // 首次加载时获取汇总数量和图片
                            if (callother) {
                                // Older server: the progress bar stays visible through the totals
                                // and picture requests. It is hidden when the picture request ends
                                // or when either request fails.
                                SunHandler.ExecSunServerProc(SunCompData,
                                        "Prdt1_GetPrdt1SumInfo", _jo,
                                        SunCompData.Pub_CompInfo.getLoginId(),
                                        new SunHandler.ServerCallBack_RecvData() {
                                            @Override
                                            public void onExec_Error(int ErrorCode, String ErrorStr) {
                                                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onExec_Success(String ProcName, NetData_New AData,
                                                                       JSONObject JsonObj, byte[] RecvFile) {
                                                bindSumQty(JsonObj);
                                                // The picture request starts only after totals
                                                // succeed, so a totals failure means no picture.
                                                // bindPic runs only when file bytes came back.
                                                SunHandler.ExecSunServerProc(SunCompData,
                                                        "Prdt1_GetPrdtPicInfo", _jo,
                                                        true, null,
                                                        SunCompData.Pub_CompInfo.getLoginId(),
                                                        new SunHandler.ServerCallBack_RecvData() {
                                                            @Override
                                                            public void onExec_Error(int ErrorCode, String ErrorStr) {
                                                                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                                                            }

                                                            @Override
                                                            public void onExec_Success(String ProcName, NetData_New AData,
                                                                                       JSONObject JsonObj, byte[] RecvFile) {
                                                                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                                                                if (RecvFile != null) {
                                                                    bindPic(JsonObj, RecvFile);
                                                                }
                                                            }
                                                        });
                                            }
                                        });
                            }
                        }
                    }
                });
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bundle bundle = null;
		if (data != null) {
			bundle = data.getExtras();
		}
		if (resultCode == RESULT_OK) {
			if (requestCode == BIGIMAGE) {
				if (bundle != null){
					/* 接收大图传回来的照片URL */
					String local_modify_url = bundle.getString("Local_Image");
					if (!TextUtils.isEmpty(local_modify_url) && local_modify_url != null) {
						RequestOptions options_modify = new RequestOptions()
								.centerCrop()
								.diskCacheStrategy(DiskCacheStrategy.NONE)
								.dontAnimate();
						mRequestManager.asBitmap()
								.load(local_modify_url)
								.apply(options_modify)
								.into(headimage);

						// 返回的时候重新获取update_dd和original_Url
						String[] tmpDataArray = GlideUtils.getPrdtOriginalUrl_UpdateDD(head_no_tv.getText().toString());
						// The stored values change only when GlideUtils returns a non-empty array;
						// index 0 is the update stamp and index 1 the original URL.
						if (tmpDataArray != null && tmpDataArray.length > 0) {
							update_dd = tmpDataArray[0];
							original_url = tmpDataArray[1];
						}
						ReSultID = RESULT_OK;
					} else {
						Log.e("Prdt1_Activity", "BigImageActivity回传的照片URL为空");
					}

				}
			} else if (requestCode == PRDT_DETAIL) {
				if (bundle != null){
					String local_modify_url = bundle.getString("Local_Image");
					if (!TextUtils.isEmpty(local_modify_url) && local_modify_url != null) {
						RequestOptions options_modify = new RequestOptions()
								.centerCrop()
								.diskCacheStrategy(DiskCacheStrategy.NONE)
								.dontAnimate();
						mRequestManager.asBitmap()
								.load(local_modify_url)
								.apply(options_modify)
								.into(headimage);

						// 返回的时候重新获取update_dd和original_Url
						String[] tmpDataArray = GlideUtils.getPrdtOriginalUrl_UpdateDD(head_no_tv.getText().toString());
						if (tmpDataArray != null && tmpDataArray.length > 0) {
							update_dd = tmpDataArray[0];
							original_url = tmpDataArray[1];
						}
						ReSultID = RESULT_OK;
					} else {
						Log.e("Prdt1_Activity", "BigImageActivity回传的照片URL为空");
					}

				}
			} else if (requestCode == Activity_AddPrdt_View) {
				RefrushData();// 修改产品返回后刷新
				ReSultID = RESULT_OK;
			}
		}
	}
}
