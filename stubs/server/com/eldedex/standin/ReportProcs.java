// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Procedures of reports, funds, inventory, system pages and dashboard panels: the print reports
 * with their parameters and page images (socket and REST GetPicData_Report), the sales and
 * receivables summaries, the funds and stock queries with their details, the system pages with
 * their lists (SYS_SHOWn) and the dashboard panels. Every total is computed from the rows the
 * request's conditions select.
 */
public final class ReportProcs {
    private static final String DATE = "FORMATDATETIME(%s, 'yyyy-MM-dd')";
    /** Report rows drawn on one page image. */
    static final int ROWS_PER_IMAGE = 2;
    private static final String[] AMTN_TYPES = {"", "Accounts receivable", "Advance receipts", "Notes receivable",
            "Other receivables"};

    private ReportProcs() {
    }

    public static void register() {
        Procs.register("Get_BilReport_Count_Rpt", ReportProcs::reportList);
        Procs.register("Get_Report_Parameter", ReportProcs::reportParams);
        Procs.register("Get_BilReport_Image_Rpt", ReportProcs::reportImage);
        Procs.register("Get_BilReport_Image_Rpt_ByIndex", ReportProcs::reportImage);
        Procs.register("Report_GetData_Group", ReportProcs::summaryGroup);
        Procs.register("Report_GetData_Detail", ReportProcs::summaryDetail);
        Procs.register("MonDE_GetData_Group", ReportProcs::fundsGroup);
        Procs.register("MonDE_GetData_Detail", ReportProcs::fundsDetail);
        Procs.register("MrpCZ_GetData_Group", ReportProcs::stockGroup);
        Procs.register("MrpCZ_GetData_Detail", ReportProcs::stockDetail);
        Procs.register("SysShow_GetPageInfo", call -> new JSONObject().put("Data", Store.rows(
                "SELECT PAGE_INDEX AS \"INDEX\", NAME FROM SYS_PAGE WHERE COMPNO = ? ORDER BY ITM", call.compNo())));
        Procs.register("SysShow_GetDataCount", ReportProcs::sysPageCount);
        for (int page : new int[]{2, 11, 32})
            QueryProcs.table("SYS_SHOW" + page, (call, req) -> sysPage(call, page, req));
        Procs.register("Panel_GetXML", ReportProcs::panelXml);
        Procs.register("Panel_QueryData", ReportProcs::panelData);
        // GetPicData_Report is routed by AuditProcs, which hands report pages (isRpt T) to reportImageHttp
    }



    // ------------------------------------------------------------------ shared

    /** [from, to] of the date choice DATECHK: 1 today ... 7 this year, 8 all, 9 last year, 10 B_DD..E_DD. */
    static LocalDate[] period(JSONObject q) throws ProcError {
        LocalDate t = LocalDate.now();
        switch (q.optInt("DATECHK", 4)) {
            case 1:
                return new LocalDate[]{t, t};
            case 2:
                return new LocalDate[]{t.minusDays(1), t.minusDays(1)};
            case 3: {
                LocalDate monday = t.minusDays(t.getDayOfWeek().getValue() - 1);
                return new LocalDate[]{monday, monday.plusDays(6)};
            }
            case 4:
                return new LocalDate[]{t.withDayOfMonth(1), t.withDayOfMonth(t.lengthOfMonth())};
            case 5: {
                LocalDate m = t.minusMonths(1);
                return new LocalDate[]{m.withDayOfMonth(1), m.withDayOfMonth(m.lengthOfMonth())};
            }
            case 6: {
                LocalDate first = LocalDate.of(t.getYear(), (t.getMonthValue() - 1) / 3 * 3 + 1, 1);
                return new LocalDate[]{first, first.plusMonths(3).minusDays(1)};
            }
            case 7:
                return new LocalDate[]{t.withDayOfYear(1), LocalDate.of(t.getYear(), 12, 31)};
            case 9:
                return new LocalDate[]{LocalDate.of(t.getYear() - 1, 1, 1), LocalDate.of(t.getYear() - 1, 12, 31)};
            case 10: {
                LocalDate b = LocalDate.parse(q.optString("B_DD").trim());
                LocalDate e = LocalDate.parse(q.optString("E_DD").trim());
                if (e.isBefore(b))
                    throw new ProcError("The date range ends before it starts.");
                return new LocalDate[]{b, e};
            }
            default:
                return new LocalDate[]{LocalDate.of(1900, 1, 1), LocalDate.of(9999, 12, 31)};
        }
    }

    private static String periodText(LocalDate[] p) {
        return p[0].getYear() == 1900 ? "All dates" : p[0] + " ~ " + p[1];
    }

    private static boolean in(LocalDate[] p, String isoDate) {
        return isoDate.compareTo(p[0].toString()) >= 0 && isoDate.compareTo(p[1].toString()) <= 0;
    }

    /** True when list (values joined by "," or ";") is empty or holds value. */
    private static boolean picked(String list, String value) {
        return list.trim().isEmpty() || Arrays.asList(list.split("[,;]")).contains(value);
    }

    /** CHK_ID 1 approved only, 3 not yet approved only, else all; approved is "T". */
    private static boolean checked(JSONObject q, String chk) {
        String want = q.optString("CHK_ID", "2");
        return "1".equals(want) ? "T".equals(chk) : !"3".equals(want) || "F".equals(chk);
    }

    private static BigDecimal dec(JSONObject r, String key) {
        return new BigDecimal(r.opt(key).toString());
    }

    static String fmt(BigDecimal v) {
        return String.format(Locale.ROOT, "%,.2f", v);
    }

    /** One page of rows from OLDDATACOUNT on, with the paging counts the lists read. */
    private static JSONObject page(JSONObject q, List<JSONObject> rows) throws Exception {
        JSONArray data = new JSONArray();
        for (int i = Math.max(0, q.optInt("OLDDATACOUNT")); i < rows.size() && data.length() < QueryProcs.ONE_QUERY_COUNT; i++)
            data.put(rows.get(i));
        return new JSONObject().put("Data", data).put("OneQueryCount", QueryProcs.ONE_QUERY_COUNT).put("DataCount", data.length());
    }

