/*
 * Receives the result WeChat reports after a share: onCreate hands the launching intent to a
 * WeChat API built with WeChatShare.appId, which calls back onReq or onResp on this activity, and
 * each of those callbacks finishes it.
 */
package com.selvavik.hotel.cx.view.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.selvavik.hotel.utility.WeChatShare;
import com.selvavik.hotel.widget.ToastUtil;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 类说明：通过微信分享后，微信会打开此Activity并回调分享结果
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        
        // A false return means the SDK did not handle the intent, so the activity closes at once;
        // otherwise closing is left to onReq or onResp.
        if ( !WXAPIFactory.createWXAPI( this, WeChatShare.appId ).handleIntent( getIntent(), this ) )
        {
            finish();
        }
    }
    
    @Override
    public final void onReq()
    {
        finish();
    }
    
    /**
     * A toast appears only for a non-null result whose errCode is 0. Every other result closes the
     * activity without a message.
     */
    @Override
    public final void onResp( BaseResp req )
    {
        if ( req != null && req.errCode == 0 )
        {
            ToastUtil.makeToast( this, "分享成功~" ).show();
        }
        finish();
    }
}
