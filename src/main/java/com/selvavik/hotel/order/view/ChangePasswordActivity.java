/*
 * Change-password screen. onCreate binds the title bar, the old and new password fields, a
 * show-password checkbox and the submit button to listener classes that each hold this activity.
 * checkInput is a static check that reads the bound fields directly, so it only works after
 * onCreate has run. launch and exit pair a left slide on entry with a right slide on leaving.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.query.ViewFinder;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * 修改密码界面
 * 
 */
public class ChangePasswordActivity extends HuoliActivity {

	CheckBox showPasswordCheckBox;

	Button sendButton;

	// 标题栏
	TitleBar titleBar;

	// 旧密码
	EditText oldPasswordInput;

	// 新密码
	EditText newPasswordInput;

	// 校验旧密码与新密码格式，不通过时弹出提示
	static boolean checkInput(ChangePasswordActivity activity) {
		// Returns true only when every check passes; each failure shows one toast and stops the
		// checks there.
		boolean isPass = false;
		String oldPassword = activity.oldPasswordInput.getText().toString();
		// The old password is compared with the locally saved "password" setting; compareTo
		// returning 0 means an exact, case-sensitive match.
		if (SettingsStore.getStringSetting(activity, "password", "").compareTo(oldPassword) != 0) {
			ToastUtil.makeToast(activity, "原密码不正确").show();
		} else {
			String newPassword = activity.newPasswordInput.getText().toString();
			if (TextUtils.isEmpty(newPassword)) {
				ToastUtil.makeToast(activity, "新密码不能为空").show();
			} else if (newPassword.length() >= 6 && newPassword.length() <= 20
					&& !newPassword.matches("^[\u4e00-\u9fa5]+$")) {
				isPass = true;
			} else {
				ToastUtil.makeToast(activity, "密码必须是6到20位英文字母、数字或符号~").show();
			}
		}
		return isPass;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword_activity);

		// ---标题栏开始---
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("修改密码");
		titleBar.setLeftListener(new ChangePasswordClickListener(this));
		// ---标题栏结束---

		ViewFinder finder = new ViewFinder(this);
		oldPasswordInput = finder.find(R.id.oldPWD_et).editText();
		newPasswordInput = finder.find(R.id.newPWD_et).editText();
		newPasswordInput.setOnKeyListener(new ChangePasswordKeyListener(this));

		showPasswordCheckBox = (CheckBox) finder.find(R.id.showPWD_cb).getView();
		showPasswordCheckBox.setOnCheckedChangeListener(new ChangePasswordToggleListener(this));

		sendButton = finder.find(R.id.send_btn).clicked(new ChangePasswordSubmitClick(this)).button();

	} // onCreate

	@Override
	public final void exit() {
		super.exit();
		ActivityTransitions.applyRightTransition(this);
	}

	public static void launch(Activity context) {
		context.startActivity(new Intent(context, ChangePasswordActivity.class));
		// Runs right after startActivity so that the transition applies to this launch.
		ActivityTransitions.applyLeftTransition(context);
	} // launch

} // ChangePasswordActivity
