// Stand-in for the Baidu map SDK's search server (com.baidu.mapapi.MKSearch): searches the place file stubs/com/baidu/mapapi/places.txt by city and keyword, finds the place nearest a point, and answers on the main thread through MKSearchListener.
package com.baidu.mapapi;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the real MKSearch, which queries Baidu's online service, it rereads the place file on
 * every call; a place matches when the given city starts with the place's city and its name or
 * address contains the key, and nearness is squared micro-degree distance with longitude scaled by
 * the cosine of the query latitude.
 */
public class MKSearch {

    static final String PLACE_FILE = "stubs/com/baidu/mapapi/places.txt";
    static final int FOUND = 0;
    static final int NOT_FOUND = 100;

    private MKSearchListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public boolean init(BMapManager manager, MKSearchListener searchListener) {
        listener = searchListener;
        return manager != null;
    }

    public int poiSearchInCity(String city, String key) {
        if (listener == null || city == null || key == null)
            return -1;
        ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
        for (String[] place : places()) {
            if (city.startsWith(place[0]) && (place[2].contains(key) || place[3].contains(key))) {
                MKPoiInfo poi = new MKPoiInfo();
                poi.name = place[2];
                poi.address = place[3];
                poi.pt = point(place);
                found.add(poi);
            }
        }
        final MKPoiResult result = found.isEmpty() ? null : new MKPoiResult(found);
        final MKSearchListener answer = listener;
        handler.post(new Runnable() {
            public void run() {
                answer.onGetPoiResult(result, 0, result == null ? NOT_FOUND : FOUND);
            }
        });
        return 0;
    }

    public int reverseGeocode(GeoPoint point) {
        if (listener == null || point == null)
            return -1;
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        double cos = Math.cos(Math.toRadians(point.getLatitudeE6() / 1E6));
        for (String[] place : places()) {
            GeoPoint p = point(place);
            double dLat = p.getLatitudeE6() - point.getLatitudeE6();
            double dLon = (p.getLongitudeE6() - point.getLongitudeE6()) * cos;
            if (dLat * dLat + dLon * dLon < best) {
                best = dLat * dLat + dLon * dLon;
                nearest = place;
            }
        }
        final MKAddrInfo info = nearest == null ? null : new MKAddrInfo();
        if (info != null) {
            info.strAddr = nearest[3];
            info.geoPt = point;
            info.addressComponents = new MKGeocoderAddressComponent();
            info.addressComponents.city = nearest[0];
            info.addressComponents.district = nearest[1];
        }
        final MKSearchListener answer = listener;
        handler.post(new Runnable() {
            public void run() {
                answer.onGetAddrResult(info, info == null ? NOT_FOUND : FOUND);
            }
        });
        return 0;
    }

    private static GeoPoint point(String[] place) {
        return new GeoPoint((int) (Double.parseDouble(place[4]) * 1E6), (int) (Double.parseDouble(place[5]) * 1E6));
    }

    // lines of city, district, name, address, latitude, longitude, split by tabs; '#' starts a comment line
    private static List<String[]> places() {
        List<String[]> places = new ArrayList<String[]>();
        try {
            File file = new File(PLACE_FILE);
            InputStream in = file.exists() ? new FileInputStream(file) : MKSearch.class.getResourceAsStream("places.txt");
            if (in == null)
                return places;
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] place = line.split("\t");
                if (!line.startsWith("#") && place.length == 6)
                    places.add(place);
            }
            reader.close();
        } catch (IOException e) {
        }
        return places;
    }
}
