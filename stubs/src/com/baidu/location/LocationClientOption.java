// Stand-in for Baidu location's LocationClientOption (com.baidu.location), which no registry serves: the
// settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType;
    boolean needAddress;
    int scanSpan;

    /** Also asks the GPS provider, not only the network one. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Kept for the caller; the stand-in reports coordinates as Android's providers give them. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Looks the address (city, district, street) up with Android's Geocoder. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** Milliseconds between reports; below 1000 the client reports once. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
