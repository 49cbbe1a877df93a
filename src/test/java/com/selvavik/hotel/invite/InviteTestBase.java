package com.selvavik.hotel.invite;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.time.LocalDate;
import java.util.Base64;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.HotelServer;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.order.view.MyInviteActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.prefs.SettingsStore;

/** The invite screens against the stub backend, with the demo user 13800138000 (code ZS888) and 李四 13900139000. */
abstract class InviteTestBase extends AppTestBase {
    static final String DEMO = "13800138000", LI = "13900139000";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Restarts the backend on a copy of its seed files with 李四, 王五 and 赵六 (no codes yet) added. */
    void seedUsers() throws IOException {
        File dir = tmp.newFolder("backend");
        for (File f : new File("stubs/backend").listFiles()) {
            if (f.isFile()) {
                Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
            }
        }
        Files.write(new File(dir, "users.txt").toPath(),
                (LI + "|654321|李四|||\n13700137000|111111|王五|||\n13600136000|222222|赵六|||\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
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

    /** 李四 enters the demo user's code ZS888 and books a night; 王五 and 赵六 enter it and book nothing. */
    void referredAndBooked() throws IOException {
        seedUsers();
        post("/hotel/heyi/setreferee", LI, "654321", "moneyCode=ZS888");
        post("/hotel/heyi/setreferee", "13700137000", "111111", "moneyCode=ZS888");
        post("/hotel/heyi/setreferee", "13600136000", "222222", "moneyCode=ZS888");
        LocalDate in = LocalDate.now().plusDays(1);
        String data = "{\"hotelId\":\"00112345\",\"rmType\":\"DR01\",\"arrdate\":\"" + in + "\",\"depdate\":\"" + in.plusDays(1)
                + "\",\"gstName\":\"李四\",\"mobile\":\"" + LI + "\"}";
        post("/hotel/order?method=create", LI, "654321", "data=" + java.net.URLEncoder.encode(data, "UTF-8"));
    }

    /** Logs in the way LoginActivity's submit does. */
    static void login(String phone, String password) {
        SettingsStore.saveCredentials(RuntimeEnvironment.getApplication(), phone, password);
    }

    /** Opens 我的邀请 as MyInviteActivity.start does and waits for its content. */
    static MyInviteActivity openInvite() throws Exception {
        return inviteScreen().get();
    }

    static ActivityController<MyInviteActivity> inviteScreen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInviteActivity.class);
        ActivityController<MyInviteActivity> screen = Robolectric.buildActivity(MyInviteActivity.class, intent).setup();
        final MyInviteActivity invite = screen.get();
        waitUntil(() -> invite.findViewById(R.id.content).getVisibility() == android.view.View.VISIBLE);
        return screen;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
    }

    static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        return dialog;
    }

    /** Taps the dialog's positive button. */
    static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }
}
