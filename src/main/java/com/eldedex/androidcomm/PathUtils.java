/*
 * Resolves a Uri to a readable local file path for code that needs a java.io.File.
 * getFilePathFromUri first tries to find the real path, reading the MediaStore data column through
 * queryDataColumn for document and other content Uris. Only when that path is empty or unreadable
 * does it fall back to copyToCache, which streams the content into cache/uri_files under the
 * provider's display name. Exceptions from queries and copying are caught, logged and turned into
 * a null result.
 */
package com.eldedex.androidcomm;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Uri 转本地文件路径。
 */
public class PathUtils {

    private PathUtils() {
    }

    /**
     * file:// 直接取路径；content:// 先查 MediaStore 的 _data，查不到（如 FileProvider、
     * 分区存储）时复制到 cache 目录并返回副本路径。失败返回 null。
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null)
            return null;
        String scheme = uri.getScheme();
        // A Uri with no scheme is treated as a plain path. For example, Uri.parse("/sdcard/a.jpg")
        // returns "/sdcard/a.jpg".
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme))
            return uri.getPath();
        // Schemes other than file and content, such as http, are not resolved.
        if (!ContentResolver.SCHEME_CONTENT.equals(scheme))
            return null;

        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids from these two providers take the form type:rest, such as
            // "primary:DCIM/a.jpg" or "image:42". split[0] is the volume or media type, and
            // split[1] is the relative path or the row id.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume is mapped, so "primary:DCIM/a.jpg" becomes the external
                // storage directory plus "/DCIM/a.jpg". Other volumes leave path null and fall
                // through to the copy.
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0]))
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                Uri contentUri = null;
                if ("image".equals(split[0]))
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                else if ("video".equals(split[0]))
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                else if ("audio".equals(split[0]))
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // Media types other than image, video and audio leave contentUri null, and the Uri
                // is copied instead.
                if (contentUri != null)
                    path = queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else {
            // Non-document content Uris are queried directly for the data column. Providers
            // without that column yield null, which leads to the copy.
            path = queryDataColumn(context, uri, null, null);
        }
        // canRead also sends to the copy any path that MediaStore reports but this process cannot
        // open, as under scoped storage.
        if (!TextUtils.isEmpty(path) && new File(path).canRead())
            return path;
        return copyToCache(context, uri);
    }

    /**
     * Returns the first row's _data value, or null when the query throws, finds no row or lacks
     * the column. The cursor is closed on every path.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0)
                    return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * Same query pattern as queryDataColumn, reading the provider's display name to use as the
     * cache file name.
     */
    private static String getDisplayName(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0)
                    return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = getDisplayName(context, uri);
        // Without a display name, a timestamp name is used, which has no file extension.
        if (TextUtils.isEmpty(name))
            name = "uri_" + System.currentTimeMillis();
        // Only the last path segment is kept, so the copy always stays inside the cache folder.
        name = new File(name).getName();
        File dir = new File(context.getCacheDir(), "uri_files");
        if (!dir.exists() && !dir.mkdirs())
            return null;
        // A later copy with the same display name overwrites the earlier one in this folder.
        File file = new File(dir, name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            // When the provider gives no stream, null is returned before the output file is
            // opened, so no file is created.
            if (in == null)
                return null;
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1)
                out.write(buffer, 0, len);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Errors while closing are only logged, so a path already returned still stands.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