    /** The fields of a record as BillBody_Details lists them: NAME, TITILE, VALUE triples. */
    private static JSONArray fields(Object... nameTitleValue) throws Exception {
        JSONArray a = new JSONArray();
        for (int i = 0; i + 2 < nameTitleValue.length; i += 3)
            a.put(new JSONObject().put("GROUPID", "1").put("NAME", nameTitleValue[i]).put("TITILE", nameTitleValue[i + 1])
                    .put("VALUE", String.valueOf(nameTitleValue[i + 2])));
        return a;
    }

    // ------------------------------------------------------------------ print reports

    /** The reports; PGM T when the user may run the report's module. */
    static JSONObject reportList(ProcCall call) throws Exception {
        JSONArray rows = Store.rows("SELECT D.RPT_BIL_ID, D.RPT_FILENAME, D.RPT_MODID, D.RPT_REM, D.RPT_IS_USRDEF,"
                + " CASE WHEN EXISTS (SELECT 1 FROM USER_MOD M WHERE M.COMPNO = D.COMPNO AND M.USR = ?"
                + " AND M.MOD_NO IN ('MOD_NO_ISALL', D.RPT_MODID)) THEN 'T' ELSE 'F' END AS PGM"
                + " FROM RPT_DEF D WHERE D.COMPNO = ? ORDER BY D.ITM", call.session.sysUserId, call.compNo());
        return new JSONObject().put("Data", rows);
    }

    static JSONObject reportParams(ProcCall call) throws Exception {
        return new JSONObject().put("Data", Store.rows("SELECT PARAMNAME, CAPTION, DATATYPE FROM RPT_PARAM"
                + " WHERE COMPNO = ? AND RPT_FILENAME = ? ORDER BY ITM", call.compNo(), call.req().optString("RPT_FILENAME")));
    }

    /** The search values {PARAMNAME, DATAVALUE} as one object; the date choice becomes DATECHK. */
    private static JSONObject search(Object data) throws Exception {
        JSONArray a = data instanceof JSONArray ? (JSONArray) data
                : new JSONArray(data == null || data.toString().trim().isEmpty() ? "[]" : data.toString());
        JSONObject q = new JSONObject();
        for (int i = 0; i < a.length(); i++) {
            JSONObject p = a.getJSONObject(i);
            String name = p.optString("PARAMNAME").toUpperCase(Locale.ROOT);
            q.put("DATE_BE_SELCHK".equals(name) ? "DATECHK" : name, p.optString("DATAVALUE"));
        }
        return q;
    }

