/*
 * Shows the string from the "content" extra as a QR code image under a titled bar, and closes with
 * a right-side transition.
 */
package com.selvavik.hotel.order.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.selvavik.hotel.qrcode.QrCodeEncoder;
import com.selvavik.hotel.utility.ActivityTransitions;
import com.selvavik.hotel.widget.TitleBar;

public class QRActivity extends HuoliActivity {
  ImageView qrImage;
  String content;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    content = getIntent().getStringExtra("content");

    setContentView(R.layout.qractivity);

    TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
    titleBar.showTitle().setTitle("我的二维码");
    titleBar.setLeftListener(new QRBackClickListener(this));
    qrImage = (ImageView) findViewById(R.id.qrImg);
    try {
      // Width and height both come from the same qrborder dimension, so the bitmap is square.
      // getDimension returns pixels as a float and the cast drops the fraction, so 240.6 becomes
      // 240.
      int qrWidth = (int) getResources().getDimension(R.dimen.qrborder);
      int qrHeight = (int) getResources().getDimension(R.dimen.qrborder);
      Bitmap bitmap = QrCodeEncoder.encodeQrBitmap(content, qrWidth , qrHeight);
      qrImage.setImageBitmap(bitmap);
    } catch (com.google.zxing.WriterException ex) {
      // the image stays empty when encoding fails
    }
  }

  @Override
  protected final void exit() {
    super.exit();
    ActivityTransitions.applyRightTransition(this);
  }
}
