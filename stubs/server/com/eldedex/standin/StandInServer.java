// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import com.eldedex.sungate.NetData_New;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The "SunGate" TCP server the app connects to (push-gate.example:13100, mapped to 127.0.0.1).
 * Protocol 80 (licence/serial check) is always refused; a session exists only when a test opens
 * one with openSession.
 */
public final class StandInServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 13100;
    // the listening socket of this JVM, whichever class loader opened it
    private static final String SOCKET_KEY = "com.eldedex.standin.ServerSocket";

    static final List<GateConnection> CONNS = new CopyOnWriteArrayList<>();
    static final Map<String, Session> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicInteger PUSH_ID = new AtomicInteger(200000);
    /** The code of every protocol-80 login refused, in order (tests read it). */
    public static final List<Integer> REFUSED_LOGINS = new CopyOnWriteArrayList<>();
    private static boolean started;

    private StandInServer() {
    }

    /** Seeds the store, registers the procedures and listens; once per class loader. */
    public static synchronized void start() {
        if (started)
            return;
        try {
            Store.init();
            RestServer.start();
            LoginProcs.register();
            MenuProcs.register();
            QueryProcs.register();
            OrderProcs.register();
            AuditProcs.register();
            ReportProcs.register();
            MessageProcs.register();
            WorkProcs.register();
            SignProcs.register();
            // A server of another class loader (another Robolectric sandbox) gives up the port.
            Object old = System.getProperties().get(SOCKET_KEY);
            if (old instanceof ServerSocket)
                ((ServerSocket) old).close();
            final ServerSocket ss = new ServerSocket();
            ss.setReuseAddress(true);
            ss.bind(new InetSocketAddress(HOST, PORT));
            System.getProperties().put(SOCKET_KEY, ss);
            Thread t = new Thread(() -> {
                while (!ss.isClosed()) {
                    try {
                        Socket s = ss.accept();
                        GateConnection c = new GateConnection(s);
                        CONNS.add(c);
                        Thread ct = new Thread(c, "standin-conn-" + s.getPort());
                        ct.setDaemon(true);
                        ct.start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }, "standin-accept");
            t.setDaemon(true);
            t.start();
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("The stand-in server could not start", e);
        }
    }

    /**
     * Marks the server side of the client's connection (the client's local port) as logged in,
     * as a passed protocol 80 would have, and returns the session (its sessionId is what the
     * client keeps as its session id). Waits up to 5 s for the connection to be accepted.
     */
    public static Session openSession(int clientLocalPort, String memberNo, String compNo, String dep,
                                      String sysUserId, String phone) {
        GateConnection conn = null;
        for (int i = 0; i < 100 && conn == null; i++) {
            for (GateConnection c : CONNS) {
                if (c.remotePort() == clientLocalPort)
                    conn = c;
            }
            if (conn == null) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        if (conn == null)
            throw new IllegalStateException("No connection from port " + clientLocalPort);
        Session s = new Session(UUID.randomUUID().toString(), memberNo, compNo, dep, sysUserId, phone,
                conn.languageId);
        conn.setSession(s);
        return s;
    }

    /**
     * Server push (protocol 15: SendString title, SendFileName text, ToSendHost extra,
     * SendFileSize message type; protocol 30: forced logout, SendString text) to every connection
     * whose session is this company + user. file (may be null) follows the header. Returns the
     * number of connections it went to.
     */
    public static int push(String compNo, String sysUserId, int protocol, String sendString, String sendFileName,
                           String toSendHost, long sendFileSize, byte[] file) {
        int n = 0;
        for (GateConnection c : CONNS) {
            Session s = c.session();
            if (s == null || !s.compNo.equals(compNo) || !s.sysUserId.equals(sysUserId))
                continue;
            NetData_New d = new NetData_New();
            d.Protocol = protocol;
            d.SendString = sendString == null ? "" : sendString;
            d.SendFileName = sendFileName == null ? "" : sendFileName;
            d.ToSendHost = toSendHost == null ? "" : toSendHost;
            d.SendFileSize = sendFileSize;
            // ids above 120000 match no request and are read as NetData_New
            if (c.send(PUSH_ID.incrementAndGet(), d, false, file))
                n++;
        }
        return n;
    }
}
