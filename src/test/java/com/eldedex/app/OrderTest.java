package com.eldedex.app;

import static com.eldedex.app.MasterScreens.back;
import static com.eldedex.app.MasterScreens.host;
import static com.eldedex.app.MasterScreens.next;
import static com.eldedex.app.MasterScreens.rows;
import static com.eldedex.app.MasterScreens.text;
import static com.eldedex.app.MasterScreens.titleButton;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** J15, J16, J30: the sales-order hub, an order with its lines and marks, production orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** So_Activity as CallMenu starts it from Main for the menu key Mf_PosQueryWin, its counts in. */
    private static So_Activity openSalesOrders() throws Exception {
        MasterScreens.login();
        Activity menu = host();
        menu.startActivityForResult(new Intent(menu, So_Activity.class), Main.SALES_ORDER);
        So_Activity so = next(menu, So_Activity.class);
        idleUntil(() -> so.findViewById(R.id.sales_my_unread_lab).getVisibility() == View.VISIBLE);
        return so;
    }

    /** Waits for the row numbered no and taps it. */
    private static void tap(QueryWin win, String no) {
        idleUntil(() -> indexOf(win, no) >= 0);
        shadowOf((ListView) win.findViewById(R.id.lvShow)).performItemClick(indexOf(win, no));
    }

    private static int indexOf(QueryWin win, String no) {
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
        shadowOf((ListView) add.findViewById(R.id.lv_taxinfo)).performItemClick(1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        return add;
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
            titleButton(input);
            back(input, body);
        }
        confirm(body, add, qty, null);
    }

    /** Types the quantity (and price) into the line editor and confirms it back to the order. */
    private static void confirm(AddSOBody_Activity body, AddSO_Activity add, String qty, String price) {
        ((EditText) body.findViewById(R.id.ed_qty)).setText(qty);
        if (price != null)
            ((EditText) body.findViewById(R.id.tv_uprice)).setText(price);
        click(body, R.id.query_btn);
        idleUntil(body::isFinishing);
        back(body, add);
    }

    private static String sum(AddSO_Activity add, String key) {
        ListView lv = add.findViewById(R.id.lv_sum);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            CommDataInfo info = (CommDataInfo) lv.getAdapter().getItem(i);
            if (key.equals(info.getFieldName()))
                return info.getValue();
        }
        throw new AssertionError("no total " + key);
    }

    private static String save(AddSO_Activity add) {
        titleButton(add);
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

    /** The value a bill screen shows for a field. */
    private static String shown(BillHead_Details head, String field) {
        ListView lv = head.findViewById(R.id.billhead_details_list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            BilDetailsInfo info = (BilDetailsInfo) lv.getAdapter().getItem(i);
            if (field.equals(info.getFieldName()))
                return info.getValueName();
        }
        return null;
    }

    private static String field(QueryWinInfo line, String name) throws Exception {
        JSONArray fields = new JSONArray(line.getRow_Data_Josn());
        for (int i = 0; i < fields.length(); i++)
            if (name.equals(fields.getJSONObject(i).getString("NAME")))
                return fields.getJSONObject(i).getString("VALUE");
        throw new AssertionError("no field " + name);
    }

    @Test
    public void orderWithTwoLinesIsSavedListedAndReopened() throws Exception {
        So_Activity so = openSalesOrders();
        int mine = Integer.parseInt(text(so, R.id.sales_my_unread_lab));
        AddSO_Activity add = newOrder(so);
        assertEquals("2. Tax included", valueOfTax(add));
        addLine(add, "P004", "18", "3");
        addLine(add, "P002", "89", "2", "R", "L");
        assertEquals("2 item(s)", text(add, R.id.tv_coun_name));
        // 54 and 178 with 5 % tax inside: 2.57 + 8.48
        assertEquals("220.95", sum(add, "SAMTN"));
        assertEquals("11.05", sum(add, "STAX"));
        assertEquals("232.00", sum(add, "STOTAL"));
        String osNo = save(add);
        JSONObject line = Store.row("SELECT QTY, UP, AMT, AMTN, TAX, PRD_MARK FROM TF_POS WHERE OS_NO = ? AND ITM = 2", osNo);
        assertEquals("RL", line.getString("PRD_MARK"));
        assertEquals(0, new java.math.BigDecimal("169.52").compareTo(new java.math.BigDecimal(line.get("AMTN").toString())));

        // back on the hub the order counts among mine, and my list shows it first with its total
        click(add, R.id.title_backbtn);
        back(add, so);
        idleUntil(() -> text(so, R.id.sales_my_unread_lab).equals(String.valueOf(mine + 1)));
        QueryWin my = list(so, R.id.sales_my_layout);
        QueryWinInfo row = rows(my, 1).get(0);
        assertEquals(osNo, row.getBil_No());
        assertEquals("Amber Supply Co\n232.00", row.getBil_Name());

        // re-opened: the head with the client's totals, and its lines
        tap(my, osNo);
        BillHead_Details head = next(my, BillHead_Details.class);
        idleUntil(() -> shown(head, "BODY_COUNT") != null);
        assertEquals("C001/Amber Supply Co", shown(head, "CUS_NO"));
        assertEquals("S01/Daniel Evans", shown(head, "SAL_NO"));
        assertEquals("220.95", shown(head, "AMTN"));
        assertEquals("11.05", shown(head, "TAX"));
        assertEquals("232.00", shown(head, "AMT"));
        assertEquals("2", shown(head, "BODY_COUNT"));
        ListView headList = head.findViewById(R.id.billhead_details_list);
        for (int i = 0; i < headList.getAdapter().getCount(); i++)
            if ("BODY_COUNT".equals(((BilDetailsInfo) headList.getAdapter().getItem(i)).getFieldName()))
                shadowOf(headList).performItemClick(i);
        QueryWin lines = next(head, QueryWin.class);
        List<QueryWinInfo> body = rows(lines, 2);
        assertEquals("P004", body.get(0).getBil_No());
        assertEquals("3.00", field(body.get(0), "QTY"));
        assertEquals("18.0000", field(body.get(0), "UP"));
        assertEquals("54.00", field(body.get(0), "AMT"));
        assertEquals("2.57", field(body.get(0), "TAX"));
        assertEquals("P002/Oak Shelf", field(body.get(1), "PRD_NO"));
        assertEquals("RL", field(body.get(1), "PRD_MARK"));
        assertEquals("178.00", field(body.get(1), "AMT"));
        assertEquals("169.52", field(body.get(1), "AMTN"));
    }

    private static String valueOfTax(AddSO_Activity add) {
        ListView lv = add.findViewById(R.id.lv_taxinfo);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            CommDataInfo info = (CommDataInfo) lv.getAdapter().getItem(i);
            if ("TAX_ID".equals(info.getFieldName()))
                return info.getValue();
        }
        return "";
    }
}
