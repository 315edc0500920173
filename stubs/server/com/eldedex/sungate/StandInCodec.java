// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.sungate;

/**
 * Gives the stand-in server (package com.eldedex.standin) the app's own wire classes:
 * NetData (old, 630 bytes, GBK) is package-private, so its encode/decode is reached through here.
 */
public final class StandInCodec {
    public static final int OLD_SIZE = 630;     // NetData
    public static final int NEW_SIZE = 729;     // NetData_New

    private StandInCodec() {
    }

    /** Decodes the NetData header at the start of buf (old = GBK 630-byte layout). */
    public static NetData_New decode(byte[] buf, boolean old) {
        if (old) {
            NetData d = new NetData();
            d.byte2NetData(buf, 0);
            return DataPack.OldToNewNetData(d);
        }
        NetData_New d = new NetData_New();
        d.byte2NetData_New(buf, 0);
        return d;
    }

    /** Encodes a NetData header, in the old layout when old is true. */
    public static byte[] encode(NetData_New d, boolean isSendFile, boolean old) {
        d.IsSendFile = isSendFile;
        return old ? DataPack.NewToOldNetData(d).getBuf() : d.getBuf();
    }

    public static boolean isSendFile(NetData_New d) {
        return d.IsSendFile;
    }

    public static int readInt(byte[] b, int index) {
        return DataPack.byte2int(b, index);
    }

    /** A zero-padded GBK slot (the header's ToSessionId), trimmed. */
    public static String readGbk(byte[] b, int index, int len) {
        return DataPack.getBufString(DataPack.copyOfRange(b, index, index + len), "GBK").trim();
    }

    /** The 28-byte server header (RequestPack_ProcId layout). */
    public static byte[] serverHeader(int msgType, int dataSize, long toTalSize, long offSet, int procId) {
        RequestPack rp = new RequestPack();
        rp.MsgType = msgType;
        rp.DataSize = dataSize;
        rp.ToTalSize = toTalSize;
        rp.OffSet = offSet;
        byte[] buf = new byte[DataPack.getRequestPackSize_ProcId()];
        System.arraycopy(rp.getBuf(), 0, buf, 0, 24);
        System.arraycopy(DataPack.int2byte(procId), 0, buf, 24, 4);
        return buf;
    }
}
