/*
 * Supplies the VehicleRemoteApi client that ApiBaseModel's vehicleApi delegate caches after its
 * first use.
 */
package com.jallaza.owner.presenter;

import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.api.VehicleRemoteApi;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Zero-argument initializer for the vehicleApi delegate; invoke returns ApiClient.vehicleRemoteApi().
 */
final class VehicleApiInitializer extends Lambda implements Function0 {
    /**
     * The function holds no state, so this one instance is shared by every ApiBaseModel.
     */
    public static final VehicleApiInitializer INSTANCE = new VehicleApiInitializer();

    VehicleApiInitializer() {
        super(0);
    }

    public final VehicleRemoteApi createVehicleApi() {
        return ApiClient.vehicleRemoteApi();
    }

    @Override
    public Object invoke() {
        return createVehicleApi();
    }
}
