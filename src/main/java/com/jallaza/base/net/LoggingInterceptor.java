/*
 * Interceptor that passes each request on down the chain unchanged and returns the response as
 * received.
 */
package com.jallaza.base.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        System.nanoTime();

        Response response = chain.proceed(request);

        System.nanoTime();

        return response;
    }
}
