// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bills and their approval: the bill views (head, lines, attached files, approval flow, printed
 * pages, the field layouts users save), the approval lists and their counts (SH_DJ1..5), the
 * approval itself (SH_ExecProc_Server: approve, reject, take back, with the choice of the next
 * approver) and the users' approval inbox, with a push (protocol 15, type 1002) to whoever gets a
 * message in it.
 */
public final class AuditProcs {
    /**
     * The push type that message() sends with protocol 15, so the app can tell an approval inbox
     * push from other pushes.
     */
    static final int PUSH_AUDIT = 1002;
    /**
     * Path prefix of the two REST routes for attached files; the FILE_URL that files() builds is
     * relative to the Bills part of this prefix.
     */
    private static final String BILLS_API = "/api/ext_erp/Bills/";
    /**
     * Format of every time stamp written here (SH_DD, SEND_DD, the SYS_DD of saved layouts). Its
     * fields are fixed-width, zero-padded and run from year down to second, so comparing two
     * formatted strings orders them by time, which after() relies on.
     */
    private static final DateTimeFormatter DD = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Messages to an inbox page. */
    private static final int PAGE = 20;
    /** Bytes of an attached file to a socket reply (Get_Data_BillAttrFileExport). */
    private static final int CHUNK = 32 * 1024;
    /** A bill with its vendor, department, maker and type names, its line count and amount. */
    private static final String BILLS = "SELECT B.BIL_ID, B.BIL_NO, FORMATDATETIME(B.BIL_DD, 'yyyy-MM-dd') AS BIL_DD,"
            + " B.CUS_NO, COALESCE(C.NAME, '') AS CUS_NAME, B.DEP, COALESCE(D.NAME, '') AS DEP_NAME, B.USR,"
            + " COALESCE(U.NAME, B.USR) AS USR_NAME, COALESCE(X.NAME, B.BIL_ID) AS TYPE_NAME, B.REM, B.SRC_ID, B.SRC_NO,"
            + " (SELECT COUNT(*) FROM AUD_BIL_LINE L WHERE L.COMPNO = B.COMPNO AND L.BIL_ID = B.BIL_ID AND L.BIL_NO = B.BIL_NO) AS LINES,"
            + " (SELECT COALESCE(SUM(L.QTY * L.UP), 0) FROM AUD_BIL_LINE L WHERE L.COMPNO = B.COMPNO AND L.BIL_ID = B.BIL_ID"
            + " AND L.BIL_NO = B.BIL_NO) AS AMTN FROM AUD_BIL B"
            + " LEFT JOIN CUST C ON C.COMPNO = B.COMPNO AND C.CUS_NO = B.CUS_NO"
            + " LEFT JOIN DEPT D ON D.COMPNO = B.COMPNO AND D.DEP = B.DEP"
            + " LEFT JOIN SYS_USER U ON U.COMPNO = B.COMPNO AND U.USR = B.USR"
            + " LEFT JOIN DATAEX X ON X.COMPNO = B.COMPNO AND X.BIL_ID = B.BIL_ID WHERE B.COMPNO = ?";
    /**
     * Left open on purpose, without its closing parenthesis: listCondition appends more conditions
     * on S (the bill's SHLC rows) and then closes the EXISTS itself.
     */
    private static final String IN_FLOW = "EXISTS (SELECT 1 FROM SHLC S WHERE S.COMPNO = B.COMPNO AND S.BIL_ID = B.BIL_ID"
            + " AND S.BIL_NO = B.BIL_NO";

    private AuditProcs() {
    }

    /**
     * Reads the BILDETAILS_BODY table and the Get_BilDetails_Head_Bill handler before registering
     * its own under the same names, and keeps the earlier ones to fall back on. It must therefore
     * run after the areas that register those names; if it runs first, orderLines and otherHeads
     * are null and only this class's bills are served.
     */
    public static void register() {
        Procs.register("SH_QueryData_Server", AuditProcs::counts);
        for (int q = 1; q <= 5; q++) {
            // A fresh final copy for each pass, because the lambda can't capture the changing loop
            // variable q.
            final int queryId = q;
            // Lists SH_DJ1..5 take their saved search condition from the SQLWHERE text; see
            // search().
            QueryProcs.table("SH_DJ" + q, (call, req) -> auditList(call, queryId, search(req)));
        }
        // Audit_Search's bill number picker
        QueryProcs.table("SH_DJ99", (call, req) -> auditList(call, 99, search(req)));
        QueryProcs.table("SH_LIST", AuditProcs::flowList);
        // the lines of sales and production orders are OrderProcs'
        QueryProcs.Table orderLines = QueryProcs.get("BILDETAILS_BODY");
        // Order lines go to the earlier table only when one was registered and OrderProcs.owns
        // accepts the parsed SQLWHERE. A SQLWHERE that does not parse becomes an empty object, and
        // lineList answers for it.
        QueryProcs.table("BILDETAILS_BODY", (call, req) -> orderLines != null && OrderProcs.owns(json(req.optString("SQLWHERE")))
                ? orderLines.rows(call, req) : lineList(call, req));
        Procs.register("Get_BilDetails_Head_Audit", AuditProcs::headAudit);
        // another area's bills (registered before this one) keep their head
        Procs.Handler otherHeads = Procs.get("Get_BilDetails_Head_Bill");
        // otherHeads is captured once, here, so headBill can hand on to it the bills it doesn't
        // hold.
        Procs.register("Get_BilDetails_Head_Bill", call -> headBill(call, otherHeads));
        Procs.register("Get_Data_SHLC", AuditProcs::flow);
        Procs.register("Get_Data_BillAttrFileList", call -> files(call.session.compNo, call.req().optString("BIL_ID"),
                call.req().optString("BIL_NO")));
        Procs.register("Get_Data_BillAttrFileExport", AuditProcs::fileChunk);
        RestServer.route(BILLS_API + "GetBilAttrFileList/", AuditProcs::restFiles);
        RestServer.route(BILLS_API + "GetBilAttrFile/", AuditProcs::restFile);
        Procs.register("Attn_getCustom_Bill_Disp", AuditProcs::getLayout);
        Procs.register("Attn_saveCustom_Bill_Disp", AuditProcs::saveLayout);
        Procs.register("Get_BilReport_Count_Audit", AuditProcs::layouts);
        // Both page procedures share one handler; page reads IMAGE_INDEX either way.
        Procs.register("Get_BilReport_Image_Audit", AuditProcs::page);
        Procs.register("Get_BilReport_Image_Audit_ByIndex", AuditProcs::page);
        // one address for the pages of bills (isRpt F) and of reports (isRpt T, ReportProcs)
        RestServer.route("/api/ext_erp/File/GetPicData_Report/", ex -> {
            // A missing isRpt counts as "F" and goes to the bill pages.
            if ("T".equals(RestServer.query(ex).get("isRpt")))
                ReportProcs.reportImageHttp(ex);
            else
                restPage(ex);
        });
        Procs.register("SH_ExecProc_Server", AuditProcs::exec);
        Procs.register("Get_Sh_Message_Main_Data", AuditProcs::inbox);
        Procs.register("Get_Sh_Message_UnHandle_Count", AuditProcs::unhandled);
        Procs.register("Update_Sh_Message_IsRead", AuditProcs::setRead);
        Procs.register("Update_Sh_Message_IsHandle", AuditProcs::setHandled);
    }


