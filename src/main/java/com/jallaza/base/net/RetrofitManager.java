/*
 * Holds, for the whole process, the base URL, client builder, converter factories and Retrofit
 * used to create services. init merges a NetConfig into this state and rebuilds the Retrofit
 * unless the config supplies one; getRetrofit returns the cached instance or builds one from the
 * current state. Both build paths add the custom factories first, then the scalars and Gson
 * converters and the RxJava2 call adapter.
 */
package com.jallaza.base.net;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class RetrofitManager {
    private static volatile RetrofitManager INSTANCE;

    private String baseUrl;
    private OkHttpClient.Builder clientBuilder;
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private Retrofit retrofit;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from creating two managers.
     */
    static RetrofitManager getInstance() {
        if (INSTANCE == null) {
            synchronized (RetrofitManager.class) {
                if (INSTANCE == null)
                    INSTANCE = new RetrofitManager();
            }
        }

        return INSTANCE;
    }

    private RetrofitManager() {
    }

    private OkHttpClient buildClient() {
        if (clientBuilder != null)
            return clientBuilder.build();
        return new OkHttpClient.Builder().addInterceptor(new LoggingInterceptor()).build();
    }

    public void init(NetConfig config) {

        if (!TextUtils.isEmpty(config.baseUrl)) {
            this.baseUrl = config.baseUrl;
        }

        if (config.retrofit != null) {
            this.retrofit = config.retrofit;
        }
        if (config.clientBuilder != null) {
            this.clientBuilder = config.clientBuilder;
        }

        // Factories are replaced as a set, not merged: init with [A] and then init with none keeps
        // [A].
        if (!config.converterFactories.isEmpty()) {
            converterFactories.clear();
            converterFactories.addAll(config.converterFactories);
        }

        // A supplied Retrofit is used as given, so none of the stored settings are applied to it.
        if (config.retrofit != null) {
            return;
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        // Retrofit asks converter factories in the order they were added; scalars sits before Gson
        // because this Gson factory returns a converter for any type it is asked about.
        builder
                .baseUrl(baseUrl)
                .client(buildClient())
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());
        retrofit = builder.build();
    }


    public Retrofit getRetrofit() {

        // The cached instance is reused, so settings changed after it was built have no effect
        // until init runs again.
        if (retrofit != null) {
            return retrofit;
        }

        // Neither init nor a supplied Retrofit has run yet.
        if (baseUrl == null) {
            throw new IllegalStateException("Must invoke init() first");
        }

        Retrofit.Builder builder = new Retrofit.Builder();
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        builder.baseUrl(baseUrl)
                .client(buildClient())
                .addConverterFactory(retrofit2.converter.scalars.ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create());

        retrofit = builder.build();

        return retrofit;
    }
}
