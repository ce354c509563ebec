/*
 * Zero-argument Kotlin function used as a lazy initializer. Each call builds a new
 * VehicleLatlngBean with a null point and an empty address, which callers fill in later.
 */
package com.jallaza.owner.ui.activity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.jallaza.owner.viewmodel.TrackViewModel;

final class LatlngBeanFactory extends Lambda implements Function0 {
   public static final LatlngBeanFactory INSTANCE = new LatlngBeanFactory();

   LatlngBeanFactory() {
      super(0);
   }

   public final TrackViewModel.VehicleLatlngBean create() {
      return new TrackViewModel.VehicleLatlngBean(null, "");
   }

   @Override
   public Object invoke() {
      return this.create();
   }
}
