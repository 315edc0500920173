/*
 * Tests the stock report. A query without a product is refused, so the test picks a product from
 * its lookup, sets a one-year custom range and runs the query. It checks per-warehouse balances
 * and their total, and that the search fields fold away. It then opens one warehouse's movements
 * and a bill.
 */
package com.eldedex.app;

import static com.eldedex.app.StandInFixture.text;
import static com.eldedex.app.ReportScreens.billBody;
import static com.eldedex.app.ReportScreens.choose;
import static com.eldedex.app.ReportScreens.items;
import static com.eldedex.app.ReportScreens.open;
import static com.eldedex.app.ReportScreens.pickRange;
import static com.eldedex.app.ReportScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.eldedex.R;
import com.eldedex.data.InventoryInfo;
import com.eldedex.data.QueryWinInfo;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Stock of a product per warehouse and batch over a chosen date range, and one balance's movements. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    @Test
    public void stockOfAProductOverACustomRangeAndItsMovements() throws Exception {
        MasterScreens.login();
        Inventory_Activity stock = Robolectric.buildActivity(Inventory_Activity.class, new Intent()).setup().get();
        View query = stock.findViewById(R.id.query_btn);
        // Querying before a product is chosen only shows a toast. The same query view is clicked
        // again later.
        query.performClick();
        assertEquals("Please select a product.", MasterScreens.toast());

        stock.findViewById(R.id.search_prd_layout).performClick();
        QueryWin win = open(stock, QueryWin.class);
        List<QueryWinInfo> products = MasterScreens.rows(win, 4);
        // The order of the product list is not assumed. The loop finds P001 by number and taps its
        // row.
        for (int i = 0; i < products.size(); i++)
            if (products.get(i).getBil_No().equals("P001"))
                tap(win.findViewById(R.id.lvShow), i);
        MasterScreens.back(win, stock);
        // The label shows number and name, with the specification on a second line.
        assertEquals("P001/Steel Bolt M8\nM8 x 40", text(stock, R.id.search_prd_tv));

        stock.findViewById(R.id.search_date_layout).performClick();
        // choose(9) is the same custom-range entry as in the funds search.
        choose(9);
        // a range that ends a year before it starts is refused and the choice stays
        pickRange(0, 1);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.shutdown));
        assertEquals("4. This month", text(stock, R.id.search_date_tv));
        choose(9);
        pickRange(1, 0);
        query.performClick();
        // Right after the query, the first child of load_layout must be a shown ProgressBar. It is
        // hidden again once rows arrive.
        View loading = ((ViewGroup) stock.findViewById(R.id.load_layout)).getChildAt(0);
        assertTrue(loading instanceof ProgressBar && loading.isShown());

        ListView lv = stock.findViewById(R.id.inventory_list);
        // Two warehouse rows and a total row flagged ISALLSUM: 1,200 + 300 = 1,500.
        List<InventoryInfo> rows = items(lv, 3);
        assertEquals("W01", rows.get(0).getWH());
        assertEquals("1,200.00", rows.get(0).getQTY_BALANCE());
        assertEquals("300.00", rows.get(1).getQTY_BALANCE());
        assertTrue(rows.get(2).getISALLSUM());
        assertEquals("1,500.00", rows.get(2).getQTY_BALANCE());
        // with rows shown the search fields fold away and the button offers them again
        assertEquals(View.GONE, stock.findViewById(R.id.search_date_layout).getVisibility());
        assertEquals("Search Options", text(stock, R.id.query_btn));
        assertFalse(loading.isShown());

        // Row 0 is W01, so this opens W01's movements.
        tap(lv, 0);
        Inventory_Details details = open(stock, Inventory_Details.class);
        ListView moves = details.findViewById(R.id.inventory_details_list);
        // the year-old opening stock is before the range; the balance runs on from it
        List<InventoryInfo> w01 = items(moves, 2);
        assertEquals(2, w01.size());
        assertEquals("PC0101", w01.get(0).getBIL_NO());
        // The first movement leaves 1,500.00. The next, sale SA0101 of -300.00, brings it to
        // 1,200.00, which matches W01's balance.
        assertEquals("1,500.00", w01.get(0).getQTY_BALANCE());
        assertEquals("1,200.00", w01.get(1).getQTY_BALANCE());
        tap(moves, 1);
        Map<String, String> bill = billBody(details);
        assertEquals("SA0101", bill.get("BIL_NO"));
        assertEquals("-300.00", bill.get("QTY"));
    }
}
