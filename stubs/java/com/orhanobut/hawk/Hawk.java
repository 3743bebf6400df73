/*
 * Stand-in for Hawk, the encrypted key-value store the app opens at start. The Hawk that Maven
 * Central serves would not encrypt with the project's own com.facebook.crypto.c_2, which the store
 * must use. Values become JSON through Gson, are encrypted with c_2 (the entity is the key) and
 * kept in SharedPreferences (the files keep their earlier names, com.a.a.g and com.a.a.g.key); the
 * AES key is random, made once and kept in its own SharedPreferences file.
 */
package com.orhanobut.hawk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.facebook.crypto.CryptoConfig;
import com.facebook.crypto.c_2;
import com.facebook.crypto.f;
import com.facebook.crypto.util.b_2;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

public final class Hawk {
    private static final String TAG = "Store";
    private static final CryptoConfig CONFIG = CryptoConfig.KEY_256;
    private static final Gson gson = new Gson();

    private static SharedPreferences prefs;
    private static c_2 crypto;

    private Hawk() {
    }

    public static Builder init(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public static void put(String key, Object value) {
        try {
            byte[] data = crypto.a(gson.toJson(value).getBytes(StandardCharsets.UTF_8), f.create(key));
            prefs.edit().putString(key, Base64.encodeToString(data, Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // A failed encryption throws here, whereas Hawk's put logs the failure and returns
            // false.
            throw new IllegalStateException("cannot store " + key, e);
        }
    }

    /** The value saved under key, or null when there is none or it cannot be read. */
    public static <T> T get(String key, Type type) {
        String text = prefs.getString(key, null);
        if (text == null) return null;
        try {
            byte[] data = crypto.b(Base64.decode(text, Base64.NO_WRAP), f.create(key));
            return gson.fromJson(new String(data, StandardCharsets.UTF_8), type);
        } catch (Exception e) {
            Log.w(TAG, "cannot read " + key, e);
            return null;
        }
    }

    public static void delete(String key) {
        prefs.edit().remove(key).apply();
    }

    public static final class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        /** Opens the store; values saved before stay readable. */
        public void build() {
            prefs = context.getSharedPreferences("com.a.a.g", Context.MODE_PRIVATE);
            SharedPreferences keyPrefs = context.getSharedPreferences("com.a.a.g.key", Context.MODE_PRIVATE);
            crypto = new c_2(new KeyChain(keyPrefs), new b_2(), CONFIG);
        }
    }

    /** One random key, made on first use and kept in SharedPreferences; a new IV each time. */
    private static final class KeyChain implements com.facebook.crypto.a.a_2 {
        private final SharedPreferences prefs;
        private final SecureRandom random = new SecureRandom();
        private byte[] key;

        KeyChain(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        @Override
        public synchronized byte[] getCipherKey() {
            if (key == null) {
                String saved = prefs.getString("key", null);
                if (saved != null) {
                    key = Base64.decode(saved, Base64.NO_WRAP);
                } else {
                    key = new byte[CONFIG.keyLength];
                    random.nextBytes(key);
                    prefs.edit().putString("key", Base64.encodeToString(key, Base64.NO_WRAP)).commit();
                }
            }
            return key;
        }

        @Override
        public byte[] getNewIV() {
            byte[] iv = new byte[CONFIG.ivLength];
            random.nextBytes(iv);
            return iv;
        }
    }
}
