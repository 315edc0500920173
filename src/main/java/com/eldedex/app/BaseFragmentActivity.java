/*
 * Gives FragmentActivity screens the same base behaviour as BaseActivity. That covers Pub_Handler
 * registration from onCreate to onDestroy, the "online" broadcast on resume, the reconnect bar
 * call on start, keyboard hiding, and the EasyPermissions flow with one stored listener. It has no
 * loading dialog and no destroyed flag.
 */
package com.eldedex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.client.android.common.EasyPermissions;
import com.eldedex.R;
import com.eldedex.ui.TitleTextView;

import java.util.List;

public class BaseFragmentActivity extends FragmentActivity implements
        EasyPermissions.PermissionCallbacks {
    public SunApplication SunCompData;
    private EasyPermissions.CheckPermListener mListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SunCompData = (SunApplication) getApplication();
        SunCompData.Pub_Handler.addHandlerActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SunCompData is not null-checked here, so this relies on onCreate having set it.
        if (SunCompData.mainTopView != null && SunCompData.getChkBackGroundState()) {
            Intent onLineIntent = new Intent("online");
            sendBroadcast(onLineIntent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (SunCompData != null && !SunCompData.Pub_SunGate.IsConnected()) {
            TitleTextView title_textView = findViewById(R.id.title_textView);
            if(title_textView!=null){
                if(title_textView.getIsShowReConnectBar())
                    title_textView.ShowReConnectBar(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The activity leaves Pub_Handler before super.onDestroy runs.
        SunCompData.Pub_Handler.removeHandlerActivity(this);
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void hiddenKeyPanel(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * A later call replaces the stored listener. If all permissions are held it runs at once;
     * otherwise the request uses code 16060 and the listener runs from onPermissionsAllGranted.
     */
    public void checkPermission(EasyPermissions.CheckPermListener listener, int resString, String... mPerms) {
        mListener = listener;
        if (EasyPermissions.hasPermissions(this, mPerms)) {
            if (mListener != null)
                mListener.superPermission();
        } else
            EasyPermissions.requestPermissions(this, getString(resString),
                    16060, mPerms);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Denied permissions are handed on with the app_hintPermission text, and the stored
        // listener is not called.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.app_hintPermission),
                null, perms);
    }

    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null)
            mListener.superPermission();
    }

}
