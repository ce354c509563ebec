/*
 * Zero-argument Kotlin function used as a lazy initializer. Each invoke loads the icon_car_mask
 * mipmap resource as a map BitmapDescriptor through BitmapDescriptorFactory, and the shared
 * INSTANCE lets callers reuse one object.
 */
package com.jallaza.owner.ui.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.jallaza.owner.R;

final class MarkerIconFactory extends Lambda implements Function0 {
   public static final MarkerIconFactory INSTANCE = new MarkerIconFactory();

   MarkerIconFactory() {
      super(0);
   }

   public final BitmapDescriptor create() {
      return BitmapDescriptorFactory.fromResource(R.mipmap.icon_car_mask);
   }

   @Override
   public Object invoke() {
      return this.create();
   }
}
