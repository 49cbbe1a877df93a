/*
 * Runs SendVerifyCodeTask against the test backend and checks three outcomes. A normal result
 * reaches the callback once, on the main looper, and the progress dialog closes. A cancel delivers
 * nothing. A refused connection arrives as a NetworkException. Each test gets a fresh Activity
 * from setUp, records through the shared Recorder and waits with finish until the task reports
 * FINISHED.
 */
package com.selvavik.hotel.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.common.error.NetworkException;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.ApiResponse;

/**
 * A task through the app's service against the stub backend: result, cancel and failure.
 */
public class TaskBaseTest extends AppTestBase {
    Activity activity;
    Recorder callback = new Recorder();

    /**
     * Keeps only the last onResult call and counts those calls. onStart records nothing, so calls
     * counts results alone.
     */
    static final class Recorder implements ResultCallback {
        int calls;
        Object data;
        Exception error;
        boolean onMain;

        @Override
        public void onStart() {
        }

        @Override
        public void onResult(Object data, Exception error) {
            calls++;
            this.data = data;
            this.error = error;
            // This is true only when onResult runs on the main looper's thread.
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Polls for up to 20 seconds, idling the main looper every 10 ms so that work posted to it,
     * such as the callback, actually runs. The final assert fails the test if the task never
     * reaches FINISHED in time.
     */
    static void finish(AsyncTaskBase<?, ?, ?> task) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (task.getStatus() != TaskStatus.FINISHED && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(TaskStatus.FINISHED, task.getStatus());
    }

    @Test
    public void resultReachesCallbackOnMainThreadAndClosesDialog() throws Exception {
        SendVerifyCodeTask task = new SendVerifyCodeTask(activity, "正在请求发送验证码...", "1",
                "forfindpassword", callback);
        assertEquals(TaskStatus.PENDING, task.getStatus());
        task.startTask(new String[] { "13800138000" });
        // The task is RUNNING and its dialog is showing before any result has been delivered.
        assertEquals(TaskStatus.RUNNING, task.getStatus());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        finish(task);

        assertEquals(1, callback.calls);
        assertTrue(callback.onMain);
        assertNull(callback.error);
        assertEquals(1, ((ApiResponse) callback.data).getCode());
        // A recorded code for this number shows the request really reached the backend.
        assertNotNull(server.lastCode("13800138000"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cancelledTaskDeliversNothing() throws Exception {
        SendVerifyCodeTask task = new SendVerifyCodeTask(activity, "正在请求发送验证码...", "1",
                "forfindpassword", callback);
        task.execute(new String[] { "13800138000" });
        // Cancelling right after execute must leave calls at 0: a cancelled task calls onResult
        // neither with data nor with an error.
        task.cancel();
        finish(task);

        assertTrue(task.isCancelled());
        assertEquals(0, callback.calls);
    }

    @Test
    public void failedRequestReachesCallbackAsError() throws Exception {
        // Binding port 0 and then closing the socket gives a local port with nothing listening, so
        // the request fails to connect.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        DataConfig.serverUrl = "http://127.0.0.1:" + closed.getLocalPort();
        SendVerifyCodeTask task = new SendVerifyCodeTask(activity, "正在请求发送验证码...", "1",
                "forfindpassword", callback);
        task.execute(new String[] { "13800138000" });
        finish(task);

        assertEquals(1, callback.calls);
        assertNull(callback.data);
        assertTrue(callback.error instanceof NetworkException);
    }
}
