// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import com.eldedex.sungate.NetData_New;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Procedures of chat messages (MSG_CHAT), group notices (MSG_GROUP, MSG_GROUP_TO) and the vendor's
 * system notices (MSG_SYS, MSG_SYS_READ), the chat picture upload/download over HTTP, and the
 * pushes that tell a connected client of them: protocol 15 to a chat message's or a group notice's
 * recipient, protocol 30 to a user's other connections when the same user logs in again.
 */
public final class MessageProcs {
    /** Rows per page of the message lists (the client's OneQueryCount). */
    static final int PAGE = 20;
    /** Longest side of a compressed picture. */
    static final int THUMB = 160;
    /** What a conversation and a push show for a picture. */
    static final String IMAGE_TEXT = "[Image]";
    static final int PUSH_CHAT = 1001, PUSH_GROUP = 1003;
    private static final DateTimeFormatter DD = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    // ids of the logout pushes: above every request id, so the client reads them as pushes
    private static final AtomicInteger LOGOUT_ID = new AtomicInteger(300000);

    private MessageProcs() {
    }

    public static void register() {
        Procs.register("Get_UsrMsg_Main_Data", MessageProcs::mainData);
        Procs.register("Get_UsrMsg_UnRead_Count", MessageProcs::unreadCount);
        Procs.register("Get_UsrMsg_Detail_Data", MessageProcs::detailData);
        Procs.register("InSertUsrMsg", MessageProcs::insertMsg);
        Procs.register("InSertUsrMsgImage", MessageProcs::insertMsg);
        Procs.register("Get_UsrMsg_Image", MessageProcs::msgImage);
        Procs.register("Update_UsrMsg_IsRead", MessageProcs::setRead);
        RestServer.route("/api/ext_erp/File/PostPicData_UsrMsg", MessageProcs::postPic);
        RestServer.route("/api/ext_erp/File/GetPicData_UsrMsg", MessageProcs::getPic);

        Procs.register("InSert_GroupNotity_MainInfo", MessageProcs::insertGroup);
        Procs.register("Get_GroupNotity_Main_Data_In", call -> groupList(call, true));
        Procs.register("Get_GroupNotity_Main_Data_Out", call -> groupList(call, false));
        Procs.register("Get_GroupNotity_Detail_Data", MessageProcs::groupDetail);
        Procs.register("Update_GroupNotity_IsRead_ByUsr", MessageProcs::groupFetched);
        Procs.register("Update_GroupNotity_UsrInfo_IsRead", MessageProcs::groupRead);
        Procs.register("Get_UsrMsgGroup_UnRead_Count", call -> groupCount(call.json, "COUNT", "SEND_DD", "REM"));
        // the recipient picker of a group notice: colleagues, departments, roles
        QueryProcs.table("DEPT", (call, req) -> lookup(Store.rows("SELECT DEP AS BIL_NO, NAME AS BIL_NAME"
                + " FROM DEPT WHERE COMPNO = ? ORDER BY DEP", call.session.compNo)));
        QueryProcs.table("PSWD_RO", (call, req) -> lookup(Store.rows("SELECT DISTINCT ROLE_NO AS BIL_NO,"
                + " ROLE_NAME AS BIL_NAME FROM SYS_USER WHERE COMPNO = ? ORDER BY ROLE_NO", call.session.compNo)));

        Procs.register("Attn_getMsgDataList", MessageProcs::sysList);
        Procs.register("Attn_getMsgImage", MessageProcs::sysImage);
        Procs.register("Attn_UpdateMsgIsReadFlag", MessageProcs::sysRead);
        Procs.register("Attn_getMsgUnReadCount", MessageProcs::sysCount);
        RestServer.route("/notices/", MessageProcs::sysPage);

        // LoginProcs registered UserLogin before this: a full ERP login of a user logs the same
        // user's other connections out
        Procs.Handler login = Procs.get("UserLogin");
        if (login != null)
            Procs.register("UserLogin", call -> {
                JSONObject res = login.exec(call);
                if (!res.has("ONLYRECONNECT"))
                    logoutOthers(call.session);
                return res;
            });
    }

    // ------------------------------------------------------------------ chat
    /** One row per conversation of COMPNO/USR (only the one with FROM_COMPNO/FROM_USR if given). */
    static JSONObject mainData(ProcCall call) throws Exception {
        JSONObject req = call.json;
        return new JSONObject().put("Data", conversations(req.optString("COMPNO"), req.optString("USR"),
                req.optString("FROM_COMPNO"), req.optString("FROM_USR")));
    }

