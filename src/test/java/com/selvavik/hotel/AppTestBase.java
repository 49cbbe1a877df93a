/*
 * Base for Robolectric tests that drive the app against a local HotelServer. Each test gets a
 * server on a free port, DataConfig is pointed at it, and the server is stopped afterwards.
 * Subclasses use the helpers to run the main looper between UI actions, change the server's data,
 * act as the user from outside the app and inject toast and location state checks.
 */
package com.selvavik.hotel;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.GraphicsMode;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import backend.HotelServer;

import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.R;

/**
 * Starts the stub backend on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, and the nine-patch chunks the map markers read
public abstract class AppTestBase {
    /**
     * seed replaces this server, so tests should read it through this field rather than keep their
     * own reference.
     */
    protected HotelServer server;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server pick a free port, read back with getPort.
        server = new HotelServer(0);
        server.start();
        // DataConfig is static, so each test overwrites the previous test's URL before any app
        // code runs.
        DataConfig.serverUrl = "http://127.0.0.1:" + server.getPort();
        // the location providers of an earlier test hold that test's LocationManager
        DataConfig.locationService = null;
        // set up the native graphics runtime and its buffer classes on this thread: set up first by an
        // image loader's worker thread, it aborts the JVM
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The condition is always tried at least once, and the deadline is checked only after a
        // failed try.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // Runs the work already posted to the main looper, such as task results, before the
            // condition is tested.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // The 20 ms pause gives background tasks time to post their results.
            Thread.sleep(20);
        }
    }

    /** Restarts the backend on a copy of its seed files, with extra lines added to one of them. */
    protected void seed(String file, String lines) throws IOException {
        // TemporaryFolder.newFolder with a fixed name throws if the folder exists, so seed can run
        // once per test.
        File dir = tmp.newFolder("backend");
        // The path is relative, so tests must run from the directory that holds stubs/backend.
        for (File f : new File("stubs/backend").listFiles()) {
            if (f.isFile()) {
                Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
            }
        }
        // Appends to the copy only; the files under stubs/backend stay unchanged.
        Files.write(new File(dir, file).toPath(), lines.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        // The old server stops before the new one starts on another free port, so the URL is set
        // again.
        server.stop();
        server = new HotelServer(0, dir);
        server.start();
        DataConfig.serverUrl = "http://127.0.0.1:" + server.getPort();
    }

    /** Posts a form to the backend as the given user, the way another device of theirs would. */
    protected static String post(String path, String phone, String password, String form) throws IOException {
        // Reads DataConfig.serverUrl at call time, so it follows a server restarted by seed.
        HttpURLConnection c = (HttpURLConnection) new URL(DataConfig.serverUrl + path).openConnection();
        c.setDoOutput(true);
        // HTTP Basic credentials: Base64 of phone:password.
        c.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString((phone + ":" + password).getBytes(StandardCharsets.UTF_8)));
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // getInputStream throws IOException for an error status, so a rejected post fails the
        // calling test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The text of the app's latest toast, or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Expects the toast's view to hold a TextView with id text, as the app's toasts provide.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    /** Gives the device a GPS fix, accurate to 10 m, taken now. */
    protected static void gpsFix(double lat, double lng) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        // Timestamped with the current clock so the location counts as new.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }
}
