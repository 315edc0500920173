/*
 * Shows one product's stock in a warehouse (quantities, prices, stock limits and last dates)
 * together with its picture. onCreate reads the product, warehouse, mark and batch from the
 * launching intent, and getDataSource builds a fixed list of rows. initData then sends a
 * "Prdt1_Detail_Info" request, and bindtoData copies the answer into those rows by field name. If
 * GlideUtils.isServerUpdated, the picture is loaded with Glide from URLs returned by
 * GlideUtils.UpdatePrdtImage, preferring a local file. Otherwise a second "Prdt1_Detail_Pic"
 * request returns the picture bytes, which bindPic draws. Tapping the picture opens
 * BigImageActivity, and the local path it returns is handed back to the caller as "Local_Image"
 * when leaving.
 */
package com.eldedex.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.data.CommDataInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunRadioGroup;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Prdt1detail_Activity extends BaseActivity{
    private static final String TAG = "Prdt1detail_Activity";
    SunImageButton BackBtn;
    /**
     * Hidden in onCreate and not used otherwise on this screen.
     */
    SunRadioGroup segmentText;

    // whether the product picture should be loaded
    boolean needGetPic = true;
    // request code for the big image screen
    private static final int BIGIMAGE = 39317;
    /**
     * Target of every picture load: the default resource, the Glide loads and the decoded bitmap
     * in bindPic.
     */
    ImageView headimage;

    TextView head_name_tv;
    /**
     * Its text is the product number used in onActivityResult to look up the refreshed update date
     * and original URL.
     */
    TextView head_no_tv;
    TextView head_obj_tv;
    /**
     * Built by getDataSource before the adapter is created; bindtoData writes values into these
     * same objects, so the adapter sees them without a new list.
     */
    ArrayList<CommDataInfo> prdt1List = null;
    private Prdt1Adapter prdt1Adapter;
    /**
     * Filled only from intent extras whose keys are present, otherwise left null; all are sent in
     * the request, and prdno also filters the answer in bindtoData.
     */
    String prdno,whno,whname,prd_mark,bat_no;
    ListView prdt1ListView;
    TitleTextView title_textView;

    int Qty_poi;

    /**
     * All six slots are null until the info answer replaces the array with
     * GlideUtils.UpdatePrdtImage's result; slots 0, 1 and 3 go to BigImageActivity, 2 is the
     * original URL, 4 a local URL, 5 the update date.
     */
    private String [] params= new String[6];
    /**
     * Stays empty unless BigImageActivity returns a path; always sent back to the caller as
     * "Local_Image" on leaving.
     */
    private String LOCAL_URL="";
    private String original_url;
    private String update_dd;
    /**
     * Bound to this activity in onCreate, so Glide ties its requests to this screen's lifecycle.
     */
    RequestManager mRequestManager;


    /**
     * Must run after headimage is found; params, original_url and update_dd are read at click
     * time, so a tap before the server answer passes null values.
     */
    private void initClickEvent(){
        Log.e("Prdt1detail_Activity: ", "initClickEvent");
        // open the picture in the big image screen
        headimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent bigmapIntent = new Intent(Prdt1detail_Activity.this, BigImageActivity.class);
                bigmapIntent.putExtra("PRD_NO", params[0]);
                bigmapIntent.putExtra("CAN_MODIFY_PIC", params[1]);
                bigmapIntent.putExtra("original_url", original_url);
                bigmapIntent.putExtra("compress_url",params[3]);
                bigmapIntent.putExtra("update_dd",update_dd);
                // The answer arrives in onActivityResult under BIGIMAGE.
                startActivityForResult(bigmapIntent,BIGIMAGE);
            }
        });
    }

    // hand the locally modified picture back to the caller when leaving
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key behaves like the title back button: the current LOCAL_URL goes back as the
        // result and the screen closes without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The target class only labels the intent; setResult hands its extras to whoever
            // started this screen.
            Intent intent = new Intent(this, Prdt1_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Local_Image", LOCAL_URL);
            intent.putExtras(bundle);
            setResult(RESULT_OK,intent);
            finish();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to BIGIMAGE is handled; data is expected to be present in that
        // case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case BIGIMAGE:
                    Bundle bundle = data.getExtras();
                    String local_modify_url = bundle.getString("Local_Image");
                    // Assigned before the emptiness check, so an empty answer also clears the path
                    // returned to the caller.
                    LOCAL_URL =local_modify_url;
                    if(!TextUtils.isEmpty(local_modify_url) && local_modify_url!=null) {

                            // Disk caching is off so the freshly edited local file is read again
                            // rather than served from Glide's cache.
                            RequestOptions options_modify = new RequestOptions()
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .dontAnimate();
                            mRequestManager.asBitmap().load(local_modify_url).apply(options_modify).into(headimage);
                        // Index 0 is taken as the update date and index 1 as the original URL; a
                        // null or empty array keeps the earlier values.
                        String[] tmpDataArray = GlideUtils.getPrdtOriginalUrl_UpdateDD(head_no_tv.getText().toString());
                        if(tmpDataArray!=null && tmpDataArray.length>0){
                            update_dd = tmpDataArray[0];
                            original_url = tmpDataArray[1];
                        }
                    }else {
                        Log.e("Prdt1detail_Activity","BigImageActivity\u56de\u4f20\u7684\u7167\u7247URL\u4e3a\u7a7a");
                    }
                    break;
            }
        }
    }

    /**
     * Only the first element of the "Data" array is used. Example:
     * {"Data":[{"PRD_NO":"A1","QTY":"5"}]} with prdno "A1" sets the QTY row to "5", and every
     * other row keeps its value.
     */
    private void bindtoData(JSONObject jsonObj){
        JSONArray ja = jsonObj.optJSONArray("Data");
        if (ja!=null && ja.length()>0){
            JSONObject itemObj = ja.optJSONObject(0);
            if (itemObj!=null && itemObj.length()>0){
                // ignore answers that belong to another product
                String no = "";
                if (itemObj.has("PRD_NO")){
                    no = itemObj.optString("PRD_NO");
                }
                // An answer with a different or missing PRD_NO (then compared as "") changes
                // nothing.
                if (!prdno.equals(no))
                    return;
                for (CommDataInfo cinfo:prdt1List){
                    String key = cinfo.getFieldName();
                    // isNull is true for both a missing key and a JSON null, so such rows keep
                    // their current value.
                    if (itemObj.isNull(key))
                        continue;
                    String value = itemObj.optString(key);
                    switch (key){
                        default:
                            if (value!=null)
                                cinfo.setValue(value);
                            break;
                    }
                }
                // Redraws the list once after all rows are updated.
                prdt1Adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Used only when the server has no picture URLs; draws the picture only when the answer's
     * HAVEPIC is exactly "Y".
     */
    private void bindPic(JSONObject jsonObj, byte[] recvFile){
        if (jsonObj!=null){
            String havepic = jsonObj.optString("HAVEPIC");
            if (havepic.equals("Y")){
                int picheight,picwidth;
                // The size is read before the bitmap is set, and both dimensions are pinned to the
                // view's current height, so the box keeps that height in both directions.
                picheight=headimage.getHeight();
                picwidth=headimage.getHeight();
                Bitmap bmp = Common.decodeStream(recvFile);
                headimage.setImageBitmap(bmp);

                headimage.getLayoutParams().height=picheight;
                headimage.getLayoutParams().width=picwidth;
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views and the click listener are set up first, then the extras are read,
        // and initData runs last because the rows and request need whno, whname and prdno.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prdt1_detail);
        // Created here, before any load in initData or onActivityResult uses it.
        mRequestManager = GlideApp.with(this);
        Qty_poi = SunCompData.Pub_CompInfo.getPOI_QTY();

        segmentText = findViewById(R.id.segment_text);
        segmentText.setVisibility(View.GONE);
        headimage = findViewById(R.id.headimage);
        initClickEvent();
        //title
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.prdt1deatial_activity_wh_status));
        head_no_tv = findViewById(R.id.sun_no);
        head_name_tv = findViewById(R.id.sun_name);
        head_obj_tv = findViewById(R.id.sun_obj);
        // This line is kept empty on this screen.
        head_obj_tv.setText("");

        BackBtn=findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        // Same result as the back key: returns LOCAL_URL to the caller and closes.
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Prdt1detail_Activity.this, Prdt1_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Local_Image", LOCAL_URL);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });

        // Each extra is optional; a missing key leaves its field null.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle!=null){
            if (bundle.containsKey("PRD_NO"))
                prdno = bundle.getString("PRD_NO");
            if (bundle.containsKey("WH"))
                whno = bundle.getString("WH");
            if (bundle.containsKey("WH_NAME"))
                whname = bundle.getString("WH_NAME");
            if (bundle.containsKey("PRD_MARK"))
                prd_mark = bundle.getString("PRD_MARK");
            if (bundle.containsKey("BAT_NO"))
                bat_no = bundle.getString("BAT_NO");

            if (bundle.containsKey("HEAD_TITLE"))
                head_name_tv.setText(bundle.getString("HEAD_TITLE"));
            if (bundle.containsKey("HEAD_NO"))
                head_no_tv.setText(bundle.getString("HEAD_NO"));
        }

        // needGetPic is never changed here, so the default product image shows until a real
        // picture arrives.
        if (needGetPic){
            headimage.setImageResource(R.mipmap.as_product);
        }
        initData();
    }



    /**
     * Rows are built and the adapter attached before the request, so labels show with blank values
     * while waiting.
     */
    private void initData(){
        prdt1ListView = findViewById(R.id.prdt1ListView);
        getDataSource();


        Prdt1Adapter adapter = new Prdt1Adapter(prdt1List);
        prdt1Adapter = adapter;
        prdt1ListView.setAdapter(adapter);

        JSONObject paramsJson  = new JSONObject();
        try {
            paramsJson.put("PRD_NO",prdno);
            // Asks the server for picture data along with the stock figures.
            paramsJson.put("GETPIC","T");
            paramsJson.put("WH_NO",whno);
            paramsJson.put("PRD_MARK",prd_mark);
            paramsJson.put("BAT_NO",bat_no);
        }catch (JSONException e){
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }


        // The progress bar is hidden again in both callbacks of each request.
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "Prdt1_Detail_Info",paramsJson,SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }
            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                // Rows are filled before any picture handling, whichever branch follows.
                bindtoData(JsonObj);
                // newer servers deliver picture URLs, older ones the picture itself
                if(GlideUtils.isServerUpdated()){
                    String WebApiUrl = SunCompData.Pub_CompInfo.getWebApiUrl();
                    String CompNo = SunCompData.Pub_CompInfo.getCompNo();
                    // Replaces the whole params array, so the click handler later sees these
                    // values.
                    params = GlideUtils.UpdatePrdtImage(WebApiUrl,CompNo,SunCompData.getDb(),JsonObj);
                    String compress_url = params[3];
                    String local_url =params[4];
                    update_dd = params[5];
                    original_url = params[2];

                    // An empty or null update date means no picture: any pending load is cancelled
                    // and the default image shown.
                    if(update_dd!=null && update_dd.length()>0) {
                        // The update date is part of the cache key, so a cached picture is reused
                        // until the server reports a new date; the download is scaled to 250 by
                        // 250.
                        RequestOptions options_prd = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.as_product)
                                .error(R.mipmap.as_product)
                                .fallback(R.mipmap.as_product)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .signature(new ObjectKey(update_dd))
                                .override(250,250)
                                .dontAnimate();
                        // Local files bypass the disk cache so edits are picked up at once.
                        RequestOptions options_local = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.as_product)
                                .error(R.mipmap.as_product)
                                .fallback(R.mipmap.as_product)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);

                        // The local file wins only when its URI resolves to a path that exists.
                        // Example: a local URI whose file was deleted gives exists() false, and
                        // the compressed URL is loaded.
                        if(local_url!=null && local_url.length()>0){
                          String filePath =PathUtils.getFilePathFromUri(Prdt1detail_Activity.this,Uri.parse(local_url));
                            if(filePath!=null){
                                File img = new File(filePath);
                                if(img.exists()){
                                    mRequestManager.asBitmap().load(local_url).apply(options_local).into(headimage);
                                }else {
                                    mRequestManager.asBitmap().load(compress_url).apply(options_prd).into(headimage);
                                }
                            }else {
                                mRequestManager.asBitmap().load(compress_url).apply(options_prd).into(headimage);
                            }
                        }else {
                            mRequestManager.asBitmap().load(compress_url).apply(options_prd).into(headimage);
                        }
                    }
                    else {
                        mRequestManager.clear(headimage);
                        headimage.setImageResource(R.mipmap.as_product);
                    }
                    title_textView.setTitle_ProgressBarVisibility(View.GONE);

                }else {
                    // Older server path: a second request with the same parameters returns the
                    // picture as raw bytes.
                    if (needGetPic){
                        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
                        SunHandler.ExecSunServerProc(SunCompData,"Prdt1_Detail_Pic",paramsJson,true,null,SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                            @Override
                            public void onExec_Error(int ErrorCode, String ErrorStr) {
                               title_textView.setTitle_ProgressBarVisibility(View.GONE);
                            }
                            @Override
                            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                               title_textView.setTitle_ProgressBarVisibility(View.GONE);
                                // A success without bytes leaves the default image.
                                if (RecvFile!=null)
                                    bindPic(JsonObj,RecvFile);
                            }
                        });
                    }
                }
            }
        });



    }

    /**
     * Field names match the answer keys bindtoData looks up. iType sets the row background in
     * getView: 0 first in a group, 1 middle, 3 last, 2 a spacer. The groups are quantities,
     * prices, then stock limits and last dates.
     */
    private void getDataSource(){
        prdt1List = new ArrayList<CommDataInfo>();

        // The first row also receives the warehouse number and name joined by two spaces; a
        // missing extra appears as the text "null".
        CommDataInfo cinfo = new CommDataInfo(0,"QTY",getString(R.string.prdt1_activity_qty),"",-1,false,false,true,whno+"  "+whname);
        prdt1List.add(cinfo);
        cinfo = new CommDataInfo(1,"QTY_EXIST",getString(R.string.common_qty),"",-1,false);
       prdt1List.add(cinfo);
        cinfo = new CommDataInfo(1,"QTY_LRN", getString(R.string.prdt1deatial_activity_qty_lrn),"",-1,false);
        prdt1List.add(cinfo);
        cinfo = new CommDataInfo(1,"QTY_BRW",getString(R.string.prdt1deatial_activity_qty_brw),"",-1,false);
        prdt1List.add(cinfo);
        cinfo = new CommDataInfo(1,"QTY_ON_WAY",getString(R.string.prdt1deatial_activity_qty_on_way),"",-1,false);
        prdt1List.add(cinfo);
        cinfo = new CommDataInfo(1,"QTY_ON_PRC",getString(R.string.prdt1deatial_activity_qty_on_prc),"",-1,false);
        prdt1List.add(cinfo);
        cinfo = new CommDataInfo(1,"QTY_ON_ODR",getString(R.string.prdt1deatial_activity_qty_on_odr),"",-1,false);
        prdt1List.add(cinfo);
        cinfo = new CommDataInfo(3,"QTY_ON_RSV",getString(R.string.prdt1deatial_activity_qty_on_rsv),"",-1,false);
        prdt1List.add(cinfo);

        cinfo = new CommDataInfo(0,"UPR",getString(R.string.prdt1deatial_activity_upr),"",-1,false,true);
        prdt1List.add(cinfo);
        cinfo = new CommDataInfo(1,"UP_MIN",getString(R.string.prdt1deatial_activity_up_min),"",-1,false);
       prdt1List.add(cinfo);
        cinfo = new CommDataInfo(3,"UPR_LEVEL4",getString(R.string.prdt1deatial_activity_upr_level4),"",-1,false);
        prdt1List.add(cinfo);

        cinfo = new CommDataInfo(0,"QTY_MAX",getString(R.string.prdt1deatial_activity_qty_max),"",-1,false,true);
        prdt1List.add(cinfo);
        cinfo = new CommDataInfo(1,"QTY_MIN", getString(R.string.prdt1deatial_activity_qty_min),"",-1,false);
        prdt1List.add(cinfo);
        cinfo = new CommDataInfo(1,"LST_OTD",getString(R.string.prdt1deatial_activity_qty_lst_otd),"",-1,false);
        prdt1List.add(cinfo);
        cinfo = new CommDataInfo(3,"LST_IND",getString(R.string.prdt1deatial_activity_qty_lst_ind),"",-1,false);
        prdt1List.add(cinfo);


        // Trailing spacer row that getView makes invisible.
        cinfo = new CommDataInfo(2,"empty1","","",-1,false);
        prdt1List.add(cinfo);

    }


    /**
     * Holds the views found once per inflated row so recycled rows skip findViewById.
     */
    class Prdt1ViewHolderbody {
        LinearLayout content_itemlayout,itemlayout;
        int itype;
        TextView contact_grouplab;

        ImageView leftimageView;
        TextView mLabel;
        TextView mValue;
        ImageView rightimageView;



    }
    /**
     * Reads the shared list live, so values set by bindtoData appear after notifyDataSetChanged.
     */
    class Prdt1Adapter extends BaseAdapter {
        private  ArrayList<CommDataInfo> list;
        public Prdt1Adapter(ArrayList<CommDataInfo> alist) {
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

        @Override
        public long getItemId(int position) {
            // Rows never move, so the position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            CommDataInfo cinfo = list.get(position);
            Prdt1ViewHolderbody holder;
            // Rows are inflated only when no recycled view is offered; otherwise the holder comes
            // from the tag.
            if (convertView == null) {
                convertView = View.inflate(Prdt1detail_Activity.this,
                        R.layout.bil_details_item, null);
                holder = new Prdt1ViewHolderbody();
                holder.contact_grouplab = convertView.findViewById(R.id.contact_grouplab);
                holder.mLabel = convertView.findViewById(R.id.content_lab);
                holder.mValue = convertView.findViewById(R.id.content_value);

                holder.itemlayout = convertView.findViewById(R.id.itemlayout);
                holder.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);
                holder.rightimageView = convertView.findViewById(R.id.contact_gotoimg);

                convertView.setTag(holder);
            }else
            {
                holder = (Prdt1ViewHolderbody)convertView.getTag();
            }

            // A recycled view keeps the previous row's state, so padding, visibility and style are
            // reset before every bind.
            holder.itemlayout.setPadding(0, 0, 0, 0);
            holder.contact_grouplab.setVisibility(View.GONE);
            holder.rightimageView.setVisibility(View.GONE);
            holder.content_itemlayout.setVisibility(View.VISIBLE);

            // The single-argument setTextAppearance exists from API 23; older devices use the form
            // taking a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.contact_grouplab.setTextAppearance(R.style.SUNListCatalog);
            }else {
                holder.contact_grouplab.setTextAppearance(getApplicationContext(), R.style.SUNListCatalog);
            }
            holder.contact_grouplab.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.toasterro));
            holder.contact_grouplab.setTextSize(18);

            // Only rows flagged to show a title display the group label above them.
            if (cinfo.isShowTitle()){
                holder.contact_grouplab.setVisibility(View.VISIBLE);
                holder.contact_grouplab.setText(cinfo.getTilteText());
            }

            // row background by position inside its group
            if (cinfo.getiType()==0){
                holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_item);
                // A first row flagged isShowempty gets 6 pixels of top padding to separate it from
                // the group above.
                if(cinfo.isShowempty())
                    holder.itemlayout.setPadding(0, 6, 0, 0);
            }else if(cinfo.getiType()==1)
                holder.content_itemlayout.setBackgroundResource(R.drawable.preference_item);
            else if(cinfo.getiType()==3)
                holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_item);
            else if(cinfo.getiType()==2){
                holder.content_itemlayout.setBackgroundResource(R.color.gray);
                // INVISIBLE keeps the spacer's height as blank space, unlike GONE.
                holder.content_itemlayout.setVisibility(View.INVISIBLE);
            }



            holder.mLabel.setText(cinfo.getLabel());
            holder.mValue.setText(cinfo.getValue());

            return convertView;
        }
    }
}
