// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import com.eldedex.common.Compress;
import com.eldedex.sungate.NetData_New;
import com.eldedex.sungate.RequestPack;
import com.eldedex.sungate.StandInCodec;

import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * One client connection: frames (68-byte client headers, 64 for the login; 28-byte server
 * headers), 65000-byte chunking both ways, and the client's protocols (login, procedure calls, device and account requests).
 */
class GateConnection implements Runnable {
    static final int CHUNK = 65000;
    static final int ATTN_TAG = 110000;   // ProcIds above it: Attn calls, always NetData_New

    private final Socket socket;
    private final OutputStream out;
    private final Map<Integer, Upload> uploads = new HashMap<>();
    private final Map<Integer, byte[]> replies = new HashMap<>();   // replies waiting for 103
    private volatile Session session;
    volatile int languageId;

    private static class Upload {
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        String toSessionId;
        boolean login;
    }

    GateConnection(Socket socket) throws IOException {
        this.socket = socket;
        this.out = socket.getOutputStream();
    }

    int remotePort() {
        return socket.getPort();
    }

    Session session() {
        return session;
    }

    void setSession(Session s) {
        Session old = session;
        if (old != null)
            StandInServer.SESSIONS.remove(old.sessionId);
        session = s;
        if (s != null)
            StandInServer.SESSIONS.put(s.sessionId, s);
    }

