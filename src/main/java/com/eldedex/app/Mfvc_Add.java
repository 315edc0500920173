/*
 * Builds and submits a leave request form (假单). onCreate creates the views and sets the default
 * begin and end times. It then either asks the server procedure "GET_MFVC_REMAIN" for the current
 * user's leave summary or, when the intent carries extras, fills the form from an MfVcInfo. The
 * pickers started through CallQueryWin and the camera both report back through onActivityResult,
 * which writes a display name and a code into paired TextViews; camera photos are downsampled,
 * kept in mfvc_img_list and shown in shop_prd_linear. The submit listener validates the fields and
 * packs them into JSON, with all photo bytes joined into one array, then sends "SAVE_MFVC_DATA";
 * SAVE_MFVC_DATA finishes the activity when the reply has OK "Y".
 */
package com.eldedex.app;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.data.MfVcInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.RoundCornerImageView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.eldedex.wheel.widget.WheelDate;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 模块：假单模块
 * 窗体：假单新增窗体
 */
public class Mfvc_Add extends BaseActivity {


    /**
     * 拍照
     */
    private static final int SHOP_PRD_PHOTOHRAPH = 2;

    /**
     * 员工
     */
    private static final int USERINFO_RESUET = 1001;
    /**
     * 部门
     */
    private static final int DEPT_RESUET = 1002;
    /**
     * 代理人
     */
    private static final int AGENT_RESUET = 1003;

    /**
     * 审核人
     */
    private static final int AUDIT_RESULT = 1004;

    /**
     * 提交按钮
     */
    private SunImageButton SetupBtn;

    /**
     * 拍照URI
     */
    private Uri mUri;
    /**
     * 整个ScrollView
     */
    private ScrollView scrollview_shvc = null;
    /**
     * 拍照按钮
     */
    private RoundCornerImageView add_mfvc_iamge = null;
    /**
     * 照片列表
     */
    private LinearLayout shop_prd_linear;
    /**
     * Incremented before use in addImageToList, so photos get tags 1, 2, 3 and so on. It is never
     * decremented, so an index freed by a delete is not handed out again, and each tag stays
     * unique for findViewWithTag and for the index lookups in the listeners.
     */
    private int shop_prd_imageIndex = 0;

    /**
     * 照片存储
     */
    private List<ImageData> mfvc_img_list = new ArrayList<ImageData>();

    /**
     * Set only when the intent has extras, from the Serializable "editData"; it is null for a new
     * form.
     */
    private MfVcInfo mMfVcInfo = null;
    /**
     * Progress dialog helper created in onCreate. It shows the sending message during submit and
     * the save-ok message after a successful reply.
     */
    private LoadingViewUtils viewUtils;
    /**
     * Main-thread handler created in onCreate. It runs the 10-second dialog timeout and the
     * 1-second close delay after a successful save.
     */
    private Handler mHandler = null;
    private int countImg = 0;

    /**
     * Filled from the default display in onCreate. It sizes the date popup to full screen width
     * and half screen height, and gives the popup's vertical offset in dd_click.
     */
    private DisplayMetrics displaymetrics = null;

    private SunImageButton BackBtn = null; //取消
    private TitleTextView title_textView = null; //Title
    private ImageView iv_mfvc_audit_more = null; // 审核更多信息

    private LinearLayout ll_mfvc_add_title = null; // 标题； 假期统计
    private LinearLayout ll_mfvc_add_num = null; // 标题； 假单编号
    private LinearLayout ll_mfvc_add_agent = null; // 代理人
    private LinearLayout ll_mfvc_add_type = null; // 假类型
    private LinearLayout ll_mfvc_add_begin = null; // 开始时间
    private LinearLayout ll_mfvc_add_end = null; // 结束时间

    private TextView tv_mfvc_add_year = null; // 请假年份
    private TextView tv_mfvc_add_vctype = null; // 请假类型
    private TextView tv_mfvc_add_startdd = null; // 起始时间
    private TextView tv_mfvc_add_validd = null; // 结束时间
    /**
     * 假期总数
     */
    private TextView tv_mfvc_add_voc = null; // 假期总数
    /**
     * 已使用天数
     */
    private TextView tv_mfvc_add_used = null;
    private TextView tv_mfvc_add_reqdate = null; // 申请日期
    private TextView tv_mfvc_add_agent = null; // 代理人
    private TextView tv_mfvc_add_audit = null; // 审核人
    private TextView tv_mfvc_add_user = null; // 员工名称
    private TextView tv_mfvc_add_dept = null; // 部门
    private TextView tv_mfvc_add_beginTime = null; // 开始时间
    private TextView tv_mfvc_add_endTime = null; // 结束时间
    private TextView tv_mfvc_add_type = null; // 假类型
    /**
     * Each *_data TextView holds the code read at submit time; the matching view without the
     * suffix shows the name to the user. For example, tv_mfvc_add_data supplies SZ_NO while
     * tv_mfvc_add_type shows the type name.
     */
    private TextView tv_mfvc_add_data = null; // 类型数据
    private TextView tv_mfvc_add_dept_data = null; // 部门编号
    private TextView tv_mfvc_add_user_data = null; // 员工编号
    private TextView tv_mfvc_add_agent_data = null; // 代理人编号
    private TextView tv_mfvc_add_audit_data = null; // 审核人。
    private EditText et_mfvc_content = null; // 内容

