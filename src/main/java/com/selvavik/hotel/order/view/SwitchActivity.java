/*
 * Routes an incoming link. After app initialization it reads the "pt" query parameter and opens a
 * hotel detail, the money-code screen or the main screen. It calls finish in every case.
 */
package com.selvavik.hotel.order.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvavik.hotel.data.AppInitializer;
import com.selvavik.hotel.model.Hotel;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SwitchActivity extends HuoliActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppInitializer.initApp(this);

    Intent intent = getIntent();
    Uri uri = intent.getData();
    // Without a data URI nothing is opened, and the activity just finishes.
    if (uri != null) {
      String pt = uri.getQueryParameter("pt");
      if (TextUtils.equals(pt, "1")) {
        // open hotel detail page
        String hi = uri.getQueryParameter("hi");
        String ht = uri.getQueryParameter("ht");
        // Both parameters are required. The hotel code is ht followed by hi, so ht "SH" and hi
        // "1024" give "SH1024".
        if (!TextUtils.isEmpty(hi) && !TextUtils.isEmpty(ht)) {
          String code = ht + hi;
          if (!TextUtils.isEmpty(code)) {
            Hotel hotel = new Hotel();
            hotel.setCode(code);
            long now = System.currentTimeMillis();
            // Check-out is one day later. 24 * 3600 * 1000 = 86,400,000 ms, which fits in int
            // before it is added to the long.
            long tomorrow = now + 24 * 3600 * 1000;
            // Formats use the device's default time zone, so inDate is the local date of now.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String inDate = format.format(new Date(now));
            String outDate = format.format(new Date(tomorrow));
            hotel.setCheckIn(inDate);
            hotel.setCheckOut(outDate);
            HotelDetail.start(this, hotel, 0);
          }
        }

      } else if (TextUtils.equals(pt, "7")) {
        // open activity
        String mc = uri.getQueryParameter("mc");
        Intent myIntent = new Intent(this, HotelActivity.class);
        myIntent.putExtra("moneycode", mc);
        startActivity(myIntent);
      } else {
        // Any other pt, including a missing one, goes to the main screen.
        startActivity(new Intent(this, Main.class));
      }
    }

    finish();
  }

  @Override
  protected final void exit() {
    super.exit();
  }

}