    /**
     * Any text that is not a JSON object, an empty SQLWHERE included, gives an empty object.
     * Callers then read "" from optString instead of meeting an exception.
     */
    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * Store.row gives null when no bill matches; needBill turns that null into an error, and the
     * other callers test for it.
     */
    static JSONObject bill(String comp, String id, String no) throws Exception {
        return Store.row(BILLS + " AND B.BIL_ID = ? AND B.BIL_NO = ?", comp, id, no);
    }

    /**
     * Formats any numeric value through its text, with thousands grouping and two decimals,
     * independent of the server's locale: 1234.5 gives "1,234.50". A value whose text is not a
     * number throws NumberFormatException.
     */
    private static String amount(Object v) {
        return String.format(Locale.ROOT, "%,.2f", new BigDecimal(v.toString()));
    }

    /**
     * Appends one display field to a and returns it, so a caller can add keys to that same field;
     * head does so for the source order.
     */
    private static JSONObject field(JSONArray a, String group, String name, String title, String value) throws Exception {
        JSONObject f = new JSONObject().put("GROUPID", group).put("NAME", name).put("TITILE", title).put("VALUE", value);
        a.put(f);
        return f;
    }

    // ------------------------------------------------------------------ the approval lists

    /** The condition of list 1..5 (99: every bill of the user's flows); one parameter, the user. */
    private static String listCondition(int queryId) {
        // Every branch leaves exactly one parameter, the user, which auditList and headAudit bind
        // after the company. List 3 takes bills waiting at some step while the user has a higher
        // step of that bill type in SH_STEP: waiting at step 1 with the user on step 2 lists it.
        // List 5 joins two EXISTS: some step is rejected, and the user has any row in that bill's
        // flow.
        switch (queryId) {
            case 1: // waiting for me
                return IN_FLOW + " AND S.USR = ? AND S.STATE = 'W')";
            case 2: // rejected by me
                return IN_FLOW + " AND S.USR = ? AND S.STATE = 'N')";
            case 3: // on its way to a later step of mine
                return IN_FLOW + " AND S.STATE = 'W' AND EXISTS (SELECT 1 FROM SH_STEP T WHERE T.COMPNO = S.COMPNO"
                        + " AND T.BIL_ID = S.BIL_ID AND T.USR = ? AND T.STEP > S.STEP))";
            case 4: // approved by me
                return IN_FLOW + " AND S.USR = ? AND S.STATE = 'Y')";
            case 5: // rejected, with me in its flow
                return IN_FLOW + " AND S.STATE = 'N') AND " + IN_FLOW + " AND S.USR = ?)";
            default:
                return IN_FLOW + " AND S.USR = ?)";
        }
    }

    /** The saved search condition (Audit_Search) a list request carries in SQLWHERE. */
    private static JSONObject search(JSONObject req) {
        // Null when SQLWHERE has no QuerySearchStr object; matches() then lets every row through.
        return json(req.optString("SQLWHERE")).optJSONObject("QuerySearchStr");
    }

