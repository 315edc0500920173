package com.eldedex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.widget.TextView;

import com.eldedex.common.VersionType;
import com.eldedex.standin.ProcError;
import com.eldedex.standin.Procs;
import com.eldedex.standin.Session;
import com.eldedex.standin.StandInServer;
import com.eldedex.sungate.NetData_New;
import com.eldedex.sungate.SunGate;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.apache.mina.core.session.IoSession;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared test fixture: starts the back-end stand-in once, waits for replies that arrive on other
 * threads, and begins tests behind the licence check: the protocol-80 login never passes, so a
 * test opens a session on the stand-in itself and gives the client the state a passed login leaves,
 * then goes on through the app's own calls (Attn_getPswd_ModInfo, UserLogin).
 */
public final class StandInFixture {
    public static final String MEMBER_NO = "3SN20240117";
    public static final String COMP_NO = "C01";
    public static final String PHONE = "13800000001";

    private StandInFixture() {
    }

    private static SunApplication lastApp;

    /** This test's app (the app of an earlier test, an earlier device, has left the server: quietEarlierApp). */
    public static SunApplication app() {
        StandInServer.start();
        SunApplication app = (SunApplication) RuntimeEnvironment.getApplication();
        if (lastApp != null && lastApp != app) {
            // FileProvider keeps the folders of the first app it served; each test's app has its own
            try {
                Field cache = FileProvider.class.getDeclaredField("sCache");
                cache.setAccessible(true);
                ((Map<?, ?>) cache.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        lastApp = app;
        return app;
    }

    /**
     * Run before each test makes its app (QuietEarlierApp): the earlier test's app leaves the server
     * and drops what is still on its way, so no late reply, push or close runs its handlers then.
     */
    static void quietEarlierApp() throws Exception {
        if (lastApp != null) {
            field("mCallback").set(lastApp.Pub_SunGate, null);
            lastApp.Pub_SunGate.Disconnect();
        }
    }

    /** Runs the main looper until cond holds (replies come from the socket threads), at most 20 s. */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs block while the stand-in refuses procedure proc, as a server that fails the call. */
    static void whileRefused(String proc, Runnable block) {
        Procs.Handler real = Procs.get(proc);
        Procs.register(proc, c -> {
            throw new ProcError("Not now.");
        });
        try {
            block.run();
        } finally {
            Procs.register(proc, real);
        }
    }

    /** Runs the main looper until every server call made through SunHandler has its answer. */
    public static void quiet(SunApplication app) {
        idleUntil(() -> {
            try {
                Field f = SunHandler.class.getDeclaredField("ServerCallBackMap");
                f.setAccessible(true);
                return ((SparseArray<?>) f.get(app.Pub_Handler)).size() == 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The outcome of one server call made through SunHandler. */
    public static final class Reply implements SunHandler.ServerCallBack_RecvData, SunHandler.ServerCallBack_Connect {
        public volatile boolean done, ok;
        public String procName, errorStr;
        public int errorCode;
        public NetData_New data;
        public JSONObject json;
        public byte[] file;

        @Override
        public void onExec_Success(String procName, NetData_New netData, JSONObject resultObj, byte[] recvFile) {
            this.procName = procName;
            data = netData;
            json = resultObj;
            file = recvFile;
            ok = done = true;
        }

        @Override
        public void onExec_ConnectComplete() {
            ok = done = true;
        }

        @Override
        public void onExec_Error(int errorCode, String errorStr) {
            this.errorCode = errorCode;
            this.errorStr = errorStr;
            done = true;
        }
    }

    public static Reply call(Consumer<Reply> start) {
        Reply r = new Reply();
        start.accept(r);
        idleUntil(() -> r.done);
        return r;
    }

    /**
     * Connects the app and opens a session for the user, as a passed protocol 80 would, then runs
     * the app's Attn_getPswd_ModInfo and UserLogin with the password; returns the UserLogin reply.
     */
    public static Reply login(String sysUserId, String password) throws Exception {
        SunApplication app = app();
        assertTrue(call(r -> SunHandler.ConnectToServer(app, r)).ok);
        IoSession io = (IoSession) field("session").get(app.Pub_SunGate);
        Session s = StandInServer.openSession(((InetSocketAddress) io.getLocalAddress()).getPort(),
                MEMBER_NO, COMP_NO, "D01", sysUserId, PHONE);
        field("FToSessionId").set(app.Pub_SunGate, s.sessionId);
        VersionType.ServerVersion = 4;
        app.Pub_CompInfo.setMemberNo(MEMBER_NO);
        app.Pub_CompInfo.setCompNo(COMP_NO);
        app.Pub_CompInfo.setSysUserId(sysUserId);
        app.Pub_CompInfo.setPhone(PHONE);
        app.Pub_CompInfo.setErpType(3);

        Reply rights = call(r -> SunHandler.AttnExecuteProc(app, "Attn_getPswd_ModInfo", null, r));
        assertTrue(rights.ok && app.setSunRightInfoByJosn(rights.procName, rights.json));
        Reply login = call(r -> SunHandler.LoginErpServer(app, password, PHONE, false, "", r));
        if (login.ok) {
            app.setSunCompInfoByJosn(login.data.SendFileName.trim(), login.procName, login.json);
            app.Pub_CompInfo.setUserPassWord(password);
        }
        return login;
    }

    /** Starts c with the intent as Android would, set up to resumed. */
    static <T extends Activity> T start(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Starts the activity that from started (for a result or not) and returns it set up. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Intent intent = started != null ? started.intent : shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Field field(String name) throws Exception {
        Field f = SunGate.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }
}
