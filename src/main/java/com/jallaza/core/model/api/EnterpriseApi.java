package com.jallaza.core.model.api;

/**
 * Retrofit service of the enterprise endpoints. CoroutinePresenter creates it lazily through
 * NetworkProvider; no endpoint of it is called yet.
 */
public interface EnterpriseApi {
}
