package com.eldedex.androidcomm.glidehelper;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's Glide module: Glide's annotation processor generates GlideApp (with GlideRequests and
 * GlideRequest) in this package from it.
 * 网络图片改用 OkHttp 下载，并加上 ProgressInterceptor 以回报下载进度。
 */
@GlideModule
public final class SunGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new ProgressInterceptor())
                .build();
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoaderFactory(client));
    }

    private static final class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final OkHttpClient client;

        OkHttpUrlLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new ModelLoader<GlideUrl, InputStream>() {
                @Override
                public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
                    return new LoadData<InputStream>(model, new OkHttpStreamFetcher(client, model));
                }

                @Override
                public boolean handles(@NonNull GlideUrl model) {
                    return true;
                }
            };
        }

        @Override
        public void teardown() {
        }
    }

    private static final class OkHttpStreamFetcher implements DataFetcher<InputStream>, Callback {
        private final OkHttpClient client;
        private final GlideUrl url;
        private DataCallback<? super InputStream> callback;
        private volatile Call call;
        private ResponseBody responseBody;
        private InputStream stream;

        OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
            this.client = client;
            this.url = url;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            Request.Builder builder = new Request.Builder().url(url.toStringUrl());
            for (Map.Entry<String, String> header : url.getHeaders().entrySet())
                builder.addHeader(header.getKey(), header.getValue());
            this.callback = callback;
            call = client.newCall(builder.build());
            call.enqueue(this);
        }

        @Override
        public void onFailure(@NonNull Call call, @NonNull IOException e) {
            callback.onLoadFailed(e);
        }

        @Override
        public void onResponse(@NonNull Call call, @NonNull Response response) {
            responseBody = response.body();
            if (response.isSuccessful() && responseBody != null) {
                stream = ContentLengthInputStream.obtain(responseBody.byteStream(), responseBody.contentLength());
                callback.onDataReady(stream);
            } else {
                callback.onLoadFailed(new HttpException(response.message(), response.code()));
            }
        }

        @Override
        public void cleanup() {
            try {
                if (stream != null)
                    stream.close();
            } catch (IOException e) {
                // Ignored: the stream is no longer needed.
            }
            if (responseBody != null)
                responseBody.close();
        }

        @Override
        public void cancel() {
            Call local = call;
            if (local != null)
                local.cancel();
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
