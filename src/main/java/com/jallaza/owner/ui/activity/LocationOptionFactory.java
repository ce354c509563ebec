/*
 * Singleton no-argument function (arity 0 for Function0) that BaseLocationActivity's lazy delegate
 * invokes to build a new default AMapLocationClientOption. Each activity's lazy calls it at most
 * once, so each activity gets its own option.
 */
package com.jallaza.owner.ui.activity;

import com.amap.api.location.AMapLocationClientOption;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LocationOptionFactory extends Lambda implements Function0 {
   public static final LocationOptionFactory instance;

   public final AMapLocationClientOption createOption() {
      return new AMapLocationClientOption();
   }

   @Override
   public Object invoke() {
      return createOption();
   }

   LocationOptionFactory() {
      super(0);
   }

   static {
      LocationOptionFactory factory = new LocationOptionFactory();
      instance = factory;
   }
}
