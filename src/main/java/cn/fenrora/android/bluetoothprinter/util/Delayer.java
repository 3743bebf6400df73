/*
 * Runs a callback once on the Android main thread after a delay. An RxJava timer waits on its own
 * scheduler, observeOn moves its single emission to the main thread, and the observer then calls
 * the callback there.
 */
package cn.fenrora.android.bluetoothprinter.util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class Delayer {
    public interface Callback {
        void run();
    }

    /**
     * delay and timeUnit go straight to Observable.timer; for example, 500 with MILLISECONDS fires
     * the callback about half a second after this call returns.
     */
    public static void runAfter(int delay, TimeUnit timeUnit, Callback callback) {
        Observable.timer(delay, timeUnit)
                //拿到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //开始执行
                .subscribeWith(new DisposableObserver() {
                    @Override
                    public void onNext(Object o) {
                        // timer emits a single Long, 0, so this cast matches and the callback runs
                        // exactly once.
                        onTick((Long) o);
                    }

                    public void onTick(Long tick) {
                        callback.run();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    // Completion comes right after the single tick, so there is nothing left to
                    // do.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
