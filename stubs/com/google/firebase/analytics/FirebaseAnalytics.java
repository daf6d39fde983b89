// Stand-in for Firebase Analytics (no registry here serves it): the members the app calls. Each
// event is kept in memory, in the order logged, and printed with the prefix [analytics].
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void logEvent(String name, Bundle params) {
        events.add(name);
        System.out.println("[analytics] " + name + " " + params);
    }

    /** The names of the events logged so far. */
    public List<String> getLoggedEvents() {
        return new ArrayList<>(events);
    }
}
