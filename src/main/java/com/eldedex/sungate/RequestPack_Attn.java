/*
 * Builds the 64-byte request header sent ahead of a data stream: two ints and two longs,
 * least-significant byte first, then the session id in GBK. There is no parser here; only getBuf
 * turns the fields into bytes.
 */
package com.eldedex.sungate;

class RequestPack_Attn //网络通讯包头(此协议后面单位全部使用大写字母)
{
     int MsgType; // --使用DataPack定义的协议类型(100->server_Ready_Send;101->server_Ready_Recv;102->client_Ready_Send;103->client_Ready_Recv;104->client_Test_Send)
     int DataSize;// --数据包大小(此包紧接数据流的大小)
     long ToTalSize;// --要传输的总数据包大小
     long OffSet;// --传输数据流的偏移量(仅用于断点续传)
     String ToSessionId;// --要传输数据流的Sessionid(若为""则传输给服务器端进行处理,若有则为客户端的客户端的标识)

    RequestPack_Attn() {
      this.MsgType = 0; // --使用DataPack定义的协议类型
      this.DataSize = 0;// --数据包大小(此包紧接数据流的大小)
      this.ToTalSize = 0; // --要传输的总数据包大小
      this.OffSet = 0; // --传输数据流的偏移量(仅用于断点续传)
      this.ToSessionId = ""; // --要传输数据流的Sessionid
    }

    /**
     * 获取转换成byte的数据流（Little-Endian）
     *
     * @return
     */
    byte[] getBuf() {
        byte[] buf = new byte[64];
        byte[] temp = DataPack.int2byte(this.MsgType); //int,length=4
        System.arraycopy(temp, 0, buf, 00, temp.length);
        temp = DataPack.int2byte(this.DataSize);//int,length=4
        System.arraycopy(temp, 0, buf, 04, temp.length);
        temp = DataPack.long2byte(this.ToTalSize);//long,length=8
        System.arraycopy(temp, 0, buf, 8, temp.length);
        temp = DataPack.long2byte(this.OffSet);//long,length=8
        System.arraycopy(temp, 0, buf, 16, temp.length);
        // The session id field spans bytes 24 to 63; longer encodings are cut to 40 bytes and an
        // empty id leaves the whole field zero.
        temp = DataPack.getStringBuf( this.ToSessionId,"GBK");//string,length=40
        int _len=temp.length;
        if (_len>40)
        	_len=40;
        System.arraycopy(temp, 0, buf, 24, _len);
        return buf;
    }
}
