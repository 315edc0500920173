// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import java.math.BigDecimal;
import java.sql.Date;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sales orders (head MF_POS, lines TF_POS, kept as the app computed them) and production orders
 * (MF_MO): the order editor's lookups (CUST_SO, PRDT_SO, BIL_SPC), its procedures (SO_ADD,
 * SO_DELETE, SO_GETUPINFO, SO_PRDT, SO_PRDT1), the lists and counts of So_Activity and Mo_Activity
 * (MF_POS, MF_MO, SO/MO_QueryData_Count), and a sales or production order (lines TF_MO, its
 * materials) in the bill screens.
 */
public final class OrderProcs {
    private static final String DATE = "FORMATDATETIME(%s, 'yyyy-MM-dd')";

    private OrderProcs() {
    }

    public static void register() {
        QueryProcs.table("CUST_SO", OrderProcs::custList);
        QueryProcs.table("PRDT_SO", OrderProcs::prdtList);
        QueryProcs.table("BIL_SPC", (call, req) -> QueryProcs.list(Store.rows("SELECT SPC_NO AS NO, NAME FROM BIL_SPC"
                + " WHERE COMPNO = ? AND BIL_ID = ? ORDER BY SPC_NO", call.compNo(), req.optString("SQLWHERE"))));
        QueryProcs.table("MF_POS", OrderProcs::soList);
        QueryProcs.table("MF_MO", OrderProcs::moList);
        Procs.register("SO_ADD", OrderProcs::soAdd);
        Procs.register("SO_DELETE", OrderProcs::soDelete);
        Procs.register("SO_GETUPINFO", OrderProcs::upInfo);
        Procs.register("SO_PRDT", OrderProcs::prdtByBarcode);
        Procs.register("SO_PRDT1", OrderProcs::stock);
        Procs.register("SO_QueryData_Count", call -> counts(call, true));
        Procs.register("MO_QueryData_Count", call -> counts(call, false));
        // an order opened from its list (BillHead_Details) and its lines (QueryWin[BILDETAILS_BODY]);
        // other bills are the bills' area's (see owns)
        Procs.register("Get_BilDetails_Head_Bill", call -> "MO".equals(call.req().optString("BIL_ID")) ? moHead(call) : soHead(call));
        QueryProcs.table("BILDETAILS_BODY", (call, req) -> "MO".equals(search(req).optString("BIL_ID")) ? moBody(call, req) : soBody(call, req));
    }

    /**
     * Whether a bill screen's request (its fields, or a lines list's SQLWHERE) is of an order: a sales
     * order comes with its tables (HTabName MF_POS, BTabName TF_POS), a production order as BIL_ID MO.
     */
    static boolean owns(JSONObject q) {
        return "MF_POS".equals(q.optString("HTabName")) || "TF_POS".equals(q.optString("BTabName")) || "MO".equals(q.optString("BIL_ID"));
    }




    private static JSONObject company(ProcCall call) throws Exception {
        return Store.row("SELECT POI_AMT, POI_QTY, POI_UPR, POI_TAX, PS1_TAX FROM COMPANY WHERE COMPNO = ?", call.compNo());
    }

    /** A number as the app shows it: grouped, with the company's decimals. */
    private static String num(Object v, int decimals) {
        return String.format(Locale.ENGLISH, "%,." + decimals + "f", new BigDecimal(v.toString()));
    }

    /** A number as the app types it: plain, without trailing zeros. */
    private static String plain(Object v) {
        BigDecimal d = new BigDecimal(v.toString()).stripTrailingZeros();
        return d.signum() == 0 ? "0" : d.toPlainString();
    }

    // ------------------------------------------------------------------ the editor's lookups

    /** The customers (MasterProcs' list) with the tax rate an order starts from. */
    static JSONArray custList(ProcCall call, JSONObject req) throws Exception {
        JSONArray rows = MasterProcs.custList(call, req);
        Object rto = company(call).get("PS1_TAX");
        for (int i = 0; i < rows.length(); i++)
            rows.getJSONObject(i).getJSONArray("ROW_DATA_JOSN").getJSONObject(0).put("RTO_TAX", rto.toString());
        return rows;
    }

    /** The products (MasterProcs' list) with what an order line of each needs. */
    static JSONArray prdtList(ProcCall call, JSONObject req) throws Exception {
        JSONArray rows = MasterProcs.prdtList(call, req);
        for (int i = 0; i < rows.length(); i++)
            lineData(call, rows.getJSONObject(i).getJSONArray("ROW_DATA_JOSN").getJSONObject(0));
        return rows;
    }

