package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen checks its input, then the stand-in's licence check refuses the serial. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void emptyPhoneShowsTheClientsMessageAndSendsNothing() {
        SunApplication app = StandInFixture.app();
        // Taken before the click so the last assertion can show that no refusal was added.
        // Comparing sizes holds whatever the static list already contained from earlier tests.
        int refused = StandInServer.REFUSED_LOGINS.size();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((CheckBox) login.findViewById(R.id.chx_agree_privacy)).setChecked(true);
        // Nothing is typed and only the privacy box is ticked, so the check that fires is the
        // missing-phone one, shown as a toast.
        login.findViewById(R.id.login_btn).performClick();

        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        assertEquals(app.getString(R.string.login_PhoneIsNull), toast.getText().toString());
        assertFalse(app.Pub_SunGate.IsConnected());
        assertEquals(refused, StandInServer.REFUSED_LOGINS.size());
    }

    @Test
    public void filledLoginReachesTheStandInAndShowsTheSerialRefusal() {
        SunApplication app = StandInFixture.app();
        app.getSharedPreferences("ELDEDEX_LOGIN", Context.MODE_PRIVATE).edit()
                .putString("MemberNo", StandInFixture.MEMBER_NO).putString("Phone", StandInFixture.PHONE).commit();
        // commit() writes synchronously, so LoadCompInfo reads the member and phone just stored.
        app.LoadCompInfo();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals(View.VISIBLE, login.findViewById(R.id.compedit_Layout).getVisibility());
        ((EditText) login.findViewById(R.id.login_comp_edit)).setText(StandInFixture.COMP_NO);
        ((EditText) login.findViewById(R.id.login_accno_edit)).setText("u001");
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("alice123");
        ((CheckBox) login.findViewById(R.id.chx_agree_privacy)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();

        // The refusal arrives over the connection on other work, so the looper is pumped until the
        // alert is up.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The expected text comes from the app's own GetConnectErrorMsg for code 23, so the test
        // follows whatever wording that method produces.
        assertEquals(SunHandler.GetConnectErrorMsg(login, 23, ""),
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(Integer.valueOf(23), StandInServer.REFUSED_LOGINS.get(StandInServer.REFUSED_LOGINS.size() - 1));
        // An empty SysUserId shows that the refused login stored no user.
        assertTrue(app.Pub_CompInfo.getSysUserId().isEmpty());
    }
}
