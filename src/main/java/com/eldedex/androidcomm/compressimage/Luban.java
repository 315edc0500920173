/*
 * Compresses one image file using a builder. with creates it; load, ignoreBy, setTargetDir and
 * setCompressListener fill its fields, and they must be called before launch, which reads them.
 * launch posts onStart to the main thread, runs compress on ThreadPoolUtil's pool, then posts
 * onSuccess or onError back to the main thread. compress returns small files as they are;
 * otherwise it decodes at a power-of-two sample size, scales the longest side down to MAX_SIDE,
 * applies the EXIF rotation and writes a JPEG.
 */
package com.eldedex.androidcomm.compressimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import com.eldedex.common.ThreadPoolUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩：Luban.with(context).load(path).ignoreBy(kb).setTargetDir(dir).setCompressListener(l).launch()
 * 不超过 ignoreBy KB 的文件原样返回；较大的在后台缩小、转正后以 JPEG 存到目标目录。
 */
public class Luban {
    //压缩后图片最长边
    private static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0–100 scale used by Bitmap.compress.
     */
    private static final int JPEG_QUALITY = 60;

    private Context context;
    private String mPath;
    /**
     * Files at or below this many KB are returned untouched. The default of 100 KB equals 102400
     * bytes.
     */
    private int mIgnoreKb = 100;
    private String mTargetDir;
    private OnCompressListener mListener;
    /**
     * Uses the main looper so every listener callback runs on the UI thread, whatever thread calls
     * launch.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Luban(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        this.mPath = path;
        return this;
    }

    public Luban ignoreBy(int kb) {
        this.mIgnoreKb = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        this.mTargetDir = dir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.mListener = listener;
        return this;
    }

    public void launch() {
        // onStart is posted to the same handler queue as the later result, so it always reaches
        // the listener before onSuccess or onError.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.onStart();
            }
        });
        // Exceptions are caught as Throwable, so errors during decode, such as running out of
        // memory, also reach onError.
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compress();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null)
                                mListener.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener != null)
                                mListener.onError(e);
                        }
                    });
                }
            }
        });
    }

    private File compress() throws IOException {
        File source = new File(mPath);
        if (!source.exists())
            throw new IOException("File not found: " + mPath);
        // With ignoreBy(100), a 102400-byte file is returned as is, while a 102401-byte file is
        // compressed. The file returned is then the original itself.
        if (source.length() <= mIgnoreKb * 1024L)
            return source;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            throw new IOException("Not an image: " + mPath);
        int sample = 1;
        // The sample doubles only while halving once more still leaves the long side at or above
        // MAX_SIDE. For a 4000 px side: 4000/2 = 2000 ≥ 1280 gives sample 2, then 4000/4 = 1000
        // stops the loop, so the decode is about 2000 px.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE)
            sample *= 2;
        // Fresh options, so inJustDecodeBounds from the first pass is not carried over.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(mPath, options);
        if (bitmap == null)
            throw new IOException("Cannot decode: " + mPath);

        // Scale the rest of the way and turn the picture upright.
        Matrix matrix = new Matrix();
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            // Continuing the example, a 2000 px long side gives a scale of 0.64 and a 1280 px
            // result.
            float scale = (float) MAX_SIDE / longest;
            matrix.postScale(scale, scale);
        }
        // The rotation is appended after the scale. EXIF flip and transpose orientations map to 0
        // in getDegree and are left unchanged.
        matrix.postRotate(getDegree(mPath));
        // A bitmap that needs neither scaling nor rotation is written as decoded.
        if (!matrix.isIdentity())
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        File dir = mTargetDir != null ? new File(mTargetDir) : context.getCacheDir();
        if (!dir.exists() && !dir.mkdirs())
            throw new IOException("Cannot create " + dir);
        // The name is the current time in milliseconds with a .jpg extension, whatever the source
        // format.
        File target = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            fos.flush();
        } finally {
            fos.close();
            // The bitmap is recycled once written, so only the returned File carries the result.
            bitmap.recycle();
        }
        return target;
    }

    /**
     * Maps the EXIF orientation tag to clockwise degrees. Unreadable EXIF or any other orientation
     * gives 0.
     */
    private static int getDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
