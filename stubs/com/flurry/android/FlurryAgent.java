// Stand-in for the Flurry analytics SDK (com.flurry.android.FlurryAgent): keeps the session and the events logged, sends nothing.
package com.flurry.android;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

public final class FlurryAgent {

    public static final List<String> events = new ArrayList<String>();
    public static Context session;
    public static String apiKey;
    public static String versionName;
    public static String userId;

    private FlurryAgent() {
    }

    public static void onStartSession(Context context, String key) {
        session = context;
        apiKey = key;
    }

    public static void onEndSession(Context context) {
        if (session == context)
            session = null;
    }

    public static void logEvent(String event) {
        events.add(event);
    }

    public static void setVersionName(String name) {
        versionName = name;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    // set-up calls of the SDK whose meaning the code does not show; they do nothing here
    public static void c() {
    }

    public static void d() {
    }

    public static void e() {
    }

    public static void f() {
    }
}
