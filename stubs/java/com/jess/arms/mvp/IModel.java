// Stand-in for the MVP framework's model interface; no registry serves the framework.
package com.jess.arms.mvp;

public interface IModel {
    /** Releases what the model holds; called when its presenter is torn down. */
    void onDestroy();
}
