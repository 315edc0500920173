/*
 * Tracks whether the app is in the background by listening for broadcasts and writing flags into
 * SunApplication. Home key and recent-apps dialog closes schedule a background mark after 1.5
 * seconds. The custom "online" action schedules a foreground mark after the same delay, but only
 * when NotificationUtils says the app is not running in the background. Both marks run through one
 * shared Handler, and each one cancels its own pending post first, so quick repeats collapse into
 * a single update.
 */
package com.eldedex.androidcomm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.eldedex.app.SunApplication;

public class HomeLisenter implements View.OnKeyListener {

	public static final String CUSTOMER_ONLINE = "online";
	private Context context = null;
	private IntentFilter mFilter = null;
	/**
	 * Created with no looper argument, so it binds to the constructing thread's looper and both
	 * runnables run on that thread.
	 */
	private Handler handler = new Handler();
	private InnerRecevier mReceiver = null;
	private boolean isStart = false;

	public HomeLisenter(Context context) {
		this.context = context;
		mReceiver = new InnerRecevier();
		mFilter = new IntentFilter();
		mFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		mFilter.addAction(CUSTOMER_ONLINE);
	}

	/**
	 * Must be paired with stopListener on the same context; isStart lets stopListener skip
	 * unregistering a receiver that was never registered.
	 */
	public void startListener() {
		if (mReceiver != null) {
			context.registerReceiver(mReceiver, mFilter);
			isStart = true;
		}
	}

	public void stopListener() {
		if (!isStart)
			return;

		isStart = false;
		if (mReceiver != null) {
			context.unregisterReceiver(mReceiver);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Removing the pending post first means a second press within 1500 ms restarts the delay
	 * instead of queuing a second run.
	 */
	private void DoHomePressed() {
		handler.removeCallbacks(BackGroundState_DownLine);
		handler.postDelayed(BackGroundState_DownLine, 1500);
	}

	private void DoHomeLongPressed() {

	}

	private void DoHomeResume() {
		handler.removeCallbacks(BackGroundState_Online);
		handler.postDelayed(BackGroundState_Online, 1500);
	}

	private class InnerRecevier extends BroadcastReceiver {

		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

				String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				if (reason != null) {
					// Both the home key and recent-apps reasons end in DoHomePressed, and any
					// other reason is ignored.
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
						if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
							DoHomePressed();
						} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
							DoHomeLongPressed();
						}
					} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
						if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
							DoHomePressed();
						}
					}
				}
			} else if (action.equals(CUSTOMER_ONLINE)) {
				if (!NotificationUtils.isRunningInBg(context))
					DoHomeResume();
			}
		}
	}

	private Runnable BackGroundState_DownLine = new Runnable() {
		public void run() {
			((SunApplication) context.getApplicationContext())
					.setChkBackGroundState(true);
		}
	};

	/**
	 * Clears the background flag and raises the background-to-foreground flag, so readers of
	 * SunApplication can see that a return to the foreground happened.
	 */
	private Runnable BackGroundState_Online = new Runnable() {
		public void run() {
			SunApplication SunCompData = (SunApplication) context
					.getApplicationContext();
			SunCompData.setChkBackGroundState(false);
			SunCompData.setBgToforegroud(true);
		}
	};

}
