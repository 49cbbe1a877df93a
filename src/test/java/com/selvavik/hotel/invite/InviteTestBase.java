/*
 * Shared helpers for the invite screen tests. Data is set up on the stub backend by reseeding
 * users through seed() and by making the referrals and a booking with post(). A login is simulated
 * by saving credentials only. Other helpers open MyInviteActivity and wait until its content
 * shows, and read dialogs and text views. Tests seed and log in before opening a screen, so the
 * screen's first fetch sees that data.
 */
package com.selvavik.hotel.invite;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.IOException;
import java.time.LocalDate;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.order.view.MyInviteActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.prefs.SettingsStore;

/** The invite screens against the stub backend, with the demo user 13800138000 (code ZS888) and 李四 13900139000. */
abstract class InviteTestBase extends AppTestBase {
    /**
     * The passwords are 123456 for DEMO and 654321 for LI, and the tests pass them along with each
     * phone.
     */
    static final String DEMO = "13800138000", LI = "13900139000";


    /** Restarts the backend on a copy of its seed files with 李四, 王五 and 赵六 (no codes yet) added. */
    void seedUsers() throws IOException {
        // Each line is phone|password|name followed by three empty fields, one user per line.
        seed("users.txt", LI + "|654321|李四|||\n13700137000|111111|王五|||\n13600136000|222222|赵六|||\n");
    }


    /** 李四 enters the demo user's code ZS888 and books a night; 王五 and 赵六 enter it and book nothing. */
    void referredAndBooked() throws IOException {
        // The three friends must exist before they can enter a code.
        seedUsers();
        // post authenticates as the given phone and password and sends the form to the path.
        post("/hotel/heyi/setreferee", LI, "654321", "moneyCode=ZS888");
        post("/hotel/heyi/setreferee", "13700137000", "111111", "moneyCode=ZS888");
        post("/hotel/heyi/setreferee", "13600136000", "222222", "moneyCode=ZS888");
        // Arrival tomorrow and departure the day after make a one-night stay that is always in the
        // future.
        LocalDate in = LocalDate.now().plusDays(1);
        String data = "{\"hotelId\":\"00112345\",\"rmType\":\"DR01\",\"arrdate\":\"" + in + "\",\"depdate\":\"" + in.plusDays(1)
                + "\",\"gstName\":\"李四\",\"mobile\":\"" + LI + "\"}";
        // The JSON is URL-encoded because it holds quotes, braces and Chinese text inside a form
        // field.
        post("/hotel/order?method=create", LI, "654321", "data=" + java.net.URLEncoder.encode(data, "UTF-8"));
    }

    /** Logs in the way LoginActivity's submit does. */
    static void login(String phone, String password) {
        // Only the saved credentials change; no server call is made here.
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), phone, password);
    }

    /** Opens 我的邀请 as MyInviteActivity.start does and waits for its content. */
    static MyInviteActivity openInvite() throws Exception {
        // The controller is dropped here. Tests that must drive the lifecycle later use
        // inviteScreen instead.
        return inviteScreen().get();
    }

    static ActivityController<MyInviteActivity> inviteScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInviteActivity.class);
        ActivityController<MyInviteActivity> screen = Robolectric.buildActivity(MyInviteActivity.class, intent).setup();
        final MyInviteActivity invite = screen.get();
        // Polls until the content view becomes VISIBLE, which the tests take as the sign that the
        // server's figures are on screen.
        waitUntil(() -> invite.findViewById(R.id.content).getVisibility() == android.view.View.VISIBLE);
        return screen;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }


    static AlertDialog dialog() {
        // This is the latest dialog shown anywhere. assertNotNull fails right away instead of with
        // a later NullPointerException.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** Taps the dialog's positive button. */
    static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }
}
