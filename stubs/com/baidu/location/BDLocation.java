// Stands in for the Baidu location SDK's BDLocation: one fix (an empty city in the settings means none).
package com.baidu.location;

import java.util.Properties;

public class BDLocation {

    private final String city;
    private final String district;
    private final double latitude;
    private final double longitude;

    BDLocation(Properties settings, boolean withAddress) {
        String c = settings.getProperty("city", "");
        city = withAddress && !c.isEmpty() ? c : null;
        district = withAddress ? settings.getProperty("district") : null;
        latitude = Double.parseDouble(settings.getProperty("latitude", "0"));
        longitude = Double.parseDouble(settings.getProperty("longitude", "0"));
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