    /**
     * Adds to a product row (PRD_NO, NAME, UT, WH) its warehouse name, tax rate, units, whether a
     * batch is required (it is kept by batch) and the marks it is entered with (DATA_MARK).
     */
    private static void lineData(ProcCall call, JSONObject r) throws Exception {
        String prdNo = r.getString("PRD_NO");
        JSONObject w = Store.row("SELECT NAME FROM WAREHOUSE WHERE COMPNO = ? AND WH = ?", call.compNo(), r.getString("WH"));
        JSONObject ut = Store.row("SELECT UT_NO FROM UNIT WHERE COMPNO = ? AND NAME = ?", call.compNo(), r.getString("UT"));
        String utNo = ut == null ? "1" : ut.getString("UT_NO");
        boolean bat = Store.row("SELECT 1 FROM STOCK WHERE COMPNO = ? AND PRD_NO = ? AND BAT_NO <> ''", call.compNo(), prdNo) != null;
        JSONArray marks = Store.rows("SELECT S.MARK_NO AS FLDNAME, M.NAME AS DSC, S.NULLABLE FROM PRDT_SO_MARK S"
                + " JOIN PRDT_MARK M ON M.COMPNO = S.COMPNO AND M.MARK_NO = S.MARK_NO"
                + " WHERE S.COMPNO = ? AND S.PRD_NO = ? ORDER BY S.ITM", call.compNo(), prdNo);
        r.put("PRD_NAME", r.getString("NAME")).put("WH_NAME", w == null ? "" : w.getString("NAME"))
                .put("SPC_TAX", company(call).get("PS1_TAX").toString())
                .put("CHK_BAT", bat ? "T" : "F").put("CHK_MARK", marks.length() > 0 ? "T" : "F").put("DATA_MARK", marks.toString())
                .put("DATA_UNIT", new JSONArray().put(new JSONObject().put("ID", utNo).put("DSC", r.getString("UT"))))
                .put("DFU_UT", utNo);
    }

    /** SO_PRDT: the product of a scanned BARCODE (PRD_NO and PRD_NAME empty when none has it). */
    static JSONObject prdtByBarcode(ProcCall call) throws Exception {
        String code = call.req().optString("BARCODE").trim();
        JSONObject r = code.isEmpty() ? null : Store.row("SELECT PRD_NO, NAME, SPC, UT, WH FROM PRDT WHERE COMPNO = ? AND BAR_CODE = ?",
                call.compNo(), code);
        if (r == null)
            return new JSONObject().put("PRD_NO", "").put("PRD_NAME", "").put("ROW_DATA_JOSN", "");
        lineData(call, r);
        return new JSONObject().put("PRD_NO", r.get("PRD_NO")).put("PRD_NAME", r.get("NAME"))
                .put("ROW_DATA_JOSN", new JSONArray().put(r).toString());
    }

    /** SO_PRDT1: stock of PRD_NO in WH, available (less reserved and ordered) and on hand. */
    static JSONObject stock(ProcCall call) throws Exception {
        JSONObject q = call.req();
        JSONObject r = Store.row("SELECT COALESCE(SUM(S.QTY - S.QTY_ON_RSV - S.QTY_ON_ODR), 0) AS QTY, COALESCE(SUM(S.QTY), 0) AS QTY_NOW,"
                + " (SELECT UT FROM PRDT WHERE COMPNO = ? AND PRD_NO = ?) AS UNIT FROM STOCK S WHERE S.COMPNO = ? AND S.PRD_NO = ? AND S.WH = ?",
                call.compNo(), q.optString("PRD_NO"), call.compNo(), q.optString("PRD_NO"), q.optString("WH"));
        return new JSONObject().put("QTY", plain(r.get("QTY"))).put("QTY_NOW", plain(r.get("QTY_NOW"))).put("UNIT", r.get("UNIT"));
    }

