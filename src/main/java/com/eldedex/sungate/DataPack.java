/*
 * Shared constants and byte helpers for the packet formats in this package: message codes, fixed
 * header and body sizes, and conversions between strings, ints and longs and their byte forms.
 * Numbers are stored least-significant byte first, which the int and long readers and writers here
 * agree on, and strings use a charset the caller names. The NetData and NetData_New converters let
 * callers switch between the 630-byte and 729-byte layouts that isOldNetData chooses between.
 */
package com.eldedex.sungate;

import com.eldedex.common.VersionType;

import java.io.UnsupportedEncodingException;

public class DataPack 
{
      final static int DataPacketSize = 65000;// 单个通讯包的大小

      final static int Server_Ready_Send = 100;		//服务器准备好发送数据
      final static int Server_Ready_Recv = 101;		//服务器准备好接收文件
      final static int Client_Ready_Send = 102;		//客户端准备好发送数据文件
      final static int Client_Ready_Recv = 103;		//客户/本地服务端准备好接收文件
      final static int Client_Test_Send = 104;		//客户端测试连接状态
      final static int Client_Will_Close = 105;		//客户端将要关闭连接
        
      public static final int sgAttnClientLogin = 80;		//客户端登录(单个登录)
      public static final int sgAttnGetRegInfo = 82;		//客户端获取授权信息
      public static final int sgAttnClearDevice = 83;		//通知服务器，注册的手机已废弃不用了
      public static final int sgAttnReplacePhone = 84;	//替换注册手机

      public static final int sgAttnModifyPushClientList = 87;// 更改推送器列表数据(客户端数据发生改变:登录,退出,关闭等)...
      public static final int sgEXEC_SUNPROC = 26;
      public static final int sgEXEC_SUNPROC_BYTE = 29;								
      public static final int sgSTOP_SERVICE_SELF = 30;

      final static int sgAttnExecuteProc = 85;// 执行服务器端存储过程.
      final static int sgAttnExecuteProc_Byte = 89;		//执行存储过程返回二进制数据
      final static int sgAttnChangeBackgroundState = 88;// 服务器端修改单据状态.

      public static final int sgIS_TRANSMIT = 15;// 检查客户端是否为传输数据用

      final static int sgRAISE_SERVERERROR = 27;// 抛出一个错误....

      final static int sgSET_CLIENTINFO = 28;// 修改客户端信息(传递个人(谁传了那个单据.)信息到服务端)...
   
   
      /**
       * 28 bytes is the RequestPack_ProcId header: MsgType 4, DataSize 4, ToTalSize 8, OffSet 8
       * and ProcId 4; SunDataDecoder reads exactly this many bytes before each body.
       */
      static int getRequestPackSize_ProcId()
      {
            return 28;
      }
      
      /**
       * Must match the length NetData.getBuf produces and byte2NetData requires.
       */
      static int getNetDataSize()
      {
            return 630;
      }
      
      /**
       * Must match NetData_New.getBuf; the 99 bytes over 630 come from its 200-byte host field in
       * place of 101.
       */
      static int getNetDataSize_New()
      {
            return 729;
      }
      
      /**
       * True only when OnlyContactAttn is false and VersionType.ServerVersion is 2 or lower; a
       * contact-only message gets the new layout whatever the server version.
       */
      static boolean isOldNetData(boolean OnlyContactAttn)
      {
        return (!OnlyContactAttn && VersionType.ServerVersion<=2);
      }
      
      /**
       * Copies all seven fields one to one; string references are shared, since the charset only
       * matters when getBuf encodes them.
       */
      static NetData_New OldToNewNetData(NetData OldData)
      {
          NetData_New NewData=new NetData_New();
          //----------------------------------
          NewData.Protocol=OldData.Protocol;
          NewData.SendString=OldData.SendString;
          NewData.IsSendFile=OldData.IsSendFile;
          NewData.SendFileName=OldData.SendFileName;
          NewData.SendFileDate=OldData.SendFileDate;
          NewData.SendFileSize=OldData.SendFileSize;
          NewData.ToSendHost=OldData.ToSendHost;
          return NewData;
      }
      
