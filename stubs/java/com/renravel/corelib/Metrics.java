// Stand-in for the analytics library: there is no analytics service here, a view record goes to
// the log.
package com.renravel.corelib;

import android.util.Log;

public class Metrics {
    private static final String TAG = "Metrics";
    private static Metrics instance;

    public static synchronized Metrics getInstance() {
        if (instance == null) {
            instance = new Metrics();
        }
        return instance;
    }

    public void recordView(String name) {
        Log.d(TAG, name);
    }
}
