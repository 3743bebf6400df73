// Stand-in for the MVP framework's image loader (com.jess.arms.http.a.b_2); no registry serves a
// class under this name. The app only passes it around, so it has no members.
package com.jess.arms.http.a;

public final class b_2 {
}
