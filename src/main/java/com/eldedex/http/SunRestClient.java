package com.eldedex.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.eldedex.app.SunApplication;
import com.eldedex.data.RptInfo;
import com.eldedex.http.models.BillAttrFileListModels;
import com.eldedex.http.models.PostPicModels;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * REST client of the app: the back end's File/Bills web API (base = the company's WebApiUrl from the
 * login), plus the Baidu and Google map web services. Every call is asynchronous; the result is handed
 * to the SunRestCallback on the main thread: onSuccess for a 2xx response, onError otherwise, onFail
 * when the request could not be made or the connection failed.
 */
public class SunRestClient {

    private static final String BAIDU_MAP_URL = "http://api.map.baidu.com/";
    private static final String GOOGLE_MAP_URL = "http://maps.googleapis.com/";

    // manifest <meta-data> holding the map keys
    private static final String BAIDU_KEY_META = "com.baidu.lbsapi.API_KEY";
    private static final String GOOGLE_KEY_META = "com.google.android.geo.API_KEY";

    // Google nearbysearch needs a radius; the callers' radius searches use 500 m too
    private static final String NEARBY_RADIUS = "500";
    // Baidu place search: largest page
    private static final String BAIDU_PAGE_SIZE = "20";

    private static final MediaType IMAGE_JPEG = MediaType.parse("image/jpeg");

    // Retrofit posts to the main thread by itself only on Dalvik, so it is set explicitly
    private static final Executor mainExecutor = r -> new Handler(Looper.getMainLooper()).post(r);

    private static String restWebApiUrl;
    private static SunRestServiceApi restApi;
    private static SunRestServiceApi baiduApi;
    private static SunRestServiceApi googleApi;

    private SunRestClient() {
    }

    /**
     * Back-end service for the current WebApiUrl; rebuilt when the login gives another address.
     * The interface paths are absolute, so only scheme://host:port of WebApiUrl is used.
     * Without a usable WebApiUrl (e.g. before login) cb gets onFail and null is returned.
     */
    private static synchronized SunRestServiceApi getRestApi(SunRestCallback<?> cb) {
        String webApiUrl = SunApplication.getInstance().Pub_CompInfo.getWebApiUrl();
        if (restApi == null || webApiUrl == null || !webApiUrl.equals(restWebApiUrl)) {
            HttpUrl url = webApiUrl == null ? null : HttpUrl.parse(webApiUrl);
            if (url == null) {
                final IllegalArgumentException e = new IllegalArgumentException("WebApiUrl: " + webApiUrl);
                mainExecutor.execute(() -> cb.onFail(e));
                return null;
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HeaderInterceptor())
                    .build();
            restApi = createApi(url.resolve("/").toString(), client);
            restWebApiUrl = webApiUrl;
        }
        return restApi;
    }

    // The map services are outside servers: no sn/LoginId headers go to them.
    private static synchronized SunRestServiceApi getBaiduApi() {
        if (baiduApi == null) {
            baiduApi = createApi(BAIDU_MAP_URL, new OkHttpClient());
        }
        return baiduApi;
    }

    private static synchronized SunRestServiceApi getGoogleApi() {
        if (googleApi == null) {
            googleApi = createApi(GOOGLE_MAP_URL, new OkHttpClient());
        }
        return googleApi;
    }

