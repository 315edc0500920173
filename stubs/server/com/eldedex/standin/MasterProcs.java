// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Master data: customers, salesmen and products with their lookup lists (QueryWin tables), the
 * detail, add and modify procedures of their screens, and their pictures (REST PostPicData_* /
 * GetPicData_*, and the older socket picture procedures).
 */
public final class MasterProcs {
    private static final String API = "/api/ext_erp/File/";
    private static final String DATE = "FORMATDATETIME(%s, 'yyyy-MM-dd')";
    private static String lastPicDd = "";

    private MasterProcs() {
    }

    public static void register() {
        QueryProcs.table("CUST", MasterProcs::custList);
        QueryProcs.table("SALM", MasterProcs::salmList);
        QueryProcs.table("PRDT", MasterProcs::prdtList);
        QueryProcs.table("COMP", (call, req) -> QueryProcs.list(Store.rows("SELECT C.COMPNO AS NO, C.COMPNAME AS NAME FROM COMPANY C"
                + " JOIN COMPANY M ON M.MEMBER_NO = C.MEMBER_NO WHERE M.COMPNO = ? ORDER BY C.COMPNO", call.compNo())));
        QueryProcs.table("REASON", (call, req) -> QueryProcs.list(Store.rows("SELECT RSN_NO AS NO, NAME FROM REASON WHERE COMPNO = ? ORDER BY RSN_NO", call.compNo())));
        QueryProcs.table("DATAEX", (call, req) -> QueryProcs.list(Store.rows("SELECT BIL_ID AS NO, NAME FROM DATAEX WHERE COMPNO = ? ORDER BY BIL_ID", call.compNo())));
        QueryProcs.table("INDX", (call, req) -> QueryProcs.list(Store.rows("SELECT IDX_NO AS NO, NAME FROM INDX WHERE COMPNO = ? ORDER BY IDX_NO", call.compNo())));
        QueryProcs.table("MY_WH", (call, req) -> QueryProcs.list(Store.rows("SELECT WH AS NO, NAME FROM WAREHOUSE WHERE COMPNO = ? ORDER BY WH", call.compNo())));
        QueryProcs.table("PRDT_UT", (call, req) -> QueryProcs.list(Store.rows("SELECT UT_NO AS NO, NAME FROM UNIT WHERE COMPNO = ? ORDER BY UT_NO", call.compNo())));
        QueryProcs.table("BAT_NO", (call, req) -> QueryProcs.list(Store.rows("SELECT BAT_NO AS NO, NAME FROM BAT WHERE COMPNO = ? ORDER BY BAT_NO", call.compNo())));
        QueryProcs.table("PRDT_MARK", (call, req) -> QueryProcs.list(Store.rows("SELECT MARK_NO AS NO, NAME FROM PRDT_MARK WHERE COMPNO = ? ORDER BY MARK_NO", call.compNo())));
        QueryProcs.table("PMARK_DSC", (call, req) -> QueryProcs.list(Store.rows("SELECT DSC_NO AS NO, NAME FROM PMARK_DSC WHERE COMPNO = ? AND MARK_NO = ? ORDER BY DSC_NO",
                call.compNo(), req.optString("SQLWHERE"))));
        // users that lead others; "2" leaves out the caller
        // DEPT and PSWD_RO are MessageProcs' lists, PSWD is SignProcs'
        QueryProcs.table("GET_DEPT_LEADER", (call, req) -> QueryProcs.list(Store.rows("SELECT USR AS NO, NAME FROM SYS_USER U WHERE COMPNO = ?"
                + " AND EXISTS (SELECT 1 FROM SYS_USER S WHERE S.COMPNO = U.COMPNO AND S.MNG = U.USR AND S.USR <> U.USR)"
                + " AND (? <> '2' OR USR <> ?) ORDER BY USR", call.compNo(), req.optString("SQLWHERE"), call.session.sysUserId)));
        // "0" all, "1" banks, "2" cash; BIL_ID is the account type
        QueryProcs.table("BACC", (call, req) -> {
            String type = req.optString("SQLWHERE");
            JSONArray rows = Store.rows("SELECT BACC_NO AS NO, NAME, BACC_TYPE FROM BACC WHERE COMPNO = ?"
                    + " AND (? NOT IN ('1', '2') OR BACC_TYPE = ?) ORDER BY BACC_NO", call.compNo(), type, type);
            JSONArray out = QueryProcs.list(rows);
            for (int i = 0; i < out.length(); i++)
                out.getJSONObject(i).put("BIL_ID", rows.getJSONObject(i).getString("BACC_TYPE"));
            return out;
        });
        QueryProcs.table("CUS_ARP", MasterProcs::custArpList);
        QueryProcs.table("CUS_WH", MasterProcs::custWhList);
        // the lists inside the customer and product screens (Cust_GetContractInfo, Prdt1_GetPrdt1Info)
        QueryProcs.table("BIL_CONTRACT", MasterProcs::custBills);
        QueryProcs.table("PRDT1_QTY", MasterProcs::prdtStock);

        Procs.register("Cust_GetCustInfo", MasterProcs::custInfo);
        Procs.register("Cust_GetARP", MasterProcs::custArp);
        Procs.register("Cust_GetContractInfo", QueryProcs::getData);
        Procs.register("CUST_ADD", call -> saveCust(call, true));
        Procs.register("CUST_MODIFY", call -> saveCust(call, false));
        Procs.register("Salm_GetSalmInfo", MasterProcs::salmInfo);
        Procs.register("Salm_GetSalmPic", call -> picReply(call, "Salm", "SAL_NO"));
        Procs.register("Salm_GetSalmPSS", MasterProcs::salmPss);
        Procs.register("SALM_ADD", call -> saveSalm(call, true));
        Procs.register("SALM_MODIFY", call -> saveSalm(call, false));
        Procs.register("Prdt_GetPrdtInfo", MasterProcs::prdtInfo);
        Procs.register("PRDT_ADD", call -> savePrdt(call, true));
        Procs.register("PRDT_MODIFY", call -> savePrdt(call, false));
        Procs.register("Prdt1_GetPrdt1Info", MasterProcs::prdt1Info);
        Procs.register("Prdt1_GetPrdt1SumInfo", MasterProcs::prdt1Sum);
        Procs.register("Prdt1_GetPrdtPicInfo", call -> picReply(call, "Prdt", "PRD_NO"));
        Procs.register("Prdt1_Detail_Info", MasterProcs::prdt1Detail);
        Procs.register("Prdt1_Detail_Pic", call -> picReply(call, "Prdt", "PRD_NO"));

        // the users' pictures are MenuProcs' (they share its store with User_SaveHeadIcon)
        for (String[] k : new String[][]{{"Cust", "Cus_No"}, {"Prdt", "Prd_No"}, {"Salm", "Sal_No"}}) {
            RestServer.route(API + "PostPicData_" + k[0] + "/", ex -> postPic(ex, k[0], k[1]));
            RestServer.route(API + "GetPicData_" + k[0] + "/", ex -> getPic(ex, k[0], k[1]));
        }
    }




