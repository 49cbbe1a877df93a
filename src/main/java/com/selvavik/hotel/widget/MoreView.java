/*
 * Builds the "more" page: a list of main entries with an order badge, an optional notice row, an
 * optional promotion list and an about section with the version entry. The constructors only
 * inflate more_view and look up its containers; populateMainItems must then be called to fill the
 * main and about rows and attach the inflated root to this layout. Badge counts for orders and
 * notices are kept here and subtracted from the hosting HotelActivity badge when cleared. Row
 * clicks go to listener classes that are given this view.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.query.ViewFinder;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.BundleList;
import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.model.NewMessageNotice;
import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.utility.ActionItem;

import java.util.ArrayList;

/**
 * 更多界面
 */
public class MoreView extends LinearLayout implements View.OnClickListener {
	
	HotelActivity activity;
	
	SharedPreferences prefs;
	
	ViewGroup root;
	
	ArrayList<ActionItem> mainItems = new ArrayList<ActionItem>();

	
	ArrayList<ActionItem> aboutItems = new ArrayList<ActionItem>();
	

	ArrayList<ActionItem> otherItems = new ArrayList<ActionItem>();
	
	LinearLayout moreItems;
	
	LinearLayout promotionItems;
	
	NewMessageNotice orderNotice;
	LinearLayout aboutLayout;
	LayoutInflater inflater;

	View lastItem;
	
	TextView orderBadge;
	TextView noticeBadge;
	
	int orderCount = 0;
	int noticeCount = 0;

	View noticeItem;
	View noticeSeparator;
	View versionItem;
	TextView versionTitle;
	public MoreView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	public MoreView(Context context) {
		super(context);
		initViews();
	}
	private void initViews(){
		
		// The context must be a HotelActivity, or this cast throws.
		activity = (HotelActivity) getContext();
		inflater = (LayoutInflater)getContext().getSystemService(
		      Context.LAYOUT_INFLATER_SERVICE);
		prefs = getContext().getSharedPreferences("settings",
				Context.MODE_PRIVATE);


		root = (ViewGroup)inflater.inflate(R.layout.more_view, null);
		moreItems = (LinearLayout)root.findViewById(R.id.moreItem);
		promotionItems = (LinearLayout)root.findViewById(R.id.promotionItem);
		aboutLayout = (LinearLayout) root.findViewById(R.id.aboutSoft);
		root.findViewById(R.id.moveFirstPage).setOnClickListener(new MoreHomeClickListener(this));
	}

	public final void populateMainItems() {
		mainItems.add(new ActionItem(R.drawable.more_item_promotion, "我的邀请", new MoreInviteClickListener(this)));
		// The extra argument 1 marks this entry for the order layout with a badge; the loop below
		// branches on that flag.
		mainItems.add(new ActionItem(R.drawable.more_item_order, "我的订单", new MoreOrderClickListener(this), 1,null));
		mainItems.add(new ActionItem(R.drawable.more_item_fav, "我的收藏",new MoreFavoriteClickListener(this)));
		mainItems.add(new ActionItem(R.drawable.more_item_profile, "个人资料",new MoreProfileClickListener(this)));
		
		int size = mainItems.size();
		for (int i = 0; i < size; i++) {
			// flags 0 uses the plain row; any other value uses the order row, whose badge becomes
			// orderBadge, so the last such entry owns it.
			if (mainItems.get(i).flags == 0) {
				final View item = inflater.inflate(R.layout.more_item, null);
				ViewFinder finder = new ViewFinder(item);
				item.setOnClickListener(mainItems.get(i).listener);
				finder.find(R.id.icon).setIcon(mainItems.get(i).itemType);
				finder.find(R.id.title).setText(mainItems.get(i).label);

				item.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				moreItems.addView(item);

				
			} else {
				final View item = inflater.inflate(R.layout.more_item_order, null);
				ViewFinder finder = new ViewFinder(item);
				item.setOnClickListener(mainItems.get(i).listener);
				finder.find(R.id.icon).setIcon(mainItems.get(i).itemType);
				finder.find(R.id.title).setText(mainItems.get(i).label);
				orderBadge =finder.find(R.id.activityOrder_tv).textView();

				item.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				moreItems.addView(item);
				
			}
			// Every main entry, of either kind, is followed by a separator.
			moreItems.addView(createSeparator());
		}
		populateAboutItems();
		// The root joins this layout only here, so nothing is shown until populateMainItems runs.
		addView(root);
	}

