/*
 * Fixed 630-byte packet body with GBK strings: getBuf writes Protocol, three space-prefixed
 * strings, a send-file flag, a file date and a file size at fixed offsets, and byte2NetData reads
 * them back from any start index. Writer and reader offsets must stay paired, since the reader
 * skips each leading space by starting one byte past where the writer begins the string.
 */
package com.eldedex.sungate;

//客户端与服务端的传输的通讯包-----------------------------------------
class NetData 
{
  int Protocol;// --此通讯包的标志(其值与DataPack中定义的值相同)
  String SendString;// --发送的字符串数据--客户端与服务器之间传递的数据
  boolean IsSendFile;// --是否还要发送文件
  String SendFileName;// --发送的文件名
  int SendFileDate;// --发送的文件日期
  long SendFileSize;// --发送的文件大小
  String ToSendHost;// --发送的目标ip_hostname

    public NetData() {
      this.Protocol =0;// --此通讯包的标志
      this.SendString = "";// --发送的字符串数据
      this.IsSendFile = false;// --是否还要发送文件
      this.SendFileName = "";// --发送的文件名
      this.SendFileDate =0;// --发送的文件日期
      this.SendFileSize = 0;// --发送的文件大小
      this.ToSendHost = "";// --发送的目标ip地址
    }

    /**
     * 从byte流转换成一个NetData
     *
     * @param buf
     * @param index
     *            buf中开始的下标
     * @return
     */
    void byte2NetData(byte[] buf, int index) {
          this.Protocol =0;// --此通讯包的标志
          this.SendString = "";// --发送的字符串数据
          this.IsSendFile = false;// --是否还要发送文件
          this.SendFileName = "";// --发送的文件名
          this.SendFileDate =0;// --发送的文件日期
          this.SendFileSize = 0;// --发送的文件大小
          this.ToSendHost = "";// --发送的目标ip地址
        // Fields are reset first, so a null or short buffer leaves the defaults rather than a
        // partial read.
        if (buf == null || buf.length < index + DataPack.getNetDataSize()) {
        	return;
        }
        int _PosIndex = index;
        this.Protocol = DataPack.byte2int(buf, _PosIndex);
        // 跳过字符串前的空格
        _PosIndex += 5;
        // The offset is now index plus 5: four Protocol bytes and the space getBuf writes before
        // SendString.
        byte[] _tmpbuf = new byte[256];
        System.arraycopy(buf, _PosIndex, _tmpbuf, 0, 255);
        this.SendString = DataPack.getBufString(_tmpbuf,"GBK");
        _PosIndex += 255;
        this.IsSendFile = (buf[_PosIndex] != 0);

        // Skips the flag byte at 260 and the space at 261, so SendFileName is read from 262
        // through 516.
        _PosIndex += 2;
        byte[] _tmpbuf1 = new byte[256];
        System.arraycopy(buf, _PosIndex, _tmpbuf1, 0, 255);
        this.SendFileName = DataPack.getBufString(_tmpbuf1,"GBK");
        _PosIndex += 255;

        this.SendFileDate = DataPack.byte2int(buf, _PosIndex);
        _PosIndex += 4;

        this.SendFileSize = DataPack.byte2long(buf, _PosIndex);
        // Eight size bytes plus the space before ToSendHost, which is then read from 530 up to
        // 630.
        _PosIndex += 9;

        byte[] _tmpbuf2 = new byte[101];
        System.arraycopy(buf, _PosIndex, _tmpbuf2, 0, 100);
        this.ToSendHost = DataPack.getBufString(_tmpbuf2,"GBK");
    }

    private byte getByte(boolean val) {
        return ((val) ? ((byte) 1) : ((byte) 0));
    }

    
    /**
     * 返回NetData的字节流（BufferLength=630）
     *
     * @return
     */
     byte[] getBuf() {
        // Layout: Protocol 0, SendString 4, flag 260, SendFileName 261, date 517, size 521, host
        // 529.
        byte[] buf = new byte[630];
        byte[] temp = DataPack.int2byte(this.Protocol);// 得到Protocol的byte值

        System.arraycopy(temp, 0, buf, 00, temp.length);// length=4

        // The leading space counts toward the 256-byte limit, so at most 255 encoded bytes of
        // SendString are kept; shorter strings leave the rest of the field zero.
        temp = DataPack.getStringBuf(" " + this.SendString, "GBK");// 得到Server的byte值
        int _len=temp.length;
        if (_len>256)
        	_len=256;
        System.arraycopy(temp, 0, buf, 4, _len);// length=256

        temp = new byte[] { getByte(this.IsSendFile) };
        System.arraycopy(temp, 0, buf, 260, temp.length);// length=1

        temp = DataPack.getStringBuf(" " + this.SendFileName, "GBK");
        _len=temp.length;
        if (_len>256)
        	_len=256;
        System.arraycopy(temp, 0, buf, 261, _len);// length=256

        temp = DataPack.int2byte(this.SendFileDate);
        System.arraycopy(temp, 0, buf, 517, temp.length);// length=4

        temp = DataPack.long2byte(this.SendFileSize);
        System.arraycopy(temp, 0, buf, 521, temp.length);// length=8

        temp = DataPack.getStringBuf(" " + this.ToSendHost, "GBK");
        _len=temp.length;
        // The host field is 101 bytes, ending exactly at 630.
        if (_len>101)
        	_len=101;
        System.arraycopy(temp, 0, buf, 529, _len);// length=101
        return buf;
    }
}