    /** SO_GETUPINFO: the price the customer last had on an order of PRD_NO, else the list price; the tax rate. */
    static JSONObject upInfo(ProcCall call) throws Exception {
        JSONObject q = call.req();
        JSONObject last = Store.row("SELECT B.UP FROM TF_POS B JOIN MF_POS H ON H.COMPNO = B.COMPNO AND H.OS_ID = B.OS_ID AND H.OS_NO = B.OS_NO"
                + " WHERE B.COMPNO = ? AND H.CUS_NO = ? AND B.PRD_NO = ? AND B.FREE_ID <> 'T' ORDER BY H.OS_DD DESC, H.OS_NO DESC LIMIT 1",
                call.compNo(), q.optString("CUS_NO"), q.optString("PRD_NO"));
        JSONObject p = last != null ? last : Store.row("SELECT UPR AS UP FROM PRDT WHERE COMPNO = ? AND PRD_NO = ?", call.compNo(), q.optString("PRD_NO"));
        if (p == null)
            throw new ProcError("Product " + q.optString("PRD_NO") + " does not exist.");
        return new JSONObject().put("UP", plain(p.get("UP"))).put("RTO_TAX", company(call).get("PS1_TAX").toString());
    }

    // ------------------------------------------------------------------ saving and deleting

    private static String need(JSONObject q, String key, String what) throws ProcError {
        String v = q.optString(key).trim();
        if (v.isEmpty())
            throw new ProcError(what + " is missing.");
        return v;
    }

