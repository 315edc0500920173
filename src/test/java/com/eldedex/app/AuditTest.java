/*
 * Robolectric tests that drive the approval screens against the StandInFixture login and the Store
 * database. Each test checks both what Audit, QueryWin, the bill views, Audit_Dosh and
 * Message_Audit_Activity show and which SHLC, SH_MSG, BILL_DISP or AUD_FILE rows change.
 * Activities built through open or startMain are kept in the open list, and closeAll destroys them
 * after each test. Tests that need a server failure or a look at a request swap a Procs handler
 * and put the real one back in finally. Tests that insert or change rows undo that in finally, so
 * later tests see the seeded data. The row helpers find list entries by item type or by the text a
 * row view shows, and return -1 while a list is still loading, so idleUntil can poll on them.
 */
package com.eldedex.app;

import static com.eldedex.app.MasterScreens.back;
import static com.eldedex.app.StandInFixture.next;
import static com.eldedex.app.MasterScreens.rows;
import static com.eldedex.app.StandInFixture.idleUntil;
import static com.eldedex.app.StandInFixture.whileRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.eldedex.R;
import com.eldedex.adapter.ItemDragAdapter;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SharedPreferenceUtils;
import com.eldedex.common.SunMenu;
import com.eldedex.data.AttrFileInfo;
import com.eldedex.data.BilDetailsInfo;
import com.eldedex.data.CustomFieldInfo;
import com.eldedex.data.QueryWinInfo;
import com.eldedex.data.RptInfo;
import com.eldedex.data.ShlcInfo;
import com.eldedex.standin.ProcError;
import com.eldedex.standin.Procs;
import com.eldedex.standin.Store;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A bill's views, approving and rejecting it, and the approval inbox of the message tab. */
@RunWith(RobolectricTestRunner.class)
public class AuditTest {
    /**
     * Holds the controllers for activities built by open and startMain. Screens reached through
     * next are not added here.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();

    @After
    public void closeAll() throws Exception {
        // Walking backwards destroys the most recently opened screen before the one that led to
        // it. A test can also call this itself to end one user's session before starting another.
        for (int i = open.size() - 1; i >= 0; i--)
            open.get(i).pause().stop().destroy();
        open.clear();
        // FileProvider keeps the folders of the first test that shared a file through it (FileView
        // offers the file it fetched): the tests after this one have folders of their own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void billHeadOpensItsLinesWhoseFieldLayoutIsChangedSavedAndApplied() throws Exception {
        MasterScreens.login();
        // the goods receipt waiting for Alice links to its purchase order
        Audit_Details receipt = auditDetails("PC", "PC1001", "SH_DJ1");
        ListView rows = receipt.findViewById(R.id.audit_details_list);
        // The list fills in the background: row returns -1 until the SRC_NO field row exists.
        idleUntil(() -> row(rows, "SRC_NO") >= 0);
        // Tapping the source-number row opens the bill it links to, a purchase order, in
        // BillHead_Details.
        tap(rows, row(rows, "SRC_NO"));
        BillHead_Details head = next(receipt, BillHead_Details.class);
        ListView headRows = head.findViewById(R.id.billhead_details_list);
        idleUntil(() -> row(headRows, "SH_STATE") >= 0);
        // (the vendor's name as the customer screens may have changed it)
        assertEquals("C002/" + Store.row("SELECT NAME FROM CUST WHERE COMPNO = 'C01' AND CUS_NO = 'C002'").getString("NAME"),
                value(headRows, "CUS_NO"));
        // The head amount is the sum of the two lines checked below: 150.00 + 220.00 = 370.00.
        assertEquals("370.00", value(headRows, "AMTN"));
        assertEquals("Approved", value(headRows, "SH_STATE"));

        // The BODY_COUNT row opens the bill's lines in a QueryWin.
        tap(headRows, row(headRows, "BODY_COUNT"));
        QueryWin lines = next(head, QueryWin.class);
        List<QueryWinInfo> found = rows(lines, 2);
        assertEquals(2, found.size());
        // Each line's caption joins the product name with quantity, unit, price and amount: 500.00
        // × 0.30 = 150.00.
        assertEquals("Steel Bolt M8\n500.00 PCS x 0.30 = 150.00", found.get(0).getBil_Name());
        // Position 1 is the second line, which opens in BillBody_Details.
        shadowOf((ListView) lines.findViewById(R.id.lvShow)).performItemClick(1);
        BillBody_Details line = next(lines, BillBody_Details.class);
        ListView fields = line.findViewById(R.id.billbody_details_list);
        idleUntil(() -> row(fields, "AMTN") >= 0);
        assertEquals("P003/Pine Board", value(fields, "PRD_NO"));
        assertEquals("220.00", value(fields, "AMTN"));
        // WH must be present before the change, so that row returning -1 later shows the hidden
        // setting took effect.
        assertTrue(row(fields, "WH") >= 0);

        // the settings hide the warehouse; the layout is saved for Alice and the line shows without it
        MasterScreens.titleButton(line);
        CustomField_Activity layout = next(line, CustomField_Activity.class);
        RecyclerView list = layout.findViewById(R.id.custom_rv);
        // The field list is shown only once its data has loaded.
        idleUntil(() -> list.getVisibility() == View.VISIBLE);
        ItemDragAdapter adapter = (ItemDragAdapter) list.getAdapter();
        int wh = -1;
        for (int i = 0; i < adapter.getData().size(); i++)
            if ("WH".equals(adapter.getData().get(i).getFIELD_NO()))
                wh = i;
        // RecyclerView binds view holders only after a measure and layout pass. The large exact
        // height lets the rows down to WH be bound, so findViewHolderForAdapterPosition can return
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Adapter positions are one past the getData index, so the WH entry at data index wh is
        // the holder at wh + 1. Clicking its checkbox unticks it.
        list.findViewHolderForAdapterPosition(wh + 1).itemView.findViewById(R.id.column_checkbox).performClick();
        // The title button saves the layout and finishes the screen. The test waits for it to
        // finish before going back.
        MasterScreens.titleButton(layout);
        idleUntil(layout::isFinishing);
        back(layout, line);
        assertEquals(-1, row(fields, "WH"));
        assertEquals("220.00", value(fields, "AMTN"));
        // The layout is stored under the line's own bill type PO, not the receipt's PC, as a body
        // field (IS_BODY 'T') for user U001.
        assertEquals("F", Store.row("SELECT VISIBLE FROM BILL_DISP WHERE COMPNO = 'C01' AND USR = 'U001' AND BIL_ID = 'PO'"
                + " AND IS_BODY = 'T' AND FIELD_NO = 'WH'").getString("VISIBLE"));
        // Every field except WH stays visible in the adapter's data.
        for (CustomFieldInfo f : adapter.getData())
            assertEquals(!"WH".equals(f.getFIELD_NO()), f.getVISIBLE());
    }

    @Test
    public void billHeadListsItsFilesDownloadsOneAndShowsItsApprovalFlow() throws Exception {
        MasterScreens.login();
        // as Audit_Details opens a bill a row links to
        BillHead_Details head = open(BillHead_Details.class, new Intent().putExtra("TitleString", "Source order")
                .putExtra("BIL_ID", "PO").putExtra("BIL_NO", "PO0003").putExtra("BIL_ITM", 0));
        ListView rows = head.findViewById(R.id.billhead_details_list);
        // Attachment rows arrive with the rest of the details. Waiting on one file row means the
        // list has loaded.
        idleUntil(() -> fileRow(rows, "boards.png") >= 0);
        // The attachments group title is formatted with the file count, here 2.
        assertTrue(groupShown(rows, head.getString(R.string.audit_billattrfile_count, 2)));

        tap(rows, fileRow(rows, "terms.txt"));
        FileView_Activity file = next(head, FileView_Activity.class);
        // msg_layout becoming visible is taken as the point where the download has finished and
        // the file can be read.
        idleUntil(() -> file.findViewById(R.id.msg_layout).getVisibility() == View.VISIBLE);
        File saved = new File(file.getExternalFilesDir(null), "TbossErp/PO_PO0003_terms.txt");
        // terms.txt is the AUD_FILE row with FILE_INDEX 1 for PO0003. The saved bytes must match
        // the stored blob exactly.
        assertArrayEquals(storedFile("PO0003", 1), Files.readAllBytes(saved.toPath()));

        // The SH_STATE row opens the approval flow screen.
        tap(rows, row(rows, "SH_STATE"));
        ShState_Activity flow = next(head, ShState_Activity.class);
        ListView steps = flow.findViewById(R.id.ShStateList);
        // The flow has three entries: the approver at 0, an entry marked as next at 1, and the
        // following approver at 2.
        idleUntil(() -> steps.getAdapter().getCount() == 3);
        ShlcInfo first = (ShlcInfo) steps.getItemAtPosition(0), second = (ShlcInfo) steps.getItemAtPosition(2);
        assertEquals("Alice Baker", first.getContent_no());
        // The step text begins with "Approved " and ends with the approver's note. It is passed as
        // the assertion message so a failure shows it.
        assertTrue(first.getContent_value(), first.getContent_value().startsWith("Approved ") && first.getContent_value().endsWith(": Price agreed"));
        assertTrue(((ShlcInfo) steps.getItemAtPosition(1)).getIsNext());
        assertEquals("Brian Cole", second.getContent_no());
        // The second approver's entry carries an unread tag of 2.
        assertEquals(2, second.getContent_unread_labTag());

        // the pictures tab: a printed page of each of the bill type's two layouts, small
        head.findViewById(R.id.RadioButton2).performClick();
        ListView pictures = head.findViewById(R.id.billhead_image_list);
        // The layout rows can appear before their pictures. The test waits until the second entry
        // has its image bytes, not just until two rows exist.
        idleUntil(() -> pictures.getAdapter().getCount() >= 2 && ((RptInfo) pictures.getItemAtPosition(1)).getRPT_IMAGE() != null);
        RptInfo full = (RptInfo) pictures.getItemAtPosition(0), perLine = (RptInfo) pictures.getItemAtPosition(1);
        // The first layout prints on one page. The per-line layout needs two pages for this bill's
        // lines.
        assertEquals("PO_FULL", full.getRPT_FILENAME());
        assertEquals(1, full.getIMAGE_COUNT());
        assertEquals(2, perLine.getIMAGE_COUNT());
        // Decoding the stored thumbnail gives an image 160 pixels high.
        assertEquals(160, BitmapFactory.decodeByteArray(perLine.getRPT_IMAGE(), 0, perLine.getRPT_IMAGE().length).getHeight());
    }

    @Test
    public void withoutTheServersWebAddressFilesAndPagesComeOverTheSocket() throws Exception {
        // logged in but not saved as Login saves it: the app has no WebApiUrl
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        // Unlike the previous test, no BIL_ITM extra is sent, so the screen runs without it.
        BillHead_Details head = open(BillHead_Details.class, new Intent().putExtra("BIL_ID", "PO").putExtra("BIL_NO", "PO0001"));
        ListView rows = head.findViewById(R.id.billhead_details_list);
        idleUntil(() -> fileRow(rows, "quotation.txt") >= 0);
        tap(rows, fileRow(rows, "quotation.txt"));
        FileView_Activity file = next(head, FileView_Activity.class);
        File saved = new File(file.getExternalFilesDir(null), "TbossErp/PO_PO0001_quotation.txt");
        byte[] stored = storedFile("PO0001", 1);
        // The test polls until the file reaches the stored length, then compares the bytes. This
        // way it never reads a file that is still being written.
        idleUntil(() -> saved.length() == stored.length);
        assertArrayEquals(stored, Files.readAllBytes(saved.toPath()));

        head.findViewById(R.id.RadioButton2).performClick();
        ListView pictures = head.findViewById(R.id.billhead_image_list);
        idleUntil(() -> pictures.getAdapter().getCount() >= 2 && ((RptInfo) pictures.getItemAtPosition(1)).getRPT_IMAGE() != null);
        // Page images load without the web address too, with the same page count as before.
        assertEquals(2, ((RptInfo) pictures.getItemAtPosition(1)).getIMAGE_COUNT());
    }

    @Test
    public void aFileTheServerFailsToExportShowsTheFailure() throws Exception {
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        // While whileRefused is active for Get_Data_BillAttrFileExport, the export fails and
        // FileView's progress text must end as "error".
        whileRefused("Get_Data_BillAttrFileExport", () -> {
            BillHead_Details head = open(BillHead_Details.class, new Intent().putExtra("BIL_ID", "PO").putExtra("BIL_NO", "PO0001"));
            ListView rows = head.findViewById(R.id.billhead_details_list);
            idleUntil(() -> fileRow(rows, "quotation.txt") >= 0);
            tap(rows, fileRow(rows, "quotation.txt"));
            FileView_Activity file = next(head, FileView_Activity.class);
            idleUntil(() -> "error".equals(StandInFixture.text(file, R.id.show_prog_text)));
        });
    }

    @Test
    public void approvingAsksForTheNextApproverMovesTheFlowAndReachesTheirInbox() throws Exception {
        Main main = startMain("U001", "alice123");
        // A menu cell keyed Main_Audit, passed to CallMenu.callforkey, opens Audit as the main
        // menu does.
        SunMenu cell = new SunMenu();
        cell.setKey("Main_Audit");
        CallMenu.callforkey(main, main, cell);
        Audit audit = next(main, Audit.class);
        ListView lists = audit.findViewById(R.id.main_audit_list);
        // Counts U001's waiting SHLC steps, which the Audit list's first count must match.
        int waiting = count("SELECT COUNT(*) FROM SHLC WHERE USR = 'U001' AND STATE = 'W'");
        // SHCOUNT1 is a static field on Audit. The test also requires waiting > 0, so the list has
        // a bill to open.
        idleUntil(() -> Audit.SHCOUNT1 == waiting && waiting > 0);

        // The first list entry opens U001's waiting bills in a QueryWin.
        shadowOf(lists).performItemClick(0);
        QueryWin mine = next(audit, QueryWin.class);
        List<QueryWinInfo> bills = rows(mine, waiting);
        int po1 = -1;
        // Finds PO0001's position, since the list's order is not fixed by this test. If PO0001 is
        // missing, po1 stays -1.
        for (int i = 0; i < bills.size(); i++)
            if ("PO0001".equals(bills.get(i).getBil_No()))
                po1 = i;
        shadowOf((ListView) mine.findViewById(R.id.lvShow)).performItemClick(po1);
        Audit_Details details = next(mine, Audit_Details.class);
        ListView rows = details.findViewById(R.id.audit_details_list);
        // PO0001's details show three flow rows. The approve layout is visible because step 1
        // still waits for U001.
        idleUntil(() -> flowRows(rows).size() == 3);
        assertEquals(View.VISIBLE, details.findViewById(R.id.audit_details_Layout).getVisibility());

        // Alice approves; purchase orders go on to Brian or Carol, and she picks Carol
        details.findViewById(R.id.submitbtn).performClick();
        // Approving a purchase order asks for the next approver in an AlertDialog list.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        ListView names = choose.getListView();
        assertEquals("Brian Cole", names.getAdapter().getItem(0));
        assertEquals("Carol Dunn", names.getAdapter().getItem(1));
        // Position 1 is U003. The item click selects the name and the positive button confirms.
        names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1);
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(details::isFinishing);
        // After confirming, the details screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
        // Step 1 turns to 'Y' for U001, and a new step 2 waits ('W') for the chosen U003.
        assertEquals("Y", flowState("PO0001", 1, "U001"));
        assertEquals("W", flowState("PO0001", 2, "U003"));

        // the list drops it, and the counts are asked for again
        back(details, mine);
        // The waiting list shrinks by one, for example from 3 bills to 2.
        assertEquals(waiting - 1, rows(mine, waiting - 1).size());
        mine.findViewById(R.id.title_backbtn).performClick();
        back(mine, audit);
        // Going back to Audit asks for the counts again, and SHCOUNT1 drops by one.
        idleUntil(() -> Audit.SHCOUNT1 == waiting - 1);
        // Destroys U001's screens and empties the list before U003's Main starts. The later @After
        // then closes only the screens opened after this point.
        closeAll();

        // Carol's message tab lists it in the approval inbox
        Main carol = startMain("U003", "carol789");
        Message_Audit_Activity inbox = openApprovals(carol);
        ListView messages = inbox.findViewById(R.id.lv_msg_audit);
        // The inbox fills in the background. The row is found by its submitted-bill title.
        idleUntil(() -> rowWith(messages, R.id.tv_msg_audit_submit, "Purchase order PO0001") >= 0);
        View msg = rowView(messages, rowWith(messages, R.id.tv_msg_audit_submit, "Purchase order PO0001"));
        assertEquals("Alice Baker", text(msg, R.id.tv_msg_audit_uname));
        // U003's message names the approver and says the bill now waits for U003, and the row is
        // marked as not yet handled.
        assertEquals("Approved by Alice Baker. It awaits your approval.", text(msg, R.id.tv_msg_audit_content));
        assertEquals(inbox.getString(R.string.message_audit_unhandle_sh), text(msg, R.id.tv_msg_audit_state));
    }

    @Test
    public void scrollingToTheInboxsEndAsksForOlderMessages() throws Exception {
        Main main = startMain("U002", "brian456");
        // Keeps the real handler so the wrapper can delegate to it and finally can restore it.
        Procs.Handler real = Procs.get("Get_Sh_Message_Main_Data");
        List<JSONObject> asked = new CopyOnWriteArrayList<>();
        // Records each request before passing it on unchanged, so the inbox still gets real data.
        Procs.register("Get_Sh_Message_Main_Data", c -> {
            asked.add(c.req());
            return real.exec(c);
        });
        try {
            Message_Audit_Activity inbox = openApprovals(main);
            ListView messages = inbox.findViewById(R.id.lv_msg_audit);
            idleUntil(() -> rowWith(messages, R.id.tv_msg_audit_submit, "Purchase order PO0004") >= 0);
            int n = messages.getAdapter().getCount();
            // Reports the first visible row as 0 and both the visible and total counts as n. That
            // places the last row on screen, and the state change that follows lets the inbox
            // react.
            inbox.onScroll(messages, 0, n, n);
            inbox.onScrollStateChanged(messages, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
            // Reaching the end must send a request with ONLYGETUNREADDATA set to "F", asking for
            // more than unread messages.
            idleUntil(() -> asked.stream().anyMatch(r -> "F".equals(r.optString("ONLYGETUNREADDATA"))));
        } finally {
            // Restores the real handler even if the test fails, so later tests see normal inbox
            // data.
            Procs.register("Get_Sh_Message_Main_Data", real);
        }
    }

    @Test
    public void aUserListRowWithTheLinkArrowOpensItsScreen() throws Exception {
        MasterScreens.login();
        // QueryTabName chooses the list's data and GotoClassName the screen a row opens.
        UserListQueryWin win = StandInFixture.start(UserListQueryWin.class, new Intent(StandInFixture.app(), UserListQueryWin.class)
                .putExtra("QueryTabName", "SH_DJ1").putExtra("GotoClassName", Audit_Details.class.getName()));
        ListView lv = win.findViewById(R.id.lv_ulist_show);
        // The list counts footer views in its adapter. More entries than footers means at least
        // one data row has loaded.
        idleUntil(() -> lv.getAdapter().getCount() > lv.getFooterViewsCount());
        // A null view is enough for performItemClick to reach the list's item click listener.
        lv.performItemClick(null, 0, 0);
        Intent opened = shadowOf(win).getNextStartedActivity();
        assertEquals(Audit_Details.class.getName(), opened.getComponent().getClassName());
        // The opened intent carries the tapped row's bill number as BIL_NO.
        assertEquals(((QueryWinInfo) lv.getItemAtPosition(0)).getBil_No(), opened.getStringExtra("BIL_NO"));
    }

    @Test
    public void theSavedSearchConditionNarrowsTheApprovalLists() throws Exception {
        MasterScreens.login();
        Audit audit = open(Audit.class, new Intent());
        int waiting = count("SELECT COUNT(*) FROM SHLC WHERE USR = 'U001' AND STATE = 'W'");
        // The unfiltered count of U001's waiting steps is the baseline before a condition is
        // saved.
        idleUntil(() -> Audit.SHCOUNT1 == waiting);
        // the title menu's first entry; the bill types picked there: goods receipts
        audit.findViewById(R.id.title_setupbtn).performClick();
        // The title button shows a dialog whose content_list holds the menu. Entry 0 opens
        // Audit_Search.
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        Audit_Search search = next(audit, Audit_Search.class);
        // The bill type field opens a QueryWin of four bill types.
        search.findViewById(R.id.bil_id_layout).performClick();
        QueryWin types = next(search, QueryWin.class);
        List<QueryWinInfo> kinds = rows(types, 4);
        // Taps the row whose code is PC, the goods receipts.
        for (int i = 0; i < kinds.size(); i++)
            if ("PC".equals(kinds.get(i).getBil_No()))
                shadowOf((ListView) types.findViewById(R.id.lvShow)).performItemClick(i);
        back(types, search);
        assertEquals("PC", StandInFixture.text(search, R.id.bil_id_tv));
        // Going back saves the condition, and Audit reloads its counts.
        search.findViewById(R.id.title_backbtn).performClick();
        back(search, audit);

        int receipts = count("SELECT COUNT(*) FROM SHLC WHERE USR = 'U001' AND STATE = 'W' AND BIL_ID = 'PC'");
        // With the condition saved, SHCOUNT1 counts only waiting PC steps.
        idleUntil(() -> Audit.SHCOUNT1 == receipts);
        shadowOf((ListView) audit.findViewById(R.id.main_audit_list)).performItemClick(0);
        List<QueryWinInfo> bills = rows(next(audit, QueryWin.class), receipts);
        // Every bill the first list now shows is a goods receipt.
        assertEquals(receipts, bills.size());
        for (QueryWinInfo b : bills)
            assertEquals("PC", b.getBil_Id());
    }

    @Test
    public void rejectingNeedsAReasonAndTellsTheMaker() throws Exception {
        MasterScreens.login();
        Audit_Details details = auditDetails("PO", "PO0002", "SH_DJ1");
        ListView rows = details.findViewById(R.id.audit_details_list);
        idleUntil(() -> flowRows(rows).size() == 3);
        // The reject button opens Audit_Dosh for the bill.
        details.findViewById(R.id.rembtn).performClick();
        Audit_Dosh dosh = next(details, Audit_Dosh.class);
        View reject = dosh.findViewById(R.id.no_btn);

        // Without a reason, the reject button is disabled while the request runs and enabled again
        // afterwards. The screen stays open and step 1 is still 'W'.
        reject.performClick();
        assertFalse(reject.isEnabled());
        idleUntil(reject::isEnabled);
        assertFalse(dosh.isFinishing());
        assertEquals("W", flowState("PO0002", 1, "U001"));

        ((EditText) dosh.findViewById(R.id.content)).setText("Price above the quotation");
        reject.performClick();
        idleUntil(dosh::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(dosh).getResultCode());
        back(dosh, details);
        // When Audit_Dosh returns, the details screen finishes too.
        assertTrue(details.isFinishing());
        assertEquals("N", flowState("PO0002", 1, "U001"));
        // Rejecting sets step 1 to 'N'. It sends U003 one unhandled message whose REM joins the
        // rejecter's name with the typed reason.
        assertEquals(1, count("SELECT COUNT(*) FROM SH_MSG WHERE TO_USR = 'U003' AND BIL_NO = 'PO0002' AND ISHANDLE = 'F'"
                + " AND REM = 'Rejected by Alice Baker: Price above the quotation.'"));
        // The rejecter gets no unhandled message about the bill.
        assertEquals(0, count("SELECT COUNT(*) FROM SH_MSG WHERE TO_USR = 'U001' AND BIL_NO = 'PO0002' AND ISHANDLE = 'F'"));
    }

    @Test
    public void anApprovalIsTakenBackOnlyWhileTheNextApproverHasNotActed() throws Exception {
        MasterScreens.login();
        // PO0005 waits for Carol after Alice: taken back, it waits for Alice again
        Audit_Dosh dosh = dosh("PO", "PO0005", 4);
        dosh.findViewById(R.id.yes_btn).performClick();
        idleUntil(dosh::isFinishing);
        assertEquals("W", flowState("PO0005", 1, "U001"));
        // Taking back removes PO0005's step 2 and the unhandled message to U003. Step 1 waits for
        // U001 again.
        assertEquals(0, count("SELECT COUNT(*) FROM SHLC WHERE BIL_NO = 'PO0005' AND STEP = 2"));
        assertEquals(0, count("SELECT COUNT(*) FROM SH_MSG WHERE TO_USR = 'U003' AND BIL_NO = 'PO0005' AND ISHANDLE = 'F'"));

        // Brian has approved PO0003 after her: it stays
        Audit_Dosh late = dosh("PO", "PO0003", 4);
        View undo = late.findViewById(R.id.yes_btn);
        undo.performClick();
        // Waits for the button to be enabled again, which marks the end of the request. The screen
        // stays open because taking back is refused.
        idleUntil(undo::isEnabled);
        assertFalse(late.isFinishing());
        // The next approver's 'Y' on PO0003 stays as it was.
        assertEquals("Y", flowState("PO0003", 2, "U002"));
    }

    @Test
    public void theApprovalInboxMarksItsMessagesReadAndTheOneOpenedHandled() throws Exception {
        Main main = startMain("U002", "brian456");
        Message_Audit_Activity inbox = openApprovals(main);
        ListView messages = inbox.findViewById(R.id.lv_msg_audit);
        idleUntil(() -> rowWith(messages, R.id.tv_msg_audit_submit, "Purchase order PO0004") >= 0);
        // Opening the inbox marks all of U002's messages as read in SH_MSG.
        idleUntil(() -> count("SELECT COUNT(*) FROM SH_MSG WHERE TO_USR = 'U002' AND ISREAD = 'F'") == 0);
        int pos = rowWith(messages, R.id.tv_msg_audit_submit, "Purchase order PO0004");
        assertEquals(inbox.getString(R.string.message_audit_unhandle_sh), text(rowView(messages, pos), R.id.tv_msg_audit_state));

        // Tapping the row opens Audit_Details on the SH_DJ1 list for PO0004.
        messages.performItemClick(rowView(messages, pos), pos, pos);
        Intent opened = shadowOf(inbox).getNextStartedActivity();
        assertEquals(Audit_Details.class.getName(), opened.getComponent().getClassName());
        assertEquals("PO0004", opened.getStringExtra("BIL_NO"));
        assertEquals("SH_DJ1", opened.getStringExtra("QueryTabName"));
        // The tap also marks that message handled, and the row's state text switches to the
        // handled string.
        idleUntil(() -> count("SELECT COUNT(*) FROM SH_MSG WHERE TO_USR = 'U002' AND BIL_NO = 'PO0004' AND ISHANDLE = 'F'") == 0);
        idleUntil(() -> inbox.getString(R.string.message_audit_handle_sh).equals(
                text(rowView(messages, rowWith(messages, R.id.tv_msg_audit_submit, "Purchase order PO0004")), R.id.tv_msg_audit_state)));
        // the bill still waits for him: its details keep the approve buttons
        Audit_Details details = open(Audit_Details.class, opened);
        idleUntil(() -> flowRows(details.findViewById(R.id.audit_details_list)).size() == 3);
        assertEquals(View.VISIBLE, details.findViewById(R.id.audit_details_Layout).getVisibility());
        // a request of his that has moved on since opens without them
        Audit_Details moved = open(Audit_Details.class, new Intent(opened).putExtra("BIL_NO", "PO0003"));
        idleUntil(() -> flowRows(moved.findViewById(R.id.audit_details_list)).size() == 3);
        assertEquals(View.GONE, moved.findViewById(R.id.audit_details_Layout).getVisibility());
    }

    @Test
    public void aFinalApproversEffectiveDateAndReasonGoWithTheApproval() throws Exception {
        MasterScreens.login();
        // ErpType is set to 1 before any of the screens below open.
        StandInFixture.app().Pub_CompInfo.setErpType(1);
        // the request is kept and refused, so the receipt still waits
        Procs.Handler real = Procs.get("SH_ExecProc_Server");
        AtomicReference<JSONObject> sent = new AtomicReference<>();
        // Records the request and throws ProcError, so the server refuses the approval and the
        // receipt still waits.
        Procs.register("SH_ExecProc_Server", c -> {
            sent.set(c.req());
            throw new ProcError("Not now.");
        });
        try {
            // Alice alone approves goods receipts
            Audit_Details receipt = auditDetails("PC", "PC1001", "SH_DJ1");
            ListView rows = receipt.findViewById(R.id.audit_details_list);
            // The receipt has one flow row, for its only approver, plus a BIL_DD field row. Both
            // must be loaded before Audit_Dosh opens.
            idleUntil(() -> flowRows(rows).size() == 1 && row(rows, "BIL_DD") >= 0);
            receipt.findViewById(R.id.rembtn).performClick();
            Audit_Dosh dosh = next(receipt, Audit_Dosh.class);
            // The effective-date row opens a date dialog. Confirming it as shown fills in the date
            // text.
            dosh.findViewById(R.id.effectiveDateLy).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idleUntil(() -> !StandInFixture.text(dosh, R.id.effectiveDate).isEmpty());
            dosh.findViewById(R.id.modifyReasonLy).performClick();
            QueryWin reasons = next(dosh, QueryWin.class);
            // The reason picker lists three reasons. Position 0 is chosen.
            rows(reasons, 3);
            shadowOf((ListView) reasons.findViewById(R.id.lvShow)).performItemClick(0);
            back(reasons, dosh);

            dosh.findViewById(R.id.yes_btn).performClick();
            idleUntil(() -> sent.get() != null);
            // The request carries the date as displayed in EFF_DD, and the first reason's code R01
            // in REASON.
            assertEquals(StandInFixture.text(dosh, R.id.effectiveDate), sent.get().optString("EFF_DD"));
            assertEquals("R01", sent.get().optString("REASON"));
        } finally {
            // Restores the real approval handler for later tests.
            Procs.register("SH_ExecProc_Server", real);
        }
    }

    @Test
    public void anEmptyAttachmentDownloadsAsAnEmptyFile() throws Exception {
        MasterScreens.login();
        // Adds a zero-length attachment at FILE_INDEX 3 of PO0003. The finally block deletes it.
        Store.update("INSERT INTO AUD_FILE (COMPNO, BIL_ID, BIL_NO, FILE_INDEX, FILE_NAME, FILE_TYPE, DATA)"
                + " VALUES ('C01', 'PO', 'PO0003', 3, 'empty.txt', 'txt', X'')");
        try {
            BillHead_Details head = open(BillHead_Details.class, new Intent().putExtra("BIL_ID", "PO").putExtra("BIL_NO", "PO0003")
                    .putExtra("BIL_ITM", 0));
            ListView rows = head.findViewById(R.id.billhead_details_list);
            idleUntil(() -> fileRow(rows, "empty.txt") >= 0);
            tap(rows, fileRow(rows, "empty.txt"));
            FileView_Activity file = next(head, FileView_Activity.class);
            idleUntil(() -> file.findViewById(R.id.msg_layout).getVisibility() == View.VISIBLE);
            File saved = new File(file.getExternalFilesDir(null), "TbossErp/PO_PO0003_empty.txt");
            // The empty attachment is still saved as a file of length 0.
            assertTrue(saved.exists());
            assertEquals(0, saved.length());
        } finally {
            Store.update("DELETE FROM AUD_FILE WHERE COMPNO = 'C01' AND BIL_NO = 'PO0003' AND FILE_INDEX = 3");
        }
    }

    @Test
    public void anApprovalMessageTappedWithoutTheRightStaysUnhandled() throws Exception {
        // Carol may not approve
        Main carol = startMain("U003", "carol789");
        // Opening the inbox marks every message read. The earlier ISREAD values are saved here and
        // written back in finally.
        JSONArray before = Store.rows("SELECT ID, ISREAD FROM SH_MSG WHERE TO_USR = 'U003'");
        // SEND_DD is yesterday's ISO date followed by a fixed time, which makes the inserted row
        // easy to find for deletion.
        String sent = LocalDate.now().minusDays(1) + " 08:00:00";
        // Inserts an unread, unhandled approval request from U001 to U003 about PO0004.
        Store.update("INSERT INTO SH_MSG (COMPNO, TO_USR, FROM_USR, BIL_ID, BIL_NO, TITLE, REM, SEND_DD, SH_STATE, ISREAD, ISHANDLE)"
                + " VALUES ('C01', 'U003', 'U001', 'PO', 'PO0004', 'Purchase order PO0004', 'Alice Baker asks for your approval.', ?, 1, 'F', 'F')",
                sent);
        try {
            Message_Audit_Activity inbox = openApprovals(carol);
            ListView messages = inbox.findViewById(R.id.lv_msg_audit);
            idleUntil(() -> rowWith(messages, R.id.tv_msg_audit_submit, "Purchase order PO0004") >= 0);
            idleUntil(() -> count("SELECT COUNT(*) FROM SH_MSG WHERE TO_USR = 'U003' AND ISREAD = 'F'") == 0);
            int pos = rowWith(messages, R.id.tv_msg_audit_submit, "Purchase order PO0004");

            messages.performItemClick(rowView(messages, pos), pos, pos);
            // U003 may not approve, so tapping starts no screen and shows the app_no_right alert.
            assertNull(shadowOf(inbox).getNextStartedActivity());
            assertEquals(inbox.getString(R.string.app_no_right),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // Idles for 1.5 seconds, so an update that arrives late would show up in the checks
            // below.
            long until = System.currentTimeMillis() + 1500;
            idleUntil(() -> System.currentTimeMillis() > until);
            // The message stays unhandled in SH_MSG, and the row keeps the unhandled state text.
            assertEquals(1, count("SELECT COUNT(*) FROM SH_MSG WHERE TO_USR = 'U003' AND BIL_NO = 'PO0004' AND ISHANDLE = 'F'"));
            assertEquals(inbox.getString(R.string.message_audit_unhandle_sh),
                    text(rowView(messages, rowWith(messages, R.id.tv_msg_audit_submit, "Purchase order PO0004")), R.id.tv_msg_audit_state));
        } finally {
            // Deletes only the inserted message, matched by its send time, then restores each
            // earlier ISREAD by ID.
            Store.update("DELETE FROM SH_MSG WHERE TO_USR = 'U003' AND BIL_NO = 'PO0004' AND SEND_DD = ?", sent);
            for (int i = 0; i < before.length(); i++)
                Store.update("UPDATE SH_MSG SET ISREAD = ? WHERE ID = ?", before.getJSONObject(i).getString("ISREAD"),
                        before.getJSONObject(i).getInt("ID"));
        }
    }

    // ------------------------------------------------------------------ helpers

    private <T extends Activity> T open(Class<T> k, Intent intent) {
        // setClass changes the intent passed in. setup takes the activity through create, start
        // and resume.
        ActivityController<T> c = Robolectric.buildActivity(k, intent.setClass(StandInFixture.app(), k)).setup();
        open.add(c);
        return c.get();
    }

    /** Audit_Details as the approval list (QueryWin, tab SH_DJn) opens a row. */
    private Audit_Details auditDetails(String id, String no, String tab) {
        // Builds the extras the approval list sends when it opens a row: INDEX_ITEM, the bill ids
        // and the list's tab.
        return open(Audit_Details.class, new Intent().putExtra("INDEX_ITEM", 0).putExtra("BIL_ID", id).putExtra("BIL_NO", no)
                .putExtra("BIL_ITM", 0).putExtra("QueryTabName", tab));
    }

