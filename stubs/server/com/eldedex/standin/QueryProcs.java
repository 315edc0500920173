// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The lookup windows: QueryWin_GetData (P26) and Attn_getQueryWinData (P85) answer for the list
 * (TABNAME) that each area registers with table(). Every list gets the same text filter
 * (FILTERSTR), order (ORDERSTR, ISORDERBYDESC) and paging (OLDDATACOUNT, OneQueryCount,
 * DataCount) here; a list reads SQLWHERE or a JSON FILTERSTR itself where its screen sends them.
 */
public final class QueryProcs {
    /** Rows per page (the contacts picker, Msg_ContactsTab, pages by 30 of its own). */
    public static final int ONE_QUERY_COUNT = 30;

    /** One list: all its rows for this request, in their default order. */
    public interface Table {
        JSONArray rows(ProcCall call, JSONObject req) throws Exception;
    }

    private static final Map<String, Table> TABLES = new ConcurrentHashMap<>();

    private QueryProcs() {
    }

    public static void register() {
        Procs.register("QueryWin_GetData", QueryProcs::getData);
        Procs.register("Attn_getQueryWinData", QueryProcs::getData);
        MasterProcs.register();
    }

    public static void table(String tabName, Table t) {
        TABLES.put(tabName, t);
    }

    /** The list registered under tabName, or null. */
    public static Table get(String tabName) {
        return TABLES.get(tabName);
    }

    static JSONObject getData(ProcCall call) throws Exception {
        JSONObject req = call.json == null ? new JSONObject() : call.json;
        String tabName = req.optString("TABNAME");
        Table t = TABLES.get(tabName);
        if (t == null)
            throw new ProcError("Unknown list: " + tabName);
        List<JSONObject> rows = new ArrayList<>();
        JSONArray all = t.rows(call, req);
        String filter = req.optString("FILTERSTR").trim().toLowerCase(Locale.ROOT);
        for (int i = 0; i < all.length(); i++) {
            JSONObject row = all.getJSONObject(i);
            if (filter.isEmpty() || filter.startsWith("{") || shows(row, filter))
                rows.add(row);
        }
        String order = req.optString("ORDERSTR").trim();
        if (!order.isEmpty() && !rows.isEmpty() && rows.get(0).has(order)) {
            Comparator<JSONObject> c = Comparator.comparing(r -> r.optString(order));
            rows.sort("T".equals(req.optString("ISORDERBYDESC")) ? c.reversed() : c);
        }
        int from = Math.max(0, req.optInt("OLDDATACOUNT"));
        JSONArray page = new JSONArray();
        for (int i = from; i < rows.size() && page.length() < ONE_QUERY_COUNT; i++)
            page.put(rows.get(i));
        JSONObject res = new JSONObject();
        res.put("Data", page);
        res.put("OneQueryCount", ONE_QUERY_COUNT);
        res.put("DataCount", page.length());
        if ("T".equals(req.optString("ISREFRUSHDATA")))
            res.put("ISREFRUSHDATA", "T");
        return res;
    }

    // the texts a row shows contain the filter
    private static boolean shows(JSONObject row, String filter) {
        for (String key : new String[]{"BIL_NO", "BIL_NAME", "BIL_NAME2", "BIL_NAME3"})
            if (row.optString(key).toLowerCase(Locale.ROOT).contains(filter))
                return true;
        return false;
    }

    /** Lookup rows {BIL_NO, BIL_NAME} from rows {NO, NAME}. */
    public static JSONArray list(JSONArray rows) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            out.put(new JSONObject().put("BIL_NO", r.get("NO")).put("BIL_NAME", r.get("NAME")));
        }
        return out;
    }

    /** ROW_DATA_JOSN in the pair form some screens read: [{"NAME":n1,"VALUE":v1}, ...]. */
    public static JSONArray pairs(Object... nameValue) throws Exception {
        JSONArray a = new JSONArray();
        for (int i = 0; i + 1 < nameValue.length; i += 2)
            a.put(new JSONObject().put("NAME", nameValue[i]).put("VALUE", nameValue[i + 1]));
        return a;
    }
}
