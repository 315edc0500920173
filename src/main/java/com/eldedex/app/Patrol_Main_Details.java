/*
 * Runs one store patrol record screen as an Android activity with two modes held in
 * activity_stute. In add mode the user picks shop, customer, shop type and counter type from
 * selection lists the server supplies, enters a counter count, takes shop and display photos and
 * saves them. In view mode the activity loads one saved record by PATROL_NO and shows its fields
 * and image thumbnails. onCreate picks the mode, then either Get_Alert_Data fills the four
 * selection caches in the background, or Exec_Get_Patrol_Main_Info fills the fields and the two
 * ImageData lists, which are then filled from the local picture store and then by Get_Image_Byte.
 * The background loops and the network callbacks coordinate through the volatile isGetAlert_Tag
 * and isGetImage_Tag, and saving and image fetching each have a REST path and a server-procedure
 * path chosen by GlideUtils.isServerUpdated().
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.common.EasyPermissions;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.DropdownMenuAdapter;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.data.AlertDataInfo;
import com.eldedex.data.PatrolCheckInfo;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.http.models.PostPicModels;
import com.eldedex.sqldata.PatrolPic;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.RoundCornerImageView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 巡店的主页信息
 */
public class Patrol_Main_Details extends BaseActivity {
    /**
     * Request code for the camera intent; CheckCameraPermission passes it through and
     * onActivityResult uses it to decide whether the photo joins the shop list or the display
     * list.
     */
    private static final int SHOP_PIC_PHOTOHRAPH = 1; // 拍摄门店图片
    private static final int SHOP_PRD_PHOTOHRAPH = 2;// 拍摄牌柜图片
    /**
     * Request codes for the child screens opened for a result; they must differ from the camera
     * codes 1 and 2 because onActivityResult tests all of them in one if/else chain.
     */
    private static final int Activity_Patrol_Shop_Add = 1671;// 添加门店
    private static final int Activity_Patrol_Check_Other = 3439;// 添加其他检查项目
    /**
     * Current mode. Click handlers compare it with the literals 0 and 1 as well as with the
     * constants below, so activity_add and activity_view must keep the values 0 and 1.
     */
    private int activity_stute =0;

    /**
     * Mode constants; onCreate forces any other value to activity_add, so the rest of the class
     * only has to handle these two.
     */
    public final static int activity_add =0; //添加状态；
    public final static int activity_view =1; //查看状态；

    /**
     * Content URI that the camera writes the full-size photo to. It is set in
     * CheckCameraPermission and read again in onActivityResult and getResizedImageData, so
     * starting a second capture before the first returns would replace it.
     */
    private Uri mUri;
    /**
     * Local store of image bytes keyed by patrol number, image type, item number and a compressed
     * flag; GetImageInSqlData reads it and Get_Patrol_Image_Byte writes to it.
     */
    private PatrolPic patrolpic;
    private SunImageButton SetupBtn;
    /** 展示门店图片的layout */
    private LinearLayout shop_pic_linear;
    /** 展示牌柜图片的layout */
    private LinearLayout shop_prd_linear;
    /** 添加门店图片Layout */
    private RoundCornerImageView add_shop_pic_iamge;
    /** 添加牌柜图片Layout */
    private RoundCornerImageView add_shop_prd_iamge;
    /** 门店图片lab */
    private TextView shop_pic_lab;
    /** 牌柜图片lab */
    private TextView shop_prd_lab;
    /** 门店名称显示label   shop_no*/
    private TextView shop_no_value;
    /** 门店编号显示label  cus_no */
    private TextView cus_no_value;
    /** 门店类型显示label shop_type */
    private TextView shop_type_value;
    /** 柜台类型显示label counter_type */
    private TextView counter_type_value;
    /** 柜台数量显示Label counter_qty */
    private TextView counter_qty_value;
    /** 柜台数量编辑 counter_qty */
    private EditText counter_qty_edit;
    /** 其他检查项目 check_other */
    private TextView check_other_value;

    /**
     * Arrow icons for the selectable rows; they are shown in add mode and hidden in view mode,
     * matching which rows react to clicks.
     */
    private ImageView cus_no_gotoimg;
    private ImageView shop_type_gotoimg;
    private ImageView counter_type_gotoimg;
    private ImageView check_other_gotoimg;
    /** 店名selection_key*/
    private MainData shop_no_data;
    /** 门店编号selection_key*/
    private MainData cus_no_data;
    /** 门店类型selection_key*/
    private MainData shop_type_data;
    /** 柜台类型selection_key*/
    private MainData counter_type_data;

    /** 门店类图片index*/
    private int shop_pic_imageIndex = 0;
    /**
     * Per-type photo counters. addImageToList pre-increments them, so the first photo gets index
     * 1. Delete never lowers them, so indices stay unique until ClearInfo resets them to 0; for
     * example, add three photos, delete the second and add one more, and the indices are 1, 3, 4.
     */
    private int shop_prd_imageIndex = 0;
    /**
     * Wraps the progress dialog that every network call shows and that InvisibleProDialog hides.
     */
    private LoadingViewUtils viewUtils;

    private TitleTextView title_textView;
    private DropdownMenuAdapter dropdownMenuAdapter;
    /**
     * Record number of the patrol. Empty means a new record; a non-empty value from the BIL_ID
     * extra forces view mode in onCreate, and Get_Image_Byte does nothing while it is empty.
     */
    private String PATROL_NO = ""; // 巡店单编号

    /**
     * Handshake between a background loop and the network callbacks: the request method sets 1,
     * the callback sets 0, and the loop busy-waits while the value is 1. finish and onDestroy set
     * 2 so the loop stops at its next check. The fields are volatile so the polling thread sees
     * writes made on other threads.
     */
    private volatile int isGetAlert_Tag =0; //是否能够获取数据提示; 0可以;1不可以；2 退出也不可以；
    /**
     * Same handshake as isGetAlert_Tag, for the image loop in Get_Image_Byte; ClearInfo also sets
     * 2 so a loop left over from a previous record stops.
     */
    private volatile int isGetImage_Tag =0; //是否能够获取数据提示; 0可以;1不可以；2 退出也不可以；

    /**
     * Becomes true once any selection-list response has been parsed; ClearInfo uses it to avoid
     * starting Get_Alert_Data again after the caches were filled.
     */
    private boolean isgetalert = false;
    /** 门店类图片数据缓存*/
    private List<ImageData> shop_prd_list =new ArrayList<Patrol_Main_Details.ImageData>();
    /**
     * Photos of each type in row order. Each entry pairs with one row view in the matching
     * LinearLayout; addImageToList and deleteImageInList keep the two in step, and ClearInfo
     * replaces both lists with new empty ones.
     */
    private List<ImageData> shop_pic_list =new ArrayList<Patrol_Main_Details.ImageData>();
    /** 节点自选*/
    private List<AlertDataInfo> alert_shop_no ;
    /**
     * Cached option lists for the four selectable fields. They stay null until
     * Get_Patrol_Selection_Detail stores a non-empty response, and ShowPatrolAlert shows an empty
     * list while they are null.
     */
    private List<AlertDataInfo> alert_cus_no ;
    private List<AlertDataInfo> alert_shop_type ;
    private List<AlertDataInfo> alert_counter_type ;
    /** 其他检查项目*/
    public static List<PatrolCheckInfo> alert_check_other =null;
    /**
     * Handle returned by SunAlert.showListAlert for the most recently opened list dialog. Add and
     * delete responses and the shop-add result push their change into that dialog through it; it
     * is null until a dialog has been opened.
     */
    private SunAlert.OnAlertListCallBack callBack;

