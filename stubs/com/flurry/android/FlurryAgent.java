// Stand-in for the Flurry analytics SDK (not served by any registry here).
// Only the members the app calls; no session is sent anywhere.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent {

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }
}
