// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import org.h2.tools.RunScript;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

/**
 * The stand-in's data: an in-memory H2 database seeded from the class-path resource
 * standin/seed.sql. Values always go in as statement parameters.
 */
public final class Store {
    static final String URL = "jdbc:h2:mem:standin;DB_CLOSE_DELAY=-1";
    /** Seed scripts run in this order; an area without a script is skipped. */
    static final String[] SEEDS = {"standin/seed.sql", "standin/menu.sql", "standin/query.sql",
            "standin/order.sql", "standin/audit.sql", "standin/report.sql", "standin/message.sql",
            "standin/work.sql", "standin/sign.sql", "standin/device.sql"};

    private Store() {
    }

    /** (Re)creates the database from the seed scripts. */
    static void init() throws Exception {
        try (Connection c = open(); Statement st = c.createStatement()) {
            st.execute("DROP ALL OBJECTS");
            for (String seed : SEEDS) {
                InputStream in = Store.class.getClassLoader().getResourceAsStream(seed);
                if (in == null)
                    continue;
                try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    RunScript.execute(c, r);
                }
            }
        }
    }

    /** A new connection (the caller closes it). The driver is used directly, not via DriverManager. */
    public static Connection open() throws SQLException {
        return new org.h2.Driver().connect(URL, new Properties());
    }

    /** Rows as objects keyed by column label; SQL NULL becomes "". */
    public static JSONArray rows(String sql, Object... params) throws SQLException, JSONException {
        JSONArray out = new JSONArray();
        try (Connection c = open(); PreparedStatement ps = prepare(c, sql, params);
             ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            while (rs.next()) {
                JSONObject row = new JSONObject();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Object v = rs.getObject(i);
                    row.put(md.getColumnLabel(i), v == null ? "" : v);
                }
                out.put(row);
            }
        }
        return out;
    }

    /** The first row, or null. */
    public static JSONObject row(String sql, Object... params) throws SQLException, JSONException {
        JSONArray a = rows(sql, params);
        return a.length() == 0 ? null : a.getJSONObject(0);
    }

    public static int update(String sql, Object... params) throws SQLException {
        try (Connection c = open(); PreparedStatement ps = prepare(c, sql, params)) {
            return ps.executeUpdate();
        }
    }

    private static PreparedStatement prepare(Connection c, String sql, Object... params) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < params.length; i++)
            ps.setObject(i + 1, params[i]);
        return ps;
    }
}
