/*
 * Parses the 28-byte header that precedes each incoming packet body: MsgType, DataSize, two longs
 * and ProcId, read least-significant byte first with no session id field. SunDataDecoder uses its
 * DataSize to decide how many body bytes make up one packet.
 */
package com.eldedex.sungate;

class RequestPack_ProcId //网络通讯包头(此协议后面单位全部使用大写字母)
{
     int MsgType; // --使用DataPack定义的协议类型(100->server_Ready_Send;101->server_Ready_Recv;102->client_Ready_Send;103->client_Ready_Recv;104->client_Test_Send)
     int DataSize;// --数据包大小(此包紧接数据流的大小)
     long ToTalSize;// --要传输的总数据包大小
     long OffSet;// --传输数据流的偏移量(仅用于断点续传)
    int ProcId;// --存储过程id若为零则不为存储过程

    RequestPack_ProcId() {
      this.MsgType = 0; // --使用DataPack定义的协议类型
      this.DataSize = 0;// --数据包大小(此包紧接数据流的大小)
      this.ToTalSize = 0; // --要传输的总数据包大小
      this.OffSet = 0; // --传输数据流的偏移量(仅用于断点续传)
      this.ProcId = 0;// --存储过程id若为零则不为存储过程
    }

    /**
     * 从byte流转换成一个RequestPack
     *
     * @param buf
     * @param index
     * @return
     */
    void byte2RequestPack(byte[] buf, int index) {
          this.MsgType = 0; // --使用DataPack定义的协议类型
          this.DataSize = 0;// --数据包大小(此包紧接数据流的大小)
          this.ToTalSize = 0; // --要传输的总数据包大小
          this.OffSet = 0; // --传输数据流的偏移量(仅用于断点续传)
          this.ProcId = 0;// --存储过程id若为零则不为存储过程
        // Fields are cleared first, so a null buffer or fewer than 28 bytes from index yields an
        // all-zero header with DataSize 0.
        if (buf == null || buf.length < index + DataPack.getRequestPackSize_ProcId()) {
            return;
        }

        int _PosIndex = index;

        this.MsgType = DataPack.byte2int(buf, _PosIndex);
        _PosIndex += 4;

        this.DataSize = DataPack.byte2int(buf, _PosIndex);
        _PosIndex += 4;

        this.ToTalSize = DataPack.byte2long(buf, _PosIndex);
        _PosIndex += 8;

        this.OffSet = DataPack.byte2long(buf, _PosIndex);
        _PosIndex += 8;

        // ProcId sits at offset 24, right after the two longs.
        this.ProcId = DataPack.byte2int(buf, _PosIndex);
    }
}
