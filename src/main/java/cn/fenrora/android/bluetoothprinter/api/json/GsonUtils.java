/*
 * Deserializes JSON from a stream into any reflected Type through one shared Gson with default
 * settings, so the builder options set in GlobalConfiguration do not apply here.
 */
package cn.fenrora.android.bluetoothprinter.api.json;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class GsonUtils {
    private static Gson getGson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(JsonReader reader, Type type) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(reader, type);
    }

    /**
     * Holder idiom: the Gson is created on the first fromJson call, and class initialization makes
     * that creation thread-safe.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
}
