package com.jallaza.core;

import c.e.a.a_2;
import c.e.b.k;

import com.jallaza.base.net.NetworkProvider;
import com.jallaza.core.model.api.CommonApi;

/**
 * Stateless lazy initializer for CoroutinePresenter's commonApi. Every createCommonApi call goes
 * to NetworkProvider.create.
 */
final class CommonApiFactory extends k implements a_2 {

  public static final CommonApiFactory instance = new CommonApiFactory();

  CommonApiFactory() {
    super(0);
  }

  
  public final CommonApi createCommonApi() {
    return NetworkProvider.create(CommonApi.class);
  }

  @Override
  public Object q_() {
    return createCommonApi();
  }
}
