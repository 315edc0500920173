// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import com.baidu.mapapi.search.PlaceList;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Procedures of check-in, map locations and location reports; the lists TF_YGSIGN (check-ins),
 * LOGIN_LOG_INFO (logins with position) and PSWD (users); the check-in photo files; and the map
 * services' place searches (Baidu place/geocoder, Google geocode/nearby/text search), answered
 * from the made-up PlaceList that the Baidu SDK stand-ins use too. A user sees the records of
 * himself and of the users he manages (SYS_USER.MNG).
 */
public final class SignProcs {
    private static final DateTimeFormatter DD = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private SignProcs() {
    }

    public static void register() {
        Procs.register("BSIGN_CARD_CTRL", SignProcs::signCtrl);
        Procs.register("BSIGN_CARD", SignProcs::signCard);
        Procs.register("Map_UpdateBDSignImage", SignProcs::updateSignImage);
        Procs.register("RefreshUserLocation", SignProcs::refreshUserLocation);
        // BD: the Baidu map screen, GL: the Google one; both read the same records
        for (String map : new String[]{"BD", "GL"}) {
            Procs.register("Map_Get" + map + "SignDataBDInfo", call -> places(call, true));
            Procs.register("Map_Get" + map + "SignDataForImage", SignProcs::signsWithImage);
            Procs.register("Map_Get" + map + "SignImage", SignProcs::signImage);
            Procs.register("Map_GetData" + map + "Info", call -> places(call, false));
        }
        QueryProcs.table("TF_YGSIGN", (call, req) -> list(call, req, true));
        QueryProcs.table("LOGIN_LOG_INFO", (call, req) -> list(call, req, false));
        QueryProcs.table("PSWD", SignProcs::users);
        RestServer.route("/api/ext_erp/File/GetPicData_Sign/", SignProcs::getSignPic);
        RestServer.route("/api/ext_erp/File/PostPicData_Sign/", SignProcs::postSignPic);
        RestServer.route("/place/v2/search", SignProcs::baiduPlaceSearch);
        RestServer.route("/geocoder/v2/", SignProcs::baiduGeocoder);
        RestServer.route("/maps/api/geocode/json", ex -> googleSearch(ex, "geocode"));
        RestServer.route("/maps/api/place/nearbysearch/json", ex -> googleSearch(ex, "nearby"));
        RestServer.route("/maps/api/place/textsearch/json", ex -> googleSearch(ex, "text"));
    }

    private static String now() {
        return LocalDateTime.now().format(DD);
    }

    // ------------------------------------------------------------------ check-in

    /** NEED_IMAGE: whether the user's check-in must carry a photo. */
    static JSONObject signCtrl(ProcCall call) throws Exception {
        Session s = call.session;
        return new JSONObject().put("NEED_IMAGE", Store.row("SELECT USR FROM SIGN_NEED_IMAGE WHERE COMPNO = ? AND USR = ?",
                s.compNo, s.sysUserId) != null);
    }

