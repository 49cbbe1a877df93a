/*
 * Dialog that takes the user through two steps chosen from inviteInfo. The first step enters a
 * referral code while none is stored, and the second enters a personal money code while none is
 * stored. Once both are set, or data is missing, updateView dismisses the dialog. Submitting runs
 * InviteCodeTask or SetMoneyCodeTask, and their callbacks update inviteInfo and then call
 * updateView or dismiss. The find-code link opens a share sheet instead of sending anything.
 */
package com.selvavik.hotel.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.TextView;

import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.InviteCodeTask;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.model.HotelInfo2;
import com.selvavik.hotel.model.ReferralInfo;
import com.selvavik.hotel.model.SelfShareInfo;
import com.selvavik.hotel.task.SetMoneyCodeTask;
import com.selvavik.hotel.utility.ShareHelper;

/**
 * 设置用户邀请码，分享所得酒店优惠金额的界面
 * 
 */
public final class ReferDialog extends Dialog implements View.OnClickListener {
	Activity activity;
	/**
	 * Read and updated in place by updateView and both callbacks. Its price holds the referral
	 * step's state and its room holds the personal-code step's state.
	 */
	HotelInfo2 inviteInfo;
	TextView tipView;
	EditText referInput, selfCodeInput;
	View referView, selfView, closeView;
	TextView sendView, findReferView, referCodeView, selfCodeView, selfSendView, moneyTipView;
	
	public ReferDialog(Activity activity, HotelInfo2 inviteInfo) {
		super(activity, R.style.promotionDialogTheme);
		this.activity = activity;
		getWindow().setGravity(Gravity.CENTER);
		this.inviteInfo = inviteInfo;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Every view must be looked up before updateView runs, since it reads them. Passing false
		// picks the starting step without animation.
		setContentView(R.layout.set_refer_dialog);
		
		referView = findViewById(R.id.refferView);
		tipView = (TextView)findViewById(R.id.tipTv);
		sendView = (TextView)findViewById(R.id.sendBtn);
		referInput = (EditText)findViewById(R.id.referEt);
		findReferView = (TextView)findViewById(R.id.findReferTv);
		closeView = findViewById(R.id.close);
		closeView.setOnClickListener(this);
		
		selfView = findViewById(R.id.selfView);
		referCodeView = (TextView)findViewById(R.id.refer_code_tv);
		selfCodeView = (TextView)findViewById(R.id.self_code_tv);
		selfSendView = (TextView)findViewById(R.id.self_send_btn);
		selfCodeInput = (EditText)findViewById(R.id.self_code_et);
		moneyTipView = (TextView) findViewById(R.id.moneyTipTv);
		
		updateView(false);
	}
	
	// 更新UI，看看走哪个流程
	void updateView(boolean animate) {
		// Missing info, price or room dismisses at once, so the checks below never see a null
		// price or room.
		if (inviteInfo == null || 
				inviteInfo.getPrice() == null || inviteInfo.getRoom() == null) {
			dismiss();
			return;
		}
		ReferralInfo refer = inviteInfo.getPrice();
		SelfShareInfo self = inviteInfo.getRoom();
		
		// Step order: an empty refer code shows the first step even if a money code exists. A
		// stored refer code with an empty money code shows the second step. Both set dismisses.
		if (TextUtils.isEmpty(refer.getReferCode())) {
			// 设置邀请码流程
			referView.setVisibility(View.VISIBLE);
			selfView.setVisibility(View.GONE);
			
			tipView.setText(HotelInfo2.highlightRed(refer.getTitle()));
			sendView.setOnClickListener(this);
			findReferView.setOnClickListener(this);
			// Shows the keyboard for referInput through a runnable posted with a 60 ms delay.
			HotelApp.getInstance().postDelayed(new ShowReferKeyboardRunnable(this), 60);
		} else if (TextUtils.isEmpty(self.getMoneyCode())) {
			// 自己的分享码流程
			referView.setVisibility(View.GONE);
			selfView.setVisibility(View.VISIBLE);
			selfSendView.setOnClickListener(this);
			referCodeView.setText("上级邀请码："+refer.getReferCode());
			selfCodeView.setText(HotelInfo2.highlightRed(self.getTitle()));
			moneyTipView.setText(HotelInfo2.highlightRed(self.getFootnote()));
			
			// onCreate passes false and ReferCodeCallback passes true. Both views slide for 400 ms
			// by referView's width. For a 600 px width, referView moves from 0 to -600 while
			// selfView moves from 600 to 0. The self keyboard is shown only on the non-animated
			// path.
			if (animate) {
				TranslateAnimation slideOut = new TranslateAnimation(0, -referView.getWidth(), 0, 0);
				TranslateAnimation slideIn = new TranslateAnimation(referView.getWidth(), 0, 0, 0);
				slideOut.setDuration(400);
				slideIn.setDuration(400);
				referView.startAnimation(slideOut);
				selfView.startAnimation(slideIn);
			} else {
				HotelApp.getInstance().postDelayed(new ShowSelfKeyboardRunnable(this), 60);
			}
		} else {
			dismiss();
		}
	}
	
	@Override
	public void show() {
		super.show();
	}
	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; ids not listed do nothing.
		switch (v.getId()) {
		case R.id.sendBtn: {
			// 把邀请码发给服务器，按返回值做相应操作
			String code = referInput.getText().toString();
			// An empty code only shows a toast, and no request is sent.
			if (TextUtils.isEmpty(code)) {
				ToastUtil.makeToast(HotelApp.getInstance(),
						"请在左边填写邀请码~").show();
				return;
			}
			// The reply goes to ReferCodeCallback, which stores the code and advances to the
			// second step.
			new InviteCodeTask(activity, code, new ReferCodeCallback(this)).execute();
			break;
		}
		case R.id.findReferTv: {
			// 去求码
			ShareHelper share = new ShareHelper(activity);
			share.setItems(new String[] {"分享到微信", "分享到微信朋友圈"});
			share.setCustomItems(new String[] {"到微信求码", "到微信朋友圈求码"});
			share.title = "求码";
			// Share text comes from inviteInfo's address, with a built-in line as fallback. The
			// same string fills the SMS, Weibo and link fields.
			String text = inviteInfo.getAddress();
			if (TextUtils.isEmpty(text)) {
				text = "额滴歌神啊，谁有悦途订酒店的邀请码啊，来一枚呗！";
			}
			share.smsText = text;
			share.weiboText = text;
			share.linkUrl = text;
			share.wechatShareType = 1;
			share.momentsShareType = 0;
			share.baseUrl = "http://share.example/cr/code.html";
			share.setThumbnail(BitmapFactory.decodeResource(HotelApp.getInstance().getResources(), R.drawable.logo));
			share.showDialog(false);
			break;
		}
		case R.id.self_send_btn: {
			// 把特权码发给服务器，按返回值做相应操作
			String code = selfCodeInput.getText().toString();
			// As with the referral code, an empty entry only toasts and sends nothing.
			if (TextUtils.isEmpty(code)) {
				ToastUtil.makeToast(HotelApp.getInstance(),
						"请在左边输入特权码~").show();
				return;
			}
			// On success, ReferSettingCallback stores the code, opens MyInviteActivity with its
			// share popup and dismisses this dialog.
			new SetMoneyCodeTask(activity, "正在提交...", code,
					new ReferSettingCallback(this)).execute();
			break;
		}
		case R.id.close:
			dismiss();
			break;
		}
	}
}
