/* Stand-in for the Baidu location SDK (a device and a server, not rebuilt): one position report. */
package com.baidu.location;

public class BDLocation {
    /** Type 61: a position from GPS; 161: from the network; 167: no position could be had. */
    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String city;

    public BDLocation(int locType, double latitude, double longitude, String city) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