    /** SO_ADD: the head and the DATA lines as sent; answers the new order's number. */
    static JSONObject soAdd(ProcCall call) throws Exception {
        JSONObject q = call.req();
        String cusNo = need(q, "CUS_NO", "The customer");
        if (Store.row("SELECT 1 FROM CUST WHERE COMPNO = ? AND CUS_NO = ? AND OBJ_ID IN ('1', '3')", call.compNo(), cusNo) == null)
            throw new ProcError("Customer " + cusNo + " does not exist.");
        JSONArray lines = q.optJSONArray("DATA");
        if (lines == null || lines.length() == 0)
            throw new ProcError("The order has no lines.");
        LocalDate osDd = LocalDate.parse(need(q, "OS_DD", "The order date"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        String osNo = "SO" + String.format(Locale.ROOT, "%04d", Store.row("SELECT COALESCE(MAX(CAST(SUBSTRING(OS_NO, 3) AS INT)), 0) + 1 AS N"
                + " FROM MF_POS WHERE COMPNO = ? AND OS_ID = 'SO'", call.compNo()).getInt("N"));
        Store.update("INSERT INTO MF_POS (COMPNO, OS_ID, OS_NO, OS_DD, CUS_NO, TAX_ID, DEP, SAL_NO, PAY_REM, EST_DD, BIL_TYPE, SEND_MTH,"
                + " SEND_WH, ADR, REM, USR) VALUES (?, 'SO', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", call.compNo(), osNo, Date.valueOf(osDd),
                cusNo, q.optString("TAX_ID", "1"), q.optString("DEP"), q.optString("SAL_NO"), q.optString("PAY_REM"), q.optString("EST_DD"),
                q.optString("BIL_TYPE"), q.optString("SEND_MTH"), q.optString("SEND_WH"), q.optString("ADR"), q.optString("REM"),
                call.session.sysUserId);
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = lines.getJSONObject(i);
            Store.update("INSERT INTO TF_POS (COMPNO, OS_ID, OS_NO, ITM, PRD_NO, PRD_NAME, WH, UNIT, QTY, UP, AMT, AMTN, TAX, TAX_RTO,"
                    + " PRD_MARK, BAT_NO, EST_DD, FREE_ID, REM) VALUES (?, 'SO', ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                    call.compNo(), osNo, i + 1, l.getString("PRD_NO"), l.optString("PRD_NAME"), l.optString("WH"), l.optString("UNIT"),
                    l.getDouble("QTY"), l.getDouble("UP"), l.getDouble("AMT"), l.getDouble("AMTN"), l.getDouble("TAX"),
                    l.optDouble("TAX_RTO", 0), l.optString("PRD_MARK"), l.optString("BAT_NO"), l.optString("EST_DD"),
                    "T".equals(l.optString("FREE_ID")) ? "T" : "F", l.optString("REM"));
        }
        return new JSONObject().put("OK", "Y").put("BIL_NO", osNo);
    }

    /** SO_DELETE: an open order BIL_NO and its lines. */
    static JSONObject soDelete(ProcCall call) throws Exception {
        String osNo = need(call.req(), "BIL_NO", "The order number");
        if (Store.row("SELECT 1 FROM MF_POS WHERE COMPNO = ? AND OS_ID = 'SO' AND OS_NO = ? AND CLS_ID = 'F'", call.compNo(), osNo) == null)
            throw new ProcError("Sales order " + osNo + " is closed or does not exist.");
        Store.update("DELETE FROM TF_POS WHERE COMPNO = ? AND OS_ID = 'SO' AND OS_NO = ?", call.compNo(), osNo);
        Store.update("DELETE FROM MF_POS WHERE COMPNO = ? AND OS_ID = 'SO' AND OS_NO = ?", call.compNo(), osNo);
        return new JSONObject().put("OK", "Y").put("BIL_NO", osNo);
    }

    // ------------------------------------------------------------------ lists and counts

    /** The dates DATECHK picks (Report_Search's choices 1 today .. 10 B_DD~E_DD); all dates when absent. */
    static Date[] dates(JSONObject q) {
        LocalDate d = LocalDate.now(), from, to;
        switch (q.optInt("DATECHK", 8)) {
            case 1: from = to = d; break;
            case 2: from = to = d.minusDays(1); break;
            case 3: from = d.with(DayOfWeek.MONDAY); to = from.plusDays(6); break;
            case 4: from = d.withDayOfMonth(1); to = from.plusMonths(1).minusDays(1); break;
            case 5: from = d.withDayOfMonth(1).minusMonths(1); to = d.withDayOfMonth(1).minusDays(1); break;
            case 6: from = d.withDayOfMonth(1).withMonth((d.getMonthValue() - 1) / 3 * 3 + 1); to = from.plusMonths(3).minusDays(1); break;
            case 7: from = d.withDayOfYear(1); to = from.plusYears(1).minusDays(1); break;
            case 9: from = d.withDayOfYear(1).minusYears(1); to = d.withDayOfYear(1).minusDays(1); break;
            case 10: from = LocalDate.parse(q.optString("B_DD").trim()); to = LocalDate.parse(q.optString("E_DD").trim()); break;
            default: from = LocalDate.of(1900, 1, 1); to = LocalDate.of(9999, 12, 31);
        }
        return new Date[]{Date.valueOf(from), Date.valueOf(to)};
    }

    /** The search conditions of a list's SQLWHERE: JSON with QueryID (1 open, 2 closed, 3 mine), or that number alone. */
    private static JSONObject search(JSONObject req) throws Exception {
        String where = req.optString("SQLWHERE").trim();
        return where.startsWith("{") ? new JSONObject(where) : new JSONObject().put("QueryID", where.isEmpty() ? "0" : where);
    }

    /** FROM/WHERE of the sales (so) or production orders of the search conditions q, with its values. */
    private static String from(ProcCall call, JSONObject q, boolean so, List<Object> args) {
        Date[] dd = dates(q);
        args.add(call.compNo());
        args.add(dd[0]);
        args.add(dd[1]);
        for (String k : so ? new String[]{"CUS_NO", "SAL_NO", "PRD_NO", "BAT_NO"} : new String[]{"CUS_NO", "PRD_NO", "BAT_NO"}) {
            args.add(q.optString(k));
            args.add(q.optString(k));
        }
        if (so)
            return " FROM MF_POS H WHERE H.COMPNO = ? AND H.OS_ID = 'SO' AND H.OS_DD BETWEEN ? AND ?"
                    + " AND (? = '' OR H.CUS_NO = ?) AND (? = '' OR H.SAL_NO = ?)"
                    + " AND (? = '' OR EXISTS (SELECT 1 FROM TF_POS B WHERE B.COMPNO = H.COMPNO AND B.OS_ID = H.OS_ID AND B.OS_NO = H.OS_NO AND B.PRD_NO = ?))"
                    + " AND (? = '' OR EXISTS (SELECT 1 FROM TF_POS B WHERE B.COMPNO = H.COMPNO AND B.OS_ID = H.OS_ID AND B.OS_NO = H.OS_NO AND B.BAT_NO = ?))";
        return " FROM MF_MO H WHERE H.COMPNO = ? AND H.STA_DD BETWEEN ? AND ?"
                + " AND (? = '' OR H.CUS_NO = ?) AND (? = '' OR H.MRP_NO = ?) AND (? = '' OR H.BAT_NO = ?)";
    }

    /** SO/MO_QueryData_Count: open (COUNT1), closed (COUNT2) and the caller's (COUNT3) orders of QuerySearchStr. */
    static JSONObject counts(ProcCall call, boolean so) throws Exception {
        JSONObject q = call.req().optJSONObject("QuerySearchStr");
        List<Object> args = new ArrayList<>();
        String from = from(call, q == null ? new JSONObject() : q, so, args);
        args.add(0, call.session.sysUserId);
        return Store.row("SELECT COUNT(CASE WHEN H.CLS_ID = 'F' THEN 1 END) AS COUNT1, COUNT(CASE WHEN H.CLS_ID = 'T' THEN 1 END) AS COUNT2,"
                + " COUNT(CASE WHEN H.USR = ? THEN 1 END) AS COUNT3" + from, args.toArray());
    }

    /** The kind of list (1 open, 2 closed, 3 mine) as a condition, with its value. */
    private static String kind(ProcCall call, JSONObject q, List<Object> args) {
        switch (q.optInt("QueryID")) {
            case 1: return " AND H.CLS_ID = 'F'";
            case 2: return " AND H.CLS_ID = 'T'";
            case 3: args.add(call.session.sysUserId); return " AND H.USR = ?";
            default: return "";
        }
    }

    private static String order(JSONObject req) {
        return "T".equals(req.optString("ISORDERBYDESC")) ? " DESC" : "";
    }

    /** MF_POS: the orders of the search conditions, newest first when asked; the total is the lines' net and tax. */
    static JSONArray soList(ProcCall call, JSONObject req) throws Exception {
        JSONObject q = search(req);
        List<Object> args = new ArrayList<>();
        String from = from(call, q, true, args) + kind(call, q, args);
        JSONArray rows = Store.rows("SELECT H.OS_NO, " + String.format(DATE, "H.OS_DD") + " AS OS_DD, COALESCE(C.NAME, H.CUS_NO) AS CUS_NAME,"
                + " COALESCE(U.NAME, H.USR) AS USR_NAME, (SELECT COALESCE(SUM(B.AMTN + B.TAX), 0) FROM TF_POS B WHERE B.COMPNO = H.COMPNO"
                + " AND B.OS_ID = H.OS_ID AND B.OS_NO = H.OS_NO) AS TOTAL" + from.replace(" FROM MF_POS H ", " FROM MF_POS H"
                + " LEFT JOIN CUST C ON C.COMPNO = H.COMPNO AND C.CUS_NO = H.CUS_NO LEFT JOIN SYS_USER U ON U.COMPNO = H.COMPNO AND U.USR = H.USR ")
                + " ORDER BY H.OS_DD" + order(req) + ", H.OS_NO" + order(req), args.toArray());
        int poiAmt = company(call).getInt("POI_AMT");
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            out.put(new JSONObject().put("BIL_ID", "SO").put("BIL_NO", r.get("OS_NO")).put("BIL_NAME", r.get("CUS_NAME"))
                    .put("BIL_NAME2", num(r.get("TOTAL"), poiAmt)).put("BIL_DATE", r.get("OS_DD")).put("BIL_USR", r.get("USR_NAME")));
        }
        return out;
    }

