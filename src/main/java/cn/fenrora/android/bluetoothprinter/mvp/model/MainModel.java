/*
 * Model for the main contract. It forwards the repository manager to BaseModel and keeps the Gson
 * and Application it receives until it is destroyed.
 */
package cn.fenrora.android.bluetoothprinter.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import cn.fenrora.android.bluetoothprinter.mvp.contract.MainContract;

public class MainModel extends BaseModel implements MainContract.Model {

    private Gson gson;
    private Application application;

    public MainModel(IRepositoryManager repositoryManager, Gson gson,
                     Application application) {
        super(repositoryManager);
        this.gson = gson;
        this.application = application;
    }

    /**
     * After BaseModel's cleanup, both references are cleared so the destroyed model holds neither
     * the Application nor Gson.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
