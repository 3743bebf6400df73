// Stand-in for the MVP framework's repository manager (com.jess.arms.c.i); no registry serves a class
// under this name. The app only passes it around, so it has no members.
package com.jess.arms.c;

public final class i {
}
