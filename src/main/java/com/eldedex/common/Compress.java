/*
 * Compresses and decompresses whole byte arrays in memory with GZIP, and byteDecompress accepts
 * what byteCompress produces. Both return a null or empty input unchanged instead of producing or
 * expecting a GZIP header.
 */
package com.eldedex.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Compress {

    /**
     * 压缩一个字节数组
     *
     * @param byte_ 要压缩的字节数组
     * @return byte[] 压缩后的字节数组
     * @throws IOException
     */
    public static byte[] byteCompress(byte[] byte_) throws IOException {
        // 定义一个内存流对象
        ByteArrayOutputStream bo = null;
        // 定义压缩处理流对象
        GZIPOutputStream go = null;
        // 结果字节数组
        byte[] result = null;
        // 判断传入的参数是否是一个空的或者是长度为0的字节数组
        if (byte_ == null || byte_.length == 0) {
            // 返回原来的字节数组
            return byte_;
        }
        // The GZIP stream must be closed before the buffer is read, because closing writes the
        // remaining compressed data and the trailer; calling toByteArray first would give
        // truncated output.
        try {
            // 初始化一个内存流对象
            bo = new ByteArrayOutputStream();
            // 初始化一个压缩的处理流对象（将压缩一部分数据就往包装的输出流写一部分数据）
            go = new GZIPOutputStream(bo);
            // 写数据
            go.write(byte_, 0, byte_.length);
        } finally {
            // If write throws, the stream is still closed here and the exception then goes on to
            // the caller.
            if (go != null) {
                try {
                    // 关闭流
                    go.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 将压缩后的字节数组赋值给定义好的result
        result = bo.toByteArray();
        // 返回压缩后的字节数组
        return result;
    }

    /**
     * 解压缩一个字节数组
     *
     * @param byte_ 要解压缩的字节数组
     * @return byte[] 解压缩后的字节数组
     * @throws IOException
     */
    public static byte[] byteDecompress(byte[] byte_) throws IOException {
        // 定义一个内存流对象
        ByteArrayOutputStream bo = null;
        GZIPInputStream go = null;
        byte[] result = null;
        // 判断传入的参数是否是一个空的或者是长度为0的字节数组
        if (byte_ == null || byte_.length == 0) {
            // 返回原来的字节数组
            return byte_;
        }
        // Input that does not start with a GZIP header makes the GZIPInputStream constructor
        // throw, leaving go null so nothing is closed.
        try {
            // 初始化一个内存流对象
            bo = new ByteArrayOutputStream();
            // 初始化一个解压缩的处理流对象,使用ByteArrayInputStream对字节数组进行包装
            go = new GZIPInputStream(new ByteArrayInputStream(byte_));

            // 使用1024字节的缓冲区，一块一块的将该流中的字节全部读出来
            byte[] buffer = new byte[1024];
            // Reads until read returns -1, so the result has the full decompressed length however
            // many 1024-byte chunks that takes.
            int n;
            // 标记 -1不再读到数据
            while ((n = go.read(buffer)) != -1) {
                // 将解压后的信息写出到内存流中
                bo.write(buffer, 0, n);
            }
        } finally {
            if (go != null) {
                try {
                    // 关闭解压缩流
                    go.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // 将解压缩后的字节数组赋值给定义好的result
        result = bo.toByteArray();
        return result;
    }
}
