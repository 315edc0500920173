/*
 * Keeps TBossNotificationService alive. On creation it checks whether that service runs in this
 * app's own process and, if not, disables and re-enables the component. Returning START_STICKY
 * lets the system recreate this service after it is killed, which runs the check again. Binding is
 * not supported.
 */
package com.eldedex.app;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

public class NotificationCollectorMonitorService extends Service {
    
    private static final String TAG = "NtfCollectorMonitor";
    
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate() called");

        
        ensureCollectorRunning();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system restart the service after it is killed, and the restart runs
        // onCreate's check again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    private void ensureCollectorRunning() {
    	
        ComponentName collectorComponent = new ComponentName(this, TBossNotificationService.class);
        Log.v(TAG, "ensureCollectorRunning collectorComponent: " + collectorComponent);
        
        boolean collectorRunning = false;
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry. Newer Android versions return only this app's
        // own services, which covers the one being looked for.
        List<ActivityManager.RunningServiceInfo> runningServices = manager.getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
        	Log.w(TAG, "ensureCollectorRunning() runningServices is NULL");
            return;
        }

        int currentPID = android.os.Process.myPid();
        for (ActivityManager.RunningServiceInfo service : runningServices) {
        	if (service.service.equals(collectorComponent)) {
        		
        		Log.w(TAG, "ensureCollectorRunning service - pid: " + service.pid + ", currentPID: " + currentPID + ", clientPackage: " + service.clientPackage + ", clientCount: " + service.clientCount
        				+ ", clientLabel: " + ((service.clientLabel == 0) ? "0" : "(" + getResources().getString(service.clientLabel) + ")"));
        		
        		// A match counts as running only in this process; a match under another pid is
        		// only logged.
        		if (service.pid == currentPID) {
        			collectorRunning = true; 
                }
        	}
        }
        
        if (collectorRunning) {
        	Log.d(TAG, "ensureCollectorRunning: collector is running");
            return;
        } 
        
        Log.d(TAG, "ensureCollectorRunning: collector not running, reviving...");
        
        
        toggleNotificationListenerService();
    }
    
    // Disabling and re-enabling the listener component makes the system bind it again
    private void toggleNotificationListenerService() {
    	Log.d(TAG, "toggleNotificationListenerService() called");
    	
        ComponentName thisComponent = new ComponentName(this, TBossNotificationService.class);

        PackageManager pm = getPackageManager();
        // DONT_KILL_APP keeps the app's process alive through both state changes.
        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        pm.setComponentEnabledSetting(thisComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