    /**
     * Fetches the whole list in SQL, newest date first and then highest number, and applies the
     * search condition in Java row by row. The two parameters fill the company of BILLS and the
     * user of listCondition, in that order.
     */
    static JSONArray auditList(ProcCall call, int queryId, JSONObject search) throws Exception {
        JSONArray rows = Store.rows(BILLS + " AND " + listCondition(queryId) + " ORDER BY B.BIL_DD DESC, B.BIL_NO DESC",
                call.session.compNo, call.session.sysUserId);
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (!matches(r, search))
                continue;
            // BIL_NAME joins the type name and the vendor name; TYPE repeats the bill type id.
            JSONObject row = new JSONObject().put("BIL_ID", r.get("BIL_ID")).put("BIL_NO", r.get("BIL_NO"))
                    .put("BIL_NAME", r.getString("TYPE_NAME") + " - " + r.getString("CUS_NAME"))
                    .put("DATE", r.get("BIL_DD")).put("TYPE", r.get("BIL_ID"));
            // The bill number picker (99) gets only number, name, date and type; the approval
            // lists also get the amount, date and maker.
            if (queryId != 99)
                row.put("BIL_ITM", 0).put("BIL_NAME2", amount(r.get("AMTN"))).put("BIL_DATE", r.get("BIL_DD"))
                        .put("BIL_USR", r.get("USR_NAME"));
            out.put(row);
        }
        return out;
    }

    /**
     * Every filter that is set must hold. An empty filter value sets no bound.
     */
    private static boolean matches(JSONObject r, JSONObject c) throws Exception {
        if (c == null)
            return true;
        String ids = c.optString("bil_id_tv");
        // bil_id_tv holds bill types separated by ";"; the bill's type must equal one of them
        // exactly.
        if (!ids.isEmpty() && !Arrays.asList(ids.split(";")).contains(r.getString("BIL_ID")))
            return false;
        // Number and vendor ranges are inclusive string ranges. With b_no_tv "PO002" and e_no_tv
        // "PO005", "PO003" passes, but "PO010" fails: it sorts after "PO005" at its fourth
        // character.
        if (!within(r.getString("BIL_NO"), c.optString("b_no_tv"), c.optString("e_no_tv"))
                || !within(r.getString("CUS_NO"), c.optString("b_cus_tv"), c.optString("e_cus_tv")))
            return false;
        LocalDate[] range = dateRange(c);
        // BILLS formats BIL_DD as yyyy-MM-dd, the form LocalDate.parse expects.
        LocalDate d = LocalDate.parse(r.getString("BIL_DD"));
        // Both ends of the range are included; a null range puts no bound on the date.
        return range == null || !(d.isBefore(range[0]) || d.isAfter(range[1]));
    }

    /**
     * A plain text comparison, not a numeric one, so with from "9" the value "10" is below the
     * range.
     */
    private static boolean within(String v, String from, String to) {
        return (from.isEmpty() || v.compareTo(from) >= 0) && (to.isEmpty() || v.compareTo(to) <= 0);
    }

    /** chkdd_tv: 1 today .. 7 this year, 8 all dates, 9 last year, 10 b_dd..e_dd (the app's common_date_arry). */
    private static LocalDate[] dateRange(JSONObject c) {
        // Every range is counted from today's date on the server's clock.
        LocalDate t = LocalDate.now();
        // A missing chkdd_tv reads as 8; 8 and any value without a case give null, meaning all
        // dates.
        switch (c.optInt("chkdd_tv", 8)) {
            case 1:
                return new LocalDate[]{t, t};
            case 2:
                return new LocalDate[]{t.minusDays(1), t.minusDays(1)};
            case 3:
                // Monday to Sunday of the current week, since the with() adjusters stay inside the
                // Monday-based week of t.
                return new LocalDate[]{t.with(DayOfWeek.MONDAY), t.with(DayOfWeek.SUNDAY)};
            case 4:
                return new LocalDate[]{t.withDayOfMonth(1), t.withDayOfMonth(t.lengthOfMonth())};
            case 5:
                LocalDate m = t.minusMonths(1);
                return new LocalDate[]{m.withDayOfMonth(1), m.withDayOfMonth(m.lengthOfMonth())};
            case 6:
                // The quarter's first month is (month - 1) / 3 * 3 + 1; month 8 gives 7 / 3 * 3 +
                // 1 = 7. The range then runs from the first of month 7 to the day before the first
                // of month 10. The day is set to 1 first, so the start is the first of that month.
                LocalDate q = t.withDayOfMonth(1).withMonth((t.getMonthValue() - 1) / 3 * 3 + 1);
                return new LocalDate[]{q, q.plusMonths(3).minusDays(1)};
            case 7:
                return new LocalDate[]{t.withDayOfYear(1), t.withDayOfYear(t.lengthOfYear())};
            case 9:
                LocalDate y = t.minusYears(1);
                return new LocalDate[]{y.withDayOfYear(1), y.withDayOfYear(y.lengthOfYear())};
            case 10:
                try {
                    // Both dates must be in yyyy-MM-dd form. A missing one reads as "", fails to
                    // parse, and the whole date filter is dropped.
                    return new LocalDate[]{LocalDate.parse(c.optString("b_dd")), LocalDate.parse(c.optString("e_dd"))};
                } catch (DateTimeParseException e) {
                    return null;
                }
            default:
                return null;
        }
    }

    /** QueryID 0: the number of bills in each list (SHCOUNT1..5) under the saved search condition. */
    static JSONObject counts(ProcCall call) throws Exception {
        JSONObject req = call.req();
        JSONObject res = new JSONObject().put("QueryID", req.optInt("QueryID"));
        // Only QueryID 0 computes counts; any other QueryID is only echoed back.
        if (req.optInt("QueryID") == 0)
            for (int q = 1; q <= 5; q++)
                res.put("SHCOUNT" + q, auditList(call, q, req.optJSONObject("QuerySearchStr")).length());
        return res;
    }

    // ------------------------------------------------------------------ the bill views

    /** The flow's open row (waiting or rejected), or null when the bill is through or not in approval. */
    private static JSONObject openStep(String comp, String id, String no) throws Exception {
        // A rejected step (N) counts as open, so a bill a user rejected still stands at that
        // user's step. exec lets that user approve it later but refuses a second rejection.
        return Store.row("SELECT STEP, USR, STATE FROM SHLC WHERE COMPNO = ? AND BIL_ID = ? AND BIL_NO = ?"
                + " AND STATE IN ('W', 'N')", comp, id, no);
    }

    /**
     * Without an open step, a bill with any SHLC row has been through every step; one with no row
     * was never sent.
     */
    private static String stateText(String comp, String id, String no) throws Exception {
        JSONObject open = openStep(comp, id, no);
        if (open == null)
            return Store.row("SELECT 1 FROM SHLC WHERE COMPNO = ? AND BIL_ID = ? AND BIL_NO = ?", comp, id, no) == null
                    ? "Not sent for approval" : "Approved";
        String name = MessageProcs.userName(comp, open.getString("USR"));
        return "N".equals(open.getString("STATE")) ? "Rejected by " + name
                : "Awaiting " + name + " (step " + open.getInt("STEP") + ")";
    }

    /**
     * Groups 1 to 4 hold the bill's identity, its totals, its source order and its approval state.
     */
    private static JSONArray head(String comp, JSONObject b) throws Exception {
        JSONArray a = new JSONArray();
        field(a, "1", "BIL_NO", "Bill no.", b.getString("BIL_NO"));
        field(a, "1", "BIL_DD", "Date", b.getString("BIL_DD"));
        field(a, "1", "CUS_NO", "Vendor", b.getString("CUS_NO") + "/" + b.getString("CUS_NAME"));
        field(a, "1", "DEP", "Department", b.getString("DEP") + "/" + b.getString("DEP_NAME"));
        field(a, "1", "USR", "Made by", b.getString("USR_NAME"));
        field(a, "2", "AMTN", "Amount", amount(b.get("AMTN")));
        field(a, "2", "BODY_COUNT", "Lines", String.valueOf(b.getInt("LINES")));
        field(a, "2", "REM", "Remark", b.getString("REM"));
        // The source order field is added only when the bill has one, and it carries that order's
        // type and number besides its text.
        if (!b.getString("SRC_NO").isEmpty())
            field(a, "3", "SRC_NO", "Source order", b.getString("SRC_NO"))
                    .put("BIL_ID", b.getString("SRC_ID")).put("BIL_NO", b.getString("SRC_NO")).put("BIL_ITM", 0);
        field(a, "4", "SH_STATE", "Approval", stateText(comp, b.getString("BIL_ID"), b.getString("BIL_NO")));
        return a;
    }

    /**
     * Bills a request names that don't exist end the procedure with a ProcError naming the type
     * and number.
     */
    private static JSONObject needBill(String comp, JSONObject req) throws Exception {
        JSONObject b = bill(comp, req.optString("BIL_ID"), req.optString("BIL_NO"));
        if (b == null)
            throw new ProcError("Bill " + req.optString("BIL_ID") + " " + req.optString("BIL_NO") + " does not exist.");
        return b;
    }

    /** The head; AUDITISEXISTS: the bill is still in the user's list QUERYID. */
    static JSONObject headAudit(ProcCall call) throws Exception {
        JSONObject req = call.req();
        String comp = call.session.compNo;
        JSONObject b = needBill(comp, req);
        // Membership is tested only for lists 1 to 5, with no search condition. Any other QUERYID,
        // 99 included, gives AUDITISEXISTS "F".
        int queryId = req.optInt("QUERYID");
        boolean inList = queryId >= 1 && queryId <= 5 && Store.row("SELECT 1 FROM AUD_BIL B WHERE B.COMPNO = ?"
                + " AND B.BIL_ID = ? AND B.BIL_NO = ? AND " + listCondition(queryId), comp, b.getString("BIL_ID"),
                b.getString("BIL_NO"), call.session.sysUserId) != null;
        // IS_MSGPUSH is only echoed from the request.
        return new JSONObject().put("IS_MSGPUSH", req.optString("IS_MSGPUSH")).put("QUERYID", queryId)
                .put("AUDITISEXISTS", inList ? "T" : "F").put("Data", head(comp, b));
    }

    /** The head of a bill here, else of another area's bill, else of a customer's bill (CUST_BIL). */
    static JSONObject headBill(ProcCall call, Procs.Handler otherHeads) throws Exception {
        // Looks for the bill three ways: this class's bills first, then the handler registered
        // earlier, then CUST_BIL.
        JSONObject req = call.req();
        String comp = call.session.compNo, id = req.optString("BIL_ID"), no = req.optString("BIL_NO");
        JSONObject b = bill(comp, id, no);
        if (b != null)
            return new JSONObject().put("Data", head(comp, b));
        // Here OrderProcs.owns is given the request itself, whereas BILDETAILS_BODY gives it the
        // parsed SQLWHERE.
        if (otherHeads != null && OrderProcs.owns(req))
            return otherHeads.exec(call);
        JSONObject c = Store.row("SELECT FORMATDATETIME(B.BIL_DD, 'yyyy-MM-dd') AS BIL_DD, B.CUS_NO, COALESCE(C.NAME, '') AS CUS_NAME,"
                + " B.SAL_NO, COALESCE(S.NAME, '') AS SAL_NAME, B.AMTN, B.AMTN_PAID FROM CUST_BIL B"
                + " LEFT JOIN CUST C ON C.COMPNO = B.COMPNO AND C.CUS_NO = B.CUS_NO"
                + " LEFT JOIN SALM S ON S.COMPNO = B.COMPNO AND S.SAL_NO = B.SAL_NO"
                + " WHERE B.COMPNO = ? AND B.BIL_ID = ? AND B.BIL_NO = ?", comp, id, no);
        // Only when all three lookups fail is the bill reported missing.
        if (c == null)
            throw new ProcError("Bill " + id + " " + no + " does not exist.");
        JSONArray a = new JSONArray();
        field(a, "1", "BIL_NO", "Bill no.", no);
        field(a, "1", "BIL_DD", "Date", c.getString("BIL_DD"));
        field(a, "1", "CUS_NO", "Customer", c.getString("CUS_NO") + "/" + c.getString("CUS_NAME"));
        // The salesman field is left out when the bill has no salesman.
        if (!c.getString("SAL_NO").isEmpty())
            field(a, "1", "SAL_NO", "Salesman", c.getString("SAL_NO") + "/" + c.getString("SAL_NAME"));
        field(a, "2", "AMTN", "Amount", amount(c.get("AMTN")));
        field(a, "2", "AMTN_PAID", "Paid", amount(c.get("AMTN_PAID")));
        return new JSONObject().put("Data", a);
    }

    /** BILDETAILS_BODY, SQLWHERE {BIL_ID, BIL_NO}: the bill's lines, each with its fields in ROW_DATA_JOSN. */
    static JSONArray lineList(ProcCall call, JSONObject req) throws Exception {
        // A SQLWHERE that doesn't parse gives empty BIL_ID and BIL_NO, so no line matches and the
        // list is empty.
        JSONObject w = json(req.optString("SQLWHERE"));
        JSONArray lines = Store.rows("SELECT L.ITM, L.PRD_NO, COALESCE(P.NAME, '') AS PRD_NAME, COALESCE(P.UT, '') AS UT, L.WH,"
                + " COALESCE(W.NAME, '') AS WH_NAME, L.QTY, L.UP, L.QTY * L.UP AS AMTN, L.REM FROM AUD_BIL_LINE L"
                + " LEFT JOIN PRDT P ON P.COMPNO = L.COMPNO AND P.PRD_NO = L.PRD_NO"
                + " LEFT JOIN WAREHOUSE W ON W.COMPNO = L.COMPNO AND W.WH = L.WH"
                + " WHERE L.COMPNO = ? AND L.BIL_ID = ? AND L.BIL_NO = ? ORDER BY L.ITM",
                call.session.compNo, w.optString("BIL_ID"), w.optString("BIL_NO"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < lines.length(); i++) {
            JSONObject l = lines.getJSONObject(i);
            // Quantity and price pass through amount() too, so quantity 3 at price 12.5 reads
            // "3.00 PCS x 12.50 = 37.50", with the unit after the quantity.
            String qty = amount(l.get("QTY")), up = amount(l.get("UP")), amtn = amount(l.get("AMTN"));
            JSONArray f = new JSONArray();
            field(f, "1", "PRD_NO", "Product", l.getString("PRD_NO") + "/" + l.getString("PRD_NAME"));
            field(f, "1", "ITM", "Line", String.valueOf(l.getInt("ITM")));
            field(f, "1", "WH", "Warehouse", l.getString("WH") + "/" + l.getString("WH_NAME"));
            field(f, "2", "QTY", "Quantity", qty);
            field(f, "2", "UT", "Unit", l.getString("UT"));
            field(f, "2", "UP", "Unit price", up);
            field(f, "2", "AMTN", "Amount", amtn);
            field(f, "3", "REM", "Remark", l.getString("REM"));
            // As in the list rows, BIL_NO carries the product number and BIL_ITM the line number.
            out.put(new JSONObject().put("BIL_ITM", l.getInt("ITM")).put("BIL_NO", l.getString("PRD_NO"))
                    .put("BIL_NAME", l.getString("PRD_NAME"))
                    .put("BIL_NAME2", qty + " " + l.getString("UT") + " x " + up + " = " + amtn).put("ROW_DATA_JOSN", f));
        }
        return out;
    }

    /** Get_Data_SHLC: every step of the bill type, what became of it, an arrow row between steps. */
    static JSONObject flow(ProcCall call) throws Exception {
        JSONObject req = call.req();
        String comp = call.session.compNo, id = req.optString("BIL_ID"), no = req.optString("BIL_NO");
        // One row per step of the bill type, with the names of every user on that step joined by "
        // / " in node order.
        JSONArray steps = Store.rows("SELECT STEP, LISTAGG(U.NAME, ' / ') WITHIN GROUP (ORDER BY T.NODE_NO) AS NAMES"
                + " FROM SH_STEP T LEFT JOIN SYS_USER U ON U.COMPNO = T.COMPNO AND U.USR = T.USR"
                + " WHERE T.COMPNO = ? AND T.BIL_ID = ? GROUP BY STEP ORDER BY STEP", comp, id);
        JSONArray data = new JSONArray();
        // The bill is looked up again on every pass; a bill that doesn't exist gives no rows at
        // all.
        for (int i = 0; bill(comp, id, no) != null && i < steps.length(); i++) {
            int step = steps.getJSONObject(i).getInt("STEP");
            // An arrow row goes between two steps, never before the first.
            if (i > 0)
                data.put(new JSONObject().put("IsNext", true).put("content_lab", "").put("content_no", "").put("content_value", ""));
            // Null while the flow has not reached this step.
            JSONObject s = Store.row("SELECT USR, STATE, REM_SH, SH_DD FROM SHLC WHERE COMPNO = ? AND BIL_ID = ? AND BIL_NO = ?"
                    + " AND STEP = ?", comp, id, no, step);
            // An unreached step shows all its possible approvers; a reached one shows the user its
            // row names.
            String who = s == null ? steps.getJSONObject(i).getString("NAMES") : MessageProcs.userName(comp, s.getString("USR"));
            String state = s == null ? "" : s.getString("STATE");
            String what = s == null ? "Not reached" : "W".equals(state) ? "Waiting"
                    : ("Y".equals(state) ? "Approved " : "Rejected ") + s.getString("SH_DD")
                    + (s.getString("REM_SH").isEmpty() ? "" : ": " + s.getString("REM_SH"));
            // content_unread_labTag is 3 for not reached, 0 for waiting, 1 for rejected and 2 for
            // approved.
            data.put(new JSONObject().put("content_lab", "Step " + step).put("content_no", who).put("content_value", what)
                    .put("ItemlayoutTag", 0).put("IsNext", false)
                    .put("content_unread_labTag", s == null ? 3 : "W".equals(state) ? 0 : "N".equals(state) ? 1 : 2));
        }
        // IS_FINAL_MAN is "T" when the open step is the highest step of the type, so the approver
        // is the last in line.
        JSONObject open = openStep(comp, id, no);
        boolean last = open != null && steps.length() > 0
                && open.getInt("STEP") == steps.getJSONObject(steps.length() - 1).getInt("STEP");
        return new JSONObject().put("BIL_ID", id).put("BIL_NO", no).put("IS_FINAL_MAN", last ? "T" : "F").put("Data", data);
    }

    /** SH_LIST, SQLWHERE {BIL_ID, BIL_NO}: the steps reached, who and when. */
    static JSONArray flowList(ProcCall call, JSONObject req) throws Exception {
        // Unlike flow(), only the steps the bill has reached are listed, one row each from SHLC.
        JSONObject w = json(req.optString("SQLWHERE"));
        JSONArray rows = Store.rows("SELECT S.STEP, S.USR, COALESCE(U.NAME, S.USR) AS NAME, S.STATE, S.REM_SH, S.SH_DD FROM SHLC S"
                + " LEFT JOIN SYS_USER U ON U.COMPNO = S.COMPNO AND U.USR = S.USR"
                + " WHERE S.COMPNO = ? AND S.BIL_ID = ? AND S.BIL_NO = ? ORDER BY S.STEP",
                call.session.compNo, w.optString("BIL_ID"), w.optString("BIL_NO"));
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            String state = r.getString("STATE");
            // Any state other than W or Y reads as rejected.
            JSONObject row = new JSONObject().put("BIL_NO", "Step " + r.getInt("STEP")).put("BIL_NAME", r.getString("NAME"))
                    .put("BIL_NAME2", ("W".equals(state) ? "Waiting" : "Y".equals(state) ? "Approved" : "Rejected")
                            + (r.getString("REM_SH").isEmpty() ? "" : ": " + r.getString("REM_SH")))
                    .put("ROW_DATA_JOSN", new JSONArray().put(new JSONObject().put("USR", r.getString("USR"))));
            // BIL_DATE is set only once the step has a stamp.
            if (!r.getString("SH_DD").isEmpty())
                row.put("BIL_DATE", r.getString("SH_DD"));
            out.put(row);
        }
        return out;
    }

    // ------------------------------------------------------------------ attached files

    static JSONObject files(String comp, String id, String no) throws Exception {
        // Sizes come from OCTET_LENGTH in SQL, so listing the files does not load their data.
        JSONArray rows = Store.rows("SELECT FILE_INDEX, FILE_NAME, FILE_TYPE, OCTET_LENGTH(DATA) AS FILE_SIZE FROM AUD_FILE"
                + " WHERE COMPNO = ? AND BIL_ID = ? AND BIL_NO = ? ORDER BY FILE_INDEX", comp, id, no);
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            // FileView_Activity fetches WebApiUrl + FILE_URL
            r.put("FILE_URL", "Bills/GetBilAttrFile/?bil_id=" + URLEncoder.encode(id, StandardCharsets.UTF_8)
                    + "&bil_no=" + URLEncoder.encode(no, StandardCharsets.UTF_8) + "&file_index=" + r.getInt("FILE_INDEX"));
        }
        return new JSONObject().put("BIL_ID", id).put("BIL_NO", no).put("DataCount", rows.length()).put("Data", rows);
    }

    /**
     * Reads the blob directly over JDBC, closing the connection, statement and result set. It
     * returns null when no file has that index.
     */
    private static byte[] fileData(String comp, String id, String no, int index) throws Exception {
        try (Connection c = Store.open(); PreparedStatement ps = c.prepareStatement("SELECT DATA FROM AUD_FILE"
                + " WHERE COMPNO = ? AND BIL_ID = ? AND BIL_NO = ? AND FILE_INDEX = ?")) {
            ps.setString(1, comp);
            ps.setString(2, id);
            ps.setString(3, no);
            ps.setInt(4, index);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getBytes(1) : null;
            }
        }
    }

    /** Protocol 29: the file from FILE_OFFSET on, a chunk at a time; FILE_SIZE is the whole. */
    static JSONObject fileChunk(ProcCall call) throws Exception {
        JSONObject req = call.req();
        byte[] data = fileData(call.session.compNo, req.optString("BIL_ID"), req.optString("BIL_NO"), req.optInt("FILE_INDEX"));
        if (data == null)
            throw new ProcError("The file does not exist.");
        // The offset is clamped to 0..length, and the chunk stops at length. For 70000 bytes:
        // offset 0 and 32768 give 32768 bytes each, 65536 gives 4464, and 70000 or more give none.
        // A negative offset acts as 0.
        int from = Math.min(Math.max(0, req.optInt("FILE_OFFSET")), data.length);
        // The bytes go beside the JSON reply, not inside it.
        call.setReplyBytes(Arrays.copyOfRange(data, from, Math.min(data.length, from + CHUNK)));
        // FILE_OFFSET echoes the clamped offset, so the app can add the chunk's length to it until
        // it reaches FILE_SIZE.
        return new JSONObject().put("BIL_ID", req.optString("BIL_ID")).put("BIL_NO", req.optString("BIL_NO"))
                .put("FILE_INDEX", req.optInt("FILE_INDEX")).put("FILE_OFFSET", from).put("FILE_SIZE", (long) data.length);
    }

    /** The session of an HTTP request: its LoginId header is the one UserLogin gave. */
    private static Session session(HttpExchange ex) {
        // Scans every open session. A missing or empty header matches none and gives null.
        String loginId = ex.getRequestHeaders().getFirst("LoginId");
        for (Session s : StandInServer.SESSIONS.values())
            if (loginId != null && !loginId.isEmpty() && loginId.equals(s.getLoginId()))
                return s;
        return null;
    }

    /**
     * After sending 401 it returns true; the caller must then send nothing more.
     */
    private static boolean refused(HttpExchange ex, Session s) throws Exception {
        if (s == null)
            RestServer.send(ex, 401, "text/plain", "Not logged in".getBytes(StandardCharsets.UTF_8));
        return s == null;
    }

    /**
     * Parameters that are missing read as "" and match no file, so the list comes back empty, not
     * as an error.
     */
    static void restFiles(HttpExchange ex) throws Exception {
        Session s = session(ex);
        Map<String, String> q = RestServer.query(ex);
        if (!refused(ex, s))
            RestServer.sendJson(ex, files(s.compNo, q.getOrDefault("bil_id", ""), q.getOrDefault("bil_no", "")));
    }

    static void restFile(HttpExchange ex) throws Exception {
        Session s = session(ex);
        Map<String, String> q = RestServer.query(ex);
        if (refused(ex, s))
            return;
        String index = q.getOrDefault("file_index", "");
        // An index that isn't all digits gives 404 without querying.
        byte[] data = index.matches("\\d+") ? fileData(s.compNo, q.getOrDefault("bil_id", ""), q.getOrDefault("bil_no", ""),
                Integer.parseInt(index)) : null;
        if (data == null)
            RestServer.send(ex, 404, "text/plain", "No such file".getBytes(StandardCharsets.UTF_8));
        else
            RestServer.send(ex, 200, "application/octet-stream", data);
    }

    // ------------------------------------------------------------------ field layouts

    /** Data empty: none saved; NEED_SYNC "T" when the app's SYS_DD is not the saved one. */
    static JSONObject getLayout(ProcCall call) throws Exception {
        // Keys come from the request's COMPNO and SYSUSERID, not from the session.
        JSONObject req = call.req();
        JSONArray rows = Store.rows("SELECT FIELD_NO, FIELD_NAME, ORDER_INDEX, VISIBLE, SYS_DD FROM BILL_DISP WHERE COMPNO = ?"
                + " AND USR = ? AND BIL_ID = ? AND IS_BODY = ? ORDER BY ORDER_INDEX", req.optString("COMPNO"),
                req.optString("SYSUSERID"), req.optString("BIL_ID"), req.optString("IS_BODY"));
        JSONObject res = new JSONObject();
        // With nothing saved, the answer has no SYS_DD and no NEED_SYNC.
        if (rows.length() == 0)
            return res.put("Data", new JSONArray());
        // saveLayout writes one stamp on every row, so the first row's stamp is the layout's. It
        // is then taken off each field and reported once.
        String sysDd = rows.getJSONObject(0).getString("SYS_DD");
        for (int i = 0; i < rows.length(); i++)
            rows.getJSONObject(i).remove("SYS_DD");
        // The app keeps the stamp it last received; any other stamp, or none, gives NEED_SYNC "T".
        return res.put("Data", rows).put("SYS_DD", sysDd).put("NEED_SYNC", sysDd.equals(req.optString("SYS_DD")) ? "F" : "T");
    }

    /** Data in the order to show; SYS_DD stamps the saved layout. */
    static JSONObject saveLayout(ProcCall call) throws Exception {
        JSONObject req = call.req();
        JSONArray data = req.optJSONArray("Data");
        // An empty or missing Data is refused before the delete, so the saved layout is left as it
        // was.
        if (data == null || data.length() == 0)
            throw new ProcError("No fields to save.");
        // One key array serves the query, the delete and the inserts, each taking its four
        // parameters in this order.
        Object[] key = {req.optString("COMPNO"), req.optString("SYSUSERID"), req.optString("BIL_ID"), req.optString("IS_BODY")};
        JSONObject last = Store.row("SELECT MAX(SYS_DD) AS M FROM BILL_DISP WHERE COMPNO = ? AND USR = ? AND BIL_ID = ?"
                + " AND IS_BODY = ?", key);
        // after() makes the new stamp later than the last one saved, even for two saves in one
        // second. An app holding the older stamp then sees NEED_SYNC "T".
        String sysDd = after(last.getString("M"));
        // The whole layout is replaced: every old row of this user, bill type and head or body
        // goes first.
        Store.update("DELETE FROM BILL_DISP WHERE COMPNO = ? AND USR = ? AND BIL_ID = ? AND IS_BODY = ?", key);
        for (int i = 0; i < data.length(); i++) {
            JSONObject f = data.getJSONObject(i);
            // ORDER_INDEX is the field's position in Data, and VISIBLE is stored as "T" only for
            // "T", else "F".
            Store.update("INSERT INTO BILL_DISP (COMPNO, USR, BIL_ID, IS_BODY, FIELD_NO, FIELD_NAME, ORDER_INDEX, VISIBLE, SYS_DD)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", key[0], key[1], key[2], key[3], f.optString("FIELD_NO"),
                    f.optString("FIELD_NAME"), i, "T".equals(f.optString("VISIBLE")) ? "T" : "F", sysDd);
        }
        return new JSONObject().put("SYS_DD", sysDd).put("SAVE_COUNT", data.length());
    }

    /** Now, or a second after last when last is not earlier (stamps and inbox times stay distinct). */
    private static String after(String last) {
        // Whole seconds, matching DD. If last is 10:00:05 and now is that second or earlier, the
        // result is 10:00:06.
        LocalDateTime now = LocalDateTime.now().withNano(0);
        // A string comparison, which orders times correctly because of DD's fixed-width form.
        if (last != null && !last.isEmpty() && now.format(DD).compareTo(last) <= 0)
            now = LocalDateTime.parse(last, DD).plusSeconds(1);
        return now.format(DD);
    }

    // ------------------------------------------------------------------ printed pages

    /** The print layouts of a bill type. */
    static JSONObject layouts(ProcCall call) throws Exception {
        String id = call.req().optString("BIL_ID");
        // RPT_MODID repeats the bill type; every layout is reported with RPT_IS_USRDEF "F".
        JSONArray rows = Store.rows("SELECT RPT_FILENAME, BIL_ID AS RPT_MODID, RPT_REM, 'F' AS RPT_IS_USRDEF FROM AUD_RPT"
                + " WHERE COMPNO = ? AND BIL_ID = ? ORDER BY RPT_FILENAME", call.session.compNo, id);
        return new JSONObject().put("BIL_ID", id).put("Data", rows);
    }

    /** The bill's lines a page of the layout holds, or null without the bill or the layout. */
    private static JSONArray[] pages(String comp, String id, String no, String layout) throws Exception {
        // The layout's LINES field says how many bill lines fit on a page.
        JSONObject r = Store.row("SELECT LINES FROM AUD_RPT WHERE COMPNO = ? AND BIL_ID = ? AND RPT_FILENAME = ?", comp, id, layout);
        if (r == null || bill(comp, id, no) == null)
            return null;
        JSONArray lines = Store.rows("SELECT QTY * UP AS AMTN FROM AUD_BIL_LINE WHERE COMPNO = ? AND BIL_ID = ? AND BIL_NO = ?"
                + " ORDER BY ITM", comp, id, no);
        // At least one line per page, so a LINES of 0 or less can't divide by zero.
        int per = Math.max(1, r.getInt("LINES"));
        // Pages are rounded up, with never fewer than one. 25 lines at 10 a page make (25 + 9) /
        // 10 = 3 pages of 10, 10 and 5; a bill with no lines gets one empty page.
        JSONArray[] pages = new JSONArray[Math.max(1, (lines.length() + per - 1) / per)];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = new JSONArray();
            for (int j = i * per; j < Math.min(lines.length(), (i + 1) * per); j++)
                pages[i].put(lines.getJSONObject(j));
        }
        return pages;
    }

    /** A page as a PNG: a heading band and a bar a line, as long as the line's amount is large. */
    private static byte[] render(JSONArray lines) throws Exception {
        // A fixed 300 by 420 image, white, with a dark heading band. Each line's bar starts 30
        // pixels below the last.
        BufferedImage img = new BufferedImage(300, 420, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 420);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(20, 20, 260, 30);
        // max starts at 1, so amounts that are all zero or below 1 don't divide by zero or stretch
        // past the page width.
        double max = 1;
        for (int i = 0; i < lines.length(); i++)
            max = Math.max(max, lines.getJSONObject(i).getDouble("AMTN"));
        for (int i = 0; i < lines.length(); i++)
            g.fillRect(20, 70 + 30 * i, (int) Math.max(4, 260 * lines.getJSONObject(i).getDouble("AMTN") / max), 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Protocol 29: page IMAGE_INDEX of the layout (small with IS_COMPRESS "T") follows the reply. */
    static JSONObject page(ProcCall call) throws Exception {
        JSONObject req = call.req();
        boolean small = "T".equals(req.optString("IS_COMPRESS"));
        JSONArray[] pages = pages(call.session.compNo, req.optString("BIL_ID"), req.optString("BIL_NO"), req.optString("RPT_FILENAME"));
        int index = req.optInt("IMAGE_INDEX");
        // The reply is built before the range check, so even an error carries IMAGE_COUNT.
        JSONObject res = new JSONObject().put("BIL_ID", req.optString("BIL_ID")).put("BIL_NO", req.optString("BIL_NO"))
                .put("IS_COMPRESS", small ? "T" : "F").put("ITEM_INDEX", req.optInt("ITEM_INDEX")).put("IMAGE_INDEX", index)
                .put("IMAGE_COUNT", pages == null ? 0 : pages.length).put("ERROR_MSG", "");
        // A missing bill or layout, or an index out of range, comes back as ERROR_MSG with no
        // bytes, not as a ProcError.
        if (pages == null || index < 0 || index >= pages.length)
            return res.put("ERROR_MSG", "There is no such page.");
        byte[] png = render(pages[index]);
        call.setReplyBytes(small ? MessageProcs.thumb(png) : png);
        return res;
    }

    /**
     * GetPicData_Report of a bill (isRpt "F"): the page, IMAGE_INDEX and IMAGE_COUNT in the headers.
     * Glide asks for the addresses without the login's headers: then the bill's company answers.
     */
    static void restPage(HttpExchange ex) throws Exception {
        Session s = session(ex);
        Map<String, String> q = RestServer.query(ex);
        String id = q.getOrDefault("Bil_Id", ""), no = q.getOrDefault("Bil_No", "");
        // The bill's company, the lowest COMPNO if several companies hold that type and number. It
        // is used only without a session.
        JSONObject owner = Store.row("SELECT COMPNO FROM AUD_BIL WHERE BIL_ID = ? AND BIL_NO = ? ORDER BY COMPNO", id, no);
        // A logged-in session's company wins. With neither session nor owner the company is "",
        // which finds no layout, so the request ends in 404.
        String comp = s != null ? s.compNo : owner == null ? "" : owner.getString("COMPNO");
        JSONArray[] pages = "T".equals(q.get("isRpt")) ? null : pages(comp, id, no, q.getOrDefault("Rpt_FileName", ""));
        String index = q.getOrDefault("ImageIndex", "");
        // The index must be all digits and below the page count.
        if (pages == null || !index.matches("\\d+") || Integer.parseInt(index) >= pages.length) {
            RestServer.send(ex, 404, "text/plain", "There is no such page.".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] png = render(pages[Integer.parseInt(index)]);
        ex.getResponseHeaders().set("IMAGE_INDEX", index);
        ex.getResponseHeaders().set("IMAGE_COUNT", String.valueOf(pages.length));
        // A compressed page goes through MessageProcs.thumb and is sent as image/jpeg; otherwise
        // the PNG is sent as it is.
        if ("T".equals(q.get("isCompress")))
            RestServer.send(ex, 200, "image/jpeg", MessageProcs.thumb(png));
        else
            RestServer.send(ex, 200, "image/png", png);
    }

    // ------------------------------------------------------------------ approving

    /** PROCID 1 approve, 2 reject, 3 take back (the user's own approval or rejection). */
    static JSONObject exec(ProcCall call) throws Exception {
        JSONObject req = call.req();
        String comp = call.session.compNo, me = call.session.sysUserId;
        JSONObject b = needBill(comp, req);
        // The comment is trimmed, so one of only spaces counts as none.
        String id = b.getString("BIL_ID"), no = b.getString("BIL_NO"), rem = req.optString("REM_SH").trim();
        JSONObject res = new JSONObject().put("BIL_ID", id).put("BIL_NO", no);
        int proc = req.optInt("PROCID");
        // Taking back is settled before the open-step checks, since a bill that is fully approved
        // has no open step and can still be taken back.
        if (proc == 3)
            return takeBack(comp, me, id, no, res);
        JSONObject open = openStep(comp, id, no);
        if (open == null)
            throw new ProcError(no + " is not waiting for approval.");
        if (!open.getString("USR").equals(me))
            throw new ProcError(no + " is waiting for " + MessageProcs.userName(comp, open.getString("USR")) + ".");
        // Approving a step the user rejected is allowed and turns it to Y; rejecting it again is
        // not.
        if (proc == 2 && "N".equals(open.getString("STATE")))
            throw new ProcError(no + " is rejected already.");
        int step = open.getInt("STEP");
        String meName = MessageProcs.userName(comp, me);
        // A rejection needs a reason and tells the bill's maker (SH_STATE 0). The bill stays at
        // this step and no next step is opened.
        if (proc == 2) {
            if (rem.isEmpty())
                throw new ProcError("Give the reason for the rejection.");
            record(comp, id, no, step, "N", rem);
            message(comp, b.getString("USR"), me, id, no, 0, "Rejected by " + meName + ": " + rem + ".");
            return res;
        }
        if (proc != 1)
            throw new ProcError("Unknown action " + proc + ".");
        // The company's CHKSHREM "T" makes a comment required for approvals too.
        if (rem.isEmpty() && "T".equals(Store.row("SELECT CHKSHREM FROM COMPANY WHERE COMPNO = ?", comp).getString("CHKSHREM")))
            throw new ProcError("Give a comment with your approval.");
        JSONArray next = Store.rows("SELECT NODE_NO, USR FROM SH_STEP WHERE COMPNO = ? AND BIL_ID = ? AND STEP = ? ORDER BY NODE_NO",
                comp, id, step + 1);
        // A single node on the next step is taken without asking.
        String to = next.length() == 1 ? next.getJSONObject(0).getString("USR") : null;
        // With several nodes the request's NODEINDEX chooses; a missing NODEINDEX reads as -1.
        for (int i = 0; i < next.length() && to == null; i++)
            if (next.getJSONObject(i).getInt("NODE_NO") == req.optInt("NODEINDEX", -1))
                to = next.getJSONObject(i).getString("USR");
        // Nothing is recorded yet: the user's step stays open until the request comes back with a
        // NodeIndex that matches.
        if (next.length() > 0 && to == null) {
            // several may follow: the app asks the user for one and sends its NodeIndex back
            JSONArray nodes = new JSONArray();
            for (int i = 0; i < next.length(); i++)
                nodes.put(new JSONObject().put("NodeIndex", next.getJSONObject(i).getInt("NODE_NO"))
                        .put("NodeName", MessageProcs.userName(comp, next.getJSONObject(i).getString("USR"))));
            return res.put("NodeData", nodes.toString());
        }
        record(comp, id, no, step, "Y", rem);
        String said = "Approved by " + meName + (rem.isEmpty() ? "." : ": " + rem + ".");
        // No next step means this approval ends the flow, and the maker is told. Otherwise the
        // next approver gets a waiting row and a request (SH_STATE 1).
        if (to == null) {
            message(comp, b.getString("USR"), me, id, no, 0, said);
        } else {
            Store.update("INSERT INTO SHLC (COMPNO, BIL_ID, BIL_NO, STEP, USR, STATE) VALUES (?, ?, ?, ?, ?, 'W')",
                    comp, id, no, step + 1, to);
            message(comp, to, me, id, no, 1, said + " It awaits your approval.");
        }
        return res;
    }

    // the user's step gets its outcome; the user's requests for it are handled
    private static void record(String comp, String id, String no, int step, String state, String rem) throws Exception {
        // Stamps the outcome with the current time in DD form.
        Store.update("UPDATE SHLC SET STATE = ?, REM_SH = ?, SH_DD = ? WHERE COMPNO = ? AND BIL_ID = ? AND BIL_NO = ? AND STEP = ?",
                state, rem, LocalDateTime.now().format(DD), comp, id, no, step);
        // The subquery reads the step's user from SHLC, so only the requests this step's approver
        // got for the bill are marked handled.
        Store.update("UPDATE SH_MSG SET ISHANDLE = 'T' WHERE COMPNO = ? AND BIL_ID = ? AND BIL_NO = ? AND SH_STATE = 1"
                + " AND TO_USR = (SELECT USR FROM SHLC WHERE COMPNO = ? AND BIL_ID = ? AND BIL_NO = ? AND STEP = ?)",
                comp, id, no, comp, id, no, step);
    }

    /** The user's latest outcome is undone while the next approver has not acted; the bill waits for the user again. */
    private static JSONObject takeBack(String comp, String me, String id, String no, JSONObject res) throws Exception {
        // MAX always gives one row; its STEP is empty when the user has no approved or rejected
        // step on the bill.
        JSONObject mine = Store.row("SELECT MAX(STEP) AS STEP FROM SHLC WHERE COMPNO = ? AND BIL_ID = ? AND BIL_NO = ?"
                + " AND USR = ? AND STATE IN ('Y', 'N')", comp, id, no, me);
        if (mine.optString("STEP").isEmpty())
            throw new ProcError("You have not approved or rejected " + no + ".");
        int step = mine.getInt("STEP");
        // The highest step after the user's, if any.
        JSONObject later = Store.row("SELECT USR, STATE FROM SHLC WHERE COMPNO = ? AND BIL_ID = ? AND BIL_NO = ? AND STEP > ?"
                + " ORDER BY STEP DESC FETCH FIRST 1 ROWS ONLY", comp, id, no, step);
        // Once that later step is approved or rejected, the take-back is refused.
        if (later != null && !"W".equals(later.getString("STATE")))
            throw new ProcError(no + " has been handled by " + MessageProcs.userName(comp, later.getString("USR")) + " since.");
        // A later step still waiting is undone: its approver's request is marked handled, and
        // every row after the user's step is deleted. Approving step 2 and then taking it back
        // removes the waiting step 3.
        if (later != null) {
            Store.update("UPDATE SH_MSG SET ISHANDLE = 'T' WHERE COMPNO = ? AND TO_USR = ? AND BIL_ID = ? AND BIL_NO = ?"
                    + " AND SH_STATE = 1", comp, later.getString("USR"), id, no);
            Store.update("DELETE FROM SHLC WHERE COMPNO = ? AND BIL_ID = ? AND BIL_NO = ? AND STEP > ?", comp, id, no, step);
        }
        // The user's step waits again, with its comment and stamp cleared; no message is sent.
        Store.update("UPDATE SHLC SET STATE = 'W', REM_SH = '', SH_DD = '' WHERE COMPNO = ? AND BIL_ID = ? AND BIL_NO = ?"
                + " AND STEP = ?", comp, id, no, step);
        return res;
    }

    // ------------------------------------------------------------------ the approval inbox

    /** A message to an inbox (SH_STATE 1: asks for approval, 0: tells an outcome), pushed to its user. */
    static void message(String comp, String to, String from, String id, String no, int shState, String rem) throws Exception {
        JSONObject type = Store.row("SELECT NAME FROM DATAEX WHERE COMPNO = ? AND BIL_ID = ?", comp, id);
        // The title is the type's name, or the type id when DATAEX has none, followed by the bill
        // number.
        String title = (type == null ? id : type.getString("NAME")) + " " + no;
        // after() makes each message's SEND_DD later than every earlier one to the same user.
        // inbox pages by SEND_DD, and setHandled picks a message by bill and SEND_DD.
        JSONObject last = Store.row("SELECT MAX(SEND_DD) AS M FROM SH_MSG WHERE COMPNO = ? AND TO_USR = ?", comp, to);
        Store.update("INSERT INTO SH_MSG (COMPNO, TO_USR, FROM_USR, BIL_ID, BIL_NO, TITLE, REM, SEND_DD, SH_STATE, ISREAD, ISHANDLE)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, 'F', 'F')", comp, to, from, id, no, title, rem, after(last.getString("M")), shState);
        // The push carries the title, at most 100 characters of the text, and "type;number" as its
        // extra data.
        StandInServer.push(comp, to, 15, title, rem.length() > 100 ? rem.substring(0, 100) : rem, id + ";" + no, PUSH_AUDIT, null);
    }

    /**
     * The user's messages, newest first: those not read yet (ONLYGETUNREADDATA "T", from MINSEND_DD
     * on), or a page below MAXSEND_DD down to MINSEND_DD.
     */
    static JSONObject inbox(ProcCall call) throws Exception {
        JSONObject req = call.req();
        boolean onlyUnread = "T".equals(req.optString("ONLYGETUNREADDATA"));
        // Only-unread requests ignore MAXSEND_DD, so they always start from the newest message.
        String max = onlyUnread ? "" : req.optString("MAXSEND_DD"), min = req.optString("MINSEND_DD");
        // Each optional bound is bound twice, and "" switches it off. With onlyUnread false the
        // ISREAD test always passes. The app pages down by sending the oldest SEND_DD it holds as
        // MAXSEND_DD. The user comes from the request's USR.
        JSONArray rows = Store.rows("SELECT M.ID, M.BIL_ID, M.BIL_NO, M.COMPNO, M.FROM_USR, COALESCE(F.NAME, M.FROM_USR) AS FROM_USRNAME,"
                + " M.TO_USR, COALESCE(T.NAME, M.TO_USR) AS TO_USRNAME, M.TITLE, M.REM, M.SEND_DD, M.SH_STATE, M.ISHANDLE FROM SH_MSG M"
                + " LEFT JOIN SYS_USER F ON F.COMPNO = M.COMPNO AND F.USR = M.FROM_USR"
                + " LEFT JOIN SYS_USER T ON T.COMPNO = M.COMPNO AND T.USR = M.TO_USR"
                + " WHERE M.COMPNO = ? AND M.TO_USR = ? AND (? = FALSE OR M.ISREAD = 'F') AND (? = '' OR M.SEND_DD < ?)"
                + " AND (? = '' OR M.SEND_DD >= ?) ORDER BY M.SEND_DD DESC FETCH FIRST " + PAGE + " ROWS ONLY",
                call.session.compNo, req.optString("USR"), onlyUnread, max, max, min, min);
        // ID is turned into a string, and every row is marked AUDIT with BIL_ITM 0.
        for (int i = 0; i < rows.length(); i++)
            rows.getJSONObject(i).put("ID", String.valueOf(rows.getJSONObject(i).getInt("ID"))).put("BIL_ITM", 0)
                    .put("MSG_TYPE", "AUDIT");
        return new JSONObject().put("ONLYGETUNREADDATA", onlyUnread ? "T" : "F").put("OneQueryCount", PAGE)
                .put("DataCount", rows.length()).put("Data", rows);
    }

    /** The user's messages not handled yet, and the newest of them. */
    static JSONObject unhandled(ProcCall call) throws Exception {
        // Company and user come from the request, not the session.
        JSONObject req = call.req();
        JSONArray rows = Store.rows("SELECT SEND_DD, TITLE, REM FROM SH_MSG WHERE COMPNO = ? AND TO_USR = ? AND ISHANDLE = 'F'"
                + " ORDER BY SEND_DD DESC", req.optString("COMPNO"), req.optString("USR"));
        // With nothing unhandled, COUNT is 0 and SEND_DD and REM stay empty.
        JSONObject res = new JSONObject().put("COUNT", rows.length()).put("SEND_DD", "").put("REM", "");
        if (rows.length() > 0) {
            JSONObject r = rows.getJSONObject(0);
            // REM of the newest message is shown as its title and text.
            res.put("SEND_DD", r.getString("SEND_DD")).put("REM", r.getString("TITLE") + ": " + r.getString("REM"));
        }
        return res;
    }

    static JSONObject setRead(ProcCall call) throws Exception {
        // Marks every message of that user in the session's company as read, not one.
        Store.update("UPDATE SH_MSG SET ISREAD = 'T' WHERE COMPNO = ? AND TO_USR = ?", call.session.compNo, call.req().optString("USR"));
        return new JSONObject();
    }

    /** The caller's message of that bill sent at SEND_DD is handled. */
    static JSONObject setHandled(ProcCall call) throws Exception {
        JSONObject req = call.req();
        // Keyed by the session's user, the bill and SEND_DD; the message is also marked read. No
        // matching row gives a ProcError.
        if (Store.update("UPDATE SH_MSG SET ISHANDLE = 'T', ISREAD = 'T' WHERE COMPNO = ? AND TO_USR = ? AND BIL_ID = ?"
                + " AND BIL_NO = ? AND SEND_DD = ?", call.session.compNo, call.session.sysUserId, req.optString("BIL_ID"),
                req.optString("BIL_NO"), req.optString("SEND_DD")) == 0)
            throw new ProcError("The message does not exist.");
        return new JSONObject().put("SEND_DD", req.optString("SEND_DD"));
    }
}