    /** Stores a check-in of the session's user at LATI/LONGI with ADDR and REM; gives OK "Y" and its SIGN_DD. */
    static JSONObject signCard(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.json == null ? new JSONObject() : call.json;
        double lat = req.optDouble("LATI", 0), lng = req.optDouble("LONGI", 0);
        String addr = req.optString("ADDR").trim();
        if (!(lat > 0 && lng > 0) || addr.isEmpty())
            throw new ProcError("The position of the check-in is missing.");
        String dd = now();
        if (Store.row("SELECT SIGN_DD FROM SIGN_CARD WHERE COMPNO = ? AND USR = ? AND SIGN_DD = ?", s.compNo, s.sysUserId, dd) != null)
            throw new ProcError("You have just checked in.");
        Store.update("INSERT INTO SIGN_CARD (COMPNO, USR, SIGN_DD, LATI, LONGI, ADDR, REM, PHONE) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                s.compNo, s.sysUserId, dd, lat, lng, addr, req.optString("REM"), s.phone);
        return new JSONObject().put("OK", "Y").put("SIGN_DD", dd);
    }

    /** P29: the photo (bytes) of the user's check-in SIGN_DD. */
    static JSONObject updateSignImage(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.json == null ? new JSONObject() : call.json;
        if (call.bytes == null || !s.sysUserId.equals(req.optString("USR"))
                || !storePic(s.compNo, s.sysUserId, req.optString("SIGN_DD"), call.bytes))
            throw new ProcError("The check-in record does not exist.");
        return new JSONObject().put("CALLOK", "T");
    }

    private static boolean storePic(String compNo, String usr, String signDd, byte[] pic) throws Exception {
        return Store.update("UPDATE SIGN_CARD SET PIC = ?, PIC_UPDATE_DD = ? WHERE COMPNO = ? AND USR = ? AND SIGN_DD = ?",
                pic, now(), compNo, usr, signDd) == 1;
    }

    /** The position the app found for the session's login (Main's periodic report). */
    static JSONObject refreshUserLocation(ProcCall call) throws Exception {
        Session s = call.session;
        JSONObject req = call.json == null ? new JSONObject() : call.json;
        double lat = req.optDouble("LATITUDE", 0), lng = req.optDouble("LONGITUDE", 0);
        if (!(lat > 0 && lng > 0))
            throw new ProcError("The position is missing.");
        String addr = req.optString("ADDR");
        if (Store.update("UPDATE LOGIN_LOG SET LATITUDE = ?, LONGITUDE = ?, ADR = ? WHERE COMPNO = ? AND LOGIN_ID = ?",
                lat, lng, addr, s.compNo, s.getLoginId()) == 0)
            Store.update("INSERT INTO LOGIN_LOG VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                    s.compNo, s.getLoginId(), s.sysUserId, now(), s.phone, lat, lng, addr);
        return new JSONObject();
    }

    // ------------------------------------------------------------------ maps

    /** True when the session's user may see usr's records: his own, or those of a user he manages. */
    private static boolean sees(Session s, String usr) throws Exception {
        return s.sysUserId.equals(usr) || Store.row("SELECT USR FROM SYS_USER WHERE COMPNO = ? AND USR = ? AND MNG = ?",
                s.compNo, usr, s.sysUserId) != null;
    }

    /** The user USR and the period CONDITION (DAY, WEEK, MONTH or {B_DD, E_DD}) as [usr, from, to]. */
    private static String[] userAndPeriod(ProcCall call) throws Exception {
        JSONObject req = call.json == null ? new JSONObject() : call.json;
        String usr = req.optString("USR");
        if (!sees(call.session, usr))
            throw new ProcError("You may not see the records of " + usr + ".");
        Object cond = req.opt("CONDITION");
        LocalDate today = LocalDate.now(), from = today, to = today;
        if (cond instanceof JSONObject) {
            from = LocalDate.parse(((JSONObject) cond).optString("B_DD").trim().substring(0, 10));
            to = LocalDate.parse(((JSONObject) cond).optString("E_DD").trim().substring(0, 10));
        } else if ("WEEK".equals(cond))
            from = today.with(DayOfWeek.MONDAY);
        else if ("MONTH".equals(cond))
            from = today.withDayOfMonth(1);
        else if (!"DAY".equals(cond))
            throw new ProcError("Unknown period: " + cond);
        return new String[]{usr, from + " 00:00:00", to + " 23:59:59"};
    }

    /** The places of the user's check-ins (signs) or logins in the period, one row a place with its count. */
    static JSONObject places(ProcCall call, boolean signs) throws Exception {
        String[] up = userAndPeriod(call);
        String sql = signs
                ? "SELECT LATI AS LAT, LONGI AS LNG, COUNT(*) AS N, MAX(SIGN_DD) AS DD, MAX(ADDR) AS ADDR, MAX(REM) AS REM,"
                + " MAX(PHONE) AS PHONE FROM SIGN_CARD WHERE COMPNO = ? AND USR = ? AND SIGN_DD BETWEEN ? AND ?"
                + " GROUP BY LATI, LONGI ORDER BY DD DESC"
                : "SELECT LATITUDE AS LAT, LONGITUDE AS LNG, COUNT(*) AS N, MAX(LOGIN_TIME) AS DD, MAX(ADR) AS ADDR,"
                + " MAX(PHONE) AS PHONE FROM LOGIN_LOG WHERE COMPNO = ? AND USR = ? AND LOGIN_TIME BETWEEN ? AND ?"
                + " GROUP BY LATITUDE, LONGITUDE ORDER BY DD DESC";
        JSONArray data = new JSONArray();
        JSONArray all = Store.rows(sql, call.session.compNo, up[0], up[1], up[2]);
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            JSONObject p = point(r.getDouble("LAT"), r.getDouble("LNG"), up[0], r.getString("PHONE"),
                    r.getString("DD"), r.getString("ADDR"), signs ? (r.getInt("N") == 1 ? r.getString("REM") : "") : null);
            data.put(p.put("ICOUNT", String.valueOf(r.getInt("N"))));
        }
        return new JSONObject().put("Data", data);
    }

    // a point as the map screens read it (REM only for check-ins)
    private static JSONObject point(double lat, double lng, String usr, String phone, String time, String addr,
                                    String rem) throws Exception {
        JSONObject p = new JSONObject().put("LATITUDE", String.valueOf(lat)).put("LONGITUDE", String.valueOf(lng))
                .put("USR", usr).put("PHONE", phone).put("LOGIN_TIME", time).put("ADR", addr).put("PLACE", addr);
        return rem == null ? p : p.put("REM", rem);
    }

    /** The user's check-ins in the period that have a photo: [{USR, LOGIN_TIME}], newest first. */
    static JSONObject signsWithImage(ProcCall call) throws Exception {
        String[] up = userAndPeriod(call);
        return new JSONObject().put("Data", Store.rows("SELECT USR, SIGN_DD AS LOGIN_TIME FROM SIGN_CARD WHERE COMPNO = ?"
                + " AND USR = ? AND SIGN_DD BETWEEN ? AND ? AND PIC IS NOT NULL ORDER BY SIGN_DD DESC",
                call.session.compNo, up[0], up[1], up[2]));
    }

    /** P29: the photo of check-in USR/LOGINTIME with its details (the photo as stored, compressed or not). */
    static JSONObject signImage(ProcCall call) throws Exception {
        JSONObject req = call.json == null ? new JSONObject() : call.json;
        String usr = req.optString("USR");
        JSONObject r = sees(call.session, usr) ? Store.row("SELECT SIGN_DD, USR, ADDR AS PLACE, REM, PIC FROM SIGN_CARD"
                + " WHERE COMPNO = ? AND USR = ? AND SIGN_DD = ?", call.session.compNo, usr, req.optString("LOGINTIME")) : null;
        if (r == null)
            throw new ProcError("The check-in record does not exist.");
        Object pic = r.remove("PIC");
        if (pic instanceof byte[])
            call.setReplyBytes((byte[]) pic);
        return r.put("HAVEPIC", pic instanceof byte[] ? "T" : "F").put("ISCOMPRESS", req.optString("ISCOMPRESS"));
    }

    // ------------------------------------------------------------------ lists

    /** TF_YGSIGN (check-ins) or LOGIN_LOG_INFO (logins) of the users in SQLWHERE ("U1;U2") that the user sees. */
    static JSONArray list(ProcCall call, JSONObject req, boolean signs) throws Exception {
        Session s = call.session;
        Set<String> users = new HashSet<>(Arrays.asList(req.optString("SQLWHERE").split(";")));
        String sql = signs
                ? "SELECT R.SIGN_DD AS DD, R.USR, U.NAME, R.PHONE, R.ADDR, R.REM, R.LATI AS LAT, R.LONGI AS LNG FROM SIGN_CARD R"
                : "SELECT R.LOGIN_TIME AS DD, R.USR, U.NAME, R.PHONE, R.ADR AS ADDR, R.LATITUDE AS LAT, R.LONGITUDE AS LNG FROM LOGIN_LOG R";
        JSONArray rows = new JSONArray();
        JSONArray all = Store.rows(sql + " JOIN SYS_USER U ON U.COMPNO = R.COMPNO AND U.USR = R.USR"
                + " WHERE R.COMPNO = ? AND (R.USR = ? OR U.MNG = ?) ORDER BY DD DESC", s.compNo, s.sysUserId, s.sysUserId);
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (!users.contains(r.getString("USR")))
                continue;
            String dd = r.getString("DD");
            JSONObject row = new JSONObject().put("BIL_NO", dd).put("BIL_NAME", r.getString("ADDR"))
                    .put("BIL_USR", r.getString("NAME")).put("BIL_DATE", r.getString("PHONE"))
                    .put(signs ? "SIGN_DD" : "LOGIN_TIME", dd).put("USR", r.getString("USR")).put("PHONE", r.getString("PHONE"));
            row.put("ROW_DATA_JOSN", new JSONArray().put(point(r.getDouble("LAT"), r.getDouble("LNG"), r.getString("USR"),
                    r.getString("PHONE"), dd, r.getString("ADDR"), signs ? r.getString("REM") : null)));
            rows.put(row);
        }
        return rows;
    }

