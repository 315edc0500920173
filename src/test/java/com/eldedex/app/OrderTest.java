/*
 * Robolectric tests that drive the sales-order hub, the order editor and the production-order
 * screens through taps on list rows, lookups and dialogs, then check what the screens show and
 * what the Store holds. The helpers chain together: openSalesOrders logs in and starts So_Activity
 * from the menu host, newOrder opens AddSO_Activity with customer C001 and a tax type, addLine
 * runs the product lookup, the line editor and optional marks and then confirm, and save waits for
 * the bill number. Each step takes the screen just started with next, and returns to its caller
 * with back. Screens that load their data asynchronously are polled with idleUntil before anything
 * is read. Two tests change Store rows and undo the change in a finally block.
 */
package com.eldedex.app;

import static com.eldedex.app.MasterScreens.back;
import static com.eldedex.app.MasterScreens.host;
import static com.eldedex.app.StandInFixture.next;
import static com.eldedex.app.MasterScreens.rows;
import static com.eldedex.app.StandInFixture.text;
import static com.eldedex.app.MasterScreens.titleButton;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eldedex.R;
import com.eldedex.data.BilDetailsInfo;
import com.eldedex.data.CommDataInfo;
import com.eldedex.data.QueryWinInfo;
import com.eldedex.standin.Store;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The sales-order hub, an order with its lines and marks, production orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** So_Activity as CallMenu starts it from Main for the menu key Mf_PosQueryWin, its counts in. */
    private static So_Activity openSalesOrders() throws Exception {
        // Login comes first, so host() is taken from the logged-in session; the request code is
        // the one the hub is expected to answer with.
        MasterScreens.login();
        Activity menu = host();
        menu.startActivityForResult(new Intent(menu, So_Activity.class), Main.SALES_ORDER);
        So_Activity so = next(menu, So_Activity.class);
        // The unread label becoming visible marks the counts as loaded; callers parse it as an
        // integer right away, so reading it earlier could give an empty or stale value.
        idleUntil(() -> so.findViewById(R.id.sales_my_unread_lab).getVisibility() == View.VISIBLE);
        return so;
    }

    /** Waits for the row numbered no and taps it. */
    private static void tap(QueryWin win, String no) {
        // Rows arrive asynchronously, so the index is computed again after the wait rather than
        // reused from the condition.
        idleUntil(() -> indexOf(win, no) >= 0);
        shadowOf((ListView) win.findViewById(R.id.lvShow)).performItemClick(indexOf(win, no));
    }

    private static int indexOf(QueryWin win, String no) {
        // The match is an exact comparison on Bil_No and the first match wins; -1 signals absence,
        // which tap and the cancel test poll on.
        List<QueryWinInfo> rows = rows(win, 0);
        for (int i = 0; i < rows.size(); i++)
            if (no.equals(rows.get(i).getBil_No()))
                return i;
        return -1;
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** A new order for Amber Supply Co with the tax included in its prices. */
    private static AddSO_Activity newOrder(So_Activity so) throws Exception {
        click(so, R.id.add_layout);
        AddSO_Activity add = next(so, AddSO_Activity.class);
        ((View) add.findViewById(R.id.tv_cus_name).getParent()).performClick();
        QueryWin cust = next(add, QueryWin.class);
        tap(cust, "C001");
        back(cust, add);
        assertEquals("C001/Amber Supply Co", text(add, R.id.tv_cus_name));
        // Row 1 of the head list is the tax field; item 1 of its dialog is the choice the first
        // test later reads back as "2. Tax included".
        shadowOf((ListView) add.findViewById(R.id.lv_taxinfo)).performItemClick(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        return add;
    }

    /** Picks the row numbered no in the lookup that the order's field at index opens. */
    private static void pick(AddSO_Activity add, int index, String no) {
        // index is a position in the head list lv_taxinfo: the tests use 0 for the order kind and
        // 7 for the delivery point.
        shadowOf((ListView) add.findViewById(R.id.lv_taxinfo)).performItemClick(index);
        QueryWin win = next(add, QueryWin.class);
        tap(win, no);
        back(win, add);
    }

    /** Adds a line of product prdNo through the product lookup and the line editor; marks fills marks first. */
    private static void addLine(AddSO_Activity add, String prdNo, String price, String qty, String... marks) {
        click(add, R.id.layout_addbody_id);
        QueryWin prdt = next(add, QueryWin.class);
        tap(prdt, prdNo);
        back(prdt, add);
        AddSOBody_Activity body = next(add, AddSOBody_Activity.class);
        // the stock, then the customer's price come in
        idleUntil(() -> text(body, R.id.tv_uprice).equals(price));
        // Mark field i gets marks[i], in order; for "R" then "L" the saved line later reads back
        // as PRD_MARK "RL".
        if (marks.length > 0) {
            click(body, R.id.layout_mark);
            PrdMarksInputActivity input = next(body, PrdMarksInputActivity.class);
            ListView fields = input.findViewById(R.id.mark_list);
            for (int i = 0; i < marks.length; i++) {
                shadowOf(fields).performItemClick(i);
                QueryWin dsc = next(input, QueryWin.class);
                tap(dsc, marks[i]);
                back(dsc, input);
            }
            // The title button accepts the marks before back returns control to the line editor.
            titleButton(input);
            back(input, body);
        }
        // A null price keeps the price the editor loaded.
        confirm(body, add, qty, null);
    }

    /** Types the quantity (and price) into the line editor and confirms it back to the order. */
    private static void confirm(AddSOBody_Activity body, AddSO_Activity add, String qty, String price) {
        ((EditText) body.findViewById(R.id.ed_qty)).setText(qty);
        if (price != null)
            ((EditText) body.findViewById(R.id.tv_uprice)).setText(price);
        click(body, R.id.query_btn);
        // The editor finishes itself only when its checks pass (the batch test shows it staying
        // open otherwise), so back runs only once the line is accepted.
        idleUntil(body::isFinishing);
        back(body, add);
    }

    /** The value a list of CommDataInfo rows (the order's totals, its head fields) shows for a field. */
    private static String value(AddSO_Activity add, int listId, String key) {
        ListView lv = add.findViewById(listId);
        // Adapter items are scanned in order; a missing field fails the test with an
        // AssertionError instead of returning null.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            CommDataInfo info = (CommDataInfo) lv.getAdapter().getItem(i);
            if (key.equals(info.getFieldName()))
                return info.getValue();
        }
        throw new AssertionError("no field " + key);
    }

    private static String sum(AddSO_Activity add, String key) {
        return value(add, R.id.lv_sum, key);
    }

    private static String save(AddSO_Activity add) {
        titleButton(add);
        // The bill number stays empty until the save completes, so a non-empty text marks the save
        // as done.
        idleUntil(() -> text(add, R.id.tv_bil_no).length() > 0);
        return text(add, R.id.tv_bil_no);
    }

    /** The list of the hub's entry id (open, closed, mine), its rows in. */
    private static QueryWin list(So_Activity so, int id) {
        click(so, id);
        QueryWin win = next(so, QueryWin.class);
        rows(win, 1);
        return win;
    }

    /** The row of a bill screen that shows a field, -1 when none does. */
    private static int row(BillHead_Details head, String field) {
        // Returning -1 lets shown return null, which the tests poll until the BODY_COUNT row
        // appears.
        ListView lv = head.findViewById(R.id.billhead_details_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            if (field.equals(((BilDetailsInfo) lv.getAdapter().getItem(i)).getFieldName()))
                return i;
        return -1;
    }

    private static String shown(BillHead_Details head, String field) {
        int i = row(head, field);
        // Shows the row's display value (getValueName), not its field name; null when the field is
        // absent.
        return i < 0 ? null : ((BilDetailsInfo) ((ListView) head.findViewById(R.id.billhead_details_list)).getItemAtPosition(i)).getValueName();
    }

    private static String field(QueryWinInfo line, String name) throws Exception {
        // Row_Data_Josn holds a JSON array of objects with NAME and VALUE keys; the first object
        // whose NAME matches supplies the value.
        JSONArray fields = new JSONArray(line.getRow_Data_Josn());
        for (int i = 0; i < fields.length(); i++)
            if (name.equals(fields.getJSONObject(i).getString("NAME")))
                return fields.getJSONObject(i).getString("VALUE");
        throw new AssertionError("no field " + name);
    }

    /** Hands the scanner's code to the order, as Android returns it from the scan screen. */
    private static void scan(AddSO_Activity add, String code) {
        click(add, R.id.scan_btn);
        // The scanner screen is never run: the test takes the intent it was started with and feeds
        // back a result carrying the "barcode" extra.
        Intent scanner = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("barcode", code));
    }

    @Test
    public void orderWithTwoLinesIsSavedListedAndReopened() throws Exception {
        So_Activity so = openSalesOrders();
        // Baseline count taken before the new order, so the later check can expect exactly mine +
        // 1.
        int mine = Integer.parseInt(text(so, R.id.sales_my_unread_lab));
        AddSO_Activity add = newOrder(so);
        assertEquals("2. Tax included", value(add, R.id.lv_taxinfo, "TAX_ID"));
        // the order's kind and the customer's delivery point from their lookups
        pick(add, 0, "03");
        pick(add, 7, "W2");
        // Picking delivery point W2 fills the address field of the head.
        assertEquals("1 Harbour Road, Northtown", value(add, R.id.lv_taxinfo, "ADR"));
        addLine(add, "P004", "18", "3");
        addLine(add, "P002", "89", "2", "R", "L");
        assertEquals("2 item(s)", text(add, R.id.tv_coun_name));
        // 54 and 178 with 5 % tax inside: 2.57 + 8.48
        assertEquals("220.95", sum(add, "SAMTN"));
        assertEquals("11.05", sum(add, "STAX"));
        assertEquals("232.00", sum(add, "STOTAL"));
        String osNo = save(add);

        // back on the hub the order counts among mine, and my list shows it first with its total
        click(add, R.id.title_backbtn);
        // Leaving the saved order lets the hub reload its counts, which the next line polls for.
        back(add, so);
        idleUntil(() -> text(so, R.id.sales_my_unread_lab).equals(String.valueOf(mine + 1)));
        QueryWin my = list(so, R.id.sales_my_layout);
        // The newest order is expected first, so row 0 must be the one just saved.
        QueryWinInfo row = rows(my, 1).get(0);
        assertEquals(osNo, row.getBil_No());
        // Bil_Name holds the customer name and the order total on two lines.
        assertEquals("Amber Supply Co\n232.00", row.getBil_Name());

        // re-opened: the head with the client's totals, and its lines
        tap(my, osNo);
        BillHead_Details head = next(my, BillHead_Details.class);
        // The head loads asynchronously; the line-count row showing up is taken as the sign that
        // its other rows are in.
        idleUntil(() -> shown(head, "BODY_COUNT") != null);
        assertEquals("C001/Amber Supply Co", shown(head, "CUS_NO"));
        assertEquals("S01/Daniel Evans", shown(head, "SAL_NO"));
        assertEquals("03/Rush order", shown(head, "BIL_TYPE"));
        assertEquals("W2/Amber harbour shop", shown(head, "SEND_WH"));
        assertEquals("1 Harbour Road, Northtown", shown(head, "ADR"));
        assertEquals("220.95", shown(head, "AMTN"));
        assertEquals("11.05", shown(head, "TAX"));
        assertEquals("232.00", shown(head, "AMT"));
        assertEquals("2", shown(head, "BODY_COUNT"));
        // Tapping the line-count row opens the order's lines as another lookup list.
        shadowOf((ListView) head.findViewById(R.id.billhead_details_list)).performItemClick(row(head, "BODY_COUNT"));
        QueryWin lines = next(head, QueryWin.class);
        List<QueryWinInfo> body = rows(lines, 2);
        assertEquals("P004", body.get(0).getBil_No());
        assertEquals("3.00", field(body.get(0), "QTY"));
        assertEquals("18.0000", field(body.get(0), "UP"));
        assertEquals("54.00", field(body.get(0), "AMT"));
        assertEquals("2.57", field(body.get(0), "TAX"));
        assertEquals("P002/Oak Shelf", field(body.get(1), "PRD_NO"));
        // The two marks picked in addLine come back joined as one string.
        assertEquals("RL", field(body.get(1), "PRD_MARK"));
        assertEquals("178.00", field(body.get(1), "AMT"));
        // The line's net amount: 178.00 less its 8.48 tax is 169.52.
        assertEquals("169.52", field(body.get(1), "AMTN"));
    }

    @Test
    public void lineChangedBeforeSavingAndOrderCancelledFromMyList() throws Exception {
        So_Activity so = openSalesOrders();
        int mine = Integer.parseInt(text(so, R.id.sales_my_unread_lab));
        AddSO_Activity add = newOrder(so);
        addLine(add, "P004", "18", "3");
        // the line opened again from the order: 5 at 16 instead of 3 at 18
        shadowOf((ListView) add.findViewById(R.id.lv_body)).performItemClick(0);
        AddSOBody_Activity body = next(add, AddSOBody_Activity.class);
        // The editor shows the stored quantity as a double ("3.0"), not as the "3" that was typed.
        assertEquals("3.0", text(body, R.id.ed_qty));
        // Editing replaces the line rather than adding one: 5 × 16 = 80 instead of 3 × 18 = 54,
        // and the count stays at one item.
        confirm(body, add, "5", "16");
        assertEquals("1 item(s)", text(add, R.id.tv_coun_name));
        assertEquals("80.00", sum(add, "STOTAL"));
        String osNo = save(add);
        // The Store is read directly to prove the edited values, not the first ones, were written.
        JSONObject line = Store.row("SELECT QTY, UP, AMT FROM TF_POS WHERE COMPNO = 'C01' AND OS_NO = ?", osNo);
        assertEquals(5, line.getDouble("QTY"), 0);
        assertEquals(16, line.getDouble("UP"), 0);
        assertEquals(80, line.getDouble("AMT"), 0);
        click(add, R.id.title_backbtn);
        back(add, so);

        // cancelled from my list: gone from the list, the store and the count
        QueryWin my = list(so, R.id.sales_my_layout);
        tap(my, osNo);
        BillHead_Details head = next(my, BillHead_Details.class);
        idleUntil(() -> shown(head, "BODY_COUNT") != null);
        // The right title text starts the cancel; its confirmation dialog must be accepted with
        // the positive button.
        click(head, R.id.title_rightfont);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(head::isFinishing);
        back(head, my);
        // Both conditions are needed: checking only that the order is absent could pass on a list
        // that has not reloaded yet and is empty.
        idleUntil(() -> rows(my, 1).size() > 0 && indexOf(my, osNo) < 0);
        assertNull(Store.row("SELECT 1 FROM MF_POS WHERE COMPNO = 'C01' AND OS_NO = ?", osNo));
        assertNull(Store.row("SELECT 1 FROM TF_POS WHERE COMPNO = 'C01' AND OS_NO = ?", osNo));
        click(my, R.id.title_backbtn);
        back(my, so);
        // The count falls back to the baseline taken before the order was made.
        idleUntil(() -> text(so, R.id.sales_my_unread_lab).equals(String.valueOf(mine)));
    }

    @Test
    public void orderWithoutCustomerOrLinesIsRefused() throws Exception {
        So_Activity so = openSalesOrders();
        // Counts every head row, across all companies, so any head written by the refused save
        // would show up.
        int orders = Store.row("SELECT COUNT(*) AS N FROM MF_POS").getInt("N");
        click(so, R.id.add_layout);
        AddSO_Activity add = next(so, AddSO_Activity.class);
        // Saving with no customer is refused with the customer-missing toast.
        titleButton(add);
        assertEquals(add.getString(R.string.addprdt_activity_cusno_null), MasterScreens.toast());
        // without a customer no line can be added either
        click(add, R.id.layout_addbody_id);
        // Without a customer the add-line tap starts no screen at all.
        assertNull(shadowOf(add).getNextStartedActivityForResult());
        ((View) add.findViewById(R.id.tv_cus_name).getParent()).performClick();
        QueryWin cust = next(add, QueryWin.class);
        tap(cust, "C001");
        back(cust, add);
        titleButton(add);
        // With a customer but no lines the save is refused again, the bill number stays empty and
        // the head count is unchanged.
        assertEquals(add.getString(R.string.addso_activity_body_null), MasterScreens.toast());
        assertEquals("", text(add, R.id.tv_bil_no));
        assertEquals(orders, Store.row("SELECT COUNT(*) AS N FROM MF_POS").getInt("N"));
    }

    @Test
    public void productionOrdersListWithTheirCountsAndOpenWithTheirMaterials() throws Exception {
        MasterScreens.login();
        Activity menu = host();
        // what CallMenu does for the menu key Mo_Activity
        menu.startActivity(new Intent(menu, Mo_Activity.class));
        Mo_Activity mo = next(menu, Mo_Activity.class);
        // this month: three open (two of them U001's) and one closed of U001's; an older one is left out
        idleUntil(() -> text(mo, R.id.mo_nocls_unread_lab).equals("3"));
        assertEquals("1", text(mo, R.id.mo_iscls_unread_lab));
        assertEquals("3", text(mo, R.id.mo_my_unread_lab));

        click(mo, R.id.mo_nocls_layout);
        QueryWin open = next(mo, QueryWin.class);
        List<QueryWinInfo> rows = rows(open, 3);
        assertEquals(3, rows.size());
        assertEquals("MO0003", rows.get(0).getBil_No());
        // MO0003 comes first, so MO0001 is the third row; its 30.00 matches the QTY_FIN shown on
        // its head below.
        assertEquals("Oak Shelf\n30.00 / 80.00 SET", rows.get(2).getBil_Name());
        // an order opens with its head and its materials
        tap(open, "MO0001");
        BillHead_Details head = next(open, BillHead_Details.class);
        idleUntil(() -> shown(head, "BODY_COUNT") != null);
        assertEquals("P002/Oak Shelf", shown(head, "MRP_NO"));
        assertEquals("C001/Amber Supply Co", shown(head, "CUS_NO"));
        assertEquals("30.00 SET", shown(head, "QTY_FIN"));
        assertEquals("2", shown(head, "BODY_COUNT"));
        shadowOf((ListView) head.findViewById(R.id.billhead_details_list)).performItemClick(row(head, "BODY_COUNT"));
        QueryWin materials = next(head, QueryWin.class);
        List<QueryWinInfo> body = rows(materials, 2);
        assertEquals("P003", body.get(0).getBil_No());
        assertEquals("Steel Bolt M8\n240.00 / 640.00 PCS", body.get(1).getBil_Name());
        // the started ones only
        click(open, R.id.RadioButton2);
        // The radio filter reloads the list; it is polled down to exactly one row before that row
        // is checked.
        idleUntil(() -> rows(open, 0).size() == 1);
        assertEquals("MO0001", rows(open, 1).get(0).getBil_No());
    }

    @Test
    public void scannedProductIsFoundAndItsLineNeedsABatch() throws Exception {
        So_Activity so = openSalesOrders();
        AddSO_Activity add = newOrder(so);
        // An unknown code gives the does-not-exist toast and starts no line editor.
        scan(add, "4710009999999");
        idleUntil(() -> MasterScreens.toast().equals(add.getString(R.string.addso_prd_no_nonexist)));
        assertNull(shadowOf(add).getNextStartedActivityForResult());

        // the bolts are kept by batch: the line is refused until one is picked
        scan(add, "4710001000011");
        // peek leaves the started intent in place, so next can still take it.
        idleUntil(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
        AddSOBody_Activity body = next(add, AddSOBody_Activity.class);
        // The unit price 0.35 is used later: 200 × 0.35 = 70, the amount asserted for the saved
        // line.
        idleUntil(() -> text(body, R.id.tv_uprice).equals("0.35"));
        assertEquals("P001/Steel Bolt M8", text(body, R.id.tv_prd_name));
        click(body, R.id.query_btn);
        idleUntil(() -> MasterScreens.toast().equals(body.getString(R.string.addso_input_bat_no)));
        // A refused confirm keeps the editor open so the batch can still be picked.
        assertFalse(body.isFinishing());
        click(body, R.id.layout_bat);
        QueryWin bat = next(body, QueryWin.class);
        tap(bat, "B002");
        back(bat, body);
        confirm(body, add, "200", null);
        String osNo = save(add);
        JSONObject line = Store.row("SELECT PRD_NO, BAT_NO, AMT FROM TF_POS WHERE COMPNO = 'C01' AND OS_NO = ?", osNo);
        assertEquals("B002", line.getString("BAT_NO"));
        assertEquals(70, line.getDouble("AMT"), 0);
    }

    @Test
    public void searchConditionsNarrowTheCountsAndTheList() throws Exception {
        // what Report_Search keeps for the orders' search: all dates, one customer
        RuntimeEnvironment.getApplication().getSharedPreferences("ELDEDEX_REPORT_C01_U001_SO_SEARCH", 0).edit()
                .putInt("DATECHK", 8).putString("CUS_NO", "C001").putString("CUS_NAME", "Amber Supply Co").commit();
        So_Activity so = openSalesOrders();
        // The expected count comes from the Store with the same filter, not from a fixed number.
        int open = Store.row("SELECT COUNT(*) AS N FROM MF_POS WHERE COMPNO = 'C01' AND CUS_NO = 'C001' AND CLS_ID = 'F'").getInt("N");
        idleUntil(() -> text(so, R.id.sales_nocls_unread_lab).equals(String.valueOf(open)));
        QueryWin win = list(so, R.id.sales_nocls_layout);
        List<QueryWinInfo> rows = rows(win, open);
        assertEquals(open, rows.size());
        // Amber's order of months ago is in, the other customers' orders of this month are not
        assertTrue(indexOf(win, "SO0001") >= 0);
        for (QueryWinInfo row : rows)
            assertEquals("Amber Supply Co", row.getBil_Name().split("\n")[0]);
    }

    @Test
    public void aDecimalPointTypedAloneIntoQuantityOrPriceIsLeftUnfinished() throws Exception {
        So_Activity so = openSalesOrders();
        AddSO_Activity add = newOrder(so);
        click(add, R.id.layout_addbody_id);
        QueryWin prdt = next(add, QueryWin.class);
        tap(prdt, "P004");
        back(prdt, add);
        AddSOBody_Activity body = next(add, AddSOBody_Activity.class);
        idleUntil(() -> text(body, R.id.tv_uprice).equals("18"));
        // a focused field has its text selected, so the first key typed replaces it
        ((EditText) body.findViewById(R.id.ed_qty)).setText(".");
        ((EditText) body.findViewById(R.id.tv_uprice)).setText(".");
        // The typed values replace the lone points: 2.5 × 16 = 40.00.
        confirm(body, add, "2.5", "16");
        assertEquals("40.00", sum(add, "STOTAL"));
    }

    @Test
    public void newOrderAfterASavedOneStartsWithNoLines() throws Exception {
        So_Activity so = openSalesOrders();
        AddSO_Activity add = newOrder(so);
        addLine(add, "P004", "18", "3");
        String osNo = save(add);
        try {
            // after a save the title button starts a new order; its list drops the old line at
            // once, not only at its next layout
            titleButton(add);
            // Checked right after the title button, with no idle wait, so a list refreshed only at
            // its next layout would fail here.
            assertEquals(0, ((ListView) add.findViewById(R.id.lv_body)).getCount());
        } finally {
            // Lines are deleted before their head, so no line row is left without its order.
            Store.update("DELETE FROM TF_POS WHERE COMPNO = 'C01' AND OS_NO = ?", osNo);
            Store.update("DELETE FROM MF_POS WHERE COMPNO = 'C01' AND OS_NO = ?", osNo);
        }
    }

    @Test
    public void aCustomerWithoutTaxReplacesTheTaxTypeOfTheOneBefore() throws Exception {
        // Cedar's prices include the tax
        Store.update("UPDATE CUST SET ID1_TAX = '2' WHERE COMPNO = 'C01' AND CUS_NO = 'C003'");
        try {
            So_Activity so = openSalesOrders();
            click(so, R.id.add_layout);
            AddSO_Activity add = next(so, AddSO_Activity.class);
            // Each pair is a customer and the tax label expected after picking it; C001 after C003
            // must show "1. No tax", so the earlier customer's type has to be replaced rather than
            // kept.
            for (String[] cust : new String[][]{{"C003", "2. Tax included"}, {"C001", "1. No tax"}}) {
                ((View) add.findViewById(R.id.tv_cus_name).getParent()).performClick();
                QueryWin win = next(add, QueryWin.class);
                tap(win, cust[0]);
                back(win, add);
                assertEquals(cust[1], value(add, R.id.lv_taxinfo, "TAX_ID"));
            }
        } finally {
            Store.update("UPDATE CUST SET ID1_TAX = '1' WHERE COMPNO = 'C01' AND CUS_NO = 'C003'");
        }
    }
}
