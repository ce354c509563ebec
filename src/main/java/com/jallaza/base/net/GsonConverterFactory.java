package com.jallaza.base.net;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter that handles every type with Gson.
 */
public class GsonConverterFactory extends Converter.Factory {

    private final Gson gson;

    /**
     * Create an instance using a default {@link Gson} instance for conversion.
     * Encoding to JSON and decoding from JSON (when no charset is specified by a header) will use UTF-8.
     */
    public static GsonConverterFactory create() {
        return create(new Gson());
    }


    private static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private GsonConverterFactory(Gson gson) {
        // Gson is required. Every conversion goes through it.
        if (gson == null)
            throw new NullPointerException("gosn is null!");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Retrofit asks for this converter per declared type. The converter it returns is then
        // reused for that type.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Same adapter lookup as for responses, so a type serializes and parses the same way.
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

}
