/*
 * Shows the user's invitation page: whose code they used, their own shareable code with its QR
 * image, income statistics and a deposit action. loadInviteInfo starts LoadUserTask, and
 * showInviteInfo then fills every section from inviteInfo, hiding a section whose data is null.
 * The self-code section and the QR code appear only once a referee is bound, so the referral state
 * decides what updateSelfSection and generateQrCode show. The static refreshOnResume flag lets
 * other screens ask for a reload on the next onResume, and keyboard events reach onIndex to slide
 * the page.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.query.ViewFinder;
import com.selvavik.hotel.model.ButtonInfo;
import com.selvavik.hotel.model.HotelInfo2;
import com.selvavik.hotel.model.ServiceInfo;
import com.selvavik.hotel.model.NetBaseContainer;
import com.selvavik.hotel.model.ReferralInfo;
import com.selvavik.hotel.model.SelfShareInfo;
import com.selvavik.hotel.qrcode.QrCodeEncoder;
import com.selvavik.hotel.task.CityListTask;
import com.selvavik.hotel.task.SetMoneyCodeTask;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.utility.ShareHelper;
import com.selvavik.hotel.utility.EncodingUtils;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.DialogHelper;
import com.selvavik.hotel.widget.IndexCallback;
import com.selvavik.hotel.widget.KeyboardListenRelativeLayout;
import com.selvavik.hotel.widget.MoveableContainer;
import com.selvavik.hotel.widget.TitleBar;

import java.io.ByteArrayOutputStream;

/**
 * 我的邀请
 */
public class MyInviteActivity extends HuoliActivity implements View.OnClickListener, IndexCallback {

	TitleBar		titleBar;
	NetBaseContainer netContainer;

	View			contentView;

	/**
	 * Static, so it is shared by all instances: requestRefresh sets it, onResume checks it, and
	 * loadInviteInfo clears it.
	 */
	public static boolean refreshOnResume = false;

	MoveableContainer pageContainer;

	View			referralView;
	TextView		referralTitle;
	EditText		referralInput;
	TextView		referralButton;
	TextView		referralFootText;
	TextView		spreadCodeHelp;
	TextView		giveSpreadCodeLink;

	View			selfView;
	TextView		selfTitle;
	EditText		selfInput;
	TextView		selfButton;
	TextView		selfFootText;

	View			incomeView;
	TextView		userLabel, userCount, okUserLabel, okUserCount;
	TextView		moneyLabel, moneyValue;

	View 			depositView;
	TextView		depositTitle;
	TextView     	depositButton;
	View	 		qrCodeView;
	ImageView		qrImage;
	
	KeyboardListenRelativeLayout parentView;

	HotelInfo2		inviteInfo;

	/**
	 * Prefills the referral input; the intent extra may be null, and showInviteInfo turns null
	 * into an empty string before use.
	 */
	String			moneyCode = "";
	int				retries = 0;
	
	boolean			needSharePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		moneyCode = this.getIntent().getStringExtra("moneycode");
		needSharePopup = this.getIntent().getBooleanExtra("needSharePopup", false);

		setContentView(R.layout.myinvite_activity);

		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("我的邀请");
		titleBar.setLeftListener(new ReloadClickListener(this));

		netContainer = (NetBaseContainer) findViewById(R.id.NetBaseContainerView);
		contentView = findViewById(R.id.content);
		
		ViewFinder find = new ViewFinder(this);
		
		referralView = find.find(R.id.refferView).view();
		referralTitle = find.find(R.id.refferTitle).textView();
		referralInput = find.find(R.id.reffer_et).editText();
		referralButton = find.find(R.id.reffer_btn).textView();
		referralFootText = find.find(R.id.reffer_foot_tv).textView();
		spreadCodeHelp   = find.find(R.id.whatsSpreadCode).textView();
		giveSpreadCodeLink = find.find(R.id.giveaSpreadCode).textView();

		selfView = find.find(R.id.selfView).view();
		selfTitle = find.find(R.id.selfTitle).textView();
		selfInput = find.find(R.id.self_et).editText();
		selfButton = find.find(R.id.self_btn).textView();
		selfFootText = find.find(R.id.self_foot_tv).textView();

