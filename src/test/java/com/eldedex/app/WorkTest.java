/*
 * Exercises work logs, store patrols and leave requests against the database that Store reads and
 * writes. Each test logs in, then drives screens opened with StandInFixture.start or next. stored
 * polls Store.rows until a query returns the expected count, which is how a test knows a
 * background save has landed. Photos are supplied by answering the camera intent with a JPEG
 * served from the content resolver. Query windows are answered by tapping a row and handing its
 * result back. whileRefused runs a block while a named server procedure is refused. Tests that
 * move seed rows aside put them back in finally.
 */
package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static com.eldedex.app.StandInFixture.whileRefused;
import static com.eldedex.app.StandInFixture.next;
import static com.eldedex.app.StandInFixture.quiet;
import static com.eldedex.app.StandInFixture.start;
import static com.eldedex.app.StandInFixture.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.data.AlertDataInfo;
import com.eldedex.data.EworkChatInfo;
import com.eldedex.data.EworkOtherInfo;
import com.eldedex.data.QueryWinInfo;
import com.eldedex.standin.Store;
import com.eldedex.ui.CalendarPickerView;
import com.eldedex.ui.TitleTextView;
import com.eldedex.wheel.widget.WheelView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Leave requests, store patrols, work logs with their discussion. */
@RunWith(RobolectricTestRunner.class)
public class WorkTest {

    /** Logs in as Login does (the login data saved, so photos go by HTTP) with the camera allowed. */
    private static SunApplication login(String usr, String pswd, boolean saved) throws Exception {
        assertTrue(StandInFixture.login(usr, pswd).ok);
        SunApplication app = StandInFixture.app();
        // With saved false, SaveCompInfo is skipped and no login data is kept; the patrol test
        // without the web service relies on this.
        if (saved)
            app.SaveCompInfo(0);
        // Camera and storage permissions are granted first, so photo actions start the camera
        // intent at once.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return app;
    }




    /** Whether a shows above b on the screen. */
    private static boolean above(View a, View b) {
        int[] at = new int[2], bt = new int[2];
        a.getLocationOnScreen(at);
        b.getLocationOnScreen(bt);
        // Compares a's bottom edge with b's top in screen coordinates, and touching edges count as
        // above; for example, a at y 10 with height 20 ends at 30, so b starting at 30 passes.
        return at[1] + a.getHeight() <= bt[1];
    }

    private static void layout(View v) {
        // Measures at 480 pixels wide and at most 4000 tall, then lays out at the measured height,
        // so a list or calendar outside a real window gets child views to look up.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 480, v.getMeasuredHeight());
    }

    /** The store's rows for sql, once there are n. */
    private static JSONArray stored(int n, String sql, Object... params) {
        // A one-element array lets the lambda hand the last query result out.
        JSONArray[] rows = new JSONArray[1];
        idleUntil(() -> {
            try {
                rows[0] = Store.rows(sql, params);
            } catch (Exception e) {
                // The query's checked exception is rethrown unchecked, since the wait condition
                // cannot throw checked exceptions.
                throw new AssertionError(e);
            }
            // Only an exact count ends the wait; more rows than n keep it waiting.
            return rows[0].length() == n;
        });
        return rows[0];
    }

    /** The text of the latest alert (SunAlert.showAlert(context, null, text) shows it as the title). */
    private static String alert() {
        // Reads the dialog's title rather than its message, because the alert's text is set as the
        // title.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    private static String toast() {
        // The toast has a custom view, so its text is read from the toastText view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }

    /** Hands the screen a photo of w x h pixels as the camera app it started would. */
    private static void takePhoto(Activity a, int w, int h) {
        Intent camera = shadowOf(a).getNextStartedActivity();
        // The screen must have just started ACTION_IMAGE_CAPTURE; its EXTRA_OUTPUT Uri is where
        // the app reads the photo from.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank w x h bitmap as JPEG at quality 90; the sizes tell photos apart after saving, as
        // the later width checks of 40 and 64 show.
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The resolver serves these bytes whenever the app opens the output Uri, in place of a
        // file a camera would write.
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(out, () -> new ByteArrayInputStream(jpeg.toByteArray()));
        // The result intent carries no data, since the app reads the photo through EXTRA_OUTPUT.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** Picks row bilNo in the query window that screen a opened for a result, and hands a the result. */
    private static void pick(Activity a, String bilNo) {
        // The query window is built from the intent the screen started, and its result intent goes
        // back to a with RESULT_OK.
        Intent open = shadowOf(a).getNextStartedActivity();
        QueryWin q = start(QueryWin.class, open);
        tapRow(q, bilNo);
        shadowOf(a).receiveResult(open, Activity.RESULT_OK, shadowOf(q).getResultIntent());
    }

    private static void tapRow(QueryWin q, String bilNo) {
        ListView lv = q.findViewById(R.id.lvShow);
        // Waits for at least one row beyond the footers, since the rows load in the background.
        idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getFooterViewsCount());
        // Footer views are left out of the scan so only QueryWinInfo items are cast; the first row
        // with a matching bill number is clicked with its adapter id.
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++)
            if (bilNo.equals(((QueryWinInfo) lv.getItemAtPosition(i)).getBil_No())) {
                lv.performItemClick(null, i, lv.getItemIdAtPosition(i));
                return;
            }
        throw new AssertionError("no row " + bilNo);
    }

