/*
 * Plain stand-in for the Baidu search SDK's geocoder (no search service here). reverseGeoCode
 * answers, posted on the main looper, from its input alone: the location, an address text made
 * from the coordinates, province/city/district from the system property rentefen.location.region
 * ("province,city,district"; default 北京市,北京市,海淀区) and a POI list of one entry.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;
import java.util.Locale;

public class GeoCoder {
    private static final String[] DEFAULT_REGION = {"北京市", "北京市", "海淀区"};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** Returns false (and answers nothing) without a location or after destroy. */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final ReverseGeoCodeResult result = answer(option.location);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private static ReverseGeoCodeResult answer(LatLng location) {
        String[] region = DEFAULT_REGION;
        String value = System.getProperty("rentefen.location.region");
        if (value != null && value.split(",").length == 3) {
            region = value.split(",");
        }
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.province = region[0].trim();
        detail.city = region[1].trim();
        detail.district = region[2].trim();
        PoiInfo poi = new PoiInfo();
        poi.name = "（地图中心）";
        String address = String.format(Locale.US, "纬度 %.5f, 经度 %.5f 附近",
                location.latitude, location.longitude);
        return new ReverseGeoCodeResult(location, address, detail, Collections.singletonList(poi));
    }
}
