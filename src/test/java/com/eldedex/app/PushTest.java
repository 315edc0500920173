package com.eldedex.app;

import static com.eldedex.app.StandInFixture.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.eldedex.R;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.support.api.push.PushReceiver;
import com.igexin.sdk.message.GTTransmitMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zalmerex.pushmessage.GetuiIntentService;
import com.zalmerex.pushmessage.HuaweiPushRevicer;
import com.zalmerex.pushmessage.HuaweiPushService;
import com.zalmerex.pushmessage.PushCommon;
import com.zalmerex.pushmessage.XiaomiPushRevicer;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * Main registers the push channel that PushCommon picks for the device (Getui, Huawei EMUI,
 * Xiaomi MIUI); a message the SDK hands to the app's receiver or service opens Main's message tab.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String MSG = "[{\"MSGTYPE\":\"1001\"},{\"TITLE\":\"New message\"}]";

    /** A device whose system has the property; PushCommon reads its properties once, so that is forgotten. */
    private static void device(String property, String value) throws Exception {
        for (String cached : new String[]{"Emui_Prop", "Miui_Prop"}) {
            Field f = PushCommon.class.getDeclaredField(cached);
            f.setAccessible(true);
            f.set(null, "");
        }
        if (property != null)
            ShadowSystemProperties.override(property, value);
    }

    @After
    public void plainDevice() throws Exception {
        device(null, null);
    }

    /** Main behind the licence check, on its menu tab, once the push channel gave it a client id. */
    private static SunApplication startMain(int deviceType) throws Exception {
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        SunApplication app = StandInFixture.app();
        Main main = Robolectric.buildActivity(Main.class, new Intent(app, Main.class)).setup().get();
        main.findViewById(R.id.main_tab_menu).performClick();
        idleUntil(() -> app.getPushClientId().matches("[0-9a-f]{32}"));
        assertEquals(deviceType, PushCommon.getPushDeviceType(main));
        return app;
    }

    /** The message woke Main: it starts again and shows the message tab, then goes back to the menu. */
    private static void assertOpensMessageTab(SunApplication app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        Main main = Robolectric.buildActivity(Main.class, next).setup().get();
        assertEquals("MessageTab", ((TabHost) main.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        assertFalse(app.isPushMsgJumpPage());
        main.findViewById(R.id.main_tab_menu).performClick();
    }

    @Test
    public void getuiRegistersAndItsMessageOpensTheMessageTab() throws Exception {
        SunApplication app = startMain(1);
        GetuiIntentService service = Robolectric.setupService(GetuiIntentService.class);
        service.onReceiveMessageData(app, new GTTransmitMessage(MSG.getBytes(StandardCharsets.UTF_8)));
        assertOpensMessageTab(app);
    }

    @Test
    public void huaweiTokenReachesTheAppAndItsNotificationsOpenTheMessageTab() throws Exception {
        device("ro.build.hw_emui_api_level", "21");
        SunApplication app = startMain(3);

        Bundle extras = new Bundle();
        extras.putString("pushMsg", MSG);
        new HuaweiPushRevicer().onEvent(app, PushReceiver.Event.NOTIFICATION_OPENED, extras);
        assertOpensMessageTab(app);

        Robolectric.setupService(HuaweiPushService.class).onMessageReceived(new RemoteMessage(MSG));
        assertOpensMessageTab(app);
    }

    @Test
    public void xiaomiRegistersWithTheManifestsAppIdAndAClickedMessageOpensTheMessageTab() throws Exception {
        device("ro.miui.ui.version.code", "10");
        SunApplication app = startMain(4);
        new XiaomiPushRevicer().onNotificationMessageClicked(app, new MiPushMessage(MSG));
        assertOpensMessageTab(app);
    }
}
