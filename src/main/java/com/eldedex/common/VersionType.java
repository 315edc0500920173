/*
 * Two fixed version constants and ServerVersion, a mutable static that stays 0 until assigned.
 */
package com.eldedex.common;

/**
 * 记录服务器端及本客户端的版本信息
 * ServerVersion表示这次运行连接的服务器端版本类型
 */
public class VersionType {
    public static final int ServerVersion_Collocation = 3;
    public static final int ClientVersion = 6;
    public static int ServerVersion = 0;
}
