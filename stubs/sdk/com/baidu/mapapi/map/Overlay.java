// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.Overlay (the real SDK is not served
// by any registry here): something a BaiduMap holds after addOverlay.
package com.baidu.mapapi.map;

public abstract class Overlay {
    Overlay() {
    }
}
