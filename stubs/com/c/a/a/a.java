// Stand-in for the outside location client com.c.a.a.a: hands on the device's own fixes from android.location.LocationManager.
package com.c.a.a;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class a {

    private final LocationManager manager;
    private LocationListener listener;

    public a(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void a(LocationListener locationListener) {
        listener = locationListener;
    }

    // requests fixes from every enabled provider
    public void a() {
        if (listener == null)
            return;
        for (String provider : manager.getProviders(true))
            manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
    }

    public void b() {
        if (listener != null)
            manager.removeUpdates(listener);
    }

    // called before registering and after stopping; its meaning is not known, it does nothing here
    public void c() {
    }
}
