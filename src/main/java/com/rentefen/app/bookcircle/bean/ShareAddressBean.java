/*
 * Collects a location: a detailed address, latitude and longitude, and province, city and
 * district. Only the address can be read back through this class. The other five fields have
 * setters but no getters here.
 */
package com.rentefen.app.bookcircle.bean;

/**
 * 地址：详细地址、经纬度与省市区
 */
public class ShareAddressBean {
    private String address;
    /**
     * The coordinates are strings, so no numeric range or format is checked when they are set.
     */
    private String latitude;
    private String longitude;
    private String province;
    private String city;
    private String district;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
