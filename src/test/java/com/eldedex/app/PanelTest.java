/*
 * Robolectric tests of the panel dashboard. The first test logs in, builds the dashboard directly
 * and checks its rows' labels and values. It then opens the panel settings from the menu, unticks
 * one panel, returns, and checks that the dashboard reloads without that panel. The second test
 * logs in as a user who may run none of the panels' modules. It checks that every choice is
 * disabled and unselected and that the dashboard list is empty.
 */
package com.eldedex.app;

import static com.eldedex.app.ReportScreens.items;
import static com.eldedex.app.ReportScreens.menu;
import static com.eldedex.app.ReportScreens.open;
import static com.eldedex.app.ReportScreens.tap;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.eldedex.R;
import com.eldedex.common.PanelInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dashboard built from the stand-in's panel XML and values, and its panel choice. */
@RunWith(RobolectricTestRunner.class)
public class PanelTest {

    /**
     * Builds the dashboard with an empty Intent and runs setup, which takes it through create,
     * start and resume so its views exist. No extras are passed.
     */
    private static PanelInfo_Activity openDashboard() {
        // what CallMenu does for the menu key Main_PanelInfo
        return Robolectric.buildActivity(PanelInfo_Activity.class, new Intent()).setup().get();
    }

    @Test
    public void dashboardShowsThePanelsValuesAndTheChosenOnes() throws Exception {
        MasterScreens.login();
        PanelInfo_Activity dashboard = openDashboard();
        ListView lv = dashboard.findViewById(R.id.list1);
        // The first read can happen before the values arrive. Labels appear first and values fill
        // in later, so the rows are read again after the wait below.
        List<PanelInfo> rows = items(lv, 8);
        // Waits on the last row, index 7, since its value is the last to be set. Asserting earlier
        // could see empty strings.
        idleUntil(() -> !((PanelInfo) lv.getItemAtPosition(7)).getDataValue().isEmpty());
        rows = items(lv, 8);
        // Row 0 is the heading row carrying the program label, and the keyed value rows follow it
        // from index 1.
        assertEquals("Funds", rows.get(0).getPgmLabel());
        assertEquals("Bank balance", rows.get(1).getKeyLabel());
        assertEquals("91,000.00", rows.get(1).getDataValue());
        assertEquals("2,150.00", rows.get(2).getDataValue());
        assertEquals("1934", rows.get(4).getDataValue());
        assertEquals("1", rows.get(5).getDataValue());
        assertEquals("Open receivables", rows.get(7).getKeyLabel());
        assertEquals("10,500.00", rows.get(7).getDataValue());

        // the settings leave out the bank balance
        menu(dashboard, 0);
        Panel_Setting setting = open(dashboard, Panel_Setting.class);
        ListView choices = setting.findViewById(R.id.lv);
        items(choices, 5);
        // each row's name is its own text; its tick box carries no words
        assertEquals("", ((CheckBox) choices.getAdapter().getView(0, null, choices).findViewById(R.id.item_cb)).getText().toString());
        // Row 0 is the bank balance choice; tapping it unticks it before the back button saves and
        // closes the settings.
        tap(choices, 0);
        setting.findViewById(R.id.title_backbtn).performClick();
        MasterScreens.back(setting, dashboard);
        // With one panel dropped the dashboard goes from 8 rows to 7. The wait also needs the last
        // row, now index 6, to have its value again, so the reload has finished.
        idleUntil(() -> lv.getAdapter().getCount() == 7
                && !((PanelInfo) lv.getItemAtPosition(6)).getDataValue().isEmpty());
        // Every row below the removed one moves up by one. Cash on hand, which was row 2 with
        // 2,150.00, is now row 1.
        assertEquals("Cash on hand", ((PanelInfo) lv.getItemAtPosition(1)).getKeyLabel());
        assertEquals("2,150.00", ((PanelInfo) lv.getItemAtPosition(1)).getDataValue());
    }

    @Test
    public void panelsOfModulesTheUserMayNotRunAreOff() throws Exception {
        // Brian may run customers, products and approvals, none of the panels' modules
        assertTrue(StandInFixture.login("U002", "brian456").ok);
        PanelInfo_Activity dashboard = openDashboard();
        menu(dashboard, 0);
        Panel_Setting setting = open(dashboard, Panel_Setting.class);
        List<PanelInfo> choices = items(setting.findViewById(R.id.lv), 5);
        for (PanelInfo p : choices) {
            // The panel key is the assertion message, so a failure names the panel.
            assertTrue(p.getKey(), p.getIsDisable());
            assertFalse(p.getKey(), p.getIsSelect());
        }
        // With every choice off, the dashboard list has no rows at all.
        assertEquals(0, ((ListView) dashboard.findViewById(R.id.list1)).getAdapter().getCount());
    }
}
