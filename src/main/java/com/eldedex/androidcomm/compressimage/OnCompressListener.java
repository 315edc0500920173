package com.eldedex.androidcomm.compressimage;

import java.io.File;

/**
 * 压缩结果回调，都在主线程执行。
 */
public interface OnCompressListener {

    //开始压缩
    void onStart();

    //压缩完成（或文件不需压缩），file 为要使用的文件
    void onSuccess(File file);

    //压缩失败
    void onError(Throwable e);
}
