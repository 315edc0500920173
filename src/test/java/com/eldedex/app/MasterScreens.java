package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.data.QueryWinInfo;
import com.eldedex.standin.Store;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Test helper for the lookup window and the customer, salesman and product screens. */
final class MasterScreens {
    private MasterScreens() {
    }

    /** U001 logged in behind the licence check, saved as Login does after a passed login. */
    static SunApplication login() throws Exception {
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        SunApplication app = StandInFixture.app();
        app.SaveCompInfo(0);
        return app;
    }

    /** A plain screen that menu code and other screens start the lookup windows from. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }


    /** The rows a QueryWin shows, once it has at least min of them. */
    static List<QueryWinInfo> rows(QueryWin win, int min) {
        ListView lv = win.findViewById(R.id.lvShow);
        idleUntil(() -> lv.getAdapter().getCount() - lv.getFooterViewsCount() >= min);
        List<QueryWinInfo> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++)
            out.add((QueryWinInfo) lv.getItemAtPosition(i));
        return out;
    }

    /** Types into the search field and presses the keyboard's search key, as the screen reads it. */
    static void search(Activity screen, String text) {
        EditText edit = screen.findViewById(R.id.search_bar_edit);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }


    /** The text of the latest toast, "" when none was shown. */
    static String toast() {
        return ShadowToast.getLatestToast() == null ? ""
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }

    /** Taps the title bar's right button (add, save, modify). */
    static void titleButton(Activity screen) {
        screen.findViewById(R.id.title_setupbtn).performClick();
    }

    /** Hands a finished child's result to the screen that started it, as Android does. */
    static void back(Activity child, Activity parent) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The picture the stand-in holds for a record of company C01. */
    static byte[] storedPic(String kind, String key) throws Exception {
        try (Connection c = Store.open(); PreparedStatement ps = c.prepareStatement(
                "SELECT PIC FROM PHOTO WHERE COMPNO = 'C01' AND KIND = ? AND KEY_NO = ?")) {
            ps.setString(1, kind);
            ps.setString(2, key);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getBytes(1) : null;
            }
        }
    }
}
