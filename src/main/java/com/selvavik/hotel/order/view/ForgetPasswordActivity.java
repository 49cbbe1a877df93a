/*
 * Forgot-password entry screen. The user either enters a phone number and presses next, which
 * SendCodeClickListener handles, or follows the phone-changed link, which VerifyIdNextListener
 * handles. launch passes a phone number in the "phone" extra, and onCreate stores it in the phone
 * field. checkInput only requires the phone input to be non-empty.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.query.ViewFinder;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class ForgetPasswordActivity extends ForgetPWDBaseActivity {

	// 标题栏
	TitleBar titleBar;

	// 手机号码输入框
	EditText phoneInput;

	// 手机号码已变链接
	private TextView phoneChangedLink;

	private Button nextStepButton;

	String phone;

	// 校验手机号不为空，不通过时弹出提示
	static boolean checkInput(ForgetPasswordActivity activity) {
		boolean isPass;
		if (TextUtils.isEmpty(activity.phoneInput.getText())) {
			ToastUtil.makeToast(activity, "请输入手机号").show();
			isPass = false;
		} else {
			isPass = true;
		}
		return isPass;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before setContentView; it is null when the caller passed null.
		phone = getIntent().getStringExtra("phone");
		setContentView(R.layout.forgetpassword_activity);

		// ---标题栏开始---
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("找回密码");
		titleBar.setLeftListener(new ForgetPasswordBackListener(this));
		// ---标题栏结束---

		ViewFinder finder = new ViewFinder(this);
		nextStepButton = finder.find(R.id.nextStep_btn).clicked(new SendCodeClickListener(this)).button();
		phoneChangedLink = finder.find(R.id.phoneChanged_tv).getTextView();

		phoneChangedLink.setOnClickListener(new VerifyIdNextListener(this));
		// phoneInput is bound last, after the listeners are attached; checkInput reads it, so the
		// check only works once onCreate has finished.
		phoneInput = finder.find(R.id.phone_et).editText();
	}

	@Override
	protected final void exit() {
		super.exit();
		ActivityTransitions.applyRightTransition(this);
	}

	public static final void launch(Activity context, String phone) {
		Intent intent = new Intent(context, ForgetPasswordActivity.class);
		intent.putExtra("phone", phone);
		context.startActivity(intent);
		ActivityTransitions.applyLeftTransition(context);
	}
}
