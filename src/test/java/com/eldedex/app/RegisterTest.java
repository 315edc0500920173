/*
 * Checks the Register screen after login: the stored member number and phone, licence state 23
 * shown both there and in the bar above Main's menu, and a phone change the server refuses because
 * the number is already bound. The first test backdates SunApplication's private ChkRegInfo_DD by
 * reflection so Main requests the registration state when it starts; the second drives the phone
 * menu and dialog, then checks the toast and the unchanged stored phone.
 */
package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.eldedex.R;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The registration screen shows the stored member number and phone and the licence refusal (protocol 82). */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static String text(Register reg, int id) {
        return ((TextView) reg.findViewById(id)).getText().toString();
    }

    @Test
    public void registerShowsMemberNumberPhoneAndTheRefusal() throws Exception {
        StandInFixture.login("U001", "alice123");
        SunApplication app = StandInFixture.app();
        // Main asks for the registration state when half an hour has passed since the last check
        Field f = SunApplication.class.getDeclaredField("ChkRegInfo_DD");
        // setTime changes the Date object held in the field itself; 31 minutes is one past the
        // half-hour, so the check is due when Main starts.
        f.setAccessible(true);
        ((Date) f.get(app)).setTime(System.currentTimeMillis() - 31 * 60 * 1000);
        MainScreens.startMain("Customers");
        // The state arrives asynchronously; 23 is the state the server returns here.
        idleUntil(() -> app.Pub_CompInfo.getExpiredTag() == 23);
        // the notice also shows in the bar above the menu, with its renew button
        TextView notice = app.mainTopView.findViewById(R.id.msg_detail);
        assertTrue(notice.isShown());
        // The expected text is built by SunHandler.GetConnectErrorMsg for code 23 with empty extra
        // text, so the test follows any change to that wording.
        assertEquals(SunHandler.GetConnectErrorMsg(app, 23, ""), notice.getText().toString());
        assertEquals(app.getString(R.string.recharge), ((TextView) app.mainTopView.findViewById(R.id.msg_btn)).getText().toString());

        Register reg = Robolectric.buildActivity(Register.class, new Intent(app, Register.class)).setup().get();
        assertEquals(StandInFixture.MEMBER_NO, text(reg, R.id.sn_tv));
        assertEquals(StandInFixture.PHONE, text(reg, R.id.phone_tv));
        assertEquals(SunHandler.GetConnectErrorMsg(reg, 23, ""), text(reg, R.id.reg_state_tv));
        // The version field joins the role code and name with a slash.
        assertEquals("R01/Administrator", text(reg, R.id.reg_version_tv));
    }

    @Test
    public void aPhoneBoundAlreadyIsRefused() throws Exception {
        StandInFixture.login("U001", "alice123");
        SunApplication app = StandInFixture.app();
        Register reg = Robolectric.buildActivity(Register.class, new Intent(app, Register.class)).setup().get();
        reg.findViewById(R.id.phone_layout).performClick();
        // Index 2 is the third row of the pop-up list, after the title row and clear device.
        MainScreens.pick(2);     // title row, clear device, change phone
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ask.findViewById(R.id.popup_edittext)).setText("13800000002");
        // The positive button sends the change request for the typed number.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        // The toast joins the replace-error prefix with the in-use message formatted with the
        // refused number.
        assertEquals(reg.getString(R.string.serverset_Replace_Error)
                + String.format(reg.getString(R.string.serverset_Replace_IsUse), "13800000002"), toast.getText().toString());
        // A refused change leaves the stored phone as it was.
        assertEquals(StandInFixture.PHONE, app.Pub_CompInfo.getPhone());
    }
}
