// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

/** A procedure's refusal: the reply envelope gets CallOK "F" and this text as ReSultStr. */
public class ProcError extends Exception {
    public ProcError(String text) {
        super(text);
    }
}
