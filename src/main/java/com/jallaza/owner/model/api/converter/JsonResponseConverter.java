package com.jallaza.owner.model.api.converter;

import com.b.a.v;
import com.blankj.utilcode.util.n;
import com.jallaza.core.model.entity.ErrorResult;

import f.f_2;
import f.h;
import f.r;

import java.io.IOException;

import okhttp3.ad;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 转换器
 */

public class JsonResponseConverter<T> implements f_2<ad, T> {

    private final com.b.a.f_2 gson;
    private final v<T> adapter;

    JsonResponseConverter(com.b.a.f_2 gson, v<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T b(ad value) throws IOException {
        ErrorResult errorResult = new ErrorResult();
        String tempResult;
        try {
            JSONObject jsonObject = new JSONObject(value.f());
            // 成功失败状态
            boolean result = jsonObject.optBoolean("result", false);
            // 单独返回的 token
            String token = jsonObject.optString("token");
            // 单独返回的地址
            String url = jsonObject.optString("url");

            // A missing or non-boolean "result" counts as failure.
            if (!result) {
                // Without "body", the error comes from the top-level errorCode and
                // errorDescription. Otherwise it comes from body.code and body.content, falling
                // back to "0000" and "服务器异常".
                if (jsonObject.opt("body") == null) {
                    // 错误码
                    errorResult.errorCode = jsonObject.optString("errorCode", "0000");
                    // 错误信息
                    errorResult.errorMsg = jsonObject.optString("errorDescription", "服务器异常");
                } else {
                    // 错误码
                    errorResult.errorCode = jsonObject.getJSONObject("body").optString("code", "0000");
                    // 错误信息
                    errorResult.errorMsg = jsonObject.getJSONObject("body").optString("content", "服务器异常");
                }

                // Every server-reported failure is thrown with 500, whatever the server's own
                // code.
                throw new h(r.a(500
                        , ad.a(okhttp3.v.b("application/json"), gson.a(errorResult))));
            } else {
                // Precedence is token, then url, then body, so a response carrying both token and
                // url yields only the token.
                if (!n.a(token)) {
                    tempResult = gson.a(token);
                } else if (!n.a(url)){
                    tempResult = gson.a(url);
                } else {
                    tempResult = jsonObject.opt("body").toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Unparsable JSON, or a "body" that is not an object, ends here with 400 and the
            // errorResult as it stood when the exception was raised.
            throw new h(r.a(400
                    , ad.a(okhttp3.v.b("application/json"), gson.a(errorResult))));
        } finally {
            value.close();
        }


        return adapter.a(tempResult);
    }
}
