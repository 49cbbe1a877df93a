package com.selvavik.hotel.order.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens this app's page in the market so the user can rate it.
 */
final class UserCenterRateClick implements android.view.View.OnClickListener {
    final UserCenter center;

    UserCenterRateClick(UserCenter userCenter) {
        center = userCenter;
    }

    @Override
    public final void onClick(View v) {
        // Without a market app there is nothing to open, and the click does nothing.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + center.getPackageName()));
            center.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

}
