/*
 * Carries one message's data: a NetData_New, received file bytes, a success flag and a result
 * string, plus four message code constants. Every getter is public, but the flag and the result
 * string can be set only from this package.
 */
package com.eldedex.sungate;

public class SunMsgObj 
{
   private NetData_New AData;// --要传递的类
   private byte[] RecvFile;//--从网络接收到的文件
   private boolean ExecOK;//--执行结果
   private String ReSultStr;//--返回的字符串(由调用方自行处理)
   
   public static final int EXEC_ERROR=1001;
   public static final int CONNECT_COMPLETE=1002;
   public static final int RECV_DATA=1003;
   public static final int CONNECT_CLOSE=1004;

    public SunMsgObj()
    {
        super();
    }

    public NetData_New getAData()
    {
        return AData;
    }

    public void setAData(NetData_New value)
    {
        AData = value;
    }

    public byte[] getRecvFile()
    {
        return RecvFile;
    }

    public void setRecvFile(byte[] value)
    {
        RecvFile = value;
    }

    public boolean getExecOK()
    {
        return ExecOK;
    }

    /**
     * Package-private, so only com.eldedex.sungate records the result.
     */
    void setExecOK(boolean value)
    {
        ExecOK = value;
    }

    public String getReSultStr()
    {
        return ReSultStr;
    }

    /**
     * Package-private, like setExecOK.
     */
    void setReSultStr(String value)
    {
        ReSultStr = value;
    }
}
