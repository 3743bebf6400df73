// Stand-in for the dependency-injection runtime's caching provider under the short name the app's
// generated components call (a.a.a_2). No registry serves a class under this name.
package a.a;

public final class a_2<T> implements javax.a.a_2<T> {
    private static final Object UNSET = new Object();

    private javax.a.a_2<T> delegate;
    private volatile Object value = UNSET;

    private a_2(javax.a.a_2<T> delegate) {
        this.delegate = delegate;
    }

    /** Wraps a provider so that it is asked once and its value is returned from then on. */
    public static <T> javax.a.a_2<T> a(javax.a.a_2<T> delegate) {
        e.a(delegate);
        return delegate instanceof a_2 ? delegate : new a_2<>(delegate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T b() {
        Object result = value;
        if (result == UNSET) {
            synchronized (this) {
                result = value;
                if (result == UNSET) {
                    result = delegate.b();
                    value = result;
                    delegate = null;
                }
            }
        }
        return (T) result;
    }
}
