/*
 * Builds a QR code bitmap. ZXing encodes the text into a bit matrix at high error correction, the
 * matrix is turned into an ARGB pixel array, and the app logo is drawn scaled into the centre when
 * the matrix is wide enough.
 */
package com.selvavik.hotel.qrcode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.selvavik.hotel.order.view.HotelApp;
import com.selvavik.hotel.order.view.R;

import java.util.HashMap;
import java.util.Map;

public final class QrCodeEncoder {
  public static Bitmap encodeQrBitmap(String qrCode, int width, int height) throws WriterException {
    BitMatrix matrix;
    Map<EncodeHintType, Object> hintMap = new HashMap<>();
    // Level H is the highest QR error-correction level, which lets the code still be read while
    // its centre is covered by the logo.
    hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
    matrix = new MultiFormatWriter().encode(qrCode, BarcodeFormat.QR_CODE, width, height, hintMap);
    // The bitmap is sized from the matrix, not from the requested width and height.
    int matWidth = matrix.getWidth();
    int matHeight = matrix.getHeight();
    int[] pixels = new int[matWidth * matHeight];
    for (int y = 0; y < matHeight; y++) {
      for (int x = 0; x < matWidth; x++) {
        if (matrix.get(x, y)) {
          // Pixels are stored row by row at index y * width + x. Dark modules are opaque black and
          // light modules an opaque light colour.
          pixels[y*matWidth + x] = 0xff000000;
        } else {
          pixels[y*matWidth + x] = 0xfff6f6f6;
        }
      }
    }
    Bitmap logo = BitmapFactory.decodeResource(HotelApp.getInstance().getResources(), R.drawable.logo);
    // The logo is drawn centred, scaled to the smaller of one sixth of the matrix width and the
    // logo width. For example, a 300 px matrix gives 50.
    int center_icon_max_width = (int) (matWidth / 6F);
    int center_icon_real_width = Math.min(center_icon_max_width, logo.getWidth());
    Bitmap bitmap;
    // When the matrix is less than 6 px wide, the logo size truncates to 0 and the plain code is
    // returned.
    if (center_icon_real_width > 0) {
      bitmap = Bitmap.createBitmap(matWidth, matHeight, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, matWidth, 0, 0, matWidth, matHeight);
      Canvas canvas = new Canvas(bitmap);
      // The height keeps the logo's aspect ratio: a 50 px slot and a 120 by 80 logo give 50 * 80 /
      // 120 = 33 px.
      int center_icon_real_height = center_icon_real_width * logo.getHeight() / logo.getWidth();
      // Integer halving centres the logo: on a 300 px matrix, a 50 px logo starts at 125.
      int left = (matWidth - center_icon_real_width) / 2;
      int top = (matHeight - center_icon_real_height) / 2;
      canvas.drawBitmap(logo, null,
          new Rect(left, top, left + center_icon_real_width, top + center_icon_real_height), null);
      // The logo bitmap is recycled on both paths, so logo cannot be used after this.
      logo.recycle();
    } else {
      bitmap = Bitmap.createBitmap(matWidth, matHeight, Bitmap.Config.ARGB_8888);
      bitmap.setPixels(pixels, 0, matWidth, 0, 0, matWidth, matHeight);
      logo.recycle();
    }
    return bitmap;
  }

}
