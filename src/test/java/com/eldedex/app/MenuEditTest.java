package com.eldedex.app;

import static com.eldedex.app.MainScreens.deliver;
import static com.eldedex.app.MainScreens.next;
import static com.eldedex.app.MainScreens.pick;
import static com.eldedex.app.MainScreens.shown;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.eldedex.R;
import com.eldedex.common.SunMenu;
import com.eldedex.data.QueryWinInfo;
import com.eldedex.sqldata.SunMenuManager;
import com.eldedex.standin.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A custom link and a group made in Menu_Edit are kept by the stand-in and come back on Main. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class MenuEditTest {

    @Test
    public void linkAndGroupComeBackAfterARestart() throws Exception {
        StandInFixture.login("U001", "alice123");
        Main main = MainScreens.startMain("Inventory");
        // Main's title button opens the menu editor.
        main.findViewById(R.id.title_setupbtn).performClick();
        Menu_Edit edit = next(main, Menu_Edit.class);

        // Add Link
        edit.findViewById(R.id.title_setupbtn).performClick();
        // Row 0 of the add sheet opens Menu_UserDef, the link screen; row 1 further down opens
        // Menu_Group.
        pick(0);
        Menu_UserDef link = next(edit, Menu_UserDef.class);
        ((EditText) link.findViewById(R.id.ed_menu_name)).setText("Team Wiki");
        ((EditText) link.findViewById(R.id.ed_menu_url)).setText("http://wiki.example/start");
        // shared with the whole company rather than kept to the user
        RadioButton company = link.findViewById(R.id.rightButton2);
        // Checks that the second radio button is the company choice before tapping it, so the
        // saved right is the intended one.
        assertEquals(link.getString(R.string.menu_userdef_right_company), company.getText().toString());
        company.performClick();
        link.findViewById(R.id.save_btn).performClick();
        idleUntil(link::isFinishing);
        // A RIGHT_INDEX of 1 is what the company choice stores.
        assertEquals(1, Store.row("SELECT RIGHT_INDEX FROM USER_MENU WHERE MENU_NAME = 'Team Wiki'").getInt("RIGHT_INDEX"));
        // Delivered only after the link screen has finished, so Menu_Edit gets the saved link in
        // its result.
        deliver(edit, link);

        // Add Group with the first two modules picked in Menu_Group_AddItem (Customers, Salespeople)
        edit.findViewById(R.id.title_setupbtn).performClick();
        pick(1);
        Menu_Group group = next(edit, Menu_Group.class);
        ((EditText) group.findViewById(R.id.ed_menu_name)).setText("Daily");
        group.findViewById(R.id.ll_cus_link).performClick();
        Menu_Group_AddItem items = next(group, Menu_Group_AddItem.class);
        GridView other = items.findViewById(R.id.otherGridView);
        // Taps cell 0 twice to pick the first two modules. This works because a picked module
        // leaves otherGridView, which moves the next module to position 0.
        for (int i = 0; i < 2; i++) {
            // Read again on each pass because the grid's children change after a pick.
            View cell = other.getChildAt(0);
            other.performItemClick(cell, 0, 0);
        }
        // The title button confirms the picks and finishes the item screen, whose result deliver
        // then passes to the group screen.
        items.findViewById(R.id.title_setupbtn).performClick();
        deliver(group, items);
        group.findViewById(R.id.save_btn).performClick();
        idleUntil(group::isFinishing);
        deliver(edit, group);

        // leaving asks whether to save; Save hands Main the new layout, which it sends on
        edit.findViewById(R.id.title_backbtn).performClick();
        // Row 0 of the leave sheet is Save, which finishes Menu_Edit with the new layout for Main.
        pick(0);
        deliver(main, edit);
        idleUntil(() -> MainScreens.rows("SELECT MENU_ID FROM MENU_INDEX WHERE USR = 'U001' AND MENU_TYPE = 2") == 1);
        JSONArray saved = Store.rows("SELECT G.GROUP_ID, I.MENU_ID FROM MENU_GROUP G JOIN MENU_GROUP_ITEM I"
                + " ON I.GROUP_ID = G.GROUP_ID WHERE G.GROUP_NAME = 'Daily' ORDER BY I.ITM");
        assertEquals(2, saved.length());
        // Rows are ordered by ITM, so the first item is the module picked first.
        assertEquals("CustQueryWin", saved.getJSONObject(0).getString("MENU_ID"));

        // a restart with no local menus: all comes from the stand-in again
        main.finish();
        SunMenuManager.getManage(StandInFixture.app().getSQLHelper()).clearAllData();
        Main again = MainScreens.startMain("Team Wiki");
        idleUntil(() -> shown(again.findViewById(R.id.listViewMenu), "Daily") != null);

        ((View) shown(again.findViewById(R.id.listViewMenu), "Daily").getParent().getParent()).performClick();
        Menu_ShowGroup daily = MainScreens.nextAfter(again, Menu_ShowGroup.class);
        assertEquals(saved.getJSONObject(0).getString("GROUP_ID"), daily.getIntent().getStringExtra("menu_key"));
        idleUntil(() -> shown(daily.findViewById(R.id.userGridView), "Salespeople") != null);
        assertNotNull(shown(daily.findViewById(R.id.userGridView), "Customers"));
        // Products was never picked, so the group must not show it.
        assertNull(shown(daily.findViewById(R.id.userGridView), "Products"));

        // saved again from its own screen, the group's items keep the modes the server gave them
        String groupId = saved.getJSONObject(0).getString("GROUP_ID");
        int mod = Store.row("SELECT MENU_MOD FROM MENU_GROUP_ITEM WHERE GROUP_ID = ? AND MENU_ID = 'CustQueryWin'",
                groupId).getInt("MENU_MOD");
        GridView grid = daily.findViewById(R.id.userGridView);
        // The last cell of the group's grid is the add cell; tapping it opens Menu_Group_AddItem.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        Menu_Group_AddItem more = next(daily, Menu_Group_AddItem.class);
        // Confirming without changes returns the group's current items.
        more.findViewById(R.id.title_setupbtn).performClick();
        deliver(daily, more);
        daily.findViewById(R.id.title_setupbtn).performClick();
        // The save shows a dialog while it runs; the test takes the dialog's closing as the save
        // having returned.
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Checks the local menu store after the save. Only the CustQueryWin item is compared, and
        // if that item is absent the loop asserts nothing.
        for (Object m : SunMenuManager.getManage(StandInFixture.app().getSQLHelper()).queryMenuGrpList(groupId))
            if ("CustQueryWin".equals(((SunMenu) m).getKey()))
                assertEquals(mod, ((SunMenu) m).getMenu_Mod());
    }

    /** Opens the link screen from Menu_Edit's add button and picks the link named name in its lookup. */
    private static Menu_UserDef pickLink(Menu_Edit edit, String name) {
        edit.findViewById(R.id.title_setupbtn).performClick();
        pick(0);
        Menu_UserDef link = next(edit, Menu_UserDef.class);
        // The link screen's title button opens a sheet whose row 0 starts the QueryWin lookup of
        // existing links.
        link.findViewById(R.id.title_setupbtn).performClick();
        pick(0);
        QueryWin win = next(link, QueryWin.class);
        ListView lv = win.findViewById(R.id.lvShow);
        // Waits for at least one data row; footer views are not counted as rows.
        idleUntil(() -> lv.getAdapter().getCount() > lv.getFooterViewsCount());
        // Matches the link by getBil_No and clicks every row that matches, which selects it in the
        // lookup.
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++)
            if (name.equals(((QueryWinInfo) lv.getItemAtPosition(i)).getBil_No()))
                lv.performItemClick(null, i, lv.getItemIdAtPosition(i));
        // Returns the lookup's pick to the link screen, which fills its fields from it.
        deliver(link, win);
        return link;
    }

    /** Whether Menu_Edit's grid of the user's menus holds label. */
    private static boolean inGrid(Menu_Edit edit, String label) {
        GridView grid = edit.findViewById(R.id.userGridView);
        // Compares the label of each adapter item, cast to SunMenu; the grid's views are not used.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (label.equals(((SunMenu) grid.getAdapter().getItem(i)).getLabel()))
                return true;
        return false;
    }

    @Test
    public void aLinkPickedAgainKeepsItsLoginParamsAndDeletingItTakesItOffTheGrid() throws Exception {
        StandInFixture.login("U001", "alice123");
        // a link of U001's that appends the company number to its URL
        Store.update("INSERT INTO USER_MENU VALUES ('USR900', 'C01', 'U001', 'Alice Baker', 'Intranet', 0, 0,"
                + " 'http://intranet.example/home', 'T', ?, '2024-03-01 09:00:00.000')",
                "[{\"NAME\":\"Company\",\"NO\":\"comp\",\"TYPE\":1,\"ITEM\":1}]");
        // The finally block removes USR900 even when an assertion fails, so other tests see the
        // store without it.
        try {
            Main main = MainScreens.startMain("Inventory");
            main.findViewById(R.id.title_setupbtn).performClick();
            Menu_Edit edit = next(main, Menu_Edit.class);

            // picked and saved: the parameter is still stored (the lookup adds the creator's name
            // under the URL, so the URL is typed again)
            Menu_UserDef link = pickLink(edit, "Intranet");
            ((EditText) link.findViewById(R.id.ed_menu_url)).setText("http://intranet.example/home");
            // Saves; waiting for isFinishing shows the save has returned before the store is read.
            link.findViewById(R.id.save_btn).performClick();
            idleUntil(link::isFinishing);
            JSONObject row = Store.row("SELECT URL_ADD_LOGINPARAM, LOGINPARAMS FROM USER_MENU WHERE MENU_ID = 'USR900'");
            // Both the flag and the parameter list must survive a save made from a picked link.
            assertEquals("T", row.getString("URL_ADD_LOGINPARAM"));
            assertEquals("comp", new JSONArray(row.getString("LOGINPARAMS")).getJSONObject(0).getString("NO"));
            deliver(edit, link);
            assertTrue(inGrid(edit, "Intranet"));

            // picked again and deleted: the screen closes and Menu_Edit drops it
            Menu_UserDef again = pickLink(edit, "Intranet");
            again.findViewById(R.id.title_setupbtn).performClick();
            // Row 2 of the link screen's title sheet is delete; the positive button of the confirm
            // dialog then carries it out.
            pick(2);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The del_success toast marks the delete as done, so the store check runs after it.
            idleUntil(() -> MasterScreens.toast().equals(edit.getString(R.string.del_success)));
            // Store.row returns null here, which means no row is left.
            assertNull(Store.row("SELECT MENU_ID FROM USER_MENU WHERE MENU_ID = 'USR900'"));
            deliver(edit, again);
            assertFalse(inGrid(edit, "Intranet"));
        } finally {
            Store.update("DELETE FROM USER_MENU WHERE MENU_ID = 'USR900'");
        }
    }
}
