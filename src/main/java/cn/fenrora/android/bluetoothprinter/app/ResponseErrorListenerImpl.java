/*
 * Receives the errors the error-handling library passes on and only logs them at info level
 * through Timber; nothing is shown to the user.
 */
package cn.fenrora.android.bluetoothprinter.app;

import android.content.Context;

import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import timber.log.Timber;

/**
 * Given to the framework in GlobalConfiguration; every error it receives is logged.
 */
public class ResponseErrorListenerImpl implements ResponseErrorListener {
    @Override
    public void handleResponseError(Context context, Throwable t) {
        Timber.i("Response error: " + t);
    }
}
