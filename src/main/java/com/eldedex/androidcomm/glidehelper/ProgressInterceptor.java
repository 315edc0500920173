/*
 * Links Glide's OkHttp downloads to per-URL progress callbacks through one static map shared by
 * every instance. addListener stores a listener under OkHttp's canonical form of the URL.
 * intercept looks that listener up by the request URL, wraps the response body in
 * ProgressResponseBody and reports whole percentages. A listener must be registered before its
 * request's response arrives.
 */
package com.eldedex.androidcomm.glidehelper;

import com.eldedex.http.progress.ProgressResponseBody;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Glide 所用 OkHttp 的拦截器：下载某个网址时，把进度回报给 addListener 登记的监听，下载完成后移除。
 */
public class ProgressInterceptor implements Interceptor {

    private static final ConcurrentHashMap<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<String, ProgressListener>();

    public static void addListener(String url, ProgressListener listener) {
        if (url == null || listener == null)
            return;
        // A second listener for the same URL replaces the first.
        LISTENER_MAP.put(normalize(url), listener);
    }

    //与 OkHttp 请求网址相同的写法，避免编码差异找不到监听
    private static String normalize(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        return httpUrl != null ? httpUrl.toString() : url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The lookup runs after the response headers arrive, and progress is reported as the body
        // is read.
        Response response = chain.proceed(request);
        final String url = request.url().toString();
        final ProgressListener listener = LISTENER_MAP.get(url);
        ResponseBody body = response.body();
        if (listener == null || body == null)
            return response;
        ResponseBody progressBody = new ProgressResponseBody(body, new ProgressResponseBody.ProgressListener() {
            // Kept per response and starting at -1, so the first update always reaches the
            // listener.
            private int lastProgress = -1;

            @Override
            public void update(long bytesRead, long contentLength, boolean done) {
                int progress;
                if (done)
                    progress = 100;
                else if (contentLength > 0)
                    progress = (int) (bytesRead * 100 / contentLength);
                else
                    progress = 0;
                // Only changed values are forwarded, so repeated reads within the same percent are
                // not reported.
                if (progress != lastProgress) {
                    lastProgress = progress;
                    listener.onProgress(progress);
                }
                if (done)
                    LISTENER_MAP.remove(url, listener);
            }
        });
        return response.newBuilder().body(progressBody).build();
    }
}
