/*
 * Builds the REST form fields for a photo upload and posts them with the image file through
 * HttpRequestClient. It reduces the reply to a Boolean, which `postResult` turns into a success or
 * failure toast.
 */
package com.selvavik.hotel.task;

import com.selvavik.hotel.net.HttpRequestClient;
import com.selvavik.hotel.net.HttpResult;
import com.selvavik.hotel.order.view.ShareWeiboActivity;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

/**
 * Uploads the capture with the text as its caption to Renren, with the stored RENREN_TOKEN.
 */
public final class UploadPhotoTask extends ProgressTask {

    String text;
    String imagePath;
    String token;

    public UploadPhotoTask(ShareWeiboActivity activity, String msg, String text, String imagePath) {
        super(activity, msg);
        this.text = text;
        this.imagePath = imagePath;
        // Read once here, so a token saved after construction is not used by this instance.
        token = SettingsStore.getStringSetting(activity, "RENREN_TOKEN", "");
    }

    @Override
    protected final Object run(Object[] params) {
        // The capacity of 5 matches the five fields added below.
        ArrayList<BasicNameValuePair> fields = new ArrayList<BasicNameValuePair>(5);
        fields.add(new BasicNameValuePair("method", "photos.upload"));
        fields.add(new BasicNameValuePair("v", "1.0"));
        fields.add(new BasicNameValuePair("format", "JSON"));
        fields.add(new BasicNameValuePair("access_token", token));
        fields.add(new BasicNameValuePair("caption", text));
        try {
            HttpResult result = HttpRequestClient.uploadImage("https://api.renren.com/restserver.do",
                    fields, imagePath);
            String answer = result.readString();
            // Success is detected only by a "pid" key appearing in the reply text. Any other
            // reply, a null body or any exception counts as failure.
            return Boolean.valueOf(answer != null && answer.contains("\"pid\""));
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }

    @Override
    protected final void postResult(Object result) {
        // Boolean.TRUE.equals also maps a null result to the failure text.
        ToastUtil.makeToast(context, Boolean.TRUE.equals(result) ? "已成功分享到人人网"
                : "暂时无法分享,请稍候重试").show();
    }
}
