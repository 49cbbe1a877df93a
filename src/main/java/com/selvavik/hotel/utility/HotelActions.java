/*
 * UI helpers for the booking screens: they fill order views from a BookingRequest, build the
 * contact, update, exit and simple dialogs, and launch dialer, map and web-view intents.
 * bindRateType and bindOrderButtons hand the shared field binding to bindOrderDetails, which
 * formats dates through formatShortDate. Dialog clicks go to small listener classes in this
 * package, such as ContactChoiceListener, UpdateLaterAction and UpdateNowAction, which keep the
 * context and data they need. Every method is static and the class holds no state between calls.
 */
package com.selvavik.hotel.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.query.ViewFinder;
import com.selvavik.hotel.order.view.NiupaiWebViewActivity;
import com.selvavik.hotel.order.view.R;
import com.selvavik.hotel.order.view.UserInfoActivity;
import com.selvavik.hotel.model.ApiResult;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.KeyValuePair;
import com.selvavik.hotel.model.Promotion;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.widget.CalenderView;
import com.selvavik.hotel.widget.ConfirmClickListener;
import com.selvavik.hotel.widget.DialogHelper;
import com.selvavik.hotel.widget.FadeOutLinearLayout;
import com.selvavik.hotel.widget.ToastUtil;

import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class HotelActions {
  public static void showUpdateDialog(Context context, Promotion updateInfo, ApiResult apiResult)
  {
    DialogHelper dialog = new DialogHelper(context);
    // The editor goes to UpdateLaterAction, which writes and commits through it only when the user
    // postpones.
    SharedPreferences prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    dialog.setTitle("版本更新提示");
    dialog.setCancelable(false);
    dialog.setMessage(updateInfo.getSummary()) ;
    // A count of 1 removes the postpone button, replaces the message with the title and leaves
    // only update-now, whose handler then exits the app. setCancelable(false) stops back from
    // skipping the choice.
    if(updateInfo.getCount() != 1) {
      dialog.setPositiveButton(context.getText(R.string.updateLater), new UpdateLaterAction(apiResult, editor, context, dialog));
    } else {
      dialog.setMessage(updateInfo.getTitle());
    }
    dialog.setNegativeButton(context.getText(R.string.updateNow), new UpdateNowAction(dialog, updateInfo, context));
    dialog.show();
  }
  private static String formatShortDate(String dateStr) {
    String result = "";
    DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    Calendar calendar = Calendar.getInstance();
    try {
      calendar.setTime(format.parse(dateStr));
      // Output is "M/d weekday". Calendar.MONTH is zero-based, hence +1, and DAY_OF_WEEK runs 1
      // (Sunday) to 7, hence -1 to index weekNames 0..6.
      result = (calendar.get(Calendar.MONTH) + 1) + "/" + (calendar.get(Calendar.DAY_OF_MONTH)) + " "
          + CalenderView.weekNames[calendar.get(Calendar.DAY_OF_WEEK) - 1];

      return result;
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * update ui from bookRequest
   */
  public static void bindRateType(View view, BookingRequest bookRequest, OnClickListener listener) {
    if (view == null || bookRequest == null) {
      return;
    }
    ViewFinder finder = new ViewFinder(view);
    bindOrderDetails(view, bookRequest);

    // The rate-type row is shown and clickable only when there is both a listener and a non-empty
    // room name. Otherwise it is hidden, so rebinding can hide a row that was shown earlier.
    if (listener != null && !TextUtils.isEmpty(bookRequest.getRoomName())) {
      finder.find(R.id.modifyRateType_tv).setText(bookRequest.getRoomName());
      finder.find(R.id.modifyRateType_view).show().clicked(listener);
    } else {
      finder.find(R.id.modifyRateType_view).hide();

    }
  }

  public static void bindOrderButtons(View view, BookingRequest bookRequest,
      OnClickListener phoneListener, OnClickListener navListener) {
    if (view == null || bookRequest == null) {
      return;
    }
    ViewFinder finder = new ViewFinder(view);
    // Switches the view to its post-order state: the rate-type row and switcher are hidden, and
    // the route and phone buttons fade in over 300 ms using one shared AlphaAnimation.
    finder.find(R.id.modifyRateType_view).hide();
    finder.find(R.id.orderSwitcherView).hide();
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);

    alphaAnimation.setDuration(300);
    finder.find(R.id.checkRoute).clicked(navListener).show().animate(alphaAnimation);
    finder.find(R.id.tel).clicked(phoneListener).show().animate(alphaAnimation);

    // hide book for other view
    ViewFinder finder2 = new ViewFinder(view);
    finder2.find(R.id.orderForOtherView).hide();

    // show the book-for-myself view
    FadeOutLinearLayout target = (FadeOutLinearLayout) finder2.find(R.id.orderMySelf).show().getView();
    // The cast assumes this id holds a FadeOutLinearLayout, and reset() runs each time the view is
    // shown.
    target.reset();
    // update ui from bookRequest
    bindOrderDetails(view, bookRequest);

    // The booker row appears only when a separate check-in name exists and differs from the
    // booker's name. It shows the booker's name with the masked booker mobile, not the check-in
    // contact.
    if (!TextUtils.isEmpty(bookRequest.getCiName())
        && !TextUtils.equals(bookRequest.getGstName(), bookRequest.getCiName())) {
      finder2.find(R.id.bookPeopleView).show();
      String str = bookRequest.getGstName() + "(" + UserInfoActivity.maskPhone(bookRequest.getMobile()) + ")";
      finder2.find(R.id.bookPeopleTv).setText(str);
    }

    view.forceLayout();
  }

  /**
   * update view from bookRequest
   */
  public static void bindOrderDetails(View view, BookingRequest bookRequest) {
    if (view == null || bookRequest == null) {
      return;
    }
    ViewFinder finder = new ViewFinder(view);

    // The currency sign and unit wrap the raw getTotalPrice value, so any number formatting comes
    // from BookingRequest.
    finder.find(R.id.totalPrice_tv).setText("￥" + bookRequest.getTotalPrice() + "元");
    finder.find(R.id.payment_tv).setText(bookRequest.getDefaultPayType());
    finder.find(R.id.inDate_tv).setText(formatShortDate(bookRequest.getArrDate()));
    finder.find(R.id.outDate_tv).setText(formatShortDate(bookRequest.getDepDate()));
    finder.find(R.id.hotelName_tv).setText(bookRequest.getHotelName());
    finder.find(R.id.roomType_tv).setText(bookRequest.getRoomDesc());
    finder.find(R.id.roomNum_tv).setText(String.valueOf(bookRequest.getRoomNum()) + "间");
    // The guest shown is the check-in person when set, otherwise the booker. The phone falls back
    // the same way and is masked before display.
    String gstName = bookRequest.getCiName();
    if (TextUtils.isEmpty(gstName)) {
      gstName = bookRequest.getGstName();
    }
    String phone = bookRequest.getCiMobile();
    if (TextUtils.isEmpty(phone)) {
      phone = bookRequest.getMobile();
    }
    finder.find(R.id.guestName_tv).setText(gstName);
    finder.find(R.id.guestPhone_tv).setText(UserInfoActivity.maskPhone(phone));

    if (bookRequest.getRooms() != null && bookRequest.getRooms().size() > 0) {
      ViewGroup extraInfoView = (ViewGroup) finder.find(R.id.extraInfo).getView();
      extraInfoView.setVisibility(View.VISIBLE);
      // Existing rows are removed first so that binding the same view again does not duplicate
      // entries. Each pair is inflated without attaching (false) and then added explicitly.
      extraInfoView.removeAllViews();
      LayoutInflater inflater = LayoutInflater.from(view.getContext());
      for (KeyValuePair item : bookRequest.getRooms()) {
        View entryView = inflater.inflate(R.layout.order_detail_entry, extraInfoView, false);
        ViewFinder entryFinder = new ViewFinder(entryView);
        entryFinder.find(R.id.extraKey).setText(item.key);
        entryFinder.find(R.id.extraValue).setText(item.value);
        extraInfoView.addView(entryView);
      }
      // Asks the ancestors to scroll the top-left corner of the rebuilt list into view at once
      // (true).
      extraInfoView.requestRectangleOnScreen(new Rect(0, 0, 30, 20), true);
    } else {
      finder.find(R.id.extraInfo).hide();
    }
  }

  public static void showContactDialog(Context context, Hotel hotel, OnClickListener unifyListener,
      OnClickListener frontListener) {
    if(hotel != null) {
      DialogHelper dialog = new DialogHelper(context, (byte) 0);
      // Rows are packed in the order unified number, front desk, cancel. With both numbers
      // present, frontIndex is 1 and cancelIndex is 2, giving rows 0, 1 and 2, which
      // ContactChoiceListener maps back to a dial or listener, or a plain dismiss.
      String[] items = new String[3];
      int frontIndex;
      if(!TextUtils.isEmpty(hotel.getReviewUrl())) {
        items[0] = EncodingUtils.joinNonNull("全国统一: ", hotel.getReviewUrl());
        frontIndex = 1;
      } else {
        frontIndex = 0;
      }
      int cancelIndex;
      if(!TextUtils.isEmpty(hotel.getImageUrl())) {
        cancelIndex = frontIndex + 1;
        items[frontIndex] = EncodingUtils.joinNonNull("酒店前台: ", hotel.getImageUrl());
      } else {
        cancelIndex = frontIndex;
        frontIndex = 1;
      }
      items[cancelIndex] = "取消";
      dialog.setItems(items, new ContactChoiceListener(unifyListener, context, hotel, frontIndex, frontListener, cancelIndex));
      dialog.setTitle("拨打电话");
      dialog.show();
    }
  }

  public static void dialPhone(Context context, String phone) {
    try {
      // ACTION_DIAL only opens the dialer with the number filled in and needs no call permission.
      // Failures such as a missing dialer app are reported with a toast.
      Uri uri = Uri.parse("tel:" + phone);
      Intent intent = new Intent(Intent.ACTION_DIAL, uri);
      context.startActivity(intent);
    } catch (Exception ex) {
      ToastUtil.makeToast(context, R.string.no_dial_support).show();
    }
  }

  public static void navigateToHotel(Activity context, Hotel hotel) {
    // Only positive latitude and longitude go on; a null context or hotel also returns silently.
    if(context == null || hotel == null || hotel.getLatitude() <= 0 || hotel.getLongitude() <= 0){
      return;
    }
    // US symbols force '.' as the decimal separator so that Double.valueOf can parse the text
    // back. The pattern rounds to at most six decimals, so 31.23045678 becomes 31.230457.
    DecimalFormat decimalFormat=new DecimalFormat("###.######", new DecimalFormatSymbols(Locale.US));
    double lat =Double.valueOf(decimalFormat.format(hotel.getLatitude()));
    double lng =Double.valueOf(decimalFormat.format(hotel.getLongitude()));
    String name = "";
    // The label placed inside the URIs is getPhone, else getDescription, else empty.
    if(!TextUtils.isEmpty(hotel.getPhone())) {
      name = hotel.getPhone();
    } else if(!TextUtils.isEmpty(hotel.getDescription())) {
      name = hotel.getDescription();
    }
    StringBuilder builder = new StringBuilder();
    // URI form for the first listed map package: the geo point plus a q= query carrying the label
    // in parentheses.
    builder.append("geo:").append(lat).append(',').append(lng);
    builder.append("?q=").append(lat).append(',').append(lng);
    builder.append("(").append(name).append(")");
    String googleMapsUri = builder.toString();

    // Intent-scheme URI for the second listed package. It is parsed with Intent.getIntent below
    // when that app is the only handler, and it is also passed to MapAppClickListener.
    String baiduIntentUri = "intent://map/marker?location=" + lat + "," + lng + "&content=" + name + "&coord_type=gcj02&title=酒店位置&referer=demoapp#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

    builder = new StringBuilder();
    // Generic form for other apps, using the unrounded coordinates, the label after a comma, and
    // zoom 15.
    String geoUri = builder.append("geo:").append(hotel.getLatitude()).append(',').append(hotel.getLongitude()).append(',').append(name).append("?z=15").toString();
    Intent intent = null;
    // builder now holds geoUri, so handlers are looked up for the plain geo URI.
    Intent defIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(builder.toString()));
    PackageManager manager = context.getPackageManager();
    List<ResolveInfo> infoList = manager.queryIntentActivities(defIntent, 0);
    // When no activity can view the geo URI, a toast is shown and nothing is launched.
    if(infoList == null || infoList.size() <= 0) {
      ToastUtil.makeToast(context, "您还没有安装任何地图软件，无法为您查找路线").show();
    } else {
      List<ResolveInfo> matchInfoList = new LinkedList<ResolveInfo>();
      for(int i = 0; i< infoList.size(); i++){
        ResolveInfo info = infoList.get(i);
        String packagename = info.activityInfo.packageName;

        // Handlers are narrowed to four known map packages, but if none of them is installed the
        // full handler list is kept.
        if(TextUtils.equals("com.google.android.apps.maps", packagename)
            || TextUtils.equals("com.baidu.BaiduMap", packagename)
            || TextUtils.equals("com.autonavi.minimap", packagename)
            || TextUtils.equals("com.mapbar.android.mapbarmap", packagename) ){
          matchInfoList.add(info);
        }
      }
      if(matchInfoList.size() != 0) {
        infoList = matchInfoList;
      }
      // A single handler is launched directly with the URI form for its package. Two or more
      // handlers get a chooser dialog that receives all three URI forms.
      if(infoList.size() == 1) {
        String packageName = infoList.get(0).activityInfo.packageName;
        if(TextUtils.equals("com.google.android.apps.maps", packageName )) {
          intent = new Intent(Intent.ACTION_VIEW,Uri.parse(googleMapsUri));
          intent.setPackage(packageName);
          context.startActivity(intent);
        } else if(TextUtils.equals("com.baidu.BaiduMap", packageName)) {
          intent = null;
          try {
            // A malformed URI leaves intent null, so nothing starts. If the resolved activity
            // cannot be found, a toast is shown instead.
            intent = Intent.getIntent(baiduIntentUri);
          } catch (URISyntaxException e) {
            e.printStackTrace();
          }
          if(intent != null) {
            try {
              context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
              ToastUtil.makeToast(context, "对不起，您的百度地图版本还不支持~").show();
            }
          }
        } else {
          intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geoUri));
          intent.setPackage(packageName);
          context.startActivity(intent);
        }
      } else {
          AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
          dialogBuilder.setAdapter(new ResolveInfoAdapter(context, infoList), new MapAppClickListener(infoList, googleMapsUri, context, baiduIntentUri, geoUri));
          dialogBuilder.setTitle("使用以下方式查看路线");
          dialogBuilder.show();
      }
    }
  }

  public static void hideKeyboard(Context context, final TextView inputView) {
    // Hides the soft keyboard for the window that holds inputView, identified by that view's
    // window token.
    InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(),
        0);
  }
  public static void showKeyboard(Context context, final TextView inputView) {
    if(inputView!=null){
      // Focus is requested first so the input method targets this view, and showSoftInput is then
      // followed by toggleSoftInput. A null view does nothing.
      inputView.requestFocus();
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(inputView, InputMethodManager.SHOW_FORCED);
      imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }
  /**
   * Same behaviour as the Context overload; Java picks this one when the argument's static type is
   * Activity.
   */
  public static void dialPhone(Activity context, String phone) {
    try {
      Uri uri = Uri.parse("tel:" + phone);
      Intent intent = new Intent(Intent.ACTION_DIAL, uri);
      context.startActivity(intent);
    } catch (Exception ex) {
      ToastUtil.makeToast(context, R.string.no_dial_support).show();
    }
  }

  public static void showBookingExitDialog(Activity context, ResultCallback resultCallback) {
    DialogHelper dialog = new DialogHelper(context, (byte) 0);
    dialog.setMessage("就要预订成功了，干嘛要离开呀？");
    // The negative button's handler holds the dialog, and the positive one's holds resultCallback.
    dialog.setNegativeButton("继续预订", new WidgetTaskBridge(dialog));
    dialog.setPositiveButton("稍后再订", new JobTaskBridge(resultCallback));
    dialog.show();
  }

  public static void openNearbyList(Activity activity, Hotel hotel){
    // The query carries the hotel code, phone and coordinates, 1 or 0 from isAppInstalled, the
    // digest from buildKey, and the platform.
    final String url = "http://mapi.travelsite.example/hotelapp/near_list"
    + "?hid=" + hotel.getCode()
    + "&name=" + hotel.getPhone()
    + "&lat=" + hotel.getLatitude()
    + "&lng=" + hotel.getLongitude()
    + "&installed=" + (EncodingUtils.isAppInstalled(activity) ? 1 : 0)
    + "&key=" + EncodingUtils.buildKey(hotel) + "&platform=Android";

    NiupaiWebViewActivity.start(activity, url, "Ta们也在");
  }

  public static void setTextAndCursor(EditText edit, String text){
    edit.setText(text);
    // Focus is cleared, then the cursor is placed after the last character. Null text skips
    // setSelection.
    edit.clearFocus();
    if(text != null){
      edit.setSelection(text.length());
    }
  }


  public static DialogHelper showSimpleDialog(Activity context,
      String message, String positiveButtonStr,ConfirmClickListener positiveClickLister) {
    // Returns the dialog already shown, so the caller can dismiss it later.
    DialogHelper dialog = new DialogHelper(context, (byte) 0);
    String title = null;
    if(!TextUtils.isEmpty(title)) {
      dialog.setTitle(title);
    }
    dialog.setMessage(message);
    dialog.setPositiveButton(positiveButtonStr, positiveClickLister);
    dialog.show();
    return dialog;
  }
}
