// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

/** Procedures of chat messages, group notices and system notices. */
public final class MessageProcs {
    private MessageProcs() {
    }

    public static void register() {
    }
}
