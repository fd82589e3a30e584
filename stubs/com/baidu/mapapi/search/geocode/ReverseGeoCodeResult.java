// Stands in for the Baidu map SDK's ReverseGeoCodeResult: the address and nearby places from stubs/location.properties.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class ReverseGeoCodeResult extends SearchResult {

    private final String address;
    private final ArrayList<PoiInfo> poiList = new ArrayList<>();

    ReverseGeoCodeResult(Properties settings) {
        address = settings.getProperty("address", "");
        error = address.isEmpty() ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
        for (int i = 1; settings.getProperty("poi." + i + ".name") != null; i++) {
            PoiInfo poi = new PoiInfo();
            poi.name = settings.getProperty("poi." + i + ".name");
            poi.address = settings.getProperty("poi." + i + ".address");
            poiList.add(poi);
        }
    }

    public String getAddress() {
        return address;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
