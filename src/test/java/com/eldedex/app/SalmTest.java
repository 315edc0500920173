/*
 * Covers the salesman QueryWin lookup and the Salm_Activity and AddSalm_Activity screens against
 * seeded data. It checks field values on each tab and the chart of monthly targets and sales for
 * both halves of the year and for last year. It adds a salesman, refused without a number and then
 * saved with a department picked in its own lookup, and finds it by search. It also edits a
 * salesman and checks how a row without a name is listed. openSalesmen starts the lookup as the
 * menu does and waits for at least four rows; open taps a row and waits until the name is filled.
 * Saves are checked both on screen and in the database through Store, and the last test deletes
 * its row in finally so it cannot leak into other tests.
 */
package com.eldedex.app;

import static com.eldedex.app.CustTest.value;
import static com.eldedex.app.MasterScreens.host;
import static com.eldedex.app.StandInFixture.next;
import static com.eldedex.app.MasterScreens.rows;
import static com.eldedex.app.StandInFixture.text;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eldedex.R;
import com.eldedex.charts.entiry.StickEntity;
import com.eldedex.charts.view.MinusStickChart;
import com.eldedex.standin.Store;
import com.eldedex.wheel.widget.WheelView;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The salesman lookup and screen with its chart, adding and modifying a salesman. */
@RunWith(RobolectricTestRunner.class)
public class SalmTest {

    private QueryWin openSalesmen() throws Exception {
        MasterScreens.login();
        Activity menu = host();
        // what CallMenu does for the menu key SalmQueryWin
        CallQueryWin.Call_SalmQueryWin(menu, 0, true, "com.eldedex.app.Salm_Activity", null);
        QueryWin win = next(menu, QueryWin.class);
        // Rows load asynchronously; four are needed because one test opens row 3.
        idleUntil(() -> rows(win, 1).size() >= 4);
        return win;
    }

