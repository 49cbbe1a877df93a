/*
 * Shows a promotion web page in a JavaScript-enabled WebView. The page comes either from a
 * HotelInfo passed in the intent or from a fetch by activity id. onCreate reads the extras and
 * wires up the title bar, dialog and WebView. It then calls loadPromotionPage when a HotelInfo was
 * passed and loadPromotionById otherwise, handing this activity to the task's response callback.
 * Two static launchers start the screen: one waits for a result, the other marks where the launch
 * came from.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.selvavik.hotel.model.HotelInfo;
import com.selvavik.hotel.model.NetBaseContainer;
import com.selvavik.hotel.task.PromotionTask;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.TitleBar;

public class PromotionActivity extends HuoliActivity {
  /**
   * Launch source from the "from" extra: 0 when the extra is absent, 1 when opened through
   * openPromotion.
   */
  int fromSource;
  NetBaseContainer netContainer;
  TitleBar titleBar;
  CustomProgressDialog loadingDialog;
  WebView webView;
  HotelInfo promotion;
  String activityId;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.webview_activity);

    promotion = (HotelInfo) getIntent().getSerializableExtra("Promotion");
    activityId = getIntent().getStringExtra("activityId");
    fromSource = getIntent().getIntExtra("from", 0);
    // With neither a HotelInfo nor an activity id there is nothing to load, so setup stops here
    // and the view fields stay null.
    if (promotion == null && TextUtils.isEmpty(activityId)) {
      return;
    }

    titleBar = (TitleBar) findViewById(R.id.titlebar);
    titleBar.showTitle().setTitle("活动");
    titleBar.setLeftListener(new PromotionBackClickListener(this));

    loadingDialog = new CustomProgressDialog(this, "正在加载网页...", null);
    netContainer = (NetBaseContainer) findViewById(R.id.NetBaseContainerView);
    webView = (WebView) findViewById(R.id.webView);
    webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    webView.getSettings().setSupportZoom(false);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    webView.setWebViewClient(new PromotionWebViewClient(this));

    // A passed HotelInfo wins; the activity id is used only when no HotelInfo came in.
    if (promotion != null) {
      loadPromotionPage();
    } else {
      loadPromotionById();
    }
  }

  final void loadPromotionPage() {
    // Calling this before promotion is set does nothing, so the share icon appears only once there
    // is a promotion to share.
    if (promotion == null) {
      return;
    }
    titleBar.showRightImage().setIcon(R.drawable.titlebar_share_img).setClickListener(new PromotionShareClickListener(this));

    // The page address comes from the promotion's image path field.
    webView.loadUrl(promotion.getImagePath());
  }

  final void loadPromotionById() {
    PromotionTask promotionTask = new PromotionTask(activityId, new PromotionResponseCallback(this));
    promotionTask.execute();
  }

  @Override
  protected final void exit() {
    super.exit();
    ActivityTransitions.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_right_dismiss);
  }

  public static final void startForResult(Activity activity, HotelInfo promotion) {
    Intent intent = new Intent(activity, PromotionActivity.class);
    intent.putExtra("Promotion", promotion);
    // Request code 7 lets the caller match this screen's result in its own onActivityResult.
    activity.startActivityForResult(intent, 7);
    ActivityTransitions.overrideTransition(activity, R.anim.activity_left_show, R.anim.activity_nochange);
  }

  public static final void openPromotion(Activity activity, HotelInfo promotion) {
    Intent intent = new Intent(activity, PromotionActivity.class);
    intent.putExtra("Promotion", promotion);
    // Unlike startForResult, this tags the launch with from = 1 and expects no result back.
    intent.putExtra("from", 1);
    activity.startActivity(intent);
    ActivityTransitions.overrideTransition(activity, R.anim.activity_left_show, R.anim.activity_nochange);
  }
}
