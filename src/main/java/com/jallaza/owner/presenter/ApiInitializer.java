/*
 * Singleton zero-argument function that supplies the Api for ApiBaseModel's api lazy delegate.
 */
package com.jallaza.owner.presenter;

import com.jallaza.owner.model.api.Api;
import com.jallaza.owner.model.api.ApiClient;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ApiInitializer extends Lambda implements Function0 {
    public static final ApiInitializer INSTANCE = new ApiInitializer();

    ApiInitializer() {
        super(0);
    }

    public final Api createApi() {
        return ApiClient.api();
    }

    @Override
    public Object invoke() {
        return createApi();
    }
}
