/*
 * Activity screen for creating a product record or, when started with a non-empty PRD_NO extra,
 * loading and editing an existing one. Fields are filled by typing, by a single-choice category
 * list, by query-window pickers, by barcode scans and by a camera or gallery picture cropped
 * through UCrop. onActivityResult routes returned results by request code. Saving validates the
 * required fields and then sends PRDT_ADD or PRDT_MODIFY through SunHandler. When
 * GlideUtils.isServerUpdated() is true, the cropped picture is uploaded afterwards over
 * SunRestClient; otherwise it travels as Base64 inside the same JSON. A successful save clears the
 * form for the next add, or finishes the screen in modify mode.
 */
package com.eldedex.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.zxing.client.android.CaptureActivity;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.common.Utils;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.http.models.PostPicModels;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AddPrdt_Activity extends BaseActivity {
    EditText ed_prdname, ed_prdno;
    TextView tv_kndname, tv_ut, tv_utname,
            tv_idx1, tv_idx1name, tv_wh, tv_whname;
    EditText ed_spc, ed_barcode;
    SunImageButton saveBtn;
    SunImageButton BackBtn;
    ImageView headimage;
    SunToast mToast;
    /**
     * Set only by handleCropResult and reset by clearControl; the socket save uses it to decide
     * whether the PIC key must carry img_str.
     */
    boolean haveImage = false;
    /**
     * Passed to setResult in finish(). It starts at 0 (RESULT_CANCELED) and becomes -1 (RESULT_OK)
     * in clearControl after a successful save, so the caller can tell whether anything was stored.
     */
    int ReSultID = 0;
    /**
     * 存储裁剪后图片文件的uri
     **/
    private Uri result_uri;
    /**
     * Display texts of the category array, indexed the same way as the single-choice dialog, so a
     * chosen "which" maps straight to its label.
     */
    private String[] kndStr;
    /**
     * Base64 text of the cropped image bytes, filled in handleCropResult and sent as PIC only by
     * SaveDatabySocket.
     */
    private String img_str = "";
    /**
     * True in edit mode. It picks PRDT_MODIFY over PRDT_ADD, suppresses the "saved" toast and
     * makes clearControl finish the screen instead of blanking it.
     */
    private boolean hasModify = false;
    RequestManager mRequestManager;
    private LoadingViewUtils viewUtils;
    TitleTextView title_textView;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_addprdt);
        viewUtils = new LoadingViewUtils(this);
        mRequestManager = GlideApp.with(this);
        ReSultID = 0;
        initObject();
        //获得品号选项
        kndStr = getResources().getStringArray(R.array.addprdt_activity_knd_array);

        // Reset before reading the extras, so only a non-empty PRD_NO switches the screen into
        // edit mode.
        hasModify = false;
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey("PRD_NO")) {
                String prdno = bundle.getString("PRD_NO");
                if (!TextUtils.isEmpty(prdno)) {
                    hasModify = true;
                    title_textView.setTitleText(getString(R.string.addprdt_activity_title2));
                    ed_prdno.setText(prdno);
                    // The product number is the record key in edit mode, so it is locked against
                    // changes.
                    ed_prdno.setEnabled(false);
                    GetPrdtInfoData(prdno);
                }
            }
        }
    }

    private void initObject() {
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.addprdt_activity_title));
        headimage = this.findViewById(R.id.headimage);
        headimage.setOnClickListener(view -> checkImagePermission());
        ed_prdno = this.findViewById(R.id.ed_prdno);
        // Caps the product number length at the company's configured input length.
        InputFilter[] filters = {new InputFilter.LengthFilter(SunCompData.Pub_CompInfo.getINPUTLEN_PRD())};
        ed_prdno.setFilters(filters);
        ed_prdname = this.findViewById(R.id.ed_prdname);
        tv_kndname = this.findViewById(R.id.tv_kndname);
        tv_kndname.setText(getString(R.string.addprdt_activity_knd_dfu));
        tv_ut = this.findViewById(R.id.tv_ut);
        tv_utname = this.findViewById(R.id.tv_utname);
        tv_idx1 = this.findViewById(R.id.tv_idx1);
        tv_idx1name = this.findViewById(R.id.tv_idx1name);
        tv_wh = this.findViewById(R.id.tv_wh);
        tv_whname = this.findViewById(R.id.tv_whname);
        ed_barcode = this.findViewById(R.id.ed_barcode);
        RelativeLayout btn_barcode = this.findViewById(R.id.btn_barcode);
        btn_barcode.setOnClickListener(view -> {
            Intent openCameraIntent = new Intent(getApplicationContext(), CaptureActivity.class);
            startActivityForResult(openCameraIntent, BAR_SCAN_RESULT);
        });
        ed_spc = this.findViewById(R.id.ed_spc);
        //标题栏
        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(view -> onBackPressed());
        saveBtn = findViewById(R.id.title_setupbtn);
        saveBtn.setText(getString(R.string.main_menu_save));
        saveBtn.setVisibility(View.VISIBLE);
        // The progress dialog is shown only when the same four required fields that beforeSave
        // checks are non-empty. The save path then depends on whether the server supports the REST
        // image upload.
        saveBtn.setOnClickListener(view -> {
            if (!(ed_prdno.getText().length() == 0 || //品号
                    ed_prdname.getText().length() == 0 || //品名
                    tv_kndname.getText().length() == 0 || //品号类别
                    tv_utname.getText().length() == 0)) { //单位
                viewUtils.showProgressDialog(getString(R.string.saving) + "," + getString(R.string.plz_wait), false);
            }
            if (GlideUtils.isServerUpdated())
                SaveData();
            else
                SaveDatabySocket();
        });
    }

    /**
     * Asks Prdt_GetPrdtInfo for the basic data of one product and fills the form from the first
     * row of the reply's Data array. When the server is updated, it also loads the product
     * picture. The title bar spinner is shown for the whole call and hidden on both success and
     * error.
     */
    private void GetPrdtInfoData(String prdno) {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("PRD_NO", prdno);
            // "T" limits the reply to basic product data.
            _jo.put("ONLY_GET_BASIC", "T");
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        //执行PROC
        SunHandler.ExecSunServerProc(SunCompData, "Prdt_GetPrdtInfo", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                RefrushTxtViewData(JsonObj);
                if (GlideUtils.isServerUpdated() == true) {
                    String WebApiUrl = SunCompData.Pub_CompInfo.getWebApiUrl();
                    // 获取图片信息
                    JSONObject _jo = null;
                    JSONArray _ja = JsonObj.optJSONArray("Data");
                    if (_ja != null && _ja.length() > 0)
                        _jo = _ja.optJSONObject(0);
                    String CompNo = SunCompData.Pub_CompInfo.getCompNo();
                    // UpdatePrdtImage returns a string array built from the first data row. Index
                    // 3 is read as the compressed image URL and index 5 as the last-update time;
                    // _jo may be null when Data is missing or empty.
                    String[] params = GlideUtils.UpdatePrdtImage(WebApiUrl, CompNo, SunCompData.getDb(), _jo);
                    String compress_url = params[3];//压缩后图片文件名
                    String update_dd = params[5]; //最后更新时间
                    // The update time is used as the Glide signature, so a changed timestamp makes
                    // Glide skip its cached copy and fetch the new picture. With no timestamp, any
                    // pending load is cleared and the product placeholder is shown.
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
                        mRequestManager.asBitmap()
                                .load(compress_url)
                                .apply(options_prd)
                                .into(headimage);
                    } else {
                        mRequestManager.clear(headimage);
                        headimage.setImageResource(R.mipmap.as_product);
                    }
                }
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }
        });
    }
    
    /**
     * Copies the first Data row into the form. optString yields "" for absent keys, so missing
     * columns blank the matching fields rather than failing.
     */
    private void RefrushTxtViewData(JSONObject _jo1) {
        JSONArray _ja = _jo1.optJSONArray("Data");
        if (_ja != null && _ja.length() > 0) {
            JSONObject _jo11 = _ja.optJSONObject(0);
            if (_jo11 != null) {
                ed_prdname.setText(_jo11.optString("NAME"));
                String knd = _jo11.optString("KND");
                if (!TextUtils.isEmpty(knd)) {
                    String[] knd_names = getResources().getStringArray(R.array.addprdt_activity_knd_array);
                    // Maps the stored category code to a position in the category array. For
                    // example, "A" shows knd_names[7] and "C" shows knd_names[9]. A code not
                    // listed here leaves the default category text in place.
                    switch (knd) {
                        case "1":
                            tv_kndname.setText(knd_names[0]);
                            break;
                        case "2":
                            tv_kndname.setText(knd_names[1]);
                            break;
                        case "3":
                            tv_kndname.setText(knd_names[2]);
                            break;
                        case "4":
                            tv_kndname.setText(knd_names[3]);
                            break;
                        case "5":
                            tv_kndname.setText(knd_names[4]);
                            break;
                        case "6":
                            tv_kndname.setText(knd_names[5]);
                            break;
                        case "7":
                            tv_kndname.setText(knd_names[6]);
                            break;
                        case "A":
                            tv_kndname.setText(knd_names[7]);
                            break;
                        case "B":
                            tv_kndname.setText(knd_names[8]);
                            break;
                        case "C":
                            tv_kndname.setText(knd_names[9]);
                            break;
                    }
                }
                // tv_ut keeps DFU_UT, which is passed to the unit picker as the old selection,
                // while tv_utname holds UT and is the value sent on save.
                tv_ut.setText(_jo11.optString("DFU_UT"));
                tv_utname.setText(_jo11.optString("UT"));
                tv_idx1.setText(_jo11.optString("IDX1"));
                tv_idx1name.setText(_jo11.optString("IDX1_NAME"));
                tv_wh.setText(_jo11.optString("WH"));
                tv_whname.setText(_jo11.optString("WH_NAME"));
                ed_spc.setText(_jo11.optString("SPC"));
                ed_barcode.setText(_jo11.optString("BAR_CODE"));
            }
        }
    }
    
    /**
     * Save path used when the server is not updated. The picture, if any, is embedded as Base64 in
     * the PIC field of the same request, so there is no separate upload step.
     */
    private void SaveDatabySocket() {
        if (beforeSave()) {
            JSONObject _jo = new JSONObject();
            try {
                // KND is the first character of the shown category text, the same character
                // getkndAryIndex matches on. beforeSave has already made sure the text is
                // non-empty, so charAt(0) has a character to read.
                String kndStr = String.valueOf(tv_kndname.getText().toString().charAt(0));
                _jo.put("PRD_NO", ed_prdno.getText().toString());
                _jo.put("NAME", ed_prdname.getText().toString());
                // The short name is taken from the product name through Utils.leftbytes with a
                // limit of 20.
                _jo.put("SNM", Utils.leftbytes(ed_prdname.getText().toString(), 20));//简称
                _jo.put("KND", kndStr);//品号类别
                _jo.put("UT", tv_utname.getText().toString());
                _jo.put("IDX1", tv_idx1.getText().toString());
                _jo.put("WH", tv_wh.getText().toString());
                _jo.put("SPC", ed_spc.getText().toString());
                _jo.put("BAR_CODE", ed_barcode.getText().toString());
                // Without a picture PIC is sent empty. If a crop finished but produced no bytes,
                // img_str is empty: PIC is then left out, a toast is shown and the save still goes
                // ahead.
                if (!haveImage) {
                    _jo.put("PIC", "");
                } else {
                    if (!TextUtils.isEmpty(img_str)) {
                        _jo.put("PIC", img_str);
                    } else {
                        SunToast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                return;
            }
            //执行PROC ADD or MODIFY
            SunHandler.ExecSunServerProc(SunCompData, hasModify ? "PRDT_MODIFY" : "PRDT_ADD", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                @Override
                public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                    addInfoSocket(JsonObj);
                }

                @Override
                public void onExec_Error(int ErrorCode, String ErrorStr) {
                    viewUtils.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Save path used when the server is updated. It sends the same fields as SaveDatabySocket
     * except PIC, because addInfo chains a separate REST upload of the cropped file after the
     * record is stored.
     */
    private void SaveData() {
        if (beforeSave()) {
            JSONObject _jo = new JSONObject();
            try {
                String kndStr = String.valueOf(tv_kndname.getText().toString().charAt(0));
                _jo.put("PRD_NO", ed_prdno.getText().toString());
                _jo.put("NAME", ed_prdname.getText().toString());
                _jo.put("SNM", Utils.leftbytes(ed_prdname.getText().toString(), 20));//简称
                _jo.put("KND", kndStr);//品号类别
                _jo.put("UT", tv_utname.getText().toString());
                _jo.put("IDX1", tv_idx1.getText().toString());
                _jo.put("WH", tv_wh.getText().toString());
                _jo.put("SPC", ed_spc.getText().toString());
                _jo.put("BAR_CODE", ed_barcode.getText().toString());
            } catch (JSONException e) {
                SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                return;
            }
            //执行PROC ADD or MODIFY
            SunHandler.ExecSunServerProc(SunCompData, hasModify ? "PRDT_MODIFY" : "PRDT_ADD", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                @Override
                public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                    addInfo(JsonObj);
                }

                @Override
                public void onExec_Error(int ErrorCode, String ErrorStr) {
                    viewUtils.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * Second stage of the REST save. The upload names the image by product number, so it runs only
     * after the record exists and only if a crop result is present. Without a picture, or with an
     * empty number, it finishes at once the same way a completed upload does.
     */
    private void saveImage() {
        if (result_uri == null || TextUtils.isEmpty(ed_prdno.getText().toString())) {
            if (!hasModify)
                showToast(getString(R.string.common_save_ok));
            viewUtils.dismissProgressDialog();
            clearControl();
            return;
        }


        final String prd_no = ed_prdno.getText().toString();
        // The cropped URI is turned into a file path for the multipart upload; a null path ends
        // with a URI-format toast instead of an upload.
        final String filePath = PathUtils.getFilePathFromUri(this, result_uri);
        // Built on the main thread, so the delayed block runs there after 500 ms; the network call
        // itself is then handed to the thread pool.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (filePath != null) {
                //2.开始主要的工作
                ThreadPoolUtil.getInstance().execute(() -> {
                    // A pool thread that was interrupted before starting skips the upload, and the
                    // progress dialog is then left as it is.
                    if (!Thread.currentThread().isInterrupted()) {
                        SunRestClient.uploadPrdtImage(filePath, prd_no, new SunRestCallback<Response<PostPicModels>>() {
                            public void onSuccess(Response<PostPicModels> response) {
                                viewUtils.dismissProgressDialog();
                                if (!hasModify)
                                    showToast(getString(R.string.common_save_ok));
                                clearControl();
                            }

                            @Override
                            public void onFail(Throwable t) {
                                viewUtils.dismissProgressDialog();
                                t.printStackTrace();
                                SunAlert.showAlert(AddPrdt_Activity.this, t.getMessage(), getString(R.string.unknown_error),
                                        (dialog, which) -> dialog.cancel());
                            }

                            public void onError(Response<PostPicModels> postPicModelsResponse) {
                                viewUtils.dismissProgressDialog();
                                String error = getString(R.string.upload_fail);
                                // The server's error body replaces the generic upload-failed text
                                // when it can be read; a read failure keeps the generic text.
                                try {
                                    ResponseBody errorBody = postPicModelsResponse.errorBody();
                                    if (errorBody != null) {
                                        error = errorBody.string();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                SunAlert.showAlert(AddPrdt_Activity.this, error, getString(R.string.unknown_error),
                                        (dialog, which) -> dialog.cancel());
                            }
                        });
                    }
                });
            } else {
                viewUtils.dismissProgressDialog();
                showToast(getString(R.string.uri_form_error));
            }
        }, 500);
    }

    /**
     * Checks the required fields in screen order and reports only the first empty one, for example
     * the name message when the number is filled but the name is blank.
     */
    private boolean beforeSave() {
        if (ed_prdno.getText().length() == 0) {
            showToast(getString(R.string.addprdt_activity_prdno_null));
            return false;
        }
        if (ed_prdname.getText().length() == 0) {
            showToast(getString(R.string.addprdt_activity_prdname_null));
            return false;
        }
        if (tv_kndname.getText().length() == 0) {
            showToast(getString(R.string.addprdt_activity_knd_null));
            return false;
        }
        if (tv_utname.getText().length() == 0) {
            showToast(getString(R.string.addprdt_activity_ut_null));
            return false;
        }
        return true;
    }

    /**
     * Opens a single-choice list of categories with the current one preselected, writes the picked
     * label to tv_kndname and closes at once.
     */
    public void layoutknd_click(View view) {
        AlertDialog _ad = new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                .setTitle(getString(R.string.addprdt_activity_knd))
                .setSingleChoiceItems(R.array.addprdt_activity_knd_array, getkndAryIndex(), (dialog, which) -> {
                    tv_kndname.setText(kndStr[which]);
                    dialog.dismiss();
                }).create();
        _ad.show();
    }

    /**
     * Finds the array position whose first character equals the first character of the shown
     * category. For example, text starting with "3" selects the first entry that also starts with
     * "3". Empty text or no match gives 0, so the first entry is preselected.
     */
    private int getkndAryIndex() {
        String str = tv_kndname.getText().toString(), tmpstr = "", value;
        int kndindx = 0;
        if (!TextUtils.isEmpty(str)) {
            tmpstr = String.valueOf(str.charAt(0));
            for (int i = 0; i <= kndStr.length - 1; i++) {
                value = String.valueOf(kndStr[i].charAt(0));
                if (tmpstr.equals(value)) {
                    kndindx = i;
                    break;
                }
            }
        }
        return kndindx;
    }

    /**
     * Opens the unit query window with request code 2001, passing the current tv_ut value as the
     * old selection when there is one; the choice comes back in onActivityResult.
     */
    public void layoutut_click(View view) {
        ArrayList<Object> OldTextList = null;
        String _tmpStr = tv_ut.getText().toString();
        if (!TextUtils.isEmpty(_tmpStr)) {
            OldTextList = new ArrayList<>();
            OldTextList.add(_tmpStr);
        }
        CallQueryWin.Call_PrdtUTQueryWin(this, 2001, false, "", OldTextList);
    }

    /**
     * Opens the index query window with request code 2101 and the current tv_idx1 as the old
     * selection.
     */
    public void layoutidx1_click(View view) {
        ArrayList<Object> OldTextList = null;
        String _tmpStr = tv_idx1.getText().toString();
        if (!TextUtils.isEmpty(_tmpStr)) {
            OldTextList = new ArrayList<>();
            OldTextList.add(_tmpStr);
        }
        CallQueryWin.Call_IndxQueryWin(this, 2101, true, "", OldTextList);
    }

    /**
     * Opens the warehouse query window with request code 1801 and the current tv_wh as the old
     * selection.
     */
    public void layoutwh_click(View view) {
        ArrayList<Object> OldTextList = null;
        String _tmpStr = tv_wh.getText().toString();
        if (!TextUtils.isEmpty(_tmpStr)) {
            OldTextList = new ArrayList<>();
            OldTextList.add(_tmpStr);
        }
        CallQueryWin.Call_My_WhQueryWin(this, 1801, true, "", OldTextList);
    }

    /**
     * Keeps the last toast in mToast.
     */
    private void showToast(String msg) {
        mToast = SunToast.makeText(this, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Hands checkPermission a chooser callback, the camera rationale string and the camera and
     * storage permissions. Item 0 of the chooser opens the camera and item 1 opens the gallery.
     */
    private void checkImagePermission() {
        checkPermission(() -> {
                    String[] items = {getString(R.string.common_picture), getString(R.string.common_selpicture)};
                    SunAlert.showAlert(this, null, items, null, whichButton -> {
                        switch (whichButton) {
                            case 0: //拍照
                                try {
                                    openCamera();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 1: //从图库选
                                picFromGallery();
                                break;
                        }
                    });
                },
                R.string.common_permission_camera,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    /**
     * Request codes for camera capture, gallery pick and barcode scan, matched in
     * onActivityResult.
     */
    public static final int PHOTOHRAPH = 1;//拍照
    public static final int PHOTORESOULT = 3;// 结果
    public static final int BAR_SCAN_RESULT = 4;
    /**
     * Output URI given to the camera. It is kept here because a capture with EXTRA_OUTPUT is read
     * back from this URI, not from the returned intent.
     */
    private Uri mUri;
    /**
     * Android 10 and later get the camera target from MediaStore instead of a FileProvider file.
     */
    private final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //UCrop Error
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
        if (resultCode != RESULT_OK)
            return;
        // Every OK result is routed by request code: a gallery or camera picture goes to the
        // cropper, a crop result is loaded and encoded, a scan fills the barcode field, and query
        // windows fill their code and name fields.
        if (requestCode == PHOTORESOULT && data != null) {
            //相册返回
            Uri selectedUri = data.getData();
            if (null != selectedUri) {
                startCropActivity(data.getData());
            } else {
                SunToast.makeText(this, getString(R.string.cannot_return_gallery_pic), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PHOTOHRAPH) {
            //拍照路径返回，调用裁剪
            if (null != mUri) {
                startCropActivity(mUri);
            } else {
                SunToast.makeText(this, getString(R.string.cannot_return_camera_pic), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == UCrop.REQUEST_CROP) {
            //裁剪成功
            handleCropResult(data);
        } else if (requestCode == BAR_SCAN_RESULT) {
            Bundle _bundle = data.getExtras();
            if (_bundle != null) {
                ed_barcode.setText(_bundle.getString("barcode"));
            }
        } else if (requestCode == 1801 || requestCode == 2001 || requestCode == 2101) {
            // Query windows return a serialized list of row maps under "ReSult". Only the first
            // row's BIL_NO (code) and BIL_NAME (name) are used, each left "" when absent.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String _resultStr = "";
                String _resName = "";
                @SuppressWarnings("unchecked")
                ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
                if (_result != null && _result.size() > 0) {
                    Object value = _result.get(0).get("BIL_NO");
                    if (value != null) {
                        _resultStr = value.toString();
                    }

                    value = _result.get(0).get("BIL_NAME");
                    if (value != null) {
                        _resName = value.toString();
                    }
                }
                switch (requestCode) {
                    case 1801:
                        tv_wh.setText(_resultStr);
                        tv_whname.setText(_resName);
                        // For warehouse and index, an empty name falls back to the code, so the
                        // name field never shows blank after a pick that has a code.
                        if (tv_whname.getText().length() == 0)
                            tv_whname.setText(_resultStr);
                        break;
                    case 2001:
                        // The unit picker fills only the unit name, which is the value save sends
                        // as UT.
                        tv_utname.setText(_resName);
                        break;
                    case 2101:
                        tv_idx1.setText(_resultStr);
                        tv_idx1name.setText(_resName);
                        if (tv_idx1name.getText().length() == 0)
                            tv_idx1name.setText(_resultStr);
                        break;
                }
            }
        } else if (requestCode == 8120)
            SunToast.makeText(this, getString(R.string.return_succeed), Toast.LENGTH_LONG).show();
    }

    @Override
    public void finish() {
        setResult(ReSultID);
        super.finish();
    }

    /**
     * Reply handler for the REST save path. OK == "Y" goes on to the image upload. Any other
     * value, including a missing key, shows the save-error toast and closes the dialog.
     */
    private void addInfo(JSONObject jo) {
        String isok = jo.optString("OK");
        if ("Y".equals(isok)) {
            saveImage();
        } else {
            showToast(getString(R.string.common_save_error));
            viewUtils.dismissProgressDialog();
        }
    }

    /**
     * Reply handler for the socket save path. The picture was already in the request, so success
     * ends here without an upload.
     */
    private void addInfoSocket(JSONObject jo) {
        String isok = jo.optString("OK");
        if ("Y".equals(isok)) {
            {
                if (!hasModify)
                    showToast(getString(R.string.common_save_ok));
                viewUtils.dismissProgressDialog();
                clearControl();
            }
        } else {
            showToast(getString(R.string.common_save_error));
            viewUtils.dismissProgressDialog();
        }
    }

    /**
     * Marks the screen as having saved. In edit mode it then closes the screen. In add mode it
     * blanks every field, restores the default category text and drops the picture state so the
     * next product starts clean.
     */
    private void clearControl() {
        ReSultID = -1;
        if (hasModify) {
            this.finish();
            return;
        }

        ed_prdno.setText("");
        ed_spc.setText("");
        ed_prdname.setText("");
        ed_barcode.setText("");
        tv_idx1.setText("");
        tv_idx1name.setText("");
        tv_kndname.setText("");
        tv_ut.setText("");
        tv_utname.setText("");
        tv_wh.setText("");
        tv_whname.setText("");
        tv_kndname.setText(getString(R.string.addprdt_activity_knd_dfu));
        // The placeholder is reset only when a picture had been chosen. The picture state is then
        // cleared for the next product.
        if (haveImage)
            headimage.setImageResource(R.mipmap.as_browser);
        haveImage = false;
        img_str = "";
        result_uri = null;
    }

    @Override
    public void onBackPressed() {
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Keeps the cropped URI for a later REST upload, shows it in the header image, and also reads
     * the file into img_str as Base64 for the socket save. Both save paths are therefore ready
     * whichever one the save button picks.
     */
    private void handleCropResult(Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            result_uri = resultUri;
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.as_browser)
                    .dontAnimate();
            mRequestManager
                    .asBitmap()
                    .load(resultUri).apply(options)
                    .into(headimage);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            String path = resultUri.getPath();
            // Reads the file in 1 KB chunks. A missing path or a read error leaves the buffer
            // empty or partial, and haveImage is still set below with whatever bytes were read.
            if (null != path && !TextUtils.isEmpty(path)) {
                try {
                    FileInputStream fis = new FileInputStream(new File(path));
                    byte[] buf = new byte[1024];
                    int n;
                    while (-1 != (n = fis.read(buf))) {
                        baos.write(buf, 0, n);
                    }
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                byte[] imgBytes = baos.toByteArray();
                img_str = Base64.encodeToString(imgBytes, Base64.DEFAULT);
                haveImage = true;
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("AddPrdt_Activity: ", "图片字节流为空");
            }
        } else {
            SunToast.makeText(this, getString(R.string.cannot_return_cropped_pic), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the cropper's own error message when it supplies one, otherwise a generic
     * unknown-error toast.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            SunToast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            SunToast.makeText(this, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts UCrop from the picked or captured image into a new JPEG named AddPrdt_ followed by a
     * ddMMyyyy_HHmmss timestamp, inside an images folder under the app directory. If that folder
     * neither exists nor can be created, no crop is started.
     */
    private void startCropActivity(Uri uri) {
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.CHINA).format(new Date());
        String destinationFileName = "AddPrdt_" + timeStamp + ".jpg";
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setLogoColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setCropFrameColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setCropGridColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.main_blue));
        String path = Common.getAppDir(this) + File.separator + "images";
        File fileDir = new File(path);
        if (!fileDir.exists() && !fileDir.mkdirs())
            return;
        File file = new File(fileDir + File.separator + destinationFileName);
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(file)).withOptions(options);
        uCrop.start(this);
    }

    /**
     * Starts the system camera only when some app can handle the capture intent. The target is a
     * MediaStore entry on Android 10 and later, a FileProvider URI on Android 7 to 9, or a plain
     * file URI before that.
     */
    private void openCamera() {
        Intent openPhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (openPhotoIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            Uri photoUri = null;
            if (isAndroidQ) {
                // 适配android 10
                photoUri = createImageUri();
            } else {
                try {
                    photoFile = createImageFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // File URIs cannot be shared with other apps from Android 7 on, so the
                        // camera gets a content URI under the package's ".fileprovider" authority.
                        photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
                    } else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
            }
            // Stored even when null, so a later camera result without a target shows the
            // cannot-return toast.
            mUri = photoUri;
            if (photoUri != null) {
                openPhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Lets the camera app write into the supplied URI.
                openPhotoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(openPhotoIntent, PHOTOHRAPH);
            }
        }
    }

    /**
     * Inserts an empty image row and returns its content URI, using external storage when it is
     * mounted and internal storage otherwise; the insert itself may return null.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        // 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Names the capture file after the current time, with no extension, in the app's external
     * pictures folder. It returns null when that location is not mounted.
     */
    private File createImageFile() {
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File tmpFile = new File(storageDir, imageName);
        if (!"mounted".equals(EnvironmentCompat.getStorageState(tmpFile))) {
            return null;
        }
        return tmpFile;
    }
    
    /**
     * Opens a picker for any image type. From Jelly Bean on, this first goes through
     * checkPermission with the storage rationale and the read and write storage permissions; on
     * older versions the picker opens directly.
     */
    private void picFromGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            checkPermission(
                    () -> {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(Intent.createChooser(intent, getString(R.string.select_photos)), PHOTORESOULT);
                    },
                    R.string.common_permission_external_storage,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_photos)), PHOTORESOULT);
        }
    }
}
