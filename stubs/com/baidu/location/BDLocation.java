/* Plain stand-in for the Baidu location SDK's position fix (no location service here). */
package com.baidu.location;

import java.util.List;

public class BDLocation {
    /** Type of a fix from the network; the only kind this stand-in gives. */
    private static final int TYPE_NETWORK = 161;

    private final double latitude;
    private final double longitude;
    private final Address address;
    private final List<Poi> poiList;

    BDLocation(double latitude, double longitude, Address address, List<Poi> poiList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.poiList = poiList;
    }

    public int getLocType() {
        return TYPE_NETWORK;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Address getAddress() {
        return address;
    }

    public String getAddrStr() {
        return address != null ? address.address : null;
    }

    public String getProvince() {
        return address != null ? address.province : null;
    }

    public String getCity() {
        return address != null ? address.city : null;
    }

    public String getDistrict() {
        return address != null ? address.district : null;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
