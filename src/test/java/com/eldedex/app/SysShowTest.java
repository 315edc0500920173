/*
 * Opens SysShow_Activity after a login and checks its three page rows: their captions, icons, and
 * the counts that arrive in the background. It also checks the badge the adapter draws from the
 * first count. Tapping the first page opens QueryWin with five rows. Switching to the second radio
 * button narrows them to three, and the first of those opens to a bill body.
 */
package com.eldedex.app;

import static com.eldedex.app.MasterScreens.rows;
import static com.eldedex.app.ReportScreens.billBody;
import static com.eldedex.app.ReportScreens.items;
import static com.eldedex.app.ReportScreens.open;
import static com.eldedex.app.ReportScreens.tap;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.data.AuditTabInfo;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The system pages with their icons and counts, one page's list and a record of it. */
@RunWith(RobolectricTestRunner.class)
public class SysShowTest {

    @Test
    public void pagesShowTheirCountsAndOpenTheirLists() throws Exception {
        MasterScreens.login();
        SysShow_Activity sys = Robolectric.buildActivity(SysShow_Activity.class, new Intent()).setup().get();
        ListView lv = sys.findViewById(R.id.sysshow_list);
        List<AuditTabInfo> pages = items(lv, 3);
        // Only the third page's count is waited on; the assertions below treat its arrival as the
        // sign that all three counts are in.
        idleUntil(() -> pages.get(2).getLink_Count() > 0);
        assertEquals("Accounts due", pages.get(0).getLink_LabCaption());
        assertEquals(R.drawable.sysshow_2, pages.get(0).getLink_Image());
        assertEquals(R.drawable.sysshow_32, pages.get(2).getLink_Image());
        // open bills, batches with an expiry date in stock, stock rows
        assertEquals(5, pages.get(0).getLink_Count());
        assertEquals(2, pages.get(1).getLink_Count());
        assertEquals(4, pages.get(2).getLink_Count());
        // The badge is read from a freshly built row view, so it reflects the count the adapter
        // holds now rather than a row drawn before the counts came.
        TextView badge = lv.getAdapter().getView(0, null, lv).findViewById(R.id.contact_unread_lab);
        assertEquals("5", badge.getText().toString());

        tap(lv, 0);
        QueryWin win = open(sys, QueryWin.class);
        idleUntil(() -> rows(win, 1).size() == 5);
        // the receivables group: the sales bills still open
        win.findViewById(R.id.RadioButton2).performClick();
        idleUntil(() -> rows(win, 1).size() == 3);
        assertEquals("SA0001", rows(win, 3).get(0).getBil_No());
        tap(win.findViewById(R.id.lvShow), 0);
        Map<String, String> bill = billBody(win);
        assertEquals("C001/Amber Supply Co", bill.get("CUS_NO"));
        assertEquals("8,000.00", bill.get("AMTN_NOW"));
    }
}
