package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static com.eldedex.app.StandInFixture.whileRefused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.GetUserHeadIconRunnable;
import com.eldedex.androidcomm.SharedPreferenceUtils;
import com.eldedex.common.Security;
import com.eldedex.data.UserMessage;
import com.eldedex.sqldata.DatabaseHelper;
import com.eldedex.sqldata.MessageDao;
import com.eldedex.sqldata.MessageDetailsDao;
import com.eldedex.sqldata.MessageMainDao;
import com.eldedex.sqldata.SysMsgDao;
import com.eldedex.standin.Session;
import com.eldedex.standin.StandInServer;
import com.eldedex.standin.Store;
import com.eldedex.sungate.SunGate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.session.IoSession;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Chat, group notices and system notices from Main's message tab, and the server's pushes. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * Controllers of every activity made by build or startMain, in creation order; closeAll
     * empties the list.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();
    /**
     * Extra connections opened by otherDevice, which closeAll disconnects.
     */
    private final List<SunGate> devices = new ArrayList<>();
    /**
     * Set by login. Helpers that use app need login or startMain to have run first.
     */
    private SunApplication app;

    @After
    public void closeAll() {
        // Runs newest first, so a screen is torn down before the screen that started it. closeAll
        // runs after each test and is also called mid-test to end one user's session before the
        // next user logs in.
        for (int i = open.size() - 1; i >= 0; i--)
            open.get(i).pause().stop().destroy();
        open.clear();
        for (SunGate d : devices)
            d.Disconnect();
        devices.clear();
    }

    @Test
    public void chatTextAndPictureReachTheOtherUserWhoReadsThemAndReplies() throws Exception {
        // Alice picks Brian in the colleagues list of the message tab's "+"; Main opens the chat
        Main main = startMain("U001", "alice123");
        messageTab(main);
        assertEquals(View.GONE, main.findViewById(R.id.grouptabBar).getVisibility());   // a tab bar nothing fills
        main.findViewById(R.id.title_setupbtn).performClick();
        // The "+" button starts the colleague list; the intent is kept because it must go back
        // with the result.
        Intent pick = nextStarted();
        QueryWin colleagues = build(QueryWin.class, pick);
        ListView names = colleagues.findViewById(R.id.lvShow);
        tick(names, R.id.contactitem_name_lab, "Brian Cole");
        assertEquals(-1, rowWith(names, R.id.contactitem_name_lab, "Alice Baker"));   // the list leaves her out
        // Passing the colleague list's result to Main makes Main start the chat with Brian.
        shadowOf(main).receiveResult(pick, shadowOf(colleagues).getResultCode(), shadowOf(colleagues).getResultIntent());
        Message_details_activity chat = build(Message_details_activity.class, nextStarted());

        ((EditText) chat.findViewById(R.id.chatting_content_et)).setText("Lunch at noon?");
        chat.findViewById(R.id.chatting_send_btn).performClick();
        // The picture goes through the gallery choice; the send button then sends it as a second
        // message.
        choosePicture(chat, jpeg(400, 300));
        chat.findViewById(R.id.chatting_send_btn).performClick();
        // Two unread rows from U001 to U002 are expected: the text and the picture.
        idleUntil(() -> count("FROM_USR = ? AND USR = ? AND ISREAD = ?", "U001", "U002", "F") == 2);
        assertEquals(1, count("FROM_USR = ? AND USR = ? AND MSG_TYPE = ? AND IMAGE IS NOT NULL", "U001", "U002", "IMAGE"));
        // Ends Alice's screens; Brian's login that follows clears the local message tables.
        closeAll();

        // Brian's message tab shows Alice's conversation with two unread; he opens it
        main = startMain("U002", "brian456");
        ListView list = messageTab(main);
        // A badge of "2" counts both unread messages.
        idleUntil(() -> "2".equals(badge(list, "Alice Baker")));
        chat = openRow(list, "Alice Baker", Message_details_activity.class);
        ListView rows = chat.findViewById(R.id.ChatList);
        idleUntil(() -> texts(rows).contains("Lunch at noon?") && thumbnail(rows) != null);
        assertTrue(thumbnail(rows).getWidth() <= 160);   // the small picture first
        idleUntil(() -> count("FROM_USR = ? AND USR = ? AND ISREAD = ?", "U001", "U002", "T") == 2);
        idleUntil(() -> badge(list, "Alice Baker") == null);
        // a tap on the picture brings it in full
        ImageView_Activity.Image_Bytes = null;
        thumbnailView(rows).performClick();
        idleUntil(() -> ImageView_Activity.Image_Bytes != null);
        // Added to open so that closeAll also destroys the viewer.
        ActivityController<ImageView_Activity> big = Robolectric.buildActivity(ImageView_Activity.class, nextStarted()).setup();
        open.add(big);
        assertFalse(big.get().findViewById(R.id.image_title).isShown());   // no caption given, none shown
        // turned, the viewer made again still shows the picture
        big.recreate();
        assertNotNull(((ImageView) big.get().findViewById(R.id.image_v)).getDrawable());
        big.get().finish();

        ((EditText) chat.findViewById(R.id.chatting_content_et)).setText("Yes, see you there");
        chat.findViewById(R.id.chatting_send_btn).performClick();
        idleUntil(() -> count("FROM_USR = ? AND USR = ? AND REM = ?", "U002", "U001", "Yes, see you there") == 1);
        closeAll();

        // Alice sees the reply
        main = startMain("U001", "alice123");
        ListView aliceList = messageTab(main);
        // The one reply shows as a badge of "1" on Brian's row.
        idleUntil(() -> "1".equals(badge(aliceList, "Brian Cole")));
        chat = openRow(aliceList, "Brian Cole", Message_details_activity.class);
        ListView aliceRows = chat.findViewById(R.id.ChatList);
        idleUntil(() -> texts(aliceRows).contains("Yes, see you there"));
        // the conversation fills the screen above the send bar and shows its messages
        idleUntil(() -> aliceRows.getChildCount() > 0);
        // The list being taller than the send button is a rough check that the conversation is not
        // collapsed.
        assertTrue(aliceRows.getHeight() > chat.findViewById(R.id.chatting_send_btn).getHeight());
    }

    @Test
    public void groupNoticeReachesTheDepartmentAndColleagueChosenAndCountsReadPerUser() throws Exception {
        String title = "Stocktake on Friday";
        Main main = startMain("U001", "alice123");
        Message_Notify_Activity notices = openRow(messageTab(main), app.getString(R.string.message_usrmsggroup),
                Message_Notify_Activity.class);
        notices.findViewById(R.id.title_setupbtn).performClick();
        Message_GroupSend_Activity send = build(Message_GroupSend_Activity.class, nextStarted());
        // recipients: colleague Brian and the Warehouse department (Carol)
        send.findViewById(R.id.getman_linear).performClick();
        Intent pickIntent = nextStarted();
        Msg_ContactsTab pick = build(Msg_ContactsTab.class, pickIntent);
        // Ticks Brian on the colleagues tab; the department tab is opened next and Warehouse is
        // ticked there.
        tick(pick.findViewById(R.id.lv_colleagues), R.id.tv_contacts_department, "Brian Cole");
        pick.findViewById(R.id.tv_seldepartment).performClick();
        tick(pick.findViewById(R.id.lv_department), R.id.tv_contacts_department, "Warehouse");
        pick.findViewById(R.id.title_setupbtn).performClick();
        assertTrue(pick.isFinishing());
        // RESULT_OK is given explicitly, together with the picker's result intent, since the
        // screen that sends is the one waiting.
        shadowOf(send).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // Each recipient name is followed by the separator 、, the last one included.
        assertEquals("Brian Cole、Warehouse、", ((TextView) send.findViewById(R.id.getman_list_lab)).getText().toString());
        ((EditText) send.findViewById(R.id.et_groupmsg_title)).setText(title);
        ((EditText) send.findViewById(R.id.et_groupmsg_content)).setText("Please count the shelves in your area.");
        send.findViewById(R.id.title_setupbtn).performClick();
        // after sending, the notice screen comes back; its sent tab lists the notice
        notices = build(Message_Notify_Activity.class, nextStarted());
        JSONArray to = Store.rows("SELECT T.USR, T.ISREAD FROM MSG_GROUP G JOIN MSG_GROUP_TO T ON T.GROUP_ID = G.GROUP_ID"
                + " WHERE G.TITLE = ? ORDER BY T.USR", title);
        // The Warehouse department resolves to U003, so both U002 and U003 get an unread row.
        assertEquals("[{\"USR\":\"U002\",\"ISREAD\":\"F\"},{\"USR\":\"U003\",\"ISREAD\":\"F\"}]", to.toString());
        // Switches to the sent tab, whose list must show the new notice.
        notices.findViewById(R.id.tv_notify_selcolleagues).performClick();
        ListView sent = notices.findViewById(R.id.sendcplvShow);
        idleUntil(() -> rowWith(sent, R.id.tv_notifylist_msg_type, title) >= 0);
        closeAll();

        // Brian: the message tab counts it, the inbox lists it, he opens it
        main = startMain("U002", "brian456");
        ListView list = messageTab(main);
        String groups = app.getString(R.string.message_usrmsggroup);
        // Brian's notices row counts the one unread notice.
        idleUntil(() -> "1".equals(badge(list, groups)));
        notices = openRow(list, groups, Message_Notify_Activity.class);
        ListView inbox = notices.findViewById(R.id.cplvShow);
        idleUntil(() -> rowWith(inbox, R.id.tv_notifylist_msg_type, title) >= 0);
        // Opening the inbox clears the badge.
        idleUntil(() -> badge(list, groups) == null);
        int pos = rowWith(inbox, R.id.tv_notifylist_msg_type, title);
        inbox.performItemClick(inbox.getAdapter().getView(pos, null, inbox), pos, pos);
        Msg_GroupNotifyPanel panel = build(Msg_GroupNotifyPanel.class, nextStarted());
        TextView readCount = panel.findViewById(R.id.tv_notify_recently);
        // 1/2 means Brian has read the notice and Carol has not.
        idleUntil(() -> readCount.getText().toString().equals(app.getString(R.string.msg_gpanel_respreaded) + "1/2"));
        assertEquals(app.getString(R.string.msg_gpanel_noticemeeting) + title,
                ((TextView) panel.findViewById(R.id.tv_grpnotify_title)).getText().toString());
        ListView readers = panel.findViewById(R.id.lv_groupreply);
        assertEquals(app.getString(R.string.msg_gpanel_readed), readFlag(readers, "Brian Cole"));
        assertEquals(app.getString(R.string.msg_gpanel_unread), readFlag(readers, "Carol Dunn"));
    }

    @Test
    public void groupNoticeWithoutRecipientsOrTextIsNotSent() throws Exception {
        login("U001", "alice123", true);
        Message_GroupSend_Activity send = build(Message_GroupSend_Activity.class,
                new Intent(app, Message_GroupSend_Activity.class));
        ((EditText) send.findViewById(R.id.et_groupmsg_title)).setText("Nobody gets this");
        send.findViewById(R.id.title_setupbtn).performClick();
        // Missing recipients and missing content are each marked by a red hint.
        assertEquals(Color.RED, ((TextView) send.findViewById(R.id.getman_list_lab)).getCurrentHintTextColor());
        assertEquals(Color.RED, ((EditText) send.findViewById(R.id.et_groupmsg_content)).getCurrentHintTextColor());
        // Nothing is stored, so the checks stopped the send.
        assertEquals(0, Store.row("SELECT COUNT(*) AS N FROM MSG_GROUP WHERE TITLE = ?", "Nobody gets this").getInt("N"));
    }

    @Test
    public void systemNoticesListWithTheirPictureOpenLargeAndTurnRead() throws Exception {
        Main main = startMain("U003", "carol789");
        ListView list = messageTab(main);
        String system = app.getString(R.string.message_sysnotify);
        idleUntil(() -> "3".equals(badge(list, system)));
        Msg_SysNotify_Activity sys = openRow(list, system, Msg_SysNotify_Activity.class);
        ListView notices = sys.findViewById(R.id.cpdlvShow);
        idleUntil(() -> rowWith(notices, R.id.tv_sys_msg_title, "Welcome to the mobile office") >= 0);
        int pic = rowWith(notices, R.id.tv_sys_msg_title, "New price list");
        assertEquals(0, pic);   // newest first
        assertEquals(View.VISIBLE, notices.getAdapter().getView(pic, null, notices)
                .findViewById(R.id.iv_sysmsg_tipflag).getVisibility());
        // the list shows the picture small; a tap shows it large
        idleUntil(() -> {
            Drawable d = ((ImageView) notices.getAdapter().getView(pic, null, notices)
                    .findViewById(R.id.iv_sys_msg_icon)).getDrawable();
            return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 160;
        });
        // Cleared so that the decoded bytes below come from this tap.
        ImageView_Activity.Image_Bytes = null;
        notices.performItemClick(notices.getAdapter().getView(pic, null, notices), pic, pic);
        assertEquals(ImageView_Activity.class.getName(), nextStarted().getComponent().getClassName());
        Bitmap large = android.graphics.BitmapFactory.decodeByteArray(ImageView_Activity.Image_Bytes, 0,
                ImageView_Activity.Image_Bytes.length);
        assertEquals(320, large.getWidth());
        // a notice with a link opens its page
        int link = rowWith(notices, R.id.tv_sys_msg_title, "Planned maintenance");
        notices.performItemClick(notices.getAdapter().getView(link, null, notices), link, link);
        Intent page = nextStarted();
        assertEquals(WebView_Activity.class.getName(), page.getComponent().getClassName());
        // A notice with a link opens WebView_Activity with the link in its URL extra.
        assertEquals("http://files.example/notices/maintenance.html", page.getStringExtra("URL"));
        // seen: the stand-in counts them read, the message tab's count goes, the tapped one loses its tip
        idleUntil(() -> sysRead("U003") == 3);
        idleUntil(() -> badge(list, system) == null);
        idleUntil(() -> notices.getAdapter().getView(pic, null, notices).findViewById(R.id.iv_sysmsg_tipflag)
                .getVisibility() != View.VISIBLE);
    }

    @Test
    public void theHeadIconDownloaderIsNotRunningOnceItHasRun() {
        SunApplication app = StandInFixture.app();
        // Built with an empty user list and run on the test thread, so run() has returned before
        // the check.
        GetUserHeadIconRunnable icons = new GetUserHeadIconRunnable(app, app, new ArrayList<>(), "");
        icons.run();
        assertFalse(icons.checkThreadRunning());
    }

    @Test
    public void pushOfANewMessageUpdatesTheUnreadCountsOfTheRunningApp() throws Exception {
        Main main = startMain("U003", "carol789");
        ListView list = messageTab(main);
        // Brian writes from his phone; the stand-in pushes protocol 15 to Carol's connection
        SunGate brian = otherDevice("U002");
        // A chat row from U002 to U003 with the fields InSertUsrMsg reads.
        JSONObject msg = new JSONObject().put("USR", "U003").put("COMPNO", "C01").put("FROM_USR", "U002")
                .put("FROM_COMPNO", "C01").put("REM", "The truck comes at three").put("SEND_ITM", 1).put("IsImage", "F");
        brian.ExecSunServerProc("InSertUsrMsg", new JSONObject().put("USRMSG_LIST", new JSONArray().put(msg)), "",
                brian.GetProcId(false, false));
        idleUntil(() -> "1".equals(badge(list, "Brian Cole")));
        TextView tab = main.findViewById(R.id.main_tab_unread_message);
        // Main's tab count must equal the sum of the row badges.
        idleUntil(() -> tab.getVisibility() == View.VISIBLE && tab.getText().toString().equals(String.valueOf(badges(list))));
        // and the phone shows it as a notification
        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().stream().anyMatch(n -> "Brian Cole".equals(String.valueOf(shadowOf(n).getContentTitle()))
                        && "The truck comes at three".equals(String.valueOf(shadowOf(n).getContentText()))));
    }

    @Test
    public void loginOfTheSameUserElsewhereLogsThisAppOut() throws Exception {
        Main main = startMain("U001", "alice123");
        // Clears earlier starts so that nextStarted returns the start caused by the second login.
        shadowOf(app).clearNextStartedActivities();
        SunGate phone = otherDevice("U001");
        JSONObject login = new JSONObject().put("USERPSWD", Security.EncodingCompData("alice123", "SunMobile"))
                .put("ONLYRECONNECT", "F").put("LOGINID", "");
        phone.ExecSunServerProc("UserLogin", login, "", phone.GetProcId(false, false));
        Intent next = nextStarted();
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        // trim lets the comparison ignore any surrounding whitespace in the message.
        assertEquals("This user has logged in on another device.", next.getStringExtra("MsgString").trim());
        assertTrue(main.isFinishing());
    }

    @Test
    public void picturesGoOverTheSocketWhenTheServerGivesNoWebAddress() throws Exception {
        // logged in without Login's saved WebApiUrl: InSertUsrMsgImage and Get_UsrMsg_Image (protocol 29)
        login("U001", "alice123", false);
        // Opens the chat straight from an intent, as Main would for a picked colleague.
        Message_details_activity chat = build(Message_details_activity.class, chatWith("U001", "U003", "Carol Dunn"));
        choosePicture(chat, jpeg(300, 300));
        chat.findViewById(R.id.chatting_send_btn).performClick();
        idleUntil(() -> count("FROM_USR = ? AND USR = ? AND MSG_TYPE = ?", "U001", "U003", "IMAGE") == 1);
        closeAll();

        login("U003", "carol789", false);
        chat = build(Message_details_activity.class, chatWith("U003", "U001", "Alice Baker"));
        ListView rows = chat.findViewById(R.id.ChatList);
        idleUntil(() -> thumbnail(rows) != null);
        // Carol's copy arrives over the socket and shows as a 160 px thumbnail.
        assertEquals(160, thumbnail(rows).getWidth());
    }

    @Test
    public void aChatMessageTheServerRefusesGetsTheResendIconAndGoesOnItsTap() throws Exception {
        login("U001", "alice123", false);
        Message_details_activity chat = build(Message_details_activity.class, chatWith("U001", "U003", "Carol Dunn"));
        ListView rows = chat.findViewById(R.id.ChatList);
        // the conversation's first load has come back (it refills the list)
        StandInFixture.quiet(app);
        whileRefused("InSertUsrMsg", () -> {
            ((EditText) chat.findViewById(R.id.chatting_content_et)).setText("Running late");
            chat.findViewById(R.id.chatting_send_btn).performClick();
            idleUntil(() -> rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows)
                    .findViewById(R.id.ework_state_iv).getVisibility() == View.VISIBLE);
        });
        // The refusal has ended; tapping the icon sends again, and exactly one stored row is
        // expected.
        rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows).findViewById(R.id.ework_state_iv).performClick();
        idleUntil(() -> count("FROM_USR = ? AND USR = ? AND REM = ?", "U001", "U003", "Running late") == 1);
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp-mdpi")
    public void aChatIsReportedForAReasonThatAllFitOnANarrowScreen() throws Exception {
        login("U001", "alice123", false);
        Message_details_activity chat = build(Message_details_activity.class, chatWith("U001", "U003", "Carol Dunn"));
        assertEquals(app.getString(R.string.ework_send), ((TextView) chat.findViewById(R.id.chatting_send_btn)).getText().toString());
        chat.findViewById(R.id.title_setupbtn).performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        MainScreens.idle();
        RadioGroup reasons = report.findViewById(R.id.report_group);
        // Each of the eight reasons must be shown and one line long, wider than its measured text,
        // and end within the 320 dp width. Its text must not start with "Report Type".
        assertEquals(8, reasons.getChildCount());
        for (int i = 0; i < 8; i++) {
            RadioButton reason = (RadioButton) reasons.getChildAt(i);
            int[] at = new int[2];
            reason.getLocationOnScreen(at);
            String word = reason.getText().toString();
            assertTrue(word, reason.isShown() && !word.startsWith("Report Type") && at[0] + reason.getWidth() <= 320
                    && reason.getWidth() > reason.getPaint().measureText(word) && reason.getLineCount() == 1);
        }
        ((RadioButton) reasons.getChildAt(0)).performClick();
        report.findViewById(R.id.popup_ok_btn).performClick();
        assertEquals(app.getString(R.string.app_report_success),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void aChatRowWithoutAnUnreadCountLeavesNoTransactionOpen() throws Exception {
        login("U001", "alice123", false);
        // a chat row from the server that carries no UNREAD_COUNT
        UserMessage row = new UserMessage();
        row.setFROM_COMPNO("C01");
        row.setFROM_USR("U003");
        row.setTO_COMPNO("C01");
        row.setTO_USR("U001");
        row.setNOTIFY_TYPE(3);
        List<UserMessage> rows = new ArrayList<>();
        rows.add(row);
        new MessageDao(app).insertMessage(rows);
        assertFalse(DatabaseHelper.getInstance(app).getWritableDatabase().inTransaction());
    }

    // ------------------------------------------------------------------ helpers
    /**
     * Logs usr in on a phone of their own (the one app here keeps no messages of an earlier user);
     * asLoginSaves: saved as Login saves it, with the server's WebApiUrl (pictures over HTTP).
     */
    private void login(String usr, String pwd, boolean asLoginSaves) throws Exception {
        // The login result's ok flag must be true before the test goes on.
        assertTrue(StandInFixture.login(usr, pwd).ok);
        app = StandInFixture.app();
        // Clears the local message, detail, main and system tables so that nothing from an earlier
        // user shows.
        new MessageDao(app).clearAllMsg();
        new MessageDetailsDao(app).clearAllUMD();
        new MessageMainDao(app).clearAllUMC();
        new SysMsgDao(app).clearAllSMD();
        if (asLoginSaves)
            app.SaveCompInfo(0);
        // a phone that has run the app before: Main_Menu's first-run reset of the local tables
        // is behind it (under Robolectric it would reset them for the first test's user)
        SharedPreferenceUtils.saveLanguageSetting(app, Common.getLanguageID());
    }

    private Main startMain(String usr, String pwd) throws Exception {
        // Saves as Login does, then builds Main and records its controller for closeAll.
        login(usr, pwd, true);
        ActivityController<Main> c = Robolectric.buildActivity(Main.class).setup();
        open.add(c);
        return c.get();
    }

    /** Switches Main to its message tab as a tap on the tab does; returns the tab's list. */
    private ListView messageTab(Main main) {
        main.findViewById(R.id.main_tab_message).performClick();
        // The tab's list view is added after the switch, so the test waits until it exists.
        idleUntil(() -> main.findViewById(R.id.lv_msg_show) != null);
        return main.findViewById(R.id.lv_msg_show);
    }

    /** The next activity the app starts. */
    private Intent nextStarted() {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent. getNextStartedActivity removes it from the
        // queue, so each call returns the next start.
        idleUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Creates the activity the intent names, as Android would. */
    private <T extends Activity> T build(Class<T> k, Intent intent) {
        // Checks that the intent names k, so a wrong screen fails here.
        assertEquals(k.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(k, intent).setup();
        open.add(c);
        return c.get();
    }

    private <T extends Activity> T openRow(ListView list, String title, Class<T> k) {
        int pos = rowWith(list, R.id.tv_msg_title, title);
        // Taps the row with its adapter id, then builds the activity the tap started.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, list.getAdapter().getItemId(pos));
        return build(k, nextStarted());
    }

    /** The chat Main opens for a colleague picked in its "+" list (Main.onActivityResult). */
    private Intent chatWith(String me, String usr, String name) {
        UserMessage info = new UserMessage();
        info.setTO_USR(me);
        info.setTO_COMPNO(StandInFixture.COMP_NO);
        info.setFROM_COMPNO(StandInFixture.COMP_NO);
        info.setFROM_USR(usr);
        info.setFROM_USRNAME(name);
        return new Intent(app, Message_details_activity.class).putExtra("UserMessage", info);
    }

    /** The camera button's second choice (the gallery) and the picture the gallery gives back. */
    private void choosePicture(Message_details_activity chat, byte[] jpeg) {
        // Granted first so that the camera button goes on to its list of choices.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        chat.findViewById(R.id.headimage).performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.content_list);
        // Row 1 of the choices is the gallery, which must start an ACTION_PICK.
        choices.performItemClick(choices.getAdapter().getView(1, null, choices), 1, 1);
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The URI differs by picture size, and the content resolver serves these JPEG bytes at it.
        Uri photo = Uri.parse("content://media/external/images/media/" + jpeg.length);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg));
        // Hands the picked URI back to the chat as the gallery would.
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
    }

    /** Another phone on the stand-in: the app's SunGate, connected with a session of usr. */
    private SunGate otherDevice(String usr) throws Exception {
        // The callback does nothing, so anything pushed to this connection is ignored.
        SunGate gate = new SunGate((msgId, obj, errorId, procId) -> {
        });
        devices.add(gate);
        gate.Connect(gate.GetProcId(true, false));
        idleUntil(gate::IsConnected);
        IoSession io = (IoSession) StandInFixture.field("session").get(gate);
        Session s = StandInServer.openSession(((InetSocketAddress) io.getLocalAddress()).getPort(),
                StandInFixture.MEMBER_NO, StandInFixture.COMP_NO, "D01", usr, StandInFixture.PHONE);
        StandInFixture.field("FToSessionId").set(gate, s.sessionId);
        return gate;
    }

    // ticks the row of a contacts list that shows text, once the list has it
    private static void tick(ListView list, int id, String text) {
        // The list fills asynchronously, so the test waits for the row and then finds its position
        // again.
        idleUntil(() -> rowWith(list, id, text) >= 0);
        int pos = rowWith(list, id, text);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    // the position of the list's row whose view id shows text, or -1
    private static int rowWith(ListView list, int id, String text) {
        ListAdapter a = list.getAdapter();
        // A null adapter counts as no rows, so waits can start before the list has an adapter.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            // Each row view is made fresh with getView, so rows that are off screen are found too.
            TextView t = a.getView(i, null, list).findViewById(id);
            if (t != null && text.equals(t.getText().toString()))
                return i;
        }
        return -1;
    }

    // the unread count the message tab's row shows, or null when it shows none
    private static String badge(ListView list, String title) {
        int pos = rowWith(list, R.id.tv_msg_title, title);
        // Returns "missing" rather than null, so a wait for no badge does not pass when the row is
        // absent.
        if (pos < 0)
            return "missing";
        TextView count = list.getAdapter().getView(pos, null, list).findViewById(R.id.tv_msg_count);
        return count.getVisibility() == View.VISIBLE ? count.getText().toString() : null;
    }

    // the sum of the counts the message tab's rows show
    private static int badges(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView count = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_msg_count);
            // Adds only the visible counts; for example, badges of 1 and 2 give 3.
            if (count.getVisibility() == View.VISIBLE)
                n += Integer.parseInt(count.getText().toString());
        }
        return n;
    }

    // "Read" or "Unread" as the notice panel shows it for a recipient
    private static String readFlag(ListView readers, String name) {
        int pos = rowWith(readers, R.id.tv_groupanel_item_username, name);
        return ((TextView) readers.getAdapter().getView(pos, null, readers).findViewById(R.id.tv_groupanel_item_flag))
                .getText().toString();
    }

    // the texts of a chat's rows
    private static List<String> texts(ListView rows) {
        List<String> out = new ArrayList<>();
        ListAdapter a = rows.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Rows without a text view, such as picture rows, are skipped.
            TextView t = a.getView(i, null, rows).findViewById(R.id.ework_content_itv);
            if (t != null)
                out.add(t.getText().toString());
        }
        return out;
    }

    private static ImageView thumbnailView(ListView rows) {
        ListAdapter a = rows.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            // Returns the first row that has a thumbnail view.
            ImageView iv = a.getView(i, null, rows).findViewById(R.id.ework_appmsg_thumb_iv);
            if (iv != null)
                return iv;
        }
        return null;
    }

    // the picture a chat's picture row shows, or null
    private static Bitmap thumbnail(ListView rows) {
        ImageView iv = thumbnailView(rows);
        Drawable d = iv == null ? null : iv.getDrawable();
        // Returns null while no picture row exists or its drawable is not yet a bitmap, so
        // idleUntil keeps waiting.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    private static byte[] jpeg(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 80, 40));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A solid-colour bitmap compressed as JPEG at quality 90 gives a small, valid picture of
        // the requested size.
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    // system notices the stand-in counts read by usr
    private static int sysRead(String usr) {
        try {
            // Wrapped in AssertionError so the helper can be called inside idleUntil lambdas,
            // which cannot throw checked exceptions.
            return Store.row("SELECT COUNT(*) AS N FROM MSG_SYS_READ WHERE USR = ?", usr).getInt("N");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // chat messages in the stand-in's store that match the condition
    private static int count(String where, Object... values) {
        try {
            // The condition is appended as text while the values are bound as parameters, and the
            // result is counted from MSG_CHAT.
            return Store.row("SELECT COUNT(*) AS N FROM MSG_CHAT WHERE " + where, values).getInt("N");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
