/*
 * Shows one record's picture full screen and lets the user replace, save or share it. onCreate
 * reads the record key and a kind flag from whichever of SAL_NO, PRD_NO or CUS_NO is present, then
 * loads original_url through Glide with caching turned off. A long press or the title menu button
 * opens popupEvent. When CAN_MODIFY_PIC is "T", its camera and gallery items lead to
 * CropResultActivity, and the crop result writes PIC_UPDATE_DD into one of three image tables and
 * shows the new image. Shared state links the steps: mUri carries the camera target from
 * openCamera to onActivityResult, and LocalImage_Url carries the cropped image to shareImage and
 * to the result returned on back navigation.
 */
package com.eldedex.app;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.ProgressInterceptor;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.ui.RingProgressBar;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.eldedex.ui.photoView.PhotoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * checkPermission is called unqualified and is not declared in this class, so it comes from
 * BaseActivity's hierarchy; its callback runs the guarded action.
 */
public class BigImageActivity extends BaseActivity{
    public static final String TAG = "BigImageActivity";

    private TitleTextView title_textView;
    private TextView NoImageHint;
    private SunImageButton BackBtn;
    private RingProgressBar progressBar;
    /**
     * Bound to this activity through GlideApp.with(this) in onCreate and used for the viewer's
     * display loads; the save path starts its own GlideApp.with(this) requests.
     */
    RequestManager mRequestManager;
    private PhotoView photoView;

    /* 用来标识请求照相功能的activity */
    public static final int PHOTOHRAPH = 1;
    /**
     * Request code handed to CropResultActivity.startWithUri; the result it returns is read for
     * the Original_Url, PIC_UPDATE_DD, NO and FLAG extras.
     */
    public static final int UPLOAD_RESULT = 111;
    /* 用来标识请求gallery的activity */
    public static final int PHOTORESOULT = 3;

    public static final int MODIFY = 55;
    /**
     * flag holds "Salm", "Prdt", "Cust" or null, and key_No holds the matching record number.
     * update_dd is the cache signature for image loads. LocalImage_Url stays null until a crop
     * upload result arrives.
     */
    private String original_url,key_No,flag,update_dd,can_modify_pic,LocalImage_Url = null;
    private SunImageButton SetupBtn;

    /**
     * Shows the non-cancelable saving dialog during savePicIntoPictures; onDestroy dismisses it as
     * well.
     */
    LoadingViewUtils viewUtils;