		incomeView = find.find(R.id.incomeView).view();
		userLabel = find.find(R.id.user_tv).textView();
		userCount = find.find(R.id.user_num_tv).textView();
		okUserLabel = find.find(R.id.userok_tv).textView();
		okUserCount = find.find(R.id.userok_num_tv).textView();
		moneyLabel = find.find(R.id.money_tv).textView();
		moneyValue = find.find(R.id.money_num_tv).textView();
		depositView = find.find(R.id.depositView).view();
		depositTitle = find.find(R.id.depositTitle).textView();
		depositButton = find.find(R.id.deposit_btn).textView();

		qrCodeView = find.find(R.id.qrCodeView).view();
		qrImage = find.find(R.id.qrImg).imageView();

		parentView = ((KeyboardListenRelativeLayout)find.find(R.id.parentView).view());
		// Keyboard show and hide events from this layout arrive in onIndex.
		parentView.setKeyboardListener(this);
		
		pageContainer = ((MoveableContainer)find.find(R.id.page).view());
		
		// Only starts the asynchronous load; the sections keep their layout defaults until
		// showInviteInfo runs with the loaded data.
		loadInviteInfo();
	}

	/**
	 * 根据加载到的邀请信息刷新各部分界面
	 */
	static void showInviteInfo(MyInviteActivity activity) {
		// With no loaded data, the method leaves every view untouched.
		if (activity.inviteInfo != null) {
			if (activity.inviteInfo.getPrice() == null) {
				activity.referralView.setVisibility(View.GONE);
			}
			else {
				ReferralInfo referrer = activity.inviteInfo.getPrice();
				activity.referralView.setVisibility(View.VISIBLE);
				activity.referralTitle.setText(HotelInfo2.highlightRed(referrer.getTitle()));
				// An empty referee means no code is bound yet, so the input stays editable, Enter
				// goes to InviteEnterKeyListener, and the button routes to onClick and then
				// confirmReferralCode.
				if (TextUtils.isEmpty(referrer.getReferee())) {
					activity.referralInput.setEnabled(true);
					activity.referralInput.setOnKeyListener(new InviteEnterKeyListener(activity));
					if (activity.moneyCode == null) {
						activity.moneyCode = "";
					}
					activity.referralInput.setText(activity.moneyCode);
					activity.referralButton.setVisibility(View.VISIBLE);
					activity.referralButton.setOnClickListener(activity);
				}
				else {
					// Once a referee is bound, the input is disabled and also made non-focusable
					// in both modes, so it can neither be edited nor take focus; the bound code is
					// shown read-only.
					activity.referralInput.setEnabled(false);
					activity.referralInput.setFocusable(false);
					activity.referralInput.setFocusableInTouchMode(false);
					activity.referralInput.setText(referrer.getReferee());
					activity.referralButton.setVisibility(View.GONE);
				}
				activity.referralFootText.setText(HotelInfo2.highlightRed(referrer.getFootnote()));
			}
			// Depends on the referee state set above and assumes inviteInfo is non-null, which the
			// enclosing check guarantees.
			activity.updateSelfSection();
			if (activity.inviteInfo.getPolicy() == null) {
				activity.incomeView.setVisibility(View.GONE);
			}
			else {
				activity.incomeView.setVisibility(View.VISIBLE);
				ServiceInfo income = activity.inviteInfo.getPolicy();
				// Each label and value pair is read from a differently named ServiceInfo getter,
				// taken as it stands.
				activity.userLabel.setText(income.getName());
				activity.userCount.setText(income.getUrl());
				activity.okUserLabel.setText(income.getIcon());
				activity.okUserCount.setText(income.getHint());
				activity.moneyLabel.setText(income.getExtra());
				activity.moneyValue.setText(income.getSummary());
			}
			if (activity.inviteInfo.getButton() == null) {
				activity.depositView.setVisibility(View.GONE);
			}
			else {
				ButtonInfo deposit = activity.inviteInfo.getButton();
				activity.depositView.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(deposit.getTitle())) {
					activity.depositTitle.setVisibility(View.VISIBLE);
					activity.depositTitle.setText(deposit.getTitle());
				}
				else {
					activity.depositTitle.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(deposit.getLabel())) {
					activity.depositButton.setText(deposit.getLabel());
					// Only getEnabled() == 1 routes the click to onClick, which starts
					// CityListTask; every other value installs OrderFormClickListener instead.
					if (deposit.getEnabled() == 1) {
						activity.depositButton.setOnClickListener(activity);
					}
					else {
						activity.depositButton.setOnClickListener(new OrderFormClickListener(activity));
					}
				}
				else {
					// An empty label hides the button even though the deposit section stays
					// visible.
					activity.depositButton.setVisibility(View.GONE);
				}
			}
		}
	}

	static void openPrivilegeCodePage(MyInviteActivity activity) {
		WebViewActivity.openWithTitle(activity, "http://h.hotelapp.example/cr/code.html", "特权码");
	}

	static void submitReferralCode(MyInviteActivity activity) {
		String code = activity.referralInput.getText().toString();
		new InviteCodeTask(activity, code, new BindInviteCodeCallback(activity)).execute(new Void[0]);
	}

	static void submitSelfCode(MyInviteActivity activity) {
		String code = activity.selfInput.getText().toString();
		new SetMoneyCodeTask(activity, "正在提交...", code, new SetSpecialCodeCallback(activity)).execute(new Void[0]);
	}

	@Override
	public final void onIndex(int index) {
		if (inviteInfo != null && inviteInfo.getPrice() != null) {
			if (TextUtils.isEmpty(inviteInfo.getPrice().getReferee()) == false) {
				if (index == -2) {
					int areaHeight = referralView.getHeight();
					pageContainer.slideOutTo(areaHeight, areaHeight);
				}
				else if (index == -3) {
					pageContainer.slideInFrom(0, referralView.getHeight());
				}
			}
		}
	}

	/**
	 * 设置我的特权码部分
	 */
	final void updateSelfSection() {
		// The self section requires room data and a bound referee; otherwise the help link and the
		// link for asking others for a code are shown instead.
		if (inviteInfo.getRoom() != null && inviteInfo.getPrice() != null && TextUtils.isEmpty(inviteInfo.getPrice().getReferee()) == false) {
			spreadCodeHelp.setVisibility(View.GONE);
			giveSpreadCodeLink.setVisibility(View.GONE);
			SelfShareInfo room = inviteInfo.getRoom();
			selfView.setVisibility(View.VISIBLE);
			selfTitle.setText(HotelInfo2.highlightRed(room.getTitle()));

			// No code yet: the input is cleared, the button sets a code, and the keyboard opens at
			// once for entry.
			if (TextUtils.isEmpty(room.getMoneyCode())) {
				selfInput.setEnabled(true);
				selfInput.setOnKeyListener(new InviteSendKeyListener(this));
				selfInput.setText("");
				selfButton.setVisibility(View.VISIBLE);
				selfButton.setText("设置邀请码");
				selfButton.setOnClickListener(this);

				HotelActions.showKeyboard(this, selfInput);
			}
			else {
				selfInput.setEnabled(false);
				selfInput.setFocusable(false);
				selfInput.setFocusableInTouchMode(false);
				selfInput.setText(room.getMoneyCode());
				// With a code set, the same self_btn click reaches confirmSelfCode, which sees the
				// existing code and calls shareWithMoney.
				selfButton.setText("分享给朋友");

				selfButton.setOnClickListener(this);
				titleBar.showRightImage().setIcon(R.drawable.titlebar_share_img).setClickListener(new ShareImageClickListener(this));
			}
			// The QR image is rebuilt every time this section refreshes, so it follows the current
			// money code.
			generateQrCode();
			selfFootText.setText(HotelInfo2.highlightRed(room.getFootnote()));
		}
		else {
			selfView.setVisibility(View.GONE);
			spreadCodeHelp.setVisibility(View.VISIBLE);
			giveSpreadCodeLink.setVisibility(View.VISIBLE);
			// setFlags replaces every paint flag with underline alone, so setAntiAlias must come
			// after it to add anti-aliasing back.
			spreadCodeHelp.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			spreadCodeHelp.getPaint().setAntiAlias(true);
			giveSpreadCodeLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			giveSpreadCodeLink.getPaint().setAntiAlias(true);
			spreadCodeHelp.setOnClickListener(this);
			giveSpreadCodeLink.setOnClickListener(this);
		}
	}

	Bitmap qrBitmap;
	public final void generateQrCode() {
		if (inviteInfo.getRoom() != null && inviteInfo.getPrice() != null) {
			SelfShareInfo room = inviteInfo.getRoom();

			if (!TextUtils.isEmpty(room.getMoneyCode())) {
				try {
					String baseUrl = "http://h.hotelapp.example";
					// The encoded text is the base address, then "?mc=", then the money code;
					// width and height both come from the qrborder dimension, so the image is
					// square.
					qrBitmap = QrCodeEncoder.encodeQrBitmap(EncodingUtils.joinNonNull(baseUrl,"?mc=", room.getMoneyCode()), (int)getResources().getDimension(R.dimen.qrborder), (int)getResources().getDimension(R.dimen.qrborder));
					qrImage.setImageBitmap(qrBitmap);
					qrCodeView.setVisibility(View.VISIBLE);

					qrCodeView.setOnLongClickListener(new QrCodeLongClickListener(this));
				}
				catch (Resources.NotFoundException e) {
					e.printStackTrace();
				}
				catch (WriterException e) {
					e.printStackTrace();
				}
			}
			else {
				qrCodeView.setVisibility(View.GONE);
			}
		}
		else {
			qrCodeView.setVisibility(View.GONE);
		}
	}

	/**
	 * 我的邀请页面信息.
	 */
	final void loadInviteInfo() {
		new LoadUserTask(this, new InviteInfoCallback(this)).execute(new Void[0]);
		// The flag is cleared as soon as the task starts, not when it finishes, so a resume while
		// loading does not start a second load.
		refreshOnResume = false;
	}

	final void shareWithMoney() {
		if (inviteInfo != null && TextUtils.isEmpty(inviteInfo.getPhone()) == false) {
			// getPhone() holds the share text template here; a "{money}" placeholder is replaced
			// with the code, e.g. "use {money}" with code AB12 becomes "use AB12", and the text is
			// left as it is when the code is empty.
			String moneyCode = inviteInfo.getRoom().getMoneyCode();
			String text = inviteInfo.getPhone();
			if (text.contains("{money}") && !TextUtils.isEmpty(moneyCode)) {
				text = text.replace("{money}", moneyCode);
			}

			ShareHelper dialog = new ShareHelper(this);
			dialog.smsText = text;
			dialog.weiboText = text;
			dialog.linkUrl = text;
			dialog.wechatShareType = 0;
			dialog.baseUrl = EncodingUtils.joinNonNull("http://h.hotelapp.example/cr/codeu.html","?mc=", moneyCode);
			dialog.shareTitle = "来悦途订酒店挣钱吧";
			
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.spread_share_weixin);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 80 has no effect; the bytes become the share
			// thumbnail.
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, bos);
			dialog.thumbnailBytes = bos.toByteArray();

			final String[] items = new String[] { "分享到微信", "分享到微信朋友圈" };
			dialog.setItems(items);
			dialog.showDialog(false);
		}
	}

	/**
	 * 邀请链接分享
	 */
	final void shareInviteLink() {
		ShareHelper dialog = new ShareHelper(this);
		
		String[] items = new String[] { "分享到微信", "分享到微信朋友圈" };
		dialog.setItems(items);
		
		String[] customItems = new String[] { "到微信求码", "到微信朋友圈求码" };
		dialog.setCustomItems(customItems);
		dialog.title = "求码";
		
		// Falls back to a fixed request-a-code message when the server gives no text.
		String text = inviteInfo.getAddress();
		if (TextUtils.isEmpty(text)) {
			text = "额滴歌神啊，谁有悦途订酒店的邀请码啊，来一枚呗！";
		}
		dialog.smsText = text;
		dialog.weiboText = text;
		dialog.linkUrl = text;
		dialog.wechatShareType = 1;
		dialog.momentsShareType = 0;
		dialog.baseUrl = "http://h.hotelapp.example/cr/code.html";
		Bitmap thumbBitmap = BitmapFactory.decodeResource(HotelApp.getInstance().getResources(), R.drawable.logo);
		dialog.setThumbnail(thumbBitmap);
		dialog.showDialog(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (refreshOnResume) {
			loadInviteInfo();
		}
	}

	/**
	 * 标记下次onResume时重新加载数据.
	 */
	public final static void requestRefresh() {
		refreshOnResume = true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A reload happens only for RESULT_OK with requestCode 1 and a true loginSuccess extra;
		// every other result is ignored.
		switch (resultCode) {
		case RESULT_OK:

			switch (requestCode) {
			case 1:
				if (data != null && data.getBooleanExtra("loginSuccess", false)) {
					loadInviteInfo();
				}
				break;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected final void exit() {
		super.exit();
		ActivityTransitions.overrideTransition(this, 0, R.anim.activity_right_dismiss);
	}

	public final static void start(Activity activity) {
		Intent i = new Intent(activity, MyInviteActivity.class);
		activity.startActivity(i);
		ActivityTransitions.overrideTransition(activity, R.anim.activity_left_show, R.anim.activity_nochange);
	}

	/**
	 * Same as start but sets the needSharePopup extra, which onCreate reads into needSharePopup.
	 */
	public final static void startWithSharePopup(Activity activity) {
		Intent i = new Intent(activity, MyInviteActivity.class);
		i.putExtra("needSharePopup", true);
		activity.startActivity(i);
		ActivityTransitions.overrideTransition(activity, R.anim.activity_left_show, R.anim.activity_nochange);
	}

	final void confirmReferralCode() {
		boolean flag = true;
		// An empty code gets a toast and no dialog; a non-empty code gets a confirmation stating
		// it cannot be changed, and only the positive button moves on to
		// InviteConfirmDialogListener.
		if (TextUtils.isEmpty(referralInput.getText().toString())) {
			ToastUtil.makeToast(this, "请在左边填写邀请码~").show();
			flag = false;
		}

		if (flag) {
			DialogHelper dialog = new DialogHelper(this, (byte) 0);
			dialog.setTitle("温馨提示");
			dialog.setMessage(EncodingUtils.joinNonNull("邀请码一旦使用将无法修改。\n您确认使用",referralInput.getText(), "吗？"));
			dialog.setPositiveButton("是的", new InviteConfirmDialogListener(this));
			dialog.setNegativeButton("重选一个", new InviteFocusDialogListener(this));
			dialog.show();
		}
	}
	
	final void confirmSelfCode() {
		// Enters the set-code flow when no money code exists yet; once a code exists, the same
		// button shares it instead.
		if (inviteInfo == null || inviteInfo.getRoom() == null || TextUtils.isEmpty(inviteInfo.getRoom().getMoneyCode())) {
			boolean flag = true;
			if (TextUtils.isEmpty(selfInput.getText().toString())) {
				ToastUtil.makeToast(this, "请在左边输入特权码~").show();
				flag = false;
			}
			else if (inviteInfo == null || inviteInfo.getPrice() == null || TextUtils.isEmpty(inviteInfo.getPrice().getReferee())) {
				flag = false;
				
				DialogHelper dialog = new DialogHelper(this, (byte) 0);
				dialog.setTitle("温馨提示");
				dialog.setMessage("没有使用过别人的邀请码，就不能设置自己的邀请码哦!");
				dialog.setPositiveButton("去找邀请码", new InviteSuccessDialogCallback(this, dialog));
				dialog.setNegativeButton("不用了", new InviteCancelDialogCallback(this, dialog));
				dialog.show();
			}

			if (flag) {
				DialogHelper dialog = new DialogHelper(this, (byte) 0);
				dialog.setTitle("温馨提示");
				dialog.setMessage(EncodingUtils.joinNonNull("特权码一旦设置将无法修改。\n你确认使用 ",selfInput.getText(), "吗"));
				dialog.setPositiveButton("是的", new InviteFlurryDialogCallback(this, dialog));
				dialog.setNegativeButton("重选一个", new InviteDismissDialogCallback(this, dialog));
				dialog.show();
			}
		}
		else {
			shareWithMoney();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reffer_btn:
			confirmReferralCode();
			break;
		case R.id.whatsSpreadCode:
			WebViewActivity.open(this, "http://h.hotelapp.example/cr/code.html");
			break;
		case R.id.giveaSpreadCode:
			shareInviteLink();
			break;
		case R.id.self_btn:
			confirmSelfCode();
			break;
		case R.id.deposit_btn:
			// The deposit button reaches this case only when getEnabled() was 1 in showInviteInfo.
			final String msg = getString(R.string.wait_content);
			new CityListTask(this, msg, new PickMoneyCallback(this)).execute(new Void[0]);
			break;
		}
	}

}
