/*
 * OkHttp interceptor that stamps each outgoing request with JSON content headers, a fresh random
 * msgId, a from header and, when a session token is stored, that token under a configurable header
 * name. Before proceeding it logs the method, the UTF-8 body, the URL, the connection and the
 * headers captured before the token was added. After the response arrives it buffers and logs the
 * body without consuming it, then returns the response unchanged.
 */
package com.jallaza.owner.model;

import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;

import com.blankj.utilcode.util.LogUtils;
import com.jallaza.owner.model.session.UserSession;

import java.nio.charset.Charset;
import java.util.UUID;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;

/**
 * @see Interceptor 拦截器
 */
public final class TokenInterceptor implements Interceptor {

    private final String tag = getClass().getSimpleName();
    /**
     * Header name that carries the session token; ApiClient passes "token".
     */
    private final String tokenParamName;

    public TokenInterceptor(String tokenParamName) {
        Intrinsics.checkParameterIsNotNull(tokenParamName, "tokenParamName");
        this.tokenParamName = tokenParamName;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Intrinsics.checkParameterIsNotNull(chain, "chain");
        Request.Builder requestBuilder = chain.request().newBuilder();

        // header() replaces any value with the same name, so these four always override what the
        // caller set.
        requestBuilder.header("Content-Type", "application/json")
                .header("Accept", "application/json")
                .header("msgId", UUID.randomUUID().toString())
                .header("from", "MOBILE");
        // 日志中输出的请求头不含token
        Headers headers = requestBuilder.build().headers();
        // 存在token
        String token = UserSession.getToken();
        // A null or empty token leaves the token header off rather than sending a blank one.
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.header(tokenParamName, token);
        }

        Request request = requestBuilder.build();
        // 输出请求的url方法
        if (request != null) {
            HttpUrl url = request.url();
            Connection connection = chain.connection();
            Request copy = null;
            if (request != null) {
                Request.Builder bodyBuilder = request.newBuilder();
                if (bodyBuilder != null) {
                    copy = bodyBuilder.build();
                }
            }
            // The body is written into a separate buffer only for logging; a request without a
            // body logs an empty string.
            okio.Buffer buffer = new okio.Buffer();
            if (copy != null) {
                RequestBody body = copy.body();
                if (body != null) {
                    body.writeTo((okio.BufferedSink) buffer);
                }
            }
            String s = buffer.readUtf8();

            LogUtils.d(tag, "\n                Request:\n                method = " + (request != null ? request.method() : null) + "\n                body = " + s + "\n                url = " + url + "\n                connection = " + connection + "\n                headers = " + headers);
        }

        Response response = chain.proceed(request);
        // 输出响应的结果
        ResponseBody responseBody = response.body();
        okio.BufferedSource source;
        if (responseBody != null) {
            source = responseBody.source();
        } else {
            source = null;
        }
        if (source != null) {
            // Requesting Long.MAX_VALUE bytes pulls the whole body into the source's buffer so it
            // can be logged.
            source.request(Long.MAX_VALUE);  // Buffer the entire body.
        }
        okio.Buffer buffer;
        if (source != null) {
            buffer = source.buffer();
        } else {
            buffer = null;
        }
        String responseBodyString = null;
        if (buffer != null) {
            // Reading a clone leaves the original buffer intact, so the caller still gets the full
            // body; the text is decoded as UTF-8 whatever charset the response declares.
            okio.Buffer clone = buffer.clone();
            if (clone != null) {
                responseBodyString = clone.readString(Charset.forName("UTF-8"));
            }
        }

        // With no response body this logs the text null.
        LogUtils.d(tag, "   Response:\n                             " + responseBodyString);

        return response;
    }

}