	private void populateAboutItems() {
		// The single about entry has flags 1, so it is built with its subtitle shown as grey extra
		// text.
		aboutItems.add(new ActionItem(R.drawable.more_item_version, "当前版本", new MoreUpdateClickListener(this), 1, "3.0.0.1"));

		int size = aboutItems.size();
		for (int i = 0; i < size; i++) {
			// The separator is made before the row so that, for a flags 2 entry, it can be kept in
			// lastItem; it is added after the row in every case.
			final View v = createSeparator();
			if (aboutItems.get(i).flags == 0) {
				final View item = inflater.inflate(R.layout.more_item, null);
				ViewFinder finder = new ViewFinder(item);
				item.setOnClickListener(aboutItems.get(i).listener);
				// An itemType of -1 means no icon and hides the icon view instead.
				if (aboutItems.get(i).itemType == -1) {
					finder.find(R.id.icon).hide();
				} else {
					finder.find(R.id.icon).setIcon(aboutItems.get(i).itemType);
				}
				finder.find(R.id.title).setText(aboutItems.get(i).label);
				item.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				aboutLayout.addView(item);
				
			}else if (aboutItems.get(i).flags == 1) {
				final View item = inflater.inflate(R.layout.more_item_extra_text, null);
				ViewFinder finder = new ViewFinder(item);
				item.setOnClickListener(aboutItems.get(i).listener);
				if (aboutItems.get(i).itemType == -1) {
					finder.find(R.id.icon).hide();
				} else {
					finder.find(R.id.icon).setIcon(aboutItems.get(i).itemType);
				}
				finder.find(R.id.title).setText(aboutItems.get(i).label);
				finder.find(R.id.hasNew).setTextColor(0xFF7A7A7A).setText(aboutItems.get(i).subtitle)
				.show();
				item.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				aboutLayout.addView(item);
				
			}else if(aboutItems.get(i).flags == 2){
				// The flags 2 row keeps its view and title view in fields and gets no title text
				// here.
				versionItem = inflater.inflate(R.layout.more_item_extra_text, null);
				ViewFinder finder = new ViewFinder(versionItem);
				versionItem.setOnClickListener(aboutItems.get(i).listener);
				versionTitle = finder.find(R.id.title).textView();
				if (aboutItems.get(i).itemType == -1) {
					finder.find(R.id.icon).hide();
				} else {
					finder.find(R.id.icon).setIcon(aboutItems.get(i).itemType);
				}
				versionItem.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				aboutLayout.addView(versionItem);
				lastItem = v;
			}
			aboutLayout.addView(v);

		}
	}
	public final void setPromotions(BundleList<HotelInfo> promotions){
		// A null or empty list hides the container and drops its rows.
		if(promotions !=null && promotions.size() >0){
			if(promotionItems.getChildCount()>0){
				promotionItems.removeAllViews();
			}
			promotionItems.setVisibility(View.VISIBLE);
			for(int i=0;i<promotions.size();i++){
				HotelInfo info = promotions.get(i);
				// Only promotions bookable today get a row, but each row's tag is its index in the
				// full list: if entry 0 is not bookable, the first row shown is tagged 1.
				if(info.isBookableToday()){
				View item = inflater.inflate(R.layout.more_item_promotion, null);
				ViewFinder finder = new ViewFinder(item);
				item.setTag(Integer.valueOf(i));
				item.setOnClickListener(new MoreTagClickListener(this));

				// The row title shows the value returned by getPhone.
				finder.find(R.id.title).setText(info.getPhone());

				item.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				promotionItems.addView(item);
				promotionItems.addView(createSeparator());
				}
			}
		}else{

			promotionItems.setVisibility(View.GONE);
			promotionItems.removeAllViews();
		}
		
	}
	public final void setOrderNotice(NewMessageNotice notice) {
		// Any exception in the rebuild below is caught and ignored.
		try{
		// A previous notice row and its separator are removed first, so at most one notice row
		// exists.
		if (noticeItem != null) {
			moreItems.removeView(noticeItem);
			moreItems.removeView(noticeSeparator);
		}

		// With no notice or an empty URL, the notice count is taken off the activity badge and
		// reset, and no row is added.
		if (notice == null ||TextUtils.isEmpty(notice.getUrl())) {
			activity.decreaseBadge(noticeCount);
			noticeCount = 0;
			orderNotice = null;
			return;
		}
		orderNotice = notice;
		noticeCount = notice.getNewMsgCount();
		
			noticeItem = inflater.inflate(R.layout.more_item_order, null);
			ViewFinder finder = new ViewFinder(noticeItem);
			noticeItem.setOnClickListener(new MoreWebClickListener(this));
			finder.find(R.id.icon).setIcon(R.drawable.more_item_notice);
			finder.find(R.id.title).setText(notice.getTitle());
	        noticeBadge =finder.find(R.id.activityOrder_tv).textView();
	        setNoticeCount(noticeCount);
		noticeItem.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// The notice row goes to position 0 and its separator to 1, ahead of the main entries.
		moreItems.addView(noticeItem, 0);
		
		noticeSeparator = createSeparator();
		moreItems.addView(noticeSeparator, 1);
		} catch (Exception ex) {
			// 忽略异常
		}
	}

	private View createSeparator() {
	
		View v = inflater.inflate(R.layout.more_item_sepline, null);
		return v;
	}
	public final void clearOrderCount(){
		// Also resets DataConfig.loginType to 0 before subtracting the order count from the
		// activity badge.
		DataConfig.loginType = 0;
		activity.decreaseBadge(orderCount);
		setOrderCount(0);
	}
	public final void clearNoticeCount(){
		activity.decreaseBadge(noticeCount);
		setNoticeCount(0);
	}
	@Override
	public void onClick(View v) {
	}
	public final void setOrderCount(int count) {
		orderCount = count;
		// A badge shows only for positive counts; orderBadge exists only after populateMainItems,
		// since it is set there.
		if (count > 0) {
			orderBadge.setVisibility(View.VISIBLE);
			orderBadge.setText(Integer.toString(count));
		} else {
			orderBadge.setVisibility(View.GONE);
		}
	}
	private void setNoticeCount(int count) {
		noticeCount = count;
		// noticeBadge exists only after a notice row was built, so earlier calls only store the
		// count.
		if(noticeBadge!=null){
		if (count > 0) {
			noticeBadge.setVisibility(View.VISIBLE);
			noticeBadge.setText(Integer.toString(count));
		} else {
			noticeBadge.setVisibility(View.GONE);
		}
		}
	}
}
