// Stand-in for the MVP framework's model interface (com.jess.arms.mvp.a_2); no registry serves a
// class under this name.
package com.jess.arms.mvp;

public interface a_2 {
    /** Releases what the model holds; called when its presenter is torn down. */
    void a();
}
