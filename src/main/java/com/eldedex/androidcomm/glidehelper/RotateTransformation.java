/*
 * A Glide BitmapTransformation that rotates a bitmap clockwise by a fixed angle. equals, hashCode
 * and updateDiskCacheKey all include the angle, so Glide's memory and disk caches keep separate
 * entries for each angle of the same image.
 */
package com.eldedex.androidcomm.glidehelper;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 图片按角度旋转（顺时针）。
 */
public class RotateTransformation extends BitmapTransformation {
    private static final String ID = "com.eldedex.androidcomm.glidehelper.RotateTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final float rotateAngle;

    public RotateTransformation(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Multiples of 360, including 0 and -360, return the input without making a copy.
        if (rotateAngle % 360 == 0)
            return toTransform;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateAngle);
        // Filtering smooths angles that are not right angles. At 90° the output's width and height
        // swap; outWidth and outHeight are not used.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RotateTransformation && ((RotateTransformation) o).rotateAngle == rotateAngle;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(rotateAngle);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The angle's four float bytes follow the ID, so 90f and 180f produce different disk cache
        // keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(rotateAngle).array());
    }
}
