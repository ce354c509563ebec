/*
 * Public entry point: init passes a config to the shared RetrofitManager, and create builds a
 * service interface from its Retrofit.
 */
package com.jallaza.base.net;

public final class NetworkProvider {


    public static <T> T create(Class<T> serviceCls) {
        return ServiceFactory.create(serviceCls);
    }

    public static <T> T create(String baseUrl, Class<T> serviceCls) {
        return ServiceFactory.create(baseUrl, serviceCls);
    }


    public static void init(NetConfig config) {
        RetrofitManager.getInstance().init(config);
    }

}
