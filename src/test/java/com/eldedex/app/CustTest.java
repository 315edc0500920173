/*
 * Drives the customer screens under Robolectric. Each test logs in, opens the customer lookup from
 * the menu host, then filters and pages, opens one customer, or adds or edits one. The private
 * helpers build on each other: openCustomers returns the lookup, openCustomer searches it and taps
 * the single match, and value and type read and fill fields on whatever screen a test holds.
 * Loading is asynchronous, so every check on fetched data first waits with idleUntil for a visible
 * condition. Tests that write data read CUST back through Store to show the change reached
 * storage.
 */
package com.eldedex.app;

import static com.eldedex.app.MasterScreens.host;
import static com.eldedex.app.StandInFixture.next;
import static com.eldedex.app.MasterScreens.rows;
import static com.eldedex.app.MasterScreens.search;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.data.ArpInfo;
import com.eldedex.data.CommDataInfo;
import com.eldedex.data.QueryWinInfo;
import com.eldedex.standin.Store;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The customer lookup, one customer's screen, adding and modifying a customer. */
@RunWith(RobolectricTestRunner.class)
public class CustTest {

    /**
     * Logs in first, because the lookup is started from the host screen that login leaves up. It
     * then calls the menu's lookup entry directly and returns the QueryWin started from that host.
     */
    private QueryWin openCustomers() throws Exception {
        MasterScreens.login();
        Activity menu = host();
        // what CallMenu does for the menu key CustQueryWin
        CallQueryWin.Call_CustQueryWin(menu, 0, true, "com.eldedex.app.Cust_Activity", null, false);
        return next(menu, QueryWin.class);
    }

    @Test
    public void lookupFiltersAndPagesOn() throws Exception {
        QueryWin win = openCustomers();
        ListView lv = win.findViewById(R.id.lvShow);
        // Waits for the first page of 20 before scrolling. The expected total is counted from
        // CUST, so the test follows the data rather than a fixed number.
        rows(win, 20);
        // scrolled to its end the list asks for the next page, until a page comes back short
        int all = Store.row("SELECT COUNT(*) AS N FROM CUST WHERE COMPNO = 'C01'").getInt("N");
        lv.setSelection(lv.getCount() - 1);
        // When the footer count reaches 0, no further page is pending. The row count is therefore
        // judged only after paging has stopped.
        idleUntil(() -> rows(win, 1).size() == all && lv.getFooterViewsCount() == 0);

        // 24 corner shops: a page of 20 and, at the end, the other 4
        search(win, "corner");
        // The filtered list may still show its first page of 20, or all 24 if paging already ran.
        // Either is accepted before scrolling on.
        idleUntil(() -> rows(win, 1).size() == 20 || rows(win, 1).size() == 24);
        lv.setSelection(lv.getCount() - 1);
        idleUntil(() -> rows(win, 1).size() == 24);
        List<QueryWinInfo> page = rows(win, 24);
        for (QueryWinInfo row : page)
            assertTrue(row.getBil_Name(), row.getBil_Name().startsWith("Corner Shop"));
        // Index 23 is the last of 24, so this checks that the second page was appended after the
        // first, in order.
        assertEquals("Corner Shop 24", page.get(23).getBil_Name());
        // only the groups in use show; a search that finds nothing says so
        assertEquals(View.VISIBLE, win.findViewById(R.id.RadioButton1).getVisibility());
        assertEquals(View.GONE, win.findViewById(R.id.RadioButton3).getVisibility());
        assertEquals(View.GONE, win.findViewById(R.id.RadioButton4).getVisibility());
        search(win, "no such shop");
        TextView empty = win.findViewById(R.id.empty_lab);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(win.getString(R.string.app_search_empty), empty.getText().toString());
    }