      static NetData NewToOldNetData(NetData_New NewData)
      {
          NetData OldData=new NetData();
          //----------------------------------
          OldData.Protocol=NewData.Protocol;
          OldData.SendString=NewData.SendString;
          OldData.IsSendFile=NewData.IsSendFile;
          OldData.SendFileName=NewData.SendFileName;
          OldData.SendFileDate=NewData.SendFileDate;
          OldData.SendFileSize=NewData.SendFileSize;
          OldData.ToSendHost=NewData.ToSendHost;
          return OldData;
      }
      
     /**
      * A null array yields an empty string; a null or empty charset, or one the runtime does not
      * support, falls back to the platform default, the same fallback getStringBuf uses.
      */
     static String getBufString(final byte[] data, String charset) {
        if (data == null)
            return "";
        if (charset==null||charset.length()==0)
            charset="";
        try {
            if (charset.equals(""))
                return new String(data);
            else
                return new String(data, charset);
        } catch (UnsupportedEncodingException ex) {
            return new String(data);
        }
    }
    
    static byte[] getStringBuf(final String data, String charset) {
        try {
            if (charset==null||charset.length()==0)
                charset="";
            if (charset.equals(""))
                return data.getBytes();
            else
                return data.getBytes(charset);
        } catch (UnsupportedEncodingException ex) {
            return data.getBytes();
        }
    }
    
    /**
    * 将int转换成4字节的byte流，Low In Front High Rear.
    *
    * @param res
    * @return
    */
   static byte[] int2byte(int res) {
      // Example: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}; each cast keeps only the low 8 bits
      // of its shift.
      byte[] targets = new byte[4];
      targets[3] = (byte) (res >> 24);
      targets[2] = (byte) (res >> 16);
      targets[1] = (byte) (res >> 8);
      targets[0] = (byte) (res);
      return targets;
    }

    /**
    * 将byte流的前4位转换成Int值，Low In Front High Rear.
    *
    * @param res
    * @param index
    * @return
    */
    static int byte2int(byte[] res, int index) {
      // Each byte is masked with 0xff before shifting so a negative byte does not sign-extend:
      // {0xFF, 0, 0, 0} gives 255, not -1. Reads four bytes from index on.
      int int1=res[index + 3] & 0xff;
      int1=int1<<24;
      int int2=(res[index + 2] & 0xff)<<16;
      int int3=(res[index + 1] & 0xff)<<8;
      int int4=res[index] & 0xff;
      return int1|int2|int3|int4;
    }

    /**
     * Same least-significant-first order as int2byte, over eight bytes.
     */
    static byte[] long2byte(long res) {
      byte[] targets = new byte[8];
      targets[7] = (byte) (res >> 56);
      targets[6] = (byte) (res >> 48);
      targets[5] = (byte) (res >> 40);
      targets[4] = (byte) (res >> 32);
      targets[3] = (byte) (res >> 24);
      targets[2] = (byte) (res >> 16);
      targets[1] = (byte) (res >> 8);
      targets[0] = (byte) (res);
      return targets;
    }

    /**
    * 将byte流的前8位转换成long值，Low In Front High Rear.
    *
    * @param res
    * @param index
    * @return
    */
    static long byte2long(byte[] res, int index) {

        // The 0xffL mask widens to long before shifting; an int shift of 32 or more would wrap and
        // lose the top bytes.
        long long1=res[index + 7] & 0xffL;
        long1=long1<<56;

        long long2=(res[index + 6] & 0xffL)<<48;
        long long3=(res[index + 5] & 0xffL)<<40;
        long long4=(res[index + 4] & 0xffL)<<32;
        long long5=(res[index + 3] & 0xffL)<<24;
        long long6=(res[index + 2] & 0xffL)<<16;
        long long7=(res[index + 1] & 0xffL)<<8;
        long long8=res[index] & 0xffL;

        return long1|long2|long3|long4|long5|long6|long7|long8;
    }

    static byte[] copyOfRange(byte[] original, int from, int to) {
          // Returns null when to is not greater than from. Bytes past the end of original stay
          // zero: length 10, from 8, to 12 gives four bytes, the last two zero.
          int newLength = to - from;
        if (newLength > 0) {
            byte[] copy = new byte[newLength];
            System.arraycopy(original, from, copy, 0,
                           Math.min(original.length - from, newLength));
            return copy;
        } else {
            return null;
		}
    }
}
