/*
 * Zero-argument Kotlin function object whose single shared instance serves as a lazy initializer.
 * invoke asks NetworkProvider for a CommonApi implementation, and super(0) declares the arity.
 */
package com.jallaza.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.jallaza.base.net.NetworkProvider;
import com.jallaza.core.model.api.CommonApi;

final class CommonApiFactory extends Lambda implements Function0 {

  public static final CommonApiFactory instance = new CommonApiFactory();

  CommonApiFactory() {
    super(0);
  }

  
  public final CommonApi createCommonApi() {
    return NetworkProvider.create(CommonApi.class);
  }

  @Override
  public Object invoke() {
    return createCommonApi();
  }
}
