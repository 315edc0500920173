// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import com.eldedex.common.Security;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Rights and ERP login: Attn_getPswd_ModInfo (P85) and UserLogin (P26). */
public final class LoginProcs {
    static final String WEB_API_URL = "http://files.example/api/ext_erp/";

    // login id -> "COMPNO\tUSR" of every ERP login given out, so a reconnect may keep its id
    private static final Map<String, String> LOGINS = new ConcurrentHashMap<>();

    private LoginProcs() {
    }

    public static void register() {
        Procs.register("Attn_getPswd_ModInfo", LoginProcs::getPswdModInfo);
        Procs.register("UserLogin", LoginProcs::userLogin);
        DeviceProcs.register();
    }

    /** Rights of the session's user: Data [{MOD_NO}] ("MOD_NO_ISALL" = all), ONLINE_URL, ROLE_NO, ROLE_NAME. */
    static JSONObject getPswdModInfo(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject usr = Store.row("SELECT U.ROLE_NO, U.ROLE_NAME, C.ONLINE_URL FROM SYS_USER U"
                + " JOIN COMPANY C ON C.COMPNO = U.COMPNO WHERE U.COMPNO = ? AND U.USR = ?",
                s.compNo, s.sysUserId);
        if (usr == null)
            throw new ProcError("The user does not exist.");
        JSONArray data = Store.rows("SELECT MOD_NO FROM USER_MOD WHERE COMPNO = ? AND USR = ? ORDER BY ITM",
                s.compNo, s.sysUserId);
        usr.put("Data", data);
        return usr;
    }

    /** ERP login of the session's user with the password; or keeps a known login id on reconnect. */
    static JSONObject userLogin(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.json;
        if (req == null)
            throw new ProcError("The login data is missing.");

        String key = s.compNo + "\t" + s.sysUserId;
        String oldId = req.optString("LOGINID");
        if ("T".equals(req.optString("ONLYRECONNECT")) && oldId.length() > 0 && key.equals(LOGINS.get(oldId))) {
            s.setLoginId(oldId);
            JSONObject res = new JSONObject();
            res.put("ONLYRECONNECT", "T");
            return res;
        }

        JSONObject res = Store.row("SELECT C.COMPNO, C.COMPNAME, U.DEP, U.USR AS SYSUSERID, U.NAME AS SYSUSERNAME,"
                + " C.POI_AMT, C.POI_QTY, C.POI_WBA, C.POI_UPR, C.POI_TAX, C.PS1_TAX, C.SELTAX,"
                + " C.INPUTLEN_PRD, C.INPUTLEN_SAL, C.INPUTLEN_CUS, C.CHKSHREM,"
                + " U.MNG AS SYSUSER_MNG, D.NAME AS SYSUSER_DEP, U.EMAIL AS SYSUSER_EMAIL, U.PSWD"
                + " FROM SYS_USER U JOIN COMPANY C ON C.COMPNO = U.COMPNO"
                + " LEFT JOIN DEPT D ON D.COMPNO = U.COMPNO AND D.DEP = U.DEP"
                + " WHERE U.COMPNO = ? AND U.USR = ?", s.compNo, s.sysUserId);
        if (res == null)
            throw new ProcError("The user does not exist.");
        String pswd = Security.decodesrc(req.optString("USERPSWD"), "SunMobile");
        if (!pswd.equals(res.remove("PSWD")))
            throw new ProcError("The password is wrong.");

        String loginId = UUID.randomUUID().toString().replace("-", "");
        LOGINS.put(loginId, key);
        s.setLoginId(loginId);
        res.put("WEBAPIURL", WEB_API_URL);
        return res;
    }
}