    /** The value a detail list shows for a field. */
    static String value(Activity screen, int listId, String field) {
        // Walks the adapter rather than the visible children, so rows on hidden tabs or off screen
        // count too. CommDataInfo rows match by field name and ArpInfo rows by id, and the first
        // match wins. A missing field fails the test, naming the field, instead of returning null.
        ListView lv = screen.findViewById(listId);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object item = lv.getAdapter().getItem(i);
            if (item instanceof CommDataInfo && field.equals(((CommDataInfo) item).getFieldName()))
                return ((CommDataInfo) item).getValue();
            if (item instanceof ArpInfo && field.equals(((ArpInfo) item).getId()))
                return ((ArpInfo) item).getValue();
        }
        throw new AssertionError("no field " + field);
    }

    private Cust_Activity openCustomer(String filter, String cusNo) throws Exception {
        QueryWin win = openCustomers();
        search(win, filter);
        // Waits until exactly one row is left and it carries cusNo, so the tap on position 0 opens
        // that customer and not a stale first row.
        idleUntil(() -> rows(win, 1).size() == 1 && rows(win, 1).get(0).getBil_No().equals(cusNo));
        shadowOf((ListView) win.findViewById(R.id.lvShow)).performItemClick(0);
        Cust_Activity cust = next(win, Cust_Activity.class);
        // A non-empty name field marks the customer's data as loaded before the screen is handed
        // back.
        idleUntil(() -> StandInFixture.text(cust, R.id.sun_name).length() > 0);
        return cust;
    }

    @Test
    public void customerShowsFieldsReceivablesAndTransactions() throws Exception {
        // Opens C001 and walks its four tabs: basic fields and credit, contacts with delivery
        // points, receivables with their bills, and transactions.
        Cust_Activity cust = openCustomer("amber", "C001");
        assertEquals("Amber Supply Co", StandInFixture.text(cust, R.id.sun_name));
        assertEquals(cust.getString(R.string.common_cust_arp), StandInFixture.text(cust, R.id.sun_obj));
        // it opens on its first tab, with only that tab's content
        assertTrue(((RadioButton) cust.findViewById(R.id.button_one)).isChecked());
        assertEquals(View.VISIBLE, cust.findViewById(R.id.cubasicListView).getVisibility());
        for (int other : new int[]{R.id.contractListView, R.id.threeLinearLayout, R.id.lvShow, R.id.ArpListView})
            assertEquals(View.GONE, cust.findViewById(other).getVisibility());
        assertEquals("Daniel Evans", value(cust, R.id.cubasicListView, "SAL_NAME"));
        assertEquals("North", value(cust, R.id.cubasicListView, "CUS_ARE_NAME"));
        // credit 50,000 less the open receivables 8,000 + 3,000 - 500
        assertEquals("50,000.00", value(cust, R.id.cubasicListView, "LIM_NR"));
        assertEquals("10,500.00", value(cust, R.id.cubasicListView, "LIM_NR_USE"));
        assertEquals("39,500.00", value(cust, R.id.cubasicListView, "LIM_NR_NOW"));
        // The contacts list is already filled while its tab is hidden, because value reads the
        // adapter.
        assertEquals("Ivy Jones", value(cust, R.id.contractListView, "CNT_MAN1"));
        assertEquals("555-0301", value(cust, R.id.contractListView, "TEL1"));
        // the contacts' last row lists the delivery points
        cust.findViewById(R.id.button_two).performClick();
        ListView contacts = cust.findViewById(R.id.contractListView);
        assertEquals(View.VISIBLE, contacts.getVisibility());
        assertEquals(View.GONE, cust.findViewById(R.id.cubasicListView).getVisibility());
        // Position 2 is that last contact row. The points open in a QueryWin whose row 1 holds the
        // name and address, separated by a newline.
        shadowOf(contacts).performItemClick(2);
        QueryWin points = next(cust, QueryWin.class);
        assertEquals("Amber harbour shop\n1 Harbour Road, Northtown", rows(points, 2).get(1).getBil_Name());

        cust.findViewById(R.id.button_four).performClick();
        // The receivables tab fills only after it is chosen, so the test waits for AR. Its
        // 10,500.00 equals LIM_NR_USE on the basic tab.
        idleUntil(() -> value(cust, R.id.ArpListView, "AR").length() > 0);
        assertEquals("10,500.00", value(cust, R.id.ArpListView, "AR"));
        assertEquals("0.00", value(cust, R.id.ArpListView, "AP"));
        // the receivables behind the total, newest first
        shadowOf((ListView) cust.findViewById(R.id.ArpListView)).performItemClick(0);
        QueryWin arp = next(cust, QueryWin.class);
        List<QueryWinInfo> bills = rows(arp, 3);
        assertEquals("SB0001", bills.get(0).getBil_No());
        assertEquals("SA0001", bills.get(2).getBil_No());
        // The bill rows carry the amount in getBil_Name, unformatted and with no thousands
        // separator, unlike the tab totals.
        assertEquals("8000.00", bills.get(2).getBil_Name());

        cust.findViewById(R.id.button_three).performClick();
        ListView trans = cust.findViewById(R.id.lvShow);
        // Transactions also page in. Once the footer is gone, exactly four rows are expected.
        idleUntil(() -> trans.getFooterViewsCount() == 0);
        assertEquals(4, trans.getAdapter().getCount());
        // newest first (PS_DD descending)
        assertEquals("SB0001", ((Cust_Activity.transInfo) trans.getItemAtPosition(0)).getBil_no());
        assertEquals("SO0001", ((Cust_Activity.transInfo) trans.getItemAtPosition(3)).getBil_no());
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void addedCustomerIsFoundInTheLookup() throws Exception {
        // Adds C100 from the lookup's title button, picks salesman S02 from his own lookup, saves,
        // then checks storage and that a search for "delta" finds the new customer.
        QueryWin win = openCustomers();
        rows(win, 20);
        MasterScreens.titleButton(win);
        AddCust_Activity add = next(win, AddCust_Activity.class);
        type(add, R.id.ed_cusno, "C100");
        type(add, R.id.ed_cusname, "Delta Garden Centre");
        type(add, R.id.ed_tel1, "555-0500");
        // the salesman from his lookup
        add.findViewById(R.id.layout_sal).performClick();
        QueryWin salm = next(add, QueryWin.class);
        idleUntil(() -> rows(salm, 1).size() == 4);
        // Position 1 of the four salesmen is S02, which tv_sal shows after returning.
        shadowOf((ListView) salm.findViewById(R.id.lvShow)).performItemClick(1);
        MasterScreens.back(salm, add);
        assertEquals("S02", StandInFixture.text(add, R.id.tv_sal));

        MasterScreens.titleButton(add);
        // A successful save clears the form, so an empty number field marks the save as done. Only
        // then are the toast and the CUST row checked.
        idleUntil(() -> StandInFixture.text(add, R.id.ed_cusno).isEmpty());
        assertEquals(add.getString(R.string.common_save_ok), MasterScreens.toast());
        assertEquals("S02", Store.row("SELECT SAL FROM CUST WHERE COMPNO = 'C01' AND CUS_NO = 'C100'").getString("SAL"));

        // The add screen stays open after saving, so it is finished by hand before going back to
        // the lookup.
        add.finish();
        MasterScreens.back(add, win);
        search(win, "delta");
        idleUntil(() -> rows(win, 1).size() == 1 && rows(win, 1).get(0).getBil_No().equals("C100"));
        assertEquals("Delta Garden Centre", rows(win, 1).get(0).getBil_Name());
    }

    @Test
    public void modifiedCustomerIsShownAndAnEmptyNameIsRefused() throws Exception {
        // Edits C002. The form arrives filled with type "2. Vendor". An empty name is refused with
        // a toast while the screen stays open. A valid name and remark are then saved and shown on
        // the customer screen.
        Cust_Activity cust = openCustomer("birch", "C002");
        MasterScreens.titleButton(cust);
        AddCust_Activity edit = next(cust, AddCust_Activity.class);
        idleUntil(() -> StandInFixture.text(edit, R.id.ed_cusname).equals("Birch Tools Ltd"));
        assertEquals("2. Vendor", StandInFixture.text(edit, R.id.tv_objname));

        type(edit, R.id.ed_cusname, "");
        MasterScreens.titleButton(edit);
        assertEquals(edit.getString(R.string.addprdt_activity_cusname_null), MasterScreens.toast());
        // The screen is not finishing, which shows the empty name was stopped before any save that
        // would close it.
        assertTrue(!edit.isFinishing());

        type(edit, R.id.ed_cusname, "Birch Tools Group");
        type(edit, R.id.cust_rem, "New owner");
        MasterScreens.titleButton(edit);
        // A successful edit closes the form, unlike an add, which clears it for the next entry.
        idleUntil(edit::isFinishing);
        MasterScreens.back(edit, cust);
        idleUntil(() -> StandInFixture.text(cust, R.id.sun_name).equals("Birch Tools Group"));
        assertEquals("New owner", value(cust, R.id.cubasicListView, "REM"));
    }

    @Test
    public void vendorsGroupAndOrderBarListVendorsBothWays() throws Exception {
        QueryWin win = openCustomers();
        rows(win, 20);
        // the group bar's last entry: vendors (type 2, and 3 = customer and vendor)
        win.findViewById(R.id.RadioButton5).performClick();
        // Vendors are C002 and C003, first in ascending number order. The order bar then reverses
        // them.
        idleUntil(() -> rows(win, 1).size() == 2);
        assertEquals("C002", rows(win, 2).get(0).getBil_No());
        assertEquals("C003", rows(win, 2).get(1).getBil_No());
        win.findViewById(R.id.order_bar).performClick();
        // The count check guards against a list still reloading. C003 in first place shows the
        // reversed order.
        idleUntil(() -> rows(win, 1).size() == 2 && rows(win, 2).get(0).getBil_No().equals("C003"));
    }

    @Test
    public void takenNumberIsRefusedByTheServerAndTheEntryKept() throws Exception {
        // C001 is already taken, so the save is refused with a message from the server. The form
        // keeps the typed name, and the stored row keeps its old name, so nothing was overwritten.
        QueryWin win = openCustomers();
        MasterScreens.titleButton(win);
        AddCust_Activity add = next(win, AddCust_Activity.class);
        type(add, R.id.ed_cusno, "C001");
        type(add, R.id.ed_cusname, "Another Amber");
        MasterScreens.titleButton(add);
        idleUntil(() -> MasterScreens.toast().equals("Customer C001 already exists."));
        assertEquals("Another Amber", StandInFixture.text(add, R.id.ed_cusname));
        assertEquals("Amber Supply Co", Store.row("SELECT NAME FROM CUST WHERE COMPNO = 'C01' AND CUS_NO = 'C001'").getString("NAME"));
    }
}
