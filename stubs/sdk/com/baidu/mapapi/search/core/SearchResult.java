// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.core.SearchResult (the real SDK
// is not served by any registry here): the base of the search results, carrying the error code.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public final ERRORNO error;

    protected SearchResult(ERRORNO error) {
        this.error = error;
    }
}
