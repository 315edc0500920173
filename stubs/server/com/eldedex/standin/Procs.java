// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Procedure registry: name -> handler, for protocols 26/29 (ERP) and 85/89 (Attn). */
public final class Procs {
    public interface Handler {
        /** Returns the ReSultStr object; throws ProcError for a refusal. */
        JSONObject exec(ProcCall call) throws Exception;
    }

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

    private Procs() {
    }

    public static void register(String procName, Handler handler) {
        HANDLERS.put(procName, handler);
    }

    public static Handler get(String procName) {
        return HANDLERS.get(procName);
    }
}
