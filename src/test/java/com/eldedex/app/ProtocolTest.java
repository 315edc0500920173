package com.eldedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eldedex.standin.Procs;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SunGate protocol between the app and the stand-in: chunked replies and session refusal. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void replyLongerThanOneChunkReachesTheCallbackWhole() throws Exception {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < 4000; i++)
            rows.put(new JSONObject().put("ITM", i).put("ID", UUID.randomUUID().toString()));
        Procs.register("Test_BigReply", call -> new JSONObject().put("Data", rows));
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        SunApplication app = StandInFixture.app();

        StandInFixture.Reply r = StandInFixture.call(c -> SunHandler.ExecSunServerProc(app, "Test_BigReply", null,
                app.Pub_CompInfo.getLoginId(), c));
        assertTrue(r.ok);
        assertTrue(r.json.toString().length() > 3 * 65000);
        assertEquals(rows.toString(), r.json.getJSONArray("Data").toString());
    }

    @Test
    public void callWithAnUnknownSessionIsRefusedAndReported() throws Exception {
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        SunApplication app = StandInFixture.app();
        StandInFixture.field("FToSessionId").set(app.Pub_SunGate, "no-such-session");

        StandInFixture.Reply r = StandInFixture.call(c -> SunHandler.ExecSunServerProc(app, "UserLogin", null,
                app.Pub_CompInfo.getLoginId(), c));
        assertFalse(r.ok);
        assertEquals(1005, r.errorCode);
        assertTrue(r.errorStr.startsWith("The session is not open."));
    }
}
