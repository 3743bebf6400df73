package cn.fenrora.android.bluetoothprinter.mvp.contract;

/**
 * Declares no methods of its own; launcher-specific view and model methods go here.
 */
public interface LauncherContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中
    interface View extends com.jess.arms.mvp.IView {
    }

    // The components, presenters and activities name the view View2 as well.
    interface View2 extends View {
    }

    //Model层定义接口, 外部只需关心Model返回的数据
    interface Model extends com.jess.arms.mvp.IModel {
    }
}
