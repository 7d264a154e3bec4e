// Stand-in for the unserved com.renrafen.lib net library: plain form POST over HttpURLConnection (no signing or encryption).
package com.renrafen.lib.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class NetManager {
    /** The app's fixed REST host; system property locket.api.base (e.g. http://127.0.0.1:PORT/) replaces it. */
    static final String API_HOST = "https://api.app.example/";
    static final String API_BASE_PROPERTY = "locket.api.base";

    private static final NetManager INSTANCE = new NetManager();
    private static volatile long connectTimeoutMs = 10_000;
    private static volatile long readTimeoutMs = 10_000;
    private static volatile long writeTimeoutMs = 10_000;

    private volatile Params globalParams = Params.create();

    private NetManager() {
    }

    public static NetManager getInstance() {
        return INSTANCE;
    }

    public static void setConnectTimeout(Context context, long time, TimeUnit unit) {
        connectTimeoutMs = unit.toMillis(time);
    }

    public static void setReadTimeout(Context context, long time, TimeUnit unit) {
        readTimeoutMs = unit.toMillis(time);
    }

    /** Kept for the caller; HttpURLConnection has no separate write timeout. */
    public static void setWriteTimeout(Context context, long time, TimeUnit unit) {
        writeTimeoutMs = unit.toMillis(time);
    }

    /** Replaces the params merged into every request (e.g. language). */
    public void setGlobalParams(Params params) {
        globalParams = params;
    }

    public String fastRequestString(Context context, String url, Method method, Map<String, String> headers, Params params) throws IOException {
        return fastRequestString(context, url, method, headers, params, 0);
    }

    /**
     * POSTs the global params plus params as a UTF-8 form body and returns the response body.
     * securityFlags are accepted but nothing is signed or encrypted. I/O failures and HTTP errors
     * throw IOException.
     */
    public String fastRequestString(Context context, String url, Method method, Map<String, String> headers, Params params, int securityFlags) throws IOException {
        LinkedHashMap<String, String> fields = new LinkedHashMap<>(globalParams.map);
        if (params != null) {
            fields.putAll(params.map);
        }
        byte[] body = Params.encode(fields).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
        try {
            conn.setConnectTimeout((int) connectTimeoutMs);
            conn.setReadTimeout((int) readTimeoutMs);
            conn.setRequestMethod(method.name());
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            conn.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] chunk = new byte[8192];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buf.write(chunk, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    static String resolve(String url) {
        String base = System.getProperty(API_BASE_PROPERTY);
        if (base == null || base.isEmpty() || !url.startsWith(API_HOST)) {
            return url;
        }
        return (base.endsWith("/") ? base : base + "/") + url.substring(API_HOST.length());
    }
}
