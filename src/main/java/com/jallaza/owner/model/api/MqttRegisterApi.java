/*
 * Declares the Retrofit call that registers with the MQTT server, sending sysCode as a header and
 * the registration request as the body, plus a static helper that fills in a fixed sysCode when
 * the caller leaves it out.
 */
package com.jallaza.owner.model.api;

import com.jallaza.core.model.entity.Dummy;
import com.jallaza.core.model.entity.MsgMqttServerRegistRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface MqttRegisterApi {

    /**
     * 注册到Mqtt服务器
     */
    @Headers("dummy-sign: true")
    @POST("/api/v0/register")
    Call<Dummy> registerToMqttServer(@Header("sysCode") String sysCode, @Body MsgMqttServerRegistRequest registRequest);

    /**
     * sysCode 未传时使用默认值
     */
    final class DefaultImpls {
        @Headers("dummy-sign: true")
        @POST("/api/v0/register")
        public static Call registerToMqttServer$default(MqttRegisterApi api, String sysCode,
                MsgMqttServerRegistRequest registRequest, int defaultMask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerToMqttServer");
            }
            // Bit 0 of defaultMask picks the value: a mask of 1 sends "YOUR_SYS_CODE", a mask of 0
            // sends the given sysCode. Any non-null marker is refused above.
            return api.registerToMqttServer((defaultMask & 1) != 0 ? "YOUR_SYS_CODE" : sysCode, registRequest);
        }
    }
}
