/*
 * Stand-in for the navigation request of ARouter, the page router: the arouter-api that Maven
 * Central serves finds its routes by scanning the app's dex files, which Robolectric lacks.
 * Written from the app's calls: it starts the routed activity with an Intent.
 */
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class Postcard {
    private static final String TAG = "Router";

    private final String path;
    private final Class<?> destination;
    private final boolean debug;
    private int flags;
    private int enterAnim = -1;
    private int exitAnim = -1;

    public Postcard(String path, Class<?> destination, boolean debug) {
        this.path = path;
        this.destination = destination;
        this.debug = debug;
    }

    public Postcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    public Postcard addFlags(int flags) {
        this.flags |= flags;
        return this;
    }

    /**
     * Starts the routed activity. A context that is no activity starts it as a new task and hands
     * the transition over as activity options; an activity overrides its pending transition.
     */
    public void navigation(Context context) {
        // Here an unknown path only logs; in debug mode the library also shows a toast.
        if (destination == null) {
            Log.w(TAG, "No route for path " + path);
            return;
        }
        if (debug) Log.d(TAG, "Navigate " + path + " -> " + destination.getName());

        Intent intent = new Intent(context, destination);
        intent.addFlags(flags);
        boolean hasTransition = enterAnim != -1 && exitAnim != -1;
        if (context instanceof Activity) {
            context.startActivity(intent);
            if (hasTransition) ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The library drops the transition for a context that is not an activity, whereas this
            // stub passes it as options.
            Bundle options = hasTransition
                    ? ActivityOptions.makeCustomAnimation(context, enterAnim, exitAnim).toBundle() : null;
            context.startActivity(intent, options);
        }
    }
}
