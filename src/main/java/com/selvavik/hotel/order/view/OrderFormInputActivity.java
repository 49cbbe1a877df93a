/*
 * Collects a guest's name, phone and ID number, either for a booking (mode 0) or as a plain
 * sign-up form (mode 1, from startInputMode), and acts on the server's reply. onCreate reads the
 * mode, order and hotel from the intent and builds the form. In booking mode it also builds VIP
 * check boxes from the hotel's extras and a bottom popup with a wheel over the hotel's amenities
 * for picking a rate. onResume refills the fields from saved settings, or from stored user info
 * when logged in; onPause writes them back. collectUserInfo packs valid input into a HotelBrief,
 * and handleOrderResponse sends the reply on to phone verification, a stored login followed by
 * order submission, or an error message.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.query.ViewFinder;
import com.selvavik.hotel.log.AsyncLogger;
import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.data.DataConfig;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.model.LinkItem;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.task.OrderSubmitTask;
import com.selvavik.hotel.task.SubmitOrderTask;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.BottomTransition;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.utility.ItemWheelAdapter;
import com.selvavik.hotel.utility.PhoneValidator;
import com.selvavik.hotel.widget.HuoliEditText;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.HashMap;

import kankan.wheel.widget.WheelView;

public class OrderFormInputActivity extends OrderBaseActivity
{
    /**
     * Booking passed in by start; startInputMode puts no order extra, so it is null in mode 1,
     * which is why collectUserInfo checks it before writing.
     */
    BookingRequest order;
    TitleBar titleBar;
    HuoliEditText phoneEt;
    HuoliEditText identityEt;
    HuoliEditText nameEt;
    TextView priceTv;
    Button nextStepButton;
    OrderSubmitTask loader;
    /**
     * 0 when the "mode" extra is absent (start), 1 from startInputMode; it picks the title, hints
     * and price UI, where handleOrderResponse routes, and how exit behaves.
     */
    private int mode;
    AsyncLogger tracker;
    
    boolean submitted = false;
    
    CheckBox vipCheckBox;
    CheckBox vipTypeCheckBox;
    /**
     * Built only outside mode 1, in onCreate; showRateSelector opens it whenever the hotel has
     * amenities.
     */
    PopupWindow popupWindow;
    /**
     * Its amenity list both feeds the rate wheel and decides in showRateSelector whether there is
     * anything to pick.
     */
    Hotel hotel;
    ItemWheelAdapter rateAdapter;
    TextView priceTip;
    
    String pageId = "109";
    
    // Opens the rate selector when the hotel offers rates, otherwise shows the order price
    static void showRateSelector(OrderFormInputActivity activity, View view)
    {
        // With a null or empty amenity list there is nothing to choose, so the order's current
        // rate name is shown as the price instead of opening the popup.
        if (activity.hotel != null && activity.hotel.getAmenities() != null
                && activity.hotel.getAmenities().size() > 0)
        {
            // Anchored at the bottom with zero offsets; onCreate sized the popup full width and
            // only as tall as its content.
            activity.popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
        else
        {
            activity.showPrice(activity.order.getRateName());
        }
    }
    
    static void updatePrice(OrderFormInputActivity activity, String price)
    {
        activity.showPrice(price);
    }
    
    /**
     * Copies name and phone into the order without any validation and reports success
     * unconditionally.
     */
    static boolean saveGuestInfo(OrderFormInputActivity activity)
    {
        String name = activity.nameEt.getText();
        activity.order.setGstName(name);
        String phone = activity.phoneEt.getText();
        activity.order.setMobile(phone);
        return true;
    }
    
    // Builds the user from the form; returns null after showing a message when a field is invalid
    static HotelBrief collectUserInfo(OrderFormInputActivity activity)
    {
        HotelBrief user = new HotelBrief();
        String name = activity.nameEt.getText();
        if (!TextUtils.isEmpty(name))
        {
            // The name travels in the street field; onResume reads it back with getStreet.
            user.setStreet(name);
            if (activity.order != null)
            {
                activity.order.setGstName(name);
            }
            String phone = activity.phoneEt.getText();
            if (PhoneValidator.isValidPhone(phone))
            {
                user.setPhone(phone);
                // The phone is stored both as phone and as city; onResume, handleOrderResponse and
                // PhoneVerifyActivity read it back through getCity, so the two must stay equal.
                user.setCity(phone);
                if (activity.order != null)
                {
                    activity.order.setMobile(phone);
                }
                String identity = activity.identityEt.getText();
                if (!TextUtils.isEmpty(identity))
                {
                    // The ID number travels in the province field, read back in onResume via
                    // getProvince.
                    user.setProvince(identity);
                }
                else
                {
                    activity.showToast(activity.getString(R.string.wrongId));
                    user = null;
                }
            }
            else
            {
                activity.showToast("请输入正确的手机号");
                user = null;
            }
        }
        else
        {
            activity.showToast("入住人姓名是2-4位汉字\r\n请检查输入是否正确");
            user = null;
        }
        return user;
    }
    
    /**
     * Unlike showPrice, which uses a fixed ARGB colour, this takes its colour from the
     * order_form_price resource.
     */
    static void showRatePrice(OrderFormInputActivity activity, String price)
    {
        activity.priceTv.setText(price);
        activity.priceTv.setTextColor(activity.getResources().getColor(R.color.order_form_price));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        this.tracker = HotelApp.getInstance().analytics;
        
        // Defaults to 0, booking mode, when the extra is missing.
        mode = getIntent().getIntExtra("mode", 0);
        order = (BookingRequest) getIntent().getSerializableExtra("order");
        hotel = (Hotel) getIntent().getSerializableExtra("hotel");
        
        setContentView(R.layout.order_form_activity);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        // Booking title; mode 1 overwrites it just below.
        titleBar.showTitle().setTitle("预订-填写信息");
        titleBar.setLeftListener(new SubmitOrderClickListener(this));
        
        ViewFinder f = new ViewFinder(this);
        nameEt = (HuoliEditText) f.find(R.id.name_et).view();
        phoneEt = (HuoliEditText) f.find(R.id.phone_et).view();
        identityEt = (HuoliEditText) f.find(R.id.identity_et).view();
        nextStepButton = f.find(R.id.nextStep_btn).button();
        nextStepButton.setOnClickListener(new LoadCouponClickListener(this));
        priceTv = f.find(R.id.price_tv).textView();
        
        // Mode 1 relabels the form for personal details, turns the button into a submit button and
        // hides the price, skipping all the rate and VIP setup.
        if (mode == 1)
        {
            titleBar.showTitle().setTitle("填写信息");
            nameEt.setHint("请输入您的姓名");
            phoneEt.setHint("手机号，用于验证账户信息");
            identityEt.setHint("身份证，用于提取收益");
            nextStepButton.setText("提交");
            f.find(R.id.title_left_tv).setText("填写个人信息");
            priceTv.setVisibility(TextView.GONE);
        }
        else
        {
            priceTv.setText(order.getRateName());
            
            if (order != null)
            {
                // Summary line: hotel name, two spaces, room description, then the room count
                // followed by the room unit.
                f.find(R.id.orderWhatTip).setText(order.getHotelName() + "  " + order.getRoomDesc()
                        + order.getRoomNum() + "间");
            }
            if (hotel != null)
            {
                // vip
                vipCheckBox = (CheckBox) findViewById(R.id.tobeVIP);
                vipTypeCheckBox = (CheckBox) findViewById(R.id.VIPtype);
                priceTip = (TextView) findViewById(R.id.priceTip);
                // Each of the four extras is optional; a view is only made visible and given text
                // when its key holds a non-empty value.
                HashMap<String, String> extras = hotel.getExtras();
                if (extras != null)
                {
                    String newuserdesc1 = extras.get("newuserdesc1");
                    if (!TextUtils.isEmpty(newuserdesc1))
                    {
                        vipCheckBox.setVisibility(View.VISIBLE);
                        String newuserdesc2 = extras.get("newuserdesc2");
                        if (!TextUtils.isEmpty(newuserdesc2))
                        {
                            // Every "#" in the second text becomes the discount, appended to the
                            // first text; with room price "￥300" and rate "￥260" the discount is
                            // 40, so "save #" becomes "save 40". A discount of 0 or less leaves
                            // the first text alone.
                            int vipPrice = calculateVipPrice();
                            if (vipPrice > 0)
                            {
                                newuserdesc1 += newuserdesc2.replace("#", String.valueOf(vipPrice));
                            }
                        }
                        vipCheckBox.setText(newuserdesc1);
                        vipCheckBox.setOnCheckedChangeListener(new CouponCheckedChangeListener(this));
                    }
                    
                    String newuserdesc3 = extras.get("newuserdesc3");
                    if (!TextUtils.isEmpty(newuserdesc3))
                    {
                        vipTypeCheckBox.setVisibility(View.VISIBLE);
                        vipTypeCheckBox.setText(newuserdesc3);
                        vipTypeCheckBox.setOnCheckedChangeListener(new BalanceCheckedChangeListener(this));
                    }
                    String newuserdesc4 = extras.get("newuserdesc4");
                    if (!TextUtils.isEmpty(newuserdesc4))
                    {
                        priceTip.setVisibility(View.VISIBLE);
                        priceTip.setText(newuserdesc4);
                    }
                }
                // If the box was unchecked and a listener was attached above, checking it here
                // fires that listener once during setup.
                vipCheckBox.setChecked(true);
            }
            
            // The selector layout is inflated without a parent because it lives in the popup, not
            // in the activity's view tree.
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View selectView = inflater.inflate(R.layout.price_rate_selector, null);
            f = new ViewFinder(selectView);
            f.find(R.id.cancel_btn)
            .click(new DismissCouponClickListener(this))
            .bind();
            f.find(R.id.confirm_btn)
            .click(new ApplyCouponClickListener(this))
            .bind();
            
            WheelView rateWheel = (WheelView) selectView.findViewById(R.id.wheelRate);
            rateWheel.a(new PriceWheelChangedListener(this));
            rateAdapter = new ItemWheelAdapter(this, hotel.getAmenities());
            rateWheel.a(rateAdapter);
            
            // Outside touches do not dismiss it and it takes no key focus, so it is closed through
            // the cancel and confirm buttons bound above; update applies these settings to the
            // window.
            popupWindow = new PopupWindow(selectView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(getResources().getDrawable(android.R.color.black));
            popupWindow.setAnimationStyle(R.style.Animation_Popup);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
            popupWindow.update();
        }
        
        // Each field gets a watcher with its own code string; these are attached in both modes,
        // after the mode-specific setup.
        phoneEt.setTextWatcher(new PriceTextWatcher(this, "131"));
        nameEt.setTextWatcher(new PriceTextWatcher(this, "129"));
        identityEt.setTextWatcher(new PriceTextWatcher(this, "130"));
    }
    
    /**
     * Strips the currency sign and spaces from the room price and the rate name and subtracts
     * them. Any failure, such as a null price or a value like "260.5" that Integer.valueOf
     * rejects, leaves 0, which onCreate treats as no discount.
     */
    private int calculateVipPrice()
    {
        int vip = 0;
        try
        {
            if (order != null)
            {
                String lprice = order.getRmPrice().replace("￥", "").trim();
                String price = order.getRateName().replace("￥", "").trim();
                vip = Integer.valueOf(lprice) - Integer.valueOf(price);
            }
        }
        catch (Exception e)
        {
            // prices that are not whole numbers give no discount
        }
        return vip;
    }
    
    private void showPrice(String text)
    {
        priceTv.setText(text);
        priceTv.setTextColor(0xFF669933);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // Logged out, the fields stay editable and are refilled from the same three keys onPause
        // writes, so text typed before leaving is back when the user returns.
        if (!DataConfig.isLoggedIn())
        {
            nameEt.setEnabled(true);
            phoneEt.setEnabled(true);
            identityEt.setEnabled(true);
            identityEt.setFocusable(true);
            nameEt.setText(SettingsStore.getStringSetting(this, "order_name", ""));
            phoneEt.setText(SettingsStore.getStringSetting(this, "order_phone", ""));
            identityEt.setText(SettingsStore.getStringSetting(this, "order_Identity", ""));
        }
        else
        {
            // Logged in, the stored profile fills the fields through the same street, city and
            // province mapping that collectUserInfo uses, and all three fields are locked.
            HotelBrief user = SettingsStore.loadUserInfo(this);
            nameEt.setText(user.getStreet());
            phoneEt.setText(user.getCity());
            identityEt.setText(user.getProvince());
            phoneEt.setEnabled(false);
            identityEt.setEnabled(false);
            // The ID field loses focus in both normal and touch mode, so the keyboard cannot open
            // on it while locked.
            identityEt.setFocusable(false);
            identityEt.setFocusableInTouchMode(false);
            nameEt.setEnabled(false);
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();

        // Saved in every mode and login state, so a logged-in profile also overwrites these keys
        // and later appears in the form after logging out.
        SettingsStore.putStringSetting(this, "order_Identity", identityEt.getText().toString());
        SettingsStore.putStringSetting(this, "order_name", nameEt.getText().toString());
        SettingsStore.putStringSetting(this, "order_phone", phoneEt.getText().toString());
    }
    
    final void showToast(String message)
    {
        ToastUtil.makeToast(this, message).show();
    }
    
    /**
     * A null item means the request failed and ex is reported. Status 1, or a url of "1", leads to
     * phone verification; status 3 is a completed login; other statuses above 1 show the server's
     * text or a generic error. A status of 0 or below with any other url does nothing.
     */
    public final void handleOrderResponse(HotelBrief user, LinkItem item, Exception ex)
    {
        if (item != null)
        {
            if (item.getStatus() == 1 || TextUtils.equals(item.getUrl(), "1"))
            {
                if (mode == 0)
                {
                    // Booking mode carries the order and hotel on to verification; mode 1 only
                    // needs the user.
                    PhoneVerifyActivity.start(this, order, user, hotel);
                }
                else
                {
                    PhoneVerifyActivity.startForLogin(this, user);
                }
            }
            else if (item.getStatus() > 1)
            {
                if (item.getStatus() == 3)
                {
                    String comment = "comment";
                    comment += item.getCode();
                    
                    try
                    {
                        // The item's code is used as the stored credential; without a code the
                        // user is sent to the login screen with the phone prefilled.
                        if (!TextUtils.isEmpty(item.getCode()))
                        {
                            comment = item.getCode();
                            
                            if (!TextUtils.isEmpty(comment))
                            {
                                // Credentials are keyed by the phone, held in the city field, and
                                // saved before the profile and the broadcasts.
                                SettingsStore.saveCredentials(this, user.getCity(), comment);
                                SettingsStore.saveUserInfo(this, user);
                                HotelActivity.sendExitBroadcast(this);
                                MyInviteActivity.requestRefresh();
                                if (mode == 1)
                                {
                                    ToastUtil.makeToast(this, "登录成功~").show();
                                    this.sendOrderFinishBroadcast();
                                }
                                else
                                {
                                    // Booking mode continues straight to submitting the order now
                                    // that the user is logged in.
                                    new SubmitOrderTask(this,
                                            getString(R.string.verifyOrderWaiting), order,
                                            new VerifyOrderCallback2(this))
                                    .execute();
                                }
                            }
                        }
                        else
                        {
                            showToast(item.getName());
                            LoginActivity.startWithPhone(this, user.getCity(), new BottomTransition());
                        }
                    }
                    catch (Exception e)
                    {
                        showToast(item.getName());
                        LoginActivity.startWithPhone(this, user.getCity(), new BottomTransition());
                    }
                }
                else
                {
                    if (!TextUtils.isEmpty(item.getName()))
                    {
                        ToastUtil.makeToast(this, item.getName()).show();
                    }
                    else
                    {
                        ToastUtil.makeToast(this, "出现错误，请稍后重试").show();
                    }
                }
            }
        }
        else
        {
            ExceptionHandler.getErrorMessage(this, ex);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Tracking starts only for logged-out users.
        if (!DataConfig.isLoggedIn()){
            tracker.recordStart();
            AsyncLogger.log("62");
        }
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected final void exit()
    {
        // Mode 1 closes directly; booking mode asks first through the exit dialog, which receives
        // a callback for its answer.
        if (mode == 1)
        {
            finish();
        }
        else
        {
            HotelActions.showBookingExitDialog(this, new FormCloseCallback(this));
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK with request code 1 acts, and only when the data reports loginSuccess and
        // carries a user; any other result is ignored.
        switch (resultCode)
        {
            case RESULT_OK:
                switch (requestCode)
                {
                    case 1:
                        if (data != null)
                        {
                            boolean loginSuccess = data.getBooleanExtra("loginSuccess", false);
                            HotelBrief user = (HotelBrief) data.getSerializableExtra("user");
                            if (loginSuccess && user != null)
                            {
                                // The returned user's street, city and district fill the guest
                                // name, mobile and email before the order is submitted again.
                                order.setGstName(user.getStreet());
                                order.setMobile(user.getCity());
                                order.setEmail(user.getDistrict());

                                new SubmitOrderTask(this, "正在验证订单", order,
                                        new VerifyOrderCallback2(this)).execute();
                            }
                        }
                        break;
                }
            default:
                break;
        }
    }
    
    /**
     * No mode extra is put, so the form opens in booking mode 0.
     */
    public static final void start(Activity activity, BookingRequest order, Hotel hotel)
    {
        Intent intent = new Intent(activity, OrderFormInputActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("hotel", hotel);
        activity.startActivity(intent);
        ActivityTransitions.overrideTransition(activity, R.anim.activity_left_show, R.anim.activity_left_dismiss);
    }
    
    /**
     * No order or hotel is passed, so only the mode 1 paths may run.
     */
    public static final void startInputMode(Activity activity)
    {
        Intent intent = new Intent(activity, OrderFormInputActivity.class);
        intent.putExtra("mode", 1);
        activity.startActivity(intent);
        ActivityTransitions.overrideTransition(activity, R.anim.activity_left_show, R.anim.activity_left_dismiss);
    }
}