    // ------------------------------------------------------------------ work logs

    /** The calendar's cell of day (in the month it shows). */
    private static TextView dayCell(Activity cal, LocalDate day) {
        CalendarPickerView picker = cal.findViewById(R.id.calendar_view);
        // The picker is laid out first so its month view has day cells to search.
        layout(picker);
        String n = String.valueOf(day.getDayOfMonth());
        View month = picker.getChildAt(0);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches contained text regardless of case, so "1" also finds 10 to 19;
        // the exact-text check and the click-listener check narrow the results to the day's cell.
        month.findViewsWithText(found, n, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found)
            if (((TextView) v).getText().toString().equals(n) && v.hasOnClickListeners())
                return (TextView) v;
        throw new AssertionError("no day " + day);
    }

    private static void send(Activity a, String text) {
        ((EditText) a.findViewById(R.id.chatting_content_et)).setText(text);
        a.findViewById(R.id.chatting_send_btn).performClick();
    }

    @Test
    public void aWorkLogWrittenOnACalendarDayComesBackWithItsCommentAndPhoto() throws Exception {
        SunApplication app = login("U001", "alice123", true);
        // Yesterday is used unless today is the 1st, keeping the day in the month the calendar
        // opens on: on the 15th the log is for the 14th, on the 1st for the 1st.
        LocalDate today = LocalDate.now(), day = today.getDayOfMonth() > 1 ? today.minusDays(1) : today;
        // the menu's work log, its last choice "My Work Log": the calendar of the user's own log
        Ework_Calendar_Activity cal = start(Ework_Calendar_Activity.class, new Intent(app, Ework_Calendar_Activity.class));
        quiet(app);
        dayCell(cal, day).performClick();
        quiet(app);
        send(cal, "Visited two stores");
        idleUntil(() -> text(cal, R.id.ework_info_title).equals("Visited two stores"));
        // The save confirmation is an alert whose title is the ework_save_ok string.
        assertEquals(app.getString(R.string.ework_save_ok), alert());

        // the calendar again: the day is marked and holds the log
        Ework_Calendar_Activity again = start(Ework_Calendar_Activity.class, new Intent(app, Ework_Calendar_Activity.class));
        quiet(app);
        // A day that holds a log has its number drawn in white.
        assertEquals(Color.WHITE, dayCell(again, day).getCurrentTextColor());
        dayCell(again, day).performClick();
        idleUntil(() -> text(again, R.id.ework_info_title).equals("Visited two stores"));

        // its discussion: a comment and a photo
        again.findViewById(R.id.info_title_linear).performClick();
        // The intent is peeked rather than consumed, so next can still open the chat, and the same
        // intent later reopens it.
        Intent toChat = shadowOf(again).peekNextStartedActivity();
        Ework_Chat_Activity chat = next(again, Ework_Chat_Activity.class);
        ListView list = chat.findViewById(R.id.ChatList);
        // At first there is one item, the log itself, before any comment.
        idleUntil(() -> list.getAdapter().getCount() == 1);
        send(chat, "Both owners want the new display");
        chat.findViewById(R.id.headimage).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list)).performItemClick(null, 0, 0);
        // The dialog's first option takes a photo; a 40 x 30 picture is handed back as the camera
        // result.
        takePhoto(chat, 40, 30);
        // Three rows are awaited in item order, the log, the comment and the photo, so index 1 is
        // the comment and index 2 holds the picture's bytes.
        JSONArray rows = stored(3, "SELECT SEND_USR, REM, PIC FROM EWORK_MSG WHERE EWORK_USR = 'U001' AND JOB_DD = ? ORDER BY ITM",
                day.toString());
        assertEquals("Both owners want the new display", rows.getJSONObject(1).getString("REM"));
        byte[] photo = (byte[]) rows.getJSONObject(2).get("PIC");

        // the discussion opened again shows the three messages, the photo fetched from the server
        Ework_Chat_Activity reopened = start(Ework_Chat_Activity.class, toChat);
        ListView list2 = reopened.findViewById(R.id.ChatList);
        // The wait also needs the third item's image, which arrives after the list fills; its
        // bytes must equal the stored PIC.
        idleUntil(() -> list2.getAdapter().getCount() == 3 && ((EworkChatInfo) list2.getAdapter().getItem(2)).getMsgImage() != null);
        assertEquals("Visited two stores", ((EworkChatInfo) list2.getAdapter().getItem(0)).getMsgString());
        assertArrayEquals(photo, ((EworkChatInfo) list2.getAdapter().getItem(2)).getMsgImage());
    }

    @Test
    public void aManagerRepliesToTheLogOfSomeoneHeManagesFromTheirList() throws Exception {
        SunApplication app = login("U001", "alice123", true);
        // the menu's work log with no choice saved: the logs of the others
        Ework_Other_Activity others = start(Ework_Other_Activity.class, new Intent(app, Ework_Other_Activity.class));
        ListView lv = others.findViewById(R.id.lvShow);
        // The list loads in the background, so the wait is for at least one row beyond the
        // footers.
        idleUntil(() -> lv.getAdapter().getCount() > lv.getFooterViewsCount());
        int row = -1;
        for (int i = 0; i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            EworkOtherInfo info = (EworkOtherInfo) lv.getItemAtPosition(i);
            // Here Bil_Id holds the user and Bil_Usr the log date; the last matching row is kept,
            // and with no match row stays -1 for the click below.
            if (info.getBil_Id().equals("U002") && info.getBil_Usr().equals("2024-03-04"))
                row = i;
        }
        lv.performItemClick(null, row, lv.getItemIdAtPosition(row));
        Ework_Calendar_Activity cal = next(others, Ework_Calendar_Activity.class);
        idleUntil(() -> text(cal, R.id.ework_info_title).equals("Counted the stock at Maple Bridge Market with the owner."));
        // The title joins the work log title and the log owner's name with a hyphen.
        assertEquals(app.getString(R.string.ework_title) + "-Brian Cole", 
                ((TitleTextView) cal.findViewById(R.id.title_textView)).getTitleText());

        send(cal, "Well done");
        // The reply is stored under U002's log, with U001 as sender and U002 as receiver.
        JSONObject reply = stored(1, "SELECT SEND_USR, GET_USR FROM EWORK_MSG WHERE EWORK_USR = 'U002' AND JOB_DD = '2024-03-04'"
                + " AND REM = 'Well done'").getJSONObject(0);
        assertEquals("U001", reply.getString("SEND_USR"));
        assertEquals("U002", reply.getString("GET_USR"));
    }

    @Test
    public void aChatMessageTheServerRefusesGetsTheResendIconAndGoesOnItsTap() throws Exception {
        SunApplication app = login("U001", "alice123", true);
        Ework_Chat_Activity chat = start(Ework_Chat_Activity.class, new Intent(app, Ework_Chat_Activity.class));
        quiet(app);
        ListView list = chat.findViewById(R.id.ChatList);
        // Inside the block the save procedure is refused, so the sent message is marked as failed;
        // the resend after the block goes through.
        whileRefused("Update_EworkChat_Data", () -> {
            send(chat, "Shelves restocked");
            quiet(app);
        });
        // The failed message is the last item, and a freshly built row view shows its state icon.
        int last = list.getAdapter().getCount() - 1;
        EworkChatInfo sent = (EworkChatInfo) list.getAdapter().getItem(last);
        View state = list.getAdapter().getView(last, null, list).findViewById(R.id.ework_state_iv);
        assertEquals(View.VISIBLE, state.getVisibility());
        // Tapping the state icon resends; the stored row below and the cleared error flag confirm
        // it.
        state.performClick();
        stored(1, "SELECT REM FROM EWORK_MSG WHERE EWORK_USR = 'U001' AND REM = 'Shelves restocked'");
        quiet(app);
        // sent was read before the resend, so this shows the same item object had its error flag
        // cleared.
        assertFalse(sent.getIsSendError());
    }

    @Test
    public void aPhotoWhoseResendFailsAgainLeavesTheNextTextAPlainMessage() throws Exception {
        SunApplication app = login("U001", "alice123", true);
        Ework_Chat_Activity chat = start(Ework_Chat_Activity.class, new Intent(app, Ework_Chat_Activity.class));
        quiet(app);
        ListView list = chat.findViewById(R.id.ChatList);
        // a server without the Web API: the photo goes through the same procedure as the text
        app.getSharedPreferences("ELDEDEX_LOGIN", Context.MODE_PRIVATE).edit().remove("WebApiUrl").commit();
        whileRefused("Update_EworkChat_Data", () -> {
            // While refused, both the photo send and its resend from the state icon fail.
            chat.findViewById(R.id.headimage).performClick();
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list)).performItemClick(null, 0, 0);
            takePhoto(chat, 40, 30);
            quiet(app);
            int last = list.getAdapter().getCount() - 1;
            assertTrue(((EworkChatInfo) list.getAdapter().getItem(last)).getIsSendError());
            list.getAdapter().getView(last, null, list).findViewById(R.id.ework_state_iv).performClick();
            quiet(app);
        });
        // A plain text sent after the block must be stored with no PIC and listed as a text item.
        send(chat, "Shelves restocked");
        stored(1, "SELECT REM FROM EWORK_MSG WHERE EWORK_USR = 'U001' AND REM = 'Shelves restocked' AND PIC IS NULL");
        assertFalse(((EworkChatInfo) list.getAdapter().getItem(list.getAdapter().getCount() - 1)).getIsImage());
    }

    @Test
    public void aLogDayPastTheEditingWindowCannotBeWritten() throws Exception {
        SunApplication app = login("U001", "alice123", true);
        Ework_Calendar_Activity cal = start(Ework_Calendar_Activity.class, new Intent(app, Ework_Calendar_Activity.class));
        quiet(app);
        // Going back one month and picking its 1st gives a day outside the editing window.
        cal.findViewById(R.id.perious_month_btn).performClick();
        quiet(app);
        LocalDate old = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        dayCell(cal, old).performClick();
        quiet(app);
        send(cal, "Late entry");
        // The refusal alert names the day, and no EWORK_MSG row is written for it.
        assertEquals(app.getString(R.string.ework_send_outmaxday, old.toString()), alert());
        assertEquals(0, Store.rows("SELECT ITM FROM EWORK_MSG WHERE EWORK_USR = 'U001' AND JOB_DD = ?", old.toString()).length());
    }

    // ------------------------------------------------------------------ patrols

    /** Picks row name of pick list dialog d and confirms. */
    private static void pickInList(Dialog d, String name) {
        ListView list = d.findViewById(R.id.popup_list);
        // Options are matched by their AlertDataInfo name; the click selects one and the OK button
        // confirms it.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(((AlertDataInfo) list.getAdapter().getItem(i)).getName())) {
                list.performItemClick(null, i, i);
                d.findViewById(R.id.popup_ok_btn).performClick();
                return;
            }
        throw new AssertionError("no option " + name);
    }

    /** Waits for the patrol form's pick lists (filled one after another in the background). */
    private static void pickListsLoaded(Patrol_Main_Details p) {
        idleUntil(() -> {
            try {
                // alert_counter_type is private, so reflection reads it; a non-null value is taken
                // as the sign the pick lists have loaded.
                Field f = Patrol_Main_Details.class.getDeclaredField("alert_counter_type");
                f.setAccessible(true);
                return f.get(p) != null;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** Opens the patrol no from the patrol records, as the records' list does. */
    private static Patrol_Main_Details openPatrol(Activity from, String no) {
        // Call_PatrolQueryWin opens the records' query window from the given screen; next picks it
        // up, and tapping the row opens the patrol's details.
        CallQueryWin.Call_PatrolQueryWin(from);
        QueryWin q = next(from, QueryWin.class);
        tapRow(q, no);
        return next(q, Patrol_Main_Details.class);
    }

    @Test
    public void aPatrolWithANewStoreCheckItemsAndPhotosIsSavedAndReopenedWhole() throws Exception {
        SunApplication app = login("U001", "alice123", true);
        // The count before the test, so the new patrol ends up at index patrols once ordered by
        // PATROL_DD.
        int patrols = Store.rows("SELECT PATROL_NO FROM PATROL").length();
        // the menu's store patrol: a new patrol
        Patrol_Main_Details p = start(Patrol_Main_Details.class, new Intent(app, Patrol_Main_Details.class));
        pickListsLoaded(p);
        // no store yet: refused
        p.findViewById(R.id.title_setupbtn).performClick();
        assertEquals(app.getString(R.string.patrol_noshop_name), toast());

        // a new store from the store list's add button
        p.findViewById(R.id.shop_no_linear).performClick();
        Dialog shops = ShadowDialog.getLatestDialog();
        shops.findViewById(R.id.popup_add_layout).performClick();
        // Peeked so the same intent can carry the store screen's result back to the patrol form.
        Intent toShop = shadowOf(p).peekNextStartedActivity();
        Patrol_Shop_Add shop = next(p, Patrol_Shop_Add.class);
        ((EditText) shop.findViewById(R.id.shop_name_edit)).setText("Harbour Kiosk");
        ((EditText) shop.findViewById(R.id.shop_add_edit)).setText("1 Pier Road");
        shop.findViewById(R.id.title_setupbtn).performClick();
        // The store screen must finish before its result intent is read and handed to the patrol
        // form.
        idleUntil(shop::isFinishing);
        shadowOf(p).receiveResult(toShop, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
        // The new store now appears in the still-open store list dialog and is chosen there.
        pickInList(shops, "Harbour Kiosk");
        p.findViewById(R.id.shop_type_linear).performClick();
        pickInList(ShadowDialog.getLatestDialog(), "Corner shop");
        ((EditText) p.findViewById(R.id.counter_qty_edit)).setText("3");

        // two check items: the first options, with a note on the first
        p.findViewById(R.id.check_other_linear).performClick();
        Intent toCheck = shadowOf(p).peekNextStartedActivity();
        Patrol_Check_Other check = next(p, Patrol_Check_Other.class);
        ListView items = check.findViewById(android.R.id.list);
        // Three items: the two check items and the save footer.
        idleUntil(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3);
        // Laid out so getChildAt can reach the first item's note field.
        layout(items);
        ((EditText) items.getChildAt(0).findViewById(R.id.item_et)).setText("Dusty top shelf");
        // The save button is found through the list, in its footer.
        items.findViewById(R.id.btn_save).performClick();
        shadowOf(p).receiveResult(toCheck, Activity.RESULT_OK, shadowOf(check).getResultIntent());
        // Each item gives its chosen option and its note line, joined by CRLF; an empty note still
        // writes its line with nothing after the colon.
        assertEquals("Shelf tidiness:Tidy\r\nShelf tidiness:Additional Notes:Dusty top shelf\r\nPrice labels:All present\r\n"
                + "Price labels:Additional Notes:",
                text(p, R.id.check_other_value));

        // a store photo and a product photo
        p.findViewById(R.id.add_shop_pic_iamge).performClick();
        takePhoto(p, 40, 30);
        ((EditText) ((ViewGroup) p.findViewById(R.id.shop_pic_linear)).getChildAt(0).findViewById(R.id.MyEdit)).setText("Front");
        p.findViewById(R.id.add_shop_prd_iamge).performClick();
        takePhoto(p, 30, 40);
        p.findViewById(R.id.title_setupbtn).performClick();
        // Waits for patrols + 1 rows and takes the newest by PATROL_DD; with 4 patrols before the
        // test, that is index 4.
        JSONObject saved = stored(patrols + 1, "SELECT PATROL_NO, SHOP_NO, COUNTER_QTY FROM PATROL ORDER BY PATROL_DD").getJSONObject(patrols);
        String no = saved.getString("PATROL_NO");
        // Both photos must be stored as two PATROL_PIC rows under that patrol number.
        stored(2, "SELECT ITM FROM PATROL_PIC WHERE PATROL_NO = ?", no);
        assertEquals(app.getString(R.string.ework_save_ok), alert());

        // opened from the patrol records: the store, picks, check items and both photos
        Patrol_Main_Details view = openPatrol(p, no);
        LinearLayout pics = view.findViewById(R.id.shop_pic_linear), prds = view.findViewById(R.id.shop_prd_linear);
        // Photos load after the form, so the wait is for one child in each photo row.
        idleUntil(() -> pics.getChildCount() == 1 && prds.getChildCount() == 1);
        assertEquals("Harbour Kiosk", text(view, R.id.shop_no_value));
        assertEquals("Corner shop", text(view, R.id.shop_type_value));
        assertEquals("3", text(view, R.id.counter_qty_value));
        assertEquals("Shelf tidiness:Tidy\r\nShelf tidiness:Additional Notes:Dusty top shelf\r\nPrice labels:All present\r\n"
                + "Price labels:Additional Notes:",
                text(view, R.id.check_other_value));
        assertEquals("Front", ((TextView) pics.getChildAt(0).findViewById(R.id.MyText)).getText().toString());
        // its store
        view.findViewById(R.id.shop_no_linear).performClick();
        Patrol_Shop_Add shopView = next(view, Patrol_Shop_Add.class);
        idleUntil(() -> text(shopView, R.id.shop_add_value).equals("1 Pier Road"));
    }

    @Test
    public void aPickListTakesNewOptionsButKeepsThoseASavedPatrolUses() throws Exception {
        SunApplication app = login("U001", "alice123", true);
        Patrol_Main_Details p = start(Patrol_Main_Details.class, new Intent(app, Patrol_Main_Details.class));
        pickListsLoaded(p);
        p.findViewById(R.id.shop_type_linear).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        ListView list = types.findViewById(R.id.popup_list);
        // the list's title on top and its add row; the edit mode's button only once edit is tapped
        MainScreens.idle();
        assertTrue(above(types.findViewById(R.id.popup_title_tv), list));
        assertTrue(types.findViewById(R.id.popup_add_tv).isShown());
        assertFalse(types.findViewById(R.id.popup_ok_btn_change).isShown());
        types.findViewById(R.id.popup_add_layout).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        MainScreens.idle();
        assertTrue(above(name.findViewById(R.id.popup_title_tv), name.findViewById(R.id.popup_add_tv)));
        assertFalse(name.findViewById(R.id.popup_add_tv_paramNo).isShown());
        ((EditText) name.findViewById(R.id.popup_add_tv)).setText("Kiosk");
        name.findViewById(R.id.popup_ok_btn).performClick();
        quiet(app);
        // After adding "Kiosk" the list holds 3 options, and the new one is third by SELECTION_NO.
        assertEquals(3, list.getAdapter().getCount());
        String sql = "SELECT SELECTION_NAME FROM PATROL_SELECTION WHERE MNG_SELECTION = 'shop_type' ORDER BY SELECTION_NO";
        assertEquals("Kiosk", Store.rows(sql).getJSONObject(2).getString("SELECTION_NAME"));

        // work.sql: a saved patrol is of a corner shop, so that option stays; the new one goes
        types.findViewById(R.id.popup_update_tv).performClick();
        // Edit mode replaces the OK button with the change button.
        assertTrue(types.findViewById(R.id.popup_ok_btn_change).isShown());
        assertFalse(types.findViewById(R.id.popup_ok_btn).isShown());
        // Rows 1 and 2 are deleted in turn, each after a question dialog; the list is laid out
        // again each time because its children change.
        for (int row : new int[]{1, 2}) {
            layout(list);
            list.getChildAt(row).findViewById(R.id.contactitem_delete).performClick();
            assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.popup_add_tv).isShown());   // a question, no field
            ShadowDialog.getLatestDialog().findViewById(R.id.popup_ok_btn).performClick();
            quiet(app);
        }
        // Deleting Corner shop is refused with an alert, while Kiosk goes: 3 options less 1 leaves
        // 2.
        assertEquals(app.getString(R.string.patrol_not_delete_selection), alert());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(2, Store.rows(sql).length());
        assertEquals("Corner shop", Store.rows(sql).getJSONObject(1).getString("SELECTION_NAME"));
    }

    @Test
    public void withoutTheWebServiceThePhotosGoJoinedAfterThePatrolAndComeBackOneByOne() throws Exception {
        // saved false leaves no login data stored, which is the no-Web-service path this test
        // covers.
        SunApplication app = login("U001", "alice123", false);
        Patrol_Main_Details p = start(Patrol_Main_Details.class, new Intent(app, Patrol_Main_Details.class));
        pickListsLoaded(p);
        p.findViewById(R.id.shop_no_linear).performClick();
        pickInList(ShadowDialog.getLatestDialog(), "Maple Bridge Market");
        p.findViewById(R.id.add_shop_pic_iamge).performClick();
        takePhoto(p, 40, 30);
        p.findViewById(R.id.add_shop_pic_iamge).performClick();
        takePhoto(p, 64, 48);
        p.findViewById(R.id.title_setupbtn).performClick();
        // Two photo rows for the patrol of store S001, in item order.
        JSONArray pics = stored(2, "SELECT P.PATROL_NO, P.PIC FROM PATROL_PIC P JOIN PATROL T ON T.PATROL_NO = P.PATROL_NO"
                + " WHERE T.SHOP_NO = 'S001' ORDER BY P.ITM");
        // each photo is cut whole from the joined bytes
        Bitmap first = BitmapFactory.decodeByteArray((byte[]) pics.getJSONObject(0).get("PIC"), 0,
                ((byte[]) pics.getJSONObject(0).get("PIC")).length);
        Bitmap second = BitmapFactory.decodeByteArray((byte[]) pics.getJSONObject(1).get("PIC"), 0,
                ((byte[]) pics.getJSONObject(1).get("PIC")).length);
        // Widths 40 and 64 are the two photos taken, so each row decodes to its own picture, in
        // order.
        assertEquals(40, first.getWidth());
        assertEquals(64, second.getWidth());

        Patrol_Main_Details view = openPatrol(p, pics.getJSONObject(0).getString("PATROL_NO"));
        LinearLayout shown = view.findViewById(R.id.shop_pic_linear);
        // Reopened, the patrol fetches both photos back into its photo row.
        idleUntil(() -> shown.getChildCount() == 2);
    }

    @Test
    public void theFirstCheckItemGroupOfACompanyWithoutAnyIsAdded() throws Exception {
        SunApplication app = login("U001", "alice123", true);
        // the company's check item groups moved aside: the check list opens empty
        Store.update("UPDATE PATROL_CHECK_DETAIL SET COMPNO = 'CX' WHERE COMPNO = 'C01'");
        Store.update("UPDATE PATROL_CHECK_MAIN SET COMPNO = 'CX' WHERE COMPNO = 'C01'");
        try {
            Patrol_Check_Other check = start(Patrol_Check_Other.class, new Intent(app, Patrol_Check_Other.class));
            quiet(app);
            ListView items = check.findViewById(android.R.id.list);
            check.findViewById(R.id.title_setupbtn).performClick();
            ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.content_list)).performItemClick(null, 1, 1);
            Dialog add = ShadowDialog.getLatestDialog();
            ((EditText) add.findViewById(R.id.popup_name_edit)).setText("Door");
            add.findViewById(R.id.popup_ok_btn).performClick();
            quiet(app);
            // the new group and the save footer
            assertEquals(2, items.getAdapter().getCount());
            assertEquals("Door", ((HashMap<?, ?>) items.getAdapter().getItem(0)).get("ItemTitle"));
        } finally {
            // Rows the test created under C01 are deleted before the moved ones return, so only
            // the original groups are left.
            Store.update("DELETE FROM PATROL_CHECK_DETAIL WHERE COMPNO = 'C01'");
            Store.update("DELETE FROM PATROL_CHECK_MAIN WHERE COMPNO = 'C01'");
            Store.update("UPDATE PATROL_CHECK_MAIN SET COMPNO = 'C01' WHERE COMPNO = 'CX'");
            Store.update("UPDATE PATROL_CHECK_DETAIL SET COMPNO = 'C01' WHERE COMPNO = 'CX'");
        }
    }

    @Test
    public void thePatrolOpenedAtItsSavedEntryTakesTheCounterQuantity() throws Exception {
        SunApplication app = login("U001", "alice123", true);
        // the title's dropdown: the patrol entry, which the menu opens next time
        Patrol_Main_Details first = start(Patrol_Main_Details.class, new Intent(app, Patrol_Main_Details.class));
        // The title opens a dropdown, and its first entry is saved as the patrol entry.
        first.findViewById(R.id.title_textView).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dropdown_lv))
                .performItemClick(null, 0, 0);
        quiet(app);
        // The first form is finished so the second start opens a fresh one.
        first.finish();

        Patrol_Main_Details p = start(Patrol_Main_Details.class, new Intent(app, Patrol_Main_Details.class));
        pickListsLoaded(p);
        quiet(app);
        // Opened at that entry, the form shows the counter quantity field.
        assertEquals(View.VISIBLE, p.findViewById(R.id.counter_qty_edit).getVisibility());
    }

    // ------------------------------------------------------------------ leave requests

    /** Sets the date/time picker that row opens to the day at hour:00 and confirms it. */
    private static void pickTime(Activity a, int row, LocalDate day, int hour) {
        a.findViewById(row).performClick();
        PopupWindow w = shadowOf(a.getApplication()).getLatestPopupWindow();
        View c = w.getContentView();
        ((WheelView) c.findViewById(R.id.year)).setCurrentItem(day.getYear() - 1900);
        ((WheelView) c.findViewById(R.id.month)).setCurrentItem(day.getMonthValue() - 1);
        ((WheelView) c.findViewById(R.id.day)).setCurrentItem(day.getDayOfMonth() - 1);
        ((WheelView) c.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) c.findViewById(R.id.min)).setCurrentItem(0);
        c.findViewById(R.id.button_ok).performClick();
    }

    /** A new leave request as Punch_Activity opens it, once its balance has come. */
    private static Mfvc_Add leaveForm(SunApplication app) {
        Mfvc_Add m = start(Mfvc_Add.class, new Intent(app, Mfvc_Add.class));
        // The request date fills in once the balance has arrived, so its non-empty text ends the
        // wait.
        idleUntil(() -> !text(m, R.id.tv_mfvc_add_reqdate).isEmpty());
        return m;
    }

    /** Fills the annual leave request from day for days days, substitute U003, and submits it. */
    private static void askAnnualLeave(Mfvc_Add m, LocalDate day, int days) {
        m.findViewById(R.id.ll_mfvc_add_type).performClick();
        // The leave type C06 and then the substitute U003 are picked from their query windows.
        pick(m, "C06");
        m.findViewById(R.id.ll_mfvc_add_agent).performClick();
        pick(m, "U003");
        pickTime(m, R.id.ll_mfvc_add_begin, day, 9);
        // The end is day + days - 1 at 18:00, so 2 days from the 10th end on the 11th.
        pickTime(m, R.id.ll_mfvc_add_end, day.plusDays(days - 1), 18);
        ((EditText) m.findViewById(R.id.et_mfvc_content)).setText("Family visit");
        m.findViewById(R.id.title_setupbtn).performClick();
    }

    @Test
    public void aLeaveRequestLowersTheRemainingDays() throws Exception {
        SunApplication app = login("U002", "brian456", true);
        Mfvc_Add m = leaveForm(app);
        // The balance before any request: 10 days, none used.
        assertEquals("10", text(m, R.id.tv_mfvc_add_voc));
        assertEquals("0", text(m, R.id.tv_mfvc_add_used));
        assertEquals("Alice Baker", text(m, R.id.tv_mfvc_add_audit));
        LocalDate start = LocalDate.now().plusDays(1);
        askAnnualLeave(m, start, 2);
        idleUntil(m::isFinishing);
        // The stored request keeps the start day, the 18:00:00 end time and the substitute.
        JSONObject vc = stored(1, "SELECT STR_DD, END_TIME, SUB_MAN FROM MF_VC"
                + " WHERE YG_NO = 'U002' AND SZ_NO = 'C06'").getJSONObject(0);
        assertEquals(start.toString(), vc.getString("STR_DD"));
        assertEquals("18:00:00", vc.getString("END_TIME"));
        assertEquals("U003", vc.getString("SUB_MAN"));
        // among his pending requests ("My Leave Requests" of the check-in screen)
        Activity punch = Robolectric.buildActivity(Activity.class).setup().get();
        CallQueryWin.Call_MFVCLIST_QueryWin(punch, 2403, true, "com.eldedex.app.BillHead_Details", null);
        QueryWin mine = next(punch, QueryWin.class);
        ListView rows = mine.findViewById(R.id.lvShow);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getFooterViewsCount());
        // The date column shows start ~ end, here the start day and the day after for a 2-day
        // request.
        assertEquals(start + " ~ " + start.plusDays(1), ((QueryWinInfo) rows.getItemAtPosition(0)).getBil_Date());

        // the next request shows 8 days left, and more than that is refused
        Mfvc_Add next = leaveForm(app);
        // 2 days are now used, leaving 10 - 2 = 8.
        assertEquals("2", text(next, R.id.tv_mfvc_add_used));
        // Asking for 9 days exceeds the 8 left, so a toast refuses it and only the first MF_VC row
        // remains.
        askAnnualLeave(next, start.plusDays(3), 9);
        idleUntil(() -> ShadowToast.getLatestToast() != null && toast().equals("Only 8 days of annual leave are left."));
        assertEquals(1, Store.rows("SELECT VC_NO FROM MF_VC WHERE YG_NO = 'U002' AND SZ_NO = 'C06'").length());
    }
}