    @Override
    public void run() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            byte[] h = new byte[64];
            while (true) {
                in.readFully(h);
                RequestPack rp = new RequestPack();
                rp.byte2RequestPack(h, 0);
                if (rp.DataSize < 0)
                    break;
                String toSessionId = StandInCodec.readGbk(h, 24, 40);
                boolean login = false;
                int procId;
                byte[] data = new byte[rp.DataSize];
                if (rp.MsgType == 102 && rp.OffSet == 0 && rp.DataSize == 630 && rp.ToTalSize == 630) {
                    // 64-byte login header: next come Protocol 80 and the old NetData's leading space
                    byte[] peek = new byte[5];
                    in.readFully(peek);
                    login = StandInCodec.readInt(peek, 0) == 80 && peek[4] == 0x20;
                    if (login) {
                        procId = 0;
                        System.arraycopy(peek, 0, data, 0, 5);
                        in.readFully(data, 5, data.length - 5);
                    } else {
                        procId = StandInCodec.readInt(peek, 0);
                        data[0] = peek[4];
                        in.readFully(data, 1, data.length - 1);
                    }
                } else {
                    byte[] p = new byte[4];
                    in.readFully(p);
                    procId = StandInCodec.readInt(p, 0);
                    in.readFully(data);
                }
                if (rp.MsgType == 102)
                    onChunk(rp, procId, toSessionId, login, data);
                else if (rp.MsgType == 103)
                    sendReplyChunk(procId, rp.OffSet);
                // other MsgTypes are ignored
            }
        } catch (IOException e) {
            // connection closed
        } finally {
            StandInServer.CONNS.remove(this);
            setSession(null);
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    // ------------------------------------------------------------------ upload (102 / 101)
    private void onChunk(RequestPack rp, int procId, String toSessionId, boolean login, byte[] data)
            throws IOException {
        Upload up;
        if (rp.OffSet == 0) {
            up = new Upload();
            up.toSessionId = toSessionId;
            up.login = login;
            uploads.put(procId, up);
        } else {
            up = uploads.get(procId);
            if (up == null || up.buf.size() != rp.OffSet)
                return;
        }
        up.buf.write(data);
        if (up.buf.size() < rp.ToTalSize) {
            writeFrame(StandInCodec.serverHeader(101, 0, rp.ToTalSize, up.buf.size(), procId), null, 0, 0);
            return;
        }
        uploads.remove(procId);
        onMessage(procId, up.login, up.toSessionId, up.buf.toByteArray());
    }

    // ------------------------------------------------------------------ dispatch
    private void onMessage(int procId, boolean login, String toSessionId, byte[] msg) {
        if (login) {
            onLogin(msg);
            return;
        }
        // the client's layout: NetData_New for Attn ids, else old (GBK, leading space) when its
        // ServerVersion <= 2; replies go back in the same layout
        boolean old = procId <= ATTN_TAG && msg.length > 4 && msg[4] == 0x20;
        int size = old ? StandInCodec.OLD_SIZE : StandInCodec.NEW_SIZE;
        if (msg.length < size)
            return;
        NetData_New req = StandInCodec.decode(msg, old);
        byte[] payload = Arrays.copyOfRange(msg, size, msg.length);
        switch (req.Protocol) {
            case 26:
            case 29: {
                Session s = toSessionId.length() == 0 ? null : StandInServer.SESSIONS.get(toSessionId);
                if (s == null)
                    refuse(procId, old, "The session is not open.");
                else
                    execProc(procId, old, s, req, payload);
                break;
            }
            case 82:
            case 83:
            case 84:
            case 85:
            case 87:
            case 88:
            case 89: {
                Session s = session;
                if (s == null) {
                    refuse(procId, old, "Not logged in.");
                } else if (req.Protocol == 82) {
                    // registration info: the serial number is refused (tag 23, no date)
                    NetData_New d = new NetData_New();
                    d.Protocol = 82;
                    d.SendString = "23#;";
                    send(procId, d, old, null);
                } else if (req.Protocol == 87) {
                    NetData_New d = new NetData_New();
                    d.Protocol = 87;
                    send(procId, d, old, null);
                } else if (req.Protocol == 85 || req.Protocol == 89) {
                    execProc(procId, old, s, req, payload);
                } else if (req.Protocol == 83 || req.Protocol == 84) {
                    // device registration: clear the bound device / replace the bound phone
                    try {
                        send(procId, MenuProcs.device(s, req), old, null);
                    } catch (Exception e) {
                        refuse(procId, old, e.toString());
                    }
                }
                // 88: no reply
                break;
            }
            default:
                break;
        }
    }

    /**
     * Protocol 80 (old NetData): SendString MemberNo#;Phone#;0#;T|F, SendFileName
     * LanguageId#;CompNo#;Dep#;SysUserId#;DeviceType#;2#;6, ToSendHost DeviceID. The serial number
     * check never passes here: "F" with the code for a missing input, else 23.
     */
    private void onLogin(byte[] msg) {
        NetData_New req = StandInCodec.decode(msg, true);
        String[] s = req.SendString.trim().split("#;", -1);
        String[] f = req.SendFileName.trim().split("#;", -1);
        String memberNo = s[0].trim();
        String phone = s.length > 1 ? s[1].trim() : "";
        String deviceId = req.ToSendHost.trim();
        try {
            languageId = Integer.parseInt(f[0].trim());
        } catch (NumberFormatException e) {
            languageId = 0;
        }

        int code;
        if (memberNo.length() == 0)
            code = 21;          // serial number empty
        else if (phone.length() == 0)
            code = 25;          // phone empty
        else if (deviceId.length() == 0)
            code = 26;          // device id empty
        else
            code = 23;          // serial number refused
        StandInServer.REFUSED_LOGINS.add(code);
        NetData_New d = new NetData_New();
        d.Protocol = 80;
        d.SendString = "F";
        d.SendFileDate = code;
        d.ToSendHost = "";
        send(0, d, true, null);
    }

    private void refuse(int procId, boolean old, String text) {
        NetData_New d = new NetData_New();
        d.Protocol = 27;
        d.SendString = text;
        send(procId, d, old, null);
    }

    // ------------------------------------------------------------------ procedures (26/29/85/89)
    private void execProc(int procId, boolean old, Session s, NetData_New req, byte[] payload) {
        int protocol = req.Protocol;
        boolean withBytes = protocol == 29 || protocol == 89;
        String name = req.SendString.trim();
        // Attn always uses Base64 inside gzip; ERP only when the client's ServerVersion >= 1
        boolean b64 = protocol == 85 || protocol == 89 || !old;
        byte[] jsonPart = payload;
        byte[] bytes = null;
        if (withBytes) {
            int n = Math.max(0, Math.min(req.SendFileDate, payload.length));
            jsonPart = Arrays.copyOfRange(payload, 0, n);
            if (payload.length > n)
                bytes = Arrays.copyOfRange(payload, n, payload.length);
        }

        JSONObject env = new JSONObject();
        byte[] replyBytes = null;
        try {
            env.put("ProcName", name);
            JSONObject json = null;
            if (jsonPart.length > 0) {
                byte[] raw = Compress.byteDecompress(jsonPart);
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (protocol == 26 || protocol == 29)
                    b64 = !text.startsWith("{");
                if (b64)
                    text = new String(Base64.getMimeDecoder().decode(raw), StandardCharsets.UTF_8);
                json = new JSONObject(text);
            }
            Procs.Handler h = Procs.get(name);
            if (h == null)
                throw new ProcError("Unknown procedure: " + name);
            ProcCall call = new ProcCall(s, protocol, name, json, bytes);
            JSONObject res = h.exec(call);
            replyBytes = call.replyBytes;
            env.put("CallOK", "T");
            env.put("ReSultStr", res == null ? new JSONObject() : res);
        } catch (ProcError e) {
            putError(env, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            putError(env, e.toString());
        }

        ByteArrayOutputStream body = new ByteArrayOutputStream();
        NetData_New d = new NetData_New();
        d.Protocol = protocol;
        d.SendString = "T";
        if (protocol == 26 || protocol == 29)
            d.SendFileName = s.getLoginId();
        try {
            byte[] text = env.toString().getBytes(StandardCharsets.UTF_8);
            body.write(Compress.byteCompress(b64 ? Base64.getEncoder().encode(text) : text));
            if (withBytes) {
                d.SendFileDate = body.size();
                if (replyBytes != null)
                    body.write(replyBytes);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        send(procId, d, old, body.toByteArray());
    }

    private static void putError(JSONObject env, String text) {
        try {
            env.put("CallOK", "F");
            env.put("ReSultStr", text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ replies (100 / 103)
    /** Sends header + payload as one message (chunked at 65000 on the client's 103). */
    boolean send(int procId, NetData_New d, boolean old, byte[] payload) {
        boolean withFile = payload != null && payload.length > 0;
        if (withFile && d.Protocol != 15)
            d.SendFileSize = payload.length;   // for 15 SendFileSize is the message type
        byte[] head = StandInCodec.encode(d, withFile, old);
        byte[] msg = head;
        if (withFile) {
            msg = Arrays.copyOf(head, head.length + payload.length);
            System.arraycopy(payload, 0, msg, head.length, payload.length);
        }
        try {
            if (msg.length > CHUNK) {
                synchronized (replies) {
                    replies.put(procId, msg);
                }
            }
            int n = Math.min(CHUNK, msg.length);
            writeFrame(StandInCodec.serverHeader(100, n, msg.length, 0, procId), msg, 0, n);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void sendReplyChunk(int procId, long offSet) throws IOException {
        byte[] msg;
        synchronized (replies) {
            msg = replies.get(procId);
            if (msg == null)
                return;
            if (offSet + CHUNK >= msg.length)
                replies.remove(procId);
        }
        if (offSet < 0 || offSet >= msg.length)
            return;
        int n = (int) Math.min(CHUNK, msg.length - offSet);
        writeFrame(StandInCodec.serverHeader(100, n, msg.length, offSet, procId), msg, (int) offSet, n);
    }

    private synchronized void writeFrame(byte[] header, byte[] data, int off, int len) throws IOException {
        out.write(header);
        if (data != null && len > 0)
            out.write(data, off, len);
        out.flush();
    }
}
