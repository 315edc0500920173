/*
 * Logs in, opens Main on the Customers tab and works through the settings list. It checks that
 * settings row 5 opens About with its picture loaded, and that row 6 opens PrivacyCommon with the
 * policy title and the URL handed over in the intent.
 */
package com.eldedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldedex.R;
import com.eldedex.ui.TitleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the settings tab, About shows the app's picture and the privacy policy opens its document. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class AboutTest {

    @Test
    public void aboutAndThePrivacyPolicyOpenFromTheSettingsTab() throws Exception {
        StandInFixture.login("U001", "alice123");
        Main main = MainScreens.startMain("Customers");
        main.findViewById(R.id.main_tab_settings).performClick();
        MainScreens.idle();
        ListView settings = main.findViewById(R.id.main_settings_list);

        // getChildAt only reaches rows that have been laid out, so row 5 needs to fit on the tall
        // screen set by the class's Config qualifier.
        settings.performItemClick(settings.getChildAt(5), 5, 5);
        About about = MainScreens.next(main, About.class);
        ImageView intro = about.findViewById(R.id.image_intro);
        // The intro ImageView must hold a BitmapDrawable with a decoded bitmap, not just an empty
        // drawable.
        assertNotNull(((BitmapDrawable) intro.getDrawable()).getBitmap());

        settings.performItemClick(settings.getChildAt(6), 6, 6);
        // peekNextStartedActivity leaves the intent queued, so MainScreens.next can still take it
        // and build the screen from it.
        Intent started = shadowOf(main).peekNextStartedActivity();
        PrivacyCommon policy = MainScreens.next(main, PrivacyCommon.class);
        assertEquals(main.getString(R.string.app_privacy_policy),
                ((TitleTextView) policy.findViewById(R.id.title_textView)).getTitleText());
        // The WebView must have loaded the same address that Main put in the "URL" extra.
        assertEquals(started.getStringExtra("URL"), shadowOf((WebView) policy.findViewById(R.id.privacy_wv)).getLastLoadedUrl());
    }
}
