// Stand-in for the Rx error-handler library's listener interface; the library is not served by the
// registries this build uses. The app implements it; nothing here calls it.
package me.jessyan.rxerrorhandler.handler.listener;

import android.content.Context;

public interface ResponseErrorListener {
    void handleResponseError(Context context, Throwable t);
}