    /** MF_MO: the production orders of the search conditions and Group (All, Opn started, NotOpn not yet). */
    static JSONArray moList(ProcCall call, JSONObject req) throws Exception {
        JSONObject q = search(req);
        List<Object> args = new ArrayList<>();
        String from = from(call, q, false, args) + kind(call, q, args);
        if ("Opn".equals(q.optString("Group")))
            from += " AND H.OPN_DD IS NOT NULL";
        else if ("NotOpn".equals(q.optString("Group")))
            from += " AND H.OPN_DD IS NULL";
        JSONArray rows = Store.rows("SELECT H.MO_NO, " + String.format(DATE, "H.STA_DD") + " AS STA_DD, COALESCE(P.NAME, H.MRP_NO) AS PRD_NAME,"
                + " H.QTY, H.QTY_FIN, P.UT" + from.replace(" FROM MF_MO H ", " FROM MF_MO H LEFT JOIN PRDT P ON P.COMPNO = H.COMPNO AND P.PRD_NO = H.MRP_NO ")
                + " ORDER BY H.STA_DD" + order(req) + ", H.MO_NO" + order(req), args.toArray());
        int poiQty = company(call).getInt("POI_QTY");
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            out.put(new JSONObject().put("BIL_ID", "MO").put("BIL_NO", r.get("MO_NO")).put("BIL_NAME", r.get("PRD_NAME"))
                    .put("BIL_NAME2", num(r.get("QTY_FIN"), poiQty) + " / " + num(r.get("QTY"), poiQty) + " " + r.get("UT"))
                    .put("BIL_DATE", r.get("STA_DD")));
        }
        return out;
    }

    // ------------------------------------------------------------------ a sales order in the bill screens

    private static JSONObject field(String group, String name, String title, Object value) throws Exception {
        return new JSONObject().put("GROUPID", group).put("NAME", name).put("TITILE", title).put("VALUE", value.toString());
    }

    private static String named(Object no, Object name) {
        return no.toString().isEmpty() || name.toString().isEmpty() ? no.toString() : no + "/" + name;
    }

    /** Get_BilDetails_Head_Bill of a sales order: its head, its totals and the count of its lines (BODY_COUNT opens them). */
    static JSONObject soHead(ProcCall call) throws Exception {
        JSONObject q = call.req();
        if (!"MF_POS".equals(q.optString("HTabName")))
            throw new ProcError("Bill " + q.optString("BIL_ID") + " " + q.optString("BIL_NO") + " does not exist.");
        JSONObject h = Store.row("SELECT H.*, " + String.format(DATE, "H.OS_DD") + " AS OS_DATE, COALESCE(C.NAME, '') AS CUS_NAME,"
                + " COALESCE(S.NAME, '') AS SAL_NAME, COALESCE(D.NAME, '') AS DEP_NAME, COALESCE(T.NAME, '') AS TYPE_NAME,"
                + " COALESCE(W.NAME, '') AS WH_NAME, COALESCE(U.NAME, H.USR) AS USR_NAME,"
                + " (SELECT COUNT(*) FROM TF_POS B WHERE B.COMPNO = H.COMPNO AND B.OS_ID = H.OS_ID AND B.OS_NO = H.OS_NO) AS LINES,"
                + " (SELECT COALESCE(SUM(B.AMTN), 0) FROM TF_POS B WHERE B.COMPNO = H.COMPNO AND B.OS_ID = H.OS_ID AND B.OS_NO = H.OS_NO) AS AMTN,"
                + " (SELECT COALESCE(SUM(B.TAX), 0) FROM TF_POS B WHERE B.COMPNO = H.COMPNO AND B.OS_ID = H.OS_ID AND B.OS_NO = H.OS_NO) AS TAX"
                + " FROM MF_POS H LEFT JOIN CUST C ON C.COMPNO = H.COMPNO AND C.CUS_NO = H.CUS_NO"
                + " LEFT JOIN SALM S ON S.COMPNO = H.COMPNO AND S.SAL_NO = H.SAL_NO LEFT JOIN DEPT D ON D.COMPNO = H.COMPNO AND D.DEP = H.DEP"
                + " LEFT JOIN BIL_SPC T ON T.COMPNO = H.COMPNO AND T.BIL_ID = 'SA' AND T.SPC_NO = H.BIL_TYPE"
                + " LEFT JOIN CUST_WH W ON W.COMPNO = H.COMPNO AND W.CUS_NO = H.CUS_NO AND W.WH = H.SEND_WH"
                + " LEFT JOIN SYS_USER U ON U.COMPNO = H.COMPNO AND U.USR = H.USR WHERE H.COMPNO = ? AND H.OS_ID = 'SO' AND H.OS_NO = ?",
                call.compNo(), q.optString("BIL_NO"));
        if (h == null)
            throw new ProcError("Sales order " + q.optString("BIL_NO") + " does not exist.");
        int poiAmt = company(call).getInt("POI_AMT"), poiTax = company(call).getInt("POI_TAX");
        BigDecimal amtn = new BigDecimal(h.get("AMTN").toString()), tax = new BigDecimal(h.get("TAX").toString());
        JSONArray data = new JSONArray()
                .put(field("1", "OS_NO", "Order No.", h.get("OS_NO")))
                .put(field("1", "OS_DD", "Order Date", h.get("OS_DATE")))
                .put(field("1", "CUS_NO", "Customer", named(h.get("CUS_NO"), h.get("CUS_NAME"))))
                .put(field("1", "SAL_NO", "Salesman", named(h.get("SAL_NO"), h.get("SAL_NAME"))))
                .put(field("1", "DEP", "Department", named(h.get("DEP"), h.get("DEP_NAME"))))
                .put(field("1", "BIL_TYPE", "Order Type", named(h.get("BIL_TYPE"), h.get("TYPE_NAME"))))
                .put(field("1", "TAX_ID", "Tax Type", h.get("TAX_ID")))
                .put(field("1", "EST_DD", "Expected Delivery Date", h.get("EST_DD")))
                .put(field("1", "SEND_MTH", "Shipping Method", h.get("SEND_MTH")))
                .put(field("1", "SEND_WH", "Shipping Warehouse", named(h.get("SEND_WH"), h.get("WH_NAME"))))
                .put(field("1", "ADR", "Delivery Address", h.get("ADR")))
                .put(field("1", "PAY_REM", "Payment Terms", h.get("PAY_REM")))
                .put(field("1", "REM", "Remark", h.get("REM")))
                .put(field("1", "USR", "Entered By", h.get("USR_NAME")))
                .put(field("1", "CLS_ID", "Closed", "T".equals(h.getString("CLS_ID")) ? "Yes" : "No"))
                .put(field("2", "AMTN", "Amount", num(amtn, poiAmt)))
                .put(field("2", "TAX", "Tax", num(tax, poiTax)))
                .put(field("2", "AMT", "Total", num(amtn.add(tax), poiAmt)))
                .put(field("2", "BODY_COUNT", "Items", h.get("LINES")));
        return new JSONObject().put("Data", data);
    }

    /** BILDETAILS_BODY of a sales order (SQLWHERE {BIL_NO, BTabName TF_POS}): its lines, each field in ROW_DATA_JOSN. */
    static JSONArray soBody(ProcCall call, JSONObject req) throws Exception {
        JSONObject q = search(req);
        if (!"TF_POS".equals(q.optString("BTabName")))
            throw new ProcError("Bill " + q.optString("BIL_ID") + " " + q.optString("BIL_NO") + " has no lines here.");
        JSONArray rows = Store.rows("SELECT B.*, COALESCE(W.NAME, '') AS WH_NAME, COALESCE(P.UT, B.UNIT) AS UT FROM TF_POS B"
                + " LEFT JOIN WAREHOUSE W ON W.COMPNO = B.COMPNO AND W.WH = B.WH LEFT JOIN PRDT P ON P.COMPNO = B.COMPNO AND P.PRD_NO = B.PRD_NO"
                + " WHERE B.COMPNO = ? AND B.OS_ID = 'SO' AND B.OS_NO = ? ORDER BY B.ITM", call.compNo(), q.optString("BIL_NO"));
        JSONObject c = company(call);
        int poiAmt = c.getInt("POI_AMT"), poiQty = c.getInt("POI_QTY"), poiUpr = c.getInt("POI_UPR"), poiTax = c.getInt("POI_TAX");
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            JSONArray f = new JSONArray()
                    .put(field("1", "ITM", "Item", r.get("ITM")))
                    .put(field("1", "PRD_NO", "Product", named(r.get("PRD_NO"), r.get("PRD_NAME"))))
                    .put(field("1", "WH", "Warehouse", named(r.get("WH"), r.get("WH_NAME"))))
                    .put(field("1", "PRD_MARK", "Feature", r.get("PRD_MARK")))
                    .put(field("1", "BAT_NO", "Batch", r.get("BAT_NO")))
                    .put(field("1", "EST_DD", "Expected Delivery Date", r.get("EST_DD")))
                    .put(field("2", "QTY", "Quantity", num(r.get("QTY"), poiQty)))
                    .put(field("2", "UNIT", "Unit", r.get("UT")))
                    .put(field("2", "UP", "Unit Price", num(r.get("UP"), poiUpr)))
                    .put(field("2", "AMT", "Amount", num(r.get("AMT"), poiAmt)))
                    .put(field("2", "AMTN", "Net Amount", num(r.get("AMTN"), poiAmt)))
                    .put(field("2", "TAX", "Tax", num(r.get("TAX"), poiTax)))
                    .put(field("2", "TAX_RTO", "Tax Rate", plain(r.get("TAX_RTO"))))
                    .put(field("2", "FREE_ID", "Gift", "T".equals(r.getString("FREE_ID")) ? "Yes" : "No"))
                    .put(field("3", "REM", "Remark", r.get("REM")));
            out.put(new JSONObject().put("BIL_ID", "SO").put("BIL_NO", r.get("PRD_NO")).put("BIL_ITM", r.get("ITM"))
                    .put("BIL_NAME", r.get("PRD_NAME")).put("BIL_NAME2", num(r.get("QTY"), poiQty) + " " + r.get("UT") + " x "
                            + num(r.get("UP"), poiUpr) + " = " + num(r.get("AMT"), poiAmt))
                    .put("ROW_DATA_JOSN", f));
        }
        return out;
    }

    /** Get_BilDetails_Head_Bill of a production order (BIL_ID MO): its head and the count of its materials. */
    static JSONObject moHead(ProcCall call) throws Exception {
        String moNo = call.req().optString("BIL_NO");
        JSONObject h = Store.row("SELECT H.*, " + String.format(DATE, "H.MO_DD") + " AS MO_DATE, " + String.format(DATE, "H.STA_DD")
                + " AS STA_DATE, COALESCE(" + String.format(DATE, "H.OPN_DD") + ", '') AS OPN_DATE, COALESCE(P.NAME, '') AS PRD_NAME,"
                + " COALESCE(P.UT, '') AS UT, COALESCE(C.NAME, '') AS CUS_NAME, COALESCE(U.NAME, H.USR) AS USR_NAME,"
                + " (SELECT COUNT(*) FROM TF_MO B WHERE B.COMPNO = H.COMPNO AND B.MO_NO = H.MO_NO) AS LINES"
                + " FROM MF_MO H LEFT JOIN PRDT P ON P.COMPNO = H.COMPNO AND P.PRD_NO = H.MRP_NO"
                + " LEFT JOIN CUST C ON C.COMPNO = H.COMPNO AND C.CUS_NO = H.CUS_NO"
                + " LEFT JOIN SYS_USER U ON U.COMPNO = H.COMPNO AND U.USR = H.USR WHERE H.COMPNO = ? AND H.MO_NO = ?", call.compNo(), moNo);
        if (h == null)
            throw new ProcError("Production order " + moNo + " does not exist.");
        int poiQty = company(call).getInt("POI_QTY");
        JSONArray data = new JSONArray()
                .put(field("1", "MO_NO", "Order No.", h.get("MO_NO")))
                .put(field("1", "MO_DD", "Order Date", h.get("MO_DATE")))
                .put(field("1", "MRP_NO", "Product", named(h.get("MRP_NO"), h.get("PRD_NAME"))))
                .put(field("1", "STA_DD", "Planned Start", h.get("STA_DATE")))
                .put(field("1", "OPN_DD", "Started On", h.get("OPN_DATE")))
                .put(field("1", "CUS_NO", "Customer", named(h.get("CUS_NO"), h.get("CUS_NAME"))))
                .put(field("1", "SO_NO", "Sales Order", h.get("SO_NO")))
                .put(field("1", "BAT_NO", "Batch", h.get("BAT_NO")))
                .put(field("1", "USR", "Entered By", h.get("USR_NAME")))
                .put(field("1", "CLS_ID", "Closed", "T".equals(h.getString("CLS_ID")) ? "Yes" : "No"))
                .put(field("2", "QTY", "Quantity", num(h.get("QTY"), poiQty) + " " + h.get("UT")))
                .put(field("2", "QTY_FIN", "Finished", num(h.get("QTY_FIN"), poiQty) + " " + h.get("UT")))
                .put(field("2", "BODY_COUNT", "Materials", h.get("LINES")));
        return new JSONObject().put("Data", data);
    }

    /** BILDETAILS_BODY of a production order (SQLWHERE {BIL_ID MO, BIL_NO}): its materials, each field in ROW_DATA_JOSN. */
    static JSONArray moBody(ProcCall call, JSONObject req) throws Exception {
        JSONArray rows = Store.rows("SELECT B.*, COALESCE(P.NAME, '') AS PRD_NAME, COALESCE(P.UT, '') AS UT, COALESCE(W.NAME, '') AS WH_NAME"
                + " FROM TF_MO B LEFT JOIN PRDT P ON P.COMPNO = B.COMPNO AND P.PRD_NO = B.PRD_NO"
                + " LEFT JOIN WAREHOUSE W ON W.COMPNO = B.COMPNO AND W.WH = B.WH WHERE B.COMPNO = ? AND B.MO_NO = ? ORDER BY B.ITM",
                call.compNo(), search(req).optString("BIL_NO"));
        int poiQty = company(call).getInt("POI_QTY");
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            String qty = num(r.get("QTY"), poiQty), issued = num(r.get("QTY_ISS"), poiQty);
            JSONArray f = new JSONArray()
                    .put(field("1", "ITM", "Item", r.get("ITM")))
                    .put(field("1", "PRD_NO", "Material", named(r.get("PRD_NO"), r.get("PRD_NAME"))))
                    .put(field("1", "WH", "Warehouse", named(r.get("WH"), r.get("WH_NAME"))))
                    .put(field("2", "QTY", "Required", qty))
                    .put(field("2", "QTY_ISS", "Issued", issued))
                    .put(field("2", "UNIT", "Unit", r.get("UT")));
            out.put(new JSONObject().put("BIL_ID", "MO").put("BIL_NO", r.get("PRD_NO")).put("BIL_ITM", r.get("ITM"))
                    .put("BIL_NAME", r.get("PRD_NAME")).put("BIL_NAME2", issued + " / " + qty + " " + r.get("UT"))
                    .put("ROW_DATA_JOSN", f));
        }
        return out;
    }
}
