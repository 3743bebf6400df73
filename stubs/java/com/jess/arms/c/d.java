// Stand-in for the MVP framework's activity manager (com.jess.arms.c.d); no registry serves a class
// under this name. The app only passes it around, so it has no members.
package com.jess.arms.c;

public final class d {
}
