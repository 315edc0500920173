/*
 * Builds the 68-byte header for procedure and notification requests: the same first 64 bytes as
 * RequestPack_Attn followed by a 4-byte ProcId. Only getBuf is provided, and DataPack writes every
 * number least-significant byte first.
 */
package com.eldedex.sungate;

//执行服务器端存储过程(消息通知也使用)
class RequestPack_Attn_ProcId //网络通讯包头(此协议后面单位全部使用大写字母)
{
     int MsgType; // --使用DataPack定义的协议类型(sgAttnClientLogin=80等)
     int DataSize;// --数据包大小(此包紧接数据流的大小)
     long ToTalSize;// --要传输的总数据包大小
     long OffSet;// --传输数据流的偏移量(仅用于断点续传)
     String ToSessionId;// --要传输数据流的Sessionid(若为""则传输给服务器端进行处理,若有则为客户端的客户端的标识)
    int ProcId;// --存储过程id若为零则不为存储过程

    RequestPack_Attn_ProcId() {
      this.MsgType = 0;// --使用DataPack定义的协议类型
      this.DataSize = 0;// --数据包大小(此包紧接数据流的大小)
      this.ToTalSize = 0;// --要传输的总数据包大小
      this.OffSet = 0;// --传输数据流的偏移量(仅用于断点续传)
      this.ToSessionId = "";// --要传输数据流的Sessionid(若为""则传输给服务器端进行处理,若有则为客户端的客户端的标识)
      this.ProcId = 0;// --存储过程id若为零则不为存储过程
    }

    /**
     * 获取转换成byte的数据流（Little-Endian）
     *
     * @return
     */
    byte[] getBuf() {
        byte[] buf = new byte[68];
        byte[] temp = DataPack.int2byte(this.MsgType);// int,length=4 //--使用DataPack定义的协议类型
        System.arraycopy(temp, 0, buf, 0, temp.length);
        
        temp = DataPack.int2byte(this.DataSize);// int,length=4 //--数据包大小(此包紧接数据流的大小)
        System.arraycopy(temp, 0, buf, 4, temp.length);
        
        temp = DataPack.long2byte(this.ToTalSize);// long,length=8 //--要传输的总数据包大小
        System.arraycopy(temp, 0, buf, 8, temp.length);
        
        temp = DataPack.long2byte(this.OffSet);// long,length=8 //--传输数据流的偏移量(仅用于断点续传)
        System.arraycopy(temp, 0, buf, 16, temp.length);
        
        // Bytes 24 to 63 hold the GBK session id, cut to 40 bytes so it never runs into ProcId at
        // offset 64.
        temp = DataPack.getStringBuf(this.ToSessionId, "GBK");// string,length=40 //-- ...若为""则传输给服务器端进行处理,若有则为客户端的客户端的标识
        int _len=temp.length;
        if (_len>40)
            _len=40;
        System.arraycopy(temp, 0, buf, 24, _len);
        
        // Written last, at 64, filling the buffer exactly to 68 bytes.
        temp = DataPack.int2byte(this.ProcId);// int,length=4
        System.arraycopy(temp, 0, buf, 64, temp.length);
        return buf;
    }
}
