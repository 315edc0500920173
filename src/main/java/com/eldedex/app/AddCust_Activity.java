/*
 * Add and edit screen for one customer record, including an optional cropped head picture.
 * onCreate chooses the mode from the CUS_NO extra; in edit mode GetCustInfoData fills the form
 * from the Cust_GetCustInfo server procedure and, when GlideUtils.isServerUpdated() is true, loads
 * the stored picture. The save button validates the form, then runs either SaveData, which saves
 * text fields only, or SaveDatabyHttp, whose success path goes through addInfo_http and saveImage
 * so that a newly cropped picture is uploaded before the form is cleared. Picking a picture goes
 * from a permission check through the camera or gallery, then UCrop, and ends with the crop stored
 * in result_uri. The shared fields hasModify, result_uri and ReSultID tie these flows together,
 * and finish reports ReSultID to the caller.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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

public class AddCust_Activity extends BaseActivity{
	SunImageButton BackBtn,saveBtn;
	TitleTextView title_textView;
	ImageView headimage;
	/**
	 * Result code handed to setResult in finish. It starts at 0 and clearControl sets it to -1,
	 * the value of Activity.RESULT_OK, after a successful save, so the caller can tell whether
	 * anything was saved.
	 */
	int ReSultID=0;
	/**
	 * True only when the screen was opened with a non-empty CUS_NO. It selects CUST_MODIFY over
	 * CUST_ADD, suppresses the save-ok toast, and makes clearControl close the screen instead of
	 * resetting the form.
	 */
	boolean hasModify=false;
    EditText ed_cusno,ed_cusname,ed_mail,ed_tel1,ed_adr2,ed_unino,cust_rem;
	TextView tv_objname,tv_sal,tv_salname,tv_cls2name,tv_idx1taxname;
	/**
	 * Loaded in onCreate from the same string-array resources that the choice dialogs display, so
	 * getAryIndex can find the current selection by matching label text against these entries.
	 */
	private String[] objStr;
	private String[] cls2Str;
	private String[] taxStr;
	/**
	 * Request codes for the camera and gallery results. They must stay distinct from 1301, used by
	 * the salesman picker, and from UCrop.REQUEST_CROP, because onActivityResult routes every
	 * result by this code.
	 */
	public final static int PHOTOHRAPH = 1;
	public final static int PHOTORESOULT = 3;
	SunToast mToast;
	RequestManager mRequestManager;
	/**
	 * Output location handed to the camera. onActivityResult reads it back here because the camera
	 * writes to this location and the result intent is not used to find the picture.
	 */
	private Uri mUri;
	/**
	 * Cropped picture waiting to be uploaded. A non-null value makes saveImage upload it;
	 * clearControl resets it to null so the same picture is not sent again with the next customer.
	 */
	private Uri result_uri;
	LoadingViewUtils viewUtils;
	/**
	 * On Android Q and later the camera writes into a MediaStore entry from createImageUri instead
	 * of a file created by createImageFile.
	 */
	private final boolean isAndroidQ = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addcust);
		viewUtils = new LoadingViewUtils(this);
		mRequestManager = GlideApp.with(this);
		// initObject runs before the three arrays are loaded. That is enough because the arrays
		// are only read later, when a choice dialog opens.
		this.initObject();
		objStr=getResources().getStringArray(R.array.addcust_activity_obj_array);
		cls2Str=getResources().getStringArray(R.array.addcust_activity_cls2_array);
        taxStr=getResources().getStringArray(R.array.addcust_activity_id1tax_array);
        this.hasModify = false;
        
        Bundle bundle = this.getIntent().getExtras();
		
		// Edit mode needs both the CUS_NO key and a non-empty value. Otherwise the form stays
		// blank and hasModify stays false, which means add mode.
		if (bundle!=null && bundle.containsKey("CUS_NO")) {
//				编辑模式
			String cusno = bundle.getString("CUS_NO");
			if(!TextUtils.isEmpty(cusno)) {
				this.hasModify = true;
				title_textView.setTitleText(getString(R.string.addcust_activity_title2));
				ed_cusno.setText(cusno);
				// The customer number is locked in edit mode because it is the key sent as CUS_NO
				// to both the load and the modify requests.
				ed_cusno.setEnabled(false);
				this.GetCustInfoData(cusno);    
			}             
		}
	}
	@Override
	public void finish() {
        // Setting the result here means every way out reports ReSultID, whether through the back
        // button or through clearControl in edit mode.
        setResult(ReSultID);
        super.finish();
    }
	/**
	 * 初始化对象
	 */
	private void initObject()
	{
		title_textView=findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.addcust_activity_title));

		headimage = findViewById(R.id.headimage);
		headimage.setOnClickListener(v -> checkImagePermission());
		ed_cusno= findViewById(R.id.ed_cusno);
		// The character limit comes from the company settings. beforeSave separately rejects
		// numbers longer than 12 bytes in the default charset, so five characters that each take 3
		// bytes in UTF-8 (15 bytes) are refused even when they fit the character limit.
		InputFilter[] filters={new InputFilter.LengthFilter(SunCompData.Pub_CompInfo.getINPUTLEN_CUS())};
		ed_cusno.setFilters(filters);
		ed_cusname=findViewById(R.id.ed_cusname);
		ed_mail= findViewById(R.id.ed_mail);
		ed_tel1= findViewById(R.id.ed_tel1);
		ed_adr2= findViewById(R.id.ed_adr2);
		ed_unino= findViewById(R.id.ed_unino);
		
		tv_objname= findViewById(R.id.tv_objname);
		tv_sal= findViewById(R.id.tv_sal);
		tv_salname= findViewById(R.id.tv_salname);
		tv_cls2name= findViewById(R.id.tv_cls2name);
		tv_idx1taxname= findViewById(R.id.tv_idx1taxname);
        cust_rem = findViewById(R.id.cust_rem);
        
		BackBtn=findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(v -> onBackPressed());

		saveBtn=findViewById(R.id.title_setupbtn);
		saveBtn.setText(getString(R.string.main_menu_save));
		saveBtn.setVisibility(View.VISIBLE);
		saveBtn.setOnClickListener(v -> {
            // This repeats the checks of beforeSave, so the progress dialog is only shown for
            // input that will actually be sent. For invalid input, the save methods call
            // beforeSave again, which shows the toast and returns before any request.
            if (ed_cusno.getText().length()==0 || ed_cusno.getText().toString().getBytes().length > 12 || ed_cusname.getText().length()==0 || tv_objname.getText().length()==0)  {
            }else {
                viewUtils.showProgressDialog(getString(R.string.saving) + "," + getString(R.string.plz_wait), false);
            }

            // With the newer server, SaveDatabyHttp saves the record and then uploads a cropped
            // picture. Otherwise SaveData saves the text fields only, and any cropped picture is
            // not sent.
            if (GlideUtils.isServerUpdated()) {
                SaveDatabyHttp();
            }
            else
            {
                SaveData();
            }
		});
		this.initcontroldata();
	}
	private void initcontroldata() {
		// Default labels for the three choice fields. The save methods send the first character of
		// each label, so these defaults also decide the code that is sent when the user picks
		// nothing.
		tv_objname.setText(getString(R.string.addprdt_activity_obj_dfu));
		tv_cls2name.setText(getString(R.string.addprdt_activity_cls2_dfu));
		tv_idx1taxname.setText(getString(R.string.addprdt_activity_id1tax_dfu));
	}
	//保存资料
	private void addInfo(JSONObject jo)
	{
		// Only an OK value of "Y" counts as success. A missing key gives an empty string and is
		// treated as a failure.
		String isok = jo.optString("OK");
		
		if("Y".equals(isok))
		{
			// The toast is shown only in add mode; in edit mode clearControl closes the screen
			// instead.
			if(!this.hasModify) this.showToast(getString(R.string.common_save_ok));
			viewUtils.dismissProgressDialog();
			clearControl();
		}
		else
		{
			this.showToast(getString(R.string.common_save_error));
			viewUtils.dismissProgressDialog();
		}
	}
	//保存资料
	private void addInfo_http(JSONObject jo)
	{
		String isok = jo.optString("OK");
		if("Y".equals(isok))
		{
			// On success the progress dialog stays open; saveImage dismisses it after the picture
			// upload, or at once when there is no picture.
			this.saveImage();
		}
		else
		{
			this.showToast(getString(R.string.common_save_error));
			viewUtils.dismissProgressDialog();
		}
	}    
	//初始化页面控件
	final void clearControl(){
        //处理保存后的返回值
        ReSultID =-1;               
        
		if (this.hasModify) this.finish();
		else
		{
			ed_cusno.setText("");
	        ed_cusname.setText("");
	        ed_adr2.setText("");
	        ed_tel1.setText("");
	        ed_unino.setText("");
	        ed_mail.setText("");
	        
	        tv_sal.setText("");
	        tv_salname.setText("");
            cust_rem.setText("");
	        
	        // Resetting result_uri along with the picture keeps the next customer from inheriting
	        // the previous crop.
	        headimage.setImageResource(R.mipmap.as_male);
	        result_uri = null;
	        this.initcontroldata();
		}
        
	}
	private void saveImage() {
		// An upload needs both a cropped picture and a customer number to name it by. Otherwise
		// the save is reported as finished straight away in the else branch.
		if (result_uri!=null && !TextUtils.isEmpty(ed_cusno.getText().toString())) {
				String cus_no = ed_cusno.getText().toString();
				String filePath;
				// PathUtils turns the crop Uri into a file path. A null path is handled inside the
				// delayed block, where it ends the save with a toast.
				filePath = PathUtils.getFilePathFromUri(this, result_uri);

            // 延时后再上传头像
            new Handler().postDelayed(() -> {
                if (filePath == null) {
                    showToast(getString(R.string.uri_form_error));
                    viewUtils.dismissProgressDialog();
                    return;
                }

                // 在线程池中执行上传
                ThreadPoolUtil.getInstance().execute(() -> {
                    // If the pool thread has already been interrupted, the upload is skipped and
                    // none of the callbacks below run.
                    if (!Thread.currentThread().isInterrupted()) {
                        SunRestClient.uploadCustImage(filePath, cus_no, new SunRestCallback<Response<PostPicModels>>() {
                            @Override
                            public void onSuccess(Response<PostPicModels> response) {
                                // A successful upload finishes the save the same way as the
                                // no-picture branch: it dismisses the dialog, shows a toast in add
                                // mode only, and calls clearControl.
                                viewUtils.dismissProgressDialog();
                                if (!hasModify) showToast(getString(R.string.common_save_ok));
                                clearControl();
                            }

                            @Override
                            public void onFail(Throwable t) {
                                viewUtils.dismissProgressDialog();
                                t.printStackTrace();
                                // On failure the form and ReSultID are left unchanged, so the user
                                // can press save again.
                                SunAlert.showAlert(AddCust_Activity.this, t.getMessage(), getString(R.string.unknown_error), (dialog, which) -> dialog.cancel());
                            }

                            @Override
                            public void onError(Response<PostPicModels> postPicModelsResponse) {
                                viewUtils.dismissProgressDialog();
                                String error = getString(R.string.upload_fail);
                                // The server's error body replaces the generic upload_fail text
                                // when it can be read; an IOException keeps the generic text.
                                try {
                                    ResponseBody errorBody = postPicModelsResponse.errorBody();
                                    if (errorBody != null) {
                                        error = errorBody.string();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                SunAlert.showAlert(AddCust_Activity.this, error, getString(R.string.unknown_error), (dialog, which) -> dialog.cancel());
                            }
                        });
                    }
                });
            }, 500);
        }
		else
		{
			if(!this.hasModify) this.showToast(getString(R.string.common_save_ok));
			viewUtils.dismissProgressDialog();
			clearControl();
		}
	}  	
	
	private void GetCustInfoData(String cusno)
    {
		// The request carries the customer number plus the GETPIC and ONLY_GET_BASIC flags, both
		// set to "T". A JSON failure shows a toast and sends nothing.
		JSONObject _jo = new JSONObject();    		
		try {
			_jo.put("CUS_NO", cusno);
			_jo.put("GETPIC", "T");

			_jo.put("ONLY_GET_BASIC", "T");
		} catch (JSONException e) {
        	SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
        	return;
		}    		
		
        // The title progress bar stays visible until either callback hides it.
        this.title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData,"Cust_GetCustInfo",_jo,SunCompData.Pub_CompInfo.getLoginId(),new SunHandler.ServerCallBack_RecvData(){
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }
            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                RefrushTxtViewData(JsonObj);
                
                if(GlideUtils.isServerUpdated())
                {
                    String WebApiUrl = SunCompData.Pub_CompInfo.getWebApiUrl();
                    String CompNo = SunCompData.Pub_CompInfo.getCompNo();
                    // Of the returned array, element 3 is loaded as the picture URL and element 5
                    // serves as the cache signature.
                    String[] params = GlideUtils.UpdateCustImage(WebApiUrl,CompNo,SunCompData.getDb(),JsonObj);
                    String compress_url = params[3];
                    String update_dd = params[5];
                    // The picture is loaded only when element 5 is non-empty. Using that value as
                    // the Glide signature changes the disk-cache key whenever it changes, so a
                    // replaced picture is fetched again instead of being served from the cache.
                    if(update_dd!=null && update_dd.length() > 0)
                    {
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.as_male)  // 图片占位符
                                .error(R.mipmap.as_male)
                                .fallback(R.mipmap.as_male)  // url为空时候显示的图片
                                .override(250,250)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)  // 使用磁盘缓存
                                .signature(new ObjectKey(update_dd))
                                .dontAnimate();
                        mRequestManager.asBitmap().load(compress_url).apply(options).into(headimage);
                    }
                    else
                    {
                        // Clearing the request first stops an earlier Glide load from overwriting
                        // the default picture.
                        mRequestManager.clear(headimage);
                        headimage.setImageResource(R.mipmap.as_male);
                    }
                }
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }
        });
    }	
	//数据导入初始化控件
	private void RefrushTxtViewData(JSONObject _jo1) 
	{
		// Only the first element of the Data array is used. A missing or empty array leaves the
		// form as it is.
		JSONArray _ja = _jo1.optJSONArray("Data");
		if (_ja != null && _ja.length() > 0) 
		{
			JSONObject _jo11 = _ja.optJSONObject(0);
			if (_jo11 != null) 
			{
				this.ed_cusname.setText(_jo11.optString("NAME"));
				String obj_id = _jo11.optString("OBJ_ID");
				if(!TextUtils.isEmpty(obj_id)){
					String[] obj_names = getResources().getStringArray(R.array.addcust_activity_obj_array);
					// Server codes "1" to "3" map to array indexes 0 to 2, so an OBJ_ID of "2"
					// shows obj_names[1]. Any other code keeps the default label. The CLS2 and
					// ID1_TAX fields below follow the same pattern.
					switch (obj_id){
						case "1":
							tv_objname.setText(obj_names[0]);
							break;
						case "2":
							tv_objname.setText(obj_names[1]);
							break;
						case "3":
							tv_objname.setText(obj_names[2]);
							break;
					}
				}
				String cls2 = _jo11.optString("CLS2");
				if(!TextUtils.isEmpty(cls2)){
					String[] cls_names = getResources().getStringArray(R.array.addcust_activity_cls2_array);
					switch (cls2){
						case "1":
							tv_cls2name.setText(cls_names[0]);
							break;
						case "2":
							tv_cls2name.setText(cls_names[1]);
							break;
						case "3":
							tv_cls2name.setText(cls_names[2]);
							break;
					}
				}
				String id1_tax = _jo11.optString("ID1_TAX");
				if(!TextUtils.isEmpty(id1_tax)){
					String[] tax_names = getResources().getStringArray(R.array.addcust_activity_id1tax_array);
					switch (id1_tax){
						case "1":
							tv_idx1taxname.setText(tax_names[0]);
							break;
						case "2":
							tv_idx1taxname.setText(tax_names[1]);
							break;
						case "3":
							tv_idx1taxname.setText(tax_names[2]);
							break;
					}
				}
				// optString returns an empty string for a missing key, so absent fields are shown
				// empty rather than as "null".
				this.tv_sal.setText(_jo11.optString("SAL"));
				this.tv_salname.setText(_jo11.optString("SAL_NAME"));
				this.ed_tel1.setText(_jo11.optString("TEL1"));                
                this.ed_mail.setText(_jo11.optString("E_MAIL"));
                this.ed_adr2.setText(_jo11.optString("ADR2"));
                this.ed_unino.setText(_jo11.optString("UNI_NO"));
                this.cust_rem.setText(_jo11.optString("REM"));
			}
		}
	} 	
	
    private void SaveData()
    {  
    	// beforeSave shows its own toast and stops the save before any JSON is built.
    	if(!this.beforeSave()) return;       	        	
		JSONObject _jo = new JSONObject();
		try {
			// OBJ_ID is the first character of the label. beforeSave has already rejected an empty
			// label, so charAt(0) cannot fail here. The other two labels are checked for length
			// and are sent as an empty string when empty.
			String objStr = String.valueOf(tv_objname.getText().toString().charAt(0));
			String cls2Str = "";
			if(tv_cls2name.getText().length() > 0) cls2Str = String.valueOf(tv_cls2name.getText().toString().charAt(0));
			String id1Tax = "";
			if(tv_idx1taxname.getText().length() > 0) id1Tax = String.valueOf(tv_idx1taxname.getText().toString().charAt(0));
			_jo.put("CUS_NO", ed_cusno.getText().toString());
			_jo.put("NAME", ed_cusname.getText().toString());
			_jo.put("SNM", Utils.leftbytes(ed_cusname.getText().toString(), 30));
			_jo.put("OBJ_ID", objStr);	
			_jo.put("CLS2", cls2Str);	
			_jo.put("ID1_TAX", id1Tax);	
			_jo.put("SAL", tv_sal.getText().toString());
			_jo.put("TEL1", ed_tel1.getText().toString());
			_jo.put("E_MAIL", ed_mail.getText().toString());
			_jo.put("ADR2", ed_adr2.getText().toString());
			_jo.put("UNI_NO", ed_unino.getText().toString());
			_jo.put("REM", cust_rem.getText().toString());

		} catch (JSONException e) {
			SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			return;
		}
		
        // The same payload serves both add and modify; only the procedure name depends on
        // hasModify.
        SunHandler.ExecSunServerProc(SunCompData, this.hasModify ? "CUST_MODIFY":"CUST_ADD", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                // On error only the progress dialog is dismissed; the form keeps its input.
                viewUtils.dismissProgressDialog();
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                addInfo(JsonObj);
            }
        });
    }
    
    /**
     * The payload is identical to SaveData; the only difference is that the success response goes
     * to addInfo_http, which chains the picture upload.
     */
    private void SaveDatabyHttp()
    {  
    	if(!this.beforeSave()) return;       	        	
		JSONObject _jo = new JSONObject();
		try {
			String objStr = String.valueOf(tv_objname.getText().toString().charAt(0));
			String cls2Str = "";
			if(tv_cls2name.getText().length() > 0) cls2Str = String.valueOf(tv_cls2name.getText().toString().charAt(0));
			String id1Tax = "";
			if(tv_idx1taxname.getText().length() > 0) id1Tax = String.valueOf(tv_idx1taxname.getText().toString().charAt(0));
		   _jo.put("CUS_NO", ed_cusno.getText().toString());
			_jo.put("NAME", ed_cusname.getText().toString());
			_jo.put("SNM", Utils.leftbytes(ed_cusname.getText().toString(), 30));
			_jo.put("OBJ_ID", objStr);	
			_jo.put("CLS2", cls2Str);	
			_jo.put("ID1_TAX", id1Tax);	
			_jo.put("SAL", tv_sal.getText().toString());
			_jo.put("TEL1", ed_tel1.getText().toString());
			_jo.put("E_MAIL", ed_mail.getText().toString());
			_jo.put("ADR2", ed_adr2.getText().toString());
			_jo.put("UNI_NO", ed_unino.getText().toString());
			_jo.put("REM", cust_rem.getText().toString());

		} catch (JSONException e) {
			SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			return;
		}
		
        SunHandler.ExecSunServerProc(SunCompData, this.hasModify ? "CUST_MODIFY":"CUST_ADD", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                viewUtils.dismissProgressDialog();
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                addInfo_http(JsonObj);
            }
        });
    }
        
    //保存前先检查
    private boolean beforeSave()
    {
    	// The checks run in order and the first one that fails shows its toast and returns false.
    	// For example, an empty customer number reports cusno_null even if the name is also empty.
    	if(this.ed_cusno.getText().length()==0) 
    	{
    		this.showToast(getString(R.string.addprdt_activity_cusno_null));
    		return false;
    	}
        else if(ed_cusno.getText().toString().getBytes().length > 12)
        {
            this.showToast(getString(R.string.cust_activty_cusno_err));
            return false;
        }    	
    	if(this.ed_cusname.getText().length()==0) 
    	{
    		this.showToast(getString(R.string.addprdt_activity_cusname_null));
    		return false;
    	}
    	if(this.tv_objname.getText().length()==0) 
    	{
    		this.showToast(getString(R.string.addprdt_activity_obj_null));
    		return false;
    	}
    	
    	return true;
    }
    
    final void showToast(String msg)
    {
    	// Keeps the most recent toast in mToast.
    	mToast = SunToast.makeText(this, msg, Toast.LENGTH_SHORT);
    	mToast.show();
    }  
	/**
	 * Description:客户来源点击事件
	 * 
	 * @param view
	 */
	public void layoutobj_click(View view){
		String title = getString(R.string.addcust_activity_obj);
		showAlert(tv_objname, objStr, R.array.addcust_activity_obj_array, title);		
	}
	/**
	 * Single-choice dialog for one of the three choice fields. arrayId must be the resource that
	 * ary was loaded from, so the index passed as which matches the label written back into text.
	 */
	private void showAlert(final TextView text,final String[] ary,int arrayId,String title){
		
		AlertDialog _ad = new AlertDialog.Builder(this,
				R.style.CustomAlertDialog)
		.setTitle(title)
		.setSingleChoiceItems(arrayId,
				getAryIndex(text, ary), (dialog, which) -> {
                    text.setText(ary[which]);
                    dialog.dismiss();
                })
		.create();
		_ad.show();
	}
	/**
	 * Variant with a fixed title and a fixed item array. ary must list the same entries as that
	 * array, because the item index passed as which selects from ary.
	 */
	public void showAlert(final TextView text,final String[] ary) 
	{
		AlertDialog _ad = new AlertDialog.Builder(
				this,R.style.CustomAlertDialog)
		.setTitle(getString(R.string.addprdt_activity_knd))
		.setSingleChoiceItems(R.array.addprdt_activity_knd_array, getAryIndex(text, ary),
				(dialog, which) -> {
                    text.setText(ary[which]);
                    dialog.dismiss();
                })
		.create();
		_ad.show();
	}
	
	private int getAryIndex(TextView text,String[] ary)
	{
		String label = text.getText().toString();
		
		// An empty label, or one not found in ary, returns -1 so the dialog opens with nothing
		// checked.
		if(label.length()==0) return -1;
		
		for(int i = 0;i<=ary.length-1;i++)
		{
			if(label.equals(ary[i])) return i;
		}
		
		return -1;
	}
	
	/**
	 * Description:业务员选择
	 * @param view
	 */
	public void layoutsal_click(View view){
		// The current salesman code is passed as the earlier selection; the list stays null when
		// the field is empty.
		String _tmpStr = "";
		ArrayList<Object> OldTextList = null;
		_tmpStr = tv_sal.getText().toString();
		if(!TextUtils.isEmpty(_tmpStr)){
			OldTextList = new ArrayList<Object>();
			OldTextList.add(_tmpStr);
		}
		
		// Request code 1301 is what onActivityResult matches to read the picked salesman.
		CallQueryWin.Call_SalmQueryWin(
				AddCust_Activity.this,
				1301,
				true, // 是否可多选
				"",  // 设置,数据特殊过虑的条件
				OldTextList  // 原来已选择的内容
				);
	}
	/**
	 * Description:客户类别点击事件
	 * 
	 * @param view
	 */	
	public void layoutcls2_click(View view){
		String title = getString(R.string.addcust_activity_cls2);
		showAlert(tv_cls2name, cls2Str, R.array.addcust_activity_cls2_array, title);		
	}
	
	/**
	 * Description:税别点击事件
	 * 
	 * @param view
	 */		
	public void layoutidx1tax_click(View view){
		String title = getString(R.string.addcust_activity_id1tax);
		showAlert(tv_idx1taxname, taxStr, R.array.addcust_activity_id1tax_array, title);		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		  super.onActivityResult(requestCode, resultCode, data);
		  // The salesman result is applied whenever data is present, regardless of resultCode.
		  // Only the first entry is used: BIL_NO goes to tv_sal and BIL_NAME to tv_salname. An
		  // empty list clears both fields.
		  if (requestCode == 1301 && data != null) {
			  Bundle bundle = data.getExtras();
	            if(bundle != null){
	                String _resultStr = "";
	                String _resName = "";

	                ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
	                if (_result != null && _result.size() > 0) {
	                	Object value = _result.get(0).get("BIL_NO");
	                	if(value != null) _resultStr = value.toString();
	                	value = _result.get(0).get("BIL_NAME");
	                	if(value != null) _resName = value.toString();
	                }
	                
	                this.tv_sal.setText(_resultStr);
	                this.tv_salname.setText(_resName);
	                // With no name, the code is shown in both fields, so a result of BIL_NO "S01"
	                // without BIL_NAME shows "S01" twice.
	                if(this.tv_salname.getText().length() == 0) this.tv_salname.setText(_resultStr);
	            }
	      }
		// The camera, gallery and crop results are applied only when the result is RESULT_OK.
		if(resultCode == RESULT_OK) {
            if (requestCode == PHOTORESOULT && data != null) {
                Uri selectedUri = data.getData();
                if(selectedUri == null) {
				   SunToast.makeText(this, getString(R.string.cannot_return_gallery_pic), Toast.LENGTH_SHORT).show();
				} else startCropActivity(data.getData());
            } else if(requestCode == PHOTOHRAPH) {
				// The camera result is read from mUri, which openCamera saved before launching the
				// camera.
				if(mUri != null) startCropActivity(mUri);
				else SunToast.makeText(this, getString(R.string.cannot_return_camera_pic), Toast.LENGTH_SHORT).show();
			} else if(requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
        }
        // UCrop reports failures with its own RESULT_ERROR code, so this check sits outside the
        // RESULT_OK branch.
        if(resultCode == UCrop.RESULT_ERROR) handleCropError(data);
	}
	
	/**
	 * 检查权限后弹出拍照/选图选项
	 */
	private void checkImagePermission(){
		// The picture menu is passed to checkPermission together with the camera and write-storage
		// permissions and a rationale string.
		checkPermission(
				() -> {
					final String[] _items = {getString(R.string.common_picture),getString(R.string.common_selpicture)};
						// Item 0 opens the camera and item 1 opens the gallery.
						SunAlert.showAlert(AddCust_Activity.this, null, _items,null,whichButton -> {
							switch (whichButton) {
								case 0:
									try { AddCust_Activity.this.openCamera();} catch (Exception e) {e.printStackTrace();}break;
								case 1:
					   	            	AddCust_Activity.this.picFromGallery();
					   	            	break;
								default:
									break;
								}
						});
				},
				R.string.common_permission_camera,
				new String[]{Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE}
		);
	}

	private void openCamera(){
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera is started only when some app can handle the capture intent.
		if(captureIntent.resolveActivity(getPackageManager()) != null) {
			File photoFile = null;
			Uri photoUri = null;

			if(isAndroidQ) photoUri = createImageUri();
			else {
				try {photoFile = createImageFile();} catch (Exception e) {e.printStackTrace();}
				if(photoFile != null) {
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) photoUri = FileProvider.getUriForFile(AddCust_Activity.this, AddCust_Activity.this.getPackageName()+".fileprovider",photoFile);
					else photoUri = Uri.fromFile(photoFile);
				}
			}

			AddCust_Activity.this.mUri = photoUri;
			// Without an output Uri the camera is not started and nothing is shown.
			if(mUri != null) {
				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
				captureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				startActivityForResult(captureIntent, PHOTOHRAPH);
			}
		}
	}

	private Uri createImageUri() {
		// Inserts an empty image row into the external images collection when storage is mounted,
		// and into the internal collection otherwise. The returned Uri becomes the camera output.
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,new ContentValues());
        else  return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI,new ContentValues());
	}

	private File createImageFile() {
			// The file is named by the local timestamp pattern and has no extension.
			String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
			File storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			if(!storageDir.exists()) storageDir.mkdir();
			File tempFile = new File(storageDir,imageName);
			// Returns null when the storage holding the file is not mounted; openCamera then does
			// not start the camera.
			if(!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) return null;
			return tempFile;
	}

	private void picFromGallery() {
		// On Jelly Bean and later the gallery is opened only through the storage permission check;
		// older versions launch the chooser directly.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			checkPermission(
					() -> {
						Intent intent4 = new Intent();
						intent4.setType("image/*");
						intent4.setAction(Intent.ACTION_GET_CONTENT);
						intent4.addCategory(Intent.CATEGORY_OPENABLE);
						startActivityForResult(Intent.createChooser(intent4, getString(R.string.select_photos)), PHOTORESOULT);
					},
					R.string.common_permission_external_storage,
					new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE}
			);
		}
		else {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			startActivityForResult(Intent.createChooser(intent, getString(R.string.select_photos)), PHOTORESOULT);
		}
	}

	private void handleCropResult(Intent result) {
		// The crop is stored in result_uri for the next save and shown at once.
		// DownsampleStrategy.AT_MOST keeps the decoded bitmap no larger than needed.
		Uri resultUri = UCrop.getOutput(result);
		if(resultUri != null) {
			result_uri = resultUri;
	        RequestOptions options = new RequestOptions()
	                .centerCrop()
	                .placeholder(R.mipmap.as_male)  // 图片占位符
                    .downsample(DownsampleStrategy.AT_MOST)
	                .dontAnimate();
	        mRequestManager.asBitmap().load(resultUri).apply(options).into(headimage);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			String path = resultUri.getPath();
			if (path != null && !TextUtils.isEmpty(path)) {
				try {
					FileInputStream fis = new FileInputStream(new File(path));
					byte[] buf = new byte[1024];
					int n;
					while (-1 != (n = fis.read(buf))) baos.write(buf, 0, n);
					fis.close();
					baos.close();
				} catch (Exception e) {e.printStackTrace();}
			}
		}
		else SunToast.makeText(this, getString(R.string.cannot_return_cropped_pic), Toast.LENGTH_SHORT).show();
	}

	private void handleCropError(Intent result) {
		// A null intent carries no error to read, so nothing is shown.
		if(result == null) return;
		final Throwable cropError = UCrop.getError(result);
		if(cropError != null) SunToast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
		else SunToast.makeText(this, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
	}

	private void startCropActivity(@NonNull Uri uri) {
			// The output file is named "AddCust_" plus a day-month-year timestamp and ".jpg" under
			// the app's images directory. Locale.CHINA fixes how the digits are formatted.
			String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.CHINA).format(new Date());
			String destinationFileName = "AddCust_" + timeStamp + ".jpg";

			UCrop.Options options = new UCrop.Options();
			options.setToolbarColor(ContextCompat.getColor(this,R.color.main_blue));
			options.setLogoColor(ContextCompat.getColor(this,R.color.main_blue));
			options.setActiveWidgetColor(ContextCompat.getColor(this,R.color.main_blue));
			options.setCropFrameColor(ContextCompat.getColor(this,R.color.main_blue));
			options.setCropGridColor(ContextCompat.getColor(this,R.color.main_blue));
		    options.setStatusBarColor(ContextCompat.getColor(this,R.color.main_blue));

			String path = Common.getAppDir(this) + File.separator + "images";
			File fileDir = new File(path);
			// If the directory cannot be created, the crop is silently not started.
			if(!fileDir.exists()) if(!fileDir.mkdirs()) return;
			File file = new File(fileDir + File.separator + destinationFileName);
			UCrop uCrop = UCrop.of(uri, Uri.fromFile(file)).withOptions(options);
			// UCrop starts with its own request code, UCrop.REQUEST_CROP, which onActivityResult
			// hands to handleCropResult.
			uCrop.start(this);
	}

	@Override
	public void onBackPressed() {
		// The overridden finish calls setResult with ReSultID before the activity closes.
		super.onBackPressed();
		this.finish();
	}
}
