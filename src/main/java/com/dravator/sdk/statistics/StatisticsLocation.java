/*
 * The place the statistics report: address and coordinates, set in a chain.
 */
package com.dravator.sdk.statistics;

/**
 * Holds one place for StatisticsSdk.setLocationData, which reads it back through the getters; each
 * setter returns this object, so calls chain, e.g. new
 * StatisticsLocation().setAddress(a).setLatitude(1.5).setLongitude(2.5).
 */
public final class StatisticsLocation {
    private String address;
    /**
     * Coordinates never set stay 0.0, and an unset address stays null.
     */
    private double latitude;
    private double longitude;

    public StatisticsLocation setAddress(String address) {
        this.address = address;
        return this;
    }

    public StatisticsLocation setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public StatisticsLocation setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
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
