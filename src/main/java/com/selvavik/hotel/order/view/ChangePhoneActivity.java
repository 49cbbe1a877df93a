/*
 * Change-phone screen. The user types a new phone number, requests a verification code through a
 * countdown button, enters the code and submits. onCreate wires each control to a listener class
 * that holds this activity. checkInput validates the code field before the phone number and reads
 * the fields bound in onCreate, so it needs onCreate to have run first. launch puts the current
 * phone number in the "phone" extra and slides the screen in from the left, while exit slides it
 * out to the right.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.query.ViewFinder;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.PhoneValidator;
import com.selvavik.hotel.utility.ViewUtils;
import com.selvavik.hotel.widget.CountdownButton;
import com.selvavik.hotel.widget.MoveableContainer;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class ChangePhoneActivity extends HuoliActivity {

	// 标题栏
	TitleBar titleBar;

	// 手机号码输入框
	EditText phoneInput;

	// 重新发送倒数按钮
	CountdownButton verifyCodeButton;

	// 验证码输入框
	EditText verifyCodeInput;

	// 提交按钮
	Button sendButton;

	// 验证码输入相关视图容器
	MoveableContainer verifyInputContainer;

	// 校验验证码与手机号，不通过时弹出提示
	static boolean checkInput(ChangePhoneActivity activity) {
		// Only the first failing check shows a toast, so an empty code is reported even when the
		// phone number is also invalid.
		boolean isPass = false;
		if (TextUtils.isEmpty(activity.verifyCodeInput.getText().toString())) {
			ToastUtil.makeToast(activity, "请输入手机收到的验证码").show();
		} else if (!PhoneValidator.isValidPhone(activity.phoneInput.getText().toString())) {
			ToastUtil.makeToast(activity, "请输入正确的手机收号").show();
		} else {
			isPass = true;
		}
		return isPass;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changephone_activity);

		// ---标题栏开始---
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("修改手机号");
		titleBar.showLeftButton(new ChangePhoneBackClick(this));
		// ---标题栏结束---

		ViewFinder finder = new ViewFinder(this);
		phoneInput = finder.find(R.id.phone_et).editText();
		// ---发送验证码按钮开始---
		verifyCodeButton = (CountdownButton) finder.find(R.id.sendAgain_btn).getView();
		// SendCodeClickHandler is given the activity, and resetCountdown follows once the callback
		// is attached.
		verifyCodeButton.setCallback(new SendCodeClickHandler(this));
		verifyCodeButton.resetCountdown();
		// ---发送验证码按钮结束---
		verifyCodeInput = finder.find(R.id.verifyCode_et).editText();
		// The submit button gets a listener holding this activity; checkInput is the validation it
		// can call on those fields.
		sendButton = finder.find(R.id.send_btn).clicked(new SubmitPhoneClickListener(this)).button();

		ViewUtils.prepareClickable(verifyCodeButton);

		verifyInputContainer = (MoveableContainer) findViewById(R.id.verifyInputContainer);

	} // onCreate

	@Override
	protected final void exit() {
		super.exit();
		ActivityTransitions.applyRightTransition(this);
	}

	/**
	 * The phone number travels as the "phone" extra; it is null if the caller passes null.
	 */
	public static void launch(Activity context, String phone) {
		Intent data = new Intent(context, ChangePhoneActivity.class);
		data.putExtra("phone", phone);
		context.startActivity(data);
		ActivityTransitions.applyLeftTransition(context);
	} // launch

}
