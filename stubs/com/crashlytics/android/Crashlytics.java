// Stand-in for the Crashlytics crash-reporting SDK (not served by any registry here).
// Only the member the app calls; it reports nothing anywhere.
package com.crashlytics.android;

import android.content.Context;

public class Crashlytics {

    public static void start(Context context) {
    }
}
