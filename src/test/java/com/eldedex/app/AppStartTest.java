/*
 * Starts the app the way the launcher does: the manifest's launch intent builds Welcome, and the
 * tests check which screen Welcome starts next. Two cases are covered: a fresh install, and saved
 * login preferences that StandInServer then refuses. startWelcome records the status text Welcome
 * shows in lastState, and the tests compare it with the expected string resource.
 */
package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start as Android does it, from the manifest's launcher entry to Login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Builds Welcome from the package's launch intent, waits until it starts another activity and
     * returns that intent. Welcome must be finishing by then.
     */
    private Intent startWelcome() {
        SunApplication app = StandInFixture.app();
        assertSame(app, SunApplication.getInstance());
        // This intent comes from the manifest's launcher entry, so the assertion after it fails if
        // the launcher activity changes.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Welcome.class.getName(), launch.getComponent().getClassName());
        Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();
        TextView state = welcome.findViewById(R.id.log_tv);
        // The status text is read right after setup, while Welcome still shows its first message.
        lastState = state.getText().toString();
        // A one-element array lets the polling lambda store the intent it finds.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertTrue(welcome.isFinishing());
        return next[0];
    }

    /**
     * Written by startWelcome and read by the tests after it returns.
     */
    private String lastState;

    @Test
    public void freshInstallGoesFromWelcomeToLogin() {
        Intent next = startWelcome();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // On a fresh install the status shows the app_load string.
        assertEquals(StandInFixture.app().getString(R.string.app_load), lastState);
    }

    @Test
    public void savedLoginReconnectsIsRefusedAndGoesToLogin() {
        SunApplication app = StandInFixture.app();
        // Seeds the preferences a successful earlier login would have left, with run state 1 and
        // the user's ids and password.
        app.getSharedPreferences("ELDEDEX_LOGIN", Context.MODE_PRIVATE).edit()
                .putInt("LoginRunState", 1).putString("MemberNo", StandInFixture.MEMBER_NO)
                .putString("CompNo", StandInFixture.COMP_NO).putString("SysUserId", "U001")
                .putString("Phone", StandInFixture.PHONE).putString("UserPassWord", "alice123").commit();
        // Reloads the company info from the preferences just written, so Welcome sees a saved
        // login.
        app.LoadCompInfo();
        // Records the list size before the start, so the refusal this start causes is the entry at
        // that index.
        int refused = StandInServer.REFUSED_LOGINS.size();

        Intent next = startWelcome();
        // With a saved login, Welcome shows app_reconnect_network instead of app_load.
        assertEquals(app.getString(R.string.app_reconnect_network), lastState);
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // Login gets a MsgString extra that carries the refusal text.
        assertNotNull(next.getStringExtra("MsgString"));
        // the stand-in refused the saved company's serial number (the licence check)
        assertEquals(Integer.valueOf(23), StandInServer.REFUSED_LOGINS.get(refused));
    }
}
