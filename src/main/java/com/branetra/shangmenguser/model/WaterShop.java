/*
 * Holder for one water shop: id, name, address and its description, distance, coordinates and
 * phone. Latitude and longitude are strings, unlike the double coordinates in ZhengFuPart, so map
 * use needs parsing; there are getters but no setters.
 */
package com.branetra.shangmenguser.model;

import java.io.Serializable;

/**
 * 送水店
 */
public class WaterShop implements Serializable {
    private String id;
    private String shop_name;
    private String address;
    private String address_desc;
    private String distance;
    private String latitude;
    private String longitude;
    private String store_tel;

    public String getId() {
        return id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_desc() {
        return address_desc;
    }

    public String getDistance() {
        return distance;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getStore_tel() {
        return store_tel;
    }
}
