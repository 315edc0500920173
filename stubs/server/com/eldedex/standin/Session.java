// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

/**
 * A logged-in connection, as a passed protocol 80 would have made it (only tests open one,
 * through StandInServer.openSession). ERP calls name it by sessionId in their header.
 */
public class Session {
    public final String sessionId;
    public final String memberNo;
    public final String compNo;
    public final String dep;
    public final String sysUserId;
    public final String phone;
    public final int languageId;
    private volatile String loginId = "";

    Session(String sessionId, String memberNo, String compNo, String dep, String sysUserId,
            String phone, int languageId) {
        this.sessionId = sessionId;
        this.memberNo = memberNo;
        this.compNo = compNo;
        this.dep = dep;
        this.sysUserId = sysUserId;
        this.phone = phone;
        this.languageId = languageId;
    }

    /** The ERP login id given by UserLogin ("" before it). Sent back as SendFileName of 26/29. */
    public String getLoginId() {
        return loginId;
    }

    void setLoginId(String loginId) {
        this.loginId = loginId == null ? "" : loginId;
    }
}
