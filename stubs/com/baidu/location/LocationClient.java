/*
 * Plain stand-in for the Baidu location SDK's client (no location service or GPS here). After
 * start() it reports the device position, read from the system property rentefen.location
 * ("lat,lng"; default 39.983527,116.358593), on the main looper: once right away and then every
 * scanSpan ms (scanSpan of 1000 or more). The province, city and district come from the system
 * property rentefen.location.region ("province,city,district"; default 北京市,北京市,海淀区). The
 * address text is made from the coordinates and the POI list holds one entry, named by the system
 * property rentefen.location.poi (default （当前位置）; an empty value gives an empty list).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private static final double DEFAULT_LAT = 39.983527;
    private static final double DEFAULT_LNG = 116.358593;
    private static final String[] DEFAULT_REGION = {"北京市", "北京市", "海淀区"};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            deliver();
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** 同 registerLocationListener */
    public void registerNotifyLocationListener(BDLocationListener listener) {
        registerLocationListener(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    /** 立即再报一次位置（已 start 时） */
    public void requestLocation() {
        if (started) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (started) {
                        deliver();
                    }
                }
            });
        }
    }

    private void deliver() {
        BDLocation location = currentLocation();
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }

    private BDLocation currentLocation() {
        double lat = DEFAULT_LAT;
        double lng = DEFAULT_LNG;
        String[] position = split(System.getProperty("rentefen.location"), 2);
        if (position != null) {
            try {
                lat = Double.parseDouble(position[0]);
                lng = Double.parseDouble(position[1]);
            } catch (NumberFormatException e) {
                lat = DEFAULT_LAT;
                lng = DEFAULT_LNG;
            }
        }
        String[] region = split(System.getProperty("rentefen.location.region"), 3);
        if (region == null) {
            region = DEFAULT_REGION;
        }
        Address address = null;
        if (option.needAddress) {
            String text = String.format(Locale.US, "纬度 %.5f, 经度 %.5f 附近", lat, lng);
            address = new Address(text, region[0], region[1], region[2], "");
        }
        List<Poi> poiList = null;
        if (option.needPoiList) {
            String poi = System.getProperty("rentefen.location.poi", "（当前位置）");
            poiList = poi.isEmpty() ? Collections.<Poi>emptyList() : Collections.singletonList(new Poi(poi));
        }
        return new BDLocation(lat, lng, address, poiList);
    }

    /** "a,b,c" -> n trimmed parts, or null when the value is unset or has another count. */
    private static String[] split(String value, int n) {
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != n) {
            return null;
        }
        for (int i = 0; i < n; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }
}
