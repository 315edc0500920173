/*
 * Tests the funds report. After login, Funds_Activity is built and the test waits for its progress
 * bar to go, then opens the search screen from the menu to change options. The first test sets a
 * one-year custom range, checks that a reversed range is refused, and then checks balances, one
 * account's entries and a bill. The second checks the account-type choice. ReportScreens helpers
 * pick dialog entries, read list items and open the next screen.
 */
package com.eldedex.app;

import static com.eldedex.app.StandInFixture.text;
import static com.eldedex.app.ReportScreens.billBody;
import static com.eldedex.app.ReportScreens.choose;
import static com.eldedex.app.ReportScreens.items;
import static com.eldedex.app.ReportScreens.menu;
import static com.eldedex.app.ReportScreens.open;
import static com.eldedex.app.ReportScreens.pickRange;
import static com.eldedex.app.ReportScreens.tap;
import static com.eldedex.app.ReportScreens.tick;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldedex.R;
import com.eldedex.data.FundsInfo;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Funds of the accounts over a chosen date range, and one account's entries. */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {

    @Test
    public void fundsOfACustomRangeAndOneAccountsEntries() throws Exception {
        MasterScreens.login();
        Funds_Activity funds = Robolectric.buildActivity(Funds_Activity.class, new Intent()).setup().get();
        idleUntil(() -> funds.findViewById(R.id.load_progressbar).getVisibility() == View.GONE);
        menu(funds, 0);
        Funds_Search search = open(funds, Funds_Search.class);
        assertEquals("4. This month", text(search, R.id.chkdd_tv));

        search.findViewById(R.id.chkdd_layout).performClick();
        // choose(9) picks the tenth entry, the custom range, whose label begins with 10.
        choose(9);
        // a range that ends a year before it starts is refused and the choice stays
        pickRange(0, 1);
        // The refusal shows as a dialog that holds a shutdown view.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.shutdown));
        assertEquals("4. This month", text(search, R.id.chkdd_tv));
        choose(9);
        pickRange(1, 0);
        LocalDate today = LocalDate.now();
        // The accepted range runs from a year before today to today, printed by
        // LocalDate.toString. The expected text therefore holds on any run date.
        assertEquals("10.Range  " + today.minusYears(1) + "~" + today, text(search, R.id.chkdd_tv));
        search.findViewById(R.id.title_backbtn).performClick();
        MasterScreens.back(search, funds);

        // the year-old opening entries make the opening balance, the rest the period
        idleUntil(() -> text(funds, R.id.date_condition_tv).equals(today.minusYears(1) + " ~ " + today));
        ListView lv = funds.findViewById(R.id.funds_list);
        // Nineteen rows are expected. Row 7 is the account detail row that is tapped later.
        List<FundsInfo> rows = items(lv, 19);
        assertEquals("82,000.00", rows.get(0).getAMTN_DC());
        assertEquals("11,150.00", rows.get(4).getAMTN_DC());
        // Negative balances keep their minus sign in the formatted text.
        assertEquals("-7,000.00", rows.get(6).getAMTN_DC());
        assertTrue(rows.get(7).getisDetailItem());
        // Row 16 shows both a period amount, 1,200.00, and a running balance, 36,000.00.
        assertEquals("1,200.00", rows.get(16).getAMT_DC());
        assertEquals("36,000.00", rows.get(16).getAMTN_DC());
        assertEquals("93,150.00", rows.get(18).getAMTN_DC());

        tap(lv, 7);
        Funds_Details details = open(funds, Funds_Details.class);
        ListView entries = details.findViewById(R.id.funds_details_list);
        // The account behind row 7 has two entries, with BB0002 first.
        List<FundsInfo> b01 = items(entries, 2);
        assertEquals(2, b01.size());
        assertEquals("BB0002", b01.get(0).getBB_NO());
        // The second entry is bill BB0003, whose amount of -7,000.00 is also row 6's balance.
        tap(entries, 1);
        Map<String, String> bill = billBody(details);
        assertEquals("BB0003", bill.get("BB_NO"));
        assertEquals("-7,000.00", bill.get("AMTN"));
    }

    @Test
    public void tickingBankWhileAllIsCheckedChoosesBank() throws Exception {
        MasterScreens.login();
        Funds_Activity funds = Robolectric.buildActivity(Funds_Activity.class, new Intent()).setup().get();
        idleUntil(() -> funds.findViewById(R.id.load_progressbar).getVisibility() == View.GONE);
        menu(funds, 0);
        Funds_Search search = open(funds, Funds_Search.class);
        assertEquals("0." + search.getString(R.string.common_all), text(search, R.id.bacc_type_tv));

        search.findViewById(R.id.bacc_type_layout).performClick();
        tick(1, true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the queued dialog handlers before the label is read.
        ShadowLooper.idleMainLooper();
        assertEquals("1." + search.getString(R.string.common_bank), text(search, R.id.bacc_type_tv));
    }
}
