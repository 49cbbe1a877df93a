/*
 * Identity check in the forgot-password flow. The user enters an ID number and a phone number, and
 * the next-step button starts VerifyIdTask with both values and a VerifyIdResultCallback. The
 * enter and exit animations are set here directly, using left_show/left_dismiss on launch and
 * right_show/right_dismiss on exit.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.HuoliEditText;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class ForgetPWD_verifyId extends ForgetPWDBaseActivity implements View.OnClickListener {

	HuoliEditText phoneInput;

	HuoliEditText idInput;

	View nextStepButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword_verifyid_activity);

		// ---标题栏开始---
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("找回密码");

		titleBar.setLeftListener(new VerifyIdClickListener(this));
		// ---标题栏结束---

		phoneInput = (HuoliEditText) findViewById(R.id.phone_et);
		idInput = (HuoliEditText) findViewById(R.id.identity_et);
		nextStepButton = findViewById(R.id.nextStep_btn);
		nextStepButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.nextStep_btn: {
				boolean isPass = true;

				// The ID field is checked first, so when both fields are empty only the ID toast
				// appears.
				if (TextUtils.isEmpty(idInput.getText())) {

					ToastUtil.makeToast(this, R.string.wrongId).show();
					isPass = false;
				} else if (TextUtils.isEmpty(phoneInput.getText())) {
					ToastUtil.makeToast(this, "手机号不能为空").show();
					isPass = false;
				}
				if (isPass) {

					// The raw getText values of both fields go to the task, together with a
					// VerifyIdResultCallback that holds this activity.
					new VerifyIdTask(
							this, "正在验证您的身份，请稍后。", idInput.getText(), phoneInput.getText(),
							new VerifyIdResultCallback(this)).execute();
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	protected final void exit() {
		super.exit();
		ActivityTransitions.overrideTransition(this, R.anim.activity_right_show, R.anim.activity_right_dismiss);
	}

	public static final void launch(Activity context) {
		context.startActivity(new Intent(context, ForgetPWD_verifyId.class));
		ActivityTransitions.overrideTransition(context, R.anim.activity_left_show, R.anim.activity_left_dismiss);
	}
}
