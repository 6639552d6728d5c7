/* Plain stand-in for the Baidu location SDK's client options (no location service here). */
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean needAddress;
    boolean needLocationDescribe;
    boolean needPoiList;
    String coorType = "bd09ll";
    LocationMode locationMode = LocationMode.Hight_Accuracy;

    public LocationClientOption() {
    }

    /** 定位间隔（毫秒）；小于 1000 时只定位一次 */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needPoiList) {
        this.needPoiList = needPoiList;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /**
     * This stub has only Hight_Accuracy; the Baidu SDK's enum also has Battery_Saving and
     * Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }
}
