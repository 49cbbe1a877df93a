package com.selvavik.hotel.more;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.util.Base64;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.HotelServer;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.prefs.SettingsStore;

/** The map screen with its drawer, started as Main starts it. */
abstract class MoreTestBase extends AppTestBase {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void logOut() {
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), "", "");
    }

    /** Restarts the backend on a copy of its seed files, with extra lines added to one of them. */
    void seed(String file, String lines) throws IOException {
        File dir = tmp.newFolder("backend");
        for (File f : new File("stubs/backend").listFiles()) {
            if (f.isFile()) {
                Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
            }
        }
        Files.write(new File(dir, file).toPath(), lines.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        server.stop();
        server = new HotelServer(0, dir);
        server.start();
        DataConfig.serverUrl = "http://127.0.0.1:" + server.getPort();
    }

    /** Posts a form to the backend as the given user, the way another device of theirs would. */
    String post(String path, String phone, String password, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(DataConfig.serverUrl + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString((phone + ":" + password).getBytes(StandardCharsets.UTF_8)));
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Starts the map screen logged in as phone, or logged out when phone is null. */
    static HotelActivity startMap(String phone, String password) {
        if (phone != null) {
            SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), phone, password);
        } else {
            DataConfig.sessionId = "";
            DataConfig.sessionKey = "";
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelActivity.class);
        HotelActivity map = Robolectric.buildActivity(HotelActivity.class, intent).setup().get();
        // the search panel of the first launches closes after 3 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return map;
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /** The clickable row whose title reads text, or null. */
    static View row(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View v = view;
            while (v != null && !v.hasOnClickListeners()) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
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
        assertNotNull(intent);
        return intent.getComponent().getClassName();
    }
}
