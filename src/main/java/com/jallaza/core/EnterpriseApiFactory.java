package com.jallaza.core;

import c.e.a.a_2;
import c.e.b.k;

import com.jallaza.base.net.NetworkProvider;
import com.jallaza.core.model.api.EnterpriseApi;

/**
 * Stateless lazy initializer for CoroutinePresenter's enterpriseApi. Every createEnterpriseApi
 * call goes to NetworkProvider.create.
 */
final class EnterpriseApiFactory extends k implements a_2 {

  public static final EnterpriseApiFactory instance = new EnterpriseApiFactory();

  EnterpriseApiFactory() {
    super(0);
  }

  
  public final EnterpriseApi createEnterpriseApi() {
    return NetworkProvider.create(EnterpriseApi.class);
  }

  @Override
  public Object q_() {
    return createEnterpriseApi();
  }
}
