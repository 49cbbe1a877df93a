/*
 * Login screen with phone and password fields. The start helpers open it with a left-slide
 * animation, and startWithPhone also passes a phone number, mode 1 and an optional custom
 * transition. Each onResume schedules a LoginAutoRunnable 300 ms later with the saved "phone"
 * setting. checkInput guards submission by requiring both fields. exit() plays either the
 * transition that came with the intent or a default right-dismiss animation.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.query.ViewFinder;
import com.selvavik.hotel.log.AsyncLogger;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.utility.ActivityTransition;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.ViewUtils;
import com.selvavik.hotel.widget.HuoliEditText;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class LoginActivity extends HuoliActivity {
    HuoliEditText phoneEdit;
    HuoliEditText passwordEdit;
    Button loginButton;
    String phone;
    HotelBrief userModel;
    ActivityTransition animation;
    private TextView forgetPasswordView;
    private TitleBar titleBar;
    boolean loginPending = false;
    /**
     * Set to 1 only by startWithPhone; any other launch leaves it at 0.
     */
    int mode = 0;

    // Both the user name and the password have to be filled in.
    static boolean checkInput(LoginActivity activity) {
        boolean valid = false;
        // The user name is checked first, so only one toast is shown even when both fields are
        // empty.
        if (TextUtils.isEmpty(activity.phoneEdit.getText())) {
            ToastUtil.makeToast(activity, "用户名不能为空").show();
        } else if (TextUtils.isEmpty(activity.passwordEdit.getText())) {
            ToastUtil.makeToast(activity, "密码不能为空").show();
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // animation is null when the intent carries no "animate" extra, and exit() then falls back
        // to the default animation.
        animation = (ActivityTransition) getIntent().getSerializableExtra("animate");
        mode = getIntent().getIntExtra("mode", 0);
        phone = getIntent().getStringExtra("phone");
        setContentView(R.layout.login_activity);
        ViewFinder finder = new ViewFinder(this);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("登录");
		titleBar.setLeftListener(new LoginClickListener(this));
		
		
        phoneEdit = (HuoliEditText) finder.find(R.id.phone_et).getView();
        passwordEdit = (HuoliEditText) finder.find(R.id.password_et).getView();
        passwordEdit.setPasswordMode();
        loginButton = finder.find(R.id.loginp_btn).clicked(new LoginSubmitClickListener(this)).button();
        forgetPasswordView = finder.find(R.id.forgetPWD_tv).clicked(new ForgetPasswordClickListener(this)).getTextView();
        ViewUtils.prepareClickable(forgetPasswordView);
        
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// The saved phone defaults to an empty string. A new delayed runnable is scheduled on
    	// every resume, not just the first.
    	String un = SettingsStore.getStringSetting(LoginActivity.this, "phone", "");
		LoginAutoRunnable command = new LoginAutoRunnable(this, un);
		com.common.util.DensityUtils.runDelayed(command, 300L);
    }
    
    @Override
    protected final void exit() {
    	// finish runs before the exit animation, which has to follow finish to replace the system
    	// transition.
    	super.exit();
    	if (animation != null) {
    		animation.exitAnimation(this);
    	} else {
    		ActivityTransitions.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_right_dismiss);
    	}
        
    }

    @Override
    protected void onStart() {
        super.onStart();
        AsyncLogger logger = HotelApp.getInstance().analytics;
        logger.log("115");
    }

    public static final void start(Activity from) {
        Intent intent = new Intent(from, LoginActivity.class);
        from.startActivity(intent);
        ActivityTransitions.overrideTransition(from, R.anim.activity_left_show, R.anim.activity_nochange);
    }

    public static final void startForResult(Activity from, int requestCode) {
        Intent intent = new Intent(from, LoginActivity.class);
        // The caller receives the result in onActivityResult under its own requestCode.
        from.startActivityForResult(intent, requestCode);
        ActivityTransitions.overrideTransition(from, R.anim.activity_left_show, R.anim.activity_nochange);
    }

    public static final void startWithPhone(Activity from, String phone, ActivityTransition animation) {
        Intent intent = new Intent(from, LoginActivity.class);
        intent.putExtra("animate", animation);
        intent.putExtra("phone", phone);
        intent.putExtra("mode", 1);
        // The request code is always 1 here, so the caller has to match 1 in onActivityResult.
        from.startActivityForResult(intent, 1);
        if (animation != null) {
        	// A supplied transition replaces the default left-slide animation.
        	animation.enterAnimation(from);
        } else {
        	ActivityTransitions.overrideTransition(from, R.anim.activity_left_show, R.anim.activity_nochange);
        }
    }
}
