// Stand-in for OPlayer's player preferences (com.nmbb.oplayer.a.a_2): values kept per key (such as a
// video's last position) for the life of the process.
package com.nmbb.oplayer.a;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

    private static final Map<String, Object> values = new HashMap<>();

    public static float a(String key, float defaultValue) {
        Object value = values.get(key);
        return value instanceof Float ? (Float) value : defaultValue;
    }

    public static void b(String key, String value) {
        values.put(key, value);
    }

    public static void b(String key, float value) {
        values.put(key, value);
    }
}