    // Android Q 版本
    private final boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bigimageview);
        // Created before initData and initEvent, which both need Glide or the dialog helper;
        // reordering these lines would leave mRequestManager null when initData runs.
        viewUtils = new LoadingViewUtils(this);

        mRequestManager = GlideApp.with(this);

        // The extras are tested in a fixed order, so the first match wins when several are
        // present. With SAL_NO and CUS_NO both set, the flag becomes "Salm". With none set, flag
        // and key_No stay null and back navigation takes the default path.
        if(getIntent().hasExtra("SAL_NO")) {
            key_No=getIntent().getStringExtra("SAL_NO");
            flag="Salm";
        }else if(getIntent().hasExtra("PRD_NO")){
            key_No=getIntent().getStringExtra("PRD_NO");
            flag="Prdt";
        }else if(getIntent().hasExtra("CUS_NO")){
            key_No=getIntent().getStringExtra("CUS_NO");
            flag="Cust";
        }

        original_url = getIntent().getStringExtra("original_url");
        update_dd = getIntent().getStringExtra("update_dd");
        can_modify_pic = getIntent().getStringExtra("CAN_MODIFY_PIC");

        // initView must run first, because initData and initEvent dereference the views it looks
        // up.
        initView();
        initData();
        initEvent();
    }

    private void initView() {
        title_textView = findViewById(R.id.title_textView);
        NoImageHint = findViewById(R.id.no_image_hint);

        progressBar = findViewById(R.id.progress);
        // The listener hides the ring. The ring starts hidden and is shown only when a load starts
        // in onLoadStarted.
        progressBar.setOnProgressListener(() -> progressBar.setVisibility(View.GONE));
        progressBar.setVisibility(View.GONE);

        BackBtn = findViewById(R.id.title_backbtn);
        photoView = findViewById(R.id.bigPhoto);
        photoView.enable();
        // A maximum zoom of 2.5 is combined with CENTER_INSIDE, so the whole picture is visible
        // before the user zooms.
        photoView.setMaxScale(2.5f);
        photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        photoView.enableRotate();

        SetupBtn = findViewById(R.id.title_setupbtn);
    }

    private void initData() {

        // Both a non-empty URL and a non-empty update date are required. A URL without update_dd
        // shows the no-image hint instead of loading.
        if (!TextUtils.isEmpty(original_url)&&update_dd!=null&&update_dd.length()>0) {
            // No memory cache, no disk cache and a signature keyed on update_dd mean each visit
            // fetches the picture again rather than showing a stale copy under the same URL.
            RequestOptions options=new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .signature(new ObjectKey(update_dd));
            // Progress updates for this URL are wrapped in runOnUiThread, so the ring is only
            // touched on the UI thread.
            ProgressInterceptor.addListener(original_url, progress -> runOnUiThread(() -> progressBar.setProgress(progress)));
            mRequestManager.asBitmap()
                    .load(original_url)
                    .apply(options)
                    .listener(new RequestListener<Bitmap>() {
                        // Returning false lets Glide also pass the failure to the target below;
                        // the listener only hides the ring and shows the failure toast.
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            SunToast.makeText(BigImageActivity.this, getString(R.string.get_image_fail), SunToast.LENGTH_SHORT).show();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(new ImageViewTarget<Bitmap>(photoView) {
                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        @Override
                        protected void setResource(Bitmap resource) {
                            photoView.setImageBitmap(resource);
                            progressBar.setVisibility(View.GONE);
                        }
                    });
        }else{
            // Reached when either the URL or the update date is empty; photoView stays blank.
            NoImageHint.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the back key is intercepted; every other key goes to the superclass.
        if(keyCode== KeyEvent.KEYCODE_BACK)
        {
            // flag is only ever set to one of the three values checked below, or left null, so one
            // branch runs whenever it is non-empty.
            if(!TextUtils.isEmpty(flag)&&flag!=null) {
                if("Salm".equals(flag)) {
                    // The caller receives Local_Image, which holds the cropped image URL or null
                    // if no crop upload finished during this visit.
                    Intent intent = new Intent(this, Salm_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Local_Image", LocalImage_Url);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else if("Cust".equals(flag)) {
                    Intent intent = new Intent(this, Cust_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Local_Image", LocalImage_Url);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }else if("Prdt".equals(flag)){
                    Intent intent = new Intent(this, Prdt1_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Local_Image", LocalImage_Url);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
            // With a flag set, the back key is consumed here without calling super, so the result
            // is always set before finish.
            return false;
        }else
            return super.onKeyDown(keyCode, event);
    }

    private void initEvent() {

        title_textView.setTitleText(getString(R.string.audit_imagetitle));
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);

        // Repeats the flag-based result logic of onBackPressed. With no flag it calls
        // onBackPressed, which then takes its super path because flag is empty.
        BackBtn.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(flag)) {
                if ("Salm".equals(flag)) {
                    Intent intent = new Intent(this, Salm_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Local_Image", LocalImage_Url);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if ("Cust".equals(flag)) {
                    Intent intent = new Intent(this, Cust_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Local_Image", LocalImage_Url);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if ("Prdt".equals(flag)) {
                    Intent intent = new Intent(this, Prdt1_Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("Local_Image", LocalImage_Url);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else {
                onBackPressed();
            }

        });

        // Returning true consumes the long press so no click follows it.
        photoView.setOnLongClickListener(v -> {
            popupEvent();
            return true;
        });

        // The title menu button opens the same popup as a long press on the photo.
        SetupBtn.setImageDrawable(Common.getDrawable(this,R.drawable.sun_title_btn_menu));
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(v -> popupEvent());

    }

    /**
     * super is called only when no flag is set; otherwise the activity finishes through one of the
     * flag branches below.
     */
    @Override
    public void onBackPressed() {
        if(!TextUtils.isEmpty(flag)&&flag!=null) {
            if("Salm".equals(flag)) {
                Intent intent = new Intent(this, Salm_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Local_Image", LocalImage_Url);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }else if("Cust".equals(flag)) {
                Intent intent = new Intent(this, Cust_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Local_Image", LocalImage_Url);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }else if("Prdt".equals(flag)){
                Intent intent = new Intent(this, Prdt1_Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("Local_Image", LocalImage_Url);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Set by openCamera before the camera starts and read when PHOTOHRAPH returns. It is
     * overwritten on each attempt, so a failed URI creation leaves it null rather than stale.
     */
    private Uri mUri;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled camera, gallery or crop does nothing
        // here.
        if(resultCode== Activity.RESULT_OK){
            // The picked image URI goes straight to the crop screen with this record's key and
            // flag, which requests UPLOAD_RESULT for the reply.
            if (requestCode == PHOTORESOULT && data!=null) {
                Uri selectedUri = data.getData();
                if(selectedUri!=null){
                    CropResultActivity.startWithUri(this,selectedUri,key_No,flag,UPLOAD_RESULT);
                }else{
                    SunToast.makeText(this,getString(R.string.cannot_return_gallery_pic),Toast.LENGTH_SHORT).show();
                }

            // 调用系统相机拍照返回
            }else if (requestCode == PHOTOHRAPH){
                //调用自定义裁剪
                    if(mUri!=null){
                        // The camera was given EXTRA_OUTPUT, so the photo is found at mUri rather
                        // than in the returned intent.
                        CropResultActivity.startWithUri(this,mUri,key_No,flag,UPLOAD_RESULT);
                    }else{
                        SunToast.makeText(this,getString(R.string.cannot_return_camera_pic),Toast.LENGTH_SHORT).show();
                    }
            }else if(requestCode == UPLOAD_RESULT){

                // The cropped image URL becomes LocalImage_Url, which is later returned on back
                // and preferred by shareImage. The hint is hidden even when the URL turns out
                // empty.
                if (data.getExtras().containsKey("Original_Url")){
                    String ori_url = data.getExtras().getString("Original_Url");
                    LocalImage_Url = ori_url;
                    NoImageHint.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(ori_url)) {
                        // centerInside and dontAnimate show the cropped result at once. No
                        // signature is set, so only the disk cache is skipped for this load.
                        RequestOptions options_modify = new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate();
                        mRequestManager.asBitmap().load(ori_url).apply(options_modify).into(photoView);
                    }else{
                        SunToast.makeText(this,getString(R.string.return_cropped_url_empty),Toast.LENGTH_SHORT).show();
                    }
                }

                // The table update uses the NO and FLAG extras from the crop result, not this
                // activity's key_No and flag. For example, FLAG "Cust" with NO "C01" updates
                // PIC_UPDATE_DD in CUST_IMAGE where CUS_NO is "C01". Any other FLAG updates
                // nothing.
                Bundle bundle = data.getExtras();
                String PIC_UPDATE_DD = bundle.getString("PIC_UPDATE_DD");
                String key_no = bundle.getString("NO");
                String which = bundle.getString("FLAG");

                if("Salm".equals(which)){

                    // The try/finally ensures endTransaction always runs. setTransactionSuccessful
                    // is reached only when update returns without throwing.
                    SunCompData.getDb().beginTransaction();//开始数据库事务
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("PIC_UPDATE_DD", PIC_UPDATE_DD);
                        // String.valueOf turns a missing NO extra into the text "null", which is
                        // then used as the SAL_NO to match.
                        SunCompData.getDb().update("SALM_IMAGE", cv, "SAL_NO=?", new String[]{String.valueOf(key_no)});
                        SunCompData.getDb().setTransactionSuccessful();// 设置事务执行成功
                    } finally {
                        SunCompData.getDb().endTransaction();  //结束数据库事务
                    }

                }else if("Cust".equals(which)){

                    SunCompData.getDb().beginTransaction();//开始数据库事务
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("PIC_UPDATE_DD", PIC_UPDATE_DD);
                        SunCompData.getDb().update("CUST_IMAGE", cv, "CUS_NO=?", new String[]{String.valueOf(key_no)});
                        SunCompData.getDb().setTransactionSuccessful();// 设置事务执行成功
                    } finally {
                        SunCompData.getDb().endTransaction();  //结束数据库事务
                    }

                }else if("Prdt".equals(which)){

                    SunCompData.getDb().beginTransaction();//开始数据库事务
                    try {
                        ContentValues cv = new ContentValues();
                        cv.put("PIC_UPDATE_DD", PIC_UPDATE_DD);
                        SunCompData.getDb().update("PRDT_IMAGE", cv, "PRD_NO=?", new String[]{String.valueOf(key_no)});
                        SunCompData.getDb().setTransactionSuccessful();// 设置事务执行成功
                    } finally {
                        SunCompData.getDb().endTransaction();  //结束数据库事务
                    }

                }

            }
        }
    }

    //调用系统相册
    private void picFromGallery() {
        // From JELLY_BEAN on, the gallery opens only through checkPermission after the storage
        // permissions; older versions open it directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            checkPermission(() -> {
                Intent intent_gallery = new Intent(Intent.ACTION_PICK, null);
                intent_gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent_gallery, PHOTORESOULT);
            }, R.string.common_permission_external_storage, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            Intent intent_gallery = new Intent(Intent.ACTION_PICK, null);
            intent_gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent_gallery, PHOTORESOULT);
        }
    }

    // 调用系统照相机
    private void picFromCamera() {
        // Any exception from openCamera is printed and swallowed, so a failure shows no message to
        // the user.
        checkPermission(() -> {
            try {
                openCamera();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, R.string.common_permission_camera, Manifest.permission.CAMERA);
    }

    private void openCamera() {
        Intent intent_camera = new Intent("android.media.action.IMAGE_CAPTURE");
        // Without an app that handles IMAGE_CAPTURE, nothing happens and mUri is left unchanged.
        if (intent_camera.resolveActivity(getPackageManager()) != null) {
            //创建用于保存图片的文件
            File photoFile = null;
            Uri photoUri = null;

            // On Android 10 and later, a MediaStore row supplies the output URI. Earlier versions
            // use a file in app-specific Pictures storage, exposed through FileProvider from
            // Android N on, because file URIs cannot be handed to other apps there.
            if (isAndroidQ) { // Android 10 使用图片uri加载
                photoUri = createImageUri();
            } else {
                try {
                    photoFile = createImageFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                        photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
                    }else{
                        photoUri = Uri.fromFile(photoFile);
                    }
                }
            }

            // Assigned even when null, so onActivityResult never crops a URI left over from an
            // earlier attempt.
            mUri = photoUri;

            if (photoUri != null) {
                intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // Grants the camera app write access to the content URI it must fill.
                intent_camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent_camera, PHOTOHRAPH);
            }
        }
    }

    /**
     * Inserts an empty row and returns its URI. The external collection is used when storage is
     * mounted, otherwise the internal one; insert may return null, and openCamera then does not
     * launch.
     */
    private Uri createImageUri() {
        //有外部存储则插入外部媒体库，否则插入内部媒体库
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    private File createImageFile() {
        // The name uses the pattern yyyyMMdd_HHmmss with no extension, so two captures within the
        // same second map to the same file.
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // mkdir creates only the last directory level of the app's Pictures path.
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, imageName);
        // Returns null when the file's storage is not mounted; openCamera then has no URI and does
        // not start the camera.
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    /**
     *保存图片至主目录
     */
    private void savePicIntoPictures() {
        // Both branches build the same save request; from JELLY_BEAN on, it runs only after the
        // storage permissions pass checkPermission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            checkPermission(() -> {
                // An empty original_url shows the cannot-save toast without showing the dialog.
                if(!TextUtils.isEmpty(original_url)) {
                    viewUtils.showProgressDialog(getString(R.string.saving)+","+getString(R.string.plz_wait), false);
                    // Caching is skipped and update_dd is the signature, so the file saved is the
                    // server's current picture. A null update_dd is replaced so that ObjectKey
                    // gets a non-null key.
                    RequestOptions options1 = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
                    GlideApp.with(this)
                            .load(original_url)
                            .apply(options1)
                            .signature(new ObjectKey(update_dd != null ? update_dd : ""))
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    BigImageActivity.this.runOnUiThread(() -> {
                                        viewUtils.dismissProgressDialog();
                                        SunToast.makeText(BigImageActivity.this, getString(R.string.cannot_save_image), SunToast.LENGTH_SHORT).show();
                                    });
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    BigImageActivity.this.runOnUiThread(() -> {
                                        viewUtils.dismissProgressDialog();
                                    });
                                    return false;
                                }
                            })
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                                    // The bitmap conversion and file write run on a ThreadPoolUtil
                                    // worker. The file name is "tboss_" plus a ddMMyyyy_HHmmss
                                    // stamp, and the result toast is posted back to the UI thread.
                                    ThreadPoolUtil.getInstance().execute(() -> {
                                        Bitmap bitmap = UserBigImage_Activity.toBitmap(resource);
                                        String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.CHINA).format(new Date());
                                        String mImageName = "tboss_" + timeStamp;
                                        try {
                                            saveImage(bitmap, mImageName);
                                            BigImageActivity.this.runOnUiThread(() -> {
                                                SunToast.makeText(BigImageActivity.this, getString(R.string.save_succeed), SunToast.LENGTH_SHORT).show();
                                            });
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            BigImageActivity.this.runOnUiThread(() -> {
                                                SunToast.makeText(BigImageActivity.this, e.getMessage(), SunToast.LENGTH_SHORT).show();
                                            });
                                        }
                                    });
                                    // Posted as soon as the worker is queued, so the dialog closes
                                    // without waiting for saveImage to finish.
                                    BigImageActivity.this.runOnUiThread(() -> {
                                                viewUtils.dismissProgressDialog();
                                            });
                                }
                            });
                }else{
                    SunToast.makeText(BigImageActivity.this, getString(R.string.cannot_save_image), SunToast.LENGTH_SHORT).show();
                }
            }, R.string.common_permission_external_storage, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }else{
            // Same flow as the branch above, without the permission request, for versions before
            // JELLY_BEAN.
            if(!TextUtils.isEmpty(original_url)) {

                viewUtils.showProgressDialog(getString(R.string.saving)+","+getString(R.string.plz_wait), false);
                RequestOptions options=new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                GlideApp.with(this)
                        .load(original_url)
                        .apply(options)
                        .signature(new ObjectKey(update_dd != null ? update_dd : ""))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                BigImageActivity.this.runOnUiThread(() -> {
                                    viewUtils.dismissProgressDialog();
                                    SunToast.makeText(BigImageActivity.this, getString(R.string.cannot_save_image), SunToast.LENGTH_SHORT).show();
                                });
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                BigImageActivity.this.runOnUiThread(() -> {
                                    viewUtils.dismissProgressDialog();
                                });
                                return false;
                            }
                        })
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                                // Mirrors the worker above: the conversion and write stay off the
                                // UI thread, and only toasts are posted back.
                                ThreadPoolUtil.getInstance().execute(() -> {
                                    Bitmap bitmap = UserBigImage_Activity.toBitmap(resource);
                                    String timeStamp = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.CHINA).format(new Date());
                                    String mImageName = "tboss_" + timeStamp;
                                    try {
                                        saveImage(bitmap, mImageName);
                                        BigImageActivity.this.runOnUiThread(() -> {
                                            SunToast.makeText(BigImageActivity.this, getString(R.string.save_succeed), SunToast.LENGTH_SHORT).show();
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        BigImageActivity.this.runOnUiThread(() -> {
                                            SunToast.makeText(BigImageActivity.this, e.getMessage(), SunToast.LENGTH_SHORT).show();
                                        });
                                    }
                                });
                                BigImageActivity.this.runOnUiThread(() -> {
                                    viewUtils.dismissProgressDialog();
                                });
                            }
                        });
            }else{
                SunToast.makeText(BigImageActivity.this, getString(R.string.cannot_save_image), SunToast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On Android 10 and later, writes through a new MediaStore row named name.jpg under the
     * Pictures relative path. Earlier versions write name.jpg into the public Pictures directory.
     * A null row URI makes requireNonNull throw NullPointerException, which the IOException
     * catches in savePicIntoPictures do not handle.
     */
    final void saveImage(Bitmap bitmap, String name) throws IOException {
        OutputStream fos;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME,  name + ".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
        }else{
            String imagesDir = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString();
            File image = new File(imagesDir, name + ".jpg");
            fos = new FileOutputStream(image);
        }
        // JPEG at quality 100; the stream is closed only after compress returns.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        Objects.requireNonNull(fos).close();
    }

    /**
     * Prefers the freshly cropped local image, if any, over the url argument. The bitmap is copied
     * into MediaStore with insertImage and that URI is shared. Without a local image, the remote
     * url is downloaded in ShareTask.
     */
    private void shareImage(String url){
        if(!TextUtils.isEmpty(LocalImage_Url)&&LocalImage_Url!=null) {

            Bitmap bitmap = null;
            try {
                // Reading the local image can throw IOException; the method then shows a toast and
                // stops before anything is inserted.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(LocalImage_Url));
            } catch (IOException e) {
                e.printStackTrace();
                SunToast.makeText(BigImageActivity.this, getString(R.string.cannot_share_image), SunToast.LENGTH_SHORT).show();
                return;
            }

            // insertImage returns null when the insert fails, which leads to the cannot-share
            // toast.
            String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "Image Description", null);

            if(path != null && !TextUtils.isEmpty(path)){
                Uri bmpUri = Uri.parse(path);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.putExtra(Intent.EXTRA_STREAM,bmpUri);
                shareIntent.setType("image/*");
                startActivity(Intent.createChooser(shareIntent,"Share Image"));
            }else{
                SunToast.makeText(SunApplication.getInstance(), getString(R.string.cannot_share_image), SunToast.LENGTH_SHORT).show();
            }

        }else{
            if(url!=null&&!TextUtils.isEmpty(url)) {
                // The download has to run off the UI thread, so it is handed to an AsyncTask.
                new ShareTask(this).execute(url);
            }else {
                SunToast.makeText(this, getString(R.string.cannot_share_image), SunToast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Holds the activity only weakly, so a pending download does not keep a destroyed activity
     * alive. Each step re-reads the reference and stops when it is cleared.
     */
    private static class ShareTask extends AsyncTask<String, Void, File> {

        private WeakReference<BigImageActivity> activityWeakReference;

        ShareTask(BigImageActivity activity){
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected File doInBackground(String... params) {
            String url = params[0];
            try {
                BigImageActivity activity = activityWeakReference.get();
                if (activity == null) {
                    return null;
                }
                // downloadOnly at SIZE_ORIGINAL returns the cached file of the full image. get()
                // blocks, which is why this runs in doInBackground. The signature matches
                // update_dd as in the other loads.
                return GlideApp.with(activity)
                        .downloadOnly()
                        .load(url)
                        .signature(new ObjectKey(activity.update_dd != null ? activity.update_dd : ""))
                        .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            } catch (Exception ex) {
                // A failure is logged, a toast is posted to the UI thread and null is returned, so
                // onPostExecute returns early.
                Log.w("SHARE", "Sharing " + url + " failed", ex);
                BigImageActivity activity = activityWeakReference.get();
                if (activity != null) {
                    activity.runOnUiThread(() -> {
                        SunToast.makeText(SunApplication.getInstance(), activity.getString(R.string.cannot_share_image), SunToast.LENGTH_SHORT).show();
                    });
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(File result) {
            if (result == null) {
                return;
            }
            BigImageActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            // The downloaded cache file is turned into a content URI with FileProvider so
            // MediaStore can decode it.
            Uri uri = FileProvider.getUriForFile(activity,"com.eldedex.fileprovider",result);
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
                shareBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                SunToast.makeText(SunApplication.getInstance(), activity.getString(R.string.cannot_share_image), SunToast.LENGTH_SHORT).show();
            }

        }

        /**
         * Repeats the insert-and-share step of shareImage's local branch for the downloaded
         * bitmap.
         */
        private void shareBitmap(Bitmap bitmap) {
            BigImageActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                    "Image Description", null);

            if (path != null && !TextUtils.isEmpty(path)) {
                Uri bmpUri = Uri.parse(path);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                shareIntent.setType("image/*");
                activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
            } else {
                SunToast.makeText(SunApplication.getInstance(), activity.getString(R.string.cannot_share_image), SunToast.LENGTH_SHORT).show();
            }
        }

    }

    private void popupEvent(){
        // With "T", the menu has four items: 0 camera, 1 gallery, 2 save, 3 share. Otherwise it
        // has only save at 0 and share at 1, so the same index means different actions in the two
        // menus.
        if("T".equals(can_modify_pic)){
            final String[] _items = {getString(R.string.common_picture), getString(R.string.common_selpicture),getString(R.string.save_to_local),getString(R.string.share_image)};
            SunAlert.showAlert(BigImageActivity.this,null, _items, null, which -> {
                switch(which)
                {
                    case 0:
                        picFromCamera();
                        break;
                    case 1:
                        picFromGallery();//调用系统相册
                        break;
                    case 2:
                        savePicIntoPictures();
                        break;
                    case 3:
                        // Passes original_url, but shareImage uses it only when no cropped local
                        // image exists.
                        shareImage(original_url);
                        break;
                    default:
                        break;
                }
            });
        }else{
            final String[] _items = {getString(R.string.save_to_local),getString(R.string.share_image)};
            SunAlert.showAlert(BigImageActivity.this,null, _items, null, which -> {
                switch(which)
                {
                    case 0:
                        savePicIntoPictures();
                        break;
                    case 1:
                        shareImage(original_url);
                        break;
                    default:
                        break;
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a saving dialog that may still be open when the activity is destroyed, so it does
        // not outlive the window.
        viewUtils.dismissProgressDialog();
    }
}
