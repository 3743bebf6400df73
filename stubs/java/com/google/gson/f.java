// Stand-in for the JSON parser's builder under the short name the app calls (com.google.gson.f); no
// registry serves a class under this name. It wraps the real GsonBuilder (a final class).
package com.google.gson;

public final class f {
    private final GsonBuilder builder = new GsonBuilder();

    /** Writes null fields too. */
    public f a() {
        builder.serializeNulls();
        return this;
    }

    /** Writes maps with complex keys as arrays of pairs. */
    public f b() {
        builder.enableComplexMapKeySerialization();
        return this;
    }

    public e create() {
        return new e(builder.create());
    }
}
