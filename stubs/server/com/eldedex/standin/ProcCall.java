// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import org.json.JSONObject;

/** One procedure call as the handler sees it. */
public class ProcCall {
    public final Session session;
    public final int protocol;          // 26, 29, 85 or 89
    public final String procName;
    public final JSONObject json;       // null when the client sent no JSON
    public final byte[] bytes;          // raw bytes after the JSON part (29/89), else null
    byte[] replyBytes;

    ProcCall(Session session, int protocol, String procName, JSONObject json, byte[] bytes) {
        this.session = session;
        this.protocol = protocol;
        this.procName = procName;
        this.json = json;
        this.bytes = bytes;
    }

    /** The request JSON, or an empty object when the client sent none. */
    public JSONObject req() {
        return json == null ? new JSONObject() : json;
    }

    public String compNo() {
        return session.compNo;
    }

    /** Raw bytes sent after the envelope (only for 29/89 replies; the client's RecvFile). */
    public void setReplyBytes(byte[] data) {
        replyBytes = data;
    }
}
