/*
 * Drives the ERP login through StandInFixture.login and checks both outcomes. A refused password
 * leaves ok false and carries the server's error code and text back in the reply. An accepted one
 * fills the company and rights objects on SunApplication, so the second test reads the application
 * right after the call returns.
 */
package com.eldedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Behind the licence check: the ERP login (UserLogin) of a session the test opened. */
@RunWith(RobolectricTestRunner.class)
public class StandInLoginTest {

    @Test
    public void wrongPasswordIsRefusedWithTheServersText() throws Exception {
        StandInFixture.Reply r = StandInFixture.login("U001", "nope");
        assertFalse(r.ok);
        assertEquals(1099, r.errorCode);
        assertEquals("The password is wrong.", r.errorStr);
    }

    @Test
    public void rightPasswordStoresTheCompanyFields() throws Exception {
        StandInFixture.Reply r = StandInFixture.login("U002", "brian456");
        assertTrue(r.ok);
        SunApplication app = StandInFixture.app();
        assertEquals("Bluefield Trading Ltd", app.Pub_CompInfo.getCompName());
        assertEquals("Brian Cole", app.Pub_CompInfo.getSysUserName());
        // The reply's SendFileName is trimmed before the comparison, so spaces around it in the
        // reply do not make the check fail.
        assertEquals(r.data.SendFileName.trim(), app.Pub_CompInfo.getLoginId());
        assertFalse(app.Pub_CompInfo.getWebApiUrl().isEmpty());
        // U002 has a short list of rights, not all of them
        assertFalse(app.Pub_RightInfo.getIsCanRunAll());
        assertTrue(app.Pub_RightInfo.getPswdMod_List().contains("CustQueryWin"));
    }
}
