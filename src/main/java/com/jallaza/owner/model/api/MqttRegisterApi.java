package com.jallaza.owner.model.api;

import com.jallaza.core.model.entity.Dummy;
import com.jallaza.core.model.entity.MsgMqttServerRegistRequest;

import f.b_2;
import f.c.a_2;
import f.c.i;
import f.c.k;
import f.c.o;

public interface MqttRegisterApi {

    /**
     * 注册到Mqtt服务器
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/register")
    b_2<Dummy> registerToMqttServer(@i(a = "sysCode") String sysCode, @a_2 MsgMqttServerRegistRequest registRequest);

    /**
     * sysCode 未传时使用默认值
     */
    final class DefaultImpls {
        @k(a = "dummy-sign: true")
        @o(a = "/api/v0/register")
        public static b_2 registerToMqttServer$default(MqttRegisterApi api, String sysCode,
                MsgMqttServerRegistRequest registRequest, int defaultMask, Object marker) {
            // A non-null marker is refused, so this helper only serves direct calls, never calls
            // routed through it as a super call.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: registerToMqttServer");
            }
            // Bit 0 of defaultMask set means sysCode was omitted. Mask 1 sends the fixed default
            // and ignores the sysCode argument, while mask 0 passes the argument through.
            return api.registerToMqttServer((defaultMask & 1) != 0 ? "YOUR_SYS_CODE" : sysCode, registRequest);
        }
    }
}
