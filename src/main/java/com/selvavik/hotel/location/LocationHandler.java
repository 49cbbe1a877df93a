/*
 * Calls SystemLocationProvider.requestUpdates on this handler's thread when a message with what
 * equal to 1 arrives, and ignores all other messages.
 */
package com.selvavik.hotel.location;

import android.os.Handler;
import android.os.Message;

final class LocationHandler extends Handler {
    final SystemLocationProvider provider;

    LocationHandler(SystemLocationProvider provider) {
        super();
        this.provider = provider;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            provider.requestUpdates();
            break;
        default:
            break;
        }
    }
}
