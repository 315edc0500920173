/*
 * Shows the signed-in user's profile as a grouped list and lets the user change the head icon or
 * the email address, or open the password screen. initListView creates an adapter over
 * BilDetailsInfo rows, and addListViewData fills it through GetItemInfo; row clicks are dispatched
 * by each row's field name. A head-icon change runs a permission check, then a camera or gallery
 * intent, then onActivityResult. When GlideUtils.isServerUpdated() is true, the picture goes
 * through UCrop, Luban compression and a REST upload in saveHeadIcon. Otherwise it is decoded,
 * downscaled and sent as JPEG bytes by Exec_User_SaveHeadIcon. mUri, TempUserHeadIcon and the
 * compress_url, original_url and update_dd fields carry state between these steps and the icon tap
 * that opens the large image screen.
 */
package com.eldedex.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.google.zxing.client.android.common.EasyPermissions;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.compressimage.Luban;
import com.eldedex.androidcomm.compressimage.OnCompressListener;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.data.BilDetailsInfo;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.http.models.PostPicModels;
import com.eldedex.sqldata.UserHeadIconDao;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.yalantis.ucrop.UCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class User_Activity extends BaseActivity {
    /**
     * Only handleCropResult assigns this, with the cropped file's bytes.
     */
    private byte[] bitmap;
    /**
     * Request code for the capture intent started in openCamera. The result intent carries no
     * image, so onActivityResult reads the picture from mUri instead.
     */
    private final static int PHOTOHRAPH = 1;//使用相机拍摄
    /**
     * Request code for the gallery chooser started in picFromGallery. The chosen image arrives as
     * the data URI of the result intent.
     */
    private final static int PHOTORESOULT = 3;//结果
    /**
     * Backs user_list. Its item list holds BilDetailsInfo rows in display order; only
     * addListViewData appends to it, and saveHeadIcon clears it before a rebuild.
     */
    SunListAdapter adapter;
    /**
     * Output URI passed to the camera by openCamera. It is set to null when no URI could be made,
     * and onActivityResult then reports that no camera picture came back.
     */
    private Uri mUri;
    /**
     * Progress dialog shared by the save paths. Each server callback and each failure branch
     * dismisses it.
     */
    LoadingViewUtils viewUtils;
    /**
     * Glide request manager tied to this activity, so icon loads follow its lifecycle.
     */
    RequestManager mRequestManager;
    /**
     * This field, original_url and update_dd are set while the HEADICON row is bound. They are
     * passed as extras to UserBigImage_Activity when the icon is tapped, so they hold the values
     * from the latest bind.
     */
    private String compress_url;
    private String original_url;
    /**
     * Picture update stamp from USER_IMAGE. When the row has no stamp, the Glide listener sets it
     * to "first_time" if the current-user URL fails to load and to "already_has" if it loads.
     */
    private String update_dd;
    /**
     * JPEG bytes of the downscaled photo on the path where the server is not updated. It is reset
     * before each new picture and after a successful save, so size() > 0 means a picture is
     * waiting to be sent.
     */
    private ByteArrayOutputStream TempUserHeadIcon = null;

    private ListView user_list;

    /**
     * On Android 10 and later, the camera output URI comes from MediaStore instead of a file in
     * app storage.
     */
    private final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    /**
     * Used by the procedure callbacks on both success and error, so the dialog never stays up
     * after a reply.
     */
    private void InvisibleProDialog(){
        viewUtils.dismissProgressDialog();
    }

    /**
     * Redraws the rows from the current list without rebuilding it. This is enough after an email
     * change because the EMAIL row reads its value from Pub_CompInfo on each bind.
     */
    public void RefrushListView(){
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * initListView must run before addListViewData, because addListViewData appends to the adapter
     * that initListView creates. The title back button sets the same result code 1 that the back
     * key and onBackPressed set, so the caller sees one result however the screen closes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        viewUtils = new LoadingViewUtils(this);
        mRequestManager = GlideApp.with(this);
        //------------------init BackBtn --start --------------------
        TitleTextView title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.setting_user));

        SunImageButton BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);
                finish();
            }
        });
        //------------------init BackBtn --end   --------------------

        user_list = findViewById(R.id.user_list);

        initListView();

        addListViewData();
    }

    /**
     * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    private static class ViewHolder{
        private LinearLayout itemlayout;

        private LinearLayout content_itemlayout;
        private TextView content_lab;
        private TextView content_value;
        private ImageView content_icon;
        private ImageView contact_gotoimg;
    }

    /**
     * Creates the adapter over an empty list and installs the click handler. getView styles each
     * row by its layout tag and fills it according to its field name.
     */
    private void initListView(){
        List<Object> items = new ArrayList<Object>();
        adapter = new SunListAdapter(items){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null){
                    holder = new ViewHolder();

                    convertView = View.inflate(User_Activity.this, R.layout.bil_details_item, null);
                    holder.itemlayout = convertView.findViewById(R.id.itemlayout);

                    holder.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);
                    holder.content_itemlayout.setMinimumHeight(convertView.getResources().getDimensionPixelSize(R.dimen.LargeItemMinHeight));
                    holder.content_lab = convertView.findViewById(R.id.content_lab);

                    holder.content_value = convertView.findViewById(R.id.content_value);

                    holder.content_icon = convertView.findViewById(R.id.content_icon);

                    holder.contact_gotoimg = convertView.findViewById(R.id.contact_gotoimg);

                    convertView.setTag(holder);
                }else{
                    holder = (ViewHolder)convertView.getTag();
                }

                // The layout tag sets the row's place in a group: 1 is first, 2 is middle, 3 is
                // last with 16 px bottom padding, and any other value is a standalone row padded
                // 16 px top and bottom. Example: PWD has tag 3, so it gets preference_last_item
                // and closes the group opened by HEADICON with tag 1.
                BilDetailsInfo _info = (BilDetailsInfo) adapter.getItem().get(position);
                if (_info.getItemlayoutTag() == 1){
                    holder.itemlayout.setPadding(0, 0, 0, 0);

                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_item);
                }else if (_info.getItemlayoutTag() == 2){
                    holder.itemlayout.setPadding(0, 0, 0, 0);

                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_item);
                }else if (_info.getItemlayoutTag() == 3){
                    holder.itemlayout.setPadding(0, 0, 0, 16);

                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_item);
                }else {
                    holder.itemlayout.setPadding(0, 16, 0, 16);

                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_single_item);
                }

                holder.content_lab.setText(_info.getLabName());
                // The EMAIL row reads the address from Pub_CompInfo at bind time, not from the
                // value stored in the row. After changeEmail updates Pub_CompInfo, a
                // notifyDataSetChanged is enough to show the new address.
                if (_info.getFieldName().equals("EMAIL")){
                    holder.content_value.setText(SunCompData.Pub_CompInfo.getSysUser_Email());
                }else {
                    holder.content_value.setText(_info.getValueName());
                }
                // Only the HEADICON row shows the icon view. The else branch hides it and removes
                // the listener, which is needed because a recycled view may still carry the icon
                // state of a HEADICON row.
                if (_info.getFieldName().equals("HEADICON")){
                    // In server mode, GetItemInfo has already copied the compressed URL and update
                    // stamp from USER_IMAGE into the row. The original-image URL is read here from
                    // the same table for the signed-in user.
                    if (GlideUtils.isServerUpdated()) {
                        compress_url = _info.getIMAGE_URL();
                        update_dd = _info.getUSR_ICON_UP_DD();
                        String queryStr = "SELECT ORIGINAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
                        Cursor cursor = null;
                        try {
                            cursor = SunCompData.getDb().rawQuery(queryStr,
                                    new String[]{String.valueOf(SunCompData.Pub_CompInfo.getSysUserId())});
                            // With no matching row, original_url keeps the value it had before.
                            if (cursor.moveToFirst()) {
                                original_url = cursor.getString(cursor.getColumnIndex("ORIGINAL_URL"));
                            }
                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                        // With a stamp, the compressed URL is loaded with the stamp as the Glide
                        // signature. A new stamp after an upload therefore forces a fresh load
                        // even when the URL is unchanged. The disk cache is off and the bitmap is
                        // sized to 250 by 250.
                        if (update_dd != null && update_dd.length() > 0) {
                            RequestOptions options = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.mipmap.user_head)
                                    .error(R.mipmap.user_head)
                                    .fallback(R.mipmap.user_head)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .override(250, 250)
                                    .signature(new ObjectKey(update_dd))
                                    .dontAnimate();
                            mRequestManager.asBitmap()
                                    .load(compress_url)
                                    .apply(options)
                                    .into(holder.content_icon);
                        } else {
                            // Without a stamp, the first element of GlideUtils.getCurrentUserUrl
                            // is loaded. The second element becomes original_url once the load has
                            // been started.
                            RequestOptions options = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.mipmap.user_head)
                                    .error(R.mipmap.user_head)
                                    .fallback(R.mipmap.user_head)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .override(250, 250)
                                    .dontAnimate();
                            mRequestManager
                                    .load(GlideUtils.getCurrentUserUrl(SunCompData.Pub_CompInfo.getSysUserId())[0])
                                    .apply(options)
                                    .listener(new RequestListener<Drawable>() {
                                        // Both listener methods return false, so Glide still shows
                                        // the error drawable or the loaded image itself. The
                                        // listener only records the outcome in update_dd.
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            update_dd = "first_time";
                                            return false;
                                        }
                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            update_dd = "already_has";
                                            return false;
                                        }
                                    })
                                    .into(holder.content_icon);
                            original_url = GlideUtils.getCurrentUserUrl(SunCompData.Pub_CompInfo.getSysUserId())[1];
                        }
                        holder.content_icon.setVisibility(ImageView.VISIBLE);
                        holder.content_icon.setClickable(true);
                        // The tap opens the large image screen with the URLs and stamp as they
                        // were at the latest bind.
                        holder.content_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(User_Activity.this, UserBigImage_Activity.class);
                                intent.putExtra("original_url", original_url);
                                intent.putExtra("compress_url", compress_url);
                                intent.putExtra("update_dd", update_dd);
                                startActivity(intent);
                            }
                        });
                    } else {
                        // In local mode, the icon bitmap comes from SunCompData.getUserIcon for
                        // the current company and user. A tap hands its JPEG bytes to
                        // ImageView_Activity through the static Image_Bytes, which is assigned
                        // before startActivity so the new screen can read it.
                        final Bitmap headIconBitmap = SunCompData.getUserIcon(SunCompData.Pub_CompInfo.getCompNo(),SunCompData.Pub_CompInfo.getSysUserId(),false);
                        holder.content_icon.setImageBitmap(headIconBitmap);
                        holder.content_icon.setVisibility(ImageView.VISIBLE);
                        holder.content_icon.setClickable(true);
                        holder.content_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent _if = new Intent();
                                _if.putExtra("TitleString", getString(R.string.setting_user_headicon));
                                _if.setClass(User_Activity.this, ImageView_Activity.class);

                                ImageView_Activity.Image_Bytes = Common.Bitmap2Bytes(headIconBitmap, CompressFormat.JPEG);
                                startActivity(_if);
                            }
                        });
                    }
                }
                else {
                    holder.content_icon.setVisibility(ImageView.GONE);
                    holder.content_icon.setClickable(false);
                    holder.content_icon.setOnClickListener(null);
                }

                // The arrow shows only on rows created with true: HEADICON, PWD and EMAIL, which
                // are the rows the click handler acts on.
                if (_info.getIsShowGotoImg()){
                    holder.contact_gotoimg.setVisibility(ImageView.VISIBLE);
                }else
                    holder.contact_gotoimg.setVisibility(ImageView.INVISIBLE);

                return super.getView(position, convertView, parent);
            }
        };

        user_list.setAdapter(adapter);

        // A click switches on the row's field name. Rows with no case, such as USRID, USRNAME,
        // COMP, DEP, MNG and PHONE, do nothing.
        user_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                BilDetailsInfo _info = (BilDetailsInfo)adapter.getItem().get(arg2);
                switch(_info.getFieldName()){
                    case "HEADICON":
                        HeadIconClick();
                        break;
                    case "PWD":
                        startActivity(new Intent(User_Activity.this, User_UpDatePwd.class));
                        break;
                    case "EMAIL":
                        changeEmail();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Appends nine rows in four groups: HEADICON and PWD, then USRID and USRNAME, then COMP, DEP
     * and MNG, then PHONE and EMAIL. Values are copied from Pub_CompInfo at call time. The method
     * only appends, so callers that rebuild the list clear it first.
     */
    final void addListViewData(){
        List<Object> items = adapter.getItem();

        // The HEADICON row's value is empty because getView draws its picture instead.
        BilDetailsInfo _info1 = GetItemInfo(1, getString(R.string.setting_user_headicon), "HEADICON", "", true);
        items.add(_info1);

        BilDetailsInfo _info2 = GetItemInfo(3, getString(R.string.setting_user_pwd), "PWD", getString(R.string.setting_user_changenow), true);
        items.add(_info2);

        BilDetailsInfo _info3 = GetItemInfo(1, getString(R.string.setting_user_id), "USRID", SunCompData.Pub_CompInfo.getSysUserId(), false);
        items.add(_info3);

        BilDetailsInfo _info4 = GetItemInfo(3, getString(R.string.setting_user_name), "USRNAME", SunCompData.Pub_CompInfo.getSysUserName(), false);
        items.add(_info4);

        BilDetailsInfo _info5 = GetItemInfo(1, getString(R.string.setting_user_compno), "COMP", SunCompData.Pub_CompInfo.getCompName(), false);
        items.add(_info5);

        BilDetailsInfo _info6 = GetItemInfo(2, getString(R.string.setting_user_dep), "DEP", SunCompData.Pub_CompInfo.getSysUser_Dep(), false);
        items.add(_info6);

        BilDetailsInfo _info7 = GetItemInfo(3, getString(R.string.setting_user_mng), "MNG", SunCompData.Pub_CompInfo.getSysUser_Mng(), false);
        items.add(_info7);

        BilDetailsInfo _info8 = GetItemInfo(1, getString(R.string.setting_user_phone), "PHONE", SunCompData.Pub_CompInfo.getPhone(), false);
        items.add(_info8);

        BilDetailsInfo _info9 = GetItemInfo(3, getString(R.string.setting_user_email), "EMAIL", SunCompData.Pub_CompInfo.getSysUser_Email(), true);
        items.add(_info9);

        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one row. In server mode it also queries USER_IMAGE for the signed-in user and copies
     * COMPRESS_URL, PIC_UPDATE_DD and LOCAL_URL into the row. The query runs once per row, nine
     * times per addListViewData, though getView reads IMAGE_URL and USR_ICON_UP_DD only on the
     * HEADICON row.
     */
    private BilDetailsInfo GetItemInfo(int LayoutTag,String LabName,String FieldName,String ValueName,boolean ShowGotoImg){
        BilDetailsInfo _info = new BilDetailsInfo();
        _info.setItemlayoutTag(LayoutTag);
        _info.setLabName(LabName);
        _info.setFieldName(FieldName);
        _info.setValueName(ValueName);
        _info.setIsShowGotoImg(ShowGotoImg);

        if (GlideUtils.isServerUpdated()) {
            String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
            Cursor cursor = null;
            try {
                cursor = SunCompData.getDb().rawQuery(queryStr,
                        new String[]{String.valueOf(SunCompData.Pub_CompInfo.getSysUserId())});
                // With no USER_IMAGE row, these fields are left unset, and getView then treats the
                // stamp as absent.
                if (cursor.moveToFirst()) {
                    String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                    String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                    String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                    _info.setLOCAL_URL(local_url);
                    _info.setIMAGE_URL(compress_url);
                    _info.setUSR_ICON_UP_DD(update_dd);
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }
        return _info;
    }

    /**
     * Camera and write-storage permissions are requested together before the choice dialog
     * appears. Choice 0 opens the camera and choice 1 the gallery. An exception from openCamera is
     * only printed, so nothing starts and no message is shown.
     */
    private void HeadIconClick(){
        checkPermission(new EasyPermissions.CheckPermListener() {
            @Override
            public void superPermission() {
                final String[] _items = {getString(R.string.common_picture), getString(R.string.common_selpicture)};
                SunAlert.showAlert(User_Activity.this, null, _items, null,
                        new SunAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(int whichButton) {
                                switch (whichButton){
                                    case 0:
                                        try {
                                            openCamera();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                    case 1: picFromGallery();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
            }
        }, R.string.common_permission_camera, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Shows a dialog with an empty email field. An empty entry, or one that fails
     * Common.EmailValidator, produces a toast and sends nothing. A valid address is sent as
     * {"EMAIL": address} to the User_UpdateEmail procedure under the login id.
     */
    @SuppressLint("NewApi")
    private void changeEmail() {
        View edit_view = View.inflate(this, R.layout.alert_dialog_edittext, null);

        final EditText popup_edittext = edit_view.findViewById(R.id.popup_edittext);
        popup_edittext.setInputType(InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);

        popup_edittext.setText("");
        SunAlert.showAlert(this, getString(R.string.setting_user_new_email), null, edit_view,
                new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String newEmail = popup_edittext.getText().toString();

                        if (TextUtils.isEmpty(newEmail)){
                            SunToast.makeText(User_Activity.this, getString(R.string.setting_user_email_isnull), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (!Common.EmailValidator(newEmail)){
                            SunToast.makeText(User_Activity.this, getString(R.string.setting_user_email_error), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        JSONObject _jo = new JSONObject();
                        try {
                            _jo.put("EMAIL", newEmail);
                        } catch (JSONException e) {
                            SunToast.makeText(User_Activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        viewUtils.showProgressDialog(getString(R.string.audit_execproc), false);
                        SunHandler.ExecSunServerProc(SunCompData, "User_UpdateEmail", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                            @Override
                            public void onExec_Error(int ErrorCode, String ErrorStr) {
                                InvisibleProDialog();
                            }

                            @Override
                            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                                InvisibleProDialog();
                                String compno = JsonObj.optString("COMPNO");
                                String usr = JsonObj.optString("USR");
                                String email = JsonObj.optString("EMAIL");

                                // The reply is applied only when its COMPNO and USR match the
                                // signed-in company and user, ignoring case. The email is then
                                // stored in Pub_CompInfo, persisted with SaveCompInfo(0) and shown
                                // by redrawing the list.
                                if (compno.compareToIgnoreCase(SunCompData.Pub_CompInfo.getCompNo()) == 0 &&
                                        usr.compareToIgnoreCase(SunCompData.Pub_CompInfo.getSysUserId()) == 0){
                                    SunCompData.Pub_CompInfo.setSysUser_Email(email);
                                    SunCompData.SaveCompInfo(0);
                                    RefrushListView();
                                }
                            }
                        });
                    }
                }, new DialogInterface.OnDismissListener(){
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        //隐藏软键盘
                        Common.hiddenKeyboat(User_Activity.this, popup_edittext);
                    }
                });
    }

    /**
     * A UCrop error is reported first. The switch then acts only on RESULT_OK and dispatches on
     * the request code, so cancelled or failed results do nothing more.
     */
    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // The camera wrote the picture to mUri because openCamera passed it as
                    // EXTRA_OUTPUT. In server mode that URI goes to the cropper.
                    case PHOTOHRAPH:
                        if (GlideUtils.isServerUpdated()) {
                            if (mUri != null) {
                                startCropActivity(mUri);
                            } else {
                                SunToast.makeText(this, getString(R.string.cannot_return_camera_pic), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // In local mode, the picture is decoded and rotated by the angle from
                            // Common.getPhotoOrientation. It is passed to Common.compressImage
                            // with 800, and its JPEG bytes replace any earlier content of
                            // TempUserHeadIcon. It is sent only when that buffer ends up
                            // non-empty.
                            ContentResolver resolver = getContentResolver();
                            if (mUri != null) {
                                Bitmap photo = null;//创建位图对象
                                try (InputStream is = resolver.openInputStream(mUri)) {
                                    photo = BitmapFactory.decodeStream(is);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // If decoding fails, photo stays null, nothing is sent and no
                                // message is shown.
                                if (photo != null){
                                    int degree = Common.getPhotoOrientation(resolver, mUri);
                                    photo = Common.compressImage(photo, 800, degree);

                                    if (TempUserHeadIcon == null){
                                        TempUserHeadIcon = new ByteArrayOutputStream();
                                    }
                                    TempUserHeadIcon.reset();
                                    byte[] bmpByte = Common.Bitmap2Bytes(photo, CompressFormat.JPEG);
                                    try {
                                        TempUserHeadIcon.write(bmpByte);
                                    } catch (IOException ee) {
                                        SunToast.makeText(this, getString(R.string.common_img_read_error), Toast.LENGTH_SHORT).show();
                                    }
                                    if (TempUserHeadIcon != null && TempUserHeadIcon.size() > 0) {
                                        Exec_User_SaveHeadIcon();
                                    }
                                }
                            }
                        }
                        break;

                    // The gallery result follows the camera steps, except the image URI comes from
                    // data.getData() and a null result intent is ignored.
                    case PHOTORESOULT:
                        if (data != null) {
                            if (GlideUtils.isServerUpdated()) {
                                Uri selectedUri = data.getData();
                                if (selectedUri != null) {
                                    startCropActivity(data.getData());
                                } else {
                                    SunToast.makeText(this, getString(R.string.cannot_return_gallery_pic), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Uri iUri = data.getData();
                                if (iUri != null) {
                                    ContentResolver resolver = getContentResolver();{
                                        Bitmap photo = null;//创建位图对象
                                        try (InputStream is = resolver.openInputStream(iUri)) {
                                            photo = BitmapFactory.decodeStream(is);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        if (photo != null){
                                            int degree = Common.getPhotoOrientation(resolver, iUri);
                                            photo = Common.compressImage(photo, 800, degree);

                                            if (TempUserHeadIcon == null){
                                                TempUserHeadIcon = new ByteArrayOutputStream();
                                            }
                                            TempUserHeadIcon.reset();
                                            byte[] bmpByte = Common.Bitmap2Bytes(photo, CompressFormat.JPEG);
                                            try {
                                                TempUserHeadIcon.write(bmpByte);
                                            } catch (IOException ee) {
                                                SunToast.makeText(this, getString(R.string.common_img_read_error), Toast.LENGTH_SHORT).show();
                                            }
                                            if (TempUserHeadIcon != null && TempUserHeadIcon.size() > 0) {
                                                Exec_User_SaveHeadIcon();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // The progress dialog is shown here. It is dismissed by the saveHeadIcon
                    // callbacks or by the failure branches of handleCropResult.
                    case UCrop.REQUEST_CROP:
                        viewUtils.showProgressDialog(getString(R.string.audit_execproc), false);
                        handleCropResult(data);
                        break;
                }
                break;
        }
    }

    /**
     * Uploads the file behind uri for the signed-in user. It returns at once, without touching the
     * dialog, when uri is null or the user id is empty. The path comes from PathUtils, and after a
     * 500 ms delay on a Handler of the calling thread's looper the upload is handed to the
     * ThreadPoolUtil pool.
     */
    final void saveHeadIcon(final Uri uri){
        if (uri == null || TextUtils.isEmpty(SunCompData.Pub_CompInfo.getSysUserId())) {
            return;
        }
        final String user_no = SunCompData.Pub_CompInfo.getSysUserId();
        final String filePath = PathUtils.getFilePathFromUri(User_Activity.this, uri);
        new Handler().postDelayed(() -> {
            if (filePath != null) {
                ThreadPoolUtil.getInstance().execute(() -> {
                    // If the pool thread is already interrupted, the upload is skipped.
                    if (!Thread.currentThread().isInterrupted()) {
                        SunRestClient.uploadUserImage(filePath, user_no, new SunRestCallback<Response<PostPicModels>>() {
                            @Override
                            public void onSuccess(Response<PostPicModels> response) {
                                // With a body, the reply's PIC_UPDATE_DD is written to USER_IMAGE
                                // for USR_NO inside a transaction. The list is then rebuilt on the
                                // UI thread, so GetItemInfo reads the new stamp and the changed
                                // Glide signature reloads the icon. The rebuild sits in finally,
                                // so it is posted even if the update throws.
                                PostPicModels picModels = response.body();
                                if (picModels != null) {
                                    String NO = picModels.getNO();
                                    String PIC_UPDATE_DD = picModels.getPIC_UPDATE_DD();
                                    GlideUtils.InitCurrentUserData(NO);
                                    SQLiteDatabase db = SunCompData.getDb();
                                    db.beginTransaction();
                                    try {
                                        ContentValues cv = new ContentValues();
                                        cv.put("PIC_UPDATE_DD", PIC_UPDATE_DD);
                                        db.update("USER_IMAGE", cv, "USR_NO=?", new String[]{String.valueOf(NO)});
                                        db.setTransactionSuccessful();
                                    } finally {
                                        db.endTransaction();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The list is cleared first because addListViewData
                                                // only appends, and the rows would otherwise appear
                                                // twice.
                                                adapter.getItem().clear();
                                                addListViewData();
                                            }
                                        });
                                    }
                                }
                                // The success toast and dismissal also run when the body is null,
                                // in which case nothing is stored.
                                SunToast.makeText(User_Activity.this, getString(R.string.upload_succeed), SunToast.LENGTH_SHORT).show();
                                viewUtils.dismissProgressDialog();
                            }

                            @Override
                            public void onFail(@NonNull Throwable t) {
                                viewUtils.dismissProgressDialog();
                                t.printStackTrace();
                                SunAlert.showAlert(User_Activity.this, t.getMessage(),getString(R.string.unknown_error),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                            }
                            @Override
                            public void onError(Response<PostPicModels> postPicModelsResponse) {
                                viewUtils.dismissProgressDialog();
                                String error = getString(R.string.upload_fail);
                                try {
                                    // When present, the error body text replaces the default
                                    // upload-failed message. If reading it throws IOException, the
                                    // default message stays.
                                    ResponseBody errorBody = postPicModelsResponse.errorBody();
                                    if (errorBody != null) {
                                        error = errorBody.string();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                SunAlert.showAlert(User_Activity.this, error,getString(R.string.unknown_error),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        });
                            }
                        });
                    }
                });
            } else {
                // A URI that gives no file path closes the dialog and shows a URI-format toast
                // instead of uploading.
                viewUtils.dismissProgressDialog();
                SunToast.makeText(User_Activity.this, getString(R.string.uri_form_error), Toast.LENGTH_SHORT).show();
            }
        },500);
    }

    /**
     * Sends the JPEG in TempUserHeadIcon to the User_SaveHeadIcon procedure. On success, the local
     * JPEG is stored under the company, user and UPDATE_DD from the reply.
     */
    private void Exec_User_SaveHeadIcon(){
        // Does nothing when the buffer is empty. An error reply only hides the dialog and keeps
        // the buffer. A success reply copies the buffer and then resets it before saving through
        // UserHeadIconDao, so the same picture is not sent again. If the buffer is already empty
        // by then, null bytes are passed to AppendOrModifyData.
        if (TempUserHeadIcon != null && TempUserHeadIcon.size() > 0){
            viewUtils.showProgressDialog(getString(R.string.common_picture_send), false);
            SunHandler.ExecSunServerProc(SunCompData, "User_SaveHeadIcon", null, true, TempUserHeadIcon.toByteArray(), SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                @Override
                public void onExec_Error(int ErrorCode, String ErrorStr) {
                    InvisibleProDialog();
                }

                @Override
                public void onExec_Success(String ProcName, NetData_New AData,
                                           JSONObject JsonObj, byte[] RecvFile) {
                    InvisibleProDialog();
                    String compno = JsonObj.optString("COMPNO");
                    String usr = JsonObj.optString("USR");
                    String update_dd = JsonObj.optString("UPDATE_DD");

                    byte[] bmpByte = null;
                    if (TempUserHeadIcon != null && TempUserHeadIcon.size() > 0) {
                        bmpByte = TempUserHeadIcon.toByteArray();
                        TempUserHeadIcon.reset();
                    }

                    UserHeadIconDao IconDao = new UserHeadIconDao(User_Activity.this);
                    IconDao.AppendOrModifyData(compno, usr, update_dd, bmpByte);

                    RefrushListView();
                }
            });
        }
    }

    // 捕获按下返回键事件
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with result code 1, the same code the title button and
        // onBackPressed use.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            System.out.println("按下了back键   onKeyDown()");
            // 按下返回
            setResult(1);
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Keeps result code 1 for system back navigation as well.
     */
    @Override
    public void onBackPressed() {
        setResult(1);
        finish();
    }

    /**
     * Starts only when some app can handle the capture intent. On Android 10 and later the output
     * is a new MediaStore entry. Earlier versions use a file in app storage, exposed through
     * FileProvider on Android 7 and later, where file URIs cannot be passed to other apps. mUri is
     * assigned even when null, so a stale URI from a previous capture is not reused.
     */
    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断是否有相机
        if (intent.resolveActivity(getPackageManager()) != null) {
            Uri photoUri = null;
            File photoFile = null;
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
                        // 适配android 7
                        photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
                    }else {
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
            }
            mUri = photoUri;
            if (photoUri != null) {
                //将拍取的照片保存到指定URI
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, PHOTOHRAPH);
            }
        }
    }

    /**
     * Inserts an empty image row and returns its URI: in the external media table when external
     * storage is mounted, otherwise in the internal one. The camera fills in the image later
     * through this URI.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * 创建用来存储图片的文件，以时间来命名就不会产生命名冲突
     *
     * @return 创建的图片文件
     */
    private File createImageFile() {
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // Files go to the app's own Pictures directory, which is created if missing. If storage is
        // not mounted, null is returned and openCamera starts nothing.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, imageName);
        if (!"mounted".equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    private void picFromGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            checkPermission(new EasyPermissions.CheckPermListener() {
                @Override
                public void superPermission() {
                    Intent intent = new Intent();
                    intent.setType("image/*");//相片类型
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(Intent.createChooser(intent, getString(R.string.select_photos)), PHOTORESOULT);
                }
            }, R.string.common_permission_external_storage, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");//相片类型
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(Intent.createChooser(intent, getString(R.string.select_photos)), PHOTORESOULT);
        }
    }

    /**
     * Reads the cropped file into the bitmap field, then after 500 ms compresses it with Luban
     * into the app images directory. The compressed file is uploaded by content URI. If
     * compression fails, the cropped file itself is uploaded, so the upload still happens.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                String cacheFrom = resultUri.getPath();
                assert cacheFrom != null;
                File file = new File(cacheFrom);
                FileInputStream fis = new FileInputStream(file);
                byte[] buf = new byte[1024];
                int n;
                // Copies in 1024-byte reads until read returns -1. An exception stops the copy,
                // and whatever was read so far still becomes the bitmap bytes.
                while (-1 != (n = fis.read(buf))) {
                    baos.write(buf, 0, n);
                }
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                bitmap = baos.toByteArray();
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            final String filePath = PathUtils.getFilePathFromUri(User_Activity.this, resultUri);

            new Handler().postDelayed(() -> {
                // With no file path for the crop output, the dialog closes and nothing is uploaded
                // or shown.
                if (filePath != null) {
                    Luban.with(this)
                            .load(filePath)
                            .ignoreBy(100)
                            .setTargetDir(getPath(this))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }
                                @Override
                                public void onSuccess(File file) {
                                    Uri compress_Uri = FileProvider.getUriForFile(User_Activity.this, "com.eldedex.fileprovider", file);
                                    saveHeadIcon(compress_Uri);
                                }
                                @Override
                                public void onError(Throwable e) {
                                    saveHeadIcon(resultUri);
                                }
                            }).launch();
                } else {
                    viewUtils.dismissProgressDialog();
                }
            },500);
        } else {
            viewUtils.dismissProgressDialog();

            SunToast.makeText(this, getString(R.string.cannot_return_cropped_pic), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns the images directory under Common.getAppDir, creating it when missing. The same path
     * is returned whether or not mkdirs created anything.
     */
    private String getPath(Context context) {
        String path = Common.getAppDir(context) + File.separator + "images";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Shows the cropper's error message in a long toast, or the generic unknown-error text when
     * UCrop gives no Throwable.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            SunToast.makeText(this,cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            SunToast.makeText(this,getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The crop output is named user id, underscore, company number, then .jpg, in the app images
     * directory. Example: user U01 in company C1 writes U01_C1.jpg, so each crop for the same pair
     * overwrites the last one. If the directory cannot be created, no crop starts.
     */
    private void startCropActivity(@NonNull Uri uri) {
        final String dfName = SunCompData.Pub_CompInfo.getSysUserId() + "_" + SunCompData.Pub_CompInfo.getCompNo() + ".jpg";
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setLogoColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setCropFrameColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setCropGridColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.main_blue));
        String path = Common.getAppDir(this) + File.separator + "images";
        File fileDir = new File(path);
        boolean folderResult = true;
        if (!fileDir.exists()) {
            folderResult = fileDir.mkdirs();
        }
        if (!folderResult) {
            return;
        }
        File file = new File(fileDir + File.separator + dfName);
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(file))
                .withOptions(options);
        uCrop.start(this);
    }
}
