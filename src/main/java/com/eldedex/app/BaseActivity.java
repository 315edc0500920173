/*
 * Base class for the app's AppCompat screens. It registers each activity with the application's
 * Pub_Handler in onCreate and removes it in onDestroy. On resume it sends an "online" broadcast
 * when mainTopView is set and getChkBackGroundState() is true. On start it calls
 * ShowReConnectBar(false) while the gateway is disconnected and the title view reports its bar
 * shown. Permission checks run through EasyPermissions, which calls back into the permission
 * methods here, and a loading dialog is offered through LoadingViewUtils.
 */
package com.eldedex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.client.android.common.EasyPermissions;
import com.eldedex.R;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Set in onCreate; subclasses read company data from it, so they must call super.onCreate
     * first.
     */
    public SunApplication SunCompData;
    private EasyPermissions.CheckPermListener mListener;
    private LoadingViewUtils viewUtils;
    /**
     * Set after onDestroy so that dismissProgressDialog does nothing once the activity is gone.
     */
    private boolean destroyed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewUtils = new LoadingViewUtils(this);
        SunCompData = (SunApplication) getApplication();
        SunCompData.Pub_Handler.addHandlerActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SunCompData.Pub_Handler.removeHandlerActivity(this);
        destroyed = true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (SunCompData != null && SunCompData.mainTopView != null && SunCompData.getChkBackGroundState()) {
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Only one listener is kept, and a later call replaces it. If every permission is held, the
     * listener runs at once. Otherwise a request with code 16060 and the rationale from resString
     * is made, and onPermissionsAllGranted runs the listener later.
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
        // Denied permissions go to checkDeniedPermissionsNeverAskAgain with the app_hintPermission
        // text; the stored listener is not called.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, getString(R.string.app_hintPermission),
                null, perms);
    }

    @Override
    public void onPermissionsAllGranted() {
        if (mListener != null)
            mListener.superPermission();
    }

    /**
     * The view only supplies the window token whose soft keyboard is hidden.
     */
    public void hiddenKeyPanel(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public void toastMsg(String str) {
        SunToast.makeText(this, str, Toast.LENGTH_LONG).show();
    }

    public void showLoadingProgressDialog() {
        showProgressDialog(getString(R.string.app_loading_data));
    }

    public void showProgressDialog(CharSequence msg) {
        viewUtils.showProgressDialog(msg.toString(), true);
    }

    public void dismissProgressDialog() {
        if (!destroyed)
            viewUtils.dismissProgressDialog();
    }

}
