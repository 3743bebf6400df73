/*
 * Keeps a static map from MAC address to lock, mirrored as a list in the Hawk store. loadCache
 * must run before get can return saved locks. put changes the map and writes all of it back.
 */
package cn.fenrora.android.bluetoothprinter.cache;

import cn.fenrora.android.bluetoothprinter.beans.BluetoothLockInfo;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Locks seen before, by MAC address, kept in the encrypted store so that the reported state and the
 * number survive a restart.
 */
public class BluetoothLockCache {
    private static final String KEY = "bluetooth_locks";
    /**
     * Insertion order is kept, so the saved list stays in first-seen order and a replaced lock
     * keeps its place.
     */
    private static final Map<String, BluetoothLockInfo> cache = new LinkedHashMap<>();

    /**
     * Replaces the memory copy with the locks saved in the store.
     */
    public static void loadCache() {
        cache.clear();
        List<BluetoothLockInfo> list = Hawk.get(KEY, new TypeToken<List<BluetoothLockInfo>>() {}.getType());
        if (list == null) return;
        // When two saved entries share a MAC, only the later one is kept.
        for (BluetoothLockInfo info : list) cache.put(info.macAddress, info);
    }

    public static BluetoothLockInfo get(String mac) {
        return cache.get(mac);
    }

    /**
     * Adds or replaces the lock and saves the whole list.
     */
    public static void put(BluetoothLockInfo info) {
        cache.put(info.macAddress, info);
        Hawk.put(KEY, new ArrayList<>(cache.values()));
    }
}
