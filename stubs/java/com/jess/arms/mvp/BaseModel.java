// Stand-in for the MVP framework's base model; the framework is not served by any registry.
package com.jess.arms.mvp;

public class BaseModel implements a_2 {
    protected com.jess.arms.c.i mRepositoryManager;

    public BaseModel(com.jess.arms.c.i repositoryManager) {
        this.mRepositoryManager = repositoryManager;
    }

    @Override
    public void a() {
        mRepositoryManager = null;
    }
}
