package com.eldedex.app;

import static com.eldedex.app.MainScreens.rows;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J36: the user's own data: a new e-mail address and a new password reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class UserDataTest {

    private static User_Activity openUser() {
        SunApplication app = StandInFixture.app();
        User_Activity user = Robolectric.buildActivity(User_Activity.class, new Intent(app, User_Activity.class)).setup().get();
        StandInFixture.idleUntil(() -> ((ListView) user.findViewById(R.id.user_list)).getChildCount() > 0);
        return user;
    }

    private static void tapRow(User_Activity user, int row) {
        ListView list = user.findViewById(R.id.user_list);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    @Test
    public void aNewEmailReachesTheStandInAndShows() throws Exception {
        StandInFixture.login("U002", "brian456");
        User_Activity user = openUser();
        tapRow(user, 8);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.popup_edittext)).setText("brian.c@bluefield.example");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        idleUntil(() -> "brian.c@bluefield.example".equals(StandInFixture.app().Pub_CompInfo.getSysUser_Email()));
        assertEquals(1, rows("SELECT USR FROM SYS_USER WHERE USR = 'U002' AND EMAIL = 'brian.c@bluefield.example'"));
        ListView list = user.findViewById(R.id.user_list);
        TextView row = list.getAdapter().getView(8, null, list).findViewById(R.id.content_value);
        assertEquals("brian.c@bluefield.example", row.getText().toString());
    }

    @Test
    public void aWrongOldPasswordIsRefusedAndTheRightOneChangesIt() throws Exception {
        StandInFixture.login("U003", "carol789");
        User_Activity user = openUser();
        tapRow(user, 1);
        User_UpDatePwd pwd = MainScreens.next(user, User_UpDatePwd.class);
        ((EditText) pwd.findViewById(R.id.oldpwdedit)).setText("carol000");
        ((EditText) pwd.findViewById(R.id.newpwdedit)).setText("carol2024");
        ((EditText) pwd.findViewById(R.id.newpwd_tryedit)).setText("carol2024");
        pwd.findViewById(R.id.update_btn).performClick();

        idleUntil(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        assertEquals("The old password is wrong.", toast.getText().toString());
        assertEquals(1, rows("SELECT USR FROM SYS_USER WHERE USR = 'U003' AND PSWD = 'carol789'"));
        assertFalse(pwd.isFinishing());

        ((EditText) pwd.findViewById(R.id.oldpwdedit)).setText("carol789");
        pwd.findViewById(R.id.update_btn).performClick();
        try {
            idleUntil(() -> "carol2024".equals(StandInFixture.app().Pub_CompInfo.getUserPassWord()));
            assertEquals(1, rows("SELECT USR FROM SYS_USER WHERE USR = 'U003' AND PSWD = 'carol2024'"));
        } finally {
            Store.update("UPDATE SYS_USER SET PSWD = 'carol789' WHERE USR = 'U003'");  // for the other tests
        }
    }
}
