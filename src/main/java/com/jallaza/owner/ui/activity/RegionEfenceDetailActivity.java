/*
 * Shows a region-type electronic fence. The view prints the fence's province, city and area names,
 * searches that district by name through the AMap district search, and draws each boundary string
 * it gets back as a closed polyline on the map. onSaveStart looks up the region view and shows the
 * presenter's current district. A pick from SelectRegionDialogFragment is handed to
 * presenter.saveRegions, and the showRegion(Region) callback repeats the display and the search
 * for a new region. Search results arrive in onDistrictSearched, and the drawing is posted to the
 * main thread.
 */
package com.jallaza.owner.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.jallaza.base.util.MainThreadUtils;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.AMapRegion;
import com.jallaza.owner.model.entity.Region;
import com.jallaza.owner.ui.fragment.SelectRegionDialogFragment;

public class RegionEfenceDetailActivity extends BaseEfenceDetailActivity implements com.amap.api.services.district.DistrictSearch.OnDistrictSearchListener, SelectRegionDialogFragment.OnRegionSelectListener {

    /**
     * Non-null only while the dialog from onMapError is showing. onMapError checks it so that a
     * second call opens no second dialog, and showProgress clears it.
     */
    ProgressDialog progressDialog;
    private TextView regionView;

    /**
     * Builds the label from the level. For level "AREA" with province P, city C and area A, the
     * text is P+C+A and the search keyword is A. For "CITY" they are P+C and C, and for any other
     * level both are P. A null region shows the unknown-region string and starts no search.
     */
    private void showRegion(TextView regionView,Region region){
        if (region!=null) {
            String name  = region.getProvinceName();
            String fcName=region.getProvinceName();
            if ("CITY".equals(region.getLevel())){
                name = name + region.getCityName();
                fcName =region.getCityName();
            }
            if ("AREA".equals(region.getLevel())){
                name = name + region.getCityName() + region.getAreaName();
                fcName =region.getAreaName();
            }
            regionView.setText(name);
            setFenceName(fcName);
        }else{
            regionView.setText(R.string.op_efence_detal_unknown_region);
        }
    }

    /**
     * Each call builds a new search keyed by the name alone, asks for boundaries and registers
     * this activity as listener, so the result comes back through onDistrictSearched.
     */
    private void setFenceName(String name){
        com.blankj.utilcode.util.LogUtils.e(TAG,"search distr "+name);
        com.amap.api.services.district.DistrictSearch districtSearch = new com.amap.api.services.district.DistrictSearch(this.getApplicationContext());
        com.amap.api.services.district.DistrictSearchQuery query = new com.amap.api.services.district.DistrictSearchQuery();
        query.setKeywords(name);
        query.setShowBoundary(true);//是否返回边界值
        districtSearch.setQuery(query);
        districtSearch.setOnDistrictSearchListener(this);
        districtSearch.searchDistrictAsyn();
    }

    @Override
    public void onSaveStart() {
        super.onSaveStart();
        // regionView is assigned only here, so showRegion(Region) depends on this having run
        // first.
        regionView = (TextView) findViewById(R.id.region);
        showRegion(regionView,presenter.getEfence().getDistrictBean());
    }

    @Override
    public void showMessage(String message){
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }
	
    @Override
    protected int getLayoutId() {
        return R.layout.activity_region_efence_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void onRegionSelected(AMapRegion pRegion, AMapRegion cRegion, AMapRegion aRegion) {
        // The text on screen changes only when showRegion(Region) is called; this method only
        // hands the three picks to the presenter.
        presenter.saveRegions(pRegion,cRegion,aRegion);
    }

    @Override
    public void showRegion(Region bean) {
        Toast.makeText(context,R.string.op_efence_modify_fence_region,Toast.LENGTH_SHORT).show();
        showRegion(regionView,bean);
    }

    @Override
    public void onMapError() {
        // Opens a progress dialog with no title that cannot be cancelled, unless one is already
        // open.
        if (progressDialog==null)
            progressDialog=ProgressDialog.show(this,null,getString(R.string.op_efence_detail_change_fence_region),false,false);
    }

    @Override
    public void showProgress() {
        // Dismisses and clears the dialog opened in onMapError, and the switch dialog; does nothing when none is showing.
        super.showProgress();
        if (progressDialog!=null){
            progressDialog.dismiss();
            progressDialog=null;
        }
    }

    @Override
    public void onDistrictSearched(final com.amap.api.services.district.DistrictResult districtResult) {
        com.blankj.utilcode.util.LogUtils.e(TAG, "onDistrictSearched " + districtResult);
        // A null result or a null district list ends the callback without any message.
        if (districtResult == null || districtResult.getDistrict() == null) {
            return;
        }
        // Only error code 1000 leads to drawing, and only from the first district item. Any other
        // exception code is shown as a bare number in a toast, and a result with no exception does
        // nothing.
        if (districtResult.getAMapException() != null
                && districtResult.getAMapException().getErrorCode() == 1000) {
            if (districtResult.getDistrict().size() == 0) {
                return;
            }
            final com.amap.api.services.district.DistrictItem dist = districtResult.getDistrict()
                    .get(0);

            if (dist == null) {
                return;
            }
            MainThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String[] polyStr = dist.districtBoundary();
                    if (polyStr == null || polyStr.length == 0) {
                        return;
                    }
                    for (String str : polyStr) {
                        // Each boundary string is a ';'-separated list of points, and each point
                        // is "longitude,latitude". For example, "116.4,39.9" becomes LatLng(39.9,
                        // 116.4), since LatLng takes latitude first.
                        String[] lat = str.split(";");
                        PolylineOptions polylineOption = new PolylineOptions();
                        boolean isFirst = true;
                        LatLng firstLatLng = null;
                        for (String latstr : lat) {

                            String[] lats = latstr.split(",");
                            if (isFirst) {
                                isFirst = false;
                                firstLatLng = new LatLng(
                                        Double.parseDouble(lats[1]),
                                        Double.parseDouble(lats[0]));
                            }

                            polylineOption
                                    .add(new LatLng(Double
                                            .parseDouble(lats[1]), Double
                                            .parseDouble(lats[0])));

                        }
                        // close the boundary by returning to its first point
                        if (firstLatLng != null) {
                            polylineOption.add(firstLatLng);
                        }
                        // Every boundary string becomes its own polyline, 10 wide and in one fixed
                        // colour, and zoomToPoints is called once for each of them.
                        polylineOption.width(10)
                                .color(0xff849df7);
                        aMap.addPolyline(polylineOption);
                        zoomToPoints(polylineOption.getPoints());
                    }

                }
            });


        } else if (districtResult.getAMapException() != null) {
            Toast.makeText(context, String.valueOf(districtResult.getAMapException().getErrorCode()), Toast.LENGTH_SHORT)
                    .show();

        }

    }

    public void selectRegion(View view) {
        // No preselection is passed in; the user's choice comes back through onRegionSelected.
        SelectRegionDialogFragment fragment = SelectRegionDialogFragment.newInstance(null, null, null);
        fragment.show(getSupportFragmentManager(), "region");
    }

}
