/*
 * Creates service proxies from the manager's shared Retrofit; a given base URL is applied to a
 * derived copy, leaving the shared instance unchanged.
 */
package com.jallaza.base.net;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

class ServiceFactory {
    private static final Map<String, Object> services = new ConcurrentHashMap<>();

    private static final Map<String, Object> cache = new ConcurrentHashMap<>();


    static <T> T create(Class<T> serviceClass) {
        return create(null, serviceClass);
    }

    static <T> T create(String baseUrl, Class<T> serviceClass) {
        Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();
        // Each call with a base URL builds a new Retrofit copy.
        return (baseUrl == null ? retrofit : retrofit.newBuilder().baseUrl(baseUrl).build()).create(serviceClass);
    }
}
