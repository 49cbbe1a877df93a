/*
 * Runs one test that launches the app as the launcher would and reports what the map screen shows.
 * It sets a location, lets the splash start the map screen, waits for hotels, prints the header
 * and rows, and renders the window into target/start.png.
 */
package com.selvavik.hotel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import com.selvavik.hotel.order.view.HotelActivity;
import com.selvavik.hotel.order.view.Main;
import com.selvavik.hotel.order.view.R;

/**
 * Starts the app in its host: the stub backend (AppTestBase), a GPS fix near Tian'anmen, the
 * launcher's Main and its splash; then prints the map screen's hotel list and saves a PNG of it.
 * Run: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        gpsFix(39.9087, 116.3974);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
        // Advances the main looper by 800 ms so the splash can start its next activity;
        // getNextStartedActivity below needs that intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Robolectric records the started intent but does not start the activity, so it is built
        // from that intent here.
        final HotelActivity map = Robolectric.buildActivity(HotelActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitUntil(() -> map.getHotelList() != null && map.getHotelList().getHotels().size() > 0);
        // Extra looper time after the hotels arrive lets pending UI work settle before views are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        System.out.println("HotelActivity " + text(map.findViewById(R.id.cityTv)) + "  " + text(map.findViewById(R.id.checkDate_tv)));
        ListView list = (ListView) map.findViewById(R.id.drag_content);
        ListAdapter rows = list.getAdapter();
        // Stops at the first row with a negative view type, such as a header or footer, so only
        // adapter rows are printed.
        for (int i = 0; i < rows.getCount() && rows.getItemViewType(i) >= 0; i++) {
            View row = rows.getView(i, null, list);
            System.out.println((i + 1) + ". " + text(row.findViewById(R.id.name)) + "  " + text(row.findViewById(R.id.price))
                    + text(row.findViewById(R.id.priceTip)) + "  " + text(row.findViewById(R.id.distance)) + "  " + text(row.findViewById(R.id.address_tv)));
        }

        View screen = map.getWindow().getDecorView();
        // Drawn at the decor view's laid-out size, so the PNG matches the screen the test saw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static String text(View view) {
        // Returns "" for missing, hidden or non-text views, so absent fields print as blanks.
        return view instanceof TextView && view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }
}
