// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

/** Procedures of sales orders and production orders. */
public final class OrderProcs {
    private OrderProcs() {
    }

    public static void register() {
    }
}