    /**
     * PSWD: the company's users (BIL_NO id, BIL_NAME name, BIL_USR department, ID, GROUPSTR); SQLWHERE "2"
     * leaves out the user himself.
     * For the records of others (CALLMENUKEY LoginInfoQueryWin, Punch_Activity) only the users he sees.
     */
    static JSONArray users(ProcCall call, JSONObject req) throws Exception {
        Session s = call.session;
        String key = req.optString("CALLMENUKEY");
        boolean own = "LoginInfoQueryWin".equals(key) || "Punch_Activity".equals(key);
        JSONArray rows = new JSONArray();
        JSONArray all = Store.rows("SELECT U.USR, U.NAME, U.MNG, D.NAME AS DEP_NAME FROM SYS_USER U LEFT JOIN DEPT D"
                + " ON D.COMPNO = U.COMPNO AND D.DEP = U.DEP WHERE U.COMPNO = ? ORDER BY U.NAME", s.compNo);
        for (int i = 0; i < all.length(); i++) {
            JSONObject u = all.getJSONObject(i);
            String usr = u.getString("USR");
            if ("2".equals(req.optString("SQLWHERE")) && usr.equals(s.sysUserId)
                    || own && !usr.equals(s.sysUserId) && !s.sysUserId.equals(u.getString("MNG")))
                continue;
            rows.put(new JSONObject().put("ID", String.valueOf(rows.length() + 1)).put("BIL_NO", usr)
                    .put("BIL_NAME", u.getString("NAME")).put("BIL_USR", u.getString("DEP_NAME"))
                    .put("GROUPSTR", u.getString("NAME").substring(0, 1).toUpperCase(Locale.ROOT)));
        }
        return rows;
    }

