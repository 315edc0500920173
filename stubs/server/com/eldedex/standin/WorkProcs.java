// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

/** Procedures of work orders, patrols and leave requests. */
public final class WorkProcs {
    private WorkProcs() {
    }

    public static void register() {
    }
}
