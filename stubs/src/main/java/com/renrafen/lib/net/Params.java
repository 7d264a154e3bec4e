// Stand-in for the unserved com.renrafen.lib net library: ordered form fields of a request.
package com.renrafen.lib.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Params {
    final LinkedHashMap<String, String> map = new LinkedHashMap<>();

    private Params() {
    }

    /** Pairs: key, value, key, value ...; a null value is sent as an empty string. */
    public static Params create(String... keyValuePairs) {
        Params params = new Params();
        for (int i = 0; i + 1 < keyValuePairs.length; i += 2) {
            params.map.put(keyValuePairs[i], keyValuePairs[i + 1] == null ? "" : keyValuePairs[i + 1]);
        }
        return params;
    }

    public static Params create(Map<String, String> values) {
        Params params = new Params();
        for (Map.Entry<String, String> e : values.entrySet()) {
            params.map.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return params;
    }

    /** application/x-www-form-urlencoded, UTF-8. */
    static String encode(Map<String, String> values) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : values.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return encode(map);
    }
}
