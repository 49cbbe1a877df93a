/*
 * Lets the user report wrong details about the hotel passed in the "hotel" extra, using three
 * checkboxes for name, address and phone plus a free-text field and a contact field. onCreate
 * builds the title bar and views and hands this activity to helper listeners. checkInput copies
 * both text fields into content and contact and rejects an empty report. submitFeedback then sends
 * those strings, the hotel and the three flags through a HotelListTask, so checkInput has to run
 * first or stale or null text is sent.
 */
package com.selvavik.hotel.order.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import com.query.ViewFinder;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.task.HotelListTask;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class HotelUGCActivity extends HuoliActivity {
	String content;
	String contact;
	CheckBox wrongAddBox;
	CheckBox wrongNameBox;
	CheckBox wrongPhoneBox;
	Hotel hotel;
	EditText moreEdit;
	EditText contactEdit;
	/**
	 * The three flags start at 0 and are passed unchanged to HotelListTask; this class never
	 * reassigns them itself, so other values can only come from code holding the activity, such as
	 * the checkbox listeners.
	 */
	int nameFlag = 0;
	int addFlag = 0;
	int phoneFlag = 0;
	TitleBar titleBar;

	// A report needs at least one checked error or some text in the "more" field.
	static boolean checkInput(HotelUGCActivity activity) {
		// The text is stored on the activity, not returned, because submitFeedback reads these
		// fields afterwards.
		activity.content = activity.moreEdit.getText().toString();
		activity.contact = activity.contactEdit.getText().toString();
		if (!activity.wrongNameBox.isChecked() && !activity.wrongAddBox.isChecked() && !activity.wrongPhoneBox.isChecked()
				&& TextUtils.isEmpty(activity.content)) {
			ToastUtil.makeToast(activity, R.string.hotel_ugc_cannt_sned).show();
			return false;
		}
		return true;
	}

	static void submitFeedback(HotelUGCActivity activity) {
		new HotelListTask(activity, "正在提交,感谢您的反馈。", new UgcSubmitCallback(activity), activity.hotel,
				activity.nameFlag, activity.addFlag, activity.phoneFlag, activity.content, activity.contact)
				.execute(new Object[0]);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getSerializableExtra gives null when the extra is absent, and that null would then be
		// passed to the task.
		hotel = (Hotel) getIntent().getSerializableExtra("hotel");
		setContentView(R.layout.hotel_ugc_activity);
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.showTitle().setTitle("信息报错");
		titleBar.showLeftButton(new UgcSubmitClickListener(this));
		titleBar.showRightText().setTitle("提交").setClickListener(new UgcCheckClickListener(this));
		
		ViewFinder finder = new ViewFinder(this);
		wrongNameBox = finder.find(R.id.wrongName_cb).checkBox();
		wrongAddBox = finder.find(R.id.wrongAdd_cb).checkBox();
		wrongPhoneBox = finder.find(R.id.wrongPhone_cb).checkBox();
		moreEdit = finder.find(R.id.more_et).editText();
		contactEdit = finder.find(R.id.contact_et).editText();
		// Each box gets its own listener with an index: 0 for name, 1 for address and 2 for phone.
		wrongNameBox.setOnCheckedChangeListener(new UgcCheckedChangeListener(this, 0));
        wrongAddBox.setOnCheckedChangeListener(new UgcCheckedChangeListener(this, 1));
        wrongPhoneBox.setOnCheckedChangeListener(new UgcCheckedChangeListener(this, 2));
	}

	@Override
	protected final void exit() {
		super.exit();
		// The slide-out animation is applied after finish so that it replaces the default exit
		// transition.
		ActivityTransitions.applyRightTransition(this);
	}
}
