// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Procedures of work logs (a user's log of a day and its discussion, with photos), store patrols
 * (stores, pick lists, check items, photos) and leave requests (types, yearly balances); the lists
 * PATROL (patrols), MF_VC (leave requests) and VC_TYPE (leave types); the work-log and patrol photo
 * files. A user sees the records of himself and of the users he manages (SYS_USER.MNG).
 */
public final class WorkProcs {
    private static final DateTimeFormatter DD = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter NO_DD = DateTimeFormatter.ofPattern("yyyyMMdd");
    /** A user may write his log of today and of this many days before. */
    static final int EWORK_EDIT_DAYS = 3;

    private WorkProcs() {
    }

    public static void register() {
        Procs.register("FirstEwork_GetData", WorkProcs::firstEwork);
        Procs.register("EworkIsSend_GetData", WorkProcs::eworkMonth);
        Procs.register("Update_EworkCalendar_Data", WorkProcs::writeLog);
        Procs.register("Update_EworkChat_Data", WorkProcs::writeLog);
        Procs.register("Get_EworkChat_QueryData", WorkProcs::eworkChat);
        Procs.register("Update_EworkChat_VIEW_ID", WorkProcs::eworkViewed);
        Procs.register("Get_EworkChat_Image", WorkProcs::eworkImage);
        Procs.register("EworkOther_GetData", WorkProcs::eworkOthers);
        RestServer.route("/api/ext_erp/File/GetPicData_Ework/", WorkProcs::getEworkPic);
        RestServer.route("/api/ext_erp/File/PostPicData_Ework/", WorkProcs::postEworkPic);

        Procs.register("Get_Patrol_Selection_Detail", WorkProcs::selections);
        Procs.register("Add_Patrol_Selection_Detail", WorkProcs::addSelection);
        Procs.register("Delete_Patrol_Selection_Detail", WorkProcs::deleteSelection);
        Procs.register("Get_Patrol_Check_Other_Type", WorkProcs::checkTypes);
        Procs.register("Add_Patrol_Check_Other_Type", WorkProcs::addCheckType);
        Procs.register("Delete_Patrol_Check_type", WorkProcs::deleteCheckType);
        Procs.register("Get_Patrol_Shop_Info", WorkProcs::shop);
        Procs.register("Save_Patrol_Shop_Info", WorkProcs::saveShop);
        Procs.register("Save_Patrol_Main_Info", WorkProcs::savePatrol);
        Procs.register("Get_Patrol_Main_Info", WorkProcs::patrol);
        Procs.register("Get_Patrol_Image_Byte", WorkProcs::patrolImage);
        QueryProcs.table("PATROL", WorkProcs::patrols);
        RestServer.route("/api/ext_erp/File/GetPicData_Patrol/", WorkProcs::getPatrolPic);
        RestServer.route("/api/ext_erp/File/PostPicData_Patrol/", WorkProcs::postPatrolPic);

        Procs.register("GET_MFVC_REMAIN", WorkProcs::leaveRemain);
        Procs.register("SAVE_MFVC_DATA", WorkProcs::saveLeave);
        QueryProcs.table("MF_VC", WorkProcs::leaves);
        QueryProcs.table("VC_TYPE", (call, req) -> Store.rows("SELECT SZ_NO AS BIL_NO, NAME AS BIL_NAME FROM VC_TYPE"
                + " WHERE COMPNO = ? ORDER BY SZ_NO", call.session.compNo));
    }

    // ------------------------------------------------------------------ common


    private static String now() {
        return LocalDateTime.now().format(DD);
    }

    /** A day given as yyyy-MM-dd (a time after it is ignored). */
    private static LocalDate day(String text) throws ProcError {
        try {
            return LocalDate.parse(text.trim().substring(0, Math.min(10, text.trim().length())));
        } catch (DateTimeParseException e) {
            throw new ProcError("Invalid date: " + text);
        }
    }

    /** True when user usr of the company may see the records of other: his own, or those of a user he manages. */
    private static boolean sees(String compNo, String usr, String other) throws Exception {
        return usr.equals(other) || Store.row("SELECT USR FROM SYS_USER WHERE COMPNO = ? AND USR = ? AND MNG = ?",
                compNo, other, usr) != null;
    }

    private static String userName(String compNo, String usr) throws Exception {
        JSONObject u = Store.row("SELECT NAME FROM SYS_USER WHERE COMPNO = ? AND USR = ?", compNo, usr);
        return u == null ? null : u.getString("NAME");
    }

    // the company of an HTTP request's "sn" header (its member number)
    private static String compNo(HttpExchange ex) throws Exception {
        JSONObject c = Store.row("SELECT COMPNO FROM COMPANY WHERE MEMBER_NO = ?", String.valueOf(ex.getRequestHeaders().getFirst("sn")));
        return c == null ? "" : c.getString("COMPNO");
    }

    private static void headers(HttpExchange ex, String... nameValue) {
        for (int i = 0; i + 1 < nameValue.length; i += 2)
            ex.getResponseHeaders().set(nameValue[i], URLEncoder.encode(nameValue[i + 1], StandardCharsets.UTF_8));
    }

    private static void sendPic(HttpExchange ex, JSONObject row) throws Exception {
        Object pic = row.opt("PIC");
        RestServer.send(ex, 200, "image/jpeg", pic instanceof byte[] ? (byte[]) pic : new byte[0]);
    }

    /** PostPicModels, the answer to a photo upload. */
    private static void sendPicModel(HttpExchange ex, String comp, String dep, String id, String no, int itm) throws Exception {
        RestServer.sendJson(ex, new JSONObject().put("CompNo", comp).put("Dep", dep).put("ID", id).put("NO", no)
                .put("ITM", String.valueOf(itm)).put("PIC_UPDATE_DD", now()));
    }

    /** The next number prefix + n (n of digits width) after the highest of column in table for the company. */
    private static String nextNo(String table, String column, String prefix, int digits, String where, Object... params)
            throws Exception {
        List<Object> p = new ArrayList<>(Arrays.asList(params));
        p.add(prefix + "%");
        JSONObject r = Store.row("SELECT MAX(" + column + ") AS M FROM " + table + " WHERE " + where + " AND " + column
                + " LIKE ?", p.toArray());
        String max = r.getString("M");
        int n = max.isEmpty() ? 1 : Integer.parseInt(max.substring(prefix.length())) + 1;
        return prefix + String.format("%0" + digits + "d", n);
    }

    /**
     * The images described by entries [{hasimage, imagelength}] cut one after another from bytes at
     * pos[0] (moved on); an entry without an image gives null.
     */
    private static List<byte[]> cut(JSONArray entries, byte[] bytes, int[] pos) throws ProcError {
        List<byte[]> out = new ArrayList<>();
        for (int i = 0; entries != null && i < entries.length(); i++) {
            JSONObject e = entries.optJSONObject(i);
            int len = e.optInt("imagelength");
            if (!"T".equals(e.optString("hasimage")) || len <= 0) {
                out.add(null);
                continue;
            }
            if (len > bytes.length - pos[0])
                throw new ProcError("The photos are incomplete.");
            out.add(Arrays.copyOfRange(bytes, pos[0], pos[0] + len));
            pos[0] += len;
        }
        return out;
    }

