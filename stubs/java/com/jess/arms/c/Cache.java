// Stand-in for the MVP framework's app-wide cache, returned by the app component's h(); the
// framework is not served by any registry. The app calls a(key) and a(key, value).
package com.jess.arms.c;

import java.util.HashMap;
import java.util.Map;

public final class Cache {
    private final Map<String, Object> values = new HashMap<>();

    public synchronized Object a(String key) {
        return values.get(key);
    }

    public synchronized void a(String key, Object value) {
        values.put(key, value);
    }
}
