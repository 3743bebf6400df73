// Stand-in for the dependency-injection runtime's null checks under the short name the app's
// generated code calls (a.a.e). No registry serves a class under this name.
package a.a;

public final class e {
    private e() {
    }

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T a(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
}