    // ------------------------------------------------------------------ work logs

    private static boolean hasLog(String comp, String usr, String dd) throws Exception {
        return Store.row("SELECT ITM FROM EWORK_MSG WHERE COMPNO = ? AND EWORK_USR = ? AND JOB_DD = ? AND IS_FIRST = 'T'",
                comp, usr, dd) != null;
    }

    /** The owner may write his log of today and of the EWORK_EDIT_DAYS days before. */
    private static boolean canChange(String actor, String usr, LocalDate dd) {
        LocalDate today = LocalDate.now();
        return actor.equals(usr) && !dd.isAfter(today) && !dd.isBefore(today.minusDays(EWORK_EDIT_DAYS));
    }

    /** The state of usr's log of day dd as the user sees it: IsCanChange, IsFirstEwork, IsEworkAgain, IsOneMan. */
    private static JSONObject logState(Session s, String usr, LocalDate dd) throws Exception {
        if (!sees(s.compNo, s.sysUserId, usr))
            throw new ProcError("You may not see the work log of " + usr + ".");
        boolean own = s.sysUserId.equals(usr), exists = hasLog(s.compNo, usr, dd.toString());
        return new JSONObject().put("IsCanChange", canChange(s.sysUserId, usr, dd) ? "T" : "F")
                .put("IsFirstEwork", own && !exists ? "T" : "F").put("IsEworkAgain", own && exists ? "T" : "F")
                .put("IsOneMan", own ? "T" : "F");
    }

