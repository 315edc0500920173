// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

/** Procedures of Main, its menus, settings and the user's own data (menus, unread counts, user, logout, device protocols 83/84). */
public final class MenuProcs {
    private MenuProcs() {
    }

    public static void register() {
    }
}
