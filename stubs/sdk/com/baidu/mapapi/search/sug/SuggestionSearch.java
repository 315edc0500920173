// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.sug.SuggestionSearch (the real
// SDK is not served by any registry here). It suggests the names in the made-up PlaceList that
// contain the keyword, places in the option's city first, and delivers the result on the main
// thread.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.PlaceList;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public void requestSuggestion(SuggestionSearchOption option) {
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        List<SuggestionResult.SuggestionInfo> inCity = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> elsewhere = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (PlaceList.Place p : PlaceList.PLACES) {
                if (!p.name.contains(keyword)) continue;
                boolean sameCity = option.city != null && !option.city.isEmpty()
                        && (p.city.contains(option.city) || option.city.contains(p.city));
                (sameCity ? inCity : elsewhere).add(new SuggestionResult.SuggestionInfo(p.name));
            }
        }
        inCity.addAll(elsewhere);
        final SuggestionResult result = inCity.isEmpty()
                ? new SuggestionResult(ERRORNO.RESULT_NOT_FOUND, null)
                : new SuggestionResult(ERRORNO.NO_ERROR, inCity);
        handler.post(() -> {
            if (listener != null) listener.onGetSuggestionResult(result);
        });
    }
}
