/*
 * Singleton zero-argument function that builds the client for ApiBaseModel's staticsApi delegate
 * by calling ApiClient.vehicleManageApi().
 */
package com.jallaza.owner.presenter;

import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.api.VehicleManageApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StatisticsApiInitializer extends Lambda implements Function0 {
    public static final StatisticsApiInitializer INSTANCE = new StatisticsApiInitializer();

    StatisticsApiInitializer() {
        super(0);
    }

    public final VehicleManageApi createStaticsApi() {
        return ApiClient.vehicleManageApi();
    }

    @Override
    public Object invoke() {
        return createStaticsApi();
    }
}
