/*
 * Drives the account screens through real activities and clicks against the stub server, chaining
 * screens the way the app does. A click records a started intent; next checks its target class and
 * builds that activity; start keeps every controller so closeScreens can destroy it. Tests take
 * SMS codes and sent texts from the server and assert toasts and results. They confirm changes
 * afterwards through hotelService or DataConfig.
 */
package com.selvavik.hotel.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.selvavik.hotel.AppTestBase;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.order.view.ChangePasswordActivity;
import com.selvavik.hotel.order.view.ChangePhoneActivity;
import com.selvavik.hotel.order.view.ForgetPWD_bindNewPhone;
import com.selvavik.hotel.order.view.ForgetPWD_verifyId;
import com.selvavik.hotel.order.view.ForgetPasswordActivity;
import com.selvavik.hotel.order.view.LoginActivity;
import com.selvavik.hotel.order.view.ModifyItemActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.UserInfoActivity;
import com.selvavik.hotel.order.view.VerifyCodeActivity;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.widget.HuoliEditText;

/** Log in, reset and rebind, and the profile screens, against the stub backend's user 13800138000. */
public class AccountTest extends AppTestBase {
    static final String PHONE = "13800138000";

    /**
     * Every activity built by start, torn down in order after each test.
     */
    final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void loggedOut() {
        // Session state is static, so a login from an earlier test would otherwise carry over.
        DataConfig.sessionId = "";
        DataConfig.sessionKey = "";
    }

