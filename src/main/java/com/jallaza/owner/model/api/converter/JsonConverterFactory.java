package com.jallaza.owner.model.api.converter;

import com.b.a.v;

import f.f_2;
import f.s;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ad;

/**
 * Json 数据转换
 */

public class JsonConverterFactory extends f_2.a_2 {
    private final com.b.a.f_2 gson;

    public static JsonConverterFactory createDefault() {
        return create(new com.b.a.f_2());
    }

    /**
     * A null gson is rejected here, so the failure shows at setup rather than at the first
     * response.
     */
    public static JsonConverterFactory create(com.b.a.f_2 gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        return new JsonConverterFactory(gson);
    }

    private JsonConverterFactory(com.b.a.f_2 gson) {
        this.gson = gson;
    }

    @Override
    public f_2<ad, ?> a(Type type, Annotation[] annotations, s retrofit) {
        // The adapter is obtained once per requested type, when the converter is built, and is
        // then reused for every response it converts.
        v adapter = gson.a(com.b.a.c.a_2.a(type));
        return new JsonResponseConverter<>(gson, adapter);
    }
}
