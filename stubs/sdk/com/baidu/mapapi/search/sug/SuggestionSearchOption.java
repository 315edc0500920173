// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.sug.SuggestionSearchOption (the
// real SDK is not served by any registry here): the typed keyword and the city to favour.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String keyword;
    String city;

    public SuggestionSearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        this.city = city;
        return this;
    }
}
