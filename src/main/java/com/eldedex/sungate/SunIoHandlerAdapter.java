package com.eldedex.sungate;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

//socket 收包处理---------------------------------------------------------
class SunIoHandlerAdapter extends IoHandlerAdapter {
    private SunGate FSunGate;

    SunIoHandlerAdapter(final SunGate SunClient) {
        FSunGate = SunClient;
    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        // SunDataDecoder hands on one whole frame: the 28-byte header and its body.
        IoBuffer buffer = (IoBuffer) message;
        byte[] msByte = new byte[buffer.remaining()];
        buffer.get(msByte);
        if (FSunGate != null)
            FSunGate.ExecReceiveProc(msByte);
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        // A broken frame or socket closes the session; SunIoFilterAdapter then reports the close.
        cause.printStackTrace();
        session.closeNow();
    }
}
