// Stand-in for the MVP framework's view marker interface; no registry serves the framework.
package com.jess.arms.mvp;

public interface IView {
}