    /** FirstEwork_GetData: usr's log of JOB_DD: its state, the owner's name and his text (REM). */
    static JSONObject firstEwork(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String usr = req.optString("JOB_USR");
        LocalDate dd = day(req.optString("JOB_DD"));
        JSONArray text = Store.rows("SELECT REM FROM EWORK_MSG WHERE COMPNO = ? AND EWORK_USR = ? AND JOB_DD = ?"
                + " AND SEND_USR = EWORK_USR AND GET_USR = '' AND PIC IS NULL ORDER BY ITM", s.compNo, usr, dd.toString());
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < text.length(); i++)
            lines.add(text.getJSONObject(i).getString("REM"));
        return logState(s, usr, dd).put("JOB_UsrName", userName(s.compNo, usr)).put("JOB_DD", dd.toString())
                .put("REM", String.join("\n", lines));
    }

    /**
     * EworkIsSend_GetData: the month (B_DD..E_DD) that DATATYPE asks for (1 the month of JOB_DD, 2/3
     * the month after/before B_DD's, 4/5 a year after/before) with the days of it that have a log.
     */
    static JSONObject eworkMonth(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String usr = req.optString("JOB_USR");
        LocalDate job = day(req.optString("JOB_DD")), from;
        String type = req.optString("DATATYPE");
        if ("1".equals(type))
            from = job.withDayOfMonth(1);
        else {
            LocalDate b = day(req.optString("B_DD")).withDayOfMonth(1);
            switch (type) {
                case "2": from = b.plusMonths(1); break;
                case "3": from = b.minusMonths(1); break;
                case "4": from = b.plusYears(1); break;
                case "5": from = b.minusYears(1); break;
                default: throw new ProcError("Unknown DATATYPE: " + type);
            }
            job = from.withDayOfMonth(Math.min(job.getDayOfMonth(), from.lengthOfMonth()));
        }
        LocalDate to = from.withDayOfMonth(from.lengthOfMonth());
        logState(s, usr, job);
        return new JSONObject().put("JOB_USR", usr).put("JOB_UsrName", userName(s.compNo, usr))
                .put("B_DD", from.toString()).put("E_DD", to.toString()).put("JOB_DD", job.toString())
                .put("Data", Store.rows("SELECT JOB_DD FROM EWORK_MSG WHERE COMPNO = ? AND EWORK_USR = ? AND IS_FIRST = 'T'"
                        + " AND JOB_DD BETWEEN ? AND ? ORDER BY JOB_DD", s.compNo, usr, from.toString(), to.toString()));
    }

    /**
     * Adds a message of actor to usr's log of dd: a reply to replyTo (the log must exist), or the
     * owner's own entry (the first one is the log) while he may still change it. Returns its ITM,
     * or 0 when it may not be written.
     */
    private static int addEntry(String comp, String actor, String usr, LocalDate dd, boolean reply, String replyTo,
                                String text, byte[] pic) throws Exception {
        if (!sees(comp, actor, usr))
            throw new ProcError("You may not write in the work log of " + usr + ".");
        if (pic == null && text.trim().isEmpty())
            throw new ProcError("The message is empty.");
        boolean exists = hasLog(comp, usr, dd.toString());
        if (reply ? !exists || userName(comp, replyTo) == null : !canChange(actor, usr, dd))
            return 0;
        int itm = Store.row("SELECT COALESCE(MAX(ITM), 0) + 1 AS N FROM EWORK_MSG WHERE COMPNO = ? AND EWORK_USR = ? AND JOB_DD = ?",
                comp, usr, dd.toString()).getInt("N");
        Store.update("INSERT INTO EWORK_MSG VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", comp, usr, dd.toString(), itm, actor,
                reply ? replyTo : "", text, now(), !reply && !exists ? "T" : "F", pic);
        return itm;
    }

    /**
     * Update_EworkCalendar_Data / Update_EworkChat_Data (P29): a message of CHATUSR (the user) in
     * EWORKUSR's log of JOB_DD; IsReply T answers REPLY1USR; IsImage T carries the photo as bytes.
     * CALLOK F when it may not be written; SendItm is echoed.
     */
    static JSONObject writeLog(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        if (!s.sysUserId.equals(req.optString("CHATUSR")))
            throw new ProcError("You may only write as yourself.");
        boolean image = "T".equals(req.optString("IsImage"));
        if (image && call.bytes == null)
            throw new ProcError("The photo is missing.");
        int itm = addEntry(s.compNo, s.sysUserId, req.optString("EWORKUSR"), day(req.optString("JOB_DD")),
                "T".equals(req.optString("IsReply")), req.optString("REPLY1USR"), req.optString("MsgString"),
                image ? call.bytes : null);
        JSONObject res = new JSONObject().put("CALLOK", itm > 0 ? "T" : "F");
        return req.has("SendItm") ? res.put("SendItm", req.opt("SendItm")) : res;
    }

    /** Get_EworkChat_QueryData: the messages of EWORKUSR's log of JOB_DD as CHATUSR sees them, with the log's state. */
    static JSONObject eworkChat(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String usr = req.optString("EWORKUSR");
        LocalDate dd = day(req.optString("JOB_DD"));
        JSONObject res = logState(s, usr, dd).put("EworkUsrName", userName(s.compNo, usr));
        JSONArray all = Store.rows("SELECT M.ITM, M.SEND_USR, S.NAME AS SEND_NAME, M.GET_USR, COALESCE(G.NAME, '') AS GET_NAME,"
                + " M.REM, M.SEND_DD, M.PIC IS NOT NULL AS IS_IMAGE FROM EWORK_MSG M"
                + " JOIN SYS_USER S ON S.COMPNO = M.COMPNO AND S.USR = M.SEND_USR"
                + " LEFT JOIN SYS_USER G ON G.COMPNO = M.COMPNO AND G.USR = M.GET_USR"
                + " WHERE M.COMPNO = ? AND M.EWORK_USR = ? AND M.JOB_DD = ? ORDER BY M.ITM", s.compNo, usr, dd.toString());
        JSONArray data = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject m = all.getJSONObject(i);
            String get = m.getString("GET_USR");
            data.put(new JSONObject().put("ITM", m.getInt("ITM")).put("EworkUsr", usr).put("JOB_DD", dd.toString())
                    .put("Send_Usr", m.getString("SEND_USR")).put("Send_Usr_Name", m.getString("SEND_NAME")).put("Send_CompNo", s.compNo)
                    .put("Get_Usr", get).put("Get_Usr_Name", m.getString("GET_NAME")).put("Get_CompNo", get.isEmpty() ? "" : s.compNo)
                    .put("UsrNameTitle", m.getString("SEND_NAME") + (get.isEmpty() ? "" : " > " + m.getString("GET_NAME")))
                    .put("REM", m.getString("REM")).put("SEND_DD", m.getString("SEND_DD"))
                    .put("ISSENDBYME", s.sysUserId.equals(m.getString("SEND_USR")) ? "T" : "F")
                    .put("ISIMAGE", m.getBoolean("IS_IMAGE") ? "T" : "F").put("IsShowJob_ddTitle", i == 0 ? "T" : "F"));
        }
        return res.put("Data", data);
    }

    /** Update_EworkChat_VIEW_ID: the user (REPLY1USR) has read EWORKUSR's log of JOB_DD. */
    static JSONObject eworkViewed(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String usr = req.optString("EWORKUSR");
        LocalDate dd = day(req.optString("JOB_DD"));
        if (!s.sysUserId.equals(req.optString("REPLY1USR")))
            throw new ProcError("You may only mark what you have read.");
        logState(s, usr, dd);
        Store.update("MERGE INTO EWORK_VIEW KEY (COMPNO, EWORK_USR, JOB_DD, USR) VALUES (?, ?, ?, ?, ?)",
                s.compNo, usr, dd.toString(), s.sysUserId, now());
        return new JSONObject();
    }

    // message ITM of usr's log of dd that user actor may see, or null
    private static JSONObject message(String comp, String actor, String usr, String dd, int itm) throws Exception {
        return sees(comp, actor, usr) ? Store.row("SELECT SEND_USR, GET_USR, PIC FROM EWORK_MSG WHERE COMPNO = ?"
                + " AND EWORK_USR = ? AND JOB_DD = ? AND ITM = ?", comp, usr, day(dd).toString(), itm) : null;
    }

    /** Get_EworkChat_Image (P29): the photo of message ITM (as stored, compressed or not) and the message's keys. */
    static JSONObject eworkImage(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String usr = req.optString("EWORKUSR"), dd = req.optString("JOB_DD");
        JSONObject m = message(s.compNo, s.sysUserId, usr, dd, req.optInt("ITM"));
        if (m == null)
            throw new ProcError("The message does not exist.");
        Object pic = m.opt("PIC");
        if (pic instanceof byte[])
            call.setReplyBytes((byte[]) pic);
        return new JSONObject().put("HAVEPIC", pic instanceof byte[] ? "T" : "F").put("ISCOMPRESS", req.optString("ISCOMPRESS"))
                .put("EWORKUSR", usr).put("JOB_DD", dd).put("ITM", req.optInt("ITM"))
                .put("CHATUSR", m.getString("SEND_USR")).put("REPLY1USR", m.getString("GET_USR"));
    }

    /**
     * EworkOther_GetData: the logs of the users the user manages (or of those of them in JOB_USR,
     * "U1,U2"), newest day first, paged; EWORK_STATE 1 when he has not read the latest message, else 2.
     * The row's BIL_ID is the owner and BIL_USR the day, which the list opens the calendar with.
     */
    static JSONObject eworkOthers(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        Set<String> pick = new HashSet<>();
        for (String u : req.optString("JOB_USR").split(","))
            if (!u.trim().isEmpty())
                pick.add(u.trim());
        JSONArray all = Store.rows("SELECT M.EWORK_USR, U.NAME, M.JOB_DD, M.REM, (SELECT MAX(X.SEND_DD) FROM EWORK_MSG X"
                + " WHERE X.COMPNO = M.COMPNO AND X.EWORK_USR = M.EWORK_USR AND X.JOB_DD = M.JOB_DD) AS LAST_DD,"
                + " COALESCE(V.VIEW_DD, '') AS VIEW_DD FROM EWORK_MSG M JOIN SYS_USER U ON U.COMPNO = M.COMPNO AND U.USR = M.EWORK_USR"
                + " LEFT JOIN EWORK_VIEW V ON V.COMPNO = M.COMPNO AND V.EWORK_USR = M.EWORK_USR AND V.JOB_DD = M.JOB_DD AND V.USR = ?"
                + " WHERE M.COMPNO = ? AND M.IS_FIRST = 'T' AND U.MNG = ? AND U.USR <> ? ORDER BY M.JOB_DD DESC, U.NAME",
                s.sysUserId, s.compNo, s.sysUserId, s.sysUserId);
        int from = Math.max(0, req.optInt("OLDDATACOUNT"));
        JSONArray page = new JSONArray();
        for (int i = 0, n = 0; i < all.length() && page.length() < QueryProcs.ONE_QUERY_COUNT; i++) {
            JSONObject r = all.getJSONObject(i);
            if (!pick.isEmpty() && !pick.contains(r.getString("EWORK_USR")) || n++ < from)
                continue;
            String last = r.getString("LAST_DD");
            page.put(new JSONObject().put("BIL_ID", r.getString("EWORK_USR")).put("BIL_NAME", r.getString("NAME"))
                    .put("BIL_USR", r.getString("JOB_DD")).put("BIL_DATE", last).put("TITLE_NAME", r.getString("REM"))
                    .put("EWORK_STATE", r.getString("VIEW_DD").compareTo(last) >= 0 ? "2" : "1"));
        }
        JSONObject res = new JSONObject().put("Data", page).put("OneQueryCount", QueryProcs.ONE_QUERY_COUNT)
                .put("DataCount", page.length());
        return "T".equals(req.optString("ISREFRUSHDATA")) ? res.put("ISREFRUSHDATA", "T") : res;
    }

    /** GET EworkUsr, Job_dd, Itm: the message's photo as the body, its keys URL-encoded in headers. */
    static void getEworkPic(HttpExchange ex) throws Exception {
        Map<String, String> q = RestServer.query(ex);
        String usr = q.getOrDefault("EworkUsr", ""), dd = q.getOrDefault("Job_dd", ""), itm = q.getOrDefault("Itm", "0");
        JSONObject m = Store.row("SELECT SEND_USR, GET_USR, PIC FROM EWORK_MSG WHERE COMPNO = ? AND EWORK_USR = ? AND JOB_DD = ?"
                + " AND ITM = ?", compNo(ex), usr, dd, itm);
        if (m == null) {
            RestServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        headers(ex, "EWORK_EWORKUSR", usr, "EWORK_JOB_DD", dd, "EWORK_ITM", itm, "EWORK_CHATUSR", m.getString("SEND_USR"),
                "EWORK_REPLY1USR", m.getString("GET_USR"), "ISCOMPRESS", q.getOrDefault("isCompress", "F"));
        sendPic(ex, m);
    }

    /** POST EworkUsr, ChatUsr, Reply1Usr, Job_dd, IsReply, SendItm + file: a photo message of ChatUsr; SEND_ITM header. */
    static void postEworkPic(HttpExchange ex) throws Exception {
        Map<String, String> q = RestServer.query(ex);
        String comp = compNo(ex), actor = q.getOrDefault("ChatUsr", ""), usr = q.getOrDefault("EworkUsr", "");
        byte[] file = RestServer.multipartFile(ex);
        JSONObject u = Store.row("SELECT DEP FROM SYS_USER WHERE COMPNO = ? AND USR = ?", comp, actor);
        int itm;
        try {
            itm = file == null || u == null ? 0 : addEntry(comp, actor, usr, day(q.getOrDefault("Job_dd", "")),
                    "T".equals(q.get("IsReply")), q.getOrDefault("Reply1Usr", ""), "", file);
        } catch (ProcError e) {
            itm = 0;
        }
        if (itm == 0) {
            RestServer.send(ex, 403, "text/plain", new byte[0]);
            return;
        }
        headers(ex, "SEND_ITM", q.getOrDefault("SendItm", ""));
        sendPicModel(ex, comp, u.getString("DEP"), usr, q.get("Job_dd"), itm);
    }

    // ------------------------------------------------------------------ patrols

    /** The patrol column a pick list fills. */
    private static String patrolColumn(String mngSelection) throws ProcError {
        switch (mngSelection) {
            case "shop_no": return "SHOP_NO";
            case "cus_no": return "CUS_NO";
            case "shop_type": return "SHOP_TYPE";
            case "counter_type": return "COUNTER_TYPE";
            default: throw new ProcError("Unknown list: " + mngSelection);
        }
    }

    private static JSONArray selectionRows(String comp, String mng) throws Exception {
        patrolColumn(mng);
        return "shop_no".equals(mng)
                ? Store.rows("SELECT SHOP_NO AS \"selection_no\", SHOP_NAME AS \"selection_name\" FROM PATROL_SHOP"
                + " WHERE COMPNO = ? ORDER BY SHOP_NO", comp)
                : Store.rows("SELECT SELECTION_NO AS \"selection_no\", SELECTION_NAME AS \"selection_name\" FROM PATROL_SELECTION"
                + " WHERE COMPNO = ? AND MNG_SELECTION = ? ORDER BY SELECTION_NO", comp, mng);
    }

    /** Get_Patrol_Selection_Detail: the options of a pick list (shop_no: the stores). */
    static JSONObject selections(ProcCall call) throws Exception {
        String mng = call.req().optString("mng_selection");
        return new JSONObject().put("mng_selection", mng).put("Data", selectionRows(call.session.compNo, mng));
    }

    /** Add_Patrol_Selection_Detail: a new option of cus_no, shop_type or counter_type (stores have their own form). */
    static JSONObject addSelection(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String mng = req.optString("mng_selection"), name = req.optString("selection_name").trim();
        patrolColumn(mng);
        if ("shop_no".equals(mng))
            throw new ProcError("Stores are added in the store form.");
        if (name.isEmpty())
            throw new ProcError("The name is missing.");
        if (Store.row("SELECT SELECTION_NO FROM PATROL_SELECTION WHERE COMPNO = ? AND MNG_SELECTION = ? AND SELECTION_NAME = ?",
                s.compNo, mng, name) != null)
            throw new ProcError(name + " is already in the list.");
        String no = nextNo("PATROL_SELECTION", "SELECTION_NO", mng.equals("cus_no") ? "CN" : mng.equals("shop_type") ? "ST" : "CT",
                3, "COMPNO = ? AND MNG_SELECTION = ?", s.compNo, mng);
        Store.update("INSERT INTO PATROL_SELECTION VALUES (?, ?, ?, ?)", s.compNo, mng, no, name);
        return new JSONObject().put("CALLOK", "T").put("selection_no", no).put("selection_name", name);
    }

    /** Delete_Patrol_Selection_Detail: CALLOK F while a patrol uses the option; pos is echoed. */
    static JSONObject deleteSelection(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String mng = req.optString("mng_selection"), no = req.optString("selection_no");
        String col = patrolColumn(mng);
        JSONObject res = new JSONObject().put("selection_no", no).put("pos", req.optInt("pos"));
        if (Store.row("SELECT PATROL_NO FROM PATROL WHERE COMPNO = ? AND " + col + " = ?", s.compNo, no) != null)
            return res.put("CALLOK", "F");
        int n = "shop_no".equals(mng) ? Store.update("DELETE FROM PATROL_SHOP WHERE COMPNO = ? AND SHOP_NO = ?", s.compNo, no)
                : Store.update("DELETE FROM PATROL_SELECTION WHERE COMPNO = ? AND MNG_SELECTION = ? AND SELECTION_NO = ?", s.compNo, mng, no);
        return res.put("CALLOK", n == 1 ? "T" : "F");
    }

    // a check item group as the check screen reads it
    private static JSONObject checkType(String comp, JSONObject main) throws Exception {
        String no = main.getString("MAIN_NO");
        return main.put("DETAIL_DATA", Store.rows("SELECT DETAIL_NAME, DETAIL_TYPE, MAIN_NO, DETAIL_ITM FROM PATROL_CHECK_DETAIL"
                + " WHERE COMPNO = ? AND MAIN_NO = ? ORDER BY DETAIL_ITM", comp, no));
    }

    /** Get_Patrol_Check_Other_Type: the check item groups with their details. */
    static JSONObject checkTypes(ProcCall call) throws Exception {
        String comp = call.session.compNo;
        JSONArray mains = Store.rows("SELECT MAIN_NO, MAIN_NAME FROM PATROL_CHECK_MAIN WHERE COMPNO = ? ORDER BY MAIN_NO", comp);
        for (int i = 0; i < mains.length(); i++)
            checkType(comp, mains.getJSONObject(i));
        return new JSONObject().put("Data", mains);
    }

    /** Add_Patrol_Check_Other_Type: a new group main_name with detail_data [{detail_name, detail_type 1-3}]. */
    static JSONObject addCheckType(ProcCall call) throws Exception {
        String comp = call.session.compNo;
        JSONObject req = call.req();
        String name = req.optString("main_name").trim();
        JSONArray details = req.optJSONArray("detail_data");
        if (name.isEmpty())
            throw new ProcError("Please enter the item name.");
        if (details == null || details.length() == 0)
            throw new ProcError("The item has no options.");
        for (int i = 0; i < details.length(); i++) {
            JSONObject d = details.getJSONObject(i);
            if (d.optString("detail_name").trim().isEmpty() || d.optInt("detail_type") < 1 || d.optInt("detail_type") > 3)
                throw new ProcError("Option " + (i + 1) + " is incomplete.");
        }
        String no = nextNo("PATROL_CHECK_MAIN", "MAIN_NO", "M", 3, "COMPNO = ?", comp);
        Store.update("INSERT INTO PATROL_CHECK_MAIN VALUES (?, ?, ?)", comp, no, name);
        for (int i = 0; i < details.length(); i++) {
            JSONObject d = details.getJSONObject(i);
            Store.update("INSERT INTO PATROL_CHECK_DETAIL VALUES (?, ?, ?, ?, ?)", comp, no, i + 1,
                    d.optString("detail_name").trim(), d.optInt("detail_type"));
        }
        return checkType(comp, new JSONObject().put("MAIN_NO", no).put("MAIN_NAME", name)).put("CALLOK", "T");
    }

    /** Delete_Patrol_Check_type: CALLOK F while a saved patrol uses the group; pos is echoed. */
    static JSONObject deleteCheckType(ProcCall call) throws Exception {
        String comp = call.session.compNo;
        JSONObject req = call.req();
        String no = req.optString("main_no");
        JSONObject res = new JSONObject().put("pos", req.optInt("pos"));
        if (Store.row("SELECT PATROL_NO FROM PATROL_CHECK WHERE COMPNO = ? AND MAIN_NO = ?", comp, no) != null)
            return res.put("CALLOK", "F");
        Store.update("DELETE FROM PATROL_CHECK_DETAIL WHERE COMPNO = ? AND MAIN_NO = ?", comp, no);
        return res.put("CALLOK", Store.update("DELETE FROM PATROL_CHECK_MAIN WHERE COMPNO = ? AND MAIN_NO = ?", comp, no) == 1 ? "T" : "F");
    }

    private static final String[] SHOP_KEYS = {"shop_name", "shop_add", "shop_man", "shop_phone", "shop_sales_amtn",
            "shop_leader", "shop_saleman"};

    /** Get_Patrol_Shop_Info: a store's details. */
    static JSONObject shop(ProcCall call) throws Exception {
        JSONObject r = Store.row("SELECT SHOP_NAME, SHOP_ADD, SHOP_MAN, SHOP_PHONE, SHOP_SALES_AMTN, SHOP_LEADER, SHOP_SALEMAN"
                + " FROM PATROL_SHOP WHERE COMPNO = ? AND SHOP_NO = ?", call.session.compNo, call.req().optString("shop_no"));
        if (r == null)
            throw new ProcError("The store does not exist.");
        JSONObject res = new JSONObject();
        for (String k : SHOP_KEYS)
            res.put(k, r.getString(k.toUpperCase(Locale.ROOT)));
        return res;
    }

    /** Save_Patrol_Shop_Info: a new store (shop_name required, shop_sales_amtn a number); gives its shop_no. */
    static JSONObject saveShop(ProcCall call) throws Exception {
        String comp = call.session.compNo;
        JSONObject req = call.req();
        Object[] v = new Object[SHOP_KEYS.length + 2];
        for (int i = 0; i < SHOP_KEYS.length; i++)
            v[i + 2] = req.optString(SHOP_KEYS[i]).trim();
        if (v[2].toString().isEmpty())
            throw new ProcError("Please enter the store name.");
        if (!v[6].toString().matches("\\d*(\\.\\d+)?"))
            throw new ProcError("The sales amount must be a number.");
        String no = nextNo("PATROL_SHOP", "SHOP_NO", "S", 3, "COMPNO = ?", comp);
        v[0] = comp;
        v[1] = no;
        Store.update("INSERT INTO PATROL_SHOP VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", v);
        return new JSONObject().put("CALLOK", "T").put("shop_no", no);
    }

    /**
     * Save_Patrol_Main_Info (P29): a patrol of the user at a store (shop_no required), its picks,
     * counter_qty, check items [{main_no, detail_itm, detail_type, detail_value}] and, when sent
     * here, its photos: shop_pic then shop_prd entries [{key, name, rem, hasimage, imagelength}]
     * cut one after another from the bytes, offse being where the shop_prd ones begin. Gives
     * CALLOK T and the new PATROL_NO (the photos may follow as uploads naming it).
     */
    static JSONObject savePatrol(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String shop = req.optString("shop_no");
        if (Store.row("SELECT SHOP_NO FROM PATROL_SHOP WHERE COMPNO = ? AND SHOP_NO = ?", s.compNo, shop) == null)
            throw new ProcError("Please select a store.");
        for (String mng : new String[]{"cus_no", "shop_type", "counter_type"}) {
            String no = req.optString(mng);
            if (!no.isEmpty() && Store.row("SELECT SELECTION_NO FROM PATROL_SELECTION WHERE COMPNO = ? AND MNG_SELECTION = ?"
                    + " AND SELECTION_NO = ?", s.compNo, mng, no) == null)
                throw new ProcError("Unknown " + mng + ": " + no);
        }
        String qty = req.optString("counter_qty").trim();
        if (!qty.matches("\\d*"))
            throw new ProcError("The counter quantity must be a whole number.");
        JSONArray checks = req.optJSONArray("check_other");
        for (int i = 0; checks != null && i < checks.length(); i++) {
            JSONObject c = checks.getJSONObject(i);
            if (Store.row("SELECT DETAIL_ITM FROM PATROL_CHECK_DETAIL WHERE COMPNO = ? AND MAIN_NO = ? AND DETAIL_ITM = ?"
                    + " AND DETAIL_TYPE = ?", s.compNo, c.optString("main_no"), c.optInt("detail_itm"), c.optInt("detail_type")) == null)
                throw new ProcError("Unknown check item: " + c.optString("main_no") + "/" + c.optInt("detail_itm"));
        }
        byte[] bytes = call.bytes == null ? new byte[0] : call.bytes;
        int[] pos = {0};
        JSONArray picEntries = req.optJSONArray("shop_pic"), prdEntries = req.optJSONArray("shop_prd");
        List<byte[]> pics = cut(picEntries, bytes, pos);
        if (req.has("offse") && req.optLong("offse") != pos[0])
            throw new ProcError("The photos are incomplete.");
        List<byte[]> prds = cut(prdEntries, bytes, pos);
        if (pos[0] != bytes.length)
            throw new ProcError("The photos are incomplete.");

        LocalDateTime t = LocalDateTime.now();
        String no = nextNo("PATROL", "PATROL_NO", "PT" + t.format(NO_DD), 3, "COMPNO = ?", s.compNo);
        Store.update("INSERT INTO PATROL VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", s.compNo, no, s.sysUserId, t.format(DD), shop,
                req.optString("cus_no"), req.optString("shop_type"), req.optString("counter_type"), qty);
        for (int i = 0; checks != null && i < checks.length(); i++) {
            JSONObject c = checks.getJSONObject(i);
            Store.update("INSERT INTO PATROL_CHECK VALUES (?, ?, ?, ?, ?, ?)", s.compNo, no, i + 1, c.optString("main_no"),
                    c.optInt("detail_itm"), c.optString("detail_value"));
        }
        addPatrolPics(s.compNo, no, "shop_pic", picEntries, pics);
        addPatrolPics(s.compNo, no, "shop_prd", prdEntries, prds);
        return new JSONObject().put("CALLOK", "T").put("PATROL_NO", no);
    }

    private static void addPatrolPics(String comp, String no, String type, JSONArray entries, List<byte[]> pics) throws Exception {
        for (int i = 0; i < pics.size(); i++)
            if (pics.get(i) != null) {
                JSONObject e = entries.getJSONObject(i);
                addPatrolPic(comp, no, type, e.optString("key"), e.optString("name"), e.optString("rem"), pics.get(i));
            }
    }

    private static int addPatrolPic(String comp, String no, String type, String key, String name, String rem, byte[] pic)
            throws Exception {
        int itm = Store.row("SELECT COALESCE(MAX(ITM), 0) + 1 AS N FROM PATROL_PIC WHERE COMPNO = ? AND PATROL_NO = ?"
                + " AND IMAGE_TYPE = ?", comp, no, type).getInt("N");
        Store.update("INSERT INTO PATROL_PIC VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", comp, no, type, itm, key, name, rem, pic, now());
        return itm;
    }

    // the patrol no if the user may see it, else null
    private static JSONObject visiblePatrol(Session s, String no) throws Exception {
        JSONObject p = Store.row("SELECT * FROM PATROL WHERE COMPNO = ? AND PATROL_NO = ?", s.compNo, no);
        return p != null && sees(s.compNo, s.sysUserId, p.getString("USR")) ? p : null;
    }

    /**
     * Get_Patrol_Main_Info: a saved patrol with the names of its picks, its check items as text
     * ("item:option[:value]" a line) and its photos [{key, name, rem, itm}]; {} for a new one ("").
     */
    static JSONObject patrol(ProcCall call) throws Exception {
        Session s = call.session;
        String no = call.req().optString("patrol_no");
        if (no.isEmpty())
            return new JSONObject();
        if (visiblePatrol(s, no) == null)
            throw new ProcError("The patrol does not exist.");
        JSONObject res = Store.row("SELECT P.SHOP_NO AS \"shop_no\", P.CUS_NO AS \"cus_no\", P.SHOP_TYPE AS \"shop_type\","
                + " P.COUNTER_TYPE AS \"counter_type\", P.COUNTER_QTY AS \"counter_qty\", H.SHOP_NAME AS \"shop_name\","
                + " COALESCE(C.SELECTION_NAME, '') AS \"cus_name\", COALESCE(T.SELECTION_NAME, '') AS \"shop_type_name\","
                + " COALESCE(K.SELECTION_NAME, '') AS \"counter_type_name\" FROM PATROL P"
                + " JOIN PATROL_SHOP H ON H.COMPNO = P.COMPNO AND H.SHOP_NO = P.SHOP_NO"
                + " LEFT JOIN PATROL_SELECTION C ON C.COMPNO = P.COMPNO AND C.MNG_SELECTION = 'cus_no' AND C.SELECTION_NO = P.CUS_NO"
                + " LEFT JOIN PATROL_SELECTION T ON T.COMPNO = P.COMPNO AND T.MNG_SELECTION = 'shop_type' AND T.SELECTION_NO = P.SHOP_TYPE"
                + " LEFT JOIN PATROL_SELECTION K ON K.COMPNO = P.COMPNO AND K.MNG_SELECTION = 'counter_type' AND K.SELECTION_NO = P.COUNTER_TYPE"
                + " WHERE P.COMPNO = ? AND P.PATROL_NO = ?", s.compNo, no);
        JSONArray checks = Store.rows("SELECT M.MAIN_NAME, D.DETAIL_NAME, D.DETAIL_TYPE, C.DETAIL_VALUE FROM PATROL_CHECK C"
                + " JOIN PATROL_CHECK_MAIN M ON M.COMPNO = C.COMPNO AND M.MAIN_NO = C.MAIN_NO"
                + " JOIN PATROL_CHECK_DETAIL D ON D.COMPNO = C.COMPNO AND D.MAIN_NO = C.MAIN_NO AND D.DETAIL_ITM = C.DETAIL_ITM"
                + " WHERE C.COMPNO = ? AND C.PATROL_NO = ? ORDER BY C.ITM", s.compNo, no);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < checks.length(); i++) {
            JSONObject c = checks.getJSONObject(i);
            lines.add(c.getString("MAIN_NAME") + ":" + c.getString("DETAIL_NAME")
                    + (c.getInt("DETAIL_TYPE") == 2 ? "" : ":" + c.getString("DETAIL_VALUE")));
        }
        res.put("check_other", String.join("\r\n", lines));
        for (String type : new String[]{"shop_pic", "shop_prd"})
            res.put(type, Store.rows("SELECT PIC_KEY AS \"key\", NAME AS \"name\", REM AS \"rem\", ITM AS \"itm\" FROM PATROL_PIC"
                    + " WHERE COMPNO = ? AND PATROL_NO = ? AND IMAGE_TYPE = ? ORDER BY ITM", s.compNo, no, type));
        return res;
    }

    // photo itm of image_type of a patrol the user may see, or null
    private static JSONObject patrolPic(String comp, String no, String type, int itm) throws Exception {
        return Store.row("SELECT PIC FROM PATROL_PIC WHERE COMPNO = ? AND PATROL_NO = ? AND IMAGE_TYPE = ? AND ITM = ?",
                comp, no, type, itm);
    }

    /** Get_Patrol_Image_Byte (P29): photo itm of image_type (as stored, compressed or not). */
    static JSONObject patrolImage(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String no = req.optString("patrol_no"), type = req.optString("image_type");
        JSONObject p = visiblePatrol(s, no) == null ? null : patrolPic(s.compNo, no, type, req.optInt("itm"));
        if (p != null)
            call.setReplyBytes((byte[]) p.get("PIC"));
        return new JSONObject().put("image_type", type).put("itm", req.optInt("itm")).put("HAVEPIC", p != null ? "T" : "F")
                .put("ISCOMPRESS", req.optString("iscompress"));
    }

    /** PATROL: the patrols the user sees, newest first (BIL_ID/BIL_NO the patrol, BIL_NAME the store). */
    static JSONArray patrols(ProcCall call, JSONObject req) throws Exception {
        Session s = call.session;
        JSONArray all = Store.rows("SELECT P.PATROL_NO AS BIL_ID, P.PATROL_NO AS BIL_NO, H.SHOP_NAME AS BIL_NAME,"
                + " U.NAME AS BIL_USR, P.PATROL_DD AS BIL_DATE, P.USR FROM PATROL P"
                + " JOIN PATROL_SHOP H ON H.COMPNO = P.COMPNO AND H.SHOP_NO = P.SHOP_NO"
                + " JOIN SYS_USER U ON U.COMPNO = P.COMPNO AND U.USR = P.USR"
                + " WHERE P.COMPNO = ? AND (P.USR = ? OR U.MNG = ?) ORDER BY P.PATROL_DD DESC", s.compNo, s.sysUserId, s.sysUserId);
        for (int i = 0; i < all.length(); i++)
            all.getJSONObject(i).remove("USR");
        return all;
    }

    /** GET Patrol_no, Image_type, Itm: the photo as the body, its keys URL-encoded in headers. */
    static void getPatrolPic(HttpExchange ex) throws Exception {
        Map<String, String> q = RestServer.query(ex);
        String no = q.getOrDefault("Patrol_no", ""), type = q.getOrDefault("Image_type", ""), itm = q.getOrDefault("Itm", "0");
        JSONObject p = patrolPic(compNo(ex), no, type, Integer.parseInt(itm));
        if (p == null) {
            RestServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        headers(ex, "PATROL_NO", no, "PATROL_IMAGE_TYPE", type, "PATROL_ITM", itm);
        sendPic(ex, p);
    }

    /** POST Patrol_no, Image_type (shop_pic/shop_prd), Key, Name, Rem + file: the patrol's next photo of that type. */
    static void postPatrolPic(HttpExchange ex) throws Exception {
        Map<String, String> q = RestServer.query(ex);
        String comp = compNo(ex), no = q.getOrDefault("Patrol_no", ""), type = q.getOrDefault("Image_type", "");
        byte[] file = RestServer.multipartFile(ex);
        JSONObject p = Store.row("SELECT U.DEP FROM PATROL P JOIN SYS_USER U ON U.COMPNO = P.COMPNO AND U.USR = P.USR"
                + " WHERE P.COMPNO = ? AND P.PATROL_NO = ?", comp, no);
        if (file == null || p == null || !type.equals("shop_pic") && !type.equals("shop_prd")) {
            RestServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        int itm = addPatrolPic(comp, no, type, q.getOrDefault("Key", ""), q.getOrDefault("Name", ""), q.getOrDefault("Rem", ""), file);
        sendPicModel(ex, comp, p.getString("DEP"), no, type, itm);
    }

    // ------------------------------------------------------------------ leave requests

    // days of leave taken from usr's balance of years
    private static int usedDays(String comp, String usr, String sz, int years) throws Exception {
        return Store.row("SELECT COALESCE(SUM(DAYS), 0) AS N FROM MF_VC WHERE COMPNO = ? AND YG_NO = ? AND SZ_NO = ?"
                + " AND BAL_YEARS = ?", comp, usr, sz, years).getInt("N");
    }

    /**
     * GET_MFVC_REMAIN: YG_NO's leave balances valid today, newest first so that the screen ends on
     * the one leave is taken from first (VOC_CNET days granted, USED_CNT taken), with today
     * (SYS_DATE) and his manager, who approves (MNG_USR, MNG_NAME).
     */
    static JSONObject leaveRemain(ProcCall call) throws Exception {
        Session s = call.session;
        String usr = call.req().optString("YG_NO"), today = LocalDate.now().toString();
        JSONObject u = sees(s.compNo, s.sysUserId, usr) ? Store.row("SELECT U.MNG, M.NAME FROM SYS_USER U"
                + " LEFT JOIN SYS_USER M ON M.COMPNO = U.COMPNO AND M.USR = U.MNG WHERE U.COMPNO = ? AND U.USR = ?", s.compNo, usr) : null;
        if (u == null)
            throw new ProcError("You may not see the leave of " + usr + ".");
        JSONArray data = new JSONArray();
        JSONArray b = Store.rows("SELECT B.YEARS, T.NAME, B.STR_DD, B.VALID_DD, B.VOC_CNT, B.SZ_NO FROM VC_BALANCE B"
                + " JOIN VC_TYPE T ON T.COMPNO = B.COMPNO AND T.SZ_NO = B.SZ_NO"
                + " WHERE B.COMPNO = ? AND B.YG_NO = ? AND ? BETWEEN B.STR_DD AND B.VALID_DD ORDER BY B.SZ_NO, B.YEARS DESC", s.compNo, usr, today);
        for (int i = 0; i < b.length(); i++) {
            JSONObject r = b.getJSONObject(i);
            data.put(new JSONObject().put("YEARS", String.valueOf(r.getInt("YEARS"))).put("NAME", r.getString("NAME"))
                    .put("STR_DD", r.getString("STR_DD")).put("VALID_DD", r.getString("VALID_DD"))
                    .put("VOC_CNET", String.valueOf(r.getInt("VOC_CNT")))
                    .put("USED_CNT", String.valueOf(usedDays(s.compNo, usr, r.getString("SZ_NO"), r.getInt("YEARS")))));
        }
        if (data.length() == 0)
            data.put(new JSONObject());
        for (int i = 0; i < data.length(); i++)
            data.getJSONObject(i).put("SYS_DATE", today).put("MNG_USR", u.getString("MNG")).put("MNG_NAME", u.getString("NAME"));
        return new JSONObject().put("Data", data);
    }

    private static JSONObject refuse(String text) throws Exception {
        return new JSONObject().put("OK", "N").put("ERRSTR", text);
    }

    /**
     * SAVE_MFVC_DATA (P29): a leave request of YG_NO (type SZ_NO, substitute SUB_MAN, approver
     * DEPT_LEADER or his manager) from STR_DD to END_DD, after the request day SYS_DATE, not
     * overlapping another, for a type with balances within what is left of the oldest balance
     * valid on the request day; photos mfvc_pic
     * [{name, rem, hasimage, imagelength}] cut one after another from the bytes (offse their
     * total). OK Y, or OK N with the reason (ERRSTR).
     */
    static JSONObject saveLeave(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.req();
        String usr = req.optString("YG_NO"), sz = req.optString("SZ_NO"), sub = req.optString("SUB_MAN");
        if (!sees(s.compNo, s.sysUserId, usr) || userName(s.compNo, usr) == null)
            return refuse("You may not ask for leave for " + usr + ".");
        String depText = req.optString("DEP").trim();
        JSONObject dep = Store.row("SELECT DEP FROM DEPT WHERE COMPNO = ? AND (DEP = ? OR NAME = ?)", s.compNo, depText, depText);
        if (dep == null)
            return refuse("Unknown department: " + depText);
        JSONObject type = Store.row("SELECT NAME, NEED_BALANCE FROM VC_TYPE WHERE COMPNO = ? AND SZ_NO = ?", s.compNo, sz);
        if (type == null)
            return refuse("Unknown leave type: " + sz);
        if (sub.equals(usr) || userName(s.compNo, sub) == null)
            return refuse("Please select another user as the substitute.");
        String leader = req.optString("DEPT_LEADER");
        if (leader.isEmpty())
            leader = Store.row("SELECT MNG FROM SYS_USER WHERE COMPNO = ? AND USR = ?", s.compNo, usr).getString("MNG");
        else if (userName(s.compNo, leader) == null)
            return refuse("Unknown approver: " + leader);
        LocalDate sys = day(req.optString("SYS_DATE")), from = day(req.optString("STR_DD")), to = day(req.optString("END_DD"));
        String fromTime = req.optString("STR_TIME"), toTime = req.optString("END_TIME");
        if (!fromTime.matches("\\d\\d:\\d\\d:\\d\\d") || !toTime.matches("\\d\\d:\\d\\d:\\d\\d"))
            return refuse("Invalid time.");
        if (!from.isAfter(sys) || to.isBefore(from))
            return refuse("The leave must start after the request day and end after its start.");
        if (req.optString("REM").trim().isEmpty())
            return refuse("Please enter the reason for leave.");
        JSONObject other = Store.row("SELECT STR_DD, END_DD FROM MF_VC WHERE COMPNO = ? AND YG_NO = ? AND STR_DD <= ? AND END_DD >= ?",
                s.compNo, usr, to.toString(), from.toString());
        if (other != null)
            return refuse("There is already leave from " + other.getString("STR_DD") + " to " + other.getString("END_DD") + ".");
        int days = (int) ChronoUnit.DAYS.between(from, to) + 1;
        Integer years = null;
        if ("T".equals(type.getString("NEED_BALANCE"))) {
            // taken from the oldest balance valid on the request day
            JSONObject b = Store.row("SELECT YEARS, VOC_CNT FROM VC_BALANCE WHERE COMPNO = ? AND YG_NO = ? AND SZ_NO = ?"
                    + " AND ? BETWEEN STR_DD AND VALID_DD ORDER BY YEARS", s.compNo, usr, sz, sys.toString());
            int left = b == null ? 0 : b.getInt("VOC_CNT") - usedDays(s.compNo, usr, sz, b.getInt("YEARS"));
            if (days > left)
                return refuse("Only " + left + " days of " + type.getString("NAME").toLowerCase(Locale.ROOT) + " are left.");
            years = b.getInt("YEARS");
        }
        byte[] bytes = call.bytes == null ? new byte[0] : call.bytes;
        int[] pos = {0};
        JSONArray entries = req.optJSONArray("mfvc_pic");
        List<byte[]> pics = cut(entries, bytes, pos);
        if (pos[0] != bytes.length || req.has("offse") && req.optLong("offse") != pos[0])
            return refuse("The photos are incomplete.");

        String no = nextNo("MF_VC", "VC_NO", "VC" + LocalDate.now().format(NO_DD), 3, "COMPNO = ?", s.compNo);
        Store.update("INSERT INTO MF_VC VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '1')", s.compNo, no, sys.toString(),
                dep.getString("DEP"), usr, sz, sub, leader, from.toString(), fromTime, to.toString(), toTime, days, years,
                req.optString("REM").trim());
        for (int i = 0, itm = 0; i < pics.size(); i++)
            if (pics.get(i) != null) {
                JSONObject e = entries.getJSONObject(i);
                Store.update("INSERT INTO MF_VC_PIC VALUES (?, ?, ?, ?, ?, ?)", s.compNo, no, ++itm, e.optString("name"),
                        e.optString("rem"), pics.get(i));
            }
        return new JSONObject().put("OK", "Y").put("ERRSTR", "").put("VC_NO", no);
    }

    /**
     * MF_VC: leave requests, SQLWHERE 1 pending / 2 approved; ORDERSTR 1 the user's own, else also
     * those of the users he manages; a JSON FILTERSTR (the search screen's) may name the user
     * (SAL_NO) and a period (B_DD, E_DD) the leave starts in. BIL_ID "VC", BIL_NO the request.
     */
    static JSONArray leaves(ProcCall call, JSONObject req) throws Exception {
        Session s = call.session;
        boolean own = "1".equals(req.optString("ORDERSTR"));
        String filter = req.optString("FILTERSTR").trim();
        JSONObject f = filter.startsWith("{") ? new JSONObject(filter) : new JSONObject();
        JSONArray all = Store.rows("SELECT V.VC_NO, V.YG_NO, U.NAME, T.NAME AS TYPE_NAME, V.STR_DD, V.END_DD, V.DAYS, V.REM"
                + " FROM MF_VC V JOIN SYS_USER U ON U.COMPNO = V.COMPNO AND U.USR = V.YG_NO"
                + " JOIN VC_TYPE T ON T.COMPNO = V.COMPNO AND T.SZ_NO = V.SZ_NO"
                + " WHERE V.COMPNO = ? AND V.STATE = ? AND (V.YG_NO = ? OR U.MNG = ? AND ? = FALSE) ORDER BY V.STR_DD DESC",
                s.compNo, req.optString("SQLWHERE"), s.sysUserId, s.sysUserId, own);
        JSONArray rows = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            String start = r.getString("STR_DD");
            if (!f.optString("SAL_NO").isEmpty() && !f.optString("SAL_NO").equals(r.getString("YG_NO"))
                    || f.has("B_DD") && start.compareTo(f.optString("B_DD").trim()) < 0
                    || f.has("E_DD") && start.compareTo(f.optString("E_DD").trim()) > 0)
                continue;
            rows.put(new JSONObject().put("BIL_ID", "VC").put("BIL_NO", r.getString("VC_NO"))
                    .put("BIL_NAME", r.getString("NAME") + " - " + r.getString("TYPE_NAME"))
                    .put("BIL_DATE", start + " ~ " + r.getString("END_DD")).put("BIL_USR", r.getInt("DAYS") + " d")
                    .put("ROW_DATA_JOSN", QueryProcs.pairs("REM", r.getString("REM"))));
        }
        return rows;
    }
}
