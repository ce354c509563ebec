/*
 * Lets the user drill down from province to city to district in a bottom dialog and passes the
 * picks to the hosting activity. Each level is loaded by an asynchronous AMap DistrictSearch. Its
 * callback turns the first matched item's sub-districts into AMapRegion rows for the single shared
 * adapter, so the list shows whichever result arrived last. Tapping a row records it by its level
 * and starts the next search. The header texts step back up, and done reports the current
 * selections, any of which may still be null.
 */
package com.jallaza.owner.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.jallaza.owner.R;
import com.jallaza.owner.model.entity.AMapRegion;
import com.jallaza.owner.ui.adapter.AMapRegionAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectRegionDialogFragment extends DialogFragment {

  private static final String ARG_PROVINCE_ID = "ARG_PROVINCE_ID";
  private static final String ARG_CITY_ID = "ARG_CITY_ID";
  private static final String ARG_DISTRICT_ID = "ARG_DISTRICT_ID";
  /**
   * There is one listener per level, created once and reused by every search of that level, so
   * each result reaches the handler for that level.
   */
  final DistrictSearch.OnDistrictSearchListener countryCallback =
      result -> onProvincesResult(result);
  final DistrictSearch.OnDistrictSearchListener provinceCallback =
      result -> onCitiesResult(result);
  final DistrictSearch.OnDistrictSearchListener cityCallback =
      result -> onDistrictsResult(result);
  ImageView closeButton;
  TextView doneButton;
  TextView provinceTextView;
  TextView cityTextView;
  TextView districtTextView;
  TextView emptyTextView;
  View rootView;
  ProgressBar loadingBar;
  RecyclerView listView;
  final AMapRegionAdapter.RegionClickListener regionClickListener =
      region -> handleRegionClick(region);
  AMapRegionAdapter regionAdapter;
  /**
   * Each stays null until a row of that level is tapped. The province header resets all three; the
   * city header resets city and district.
   */
  AMapRegion selectedProvince;
  AMapRegion selectedCity;
  AMapRegion selectedDistrict;
  private OnRegionSelectListener listener;

  public SelectRegionDialogFragment() {
  }

  public static SelectRegionDialogFragment newInstance(String provinceId, String cityId,
      String districtId) {
    SelectRegionDialogFragment fragment = new SelectRegionDialogFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PROVINCE_ID, provinceId);
    args.putString(ARG_CITY_ID, cityId);
    args.putString(ARG_DISTRICT_ID, districtId);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * With no match the list keeps its current rows. Otherwise only the first matched item counts,
   * and its sub-districts replace the list: a city whose first match has three sub-districts
   * yields three rows.
   */
  private void onDistrictsResult(DistrictResult result) {
    if (result.getDistrict() == null || result.getDistrict().isEmpty()) {
      return;
    }
    List<DistrictItem> list = ((DistrictItem) result.getDistrict().get(0)).getSubDistrict();
    List<AMapRegion> districts = new ArrayList<>(list.size());
    for (DistrictItem district : list) {
      districts.add(new AMapRegion(district));
    }
    regionAdapter.setRegions(districts);
  }

  /**
   * The level string is compared case-insensitively. Anything that is neither province nor city is
   * taken as a district, which starts no further search and ends the drill-down.
   */
  private void handleRegionClick(AMapRegion region) {
    if ("PROVINCE".equalsIgnoreCase(region.getLevel())) {
      provinceTextView.setText(region.getName());
      cityTextView.setText(R.string.op_efence_add_all);
      // The next list comes from a keyword search on the region's name, not on an id, so it
      // depends on how the service matches that name.
      searchCities(region.getName());
      selectedProvince = region;
    } else if ("CITY".equalsIgnoreCase(region.getLevel())) {
      cityTextView.setText(region.getName());
      districtTextView.setText(R.string.op_efence_add_all);
      searchDistricts(region.getName());
      selectedCity = region;
    } else {
      districtTextView.setText(region.getName());
      selectedDistrict = region;
    }
  }

  /**
   * Builds a fresh DistrictSearch for each call. The answer arrives later through
   * provinceCallback, which loads the province's sub-districts as the city rows.
   */
  private void searchCities(String provinceName) {
    DistrictSearch search = new DistrictSearch(getContext());
    search.setOnDistrictSearchListener(provinceCallback);
    DistrictSearchQuery query = new DistrictSearchQuery();
    query.setKeywords(provinceName);
    search.setQuery(query);
    search.searchDistrictAsyn();
  }

  private void onCitiesResult(DistrictResult result) {
    if (result.getDistrict() == null || result.getDistrict().isEmpty()) {
      return;
    }
    List<DistrictItem> list = ((DistrictItem) result.getDistrict().get(0)).getSubDistrict();
    List<AMapRegion> cities = new ArrayList<>(list.size());
    for (DistrictItem city : list) {
      cities.add(new AMapRegion(city));
    }
    regionAdapter.setRegions(cities);
  }

  private void searchDistricts(String cityName) {
    DistrictSearch search = new DistrictSearch(getContext());
    search.setOnDistrictSearchListener(cityCallback);
    DistrictSearchQuery query = new DistrictSearchQuery();
    query.setKeywords(cityName);
    search.setQuery(query);
    search.searchDistrictAsyn();
  }

  private void onProvincesResult(DistrictResult result) {
    if (result.getDistrict() == null || result.getDistrict().isEmpty()) {
      return;
    }
    List<DistrictItem> list = ((DistrictItem) result.getDistrict().get(0)).getSubDistrict();
    List<AMapRegion> provinces = new ArrayList<>(list.size());
    for (DistrictItem province : list) {
      provinces.add(new AMapRegion(province));
    }
    regionAdapter.setRegions(provinces);
  }

  private void searchProvinces() {
    DistrictSearch search = new DistrictSearch(getContext());
    search.setOnDistrictSearchListener(countryCallback);
    DistrictSearchQuery query = new DistrictSearchQuery();
    // A fixed keyword; the sub-districts of its first match become the province rows.
    query.setKeywords("中国");
    search.setQuery(query);
    search.searchDistrictAsyn();
  }

  /**
   * Needs rootView from onCreateView, so it is called from onActivityCreated. It routes the three
   * headers and both buttons to one click listener, shows the prompt text on the province header
   * and starts the first province search.
   */
  protected void initViews(@Nullable Bundle savedInstanceState) {
    closeButton = rootView.findViewById(R.id.close_btn);
    closeButton.setOnClickListener(clickListener);
    doneButton = rootView.findViewById(R.id.done_btn);
    doneButton.setOnClickListener(clickListener);
    provinceTextView = rootView.findViewById(R.id.province_tv);
    provinceTextView.setOnClickListener(clickListener);
    provinceTextView.setText(R.string.op_efence_add_select);
    cityTextView = rootView.findViewById(R.id.city_tv);
    cityTextView.setOnClickListener(clickListener);
    districtTextView = rootView.findViewById(R.id.district_tv);
    districtTextView.setOnClickListener(clickListener);
    emptyTextView = rootView.findViewById(R.id.empty_tv);
    loadingBar = rootView.findViewById(R.id.loading_bar);
    listView = rootView.findViewById(R.id.list_view);
    listView.setLayoutManager(new LinearLayoutManager(getContext()));
    regionAdapter = new AMapRegionAdapter(regionClickListener);
    listView.setAdapter(regionAdapter);
    searchProvinces();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initViews(savedInstanceState);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Throws unless the host activity implements OnRegionSelectListener, so the done button always
    // has a receiver while attached.
    if (context instanceof OnRegionSelectListener) {
      listener = (OnRegionSelectListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement" + " OnRegionSelect");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Kept in a field because initViews looks up the child views later, after the activity is
    // created.
    rootView = inflater.inflate(R.layout.fragment_select_region_dialog, container, false);
    return rootView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs after super.onStart has shown the dialog and its window exists. The window gets a
    // transparent background and is pinned full-width to the bottom at content height.
    Window window = getDialog().getWindow();
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    WindowManager.LayoutParams params = window.getAttributes();
    params.gravity = Gravity.BOTTOM;
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    window.setAttributes(params);
  }

  private final OnClickListener clickListener = new OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        // The province header restarts from the top: city and district labels are emptied, the
        // province list reloads and all three selections are dropped.
        case R.id.province_tv:
          provinceTextView.setText(R.string.op_efence_add_select);
          cityTextView.setText("");
          districtTextView.setText("");
          searchProvinces();
          selectedProvince = null;
          selectedCity = null;
          selectedDistrict = null;
          break;
        // The city header goes back one level. The province stays chosen and its cities reload, so
        // this does nothing until a province has been picked.
        case R.id.city_tv:
          if (selectedProvince == null) {
            break;
          }
          cityTextView.setText(R.string.op_efence_add_all);
          districtTextView.setText("");
          searchCities(selectedProvince.getName());
          selectedCity = null;
          selectedDistrict = null;
          break;
        // Reports whatever is selected, with nulls for unchosen levels; picking only a province
        // gives (province, null, null). It then falls through to dismiss.
        case R.id.done_btn:
          listener.onRegionSelected(selectedProvince, selectedCity, selectedDistrict);
          // fall through to dismiss
        case R.id.close_btn:
          dismiss();
          break;
        default:
          break;
      }
    }
  };

  public interface OnRegionSelectListener {
    void onRegionSelected(AMapRegion province, AMapRegion city, AMapRegion district);
  }
}
