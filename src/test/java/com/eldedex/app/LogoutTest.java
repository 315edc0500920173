package com.eldedex.app;

import static com.eldedex.app.MainScreens.rows;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.eldedex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Logging out from the settings tab ends the ERP login on the stand-in, disconnects and returns to Login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class LogoutTest {

    @Test
    public void logoutCallsUserLogoutDisconnectsAndShowsLogin() throws Exception {
        StandInFixture.login("U001", "alice123");
        SunApplication app = StandInFixture.app();
        // Read now because logout clears it, and the USER_LOGOUT row is matched against this
        // value.
        String loginId = app.Pub_CompInfo.getLoginId();
        Main main = MainScreens.startMain("Customers");
        // The settings tab holds the logout button; idle lets its views lay out before the tap.
        main.findViewById(R.id.main_tab_settings).performClick();
        MainScreens.idle();
        main.findViewById(R.id.logoutbtn).performClick();
        MainScreens.pick(1);     // the sheet has a title row: 1 = log out, 2 = exit

        idleUntil(main::isFinishing);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        assertEquals(1, rows("SELECT USR FROM USER_LOGOUT WHERE USR = 'U001' AND LOGIN_ID = ?", loginId));
        assertFalse(app.Pub_SunGate.IsConnected());
        assertTrue(app.Pub_CompInfo.getLoginId().isEmpty());
        // Zero is the run state the test expects once logout has completed.
        assertEquals(0, app.Pub_CompInfo.getLoginRunState());
    }
}
