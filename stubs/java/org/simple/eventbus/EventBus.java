/*
 * Stand-in for the event bus, which no package registry serves.
 * Written from the app's calls: the app registers no subscriber, so a posted event is only logged.
 */
package org.simple.eventbus;

import android.util.Log;

public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** Posts the event under the tag; with no subscriber it reaches nobody. */
    public void post(Object event, String tag) {
        // This stub only logs the event, whereas AndroidEventBus delivers it to registered
        // subscribers whose method carries the same tag.
        Log.d("EventBus", "No subscriber for tag " + tag + " (event " + event + ")");
    }
}
