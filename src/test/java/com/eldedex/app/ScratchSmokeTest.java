package com.eldedex.app;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import com.eldedex.R;

@RunWith(RobolectricTestRunner.class)
public class ScratchSmokeTest {
    void tryStart(Class<? extends Activity> c, Intent i) {
        try {
            Robolectric.buildActivity(c, i).setup();
            MainScreens.idle();
            System.out.println("SMOKE OK " + c.getSimpleName());
        } catch (Throwable t) {
            System.out.println("SMOKE FAIL " + c.getSimpleName() + " " + t);
            t.printStackTrace(System.out);
        }
    }
    @Test
    public void smoke() throws Exception {
        StandInFixture.login("U001", "alice123");
        SunApplication app = StandInFixture.app();
        Main main = MainScreens.startMain("Customers");
        try { main.findViewById(R.id.main_tab_message).performClick(); MainScreens.idle(); System.out.println("SMOKE OK msgtab"); } catch (Throwable t) { System.out.println("SMOKE FAIL msgtab " + t); t.printStackTrace(System.out);}
        try { main.findViewById(R.id.main_tab_settings).performClick(); MainScreens.idle(); System.out.println("SMOKE OK settab"); } catch (Throwable t) { System.out.println("SMOKE FAIL settab " + t); t.printStackTrace(System.out);}
        try { main.findViewById(R.id.main_tab_menu).performClick(); MainScreens.idle(); main.callMenu_Setting(); System.out.println("SMOKE OK callMenu_Setting"); } catch (Throwable t) { System.out.println("SMOKE FAIL callMenuSetting " + t); t.printStackTrace(System.out);}
        Intent ms = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        tryStart(Menu_Setting.class, ms);
        tryStart(About.class, new Intent(app, About.class));
        tryStart(PrivacyActivity.class, new Intent(app, PrivacyActivity.class));
        Intent p = new Intent(app, PrivacyCommon.class); p.putExtra("TITLE", "Privacy"); p.putExtra("URL", "https://www.company-docs.example/phoneWeb/public/privacy-policy.html");
        tryStart(PrivacyCommon.class, p);
        tryStart(SmsLoginActivity.class, new Intent(app, SmsLoginActivity.class));
        Intent w = new Intent(app, WebView_Activity.class); w.putExtra("TitleString", "Wiki"); w.putExtra("URL", "http://wiki.example/start");
        tryStart(WebView_Activity.class, w);
        for (String pn : new String[]{"", "recharge", "AboutLogin", "AboutScan"}) {
            Intent a = new Intent(app, AttnServer_Activity.class); a.putExtra("ProcName", pn);
            tryStart(AttnServer_Activity.class, a);
        }
        Intent ub = new Intent(app, UserBigImage_Activity.class); ub.putExtra("original_url", app.Pub_CompInfo.getWebApiUrl() + "File/GetPicData_User/?isCompress=F&Usr_No=U001"); ub.putExtra("compress_url", ""); ub.putExtra("update_dd", "first_time");
        tryStart(UserBigImage_Activity.class, ub);
        Intent ps = new Intent(app, Panel_Setting.class); ps.putExtra("PanelInfoList", new java.util.ArrayList<java.util.HashMap<String,String>>());
        tryStart(Panel_Setting.class, ps);
        tryStart(Register.class, new Intent(app, Register.class));
    }
}