    /*************************************
     * 照相 监听
     *************************************/
    private View.OnClickListener add_mfvc_iamgeOnClick = new View.OnClickListener() {
        // First inserts an empty JPEG row into MediaStore to get a content URI, then passes it as
        // EXTRA_OUTPUT so the camera writes the full picture there. onActivityResult reads the
        // photo back from mUri, so the field must keep this value until the result arrives.
        @Override
        public void onClick(View view) {
            //启动相机
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Initial capacity of one, matching the single MIME type value put next.
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            mUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            // These two extras ride along with the intent, but the result handler reads the
            // picture only from mUri, never from the returned intent.
            intent.putExtra("orientation", 0);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, SHOP_PRD_PHOTOHRAPH);
        }
    };

    //代理人
    private View.OnClickListener mll_mfvc_add_agent = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Uses request code AGENT_RESUET. The chosen person's BIL_NAME and BIL_NO come back in
            // that case of onActivityResult and fill the agent display and code views.
            CallQueryWin.Call_PswdQueryWin(Mfvc_Add.this, "", AGENT_RESUET, true, "", null, true);
        }
    };

    /**
     * 类别
     */
    private View.OnClickListener mll_mfvc_add_type = new View.OnClickListener() {
        public void onClick(View v) {
            // 2402 is the request code matched by the literal case 2402 in onActivityResult, which
            // writes the type name into tv_mfvc_add_type and the code into tv_mfvc_add_data.
            CallQueryWin.Call_VcType_QueryWin(Mfvc_Add.this, 2402, true, "", null);
        }
    };

    /**
     * 开始日期
     */
    private View.OnClickListener mll_mfvc_add_begin = new View.OnClickListener() {
        public void onClick(View v) {
            // Slashes become dashes because makePopupWindow parses "yyyy-MM-dd HH:mm". If parsing
            // still fails, the wheel starts from year, month, day, hour and minute all zero.
            String beginTime = tv_mfvc_add_beginTime.getText().toString().replaceAll("/", "-");
            // The popup's OK button writes the picked time back into the same TextView passed
            // here.
            dd_click(v, tv_mfvc_add_beginTime, beginTime);
        }
    };
    /**
     * 结束日期
     */
    private View.OnClickListener mll_mfvc_add_end = new View.OnClickListener() {
        public void onClick(View v) {
            // Same as the begin picker, but the result goes into tv_mfvc_add_endTime.
            String endTime = tv_mfvc_add_endTime.getText().toString().replaceAll("/", "-");
            dd_click(v, tv_mfvc_add_endTime, endTime);
        }
    };

    private View.OnClickListener btn_mfvc_back = new View.OnClickListener() {
        public void onClick(View view) {
            // Routed through AlertDialog, the same confirm path the hardware back key uses.
            AlertDialog();
        }
    };

    /**
     * 提交按钮
     */
    private View.OnClickListener btn_mfvc_save = new View.OnClickListener() {
        // The checks run in a fixed order. The first one that fails shows its toast and returns,
        // so the user sees one message at a time and nothing is sent.
        public void onClick(View view) {

            String mfvc_createDate = tv_mfvc_add_reqdate.getText().toString();
            if (TextUtils.isEmpty(mfvc_createDate)) {
                toastMsg(getString(R.string.mfvc_add_date_tip));
                return;
            }

            String mfvc_dept = tv_mfvc_add_dept.getText().toString();
            if (TextUtils.isEmpty(mfvc_dept)) {
                toastMsg(getString(R.string.mfvc_add_dept_tip));
                return;
            }
            // DEP is taken from the displayed department text, not from tv_mfvc_add_dept_data.
            // Only the part before the first "/" is sent; text with no slash is sent whole.
            String[] dept = mfvc_dept.split("/"); // 分割部门
            String mfvc_usr = tv_mfvc_add_user_data.getText().toString();
            if (TextUtils.isEmpty(mfvc_usr)) {
                toastMsg(getString(R.string.mfvc_add_num_tip));
                return;
            }

            String mfvc_type = tv_mfvc_add_data.getText().toString();
            if (TextUtils.isEmpty(mfvc_type)) {
                toastMsg(getString(R.string.mfvc_add_type_tip));
                return;
            }

            // For type code "C06" the summary must show leave still left. An empty or "0" total
            // blocks submit, and so does a total equal to the used count. For example, total 5
            // with 5 used is rejected, while total 5 with 3 used passes.
            if (mfvc_type.equals("C06")) {
                String voc = tv_mfvc_add_voc.getText().toString();
                String used = tv_mfvc_add_used.getText().toString();
                if (TextUtils.isEmpty(voc) || voc.equals("0")) {
                    toastMsg(getString(R.string.mfvc_add_nodate));
                    return;
                } else {
                    int voc_voc = Integer.parseInt(voc);
                    int voc_data = Integer.parseInt(used);
                    if (voc_voc == voc_data) {
                        toastMsg(getString(R.string.mfvc_add_nodate));
                        return;
                    }
                }
            }

            String mfvc_agent = tv_mfvc_add_agent_data.getText().toString();
            if (TextUtils.isEmpty(mfvc_agent)) {
                toastMsg(getString(R.string.mfvc_add_agent_tip));
                return;
            }
            // The auditor code is not checked. It may be empty and is still sent as DEPT_LEADER.
            String mfvc_auditer = tv_mfvc_add_audit_data.getText().toString();

            String mfvc_startTime = tv_mfvc_add_beginTime.getText().toString();
            if (TextUtils.isEmpty(mfvc_startTime)) {
                toastMsg(getString(R.string.mfvc_add_start_tip));
                return;
            } else
                mfvc_startTime = mfvc_startTime.replaceAll("/", "-");

            String mfvc_endTime = tv_mfvc_add_endTime.getText().toString();
            if (TextUtils.isEmpty(mfvc_endTime)) {
                toastMsg(getString(R.string.mfvc_add_end_tip));
                return;
            } else
                mfvc_endTime = mfvc_endTime.replaceAll("/", "-");

            // 假单时间比较
            String patten = "yyyy-MM-dd";
            // The pattern covers only the date part. SimpleDateFormat.parse reads from the start
            // and ignores trailing text, so "date 9:0" gives midnight of that day, and every
            // comparison below is by whole day.
            Long toDay = StringDate2Long(patten, mfvc_createDate);
            Long startDay = StringDate2Long(patten, mfvc_startTime);
            Long endDay = StringDate2Long(patten, mfvc_endTime);
            if (toDay == null) {
                toastMsg(getString(R.string.mfvc_add_date_tip));
                return;
            } else if (startDay == null) {
                toastMsg(getString(R.string.mfvc_add_start_tip));
                return;
            } else if (endDay == null) {
                toastMsg(getString(R.string.mfvc_add_end_tip));
                return;
            } else if (startDay <= toDay) {
                toastMsg(getString(R.string.mfvc_add_ss_tip));
                return;
            } else if (endDay <= toDay) {
                toastMsg(getString(R.string.mfvc_add_sd_tip));
                return;
            } else if (endDay < startDay) {
                toastMsg(getString(R.string.mfvc_add_ends_tip));
                return;
            }


            String mfvc_content = et_mfvc_content.getText().toString();
            if (TextUtils.isEmpty(mfvc_content)) {
                toastMsg(getString(R.string.mfvc_add_cause_tip));
                return;
            }

            // Stays null when there are no photos; in that case neither "offse" nor "mfvc_pic" is
            // added to the JSON.
            byte[] imagebyte = null;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("SYS_DATE", mfvc_createDate);
                jsonObject.put("DEP", dept[0]);
                jsonObject.put("YG_NO", mfvc_usr);
                jsonObject.put("SZ_NO", mfvc_type);
                jsonObject.put("SUB_MAN", mfvc_agent);
                jsonObject.put("DEPT_LEADER", mfvc_auditer);
                jsonObject.put("STR_DD", Common.dateStr2NewPattern(mfvc_startTime, "yyyy-MM-dd"));
                jsonObject.put("STR_TIME", Common.dateStr2NewPattern(mfvc_startTime, "HH:mm:ss"));
                jsonObject.put("END_DD", Common.dateStr2NewPattern(mfvc_endTime, "yyyy-MM-dd"));
                jsonObject.put("END_TIME", Common.dateStr2NewPattern(mfvc_endTime, "HH:mm:ss"));

                jsonObject.put("REM", mfvc_content);


                // Each photo's bytes are appended to fs in list order, and its JSON entry records
                // that length, so the combined array can be split back by walking the lengths in
                // order. Example: two photos of 1200 and 800 bytes give a 2000-byte imagebyte,
                // with the first 1200 bytes belonging to the first entry; "offse" is the running
                // total of 2000.
                if (mfvc_img_list != null && mfvc_img_list.size() > 0) {
                    JSONArray mfvc_img_Arry = null;
                    ByteArrayOutputStream fs = null;
                    long offse = 0;
                    fs = new ByteArrayOutputStream();
                    mfvc_img_Arry = new JSONArray();
                    if (mfvc_img_list != null && mfvc_img_list.size() > 0) {
                        for (int j = 0; j < mfvc_img_list.size(); j++) {
                            ImageData imagedata = mfvc_img_list.get(j);
                            JSONObject _imagejo = new JSONObject();
                            _imagejo.put("selection_no", "mfvc_pic");
                            _imagejo.put("key", imagedata.key);
                            // The name is ImageData.name plus the list position, not the stable
                            // index. After a deletion the names therefore renumber from 0, as
                            // img0, img1 and so on.
                            _imagejo.put("name", new StringBuilder().append(imagedata.name).append(j).toString());
                            _imagejo.put("rem", imagedata.rem);
                            // Every camera photo is stored with iscompress false by
                            // addImageToList, so this is sent as false.
                            _imagejo.put("iscompress", imagedata.iscompress);

                            if (imagedata.data != null) {
                                _imagejo.put("hasimage", "T");
                                _imagejo.put("imagelength", imagedata.data.length);

                                fs.write(imagedata.data);
                            } else {
                                _imagejo.put("hasimage", "F");
                                _imagejo.put("imagelength", 0);
                            }
                            offse += imagedata.data.length;
                            mfvc_img_Arry.put(_imagejo);
                        }
                    }

                    jsonObject.put("offse", offse);
                    jsonObject.put("mfvc_pic", mfvc_img_Arry);

                    imagebyte = fs.toByteArray();

                    fs.close();
                }
            } catch (Exception ex) {
                SunToast.makeText(Mfvc_Add.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                return;
            }

            viewUtils.showProgressDialog(getString(R.string.msg_group_send_sending), true);
            // The old timeout is removed before a new one is posted, so repeated taps keep only
            // one pending 10-second timeout. That timeout dismisses the dialog if neither callback
            // arrives.
            mHandler.removeCallbacks(closeDalogRunnable);
            mHandler.postDelayed(closeDalogRunnable, 10000);
            // Both callbacks dismiss the progress dialog, but only the success path hands the
            // reply JSON to SAVE_MFVC_DATA. On error nothing is shown beyond closing the dialog.
            SunHandler.ExecSunServerProc(SunCompData, "SAVE_MFVC_DATA", jsonObject, true, imagebyte,
                    SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                        @Override
                        public void onExec_Error(int ErrorCode, String ErrorStr) {
                            invisibleDialog();
                        }

                        @Override
                        public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                            invisibleDialog();

                            SAVE_MFVC_DATA(JsonObj);
                        }
                    });

            //隐藏软件盘
            hiddenKeyPanel(view);
        }
    };

    /**
     * Posted 10 seconds after a submit as a fallback dismiss. The success path removes it inside
     * its 1-second delayed runnable.
     */
    private Runnable closeDalogRunnable = new Runnable() {
        @Override
        public void run() {
            invisibleDialog();
        }
    };

    /**
     * 关闭对话框
     */
    private void invisibleDialog() {
        // Shared by the timeout, the error callback and both branches of SAVE_MFVC_DATA.
        viewUtils.dismissProgressDialog();
    }


    /*************************************
     * onCreate(参数)
     *************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mfvc_add);
        viewUtils = new LoadingViewUtils(Mfvc_Add.this);
        mHandler = new Handler();
        displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Must run before the extras are read, because showEditData and the GET_MFVC_REMAIN
        // callback write into the views this call looks up.
        initView();

        Bundle data = this.getIntent().getExtras();

        // No extras means a new form, so the user's leave summary is fetched from the server. Any
        // extras are taken to carry an MfVcInfo under "editData", which is shown for editing
        // instead.
        if (data == null) {
            Get_MFVC_NO();
        } else {
            mMfVcInfo = (MfVcInfo) data.getSerializable("editData");
            showEditData(mMfVcInfo);
        }

        // Starts the form scrolled to the top.
        scrollview_shvc.scrollTo(0, 0);
    }

    /**
     * 页面从表中取值
     */
    private void showEditData(MfVcInfo mMfVcInfo) {
        // Each field is copied only when its source value is non-empty. Otherwise the defaults set
        // in initView remain, such as the department, user and today's begin and end times.
        if (!TextUtils.isEmpty(mMfVcInfo.getSYS_DATE())) {
            tv_mfvc_add_reqdate.setText(mMfVcInfo.getSYS_DATE());
        }

        if (!TextUtils.isEmpty(mMfVcInfo.getDEP_NAME())) {
            tv_mfvc_add_dept.setText(mMfVcInfo.getDEP_NAME());
            tv_mfvc_add_dept_data.setText(mMfVcInfo.getDEP());
        }

        if (!TextUtils.isEmpty(mMfVcInfo.getYG_NO())) {
            tv_mfvc_add_user_data.setText(mMfVcInfo.getYG_NO());
            // The employee number is written to both the code view and the display view, so the
            // shown user name is replaced by the number.
            tv_mfvc_add_user.setText(mMfVcInfo.getYG_NO());
        }

        // The type code is copied only when the type name is non-empty, which keeps the code and
        // name views set together.
        if (!TextUtils.isEmpty(mMfVcInfo.getSZ_NAME())) {
            tv_mfvc_add_data.setText(mMfVcInfo.getSZ_NO());
            tv_mfvc_add_type.setText(mMfVcInfo.getSZ_NAME());
            tv_mfvc_add_type.setVisibility(View.VISIBLE);
        }

        // The agent and auditor values are written unchanged into both their display and code
        // views.
        if (!TextUtils.isEmpty(mMfVcInfo.getSUB_MAN())) {
            tv_mfvc_add_agent.setText(mMfVcInfo.getSUB_MAN());
            tv_mfvc_add_agent.setVisibility(View.VISIBLE);
            tv_mfvc_add_agent_data.setText(mMfVcInfo.getSUB_MAN());
        }

        if (!TextUtils.isEmpty(mMfVcInfo.getCHK_MAN())) {
            tv_mfvc_add_audit.setText(mMfVcInfo.getCHK_MAN());
            tv_mfvc_add_audit.setVisibility(View.VISIBLE);
            tv_mfvc_add_audit_data.setText(mMfVcInfo.getCHK_MAN());
        }

        if (!TextUtils.isEmpty(mMfVcInfo.getSTR_DD()) && !TextUtils.isEmpty(mMfVcInfo.getSTR_TIME())) {
            // Every "0:00:00" is removed from the date string, and the time is appended directly,
            // so a date string ending in " 0:00:00" keeps its space and yields "date time". The
            // StringBuffer argument is only an initial capacity; the buffer grows as needed.
            String startDD = mMfVcInfo.getSTR_DD().replace("0:00:00", "");
            String startTime = mMfVcInfo.getSTR_TIME();
            StringBuffer timestringbuffer = new StringBuffer(2);
            timestringbuffer.append(startDD);
            timestringbuffer.append(startTime);
            tv_mfvc_add_beginTime.setText(timestringbuffer.toString());
        }

        if (!TextUtils.isEmpty(mMfVcInfo.getEND_DD()) && !TextUtils.isEmpty(mMfVcInfo.getEND_TIME())) {
            String endDD = mMfVcInfo.getEND_DD().replace("0:00:00", "");
            String endTime = mMfVcInfo.getEND_TIME();
            StringBuffer timestringbuffer = new StringBuffer(2);
            timestringbuffer.append(endDD);
            timestringbuffer.append(endTime);
            tv_mfvc_add_endTime.setText(timestringbuffer.toString());
        }

        if (!TextUtils.isEmpty(mMfVcInfo.getREM())) {
            et_mfvc_content.setText(mMfVcInfo.getREM());
        }
    }

    /**
     * 请求假单剩余假期
     */
    private void GET_MFVC_REMAIN(JSONObject jsonObj) {
        // Every row of "Data" writes into the same views, so with several rows the last row's
        // values are the ones that remain.
        JSONArray jsonArray = jsonObj.optJSONArray("Data");
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObj = jsonArray.optJSONObject(i);
                if (jObj.has("YEARS"))
                    tv_mfvc_add_year.setText(jObj.optString("YEARS"));
                if (jObj.has("NAME")) tv_mfvc_add_vctype.setText(jObj.optString("NAME"));
                if (jObj.has("STR_DD")) tv_mfvc_add_startdd.setText(jObj.optString("STR_DD"));
                if (jObj.has("VALID_DD")) tv_mfvc_add_validd.setText(jObj.optString("VALID_DD"));
                if (jObj.has("VOC_CNET")) {
                    // The header row is made visible only when the total is above zero, but the
                    // total text is set either way. Nothing here hides the header again, so its
                    // hidden state comes from the layout.
                    int voc_cnet = Integer.parseInt(jObj.optString("VOC_CNET"));
                    if (voc_cnet > 0)
                        ll_mfvc_add_title.setVisibility(View.VISIBLE);
                    tv_mfvc_add_voc.setText(jObj.optString("VOC_CNET"));
                }
                if (jObj.has("USED_CNT")) tv_mfvc_add_used.setText(jObj.optString("USED_CNT"));
                if (jObj.has("SYS_DATE")) {
                    tv_mfvc_add_reqdate.setText(jObj.optString("SYS_DATE"));
                    tv_mfvc_add_reqdate.setVisibility(View.VISIBLE);
                }
                if (jObj.has("MNG_USR")) {
                    // The auditor code comes from MNG_USR. The shown name is MNG_NAME, falling
                    // back to MNG_USR when the name is empty.
                    tv_mfvc_add_audit_data.setText(jObj.optString("MNG_USR"));
                }
                if (jObj.has("MNG_NAME")) {
                    String showName = jObj.optString("MNG_NAME");
                    if (TextUtils.isEmpty(showName))
                        showName = jObj.optString("MNG_USR");
                    tv_mfvc_add_audit.setText(showName);
                }
            }
        }
    }

    /**
     * Looks up the views, attaches the click listeners, and fills defaults from
     * SunCompData.Pub_CompInfo: department text, user name, user id, and today's begin and end
     * times.
     */
    private void initView() {

        shop_prd_linear = findViewById(R.id.shop_prd_linear);
        scrollview_shvc = findViewById(R.id.scrollview_shvc);
        add_mfvc_iamge = findViewById(R.id.add_mfvc_iamge);
        add_mfvc_iamge.setOnClickListener(add_mfvc_iamgeOnClick);

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(btn_mfvc_back);


        SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setText(R.string.mfvc_submit);
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(btn_mfvc_save);

        title_textView = findViewById(R.id.title_textView); //Title
        title_textView.setTitleText(getString(R.string.mfvc_add));

        ll_mfvc_add_agent = findViewById(R.id.ll_mfvc_add_agent);
        ll_mfvc_add_agent.setOnClickListener(mll_mfvc_add_agent);

        ll_mfvc_add_type = findViewById(R.id.ll_mfvc_add_type);
        ll_mfvc_add_type.setOnClickListener(mll_mfvc_add_type);

        ll_mfvc_add_begin = findViewById(R.id.ll_mfvc_add_begin);
        ll_mfvc_add_begin.setOnClickListener(mll_mfvc_add_begin);

        ll_mfvc_add_end = findViewById(R.id.ll_mfvc_add_end);
        ll_mfvc_add_end.setOnClickListener(mll_mfvc_add_end);

        ll_mfvc_add_num = findViewById(R.id.ll_mfvc_add_num); // 标题； 假单编号
        // The request-number row is hidden on this add form.
        ll_mfvc_add_num.setVisibility(View.GONE);
        ll_mfvc_add_title = findViewById(R.id.ll_mfvc_add_title); // 标题； 假期统计
        tv_mfvc_add_year = findViewById(R.id.tv_mfvc_add_year); // 请假年份
        tv_mfvc_add_vctype = findViewById(R.id.tv_mfvc_add_vctype); // 请假类型
        tv_mfvc_add_startdd = findViewById(R.id.tv_mfvc_add_startdd); // 起始时间
        tv_mfvc_add_validd = findViewById(R.id.tv_mfvc_add_validd); // 结束时间


        tv_mfvc_add_voc = findViewById(R.id.tv_mfvc_add_voc); // 假期总数
        tv_mfvc_add_used = findViewById(R.id.tv_mfvc_add_used); // 已使用天数

        iv_mfvc_audit_more = findViewById(R.id.iv_mfvc_audit_more);
        iv_mfvc_audit_more.setVisibility(View.GONE); // 屏蔽掉审核更多信息

        tv_mfvc_add_reqdate = findViewById(R.id.tv_mfvc_add_reqdate); // 申请日期
        tv_mfvc_add_dept = findViewById(R.id.tv_mfvc_add_dept);
        // The default department is the logged-in user's department text; submit later splits it
        // on "/" for DEP.
        tv_mfvc_add_dept.setText(SunCompData.Pub_CompInfo.getSysUser_Dep());

        tv_mfvc_add_user = findViewById(R.id.tv_mfvc_add_user); // 员工名称
        tv_mfvc_add_user.setText(SunCompData.Pub_CompInfo.getSysUserName());

        tv_mfvc_add_agent = findViewById(R.id.tv_mfvc_add_agent); // 代理人
        tv_mfvc_add_audit = findViewById(R.id.tv_mfvc_add_audit); // 审核人
        tv_mfvc_add_beginTime = findViewById(R.id.tv_mfvc_add_beginTime); // 开始时间

        // Today's date as yyyy-MM-dd, with minutes left unpadded: begin becomes "date 9:0" and end
        // "date 18:0". The picker's "yyyy-MM-dd HH:mm" parse and the submit's date-only parse both
        // accept these.
        String times = Common.dateStr2NewPattern(Common.date2Str(new Date(System.currentTimeMillis())), "yyyy-MM-dd");
        StringBuffer sbuff = new StringBuffer();
        sbuff.append(times);
        sbuff.append(" ");
        sbuff.append("9:0");
        tv_mfvc_add_beginTime.setText(sbuff.toString());

        tv_mfvc_add_endTime = findViewById(R.id.tv_mfvc_add_endTime); // 结束时间
        sbuff = new StringBuffer();
        sbuff.append(times);
        sbuff.append(" ");
        sbuff.append("18:0");
        tv_mfvc_add_endTime.setText(sbuff.toString());
        tv_mfvc_add_dept_data = findViewById(R.id.tv_mfvc_add_dept_data); // 部门编号
        tv_mfvc_add_user_data = findViewById(R.id.tv_mfvc_add_user_data); // 员工编号
        // The default employee code is the logged-in user's id, sent as YG_NO unless a picker
        // result replaces it.
        tv_mfvc_add_user_data.setText(SunCompData.Pub_CompInfo.getSysUserId());
        tv_mfvc_add_agent_data = findViewById(R.id.tv_mfvc_add_agent_data); // 代理人编号
        tv_mfvc_add_audit_data = findViewById(R.id.tv_mfvc_add_audit_data); // 审核人编号
        tv_mfvc_add_type = findViewById(R.id.tv_mfvc_add_type); // 假类型
        tv_mfvc_add_data = findViewById(R.id.tv_mfvc_add_data); // 类型数据
        et_mfvc_content = findViewById(R.id.et_mfvc_content); // 内容
    }

    /**
     * Returns epoch milliseconds, or null when the text cannot be parsed at all. It uses the
     * default locale and time zone, and reads only the leading part of the text that matches the
     * pattern.
     */
    private Long StringDate2Long(String patten, String dateStr) {
        Date date = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(patten);
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date == null ? null : date.getTime();
    }

    /*************************************
     * onActivityResult
     *************************************/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker or camera, leaves every
        // field and the image list unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap photo = null;
        Bundle bundle;
        ArrayList<HashMap<String, Object>> listData;
        // Each picker case reads the Serializable "ReSult" list and loops over all rows, writing
        // the same two views, so when several rows come back the last row wins.
        switch (requestCode) {
            case USERINFO_RESUET:
                bundle = data.getExtras();
                listData = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
                if (null != listData && listData.size() > 0) {
                    int listSize = listData.size();
                    for (int i = 0; i < listSize; i++) {
                        HashMap<String, Object> mapData = listData.get(i);
                        String BIL_NAME = (String) mapData.get("BIL_NAME"); // 名字
                        String BIL_NO = (String) mapData.get("BIL_NO"); // 编号
                        tv_mfvc_add_user.setText(BIL_NAME);
                        tv_mfvc_add_user_data.setText(BIL_NO);
                    }
                }
                break;
            case DEPT_RESUET:
                bundle = data.getExtras();
                if (null != data) {
                    listData = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
                    if (null != listData && listData.size() > 0) {
                        int listSize = listData.size();
                        for (int i = 0; i < listSize; i++) {
                            HashMap<String, Object> mapData = listData.get(i);
                            String BIL_NAME = (String) mapData.get("BIL_NAME"); // 名字
                            String BIL_NO = (String) mapData.get("BIL_NO"); // 编号
                            tv_mfvc_add_dept.setText(BIL_NAME);
                            tv_mfvc_add_dept_data.setText(BIL_NO);
                        }
                    }
                }
                break;
            // Leave type picker result; the name goes to tv_mfvc_add_type and the code, later sent
            // as SZ_NO, to tv_mfvc_add_data.
            case 2402: {
                bundle = data.getExtras();
                listData = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
                if (null != listData && listData.size() > 0) {
                    int listSize = listData.size();
                    for (int i = 0; i < listSize; i++) {
                        HashMap<String, Object> mapData = listData.get(i);
                        String BIL_NAME = (String) mapData.get("BIL_NAME"); // 名字
                        String BIL_NO = (String) mapData.get("BIL_NO"); // 编号
                        tv_mfvc_add_type.setText(BIL_NAME);
                        tv_mfvc_add_data.setText(BIL_NO);
                    }
                }
                break;
            }
            case AGENT_RESUET:
                bundle = data.getExtras();
                listData = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
                if (null != listData && listData.size() > 0) {
                    int listSize = listData.size();
                    for (int i = 0; i < listSize; i++) {
                        HashMap<String, Object> mapData = listData.get(i);
                        String BIL_NAME = (String) mapData.get("BIL_NAME"); // 名字
                        String BIL_NO = (String) mapData.get("BIL_NO"); // 编号
                        tv_mfvc_add_agent.setText(BIL_NAME);
                        tv_mfvc_add_agent_data.setText(BIL_NO);
                    }
                }
                break;
            case AUDIT_RESULT:
                bundle = data.getExtras();
                listData = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
                if (null != listData && listData.size() > 0) {
                    int listSize = listData.size();
                    for (int i = 0; i < listSize; i++) {
                        HashMap<String, Object> mapData = listData.get(i);
                        String BIL_NAME = (String) mapData.get("BIL_NAME");
                        String BIL_NO = (String) mapData.get("BIL_NO");
                        tv_mfvc_add_audit.setText(BIL_NAME);
                        tv_mfvc_add_audit_data.setText(BIL_NO);
                    }
                }
                break;
            // Decodes in two passes. The first, bounds-only pass reads the width and height
            // without allocating pixels; getResizedImageData then decodes a downsampled copy
            // within 1024 by 1024.
            case SHOP_PRD_PHOTOHRAPH:
                ContentResolver resolver = getContentResolver();
                try {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = true;
                    InputStream input = resolver.openInputStream(mUri);
                    BitmapFactory.decodeStream(input, null, opt);
                    if (input != null) input.close();
                    int mWidth = opt.outWidth;
                    int mHeight = opt.outHeight;
                    photo = getResizedImageData(1024, 1024, mWidth, mHeight);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photo != null) {
                    // The orientation read from the content URI is passed with the bitmap to
                    // Common.compressImage before the photo is listed. If decoding produced null,
                    // nothing is added.
                    int orientation = Common.getPhotoOrientation(resolver, mUri);
                    photo = Common.compressImage(photo, orientation);
                    if (requestCode == SHOP_PRD_PHOTOHRAPH)
                        addImageToList(photo, "shop_prd");
                }
                break;
            default:
                break;
        }
    }

    /*************************************
     * 返回事件
     *************************************/
    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same confirm dialog as the title back button.
        AlertDialog();
    }

    protected void AlertDialog() {
        String mfvc_type = tv_mfvc_add_data.getText().toString();
        String mfvc_agent = tv_mfvc_add_agent_data.getText().toString();
        String mfvc_content = et_mfvc_content.getText().toString();
        // The activity closes without asking only when the type code, agent code and reason are
        // all empty and no photo is listed. The default dates, department and user do not count as
        // edits.
        if (TextUtils.isEmpty(mfvc_type) && TextUtils.isEmpty(mfvc_agent) && TextUtils.isEmpty(mfvc_content)) {
            if (null != mfvc_img_list && mfvc_img_list.size() <= 0) {
                finish();
                return;
            }
        }
        String[] items = new String[]{getString(R.string.mfvc_activity_nosave), getString(R.string.mfvc_activity_edit)};
        SunAlert.showAlert2(this, this.getString(R.string.mfvc_activity_title), items, new SunAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                // Choice 0 is "leave without saving" and finishes the activity; any other choice
                // dismisses the dialog and keeps the form.
                switch (whichButton) {
                    case 0:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * Builds a wheel date-time picker. Its start value is dateStr parsed as "yyyy-MM-dd HH:mm" in
     * the English locale; an empty string starts at the current time, and a parse failure starts
     * at all zeros. The month comes from Calendar and is 0-based. OK writes wdate.getTime() into
     * _changeView and dismisses the popup.
     */
    private PopupWindow makePopupWindow(Context cx, final TextView _changeView, String dateStr) {
        final PopupWindow window = new PopupWindow(cx);
        View contentView = View.inflate(this, R.layout.timepicker, null);
        window.setContentView(contentView);
        final WheelDate wdate = new WheelDate(getApplicationContext(), contentView, true);

        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int min = 0;


        // Empty only when the target TextView has no text.
        if (dateStr.length() > 0) {
            Calendar calendar = null;

            try {
                calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(dateStr));

                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                hour = calendar.get(Calendar.HOUR_OF_DAY);
                min = calendar.get(Calendar.MINUTE);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            Calendar calendar = Calendar.getInstance();
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hour = calendar.get(Calendar.HOUR_OF_DAY);
            min = calendar.get(Calendar.MINUTE);
        }

        wdate.initDateTimePicker(year, month, day, hour, min);
        Button btnOk = wdate.getOKButton();
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                _changeView.setText(wdate.getTime());
                window.dismiss();
            }
        });
        // Full screen width and half the screen height, both from displaymetrics filled in
        // onCreate.
        window.setWidth(displaymetrics.widthPixels);
        window.setHeight(displaymetrics.heightPixels / 2);
        // Focusable and touchable so the wheels and the OK button receive input while the popup is
        // shown.
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        return window;
    }

    public void dd_click(View view, TextView _changeView, String dateStr) {
        // A new popup is built on every tap, seeded from the text currently in the target view.
        PopupWindow popupWindow = makePopupWindow(this, _changeView, dateStr);
        int[] xy = new int[2];
        view.getLocationOnScreen(xy);
        // Shown at bottom centre of the anchor view's window, with a vertical offset of minus the
        // screen width in pixels.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                -displaymetrics.widthPixels);
    }

    /*************************************
     * 从Uri中获取数据
     *
     * @return Bitmap
     *************************************/
    private Bitmap getResizedImageData(int widthLimit, int heightLimit, int mWidth, int mHeight) {
		/* Detect the dimensions of the Bitmap */
        int sampledSrcWidth = mWidth;
        // The sample factor doubles until both sampled sides fit the limits. Example: 4000x3000
        // with limit 1024 gives s=1 (4000 too wide), then s=2 (2000 too wide), then s=4 (1000 and
        // 750 fit), so the decoded bitmap is about 1000x750.
        int sampledSrcHeight = mHeight;
        int s = 1;
        while ((sampledSrcWidth / s > widthLimit)
                || (sampledSrcHeight / s > heightLimit)) {
            s *= 2;
        }
		/* Load the sampled Bitmap */
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = s;
        InputStream input = null;
        try {
            // The picture is reopened from mUri because the bounds pass already consumed and
            // closed its own stream.
            input = getContentResolver().openInputStream(mUri);
            Bitmap b = BitmapFactory.decodeStream(input, null, options);
            if (b != null) {
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                b.compress(Bitmap.CompressFormat.JPEG, 50, os);
                return b;
            } else {
                return null;
            }
        } catch (FileNotFoundException fileNot) {
            // A missing content entry returns null, so onActivityResult adds no photo.
            return null;
        } finally {
            // The stream is closed on every path; a failure while closing is ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ioe) {
                }
            }
        }
    }

    /**
     * Inflates one row holding the thumbnail, a remark field and a delete icon. The next index is
     * put as the tag on the row, the image, the delete icon and the remark field. The listeners
     * find their ImageData by this index rather than by list position, because positions shift
     * after deletions.
     */
    private void addImageToList(Bitmap photo, final String image_type) {
        View scrollimageview = View.inflate(this, R.layout.patrol_image_item, null);
        RoundCornerImageView MyImage = scrollimageview.findViewById(R.id.MyImage);
        final EditText MyEdit = scrollimageview.findViewById(R.id.MyEdit);
        MyEdit.setVisibility(View.VISIBLE);
        ImageView del_image = scrollimageview.findViewById(R.id.del_image);
        del_image.setVisibility(View.VISIBLE);
        MyImage.setDrawingCacheEnabled(false);
        MyImage.setImageBitmap(photo);
        if (image_type.equals("shop_prd")) {
            // The row view carries the same Integer tag that deleteImageInList passes to
            // findViewWithTag, which checks a view before its children, so the row is found before
            // the tagged image inside it.
            scrollimageview.setTag(++shop_prd_imageIndex);
            MyImage.setTag(shop_prd_imageIndex);
            MyImage.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    for (int i = 0; i < mfvc_img_list.size(); i++) {
                        ImageData clickdata = mfvc_img_list.get(i);
                        if (clickdata.index == index) {
                            Intent intent = new Intent();
                            intent.putExtra("TitleString", Mfvc_Add.this.getString(R.string.patrol_title));
                            // The bytes are handed to ImageView_Activity through its static
                            // Image_Bytes field rather than an intent extra, and the activity is
                            // started with a title string.
                            ImageView_Activity.Image_Bytes = clickdata.data;
                            intent.setClass(Mfvc_Add.this, ImageView_Activity.class);
                            startActivity(intent);
                            break;
                        }
                    }
                }
            });


            del_image.setTag(shop_prd_imageIndex);
            del_image.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    deleteImageInList(index, "shop_prd");
                    // Decremented on each delete tap, after the entry and its row are removed.
                    countImg--;
                }
            });

            // Captured as a final copy because shop_prd_imageIndex keeps changing as more photos
            // are added.
            final int edit_index = shop_prd_imageIndex;
            MyEdit.setTag(shop_prd_imageIndex);
            MyEdit.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                // Copies the current remark into the matching entry's rem, which submit sends as
                // "rem" for that photo.
                public void afterTextChanged(Editable arg0) {
                    for (int i = 0; i < mfvc_img_list.size(); i++) {
                        ImageData editdata = mfvc_img_list.get(i);
                        if (editdata.index == edit_index) {
                            editdata.rem = arg0.toString();
                            break;
                        }
                    }
                }
            });
        }


        if (image_type.equals("shop_prd")) {
            shop_prd_linear.addView(scrollimageview);
            ImageData _data = new ImageData();
            _data.index = shop_prd_imageIndex;
            // The stored JPEG bytes from Common.Bitmap2Bytes, not the bitmap, are what submit
            // uploads and what the preview shows.
            _data.data = Common.Bitmap2Bytes(photo, Bitmap.CompressFormat.JPEG);
            _data.iscompress = false;
            mfvc_img_list.add(_data);
        }

        // The camera button is hidden once the list holds more than three photos, i.e. after the
        // fourth. deleteImageInList shows it again when fewer than four remain, which caps capture
        // at four photos.
        if (mfvc_img_list.size() > 3)
            add_mfvc_iamge.setVisibility(View.GONE);
        else
            add_mfvc_iamge.setVisibility(View.VISIBLE);
    }


    /*************************************
     * ImageData对象
     *************************************/
    private class ImageData {
        /**
         * Default values used as they are by submit: an empty key, the "img" name prefix, and an
         * empty remark until the user types one.
         */
        String key = "";
        String name = "img";
        String rem = "";
        int index = 0;
        byte[] data = null;
        boolean iscompress = true;
    }

    //删除图片
    private void deleteImageInList(int selectImageIndex, String image_type) {
        // Finds the entry by its stable index, removes the row view carrying that tag, drops the
        // entry, and shows the camera button again when fewer than four photos remain.
        if (image_type.equals("shop_prd")) {
            for (int i = 0; i < mfvc_img_list.size(); i++) {
                ImageData _data = mfvc_img_list.get(i);
                if (_data.index == selectImageIndex) {
                    View childV = shop_prd_linear.findViewWithTag(selectImageIndex);
                    if (childV != null) {
                        shop_prd_linear.removeView(childV);
                    }
                    mfvc_img_list.remove(i);
                    if (mfvc_img_list.size() < 4)
                        add_mfvc_iamge.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    /**
     * 保存假单
     */
    private void SAVE_MFVC_DATA(JSONObject jsonObj) {
        // A missing "OK" gives an empty string, which takes the failure branch.
        String isOk = jsonObj.optString("OK");
        String errStr = "";
        if (jsonObj.has("ERRSTR"))
            errStr = jsonObj.optString("ERRSTR");
        // On "Y" the dialog switches to the save-ok message. One second later the 10-second
        // timeout is removed, the dialog is dismissed and the activity finishes.
        if (isOk.equals("Y")) {
            viewUtils.showProgressDialog(getString(R.string.common_save_ok), true);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHandler.removeCallbacks(closeDalogRunnable);
                    invisibleDialog();

                    finish();
                }
            }, 1000);
        } else {
            // On failure the dialog closes at once and ERRSTR is shown; the toast text is empty
            // when the reply has no ERRSTR.
            invisibleDialog();
            toastMsg(errStr);
            return;
        }
    }

    /**
     * Sends the logged-in user id as YG_NO to "GET_MFVC_REMAIN". The title spinner shows while
     * waiting and is hidden in both callbacks; on success the reply fills the leave summary,
     * request date and auditor through GET_MFVC_REMAIN.
     */
    private void Get_MFVC_NO() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("YG_NO", SunCompData.Pub_CompInfo.getSysUserId());
        } catch (Exception ex) {
            // If the JSON cannot be built, only a toast is shown and no request is made, so the
            // summary stays as laid out.
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "GET_MFVC_REMAIN", jsonObject, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                GET_MFVC_REMAIN(JsonObj);
            }
        });
    }
}