    private Salm_Activity open(QueryWin win, int row) {
        shadowOf((ListView) win.findViewById(R.id.lvShow)).performItemClick(row);
        Salm_Activity salm = next(win, Salm_Activity.class);
        // The screen fills its fields after a server reply, so an empty name means not yet loaded.
        idleUntil(() -> text(salm, R.id.sun_name).length() > 0);
        return salm;
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void salesmanShowsFieldsAndHalfYearChart() throws Exception {
        Salm_Activity salm = open(openSalesmen(), 0);
        // Row 0 of the lookup is salesman S01.
        assertEquals("S01", text(salm, R.id.sun_no));
        assertEquals("Daniel Evans", text(salm, R.id.sun_name));
        assertEquals("Sales", text(salm, R.id.sun_obj));
        assertEquals("Sales manager", value(salm, R.id.oneListView, "POS"));
        // three tabs, the first chosen and only its content shown
        assertEquals(salm.getString(R.string.salm_activity_reach), text(salm, R.id.button_three));
        assertEquals(View.GONE, salm.findViewById(R.id.button_four).getVisibility());
        assertEquals(View.GONE, salm.findViewById(R.id.twoListView).getVisibility());
        salm.findViewById(R.id.button_two).performClick();
        // Switching to the second tab hides the first tab's list.
        assertEquals(View.GONE, salm.findViewById(R.id.oneListView).getVisibility());
        assertEquals("555-0201", value(salm, R.id.twoListView, "TEL2"));

        salm.findViewById(R.id.button_three).performClick();
        MinusStickChart chart = salm.findViewById(R.id.minusstickchart);
        // target then sales for each month: January 12,000, February 3,000 less a return of 500, March 5,000
        idleUntil(() -> chart.getStickData().get(1).getHigh() > 0);
        List<StickEntity> sticks = chart.getStickData();
        assertEquals(12, sticks.size());
        // Sticks alternate target and sales for six months: January 12,000; February 3,000 less
        // 500 = 2,500; March 5,000; April to June 0; each target 10,000.
        double[] expected = {10000, 12000, 10000, 2500, 10000, 5000, 10000, 0, 10000, 0, 10000, 0};
        for (int i = 0; i < 12; i++)
            assertEquals("stick " + i, expected[i], sticks.get(i).getHigh(), 0.001);

        // the second half of the year: targets only
        salm.findViewById(R.id.imgcontent).performClick();
        // In the second half year, stick 1 (the first month's sales) drops to 0 while stick 10
        // still holds a 10,000 target.
        idleUntil(() -> chart.getStickData().get(1).getHigh() == 0);
        assertEquals(10000, chart.getStickData().get(10).getHigh(), 0.001);

        // last year from the year wheel: no targets, no sales
        salm.findViewById(R.id.yearbtn).performClick();
        View popup = shadowOf(salm.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.country)).setCurrentItem(4);
        // The check that follows, against the current calendar year, shows that wheel item 4 gives
        // last year.
        popup.findViewById(R.id.button_ok).performClick();
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1), text(salm, R.id.yearbtn));
        // Stick 10 falling to 0 shows last year's data, which has no targets, has replaced this
        // year's.
        idleUntil(() -> chart.getStickData().get(10).getHigh() == 0);
    }

    @Test
    public void addedSalesmanIsFoundAndOneWithoutNumberIsRefused() throws Exception {
        QueryWin win = openSalesmen();
        // The title button on the lookup opens the add screen.
        MasterScreens.titleButton(win);
        AddSalm_Activity add = next(win, AddSalm_Activity.class);
        type(add, R.id.ed_salname, "Irene Jack");
        // the department from its lookup
        add.findViewById(R.id.layout_dep).performClick();
        QueryWin dept = next(add, QueryWin.class);
        // The department lookup holds exactly two rows; row 1 is D02.
        idleUntil(() -> rows(dept, 1).size() == 2);
        shadowOf((ListView) dept.findViewById(R.id.lvShow)).performItemClick(1);
        MasterScreens.back(dept, add);
        assertEquals("D02", text(add, R.id.tv_dep));
        assertEquals("Warehouse", text(add, R.id.tv_depname));

        MasterScreens.titleButton(add);
        // Saving without a number shows the salno_null toast and saves nothing.
        assertEquals(add.getString(R.string.salm_salno_null), MasterScreens.toast());

        type(add, R.id.ed_salno, "S05");
        MasterScreens.titleButton(add);
        // The number field is cleared after a successful save, ready for the next entry.
        idleUntil(() -> text(add, R.id.ed_salno).isEmpty());
        assertEquals(add.getString(R.string.common_save_ok), MasterScreens.toast());
        // Confirms the department picked in the lookup was stored with the new salesman.
        assertEquals("D02", Store.row("SELECT DEP FROM SALM WHERE COMPNO = 'C01' AND SAL_NO = 'S05'").getString("DEP"));

        add.finish();
        MasterScreens.back(add, win);
        // A lowercase search still finds the saved salesman by name.
        MasterScreens.search(win, "irene");
        idleUntil(() -> rows(win, 1).size() == 1 && rows(win, 1).get(0).getBil_No().equals("S05"));
    }

    @Test
    public void modifiedSalesmanIsShown() throws Exception {
        // Row 3 of the lookup is S04.
        Salm_Activity salm = open(openSalesmen(), 3);
        assertEquals("S04", text(salm, R.id.sun_no));
        MasterScreens.titleButton(salm);
        AddSalm_Activity edit = next(salm, AddSalm_Activity.class);
        idleUntil(() -> text(edit, R.id.ed_salname).equals("Helen Irwin"));
        // In edit mode the number cannot be changed.
        assertFalse(edit.findViewById(R.id.ed_salno).isEnabled());
        assertEquals("2023-9-4", text(edit, R.id.tv_dut_in_dd));

        type(edit, R.id.ed_tel2, "555-0999");
        MasterScreens.titleButton(edit);
        // A successful save finishes the edit screen.
        idleUntil(edit::isFinishing);
        MasterScreens.back(edit, salm);
        idleUntil(() -> value(salm, R.id.twoListView, "TEL2").equals("555-0999"));
        // Store.row returns null when nothing matches, so this holds only if no S04 row has a
        // different TEL2.
        assertNull(Store.row("SELECT 1 FROM SALM WHERE COMPNO = 'C01' AND SAL_NO = 'S04' AND TEL2 <> '555-0999'"));
    }

    @Test
    public void salesmanSavedWithoutNameIsListedWithoutGroupLabel() throws Exception {
        QueryWin win = openSalesmen();
        MasterScreens.titleButton(win);
        AddSalm_Activity add = next(win, AddSalm_Activity.class);
        try {
            // Only a number and a department are entered; the name stays empty.
            type(add, R.id.ed_salno, "S06");
            add.findViewById(R.id.layout_dep).performClick();
            QueryWin dept = next(add, QueryWin.class);
            idleUntil(() -> rows(dept, 1).size() == 2);
            shadowOf((ListView) dept.findViewById(R.id.lvShow)).performItemClick(0);
            MasterScreens.back(dept, add);
            MasterScreens.titleButton(add);
            idleUntil(() -> text(add, R.id.ed_salno).isEmpty());
            add.finish();
            MasterScreens.back(add, win);

            MasterScreens.search(win, "S06");
            idleUntil(() -> rows(win, 1).size() == 1 && rows(win, 1).get(0).getBil_No().equals("S06"));
            ListView list = win.findViewById(R.id.lvShow);
            // Builds the first row's view straight from the adapter, so its group label can be
            // checked without layout.
            View row = list.getAdapter().getView(0, null, list);
            assertEquals(View.GONE, row.findViewById(R.id.contactitem_group_lab).getVisibility());
        } finally {
            // Removes S06 even if an assertion fails, so later tests see the seeded salesmen only.
            Store.update("DELETE FROM SALM WHERE COMPNO = 'C01' AND SAL_NO = 'S06'");
        }
    }
}
