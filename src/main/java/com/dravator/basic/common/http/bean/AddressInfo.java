/*
 * A located place: its address text and coordinates.
 */
package com.dravator.basic.common.http.bean;

public class AddressInfo {
    private String address;
    private double latitude;
    private double longitude;

    /**
     * Leaves address null and both coordinates 0.0; with no setters, only the other constructor or
     * reflection fills them.
     */
    public AddressInfo() {
    }

    /**
     * Values are stored as given, with no range check.
     */
    public AddressInfo(String address, double latitude, double longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
