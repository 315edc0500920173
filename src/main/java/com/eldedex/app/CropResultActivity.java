/*
 * Lets the user crop an image passed in by the caller, compresses it, makes a thumbnail, uploads
 * it for one of three record kinds, records it in a local SQLite table and returns the server's
 * identifiers to the caller. The caller opens the screen through startWithUri with a key number
 * and a flag. onCreate shows a preview and starts a uCrop session right away, and its output comes
 * back through onActivityResult into cropUri. The commit button runs upLoadCroppedImage, which
 * compresses the crop (or the original when there is no crop), stores the resulting URI in
 * original_uri and calls uploadLogic. uploadLogic builds a thumbnail and picks the Salm, Cust or
 * Prdt upload by the flag. Each upload posts the file from a thread pool, makes sure a table row
 * exists, sets its LOCAL_URL, and ends with setResult and finish.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.compressimage.Luban;
import com.eldedex.androidcomm.compressimage.OnCompressListener;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.http.models.PostPicModels;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class CropResultActivity extends BaseActivity {

    /**
     * Log tag used by the error and debug messages in this activity.
     */
    private static final String TAG = "CropResultActivity";

    /**
     * Source image taken from the launching intent's data. Every crop session starts from this
     * URI, and it is also the upload fallback when no crop result exists.
     */
    private Uri imgUri;

    /**
     * Preview widget used twice: first it shows imgUri, then the crop output. Frame, grid and
     * dimming are turned off so it acts as a plain image display.
     */
    private UCropView uCropView;

    /**
     * Record kind chosen by the caller. uploadLogic compares it with "Salm", "Cust" and "Prdt" to
     * pick the upload method and table, and it is sent back in the result under "FLAG".
     */
    String _flag;

    /**
     * Record number from the "KEY_NO" extra. It prefixes crop file names, is sent to the server,
     * and is the key in the local image table's WHERE clause.
     */
    private String Key_No;

    /**
     * Latest crop output, set by handleCropResult. It stays null until a crop succeeds, and
     * upLoadCroppedImage replaces it with imgUri if it is still null at commit.
     */
    Uri cropUri;

    /**
     * Image that is actually uploaded: the content URI of the compressed file, or cropUri when
     * compression fails. The compress callback sets it just before uploadLogic reads it.
     */
    Uri original_uri = null;

    /**
     * Progress dialog helper. The commit button shows it, and the upload paths and onDestroy
     * dismiss it.
     */
    LoadingViewUtils viewUtils;

    /**
     * Starts this screen for a result. The uri becomes the intent data, and code is the request
     * code the caller gets back in its onActivityResult, together with the extras the upload
     * methods build on success.
     */
    public static void startWithUri(Activity activity, Uri uri, String no, String flag, int code) {
        Intent intent = new Intent(activity, CropResultActivity.class);
        intent.putExtra("KEY_NO", no);
        intent.putExtra("FLAG", flag);
        intent.setData(uri);
        activity.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_crop_result);

        viewUtils = new LoadingViewUtils(this);

        // The extras must be read before initView, because initView starts a crop at once and the
        // crop's file name uses Key_No. A null Key_No would make the name begin with "null".
        _flag = getIntent().getStringExtra("FLAG");

        imgUri = getIntent().getData();

        Key_No = getIntent().getStringExtra("KEY_NO");

        initView();
    }

    private void initView() {
        uCropView = findViewById(R.id.ucrop);
        try {
            // setImageUri declares a checked exception. A failure is caught and its message
            // toasted, and the rest of the screen is still set up.
            uCropView.getCropImageView().setImageUri(imgUri, null);

            // With frame and grid hidden and dimmed color 0, which is fully transparent, the crop
            // widget shows only the image. Cropping itself happens in the separate uCrop activity.
            uCropView.getOverlayView().setShowCropFrame(false);

            uCropView.getOverlayView().setShowCropGrid(false);

            uCropView.getOverlayView().setDimmedColor(0);
        } catch (Exception e) {
            Log.e(TAG, "setImageUri", e);
            SunToast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        SunImageButton title_backbtn = findViewById(R.id.title_backbtn);
        title_backbtn.setText(getString(R.string.app_back));
        title_backbtn.setVisibility(View.VISIBLE);
        // Back finishes through onBackPressed, which returns no result to the caller.
        title_backbtn.setOnClickListener(v -> onBackPressed());

        SunImageButton title_setupbtn = findViewById(R.id.title_setupbtn);
        title_setupbtn.setText(getString(R.string.app_commit));
        title_setupbtn.setVisibility(View.VISIBLE);
        // Commit shows the progress dialog first and then starts the upload chain. The dialog
        // stays up until an upload callback or an early exit dismisses it.
        title_setupbtn.setOnClickListener(v -> {
            viewUtils.showProgressDialog(getString(R.string.uploading)+","+getString(R.string.plz_wait),false);
            upLoadCroppedImage();
        });

        TitleTextView title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.image_title));
        title_textView.setVisibility(View.VISIBLE);

        FloatingActionButton cropButton = findViewById(R.id.crop_button);
        cropButton.setSize(FloatingActionButton.SIZE_AUTO);
        cropButton.setImageResource(R.drawable.crop_icon);
        // Re-cropping starts from imgUri, not from the previous crop output, so crops do not build
        // on each other. Each new result replaces cropUri.
        cropButton.setOnClickListener(view -> startCropActivity(imgUri));

        // A crop session opens as soon as the screen is created, and the user returns to this
        // preview when it ends.
        startCropActivity(imgUri);
    }

    private void startCropActivity(@NonNull Uri uri) {
        // The destination name is Key_No, an underscore, a 15-character stamp (day, month and
        // year, an underscore, then hour, minute and second) and ".jpg". For example, key C01
        // gives C01_ plus the stamp plus .jpg. Two crops for the same key in the same second get
        // the same path.
        SimpleDateFormat mFormat = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.CHINA);
        String time = mFormat.format(new Date());
        String destinationFileName = Key_No + "_" + time + ".jpg";
        //裁剪相关,设置Ucrop的activity颜色

        UCrop.Options options = new UCrop.Options();
        // All six uCrop color options use the app's main blue color resource.
        options.setToolbarColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setLogoColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setActiveWidgetColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setCropFrameColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setCropGridColor(ContextCompat.getColor(this, R.color.main_blue));
        options.setStatusBarColor(ContextCompat.getColor(this, R.color.main_blue));

        // Crops are written to the images folder under the app directory. If the folder is missing
        // and mkdirs fails, the method returns without starting a crop, and the user keeps only
        // the preview.
        String path = Common.getAppDir(this) + File.separator + "images";
        File file = new File(path);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) return;
        }
        file = new File(path + File.separator + destinationFileName);
        // uCrop writes its output to this file URI. start launches its activity with
        // UCrop.REQUEST_CROP, the code onActivityResult checks.
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(file))
                .withOptions(options);
        uCrop.start(this);
    }

    /**
     * Same images folder as startCropActivity and getPath. Returns null only when the folder is
     * missing and cannot be created.
     */
    private File getDirPathFile(Context context) {
        File file = new File(Common.getAppDir(context) + File.separator + "images");

        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            if (!mkdirs) return null;
        }
        return file;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful crop is handled here. A cancelled crop leaves cropUri unchanged, so
        // commit then uploads the earlier crop or the original.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            //裁剪完成,显示裁剪后的图片
            handleCropResult(data);
        }
        // This check does not test the request code, so any RESULT_ERROR delivered to this
        // activity is reported as a crop error.
        if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void handleCropResult(@NonNull Intent result) {
        // UCrop.getOutput reads the destination URI from the result. It replaces any earlier crop
        // and is kept even if the preview below fails to load.
        cropUri = UCrop.getOutput(result);
        if (cropUri != null) {
            try {
                // Same preview setup as in initView, applied to the crop output so the user sees
                // the image that commit will upload.
                uCropView.getCropImageView().setImageUri(cropUri, null);

                uCropView.getOverlayView().setShowCropFrame(false);

                uCropView.getOverlayView().setShowCropGrid(false);

                uCropView.getOverlayView().setDimmedColor(0);
            } catch (Exception e) {
                // A display failure is only printed. cropUri is already set, so commit still
                // uploads this crop.
                e.printStackTrace();
            }
        } else {
            // A null output means no new crop is recorded, and cropUri keeps its previous value.
            SunToast.makeText(this, getString(R.string.cannot_return_cropped_pic), Toast.LENGTH_SHORT).show();
        }
    }

    private void handleCropError(@NonNull Intent result) {
        // UCrop.getError pulls the Throwable out of the result. Its message is shown as a long
        // toast, and the generic fallback as a short one.
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            SunToast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            SunToast.makeText(this, getString(R.string.unknown_error), Toast.LENGTH_SHORT).show();
        }
    }

    //    将图片转为缩略图，格式为jpg，大小为250x250，保存到images目录
    private File saveBitmapIntoDir(@Nullable Uri uri) {
        // getBitmap decodes the whole image into memory. An IOException leaves bitmap null, which
        // is the only case where this method returns null.
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG,"generate compress uri error");
        }
        if (bitmap == null) return null;
        // extractThumbnail scales and center-crops to exactly 250 by 250. A 1000 by 500 image
        // therefore loses its left and right edges instead of being letterboxed.
        Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, 250, 250);

        // The thumbnail name uses the same one-second stamp as crop names. A file already present
        // with that name is deleted first, and a failed delete is only logged.
        SimpleDateFormat mFormat = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.CHINA);
        String time = mFormat.format(new Date());
        String originalFileName = "thumbnail_" + time + ".jpg";
        File file = new File(getDirPathFile(this).getPath() + File.separator + originalFileName);
        if (file.exists()) {
            boolean del = file.delete(); // 删除重复文件
            if (!del) Log.e("错误: ", "删除重复文件失败");
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality. The thumbnail is small because of its
            // 250-pixel size, not because of compression.
            thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            Log.d(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d(TAG, "Error accessing file: " + e.getMessage());
        }
        // A write failure is only logged and the File is still returned, so uploadLogic turns it
        // into a content URI as it would any other thumbnail.
        return file;
    }

    /**
     * First commit step: choose the image, compress it into the images folder, then hand off to
     * uploadLogic. Each branch either reaches uploadLogic or dismisses the dialog.
     */
    private void upLoadCroppedImage() {
        //没有裁剪结果时使用原图
        if (cropUri == null && imgUri != null) cropUri = imgUri;
        // cropUri is null here only when imgUri was also null. In that case the dialog is
        // dismissed and no message is shown.
        if (cropUri != null) {
            Uri uri = cropUri;
            // The path is resolved before the delay. A null path ends the chain by dismissing the
            // dialog, again with no message.
            String filePath = PathUtils.getFilePathFromUri(this, uri);
            // The Handler is created on the calling thread, the UI thread when commit is clicked.
            // The delayed block and the compression launch therefore run on that thread's looper
            // after 500 ms.
            new Handler().postDelayed(() -> {
                if (filePath != null) {//先尝试压缩对应的图片文件，然后上传压缩文件
                    // Compression reads filePath, writes into the folder returned by getPath and
                    // reports through the listener. onStart needs no work.
                    Luban.with(this).load(filePath)
                            .ignoreBy(100)
                            .setTargetDir(getPath(this))
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // The compressed file is shared under the
                                    // "com.eldedex.fileprovider" authority. The upload methods
                                    // then turn this content URI back into a file path.
                                    original_uri = FileProvider.getUriForFile(CropResultActivity.this, "com.eldedex.fileprovider", file);
                                    // original_uri must be set before this call, because
                                    // uploadLogic reads the field and takes no parameter.
                                    uploadLogic();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // When compression fails, the uncompressed crop or original is
                                    // uploaded instead, so an upload is still attempted.
                                    original_uri = cropUri;
                                    uploadLogic();
                                }
                            }).launch();
                } else {
                    viewUtils.dismissProgressDialog();
                }
            }, 500);
        } else viewUtils.dismissProgressDialog();
    }

    //        压缩目录路径
    private String getPath(Context context) {
        // mkdirs returns false both when the folder already exists and when creation fails. Both
        // branches return the same path, so compression gets this folder either way.
        String path = Common.getAppDir(context) + File.separator + "images";
        File file = new File(path);
        return file.mkdirs() ?
                path :
                path;
    }

    /**
     * A null compress_uri does not stop the upload. The upload methods leave out Compress_Url and
     * tell the user the thumbnail failed.
     */
    final void uploadLogic() {//  从original_uri生成缩略图，生成失败时compress_uri为null
            File compressFile = saveBitmapIntoDir(original_uri);
            Uri compress_uri = compressFile == null? null : FileProvider.getUriForFile(CropResultActivity.this, "com.eldedex.fileprovider", compressFile);

            // The flag comparison is case-sensitive. Key_No is passed as the record number to
            // whichever kind matches, and a flag that matches none of the three starts no upload.
            if ("Salm".equals(_flag)) {
                String Sal_No = Key_No;
                uploadSalmImage(Sal_No, compress_uri, original_uri);
            } else if ("Cust".equals(_flag)) {
                String Cus_No = Key_No;
                uploadCustImage(Cus_No, compress_uri, original_uri);
            } else if ("Prdt".equals(_flag)) {
                String Prd_No = Key_No;
                uploadPrdtImage(Prd_No, compress_uri, original_uri);
            }
    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult leaves the default RESULT_CANCELED, so the caller receives
        // no extras.
        finish();
    }

    /**
     * Uploads the image for a Salm record. On success it records the image in SALM_IMAGE and
     * returns the server's identifiers. The Cust and Prdt methods follow the same steps with their
     * own table, key column and request path.
     */
    private void uploadSalmImage(final String sal_no, final Uri com_uri, final Uri ori_uri) {
        // ori_uri is either a FileProvider content URI or the crop output. PathUtils turns it into
        // a filesystem path for the upload, and a null result is reported as a URI format error.
        String filePath = PathUtils.getFilePathFromUri(this, ori_uri);
        // A second 500 ms delay on the UI thread comes before the network work.
        new Handler().postDelayed(() -> {
            if (filePath == null) {
                viewUtils.dismissProgressDialog();
                SunToast.makeText(this, getString(R.string.uri_form_error), Toast.LENGTH_SHORT).show();
            } else
                ThreadPoolUtil.getInstance().execute(() -> {
                    if (!Thread.currentThread().isInterrupted()) {
                        SunRestClient.uploadSalmImage(filePath,sal_no,new SunRestCallback<Response<PostPicModels>>() {

                            @Override
                            public void onSuccess(Response<PostPicModels> responseMode) {
                                PostPicModels result = responseMode.body();
                                // A response without a body is reported as a failed upload.
                                if (result != null) {
//                          上传成功后根据SAL_NO在SALM_IMAGE表插入数据并记录本地图片地址
                                    viewUtils.dismissProgressDialog();
                                    SunToast.makeText(CropResultActivity.this, getString(R.string.upload_succeed), Toast.LENGTH_SHORT).show();
                                    // Identifiers from the server response go into the local row
                                    // and the result bundle. WebApiUrl and request_part feed the
                                    // GlideUtils URL builders.
                                    String CompNo = result.getCompNo();
                                    String ID = result.getID();
                                    String PIC_UPDATE_DD = result.getPIC_UPDATE_DD();
                                    String Dep = result.getDep();
                                    String ITM = result.getITM();
                                    String NO = result.getNO();
                                    String WebApiUrl = SunCompData.Pub_CompInfo.getWebApiUrl();
                                    String request_part = "File/GetPicData_Salm/?";
                                    Cursor cursor = null;
                                    // Checks for an existing row for this SAL_NO. If one exists,
                                    // it keeps its URLs, CompNo and PIC_UPDATE_DD, and only
                                    // LOCAL_URL changes below.
                                    String query = "SELECT COMPRESS_URL FROM SALM_IMAGE WHERE SAL_NO = ?";
                                    try {
                                        cursor = SunApplication.getInstance().getDb().rawQuery(query,new String[]{String.valueOf(sal_no)});
                                        if(!cursor.moveToFirst()){//没查到这条数据,插入新数据
                                            // The insert runs in its own transaction. With
                                            // CONFLICT_IGNORE, a constraint clash, such as a row
                                            // that appeared between the query and the insert,
                                            // becomes a silent no-op instead of an exception.
                                            SunCompData.getDb().beginTransaction();
                                            try{
                                                ContentValues saveValues = new ContentValues();
                                                saveValues.put("CompNo", CompNo);
                                                saveValues.put("SAL_NO",sal_no);
                                                // isCompress is stored as "T", and the server URL
                                                // columns are built from the key. LOCAL_URL starts
                                                // empty until the update below fills it.
                                                saveValues.put("isCompress", "T");
                                                saveValues.put("PIC_UPDATE_DD", PIC_UPDATE_DD);
                                                saveValues.put("COMPRESS_URL",  GlideUtils.get_sal_compress_url(WebApiUrl,request_part,sal_no));
                                                saveValues.put("ORIGINAL_URL",  GlideUtils.get_sal_original_url(WebApiUrl,request_part,sal_no));
                                                saveValues.put("LOCAL_URL", "");
                                                SunCompData.getDb().insertWithOnConflict("SALM_IMAGE",null,saveValues, SQLiteDatabase.CONFLICT_IGNORE);
                                                SunCompData.getDb().setTransactionSuccessful();
                                            }finally {
                                                SunCompData.getDb().endTransaction();
                                            }
                                        }
                                    } finally {
                                        // The cursor is closed in finally, whether or not an
                                        // insert happened or threw.
                                        if (cursor != null && !cursor.isClosed()) {
                                            cursor.close();
                                        }
                                    }
                                    // This update runs for new and existing rows alike, so after
                                    // each successful upload LOCAL_URL holds the URI of the latest
                                    // upload.
                                    String updateWhereCauses = "SAL_NO=?";
                                    SunCompData.getDb().beginTransaction();
                                    try {
                                        ContentValues saveValues = new ContentValues();
                                        // The stored value is a URI string, such as a content URI
                                        // for a compressed file, not a filesystem path.
                                        saveValues.put("LOCAL_URL", ori_uri.toString());
                                        SunCompData.getDb().update("SALM_IMAGE", saveValues, updateWhereCauses, new String[]{String.valueOf(sal_no)});
                                        SunCompData.getDb().setTransactionSuccessful();
                                    } finally {
                                        SunCompData.getDb().endTransaction();
                                    }


                                    // The intent names BigImageActivity but is only handed back
                                    // through setResult, so the caller just reads its extras.
                                    // Original_Url carries ori_uri and Compress_Url carries the
                                    // thumbnail URI.
                                    Intent intent = new Intent(CropResultActivity.this, BigImageActivity.class);
                                    Bundle b = new Bundle();
                                    b.putString("CompNo", CompNo);
                                    b.putString("Dep", Dep);
                                    b.putString("ID", ID);
                                    b.putString("NO", NO);
                                    b.putString("ITM", ITM);
                                    b.putString("PIC_UPDATE_DD", PIC_UPDATE_DD);
                                    b.putString("Original_Url", ori_uri.toString());
                                    b.putString("FLAG", _flag);
                                    // Without a thumbnail the Compress_Url key is absent and a
                                    // toast reports the failure, but the result is still
                                    // RESULT_OK.
                                    if(com_uri != null) b.putString("Compress_Url", com_uri.toString());
                                    else SunToast.makeText(CropResultActivity.this, getString(R.string.thumbnail_generate_fail), Toast.LENGTH_SHORT).show();
                                    intent.putExtras(b);
                                    setResult(RESULT_OK, intent);
                                    // finish runs after the result is set. The dialog was already
                                    // dismissed at the start of this branch.
                                    finish();
                                } else {
                                    viewUtils.dismissProgressDialog();
                                    SunToast.makeText(CropResultActivity.this, getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFail(Throwable t) {
                                // Transport failure: dismiss the dialog and show an alert with the
                                // throwable's message and the generic unknown-error text.
                                viewUtils.dismissProgressDialog();
                                t.printStackTrace();
                                SunAlert.showAlert(CropResultActivity.this,
                                        t.getMessage(),
                                        getString(R.string.unknown_error),
                                        (dialog, which) -> dialog.cancel()
                                );
                            }

                            @Override
                            public void onError(Response<PostPicModels> response) {
                                viewUtils.dismissProgressDialog();
                                // The error body's text replaces the default upload-failure
                                // message when the body is present. If reading it throws, the
                                // default message stays.
                                String msg = getString(R.string.upload_fail);
                                try {
                                    ResponseBody errorBody = response.errorBody();
                                    if (errorBody != null) {
                                        // ResponseBody.string() consumes the body, so it can be
                                        // read only once.
                                        msg = errorBody.string();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                SunAlert.showAlert(CropResultActivity.this,
                                        msg,
                                        getString(R.string.unknown_error),
                                        (dialog, which) -> dialog.cancel()
                                );
                            }
                        });
                    }
                });
        }, 500);
    }

    /**
     * Same sequence as uploadSalmImage, but against CUST_IMAGE keyed by CUS_NO, with the
     * File/GetPicData_Cust request path.
     */
    private void uploadCustImage(final String cus_no, final Uri com_uri, final Uri ori_uri) {
        // Path resolution, the 500 ms delay and the null-path toast are the same as in the Salm
        // upload.
        String filePath = PathUtils.getFilePathFromUri(this, ori_uri);
            new Handler().postDelayed(() -> {
                if (filePath == null) {
                    viewUtils.dismissProgressDialog();
                    SunToast.makeText(this, getString(R.string.uri_form_error), Toast.LENGTH_SHORT).show();
                } else {
                    ThreadPoolUtil.getInstance().execute(() -> {
                        if (!Thread.currentThread().isInterrupted()) {
                            // The callback has three branches: a usable body, a thrown failure in
                            // onFail, and a Response whose errorBody supplies the message in
                            // onError.
                            SunRestClient.uploadCustImage(filePath, cus_no, new SunRestCallback<Response<PostPicModels>>() {
                                @Override
                                public void onSuccess(Response<PostPicModels> response) {
                                    PostPicModels result = response.body();
                                    // A null body counts as a failure, as in the Salm path.
                                    if (result != null) {
//                              client:修改表CUST_IMAGE的内容，包含CompNo，CUS_NO，isCompress, PIC_UPDATE_DD
                                        viewUtils.dismissProgressDialog();
                                        SunToast.makeText(CropResultActivity.this, getString(R.string.upload_succeed), Toast.LENGTH_SHORT).show();
                                        String CompNo = result.getCompNo();
                                        String ID = result.getID();
                                        String PIC_UPDATE_DD = result.getPIC_UPDATE_DD();
                                        String Dep = result.getDep();
                                        String ITM = result.getITM();
                                        String NO = result.getNO();
                                        String WebApiUrl = SunCompData.Pub_CompInfo.getWebApiUrl();
                                        String request_part = "File/GetPicData_Cust/?";
                                        Cursor cursor = null;
                                        // Looks up CUST_IMAGE by cus_no. A row with
                                        // GlideUtils-built server URLs is inserted only when none
                                        // is found.
                                        String query = "SELECT COMPRESS_URL FROM CUST_IMAGE WHERE CUS_NO = ?";
                                        try {
                                            cursor = SunApplication.getInstance().getDb().rawQuery(query,new String[]{String.valueOf(cus_no)});
                                            if(!cursor.moveToFirst()){//没查到这条数据,插入新数据
                                                SunCompData.getDb().beginTransaction();
                                                try{
                                                    ContentValues saveValues = new ContentValues();
                                                    saveValues.put("CompNo", CompNo);
                                                    saveValues.put("CUS_NO", cus_no);
                                                    saveValues.put("isCompress", "T");
                                                    saveValues.put("PIC_UPDATE_DD", PIC_UPDATE_DD);
                                                    saveValues.put("COMPRESS_URL",  GlideUtils.get_cus_compress_url(WebApiUrl,request_part,cus_no));
                                                    saveValues.put("ORIGINAL_URL",  GlideUtils.get_cus_original_url(WebApiUrl,request_part,cus_no));
                                                    saveValues.put("LOCAL_URL", "");
                                                    // CONFLICT_IGNORE leaves a row that is already
                                                    // present untouched instead of throwing.
                                                    SunCompData.getDb().insertWithOnConflict("CUST_IMAGE",null,saveValues,SQLiteDatabase.CONFLICT_IGNORE);
                                                    SunCompData.getDb().setTransactionSuccessful();
                                                }finally {
                                                    SunCompData.getDb().endTransaction();
                                                }
                                            }
                                        } finally {
                                            if (cursor != null && !cursor.isClosed()) {
                                                cursor.close();
                                            }
                                        }
                                        // LOCAL_URL is updated whether the row was just inserted
                                        // or already existed.
                                        String updateWhereCauses = "CUS_NO=?";
                                        SunCompData.getDb().beginTransaction();
                                        try {
                                            ContentValues saveValues = new ContentValues();
                                            saveValues.put("LOCAL_URL", ori_uri.toString());
                                            SunCompData.getDb().update("CUST_IMAGE", saveValues, updateWhereCauses, new String[]{String.valueOf(cus_no)});
                                            SunCompData.getDb().setTransactionSuccessful();
                                        } finally {
                                            SunCompData.getDb().endTransaction();
                                        }


                                        // The result extras use the same keys as the Salm path,
                                        // and FLAG tells the caller which kind was uploaded.
                                        Intent intent = new Intent(CropResultActivity.this, BigImageActivity.class);
                                        Bundle b = new Bundle();
                                        b.putString("CompNo", CompNo);
                                        b.putString("Dep", Dep);
                                        b.putString("ID", ID);
                                        b.putString("NO", NO);
                                        b.putString("ITM", ITM);
                                        b.putString("PIC_UPDATE_DD", PIC_UPDATE_DD);
                                        b.putString("Original_Url", ori_uri.toString());
                                        b.putString("FLAG", _flag);
                                        if(com_uri != null) b.putString("Compress_Url", com_uri.toString());
                                        else SunToast.makeText(CropResultActivity.this, getString(R.string.thumbnail_generate_fail), Toast.LENGTH_SHORT).show();
                                        intent.putExtras(b);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        viewUtils.dismissProgressDialog();
                                        SunToast.makeText(CropResultActivity.this, getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFail(Throwable t) {
                                    viewUtils.dismissProgressDialog();
                                    t.printStackTrace();
                                    SunAlert.showAlert(CropResultActivity.this,
                                            getString(R.string.upload_fail),
                                            t.getMessage(),
                                            (dialog, which) -> dialog.cancel()
                                    );
                                }

                                @Override
                                public void onError(Response<PostPicModels> response) {
                                    viewUtils.dismissProgressDialog();
                                    // Same error-body handling as in the Salm path: the body text
                                    // if readable, otherwise the default message.
                                    String msg = getString(R.string.upload_fail);
                                    try {
                                        ResponseBody errorBody = response.errorBody();
                                        if (errorBody != null) {
                                            msg = errorBody.string();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    SunAlert.showAlert(CropResultActivity.this,
                                            msg,
                                            getString(R.string.unknown_error),
                                            (dialog, which) -> dialog.cancel()
                                    );
                                }
                            });
                        }
                    });
                }
            }, 500);
    }

    /**
     * Same sequence again, for PRDT_IMAGE keyed by PRD_NO with the File/GetPicData_Prdt request
     * path.
     */
    private void uploadPrdtImage(final String prd_no, final Uri com_uri, final Uri ori_uri) {
            // ori_uri may be the uncompressed crop output if compression failed. The path lookup
            // treats both cases the same.
            String filePath = PathUtils.getFilePathFromUri(this, ori_uri);
            new Handler().postDelayed(() -> {
                if (filePath == null) {
                    viewUtils.dismissProgressDialog();
                    SunToast.makeText(this, getString(R.string.uri_form_error), Toast.LENGTH_SHORT).show();
                } else {
                    ThreadPoolUtil.getInstance().execute(() -> {
                        if (!Thread.currentThread().isInterrupted()) {
                            // uploadPrdtImage sends the file path together with prd_no, and the
                            // callbacks below handle the response.
                            SunRestClient.uploadPrdtImage(filePath,prd_no,new SunRestCallback<Response<PostPicModels>>() {

                                @Override
                                public void onSuccess(Response<PostPicModels> responseMode) {
                                    PostPicModels result = responseMode.body();
                                    if (result != null) {
                                        viewUtils.dismissProgressDialog();
                                        SunToast.makeText(CropResultActivity.this, getString(R.string.upload_succeed), Toast.LENGTH_SHORT).show();
                                        String CompNo = result.getCompNo();
                                        String ID = result.getID();
                                        String PIC_UPDATE_DD = result.getPIC_UPDATE_DD();
                                        String Dep = result.getDep();
                                        String ITM = result.getITM();
                                        String NO = result.getNO();
                                        String WebApiUrl = SunCompData.Pub_CompInfo.getWebApiUrl();
                                        String request_part = "File/GetPicData_Prdt/?";
                                        Cursor cursor = null;
                                        // An existing PRDT_IMAGE row keeps its server URLs and
                                        // PIC_UPDATE_DD. Only a missing row gets the insert.
                                        String query = "SELECT COMPRESS_URL FROM PRDT_IMAGE WHERE PRD_NO = ?";
                                        try {
                                            cursor = SunApplication.getInstance().getDb().rawQuery(query,new String[]{String.valueOf(prd_no)});
                                            if(!cursor.moveToFirst()){//没查到这条数据,插入新数据
                                                SunCompData.getDb().beginTransaction();
                                                try{
                                                    ContentValues saveValues = new ContentValues();
                                                    saveValues.put("CompNo", CompNo);
                                                    saveValues.put("PRD_NO",prd_no);
                                                    saveValues.put("isCompress", "T");
                                                    saveValues.put("PIC_UPDATE_DD", PIC_UPDATE_DD);
                                                    saveValues.put("COMPRESS_URL",  GlideUtils.get_prd_compress_url(WebApiUrl,request_part,prd_no));
                                                    saveValues.put("ORIGINAL_URL",  GlideUtils.get_prd_original_url(WebApiUrl,request_part,prd_no));
                                                    saveValues.put("LOCAL_URL", "");
                                                    // As in the other tables, CONFLICT_IGNORE makes the
                                                    // insert a no-op on a constraint clash.
                                                    SunCompData.getDb().insertWithOnConflict("PRDT_IMAGE",null,saveValues, SQLiteDatabase.CONFLICT_IGNORE);
                                                    SunCompData.getDb().setTransactionSuccessful();
                                                }finally {
                                                    SunCompData.getDb().endTransaction();
                                                }
                                            }
                                        } finally {
                                            if (cursor != null && !cursor.isClosed()) {
                                                cursor.close();
                                            }
                                        }
                                        // The LOCAL_URL update runs in its own transaction, after
                                        // the insert's transaction has ended.
                                        String updateWhereCauses = "PRD_NO=?";
                                        SunCompData.getDb().beginTransaction();
                                        try {
                                            ContentValues saveValues = new ContentValues();
                                            saveValues.put("LOCAL_URL", ori_uri.toString());
                                            SunCompData.getDb().update("PRDT_IMAGE", saveValues, updateWhereCauses, new String[]{String.valueOf(prd_no)});
                                            SunCompData.getDb().setTransactionSuccessful();
                                        } finally {
                                            SunCompData.getDb().endTransaction();
                                        }


                                        Intent intent = new Intent(CropResultActivity.this, BigImageActivity.class);
                                        Bundle b = new Bundle();
                                        b.putString("CompNo", CompNo);
                                        b.putString("Dep", Dep);
                                        b.putString("ID", ID);
                                        b.putString("NO", NO);
                                        b.putString("ITM", ITM);
                                        b.putString("PIC_UPDATE_DD", PIC_UPDATE_DD);
                                        b.putString("Original_Url", ori_uri.toString());
                                        b.putString("FLAG", _flag);
                                        // A missing thumbnail only drops Compress_Url and shows a
                                        // toast. The result still reports success.
                                        if(com_uri != null) b.putString("Compress_Url", com_uri.toString());
                                        else SunToast.makeText(CropResultActivity.this, getString(R.string.thumbnail_generate_fail), Toast.LENGTH_SHORT).show();
                                        intent.putExtras(b);
                                        // The result carries the same bundle keys as the Salm and
                                        // Cust paths.
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    } else {
                                        viewUtils.dismissProgressDialog();
                                        SunToast.makeText(CropResultActivity.this, getString(R.string.upload_fail), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFail(Throwable t) {
                                    viewUtils.dismissProgressDialog();
                                    t.printStackTrace();
                                    // The alert shows the throwable's message with the generic
                                    // unknown-error text.
                                    SunAlert.showAlert(CropResultActivity.this,
                                            t.getMessage(),
                                            getString(R.string.unknown_error),
                                            (dialog, which) -> dialog.cancel()
                                    );
                                }

                                @Override
                                public void onError(Response<PostPicModels> response) {
                                    viewUtils.dismissProgressDialog();
                                    // The default failure text stays when there is no error body
                                    // or reading it throws.
                                    String msg = getString(R.string.upload_fail);
                                    try {
                                        ResponseBody errorBody = response.errorBody();
                                        if (errorBody != null) {
                                            msg = errorBody.string();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    SunAlert.showAlert(CropResultActivity.this,
                                            msg,
                                            getString(R.string.unknown_error),
                                            (dialog, which) -> dialog.cancel()
                                    );
                                }
                            });
                        }
                    });
                }
            }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not stay attached to a destroyed activity, for example
        // when the user leaves during an upload.
        viewUtils.dismissProgressDialog();
    }
}
