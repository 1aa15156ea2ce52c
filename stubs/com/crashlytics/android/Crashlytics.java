// Stand-in for the Crashlytics SDK (crash reporting, not served): log lines go to android.util.Log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(String msg) {
        Log.i("Crashlytics", String.valueOf(msg));
    }
}
