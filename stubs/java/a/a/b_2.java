// Stand-in for the dependency-injection factory interface under the short name the app's
// factories implement (a.a.b_2). No registry serves a class under this name.
package a.a;

public interface b_2<T> extends javax.a.a_2<T> {
}
