/*
 * Unwraps the server's JSON envelope before Gson parses the payload. When result is true, the
 * converter takes the token, else the url, else the body, in that order. A false or missing
 * result, or unparsable JSON, becomes an HttpException whose error body is a serialized
 * ErrorResult.
 */
package com.jallaza.owner.model.api.converter;

import com.google.gson.TypeAdapter;
import com.blankj.utilcode.util.StringUtils;
import com.jallaza.core.model.entity.ErrorResult;

import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 转换器
 */

public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {

    private final com.google.gson.Gson gson;
    private final TypeAdapter<T> adapter;

    JsonResponseConverter(com.google.gson.Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        // Created before the try so the 400 path can still serialize it, with whatever fields were
        // set before parsing failed.
        ErrorResult errorResult = new ErrorResult();
        String tempResult;
        try {
            JSONObject jsonObject = new JSONObject(value.string());
            // 成功失败状态
            boolean result = jsonObject.optBoolean("result", false);
            // 单独返回的 token
            String token = jsonObject.optString("token");
            // 单独返回的地址
            String url = jsonObject.optString("url");

            if (!result) {
                // opt returns null only when the key is absent. A body of JSON null takes the else
                // branch, where getJSONObject throws and the 400 path runs.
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

                // Example: {"result":false,"errorCode":"E1","errorDescription":"x"} throws a 500
                // whose body carries errorCode E1 and errorMsg x.
                throw new HttpException(Response.error(500
                        , ResponseBody.create(okhttp3.MediaType.parse("application/json"), gson.toJson(errorResult))));
            } else {
                if (!StringUtils.isEmpty(token)) {
                    // Example: {"result":true,"token":"abc"} becomes the JSON string "abc", which
                    // the adapter reads back as abc when T is String.
                    tempResult = gson.toJson(token);
                } else if (!StringUtils.isEmpty(url)){
                    tempResult = gson.toJson(url);
                } else {
                    tempResult = jsonObject.opt("body").toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new HttpException(Response.error(400
                    , ResponseBody.create(okhttp3.MediaType.parse("application/json"), gson.toJson(errorResult))));
        } finally {
            // Runs on every path, so the response body is released even when an HttpException is
            // thrown.
            value.close();
        }


        return adapter.fromJson(tempResult);
    }
}