    /** Audit_Dosh as Audit_Details opens it for a bill of list queryId. */
    private Audit_Dosh dosh(String id, String no, int queryId) {
        // BIL_DD is sent empty, and QUERYID chooses which action the yes button performs.
        return open(Audit_Dosh.class, new Intent().putExtra("QUERYID", queryId).putExtra("BIL_ID", id).putExtra("BIL_NO", no)
                .putExtra("BIL_ITM", 0).putExtra("BIL_DD", ""));
    }

    /** Logged in on a phone that has run the app before, with Main started. */
    private Main startMain(String usr, String pwd) throws Exception {
        assertTrue(StandInFixture.login(usr, pwd).ok);
        SunApplication app = StandInFixture.app();
        // Saving the company info and the language setting gives Main the state left by an earlier
        // run, before it is built.
        app.SaveCompInfo(0);
        SharedPreferenceUtils.saveLanguageSetting(app, Common.getLanguageID());
        ActivityController<Main> c = Robolectric.buildActivity(Main.class).setup();
        open.add(c);
        return c.get();
    }

    /** The message tab's approvals row, tapped. */
    private Message_Audit_Activity openApprovals(Main main) {
        main.findViewById(R.id.main_tab_message).performClick();
        // The message tab's list exists only after the tab has been shown, so the test waits for
        // the view itself.
        idleUntil(() -> main.findViewById(R.id.lv_msg_show) != null);
        ListView list = main.findViewById(R.id.lv_msg_show);
        String title = main.getString(R.string.message_sh);
        idleUntil(() -> rowWith(list, R.id.tv_msg_title, title) >= 0);
        int pos = rowWith(list, R.id.tv_msg_title, title);
        // The click passes the adapter's item id, as a real tap on the row would.
        list.performItemClick(rowView(list, pos), pos, list.getAdapter().getItemId(pos));
        Intent[] next = new Intent[1];
        // Robolectric records started intents without launching them. The intent is taken here and
        // built by open, so closeAll also destroys it.
        idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Message_Audit_Activity.class.getName(), next[0].getComponent().getClassName());
        return open(Message_Audit_Activity.class, next[0]);
    }

    private static void tap(ListView list, int pos) {
        // A missing row (-1) fails here instead of clicking nothing.
        assertTrue(pos >= 0);
        shadowOf(list).performItemClick(pos);
    }

    /** The position of a bill view's field row, or -1. */
    private static int row(ListView list, String field) {
        // Only BilDetailsInfo items count, because the same list also holds files, flow steps and
        // group entries.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            if (o instanceof BilDetailsInfo && field.equals(((BilDetailsInfo) o).getFieldName()))
                return i;
        }
        return -1;
    }

    private static String value(ListView list, String field) {
        int i = row(list, field);
        // Returns null when the field has no row.
        return i < 0 ? null : ((BilDetailsInfo) list.getItemAtPosition(i)).getValueName();
    }

    private static int fileRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getItemAtPosition(i) instanceof AttrFileInfo && name.equals(((AttrFileInfo) list.getItemAtPosition(i)).getFileName()))
                return i;
        return -1;
    }

    private static boolean groupShown(ListView list, String group) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getItemAtPosition(i) instanceof BilDetailsInfo && group.equals(((BilDetailsInfo) list.getItemAtPosition(i)).getGroupName()))
                return true;
        return false;
    }

    /**
     * Collects the approval-flow entries that sit among the other items of a detail list.
     */
    private static List<ShlcInfo> flowRows(ListView list) {
        List<ShlcInfo> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getItemAtPosition(i) instanceof ShlcInfo)
                out.add((ShlcInfo) list.getItemAtPosition(i));
        return out;
    }

    private static View rowView(ListView list, int pos) {
        // Builds a new view from the adapter with no view to reuse, so it shows the adapter's
        // current data even for rows off screen.
        return list.getAdapter().getView(pos, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // the position of the list's row whose view id shows text, or -1
    private static int rowWith(ListView list, int id, String text) {
        ListAdapter a = list.getAdapter();
        // The list may not have an adapter yet while its screen loads, and then the result is -1.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            TextView t = a.getView(i, null, list).findViewById(id);
            if (t != null && text.equals(t.getText().toString()))
                return i;
        }
        return -1;
    }

    private static String flowState(String no, int step, String usr) throws Exception {
        return Store.row("SELECT STATE FROM SHLC WHERE COMPNO = 'C01' AND BIL_NO = ? AND STEP = ? AND USR = ?", no, step, usr)
                .getString("STATE");
    }

    private static int count(String sql) {
        try {
            // Adds the alias N so the count can be read from the JSON row by name, turning "SELECT
            // COUNT(*) FROM SH_MSG …" into "SELECT COUNT(*) AS N FROM SH_MSG …". Failures become
            // an AssertionError, so lambdas passed to idleUntil can call this without declaring
            // exceptions.
            return Store.rows(sql.replace("SELECT COUNT(*)", "SELECT COUNT(*) AS N")).getJSONObject(0).getInt("N");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] storedFile(String no, int index) throws Exception {
        // Reads the blob directly over JDBC to get its exact stored bytes.
        try (Connection c = Store.open(); PreparedStatement ps = c.prepareStatement(
                "SELECT DATA FROM AUD_FILE WHERE COMPNO = 'C01' AND BIL_NO = ? AND FILE_INDEX = ?")) {
            ps.setString(1, no);
            ps.setInt(2, index);
            try (ResultSet rs = ps.executeQuery()) {
                // A missing AUD_FILE row fails the test here instead of returning no bytes.
                assertTrue(rs.next());
                return rs.getBytes(1);
            }
        }
    }
}
