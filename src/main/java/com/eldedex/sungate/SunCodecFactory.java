/*
 * MINA codec factory that gives every session the same decoder and encoder instances. Inbound
 * bytes go to a SunDataDecoder, and outbound messages are written out unchanged.
 */
package com.eldedex.sungate;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

//通讯包编解码---------------------------------------------------------
class SunCodecFactory implements ProtocolCodecFactory {

    /**
     * One decoder shared by all sessions, because getDecoder ignores its session argument.
     */
    private final SunDataDecoder decoder = new SunDataDecoder();

    // SendStreamData writes whole frames (header + payload) already packed, so they go out as is.
    private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
        @Override
        public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
            // Every outbound message must already be an IoBuffer; any other object fails this cast
            // with a ClassCastException.
            out.write((IoBuffer) message);
        }
    };

    @Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) {
        return decoder;
    }
}
