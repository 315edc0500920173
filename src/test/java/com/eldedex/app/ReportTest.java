/*
 * Drives the print report screens. Report_Activity lists reports, and a tapped row opens
 * Report_Filter_Activity with its parameter rows. The query button (R.id.logoutbtn) runs the
 * report: here it opens Report_Details_Images and then ReportImage_Activity's pager for a
 * multi-page result, and ImageView_Activity for a single page. openFilter and thisYearFor are
 * shared setup steps: open a report's filter, then set the period and pick a customer in a
 * QueryWin lookup. One test replaces the count procedure with one that blocks on a latch, to
 * refresh while the list is still loading. Another installs an empty MediaStore provider, so
 * sharing reports the read error.
 */
package com.eldedex.app;

import static com.eldedex.app.StandInFixture.next;
import static com.eldedex.app.ReportScreens.choose;
import static com.eldedex.app.ReportScreens.items;
import static com.eldedex.app.ReportScreens.tap;
import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import com.eldedex.R;
import com.eldedex.data.BilDetailsInfo;
import com.eldedex.data.RptInfo;
import com.eldedex.standin.Procs;
import com.eldedex.ui.parallaxviewpager.ParallaxViewPager;
import com.eldedex.ui.photoView.PhotoView;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

/** Print reports: the list, a run with a filter and its page images. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /** Opens the reports as the menu key Report_Activity does, then the filter of report row. */
    private Report_Filter_Activity openFilter(int row) {
        Report_Activity reports = Robolectric.buildActivity(Report_Activity.class, new Intent()).setup().get();
        ListView list = reports.findViewById(R.id.RpxList);
        // Blocks until the list holds at least three reports, so the row checks never run against
        // a half-filled adapter.
        List<RptInfo> rpts = items(list, 3);
        assertEquals("Sales by customer", rpts.get(0).getRPT_REM());
        tap(list, row);
        Report_Filter_Activity filter = next(reports, Report_Filter_Activity.class);
        // DATE_B and DATE_E come back as one period row, then customer, salesperson, closed bills
        List<BilDetailsInfo> params = items(filter.findViewById(R.id.filter_list), 4);
        assertEquals("DATE_BE_SELCHK", params.get(0).getFieldName());
        assertEquals("WITH_CLOSED", params.get(3).getFieldName());
        return filter;
    }

    /** Sets the period to this year and the customer (picked in the customer lookup). */
    private static void thisYearFor(Report_Filter_Activity filter, int customerRow) {
        ListView lv = filter.findViewById(R.id.filter_list);
        tap(lv, 0);
        // Entry 6 of the period's single-choice dialog is the one this helper uses for this year.
        choose(6);
        tap(lv, 1);
        // Opens the lookup and clears any other queued started activity, so later next calls see
        // only later screens.
        QueryWin win = ReportScreens.open(filter, QueryWin.class);
        MasterScreens.rows(win, 3);
        tap(win.findViewById(R.id.lvShow), customerRow);
        // Returning to the filter puts the pick into row 1, which the first test reads back as
        // number and name.
        MasterScreens.back(win, filter);
    }

    @Test
    public void reportWithAFilterPagesThroughItsImages() throws Exception {
        MasterScreens.login();
        Report_Filter_Activity filter = openFilter(0);
        // Amber Supply Co has three sales bills this year: two to a page
        thisYearFor(filter, 0);
        assertEquals("C001/Amber Supply Co", ((BilDetailsInfo) ((ListView) filter.findViewById(R.id.filter_list))
                .getItemAtPosition(1)).getValueName());
        filter.findViewById(R.id.logoutbtn).performClick();

        // The report runs asynchronously; only a started activity shows it has finished.
        idleUntil(() -> shadowOf(filter).peekNextStartedActivity() != null);
        Report_Details_Images pages = next(filter, Report_Details_Images.class);
        ListView lv = pages.findViewById(R.id.report_image_list);
        // Three bills at two a page make two pages; the second list item reports page index 1 of a
        // count of 2.
        List<RptInfo> images = items(lv, 2);
        assertEquals(2, images.get(1).getIMAGE_COUNT());
        assertEquals(1, images.get(1).getIMAGE_INDEX());
        // The list is complete once its footer has been removed.
        idleUntil(() -> lv.getFooterViewsCount() == 0);

        tap(lv, 0);
        ReportImage_Activity viewer = next(pages, ReportImage_Activity.class);
        ParallaxViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Counts pages with an image and no loading ring, so both pages must have loaded.
        idleUntil(() -> shownPages(pager) == 2);

        // shared while the gallery takes no pictures: it says that none could be read
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            // Every query and insert returns null, so any gallery read or save through MediaStore
            // fails.
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        pages.findViewById(R.id.title_setupbtn).performClick();
        // The error arrives as a toast, after the share attempt fails asynchronously.
        idleUntil(() -> pages.getString(R.string.common_img_read_error).equals(MasterScreens.toast()));
    }

    @Test
    public void refreshingWhileTheListLoadsListsEachReportOnce() throws Exception {
        MasterScreens.login();
        // a slow server: the list comes back only after refresh has been tapped
        Procs.Handler real = Procs.get("Get_BilReport_Count_Rpt");
        CountDownLatch tapped = new CountDownLatch(1);
        Procs.register("Get_BilReport_Count_Rpt", c -> {
            // await returns false after 20 seconds and the result is ignored, so the server never
            // blocks for longer than that.
            tapped.await(20, TimeUnit.SECONDS);
            return real.exec(c);
        });
        try {
            Report_Activity reports = Robolectric.buildActivity(Report_Activity.class, new Intent()).setup().get();
            // Taps refresh while the first list request is still held on the latch.
            MasterScreens.titleButton(reports);
            // Releasing the latch lets the held request and any refresh request reply in turn.
            tapped.countDown();
            ListView list = reports.findViewById(R.id.RpxList);
            items(list, 3);
            // Keeps idling for a further second, so a late second reply would have time to append
            // duplicate rows.
            long until = System.currentTimeMillis() + 1000;
            idleUntil(() -> System.currentTimeMillis() > until);
            List<RptInfo> rpts = items(list, 3);
            // Exactly three rows prove each report is listed once.
            assertEquals(3, rpts.size());
            assertEquals("Sales by customer", rpts.get(0).getRPT_REM());
        } finally {
            Procs.register("Get_BilReport_Count_Rpt", real);
        }
    }

    // pages of the pager that show their image, with no loading ring over it
    private static int shownPages(ParallaxViewPager pager) {
        int n = 0;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only pages the pager currently holds as children are counted.
            PhotoView page = pager.getChildAt(i).findViewById(R.id.details_image);
            if (page.getDrawable() != null && pager.getChildAt(i).findViewById(R.id.progress).getVisibility() == View.GONE)
                n++;
        }
        return n;
    }

    @Test
    public void closedBillsCountOnlyWhenAskedAndOnePageOpensAlone() throws Exception {
        // a login not yet saved: the images come over the socket
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        Report_Filter_Activity filter = openFilter(0);
        // Cedar Home Goods' only sales bill is closed
        thisYearFor(filter, 2);
        View query = filter.findViewById(R.id.logoutbtn);
        query.performClick();
        // Closed bills are left out by default, and this customer's only bill is closed, so the
        // query finds nothing.
        idleUntil(() -> MasterScreens.toast().endsWith("No data matches these conditions."));

        // Row 3 is the closed-bills row checked in openFilter; tapping it includes closed bills in
        // the next run.
        tap(filter.findViewById(R.id.filter_list), 3);
        query.performClick();
        idleUntil(() -> shadowOf(filter).peekNextStartedActivity() != null);
        next(filter, ImageView_Activity.class);
        // A single page opens ImageView_Activity directly, with its bytes in the static
        // Image_Bytes.
        assertTrue(ImageView_Activity.Image_Bytes.length > 0);
    }
}
