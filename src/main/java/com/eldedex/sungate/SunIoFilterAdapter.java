/*
 * On session close, calls CallBackConnectClose on the SunGate passed to the constructor, when it
 * is not null, and then forwards the event so later filters still receive it.
 */
package com.eldedex.sungate;

import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.session.IoSession;

class SunIoFilterAdapter extends IoFilterAdapter//socket session 连接
{
    private SunGate FSunGate;

    SunIoFilterAdapter(final SunGate SunClient)
    {
        FSunGate=SunClient;
    }

    @Override
    public void sessionClosed(IoFilter.NextFilter nextFilter, IoSession session) throws Exception
    {
      if (FSunGate!=null)
          FSunGate.CallBackConnectClose();
      nextFilter.sessionClosed(session);
    }
}
