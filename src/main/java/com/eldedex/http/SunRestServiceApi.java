/*
 * Declares the Retrofit endpoints for fetching and uploading pictures, a bill attachment listing,
 * and map place and geocoding lookups. Each GET takes its parameters as a query map. The picture
 * and lookup GETs return the raw ResponseBody, which under @Streaming is not buffered and must be
 * read and closed by the caller. Every multipart POST sends one file part in the body, puts its
 * other parameters in the URL query, and has Gson parse the reply into PostPicModels.
 */
package com.eldedex.http;

import com.eldedex.http.models.BillAttrFileListModels;
import com.eldedex.http.models.PostPicModels;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

interface SunRestServiceApi {

    //GetBilAttrFileList
    @Streaming
    @GET("/api/ext_erp/Bills/GetBilAttrFileList/")
    Call<BillAttrFileListModels> getBillAttrFileList(@QueryMap Map<String, Object> options);

    //GetPicData_Sign
    @Streaming
    @GET("/api/ext_erp/File/GetPicData_Sign/")
    Call<ResponseBody> getSignImage(@QueryMap Map<String, Object> options);

    //PostPicData_Sign
    @Multipart
    @POST("/api/ext_erp/File/PostPicData_Sign/")
    Call<PostPicModels> postSignImage(@QueryMap Map<String, Object> options, @Part MultipartBody.Part file);

    //GetPicData_Ework
    @Streaming
    @GET("/api/ext_erp/File/GetPicData_Ework/")
    Call<ResponseBody> getEworkImage(@QueryMap Map<String, Object> options);

    //PostPicData_Ework
    @Multipart
    @POST("/api/ext_erp/File/PostPicData_Ework/")
    Call<PostPicModels> postEworkImage(@QueryMap Map<String, Object> options, @Part MultipartBody.Part file);

    //GetPicData_Report
    @Streaming
    @GET("/api/ext_erp/File/GetPicData_Report/")
    Call<ResponseBody> getReportImage(@QueryMap Map<String, Object> options);

    //GetPicData_Patrol
    @Streaming
    @GET("/api/ext_erp/File/GetPicData_Patrol/")
    Call<ResponseBody> getPatrolImage(@QueryMap Map<String, Object> options);

    //PostPicData_Patrol
    @Multipart
    @POST("/api/ext_erp/File/PostPicData_Patrol/")
    Call<PostPicModels> postPatrolImage(@QueryMap Map<String, Object> options, @Part MultipartBody.Part file);

    //GetCirclePoiSearchResult
    @Streaming
    @GET("place/v2/search")
    Call<ResponseBody> getCirclePoiSearchResult(@QueryMap Map<String, Object> options);

    //GetPoiSearchResultByCoordinate
    @Streaming
    @GET("geocoder/v2/")
    Call<ResponseBody> getPoiSearchResultByCoordinate(@QueryMap Map<String, Object> options);

    //GetUsrMsgImage
    @Streaming
    @GET("/api/ext_erp/File/GetPicData_UsrMsg/")
    Call<ResponseBody> getUsrMsgImage(@QueryMap Map<String, Object> options);

    //PostUsrMsgImage
    @Multipart
    @POST("/api/ext_erp/File/PostPicData_UsrMsg/")
    Call<PostPicModels> postUsrMsgImage(@QueryMap Map<String, Object> options, @Part MultipartBody.Part file);




    //PostCustImage
    @Multipart
    @POST("/api/ext_erp/File/PostPicData_Cust/")
    Call<PostPicModels> postCustImage(@Query("Cus_No") String cusNo, @Part MultipartBody.Part file);

    //PostUserImage
    @Multipart
    @POST("/api/ext_erp/File/PostPicData_User/")
    Call<PostPicModels> postUserImage(@Query("Usr_No") String cusNo, @Part MultipartBody.Part file);



    //PostPrdtImage
    @Multipart
    @POST("/api/ext_erp/File/PostPicData_Prdt/")
    Call<PostPicModels> postPrdtImage(@Query("Prd_No") String cusNo, @Part MultipartBody.Part file);

    //PostSalmImage
    @Multipart
    @POST("/api/ext_erp/File/PostPicData_Salm/")
    Call<PostPicModels> postSalmImage(@Query("Sal_No") String cusNo, @Part MultipartBody.Part file);




    //GET
    @GET("/maps/api/geocode/json")
    @Streaming
    Call<ResponseBody> getPoiSearchResultByLatLng(@QueryMap Map<String, Object> options);

    //GET
    @GET("/maps/api/place/nearbysearch/json")
    @Streaming
    Call<ResponseBody> getPoiByNearBySearch(@QueryMap Map<String, Object> options);

    //GET
    @GET("/maps/api/place/textsearch/json")
    @Streaming
    Call<ResponseBody> getPoiByTextSearch(@QueryMap Map<String, Object> options);

}
