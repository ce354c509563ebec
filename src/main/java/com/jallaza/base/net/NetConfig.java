/*
 * The Builder gathers a base URL, an OkHttp client builder and converter factories, and build
 * copies them into a new NetConfig for RetrofitManager.init. The fields are public except the
 * factory list, which only code in this package can reach.
 */
package com.jallaza.base.net;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Settings read by RetrofitManager.init. Null or empty fields leave earlier values in place.
 */
public class NetConfig {

    public String baseUrl;
    public OkHttpClient.Builder clientBuilder;
    final List<Converter.Factory> converterFactories = new ArrayList<>();
    public Retrofit retrofit;

    private NetConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static class Builder {

        private String baseUrl;
        private OkHttpClient.Builder clientBuilder;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private Retrofit retrofit;

        public Builder(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        public Builder client(OkHttpClient.Builder clientBuilder) {
            this.clientBuilder = clientBuilder;
            return this;
        }

        public Builder addConverterFactory(Converter.Factory... factories) {
            // Calls accumulate, each appending after earlier ones; RetrofitManager adds these
            // ahead of its scalars and Gson factories, so Retrofit asks them first.
            converterFactories.addAll(Arrays.asList(factories));
            return this;
        }

        public NetConfig build() {
            NetConfig config = new NetConfig(baseUrl);
            config.clientBuilder = clientBuilder;
            config.retrofit = retrofit;
            // Copied, so later Builder calls do not change a config already built.
            config.converterFactories.addAll(converterFactories);
            return config;
        }
    }
}