    /**
     * Reads the launch extras to choose a title source and a mode, wires every click handler,
     * creates the empty MainData holders and then starts the mode's initial load: selection lists
     * for add mode, record details for view mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.patrol_main_details);
        title_textView = findViewById(R.id.title_textView);
        viewUtils = new LoadingViewUtils(this);

        // Three launch paths: an item_click extra (dropdown navigation from another screen), other
        // extras (opened for a given record and mode), or no extras at all (restore the last
        // dropdown choice from preferences).
        Bundle bundle = getIntent().getExtras();
        if(bundle !=null ){
            if(bundle.containsKey("item_click")){
                //切换title触发事件
                title_textView.setIsShowDropdownMen(true);
                String item_string = bundle.getString("item_click");
                // Records the choice as position 0 but, unlike the no-extras path, does not call
                // loadDataByItemClick, so no record fetch starts here.
                savePatrolSubInfo(item_string,0);
                refrushDropdownData(item_string);
                setDropdownItemClick();
            }else{
                title_textView.setTitleText(getString(R.string.patrol_title));
                if(bundle.containsKey("activity_stute")){
                    activity_stute = bundle.getInt("activity_stute",0) ;
                }
                if(bundle.containsKey("BIL_ID")){
                    PATROL_NO = bundle.getString("BIL_ID");
                }
            }
        }else{
            title_textView.setIsShowDropdownMen(true);
            // The preferences file name includes the company number and the user id, so each user
            // of each company keeps a separate last dropdown choice.
            SharedPreferences share = getSharedPreferences("ELDEDEX_PATROLSUB_"+ SunCompData.Pub_CompInfo.getCompNo()+"_"+SunCompData.Pub_CompInfo.getSysUserId(), Activity.MODE_PRIVATE);
            String item_text = share.getString("ItemClick", "");
            int item_position = share.getInt("ItemPosition",0);
            //首次加载
            if(!TextUtils.isEmpty(item_text)) {
                refrushDropdownData(item_text);
                // Uses the stored position; with position 1 this leaves for the query screen and
                // finishes this activity before the rest of onCreate has any visible effect.
                loadDataByItemClick(item_text, item_position);
                setDropdownItemClick();
            }
            else{
                refrushDropdownData(getString(R.string.patrol_title));
                setDropdownItemClick();
            }
        }

        // A record number overrides whatever activity_stute extra was passed, so opening a record
        // always shows it read-only.
        if(!TextUtils.isEmpty(PATROL_NO)){
            activity_stute = activity_view;
        }
        // Out-of-range extras fall back to add mode; for example an activity_stute of 5 with no
        // BIL_ID becomes 0.
        if(activity_stute != activity_add && activity_stute != activity_view){
            activity_stute = activity_add;
        }

        SunImageButton BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // 页面关闭
                finish();
            }
        });
        // One title button with two roles: in add mode it saves, and in view mode it switches the
        // screen to a blank add form.
        SetupBtn = findViewById(R.id.title_setupbtn);
        ChangeSetupBtn();
        SetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(activity_stute == 0){
                    // 保存计划信息
                    if(GlideUtils.isServerUpdated()){
                        Exec_Save_Patrol_Main_Info_Http();
                    }else{
                        Exec_Save_Patrol_Main_Info();
                    }
                }else if(activity_stute == 1){
                    // Switching to a new record: ClearInfo(false) empties fields and lists and may
                    // start the selection-list load, then the button label follows the new mode.
                    activity_stute = activity_add;
                    ClearInfo(false);
                    ChangeSetupBtn();
                }
            }
        });
        shop_prd_linear = findViewById(R.id.shop_prd_linear);
        shop_pic_linear = findViewById(R.id.shop_pic_linear);
        // 拍摄门店图片
        add_shop_pic_iamge = findViewById(R.id.add_shop_pic_iamge);
        // Both add buttons go through the permission check; the request code tells
        // onActivityResult which list receives the photo.
        add_shop_pic_iamge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CheckCameraPermission(SHOP_PIC_PHOTOHRAPH);
            }
        });
        add_shop_prd_iamge = findViewById(R.id.add_shop_prd_iamge);
        add_shop_prd_iamge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CheckCameraPermission(SHOP_PRD_PHOTOHRAPH);
            }
        });
        //门店名称
        LinearLayout shop_no_linear = findViewById(R.id.shop_no_linear);
        shop_no_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // In add mode the row opens the selection dialog. In view mode it opens the shop
                // screen with the stored shop key, not for a result, so nothing on this screen
                // changes when that screen returns.
                if(activity_stute == 0) {
                    ShowPatrolAlert("shop_no", getString(R.string.patrol_shop_name));
                }else if(activity_stute == 1){
                    Intent intent = new Intent();
                    intent.putExtra("shop_no",shop_no_data.selection_key);
                    intent.setClass(Patrol_Main_Details.this,Patrol_Shop_Add.class);
                    startActivity(intent);
                }
            }
        });
        //门店编号
        LinearLayout cus_no_linear = findViewById(R.id.cus_no_linear);
        cus_no_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // These rows react only in add mode; in view mode the taps are ignored.
                if(activity_stute == 0) {
                    ShowPatrolAlert("cus_no", getString(R.string.patrol_cus_no));
                }
            }
        });
        //门店类型
        LinearLayout shop_type_linear = findViewById(R.id.shop_type_linear);
        shop_type_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(activity_stute == 0) {
                    ShowPatrolAlert("shop_type", getString(R.string.patrol_shop_type));
                }
            }
        });
        //柜台类型
        LinearLayout counter_type_linear = findViewById(R.id.counter_type_linear);
        counter_type_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if(activity_stute == 0) {
                    ShowPatrolAlert("counter_type", getString(R.string.patrol_counter_type));
                }
            }
        });
        //检查其他项目，进入 其他检查项目页面
        LinearLayout check_other_linear = findViewById(R.id.check_other_linear);
        check_other_linear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Opened for a result so onActivityResult can rebuild check_other_value from
                // alert_check_other after the user returns.
                if(activity_stute == 0) {
                    Intent _jumpintent = new Intent();
                    _jumpintent.setClass(Patrol_Main_Details.this, Patrol_Check_Other.class);
                    startActivityForResult(_jumpintent, Activity_Patrol_Check_Other);
                }
            }
        });
        shop_pic_lab = findViewById(R.id.shop_pic_lab);
        shop_prd_lab = findViewById(R.id.shop_prd_lab);

        shop_no_value = findViewById(R.id.shop_no_value);
        cus_no_value = findViewById(R.id.cus_no_value);
        shop_type_value = findViewById(R.id.shop_type_value);
        counter_type_value = findViewById(R.id.counter_type_value);
        counter_qty_value = findViewById(R.id.counter_qty_value);
        check_other_value = findViewById(R.id.check_other_value);
        counter_qty_edit = findViewById(R.id.counter_qty_edit);

        cus_no_gotoimg = findViewById(R.id.cus_no_gotoimg);
        shop_type_gotoimg = findViewById(R.id.shop_type_gotoimg);
        counter_type_gotoimg = findViewById(R.id.counter_type_gotoimg);
        check_other_gotoimg = findViewById(R.id.check_other_gotoimg);

        // Holders for the selected keys start with empty keys; the save paths send these keys
        // while the labels show the matching names.
        shop_no_data = new MainData();
        cus_no_data = new MainData();
        shop_type_data = new MainData();
        counter_type_data = new MainData();

        patrolpic = new PatrolPic(this);

        // Add mode shows the editing controls and starts the background selection-list load; view
        // mode hides them and fetches the record, whose callback then fills the labels and images.
        if(activity_stute == activity_add) {
            add_shop_pic_iamge.setVisibility(View.VISIBLE);
            add_shop_prd_iamge.setVisibility(View.VISIBLE);
            shop_pic_lab.setText(getString(R.string.patrol_shop_pic_most));
            shop_prd_lab.setText(getString(R.string.patrol_shop_prd_most));
            counter_qty_edit.setVisibility(View.VISIBLE);
            counter_qty_value.setVisibility(View.GONE);
            cus_no_gotoimg.setVisibility(View.VISIBLE);
            shop_type_gotoimg.setVisibility(View.VISIBLE);
            counter_type_gotoimg.setVisibility(View.VISIBLE);
            check_other_gotoimg.setVisibility(View.VISIBLE);
            Get_Alert_Data();
        }else if(activity_stute == activity_view){
            //查看状态
            add_shop_pic_iamge.setVisibility(View.GONE);
            add_shop_prd_iamge.setVisibility(View.GONE);
            shop_pic_lab.setText(getString(R.string.patrol_shop_pic));
            shop_prd_lab.setText(getString(R.string.patrol_shop_prd));
            counter_qty_edit.setVisibility(View.GONE);
            counter_qty_value.setVisibility(View.VISIBLE);
            cus_no_gotoimg.setVisibility(View.GONE);
            shop_type_gotoimg.setVisibility(View.GONE);
            counter_type_gotoimg.setVisibility(View.GONE);
            check_other_gotoimg.setVisibility(View.GONE);
            Exec_Get_Patrol_Main_Info();
        }
    }

    /**
     * Asks for camera and storage permission. When permission is granted it creates an empty
     * MediaStore image entry and launches the system camera with that entry as EXTRA_OUTPUT, so
     * the full-size picture is written there rather than returned in the intent.
     */
    private void CheckCameraPermission(final int RETURN){
        // 获取拍照权限
        checkPermission(new EasyPermissions.CheckPermListener() {
            @Override
            public void superPermission() {
                // 打开系统摄像头进行拍照
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                ContentValues values = new ContentValues(1);
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                // The inserted entry's URI is kept in mUri; onActivityResult decodes the photo
                // from this same URI.
                mUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                cameraIntent.putExtra("orientation", 0);
                cameraIntent.putExtra("return-data", true);
                startActivityForResult(cameraIntent,RETURN );
            }
        }, R.string.common_permission_camera, android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A tap on a dropdown item runs its action, then rebuilds the adapter so the tapped text
     * becomes both the title and the highlighted entry.
     */
    private void setDropdownItemClick(){
        title_textView.setOnDropdownClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title_text = dropdownMenuAdapter.getItem(position).toString();
                loadDataByItemClick(title_text,position);
                refrushDropdownData(title_text);
            }
        });
    }

    /**
     * The list is always the same two entries, and their positions carry meaning: 0 is the patrol
     * screen and 1 is the query screen, matching the checks in loadDataByItemClick.
     */
    private void refrushDropdownData(String text){
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.patrol_title));
        items.add(getString(R.string.patrol_query));

        //设置标题并刷新下拉列表
        title_textView.setTitleText(text);
        dropdownMenuAdapter = new DropdownMenuAdapter(this,items,text);
        title_textView.setDropdownAdapter(dropdownMenuAdapter);
    }

    /**
     * 根据点击事件,重新更新数据
     * @param text
     */
    private void loadDataByItemClick(String text,int item_position){
        savePatrolSubInfo(text,item_position);
        if(item_position == 0){
            Exec_Get_Patrol_Main_Info();
        }
        if(item_position == 1){
            //巡店查询
            CallQueryWin.Call_PatrolQueryWin(this);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * Uses the same per-company, per-user preferences file that onCreate reads; apply writes the
     * values asynchronously.
     */
    private void savePatrolSubInfo(String item_string,int item_position){
        SharedPreferences share = getSharedPreferences("ELDEDEX_PATROLSUB_"+ SunCompData.Pub_CompInfo.getCompNo()+"_"+SunCompData.Pub_CompInfo.getSysUserId(), Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putString("ItemClick",item_string);
        editor.putInt("ItemPosition",item_position);
        editor.apply();
    }

    @Override
    public void finish() {
        isGetAlert_Tag = 2;
        isGetImage_Tag = 2;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // ClearInfo(true) resets the form without starting a new selection load. Because ClearInfo
        // sets isGetAlert_Tag back to 0, the two assignments must come after it for the loops to
        // see the stop value.
        ClearInfo(true);
        isGetAlert_Tag = 2;
        isGetImage_Tag = 2;
        super.onDestroy();
    }

    /**
     * 获取巡店的基本信息
     */
    private void Exec_Get_Patrol_Main_Info() {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("patrol_no", PATROL_NO);
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        viewUtils.showProgressDialog(getString(R.string.patrol_reading), true);
        SunHandler.ExecSunServerProc(SunCompData, "Get_Patrol_Main_Info", _jo,
                SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        InvisibleProDialog();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                                     JSONObject JsonObj, byte[] RecvFile) {
                        InvisibleProDialog();
                        Get_Patrol_Main_Info(JsonObj);
                    }
                });
    }

    /**
     * 装配res 返回的巡店数据
     * @param _jo1
     */
    private void Get_Patrol_Main_Info(JSONObject _jo1) {
        String shop_no ="";
        String cus_no ="";
        String shop_type ="";
        String counter_type ="";

        String shop_name ="";
        String cus_name ="";
        String shop_type_name ="";
        String counter_type_name ="";
        String counter_qty ="";
        String check_other ="";
        if (_jo1.has("shop_no")) {
            shop_no = _jo1.optString("shop_no");
        }
        if (_jo1.has("cus_no")) {
            cus_no = _jo1.optString("cus_no");
        }
        if (_jo1.has("shop_type")) {
            shop_type = _jo1.optString("shop_type");
        }
        if (_jo1.has("counter_type")) {//柜台类型key  counter_type
            counter_type = _jo1.optString("counter_type");
        }

        if (_jo1.has("shop_name")) {//店名
            shop_name = _jo1.optString("shop_name");
        }
        if (_jo1.has("cus_name")) {
            cus_name = _jo1.optString("cus_name");
        }
        if (_jo1.has("shop_type_name")) {
            shop_type_name = _jo1.optString("shop_type_name");
        }

        if (_jo1.has("counter_type_name")) {
            counter_type_name = _jo1.optString("counter_type_name");
        }

        if (_jo1.has("counter_qty")) {//柜台数量
            counter_qty = _jo1.optString("counter_qty");
        }

        if (_jo1.has("check_other")) {//其他检查项目
            check_other = _jo1.optString("check_other");
        }

        shop_no_data.selection_key = shop_no;
        shop_no_value.setText(shop_name);

        cus_no_data.selection_key = cus_no;
        cus_no_value.setText(cus_name);

        shop_type_data.selection_key = shop_type;
        shop_type_value.setText(shop_type_name);

        counter_type_data.selection_key = counter_type;
        counter_type_value.setText(counter_type_name);

        counter_qty_value.setText(counter_qty);
        if(activity_stute == activity_view) {
            counter_qty_value.setVisibility(View.VISIBLE);
            counter_qty_edit.setVisibility(View.GONE);
        }

        check_other_value.setText(check_other);

        // Each image entry keeps the server's itm as its index; data stays null to mark it
        // unloaded, which is what GetImageInSqlData and Get_Image_Byte test for.
        if (_jo1.has("shop_pic")) {
            JSONArray Shop_Pic_Arry = _jo1.optJSONArray("shop_pic");

            if (Shop_Pic_Arry != null && Shop_Pic_Arry.length() > 0) {
                for (int i = 0; i < Shop_Pic_Arry.length(); i++) {
                    JSONObject shop_pic_jo = Shop_Pic_Arry.optJSONObject(i);
                    ImageData imagedata = new ImageData();
                    if(shop_pic_jo.has("key")){
                        imagedata.key = shop_pic_jo.optString("key");
                    }
                    if(shop_pic_jo.has("name")){
                        imagedata.name =shop_pic_jo.optString("name");
                    }
                    if(shop_pic_jo.has("rem")){
                        imagedata.rem = shop_pic_jo.optString("rem");
                    }

                    if(shop_pic_jo.has("itm")){
                        imagedata.index = shop_pic_jo.optInt("itm");
                    }
                    imagedata.data = null;
                    shop_pic_list.add(imagedata);
                }

            }
        }

        if (_jo1.has("shop_prd")) {
            JSONArray Shop_Prd_Arry = _jo1.optJSONArray("shop_prd");

            if (Shop_Prd_Arry != null && Shop_Prd_Arry.length() > 0) {
                for (int i = 0; i < Shop_Prd_Arry.length(); i++) {
                    JSONObject shop_prd_jo = Shop_Prd_Arry.optJSONObject(i);
                    ImageData imagedata = new ImageData();
                    if(shop_prd_jo.has("key")){
                        imagedata.key = shop_prd_jo.optString("key");
                    }
                    if(shop_prd_jo.has("name")){
                        imagedata.name =shop_prd_jo.optString("name");
                    }
                    if(shop_prd_jo.has("rem")){
                        imagedata.rem = shop_prd_jo.optString("rem");
                    }

                    if(shop_prd_jo.has("itm")){
                        imagedata.index = shop_prd_jo.optInt("itm");
                    }
                    imagedata.data = null;
                    shop_prd_list.add(imagedata);
                }
            }
        }
        //搜索数据库图片
        GetImageInSqlData();
        Get_Image_Byte(PATROL_NO);
    }

    /**
     * 保存巡店计划表主表信息
     */
    private void Exec_Save_Patrol_Main_Info_Http() {
        //门店名称不能为空
        if(TextUtils.isEmpty(shop_no_value.getText().toString())) {
            SunToast.makeText(getBaseContext(), getString(R.string.patrol_noshop_name), Toast.LENGTH_LONG).show();
            return;
        }
        //门店照片 必填
        if(shop_pic_list.size() <= 0) {
            SunToast.makeText(getBaseContext(), getString(R.string.patrol_noshow_pic), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            viewUtils.showProgressDialog(getString(R.string.ework_sending), true);
            JSONObject _jo1 = new JSONObject();
            // 单头
            _jo1.put("shop_no", shop_no_data.selection_key);
            _jo1.put("cus_no", cus_no_data.selection_key);
            _jo1.put("shop_type", shop_type_data.selection_key);
            _jo1.put("counter_type", counter_type_data.selection_key);
            // The counter count is sent as the raw edit text, so an empty field sends an empty
            // string.
            _jo1.put("counter_qty", counter_qty_edit.getText().toString());

            // 其它检查项
            JSONArray Check_OtherArry = new JSONArray();
            if (alert_check_other != null && alert_check_other.size() > 0) {
                for (int i = 0; i < alert_check_other.size(); i++) {
                    PatrolCheckInfo patrolcheckinfo = alert_check_other.get(i);
                    JSONObject _checkjo = new JSONObject();
                    _checkjo.put("main_no", patrolcheckinfo.getMain_No());
                    _checkjo.put("detail_itm", patrolcheckinfo.getDetail_itm());
                    _checkjo.put("detail_type", patrolcheckinfo.getDetail_type());
                    _checkjo.put("detail_value", patrolcheckinfo.getDetail_value());
                    Check_OtherArry.put(_checkjo);
                }
            }
            _jo1.put("check_other", Check_OtherArry);

            SunHandler.ExecSunServerProc(SunCompData, "Save_Patrol_Main_Info", _jo1,
                    true,null,
                    SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                        @Override
                        public void onExec_Error(int ErrorCode, String ErrorStr) {
                            InvisibleProDialog();
                        }

                        @Override
                        public void onExec_Success(String ProcName,
                                                         NetData_New AData, JSONObject JsonObj,
                                                         byte[] RecvFile) {
                            // 组装参数，并上传
                            if (JsonObj.has("PATROL_NO")) {
                                String patrol_no = JsonObj.optString("PATROL_NO");
                                String filePath;

                                try {//保存门店图片
                                    if (shop_pic_list != null && shop_pic_list.size() > 0) {

                                        for (int j = 0; j < shop_pic_list.size(); j++) {
                                            ImageData imagedata = shop_pic_list.get(j);
                                            HashMap<String, Object> params = new HashMap<String, Object>();
                                            params.put("Patrol_no", patrol_no);
                                            params.put("Image_type", "shop_pic");
                                            params.put("Key", imagedata.key);
                                            params.put("Name", imagedata.name);
                                            params.put("Rem", imagedata.rem);
                                            if (imagedata.data != null) {
                                                // Builds a temporary name from the record number and
                                                // two random values in 0–9999; for example patrol P1
                                                // with m=42 and n=7 gives P1_shop_pic427.jpg in the
                                                // cache directory.
                                                Random generator = new Random();
                                                int n = 10000;
                                                int m = 10000;
                                                n = generator.nextInt(n);
                                                m = generator.nextInt(m);
                                                filePath = getCacheDir() + "/" + patrol_no + "_shop_pic" + m + n + ".jpg";
                                                // 把byte[]字节到文件
                                                FileOutputStream fos = new FileOutputStream(filePath);
                                                try {
                                                    fos.write(imagedata.data);
                                                } finally {
                                                    fos.close();
                                                }
                                                final String uploadPath = filePath;

                                                SunRestClient.uploadPatrolImage(filePath, params, new SunRestCallback<Response<PostPicModels>>(){

                                                    @Override
                                                    public void onSuccess(Response<PostPicModels> postPicModelsResponse) {
                                                        // Every outcome, success, failure or error, deletes
                                                        // the temporary file, so the cache directory does
                                                        // not keep uploaded copies.
                                                        new File(uploadPath).delete();
                                                        PostPicModels picModels = postPicModelsResponse.body();
                                                        // 获取返回数据
                                                        String Comp_No = picModels.getCompNo();
                                                        String Dep = picModels.getDep();
                                                        String ID = picModels.getID();
                                                        String NO = picModels.getNO();
                                                        String ITM = picModels.getITM();
                                                        String PIC_UPDATE_DD = picModels.getPIC_UPDATE_DD();

                                                        Log.d("Message_details: ", "Comp_No=" + Comp_No + " Dep=" + Dep + " ID=" + ID+ " NO=" + NO+ " ITM=" + ITM+ " PIC_UPDATE_DD=" + PIC_UPDATE_DD);

                                                    }

                                                    @Override
                                                    public void onFail(Throwable t) {
                                                        new File(uploadPath).delete();
                                                        // Each failed upload hides the dialog and shows its
                                                        // own alert, so two failed photos give two alerts.
                                                        InvisibleProDialog();
                                                        // 如果失败，则显示提示
                                                        SunAlert.showAlert(Patrol_Main_Details.this,
                                                                null,
                                                                getString(R.string.patrol_img_upload_fail));
                                                    }

                                                    @Override
                                                    public void onError(Response<PostPicModels> postPicModelsResponse) {
                                                        new File(uploadPath).delete();
                                                        InvisibleProDialog();
                                                        // 如果网络错误，则显示提示
                                                        SunAlert.showAlert(Patrol_Main_Details.this,
                                                                null,
                                                                getString(R.string.patrol_img_upload_fail));
                                                    }
                                                });

                                            }
                                        }
                                    }

                                    if (shop_prd_list != null && shop_prd_list.size() > 0) {
                                        for (int i = 0; i < shop_prd_list.size(); i++) {
                                            ImageData imagedata = shop_prd_list.get(i);

                                            HashMap<String, Object> params = new HashMap<String, Object>();
                                            params.put("Patrol_no", patrol_no);
                                            params.put("Image_type", "shop_prd");
                                            params.put("Key", imagedata.key);
                                            params.put("Name", imagedata.name);
                                            params.put("Rem", imagedata.rem);

                                            if (imagedata.data != null) {
                                                Random generator = new Random();
                                                int n = 10000;
                                                int m = 10000;
                                                n = generator.nextInt(n);
                                                m = generator.nextInt(m);
                                                filePath = getCacheDir() + "/" + patrol_no + "_shop_prd" + m + n +".jpg";
                                                // 把byte[]字节到文件
                                                FileOutputStream fos = new FileOutputStream(filePath);
                                                try {
                                                    fos.write(imagedata.data);
                                                } finally {
                                                    fos.close();
                                                }
                                                final String uploadPath = filePath;

                                                SunRestClient.uploadPatrolImage(filePath, params, new SunRestCallback<Response<PostPicModels>>(){

                                                    @Override
                                                    public void onSuccess(Response<PostPicModels> postPicModelsResponse) {
                                                        new File(uploadPath).delete();
                                                        PostPicModels picModels = postPicModelsResponse.body();

                                                        // 获取返回数据
                                                        String Comp_No = picModels.getCompNo();
                                                        String Dep = picModels.getDep();
                                                        String ID = picModels.getID();
                                                        String NO = picModels.getNO();
                                                        String ITM = picModels.getITM();
                                                        String PIC_UPDATE_DD = picModels.getPIC_UPDATE_DD();

                                                        Log.d("Message_details: ", "Comp_No=" + Comp_No + " Dep=" + Dep + " ID=" + ID+ " NO=" + NO+ " ITM=" + ITM+ " PIC_UPDATE_DD=" + PIC_UPDATE_DD);

                                                    }

                                                    @Override
                                                    public void onFail(Throwable t) {
                                                        new File(uploadPath).delete();
                                                        InvisibleProDialog();
                                                        SunAlert.showAlert(Patrol_Main_Details.this,
                                                                null,
                                                                getString(R.string.example_img_upload_fail));
                                                    }

                                                    @Override
                                                    public void onError(Response<PostPicModels> postPicModelsResponse) {
                                                        new File(uploadPath).delete();
                                                        InvisibleProDialog();
                                                        SunAlert.showAlert(Patrol_Main_Details.this,
                                                                null,
                                                                getString(R.string.example_img_upload_fail));
                                                    }
                                                });

                                            }
                                        }
                                    }
                                    // Reached after both loops have queued their uploads; the save
                                    // result is shown and, on success, the form is reset.
                                    InvisibleProDialog();
                                    Save_Patrol_Main_Info(JsonObj);
                                } catch (IOException e) {

                                    e.printStackTrace();
                                    InvisibleProDialog();
                                    Save_Patrol_Main_Info(JsonObj);
                                    SunAlert.showAlert(Patrol_Main_Details.this,null,getString(R.string.patrol_img_upload_fail));
                                }


                            } else {
                                InvisibleProDialog();
                                Save_Patrol_Main_Info(JsonObj);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存巡店计划表主表信息
     */
    private void Exec_Save_Patrol_Main_Info() {
        //门店名称不能为空
        if(TextUtils.isEmpty(shop_no_value.getText().toString())) {
            SunToast.makeText(getBaseContext(), getString(R.string.patrol_noshop_name), Toast.LENGTH_LONG).show();
            return;
        }
        //门店照片 必填
        if(shop_pic_list.size() <= 0) {
            SunToast.makeText(getBaseContext(), getString(R.string.patrol_noshow_pic), Toast.LENGTH_LONG).show();
            return;
        }

        try {
            viewUtils.showProgressDialog(getString(R.string.ework_sending), true);
            JSONObject _jo1 = new JSONObject();
            // Sum of the shop-photo byte lengths, that is, the buffer offset where display-photo
            // bytes begin. For example, shop photos of 1200 and 800 bytes and one 500-byte display
            // photo give a 2500-byte buffer and offse 2000.
            long offse = 0;
            ByteArrayOutputStream fs = new ByteArrayOutputStream();
            // 单头
            _jo1.put("shop_no", shop_no_data.selection_key);
            _jo1.put("cus_no", cus_no_data.selection_key);
            _jo1.put("shop_type", shop_type_data.selection_key);
            _jo1.put("counter_type", counter_type_data.selection_key);
            _jo1.put("counter_qty", counter_qty_edit.getText().toString());

            // 其它检查项
            JSONArray Check_OtherArry = new JSONArray();
            if (alert_check_other != null && alert_check_other.size() > 0) {
                for (int i = 0; i < alert_check_other.size(); i++) {
                    PatrolCheckInfo patrolcheckinfo = alert_check_other.get(i);
                    JSONObject _checkjo = new JSONObject();
                    _checkjo.put("main_no", patrolcheckinfo.getMain_No());
                    _checkjo.put("detail_itm", patrolcheckinfo.getDetail_itm());
                    _checkjo.put("detail_type", patrolcheckinfo.getDetail_type());
                    _checkjo.put("detail_value", patrolcheckinfo.getDetail_value());
                    Check_OtherArry.put(_checkjo);
                }
            }
            _jo1.put("check_other", Check_OtherArry);

                // 门店图片
                JSONArray Shop_Pic_Arry = new JSONArray();
                if (shop_pic_list != null && shop_pic_list.size() > 0) {
                    for (int i = 0; i < shop_pic_list.size(); i++) {
                        ImageData imagedata = shop_pic_list.get(i);
                        JSONObject _imagejo = new JSONObject();
                        _imagejo.put("selection_no", "shop_pic");
                        _imagejo.put("key", imagedata.key);
                        _imagejo.put("name", imagedata.name);
                        _imagejo.put("rem", imagedata.rem);

                        // Entries without bytes still appear in the array with hasimage F and
                        // length 0, so positions in the JSON array match the list order.
                        if (imagedata.data != null) {
                            _imagejo.put("hasimage", "T");
                            _imagejo.put("imagelength", imagedata.data.length);
                            fs.write(imagedata.data);
                            offse += imagedata.data.length;

                        } else {
                            _imagejo.put("hasimage", "F");
                            _imagejo.put("imagelength", 0);
                        }
                        Shop_Pic_Arry.put(_imagejo);
                    }
                }
                _jo1.put("offse", offse);
                _jo1.put("shop_pic", Shop_Pic_Arry);
                // 门店陈列
                JSONArray Shop_Prd_Arry = new JSONArray();
                if (shop_prd_list != null && shop_prd_list.size() > 0) {
                    for (int i = 0; i < shop_prd_list.size(); i++) {
                        ImageData imagedata = shop_prd_list.get(i);
                        JSONObject _imagejo = new JSONObject();
                        _imagejo.put("selection_no", "shop_prd");
                        _imagejo.put("key", imagedata.key);
                        _imagejo.put("name", imagedata.name);
                        _imagejo.put("rem", imagedata.rem);

                        if (imagedata.data != null) {
                            _imagejo.put("hasimage", "T");
                            _imagejo.put("imagelength", imagedata.data.length);
                            fs.write(imagedata.data);

                        } else {
                            _imagejo.put("hasimage", "F");
                            _imagejo.put("imagelength", 0);
                        }
                        Shop_Prd_Arry.put(_imagejo);
                    }
                }
                _jo1.put("shop_prd", Shop_Prd_Arry);
                // The buffer is copied out before closing; closing a ByteArrayOutputStream
                // releases nothing and does not affect the copied array.
                byte[] imagebyte = fs.toByteArray();
                fs.close();
                SunHandler.ExecSunServerProc(SunCompData, "Save_Patrol_Main_Info", _jo1,
                        true, imagebyte,
                        SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                            @Override
                            public void onExec_Error(int ErrorCode, String ErrorStr) {
                                InvisibleProDialog();
                            }

                            @Override
                            public void onExec_Success(String ProcName,
                                                             NetData_New AData, JSONObject JsonObj,
                                                             byte[] RecvFile) {
                                InvisibleProDialog();
                                Save_Patrol_Main_Info(JsonObj);
                            }
                        });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //处理保存结果
    private void Save_Patrol_Main_Info(JSONObject _jo1) {
            if (_jo1.optString("CALLOK").equals("T")) {
                SunAlert.showAlert(Patrol_Main_Details.this, null, getString(R.string.ework_save_ok));
                activity_stute = activity_add;
                ClearInfo(false);
                ChangeSetupBtn();
            }else{
                SunAlert.showAlert(Patrol_Main_Details.this,null,getString(R.string.ework_save_error));
            }
    }
    /**
     * 获取巡店的图片信息 (restful)
     */
    private void Exec_Get_Patrol_Image_Byte_Http(String image_type, String patrol_no, int itm,final boolean iscompress) {
        HashMap<String, Object> params = new HashMap<>();
        // iscompress T asks for a thumbnail, used by the background load; F asks for the full
        // image after a tap.
        params.put("isCompress", iscompress?"T":"F");
        params.put("Patrol_no", patrol_no);
        params.put("Image_type", image_type);
        params.put("Itm", itm);
        isGetImage_Tag = 1;
        SunRestClient.getPatrolImage(params, new SunRestCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                InvisibleProDialog();

                // 获得服务器返回的header信息
                Headers headers = response.headers();
                // 文件类型
                java.lang.String patrol_image_type = null;
                // 文件附加信息
                java.lang.String patrol_itm = null;
                try {
                    URLDecoder.decode(headers.get("PATROL_NO"), "UTF-8");
                    patrol_image_type = URLDecoder.decode(headers.get("PATROL_IMAGE_TYPE"), "UTF-8");
                    patrol_itm = URLDecoder.decode(headers.get("PATROL_ITM"), "UTF-8");


                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The tag is released as soon as the headers are read, so the background loop may
                // issue the next request while this body is still being read.
                isGetImage_Tag = 0;

                // 处理图片，将图片流转换成 byte[]
                ResponseBody body = (ResponseBody) response.body();
                if (body != null) {
                    try {
                        byte[] recvFile = body.bytes();
                        // 构造返回值
                        final JSONObject jo = new JSONObject();
                        try {
                            jo.put("image_type", patrol_image_type);
                            jo.put("itm", patrol_itm);
                            jo.put("ISCOMPRESS",iscompress?"T":"F");

                            // An empty body becomes HAVEPIC F, which makes Get_Patrol_Image_Byte
                            // skip both display branches.
                            if((recvFile != null) &&(recvFile.length > 0)){
                                jo.put("HAVEPIC", "T");
                            }else{
                                jo.put("HAVEPIC", "F");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SunToast.makeText(Patrol_Main_Details.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 处理图片
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // 刷新UI
                                Get_Patrol_Image_Byte(jo, recvFile);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

            }

            // Failures only release the tag and hide the dialog, so the background loop moves to
            // the next image and this one stays empty.
            @Override
            public void onFail(Throwable t) {
                InvisibleProDialog();
                isGetImage_Tag = 0;
            }

            @Override
            public void onError(Response response) {
                InvisibleProDialog();
                isGetImage_Tag = 0;
            }
        });
    }



    /**
     * 获取巡店的图片信息
     */
    private void Exec_Get_Patrol_Image_Byte(String image_type, String patrol_no, int itm,boolean iscompress) {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("image_type", image_type);
            _jo.put("patrol_no", patrol_no);
            _jo.put("itm", itm);
            _jo.put("iscompress", iscompress?"T":"F");
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        isGetImage_Tag = 1;
        SunHandler.ExecSunServerProc(SunCompData, "Get_Patrol_Image_Byte", _jo,
                true, null,
                SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        InvisibleProDialog();
                        isGetImage_Tag = 0;
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                                     JSONObject JsonObj, byte[] RecvFile) {
                        InvisibleProDialog();
                        Get_Patrol_Image_Byte(JsonObj, RecvFile);
                    }
                });
    }

    /**
     * 装配res 返回的巡店图片信息
     * @param _jo1
     * @param recvFile
     */
    private void Get_Patrol_Image_Byte(JSONObject _jo1,byte[] recvFile) {
        InvisibleProDialog();
        isGetImage_Tag = 0;
        String image_type ="";
        int itm = 0;
        boolean havepic = false;
        boolean iscompress = false;
        if (_jo1.has("image_type")) {
            image_type = _jo1.optString("image_type");
        }
        if (_jo1.has("itm")) {
            itm = _jo1.optInt("itm");
        }

        if (_jo1.has("HAVEPIC")) {
            havepic = _jo1.optString("HAVEPIC").equals("T");
        }
        if (_jo1.has("ISCOMPRESS")) {
            iscompress = _jo1.optString("ISCOMPRESS").equals("T");
        }

        if(havepic){
            if(iscompress){
                if(image_type.equals("shop_pic")) {
                    for (int i = 0; i < shop_pic_list.size(); i++) {
                        ImageData imagedata = shop_pic_list.get(i);
                        // Only entries still without bytes take the thumbnail, so a repeated
                        // response for an item already shown does not add a second row.
                        if (imagedata.index == itm && (imagedata.data == null || imagedata.data.length == 0)) {
                            imagedata.data = recvFile;
                            imagedata.iscompress = true;
                            //存入数据库
                            patrolpic.AppendOrModifyData(PATROL_NO,"shop_pic",itm,true,recvFile);

                            //设置滚动条数据
                            View scrollimageview = android.view.View.inflate(this, R.layout.patrol_image_item, null);
                            RoundCornerImageView MyImage = scrollimageview.findViewById(R.id.MyImage);
                            TextView MyText = scrollimageview.findViewById(R.id.MyText);
                            MyText.setText(imagedata.rem);
                            MyText.setVisibility(View.VISIBLE);
                            // The item number kept as the tag is what the click handler sends back
                            // to fetch the full image.
                            MyImage.setTag(itm);
                            MyImage.setImageBitmap(Common.Bytes2Bitmap(recvFile));

                            MyImage.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    int index = (Integer) v.getTag();
                                    ImageData clickdata = shop_pic_list.get(index - 1);
                                    // A thumbnail in memory means a tap must first fetch the full
                                    // image (iscompress false); the full-image branch below then
                                    // opens the viewer. An uncompressed entry opens the viewer
                                    // directly.
                                    if(clickdata.iscompress){
                                        viewUtils.showProgressDialog(getString(R.string.patrol_reading), true);
                                        if(GlideUtils.isServerUpdated()){
                                            Exec_Get_Patrol_Image_Byte_Http("shop_pic", PATROL_NO, index,false);
                                        }else{
                                            Exec_Get_Patrol_Image_Byte("shop_pic", PATROL_NO, index,false);
                                        }

                                    }else{
                                        Intent intent = new Intent();
                                        intent.putExtra("TitleString",getString(R.string.patrol_title));
                                        // The viewer receives the bytes through a static field
                                        // that must be set before startActivity.
                                        ImageView_Activity.Image_Bytes = clickdata.data;
                                        intent.setClass(Patrol_Main_Details.this,ImageView_Activity.class);
                                        InvisibleProDialog();
                                        startActivity(intent);
                                    }
                                }
                            });
                            shop_pic_linear.addView(scrollimageview);

                        }
                    }
                }else if(image_type.equals("shop_prd")){
                    for (int i = 0; i < shop_prd_list.size(); i++) {
                        ImageData imagedata = shop_prd_list.get(i);
                        if (imagedata.index == itm && (imagedata.data == null || imagedata.data.length == 0)) {
                            imagedata.data =  recvFile;
                            imagedata.iscompress = true;
                            //存入数据库
                            patrolpic.AppendOrModifyData(PATROL_NO,"shop_prd",itm,true,recvFile);

                            //设置滚动条数据
                            View scrollimageview = android.view.View.inflate(this, R.layout.patrol_image_item, null);
                            RoundCornerImageView MyImage = scrollimageview.findViewById(R.id.MyImage);
                            TextView MyText = scrollimageview.findViewById(R.id.MyText);
                            MyText.setText(imagedata.rem);
                            MyText.setVisibility(View.VISIBLE);
                            MyImage.setImageBitmap(Common.Bytes2Bitmap(recvFile));
                            MyImage.setTag(itm);
                            MyImage.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int index = (Integer) v.getTag();
                                    ImageData clickdata = shop_prd_list.get(index - 1);

                                    if(clickdata.iscompress){
                                        viewUtils.showProgressDialog(getString(R.string.patrol_reading), true);
                                        if(GlideUtils.isServerUpdated()){
                                            Exec_Get_Patrol_Image_Byte_Http("shop_prd", PATROL_NO, index,false);
                                        }else{
                                            Exec_Get_Patrol_Image_Byte("shop_prd", PATROL_NO, index,false);
                                        }

                                    }else{
                                        Intent intent = new Intent();
                                        intent.putExtra("TitleString",getString(R.string.patrol_title));
                                        ImageView_Activity.Image_Bytes = clickdata.data;
                                        intent.setClass(Patrol_Main_Details.this,ImageView_Activity.class);
                                        InvisibleProDialog();
                                        startActivity(intent);
                                    }
                                }
                            });
                            shop_prd_linear.addView(scrollimageview);

                        }
                    }
                }
            }else{
                if(image_type.equals("shop_pic")){
                    for (int i = 0; i < shop_pic_list.size(); i++) {
                        ImageData imagedata = shop_pic_list.get(i);
                        if (imagedata.index == itm) {
                            imagedata.data =recvFile;
                            imagedata.iscompress = false;
                            //存入数据库
                            patrolpic.AppendOrModifyData(PATROL_NO,"shop_pic",itm,false,recvFile);
                        }
                    }
                }else if(image_type.equals("shop_prd")){
                    for (int i = 0; i < shop_prd_list.size(); i++) {
                        ImageData imagedata = shop_prd_list.get(i);
                        if (imagedata.index == itm) {
                            imagedata.data = recvFile;
                            imagedata.iscompress = false;
                            //存入数据库
                            patrolpic.AppendOrModifyData(PATROL_NO,"shop_prd",itm,false,recvFile);
                        }
                    }

                }
                //展示原图
                Intent intent = new Intent();
                intent.putExtra("TitleString",getString(R.string.patrol_title));
                ImageView_Activity.Image_Bytes = recvFile;
                intent.setClass(Patrol_Main_Details.this,ImageView_Activity.class);
                InvisibleProDialog();
                startActivity(intent);
            }
        }
    }

    /**
     * 添加节点项
     * @param mng_selection
     * @param selection_name
     */
    private void Exec_Add_Patrol_Selection_Detail(final String mng_selection,String selection_name){
        JSONObject _jo =new JSONObject();
        try {
            _jo.put("mng_selection",mng_selection);
            _jo.put("selection_name",selection_name);
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        viewUtils.showProgressDialog(getString(R.string.ework_sending), true);
        SunHandler.ExecSunServerProc(SunCompData, "Add_Patrol_Selection_Detail", _jo,
                SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        InvisibleProDialog();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        InvisibleProDialog();
                        Add_Patrol_Selection_Detail(JsonObj);
                    }
                });
    }

    /**
     * Only a CALLOK of T turns the returned number and name into an AlertDataInfo for the open
     * dialog's callback; any other result is dropped without a message.
     */
    private void Add_Patrol_Selection_Detail(JSONObject _jo1){
        String isok ="F";
        String selection_no = "";
        String selection_name = "";
        if (_jo1.has("CALLOK")) {
            isok = _jo1.optString("CALLOK");
        }

        if (_jo1.has("selection_no")) {
            selection_no = _jo1.optString("selection_no");
        }

        if (_jo1.has("selection_name")) {
            selection_name = _jo1.optString("selection_name");
        }
        boolean needchange = false;
        AlertDataInfo _alterinfo = new AlertDataInfo();
        if(isok.equals("T")){
            _alterinfo.setKey(selection_no);
            _alterinfo.setName(selection_name);
            needchange = true;

            //sunalert 回调方法添加使用  手动添加
        }

        if(needchange){
            if(callBack !=null){
                callBack.onAddDataInfoCallBack(_alterinfo);
            }
        }
    }

    /**
     * 删除选项节点
     * @param mng_selection
     * @param selection_no
     */
    private void Exec_Delete_Patrol_Selection_Detail(final String mng_selection,final String selection_no,final int pos){
        JSONObject _jo =new JSONObject();
        try {
            _jo.put("mng_selection",mng_selection);
            _jo.put("selection_no",selection_no);
            _jo.put("pos",pos);
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        viewUtils.showProgressDialog(getString(R.string.audit_execproc), true);
        SunHandler.ExecSunServerProc(SunCompData, "Delete_Patrol_Selection_Detail", _jo,
                SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        InvisibleProDialog();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        InvisibleProDialog();
                        Delete_Patrol_Selection_Detail(JsonObj);
                    }
                });
    }

    /**
     * A missing pos leaves -1. Success passes only the key and position to the dialog; failure
     * shows an alert and leaves the dialog unchanged.
     */
    private void Delete_Patrol_Selection_Detail(JSONObject _jo1){
        String isok ="F";
        String selection_no="";
        int pos = -1;
        if (_jo1.has("CALLOK")) {
            isok = _jo1.optString("CALLOK");
        }
        if (_jo1.has("selection_no")) {
            selection_no = _jo1.optString("selection_no");
        }
        if (_jo1.has("pos")) {
            pos = _jo1.optInt("pos");
        }
        boolean needchange = false;
        AlertDataInfo _alterinfo = new AlertDataInfo();
        if(isok.equals("T")){
            _alterinfo.setKey(selection_no);
            needchange = true;
        }else{
            //移除失败
            SunAlert.showAlert(Patrol_Main_Details.this,null,getString(R.string.patrol_not_delete_selection));
        }

        if(needchange){
            if(callBack !=null){
                callBack.onRemoveDataInfoCallBack(_alterinfo,pos);
            }
        }
    }

    /**
     * 获取节点选项数据
     * @param mng_selection 选项编号
     */
    private void Exec_Get_Patrol_Selection_Detail(final String mng_selection) {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("mng_selection",mng_selection);
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        isGetAlert_Tag = 1;
        SunHandler.ExecSunServerProc(SunCompData, "Get_Patrol_Selection_Detail", _jo,
                SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        isGetAlert_Tag = 0;
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        Get_Patrol_Selection_Detail(JsonObj);
                    }
                });
    }

    /**
     * Parses an option list and appends its entries to the cached list for that field. An empty or
     * missing Data array leaves the caches untouched but still counts as loaded through
     * isgetalert; an unknown mng_selection builds a list that is stored nowhere.
     */
    private void Get_Patrol_Selection_Detail(JSONObject _jo1){
        isgetalert = true;
        isGetAlert_Tag = 0;
        String mng_selection = "";
        if (_jo1.has("mng_selection")) {
            mng_selection = _jo1.optString("mng_selection");
        }
        JSONArray JoArry = _jo1.optJSONArray("Data");
        if(JoArry != null && JoArry.length() > 0) {

            List<AlertDataInfo> alert_items = new ArrayList<AlertDataInfo>();
            // Appending to the existing list keeps options already added through the dialog.
            switch (mng_selection){
                case "shop_no":
                    if(alert_shop_no !=null) {
                        alert_items = alert_shop_no;
                    }
                    break;
                case "cus_no":
                    if(alert_cus_no !=null) {
                        alert_items = alert_cus_no;
                    }
                    break;
                case "shop_type":
                    if(alert_shop_type !=null) {
                        alert_items = alert_shop_type;
                    }
                    break;
                case "counter_type":
                    if(alert_counter_type !=null) {
                        alert_items = alert_counter_type;
                    }
                    break;
            }

            for (int j=0;j<JoArry.length();j++){
                JSONObject _jo = JoArry.optJSONObject(j);
                AlertDataInfo _addinfo = new AlertDataInfo();

                if(_jo.has("selection_no")){
                    _addinfo.setKey(_jo.optString("selection_no"));
                }
                if(_jo.has("selection_name")){
                    _addinfo.setName(_jo.optString("selection_name"));
                }
                alert_items.add(_addinfo);
            }
            // Writing back is what creates the cache when it was still null.
            switch (mng_selection){
                case "shop_no":
                    alert_shop_no  = alert_items;
                    break;
                case "cus_no":
                    alert_cus_no  = alert_items;
                    break;
                case "shop_type":
                    alert_shop_type  = alert_items;
                    break;
                case "counter_type":
                    alert_counter_type  = alert_items;
                    break;
            }
        }
    }

    //后台线程 获取节点数据提示信息
    private void Get_Alert_Data(){
        isGetAlert_Tag =0;
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<4;i++){
                    if(isGetAlert_Tag == 2){
                        //不让执行了
                        break;
                    }else{
                        String selectino_no ="";
                        if(i==0){
                            selectino_no = "shop_no";
                        }else if(i==1){
                            selectino_no = "cus_no";
                        }else if(i==2){
                            selectino_no = "shop_type";
                        }else if(i==3){
                            selectino_no = "counter_type";
                        }

                        // Called off the main thread. It sets the tag to 1 before returning,
                        // except when building the JSON fails; then the tag stays 0 and the loop
                        // goes straight to the next field.
                        Exec_Get_Patrol_Selection_Detail(selectino_no);
                        //阻塞线程
                        while (true){
                            if(isGetAlert_Tag == 1){
                                try {
                                    Thread.sleep(20L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                break;
                            }
                        }

                    }
                }
            }
        });
    }
    /**
     * 后台线程获取 图片数据
     * @param patrol_no
     *
     */
    private void Get_Image_Byte( final String patrol_no){
        if(patrol_no.equals("")){
            return;
        }
        isGetImage_Tag = 0;
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The list field and its size are read again on every pass, so the loop works on
                // whatever list the field holds at that moment.
                for(int i=0;i< shop_pic_list.size();i++){

                    if(isGetImage_Tag == 2){
                        //不让执行了
                        break;
                    }else{
                        ImageData imagedata = shop_pic_list.get(i);
                        if(imagedata.data == null || imagedata.data.length == 0) {
                            if(GlideUtils.isServerUpdated()){
                                Exec_Get_Patrol_Image_Byte_Http("shop_pic", patrol_no, imagedata.index,true);
                            }else{
                                Exec_Get_Patrol_Image_Byte("shop_pic", patrol_no, imagedata.index,true);
                            }
                        }
                        //阻塞线程
                        while (true){
                            if(isGetImage_Tag == 1){
                                try {
                                    Thread.sleep(20L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                break;
                            }
                        }
                    }

                }

                // If the first loop stopped on 2, this loop stops at its first check.
                for(int j=0;j< shop_prd_list.size();j++){
                    if(isGetImage_Tag == 2){
                        //不让执行了
                        break;
                    }else{
                        ImageData imagedata = shop_prd_list.get(j);
                        if(imagedata.data == null || imagedata.data.length == 0) {
                            if(GlideUtils.isServerUpdated()){
                                Exec_Get_Patrol_Image_Byte_Http("shop_prd", patrol_no, imagedata.index,true);
                            }else{
                                Exec_Get_Patrol_Image_Byte("shop_prd", patrol_no, imagedata.index,true);
                            }
                        }
                        //阻塞线程
                        while (true){
                            if(isGetImage_Tag == 1){
                                try {
                                    Thread.sleep(20L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }else {
                                break;
                            }
                        }
                    }
                }
            }
        });
    }

    //压缩图片
    private Bitmap getResizedImageData(final int widthLimit, final int heightLimit, final int mWidth, final int mHeight) {
        int s = 1;
        //循环遍历图片的宽高，当发现宽或者高，低于指定的数值后，推出循环，为ｓ赋值
        while(true) {
            if(mWidth / s > widthLimit || mHeight / s > heightLimit) {
                s *= 2;
            } else {
                break;
            }
        }
        //创建位图工厂的参数类
        BitmapFactory.Options op = new BitmapFactory.Options();
        //将ｓ的值赋予位图工厂参数类的变量
        op.inSampleSize = s;
        InputStream input = null;
        Bitmap b = null;
        try {
            //通过ＵＲＩ获取输入流，并传递给ＢＩＴｍＡＰＦＡＣＴＯＲＹ
            input = getContentResolver().openInputStream(mUri);
            b = BitmapFactory.decodeStream(input, null, op);
            if (b != null) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG,50,os);//质量压缩方法，把压缩后的数据存放到baos中
            }
        } catch (final FileNotFoundException e) {
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            // A new shop is passed to the open selection dialog through callBack; if no dialog was
            // opened, callBack is null and the result is dropped.
            if(requestCode == Activity_Patrol_Shop_Add){
                Bundle bundle = data.getExtras();
                String shop_no = "";
                String shop_name = "";
                if(bundle != null){
                    if(bundle.containsKey("shop_no")){
                        shop_no = bundle.getString("shop_no");
                    }
                    if(bundle.containsKey("shop_name")){
                        shop_name = bundle.getString("shop_name");
                    }
                    AlertDataInfo _addinfo = new AlertDataInfo();
                    _addinfo.setKey(shop_no);
                    _addinfo.setName(shop_name);
                    if (callBack != null)
                        callBack.onAddDataInfoCallBack(_addinfo);
                }

            }else if (requestCode == SHOP_PIC_PHOTOHRAPH || requestCode == SHOP_PRD_PHOTOHRAPH) {
                ContentResolver resolver = getContentResolver();

                Bitmap photo=null;
                try {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // First pass: inJustDecodeBounds reads only the photo's width and height
                    // without allocating pixels; the second pass in getResizedImageData uses them
                    // to choose the sample size.
                    opt.inJustDecodeBounds=true;
                    InputStream boundsInput = resolver.openInputStream(mUri);
                    try {
                        BitmapFactory.decodeStream(boundsInput,null,opt);
                    } finally {
                        if (boundsInput != null) {
                            try {
                                boundsInput.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    int mWidth=opt.outWidth;
                    int mHeight=opt.outHeight;
                    photo = getResizedImageData(1024, 1024, mWidth, mHeight);
                } catch (final FileNotFoundException e) {
                    e.printStackTrace();
                }

                //这里是通过图片的流文件对图片进行筛选
                if(photo != null){
                    int orientation = Common.getPhotoOrientation(resolver, mUri);
                    photo = Common.compressImage(photo, orientation);

                    if (requestCode == SHOP_PIC_PHOTOHRAPH) {
                        addImageToList(photo, "shop_pic");
                    }

                    if (requestCode == SHOP_PRD_PHOTOHRAPH) {
                        addImageToList(photo, "shop_prd");
                    }
                }
            }else if(requestCode ==Activity_Patrol_Check_Other){
                //编辑其他检查项后返回
                String valueString ="";
                // A null list becomes empty, so the text clears and the next save sends an empty
                // check_other array.
                if(alert_check_other == null){
                    alert_check_other = new ArrayList<>();
                }
                for(int i=0;i<alert_check_other.size();i++){
                    PatrolCheckInfo _info = alert_check_other.get(i);
                    valueString = valueString +_info.getMain_name() +":";
                    if(_info.getDetail_type() == 1){
                        valueString = valueString +_info.getDetail_name()+":"+_info.getDetail_value();
                    }else if(_info.getDetail_type() == 2){
                        valueString = valueString +_info.getDetail_name();
                    }else if(_info.getDetail_type() == 3){
                        valueString = valueString +_info.getDetail_name()+":"+_info.getDetail_value();
                    }

                    if(i != alert_check_other.size()-1){
                        valueString = valueString +"\r\n";
                    }
                }
                check_other_value.setText(valueString);
            }
        }
    }


    /**
     * Hides the progress dialog; every network callback path calls it, on success and on failure.
     */
    public void InvisibleProDialog() {
        viewUtils.dismissProgressDialog();
    }

    /**
     * 根据状态设置btu显示
     */
    private void ChangeSetupBtn(){
        if(activity_stute == activity_add){
            SetupBtn.setVisibility(View.VISIBLE);
            SetupBtn.setText(R.string.main_menu_save);
        }else if(activity_stute == activity_view){
            SetupBtn.setVisibility(View.VISIBLE);
            SetupBtn.setImage(R.mipmap.sun_title_btn_add_normal);
        }

    }

    /**
     * 清空layout 里面的View
     */
    private void ClearInfo(boolean IsDestroy){
        shop_pic_linear.removeAllViews();
        shop_prd_linear.removeAllViews();
        add_shop_pic_iamge.setVisibility(View.VISIBLE);
        add_shop_prd_iamge.setVisibility(View.VISIBLE);
        counter_qty_edit.setVisibility(View.VISIBLE);
        counter_qty_value.setVisibility(View.GONE);
        cus_no_gotoimg.setVisibility(View.VISIBLE);
        shop_type_gotoimg.setVisibility(View.VISIBLE);
        counter_type_gotoimg.setVisibility(View.VISIBLE);
        check_other_gotoimg.setVisibility(View.VISIBLE);
        shop_pic_lab.setText(getString(R.string.patrol_shop_pic_most));
        shop_prd_lab.setText(getString(R.string.patrol_shop_prd_most));
        shop_no_value.setText("");
        shop_no_data = new MainData();
        shop_type_value.setText("");
        shop_type_data = new MainData();
        cus_no_value.setText("");
        cus_no_data = new MainData();
        counter_type_value.setText("");
        counter_type_data = new MainData();
        counter_qty_edit.setText("");
        check_other_value.setText("");

        shop_pic_imageIndex = 0;
        shop_pic_list = new ArrayList<Patrol_Main_Details.ImageData>();

        shop_prd_imageIndex = 0;
        shop_prd_list = new ArrayList<Patrol_Main_Details.ImageData>();

        // Also empties the shared static check list, so the next save sends no check items.
        alert_check_other = new ArrayList<>();

        //重置获取数据标记
        isGetAlert_Tag = 0;
        // The image tag is set to 2 so a background image loop from the record being left stops;
        // the alert tag is released for a new Get_Alert_Data run.
        isGetImage_Tag = 2;
        activity_stute = activity_add;
        // The option lists are reloaded only if none has ever been parsed and the activity is not
        // being destroyed.
        if(!isgetalert && !IsDestroy) {
            Get_Alert_Data();
        }
    }

    /**
     * 显示节点自选框
     * @param selection_no
     * @param selection_name
     */
    private void ShowPatrolAlert(final String selection_no,final String selection_name){
        SunAlert.OnAlertListEvent alertDo = new SunAlert.OnAlertListEvent() {
            @Override
            public void onListSelect(List<AlertDataInfo> data) {
                // Only the first selected entry is used; the break after the match ignores any
                // later selected entries.
                for (int i = 0; i < data.size(); i++) {
                    AlertDataInfo _alterinfo = data.get(i);
                    if(!_alterinfo.getIsSelect()){
                        continue;
                    }

                    if(selection_no.equals("shop_no")){
                        shop_no_data.selection_key = _alterinfo.getKey();
                        shop_no_value.setText(_alterinfo.getName());
                    }
                    if(selection_no.equals("cus_no")){
                        cus_no_data.selection_key = _alterinfo.getKey();
                        cus_no_value.setText(_alterinfo.getName());
                    }
                    if(selection_no.equals("shop_type")){
                        shop_type_data.selection_key = _alterinfo.getKey();
                        shop_type_value.setText(_alterinfo.getName());
                    }
                    if(selection_no.equals("counter_type")){
                        counter_type_data.selection_key = _alterinfo.getKey();
                        counter_type_value.setText(_alterinfo.getName());
                    }

                    break;
                }

            }

            //sub提供数据编辑添加选项编辑； 或直接返回一个对象，由调用方调用；
            @Override
            public void onAddDataInfo(List<AlertDataInfo> data) {
                // A new shop is created on the separate shop screen, whose result comes back
                // through onActivityResult. Other fields ask for a name in a dialog and ignore
                // blank input.
                if(selection_no.equals("shop_no")) {
                    Intent intent = new Intent();
                    intent.setClass(Patrol_Main_Details.this, Patrol_Shop_Add.class);
                    startActivityForResult(intent, Activity_Patrol_Shop_Add);
                }else{
                    SunAlert.customerDialog(Patrol_Main_Details.this, selection_name,null, false,getString(R.string.app_ok),getString(R.string.app_cancel),new SunAlert.NotifityDialog(){
                        @Override
                        public void patrol_Selection_show(String title) {
                            if(!TextUtils.isEmpty(title)){
                                Exec_Add_Patrol_Selection_Detail(selection_no,title);
                            }
                        }
                    });
                }
            }

            @Override
            public void onEditTextBack(String str) {

            }

            @Override
            public void onUpdateDataInfo(AlertDataInfo data) {

            }

            //sub删除选项编辑； 或直接返回一个对象，由调用方调用；
            @Override
            public void onRemoveDataInfo(AlertDataInfo data,int pos) {
                final String re_selection_no = data.getKey();
                final int _pos = pos;
                // Deletion needs confirmation; on confirm the key and dialog row position go to
                // the server, and the row changes only when the response comes back.
                SunAlert.customerDialog(Patrol_Main_Details.this, getString(R.string.main_MenuDeleteAsk),"", true,getString(R.string.app_ok),getString(R.string.app_cancel),new SunAlert.NotifityDialog(){
                    @Override
                    public void patrol_Selection_show(String title) {
                        Exec_Delete_Patrol_Selection_Detail(selection_no,re_selection_no,_pos);
                    }
                });
            }
        };

        DialogInterface.OnDismissListener lDismiss = new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        };
        List<AlertDataInfo> alert_items = null;
        if(selection_no.equals("shop_no")){
            alert_items = alert_shop_no;
        }
        if(selection_no.equals("cus_no")){
            alert_items = alert_cus_no;
        }

        if(selection_no.equals("shop_type")){
            alert_items = alert_shop_type;
        }
        if(selection_no.equals("counter_type")){
            alert_items = alert_counter_type;
        }

        // A field whose cache is still null gets a new empty list for the dialog; that list is not
        // stored back in the field.
        if(alert_items == null){
            alert_items = new ArrayList<>();
        }
        // Every cached entry has its change flag cleared before the dialog opens.
        for(int i=0;i<alert_items.size();i++){
            alert_items.get(i).setIsChange(false);
        }
        callBack = SunAlert.showListAlert(this, selection_name, getString(R.string.common_add),true, alert_items, alertDo,lDismiss );


    }

    //添加图片到对应的layout中
    private void addImageToList(final Bitmap photo, String image_type) {
        // 初始化图片对象
        View scrollimageview = android.view.View.inflate(this, R.layout.patrol_image_item, null);
        RoundCornerImageView MyImage = scrollimageview.findViewById(R.id.MyImage);
        EditText MyEdit = scrollimageview.findViewById(R.id.MyEdit);
        MyEdit.setVisibility(View.VISIBLE);
        // 初始化删除照片操作
        ImageView del_image = scrollimageview.findViewById(R.id.del_image);
        del_image.setVisibility(View.VISIBLE);

        MyImage.setDrawingCacheEnabled(false);
        // 填充图片
        MyImage.setImageBitmap(photo);
        //添加门店图片与门店陈列图片
        if(image_type.equals("shop_pic")){

            // Pre-increment gives the first photo index 1. The row tag is what deleteImageInList
            // finds with findViewWithTag; both sides use boxed Integers, so matching is by value.
            scrollimageview.setTag(++shop_pic_imageIndex);
            MyImage.setTag(shop_pic_imageIndex);
            MyImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    for(int i=0;i<shop_pic_list.size();i++){
                        ImageData clickdata = shop_pic_list.get(i);
                        if(clickdata.index != index){
                            continue;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("TitleString",getString(R.string.patrol_title));
                        ImageView_Activity.Image_Bytes = clickdata.data;
                        intent.setClass(Patrol_Main_Details.this,ImageView_Activity.class);
                        InvisibleProDialog();
                        startActivity(intent);
                        break;
                    }
                }
            });

            // 删除图片部分
            del_image.setTag(shop_pic_imageIndex);
            del_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    deleteImageInList(index,"shop_pic");
                }
            });

            // Copied to a final local for the watcher. Each text change is written into the
            // matching entry's rem, which both save paths send.
            final int edit_index = shop_pic_imageIndex;
            MyEdit.setTag(shop_pic_imageIndex);
            MyEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

                }
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }
                @Override
                public void afterTextChanged(Editable arg0) {
                    for(int i=0;i<shop_pic_list.size();i++){
                        ImageData editdata = shop_pic_list.get(i);
                        if(editdata.index == edit_index){
                            editdata.rem = arg0.toString();
                            break;
                        }
                    }

                }
            });

        }else if( image_type.equals("shop_prd")){
            scrollimageview.setTag(++shop_prd_imageIndex);
            MyImage.setTag(shop_prd_imageIndex);
            MyImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    for(int i=0;i<shop_prd_list.size();i++){
                        ImageData clickdata = shop_prd_list.get(i);
                        if(clickdata.index != index){
                            continue;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("TitleString",getString(R.string.patrol_title));
                        ImageView_Activity.Image_Bytes = clickdata.data;
                        intent.setClass(Patrol_Main_Details.this,ImageView_Activity.class);
                        InvisibleProDialog();
                        startActivity(intent);
                        break;
                    }
                }
            });

            // 删除图片部分
            del_image.setTag(shop_prd_imageIndex);
            del_image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    deleteImageInList(index,"shop_prd");
                }
            });

            final int edit_index = shop_prd_imageIndex;
            MyEdit.setTag(shop_prd_imageIndex);
            MyEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

                }
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }
                @Override
                public void afterTextChanged(Editable arg0) {
                    for(int i=0;i<shop_prd_list.size();i++){
                        ImageData editdata = shop_prd_list.get(i);
                        if(editdata.index == edit_index){
                            editdata.rem = arg0.toString();
                            break;
                        }
                    }

                }
            });
        }

        // The list entry is appended at the same time as its row view, so the list order matches
        // the row order.
        if(image_type.equals("shop_pic")){
            shop_pic_linear.addView(scrollimageview);

            ImageData imgdata = new ImageData();
            imgdata.index = shop_pic_imageIndex;
            imgdata.data = Common.Bitmap2Bytes(photo, Bitmap.CompressFormat.JPEG);
            imgdata.iscompress = false;
            shop_pic_list.add(imgdata);

        }else if(image_type.equals("shop_prd")){
            shop_prd_linear.addView(scrollimageview);

            ImageData imgdata = new ImageData();
            imgdata.index = shop_prd_imageIndex;
            imgdata.data = Common.Bitmap2Bytes(photo, Bitmap.CompressFormat.JPEG);
            imgdata.iscompress = false;
            shop_prd_list.add(imgdata);
        }

        // 图片数量达到上限后隐藏添加按钮
        if(shop_pic_list.size() > 3){
            add_shop_pic_iamge.setVisibility(View.GONE);
        }else{
            add_shop_pic_iamge.setVisibility(View.VISIBLE);
        }

        if(shop_prd_list.size() > 3){
            add_shop_prd_iamge.setVisibility(View.GONE);
        }else{
            add_shop_prd_iamge.setVisibility(View.VISIBLE);
        }

    }

    //从集合中删除图片
    private void deleteImageInList(int selectImageIndex, String image_type) {
        if(image_type.equals("shop_pic")){
            for(int i=0;i<shop_pic_list.size();i++){
                ImageData _data = shop_pic_list.get(i);
                if(_data.index == selectImageIndex){
                    // The row and its image carry the same tag, but findViewWithTag checks each
                    // child before that child's descendants, so the whole row is found and
                    // removed.
                    View childV = shop_pic_linear.findViewWithTag(selectImageIndex);
                    if (childV != null){
                        shop_pic_linear.removeView(childV);
                    }
                    shop_pic_list.remove(i);
                    if(shop_pic_list.size() < 4){
                        add_shop_pic_iamge.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }else if( image_type.equals("shop_prd")){
            for(int i=0;i<shop_prd_list.size();i++){
                ImageData _data = shop_prd_list.get(i);
                if(_data.index == selectImageIndex){
                    View childV = shop_prd_linear.findViewWithTag(selectImageIndex);
                    if (childV != null){
                        shop_prd_linear.removeView(childV);
                    }
                    shop_prd_list.remove(i);
                    if(shop_prd_list.size() < 4){
                        add_shop_prd_iamge.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
        }


    }
    //获取数据库中的图片信息加载至layout
    private void GetImageInSqlData(){
        for(int i=0;i< shop_pic_list.size();i++){
            ImageData imagedata = shop_pic_list.get(i);
            if(imagedata.data == null || imagedata.data.length == 0) {
                byte[] _data = patrolpic.GetData(PATROL_NO,"shop_pic",imagedata.index,false);
                if(_data != null && _data.length > 0){
                    imagedata.data = _data;
                    imagedata.iscompress = false;
                }
            }
            if(imagedata.data == null || imagedata.data.length == 0){
                byte[] _data = patrolpic.GetData(PATROL_NO,"shop_pic",imagedata.index,true);
                if(_data != null && _data.length > 0){
                    imagedata.data = _data;
                    imagedata.iscompress = true;
                }
            }

            if(imagedata.data != null && imagedata.data.length > 0){
                //设置滚动条数据
                View scrollimageview = android.view.View.inflate(this, R.layout.patrol_image_item, null);
                RoundCornerImageView MyImage = scrollimageview.findViewById(R.id.MyImage);
                TextView MyText = scrollimageview.findViewById(R.id.MyText);
                MyText.setText(imagedata.rem);
                MyText.setVisibility(View.VISIBLE);
                MyImage.setTag(imagedata.index);
                MyImage.setImageBitmap(Common.Bytes2Bitmap(imagedata.data));

                MyImage.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int index = (Integer) v.getTag();
                        ImageData clickdata = shop_pic_list.get(index - 1);
                        // A thumbnail entry fetches the full image on tap; an entry loaded as full
                        // size opens the viewer directly.
                        if(clickdata.iscompress){
                            viewUtils.showProgressDialog(getString(R.string.patrol_reading), true);
                            if(GlideUtils.isServerUpdated()){
                                Exec_Get_Patrol_Image_Byte_Http("shop_pic", PATROL_NO, index,false);
                            }else{
                                Exec_Get_Patrol_Image_Byte("shop_pic", PATROL_NO, index,false);
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.putExtra("TitleString",getString(R.string.patrol_title));
                            ImageView_Activity.Image_Bytes = clickdata.data;
                            intent.setClass(Patrol_Main_Details.this,ImageView_Activity.class);
                            InvisibleProDialog();
                            startActivity(intent);
                        }
                    }
                });
                shop_pic_linear.addView(scrollimageview);
            }
        }

        // Same lookup for display photos, using the shop_prd type in the local store and the
        // display layout.
        for(int i=0;i< shop_prd_list.size();i++){

            ImageData imagedata = shop_prd_list.get(i);
            if(imagedata.data == null || imagedata.data.length == 0) {
               byte[] _data = patrolpic.GetData(PATROL_NO,"shop_prd",imagedata.index,false);
               if(_data != null && _data.length > 0){
                   imagedata.data = _data;
                   imagedata.iscompress = false;
               }
            }
            if(imagedata.data == null || imagedata.data.length == 0){
                byte[] _data = patrolpic.GetData(PATROL_NO,"shop_prd",imagedata.index,true);
                if(_data != null && _data.length > 0){
                    imagedata.data = _data;
                    imagedata.iscompress = true;
                }
            }

            if(imagedata.data != null && imagedata.data.length > 0){
                //设置滚动条数据
                View scrollimageview = android.view.View.inflate(this, R.layout.patrol_image_item, null);
                RoundCornerImageView MyImage = scrollimageview.findViewById(R.id.MyImage);
                TextView MyText = scrollimageview.findViewById(R.id.MyText);
                MyText.setText(imagedata.rem);
                MyText.setVisibility(View.VISIBLE);
                MyImage.setTag(imagedata.index);
                MyImage.setImageBitmap(Common.Bytes2Bitmap(imagedata.data));

                MyImage.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int index = (Integer) v.getTag();
                        ImageData clickdata = shop_prd_list.get(index - 1);
                        if(clickdata.iscompress){
                            viewUtils.showProgressDialog(getString(R.string.patrol_reading), true);
                            if(GlideUtils.isServerUpdated()){
                                Exec_Get_Patrol_Image_Byte_Http("shop_prd", PATROL_NO, index,false);
                            }else{
                                Exec_Get_Patrol_Image_Byte("shop_prd", PATROL_NO, index,false);
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.putExtra("TitleString",getString(R.string.patrol_title));
                            ImageView_Activity.Image_Bytes = clickdata.data;
                            intent.setClass(Patrol_Main_Details.this,ImageView_Activity.class);
                            InvisibleProDialog();
                            startActivity(intent);
                        }
                    }
                });
                shop_prd_linear.addView(scrollimageview);
            }
        }


    }

    /**
     * Holds the key of the option chosen for one field; the matching name is kept only in its
     * label.
     */
    private class MainData {
        String selection_key ="";

    }
    /**
     * One photo slot. key, name and rem come from the server or from the remark field; index is
     * the server itm or the local counter value; data holds JPEG bytes or null while unloaded;
     * iscompress true means data is only a thumbnail. Code that assigns data also sets iscompress.
     */
    private class ImageData{
        String key ="";
        String name ="";
        String rem = "";
        int index = 0;
        byte[] data = null;
        boolean iscompress =true;
    }


}
