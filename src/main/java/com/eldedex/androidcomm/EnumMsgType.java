/*
 * Pairs each message category with an integer code and a display label, and get turns a received
 * code back into its constant.
 */
package com.eldedex.androidcomm;

/**
 * 
 * 说明：消息枚举
 */
public enum EnumMsgType
{

    MSG_GROUPNOTIFY(0, "群通知"), MSG_AUDITNOTIFY(1, "审核通知"), MSG_SYSTEMNOTIFY(2, "系统通知"), MSG_PERSONNOTIFY(3, "个人通知");

    private int val;
    private String NAME;

    private EnumMsgType(int val, String NAME)
    {
        this.val = val;
        this.NAME = NAME;
    }

    public int getVal()
    {
        return val;
    }

    public String getNAME()
    {
        return NAME;
    }

    /**
     * Codes outside 0 to 3 also return MSG_GROUPNOTIFY, so get(7) and get(0) give the same
     * constant and callers cannot tell an unknown code from a group notice.
     */
    public static EnumMsgType get(int val)
    {
        switch(val)
        {
            case 0:
                return MSG_GROUPNOTIFY;
            case 1:
                return MSG_AUDITNOTIFY;
            case 2:
                return MSG_SYSTEMNOTIFY;
            case 3:
                return MSG_PERSONNOTIFY;
            default:
                return MSG_GROUPNOTIFY;
        }
    }

}
