/*
 * Splits accumulated socket bytes into whole packets for Apache MINA, emitting each as one
 * IoBuffer that holds the 28-byte header and its DataSize body. CumulativeProtocolDecoder keeps
 * unread bytes for the next call, and returning true asks it to decode again from the same buffer.
 */
package com.eldedex.sungate;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;

//通讯包解码---------------------------------------------------------
class SunDataDecoder extends CumulativeProtocolDecoder {

    @Override
    public boolean doDecode(IoSession session, IoBuffer in,
            ProtocolDecoderOutput out) throws Exception {

        int iRequestPackSize=DataPack.getRequestPackSize_ProcId();
        if (in.remaining() >= iRequestPackSize) {
            byte[] ReqBytes = new byte[iRequestPackSize];
            in.mark();
            in.get(ReqBytes, 0, iRequestPackSize);
            RequestPack_ProcId RqPk = new RequestPack_ProcId();
            RqPk.byte2RequestPack(ReqBytes, 0);
            // A negative size can never be met, so the decoder rewinds and fails instead of
            // waiting.
            if (RqPk.DataSize < 0) {
                in.reset();
                throw new ProtocolDecoderException("Invalid data size: " + RqPk.DataSize);
            }
            // Rewinding to the mark leaves the header unread, so the next call sees the whole
            // packet again once more bytes arrive.
            if (RqPk.DataSize > in.remaining()) {
                in.reset();
                return false;
            }

            in.reset();
            byte[] packArr = new byte[iRequestPackSize + RqPk.DataSize];

            in.get(packArr, 0, packArr.length);
            IoBuffer buffer4 = IoBuffer.allocate(packArr.length);
            buffer4.put(packArr);
            buffer4.flip();
            out.write(buffer4);
            // Example: DataSize 100 with 150 bytes available emits one 128-byte packet and returns
            // true for the 22 left.
            if (in.remaining() > 0)//粘包
            {
                return true;
            }
        }
        return false;
    }
}
