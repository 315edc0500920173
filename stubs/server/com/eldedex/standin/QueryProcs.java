// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

/** Procedures of the lookup windows (QueryWin_GetData, Attn_getQueryWinData) and customers, salesmen and products. */
public final class QueryProcs {
    private QueryProcs() {
    }

    public static void register() {
    }
}