    /** The rows of a report for its search values: a label and an amount each. */
    static List<Object[]> reportRows(String compNo, String file, JSONObject q) throws Exception {
        List<Object[]> out = new ArrayList<>();
        if ("SALES_LIST".equals(file) || "PURCHASE_LIST".equals(file)) {
            LocalDate[] p = period(q);
            JSONArray rows = Store.rows("SELECT B.BIL_NO, " + String.format(DATE, "B.BIL_DD") + " AS DD, B.CUS_NO, B.SAL_NO,"
                    + " B.CLS_ID, B.AMTN, C.NAME FROM CUST_BIL B JOIN CUST C ON C.COMPNO = B.COMPNO AND C.CUS_NO = B.CUS_NO"
                    + " WHERE B.COMPNO = ? AND B.BIL_ID IN (?, ?) ORDER BY B.BIL_DD, B.BIL_NO", compNo,
                    "SALES_LIST".equals(file) ? "SA" : "PC", "SALES_LIST".equals(file) ? "SB" : "PC");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                if (in(p, r.getString("DD")) && picked(q.optString("CUS_NO"), r.getString("CUS_NO"))
                        && picked(q.optString("SAL_NO"), r.getString("SAL_NO"))
                        && ("T".equals(q.optString("WITH_CLOSED")) || "F".equals(r.getString("CLS_ID"))))
                    out.add(new Object[]{r.getString("BIL_NO") + " " + r.getString("NAME"), dec(r, "AMTN")});
            }
        } else if ("STOCK_LIST".equals(file)) {
            JSONArray rows = Store.rows("SELECT S.PRD_NO, S.WH, S.BAT_NO, S.QTY, P.NAME FROM STOCK S"
                    + " JOIN PRDT P ON P.COMPNO = S.COMPNO AND P.PRD_NO = S.PRD_NO WHERE S.COMPNO = ? ORDER BY S.PRD_NO, S.WH, S.BAT_NO", compNo);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                if (picked(q.optString("PRD_NO"), r.getString("PRD_NO")) && picked(q.optString("BAT_NO"), r.getString("BAT_NO"))
                        && picked(q.optString("WH"), r.getString("WH")))
                    out.add(new Object[]{r.getString("PRD_NO") + " " + r.getString("NAME") + " " + r.getString("WH"), dec(r, "QTY")});
            }
        } else {
            throw new ProcError("Report " + file + " does not exist.");
        }
        return out;
    }

    /** Page index of a report run: {count, index, error, png}; a count of -1 reports the error. */
    static Object[] reportPage(String compNo, String file, Object data, int index) throws Exception {
        List<Object[]> rows;
        try {
            rows = reportRows(compNo, file, search(data));
        } catch (ProcError e) {
            return new Object[]{-1, -1, e.getMessage(), null};
        }
        int count = (rows.size() + ROWS_PER_IMAGE - 1) / ROWS_PER_IMAGE;
        if (count == 0)
            return new Object[]{-1, -1, "No data matches these conditions.", null};
        if (index < 0 || index >= count)
            return new Object[]{-1, -1, "The report has " + count + " pages.", null};
        return new Object[]{count, index, "", png(rows.subList(index * ROWS_PER_IMAGE,
                Math.min(rows.size(), (index + 1) * ROWS_PER_IMAGE)), rows)};
    }

    /** Get_BilReport_Image_Rpt(_ByIndex) (P29): the page as the reply's bytes. */
    static JSONObject reportImage(ProcCall call) throws Exception {
        JSONObject q = call.req();
        Object[] page = reportPage(call.compNo(), q.optString("RPT_FILENAME"), q.opt("Data"), q.optInt("IMAGE_INDEX"));
        if (page[3] != null)
            call.setReplyBytes((byte[]) page[3]);
        return new JSONObject().put("BIL_ID", q.optString("BIL_ID")).put("BIL_NO", q.optString("BIL_NO"))
                .put("IS_COMPRESS", q.optString("IS_COMPRESS")).put("ITEM_INDEX", q.optInt("ITEM_INDEX"))
                .put("IMAGE_COUNT", page[0]).put("IMAGE_INDEX", page[1]).put("ERROR_MSG", page[2]);
    }

    /** GetPicData_Report of a report (isRpt T): the page, its count and index in the headers. */
    static void reportImageHttp(HttpExchange ex) throws Exception {
        Map<String, String> p = RestServer.query(ex);
        Session s = session(ex);
        if (s == null || !"T".equals(p.get("isRpt"))) {
            RestServer.send(ex, s == null ? 401 : 404, "text/plain", new byte[0]);
            return;
        }
        Object[] page = reportPage(s.compNo, p.getOrDefault("Rpt_FileName", ""), p.get("isRpt_JsonArraySearchStr"),
                Integer.parseInt(p.getOrDefault("ImageIndex", "0")));
        ex.getResponseHeaders().set("IMAGE_COUNT", page[0].toString());
        ex.getResponseHeaders().set("IMAGE_INDEX", page[1].toString());
        RestServer.send(ex, 200, "image/png", page[3] == null ? new byte[0] : (byte[]) page[3]);
    }

    // the session of the request's LoginId header (HeaderInterceptor), or null
    private static Session session(HttpExchange ex) {
        String loginId = ex.getRequestHeaders().getFirst("LoginId");
        for (Session s : StandInServer.SESSIONS.values())
            if (loginId != null && !loginId.isEmpty() && loginId.equals(s.getLoginId()))
                return s;
        return null;
    }

    /** A plain page image: a title band, then one bar per row as long as its share of the largest amount. */
    static byte[] png(List<Object[]> pageRows, List<Object[]> all) throws Exception {
        BigDecimal max = BigDecimal.ONE;
        for (Object[] r : all)
            max = max.max(((BigDecimal) r[1]).abs());
        int w = 200, h = 20 + 16 * pageRows.size();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            int row = (y - 20) / 16;
            int bar = y >= 20 && (y - 20) % 16 < 10 ? 4 + ((BigDecimal) pageRows.get(row)[1]).abs().multiply(BigDecimal.valueOf(w - 8))
                    .divide(max, 0, RoundingMode.HALF_UP).intValue() : 0;
            boolean neg = bar > 0 && ((BigDecimal) pageRows.get(row)[1]).signum() < 0;
            for (int x = 0; x < w; x++) {
                int c = y < 12 ? 0x1E6FD9 : x >= 4 && x < bar ? (neg ? 0xD93025 : 0x2E9E4F) : 0xFFFFFF;
                raw.write(c >> 16);
                raw.write(c >> 8 & 0xFF);
                raw.write(c & 0xFF);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ------------------------------------------------------------------ sales and receivables summaries

    /** Lines of the sales bills (INVCG) that the conditions select. */
    private static List<JSONObject> salesLines(ProcCall call, JSONObject q, LocalDate[] p) throws Exception {
        JSONArray rows = Store.rows("SELECT L.BIL_ID, L.BIL_NO, L.ITM, " + String.format(DATE, "B.BIL_DD") + " AS DD,"
                + " B.CUS_NO, C.NAME AS CUS_NAME, B.SAL_NO, COALESCE(S.NAME, '') AS SAL_NAME, L.PRD_NO, P.NAME AS PRD_NAME,"
                + " L.BAT_NO, L.QTY, L.AMTN_NET, L.TAX, CASE WHEN U.BIL_NO IS NULL THEN 'T' ELSE 'F' END AS CHK"
                + " FROM SAL_LINE L JOIN CUST_BIL B ON B.COMPNO = L.COMPNO AND B.BIL_ID = L.BIL_ID AND B.BIL_NO = L.BIL_NO"
                + " JOIN CUST C ON C.COMPNO = B.COMPNO AND C.CUS_NO = B.CUS_NO JOIN PRDT P ON P.COMPNO = L.COMPNO AND P.PRD_NO = L.PRD_NO"
                + " LEFT JOIN SALM S ON S.COMPNO = B.COMPNO AND S.SAL_NO = B.SAL_NO"
                + " LEFT JOIN BIL_UNCHECKED U ON U.COMPNO = B.COMPNO AND U.BIL_ID = B.BIL_ID AND U.BIL_NO = B.BIL_NO"
                + " WHERE L.COMPNO = ? ORDER BY B.BIL_DD, L.BIL_NO, L.ITM", call.compNo());
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (in(p, r.getString("DD")) && picked(q.optString("CUS_NO"), r.getString("CUS_NO"))
                    && picked(q.optString("SAL_NO"), r.getString("SAL_NO")) && picked(q.optString("PRD_NO"), r.getString("PRD_NO"))
                    && picked(q.optString("BAT_NO"), r.getString("BAT_NO")) && checked(q, r.getString("CHK")))
                out.add(r);
        }
        return out;
    }

    /** Receivables (MONAE): sales bills as type 1 and the other receivable items, of the amount types asked. */
    private static List<JSONObject> receivables(ProcCall call, JSONObject q) throws Exception {
        JSONArray rows = Store.rows("SELECT B.BIL_ID AS KIND, B.BIL_NO, " + String.format(DATE, "B.BIL_DD") + " AS DD, B.CUS_NO,"
                + " C.NAME AS CUS_NAME, B.SAL_NO, '1' AS AMTN_TYPE, B.AMTN, B.AMTN_PAID AS PAID,"
                + " COALESCE((SELECT SUM(L.TAX) FROM SAL_LINE L WHERE L.COMPNO = B.COMPNO AND L.BIL_ID = B.BIL_ID AND L.BIL_NO = B.BIL_NO), 0) AS TAX,"
                + " CASE WHEN U.BIL_NO IS NULL THEN 'T' ELSE 'F' END AS CHK FROM CUST_BIL B"
                + " JOIN CUST C ON C.COMPNO = B.COMPNO AND C.CUS_NO = B.CUS_NO"
                + " LEFT JOIN BIL_UNCHECKED U ON U.COMPNO = B.COMPNO AND U.BIL_ID = B.BIL_ID AND U.BIL_NO = B.BIL_NO"
                + " WHERE B.COMPNO = ? AND B.ARP_ID = '1'"
                + " UNION ALL SELECT 'RC', R.RCV_NO, " + String.format(DATE, "R.RCV_DD") + ", R.CUS_NO, C.NAME, R.SAL_NO, R.AMTN_TYPE,"
                + " R.AMTN, R.AMTN_PAID, 0, R.CHK_ID FROM RCV_ITEM R JOIN CUST C ON C.COMPNO = R.COMPNO AND C.CUS_NO = R.CUS_NO"
                + " WHERE R.COMPNO = ? ORDER BY 3, 2", call.compNo(), call.compNo());
        String types = q.optString("AMTN_TYPE", "0");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if ((picked(types, "0") || picked(types, r.getString("AMTN_TYPE"))) && picked(q.optString("CUS_NO"), r.getString("CUS_NO"))
                    && picked(q.optString("SAL_NO"), r.getString("SAL_NO")) && checked(q, r.getString("CHK")))
                out.add(r);
        }
        return out;
    }

    private static JSONObject row(String type, String title, String lab, BigDecimal amount) throws Exception {
        JSONObject r = new JSONObject().put("TYPE_ID", type).put("Title_value", title).put("Content_lab", lab);
        return amount == null ? r : r.put("Content_no", fmt(amount)).put("Content_no_amt", fmt(amount));
    }

    /** Report_GetData_Group: INVCG sales per customer, MONAE receivables per amount type. */
    static JSONObject summaryGroup(ProcCall call) throws Exception {
        JSONObject q = call.req();
        LocalDate[] p = period(q);
        JSONArray data = new JSONArray();
        if ("INVCG".equals(q.optString("REPORTNAME"))) {
            Map<String, BigDecimal[]> byCust = new LinkedHashMap<>();
            Map<String, String> docs = new HashMap<>();
            BigDecimal net = BigDecimal.ZERO, tax = BigDecimal.ZERO;
            List<JSONObject> lines = salesLines(call, q, p);
            lines.sort(Comparator.comparing(r -> r.optString("CUS_NO")));
            for (JSONObject r : lines) {
                String key = r.getString("CUS_NO") + " " + r.getString("CUS_NAME");
                BigDecimal[] s = byCust.computeIfAbsent(key, k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
                s[0] = s[0].add(dec(r, "AMTN_NET"));
                docs.merge(key, r.getString("BIL_NO"), (a, b) -> a.contains(b) ? a : a + "," + b);
                s[1] = BigDecimal.valueOf(docs.get(key).split(",").length);
                net = net.add(dec(r, "AMTN_NET"));
                tax = tax.add(dec(r, "TAX"));
            }
            for (Map.Entry<String, BigDecimal[]> e : byCust.entrySet())
                data.put(row("1", "Sales by customer", e.getKey(), e.getValue()[0])
                        .put("Content_value", e.getValue()[1].intValue() + " documents"));
            if (!lines.isEmpty())
                data.put(row("3", "Total", "Total", null).put("rem_amt_net", fmt(net)).put("rem_tax", fmt(tax))
                        .put("rem_amt_sum", fmt(net.add(tax))));
        } else if ("MONAE".equals(q.optString("REPORTNAME"))) {
            BigDecimal opening = BigDecimal.ZERO, period = BigDecimal.ZERO, open = BigDecimal.ZERO, openTax = BigDecimal.ZERO;
            BigDecimal[] byType = new BigDecimal[AMTN_TYPES.length];
            List<JSONObject> items = receivables(call, q);
            for (JSONObject r : items) {
                String dd = r.getString("DD");
                if (dd.compareTo(p[1].toString()) > 0)
                    continue;
                BigDecimal unpaid = dec(r, "AMTN").subtract(dec(r, "PAID"));
                open = open.add(unpaid);
                // the unpaid share of the tax
                if (dec(r, "AMTN").signum() != 0)
                    openTax = openTax.add(dec(r, "TAX").multiply(unpaid).divide(dec(r, "AMTN"), 2, RoundingMode.HALF_UP));
                if (dd.compareTo(p[0].toString()) < 0) {
                    opening = opening.add(unpaid);
                } else {
                    int t = Integer.parseInt(r.getString("AMTN_TYPE"));
                    byType[t] = (byType[t] == null ? BigDecimal.ZERO : byType[t]).add(dec(r, "AMTN"));
                    period = period.add(dec(r, "AMTN"));
                }
            }
            data.put(row("0", "Opening balance", "Before " + p[0], opening));
            for (int t = 1; t < byType.length; t++)
                if (byType[t] != null)
                    data.put(row("1", "Receivables by type", t + ". " + AMTN_TYPES[t], byType[t]));
            data.put(row("2", "Subtotal", "Subtotal", period));
            data.put(row("3", "Unpaid", "Unpaid", null).put("rem_amt_net", fmt(open.subtract(openTax)))
                    .put("rem_tax", fmt(openTax)).put("rem_amt_sum", fmt(open)));
        } else {
            throw new ProcError("Report " + q.optString("REPORTNAME") + " does not exist.");
        }
        return new JSONObject().put("DATECHK", periodText(p)).put("Data", data);
    }

    /** Report_GetData_Detail: the documents behind the summary, a page at a time. */
    static JSONObject summaryDetail(ProcCall call) throws Exception {
        JSONObject q = call.req();
        LocalDate[] p = period(q);
        List<JSONObject> out = new ArrayList<>();
        if ("INVCG".equals(q.optString("REPORTNAME"))) {
            for (JSONObject r : salesLines(call, q, p))
                out.add(new JSONObject().put("TYPE_ID", "1").put("BIL_NO", r.get("BIL_NO")).put("BIL_DD", r.get("DD"))
                        .put("Content_value", r.get("CUS_NAME")).put("Content_id", r.get("PRD_NO"))
                        .put("Content_no", fmt(dec(r, "AMTN_NET"))).put("Content_no_amt", fmt(dec(r, "AMTN_NET")))
                        .put("ROW_DATA_JOSN", fields("BIL_NO", "Document No.", r.get("BIL_NO"), "BIL_DD", "Date", r.get("DD"),
                                "CUS_NO", "Customer", r.get("CUS_NO") + "/" + r.get("CUS_NAME"),
                                "SAL_NO", "Salesperson", r.get("SAL_NO") + "/" + r.get("SAL_NAME"),
                                "PRD_NO", "Product", r.get("PRD_NO") + "/" + r.get("PRD_NAME"), "BAT_NO", "Batch No.", r.get("BAT_NO"),
                                "QTY", "Quantity", fmt(dec(r, "QTY")), "AMTN_NET", "Net amount", fmt(dec(r, "AMTN_NET")),
                                "TAX", "Tax", fmt(dec(r, "TAX")))));
        } else if ("MONAE".equals(q.optString("REPORTNAME"))) {
            for (JSONObject r : receivables(call, q)) {
                if (!in(p, r.getString("DD")))
                    continue;
                String type = r.getString("AMTN_TYPE") + ". " + AMTN_TYPES[Integer.parseInt(r.getString("AMTN_TYPE"))];
                out.add(new JSONObject().put("TYPE_ID", "1").put("BIL_NO", r.get("BIL_NO")).put("BIL_DD", r.get("DD"))
                        .put("Content_value", r.get("CUS_NAME")).put("Content_id", type)
                        .put("Content_no", fmt(dec(r, "AMTN"))).put("Content_no_amt", fmt(dec(r, "AMTN")))
                        .put("ROW_DATA_JOSN", fields("BIL_NO", "Document No.", r.get("BIL_NO"), "BIL_DD", "Date", r.get("DD"),
                                "CUS_NO", "Customer", r.get("CUS_NO") + "/" + r.get("CUS_NAME"), "AMTN_TYPE", "Amount type", type,
                                "AMTN", "Amount", fmt(dec(r, "AMTN")), "AMTN_PAID", "Paid", fmt(dec(r, "PAID")))));
            }
        } else {
            throw new ProcError("Report " + q.optString("REPORTNAME") + " does not exist.");
        }
        return page(q, out);
    }

    // ------------------------------------------------------------------ funds

    /** Cash and bank entries up to the period's end of the accounts the conditions select. */
    private static List<JSONObject> entries(ProcCall call, JSONObject q, LocalDate[] p, String onlyAccount) throws Exception {
        JSONArray rows = Store.rows("SELECT E.BB_NO, " + String.format(DATE, "E.BB_DD") + " AS DD, E.BACC_NO, B.NAME AS BACC_NAME,"
                + " B.BACC_TYPE, E.TYPE_NAME, E.CUR_ID, COALESCE(C.NAME, '') AS CUR_NAME, E.AMT, E.AMTN, E.REM, E.CHK_ID"
                + " FROM CASH_ENTRY E JOIN BACC B ON B.COMPNO = E.COMPNO AND B.BACC_NO = E.BACC_NO"
                + " LEFT JOIN CURRENCY C ON C.COMPNO = E.COMPNO AND C.CUR_ID = E.CUR_ID"
                + " WHERE E.COMPNO = ? ORDER BY E.BACC_NO, E.BB_DD, E.BB_NO", call.compNo());
        String types = q.optString("BACC_TYPE", "0");
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (r.getString("DD").compareTo(p[1].toString()) <= 0 && (picked(types, "0") || picked(types, r.getString("BACC_TYPE")))
                    && picked(onlyAccount.isEmpty() ? q.optString("BACC_NO") : onlyAccount, r.getString("BACC_NO"))
                    && checked(q, r.getString("CHK_ID")))
                out.add(r);
        }
        return out;
    }

    private static JSONObject account(String type, JSONObject e, BigDecimal amtn, BigDecimal amt) throws Exception {
        return new JSONObject().put("TYPE_ID", type).put("BACC_NO", e.get("BACC_NO")).put("BACC_NAME", e.get("BACC_NAME"))
                .put("CUR_ID", e.get("CUR_ID")).put("CUR_NAME", e.get("CUR_NAME")).put("AMTN_DC", fmt(amtn)).put("AMT_DC", fmt(amt));
    }

    /** MonDE_GetData_Group: per account the opening balance, receipts and payments of the period, the closing balance. */
    static JSONObject fundsGroup(ProcCall call) throws Exception {
        JSONObject q = call.req();
        LocalDate[] p = period(q);
        // per account: opening AMTN, AMT; receipts AMTN, AMT; payments AMTN, AMT
        Map<String, BigDecimal[]> sums = new LinkedHashMap<>();
        Map<String, JSONObject> first = new HashMap<>();
        for (JSONObject e : entries(call, q, p, "")) {
            BigDecimal[] s = sums.computeIfAbsent(e.getString("BACC_NO"), k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO,
                    BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO});
            first.putIfAbsent(e.getString("BACC_NO"), e);
            int at = e.getString("DD").compareTo(p[0].toString()) < 0 ? 0 : dec(e, "AMTN").signum() >= 0 ? 2 : 4;
            s[at] = s[at].add(dec(e, "AMTN"));
            s[at + 1] = s[at + 1].add(dec(e, "AMT"));
        }
        JSONArray data = new JSONArray();
        BigDecimal[] total = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        for (Map.Entry<String, BigDecimal[]> e : sums.entrySet()) {
            BigDecimal[] s = e.getValue();
            data.put(account("0", first.get(e.getKey()), s[0], s[1]));
            total[0] = total[0].add(s[0]);
            total[1] = total[1].add(s[1]);
            total[2] = total[2].add(s[2]).add(s[4]);
            total[3] = total[3].add(s[3]).add(s[5]);
        }
        for (Map.Entry<String, BigDecimal[]> e : sums.entrySet()) {
            BigDecimal[] s = e.getValue();
            data.put(account("1", first.get(e.getKey()), s[2], s[3]).put("REM", "Receipts"));
            data.put(account("1", first.get(e.getKey()), s[4], s[5]).put("REM", "Payments"));
        }
        for (Map.Entry<String, BigDecimal[]> e : sums.entrySet()) {
            BigDecimal[] s = e.getValue();
            data.put(account("2", first.get(e.getKey()), s[0].add(s[2]).add(s[4]), s[1].add(s[3]).add(s[5])));
        }
        if (!sums.isEmpty())
            data.put(new JSONObject().put("TYPE_ID", "3").put("AMTN_DC", fmt(total[0].add(total[2]))).put("AMT_DC", fmt(total[1].add(total[3]))));
        return new JSONObject().put("DATECHK", periodText(p)).put("Data", data).put("Total", new JSONObject()
                .put("AMTN_QC", fmt(total[0])).put("AMT_QC", fmt(total[1])).put("AMTN_BQ", fmt(total[2])).put("AMT_BQ", fmt(total[3])));
    }

    /** MonDE_GetData_Detail: the period's entries of BACC_NO_SEL (of all selected accounts when empty). */
    static JSONObject fundsDetail(ProcCall call) throws Exception {
        JSONObject q = call.req();
        LocalDate[] p = period(q);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : entries(call, q, p, q.optString("BACC_NO_SEL"))) {
            if (!in(p, e.getString("DD")))
                continue;
            out.add(account("1", e, dec(e, "AMTN"), dec(e, "AMT")).put("REM", e.get("REM")).put("BB_NO", e.get("BB_NO"))
                    .put("BB_DD", e.get("DD")).put("TYPE_NAME", e.get("TYPE_NAME"))
                    .put("ROW_DATA_JOSN", fields("BB_NO", "Document No.", e.get("BB_NO"), "BB_DD", "Date", e.get("DD"),
                            "BACC_NO", "Account", e.get("BACC_NO") + "/" + e.get("BACC_NAME"), "TYPE_NAME", "Type", e.get("TYPE_NAME"),
                            "CUR_ID", "Currency", e.get("CUR_ID"), "AMT", "Amount", fmt(dec(e, "AMT")),
                            "AMTN", "Local amount", fmt(dec(e, "AMTN")), "REM", "Remark", e.get("REM"))));
        }
        return page(q, out);
    }

    // ------------------------------------------------------------------ inventory

    /** Stock movements of PRD_NO (and WH, BAT_NO when given) up to the period's end, in date order. */
    private static List<JSONObject> moves(ProcCall call, JSONObject q, LocalDate[] p) throws Exception {
        String prdNo = q.optString("PRD_NO").trim();
        if (prdNo.isEmpty())
            throw new ProcError("The product is missing.");
        JSONArray rows = Store.rows("SELECT M.BIL_ID, M.BIL_NO, M.BIL_NAME, " + String.format(DATE, "M.BIL_DD") + " AS DD, M.PRD_NO,"
                + " P.NAME AS PRD_NAME, P.UT AS PRD_UT, M.WH, COALESCE(W.NAME, '') AS WH_NAME, M.BAT_NO, COALESCE(B.NAME, '') AS BAT_NAME,"
                + " M.QTY, M.AMTN FROM STK_MOVE M JOIN PRDT P ON P.COMPNO = M.COMPNO AND P.PRD_NO = M.PRD_NO"
                + " LEFT JOIN WAREHOUSE W ON W.COMPNO = M.COMPNO AND W.WH = M.WH LEFT JOIN BAT B ON B.COMPNO = M.COMPNO AND B.BAT_NO = M.BAT_NO"
                + " WHERE M.COMPNO = ? AND M.PRD_NO = ? AND (? = '' OR M.WH = ?) AND (? = '' OR M.BAT_NO = ?)"
                + " AND M.BIL_DD <= ? ORDER BY M.WH, M.BAT_NO, M.BIL_DD, M.BIL_NO", call.compNo(), prdNo,
                q.optString("WH"), q.optString("WH"), q.optString("BAT_NO"), q.optString("BAT_NO"), java.sql.Date.valueOf(p[1]));
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++)
            out.add(rows.getJSONObject(i));
        return out;
    }

    private static JSONObject balance(JSONObject m, BigDecimal qty, BigDecimal amtn) throws Exception {
        return new JSONObject().put("PRD_NO", m.get("PRD_NO")).put("PRD_NAME", m.get("PRD_NAME")).put("PRD_UT", m.get("PRD_UT"))
                .put("WH", m.get("WH")).put("WH_NAME", m.get("WH_NAME")).put("BAT_NO", m.get("BAT_NO")).put("BAT_NAME", m.get("BAT_NAME"))
                .put("QTY_BALANCE", fmt(qty)).put("AMTN_BALANCE", fmt(amtn))
                .put("UP_BALANCE", fmt(qty.signum() == 0 ? BigDecimal.ZERO : amtn.divide(qty, 2, RoundingMode.HALF_UP)));
    }

    /** MrpCZ_GetData_Group: the balance at the period's end per warehouse and batch, then their sum. */
    static JSONObject stockGroup(ProcCall call) throws Exception {
        JSONObject q = call.req();
        Map<String, BigDecimal[]> sums = new LinkedHashMap<>();
        Map<String, JSONObject> first = new HashMap<>();
        BigDecimal qty = BigDecimal.ZERO, amtn = BigDecimal.ZERO;
        for (JSONObject m : moves(call, q, period(q))) {
            String key = m.getString("WH") + "\t" + m.getString("BAT_NO");
            BigDecimal[] s = sums.computeIfAbsent(key, k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            first.putIfAbsent(key, m);
            s[0] = s[0].add(dec(m, "QTY"));
            s[1] = s[1].add(dec(m, "AMTN"));
            qty = qty.add(dec(m, "QTY"));
            amtn = amtn.add(dec(m, "AMTN"));
        }
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, BigDecimal[]> e : sums.entrySet())
            out.add(balance(first.get(e.getKey()), e.getValue()[0], e.getValue()[1]));
        if (out.size() > 1)
            out.add(balance(out.get(0), qty, amtn).put("ISALLSUM", "T").put("WH", "").put("WH_NAME", "").put("BAT_NO", "").put("BAT_NAME", ""));
        return page(q, out);
    }

    /** MrpCZ_GetData_Detail: the period's movements, each with the balance after it. */
    static JSONObject stockDetail(ProcCall call) throws Exception {
        JSONObject q = call.req();
        LocalDate[] p = period(q);
        Map<String, BigDecimal[]> running = new HashMap<>();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : moves(call, q, p)) {
            BigDecimal[] s = running.computeIfAbsent(m.getString("WH") + "\t" + m.getString("BAT_NO"),
                    k -> new BigDecimal[]{BigDecimal.ZERO, BigDecimal.ZERO});
            s[0] = s[0].add(dec(m, "QTY"));
            s[1] = s[1].add(dec(m, "AMTN"));
            if (in(p, m.getString("DD")))
                out.add(balance(m, s[0], s[1]).put("BIL_DD", m.get("DD")).put("BIL_NAME", m.get("BIL_NAME")).put("BIL_NO", m.get("BIL_NO"))
                        .put("ROW_DATA_JOSN", fields("BIL_NO", "Document No.", m.get("BIL_NO"), "BIL_DD", "Date", m.get("DD"),
                                "BIL_NAME", "Type", m.get("BIL_NAME"), "PRD_NO", "Product", m.get("PRD_NO") + "/" + m.get("PRD_NAME"),
                                "WH", "Warehouse", m.get("WH") + "/" + m.get("WH_NAME"), "BAT_NO", "Batch No.", m.get("BAT_NO"),
                                "QTY", "Quantity", fmt(dec(m, "QTY")), "AMTN", "Amount", fmt(dec(m, "AMTN")),
                                "QTY_BALANCE", "Balance", fmt(s[0]))));
        }
        return page(q, out);
    }

    // ------------------------------------------------------------------ system pages

    /** The rows of system page n; SQLWHERE {"PageIndex":n,"WhereStr":w} filters, ORDERSTR 1..4 orders. */
    static JSONArray sysPage(ProcCall call, int n, JSONObject req) throws Exception {
        String where = "";
        String sqlWhere = req.optString("SQLWHERE").trim();
        if (sqlWhere.startsWith("{"))
            where = new JSONObject(sqlWhere).optString("WhereStr");
        String order = req.optString("ORDERSTR", "1");
        List<JSONObject> out = new ArrayList<>();
        if (n == 2) {
            // open bills: WhereStr 2 receivables, 3 payables, else both
            JSONArray rows = Store.rows("SELECT B.BIL_ID, B.BIL_NO, " + String.format(DATE, "B.BIL_DD") + " AS DD, B.ARP_ID, B.AMTN,"
                    + " B.AMTN - B.AMTN_PAID AS AMTN_NOW, B.CUS_NO, C.NAME, B.SAL_NO FROM CUST_BIL B"
                    + " JOIN CUST C ON C.COMPNO = B.COMPNO AND C.CUS_NO = B.CUS_NO WHERE B.COMPNO = ? AND B.ARP_ID IN ('1', '2')"
                    + " AND (? NOT IN ('2', '3') OR B.ARP_ID = CASE ? WHEN '2' THEN '1' ELSE '2' END)"
                    + " AND B.CLS_ID = 'F' AND B.AMTN <> B.AMTN_PAID ORDER BY B.BIL_DD, B.BIL_NO", call.compNo(), where, where);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                out.add(new JSONObject().put("BIL_ID", r.get("BIL_ID")).put("BIL_NO", r.get("BIL_NO")).put("BIL_NAME", r.get("NAME"))
                        .put("BIL_NAME2", ("1".equals(r.getString("ARP_ID")) ? "Receivable " : "Payable ") + fmt(dec(r, "AMTN_NOW")))
                        .put("BIL_DATE", r.get("DD")).put("ROW_DATA_JOSN", fields("BIL_ID", "Document type", r.get("BIL_ID"),
                                "BIL_NO", "Document No.", r.get("BIL_NO"), "BIL_DD", "Date", r.get("DD"), "AMTN", "Amount", fmt(dec(r, "AMTN")),
                                "AMTN_NOW", "Open amount", fmt(dec(r, "AMTN_NOW")), "CUS_NO", "Customer", r.get("CUS_NO") + "/" + r.get("NAME"),
                                "SAL_NO", "Salesperson", r.get("SAL_NO"))));
            }
        } else if (n == 11) {
            JSONArray rows = Store.rows("SELECT S.BAT_NO, B.NAME AS BAT_NAME, " + String.format(DATE, "B.VALID_DD") + " AS VALID_DD,"
                    + " S.PRD_NO, P.NAME AS PRD_NAME, S.WH, W.NAME AS WH_NAME, S.QTY FROM STOCK S"
                    + " JOIN BAT B ON B.COMPNO = S.COMPNO AND B.BAT_NO = S.BAT_NO JOIN PRDT P ON P.COMPNO = S.COMPNO AND P.PRD_NO = S.PRD_NO"
                    + " JOIN WAREHOUSE W ON W.COMPNO = S.COMPNO AND W.WH = S.WH"
                    + " WHERE S.COMPNO = ? AND B.VALID_DD IS NOT NULL AND S.QTY > 0 ORDER BY B.VALID_DD, S.BAT_NO", call.compNo());
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                out.add(new JSONObject().put("BIL_NO", r.get("BAT_NO")).put("BIL_NAME", r.get("PRD_NAME")).put("BIL_NAME2", r.get("WH_NAME"))
                        .put("BIL_DATE", r.get("VALID_DD")).put("PRD_NO", r.get("PRD_NO")).put("WH", r.get("WH"))
                        .put("ROW_DATA_JOSN", fields("BAT_NO", "Batch No.", r.get("BAT_NO") + "/" + r.get("BAT_NAME"),
                                "VALID_DD", "Expiry date", r.get("VALID_DD"), "PRD_NO", "Product", r.get("PRD_NO") + "/" + r.get("PRD_NAME"),
                                "WH", "Warehouse", r.get("WH") + "/" + r.get("WH_NAME"), "QTY", "Quantity", fmt(dec(r, "QTY")))));
            }
            sortBy(out, "2".equals(order) ? "PRD_NO" : "3".equals(order) ? "WH" : "4".equals(order) ? "BIL_NO" : "BIL_DATE");
        } else {
            JSONArray rows = Store.rows("SELECT S.PRD_NO, P.NAME AS PRD_NAME, S.WH, W.NAME AS WH_NAME, S.BAT_NO, S.QTY, S.QTY_ON_RSV"
                    + " FROM STOCK S JOIN PRDT P ON P.COMPNO = S.COMPNO AND P.PRD_NO = S.PRD_NO"
                    + " JOIN WAREHOUSE W ON W.COMPNO = S.COMPNO AND W.WH = S.WH WHERE S.COMPNO = ? AND S.QTY > 0"
                    + " ORDER BY S.PRD_NO, S.WH, S.BAT_NO", call.compNo());
            for (int i = 0; i < rows.length(); i++) {
                JSONObject r = rows.getJSONObject(i);
                out.add(new JSONObject().put("BIL_NO", r.get("PRD_NO")).put("BIL_NAME", r.get("PRD_NAME"))
                        .put("BIL_NAME2", r.get("WH_NAME") + " " + fmt(dec(r, "QTY")))
                        .put("ROW_DATA_JOSN", fields("PRD_NO", "Product", r.get("PRD_NO") + "/" + r.get("PRD_NAME"),
                                "WH", "Warehouse", r.get("WH") + "/" + r.get("WH_NAME"), "BAT_NO", "Batch No.", r.get("BAT_NO"),
                                "QTY", "Quantity", fmt(dec(r, "QTY")), "QTY_ON_RSV", "Reserved", fmt(dec(r, "QTY_ON_RSV")))));
            }
        }
        if ("T".equals(req.optString("ISORDERBYDESC")))
            Collections.reverse(out);
        return new JSONArray(out);
    }

    private static void sortBy(List<JSONObject> rows, String key) {
        rows.sort(Comparator.comparing(r -> r.optString(key)));
    }

    /** SysShow_GetDataCount: the number of rows page PAGEINDEX lists first. */
    static JSONObject sysPageCount(ProcCall call) throws Exception {
        int n = call.req().optInt("PAGEINDEX");
        if (Store.row("SELECT 1 FROM SYS_PAGE WHERE COMPNO = ? AND PAGE_INDEX = ?", call.compNo(), n) == null)
            throw new ProcError("Page " + n + " does not exist.");
        return new JSONObject().put("PAGEINDEX", n).put("DATACOUNT", sysPage(call, n, new JSONObject()).length());
    }

    // ------------------------------------------------------------------ dashboard panels

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Panel_GetXML: the panels as <data pgm label><name key type label>query</name></data>. */
    static JSONObject panelXml(ProcCall call) throws Exception {
        JSONArray rows = Store.rows("SELECT * FROM PANEL WHERE COMPNO = ? ORDER BY ITM", call.compNo());
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<modules>");
        String pgm = null;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            if (!r.getString("PGM").equals(pgm)) {
                if (pgm != null)
                    x.append("</data>");
                pgm = r.getString("PGM");
                x.append("<data pgm=\"").append(xml(pgm)).append("\" label=\"").append(xml(r.getString("PGM_LABEL"))).append("\">");
            }
            x.append("<name key=\"").append(xml(r.getString("KEY_NO"))).append("\" type=\"").append(xml(r.getString("ITYPE")))
                    .append("\" label=\"").append(xml(r.getString("KEY_LABEL"))).append("\">").append(xml(r.getString("SQL_TEXT"))).append("</name>");
        }
        if (pgm != null)
            x.append("</data>");
        return new JSONObject().put("xmldata", x.append("</modules>").toString());
    }

    /** Panel_QueryData: the value of each panel key whose query is the one the panel XML gave, else "sql error". */
    static JSONObject panelData(ProcCall call) throws Exception {
        JSONObject asked = call.req().optJSONObject("QuerySearchStr");
        JSONObject res = new JSONObject();
        if (asked == null)
            return res;
        for (Iterator<String> keys = asked.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONObject panel = Store.row("SELECT SQL_TEXT FROM PANEL WHERE COMPNO = ? AND KEY_NO = ?", call.compNo(), key);
            if (panel == null || !panel.getString("SQL_TEXT").equals(asked.optString(key))) {
                res.put(key, "sql error");
                continue;
            }
            JSONArray v = Store.rows(panel.getString("SQL_TEXT"), call.compNo());
            res.put(key, v.getJSONObject(0).get(v.getJSONObject(0).keys().next()).toString());
        }
        return res;
    }
}
