// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Polyline (the real SDK is not served
// by any registry here). The app only names it in a click callback and never draws lines.
package com.baidu.mapapi.map;

public final class Polyline extends Overlay {
    private Polyline() {
    }
}
