/*
 * Combines three location providers behind the same LocationProvider interface. Lifecycle calls
 * such as start, stop and requestLocation are forwarded to each provider in constructor order, and
 * isStarted is true only if every provider reports started. The two getters query the providers in
 * that same order and keep a running best fix. A later provider's fix replaces it when that fix
 * has a strictly smaller accuracy radius, or when the current best carries no accuracy.
 * getRecentLocation also returns the first provider's GPS fix at once.
 */
package com.selvavik.hotel.location;

import android.location.Location;
import android.location.LocationManager;
import android.text.TextUtils;

import java.util.ArrayList;

public final class CompositeLocationProvider implements LocationProvider {
    ArrayList<LocationProvider> providers;
    LocationProvider          firstProvider, secondProvider, thirdProvider;

    /**
     * The list order, first to third, is the order of every forwarded call and the priority order
     * when fixes tie.
     */
    public CompositeLocationProvider(LocationProvider gpsProvider, LocationProvider phoneProvider, LocationProvider baiduProvider) {
        firstProvider = gpsProvider;
        secondProvider = phoneProvider;
        thirdProvider = baiduProvider;
        providers = new ArrayList<LocationProvider>(3); 
        providers.add(firstProvider);
        providers.add(secondProvider);
        providers.add(thirdProvider);
    }

    @Override
    public Location getLastLocation() {
        // Worked example: the first provider reports 30 m accuracy, the second 10 m, and the third
        // reports no accuracy. The 10 m fix replaces the 30 m one. The third fix is not taken,
        // because the current best has an accuracy and the third does not.
        Location firstLocation = null, secondLocation = null, thirdLocation = null, resultLocation = null;
        if (firstProvider != null) {
            firstLocation = firstProvider.getLastLocation();
            resultLocation = firstLocation;
        }
        if (secondProvider != null) {
            secondLocation = secondProvider.getLastLocation();
            // A null best-so-far is simply replaced, even by another null.
            if (resultLocation == null) {
                resultLocation = secondLocation;
            } else if (resultLocation != null && resultLocation.hasAccuracy() && secondLocation != null
                       && secondLocation.hasAccuracy()) {
                // Only a strictly smaller radius wins, so when accuracy is equal the earlier
                // provider's fix is kept.
                if (resultLocation.getAccuracy() > secondLocation.getAccuracy()) {
                    resultLocation = secondLocation;
                }
            } else if (resultLocation != null && !resultLocation.hasAccuracy() && secondLocation != null) {
                // A best fix without accuracy gives way to any non-null fix, even one that also
                // lacks accuracy.
                resultLocation = secondLocation;
            }
        }
        if (thirdProvider != null) {
            thirdLocation = thirdProvider.getLastLocation();
            if (resultLocation == null) {
                resultLocation = thirdLocation;
            } else if (resultLocation != null && resultLocation.hasAccuracy() && thirdLocation != null
                       && thirdLocation.hasAccuracy()) {
                if (resultLocation.getAccuracy() > thirdLocation.getAccuracy()) {
                    resultLocation = thirdLocation;
                }
            } else if (resultLocation != null && !resultLocation.hasAccuracy() && thirdLocation != null) {
                resultLocation = thirdLocation;
            }
        }
        return resultLocation;
    }

    /**
     * 第一个provider的gps定位直接返回，否则按精度选取
     * @return 目前为止 最好的location fix
     */
    @Override
    public Location getRecentLocation() {
        Location firstLocation = null, secondLocation = null, thirdLocation = null, resultLocation = null;
        if (firstProvider != null) {
            firstLocation = firstProvider.getRecentLocation();
            resultLocation = firstLocation;
            // A fix from the first provider whose provider name is the GPS provider skips the
            // accuracy comparison entirely, even if a later provider reports a smaller radius.
            if (resultLocation != null && TextUtils.equals(LocationManager.GPS_PROVIDER, resultLocation.getProvider())) {
                return resultLocation;
            }
        }
        if (secondProvider != null) {
            // From here the merging matches getLastLocation, but it works on the fixes each
            // provider reports as recent.
            secondLocation = secondProvider.getRecentLocation();
            if (resultLocation == null) {
                resultLocation = secondLocation;
            } else if (resultLocation != null && resultLocation.hasAccuracy() && secondLocation != null
                       && secondLocation.hasAccuracy()) {
                if (resultLocation.getAccuracy() > secondLocation.getAccuracy()) {
                    resultLocation = secondLocation;
                }
            } else if (resultLocation != null && !resultLocation.hasAccuracy() && secondLocation != null) {
                resultLocation = secondLocation;
            }
        }
        if (thirdProvider != null) {
            thirdLocation = thirdProvider.getRecentLocation();
            if (resultLocation == null) {
                resultLocation = thirdLocation;
            } else if (resultLocation != null && resultLocation.hasAccuracy() && thirdLocation != null
                       && thirdLocation.hasAccuracy()) {
                if (resultLocation.getAccuracy() > thirdLocation.getAccuracy()) {
                    resultLocation = thirdLocation;
                }
            } else if (resultLocation != null && !resultLocation.hasAccuracy() && thirdLocation != null) {
                resultLocation = thirdLocation;
            }
        }
        return resultLocation;
    }

    @Override
    public void start() {
        if (providers != null) {
            for (LocationProvider provider : providers) {
                provider.start();
            }
        }
    }

    @Override
    public void onLocatingStart() {
        if (providers != null) {
            for (LocationProvider provider : providers) {
                provider.onLocatingStart();
            }
        }
    }

    @Override
    public void requestLocation() {
        if (providers != null) {
            for (LocationProvider provider : providers) {
                provider.requestLocation();
            }
        }
    }

    @Override
    public void stop() {
        if (providers != null) {
            for (LocationProvider provider : providers) {
                provider.stop();
            }
        }
    }

    @Override
    public void shutdown() {
        if (providers != null) {
            for (LocationProvider provider : providers) {
                provider.shutdown();
            }
        }
    }

    @Override
    public boolean isStarted() {
        // started begins true and is ANDed with each provider's answer, so a single false makes
        // the whole composite report not started.
        boolean started = true;
        if (providers != null) {
            for (LocationProvider provider : providers) {
                started &= provider.isStarted();
            }
        }
        return started;
    }

    @Override
    public void onLocatingEnd() {
        if (providers != null) {
            for (LocationProvider provider : providers) {
                provider.onLocatingEnd();
            }
        }
    }
}