    /** Destroying the screens stops their code-resend countdowns, which hold AsyncTask's serial executor. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void logInReturnsTheUserToTheCaller() throws Exception {
        LoginActivity login = logIn(PHONE, "123456");
        // Waits for the login task to close the screen before its result is read.
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Intent result = shadowOf(login).getResultIntent();
        assertTrue(result.getBooleanExtra("loginSuccess", false));
        // The user extra is a HotelBrief whose getStreet carries the account name checked here.
        assertEquals("张三", ((HotelBrief) result.getSerializableExtra("user")).getStreet());
        assertTrue(DataConfig.isLoggedIn());
    }

    @Test
    public void emptyOrWrongPasswordDoesNotLogIn() throws Exception {
        // Checked without waiting, so this toast appears synchronously on the click.
        LoginActivity login = logIn(PHONE, "");
        assertEquals("密码不能为空", toast());

        // Only the password changes; the phone typed by logIn stays for the retry.
        type(login, R.id.password_et, "654321");
        login.findViewById(R.id.loginp_btn).performClick();
        // This failure toast comes after the server round trip, so the test polls for it.
        waitUntil(() -> "登录失败，请检查手机号和密码".equals(toast()));
        assertFalse(login.isFinishing());
        assertFalse(DataConfig.isLoggedIn());
    }

    @Test
    public void forgottenPasswordIsResetByTheSmsCode() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.phone_et, PHONE);
        login.findViewById(R.id.forgetPWD_tv).performClick();
        ForgetPasswordActivity forget = next(login, ForgetPasswordActivity.class);
        ((EditText) forget.findViewById(R.id.phone_et)).setText(PHONE);
        forget.findViewById(R.id.nextStep_btn).performClick();
        // The next screen starts only after the code request returns, so the test polls for an
        // intent before calling next.
        waitUntil(() -> shadowOf(forget).peekNextStartedActivity() != null);
        VerifyCodeActivity verify = next(forget, VerifyCodeActivity.class);
        ((EditText) verify.findViewById(R.id.verifyCode_et)).setText(server.lastCode(PHONE));
        verify.findViewById(R.id.nextStep_btn).performClick();
        // Success closes both the verify screen and the forget screen behind it.
        waitUntil(() -> forget.isFinishing() && verify.isFinishing());

        String sms = server.lastSms(PHONE);
        // The new password is cut from the SMS between the marker text and the first full-width
        // comma; +3 skips the three marker characters.
        String password = sms.substring(sms.indexOf("密码是") + 3, sms.indexOf('，'));
        // logIn returns at once, so the method reference waits on that screen finishing.
        waitUntil(logIn(PHONE, password)::isFinishing);
        assertTrue(DataConfig.isLoggedIn());
    }

    @Test
    public void changedPhoneIsBoundAfterIdAndCode() throws Exception {
        ForgetPasswordActivity forget = start(ForgetPasswordActivity.class, null);
        forget.findViewById(R.id.phoneChanged_tv).performClick();
        ForgetPWD_verifyId verifyId = next(forget, ForgetPWD_verifyId.class);
        type(verifyId, R.id.identity_et, "110101199001011234");
        type(verifyId, R.id.phone_et, PHONE);
        verifyId.findViewById(R.id.nextStep_btn).performClick();
        waitUntil(() -> shadowOf(verifyId).peekNextStartedActivity() != null);
        ForgetPWD_bindNewPhone bind = next(verifyId, ForgetPWD_bindNewPhone.class);
        ((EditText) bind.findViewById(R.id.phone_et)).setText("13900001111");
        bind.findViewById(R.id.send_btn).performClick();
        waitUntil(() -> shadowOf(bind).peekNextStartedActivity() != null);
        VerifyCodeActivity verify = next(bind, VerifyCodeActivity.class);
        ((EditText) verify.findViewById(R.id.verifyCode_et)).setText(server.lastCode("13900001111"));
        verify.findViewById(R.id.nextStep_btn).performClick();
        waitUntil(() -> verify.isFinishing() && forget.isFinishing());

        LoginActivity login = start(LoginActivity.class, null);
        // start has already waited the 300 ms, so the prefilled phone is the newly bound one.
        assertEquals("13900001111", ((HuoliEditText) login.findViewById(R.id.phone_et)).getText());
        // Rebinding leaves the password unchanged, so the original one still works.
        type(login, R.id.password_et, "123456");
        login.findViewById(R.id.loginp_btn).performClick();
        waitUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    @Test
    public void passwordIsChanged() throws Exception {
        UserInfoActivity info = profile();
        info.findViewById(R.id.password_et).performClick();
        ChangePasswordActivity change = next(info, ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.oldPWD_et)).setText("123456");
        ((EditText) change.findViewById(R.id.newPWD_et)).setText("abc12345");
        change.findViewById(R.id.send_btn).performClick();
        // Success closes the screen and leaves the toast checked below.
        waitUntil(change::isFinishing);
        assertEquals("修改成功", toast());

        // The new password is also saved locally, and a later authenticated call still returns
        // code 1.
        assertEquals("abc12345", SettingsStore.getStringSetting(info, "password", ""));
        assertEquals(1, DataConfig.hotelService.getPersonalInfo().getCode());
    }

    @Test
    public void profileNameIsEditedAndShown() throws Exception {
        UserInfoActivity info = profile();
        assertEquals("张三", ((HuoliEditText) info.findViewById(R.id.name_et)).getText());
        info.findViewById(R.id.name_et).performClick();
        // The profile starts the editor for a result, so the editor is built from that intent and
        // its result is delivered back by hand.
        Intent intent = shadowOf(info).getNextStartedActivity();
        ModifyItemActivity modify = start(ModifyItemActivity.class, intent);
        modify.findViewById(R.id.send_btn).performClick();
        // An unchanged value is rejected with a toast before any round trip.
        assertEquals("您还没有做任何修改~", toast());

        ((EditText) modify.findViewById(R.id.input_et)).setText("李四");
        modify.findViewById(R.id.send_btn).performClick();
        waitUntil(modify::isFinishing);
        // Robolectric does not pass results between activities, so receiveResult delivers the
        // editor's result to the profile.
        shadowOf(info).receiveResult(intent, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        assertEquals("李四", ((HuoliEditText) info.findViewById(R.id.name_et)).getText());
        // The server holds the new name too, read back through hotelService.
        assertEquals("李四", ((HotelBrief) DataConfig.hotelService.getPersonalInfo().getData()).getStreet());
    }

    @Test
    public void phoneIsChangedWithItsCode() throws Exception {
        UserInfoActivity info = profile();
        info.findViewById(R.id.phone_et).performClick();
        ChangePhoneActivity change = next(info, ChangePhoneActivity.class);
        ((EditText) change.findViewById(R.id.phone_et)).setText("13900002222");
        // This button requests the code; the test waits until the server has recorded one for the
        // new phone.
        change.findViewById(R.id.sendAgain_btn).performClick();
        waitUntil(() -> server.lastCode("13900002222") != null);
        ((EditText) change.findViewById(R.id.verifyCode_et)).setText(server.lastCode("13900002222"));
        change.findViewById(R.id.send_btn).performClick();
        waitUntil(change::isFinishing);
        assertEquals("手机号已更换", toast());

        // sessionId follows the new phone number after the change.
        assertEquals("13900002222", DataConfig.sessionId);
        assertEquals(1, DataConfig.hotelService.getPersonalInfo().getCode());
    }

    @Test
    public void logoutReturnsToTheMapLoggedOut() throws Exception {
        UserInfoActivity info = profile();
        info.findViewById(R.id.rightView).performClick();
        // The most recent dialog is the logout confirmation opened by the click.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确定要注销吗?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server's log line shows the logout request arrived before the screen state is
        // checked.
        waitUntil(() -> server.log.contains("logout " + DataConfig.userId));
        assertTrue(info.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertFalse(DataConfig.isLoggedIn());
    }

    /** Logs in through the login screen, then opens the profile as the map does after it. */
    private UserInfoActivity profile() throws Exception {
        // profile performs a real login first, so the profile screen opens with a live session.
        waitUntil(logIn(PHONE, "123456")::isFinishing);
        return start(UserInfoActivity.class, null);
    }

    private LoginActivity logIn(String phone, String password) {
        // Does not wait; callers wait on isFinishing or on a toast.
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.phone_et, phone);
        type(login, R.id.password_et, password);
        login.findViewById(R.id.loginp_btn).performClick();
        return login;
    }

    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        if (intent == null) {
            // Falls back to a plain explicit intent for screens opened directly.
            intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        }
        // setup takes the activity through create, start, resume and visible.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        screens.add(screen);
        T activity = screen.get();
        // the login screen fills in the saved phone 300 ms after it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity also removes the intent, so each started activity can be taken
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        // Fails the test if the screen started a different activity than expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    /**
     * Casts to HuoliEditText, so it suits only fields of that class.
     */
    private static void type(Activity activity, int id, String text) {
        ((HuoliEditText) activity.findViewById(id)).setText(text);
    }

}