    /** A row of a list grouped by the name's first letter, with the record in ROW_DATA_JOSN. */
    private static JSONObject groupRow(String no, String name, JSONObject data) throws Exception {
        return new JSONObject().put("GROUPSTR", name.isEmpty() ? "" : name.substring(0, 1).toUpperCase(Locale.ROOT))
                .put("BIL_NO", no).put("BIL_NAME", name).put("ROW_DATA_JOSN", new JSONArray().put(data));
    }

    // the default order turned round when the order bar asks for it and names no column
    private static JSONArray ordered(JSONObject req, List<JSONObject> rows) {
        if ("T".equals(req.optString("ISORDERBYDESC")) && req.optString("ORDERSTR").trim().isEmpty())
            Collections.reverse(rows);
        return new JSONArray(rows);
    }

    // ------------------------------------------------------------------ lists

    /** SQLWHERE "1" customers, "2" vendors, else all (OBJ_ID 3 is both). */
    static JSONArray custList(ProcCall call, JSONObject req) throws Exception {
        String where = req.optString("SQLWHERE");
        String obj = "1".equals(where) || "2".equals(where) ? where : "";
        JSONArray rows = Store.rows("SELECT C.CUS_NO, C.NAME, C.SAL, COALESCE(S.NAME, '') AS SAL_NAME, C.ID1_TAX, C.ADR2,"
                + " COALESCE(P.PIC_UPDATE_DD, '') AS PIC_UPDATE_DD FROM CUST C"
                + " LEFT JOIN SALM S ON S.COMPNO = C.COMPNO AND S.SAL_NO = C.SAL"
                + " LEFT JOIN PHOTO P ON P.COMPNO = C.COMPNO AND P.KIND = 'Cust' AND P.KEY_NO = C.CUS_NO"
                + " WHERE C.COMPNO = ? AND (? = '' OR C.OBJ_ID = ? OR C.OBJ_ID = '3') ORDER BY C.NAME, C.CUS_NO",
                call.compNo(), obj, obj);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            out.add(groupRow(r.getString("CUS_NO"), r.getString("NAME"), r));
        }
        return ordered(req, out);
    }

    /** SQLWHERE "2" the caller's department, else all. */
    static JSONArray salmList(ProcCall call, JSONObject req) throws Exception {
        boolean myDept = "2".equals(req.optString("SQLWHERE"));
        JSONArray rows = Store.rows("SELECT S.SAL_NO, S.NAME, S.DEP, COALESCE(D.NAME, '') AS DEP_NAME,"
                + " COALESCE(P.PIC_UPDATE_DD, '') AS PIC_UPDATE_DD FROM SALM S"
                + " LEFT JOIN DEPT D ON D.COMPNO = S.COMPNO AND D.DEP = S.DEP"
                + " LEFT JOIN PHOTO P ON P.COMPNO = S.COMPNO AND P.KIND = 'Salm' AND P.KEY_NO = S.SAL_NO"
                + " WHERE S.COMPNO = ? AND (? = FALSE OR S.DEP = (SELECT U.DEP FROM SYS_USER U WHERE U.COMPNO = S.COMPNO AND U.USR = ?))"
                + " ORDER BY S.NAME, S.SAL_NO", call.compNo(), myDept, call.session.sysUserId);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            out.add(groupRow(r.getString("SAL_NO"), r.getString("NAME"), r).put("BIL_NAME2", r.getString("DEP_NAME")));
        }
        return ordered(req, out);
    }

    /** SQLWHERE "1".."4" one product kind, "0" all. */
    static JSONArray prdtList(ProcCall call, JSONObject req) throws Exception {
        String knd = req.optString("SQLWHERE");
        JSONArray rows = Store.rows("SELECT R.PRD_NO, R.NAME, R.SPC, R.UT, R.WH, COALESCE(P.PIC_UPDATE_DD, '') AS PIC_UPDATE_DD"
                + " FROM PRDT R LEFT JOIN PHOTO P ON P.COMPNO = R.COMPNO AND P.KIND = 'Prdt' AND P.KEY_NO = R.PRD_NO"
                + " WHERE R.COMPNO = ? AND (? IN ('', '0') OR R.KND = ?) ORDER BY R.NAME, R.PRD_NO", call.compNo(), knd, knd);
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            JSONObject row = groupRow(r.getString("PRD_NO"), r.getString("NAME"), r);
            if (!r.getString("SPC").isEmpty())
                row.put("BIL_NAME2", r.getString("SPC"));
            out.add(row);
        }
        return ordered(req, out);
    }

    // the value of NAME='...' in a WHERE text the app builds (quotes doubled)
    private static String whereValue(String where, String name) {
        Matcher m = Pattern.compile(name + "='((?:[^']|'')*)'").matcher(where);
        return m.find() ? m.group(1).replace("''", "'") : "";
    }

    /** SQLWHERE "(ARP_ID='1') and (CUS_NO='...')": the customer's open receivables (1) or payables (2). */
    static JSONArray custArpList(ProcCall call, JSONObject req) throws Exception {
        String where = req.optString("SQLWHERE");
        JSONArray rows = Store.rows("SELECT BIL_ID, BIL_NO, " + String.format(DATE, "BIL_DD") + " AS BIL_DD,"
                + " AMTN, AMTN - AMTN_PAID AS AMTN_NOW FROM CUST_BIL WHERE COMPNO = ? AND ARP_ID = ? AND CUS_NO = ?"
                + " AND CLS_ID = 'F' AND AMTN <> AMTN_PAID ORDER BY BIL_DD, BIL_NO",
                call.compNo(), whereValue(where, "ARP_ID"), whereValue(where, "CUS_NO"));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            r.put("BIL_DATE", r.getString("BIL_DD")).put("BIL_NAME", r.get("AMTN_NOW").toString());
        }
        return rows;
    }

    /** SQLWHERE "(CUS_NO='...')": the customer's delivery points. */
    static JSONArray custWhList(ProcCall call, JSONObject req) throws Exception {
        JSONArray rows = Store.rows("SELECT WH, NAME AS WH_NAME, ADR, LONGITUDE, LATITUDE FROM CUST_WH"
                + " WHERE COMPNO = ? AND CUS_NO = ? ORDER BY WH", call.compNo(), whereValue(req.optString("SQLWHERE"), "CUS_NO"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            out.put(new JSONObject().put("BIL_NO", r.get("WH")).put("BIL_NAME", r.get("WH_NAME")).put("BIL_NAME2", r.get("ADR"))
                    .put("WH", r.get("WH")).put("ROW_DATA_JOSN", new JSONArray().put(r)));
        }
        return out;
    }

    /** The bills of CUS_NO (Cust_GetContractInfo), ORDERSTR PS_DD = bill date. */
    static JSONArray custBills(ProcCall call, JSONObject req) throws Exception {
        JSONArray rows = Store.rows("SELECT BIL_ID, BIL_NO, " + String.format(DATE, "BIL_DD") + " AS BIL_DD, CLS_ID AS STATE, AMTN"
                + " FROM CUST_BIL WHERE COMPNO = ? AND CUS_NO = ? ORDER BY BIL_DD, BIL_NO", call.compNo(), req.optString("CUS_NO"));
        for (int i = 0; i < rows.length(); i++)
            rows.getJSONObject(i).put("PS_DD", rows.getJSONObject(i).getString("BIL_DD"));
        return rows;
    }

    /** Stock of PRD_NO per warehouse, batch and mark (Prdt1_GetPrdt1Info): warehouse and quantity show. */
    static JSONArray prdtStock(ProcCall call, JSONObject req) throws Exception {
        JSONArray rows = Store.rows("SELECT S.WH, COALESCE(W.NAME, '') AS WH_NAME, S.QTY, S.PRD_MARK, S.BAT_NO FROM STOCK S"
                + " LEFT JOIN WAREHOUSE W ON W.COMPNO = S.COMPNO AND W.WH = S.WH"
                + " WHERE S.COMPNO = ? AND S.PRD_NO = ? ORDER BY S.WH, S.BAT_NO, S.PRD_MARK", call.compNo(), req.optString("PRD_NO"));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            r.put("BIL_ID", r.get("WH")).put("BIL_NO", r.get("WH_NAME")).put("BIL_DD", r.get("BAT_NO"))
                    .put("STATE", r.get("QTY").toString());
        }
        return rows;
    }

    // ------------------------------------------------------------------ customers

    private static JSONObject custRow(ProcCall call, String cusNo) throws Exception {
        // LIM_NR_USE: the open receivables; LIM_NR_NOW: the credit left
        JSONObject r = Store.row("SELECT C.*, COALESCE(S.NAME, '') AS SAL_NAME, COALESCE(A.NAME, '') AS CUS_ARE_NAME,"
                + " COALESCE(P.PIC_UPDATE_DD, '') AS PIC_UPDATE_DD, B.AR AS LIM_NR_USE, C.LIM_NR - B.AR AS LIM_NR_NOW FROM CUST C"
                + " JOIN (SELECT COALESCE(SUM(AMTN - AMTN_PAID), 0) AS AR FROM CUST_BIL WHERE COMPNO = ? AND CUS_NO = ?"
                + " AND ARP_ID = '1' AND CLS_ID = 'F') B ON TRUE"
                + " LEFT JOIN SALM S ON S.COMPNO = C.COMPNO AND S.SAL_NO = C.SAL"
                + " LEFT JOIN CUST_ARE A ON A.COMPNO = C.COMPNO AND A.CUS_ARE = C.CUS_ARE"
                + " LEFT JOIN PHOTO P ON P.COMPNO = C.COMPNO AND P.KIND = 'Cust' AND P.KEY_NO = C.CUS_NO"
                + " WHERE C.COMPNO = ? AND C.CUS_NO = ?", call.compNo(), cusNo, call.compNo(), cusNo);
        if (r == null)
            throw new ProcError("Customer " + cusNo + " does not exist.");
        r.remove("COMPNO");
        r.put("CAN_MODIFY_PIC", call.session.sysUserId.equals(r.getString("USR")) ? "T" : "F");
        return r;
    }

    static JSONObject custInfo(ProcCall call) throws Exception {
        return new JSONObject().put("Data", new JSONArray().put(custRow(call, call.req().optString("CUS_NO"))));
    }

    /** Open receivables (ARP_AR) and payables (ARP_AP) of CUS_NO. */
    static JSONObject custArp(ProcCall call) throws Exception {
        String cusNo = call.req().optString("CUS_NO");
        custRow(call, cusNo);
        return Store.row("SELECT CAST(COALESCE(SUM(CASE WHEN ARP_ID = '1' THEN AMTN - AMTN_PAID END), 0) AS VARCHAR) AS ARP_AR,"
                + " CAST(COALESCE(SUM(CASE WHEN ARP_ID = '2' THEN AMTN - AMTN_PAID END), 0) AS VARCHAR) AS ARP_AP"
                + " FROM CUST_BIL WHERE COMPNO = ? AND CUS_NO = ? AND CLS_ID = 'F'", call.compNo(), cusNo);
    }

    private static String need(JSONObject req, String key, String what) throws ProcError {
        String v = req.optString(key).trim();
        if (v.isEmpty())
            throw new ProcError(what + " is missing.");
        return v;
    }

    static JSONObject saveCust(ProcCall call, boolean add) throws Exception {
        JSONObject q = call.req();
        String cusNo = need(q, "CUS_NO", "The customer number");
        Object[] v = {need(q, "NAME", "The customer name"), q.optString("SNM"), need(q, "OBJ_ID", "The customer type"),
                q.optString("CLS2"), q.optString("ID1_TAX"), q.optString("SAL"), q.optString("TEL1"), q.optString("E_MAIL"),
                q.optString("ADR2"), q.optString("UNI_NO"), q.optString("REM"), call.compNo(), cusNo};
        if (add) {
            if (Store.row("SELECT 1 FROM CUST WHERE COMPNO = ? AND CUS_NO = ?", call.compNo(), cusNo) != null)
                throw new ProcError("Customer " + cusNo + " already exists.");
            Store.update("INSERT INTO CUST (NAME, SNM, OBJ_ID, CLS2, ID1_TAX, SAL, TEL1, E_MAIL, ADR2, UNI_NO, REM, COMPNO, CUS_NO,"
                    + " STR_DD, USR) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, CAST(CURRENT_DATE AS VARCHAR), ?)",
                    append(v, call.session.sysUserId));
        } else if (Store.update("UPDATE CUST SET NAME = ?, SNM = ?, OBJ_ID = ?, CLS2 = ?, ID1_TAX = ?, SAL = ?, TEL1 = ?,"
                + " E_MAIL = ?, ADR2 = ?, UNI_NO = ?, REM = ? WHERE COMPNO = ? AND CUS_NO = ?", v) == 0) {
            throw new ProcError("Customer " + cusNo + " does not exist.");
        }
        return new JSONObject().put("OK", "Y").put("CUS_NO", cusNo);
    }

    private static Object[] append(Object[] a, Object last) {
        Object[] b = java.util.Arrays.copyOf(a, a.length + 1);
        b[a.length] = last;
        return b;
    }

    // ------------------------------------------------------------------ salesmen

    static JSONObject salmInfo(ProcCall call) throws Exception {
        String salNo = call.req().optString("SAL_NO");
        JSONObject r = Store.row("SELECT S.*, COALESCE(D.NAME, '') AS DEP_NAME, COALESCE(P.PIC_UPDATE_DD, '') AS PIC_UPDATE_DD"
                + " FROM SALM S LEFT JOIN DEPT D ON D.COMPNO = S.COMPNO AND D.DEP = S.DEP"
                + " LEFT JOIN PHOTO P ON P.COMPNO = S.COMPNO AND P.KIND = 'Salm' AND P.KEY_NO = S.SAL_NO"
                + " WHERE S.COMPNO = ? AND S.SAL_NO = ?", call.compNo(), salNo);
        if (r == null)
            throw new ProcError("Salesman " + salNo + " does not exist.");
        r.remove("COMPNO");
        r.put("CAN_MODIFY_PIC", call.session.sysUserId.equals(r.getString("USR1")) ? "T" : "F");
        return new JSONObject().put("Data", new JSONArray().put(r));
    }

    /** Target (AMTN_OBJ) and sales (AMTN_COD: SA less SB) per month of the half year YEARID 0/1 of YEAR. */
    static JSONObject salmPss(ProcCall call) throws Exception {
        JSONObject q = call.req();
        int year = Integer.parseInt(need(q, "YEAR", "The year"));
        int from = "1".equals(q.optString("YEARID")) ? 7 : 1;
        JSONObject res = new JSONObject().put("SAL_NO", q.optString("SAL_NO")).put("YEAR", year);
        for (int m = from; m < from + 6; m++) {
            JSONObject r = Store.row("SELECT COALESCE((SELECT AMTN_OBJ FROM SALM_OBJ WHERE COMPNO = ? AND SAL_NO = ?"
                    + " AND OBJ_YEAR = ? AND OBJ_MON = ?), 0) AS OBJ, COALESCE((SELECT SUM(AMTN) FROM CUST_BIL WHERE COMPNO = ?"
                    + " AND SAL_NO = ? AND BIL_ID IN ('SA', 'SB') AND YEAR(BIL_DD) = ? AND MONTH(BIL_DD) = ?), 0) AS COD",
                    call.compNo(), q.optString("SAL_NO"), year, m, call.compNo(), q.optString("SAL_NO"), year, m);
            res.put("AMTN_OBJ" + m, r.get("OBJ").toString()).put("AMTN_COD" + m, r.get("COD").toString());
        }
        return res;
    }

    static JSONObject saveSalm(ProcCall call, boolean add) throws Exception {
        JSONObject q = call.req();
        String salNo = need(q, "SAL_NO", "The salesman number");
        String dep = need(q, "DEP", "The department");
        if (Store.row("SELECT 1 FROM DEPT WHERE COMPNO = ? AND DEP = ?", call.compNo(), dep) == null)
            throw new ProcError("Department " + dep + " does not exist.");
        Object[] v = {q.optString("NAME"), dep, need(q, "DUT_IN_D", "The start date"), q.optString("TEL1"), q.optString("TEL2"),
                q.optString("E_MAIL"), q.optString("CON_ADR"), call.compNo(), salNo};
        if (add) {
            if (Store.row("SELECT 1 FROM SALM WHERE COMPNO = ? AND SAL_NO = ?", call.compNo(), salNo) != null)
                throw new ProcError("Salesman " + salNo + " already exists.");
            String owner = q.optString("USR1").isEmpty() ? call.session.sysUserId : q.optString("USR1");
            Store.update("INSERT INTO SALM (NAME, DEP, DUT_IN_D, TEL1, TEL2, E_MAIL, CON_ADR, COMPNO, SAL_NO, USR1)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", append(v, owner));
        } else if (Store.update("UPDATE SALM SET NAME = ?, DEP = ?, DUT_IN_D = ?, TEL1 = ?, TEL2 = ?, E_MAIL = ?, CON_ADR = ?"
                + " WHERE COMPNO = ? AND SAL_NO = ?", v) == 0) {
            throw new ProcError("Salesman " + salNo + " does not exist.");
        }
        savePicField(q, call.compNo(), "Salm", salNo);
        return new JSONObject().put("OK", "Y").put("SAL_NO", salNo);
    }

    // the picture sent inline (Base64 PIC) on the socket path
    private static void savePicField(JSONObject q, String compNo, String kind, String key) throws Exception {
        String pic = q.optString("PIC").trim();
        if (!pic.isEmpty())
            savePic(compNo, kind, key, Base64.getMimeDecoder().decode(pic));
    }

    // ------------------------------------------------------------------ products

    private static JSONObject prdtRow(ProcCall call, String prdNo) throws Exception {
        JSONObject r = Store.row("SELECT R.*, COALESCE(U.UT_NO, '') AS DFU_UT, COALESCE(I.NAME, '') AS IDX1_NAME,"
                + " COALESCE(W.NAME, '') AS WH_NAME, COALESCE(P.PIC_UPDATE_DD, '') AS PIC_UPDATE_DD FROM PRDT R"
                + " LEFT JOIN UNIT U ON U.COMPNO = R.COMPNO AND U.NAME = R.UT"
                + " LEFT JOIN INDX I ON I.COMPNO = R.COMPNO AND I.IDX_NO = R.IDX1"
                + " LEFT JOIN WAREHOUSE W ON W.COMPNO = R.COMPNO AND W.WH = R.WH"
                + " LEFT JOIN PHOTO P ON P.COMPNO = R.COMPNO AND P.KIND = 'Prdt' AND P.KEY_NO = R.PRD_NO"
                + " WHERE R.COMPNO = ? AND R.PRD_NO = ?", call.compNo(), prdNo);
        if (r == null)
            throw new ProcError("Product " + prdNo + " does not exist.");
        r.remove("COMPNO");
        r.put("CAN_MODIFY_PIC", call.session.sysUserId.equals(r.getString("USR")) ? "T" : "F");
        r.put("HAVEPIC", r.getString("PIC_UPDATE_DD").isEmpty() ? "N" : "Y");
        return r;
    }

    static JSONObject prdtInfo(ProcCall call) throws Exception {
        return new JSONObject().put("Data", new JSONArray().put(prdtRow(call, call.req().optString("PRD_NO"))));
    }

    static JSONObject savePrdt(ProcCall call, boolean add) throws Exception {
        JSONObject q = call.req();
        String prdNo = need(q, "PRD_NO", "The product number");
        Object[] v = {need(q, "NAME", "The product name"), q.optString("SNM"), need(q, "KND", "The product kind"),
                need(q, "UT", "The unit"), q.optString("IDX1"), q.optString("WH"), q.optString("SPC"), q.optString("BAR_CODE"),
                call.compNo(), prdNo};
        if (add) {
            if (Store.row("SELECT 1 FROM PRDT WHERE COMPNO = ? AND PRD_NO = ?", call.compNo(), prdNo) != null)
                throw new ProcError("Product " + prdNo + " already exists.");
            Store.update("INSERT INTO PRDT (NAME, SNM, KND, UT, IDX1, WH, SPC, BAR_CODE, COMPNO, PRD_NO, USR)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", append(v, call.session.sysUserId));
        } else if (Store.update("UPDATE PRDT SET NAME = ?, SNM = ?, KND = ?, UT = ?, IDX1 = ?, WH = ?, SPC = ?, BAR_CODE = ?"
                + " WHERE COMPNO = ? AND PRD_NO = ?", v) == 0) {
            throw new ProcError("Product " + prdNo + " does not exist.");
        }
        savePicField(q, call.compNo(), "Prdt", prdNo);
        return new JSONObject().put("OK", "Y").put("PRD_NO", prdNo);
    }

    /** The stock list (PRDT1_QTY) with the product's head fields. */
    static JSONObject prdt1Info(ProcCall call) throws Exception {
        JSONObject p = prdtRow(call, call.req().optString("PRD_NO"));
        JSONObject res = QueryProcs.getData(call);
        for (String k : new String[]{"PRD_NO", "NAME", "SPC", "USR", "PIC_UPDATE_DD", "CAN_MODIFY_PIC", "HAVEPIC"})
            res.put(k, p.get(k));
        return res;
    }

    /** Stock on hand (SUMQTY) and not reserved (SUMQTY_END) over all warehouses. */
    static JSONObject prdt1Sum(ProcCall call) throws Exception {
        String prdNo = call.req().optString("PRD_NO");
        return Store.row("SELECT COALESCE(SUM(QTY), 0) AS SUMQTY, COALESCE(SUM(QTY - QTY_ON_RSV), 0) AS SUMQTY_END, ? AS PRD_NO"
                + " FROM STOCK WHERE COMPNO = ? AND PRD_NO = ?", prdNo, call.compNo(), prdNo);
    }

    /** One stock row (PRD_NO, WH_NO, BAT_NO, PRD_MARK) with the product's prices and limits. */
    static JSONObject prdt1Detail(ProcCall call) throws Exception {
        JSONObject q = call.req();
        JSONObject p = prdtRow(call, q.optString("PRD_NO"));
        JSONObject r = Store.row("SELECT QTY, QTY - QTY_ON_RSV AS QTY_EXIST, QTY_LRN, QTY_BRW, QTY_ON_WAY, QTY_ON_PRC,"
                + " QTY_ON_ODR, QTY_ON_RSV, COALESCE(" + String.format(DATE, "LST_IND") + ", '') AS LST_IND,"
                + " COALESCE(" + String.format(DATE, "LST_OTD") + ", '') AS LST_OTD FROM STOCK"
                + " WHERE COMPNO = ? AND PRD_NO = ? AND WH = ? AND BAT_NO = ? AND PRD_MARK = ?",
                call.compNo(), q.optString("PRD_NO"), q.optString("WH_NO"), q.optString("BAT_NO"), q.optString("PRD_MARK"));
        JSONObject row = r == null ? new JSONObject() : r;
        for (String k : new String[]{"PRD_NO", "UPR", "UP_MIN", "UPR_LEVEL4", "QTY_MAX", "QTY_MIN"})
            row.put(k, p.get(k));
        JSONObject res = new JSONObject().put("Data", new JSONArray().put(row));
        for (String k : new String[]{"PRD_NO", "PIC_UPDATE_DD", "CAN_MODIFY_PIC", "HAVEPIC"})
            res.put(k, p.get(k));
        return res;
    }

    // ------------------------------------------------------------------ pictures

    /** Socket picture (29): the key back, HAVEPIC Y/N and the picture as the reply's bytes. */
    static JSONObject picReply(ProcCall call, String kind, String keyName) throws Exception {
        String key = call.req().optString(keyName);
        byte[] pic = pic(call.compNo(), kind, key);
        if (pic != null)
            call.setReplyBytes(pic);
        return new JSONObject().put(keyName, key).put("HAVEPIC", pic == null ? "N" : "Y");
    }

    /** The picture of KIND/KEY_NO of the company (of any company when compNo is ""), or null. */
    static byte[] pic(String compNo, String kind, String key) throws Exception {
        try (Connection c = Store.open(); PreparedStatement ps = c.prepareStatement("SELECT PIC FROM PHOTO"
                + " WHERE (? = '' OR COMPNO = ?) AND KIND = ? AND KEY_NO = ? ORDER BY COMPNO")) {
            ps.setString(1, compNo);
            ps.setString(2, compNo);
            ps.setString(3, kind);
            ps.setString(4, key);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getBytes(1) : null;
            }
        }
    }

    /** Stores the picture and moves its PIC_UPDATE_DD on (always later than the last one given). */
    static synchronized String savePic(String compNo, String kind, String key, byte[] data) throws Exception {
        String dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date());
        if (dd.compareTo(lastPicDd) <= 0) {
            Date last = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).parse(lastPicDd);
            dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date(last.getTime() + 1));
        }
        lastPicDd = dd;
        Store.update("MERGE INTO PHOTO (COMPNO, KIND, KEY_NO, PIC, PIC_UPDATE_DD) KEY (COMPNO, KIND, KEY_NO)"
                + " VALUES (?, ?, ?, ?, ?)", compNo, kind, key, data, dd);
        return dd;
    }

    // the session of the request's LoginId header (HeaderInterceptor), or null
    private static Session session(HttpExchange ex) {
        String loginId = ex.getRequestHeaders().getFirst("LoginId");
        if (loginId == null || loginId.isEmpty())
            return null;
        for (Session s : StandInServer.SESSIONS.values())
            if (loginId.equals(s.getLoginId()))
                return s;
        return null;
    }

    private static boolean exists(String compNo, String kind, String key) throws Exception {
        String sql = "Cust".equals(kind) ? "SELECT 1 FROM CUST WHERE COMPNO = ? AND CUS_NO = ?"
                : "Prdt".equals(kind) ? "SELECT 1 FROM PRDT WHERE COMPNO = ? AND PRD_NO = ?"
                : "Salm".equals(kind) ? "SELECT 1 FROM SALM WHERE COMPNO = ? AND SAL_NO = ?"
                : "SELECT 1 FROM SYS_USER WHERE COMPNO = ? AND USR = ?";
        return Store.row(sql, compNo, key) != null;
    }

    /** PostPicData_*: multipart upload for the record named in the query; answers PostPicModels. */
    static void postPic(HttpExchange ex, String kind, String keyParam) throws Exception {
        Session s = session(ex);
        String key = RestServer.query(ex).getOrDefault(keyParam, "");
        byte[] file = RestServer.multipartFile(ex);
        String error = s == null ? "Not logged in." : key.isEmpty() || file == null || file.length == 0
                ? "The picture or " + keyParam + " is missing." : !exists(s.compNo, kind, key) ? key + " does not exist." : null;
        if (error != null) {
            RestServer.send(ex, s == null ? 401 : 400, "text/plain; charset=utf-8", error.getBytes(StandardCharsets.UTF_8));
            return;
        }
        String dd = savePic(s.compNo, kind, key, file);
        RestServer.sendJson(ex, new JSONObject().put("CompNo", s.compNo).put("Dep", s.dep).put("ID", kind)
                .put("ITM", "1").put("NO", key).put("PIC_UPDATE_DD", dd));
    }

    /** GetPicData_*: the stored picture (isCompress asks for a smaller one; the stand-in keeps one size). */
    static void getPic(HttpExchange ex, String kind, String keyParam) throws Exception {
        Session s = session(ex);
        byte[] pic = pic(s == null ? "" : s.compNo, kind, RestServer.query(ex).getOrDefault(keyParam, ""));
        if (pic == null)
            RestServer.send(ex, 404, "text/plain", new byte[0]);
        else
            RestServer.send(ex, 200, pic.length > 1 && pic[0] == (byte) 0x89 ? "image/png" : "image/jpeg", pic);
    }
}
