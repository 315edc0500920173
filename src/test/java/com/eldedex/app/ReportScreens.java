package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.eldedex.R;
import com.eldedex.ui.DatePickerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Test helper for the report, funds, inventory, system page and panel screens. */
final class ReportScreens {
    private ReportScreens() {
    }

    /** The screen from started (for a result or not), set up; nothing else stays queued as started. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        T screen = StandInFixture.next(from, type);
        shadowOf(from).clearNextStartedActivities();
        return screen;
    }

    /** Picks an entry of the title bar's menu (SunAlert's item list). */
    static void menu(Activity screen, int item) {
        MasterScreens.titleButton(screen);
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list)).performItemClick(item);
    }

    /** Picks an entry of the open single-choice dialog. */
    static void choose(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Ticks (or clears) an entry of the open multi-choice dialog, as taps on it do. */
    static void tick(int item, boolean on) {
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        do
            shadowOf(d).clickOnItem(item);
        while (d.getListView().isItemChecked(item) != on);
    }

    /** The fields of the record a tap hands to BillBody_Details (its ROW_DATA_JOSN): NAME to VALUE. */
    static Map<String, String> billBody(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(BillBody_Details.class.getName(), intent.getComponent().getClassName());
        JSONArray a = new JSONArray(intent.getStringExtra("ROW_DATA_JOSN"));
        Map<String, String> fields = new LinkedHashMap<>();
        for (int i = 0; i < a.length(); i++)
            fields.put(a.getJSONObject(i).getString("NAME"), a.getJSONObject(i).getString("VALUE"));
        return fields;
    }

    /**
     * In the open custom range picker, turns the start or the end year back by years (a drag
     * down, as a finger does) and confirms the range.
     */
    static void pickRange(int startYearsBack, int endYearsBack) {
        Dialog picker = ShadowDialog.getLatestDialog();
        drag(picker.findViewById(R.id.start_year_pv), startYearsBack);
        drag(picker.findViewById(R.id.end_year_pv), endYearsBack);
        picker.findViewById(R.id.tv_select).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void drag(DatePickerView v, int steps) {
        if (steps == 0)
            return;
        // the picker's item spacing: 18sp text times 1.6
        float dy = steps * 18 * v.getResources().getDisplayMetrics().scaledDensity * 1.6f;
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        v.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
        // the snap back to the centre ends in the selection
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    /** The items of a list (its adapter's rows, footers left out) once it has at least min of them. */
    @SuppressWarnings("unchecked")
    static <T> List<T> items(ListView lv, int min) {
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getFooterViewsCount() >= min);
        List<T> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++)
            out.add((T) lv.getItemAtPosition(i));
        return out;
    }

    /** Taps row i of a list as a finger does. */
    static void tap(ListView lv, int i) {
        shadowOf(lv).performItemClick(i);
    }
}
