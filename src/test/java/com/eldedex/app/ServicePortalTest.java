/*
 * Exercises the recharge portal end to end after a login through StandInFixture. It starts
 * AttnServer_Activity with ProcName "recharge" and checks that the WebView first loads the login
 * page built from the member number. A "PAY_TN;<order>" alert must start the UnionPay pay
 * activity. Handing that activity's result back makes the WebView load the order-submit page.
 * fetch reads both pages over HTTP to confirm what they show.
 */
package com.eldedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.eldedex.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The service portal opens the stand-in's pages; an order paid through UnionPay comes back
 * unpaid (the UnionPay stand-in charges nothing), and the portal shows that.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicePortalTest {

    /**
     * Fails the test on any status other than 200 before the body is read; otherwise the body
     * comes back decoded as UTF-8.
     */
    private static String fetch(String address) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void rechargeOpensThePortalAndAnUnpaidOrderShowsSo() throws Exception {
        StandInFixture.login("U001", "alice123");
        SunApplication app = StandInFixture.app();
        Intent intent = new Intent(app, AttnServer_Activity.class);
        intent.putExtra("ProcName", "recharge");
        // setup() runs create, start and resume, so the WebView has already loaded its first URL
        // when the shadow is asked for it.
        AttnServer_Activity portal = Robolectric.buildActivity(AttnServer_Activity.class, intent).setup().get();
        WebView web = portal.findViewById(R.id.show_wv);

        String login = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://push-gate.example/PhoneWeb/Login.aspx?memberno=" + StandInFixture.MEMBER_NO
                + "&clienttype=1&ismobile=T", login);
        assertTrue(fetch(login).contains(StandInFixture.MEMBER_NO));

        // the portal's order page asks the app to pay through an alert "PAY_TN;<order>"
        shadowOf(web).getWebChromeClient().onJsAlert(web, login, "PAY_TN;TN20240301", new JsResult(r -> { }));
        // The result of the pay activity, handed back to the portal, is what triggers the second
        // page load checked below.
        MainScreens.deliver(portal, MainScreens.next(portal, com.unionpay.UPPayAssistEx.PayActivity.class));

        String result = shadowOf(web).getLastLoadedUrl();
        // tn repeats the order from the alert, and result=cancel is how the unpaid outcome reaches
        // the page.
        assertEquals("http://push-gate.example/PhoneWeb/OSOrderSubmit.aspx?tn=TN20240301&isUppayResult=T&result=cancel", result);
        assertTrue(fetch(result).contains("The order was not paid."));
    }
}
