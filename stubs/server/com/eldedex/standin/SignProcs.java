// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

/** Procedures of check-in, map locations and location reports. */
public final class SignProcs {
    private SignProcs() {
    }

    public static void register() {
    }
}
