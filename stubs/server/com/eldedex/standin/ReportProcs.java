// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

/** Procedures of reports, funds, inventory, system pages and dashboard panels. */
public final class ReportProcs {
    private ReportProcs() {
    }

    public static void register() {
    }
}
