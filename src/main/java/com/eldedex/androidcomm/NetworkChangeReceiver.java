/*
 * Responds to a broadcast by finding an open activity that has a title view and passing false to
 * that view's ShowReConnectBar. It searches from the end of the application's activity list toward
 * the start and stops at the first activity that has the view, so at most one bar is changed.
 */
package com.eldedex.androidcomm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldedex.R;
import com.eldedex.app.SunApplication;
import com.eldedex.ui.TitleTextView;

/**
 * 说明： 接收网络改变的广播，用于更新网络状况
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * The intent is never read, so every broadcast this receiver gets triggers the same update.
     */
    public void onReceive(final Context context, final Intent intent) {
        if(context != null)
        {
            updateNetworkChange(context);
        }
    }

    private void updateNetworkChange(Context context)
    {
        // The cast succeeds only if the application object is a SunApplication. Otherwise it
        // throws ClassCastException before the null check.
        SunApplication SunCompData = (SunApplication) context.getApplicationContext();
        if(SunCompData != null)
        {
            TitleTextView textView = null;
            // The search runs backward, so later entries in the handler's activity list are
            // checked first.
            for(int i = SunCompData.Pub_Handler.getHandlerActivityList().size() - 1; i >= 0; i--)
            {
                Activity act = SunCompData.Pub_Handler.getHandlerActivityList().get(i);
                if(act != null)
                {
                    textView = act.findViewById(R.id.title_textView);
                    if(textView != null)
                    {
                        break;
                    }
                }
            }
            if(textView != null)
            {
                textView.ShowReConnectBar(false);
            }
        }
    }

}
