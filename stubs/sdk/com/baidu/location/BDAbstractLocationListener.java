// Stand-in for the Baidu location SDK class com.baidu.location.BDAbstractLocationListener (the
// real SDK is not served by any registry here): the abstract listener class the screens extend.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
