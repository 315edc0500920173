/*
 * Turns a POI search response into the activity's shared poiDataList and then has the activity's
 * adapter redraw. Only entries whose distance is at most 500 are kept. The activity passes itself
 * in, and this callback writes directly to its package-visible poiDataList and poiDataAdapter
 * fields, so it replaces whatever another search path put there. Failures and error responses are
 * ignored, so the list shown stays as it was.
 */
package com.eldedex.app;

import com.eldedex.data.PoiData;
import com.eldedex.http.SunRestCallback;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

class PoiSearchCallback implements SunRestCallback<Response<ResponseBody>> {
    /**
     * Owning activity. Its list and adapter are the only state this callback touches.
     */
    final TuningSiteBaiduMapActivity activity;

    PoiSearchCallback(final TuningSiteBaiduMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<ResponseBody> response) {
            try {
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    return;
                }
                // string() reads the whole body in one go, and an OkHttp body can be consumed only
                // once, so result is the single copy that gets parsed.
                String result = responseBody.string();
                JSONObject jsonObject = new JSONObject(result);
                // An empty object such as {} returns here and leaves the current list on screen.
                if (jsonObject.length() <= 0) {
                    return;
                }

                if (jsonObject.has("result")) { // 若包含
                    // The list is cleared only once a result key is present, so a reply without it
                    // keeps the previous entries.
                    activity.poiDataList.clear();
                    JSONObject jo = jsonObject.optJSONObject("result");
                    if (jo != null && jo.has("pois")) {
                        JSONArray poisArray = jo.optJSONArray("pois");
                        if (poisArray != null && poisArray.length() > 0) {
                            for (int i = 0; i < poisArray.length(); i++) {
                                JSONObject subObject = poisArray.optJSONObject(i);
                                if (subObject.has("distance")) {
                                    // distance is compared as an integer, so "320" is kept and
                                    // "740" is dropped. A non-numeric value throws
                                    // NumberFormatException, which ends the loop in the catch
                                    // below with only the entries parsed so far in the list.
                                    String distance = subObject.optString("distance");
                                    // 只保留 500 米范围内的 poi
                                    if (Integer.parseInt(distance) <= Integer.parseInt("500")) {
                                        PoiData poiData = new PoiData();
                                        poiData.setDistance(distance);
                                        if (subObject.has("addr")) {
                                            poiData.setAddress(subObject.optString("addr")); // 地址，如：北京
                                        }
                                        if (subObject.has("name")) {
                                            poiData.setName(subObject.optString("name")); // 名称，如：北京市
                                        }
                                        if (subObject.has("uid")) {
                                            poiData.setUid(subObject.optString("uid")); // poi的唯一id，如：6304901639345415332
                                        }
                                        if (subObject.has("tag")) { 
                                            poiData.setTag(subObject.optString("tag")); // poi所属分类，如：办事大厅
                                        }
                                        // point holds x as longitude and y as latitude, and both
                                        // are stored as strings.
                                        if (subObject.has("point")) {
                                            JSONObject temp_ps = subObject.optJSONObject("point");
                                            if (temp_ps != null) {
                                                if (temp_ps.has("x")) {
                                                    poiData.setLng(temp_ps.optString("x")); // 经度
                                                }
                                                if (temp_ps.has("y")) {
                                                    poiData.setLat(temp_ps.optString("y")); // 纬度
                                                }
                                            }
                                        }
                                        activity.poiDataList.add(poiData);
                                    }
                                }
                            }
                        }
                    }
                    // This runs even when pois is missing or empty, so the view then shows an
                    // empty list.
                    activity.poiDataAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Read and parse failures are only printed. Entries added before the failure stay
                // in the list.
                e.printStackTrace();
            }
    }

    @Override
    public void onFail(Throwable throwable) {

    }

    @Override
    public void onError(Response<ResponseBody> response) {

    }
}
