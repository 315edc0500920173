/*
 * Checks the update offer Main makes after a login. A row added to APP_RELEASE with a higher
 * version code is offered in a dialog whose title names the version and whose message holds the
 * note. Confirming it downloads the package into the app's external files folder and starts a view
 * intent typed as an Android package. With no newer row, the settings' check-update row only shows
 * the latest-version toast. offer finds a dialog by comparing the formatted title with each shown
 * dialog's title view.
 */
package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eldedex.R;
import com.eldedex.data.BilDetailsInfo;
import com.eldedex.standin.Store;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update check reads the stand-in's update file, offers only a newer version than 1 and downloads it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /** The shown dialog that offers this version, or null. */
    private static Dialog offer(String versionName) {
        // The title is formatted from the same string resource the app uses, so the match follows
        // any change to its wording.
        String title = StandInFixture.app().getString(R.string.update_found_title, versionName);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView t = d.findViewById(androidx.appcompat.R.id.alertTitle);
            // contentEquals compares the characters whatever CharSequence type the view returns;
            // dialogs without a title view are skipped.
            if (t != null && title.contentEquals(t.getText()))
                return d;
        }
        return null;
    }

    private static Main startMain() throws Exception {
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        SunApplication app = StandInFixture.app();
        return Robolectric.buildActivity(Main.class, new Intent(app, Main.class)).setup().get();
    }

    @Test
    public void newerVersionIsOfferedWhenMainStartsAndItsPackageIsDownloadedAndHandedOn() throws Exception {
        // the package sits in a subfolder of the update folder; it is saved in the app's own folder
        Store.update("INSERT INTO APP_RELEASE VALUES (?, ?, ?, ?, ?, ?)", 2, "1.1", "Faster lists & <search>.",
                "releases/eldedex-1.1.apk", "2024-06-01", 0);
        // The finally block deletes the added row even when an assertion fails, so the other test
        // finds no newer version.
        try {
            Main main = startMain();
            idleUntil(() -> offer("1.1") != null);
            TextView note = offer("1.1").findViewById(android.R.id.message);
            assertEquals("Faster lists & <search>.", note.getText().toString());

            // "Update now": the package is downloaded and handed to the installer
            ((AlertDialog) offer("1.1")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent[] install = new Intent[1];
            // The intent is captured inside the wait condition because getNextStartedActivity
            // consumes it; calling it again would give the next one or null.
            idleUntil(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, install[0].getAction());
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            File apk = new File(main.getExternalFilesDir(null), "eldedex-1.1.apk");
            // The downloaded file must hold exactly these bytes, trailing newline included.
            assertEquals("eldedex 1.1 (2)\n", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        } finally {
            Store.update("DELETE FROM APP_RELEASE WHERE VERSIONCODE = ?", 2);
        }
    }

    @Test
    public void equalVersionIsNotOfferedAndTheSettingsRowSaysSo() throws Exception {
        Main main = startMain();
        main.findViewById(R.id.main_tab_settings).performClick();
        ListView rows = main.findViewById(R.id.main_settings_list);
        assertNotNull(rows);
        String label = main.getString(R.string.app_checkupdate);
        int pos = 0;
        // The row is found by its label rather than by position, wherever the settings list places
        // it.
        while (!label.equals(((BilDetailsInfo) rows.getAdapter().getItem(pos)).getLabName()))
            pos++;
        rows.performItemClick(null, pos, pos);

        String latest = main.getString(R.string.update_latest);
        idleUntil(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
        // By the time the toast has shown, no offer dialog for 1.0 has been opened next to it.
        assertNull(offer("1.0"));
        main.findViewById(R.id.main_tab_menu).performClick();
    }
}
