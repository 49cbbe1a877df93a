/*
 * Shows the booking confirmation screen for an order and hotel passed in through the launching
 * intent. The guest can switch between booking for themselves and for another guest, pick a rate
 * from a wheel popup, submit a spread code, and open a nearby-photo list by tapping or shaking the
 * phone. onCreate reads the intent extras first, then initLayout binds every view and attaches
 * small listener objects built around this activity; those listeners call back into the
 * package-visible methods such as showRatePopup, createOrder, showOrderForOther and
 * showOrderForSelf. Within this class, niupaiEnabled, photos and spreadCodeBound keep their field
 * defaults, and they gate the nearby-photo, exit and spread-code paths.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Contacts.People;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.query.ViewFinder;
import com.flurry.android.FlurryAgent;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.BundleList;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.ValueHolder;
import com.selvavik.hotel.task.FetchOrderTask;
import com.selvavik.hotel.task.LoadAmountTask;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.utility.ItemWheelAdapter;
import com.selvavik.hotel.utility.ShakeDetector;
import com.selvavik.hotel.utility.ShakeListener;
import com.selvavik.hotel.widget.FadeOutLinearLayout;
import com.selvavik.hotel.widget.KeyboardListenRelativeLayout;
import com.selvavik.hotel.widget.MoveableContainer;
import com.selvavik.hotel.widget.OrderStamp;
import com.selvavik.hotel.widget.OrderTopContainer;
import com.selvavik.hotel.widget.PhotoStrip;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.HashMap;

import kankan.wheel.widget.WheelView;

/**
 * Acts as the click listener for the spread-code, help, nearby-photo and close views, and as the
 * ShakeListener that sensorHelper reports to.
 */
