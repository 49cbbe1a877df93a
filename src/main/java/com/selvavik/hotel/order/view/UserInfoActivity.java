/*
 * Profile screen that shows the stored user's name, masked phone, masked identity number and
 * masked email, and lets the user edit them. The user object comes from SettingsStore in onCreate.
 * On this screen its street, province, district and city fields hold the name, identity, email and
 * phone. Tapping name, identity or email opens ModifyItemActivity, and onActivityResult writes the
 * returned content to the view, the user object and SettingsStore. The phone and password rows
 * open their own screens, and onResume re-reads both of those values from settings.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.task.LoadCityTask;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.HuoliEditText;
import com.selvavik.hotel.widget.TitleBar;

public class UserInfoActivity extends HuoliActivity implements View.OnClickListener {

	TitleBar titleBar;
	ViewGroup parentView;
	HuoliEditText nameEdit;
	HuoliEditText phoneEdit;
	HuoliEditText identityEdit;
	HuoliEditText emailEdit;
	HuoliEditText passwordEdit;
	private LayoutInflater inflater;
	/**
	 * Loaded once in onCreate. onResume and onActivityResult then update this same object in
	 * place.
	 */
	HotelBrief user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = LayoutInflater.from(this);
		this.user = SettingsStore.loadUserInfo(this);
		setContentView(R.layout.userinfo_activity);
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("个人资料");
		titleBar.setLeftListener(new UserInfoBackClick(this));
		titleBar.showRightImage().setIcon(R.drawable.titlebar_exit)
				.setClickListener(new UserInfoLogoutClick(this));
		parentView = (ViewGroup) findViewById(R.id.userinfoParentView);
		nameEdit = (HuoliEditText) findViewById(R.id.name_et);
		phoneEdit = (HuoliEditText) findViewById(R.id.phone_et);
		identityEdit = (HuoliEditText) findViewById(R.id.identity_et);
		emailEdit = (HuoliEditText) findViewById(R.id.email_et);
		passwordEdit = (HuoliEditText) findViewById(R.id.password_et);

		phoneEdit.setOnClickListener(new UserInfoChangePhoneClick(this));
		passwordEdit.setOnClickListener(new UserInfoChangePasswordClick(this));
		nameEdit.setOnClickListener(this);
		identityEdit.setOnClickListener(this);
		emailEdit.setOnClickListener(this);

		// When no user is stored, the fields keep the text from their layout.
		if (this.user != null) {
			this.nameEdit.setText(this.user.getStreet());
			this.identityEdit.setText(maskIdentity(this.user.getProvince()));
			if (!TextUtils.isEmpty(this.user.getDistrict())) {
				this.emailEdit.setText(maskEmail(this.user.getDistrict()));
			} else {
				this.emailEdit.setText("填写邮箱，方便您找回密码。");
			}
			this.passwordEdit.setText("修改密码");
			this.phoneEdit.setText(maskPhone(this.user.getCity()));
		}
	}

	@Override
	protected void onResume() {
		// Phone and password may have been changed on other screens
		user.setCity(SettingsStore.getStringSetting(this, "phone", ""));
		// The saved "password" setting goes into the object's phone field. Only the phone, kept in
		// the city field, is shown again.
		user.setPhone(SettingsStore.getStringSetting(this, "password", ""));
		phoneEdit.setText(maskPhone(user.getCity()));
		super.onResume();
	}

	private static String maskEmail(String email) {
		String maskmail = "";
		if (!TextUtils.isEmpty(email) && email.length() > 2) {
			maskmail = email.substring(0, 2) + "***";
			int position = email.indexOf("@");
			if (position != -1) {
				maskmail += email.substring(position, email.length());
			}
		}
		return maskmail;
	}

	/**
	 * Needs more than ten characters: "13812345678" (11 characters) becomes "138****5678".
	 * Shorter, empty or null input returns an empty string. VerifyCodeActivity also calls this
	 * method.
	 */
	public static String maskPhone(String phone) {
		if (!TextUtils.isEmpty(phone) && phone.length() > 10) {
			String phone1 = phone.substring(0, 3) + "****"
					+ phone.substring(phone.length() - 4, phone.length());
			return phone1;
		}
		return "";
	}

	/**
	 * Keeps the first and last characters with exactly twelve asterisks between them, whatever the
	 * length. For example, "abc" becomes "a************c". Inputs of two or fewer characters, or
	 * null, return an empty string.
	 */
	private static String maskIdentity(String identity) {
		if (!TextUtils.isEmpty(identity) && identity.length() > 2) {
			String maskedIdentity = identity.substring(0, 1) + "************"
					+ identity.substring(identity.length() - 1);
			return maskedIdentity;
		}
		return "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request codes 1, 2 and 3 correspond to name, identity and email, matching the numbers
		// onClick passes. Each value is saved under the "Name", "Identity" or "Email" setting, and
		// identity and email are shown masked.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				String content = data.getStringExtra("content");
				if (content != null) {
					switch (requestCode) {
					case 1:
						this.nameEdit.setText(content);
						this.user.setStreet(content);
						SettingsStore.putStringSetting(this, "Name", content);
						break;
					case 2:
						this.identityEdit.setText(maskIdentity(content));
						this.user.setProvince(content);
						SettingsStore
								.putStringSetting(this, "Identity", content);
						break;
					case 3:
						this.emailEdit.setText(maskEmail(content));
						this.user.setDistrict(content);
						SettingsStore.putStringSetting(this, "Email", content);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each field opens the editor with its current raw value and the number 1, 2 or 3 that
		// onActivityResult switches on.
		switch (v.getId()) {
		case R.id.name_et:
			ModifyItemActivity
					.start(this, 1, this.user.getStreet(), 1);
			break;
		case R.id.identity_et:
			ModifyItemActivity.start(this, 2, this.user.getProvince(), 2);
			break;
		case R.id.email_et:
			ModifyItemActivity.start(this, 3, this.user.getDistrict(), 3);
		default:
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logs an analytics event every time the screen starts.
		HotelApp.getInstance().analytics.log("120");
	}

	@Override
	protected final void exit() {
		super.exit();
		ActivityTransitions.overrideTransition(this, 0,
				R.anim.activity_right_dismiss);
	}

	public static void open(Activity activity) {
		Intent intent = new Intent(activity, UserInfoActivity.class);
		activity.startActivity(intent);
		ActivityTransitions.overrideTransition(activity,
				R.anim.activity_left_show, R.anim.activity_nochange);
	}

	public static void openForResult(Activity activity) {
		Intent intent = new Intent(activity, UserInfoActivity.class);
		// Same as open, but uses request code 6 so the caller receives a result when this screen
		// finishes.
		activity.startActivityForResult(intent, 6);
		ActivityTransitions.overrideTransition(activity,
				R.anim.activity_left_show, R.anim.activity_nochange);
	}

	/**
	 * Runs a LoadCityTask that shows the loading text, passes an empty second string, and lets
	 * UserInfoCallback handle the result for the given activity.
	 */
	public static void loadUserInfo(Activity activity) {
		LoadCityTask load = new LoadCityTask(activity,
				activity.getString(R.string.loading), "", new UserInfoCallback(
						activity));
		load.execute(new Void[0]);
	}
}
