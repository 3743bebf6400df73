// Stand-in for the JSON parser under the short name the app calls (com.google.gson.e); no registry
// serves a class under this name. It wraps the real Gson (a final class) from the registry.
package com.google.gson;

import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public final class e {
    private final Gson gson;

    public e() {
        this(new Gson());
    }

    e(Gson gson) {
        this.gson = gson;
    }

    public <T> T a(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return gson.fromJson(reader, typeOfT);
    }
}
