/*
 * Holds a fixed 24-byte request header (two ints at offsets 0 and 4, then two longs at 8 and 16)
 * and converts it to and from bytes with DataPack's helpers.
 */
package com.eldedex.sungate;

public class RequestPack {
    public  int MsgType = 0;
    public int DataSize = 0;
    public long ToTalSize = 0;
    public long OffSet = 0;

    public void byte2RequestPack(byte[] buf, int start){

        // Fields are reset first, so a null or short buffer leaves a zeroed header instead of
        // stale values.
        this.MsgType = 0;
        this.DataSize = 0;
        this.ToTalSize = 0;
        this.OffSet = 0;
        if(buf == null)return;
        // Needs 24 bytes from start. For example, start 10 requires a length of at least 34.
        if(buf.length < start + 24)return;

        this.MsgType = DataPack.byte2int(buf, start);
        this.DataSize = DataPack.byte2int(buf, start+4);
        this.ToTalSize = DataPack.byte2long(buf, start+8);
        this.OffSet = DataPack.byte2long(buf, start+8+8);

    }

    public byte[] getBuf(){

        // The layout mirrors byte2RequestPack, so a buffer from getBuf reads back with start 0.
        byte [] buf = new byte[24];
        byte [] buf1 = DataPack.int2byte(this.MsgType);
        System.arraycopy(buf1, 0, buf, 0, buf1.length);

        buf1 = DataPack.int2byte(this.DataSize);
        System.arraycopy(buf1, 0, buf, 4, buf1.length);

        buf1 = DataPack.long2byte(this.ToTalSize);
        System.arraycopy(buf1, 0, buf, 8, buf1.length);

        buf1 = DataPack.long2byte(this.OffSet);
        System.arraycopy(buf1, 0, buf, 8+8, buf1.length);
        return buf;
    }
}
