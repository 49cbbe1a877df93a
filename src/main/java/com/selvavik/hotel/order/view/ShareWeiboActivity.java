/*
 * Shares user text plus a saved screenshot to one of three targets chosen by the "weibo" extra (1,
 * 2 or 3). Each target has its own send-button label and click handler. The picture is read from
 * the app-private file capture.jpg, and its absolute path is kept for upload. For type 3, onClick
 * runs shareToRenren. That method uploads directly when a stored token has not expired, and
 * otherwise opens RenrenWebViewActivity first; a RESULT_OK for request code 2 runs the share
 * again. A RESULT_OK for request code 1 starts a LoadConfigTask with start and result listeners
 * bound to this activity. onShareResult turns an Account result or an exception into feedback for
 * the user.
 */
package com.selvavik.hotel.order.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvavik.hotel.common.error.ExceptionHandler;
import com.selvavik.hotel.model.Account;
import com.selvavik.hotel.prefs.SettingsStore;
import com.selvavik.hotel.task.LoadConfigTask;
import com.selvavik.hotel.task.ShareWeiboTask;
import com.selvavik.hotel.task.UploadPhotoTask;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.utility.HotelActions;
import com.selvavik.hotel.utility.EncodingUtils;
import com.selvavik.hotel.widget.CustomProgressDialog;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.TitleBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ShareWeiboActivity extends HuoliActivity implements View.OnClickListener {
  LoadConfigTask shareTask;
  ShareWeiboTask renrenShareTask;
  String shareText;
  CustomProgressDialog progressDialog;
  /**
   * App-private file name the screenshot is read from; capturePath holds its absolute path for the
   * upload.
   */
  String captureFileName = "capture.jpg";
  String capturePath;
  private ImageView captureView;
  private Button sendButton;
  EditText textInput;
  /**
   * Defaults to type 1. Values other than 1, 2 or 3 leave the send button with no click listener.
   */
  private int weiboType = 1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    File file = getFileStreamPath(captureFileName);
    capturePath = file.getAbsolutePath();
    progressDialog = new CustomProgressDialog(this, "正在分享到新浪微博...", shareTask);
    shareText = getIntent().getStringExtra("text");
    weiboType = getIntent().getIntExtra("weibo", 1);

    setContentView(R.layout.share_weibo);
    TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
    titleBar.showTitle().setTitle("分享");
    titleBar.setLeftListener(new ShareWeiboBackClick(this));

    captureView = (ImageView) findViewById(R.id.capture);

    try {
      // A missing capture file only logs the stack trace; the image view stays empty and setup
      // goes on.
      FileInputStream stream = openFileInput(captureFileName);
      Bitmap bitmap = BitmapFactory.decodeStream(stream);
      captureView.setImageBitmap(bitmap);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    }
    textInput = (EditText) findViewById(R.id.text);
    HotelActions.setTextAndCursor(textInput, shareText);
    textInput.addTextChangedListener(new ShareWeiboTextWatcher(this));

    sendButton = (Button) findViewById(R.id.send);
    // Type 3 goes through this class's own onClick instead of a separate listener class.
    if (weiboType == 1) {
      sendButton.setText("一键分享到新浪微博");
      sendButton.setOnClickListener(new ShareWeiboSubmitClick(this));
    } else if (weiboType == 2) {
      sendButton.setText("一键分享到QQ空间");
      sendButton.setOnClickListener(new ShareWeiboValidateClick(this));
    } else if (weiboType == 3) {
      sendButton.setText("一键分享到人人");
      sendButton.setOnClickListener(this);
    }
  }

  public final void onShareResult(Account result, Exception error) {
    // The dialog is dismissed first, so it closes on success and failure alike.
    progressDialog.dismiss();

    String message = "暂时无法分享,请稍候重试";
    if (result != null) {
      // A username of "0" means success here. Any other username shows the token field as the
      // message, or the default text if the token is empty; for example, username "5" with token
      // "limit" shows the toast "limit".
      if ("0".equals(result.getUsername())) {
        message = "已成功分享到新浪微博";
        ToastUtil.makeToast(this, message).show();
      } else {
        if (!TextUtils.isEmpty(result.getToken())) {
          message = result.getToken();
        }
        ToastUtil.makeToast(this, message).show();
      }
    } else if (error != null) {
      // With no result, the error goes to ExceptionHandler.getErrorMessage; with neither a result
      // nor an error, nothing is shown.
      ExceptionHandler.getErrorMessage(this, error);
    }
  }

  private void shareToRenren() {
    // Empty text stops the share, with a toast, before any token check.
    if (!validateInput()) {
      return;
    }
    String renrenAuthBaseUrl = "https://login.renren.com/mlogin/auth/auth?redirect_uri=https://login.renren.com/mlogin/code.jsp&response_type=token&client_id=";
    String token = SettingsStore.getStringSetting(this, "RENREN_TOKEN", "");
    // 判断Token是否过期
    long expires = SettingsStore.getLongSetting(this, "RENREN_EXPIRE");
    // If the stored expiry time has passed, the token is cleared, so an expired token is treated
    // like a missing one and authorization is required.
    if (System.currentTimeMillis() > expires) {
      token = "";
    }
    // Without a usable token, the auth page opens through RenrenWebViewActivity with request code
    // 2, and onActivityResult calls this method again on RESULT_OK.
    if (TextUtils.isEmpty(token)) {
      String renrenAuthUrl = EncodingUtils.joinNonNull(new Object[]{renrenAuthBaseUrl, "YOUR_RENREN_CLIENT_ID"});
      RenrenWebViewActivity.start(this, renrenAuthUrl);
    } else {
      // With a token, the current input text (not the original extra) and the capture path go to
      // the upload task.
      new UploadPhotoTask(this, "正在分享到人人...", textInput.getText().toString(), capturePath).executeTask(new Object[0]);
    }
  }

  /**
   * Returns false, after showing a toast, only when the input is empty; text made only of spaces
   * passes.
   */
  final boolean validateInput() {
    boolean valid = true;
    if (TextUtils.isEmpty(textInput.getText().toString())) {
      ToastUtil.makeToast(this, "说点什么吧").show();
      valid = false;
    }

    return valid;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == 1) {
      if (resultCode == RESULT_OK) {
        // A new task is created on each RESULT_OK, and shareTask is replaced so it always holds
        // the latest run.
        shareTask = new LoadConfigTask(new ShareWeiboStartListener(this), new ShareWeiboResultListener(this));
        shareTask.executeTask(new Void[0]);
      }
    } else if (requestCode == 2) {
      if (resultCode == RESULT_OK) {
        shareToRenren();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected final void exit() {
    super.exit();
    ActivityTransitions.applyRightTransition(this);
  }

  /**
   * Always opens type 1. The transition is applied only when the context is an Activity, because
   * ActivityTransitions takes an Activity.
   */
  public static final void start(Context context, String text) {
    Intent myActivity = new Intent(context, ShareWeiboActivity.class);
    myActivity.putExtra("text", text);
    myActivity.putExtra("weibo", 1);
    context.startActivity(myActivity);
    if (context instanceof Activity) {
      ActivityTransitions.applyLeftTransition((Activity) context);
    }
  }

  @Override
  public void onClick(View v) {
    // This listener is set only for type 3, and the check keeps any other type out of
    // shareToRenren.
    if (weiboType == 3) {
      shareToRenren();
    }
  }
}
