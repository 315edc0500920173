// Stand-in for the Baidu search SDK interface
// com.baidu.mapapi.search.sug.OnGetSuggestionResultListener (the real SDK is not served by any
// registry here): receives SuggestionSearch results on the main thread.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
