// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.OverlayOptions (the real SDK is not
// served by any registry here): the description BaiduMap.addOverlay turns into an Overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
