/*
 * Asks for the SMS code sent to the user's phone, either inside a booking (mode 0, from start) or
 * for a plain login (mode 1, from startForLogin). onCreate shows the masked phone, starts the
 * resend countdown, shows the order summary in booking mode and opens the keyboard on the code
 * field. getVerifyCode hands the entered code over, and handleVerifyResult acts on the server's
 * reply. In mode 1 a successful login opens the invite screen; in booking mode the returned price
 * goes into the order, the confirmation screen opens, and this screen finishes.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.ApiResponse;
import com.selvavik.hotel.model.BookingRequest;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.HotelBrief;
import com.selvavik.hotel.model.PriceItem;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.widget.CountdownButton;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

public class PhoneVerifyActivity extends OrderBaseActivity
{
    HotelBrief user;
    BookingRequest order;
    EditText codeEt;
    View nextStepButton;
    CountdownButton countdownButton;
    TextView tipTv;
    /**
     * 0 when started by start, which puts no mode extra; 1 from startForLogin.
     */
    int mode;
    Hotel hotel;
    /**
     * Set from every handleVerifyResult call, including failed requests.
     */
    boolean loginSuccess = false;
    
    // Returns the entered code, or null after prompting when nothing was entered
    static String getVerifyCode(PhoneVerifyActivity activity)
    {
        // An empty code shows a prompt and returns null, so the caller can stop before sending
        // anything.
        String code = activity.codeEt.getText().toString();
        if (TextUtils.isEmpty(code))
        {
            ToastUtil.makeToast(activity, "请输入手机收到的验证码").show();
            code = null;
        }
        return code;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mode = getIntent().getIntExtra("mode", 0);
        order = (BookingRequest) getIntent().getSerializableExtra("order");
        user = (HotelBrief) getIntent().getSerializableExtra("user");
        hotel = (Hotel) getIntent().getSerializableExtra("hotel");
        setContentView(R.layout.verifycode_activity);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.showTitle().setTitle("验证手机号");
        titleBar.setLeftListener(new PhoneVerifyBackClickListener(this));
        
        tipTv = (TextView) findViewById(R.id.tip_tv);
        // The phone is read from the city field, where the order form stores it; both starters put
        // a user, and this line needs one.
        tipTv.setText("我们给您的手机" + UserInfoActivity.maskPhone(user.getCity()) + "发送了一条短信，包含4位数字验证码，请填写在下面：");
        codeEt = (EditText) findViewById(R.id.verifyCode_et);
        countdownButton = (CountdownButton) findViewById(R.id.sendAgain_btn);
        countdownButton.setCallback(new ResendVerifyCodeListener(this));
        // The countdown is reset and its texts set before it starts, so it counts from a fresh
        // state each time the screen opens.
        countdownButton.resetCountdown();
        countdownButton.setNormalText("重新发送");
        countdownButton.setCountingText("重新发送验证码");
        countdownButton.startCountdown();
        nextStepButton = findViewById(R.id.nextStep_btn);
        nextStepButton.setOnClickListener(new PhoneVerifyCreateAccountListener(this));
        
        View orderWhatView = findViewById(R.id.orderWhatView);
        // The order summary is shown only in booking mode with an order; otherwise the view keeps
        // its layout visibility.
        if (mode == 0)
        {
            if (order != null)
            {
                orderWhatView.setVisibility(View.VISIBLE);
                TextView orderWhat = (TextView) findViewById(R.id.orderWhatTip);
                orderWhat.setText(order.getHotelName() + "  " + order.getRoomDesc()
                        + order.getRoomNum() + "间");
            }
        }
        
        HotelActions.showKeyboard(this, codeEt);
    }
    
    public final void handleVerifyResult(ApiResponse response, Exception ex, boolean loginSuccess)
    {
        // Stored before the null check, so a failed request also records its flag.
        this.loginSuccess = loginSuccess;
        if (response != null)
        {
            if (loginSuccess)
            {
                MyInviteActivity.requestRefresh();
                if (mode == 1)
                {
                    ToastUtil.makeToast(this, "登录成功~").show();
                    sendOrderFinishBroadcast();
                    MyInviteActivity.start(this);
                }
                else
                {
                    PriceItem priceItem = (PriceItem) response.getData();
                    // The order is updated only when the code is 1 and the data holds a PriceItem;
                    // otherwise the server's message or a generic error is shown.
                    if (response.getCode() == 1 && priceItem != null)
                    {
                    	com.flurry.android.FlurryAgent.logEvent("210");
                        // The price item's name, unit and value become the guarantee type, total
                        // price and room price of the order passed on to confirmation.
                        order.setGuaranteeType(priceItem.getName());
                        order.setTotalPrice(priceItem.getUnit());
                        order.setRmPrice(priceItem.getValue());
                        OrderConfirmActivity.startFirstOrder(this, order, hotel);
                    }
                    else
                    {
                        if (!TextUtils.isEmpty(response.getMessage()))
                        {
                            ToastUtil.makeToast(this, response.getMessage()).show();
                        }
                        else
                        {
                            ToastUtil.makeToast(this, "出现错误，请稍后重试").show();
                        }
                    }
                    // Booking mode closes this screen after a successful login whether or not the
                    // order step succeeded.
                    finish();
                }
            }
            else
            {
                // Without a successful login the screen stays open so the code can be entered
                // again.
                if (!TextUtils.isEmpty(response.getMessage()))
                {
                    ToastUtil.makeToast(this, response.getMessage()).show();
                }
                else
                {
                    ToastUtil.makeToast(this, "出现错误，请稍后重试").show();
                }
            }
        }
        else
        {
            ExceptionHandler.getErrorMessage(this, ex);
        }
    }

    /**
     * No mode extra is put, so the screen runs in booking mode 0.
     */
    public static final void start(Activity activity, BookingRequest order, HotelBrief user,
                                   Hotel hotel)
    {
        Intent intent = new Intent(activity, PhoneVerifyActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("user", user);
        intent.putExtra("hotel", hotel);
        activity.startActivity(intent);
        ActivityTransitions.applyLeftTransition(activity);
    }
    
    public static final void startForLogin(Activity activity, HotelBrief user)
    {
        Intent intent = new Intent(activity, PhoneVerifyActivity.class);
        intent.putExtra("mode", 1);
        intent.putExtra("user", user);
        activity.startActivity(intent);
        ActivityTransitions.overrideTransition(activity, R.anim.activity_left_show, R.anim.activity_left_dismiss);
    }
    
    @Override
    protected final void exit()
    {
        // Login mode closes directly; booking mode confirms through the exit dialog, which
        // receives a callback for its answer.
        if (mode == 1)
        {
            finish();
        }
        else
        {
            HotelActions.showBookingExitDialog(this, new PhoneVerifyFinishCallback(this));
        }
    }
}
