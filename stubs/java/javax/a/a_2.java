// Stand-in for the dependency-injection provider interface under the short name the app's
// generated components call (javax.a.a_2). No registry serves a class under this name.
package javax.a;

public interface a_2<T> {
    T b();
}
