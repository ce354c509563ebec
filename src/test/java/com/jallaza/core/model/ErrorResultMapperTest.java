/*
 * Pins how ErrorResultMapper.map turns a failure into an ErrorResult. An HttpException whose body
 * has errorCode and errorMsg keeps them, whatever the status. One without them gets its status as
 * the code. Any IOException gets the network result, and anything else gets the unknown result.
 */
package com.jallaza.core.model;

import static org.junit.Assert.assertEquals;

import com.jallaza.core.model.entity.ErrorResult;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

public class ErrorResultMapperTest {

    /**
     * A failed call as the app's converters throw it: an HttpException whose body is the
     * ErrorResult JSON.
     */
    private static HttpException serverError(int status, String body) {
        // Response.error rejects codes below 400, so each test passes 400 or more.
        return new HttpException(Response.error(status,
                ResponseBody.create(MediaType.parse("application/json"), body)));
    }

    @Test
    public void serverErrorKeepsTheServersCodeAndMessage() {
        ErrorResult result = ErrorResultMapper.map(
                serverError(500, "{\"errorCode\":\"90002\",\"errorMsg\":\"token expired\"}"));
        assertEquals("90002", result.errorCode);
        assertEquals("token expired", result.errorMsg);

        // A 400 carrying the converter's defaults for an unreadable success body
        result = ErrorResultMapper.map(serverError(400, "{\"errorCode\":\"0000\",\"errorMsg\":\"服务器异常\"}"));
        assertEquals("0000", result.errorCode);
        assertEquals("服务器异常", result.errorMsg);
    }

    @Test
    public void httpErrorWithoutErrorBodyGivesTheStatus() {
        // An HTML body and an empty JSON object both lack the error fields, so the code falls back
        // to the status.
        ErrorResult result = ErrorResultMapper.map(serverError(404, "<html>Not Found</html>"));
        assertEquals("404", result.errorCode);
        assertEquals("服务器异常", result.errorMsg);

        result = ErrorResultMapper.map(serverError(502, "{}"));
        assertEquals("502", result.errorCode);
    }

    @Test
    public void networkErrorsGiveTheNetworkResult() {
        // Plain, timeout and unknown-host failures are all IOExceptions and map alike.
        for (IOException e : new IOException[]{new IOException("reset"),
                new SocketTimeoutException(), new UnknownHostException("api-server.example")}) {
            ErrorResult result = ErrorResultMapper.map(e);
            assertEquals("-1", result.errorCode);
            assertEquals("网络异常，请检查网络", result.errorMsg);
        }
    }

    @Test
    public void otherErrorsAreUnknown() {
        // This is neither an HTTP nor an I/O failure, so it gets the fallback code and message.
        ErrorResult result = ErrorResultMapper.map(new IllegalStateException("boom"));
        assertEquals("0000", result.errorCode);
        assertEquals("未知错误", result.errorMsg);
    }
}
