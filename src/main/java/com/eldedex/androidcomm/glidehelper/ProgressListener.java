package com.eldedex.androidcomm.glidehelper;

/**
 * Glide 图片下载进度回调，progress 为 0~100。在下载线程中调用。
 */
public interface ProgressListener {
    void onProgress(int progress);
}
