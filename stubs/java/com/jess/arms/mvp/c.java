// Stand-in for the MVP framework's view marker interface (com.jess.arms.mvp.c); no registry serves a
// class under this name.
package com.jess.arms.mvp;

public interface c {
}
