package com.jallaza.owner.model;

import android.text.TextUtils;

import c.e.b.j;

import com.blankj.utilcode.util.h;
import com.jallaza.owner.model.session.UserSession;

import java.nio.charset.Charset;
import java.util.UUID;

import okhttp3.aa;
import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.i;
import okhttp3.s;
import okhttp3.t;
import okhttp3.u;

/**
 * @see u 拦截器
 */
public final class TokenInterceptor implements u {

    private final String tag = getClass().getSimpleName();
    private final String tokenParamName;

    public TokenInterceptor(String tokenParamName) {
        j.b(tokenParamName, "tokenParamName");
        this.tokenParamName = tokenParamName;
    }

    @Override
    public ac a(u.a_2 chain) {
        j.b(chain, "chain");
        aa.a_2 requestBuilder = chain.a().e();

        requestBuilder.b("Content-Type", "application/json")
                .b("Accept", "application/json")
                .b("msgId", UUID.randomUUID().toString())
                .b("from", "MOBILE");
        // 日志中输出的请求头不含token
        s headers = requestBuilder.a().c();
        // 存在token
        String token = UserSession.getToken();
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.b(tokenParamName, token);
        }

        aa request = requestBuilder.a();
        // 输出请求的url方法
        if (request != null) {
            t url = request.a();
            i connection = chain.b();
            aa copy = null;
            if (request != null) {
                aa.a_2 bodyBuilder = request.e();
                if (bodyBuilder != null) {
                    copy = bodyBuilder.a();
                }
            }
            d.c_2 buffer = new d.c_2();
            if (copy != null) {
                ab body = copy.d();
                if (body != null) {
                    body.a((d.d_2) buffer);
                }
            }
            String s = buffer.p();

            h.a(tag, "\n                Request:\n                method = " + (request != null ? request.b() : null) + "\n                body = " + s + "\n                url = " + url + "\n                connection = " + connection + "\n                headers = " + headers);
        }

        ac response = chain.a(request);
        // 输出响应的结果
        ad responseBody = response.g();
        d.e_2 source;
        if (responseBody != null) {
            source = responseBody.d();
        } else {
            source = null;
        }
        if (source != null) {
            source.b(Long.MAX_VALUE);  // Buffer the entire body.
        }
        d.c_2 buffer;
        if (source != null) {
            buffer = source.c();
        } else {
            buffer = null;
        }
        String responseBodyString = null;
        if (buffer != null) {
            d.c_2 clone = buffer.t();
            if (clone != null) {
                responseBodyString = clone.a(Charset.forName("UTF-8"));
            }
        }

        h.a(tag, "   Response:\n                             " + responseBodyString);

        return response;
    }

}
