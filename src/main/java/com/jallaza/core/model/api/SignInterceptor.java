/*
 * OkHttp interceptor that signs only requests whose dummy-sign header equals true, and removes
 * that header first. A GET gains timestamp and sign query parameters, where sign is a lower-case
 * MD5 hex of the sorted query string followed by the timestamp and the secret. A POST body is
 * replaced by a JSON object holding the Base64 body, the timestamp and the sign. Requests with any
 * other method lose the header and are otherwise sent unchanged.
 */
package com.jallaza.core.model.api;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.Set;
import java.util.TreeSet;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class SignInterceptor implements Interceptor {

    private String secret;

    public SignInterceptor(String secret) {
        this.secret = secret;
    }

    /**
     * Lower-cased MD5 hex digest, used as the signature for both GET and POST.
     */
    private String digest(String text) {
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(text).toLowerCase();
    }

    private void signQuery(Request request, Request.Builder newReqBuilder) {
        HttpUrl url = request.url();
        Set<String> params = url.queryParameterNames();
        StringBuilder builder = new StringBuilder();
        if (!params.isEmpty()) {
            // TreeSet sorts the names, so the signature does not depend on parameter order in the
            // URL; a name that repeats contributes only its first value.
            Set<String> sortedParams = new TreeSet<>(params);
            for (String p : sortedParams) {
                String pv = url.queryParameter(p);
                builder.append(p).append("=").append(pv).append("&");
            }
            // Drops the trailing ampersand; for example, b=2&a=1 signs as a=1&b=2, and the
            // timestamp and secret follow directly with no separator.
            builder.deleteCharAt(builder.length() - 1);
        }

        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = digest(builder.append(timestamp).append(secret).toString());
        HttpUrl newUrl = url.newBuilder()
                .addQueryParameter("timestamp", timestamp)
                .addQueryParameter("sign", sign)
                .build();
        newReqBuilder.url(newUrl);
    }

    private void signBody(Request request, Request.Builder newReqBuilder) {
        RequestBody body = request.body();
        if (body == null) return;
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
            String reqBody = buffer.readUtf8();
            String timestamp = String.valueOf(System.currentTimeMillis());
            // Base64.DEFAULT wraps its output with newlines, and the digest covers exactly this
            // encoded text.
            String reqData = Base64.encodeToString(reqBody.getBytes(), Base64.DEFAULT);
            String sign = digest(reqData + timestamp + secret);
            SignedBody postData = new SignedBody(reqData, timestamp, sign);
            String json = com.blankj.utilcode.util.GsonUtils.toJson(postData);
            RequestBody jsonBody = RequestBody.create(MediaType.parse("application/json"), json);
            // Replaces the original body and its content type with the JSON envelope.
            newReqBuilder.post(jsonBody);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String signProp = request.header("dummy-sign");
        if ("true".equals(signProp)) {
            Request.Builder newReqBuilder = request.newBuilder();
            newReqBuilder.removeHeader("dummy-sign");
            if ("GET".equalsIgnoreCase(request.method())) {
                signQuery(request, newReqBuilder);
            } else if ("POST".equalsIgnoreCase(request.method())) {
                signBody(request, newReqBuilder);
            }
            request = newReqBuilder.build();
        }
        return chain.proceed(request);
    }

    public static final class SignedBody {
        @SerializedName("data")
        String data;

        @SerializedName("timestamp")
        String timestamp;

        @SerializedName("sign")
        String sign;

        SignedBody(String data, String timestamp, String sign) {
            this.data = data;
            this.timestamp = timestamp;
            this.sign = sign;
        }
    }

}
