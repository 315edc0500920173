/*
 * A form screen that creates a record keyed by SAL_NO. When it is started with a non-empty SAL_NO
 * extra, it instead loads that record and edits it. On save, the field values go into a JSONObject
 * that SunHandler.ExecSunServerProc sends as SALM_ADD or SALM_MODIFY. When
 * GlideUtils.isServerUpdated() is true, the fields are saved first and the cropped head image is
 * then uploaded through SunRestClient; otherwise the image travels inside the same request as a
 * Base64 PIC value. The head image comes from the camera or the gallery and passes through a UCrop
 * crop, which leaves result_uri and img_str set until clearControl resets them. hasModify chooses
 * between edit and add behaviour, and ReSultID is handed back to the caller in finish.
 */
package com.eldedex.app;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.http.models.PostPicModels;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.eldedex.wheel.widget.WheelDate;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class AddSalm_Activity extends BaseActivity {

    TitleTextView title_textView;
    SunImageButton BackBtn, saveBtn;
    EditText ed_salno, ed_salname, ed_mail, ed_tel1, ed_tel2, ed_addr;
    TextView tv_dep, tv_depname, tv_dut_in_dd;

    /**
     * ReSultID starts at 0 and becomes -1 in clearControl after a successful save; finish returns
     * it as the result code. The screen sizes are filled in by initDateInfo and later size and
     * place the date popup.
     */
    int ReSultID = 0, screenheight, screenwidth;

    LinearLayout salm_pop_layout;

    ImageView headimage;
    /**
     * Output URI of the last successful crop. On the REST path a non-null value is what makes
     * saveImage upload a picture.
     */
    private Uri result_uri;

    /**
     * Set once a cropped image has been read and Base64-encoded into img_str. The socket save
     * sends PIC only when this is true.
     */
    boolean haveImage = false;
    SunToast mToast;
    RequestManager mRequestManager;
    /**
     * Target URI handed to the camera in openCamera. It is read back when the camera returns,
     * because with EXTRA_OUTPUT the photo is written to that URI.
     */
    private Uri mUri;
    //图像转换字符串
    private String img_str = "";
    /**
     * True only when the screen was opened with a non-empty SAL_NO. It selects SALM_MODIFY over
     * SALM_ADD, suppresses the "saved" toast, and makes a successful save close the screen instead
     * of clearing the form.
     */
    private boolean hasModify = false;
    private LoadingViewUtils viewUtils;
    /**
     * Request codes for startActivityForResult: 1 is the camera and 3 is the gallery. The
     * department query uses its own code, 1901, and UCrop uses its own REQUEST_CROP.
     */
    public static final int PHOTOHRAPH = 1;// 拍照
    public static final int PHOTORESOULT = 3;// 结果
    /**
     * On Android Q and above the camera output goes to a MediaStore URI; older versions use a file
     * in app storage.
     */
    private final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    @Override
    public void finish() {
        // The result is set just before finishing, so the caller receives -1 when at least one
        // save succeeded and 0 otherwise.
        setResult(ReSultID);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addsalm);
        viewUtils = new LoadingViewUtils(this);
        mRequestManager = GlideApp.with(this);
        ReSultID = 0;
        initObject();
        // hasModify is reset before the extras are read, so edit mode is entered only through the
        // non-empty SAL_NO branch below.
        hasModify = false;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("SAL_NO")) {
                String SAL_NO;
                SAL_NO = bundle.getString("SAL_NO");
                if (!TextUtils.isEmpty(SAL_NO)) {
                    hasModify = true;
                    title_textView.setTitleText(getString(R.string.salm_title_add2));
                    ed_salno.setText(SAL_NO);
                    // The key field is locked in edit mode because it identifies the record being
                    // modified and is sent unchanged in SALM_MODIFY.
                    ed_salno.setEnabled(false);
                    // Existing values are loaded asynchronously; the other fields fill in only
                    // when the server replies.
                    GetSalmInfoData(SAL_NO);
                }
            }
        }
    }

    private void initObject() {
        salm_pop_layout = findViewById(R.id.salm_pop_layout);
        headimage = findViewById(R.id.headimage);
        // Tapping the head image checks permissions first and then offers a choice between camera
        // and gallery.
        headimage.setOnClickListener(v -> {
            checkImagePermission();
        });
        ed_salno = findViewById(R.id.ed_salno);
        // The maximum key length comes from the company settings value INPUTLEN_SAL and applies to
        // typing as well as to setText.
        InputFilter[] filters = {new InputFilter.LengthFilter(SunCompData.Pub_CompInfo.getINPUTLEN_SAL())};
        ed_salno.setFilters(filters);
        ed_salname = findViewById(R.id.ed_salname);
        ed_mail = findViewById(R.id.ed_mail);
        ed_tel1 = findViewById(R.id.ed_tel1);
        ed_tel2 = findViewById(R.id.ed_tel2);
        ed_addr = findViewById(R.id.ed_addr);
        tv_dep = findViewById(R.id.tv_dep);
        tv_depname = findViewById(R.id.tv_depname);
        tv_dut_in_dd = findViewById(R.id.tv_dut_in_dd);
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.salm_title_add));
        // initDateInfo needs tv_dut_in_dd, which is looked up above it, because it prefills the
        // field with today's date.
        initDateInfo();

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(v -> onBackPressed());

        saveBtn = findViewById(R.id.title_setupbtn);
        saveBtn.setText(getString(R.string.main_menu_save));
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setOnClickListener(v -> {
            // The progress dialog is shown only when the three required fields are filled.
            // Otherwise beforeSave, called inside the save methods, shows a toast and returns
            // without any dialog.
            if (ed_salno.getText().toString().length() == 0 || tv_dep.getText().toString().length() == 0 || tv_dut_in_dd.getText().toString().length() == 0) {
            } else {
                viewUtils.showProgressDialog(getString(R.string.saving) + "," + getString(R.string.plz_wait), false);
            }
            // Picks the save protocol. SaveData saves the fields and then uploads the image
            // separately; SaveDatabySocket sends the image inline as Base64.
            if (GlideUtils.isServerUpdated()) {
                SaveData();
            } else {
                SaveDatabySocket();
            }
        });
    }

    private void initDateInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenheight = dm.heightPixels;
        screenwidth = dm.widthPixels;
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Month and day are not zero-padded: January,
        // day 5 gives "-1-5", not "-01-05".
        tv_dut_in_dd.setText(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
                + cal.get(Calendar.DAY_OF_MONTH));
    }

    private void GetSalmInfoData(String SAL_NO) {
        // The request asks for the basic fields together with picture information, which the
        // success callback uses to load the head image.
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("SAL_NO", SAL_NO);
            _jo.put("GETPIC", "T");//回傳照片資訊
            _jo.put("ONLY_GET_BASIC", "T");//只回傳基本資訊
        } catch (JSONException e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        // The title bar spinner stays visible until either callback hides it.
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "Salm_GetSalmInfo", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, final JSONObject JsonObj, byte[] RecvFile) {
                // The text fields are filled from the reply before any image handling, so they
                // update on both the REST and the socket path.
                RefrushTxtViewData(JsonObj);
                if (GlideUtils.isServerUpdated()) {
                    String WebApiUrl = SunCompData.Pub_CompInfo.getWebApiUrl();
                    String CompNo = SunCompData.Pub_CompInfo.getCompNo();
                    // Of the array UpdateSalmImage returns, element 3 is used as the image URL and
                    // element 5 as its update stamp.
                    String[] params = GlideUtils.UpdateSalmImage(WebApiUrl, CompNo, SunCompData.getDb(), JsonObj);
                    String compress_url = params[3];
                    String update_dd = params[5];
                    // 处理图片信息
                    if (update_dd != null && update_dd.length() > 0) {
                        // Using update_dd as the cache signature lets Glide reuse the cached
                        // 250x250 bitmap until the stamp changes, and then fetch it again.
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.as_male)
                                .error(R.mipmap.as_male)
                                .fallback(R.mipmap.as_male)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(250, 250)
                                .signature(new ObjectKey(update_dd))
                                .dontAnimate();
                        mRequestManager.asBitmap()
                                .load(compress_url)
                                .apply(options)
                                .into(headimage);
                    } else {
                        // Clearing the pending Glide request before setting the placeholder stops
                        // an earlier load from overwriting it.
                        mRequestManager.clear(headimage);
                        headimage.setImageResource(R.mipmap.as_male);
                    }
                }
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }
        });
    }

    /**
     * Only the first element of the Data array is read. optString turns missing keys into empty
     * strings, so absent values blank their fields.
     */
    private void RefrushTxtViewData(JSONObject jo) {
        JSONArray _ja;
        JSONObject _jo;
        // 开始解析
        _ja = jo.optJSONArray("Data");
        if (_ja != null && _ja.length() > 0) {
            _jo=_ja.optJSONObject(0);
            if(_jo!=null){
                ed_salname.setText(_jo.optString("NAME"));
                tv_dep.setText(_jo.optString("DEP"));
                tv_depname.setText(_jo.optString("DEP_NAME"));
                tv_dut_in_dd.setText(_jo.optString("DUT_IN_D"));
                ed_tel1.setText(_jo.optString("TEL1"));
                ed_tel2.setText(_jo.optString("TEL2"));
                ed_mail.setText(_jo.optString("E_MAIL"));
                ed_addr.setText(_jo.optString("CON_ADR"));
            }
        }
    }

    /**
     * 保存业务员相关信息（Socket）
     */
    private void SaveDatabySocket() {
        // beforeSave reports only the first missing required field and stops the save.
        if (beforeSave()) {
            JSONObject _jo = new JSONObject();
            try {
                _jo.put("SAL_NO", ed_salno.getText().toString());
                _jo.put("NAME", ed_salname.getText().toString());
                _jo.put("DEP", tv_dep.getText().toString());
                _jo.put("DUT_IN_D", tv_dut_in_dd.getText().toString());
                _jo.put("TEL1", ed_tel1.getText().toString());
                _jo.put("TEL2", ed_tel2.getText().toString());
                _jo.put("E_MAIL", ed_mail.getText().toString());
                _jo.put("CON_ADR", ed_addr.getText().toString());
                // With no new image, PIC is sent as an empty string. With an image, the Base64
                // text built in handleCropResult is sent.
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
            // The callbacks run after the server replies; the error branch only closes the
            // progress dialog.
            SunHandler.ExecSunServerProc(SunCompData, hasModify ?  "SALM_MODIFY" : "SALM_ADD", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                @Override
                public void onExec_Error(int ErrorCode, String ErrorStr) {
                    viewUtils.dismissProgressDialog();
                }

                @Override
                public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                    // The image was already part of the request, so addInfo_socket finishes the
                    // save without an upload step.
                    addInfo_socket(JsonObj);
                }
            });
        }
    }

    /**
     * 保存业务员相关信息（REST）
     */
    private void SaveData() {
        // Unlike the socket path, this request carries USR1 and no PIC; the picture is uploaded by
        // saveImage after the fields are accepted.
        if (beforeSave()) {
            JSONObject _jo = new JSONObject();
            try {
                _jo.put("SAL_NO", ed_salno.getText().toString());
                _jo.put("NAME", ed_salname.getText().toString());
                _jo.put("DEP", tv_dep.getText().toString());
                _jo.put("DUT_IN_D", tv_dut_in_dd.getText().toString());
                _jo.put("USR1", SunCompData.Pub_CompInfo.getSysUserId());
                _jo.put("TEL1", ed_tel1.getText().toString());
                _jo.put("TEL2", ed_tel2.getText().toString());
                _jo.put("E_MAIL", ed_mail.getText().toString());
                _jo.put("CON_ADR", ed_addr.getText().toString());
            } catch (JSONException e) {
                SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                return;
            }
            SunHandler.ExecSunServerProc(SunCompData, hasModify ? "SALM_MODIFY" : "SALM_ADD", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                @Override
                public void onExec_Error(int ErrorCode, String ErrorStr) {
                    viewUtils.dismissProgressDialog();
                }

                @Override
                public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                    // addInfo continues to saveImage on success, so the progress dialog stays open
                    // through the upload.
                    addInfo(JsonObj);
                }
            });
        }
    }

    private void saveImage() {
        // The upload runs only when a crop produced a URI and the key is present. Otherwise the
        // save ends at once through the else branch.
        if (result_uri != null && !TextUtils.isEmpty(ed_salno.getText().toString())) {
            String sal_no = ed_salno.getText().toString();
            // The file path is resolved from the crop URI before the delay; a null path is
            // reported when the delayed block runs.
            final String filePath = PathUtils.getFilePathFromUri(AddSalm_Activity.this, result_uri);
            //隔500ms执行
            new Handler().postDelayed(() -> {
                if (filePath == null) {
                    showToast(getString(R.string.uri_form_error));
                    viewUtils.dismissProgressDialog();
                    return;
                }
                // A pool thread that was interrupted before it starts skips the upload entirely.
                ThreadPoolUtil.getInstance().execute(() -> {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    // Each of the three callbacks closes the progress dialog. Only onSuccess
                    // continues to clearControl, so after a failure the form keeps its values for
                    // another attempt.
                    SunRestClient.uploadSalmImage(filePath, sal_no, new SunRestCallback<Response<PostPicModels>>() {
                        @Override
                        public void onSuccess(Response<PostPicModels> response) {
                            viewUtils.dismissProgressDialog();
                            if (!hasModify) {
                                showToast(getString(R.string.common_save_ok));
                            }
                            clearControl();
                        }

                        @Override
                        public void onFail(Throwable t) {
                            viewUtils.dismissProgressDialog();
                            t.printStackTrace();
                            SunAlert.showAlert(AddSalm_Activity.this, t.getMessage(), getString(R.string.unknown_error), (dialog, which) -> dialog.cancel());
                        }

                        @Override
                        public void onError(Response<PostPicModels> postPicModelsResponse) {
                            viewUtils.dismissProgressDialog();
                            // The generic upload_fail text is used unless the error body can be
                            // read, in which case the server's own text is shown.
                            String error = getString(R.string.upload_fail);
                            try {
                                ResponseBody errorBody = postPicModelsResponse.errorBody();
                                if (errorBody != null) {
                                    error = errorBody.string();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            SunAlert.showAlert(AddSalm_Activity.this, error, getString(R.string.unknown_error), (dialog, which) -> dialog.cancel());
                        }
                    });
                });
            }, 500);
        } else {
            if (!hasModify) {
                showToast(getString(R.string.common_save_ok));
            }
            viewUtils.dismissProgressDialog();
            clearControl();
        }
    }

    /**
     * The checks run in a fixed order — key, then DEP, then DUT_IN_D — and the first empty one
     * decides the message.
     */
    private boolean beforeSave() {
        if (ed_salno.getText().toString().length() == 0) {
            showToast(getString(R.string.salm_salno_null));
            return false;
        } else if (tv_dep.getText().toString().length() == 0) {
            showToast(getString(R.string.salm_dep_null));
            return false;
        } else if (tv_dut_in_dd.getText().toString().length() == 0) {
            showToast(getString(R.string.salm_dutin_null));
            return false;
        }
        return true;
    }

    /**
     * The current DEP value is passed as the prior selection. The chosen row comes back in
     * onActivityResult under request code 1901.
     */
    public void layoutdep_click(View view) {
        ArrayList<Object> OldTextList = null;
        String _tmpStr = tv_dep.getText().toString();
        if (!TextUtils.isEmpty(_tmpStr)) {
            OldTextList = new ArrayList<Object>();
            OldTextList.add(_tmpStr);
        }
        // 1901：部门查询窗口请求码
        CallQueryWin.Call_DeptQueryWin(this, 1901, true, "", OldTextList);
    }

    private void checkImagePermission() {
        // The chooser lambda is passed to checkPermission together with the CAMERA and
        // WRITE_EXTERNAL_STORAGE permissions and the camera rationale string. In it, item 0 opens
        // the camera and item 1 the gallery.
        checkPermission(() -> {
            String[] items_array = {getString(R.string.common_picture), getString(R.string.common_selpicture)};
            SunAlert.showAlert(AddSalm_Activity.this, null, items_array, null, whichButton -> {
                switch (whichButton) {
                    case 0:
                        try {
                            // An exception from openCamera is only printed, so the chooser closes
                            // without opening any camera.
                            openCamera();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        picFromGallery();
                        break;
                    default:
                        break;
                }
            });
        }, R.string.common_permission_camera, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image flow: a gallery or camera result starts UCrop, and UCrop's own result code then
        // leads to handleCropResult. All three are handled only on RESULT_OK.
        if (resultCode == RESULT_OK) {
            if (requestCode == PHOTORESOULT && data != null) {// 相册选择图片
                Uri selectedUri = data.getData();
                if (selectedUri != null) {
                    //裁剪图片
                    startCropActivity(data.getData());
                } else {
                    SunToast.makeText(AddSalm_Activity.this, getString(R.string.cannot_return_gallery_pic), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == PHOTOHRAPH) {//相机拍照
                //裁剪图片
                if (mUri != null) {
                    startCropActivity(mUri);
                } else {
                    SunToast.makeText(AddSalm_Activity.this, getString(R.string.cannot_return_camera_pic), Toast.LENGTH_SHORT).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
        // A crop error is checked separately, because UCrop reports it with RESULT_ERROR rather
        // than RESULT_OK.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
        // The department result is handled for any result code, but only when data with extras
        // came back.
        if (requestCode == 1901) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    String _resultStr = "";
                    String _resName = "";
                    ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
                    if (_result != null && _result.size() > 0) {
                        // The first row's BIL_NO becomes DEP and its BIL_NAME the name. An empty
                        // list writes empty strings into both, and an empty name falls back to the
                        // number.
                        _resultStr = _result.get(0).get("BIL_NO").toString();
                        _resName = _result.get(0).get("BIL_NAME").toString();
                    }
                    tv_dep.setText(_resultStr);
                    tv_depname.setText(_resName);
                    if (tv_depname.getText().length() == 0) {
                        tv_depname.setText(_resultStr);
                    }
                }
            }
        }
    }

    public void dutin_click(View view) {
        // The popup is anchored to the bottom and centred horizontally, with a y offset of minus
        // the screen height.
        PopupWindow popupWindow = makePopupWindow(this);
        int[] xy = new int[2];
        salm_pop_layout.getLocationOnScreen(xy);
        popupWindow.showAtLocation(salm_pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                -screenheight);
    }

    /**
     * The picker starts at today's date, and OK writes wdate.getTime() into the date field. The
     * window spans the full width and half the height: a 1920-pixel screen gives 960.
     */
    private PopupWindow makePopupWindow(Context cx) {
        PopupWindow window = new PopupWindow(cx);
        View contentView = View.inflate(this, R.layout.timepicker, null);
        window.setContentView(contentView);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // WheelDate is given the application context together with the inflated view it works on.
        WheelDate wdate = new WheelDate(getApplicationContext(), contentView);
        wdate.initDateTimePicker(year, month, day);
        Button btnOk = wdate.getOKButton();
        btnOk.setOnClickListener(v -> {
            tv_dut_in_dd.setText(wdate.getTime());
            window.dismiss();
        });
        window.setWidth(screenwidth);
        window.setHeight(screenheight / 2);
        // The window is focusable and touchable, with outside touches enabled.
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);

        return window;
    }

    private void showToast(String msg) {
        // The last toast is kept in mToast.
        mToast = SunToast.makeText(this, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    private void addInfo_socket(JSONObject jo) {
        String isok = jo.optString("OK");
        // Success is signalled only by OK equal to "Y". Any other value, including a missing key,
        // shows the save error and leaves the form unchanged.
        if ("Y".equals(isok)) {
            // 添加成功
            if (!hasModify) {
                showToast(getString(R.string.common_save_ok));
            }
            viewUtils.dismissProgressDialog();
            clearControl();
        } else {
            showToast(getString(R.string.common_save_error));
            viewUtils.dismissProgressDialog();
        }
    }

    private void addInfo(JSONObject jo) {
        String isok = jo.optString("OK");
        // On the REST path a successful field save is not the end: saveImage still uploads the
        // picture and then closes the dialog.
        if ("Y".equals(isok)) {
            // 添加成功
            saveImage();
        } else {
            // 添加失败
            showToast(getString(R.string.common_save_error));
            viewUtils.dismissProgressDialog();
        }
    }

    private void clearControl() {
        // ReSultID is set to -1 here, which marks a successful save for the caller. In edit mode
        // the screen then closes; in add mode the form, date and image state are reset for the
        // next entry.
        ReSultID = -1;
        if (hasModify) {
            finish();
        } else {
            ed_salno.setText("");
            ed_salname.setText("");
            tv_dep.setText("");
            tv_depname.setText("");
            Calendar cal = Calendar.getInstance();
            tv_dut_in_dd.setText(cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
                    + cal.get(Calendar.DAY_OF_MONTH));
            ed_tel1.setText("");
            ed_tel2.setText("");
            ed_mail.setText("");
            ed_addr.setText("");
            result_uri = null;
            // Clearing the image state means the next record starts without a picture, both for
            // the socket PIC value and for the REST upload.
            img_str = "";
            haveImage = false;
            mRequestManager.clear(headimage);
            headimage.setImageResource(R.mipmap.as_male);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void handleCropResult(Intent result) {
        // A crop result updates the preview, stores the URI for the REST upload, and encodes the
        // file into img_str for the socket path.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            this.result_uri = resultUri;
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.as_male)
                    .downsample(DownsampleStrategy.AT_MOST)
                    .dontAnimate();
            mRequestManager.asBitmap()
                    .load(resultUri)
                    .apply(options)
                    .transition(new BitmapTransitionOptions().dontTransition())
                    .into(headimage);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // getPath gives a usable file path because the crop destination was built with
            // Uri.fromFile in startCropActivity.
            String path = resultUri.getPath();
            if (path != null && !TextUtils.isEmpty(path)) {
                try {
                    FileInputStream fis = new FileInputStream(new File(path));
                    byte[] buf = new byte[1024];
                    int n;
                    // The file is copied in 1 KB chunks until read returns -1 at end of file.
                    while (-1 != (n = fis.read(buf))) {
                        baos.write(buf, 0, n);
                    }
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                byte[] img_bytes = baos.toByteArray();
                //讲字节数组转换为字符串，为socket传值
                img_str = Base64.encodeToString(img_bytes, Base64.DEFAULT);
                haveImage = true;
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("AddSalm_Activity: ", "图片字节流为空");
            }
        } else {
            SunToast.makeText(AddSalm_Activity.this, getString(R.string.cannot_return_cropped_pic), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            // The crop error message is shown for a long duration; a missing error object falls
            // back to the generic unknown_error text.
            SunToast.makeText(AddSalm_Activity.this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            SunToast.makeText(AddSalm_Activity.this, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 裁剪图片
     */
    private void startCropActivity(Uri uri) {
        // The file name includes a timestamp down to the second, e.g. AddSalm_ddMMyyyy_HHmmss.jpg,
        // so each crop gets its own file.
        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.CHINA).format(new Date());
        String destinationFileName = "AddSalm_" + timeStamp + ".jpg";
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setLogoColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setCropFrameColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setCropGridColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.main_blue));
        // The crop output goes into an images folder under the app directory. If that folder
        // cannot be created, the method returns without starting the crop.
        String path = Common.getAppDir(AddSalm_Activity.this) + File.separator + "images";
        File fileDir = new File(path);
        if (!fileDir.exists() && !fileDir.mkdirs()) {
            return;
        }
        File file = new File(fileDir + File.separator + destinationFileName);
        // UCrop opens its own screen and reports back through onActivityResult with
        // UCrop.REQUEST_CROP.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(file)).withOptions(options);
        uCrop.start(AddSalm_Activity.this);
    }

    private void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no activity can handle ACTION_IMAGE_CAPTURE, nothing is launched and the tap has no
        // effect.
        if (openCameraIntent.resolveActivity(getPackageManager()) != null) {
            Uri imageUri = null;
            File file = null;
            // Android Q and above get a MediaStore URI. Older versions use a file, wrapped by
            // FileProvider on Android N and above, where plain file URIs may not be passed to
            // other apps.
            if (isAndroidQ) {
                imageUri = createImageUri();
            } else {
                try {
                    file = createImageFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (file != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(AddSalm_Activity.this,
                                AddSalm_Activity.this.getPackageName() + ".fileprovider", file);
                    } else {
                        imageUri = Uri.fromFile(file);
                    }
                }
            }
            // mUri is stored even when it is null; onActivityResult then reports that no camera
            // picture came back.
            mUri = imageUri;
            if (imageUri != null) {
                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The camera app is granted write access to the output URI so it can store the
                // photo there.
                openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(openCameraIntent, PHOTOHRAPH);
            }
        }
    }

    // 创建一个以当前时间为名称的文件
    private File createImageFile() {

        // The file is named only by its timestamp, with no extension, and placed in the app's
        // external Pictures folder.
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File pictureDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!pictureDir.exists()) {
            pictureDir.mkdir();
        }
        File tempFile = new File(pictureDir, imageName);
        // Returns null when the storage holding the file is not mounted; openCamera then has no
        // URI and does not start the camera.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        // 判定sd卡是否存在
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            // An empty row is inserted into external or internal image storage, depending on
            // whether external storage is mounted. The new row's URI is where the camera writes.
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    // 从相册选取图片
    private void picFromGallery() {
        // From API 16 on, read and write storage permissions are requested before the picker
        // opens; older versions open the picker directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            checkPermission(() -> {
                Intent pickPhoto = new Intent();
                pickPhoto.setType("image/*");
                pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
                pickPhoto.addCategory(Intent.CATEGORY_OPENABLE);
                // The picker is wrapped in a chooser, and its result returns under PHOTORESOULT
                // with the picked URI in data.
                startActivityForResult(Intent.createChooser(pickPhoto, getString(R.string.select_photos)), PHOTORESOULT);
            }, R.string.common_permission_external_storage, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            });
        } else {
            Intent pickPhoto = new Intent();
            pickPhoto.setType("image/*");
            pickPhoto.setAction(Intent.ACTION_GET_CONTENT);
            pickPhoto.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(pickPhoto, getString(R.string.select_photos)), PHOTORESOULT);
        }
    }

    @Override
    public void onBackPressed() {
        // finish runs first so the result code is set before the default back handling.
        finish();
        super.onBackPressed();
    }
}
