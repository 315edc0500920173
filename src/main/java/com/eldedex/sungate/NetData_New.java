/*
 * Fixed 729-byte packet body, the UTF-16LE counterpart of NetData: same field order and the same
 * offsets up to 529, but strings carry no leading space and ToSendHost gets 200 bytes. getBuf and
 * byte2NetData_New must keep identical offsets, as each reads exactly where the other writes.
 */
package com.eldedex.sungate;

//新版数据包结构(字符串使用UTF-16LE)
public class NetData_New 
{
	public int Protocol;//--此通讯包的标志(其值与DataPack中定义的值相同)
	public String SendString="";//--发送的字符串数据--客户端与服务器之间传递的数据
	public String SendFileName="";//--发送的文件名
	public int SendFileDate;//--发送的文件日期
	public long SendFileSize;//--发送的文件大小
	public String ToSendHost;//--发送的目标ip_hostname
	/**
	 * Package-private unlike the other fields, so code outside this package cannot read or set the
	 * flag directly.
	 */
	boolean IsSendFile;//--是否还要发送文件--1 byte _IsSendFile_

    public NetData_New() {
      super();
      this.Protocol = 0;// --此通讯包的标志
      this.SendString = "";// --发送的字符串数据
      this.IsSendFile = false;// --是否还要发送文件
      this.SendFileName = "";// --发送的文件名
      this.SendFileDate = 0;// --发送的文件日期
      this.SendFileSize = 0l;// --发送的文件大小
      this.ToSendHost = "";// --发送的目标ip地址
    }

    /**
     * 从byte流转换成一个NetData_New
     *
     * @param buf
     * @param index
     * @return
     */
    void byte2NetData_New(byte[] buf, int index) {
    	this.Protocol = 0;// --此通讯包的标志
    	this.SendString = "";// --发送的字符串数据
    	this.IsSendFile = false;// --是否还要发送文件
    	this.SendFileName = "";// --发送的文件名
    	this.SendFileDate = 0;// --发送的文件日期
    	this.SendFileSize = 0l;// --发送的文件大小
    	this.ToSendHost = "";// --发送的目标ip地址
    	// Fields are reset before the length check, so a null buffer or one shorter than index
    	// plus 729 leaves all defaults.
    	if (buf == null || buf.length < index + DataPack.getNetDataSize_New()) {
    		return;
    	}
    	int _PosIndex = index;
    	this.Protocol = DataPack.byte2int(buf, _PosIndex);
    	_PosIndex += 4;
    	byte[] _tmpbuf = new byte[256];
    	// 256 bytes hold at most 128 UTF-16 code units.
    	System.arraycopy(buf, _PosIndex, _tmpbuf, 0, 256);
    	this.SendString = DataPack.getBufString(_tmpbuf, "UTF-16LE");    	
    	_PosIndex += 256;
    	
    	// Any nonzero byte counts as true; getBuf itself writes only 1 or 0.
    	this.IsSendFile = (buf[_PosIndex] != 0);
    	
    	_PosIndex = _PosIndex + 1;
    	
    	byte[] _tmpbuf1 = new byte[256];
    	System.arraycopy(buf, _PosIndex, _tmpbuf1, 0, 256);
    	this.SendFileName = DataPack.getBufString(_tmpbuf1, "UTF-16LE");
    	_PosIndex += 256;
    	
		this.SendFileDate = DataPack.byte2int(buf, _PosIndex);//文件日期
		_PosIndex += 4;
		
		this.SendFileSize = DataPack.byte2long(buf, _PosIndex);
		_PosIndex += 8;
		
    	byte[] _tmpbuf2 = new byte[200];
    	System.arraycopy(buf, _PosIndex, _tmpbuf2, 0, 200);
    	this.ToSendHost = DataPack.getBufString(_tmpbuf2, "UTF-16LE");
    }

    private byte getByte(boolean val) {
        return ((val) ? ((byte) 1) : ((byte) 0));
    }
    
    /**
     * 返回NetData_New的字节流（BufferLength=729）
     *
     * @return
     */
     byte[] getBuf() {
        byte[] buf = new byte[729];
        byte[] temp = DataPack.int2byte(this.Protocol);// 得到Protocol的byte值

        System.arraycopy(temp, 0, buf, 00, temp.length);// length=4

        // Encodings past 256 bytes are cut off; 128 characters from the Basic Multilingual Plane
        // fit exactly.
        temp = DataPack.getStringBuf(this.SendString, "UTF-16LE");// 得到Server的byte值
        int _len=temp.length;
        if (_len>256)
        	_len=256;
        System.arraycopy(temp, 0, buf, 4, _len);// length=256

        temp = new byte[] { getByte(this.IsSendFile) };
        System.arraycopy(temp, 0, buf, 260, temp.length);// length=1

        temp = DataPack.getStringBuf(this.SendFileName, "UTF-16LE");
        _len=temp.length;
        if (_len>256)
        	_len=256;
        System.arraycopy(temp, 0, buf, 261, _len);// length=256

        temp = DataPack.int2byte(this.SendFileDate);
        System.arraycopy(temp, 0, buf, 517, temp.length);// length=4

        temp = DataPack.long2byte(this.SendFileSize);
        System.arraycopy(temp, 0, buf, 521, temp.length);// length=8

        // The host field spans 529 to 728, the last byte of the buffer.
        temp = DataPack.getStringBuf(this.ToSendHost, "UTF-16LE");
        _len=temp.length;
        if (_len>200)
        	_len=200;        
        System.arraycopy(temp, 0, buf, 529, _len);// length=200
        return buf;
    }
}
