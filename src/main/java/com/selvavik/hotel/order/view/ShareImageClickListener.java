/*
 * Click handler that shares a screenshot of the invite screen to WeChat through ShareHelper,
 * sending a small thumbnail along with the full bitmap. Any exception in these steps is caught and
 * ignored, so no dialog appears in that case.
 */
package com.selvavik.hotel.order.view;

import android.graphics.Bitmap;
import android.view.View;

import com.selvavik.hotel.utility.ShareHelper;

import java.io.ByteArrayOutputStream;

final class ShareImageClickListener implements View.OnClickListener {
      ShareImageClickListener(MyInviteActivity activity) {
        this.activity = activity;
      }

      @Override
      public void onClick(View view) {
        try {
          ShareHelper shareHelper = new ShareHelper(activity);
          shareHelper.setItems(new String[] { "分享到微信", "分享到微信朋友圈" });
          shareHelper.wechatShareType = 2;
          Bitmap bitmap = ShareHelper.captureScreen(activity);
          Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, 200,
              (int)(200 / (bitmap.getWidth() * 1.0F) * bitmap.getHeight()), false);
          ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
          thumbnail.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
          thumbnail.recycle();
          shareHelper.thumbnailBytes = byteArrayOutputStream.toByteArray();
          shareHelper.bitmap = bitmap;
          shareHelper.showDialog(false);
        } catch (Exception e) {

        }
      }
      final MyInviteActivity activity;
    }