    private static SunRestServiceApi createApi(String baseUrl, OkHttpClient client) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainExecutor)
                .build();
        return retrofit.create(SunRestServiceApi.class);
    }

    /**
     * Runs the call and reports to cb on the main thread.
     */
    private static <T> void enqueue(Call<T> call, final SunRestCallback<? super Response<T>> cb) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    cb.onSuccess(response);
                } else {
                    cb.onError(response);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                cb.onFail(t);
            }
        });
    }

    /**
     * "file" part with the file's name, sent as image/jpeg; the file is streamed while the request
     * is written. A path that is not a readable file (Ework_Calendar passes "") gives onFail and
     * null: sending it would stop OkHttp halfway through the body and leave the pooled connection
     * with a broken request on it, which the next call would then use.
     */
    private static MultipartBody.Part filePart(String filePath, SunRestCallback<?> cb) {
        File file = new File(filePath);
        if (!file.isFile() || !file.canRead()) {
            final FileNotFoundException e = new FileNotFoundException(filePath);
            mainExecutor.execute(() -> cb.onFail(e));
            return null;
        }
        RequestBody body = RequestBody.create(IMAGE_JPEG, file);
        return MultipartBody.Part.createFormData("file", file.getName(), body);
    }

    //------------------------------------------------------------------ 上传图片

    public static void uploadUserImage(String filePath, String usrNo, SunRestCallback<Response<PostPicModels>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api == null) {
            return;
        }
        MultipartBody.Part file = filePart(filePath, cb);
        if (file != null) {
            enqueue(api.postUserImage(usrNo, file), cb);
        }
    }

    public static void uploadCustImage(String filePath, String cusNo, SunRestCallback<Response<PostPicModels>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api == null) {
            return;
        }
        MultipartBody.Part file = filePart(filePath, cb);
        if (file != null) {
            enqueue(api.postCustImage(cusNo, file), cb);
        }
    }

    public static void uploadPrdtImage(String filePath, String prdNo, SunRestCallback<Response<PostPicModels>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api == null) {
            return;
        }
        MultipartBody.Part file = filePart(filePath, cb);
        if (file != null) {
            enqueue(api.postPrdtImage(prdNo, file), cb);
        }
    }

    public static void uploadSalmImage(String filePath, String salNo, SunRestCallback<Response<PostPicModels>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api == null) {
            return;
        }
        MultipartBody.Part file = filePart(filePath, cb);
        if (file != null) {
            enqueue(api.postSalmImage(salNo, file), cb);
        }
    }

    public static void uploadSignImage(String filePath, Map<String, Object> params, SunRestCallback<Response<PostPicModels>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api == null) {
            return;
        }
        MultipartBody.Part file = filePart(filePath, cb);
        if (file != null) {
            enqueue(api.postSignImage(params, file), cb);
        }
    }

    public static void uploadEworkImage(String filePath, Map<String, Object> params, SunRestCallback<Response<PostPicModels>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api == null) {
            return;
        }
        MultipartBody.Part file = filePart(filePath, cb);
        if (file != null) {
            enqueue(api.postEworkImage(params, file), cb);
        }
    }

    public static void uploadPatrolImage(String filePath, Map<String, Object> params, SunRestCallback<Response<PostPicModels>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api == null) {
            return;
        }
        MultipartBody.Part file = filePart(filePath, cb);
        if (file != null) {
            enqueue(api.postPatrolImage(params, file), cb);
        }
    }

    public static void uploadUsrMsgImage(String filePath, Map<String, Object> params, SunRestCallback<Response<PostPicModels>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api == null) {
            return;
        }
        MultipartBody.Part file = filePart(filePath, cb);
        if (file != null) {
            enqueue(api.postUsrMsgImage(params, file), cb);
        }
    }

    //------------------------------------------------------------------ 下载图片/附件

    public static void getSignImage(Map<String, Object> params, SunRestCallback<? super Response<ResponseBody>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api != null) {
            enqueue(api.getSignImage(params), cb);
        }
    }

    public static void getEworkImage(Map<String, Object> params, SunRestCallback<? super Response<ResponseBody>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api != null) {
            enqueue(api.getEworkImage(params), cb);
        }
    }

    public static void getReportImage(Map<String, Object> params, SunRestCallback<? super Response<ResponseBody>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api != null) {
            enqueue(api.getReportImage(params), cb);
        }
    }

    public static void getPatrolImage(Map<String, Object> params, SunRestCallback<? super Response<ResponseBody>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api != null) {
            enqueue(api.getPatrolImage(params), cb);
        }
    }

    public static void getUsrMsgImage(Map<String, Object> params, SunRestCallback<? super Response<ResponseBody>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api != null) {
            enqueue(api.getUsrMsgImage(params), cb);
        }
    }

    public static void getBillAttrFileList(Map<String, Object> params, SunRestCallback<Response<BillAttrFileListModels>> cb) {
        SunRestServiceApi api = getRestApi(cb);
        if (api != null) {
            enqueue(api.getBillAttrFileList(params), cb);
        }
    }

    //------------------------------------------------------------------ 报表图片 URL (Glide)

    /**
     * Original-size page of a bill's report image (isRpt=F), the same query getReportImage sends for
     * that page. searchStr is the report's search JSON ("" for a bill).
     */
    public static String generateBillImageUrl(RptInfo info, String searchStr) {
        return generateReportImageUrl(info, searchStr, "F");
    }

    /**
     * Original-size page of a report that is not a bill (isRpt=T).
     */
    public static String generateNonBillImageUrl(RptInfo info, String searchStr) {
        return generateReportImageUrl(info, searchStr, "T");
    }

    private static String generateReportImageUrl(RptInfo info, String searchStr, String isRpt) {
        String request_part = "File/GetPicData_Report/?";
        String WebApiUrl = SunApplication.getInstance().Pub_CompInfo.getWebApiUrl();

        Map<String, String> params = new LinkedHashMap<>();
        params.put("isCompress", "F");
        params.put("Bil_Id", info.getBIL_ID());
        params.put("Bil_No", info.getBIL_NO());
        params.put("ImageIndex", String.valueOf(info.getIMAGE_INDEX()));
        params.put("isReQuery", "F");
        params.put("Rpt_FileName", info.getRPT_FILENAME());
        params.put("Rpt_IsUsrDef", info.getRPT_IS_USRDEF() ? "T" : "F");
        params.put("isRpt", isRpt);
        params.put("isRpt_JsonArraySearchStr", searchStr);

        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append("&");
            }
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                query.append(entry.getKey()).append("=").append(URLEncoder.encode(value, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return WebApiUrl + request_part + query;
    }

    //------------------------------------------------------------------ 百度地图 Web 服务

    /**
     * Baidu circle search: places matching query within radius metres of location "lat,lng".
     * scope=2 asks for detail_info (distance, tag), which the caller reads.
     */
    public static void getCirclePoiSearchResult(String query, String location, String radius, SunRestCallback<? super Response<ResponseBody>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("location", location);
        params.put("radius", radius);
        params.put("scope", "2");
        params.put("page_size", BAIDU_PAGE_SIZE);
        params.put("output", "json");
        params.put("ak", getMetaData(BAIDU_KEY_META));
        enqueue(getBaiduApi().getCirclePoiSearchResult(params), cb);
    }

    /**
     * Baidu reverse geocoding of location "lat,lng" with the POIs within radius metres
     * (result.pois).
     */
    public static void getPoiSearchResultByCoordinate(String location, String radius, SunRestCallback<? super Response<ResponseBody>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("location", location);
        params.put("pois", "1");
        params.put("radius", radius);
        params.put("output", "json");
        params.put("ak", getMetaData(BAIDU_KEY_META));
        enqueue(getBaiduApi().getPoiSearchResultByCoordinate(params), cb);
    }

    /**
     * Baidu geocoding of free text: result.location gives its point.
     */
    public static void getSearchResultByQueryText(String queryText, SunRestCallback<? super Response<ResponseBody>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("address", queryText);
        params.put("output", "json");
        params.put("ak", getMetaData(BAIDU_KEY_META));
        enqueue(getBaiduApi().getPoiSearchResultByCoordinate(params), cb);
    }

    //------------------------------------------------------------------ Google Maps Web 服务

    /**
     * Google reverse geocoding of latlng "lat,lng" (results[].formatted_address).
     */
    public static void getPoiSearchResultByLatLng(String latlng, SunRestCallback<? super Response<ResponseBody>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("latlng", latlng);
        params.put("key", getMetaData(GOOGLE_KEY_META));
        params.put("language", getLanguage());
        enqueue(getGoogleApi().getPoiSearchResultByLatLng(params), cb);
    }

    /**
     * Google nearby places around location "lat,lng".
     */
    public static void getPoiByNearBySearch(String location, SunRestCallback<? super Response<ResponseBody>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("location", location);
        params.put("radius", NEARBY_RADIUS);
        params.put("key", getMetaData(GOOGLE_KEY_META));
        params.put("language", getLanguage());
        enqueue(getGoogleApi().getPoiByNearBySearch(params), cb);
    }

    /**
     * Google text search for query within radius metres of location "lat,lng".
     */
    public static void getPoiByTextSearch(String query, String location, String radius, SunRestCallback<? super Response<ResponseBody>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("location", location);
        params.put("radius", radius);
        params.put("key", getMetaData(GOOGLE_KEY_META));
        params.put("language", getLanguage());
        enqueue(getGoogleApi().getPoiByTextSearch(params), cb);
    }

    /**
     * Google text search for query without a location bias.
     */
    public static void getPoiByTextSearchAnyWhere(String query, SunRestCallback<? super Response<ResponseBody>> cb) {
        Map<String, Object> params = new HashMap<>();
        params.put("query", query);
        params.put("key", getMetaData(GOOGLE_KEY_META));
        params.put("language", getLanguage());
        enqueue(getGoogleApi().getPoiByTextSearch(params), cb);
    }

    /**
     * Value of a manifest &lt;meta-data&gt; of the application, "" when it is absent.
     */
    private static String getMetaData(String name) {
        Context context = SunApplication.getInstance();
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                String value = appInfo.metaData.getString(name);
                if (value != null) {
                    return value;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    // Answer language of the Google services: the device's, e.g. "zh-TW", "en"
    private static String getLanguage() {
        Locale locale = SunApplication.getInstance().getResources().getConfiguration().locale;
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }
}
