/*
 * Stand-in for com.amap.api.services.geocoder.GeocodeSearch of the AMap search SDK (com.amap.api:search
 * 7.9.0), which asks AMap's servers (unreachable here): reverse geocoding from the districts and places
 * of standin.amap.AMapPlaces. The address of a point is its province, city (AMap leaves a
 * municipality's city out) and district, then the nearest place within the query's radius; a point
 * outside the known districts gets an empty address. Result code 1000 (success), on the main thread,
 * as the SDK's. The query's coordinate type is not converted (the places are close enough either
 * way). The SDK's query and result classes are the served jar's own.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

import standin.amap.AMapPlaces;

public final class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public final void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public final void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        RegeocodeAddress address = new RegeocodeAddress();
        StringBuilder text = new StringBuilder();
        AMapPlaces.District district = AMapPlaces.districtAt(point.getLatitude(), point.getLongitude());
        if (district != null) {
            AMapPlaces.District city = district.parent;
            AMapPlaces.District province = city.parent;
            address.setProvince(province.name);
            address.setCity(city.name.endsWith("城区") ? "" : city.name);
            address.setDistrict(district.name);
            address.setAdCode(district.adcode);
            address.setCityCode(district.citycode);
            text.append(province.name).append(address.getCity()).append(district.name);
            List<PoiItem> pois = new ArrayList<>();
            AMapPlaces.Place nearest = null;
            double nearestDistance = query.getRadius();
            for (AMapPlaces.Place place : AMapPlaces.places()) {
                double d = AMapPlaces.distance(point.getLatitude(), point.getLongitude(), place.lat, place.lng);
                if (d <= nearestDistance) {
                    nearest = place;
                    nearestDistance = d;
                }
            }
            if (nearest != null) {
                text.append(nearest.address).append(nearest.title);
                pois.add(new PoiItem(nearest.id, new LatLonPoint(nearest.lat, nearest.lng), nearest.title, nearest.address));
            }
            address.setPois(pois);
        }
        address.setFormatAddress(text.toString());
        RegeocodeResult result = new RegeocodeResult(query, address);
        main.post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, 1000);
            }
        });
    }
}
