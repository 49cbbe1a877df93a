/*
 * Edits one user profile field, chosen by the integer mode extra (1, 2 or 3), on a single text
 * screen. start launches it for a result with the current value, and onCreate picks the hint and
 * title for that mode and prefills the input. checkInput validates the edited text, and submit
 * sends it through LoginTask in the argument slot that matches the mode.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.task.LoginTask;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.TitleBar;

import java.util.HashMap;

public class ModifyItemActivity extends HuoliActivity {

	EditText		inputField;
	TextView		tipView;
	Button			sendButton;
	
	TitleBar		titleBar;
	
	/**
	 * Field names keyed by mode, used only to build the empty-input toast; a mode outside 1 to 3
	 * finds no entry.
	 */
	static final HashMap<Integer, String>	fieldLabels = new HashMap<Integer, String>();
	static {
		fieldLabels.put(1, "姓名");
		fieldLabels.put(2, "身份证号");
		fieldLabels.put(3, "邮箱");
	}
	
	int mode = 0;
	String hint, title;

	/**
	 * The value the caller passed in, kept so checkInput can tell whether the user changed
	 * anything.
	 */
	String	originalText;
	
	boolean enabledFlag = false;

	/**
	 * 校验输入：未做修改或为空时提示并返回false
	 */
	static boolean checkInput(ModifyItemActivity activity) {
		String text = activity.inputField.getText().toString();
		boolean valid;
		// The unchanged test runs first, so when the original was empty and the input is still
		// empty, the toast says nothing changed rather than that the field is empty.
		if (TextUtils.equals(text, activity.originalText)) {
			ToastUtil.makeToast(activity, "您还没有做任何修改~").show();
			valid = false;
		}
		else if (TextUtils.isEmpty(text)) {
			ToastUtil.makeToast(activity, fieldLabels.get(activity.mode) + "不能为空~").show();
			valid = false;
		}
		else {
			valid = true;
		}
		return valid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to 0 when the extra is absent; only 1, 2 and 3 set a hint and title, and
			// any other value leaves both null.
			mode = intent.getIntExtra("mode", 0);
			if (mode == 1) {
				hint = "请输入您的名字";
				title = "修改姓名";
			}
			else if (mode == 2) {
				hint = "请输入您的身份证号";
				title = "修改身份证号";
			}
			else if (mode == 3) {
				hint = "请输入您的邮箱";
				title = "修改邮箱";
			}
			originalText = intent.getStringExtra("editText");
		}
		setContentView(R.layout.modify_item_activity);
		inputField = (EditText) findViewById(R.id.input_et);
		tipView  = (TextView) findViewById(R.id.tip_tv);
		sendButton   = (Button) findViewById(R.id.send_btn);
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle(title);
		titleBar.showLeftButton(new ModifyItemClickListener(this));
		sendButton.setOnClickListener(new ModifyItemSaveClickListener(this));
		
		tipView.setText(hint);
		HotelActions.setTextAndCursor(inputField, originalText);
	}
	
	final void submit() {
		String text = inputField.getText().toString();
		// Each mode fills exactly one of LoginTask's three text arguments and leaves the others
		// null, e.g. mode 3 passes (null, null, text); a mode other than 1 to 3 sends nothing.
		switch (mode) {
		case 1:
			FlurryAgent.logEvent("170");
			new LoginTask(this, text, null, null, new ModifyItemCallback(this)).execute(new Object[0]);
			
			break;
		case 2:
			FlurryAgent.logEvent("171");
			new LoginTask(this, null, text, null, new ModifyItemCallback(this)).execute(new Object[0]);
			
			break;
		case 3:
			FlurryAgent.logEvent("172");
			new LoginTask(this, null, null, text, new ModifyItemCallback(this)).execute(new Object[0]);
			
			break;
		}
	}
    
    @Override
    protected final void exit() {
    	super.exit();
    	ActivityTransitions.applyRightTransition(this);
    }
    
    /**
     * Uses startActivityForResult so the outcome comes back to the caller under requestCode; type
     * becomes the mode extra and editText the original value.
     */
    public static void start(Activity activity, int requestCode, String editText, int type) {
    	Intent i = new Intent(activity, ModifyItemActivity.class);
    	i.putExtra("mode", type);
    	i.putExtra("editText", editText);
    	activity.startActivityForResult(i, requestCode);
		ActivityTransitions.applyLeftTransition(activity);
    }
}
