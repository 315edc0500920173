// Stand-in for the Baidu location SDK interface com.baidu.location.BDLocationListener (the real
// SDK is not served by any registry here): receives the fixes a LocationClient reports.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
