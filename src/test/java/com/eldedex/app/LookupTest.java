package com.eldedex.app;

import static com.eldedex.app.StandInFixture.next;
import static com.eldedex.app.MasterScreens.rows;
import static com.eldedex.app.StandInFixture.text;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.ListView;

import com.eldedex.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A pick list hands its row back to the screen that opened it. */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    @Test
    public void companyPickerFillsTheLoginsCompany() throws Exception {
        MasterScreens.login();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // what Login does once the server has taken the phone (request 1401, the typed company as the old pick)
        ArrayList<Object> old = new ArrayList<>();
        old.add("C01");
        CallQueryWin.Call_CompQueryWin(login, 1401, true, "", old);
        QueryWin win = next(login, QueryWin.class);
        // the typed company starts out picked; tapping it again lets it go, tapping once more picks it
        idleUntil(() -> rows(win, 1).get(0).getSelect_Chk());
        ListView lv = win.findViewById(R.id.lvShow);
        // the row's tick box carries no words of its own
        assertEquals("", ((CheckBox) lv.getAdapter().getView(0, null, lv).findViewById(R.id.contactitem_select_chk)).getText().toString());
        shadowOf(lv).performItemClick(0);
        shadowOf(lv).performItemClick(0);
        MasterScreens.back(win, login);
        assertEquals("C01  Bluefield Trading Ltd", text(login, R.id.login_comp_edit));
    }
}
