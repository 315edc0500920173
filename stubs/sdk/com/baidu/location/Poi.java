// Stand-in for the Baidu location SDK class com.baidu.location.Poi (the real SDK is not served by
// any registry here): a named place near a location fix.
package com.baidu.location;

public class Poi {
    private final String name;

    Poi(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
