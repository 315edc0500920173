// Stand-in for the Baidu map SDK class com.baidu.mapapi.map.BitmapDescriptor (the real SDK is not
// served by any registry here): holds the bitmap of a marker icon.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
