/*
 * Checks that two device events reach the app. A connectivity broadcast makes it log in again, and
 * that login is refused. A home-key broadcast puts the app in the background after a delay, and
 * resuming Main brings it back. Both tests start Main through startMain, which logs in and builds
 * the activity.
 */
package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.eldedex.R;
import com.eldedex.standin.StandInServer;
import com.eldedex.ui.TitleTextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The network receiver SunApplication registers and the home-key listener Main starts. */
@RunWith(RobolectricTestRunner.class)
public class DeviceEventsTest {

    private static ActivityController<Main> startMain() throws Exception {
        // Login must succeed first. setup then takes Main through create, start and resume, so its
        // listener is running before any broadcast.
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        SunApplication app = StandInFixture.app();
        return Robolectric.buildActivity(Main.class, new Intent(app, Main.class)).setup();
    }

    @Test
    public void connectivityChangeReconnectsAndMeetsTheLicenceCheck() throws Exception {
        Main main = startMain().get();
        SunApplication app = StandInFixture.app();
        // The size is kept so the test waits only for a refusal caused by this reconnect, whatever
        // earlier logins added to the list.
        int refused = StandInServer.REFUSED_LOGINS.size();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the reconnect logs in again (protocol 80), and the stand-in refuses the serial number
        idleUntil(() -> StandInServer.REFUSED_LOGINS.size() > refused);
        // The entry at the old size is the first new one.
        assertEquals(Integer.valueOf(23), StandInServer.REFUSED_LOGINS.get(refused));
        TitleTextView title = main.findViewById(R.id.title_textView);
        idleUntil(title::isClickable); // the failed bar: a tap tries again
        assertFalse(app.Pub_SunGate.IsConnected());
    }

    @Test
    public void homeKeyPutsTheAppInTheBackgroundAndReturningBringsItBack() throws Exception {
        ActivityController<Main> main = startMain();
        SunApplication app = StandInFixture.app();

        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // The flag is still false at 1,000 ms and true by 1,600 ms, which pins when the background
        // state turns on.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(app.getChkBackGroundState());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(app.getChkBackGroundState());

        // Taking Main from pause through resume brings it to the foreground. The flag then clears,
        // and isBgToforegroud reports the return.
        main.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertFalse(app.getChkBackGroundState());
        assertTrue(app.isBgToforegroud());
    }
}
