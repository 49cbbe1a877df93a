/*
 * Forgot-password step where the user enters a new phone number to bind. launch passes the ID card
 * and the old phone as extras, and onCreate reads them before binding the title bar and the submit
 * button. onClick runs BindNewPhoneTask once the phone field is not empty. As a
 * ForgetPWDBaseActivity, this screen also receives the reset-finished broadcast.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class ForgetPWD_bindNewPhone
		extends ForgetPWDBaseActivity
		implements
		View.OnClickListener {

	// 原手机号
	String oldPhone;

	// 身份证
	String idCard;

	EditText phoneInput;

	// 提交按钮
	View sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before the layout is set; each is null if the caller passed null.
		idCard = getIntent().getStringExtra("idCard");
		oldPhone = getIntent().getStringExtra("oldphone");
		setContentView(R.layout.forgetpassword_bindnewphone_activity);

		// ---标题栏开始---
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("找回密码");

		titleBar.setLeftListener(new BindNewPhoneClickListener(this));
		// ---标题栏结束---

		phoneInput = (EditText) findViewById(R.id.phone_et);
		sendButton = findViewById(R.id.send_btn);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.send_btn: {
				boolean isPass = true;
				if (TextUtils.isEmpty(phoneInput.getText())) {
					ToastUtil.makeToast(this, "请输入手机号").show();
					isPass = false;
				}
				// Only a non-empty phone number reaches the task; its format is not checked here.
				if (isPass) {
					new BindNewPhoneTask(this, this).execute();
				}
				break;
			}
		}

	}

	@Override
	protected final void exit() {
		super.exit();
		ActivityTransitions.applyRightTransition(this);
	}

	public static final void launch(Activity context, String idCard, String oldPhone) {
		Intent intent = new Intent(context, ForgetPWD_bindNewPhone.class);
		intent.putExtra("idCard", idCard);
		intent.putExtra("oldphone", oldPhone);
		context.startActivity(intent);
		ActivityTransitions.applyLeftTransition(context);
	}
}
