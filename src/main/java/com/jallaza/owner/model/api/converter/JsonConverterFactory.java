/*
 * Builds Gson-backed converters that Retrofit uses to turn response bodies into the declared
 * return types. Each converter is a JsonResponseConverter given the TypeAdapter for its type.
 */
package com.jallaza.owner.model.api.converter;

import com.google.gson.TypeAdapter;

import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Json 数据转换
 */

public class JsonConverterFactory extends Converter.Factory {
    private final com.google.gson.Gson gson;

    public static JsonConverterFactory createDefault() {
        return create(new com.google.gson.Gson());
    }

    /**
     * A null Gson is rejected here. createDefault passes a fresh Gson with default settings.
     */
    public static JsonConverterFactory create(com.google.gson.Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new JsonConverterFactory(gson);
    }

    private JsonConverterFactory(com.google.gson.Gson gson) {
        this.gson = gson;
    }

    /**
     * Only response bodies are handled here; request bodies fall to other converter factories on
     * the Retrofit builder.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter adapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(type));
        return new JsonResponseConverter<>(gson, adapter);
    }
}
