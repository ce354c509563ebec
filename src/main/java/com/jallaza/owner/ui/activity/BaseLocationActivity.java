/*
 * Base screen that asks for location, storage and phone-state permissions when created and, once
 * they are all held, builds the subclass's views and data and then starts AMap location updates.
 * LocationActivityPermissionKt drives the permission flow and calls back into initAndLocate,
 * proceed and the two dialog methods. Each fix the lazily created client reports goes to
 * onLocationChanged, which stores it in LocationHolder. The option and the client are created on
 * first use and live as long as the activity; onDestroy stops and destroys the client.
 */
package com.jallaza.owner.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jallaza.core.LoadingActivity;
import com.jallaza.owner.dialog2.LocationHolder;
import com.jallaza.owner.map.AppSettingsHelper;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import permissions.dispatcher.PermissionRequest;

public abstract class BaseLocationActivity extends LoadingActivity implements AMapLocationListener {
   /**
    * Kotlin property references for the two lazy getters, index 0 for the option and 1 for the
    * client; the getters read them, but their values come from the Lazy fields alone.
    */
   static final KProperty[] delegatedProperties = new KProperty[]{
         (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseLocationActivity.class), "mLocationOption", "getMLocationOption()Lcom/amap/api/location/AMapLocationClientOption;")),
         (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseLocationActivity.class), "mLocationClient", "getMLocationClient()Lcom/amap/api/location/AMapLocationClient;"))};
   /**
    * Each activity instance gets its own lazy option, because the shared factory builds a new
    * AMapLocationClientOption on each invoke.
    */
   private final Lazy locationOptionDelegate = LazyKt.lazy((Function0) LocationOptionFactory.instance);
   /**
    * Assigned in the constructor because its initializer needs this activity as both context and
    * listener.
    */
   private final Lazy locationClientDelegate;
   /**
    * Map from view id to view, created on the first findCachedViewById call.
    */
   private HashMap viewCache;

   public abstract void initData();

   /**
    * Read each time location is configured; true asks the client for a single fix, false for
    * repeated fixes.
    */
   public abstract boolean isOnceLocation();

   public abstract void initViews();


   private final AMapLocationClientOption getLocationOption() {
      Lazy delegate = this.locationOptionDelegate;
      KProperty property = delegatedProperties[0];
      return (AMapLocationClientOption)delegate.getValue();
   }

   private final AMapLocationClient getLocationClient() {
      Lazy delegate = this.locationClientDelegate;
      KProperty property = delegatedProperties[1];
      return (AMapLocationClient)delegate.getValue();
   }

   /**
    * Every option field is set before setLocationOption and startLocation, since the client is
    * handed the option at that call: high accuracy, 15000 ms network timeout, 3000 ms interval
    * between fixes in continuous mode, address data wanted, cache disabled.
    */
   private final void configureAndStartLocation() {
      this.getLocationOption().setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
      this.getLocationOption().setOnceLocation(this.isOnceLocation());
      this.getLocationOption().setOnceLocationLatest(true);
      this.getLocationOption().setNeedAddress(true);
      this.getLocationOption().setHttpTimeOut(15000L);
      this.getLocationOption().setInterval(3000L);
      this.getLocationOption().setLocationCacheEnable(false);
      this.getLocationClient().setLocationOption(this.getLocationOption());
      this.getLocationClient().startLocation();
   }

   /**
    * Shared by the rationale and denied paths. OK opens the app's system settings through
    * AppSettingsHelper; Cancel dismisses the dialog and finishes the activity, so the screen does
    * not stay open without the permissions.
    */
   private final void showSettingsDialog() {
      (new AlertDialog.Builder((Context)this)).setMessage((CharSequence)"请到设置页面开启定位和读写文件").setPositiveButton((CharSequence)"OK", (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            AppSettingsHelper.openAppSettings((Activity)BaseLocationActivity.this);
         }
      })).setNegativeButton((CharSequence)"Cancel", (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            BaseLocationActivity.this.finish();
         }
      })).show();
   }

   /**
    * Looks the id up in the cache and falls back to findViewById, storing what it finds; a null
    * result is stored too, so a missing view is looked up again on every call.
    */
   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   /**
    * Reached only once every permission is granted; views and data are set up before location
    * starts, so the screen is built before the client begins reporting.
    */
   public final void initAndLocate() {
      this.initViews();
      this.initData();
      this.configureAndStartLocation();
   }

   public final void showPermissionRationale() {
      this.showSettingsDialog();
   }

   /**
    * Continues a rationale request at once, without showing an explanation first; the request then
    * asks the system again with request code 1.
    */
   public final void proceed(PermissionRequest request) {
      request.proceed();
   }

   public final void showPermissionDenied() {
      this.showSettingsDialog();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The permission check runs after the base onCreate; if the permissions are already held,
      // initAndLocate runs right here.
      LocationActivityPermissionKt.requestLocationPermission(this);
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // If location never started, for example after a denial, reading the client here creates it
      // first, so stop and destroy always have a client to act on.
      this.getLocationClient().stopLocation();
      this.getLocationClient().onDestroy();
   }

   @Override
   public void onLocationChanged(AMapLocation aMapLocation) {
      LocationHolder.INSTANCE.setLocation(aMapLocation);
   }

   @Override
   @SuppressLint({"NeedOnRequestPermissionsResult"})
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      // The handler ignores results carrying any other request code.
      LocationActivityPermissionKt.onLocationPermissionResult(this, requestCode, grantResults);
   }

   public BaseLocationActivity() {
      // Deferred so getApplicationContext is not read during construction, before the activity is
      // attached; the client reports fixes to this activity's onLocationChanged.
      Lazy delegate = LazyKt.lazy((Function0)(new Function0<AMapLocationClient>() {
         @Override
         public final AMapLocationClient invoke() {
            AMapLocationClient client = new AMapLocationClient(BaseLocationActivity.this.getApplicationContext());
            AMapLocationListener listener = (AMapLocationListener)BaseLocationActivity.this;
            client.setLocationListener(listener);
            return client;
         }
      }));
      this.locationClientDelegate = delegate;
   }
}
