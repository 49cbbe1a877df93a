/*
 * SMS verification screen serving two flows, chosen by the mode extra. In mode 0, started by open,
 * the screen carries one phone and submits the entered code with a HotelSaveTask. In mode 1,
 * started by openForRebind, it carries the id card plus the old and new phones and submits with a
 * HotelSearchTask. Both tasks report to VerifyCodeCallback. On creation, the tip text names the
 * target number and the resend button starts counting down right away.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvavik.hotel.task.HotelSaveTask;
import com.selvavik.hotel.task.HotelSearchTask;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.CountdownButton;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class VerifyCodeActivity extends ForgetPWDBaseActivity implements
		View.OnClickListener {
	TextView tipView;
	EditText codeEdit;
	CountdownButton sendAgainButton;
	View nextStepButton;
	String phone;
	private String idCard;
	private String oldPhone;
	String newPhone;
	/**
	 * 0 selects the password flow and 1 the rebind flow. Any other value leaves the phone fields
	 * null, so the tip shows no number and the next-step button starts no task.
	 */
	int mode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		if (intent != null) {
			// When the mode extra is missing, the screen defaults to mode 0.
			this.mode = intent.getIntExtra("mode", 0);
			if (mode == 0) {
				this.phone = intent.getStringExtra("phone");
			} else if (mode == 1) {
				this.idCard = intent.getStringExtra("idCard");
				this.oldPhone = intent.getStringExtra("oldphone");
				this.newPhone = intent.getStringExtra("newphone");
			}
		}
		setContentView(R.layout.verifycode_activity);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("验证手机号");
		titleBar.setLeftListener(new VerifyCodeBackClick(this));
		tipView = (TextView) findViewById(R.id.tip_tv);
		// The tip shows the single phone in mode 0 or the new phone in mode 1, masked by
		// UserInfoActivity.maskPhone.
		String targetPhone = (mode == 0) ? phone : newPhone;
		tipView.setText("我们给您的手机"
				+ UserInfoActivity.maskPhone(targetPhone)
				+ "发送了一条短信，包含4位数字验证码，请填写在下面：");
		codeEdit = (EditText) findViewById(R.id.verifyCode_et);
		sendAgainButton = (CountdownButton) findViewById(R.id.sendAgain_btn);
		sendAgainButton.setCallback(new VerifyCodeSendListener(this));
		// The countdown is reset and then started, so the resend button begins in its counting
		// state on every creation.
		sendAgainButton.resetCountdown();
		sendAgainButton.setNormalText("重新发送");
		sendAgainButton.setCountingText("重新发送验证码");
		sendAgainButton.startCountdown();
		nextStepButton = findViewById(R.id.nextStep_btn);
		nextStepButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nextStep_btn:
			boolean confirmFlag = true;
			// An empty code only shows a toast, and no task is started.
			if (TextUtils.isEmpty(codeEdit.getText())) {
				confirmFlag = false;
				ToastUtil.makeToast(this, "请输入验证码").show();
			}
			if (confirmFlag) {
				String code = codeEdit.getText().toString();
				if (mode == 0) {
					new HotelSaveTask(this, "正在为你重新设置密码...", phone, phone,
							code, new VerifyCodeCallback(this)).execute();
				} else if (mode == 1) {
					new HotelSearchTask(this, idCard, oldPhone,
							this.newPhone, code, new VerifyCodeCallback(this))
							.execute(new Object[0]);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected final void exit() {
		super.exit();
		ActivityTransitions.applyRightTransition(this);
	}

	/**
	 * open sets mode 0 with a single phone, and openForRebind sets mode 1 with the three rebind
	 * values. Both use the extra keys that onCreate reads.
	 */
	public final static void open(Activity activity, String phone) {
		Intent intent = new Intent(activity, VerifyCodeActivity.class);
		intent.putExtra("phone", phone);
		intent.putExtra("mode", 0);
		activity.startActivity(intent);
		ActivityTransitions.applyLeftTransition(activity);
	}

	public final static void openForRebind(Activity activity, String oldphone,
			String newphone, String idcard) {
		Intent intent = new Intent(activity, VerifyCodeActivity.class);
		intent.putExtra("oldphone", oldphone);
		intent.putExtra("newphone", newphone);
		intent.putExtra("idCard", idcard);
		intent.putExtra("mode", 1);
		activity.startActivity(intent);
		ActivityTransitions.applyLeftTransition(activity);
	}
}
