/*
 * Shared setup for the drawer tests. startMap logs in by saving credentials, or blanks the
 * session, then builds HotelActivity directly and runs the main looper past the first-launch
 * panel. row finds a view by its exact title text in a depth-first walk and climbs to the nearest
 * ancestor with a click listener. next reads the intent an activity started and asserts that there
 * is one. logOut saves empty credentials after each test, undoing any login made by startMap.
 */
package com.selvavik.hotel.more;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.prefs.SettingsStore;

/** The map screen with its drawer, started as Main starts it. */
abstract class MoreTestBase extends AppTestBase {


    @After
    public void logOut() {
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), "", "");
    }



    /** Starts the map screen logged in as phone, or logged out when phone is null. */
    static HotelActivity startMap(String phone, String password) {
        if (phone != null) {
            // The logged-in branch stores the credentials through SettingsStore. The logged-out
            // branch blanks the static session fields instead; as statics they keep their values
            // between tests in the same JVM.
            SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), phone, password);
        } else {
            DataConfig.sessionId = "";
            DataConfig.sessionKey = "";
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelActivity.class);
        // setup() runs create, start and resume, so the returned activity is already resumed.
        HotelActivity map = Robolectric.buildActivity(HotelActivity.class, intent).setup().get();
        // the search panel of the first launches closes after 3 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return map;
    }


    /** The clickable row whose title reads text, or null. */
    static View row(View view, String text) {
        // Matching is on the whole text, so a title that merely contains text does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            // Climbs from the matching TextView to the first ancestor with a click listener, so
            // that performClick on the result reaches that listener.
            while (v != null && !v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The walk is depth first in child order and the first match wins, so duplicate titles
            // resolve to the earliest one in the tree.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = row(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails with an assertion rather than a NullPointerException when nothing was started.
        assertNotNull(intent);
        return intent.getComponent().getClassName();
    }
}
