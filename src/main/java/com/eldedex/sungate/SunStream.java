/*
 * ByteArrayOutputStream that also carries a last read/write time; callers set and read it
 * themselves.
 */
package com.eldedex.sungate;

import java.io.ByteArrayOutputStream;

class SunStream extends ByteArrayOutputStream {

    private long LastRWTime=0;

    SunStream() {
        super();
    }

    long getLastRWTime()
    {
        return LastRWTime;
    }

    void setLastRWTime(long value)
    {
        LastRWTime=value;
    }
}
