/*
 * Opens MessageSetting, flips the switches of its first two rows (sound and vibration), then opens
 * new instances of the screen to show that the states are kept, both in the rows and in
 * SharedPreferenceUtils. Each open builds a fresh activity and idles the main looper, so the list
 * has laid out its rows before getChildAt reads them.
 */
package com.eldedex.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.eldedex.R;
import com.eldedex.androidcomm.SharedPreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sound and vibration switches of the notification settings are kept. */
@RunWith(RobolectricTestRunner.class)
public class MessageSettingTest {

    private static ListView open(SunApplication app) {
        MessageSetting screen = Robolectric.buildActivity(MessageSetting.class, new Intent(app, MessageSetting.class)).setup().get();
        // The list's children exist only after layout, which idle lets run; getChildAt depends on
        // that.
        MainScreens.idle();
        return screen.findViewById(R.id.lv_msg_setting);
    }

    private static boolean checked(ListView list, int row) {
        // Reads the tick box inside the row's view, which holds the setting.
        return ((CheckBox) list.getChildAt(row).findViewById(R.id.cb_msg_setting)).isChecked();
    }

    @Test
    public void soundAndVibrationSwitchesPersist() {
        SunApplication app = StandInFixture.app();
        ListView list = open(app);
        // Both switches start ticked; one click on each row turns it off.
        assertTrue(checked(list, 0) && checked(list, 1));
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);

        ListView again = open(app);
        assertFalse(checked(again, 0));
        assertFalse(checked(again, 1));
        assertFalse(SharedPreferenceUtils.getSoundSetting(app));
        assertFalse(SharedPreferenceUtils.getVibrateSetting(app));

        // Turning only row 0 back on shows that the two rows are stored independently.
        again.performItemClick(again.getChildAt(0), 0, 0);
        assertTrue(checked(open(app), 0));
        assertFalse(checked(open(app), 1));
    }
}
