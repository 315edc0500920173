/*
 * Runs User_Activity after a StandInFixture login and checks that what the user changes there
 * reaches the store behind it. Row 8 edits the e-mail in a dialog, row 1 opens User_UpDatePwd, and
 * a cropped or gallery picture becomes the head icon. Each check first waits for the application's
 * copy in Pub_CompInfo or for a USER_ICON row, then counts matching rows with MainScreens.rows.
 * The tall screen qualifier lets the list lay out enough children for tapRow, which clicks by
 * child view.
 */
package com.eldedex.app;

import static com.eldedex.app.MainScreens.rows;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.standin.Store;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's own data: a new e-mail address and a new password reach the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class UserDataTest {

    private static User_Activity openUser() {
        SunApplication app = StandInFixture.app();
        User_Activity user = Robolectric.buildActivity(User_Activity.class, new Intent(app, User_Activity.class)).setup().get();
        // Waits until the list has laid out child views, since tapRow passes list.getChildAt(row),
        // which is null while the list has no children.
        StandInFixture.idleUntil(() -> ((ListView) user.findViewById(R.id.user_list)).getChildCount() > 0);
        return user;
    }

    private static void tapRow(User_Activity user, int row) {
        ListView list = user.findViewById(R.id.user_list);
        // Clicks by position, passing the laid-out child as the view and the position again as the
        // id.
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

        // The application's e-mail is waited on first; only then are the SYS_USER table and the
        // redrawn row checked.
        idleUntil(() -> "brian.c@bluefield.example".equals(StandInFixture.app().Pub_CompInfo.getSysUser_Email()));
        assertEquals(1, rows("SELECT USR FROM SYS_USER WHERE USR = 'U002' AND EMAIL = 'brian.c@bluefield.example'"));
        ListView list = user.findViewById(R.id.user_list);
        // The row is rebuilt through the adapter, so it shows the value the adapter holds after
        // the change.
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
        // The toast uses a custom view, so its text is read from the toastText view inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toastText);
        assertEquals("The old password is wrong.", toast.getText().toString());
        assertEquals(1, rows("SELECT USR FROM SYS_USER WHERE USR = 'U003' AND PSWD = 'carol789'"));
        assertFalse(pwd.isFinishing());

        ((EditText) pwd.findViewById(R.id.oldpwdedit)).setText("carol789");
        // The new and repeated fields still hold carol2024 from the first try; only the old
        // password is corrected before tapping again.
        pwd.findViewById(R.id.update_btn).performClick();
        try {
            idleUntil(() -> "carol2024".equals(StandInFixture.app().Pub_CompInfo.getUserPassWord()));
            assertEquals(1, rows("SELECT USR FROM SYS_USER WHERE USR = 'U003' AND PSWD = 'carol2024'"));
        } finally {
            Store.update("UPDATE SYS_USER SET PSWD = 'carol789' WHERE USR = 'U003'");  // for the other tests
        }
    }

    /** Picks a new head icon from the gallery. */
    private static void pickHeadIcon(User_Activity user) throws Exception {
        // Camera and storage permissions are granted first, so the picker can reach the gallery
        // without stopping for a permission request.
        shadowOf(StandInFixture.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapRow(user, 0);
        MainScreens.pick(1);     // from the gallery
        // The gallery intent is taken from the started activities, and the result handed back
        // carries a file URI to a JPEG written into the cache folder.
        Intent gallery = shadowOf(user).getNextStartedActivity();
        File jpg = new File(user.getCacheDir(), "picked.jpg");
        writePicture(jpg);
        shadowOf(user).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
    }

    private static void writePicture(File file) throws Exception {
        // A solid blue 64 x 64 bitmap saved as JPEG at quality 90 gives a small, valid picture
        // file.
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void aNewHeadIconIsUploadedToTheStandIn() throws Exception {
        StandInFixture.login("U001", "alice123");
        StandInFixture.app().SaveCompInfo(0);     // as Login does: the server's WebApiUrl is kept
        User_Activity user = openUser();
        // uCrop's screen can't run here (README): the app gets its result, the cropped picture
        File cropped = new File(Common.getAppDir(user) + "/images", "U001_C01.jpg");
        cropped.getParentFile().mkdirs();
        writePicture(cropped);
        // callOnActivityResult calls the screen's result handler directly with the crop request
        // code and output URI, as a finished crop screen would.
        shadowOf(user).callOnActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(cropped)));
        // A USER_ICON row for C01 and U001 shows the upload has finished.
        idleUntil(() -> rows("SELECT USR FROM USER_ICON WHERE COMPNO = 'C01' AND USR = 'U001'") == 1);
        // the address the screens load the user's picture from now gives it
        HttpURLConnection c = (HttpURLConnection) new URL(GlideUtils.getCurrentUserUrl("U001")[0]).openConnection();
        assertEquals(200, c.getResponseCode());
        assertEquals("image/jpeg", c.getContentType());
    }

    @Test
    public void withoutAWebApiTheHeadIconGoesThroughTheSocket() throws Exception {
        StandInFixture.login("U002", "brian456");
        // An empty WebApiUrl in the saved login preferences (mode 0 is private) makes the upload
        // take the socket path the test name refers to.
        StandInFixture.app().getSharedPreferences("ELDEDEX_LOGIN", 0).edit().putString("WebApiUrl", "").commit();
        // This time the picture comes from a gallery pick rather than from a crop result.
        pickHeadIcon(openUser());
        idleUntil(() -> rows("SELECT USR FROM USER_ICON WHERE COMPNO = 'C01' AND USR = 'U002'") == 1);
    }
}
