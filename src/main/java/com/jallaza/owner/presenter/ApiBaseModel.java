/*
 * Gives coroutine presenters lazily built API clients. Each of three Kotlin Lazy delegates wraps a
 * singleton initializer, so a client is created on the first getValue call and reused after that.
 * Only the main Api is exposed here, through getApi.
 */
package com.jallaza.owner.presenter;

import com.jallaza.core.BaseView;
import com.jallaza.core.CoroutinePresenter;
import com.jallaza.owner.model.api.Api;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public class ApiBaseModel<T extends BaseView> extends CoroutinePresenter<T> {
    /**
     * Kotlin's lazy(initializer) uses synchronized mode by default, so concurrent first reads
     * still run ApiInitializer only once.
     */
    private final Lazy api$delegate = LazyKt.lazy((Function0) ApiInitializer.INSTANCE);
    /**
     * This delegate is filled by StatisticsApiInitializer, which returns
     * ApiClient.vehicleManageApi().
     */
    private final Lazy staticsApi$delegate = LazyKt.lazy((Function0) StatisticsApiInitializer.INSTANCE);
    private final Lazy vehicleApi$delegate = LazyKt.lazy((Function0) VehicleApiInitializer.INSTANCE);

    // Metadata of the lazily delegated api properties
    static final KProperty[] properties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiBaseModel.class), "api", "getApi()Lcom/jallaza/owner/model/api/Api;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiBaseModel.class), "vehicleApi", "getVehicleApi()Lcom/jallaza/owner/model/api/VehicleApi;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ApiBaseModel.class), "staticsApi", "getStaticsApi()Lcom/jallaza/owner/model/api/StatisticsApi;"))};

    /**
     * The first call runs ApiClient.api() through the delegate, and later calls return the same
     * cached instance.
     */
    protected final Api getApi() {
        Lazy apiLazy = this.api$delegate;
        KProperty apiProperty = properties[0];
        return (Api) apiLazy.getValue();
    }
}
