// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Voice input's text conversion (Attn_converGbAndBig5) and the app's update file
 * (https://www.vendor-site.example/phoneWeb/public/android/update.xml, in the form
 * SimpleXMLParser reads), describing the newest row of APP_RELEASE, and the releases' packages.
 */
public final class DeviceProcs {
    static final String UPDATE_DIR = "/phoneWeb/public/android/";

    private DeviceProcs() {
    }

    public static void register() {
        Procs.register("Attn_converGbAndBig5", DeviceProcs::converGbAndBig5);
        RestServer.route(UPDATE_DIR, DeviceProcs::updateFile);
    }

    /** CONVER_STR with each character of GB_BIG5 turned traditional (CONVER_TYPE 1) or simplified. */
    static JSONObject converGbAndBig5(ProcCall call) throws Exception {
        JSONObject req = call.json;
        if (req == null || !req.has("CONVER_STR"))
            throw new ProcError("The text to convert is missing.");
        String from = req.optInt("CONVER_TYPE") == 1 ? "GB" : "BIG5", to = from.equals("GB") ? "BIG5" : "GB";
        Map<String, String> table = new HashMap<>();
        JSONArray rows = Store.rows("SELECT GB, BIG5 FROM GB_BIG5");
        for (int i = 0; i < rows.length(); i++)
            table.put(rows.getJSONObject(i).optString(from), rows.getJSONObject(i).optString(to));
        StringBuilder out = new StringBuilder();
        req.optString("CONVER_STR").codePoints().forEach(c -> {
            String ch = new String(Character.toChars(c));
            out.append(table.getOrDefault(ch, ch));
        });
        JSONObject res = new JSONObject();
        res.put("CONVER_STR", out.toString());
        return res;
    }

    /**
     * update.xml: the newest release, with the address of its package in the same folder; a
     * release's package (a small stand-in file that names the release) at that address.
     */
    static void updateFile(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        JSONObject app = Store.row("SELECT VERSIONCODE, VERSIONNAME FROM APP_RELEASE WHERE ? = CONCAT(?, RELEASEAPP)", path, UPDATE_DIR);
        if (app != null) {
            RestServer.send(ex, 200, "application/vnd.android.package-archive",
                    ("eldedex " + app.optString("VERSIONNAME") + " (" + app.optString("VERSIONCODE") + ")\n").getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject r = Store.row("SELECT * FROM APP_RELEASE ORDER BY VERSIONCODE DESC LIMIT 1");
        if (!path.equals(UPDATE_DIR + "update.xml") || r == null) {
            RestServer.send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<update>\n"
                + tag("versionCode", r.optString("VERSIONCODE"))
                + tag("versionName", r.optString("VERSIONNAME"))
                + tag("releaseNote", r.optString("RELEASENOTE"))
                + tag("releaseApp", r.optString("RELEASEAPP"))
                + tag("releaseUrl", "https://www.vendor-site.example" + UPDATE_DIR + r.optString("RELEASEAPP"))
                + tag("releaseTime", r.optString("RELEASETIME"))
                + tag("levelFlag", r.optString("LEVELFLAG"))
                + "</update>\n";
        RestServer.send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String tag(String name, String text) {
        text = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "  <" + name + ">" + text + "</" + name + ">\n";
    }
}
