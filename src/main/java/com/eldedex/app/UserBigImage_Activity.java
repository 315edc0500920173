/*
 * Shows one user image full-screen in a zoomable, rotatable view, and a long press offers to save
 * that image to the gallery or share it. onCreate reads the intent extras first, then initView
 * sets up the progress ring and PhotoView, initData starts the Glide load, and initEvent wires the
 * tap handlers. Download progress reaches the ring through a listener that ProgressInterceptor
 * keys by the same URL string that is loaded. Saving fetches the image again through Glide and
 * writes a JPEG on a ThreadPoolUtil thread. Sharing downloads the original file in a background
 * task and hands it to a system chooser.
 */
package com.eldedex.app;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.google.zxing.client.android.common.EasyPermissions;
import com.eldedex.R;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.ProgressInterceptor;
import com.eldedex.androidcomm.glidehelper.ProgressListener;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.ui.RingProgressBar;
import com.eldedex.ui.SunToast;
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

public class UserBigImage_Activity extends BaseActivity {
    private static final String TAG = "UserBigImage_Activity";
    /**
     * Image address from the "original_url" extra, used as the Glide model, as the progress
     * listener key, and for save and share. getStringExtra can replace the initial "" with null
     * when the extra is missing, and the TextUtils.isEmpty checks treat null like empty.
     */
    private String original_url = "";
    /**
     * Read only in initData to choose request options; when non-empty, update_dd becomes part of
     * Glide's cache key.
     */
    private String compress_url = "";
    /**
     * From the "update_dd" extra; "first_time", null or an empty value all lead initData to show
     * the no-image hint instead of loading.
     */
    private String update_dd = "";
    RequestManager mRequestManager;
    private PhotoView image;
    private LoadingViewUtils viewUtils;
    private RingProgressBar progressBar;
    private TextView NoImageHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_image_big);
        viewUtils = new LoadingViewUtils(this);
        mRequestManager = GlideApp.with(this);
        // Both extras are read before initView and initData because initData decides from them
        // whether to load at all.
        original_url = getIntent().getStringExtra("original_url");
        update_dd = getIntent().getStringExtra("update_dd");
        initView();
        initData();
        initEvent();
    }


    private void initView() {
        NoImageHint = findViewById(R.id.no_image_hint);
        progressBar = findViewById(R.id.progress);
        // Hides the ring once it reports reaching complete, so a finished download does not leave
        // it on screen.
        progressBar.setOnProgressListener(new RingProgressBar.OnProgressListener() {
            @Override
            public void progressToComplete() {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Starts hidden; the image target's onLoadStarted makes it visible when a load actually
        // begins.
        progressBar.setVisibility(View.GONE);

        image = findViewById(R.id.user_image_big);
        image.enable();
        // Zoom is capped at 2.5 times; CENTER_INSIDE fits the whole image in the view and does not
        // enlarge a smaller one.
        image.setMaxScale(2.5f);
        image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        image.enableRotate();

    }

    /**
     * Loads only when the URL is non-empty and update_dd is non-empty and not "first_time"; every
     * other case shows the hint. Both option sets skip the memory and disk caches, so each opening
     * downloads the image again and the progress ring has real progress to report.
     */
    private void initData() {
        if (!TextUtils.isEmpty(original_url)) {
            if ("first_time".equals(update_dd)) {
                NoImageHint.setVisibility(View.VISIBLE);
                return;
            }
            if (update_dd != null && update_dd.length() > 0) {
                RequestOptions options;
                // The ObjectKey signature makes Glide treat a different update_dd value as a
                // different image even for the same URL.
                if (compress_url != null && compress_url.length() > 0) {
                    //忽略缓存
                    // 指的是磁盘缓存策略，策略有: DiskCacheStrategy.NONE，不缓存任何内容，DiskCacheStrategy.DATA 只缓存原始图片，DiskCacheStrategy.RESOURCE 只缓存经过转化后的图片，DiskCacheStrategy.ALL 既缓存原始图片也缓存转化后的图片，DiskCacheStrategy.AUTOMATIC（默认）根据数据源进行判断是否进行磁盘缓存
                    options = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .signature(new ObjectKey(update_dd));
                } else {
                    options = new RequestOptions()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                }

                // 添加下载监听
                ProgressInterceptor.addListener(original_url, new ProgressListener() {
                    @Override
                    public void onProgress(final int progress) {
                        // 主线程中更新
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setProgress(progress);
                            }
                        });
                    }
                });
                // asBitmap makes the target receive a Bitmap for the PhotoView. Both listener
                // callbacks return false, so Glide still passes the result or the failure on to
                // the target.
                mRequestManager.asBitmap()
                        .load(original_url)
                        .apply(options)
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                SunToast.makeText(UserBigImage_Activity.this, getString(R.string.get_image_fail), Toast.LENGTH_SHORT).show();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(new ImageViewTarget<Bitmap>(image) {
                            @Override
                            public void onLoadStarted(@Nullable Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                                //接受开始加载图片
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            protected void setResource(@Nullable Bitmap resource) {
                                image.setImageBitmap(resource);
                                progressBar.setVisibility(View.GONE);

                            }
                        });

            } else {
                NoImageHint.setVisibility(View.VISIBLE);
            }
        } else {
            NoImageHint.setVisibility(View.VISIBLE);
        }
    }


    private void initEvent() {
        // A single tap closes the viewer.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Returning true consumes the long press, so releasing the finger does not also fire the
        // click that would close the viewer.
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                popupEvent();
                return true;
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back only finishes this activity.
        finish();
    }

    private void popupEvent() {
        // The item order matters: index 0 is save and index 1 is share, matching the switch cases
        // below.
        String[] items = new String[]{getString(R.string.save_to_local), getString(R.string.share_image)};
        SunAlert.showAlert(this, null, items, null, whichButton -> {
            switch (whichButton) {
                case 0:
                    savePicIntoGallery();
                    break;
                case 1:
                    shareImage(original_url);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * From API 16 the save runs inside checkPermission's granted callback for the storage read and
     * write permissions; on older versions the same steps run directly. In both paths the image is
     * fetched from original_url again, bypassing the caches, turned into a Bitmap, and written by
     * saveImage under a name "User_" plus a ddMMyyyy_HHmmss timestamp.
     */
    private void savePicIntoGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            checkPermission(new EasyPermissions.CheckPermListener() {
                @Override
                public void superPermission() {
                    if (!TextUtils.isEmpty(original_url)) {
                        viewUtils.showProgressDialog(getString(R.string.saving) + "," + getString(R.string.plz_wait), false);
                        RequestOptions options = new RequestOptions()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE);
                        // Loads as a Drawable. On failure the listener hides the dialog and shows
                        // the cannot-save toast; on success it also hides the dialog before the
                        // target gets the drawable.
                        GlideApp.with(UserBigImage_Activity.this)
                                .load(original_url).apply(options)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        viewUtils.dismissProgressDialog();
                                        SunToast.makeText(UserBigImage_Activity.this,
                                                getString(R.string.cannot_save_image), Toast.LENGTH_SHORT).show();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        viewUtils.dismissProgressDialog();
                                        return false;
                                    }

                                })
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                                        // Converting, compressing and writing happen on a pool
                                        // thread. Result toasts are posted back with runOnUiThread
                                        // because they touch UI.
                                        ThreadPoolUtil.getInstance().execute(new Runnable() {
                                            @Override
                                            public void run() {
                                                Bitmap bitmap = toBitmap(resource);
                                                // The timestamp has one-second resolution, so two
                                                // saves in the same second produce the same file
                                                // name.
                                                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.CHINA);
                                                String timeStamp = sdf.format(new Date());
                                                String mImageName = "User_" + timeStamp;
                                                try {
                                                    saveImage(bitmap, mImageName);
                                                    runOnUiThread(() -> SunToast.makeText(UserBigImage_Activity.this, getString(R.string.save_succeed), Toast.LENGTH_SHORT).show());

                                                } catch (IOException e) {
                                                    e.printStackTrace();
                                                    // The toast shows the IOException's own message
                                                    // instead of a fixed string.
                                                    runOnUiThread(() -> SunToast.makeText(UserBigImage_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show());
                                                }
                                            }
                                        });

                                        // Dismisses the dialog on the UI thread once the save has
                                        // been handed to the worker; the result toast comes later
                                        // from the worker.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                viewUtils.dismissProgressDialog();
                                            }
                                        });
                                    }
                                });

                    } else {
                        SunToast.makeText(UserBigImage_Activity.this,
                                getString(R.string.cannot_save_image), Toast.LENGTH_SHORT).show();

                    }
                }
            }, R.string.common_permission_external_storage, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // Same steps as the permission branch above, run without a permission check on
            // versions below API 16.
            if (!TextUtils.isEmpty(original_url)) {
                viewUtils.showProgressDialog(getString(R.string.saving) + "," + getString(R.string.plz_wait), false);
                RequestOptions options = new RequestOptions()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE);
                GlideApp.with(this)
                        .load(original_url).apply(options)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                viewUtils.dismissProgressDialog();
                                SunToast.makeText(UserBigImage_Activity.this,
                                        getString(R.string.cannot_save_image), Toast.LENGTH_SHORT).show();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                viewUtils.dismissProgressDialog();
                                return false;
                            }

                        })
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(final Drawable resource, Transition<? super Drawable> transition) {
                                ThreadPoolUtil.getInstance().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        Bitmap bitmap = toBitmap(resource);
                                        // 首先保存图片
                                        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.CHINA);
                                        String timeStamp = sdf.format(new Date());
                                        String mImageName = "User_" + timeStamp;
                                        try {
                                            saveImage(bitmap, mImageName);
                                            runOnUiThread(() -> SunToast.makeText(UserBigImage_Activity.this, getString(R.string.save_succeed), Toast.LENGTH_SHORT).show());

                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            runOnUiThread(() -> SunToast.makeText(UserBigImage_Activity.this, e.getMessage(), Toast.LENGTH_SHORT).show());
                                        }
                                    }
                                });
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewUtils.dismissProgressDialog();
                                    }
                                });
                            }
                        });

            } else {
                SunToast.makeText(UserBigImage_Activity.this,
                        getString(R.string.cannot_save_image), Toast.LENGTH_SHORT).show();

            }
        }


    }

    /**
     * A BitmapDrawable hands back the bitmap it already holds. Any other drawable is drawn onto a
     * new ARGB_8888 bitmap of its intrinsic size. Math.max(1, …) covers drawables without an
     * intrinsic size, which report -1, because createBitmap rejects a width or height of 0 or
     * less. For example, a drawable reporting -1 by -1 becomes a 1×1 bitmap.
     */
    static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * From Android Q on, it inserts a MediaStore row named name + ".jpg" under Pictures and writes
     * through the returned content URI. Earlier versions write a file straight into the public
     * Pictures directory. An IOException from opening or closing propagates to the caller, which
     * shows it as a toast.
     */
    private void saveImage(Bitmap bitmap, String name) throws IOException {
        OutputStream fos;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".jpg");
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // requireNonNull makes a failed insert, which returns null, stop with
            // NullPointerException before any stream is opened.
            fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
        } else {
            String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
            File image = new File(imagesDir, name + ".jpg");
            fos = new FileOutputStream(image);
        }

        // Quality 100 is the highest JPEG quality setting, so the saved image is compressed as
        // little as possible.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        Objects.requireNonNull(fos).close();
    }

    private void shareImage(String url) {
        // A null or empty URL shows the cannot-share toast; otherwise ShareTask downloads and
        // shares it off the UI thread.
        if (url != null) {
            if (!TextUtils.isEmpty(url)) {
                new ShareTask(this).execute(url);
                return;
            }
        }
        SunToast.makeText(this, getString(R.string.cannot_share_image), Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the activity only weakly, so a running download does not keep a closed activity alive;
     * onPostExecute returns quietly if the activity has been collected.
     */
    private static class ShareTask extends AsyncTask<String, Void, File> {
        private WeakReference<  UserBigImage_Activity> activityWeakReference;

        ShareTask(  UserBigImage_Activity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected File doInBackground(String... params) {
            String url = params[0];
            try {
                // downloadOnly with SIZE_ORIGINAL fetches the unmodified source into Glide's cache
                // as a File. get() blocks this background thread until the download ends, and any
                // exception, including an interruption or a load failure, is logged and turned
                // into a null result.
                FutureTarget<File> target = GlideApp.with(activityWeakReference.get()).downloadOnly().load(url).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                return target.get();
            } catch (Exception ex) {
                Log.w("SHARE", "Sharing " + url + " failed", ex);
                return null;
            }
        }

        @Override
        protected void onPostExecute(File result) {
            // The failure toast uses the application context because the activity may already be
            // gone.
            if (result == null) {
                // failed to download
                SunToast.makeText(SunApplication.getInstance(),
                        SunApplication.getInstance().getString(R.string.cannot_share_image),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            UserBigImage_Activity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            // FileProvider only serves a file if this authority matches a provider declared in the
            // manifest whose paths cover Glide's cache directory; otherwise getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(
                    activity,
                    "com.eldedex.fileprovider",
                    result);
            try {
                // The cached file is decoded back into a Bitmap through the content resolver
                // before it is republished.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
                shareBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
                SunToast.makeText(SunApplication.getInstance(),
                        activity.getString(R.string.cannot_share_image),
                        Toast.LENGTH_SHORT).show();
            }
        }


        private void shareBitmap(Bitmap bitmap) {
            //save it first
            String path = MediaStore.Images.Media.insertImage(activityWeakReference.get().getContentResolver(), bitmap, "Image Description", null);
            if (path != null) {
                if (!TextUtils.isEmpty(path)) {
                    android.net.Uri bmpUri = Uri.parse(path);
                    final Intent emailIntent1 = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent1.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    emailIntent1.setType("image/*");

                    String title = "Share Image";
                    Intent chooser = Intent.createChooser(emailIntent1, title);
                    activityWeakReference.get().startActivity(chooser);
                    return;
                }
            }
            SunToast.makeText(SunApplication.getInstance(),
                    activityWeakReference.get().getString(R.string.cannot_share_image),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
