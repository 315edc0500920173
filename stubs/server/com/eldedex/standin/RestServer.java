// Part of the stand-in for the app's back end (test code, not the real server).
package com.eldedex.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The HTTP side of the stand-in: the REST service of the back end (WebApiUrl, /api/ext_erp/...),
 * file and page addresses the app names, and the map services' web APIs. The JVM's
 * http.proxyHost/http.proxyPort setting (pom.xml) sends every plain-http request of the app here,
 * whatever host it names; an https address is opened as the same plain-http one (the stand-in
 * has no certificate), so it comes here too. Handlers are chosen by path.
 */
public final class RestServer {
    public static final int PORT = 18080;
    private static final String SERVER_KEY = "com.eldedex.standin.HttpServer";
    private static final String HTTPS_KEY = "com.eldedex.standin.Https";
    private static HttpServer server;

    /** One route: reads the request and writes the reply. */
    public interface Handler {
        void handle(HttpExchange ex) throws Exception;
    }

    private RestServer() {
    }

    static synchronized void start() throws IOException {
        if (server != null)
            return;
        // A server of another class loader (another Robolectric sandbox) gives up the port.
        Object old = System.getProperties().get(SERVER_KEY);
        if (old instanceof HttpServer)
            ((HttpServer) old).stop(0);
        server = HttpServer.create(new InetSocketAddress(StandInServer.HOST, PORT), 0);
        server.setExecutor(null);
        server.start();
        System.getProperties().put(SERVER_KEY, server);
        // The JVM takes one handler factory, so only the first sandbox sets it.
        if (System.getProperties().put(HTTPS_KEY, "set") == null)
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    return new URL("http", u.getHost(), u.getPort(), u.getFile()).openConnection();
                }
            });
    }

    /** Routes the requests whose path starts with pathPrefix to h. */
    public static synchronized void route(String pathPrefix, Handler h) {
        server.createContext(pathPrefix, ex -> {
            try {
                h.handle(ex);
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
    }

    /** The decoded query parameters of the request. */
    public static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = URI.create(ex.getRequestURI().toString()).getRawQuery();
        if (raw == null)
            return q;
        for (String kv : raw.split("&")) {
            if (kv.isEmpty())
                continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    public static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** The content of the first file part of a multipart/form-data request, or null. */
    public static byte[] multipartFile(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0)
            return null;
        byte[] body = body(ex);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
        int part = text.indexOf(boundary);
        while (part >= 0) {
            int headEnd = text.indexOf("\r\n\r\n", part);
            int next = text.indexOf(boundary, part + boundary.length());
            if (headEnd < 0 || next < 0)
                return null;
            if (text.substring(part, headEnd).contains("filename=")) {
                int end = next - 2; // the CRLF before the boundary
                byte[] file = new byte[end - headEnd - 4];
                System.arraycopy(body, headEnd + 4, file, 0, file.length);
                return file;
            }
            part = next;
        }
        return null;
    }

    public static void sendJson(HttpExchange ex, JSONObject json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0)
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
    }
}
