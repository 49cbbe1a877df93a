package com.selvavik.hotel;

import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.os.Looper;

import backend.HotelServer;

import com.selvavik.hotel.data.DataConfig;

/**
 * Starts the stub backend on a free port for each test and points the app at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels, and the nine-patch chunks the map markers read
public abstract class AppTestBase {
    protected HotelServer server;

    @Before
    public void startServer() throws Exception {
        server = new HotelServer(0);
        server.start();
        DataConfig.serverUrl = "http://127.0.0.1:" + server.getPort();
        // the location providers of an earlier test hold that test's LocationManager
        DataConfig.locationService = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
