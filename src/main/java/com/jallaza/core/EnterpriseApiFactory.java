/*
 * Zero-argument Kotlin function object whose shared instance lazily supplies the EnterpriseApi.
 * Each invoke asks NetworkProvider to create one, and the kotlin.Lazy wrapping it makes that
 * happen once per presenter.
 */
package com.jallaza.core;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import com.jallaza.base.net.NetworkProvider;
import com.jallaza.core.model.api.EnterpriseApi;

final class EnterpriseApiFactory extends Lambda implements Function0 {

  public static final EnterpriseApiFactory instance = new EnterpriseApiFactory();

  EnterpriseApiFactory() {
    super(0);
  }

  
  public final EnterpriseApi createEnterpriseApi() {
    return NetworkProvider.create(EnterpriseApi.class);
  }

  @Override
  public Object invoke() {
    return createEnterpriseApi();
  }
}
