/*
 * Runs calls through SunHandler.ExecSunServerProc against procedures registered with Procs, after
 * a login through StandInFixture, and checks four behaviours. A reply too long for one chunk
 * arrives whole, and a call under an unknown session id fails with code 1005. Twenty calls from a
 * background thread leave nothing in SunHandler's pending-callback map on that thread, and each
 * later gets its own reply. A new call takes no id already in that map. loginWithEcho reads the
 * private ServerCallBackMap by reflection, so tests can inspect or pre-fill the live map.
 */
package com.eldedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eldedex.standin.Procs;

import android.util.SparseArray;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SunGate protocol between the app and the stand-in: chunked replies, session refusal, calls from other threads, ids. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void replyLongerThanOneChunkReachesTheCallbackWhole() throws Exception {
        // Each row serialises to about 55 characters (a key, a counter of up to four digits and a
        // 36-character UUID), so 4000 rows come to roughly 220,000 characters, above the 195,000
        // (3 × 65000) the length check demands.
        JSONArray rows = new JSONArray();
        for (int i = 0; i < 4000; i++)
            rows.put(new JSONObject().put("ITM", i).put("ID", UUID.randomUUID().toString()));
        // The lambda captures rows itself, so the reply is compared against the very array the
        // procedure returned.
        Procs.register("Test_BigReply", call -> new JSONObject().put("Data", rows));
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        SunApplication app = StandInFixture.app();

        // Passes null as the call's parameters; this procedure ignores them.
        StandInFixture.Reply r = StandInFixture.call(c -> SunHandler.ExecSunServerProc(app, "Test_BigReply", null,
                app.Pub_CompInfo.getLoginId(), c));
        assertTrue(r.ok);
        assertTrue(r.json.toString().length() > 3 * 65000);
        // Comparing serialised strings requires every row, in order and with every field, to
        // survive reassembly.
        assertEquals(rows.toString(), r.json.getJSONArray("Data").toString());
    }

    @Test
    public void callWithAnUnknownSessionIsRefusedAndReported() throws Exception {
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        SunApplication app = StandInFixture.app();
        // Replaces the gate's session id through reflection, so the next request carries an id the
        // server has never opened.
        StandInFixture.field("FToSessionId").set(app.Pub_SunGate, "no-such-session");

        // Even the login procedure is refused once the session id is unknown.
        StandInFixture.Reply r = StandInFixture.call(c -> SunHandler.ExecSunServerProc(app, "UserLogin", null,
                app.Pub_CompInfo.getLoginId(), c));
        assertFalse(r.ok);
        assertEquals(1005, r.errorCode);
        assertTrue(r.errorStr.startsWith("The session is not open."));
    }

    /** Logs in with the stand-in echoing TAG back; returns SunHandler's callbacks awaiting their replies. */
    @SuppressWarnings("unchecked")
    private static SparseArray<SunHandler.ServerCallBack> loginWithEcho() throws Exception {
        // Copies the request's TAG into the reply, so each caller can tell whether it got its own
        // answer.
        Procs.register("Test_Echo", call -> new JSONObject().put("TAG", call.json.getString("TAG")));
        assertTrue(StandInFixture.login("U001", "alice123").ok);
        Field map = SunHandler.class.getDeclaredField("ServerCallBackMap");
        map.setAccessible(true);
        // Field.get returns the handler's own map object, not a copy, so puts made by the test are
        // seen by SunHandler.
        return (SparseArray<SunHandler.ServerCallBack>) map.get(StandInFixture.app().Pub_Handler);
    }

    @Test
    public void callsFromOtherThreadsAreSentFromTheHandlersThreadAndEachGetsItsOwnReply() throws Exception {
        SparseArray<SunHandler.ServerCallBack> waiting = loginWithEcho();
        SunApplication app = StandInFixture.app();

        // as Main's badge refresh does: several calls from a thread of its own
        List<StandInFixture.Reply> replies = new ArrayList<>();
        // Only this thread adds to replies; join makes those adds visible to the test thread
        // before the list is read.
        Thread t = new Thread(() -> {
            for (int i = 0; i < 20; i++) {
                StandInFixture.Reply r = new StandInFixture.Reply();
                replies.add(r);
                try {
                    SunHandler.ExecSunServerProc(app, "Test_Echo", new JSONObject().put("TAG", "T" + i),
                            app.Pub_CompInfo.getLoginId(), r);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        t.start();
        t.join();
        // The main looper has not been idled yet, so an empty map shows the calls were posted to
        // the handler's thread and not registered from the caller's thread.
        assertEquals(0, waiting.size());   // nothing touched off its thread
        StandInFixture.idleUntil(() -> replies.stream().allMatch(r -> r.done));
        // Reply i must carry T plus i, so no reply reached another caller's callback.
        for (int i = 0; i < replies.size(); i++)
            assertEquals("T" + i, replies.get(i).json.getString("TAG"));
    }

    @Test
    public void aCallTakesNoIdWhoseCallbackStillAwaitsItsReply() throws Exception {
        SparseArray<SunHandler.ServerCallBack> waiting = loginWithEcho();
        SunApplication app = StandInFixture.app();
        // nearly every id is held by a call still waiting for its reply
        StandInFixture.Reply earlier = new StandInFixture.Reply();
        // Every entry holds the same object, so if the new call reused any of these ids, put would
        // replace that entry and the identity check below would fail.
        for (int id = 1; id <= 9990; id++)
            waiting.put(id, earlier);

        StandInFixture.Reply r = new StandInFixture.Reply();
        SunHandler.ExecSunServerProc(app, "Test_Echo", new JSONObject().put("TAG", "mine"), app.Pub_CompInfo.getLoginId(), r);
        for (int id = 1; id <= 9990; id++)
            assertTrue(waiting.get(id) == earlier);
        // The call still completes on a free id with its own tag.
        StandInFixture.idleUntil(() -> r.done);
        assertEquals("mine", r.json.getString("TAG"));
    }
}
