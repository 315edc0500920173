// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

/** Procedures of bills, approvals (SH_*) and the audit inbox. */
public final class AuditProcs {
    private AuditProcs() {
    }

    public static void register() {
    }
}
