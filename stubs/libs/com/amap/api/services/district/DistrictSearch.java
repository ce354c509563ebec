/*
 * Stand-in for com.amap.api.services.district.DistrictSearch of the AMap search SDK (com.amap.api:search
 * 7.9.0), which asks AMap's servers (unreachable here): answers from the districts of
 * standin.amap.AMapPlaces. The district of the query's keywords (中国 when none) comes with its
 * sub-districts one level down, and with its boundary when the query asks for it; an unknown name
 * gives an empty list. The result carries AMapException 1000 (success) and reaches the listener on the
 * main thread, as the SDK's does. The SDK's result classes (DistrictResult, DistrictItem, ...) are the
 * served jar's own.
 */
package com.amap.api.services.district;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;

import standin.amap.AMapPlaces;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult result);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private DistrictSearchQuery query;
    private OnDistrictSearchListener listener;

    public DistrictSearch(Context context) {
    }

    public void setQuery(DistrictSearchQuery query) {
        this.query = query;
    }

    public void setOnDistrictSearchListener(OnDistrictSearchListener listener) {
        this.listener = listener;
    }

    public void searchDistrictAsyn() {
        DistrictSearchQuery q = query != null ? query : new DistrictSearchQuery();
        String keywords = q.getKeywords() == null || q.getKeywords().isEmpty() ? "中国" : q.getKeywords();
        ArrayList<DistrictItem> items = new ArrayList<>();
        AMapPlaces.District district = AMapPlaces.district(keywords);
        if (district != null) {
            DistrictItem item = item(district);
            ArrayList<DistrictItem> subs = new ArrayList<>();
            for (AMapPlaces.District child : district.children) {
                subs.add(item(child));
            }
            item.setSubDistrict(subs);
            if (q.isShowBoundary()) {
                item.setDistrictBoundary(new String[] {district.boundary()});
            }
            items.add(item);
        }
        DistrictResult result = new DistrictResult(q, items);
        result.setAMapException(new AMapException());
        main.post(() -> {
            if (listener != null) {
                listener.onDistrictSearched(result);
            }
        });
    }

    private static DistrictItem item(AMapPlaces.District district) {
        return new DistrictItem(district.name, district.citycode, district.adcode,
                new LatLonPoint(district.lat, district.lng), district.level);
    }
}
