package com.jallaza.owner.model.interceptor;

import com.orhanobut.hawk.Hawk;
import com.jallaza.core.util2.DateUtil;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the token, custCode and dateTimeStamp headers to every outgoing request before it is sent.
 */
public class AuthHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request r = chain.request();
        Request.Builder builder = r.newBuilder();
        // The requestToken header is only a marker for this interceptor and is removed before
        // sending.
        String reqToken = r.header("requestToken");
        // A "requestToken: true" marker header means the request goes out without the store token
        if ("true".equals(reqToken)) {
            builder.removeHeader("requestToken");
        } else {
            // Any other value, or no marker at all, sets the token header, using an empty string
            // when Hawk.get finds nothing under that key.
            builder.header("token", Hawk.get("key_online_store_token", ""));
        }
        // The timestamp is taken per request, so a retried request gets a new value.
        return chain.proceed(builder
                .header("custCode", "042")
                .header("dateTimeStamp", DateUtil.formatDateTime(new Date()))
                .build());
    }
}