public class OrderConfirmActivity extends OrderBaseActivity implements
        View.OnClickListener, ShakeListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order and hotel arrive as Serializable extras put in by startOrder or
        // startFirstOrder.
        order = (BookingRequest) getIntent().getSerializableExtra("order");
        hotel = (Hotel) getIntent().getSerializableExtra("hotel");
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Only startFirstOrder sets this flag; a launch through startOrder falls back to false.
        isFirstOrder = getIntent().getBooleanExtra("firstOrder", false);
        getMoneyEnabled = SettingsStore.getBooleanSetting(this, "ENABLE_GETMONEY");
        boolean showSwitcher = isFirstOrder;
        // This must run after hotel is read, because initLayout builds the rate wheel from hotel's
        // amenities.
        initLayout(showSwitcher);
    }

    @SuppressWarnings("deprecation")
    private void initLayout(boolean showSwitcher) {
        setContentView(R.layout.order_confirm_activity);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        ViewFinder finder = new ViewFinder(this);
        formParent = (ViewGroup) finder.find(R.id.orderFormParent).getView();
        // The switcher container is made visible in every case; showSwitcher only reaches the
        // delayed LayoutRunnable.
        formParent.findViewById(R.id.orderSwitcherView).setVisibility(
                View.VISIBLE);
        switcherView = formParent.findViewById(R.id.orderSwitcher);
        switcherRect = formParent.findViewById(R.id.orderSwitcherRect);
        switcherRectLeft = formParent.findViewById(R.id.orderSwitcherRectLeft);
        switcherTitle = formParent.findViewById(R.id.orderSwitcherTT);
        fadeLayout = (FadeOutLinearLayout) formParent.findViewById(R.id.orderMySelf);
        switcherLine = findViewById(R.id.orderSwitcherLine);
        switcherLine.setOnClickListener(new ExpandClickListener(this));
        // Widens the switcher's touch target beyond its drawn bounds so the small toggle is easier
        // to hit.
        com.selvavik.hotel.utility.ViewUtils.expandTouchArea(switcherView, 50, 20, 50, 20);
        forOtherView = (ViewGroup) finder.find(R.id.orderForOtherView).getView();
        guestNameInput = finder.find(R.id.otherGuestName_et).editText();
        guestPhoneInput = finder.find(R.id.otherGuestPhone_et).editText();
        // The phone field is the last input, so its IME action is Done, and EnterKeyListener
        // handles the key press instead of moving focus on.
        guestPhoneInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        guestPhoneInput.setImeActionLabel("完成", EditorInfo.IME_ACTION_DONE);
        guestPhoneInput.setOnKeyListener(new EnterKeyListener(this));
        nameText = finder.find(R.id.orderName_tv).getTextView();
        nextStepButton = finder.find(R.id.nextStep_btn)
                .clicked(new SubmitClickListener2(this)).button();
        buttonContainer = (MoveableContainer) finder
                .find(R.id.button_container).getView();
        thirdContainer = (MoveableContainer )finder
                .find(R.id.third_container).getView();
        topContainer = (OrderTopContainer) finder
                .find(R.id.top_container).getView();
        detailView = (ViewGroup) finder.find(R.id.order_detail_view)
                .getView();
        successView = (ViewGroup) finder.find(R.id.order_success_view)
                .getView();
        backPageView = (ViewGroup) finder.find(R.id.backPage).getView();
        topLine = finder.find(R.id.order_detail_topLine).imageView();
        shadowView = finder.find(R.id.shadow).getView();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the view becomes the content of ratePopup rather than
        // part of this activity's hierarchy.
        View view = inflater.inflate(R.layout.price_rate_selector, null);
        ViewFinder f = new ViewFinder(view);
        f.find(R.id.cancel_btn).clicked(new DismissClickListener2(this)).bind();
        f.find(R.id.confirm_btn).clicked(new VerifyClickListener(this)).bind();

        WheelView wheelView = (WheelView) view.findViewById(R.id.wheelRate);
        wheelView.a(new WheelScrollListener(this));
        // The wheel lists hotel.getAmenities(), so hotel must be non-null at this point.
        rateAdapter = new ItemWheelAdapter(this, hotel.getAmenities());
        wheelView.a(rateAdapter);
        // Full width and content height. The background drawable, focusable and
        // non-outside-touchable settings make the popup take key input and stay open until its
        // cancel or confirm button is used. update() applies these settings to the window.
        ratePopup = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        ratePopup.setBackgroundDrawable(getResources().getDrawable(
                android.R.color.black));
        ratePopup.setAnimationStyle(R.style.Animation_Popup);
        ratePopup.setOutsideTouchable(false);
        ratePopup.setFocusable(true);
        ratePopup.update();

        orderStamp = (OrderStamp) finder.find(R.id.orderStamp).getView();
        successImage = finder.find(R.id.successImg).getView();

        titleBar.showTitle().setTitle("预订-确认订单");
        
        titleBar.setLeftListener(new SubmitClickListener(this));

        // The rate-type selector is bound only when the hotel extras hold a non-empty
        // "newuserdesc3" and the hotel has at least one amenity. For example, missing extras or an
        // empty amenity list both fall back to plain order details.
        if (hotel != null) {
            HashMap<String, String> extra = hotel.getExtras();
            if (extra != null && !TextUtils.isEmpty(extra.get("newuserdesc3"))) {

                if (hotel.getAmenities() != null && hotel.getAmenities().size() > 0) {
                    HotelActions.bindRateType(formParent, order, new ActionClickListener(
                            this));
                } else {
                    HotelActions.bindOrderDetails(formParent, order);
                }
            } else {
                HotelActions.bindOrderDetails(formParent, order);
            }
        }
        niupaiView = findViewById(R.id.niupaiView);
        cancelNiupaiView = findViewById(R.id.cancelNiupaiView);
        photoStrip = (PhotoStrip) findViewById(R.id.photoStrip);
        niupaiView.setOnClickListener(this);
        cancelNiupaiView.setOnClickListener(this);
        com.selvavik.hotel.utility.ViewUtils.expandTouchArea(cancelNiupaiView, 30, 25, 25, 25);

        getMoneyView = findViewById(R.id.getMoneyView);
        getMoneyButton = (TextView) findViewById(R.id.getMoney_btn);
        getMoneyButton.setOnClickListener(this);
        whatCodeView = findViewById(R.id.whatCode);
        whatCodeView.setOnClickListener(this);
        com.selvavik.hotel.utility.ViewUtils.expandTouchArea(whatCodeView, 20, 20, 60, 40);
        codeInput = (EditText) findViewById(R.id.code_et);

        final boolean showSwitcherFinal = showSwitcher;
        // Posts LayoutRunnable with the switcher flag to run 800 ms later instead of during
        // onCreate; showSwitcher is copied into a final local so it can be handed over.
        com.common.util.DensityUtils.runDelayed(new LayoutRunnable(this, showSwitcherFinal), 800L);
        ((KeyboardListenRelativeLayout) findViewById(R.id.order_confirm_root)).setKeyboardListener(new KeyboardScrollListener(this));

        SettingsStore.getIntSetting(this, "np_order_photo_show", 1);

        // The shake detector reports shakes back to onShake on this activity.
        sensorHelper = new ShakeDetector(this);
        sensorHelper.setListener(this);
    }

    // 显示价格选择弹窗，仅当酒店有可选价格时
    final void showRatePopup(View anchor) {
        // Uses the same amenity test as the rate-type binding in initLayout, so the popup only
        // opens when the wheel has entries. The anchor only supplies the window; Gravity.BOTTOM
        // with zero offsets pins the popup to the bottom of the screen.
        if (hotel != null && hotel.getAmenities() != null && hotel.getAmenities().size() > 0) {
            ratePopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    final void createOrder() {
        // Copies the hotel fields into the order before LoadAmountTask sends it.
        // OrderCreateCallback receives the outcome, while the task shows the progress message.
        order.setHotelId(hotel.getCode());
        order.setHotelName(hotel.getPhone());
        new LoadAmountTask(this, "正在为您创建订单...", order,
                new OrderCreateCallback(this)).execute(new Void[0]);
    }

    final void showOrderForOther() {
        // Fade mode 1 pairs with FocusRequestListener, and mode 2 is used by showOrderForSelf.
        fadeLayout.startAnimation(1);
        fadeLayout.setFinishListener(new FocusRequestListener(this));
        // Reveals the other-guest inputs and labels the booking user as name plus masked mobile in
        // parentheses, for example name "A" gives "A(" + masked number + ")".
        forOtherView.setVisibility(View.VISIBLE);
        nameText.setText(order.getGstName() + "("
                + UserInfoActivity.maskPhone(order.getMobile()) + ")");
    }

    // 首单时把表单滚到底部，露出为他人预订的开关
    final void scrollToBottom() {
        // The rectangle is the parent's last one-pixel row, so the request scrolls ancestors until
        // the bottom edge is visible. For a height of 1200 this is top 1199 and bottom 1200.
        formParent.requestRectangleOnScreen(new Rect(0, formParent.getHeight() - 1,
                formParent.getWidth(), formParent.getHeight()));
    }

    final void showOrderForSelf() {
        fadeLayout.startAnimation(2);
        fadeLayout.setFinishListener(new HideWidgetListener(this));
    }

    final void showNiupaiPhotos() {
        // The strip is filled only when all four checks pass. Otherwise niupaiView keeps whatever
        // visibility it already has.
        if (niupaiEnabled && photos != null && photos.getCount() == 1 && photos.size() > 0) {
            niupaiView.setVisibility(View.VISIBLE);
            photoStrip.setPhotos(photos);
            photoStrip.invalidate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    final void showSpreadCodeHelp() {
        // Opens the spread-code help page in WebViewActivity under the given title.
        WebViewActivity.openWithTitle(this, "http://h.company.example/cr/code.html", "特权码");
    }

    @Override
    protected final void exit() {
        // With the nearby-photo feature on, the order-finish broadcast is sent straight away.
        // Otherwise the guest must confirm leaving in the exit dialog, and CloseCallback handles
        // the answer.
        if (niupaiEnabled) {
            sendOrderFinishBroadcast();
        } else {
            HotelActions.showBookingExitDialog(this,
                    new CloseCallback(this));
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for request code 1 are handled. The projection follows the SDK
        // level, and the contact string is built from columns 1 and 2 of the first row only.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 1:
                Uri contactData = data.getData();
                contactData.toString();
                String[] projection;
                if (android.os.Build.VERSION.SDK_INT >= 5) {// SDK_INT是int型变量，表示当前的sdk版本号，5实际是Android
                    // 2.0 sdk
                    String android2_other_dbColumnName = People.DISPLAY_NAME;
                    String android2_other_dataColumn = Phone.NUMBER;
                    projection = new String[] {
                            "_id",
                            android2_other_dbColumnName,
                            android2_other_dataColumn
                    };
                } else {
                    projection = new String[] {
                            "_id", "name", "number"
                    };
                }
                Cursor c = getContentResolver().query(contactData, projection,
                        null, null, null);
                // A cursor with no rows skips the string build.
                if (c.moveToFirst()) {
                    String contact = c.getString(1) + ":" + c.getString(2);
                }
                break;

            default:
                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Logs analytics event "110" on every start, including returns from other screens.
        HotelApp.getInstance().analytics.log("110");
    }

    /**
     * Launches without the firstOrder extra, so onCreate treats it as a repeat order. The left
     * transition is applied to the parent after starting.
     */
    public static final void startOrder(Activity parent, BookingRequest order,
            Hotel hotel) {
        Intent intent = new Intent(parent, OrderConfirmActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("hotel", hotel);
        parent.startActivity(intent);
        ActivityTransitions.applyLeftTransition(parent);
    }

    /**
     * Same as startOrder but marks the first order, which onCreate passes to initLayout as
     * showSwitcher.
     */
    public static final void startFirstOrder(Activity parent,
            BookingRequest order, Hotel hotel) {
        Intent intent = new Intent(parent, OrderConfirmActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("hotel", hotel);
        intent.putExtra("firstOrder", true);
        parent.startActivity(intent);
        ActivityTransitions.applyLeftTransition(parent);
    }

    TitleBar titleBar;

    /**
     * Root of the order form; the detail binding, switcher lookups and scrollToBottom all work
     * inside it.
     */
    ViewGroup formParent;

    View switcherView;

    View switcherRect;

    View switcherRectLeft;

    View switcherTitle;

    View switcherLine;

    /**
     * Animates between the self and other-guest states; the mode passed to startAnimation picks
     * the direction.
     */
    FadeOutLinearLayout fadeLayout;

    View shadowView;

    ViewGroup backPageView;

    ViewGroup detailView;

    private View successView;

    OrderTopContainer topContainer;

    MoveableContainer buttonContainer;

    private MoveableContainer thirdContainer;

    View successImage;

    EditText guestPhoneInput;

    EditText codeInput;

    EditText guestNameInput;

    TextView nameText;

    Button nextStepButton;

    private ImageView topLine;

    View forOtherView;

    View cancelNiupaiView;

    View niupaiView;

    View whatCodeView;

    PhotoStrip photoStrip;

    View getMoneyView;

    TextView getMoneyButton;

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each branch logs its analytics event before acting.
        switch (v.getId()) {
        case R.id.getMoney_btn:// 获取返现
            FlurryAgent.logEvent("199");
            boolean valid = true;

            // An empty code shows a toast and stops here, so no request is sent.
            if (codeInput.getText().length() <= 0) {
                ToastUtil.makeToast(this,
                        "\u4F60\u8FD8\u6CA1\u6709\u8F93\u5165\u7279\u6743\u7801~")
                        .show();
                valid = false;
            }
            if (valid) {
                // Once a code is bound, a second submit only shows the already-bound message.
                if (spreadCodeBound) {
                    String activated_spreadCode = this.getString(R.string.spreadcode_already_binded);
                    ToastUtil.makeToast(this, activated_spreadCode).show();
                } else {
                    String spreadCode = codeInput.getText()
                            .toString();
                    if (!TextUtils.isEmpty(spreadCode)) {
                        // FetchOrderTask submits the code under a progress message, and
                        // CouponCallback handles the reply.
                        new FetchOrderTask(this,
                                "正在提交...",
                                spreadCode, new CouponCallback(this)).execute(new Void[] {});
                    }
                }
            }
            break;

        case R.id.whatCode:// 点击提问
            FlurryAgent.logEvent("200");
            showSpreadCodeHelp();
            break;

        case R.id.niupaiView:// 点击牛拍
            HotelApp.getInstance().analytics.log("142");
            HotelActions.openNearbyList(this, hotel);
            break;

        case R.id.cancelNiupaiView:// 点击叉叉
            FlurryAgent.logEvent("201");
            // The null check only guards the view; hiding it uses GONE so the space collapses.
            if (niupaiView != null) {
                niupaiView.setVisibility(View.GONE);
            }
            break;
        }
    }


    @Override
    public final void onShake() {
        // Needs a hotel, the feature flag, and the ISNIUPAI_ENABLE setting equal to 1, which
        // defaults to 1 when unset.
        if (hotel != null && niupaiEnabled
                && SettingsStore.getIntSetting(this, "ISNIUPAI_ENABLE", 1) == 1) {
            long currentTimeMillis = System.currentTimeMillis();
            // Debounces shakes by one second. With a shake handled at t, one at t+800 ms is
            // ignored and one at t+1200 ms opens the list again; the time is stored only when the
            // list opens.
            if (currentTimeMillis - lastNiupaiTime > 1000L) {
                // 晃动触发事件
                HotelApp.getInstance().analytics.log("141");

                vibrator.vibrate(200L);
                HotelActions.openNearbyList(this,
                        hotel);
                lastNiupaiTime = currentTimeMillis;
            }
        }
    }

    BookingRequest order;

    Hotel hotel;

    int mainStep;

    int subStep;

    int lastStep;

    ShakeDetector sensorHelper;

    private Vibrator vibrator;

    int clickCount = 0;
    /**
     * 0 books for the user, 1 for another guest whose name and phone are asked.
     */
    int formState = 0;

    boolean niupaiEnabled = false;

    int rateIndex = 0;

    boolean orderEnabled = true;

    /**
     * Starts at 0, so the first qualifying shake always passes the one-second check.
     */
    long lastNiupaiTime;

    /**
     * Built in initLayout from the hotel's amenities and shared with the wheel in ratePopup.
     */
    ItemWheelAdapter rateAdapter;

    BundleList<ValueHolder> photos;

    OrderStamp orderStamp;

    int rateCount = 0;

    boolean spreadCodeBound = false;

    /**
     * Created once in initLayout and shown by showRatePopup; its cancel and confirm buttons carry
     * their own listeners.
     */
    PopupWindow ratePopup;

    boolean isFirstOrder;

    boolean getMoneyEnabled;

}
