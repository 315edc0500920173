// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import com.eldedex.common.Security;
import com.eldedex.sungate.NetData_New;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Procedures of Main, its menus, settings and the user's own data (menus, unread counts, user, logout, device protocols 83/84). */
public final class MenuProcs {
    /** The key User_UpDatePwd encodes both passwords with. */
    static final String PASSWORD_KEY = "ENCODING_KEY_PLACEHOLDER";

    private MenuProcs() {
    }

    public static void register() {
        Procs.register("Attn_getMenu_Index", MenuProcs::getMenuIndex);
        Procs.register("Attn_saveMenu_Index", MenuProcs::saveMenuIndex);
        Procs.register("Attn_getMenu_Group", MenuProcs::getMenuGroup);
        Procs.register("Attn_saveMenu_Group", MenuProcs::saveMenuGroup);
        Procs.register("Attn_getUser_Menu", MenuProcs::getUserMenu);
        Procs.register("Attn_ModifyUser_Menu", MenuProcs::modifyUserMenu);
        Procs.register("Attn_GetUser_Menu_Params", MenuProcs::getMenuParams);
        Procs.register("Attn_AppendUser_Menu_Params", MenuProcs::appendMenuParam);
        Procs.register("Attn_DeleteUser_Menu_Params", MenuProcs::deleteMenuParam);
        Procs.register("Attn_CryptoString", MenuProcs::cryptoString);
        Procs.register("Attn_getMsgUnReadCount", MenuProcs::sysMsgUnReadCount);
        Procs.register("Get_Sh_Message_UnHandle_Count", MenuProcs::auditMsgUnHandleCount);
        Procs.register("Get_UsrMsgGroup_UnRead_Count", MenuProcs::groupMsgUnReadCount);
        Procs.register("Get_UsrMsg_UnRead_Count", MenuProcs::usrMsgUnReadCount);
        Procs.register("UserLogout", MenuProcs::userLogout);
        Procs.register("User_UpdateEmail", MenuProcs::updateEmail);
        Procs.register("User_UpdatePassWord", MenuProcs::updatePassword);
        Procs.register("User_SaveHeadIcon", MenuProcs::saveHeadIcon);
        Procs.register("User_GetHeadIcon", MenuProcs::getHeadIcon);
        Procs.register("RefreshUserLocation", MenuProcs::refreshLocation);
        // Menu_UserDef's query window: the custom links the user may see
        QueryProcs.table("USER_MENU", MenuProcs::userMenuList);
        RestServer.route("/api/ext_erp/File/PostPicData_User/", MenuProcs::postUserImage);
        RestServer.route("/api/ext_erp/File/GetPicData_User/", MenuProcs::getUserImage);
        // the service portal's pages (AttnServer_Activity)
        RestServer.route("/PhoneWeb/", MenuProcs::portalPage);
        RestServer.route("/MobileWeb/", MenuProcs::portalPage);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date());
    }


    /** A JSON array sent either as an array or as its text ("" or missing: empty). */
    private static JSONArray array(JSONObject req, String key) throws Exception {
        Object v = req.opt(key);
        if (v instanceof JSONArray)
            return (JSONArray) v;
        String text = v == null ? "" : v.toString().trim();
        return text.isEmpty() ? new JSONArray() : new JSONArray(text);
    }

    // ------------------------------------------------------------------ the home-menu layout
    /** The user's layout: SYS_DD (its save time) and Data [{MENU_ID, MENU_INDEX, MENU_TYPE, MENU_NAME, MENU_MOD}]. */
    static JSONObject getMenuIndex(ProcCall call) throws Exception {
        Session s = call.session;
        JSONArray data = Store.rows("SELECT MENU_ID, MENU_INDEX, MENU_TYPE, MENU_NAME, MENU_MOD FROM MENU_INDEX"
                + " WHERE COMPNO = ? AND USR = ? ORDER BY MENU_INDEX", s.compNo, s.sysUserId);
        JSONObject dd = Store.row("SELECT MAX(SYS_DD) AS SYS_DD FROM MENU_INDEX WHERE COMPNO = ? AND USR = ?",
                s.compNo, s.sysUserId);
        JSONObject res = new JSONObject();
        res.put("SYS_DD", dd == null ? "" : dd.optString("SYS_DD"));
        res.put("Data", data);
        return res;
    }

    /** Replaces the user's layout with Data (an empty list clears it, back to the app's defaults). */
    static JSONObject saveMenuIndex(ProcCall call) throws Exception {
        Session s = call.session;
        JSONArray data = array(call.req(), "Data");
        String dd = now();
        Store.update("DELETE FROM MENU_INDEX WHERE COMPNO = ? AND USR = ?", s.compNo, s.sysUserId);
        for (int i = 0; i < data.length(); i++) {
            JSONObject m = data.getJSONObject(i);
            Store.update("MERGE INTO MENU_INDEX KEY (COMPNO, USR, MENU_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    s.compNo, s.sysUserId, m.getString("MENU_ID"), m.optString("MENU_NAME"),
                    m.optInt("MENU_TYPE"), m.optInt("MENU_INDEX", i), m.optInt("MENU_MOD"), dd);
        }
        return new JSONObject().put("SYS_DD", dd);
    }

    // ------------------------------------------------------------------ groups
    /** IS_GETALLGROUPNAME T: the user's groups; else the items of GROUP_ID. */
    static JSONObject getMenuGroup(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        JSONObject res = new JSONObject();
        if ("T".equals(req.optString("IS_GETALLGROUPNAME"))) {
            res.put("Data", Store.rows("SELECT GROUP_ID, GROUP_NAME, SYS_DD FROM MENU_GROUP"
                    + " WHERE COMPNO = ? AND USR = ? ORDER BY GROUP_ID", s.compNo, s.sysUserId));
            return res;
        }
        JSONObject g = group(s, req.optString("GROUP_ID"));
        res.put("COMPNO", s.compNo);
        res.put("SYSUSERID", s.sysUserId);
        res.put("GROUP_ID", g.getString("GROUP_ID"));
        res.put("SYS_DD", g.getString("SYS_DD"));
        res.put("Data", Store.rows("SELECT MENU_ID, ITM AS MENU_INDEX, MENU_TYPE, MENU_NAME, MENU_MOD"
                + " FROM MENU_GROUP_ITEM WHERE GROUP_ID = ? ORDER BY ITM", g.getString("GROUP_ID")));
        return res;
    }

    private static JSONObject group(Session s, String groupId) throws Exception {
        JSONObject g = Store.row("SELECT GROUP_ID, GROUP_NAME, SYS_DD FROM MENU_GROUP"
                + " WHERE GROUP_ID = ? AND COMPNO = ? AND USR = ?", groupId, s.compNo, s.sysUserId);
        if (g == null)
            throw new ProcError("The group does not exist.");
        return g;
    }

    /** GROUP_ID "" makes a new group; without Data the group is deleted. Returns GROUP_ID and SYS_DD. */
    static JSONObject saveMenuGroup(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String groupId = req.optString("GROUP_ID");
        String dd = now();
        JSONObject res = new JSONObject();
        if (!req.has("Data")) {
            group(s, groupId);
            Store.update("DELETE FROM MENU_GROUP_ITEM WHERE GROUP_ID = ?", groupId);
            Store.update("DELETE FROM MENU_GROUP WHERE GROUP_ID = ?", groupId);
            Store.update("DELETE FROM MENU_INDEX WHERE COMPNO = ? AND USR = ? AND MENU_ID = ?",
                    s.compNo, s.sysUserId, groupId);
            return res.put("GROUP_ID", groupId).put("SYS_DD", dd);
        }
        String name = req.optString("GROUP_NAME").trim();
        if (name.isEmpty())
            throw new ProcError("The group needs a name.");
        if (groupId.isEmpty()) {
            groupId = "GRP" + Store.row("SELECT NEXT VALUE FOR MENU_SEQ AS N").getLong("N");
            Store.update("INSERT INTO MENU_GROUP VALUES (?, ?, ?, ?, ?)", groupId, s.compNo, s.sysUserId, name, dd);
        } else {
            group(s, groupId);
            Store.update("UPDATE MENU_GROUP SET GROUP_NAME = ?, SYS_DD = ? WHERE GROUP_ID = ?", name, dd, groupId);
        }
        JSONArray data = array(req, "Data");
        Store.update("DELETE FROM MENU_GROUP_ITEM WHERE GROUP_ID = ?", groupId);
        for (int i = 0; i < data.length(); i++) {
            JSONObject m = data.getJSONObject(i);
            Store.update("INSERT INTO MENU_GROUP_ITEM VALUES (?, ?, ?, ?, ?, ?)", groupId, i,
                    m.getString("MENU_ID"), m.optString("MENU_NAME"), m.optInt("MENU_TYPE"), m.optInt("MENU_MOD"));
        }
        return res.put("GROUP_ID", groupId).put("SYS_DD", dd);
    }

    // ------------------------------------------------------------------ custom web links
    private static final String USER_MENU_COLS = "MENU_ID, MENU_NAME, PIC_INDEX, RIGHT_INDEX, URL,"
            + " URL_ADD_LOGINPARAM, LOGINPARAMS, COMPNO, SYSUSERID, SYSUSERNAME, SYS_DD";

    /** The links the user sees: their own and those shared with the company (RIGHT_INDEX 1). */
    static JSONObject getUserMenu(ProcCall call) throws Exception {
        Session s = call.session;
        String menuId = call.req().optString("MENU_ID");
        JSONArray data = Store.rows("SELECT " + USER_MENU_COLS + " FROM USER_MENU WHERE COMPNO = ?"
                + " AND (SYSUSERID = ? OR RIGHT_INDEX = 1) AND (? = '' OR MENU_ID = ?) ORDER BY MENU_ID",
                s.compNo, s.sysUserId, menuId, menuId);
        return new JSONObject().put("Data", data);
    }

    /** ISDELETE T deletes MENU_ID; else saves it (MENU_ID "" makes a new one). Returns MENU_ID and ISDELETE. */
    static JSONObject modifyUserMenu(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String menuId = req.optString("MENU_ID");
        boolean delete = "T".equals(req.optString("ISDELETE"));
        JSONObject old = menuId.isEmpty() ? null
                : Store.row("SELECT COMPNO, SYSUSERID FROM USER_MENU WHERE MENU_ID = ?", menuId);
        if (!menuId.isEmpty() && old == null)
            throw new ProcError("The menu does not exist.");
        if (old != null && !(s.compNo.equals(old.getString("COMPNO")) && s.sysUserId.equals(old.getString("SYSUSERID"))))
            throw new ProcError("The menu belongs to another user.");
        if (delete) {
            Store.update("DELETE FROM USER_MENU WHERE MENU_ID = ?", menuId);
            Store.update("DELETE FROM MENU_INDEX WHERE COMPNO = ? AND USR = ? AND MENU_ID = ?",
                    s.compNo, s.sysUserId, menuId);
            return new JSONObject().put("MENU_ID", menuId).put("ISDELETE", "T");
        }
        String name = req.optString("MENU_NAME").trim();
        String url = req.optString("URL").trim();
        if (name.isEmpty() || url.isEmpty())
            throw new ProcError("The menu needs a name and a URL.");
        Object params = req.opt("LOGINPARAMS");
        String dd = now();
        if (menuId.isEmpty())
            menuId = "USR" + Store.row("SELECT NEXT VALUE FOR MENU_SEQ AS N").getLong("N");
        Store.update("MERGE INTO USER_MENU KEY (MENU_ID) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", menuId,
                s.compNo, s.sysUserId, req.optString("SYSUSERNAME"), name, req.optInt("PIC_INDEX"),
                req.optInt("RIGHT_INDEX"), url, "T".equals(req.optString("URL_ADD_LOGINPARAM")) ? "T" : "F",
                params == null ? "" : params.toString(), dd);
        return new JSONObject().put("MENU_ID", menuId).put("ISDELETE", "F");
    }

    /** Rows of the USER_MENU query window (SQLWHERE "compno;usr"): BIL_ID id, BIL_NO name, BIL_NAME URL. */
    static JSONArray userMenuList(ProcCall call, JSONObject req) throws Exception {
        Session s = call.session;
        JSONArray out = new JSONArray();
        JSONArray rows = Store.rows("SELECT " + USER_MENU_COLS + " FROM USER_MENU WHERE COMPNO = ?"
                + " AND (SYSUSERID = ? OR RIGHT_INDEX = 1) ORDER BY SYS_DD DESC", s.compNo, s.sysUserId);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject m = rows.getJSONObject(i);
            JSONObject row = new JSONObject();
            row.put("BIL_ID", m.getString("MENU_ID"));
            row.put("BIL_NO", m.getString("MENU_NAME"));
            row.put("BIL_NAME", m.getString("URL"));
            row.put("BIL_NAME2", m.getString("SYSUSERNAME"));
            row.put("BIL_DATE", m.getString("SYS_DD"));
            row.put("BIL_USR", m.getString("SYSUSERID"));
            row.put("ROW_DATA_JOSN", new JSONArray().put(m).toString());
            out.put(row);
        }
        return out;
    }

    static JSONObject getMenuParams(ProcCall call) throws Exception {
        return new JSONObject().put("Data", Store.rows("SELECT ITM, PARAM_NO, PARAM_TYPE, PARAM_NAME, SYSUSERID, SYS_DD"
                + " FROM USER_MENU_PARAM WHERE COMPNO = ? ORDER BY ITM", call.session.compNo));
    }

    static JSONObject appendMenuParam(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String no = req.optString("PARAM_NO").trim();
        String name = req.optString("PARAM_NAME").trim();
        if (no.isEmpty() || name.isEmpty())
            throw new ProcError("The parameter needs a name and a value.");
        if (Store.row("SELECT ITM FROM USER_MENU_PARAM WHERE COMPNO = ? AND PARAM_NO = ?", s.compNo, no) != null)
            throw new ProcError("The parameter " + no + " exists already.");
        Store.update("INSERT INTO USER_MENU_PARAM (COMPNO, SYSUSERID, PARAM_NO, PARAM_NAME, PARAM_TYPE, SYS_DD)"
                + " VALUES (?, ?, ?, ?, ?, ?)", s.compNo, s.sysUserId, no, name, req.optInt("PARAM_TYPE"), now());
        return Store.row("SELECT ITM, PARAM_NO, PARAM_NAME, PARAM_TYPE FROM USER_MENU_PARAM"
                + " WHERE COMPNO = ? AND PARAM_NO = ?", s.compNo, no);
    }

    static JSONObject deleteMenuParam(ProcCall call) throws Exception {
        int itm = call.req().optInt("ITM");
        if (Store.update("DELETE FROM USER_MENU_PARAM WHERE ITM = ? AND COMPNO = ?", itm, call.session.compNo) == 0)
            throw new ProcError("The parameter does not exist.");
        return new JSONObject().put("ITM", itm);
    }

    /** Encodes (IS_ENCODE T) or decodes CONVER_STR with the company's key, for the links' parameters. */
    static JSONObject cryptoString(ProcCall call) throws Exception {
        JSONObject req = call.req();
        String text = req.optString("CONVER_STR");
        String key = call.session.compNo;
        String out = "T".equals(req.optString("IS_ENCODE")) ? Security.EncodingCompData(text, key)
                : Security.decodesrc(text, key);
        return new JSONObject().put("CONVER_STR", out);
    }

    // ------------------------------------------------------------------ unread counts
    /*
     * The messages live with the message and approval procedures; a count here is the number of
     * rows their own list procedure gives for "unread only" (none while that procedure is not
     * there).
     */
    private static JSONArray unreadRows(ProcCall call, String procName, JSONObject req) throws Exception {
        Procs.Handler h = Procs.get(procName);
        if (h == null)
            return new JSONArray();
        req.put("ONLYGETUNREADDATA", "T");
        JSONObject res = h.exec(new ProcCall(call.session, call.protocol, procName, req, null));
        JSONArray data = res == null ? null : res.optJSONArray("Data");
        return data == null ? new JSONArray() : data;
    }

    /** COUNT (rows whose flag is not "T"), SEND_DD and REM of the newest of them. */
    private static JSONObject count(JSONArray rows, String flag, String ddKey, String remKey,
                                    String countKey, String sendKey, String textKey) throws Exception {
        int n = 0;
        String dd = "", rem = "";
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if ("T".equals(r.optString(flag)))
                continue;
            n++;
            if (r.optString(ddKey).compareTo(dd) > 0) {
                dd = r.optString(ddKey);
                rem = r.optString(remKey);
            }
        }
        return new JSONObject().put(countKey, n).put(sendKey, dd).put(textKey, rem);
    }

    static JSONObject sysMsgUnReadCount(ProcCall call) throws Exception {
        JSONObject req = new JSONObject().put("COMPNO", call.session.compNo).put("SYSUSERID", call.session.sysUserId)
                .put("DEVICETYPE", call.req().optInt("DEVICETYPE"));
        JSONArray rows = unreadRows(call, "Attn_getMsgDataList", req);
        int n = 0;
        String dd = "", rem = "";
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (!"T".equals(r.optString("IS_UNREAD")))
                continue;
            n++;
            if (r.optString("MSG_DD").compareTo(dd) > 0) {
                dd = r.optString("MSG_DD");
                rem = r.optString("MSG_TITLE");
            }
        }
        return new JSONObject().put("MSGCOUNT", n).put("SEND_DD", dd).put("REM", rem);
    }

    static JSONObject auditMsgUnHandleCount(ProcCall call) throws Exception {
        JSONObject req = new JSONObject().put("USR", call.session.sysUserId).put("MAXSEND_DD", "").put("MINSEND_DD", "");
        return count(unreadRows(call, "Get_Sh_Message_Main_Data", req), "ISHANDLE", "SEND_DD", "TITLE",
                "COUNT", "SEND_DD", "REM");
    }

    static JSONObject groupMsgUnReadCount(ProcCall call) throws Exception {
        JSONObject req = new JSONObject().put("USR", call.session.sysUserId).put("COMPNO", call.session.compNo)
                .put("MAXSEND_DD", "").put("MINSEND_DD", "");
        return count(unreadRows(call, "Get_GroupNotity_Main_Data_In", req), "ISREAD", "SEND_DD", "TITLE",
                "COUNT", "SEND_DD", "REM");
    }

    /** Both counts above, and the conversations that have unread messages (Data_USRMSG). */
    static JSONObject usrMsgUnReadCount(ProcCall call) throws Exception {
        JSONObject sh = auditMsgUnHandleCount(call);
        JSONObject group = groupMsgUnReadCount(call);
        JSONObject res = new JSONObject();
        res.put("COUNT_SH", sh.getInt("COUNT")).put("SEND_DD_SH", sh.getString("SEND_DD")).put("REM_SH", sh.getString("REM"));
        res.put("COUNT_GROUP", group.getInt("COUNT")).put("SEND_DD_GROUP", group.getString("SEND_DD"))
                .put("REM_GROUP", group.getString("REM"));
        JSONArray unread = new JSONArray();
        Procs.Handler h = Procs.get("Get_UsrMsg_Main_Data");
        if (h != null) {
            JSONObject req = new JSONObject().put("COMPNO", call.session.compNo).put("USR", call.session.sysUserId)
                    .put("FROM_COMPNO", "").put("FROM_USR", "");
            JSONObject all = h.exec(new ProcCall(call.session, call.protocol, "Get_UsrMsg_Main_Data", req, null));
            JSONArray rows = all == null ? null : all.optJSONArray("Data");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                if (rows.getJSONObject(i).optInt("UNREAD_COUNT") > 0)
                    unread.put(rows.getJSONObject(i));
            }
        }
        return res.put("Data_USRMSG", unread);
    }

    // ------------------------------------------------------------------ the user
    /** Ends the ERP login of the session (it is written in USER_LOGOUT). */
    static JSONObject userLogout(ProcCall call) throws Exception {
        Session s = call.session;
        Store.update("INSERT INTO USER_LOGOUT VALUES (?, ?, ?, ?)", s.compNo, s.sysUserId, s.getLoginId(), now());
        s.setLoginId("");
        return new JSONObject();
    }

    static JSONObject updateEmail(ProcCall call) throws Exception {
        Session s = call.session;
        String email = call.req().optString("EMAIL").trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            throw new ProcError("The e-mail address is not valid.");
        Store.update("UPDATE SYS_USER SET EMAIL = ? WHERE COMPNO = ? AND USR = ?", email, s.compNo, s.sysUserId);
        return new JSONObject().put("COMPNO", s.compNo).put("USR", s.sysUserId).put("EMAIL", email);
    }

    /** OLD_PASSWORD must match; the reply carries the new one, encoded as it came. */
    static JSONObject updatePassword(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String oldPwd = Security.decodesrc(req.optString("OLD_PASSWORD"), PASSWORD_KEY);
        String newPwd = Security.decodesrc(req.optString("NEW_PASSWORD"), PASSWORD_KEY);
        JSONObject usr = Store.row("SELECT PSWD FROM SYS_USER WHERE COMPNO = ? AND USR = ?", s.compNo, s.sysUserId);
        if (usr == null || !usr.getString("PSWD").equals(oldPwd))
            throw new ProcError("The old password is wrong.");
        if (newPwd.isEmpty())
            throw new ProcError("The new password is empty.");
        Store.update("UPDATE SYS_USER SET PSWD = ? WHERE COMPNO = ? AND USR = ?", newPwd, s.compNo, s.sysUserId);
        return new JSONObject().put("COMPNO", s.compNo).put("USR", s.sysUserId)
                .put("PASSWORD", Security.EncodingCompData(newPwd, PASSWORD_KEY));
    }

    private static String saveIcon(String compNo, String usr, byte[] pic) throws Exception {
        if (pic == null || pic.length == 0)
            throw new ProcError("The picture is empty.");
        String dd = now();
        Store.update("MERGE INTO USER_ICON KEY (COMPNO, USR) VALUES (?, ?, ?, ?)", compNo, usr, pic, dd);
        return dd;
    }

    /** P29: the raw bytes are the session user's new head icon. */
    static JSONObject saveHeadIcon(ProcCall call) throws Exception {
        Session s = call.session;
        String dd = saveIcon(s.compNo, s.sysUserId, call.bytes);
        return new JSONObject().put("COMPNO", s.compNo).put("USR", s.sysUserId).put("UPDATE_DD", dd);
    }

    /** P29: the icon of COMPNO/USR when it differs from the client's UPDATE_DD (HAVEPIC T + bytes). */
    static JSONObject getHeadIcon(ProcCall call) throws Exception {
        JSONObject req = call.req();
        String compNo = req.optString("COMPNO");
        String usr = req.optString("USR");
        JSONObject res = new JSONObject().put("COMPNO", compNo).put("USR", usr);
        JSONObject icon = Store.row("SELECT UPDATE_DD FROM USER_ICON WHERE COMPNO = ? AND USR = ?", compNo, usr);
        if (icon == null || icon.getString("UPDATE_DD").equals(req.optString("UPDATE_DD")))
            return res.put("HAVEPIC", "F").put("UPDATE_DD", icon == null ? "" : icon.getString("UPDATE_DD"));
        try (java.sql.Connection c = Store.open();
             java.sql.PreparedStatement ps = c.prepareStatement("SELECT PIC FROM USER_ICON WHERE COMPNO = ? AND USR = ?")) {
            ps.setString(1, compNo);
            ps.setString(2, usr);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                rs.next();
                call.setReplyBytes(rs.getBytes(1));
            }
        }
        return res.put("HAVEPIC", "T").put("UPDATE_DD", icon.getString("UPDATE_DD"));
    }

    static JSONObject refreshLocation(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        Store.update("MERGE INTO USER_LOCATION KEY (COMPNO, USR) VALUES (?, ?, ?, ?, ?, ?)", s.compNo, s.sysUserId,
                req.optDouble("LONGITUDE", 0), req.optDouble("LATITUDE", 0), req.optString("ADDR"), now());
        return new JSONObject();
    }

    /** REST upload of the user's picture (multipart, ?Usr_No=); the company is the one of the "sn" header. */
    static void postUserImage(com.sun.net.httpserver.HttpExchange ex) throws Exception {
        String usr = RestServer.query(ex).getOrDefault("Usr_No", "");
        JSONObject comp = Store.row("SELECT C.COMPNO, U.DEP FROM COMPANY C JOIN SYS_USER U ON U.COMPNO = C.COMPNO"
                + " WHERE C.MEMBER_NO = ? AND U.USR = ?", String.valueOf(ex.getRequestHeaders().getFirst("sn")), usr);
        byte[] pic = RestServer.multipartFile(ex);
        if (comp == null || pic == null || pic.length == 0) {
            RestServer.send(ex, 400, "text/plain; charset=utf-8",
                    "The user or the picture is missing.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String dd = saveIcon(comp.getString("COMPNO"), usr, pic);
        RestServer.sendJson(ex, new JSONObject().put("CompNo", comp.getString("COMPNO")).put("Dep", comp.getString("DEP"))
                .put("ID", usr).put("ITM", "1").put("NO", usr).put("PIC_UPDATE_DD", dd));
    }

    /**
     * The user's picture (?Usr_No=) for the image loader, which sends no "sn" header: the newest
     * picture of that user id (of the "sn" company when the header is there); 404 while none.
     */
    static void getUserImage(com.sun.net.httpserver.HttpExchange ex) throws Exception {
        String usr = RestServer.query(ex).getOrDefault("Usr_No", "");
        String sn = ex.getRequestHeaders().getFirst("sn");
        sn = sn == null ? "" : sn;
        byte[] pic = null;
        try (java.sql.Connection c = Store.open();
             java.sql.PreparedStatement ps = c.prepareStatement("SELECT I.PIC FROM USER_ICON I JOIN COMPANY C"
                     + " ON C.COMPNO = I.COMPNO WHERE I.USR = ? AND (? = '' OR C.MEMBER_NO = ?) ORDER BY I.UPDATE_DD DESC")) {
            ps.setString(1, usr);
            ps.setString(2, sn);
            ps.setString(3, sn);
            try (java.sql.ResultSet rs = ps.executeQuery()) {
                if (rs.next())
                    pic = rs.getBytes(1);
            }
        }
        if (pic == null)
            RestServer.send(ex, 404, "text/plain; charset=utf-8", "No picture.".getBytes(StandardCharsets.UTF_8));
        else
            RestServer.send(ex, 200, "image/jpeg", pic);
    }

    // ------------------------------------------------------------------ device binding (83 / 84)
    /**
     * 83 (clear the bound device of the session's phone) and 84 (bind the member number to the new
     * phone in SendString): SendFileDate 0 done, 1 phone not found, 2 new phone in use.
     */
    static NetData_New device(Session s, NetData_New req) throws Exception {
        NetData_New d = new NetData_New();
        d.Protocol = req.Protocol;
        boolean found = Store.row("SELECT PHONE FROM MEMBER_PHONE WHERE MEMBER_NO = ? AND PHONE = ?",
                s.memberNo, s.phone) != null;
        if (req.Protocol == 83) {
            d.SendFileName = s.phone;
            d.SendFileDate = found ? 0 : 1;
            if (found)
                Store.update("UPDATE MEMBER_PHONE SET DEVICE_ID = '' WHERE MEMBER_NO = ? AND PHONE = ?", s.memberNo, s.phone);
            return d;
        }
        String newPhone = req.SendString.trim();
        d.SendString = s.phone;
        d.SendFileName = newPhone;
        if (!found)
            d.SendFileDate = 1;
        else if (Store.row("SELECT PHONE FROM MEMBER_PHONE WHERE MEMBER_NO = ? AND PHONE = ?", s.memberNo, newPhone) != null)
            d.SendFileDate = 2;
        else
            Store.update("UPDATE MEMBER_PHONE SET PHONE = ?, DEVICE_ID = '' WHERE MEMBER_NO = ? AND PHONE = ?",
                    newPhone, s.memberNo, s.phone);
        return d;
    }

    // ------------------------------------------------------------------ the service portal
    /** Plain pages at the addresses AttnServer_Activity builds. */
    static void portalPage(com.sun.net.httpserver.HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        java.util.Map<String, String> q = RestServer.query(ex);
        String title, body;
        if (path.equalsIgnoreCase("/PhoneWeb/Login.aspx")) {
            title = "Service portal";
            body = "<p>Member number " + html(q.getOrDefault("memberno", "")) + "</p>"
                    + "<p><a href=\"/MobileWeb/OSMenu.aspx\">Services and recharge</a></p>";
        } else if (path.equalsIgnoreCase("/MobileWeb/OSMenu.aspx")) {
            title = "Services";
            body = "<p>Recharge and renewal are paid through UnionPay.</p>";
        } else if (path.equalsIgnoreCase("/PhoneWeb/OSOrderSubmit.aspx")) {
            boolean paid = "success".equalsIgnoreCase(q.getOrDefault("result", ""));
            title = "Order " + html(q.getOrDefault("tn", ""));
            body = paid ? "<p>The payment was received.</p>" : "<p>The order was not paid.</p>";
        } else if (path.equalsIgnoreCase("/MobileWeb/public/AboutLogin.aspx")) {
            title = "About logging in";
            body = "<p>Log in with your company, user and password. The member number and phone are set in the server settings.</p>";
        } else if (path.equalsIgnoreCase("/MobileWeb/public/AboutScan.aspx")) {
            title = "About the setup code";
            body = "<p>Scan the setup code your administrator gives you to fill in the server settings.</p>";
        } else {
            RestServer.send(ex, 404, "text/html; charset=utf-8", "<html><body>Not found</body></html>"
                    .getBytes(StandardCharsets.UTF_8));
            return;
        }
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        RestServer.send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