    // ------------------------------------------------------------------ check-in photos (REST)

    // the company of the request's "sn" header (its member number)
    private static String compNo(HttpExchange ex) throws Exception {
        JSONObject c = Store.row("SELECT COMPNO FROM COMPANY WHERE MEMBER_NO = ?", String.valueOf(ex.getRequestHeaders().getFirst("sn")));
        return c == null ? null : c.getString("COMPNO");
    }

    /** GET Usr_No, Sign_dd: the photo as the body, the check-in's details URL-encoded in headers. */
    static void getSignPic(HttpExchange ex) throws Exception {
        Map<String, String> q = RestServer.query(ex);
        JSONObject r = Store.row("SELECT SIGN_DD, USR, ADDR, REM, PIC FROM SIGN_CARD WHERE COMPNO = ? AND USR = ? AND SIGN_DD = ?",
                compNo(ex), q.get("Usr_No"), q.get("Sign_dd"));
        if (r == null) {
            RestServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        for (String[] h : new String[][]{{"SIGN_DD", "SIGN_DD"}, {"SIGN_USR", "USR"}, {"SIGN_PLACE", "ADDR"}, {"SIGN_REM", "REM"}})
            ex.getResponseHeaders().set(h[0], URLEncoder.encode(r.getString(h[1]), StandardCharsets.UTF_8));
        Object pic = r.get("PIC");
        RestServer.send(ex, 200, "image/jpeg", pic instanceof byte[] ? (byte[]) pic : new byte[0]);
    }

    /** POST Usr_No, Sign_dd + file: the photo of that check-in; answers PostPicModels. */
    static void postSignPic(HttpExchange ex) throws Exception {
        Map<String, String> q = RestServer.query(ex);
        String comp = compNo(ex), usr = q.get("Usr_No"), dd = q.get("Sign_dd");
        byte[] file = RestServer.multipartFile(ex);
        JSONObject u = Store.row("SELECT DEP FROM SYS_USER WHERE COMPNO = ? AND USR = ?", comp, usr);
        if (file == null || u == null || !storePic(comp, usr, dd, file)) {
            RestServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        JSONObject r = Store.row("SELECT PIC_UPDATE_DD FROM SIGN_CARD WHERE COMPNO = ? AND USR = ? AND SIGN_DD = ?", comp, usr, dd);
        RestServer.sendJson(ex, new JSONObject().put("CompNo", comp).put("Dep", u.getString("DEP")).put("ID", usr)
                .put("NO", dd).put("ITM", "1").put("PIC_UPDATE_DD", r.getString("PIC_UPDATE_DD")));
    }

    // ------------------------------------------------------------------ map services (web APIs)

    // "lat,lng" as {lat, lng}, or null
    private static double[] latLng(String s) {
        String[] p = s == null ? new String[0] : s.split(",");
        try {
            return p.length == 2 ? new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // metres between two points (haversine)
    private static int metres(double[] a, PlaceList.Place p) {
        double dLat = Math.toRadians(p.lat - a[0]), dLng = Math.toRadians(p.lng - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(p.lat)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(6371000 * 2 * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    /** The places whose name or address has the text (all for ""), within radius metres of at (any when either is null), nearest first. */
    private static List<PlaceList.Place> find(String text, double[] at, Integer radius) {
        String t = text == null ? "" : text.trim();
        List<PlaceList.Place> found = new ArrayList<>();
        for (PlaceList.Place p : PlaceList.PLACES)
            if ((t.isEmpty() || p.name.contains(t) || p.fullAddress().contains(t) || t.contains(p.name))
                    && (at == null || radius == null || metres(at, p) <= radius))
                found.add(p);
        if (at != null)
            found.sort(Comparator.comparingInt(p -> metres(at, p)));
        return found;
    }

    private static Integer radius(Map<String, String> q) {
        try {
            return q.containsKey("radius") ? Integer.valueOf(q.get("radius").trim()) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String uid(PlaceList.Place p) {
        return "place-" + PlaceList.PLACES.indexOf(p);
    }

    /** Baidu place/v2/search: query around location within radius; results[] with detail_info.distance. */
    static void baiduPlaceSearch(HttpExchange ex) throws Exception {
        // The ak parameter is never read, so a request without one still gets status 0 and results
        // here, unlike the Baidu web service, which answers such a request with a non-zero status
        // and no results.
        Map<String, String> q = RestServer.query(ex);
        double[] at = latLng(q.get("location"));
        if (at == null || !q.containsKey("query")) {
            RestServer.sendJson(ex, new JSONObject().put("status", 2).put("message", "Parameter Invalid"));
            return;
        }
        JSONArray results = new JSONArray();
        for (PlaceList.Place p : find(q.get("query"), at, radius(q)))
            results.put(new JSONObject().put("name", p.name).put("address", p.fullAddress()).put("uid", uid(p))
                    .put("location", new JSONObject().put("lat", p.lat).put("lng", p.lng))
                    .put("detail_info", new JSONObject().put("distance", metres(at, p))));
        RestServer.sendJson(ex, new JSONObject().put("status", 0).put("message", "ok").put("total", results.length())
                .put("results", results));
    }

    /** Baidu geocoder/v2/: reverse (location, with pois within radius) or forward (address). */
    static void baiduGeocoder(HttpExchange ex) throws Exception {
        Map<String, String> q = RestServer.query(ex);
        double[] at = latLng(q.get("location"));
        JSONObject result = new JSONObject();
        if (at != null) {
            PlaceList.Place nearest = PlaceList.nearest(at[0], at[1]);
            JSONArray pois = new JSONArray();
            for (PlaceList.Place p : find("", at, radius(q) == null ? 1000 : radius(q)))
                pois.put(new JSONObject().put("name", p.name).put("addr", p.fullAddress()).put("uid", uid(p))
                        .put("distance", String.valueOf(metres(at, p)))
                        .put("point", new JSONObject().put("x", p.lng).put("y", p.lat)));
            result.put("location", new JSONObject().put("lng", at[1]).put("lat", at[0]))
                    .put("formatted_address", nearest == null ? "" : nearest.fullAddress()).put("pois", pois);
        } else {
            List<PlaceList.Place> found = find(q.getOrDefault("address", ""), null, null);
            if (q.getOrDefault("address", "").trim().isEmpty() || found.isEmpty()) {
                RestServer.sendJson(ex, new JSONObject().put("status", 1).put("msg", "No result").put("results", new JSONArray()));
                return;
            }
            PlaceList.Place p = found.get(0);
            result.put("location", new JSONObject().put("lng", p.lng).put("lat", p.lat)).put("precise", 1);
        }
        RestServer.sendJson(ex, new JSONObject().put("status", 0).put("result", result));
    }

    /** Google geocode (latlng), nearby search (location, radius) and text search (query[, location, radius]). */
    static void googleSearch(HttpExchange ex, String kind) throws Exception {
        // No key parameter is read, so a request without one still gets results here, unlike the
        // Google Maps web services, which answer REQUEST_DENIED when the key is missing.
        Map<String, String> q = RestServer.query(ex);
        double[] at = latLng(q.get("geocode".equals(kind) ? "latlng" : "location"));
        List<PlaceList.Place> found;
        // A geocode or nearby call without a readable latlng or location, and a text search
        // without query, give ZERO_RESULTS in this stub, where Google answers INVALID_REQUEST; a
        // nearby search without radius lists every place here, where Google, unless
        // rankby=distance is given, refuses it as INVALID_REQUEST.
        if ("geocode".equals(kind))
            found = at == null ? new ArrayList<>() : find("", at, 20000);
        else if ("nearby".equals(kind))
            found = at == null ? new ArrayList<>() : find("", at, radius(q));
        else
            found = q.getOrDefault("query", "").trim().isEmpty() ? new ArrayList<>() : find(q.get("query"), at, radius(q));
        JSONArray results = new JSONArray();
        for (PlaceList.Place p : found) {
            JSONObject r = new JSONObject().put("place_id", uid(p))
                    .put("geometry", new JSONObject().put("location", new JSONObject().put("lat", p.lat).put("lng", p.lng)));
            if ("nearby".equals(kind))
                r.put("vicinity", p.fullAddress());
            else
                r.put("formatted_address", p.fullAddress());
            if (!"geocode".equals(kind))
                r.put("name", p.name).put("types", new JSONArray().put("point_of_interest"));
            results.put(r);
        }
        RestServer.sendJson(ex, new JSONObject().put("status", results.length() == 0 ? "ZERO_RESULTS" : "OK")
                .put("results", results));
    }
}