    /** Unread counts of the message tab: group notices, approvals (as their area counts them), chats. */
    static JSONObject unreadCount(ProcCall call) throws Exception {
        JSONObject req = call.json;
        JSONObject res = groupCount(req, "COUNT_GROUP", "SEND_DD_GROUP", "REM_GROUP");
        Procs.Handler sh = Procs.get("Get_Sh_Message_UnHandle_Count");
        if (sh != null) {
            JSONObject c = sh.exec(new ProcCall(call.session, call.protocol, "Get_Sh_Message_UnHandle_Count", req, null));
            res.put("COUNT_SH", c.optInt("COUNT")).put("SEND_DD_SH", c.optString("SEND_DD"))
                    .put("REM_SH", c.optString("REM"));
        }
        return res.put("Data_USRMSG", conversations(req.optString("COMPNO"), req.optString("USR"), "", ""));
    }

    private static JSONArray conversations(String comp, String usr, String withComp, String withUsr) throws Exception {
        // the newest message with each partner, in either direction
        JSONArray last = Store.rows("SELECT PCOMP, PUSR, MAX(ITM) AS ITM FROM (SELECT"
                + " CASE WHEN COMPNO = ? AND USR = ? THEN FROM_COMPNO ELSE COMPNO END AS PCOMP,"
                + " CASE WHEN COMPNO = ? AND USR = ? THEN FROM_USR ELSE USR END AS PUSR, ITM FROM MSG_CHAT"
                + " WHERE (COMPNO = ? AND USR = ?) OR (FROM_COMPNO = ? AND FROM_USR = ?)) C"
                + " GROUP BY PCOMP, PUSR", comp, usr, comp, usr, comp, usr, comp, usr);
        String me = userName(comp, usr);
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 0; i < last.length(); i++) {
            JSONObject p = last.getJSONObject(i);
            String pComp = p.getString("PCOMP"), pUsr = p.getString("PUSR");
            if (withUsr.length() > 0 && !(pComp.equals(withComp) && pUsr.equals(withUsr)))
                continue;
            JSONObject m = Store.row("SELECT ITM, MSG_TYPE, REM, SEND_DD FROM MSG_CHAT WHERE ITM = ?", p.getInt("ITM"));
            int unread = Store.row("SELECT COUNT(*) AS N FROM MSG_CHAT WHERE COMPNO = ? AND USR = ?"
                    + " AND FROM_COMPNO = ? AND FROM_USR = ? AND ISREAD = 'F'", comp, usr, pComp, pUsr).getInt("N");
            String name = userName(pComp, pUsr);
            rows.add(new JSONObject().put("ITM", String.valueOf(m.getInt("ITM")))
                    .put("FROM_COMPNO", pComp).put("FROM_USR", pUsr).put("FROM_USRNAME", name)
                    .put("TO_COMPNO", comp).put("TO_USR", usr).put("TO_USRNAME", me)
                    .put("UNREAD_COUNT", String.valueOf(unread)).put("TITLE", name)
                    .put("REM", "IMAGE".equals(m.getString("MSG_TYPE")) ? IMAGE_TEXT : m.getString("REM"))
                    .put("SEND_DD", m.getString("SEND_DD")).put("ISREAD", unread > 0 ? "F" : "T")
                    .put("MSG_TYPE", m.getString("MSG_TYPE")).put("NOTIFY_TYPE", 3));
        }
        rows.sort((a, b) -> b.optString("SEND_DD").compareTo(a.optString("SEND_DD")));
        return new JSONArray(rows);
    }

    /**
     * The messages between USR and FROM_USR (the asker): only those still unread by the asker, or a
     * page below MAXSEND_DD down to MINSEND_DD (the newest the asker holds below it), newest first.
     */
    static JSONObject detailData(ProcCall call) throws Exception {
        JSONObject req = call.json;
        String comp = req.optString("COMPNO"), usr = req.optString("USR");
        String meComp = req.optString("FROM_COMPNO"), me = req.optString("FROM_USR");
        boolean onlyUnread = "T".equals(req.optString("ONLYGETUNREADDATA"));
        StringBuilder sql = new StringBuilder("SELECT ITM, COMPNO, USR, FROM_COMPNO, FROM_USR, MSG_TYPE, REM, SEND_DD"
                + " FROM MSG_CHAT WHERE ");
        List<Object> args = new ArrayList<>();
        if (onlyUnread) {
            sql.append("FROM_COMPNO = ? AND FROM_USR = ? AND COMPNO = ? AND USR = ? AND ISREAD = 'F'");
            args.add(comp);
            args.add(usr);
            args.add(meComp);
            args.add(me);
        } else {
            sql.append("((FROM_COMPNO = ? AND FROM_USR = ? AND COMPNO = ? AND USR = ?)"
                    + " OR (FROM_COMPNO = ? AND FROM_USR = ? AND COMPNO = ? AND USR = ?))");
            args.add(comp);
            args.add(usr);
            args.add(meComp);
            args.add(me);
            args.add(meComp);
            args.add(me);
            args.add(comp);
            args.add(usr);
            bounds(sql, args, "SEND_DD", req.optString("MAXSEND_DD"), req.optString("MINSEND_DD"));
        }
        sql.append(" ORDER BY SEND_DD DESC, ITM DESC FETCH FIRST " + PAGE + " ROWS ONLY");
        JSONArray rows = Store.rows(sql.toString(), args.toArray());
        JSONArray data = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            boolean image = "IMAGE".equals(r.getString("MSG_TYPE"));
            String fromName = userName(r.getString("FROM_COMPNO"), r.getString("FROM_USR"));
            data.put(new JSONObject().put("ITM", r.getInt("ITM")).put("SEND_DD", r.getString("SEND_DD"))
                    .put("FROM_COMPNO", r.getString("FROM_COMPNO")).put("FROM_USR", r.getString("FROM_USR"))
                    .put("FROM_USRNAME", fromName).put("UsrNameTitle", fromName)
                    .put("TO_COMPNO", r.getString("COMPNO")).put("TO_USR", r.getString("USR"))
                    .put("TO_USRNAME", userName(r.getString("COMPNO"), r.getString("USR")))
                    .put("ISSENDBYME", r.getString("FROM_USR").equals(me) ? "T" : "F")
                    .put("MSG_TYPE", r.getString("MSG_TYPE")).put("REM", r.getString("REM"))
                    // a picture comes with the list only as a flag: its bytes are asked for apart
                    .put("IsCompressImage", image ? "T" : "F"));
        }
        return new JSONObject().put("ONLYGETUNREADDATA", onlyUnread ? "T" : "F").put("OneQueryCount", PAGE)
                .put("DataCount", data.length()).put("Data", data);
    }

    /**
     * InSertUsrMsg (text) and InSertUsrMsgImage (the picture follows the JSON): each USRMSG_LIST
     * entry goes from FROM_USR to USR; CALLOK is "F" when one could not be stored.
     */
    static JSONObject insertMsg(ProcCall call) throws Exception {
        boolean image = "InSertUsrMsgImage".equals(call.procName);
        JSONArray list = call.json.optJSONArray("USRMSG_LIST");
        JSONArray data = new JSONArray();
        boolean ok = list != null && list.length() > 0;
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            String rem = image ? "" : m.optString("REM");
            int itm = -1;
            if (userName(m.optString("COMPNO"), m.optString("USR")).length() > 0
                    && (image ? call.bytes != null && call.bytes.length > 0 : rem.trim().length() > 0))
                itm = storeChat(m.optString("FROM_COMPNO"), m.optString("FROM_USR"), m.optString("COMPNO"),
                        m.optString("USR"), rem, image ? call.bytes : null);
            else
                ok = false;
            data.put(new JSONObject().put("ITM", itm).put("SEND_ITM", m.optInt("SEND_ITM")));
        }
        return new JSONObject().put("CALLOK", ok ? "T" : "F").put("DATA", data);
    }

    /** Stores a message (a picture when image is given) and tells the recipient; returns its ITM. */
    static int storeChat(String fromComp, String from, String comp, String usr, String rem, byte[] image)
            throws Exception {
        String type = image == null ? "MESSAGE" : "IMAGE";
        int itm = Store.row("SELECT ITM FROM FINAL TABLE (INSERT INTO MSG_CHAT (COMPNO, USR, FROM_COMPNO, FROM_USR,"
                + " MSG_TYPE, REM, IMAGE, SEND_DD, ISREAD) VALUES (?, ?, ?, ?, ?, ?, ?, ?, 'F'))",
                comp, usr, fromComp, from, type, rem, image, now()).getInt("ITM");
        String text = image == null ? rem : IMAGE_TEXT;
        StandInServer.push(comp, usr, 15, userName(fromComp, from),
                text.length() > 100 ? text.substring(0, 100) : text, fromComp + ";" + from, PUSH_CHAT, null);
        return itm;
    }

    /** A chat picture (ISCOMPRESS "T": made small) follows the reply; HAVEPIC says whether there is one. */
    static JSONObject msgImage(ProcCall call) throws Exception {
        JSONObject req = call.json;
        boolean small = "T".equals(req.optString("ISCOMPRESS"));
        byte[] pic = chatImage(req.optString("COMPNO"), req.optString("USR"), req.optString("FROM_COMPNO"),
                req.optString("FROM_USR"), req.optInt("ITM"));
        if (pic != null)
            call.setReplyBytes(small ? thumb(pic) : pic);
        return new JSONObject().put("HAVEPIC", pic != null ? "T" : "F").put("ISCOMPRESS", small ? "T" : "F")
                .put("FROM_COMPNO", req.optString("FROM_COMPNO")).put("FROM_USR", req.optString("FROM_USR"))
                .put("COMPNO", req.optString("COMPNO")).put("USR", req.optString("USR")).put("ITM", req.optInt("ITM"));
    }

    private static byte[] chatImage(String comp, String usr, String fromComp, String from, int itm) throws Exception {
        return bytes("SELECT IMAGE FROM MSG_CHAT WHERE ITM = ? AND COMPNO = ? AND USR = ? AND FROM_COMPNO = ?"
                + " AND FROM_USR = ? AND MSG_TYPE = 'IMAGE'", itm, comp, usr, fromComp, from);
    }

    /** USR has read what FROM_USR sent them. */
    static JSONObject setRead(ProcCall call) throws Exception {
        JSONObject req = call.json;
        Store.update("UPDATE MSG_CHAT SET ISREAD = 'T' WHERE COMPNO = ? AND USR = ? AND FROM_COMPNO = ?"
                + " AND FROM_USR = ? AND ISREAD = 'F'", req.optString("COMPNO"), req.optString("USR"),
                req.optString("FROM_COMPNO"), req.optString("FROM_USR"));
        return new JSONObject();
    }

    /** POST .../PostPicData_UsrMsg/?Comp_No&Usr_No&From_Comp_No&From_Usr_No with the picture as a file part. */
    static void postPic(HttpExchange ex) throws Exception {
        Map<String, String> q = RestServer.query(ex);
        byte[] pic = RestServer.multipartFile(ex);
        String comp = q.getOrDefault("Comp_No", ""), usr = q.getOrDefault("Usr_No", "");
        if (pic == null || pic.length == 0 || userName(comp, usr).length() == 0) {
            RestServer.send(ex, 400, "text/plain", "No picture or no such user".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int itm = storeChat(q.getOrDefault("From_Comp_No", ""), q.getOrDefault("From_Usr_No", ""), comp, usr, "", pic);
        JSONObject m = Store.row("SELECT SEND_DD FROM MSG_CHAT WHERE ITM = ?", itm);
        RestServer.sendJson(ex, new JSONObject().put("CompNo", comp).put("Dep", "").put("ID", String.valueOf(itm))
                .put("NO", usr).put("ITM", String.valueOf(itm)).put("PIC_UPDATE_DD", m.getString("SEND_DD")));
    }

    /** GET .../GetPicData_UsrMsg/?isCompress&Comp_No&Usr_No&From_Comp_No&From_Usr_No&Itm: the picture, keys in headers. */
    static void getPic(HttpExchange ex) throws Exception {
        Map<String, String> q = RestServer.query(ex);
        String comp = q.getOrDefault("Comp_No", ""), usr = q.getOrDefault("Usr_No", "");
        String fromComp = q.getOrDefault("From_Comp_No", ""), from = q.getOrDefault("From_Usr_No", "");
        String itm = q.getOrDefault("Itm", "");
        boolean small = "T".equals(q.get("isCompress"));
        byte[] pic = itm.matches("\\d+") ? chatImage(comp, usr, fromComp, from, Integer.parseInt(itm)) : null;
        if (pic == null) {
            RestServer.send(ex, 404, "text/plain", "No such picture".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[][] headers = {{"USRMSG_COMP_NO", comp}, {"USRMSG_USR_NO", usr}, {"USRMSG_FROM_COMP_NO", fromComp},
                {"USRMSG_FROM_USR_NO", from}, {"USRMSG_ITM", itm}, {"ISCOMPRESS", small ? "T" : "F"}};
        for (String[] h : headers)
            ex.getResponseHeaders().set(h[0], URLEncoder.encode(h[1], StandardCharsets.UTF_8));
        RestServer.send(ex, 200, "image/jpeg", small ? thumb(pic) : pic);
    }

    // ------------------------------------------------------------------ group notices
    /**
     * A notice from FROM_USR to the users named in TO_USR, the members of the departments in TO_DEP
     * and the holders of the roles in TO_RO (lists like "D01,D02,"), the sender left out.
     */
    static JSONObject insertGroup(ProcCall call) throws Exception {
        JSONObject req = call.json;
        String comp = req.optString("FROM_COMPNO"), from = req.optString("FROM_USR");
        String title = req.optString("TITLE").trim(), rem = req.optString("REM").trim();
        if (title.isEmpty() || rem.isEmpty())
            throw new ProcError("The notice needs a title and a text.");
        JSONArray users = Store.rows("SELECT USR FROM SYS_USER WHERE COMPNO = ? AND USR <> ?"
                + " AND (LOCATE(',' || USR || ',', ?) > 0 OR LOCATE(',' || DEP || ',', ?) > 0"
                + " OR LOCATE(',' || ROLE_NO || ',', ?) > 0) ORDER BY USR", comp, from,
                list(req.optString("TO_USR")), list(req.optString("TO_DEP")), list(req.optString("TO_RO")));
        if (users.length() == 0)
            throw new ProcError("The notice reaches nobody.");
        String sendDd = now();
        int id = Store.row("SELECT GROUP_ID FROM FINAL TABLE (INSERT INTO MSG_GROUP (GROUP_COMPNO, GROUP_NO, FROM_USR,"
                + " TITLE, REM, MSG_TYPE, SEND_DD) VALUES (?, '', ?, ?, ?, ?, ?))", comp, from, title, rem,
                req.optString("MSG_TYPE", "MESSAGE"), sendDd).getInt("GROUP_ID");
        String no = String.format("GN%05d", id);
        Store.update("UPDATE MSG_GROUP SET GROUP_NO = ? WHERE GROUP_ID = ?", no, id);
        for (int i = 0; i < users.length(); i++) {
            String usr = users.getJSONObject(i).getString("USR");
            Store.update("INSERT INTO MSG_GROUP_TO VALUES (?, ?, ?, 'F', 'F', '')", id, comp, usr);
            StandInServer.push(comp, usr, 15, title, rem.length() > 100 ? rem.substring(0, 100) : rem, "", PUSH_GROUP, null);
        }
        return new JSONObject().put("GROUP_ID", String.valueOf(id)).put("GROUP_NO", no).put("GROUP_COMPNO", comp);
    }

    // ",A,B," for a list "A,B,"
    private static String list(String s) {
        return "," + s.replace(" ", "") + ",";
    }

    /**
     * The notices USR received (in) or sent (out): only those not yet in the inbox list, or a page
     * below MAXSEND_DD down to MINSEND_DD, newest first.
     */
    static JSONObject groupList(ProcCall call, boolean in) throws Exception {
        JSONObject req = call.json;
        String comp = req.optString("COMPNO"), usr = req.optString("USR");
        boolean onlyUnread = in && "T".equals(req.optString("ONLYGETUNREADDATA"));
        StringBuilder sql = new StringBuilder("SELECT G.GROUP_ID, G.GROUP_NO, G.GROUP_COMPNO, G.FROM_USR, U.NAME,"
                + " G.TITLE, G.REM, G.MSG_TYPE, G.SEND_DD, ");
        List<Object> args = new ArrayList<>();
        if (in) {
            sql.append("T.ISREAD FROM MSG_GROUP G JOIN MSG_GROUP_TO T ON T.GROUP_ID = G.GROUP_ID"
                    + " JOIN SYS_USER U ON U.COMPNO = G.GROUP_COMPNO AND U.USR = G.FROM_USR"
                    + " WHERE T.COMPNO = ? AND T.USR = ?");
            if (onlyUnread)
                sql.append(" AND T.FETCHED = 'F'");
        } else {
            sql.append("'T' AS ISREAD FROM MSG_GROUP G JOIN SYS_USER U ON U.COMPNO = G.GROUP_COMPNO"
                    + " AND U.USR = G.FROM_USR WHERE G.GROUP_COMPNO = ? AND G.FROM_USR = ?");
        }
        args.add(comp);
        args.add(usr);
        if (!onlyUnread)
            bounds(sql, args, "G.SEND_DD", req.optString("MAXSEND_DD"), req.optString("MINSEND_DD"));
        sql.append(" ORDER BY G.SEND_DD DESC, G.GROUP_ID DESC FETCH FIRST " + PAGE + " ROWS ONLY");
        JSONArray rows = Store.rows(sql.toString(), args.toArray());
        JSONArray data = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            data.put(new JSONObject().put("ITEM_TYPE", in ? "0" : "1")
                    .put("GROUP_ID", String.valueOf(r.getInt("GROUP_ID"))).put("GROUP_NO", r.getString("GROUP_NO"))
                    .put("GROUP_COMPNO", r.getString("GROUP_COMPNO")).put("FROM_COMPNO", r.getString("GROUP_COMPNO"))
                    .put("FROM_USR", r.getString("FROM_USR")).put("FROM_USRNAME", r.getString("NAME"))
                    .put("TITLE", r.getString("TITLE")).put("REM", r.getString("REM"))
                    .put("MSG_TYPE", r.getString("MSG_TYPE")).put("SEND_DD", r.getString("SEND_DD"))
                    .put("ISREAD", r.getString("ISREAD")).put("COMPNO", comp).put("USR", usr));
        }
        return new JSONObject().put("ONLYGETUNREADDATA", onlyUnread ? "T" : "F").put("OneQueryCount", PAGE)
                .put("DataCount", data.length()).put("Data", data);
    }

    /** A notice with each recipient and whether they have opened it; only its sender and recipients see it. */
    static JSONObject groupDetail(ProcCall call) throws Exception {
        JSONObject req = call.json;
        String comp = req.optString("COMPNO"), usr = req.optString("USR");
        JSONObject g = Store.row("SELECT G.GROUP_ID, G.GROUP_COMPNO, G.FROM_USR, U.NAME, G.SEND_DD, G.TITLE, G.REM"
                + " FROM MSG_GROUP G JOIN SYS_USER U ON U.COMPNO = G.GROUP_COMPNO AND U.USR = G.FROM_USR"
                + " WHERE G.GROUP_ID = ? AND G.GROUP_NO = ? AND G.GROUP_COMPNO = ? AND ((G.GROUP_COMPNO = ?"
                + " AND G.FROM_USR = ?) OR EXISTS (SELECT 1 FROM MSG_GROUP_TO T WHERE T.GROUP_ID = G.GROUP_ID"
                + " AND T.COMPNO = ? AND T.USR = ?))", req.optString("GROUP_ID"), req.optString("GROUP_NO"),
                req.optString("GROUP_COMPNO"), comp, usr, comp, usr);
        if (g == null)
            throw new ProcError("The notice does not exist.");
        JSONArray to = Store.rows("SELECT T.COMPNO, T.USR, U.NAME, T.ISREAD, T.READ_DD FROM MSG_GROUP_TO T"
                + " JOIN SYS_USER U ON U.COMPNO = T.COMPNO AND U.USR = T.USR WHERE T.GROUP_ID = ? ORDER BY T.USR",
                g.getInt("GROUP_ID"));
        JSONArray usrData = new JSONArray();
        for (int i = 0; i < to.length(); i++) {
            JSONObject t = to.getJSONObject(i);
            usrData.put(new JSONObject().put("ID", String.valueOf(i + 1)).put("TO_COMPNO", t.getString("COMPNO"))
                    .put("TO_USR", t.getString("USR")).put("TO_USRNAME", t.getString("NAME"))
                    .put("ISREAD", t.getString("ISREAD")).put("SEND_DD", t.getString("READ_DD"))
                    .put("USER_DEVICE", ""));
        }
        return new JSONObject().put("FROM_COMPNO", g.getString("GROUP_COMPNO")).put("FROM_USR", g.getString("FROM_USR"))
                .put("FROM_USRNAME", g.getString("NAME")).put("SEND_DD", g.getString("SEND_DD"))
                .put("TITLE", g.getString("TITLE")).put("REM", g.getString("REM")).put("Usr_Data", usrData);
    }

    /** The user's new notices have reached the inbox list (they no longer count as unread there). */
    static JSONObject groupFetched(ProcCall call) throws Exception {
        Store.update("UPDATE MSG_GROUP_TO SET FETCHED = 'T' WHERE COMPNO = ? AND USR = ? AND FETCHED = 'F'",
                call.json.optString("COMPNO"), call.json.optString("USR"));
        return new JSONObject();
    }

    /** The user has opened the notice. */
    static JSONObject groupRead(ProcCall call) throws Exception {
        JSONObject req = call.json;
        Store.update("UPDATE MSG_GROUP_TO SET FETCHED = 'T', ISREAD = 'T', READ_DD = ? WHERE COMPNO = ? AND USR = ?"
                + " AND ISREAD = 'F' AND GROUP_ID = (SELECT GROUP_ID FROM MSG_GROUP WHERE GROUP_ID = ?"
                + " AND GROUP_NO = ? AND GROUP_COMPNO = ?)", now(), req.optString("COMPNO"), req.optString("USR"),
                req.optString("GROUP_ID"), req.optString("GROUP_NO"), req.optString("GROUP_COMPNO"));
        return new JSONObject();
    }

    /** The user's notices not yet in the inbox list, and the newest notice's time and title. */
    private static JSONObject groupCount(JSONObject req, String count, String sendDd, String rem) throws Exception {
        String comp = req.optString("COMPNO"), usr = req.optString("USR");
        JSONObject n = Store.row("SELECT COUNT(*) AS N FROM MSG_GROUP_TO WHERE COMPNO = ? AND USR = ? AND FETCHED = 'F'",
                comp, usr);
        JSONObject last = Store.row("SELECT G.SEND_DD, G.TITLE FROM MSG_GROUP G JOIN MSG_GROUP_TO T ON T.GROUP_ID ="
                + " G.GROUP_ID WHERE T.COMPNO = ? AND T.USR = ? ORDER BY G.SEND_DD DESC, G.GROUP_ID DESC"
                + " FETCH FIRST 1 ROWS ONLY", comp, usr);
        return new JSONObject().put(count, n.getInt("N")).put(sendDd, last == null ? "" : last.getString("SEND_DD"))
                .put(rem, last == null ? "" : last.getString("TITLE"));
    }

    // ------------------------------------------------------------------ lookup lists
    /** Colleagues of the company (SQLWHERE "2": without the asker), with their department. */
    // numbers the rows (ID) and groups them by the first letter of the name (GROUPSTR)
    private static JSONArray lookup(JSONArray rows) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            String name = r.optString("BIL_NAME");
            r.put("ID", String.valueOf(i + 1)).put("GROUPSTR", name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        }
        return rows;
    }

    // ------------------------------------------------------------------ system notices (Attn)
    /**
     * The company's notices for SYSUSERID: those after READ_DD or still unread
     * (ONLYGETUNREADDATA "T"), or a page below MAX_READ_DD down to MIN_READ_DD, newest first.
     */
    static JSONObject sysList(ProcCall call) throws Exception {
        JSONObject req = call.json;
        String comp = req.optString("COMPNO"), usr = req.optString("SYSUSERID");
        StringBuilder sql = new StringBuilder("SELECT M.MSG_DD, M.GROUPSTR, M.MSG_TITLE, M.MSG_CONTENT, M.MSG_URL,"
                + " M.IS_DOWNLOADURL, CASE WHEN M.IMAGE IS NULL THEN 'F' ELSE 'T' END AS IS_IMAGE,"
                + " CASE WHEN R.USR IS NULL THEN 'F' ELSE 'T' END AS IS_UNREAD FROM MSG_SYS M LEFT JOIN MSG_SYS_READ R"
                + " ON R.COMPNO = M.COMPNO AND R.MSG_DD = M.MSG_DD AND R.USR = ? WHERE M.COMPNO = ?");
        List<Object> args = new ArrayList<>();
        args.add(usr);
        args.add(comp);
        if ("T".equals(req.optString("ONLYGETUNREADDATA"))) {
            sql.append(" AND (R.USR IS NULL OR M.MSG_DD > ?)");
            args.add(req.optString("READ_DD"));
        } else {
            bounds(sql, args, "M.MSG_DD", req.optString("MAX_READ_DD"), req.optString("MIN_READ_DD"));
        }
        sql.append(" ORDER BY M.MSG_DD DESC FETCH FIRST " + PAGE + " ROWS ONLY");
        JSONArray data = Store.rows(sql.toString(), args.toArray());
        for (int i = 0; i < data.length(); i++) {
            JSONObject r = data.getJSONObject(i);
            // IS_UNREAD "T": read, as the client keeps it; a picture can be opened large
            r.put("ID", r.getString("MSG_DD")).put("IS_BIG_IMAGE", r.getString("IS_IMAGE"));
        }
        return new JSONObject().put("COMPNO", comp).put("SYSUSERID", usr).put("Data", data);
    }

    /** A notice's picture (ISCOMPRESS "T": made small) follows the reply. */
    static JSONObject sysImage(ProcCall call) throws Exception {
        JSONObject req = call.json;
        boolean small = "T".equals(req.optString("ISCOMPRESS"));
        byte[] pic = bytes("SELECT IMAGE FROM MSG_SYS WHERE COMPNO = ? AND MSG_DD = ?", call.session.compNo,
                req.optString("MSG_DD"));
        if (pic != null)
            call.setReplyBytes(small ? thumb(pic) : pic);
        return new JSONObject().put("ISCOMPRESS", small ? "T" : "F").put("MSG_DD", req.optString("MSG_DD"));
    }

    /** The user has seen every notice of the company. */
    static JSONObject sysRead(ProcCall call) throws Exception {
        JSONObject req = call.json;
        Store.update("INSERT INTO MSG_SYS_READ SELECT M.COMPNO, M.MSG_DD, ? FROM MSG_SYS M WHERE M.COMPNO = ?"
                + " AND NOT EXISTS (SELECT 1 FROM MSG_SYS_READ R WHERE R.COMPNO = M.COMPNO AND R.MSG_DD = M.MSG_DD"
                + " AND R.USR = ?)", req.optString("SYSUSERID"), req.optString("COMPNO"), req.optString("SYSUSERID"));
        return new JSONObject();
    }

    /** The page a notice links to (its MSG_URL): the notice's title and text. */
    static void sysPage(HttpExchange ex) throws Exception {
        JSONObject m = Store.row("SELECT MSG_TITLE, MSG_CONTENT FROM MSG_SYS WHERE MSG_URL = ?",
                "http://files.example" + ex.getRequestURI().getPath());
        if (m == null) {
            RestServer.send(ex, 404, "text/plain", "No such page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = "<html><body><h3>" + esc(m.getString("MSG_TITLE")) + "</h3><p>" + esc(m.getString("MSG_CONTENT"))
                + "</p></body></html>";
        RestServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** How many of the company's notices the user has not seen, and the newest one's time and title. */
    static JSONObject sysCount(ProcCall call) throws Exception {
        JSONObject req = call.json;
        String comp = req.optString("COMPNO"), usr = req.optString("SYSUSERID");
        JSONObject n = Store.row("SELECT COUNT(*) AS N FROM MSG_SYS M WHERE M.COMPNO = ? AND NOT EXISTS (SELECT 1"
                + " FROM MSG_SYS_READ R WHERE R.COMPNO = M.COMPNO AND R.MSG_DD = M.MSG_DD AND R.USR = ?)", comp, usr);
        JSONObject last = Store.row("SELECT MSG_DD, MSG_TITLE FROM MSG_SYS WHERE COMPNO = ? ORDER BY MSG_DD DESC"
                + " FETCH FIRST 1 ROWS ONLY", comp);
        return new JSONObject().put("MSGCOUNT", n.getInt("N")).put("SEND_DD", last == null ? "" : last.getString("MSG_DD"))
                .put("REM", last == null ? "" : last.getString("MSG_TITLE"));
    }

    // ------------------------------------------------------------------ shared
    /** Protocol 30 to every other connection of the session's user: it has logged in elsewhere. */
    static void logoutOthers(Session s) {
        for (GateConnection c : StandInServer.CONNS) {
            Session o = c.session();
            if (o == null || o == s || !o.compNo.equals(s.compNo) || !o.sysUserId.equals(s.sysUserId))
                continue;
            NetData_New d = new NetData_New();
            d.Protocol = 30;
            d.SendString = "This user has logged in on another device.";
            c.send(LOGOUT_ID.incrementAndGet(), d, false, null);
        }
    }

    // col < max (when given) and col >= min (when given): the page below max that the asker lacks
    private static void bounds(StringBuilder sql, List<Object> args, String col, String max, String min) {
        if (max.length() > 0) {
            sql.append(" AND ").append(col).append(" < ?");
            args.add(max);
        }
        if (min.length() > 0) {
            sql.append(" AND ").append(col).append(" >= ?");
            args.add(min);
        }
    }

    static String userName(String comp, String usr) throws Exception {
        JSONObject u = Store.row("SELECT NAME FROM SYS_USER WHERE COMPNO = ? AND USR = ?", comp, usr);
        return u == null ? "" : u.getString("NAME");
    }

    static String now() {
        return LocalDateTime.now().format(DD);
    }

    private static byte[] bytes(String sql, Object... params) throws Exception {
        try (Connection c = Store.open(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++)
                ps.setObject(i + 1, params[i]);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getBytes(1) : null;
            }
        }
    }

    /** The picture made small (longest side THUMB, JPEG); as it is when already small or not a picture. */
    static byte[] thumb(byte[] pic) {
        try {
            BufferedImage src = ImageIO.read(new ByteArrayInputStream(pic));
            if (src == null || Math.max(src.getWidth(), src.getHeight()) <= THUMB)
                return pic;
            double k = (double) THUMB / Math.max(src.getWidth(), src.getHeight());
            BufferedImage dst = new BufferedImage(Math.max(1, (int) (src.getWidth() * k)),
                    Math.max(1, (int) (src.getHeight() * k)), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = dst.createGraphics();
            g.drawImage(src, 0, 0, dst.getWidth(), dst.getHeight(), null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(dst, "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            return pic;
        }
    }
}
