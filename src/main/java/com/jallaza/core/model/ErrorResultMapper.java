package com.jallaza.core.model;

import com.google.gson.Gson;
import com.jallaza.core.model.entity.ErrorResult;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Turns a failed call into the app's ErrorResult.
 */
public final class ErrorResultMapper {

    private static final Gson gson = new Gson();

    private ErrorResultMapper() {
    }

    /**
     * An HttpException carries the server's error as an ErrorResult JSON body ({"errorCode": ...,
     * "errorMsg": ...}, as the app's converters write it): its code and message are returned as
     * they are. An HttpException without such a body gives the HTTP status as the code and
     * "服务器异常". An IOException (no connection, timeout, unknown host) gives code "-1" and
     * "网络异常，请检查网络". Anything else gives code "0000" and "未知错误".
     */
    public static ErrorResult map(Throwable throwable) {
        ErrorResult result;
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            result = readErrorBody(httpException.response());
            if (result == null || result.errorCode == null) {
                result = create(String.valueOf(httpException.code()), "服务器异常");
            }
        } else if (throwable instanceof IOException) {
            result = create("-1", "网络异常，请检查网络");
        } else {
            result = create("0000", "未知错误");
        }
        return result;
    }

    /**
     * Null when there is no body or it is not an ErrorResult JSON object. The body can be read
     * only once, so a second read gives null too.
     */
    private static ErrorResult readErrorBody(Response<?> response) {
        ResponseBody body = response == null ? null : response.errorBody();
        if (body == null) {
            return null;
        }
        try {
            return gson.fromJson(body.string(), ErrorResult.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static ErrorResult create(String errorCode, String errorMsg) {
        ErrorResult result = new ErrorResult();
        result.errorCode = errorCode;
        result.errorMsg = errorMsg;
        return result;
    }
}
