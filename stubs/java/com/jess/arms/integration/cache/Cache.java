// Stand-in for the MVP framework's app-wide cache, returned by the app component's extras(); the
// framework is not served by any registry. The app calls get(key) and put(key, value).
package com.jess.arms.integration.cache;

import java.util.HashMap;
import java.util.Map;

public final class Cache {
    /**
     * There is no size limit or eviction here, unlike the framework's extras cache, which is a
     * bounded LRU cache.
     */
    private final Map<String, Object> values = new HashMap<>();

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }
}
