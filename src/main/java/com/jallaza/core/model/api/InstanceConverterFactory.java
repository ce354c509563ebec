/*
 * Retrofit converter factory that skips parsing for response bodies of one configured type and
 * returns a new instance from that class's no-argument constructor instead. For any other type,
 * and for every request and string conversion, it returns null, so Retrofit falls through to the
 * next registered factory.
 */
package com.jallaza.core.model.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 返回一个想要的特定类型的实例
 */
public class InstanceConverterFactory extends Converter.Factory {
    private Class<?> type;

    private InstanceConverterFactory(Class<?> type) {
        this.type = type;
    }

    public static final InstanceConverterFactory create(Class<?> newInstenceE) {
        return new InstanceConverterFactory(newInstenceE);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {

        // Matches by equality with the Class object, so a parameterized or subclass return type
        // does not match.
        if (this.type.equals(type)) {
            return new Converter<ResponseBody, Object>() {

                @Override
                public Object convert(ResponseBody value) {
                    try {
                        return InstanceConverterFactory.this.type.newInstance();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } finally {
                        // The body is closed in finally without being read, which releases it
                        // whether or not instantiation succeeds.
                        value.close();
                    }
                    return null;
                }
            };
        }
        return null;
    }


    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return null;
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return null;
    }

}
