/*
 * Stand-in for com.amap.api.services.poisearch.PoiSearch of the AMap search SDK (com.amap.api:search
 * 7.9.0), which asks AMap's servers (unreachable here): searches the places of standin.amap.AMapPlaces.
 * A place matches when its title, address or district holds the keyword (any place when the keyword is
 * empty), lies in the query's city when one is given, and within the bound when one is set. Pages count
 * from 1 (a page number below 1 is 1), 20 places a page unless set, as in the SDK. Result code 1000
 * (success), on the main thread, as the SDK's. The SDK's PoiResult and PoiItem are the served jar's own.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;

import standin.amap.AMapPlaces;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String city;
        private int pageNum = 1;
        private int pageSize = 20;

        public Query(String query, String category) {
            this(query, category, null);
        }

        public Query(String query, String category, String city) {
            this.queryString = query;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum < 1 ? 1 : pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        String keyword = query.queryString == null ? "" : query.queryString;
        String city = query.city;
        ArrayList<PoiItem> found = new ArrayList<>();
        for (AMapPlaces.Place place : AMapPlaces.places()) {
            AMapPlaces.District cityOf = place.district.parent;
            boolean matches = place.title.contains(keyword) || place.address.contains(keyword)
                    || place.district.name.contains(keyword);
            boolean inCity = city == null || city.isEmpty() || cityOf.name.contains(city) || city.equals(cityOf.citycode)
                    || city.equals(cityOf.adcode) || cityOf.parent.name.contains(city);
            boolean inBound = bound == null || AMapPlaces.distance(bound.center.getLatitude(), bound.center.getLongitude(),
                    place.lat, place.lng) <= bound.radius;
            if (matches && inCity && inBound) {
                PoiItem item = new PoiItem(place.id, new LatLonPoint(place.lat, place.lng), place.title, place.address);
                item.setProvinceName(cityOf.parent.name);
                item.setCityName(cityOf.name);
                item.setAdName(place.district.name);
                item.setAdCode(place.district.adcode);
                found.add(item);
            }
        }
        int from = Math.min(found.size(), (query.pageNum - 1) * query.pageSize);
        int to = Math.min(found.size(), from + query.pageSize);
        PoiResult result = PoiResult.createPagedResult(query, bound, Collections.emptyList(), Collections.emptyList(),
                query.pageSize, found.size(), new ArrayList<>(found.subList(from, to)));
        main.post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, 1000);
            }
        });
    }
}
