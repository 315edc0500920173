/*
 * Opens Report_Group_Activity for a summary report, narrows its search, and checks the grouped
 * rows the list shows after coming back from the search. openSearch logs in and builds the group
 * screen with the report name and search fields as extras. It waits for the progress bar to leave,
 * then opens the search from the first menu entry. searchAgain presses back so the group reloads
 * with the new conditions. The first test follows one group row to its documents and a bill body;
 * the second ticks amount types in a multi-choice dialog.
 */
package com.eldedex.app;

import static com.eldedex.app.StandInFixture.text;
import static com.eldedex.app.ReportScreens.billBody;
import static com.eldedex.app.ReportScreens.choose;
import static com.eldedex.app.ReportScreens.items;
import static com.eldedex.app.ReportScreens.menu;
import static com.eldedex.app.ReportScreens.open;
import static com.eldedex.app.ReportScreens.tap;
import static com.eldedex.app.ReportScreens.tick;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.eldedex.R;
import com.eldedex.data.BilDetailsInfo;
import com.eldedex.data.ReportInfo;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The sales and receivables summaries grouped as their search asks, and one group's documents. */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    /** Opens the summary as CallMenu does for its menu key, then its search screen. */
    private static Report_Search openSearch(Report_Group_Activity[] group, String reportName, String params) throws Exception {
        MasterScreens.login();
        Intent intent = new Intent().putExtra("REPORTNAME", reportName).putExtra("SearchParameter", params)
                .putExtra("title_label", "Summary");
        // group is a one-element array so the caller keeps the group activity while this method
        // returns the search screen.
        group[0] = Robolectric.buildActivity(Report_Group_Activity.class, intent).setup().get();
        // The menu is tapped only once the load progress bar is no longer visible, so it acts on a
        // screen that has finished loading.
        idleUntil(() -> group[0].findViewById(R.id.load_progressbar).getVisibility() != android.view.View.VISIBLE);
        menu(group[0], 0);
        return open(group[0], Report_Search.class);
    }

    /** Leaves the search (the back button) and hands its result back; the summary loads again. */
    private static List<ReportInfo> searchAgain(Report_Search search, Report_Group_Activity group, int rows) {
        // The click ends the search, and MasterScreens.back hands its result to the group, which
        // reloads the list; rows is the count passed on to items.
        search.findViewById(R.id.title_backbtn).performClick();
        MasterScreens.back(search, group);
        return items(group.findViewById(R.id.receivables_list), rows);
    }

    @Test
    public void salesPerCustomerThenOneGroupsDocuments() throws Exception {
        Report_Group_Activity[] group = new Report_Group_Activity[1];
        // The search parameter is the list of filter fields separated by semicolons; the filter
        // list is built from it.
        Report_Search search = openSearch(group, "INVCG", ";CUS_NO;SAL_NO;PRD_NO;BAT_NO;AUDIT_STATUS");
        ListView lv = search.findViewById(R.id.filter_list);
        assertEquals("DATE_BE_SELCHK", ((BilDetailsInfo) lv.getItemAtPosition(0)).getFieldName());
        tap(lv, 0);
        choose(6);          // 7. This year
        tap(lv, 5);
        choose(0);          // 1. Approved only: SA0002 drops out
        // Rows 0 to 7 are read below: the heading, the customer groups, the detail row, and the
        // net, tax and total rows.
        List<ReportInfo> rows = searchAgain(search, group[0], 8);

        int year = LocalDate.now().getYear();
        // The "This year" choice shows as January 1 to December 31 of the current year, joined by
        // " ~ ".
        assertEquals(year + "-01-01 ~ " + year + "-12-31", text(group[0], R.id.date_condition_tv));
        assertEquals("Sales by customer", rows.get(0).getContent_lab());
        assertEquals("C001 Amber Supply Co", rows.get(1).getContent_lab());
        assertEquals("9,200.00", rows.get(1).getContent_no());
        assertEquals("2 documents", rows.get(1).getContent_value());
        assertEquals("C003 Cedar Home Goods", rows.get(2).getContent_lab());
        // The two customer amounts add up to the net row below: 9,200.00 + 4,000.00 = 13,200.00.
        assertEquals("4,000.00", rows.get(2).getContent_no());
        assertTrue(rows.get(3).getisDetailItem());
        // net, tax and the sum of the two
        assertEquals("13,200.00", rows.get(5).getContent_no());
        assertEquals("3,300.00", rows.get(6).getContent_no());
        // The sum row is net plus tax: 13,200.00 + 3,300.00 = 16,500.00.
        assertEquals("16,500.00", rows.get(7).getContent_no());

        // Row 3 is the detail item asserted above; tapping it opens Report_Detail_Activity with
        // that group's documents.
        tap(group[0].findViewById(R.id.receivables_list), 3);
        Report_Detail_Activity detail = open(group[0], Report_Detail_Activity.class);
        ListView docs = detail.findViewById(R.id.funds_details_list);
        List<ReportInfo> lines = items(docs, 4);
        assertEquals(4, lines.size());
        assertEquals("SA0001", lines.get(0).getBIL_NO());
        // Position 2 is SB0001, whose body below shows a negative net amount of -400.00 for its
        // product.
        assertEquals("SB0001", lines.get(2).getBIL_NO());
        tap(docs, 2);
        Map<String, String> bill = billBody(detail);
        assertEquals("P002/Oak Shelf", bill.get("PRD_NO"));
        assertEquals("-400.00", bill.get("AMTN_NET"));
    }

    @Test
    public void receivablesOfTheAmountTypesAsked() throws Exception {
        Report_Group_Activity[] group = new Report_Group_Activity[1];
        // MONAE's field list starts with AMTN_TYPE, so row 0 of the filter list is the amount-type
        // choice.
        Report_Search search = openSearch(group, "MONAE", "AMTN_TYPE;CUS_NO;SAL_NO;AUDIT_STATUS");
        ListView lv = search.findViewById(R.id.filter_list);
        tap(lv, 0);
        tick(0, false);     // not all types, but 1 and 3
        tick(1, true);
        tick(3, true);
        // The dialog is confirmed and the main looper idled; the filter row then holds the names
        // of the ticked types, joined by a semicolon.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1. Accounts receivable;3. Notes receivable", ((BilDetailsInfo) lv.getItemAtPosition(0)).getValueName());
        tap(lv, 1);
        choose(6);          // 7. This year
        // Twelve rows are expected here, against eight for the sales summary.
        List<ReportInfo> rows = searchAgain(search, group[0], 12);

        assertEquals("0.00", rows.get(1).getContent_no());
        assertEquals("1. Accounts receivable", rows.get(3).getContent_lab());
        assertEquals("19,500.00", rows.get(3).getContent_no());
        assertEquals("3. Notes receivable", rows.get(4).getContent_lab());
        assertEquals("2,000.00", rows.get(4).getContent_no());
        // The total row is the two asked types together: 19,500.00 + 2,000.00 = 21,500.00.
        assertEquals("21,500.00", rows.get(7).getContent_no());
        // unpaid: net, its tax, the sum
        assertEquals("9,900.00", rows.get(9).getContent_no());
        assertEquals("2,100.00", rows.get(10).getContent_no());
        // The unpaid total is net plus tax: 9,900.00 + 2,100.00 = 12,000.00.
        assertEquals("12,000.00", rows.get(11).getContent_no());
    }
}
