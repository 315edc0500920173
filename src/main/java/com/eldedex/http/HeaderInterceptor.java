/*
 * Stamps every outgoing OkHttp request with identity headers read from the stored login
 * preferences and fixed connection and encoding headers, then passes the rebuilt request down the
 * chain.
 */
package com.eldedex.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.eldedex.app.SunApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        SharedPreferences share = SunApplication.getInstance().getSharedPreferences("ELDEDEX_LOGIN", Context.MODE_PRIVATE);
        // Missing keys yield empty strings, so the headers are still sent, with blank values, when
        // nothing is stored.
        String sn=share.getString( "MemberNo", "" );
        String loginId=share.getString( "LoginId", "" );
        Request originalRequest = chain.request();
        // addHeader appends rather than replaces, so a request already carrying one of these names
        // would send it twice.
        Request.Builder requestBuilder = originalRequest.newBuilder()
                .addHeader("sn", sn)
                .addHeader("LoginId",loginId )
                .addHeader("Connection", "close")
                .addHeader("Accept-Encoding", "identity")
                .method(originalRequest.method(), originalRequest.body());
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
