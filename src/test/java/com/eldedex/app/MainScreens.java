package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.sqldata.DatabaseHelper;
import com.eldedex.sqldata.SunMenuManager;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Main and the screens it opens, driven as a user does. */
final class MainScreens {
    private MainScreens() {
    }

    /**
     * Starts Main as Login does, on its menu tab, and waits until the menu shows label. The app
     * keeps its menu store and database helper in process-wide singletons; a new process starts
     * without them.
     */
    static Main startMain(String label) throws Exception {
        SunMenuManager.menuManage = null;
        Field f = DatabaseHelper.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
        SunApplication app = StandInFixture.app();
        Intent intent = new Intent(app, Main.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
        main.findViewById(R.id.main_tab_menu).performClick();   // Main reopens the tab shown last
        idleUntil(() -> shown(main.findViewById(R.id.listViewMenu), label) != null);
        return main;
    }

    /** The shown TextView under root whose text is text, or null. */
    static TextView shown(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown())
            return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = shown(((ViewGroup) root).getChildAt(i), text);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    /** Lets the main looper run what is due now (layout of new views, posted work). */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at index of the list sheet shown last (SunAlert.showAlert with items; a title takes row 0). */
    static void pick(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        ListView list = d.findViewById(R.id.content_list);
        list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
    }

    /** Builds the activity that from started last, with the intent it was given. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = shadowOf(from).peekNextStartedActivity();
        assertNotNull(started);
        shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Like next, once from has started an activity (a tap on a menu cell starts it after its animation). */
    static <T extends Activity> T nextAfter(Activity from, Class<T> type) {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, type);
    }

    /** The number of rows the stand-in's store has for sql (for waits). */
    static int rows(String sql, Object... params) {
        try {
            return com.eldedex.standin.Store.rows(sql, params).length();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result child finished with back to parent, as Android does. */
    static void deliver(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }
}
