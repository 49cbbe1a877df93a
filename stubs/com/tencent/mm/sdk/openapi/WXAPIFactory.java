// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): keeps the requests sent and, as WeChat does, answers each one by starting the app's wxapi.WXEntryActivity with a successful result.
package com.tencent.mm.sdk.openapi;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class WXAPIFactory {

    static final String ERR_CODE = "_wxapi_baseresp_errcode";

    public static final List<SendMessageToWX.Req> sent = new ArrayList<SendMessageToWX.Req>();

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        // The appId is ignored here; the SDK's handle keeps it to name the app to WeChat.
        return new Api(context);
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        public boolean registerApp(String appId) {
            return true;
        }

        public boolean sendReq(SendMessageToWX.Req req) {
            sent.add(req);
            try {
                ActivityInfo[] activities = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_ACTIVITIES).activities;
                for (int i = 0; activities != null && i < activities.length; i++) {
                    if (activities[i].name.endsWith(".wxapi.WXEntryActivity")) {
                        Intent intent = new Intent().setClassName(context, activities[i].name);
                        intent.putExtra(ERR_CODE, 0);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        return true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            return false;
        }

        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(ERR_CODE))
                return false;
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(ERR_CODE, -1);
            handler.onResp(resp);
            return true;
        }
    }
}
