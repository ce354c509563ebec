package com.jallaza.owner.model.api;

import com.jallaza.owner.model.entity.AddEfenceRequest;
import com.jallaza.owner.model.entity.CheckFenceRequest;
import com.jallaza.owner.model.entity.CheckFenceResponse;
import com.jallaza.owner.model.entity.EditEfenceRequest;
import com.jallaza.owner.model.entity.EfenceVehiclesResponse;
import com.jallaza.owner.model.entity.PushTestMqttMsgRequest;
import com.jallaza.owner.model.entity.param.AddEfenceResponse;
import com.jallaza.owner.model.entity.param.BindEfenceVehicleRequest;
import com.jallaza.owner.model.entity.param.EfenceDetailResponse;
import com.jallaza.owner.model.entity.param.EfenceListResponse;
import com.jallaza.owner.model.entity.param.UnbindEfenceVehicleRequest;

import f.c.k;
import f.c.o;
import f.c.s;
import f.c.t;
import f.c.u;

import java.util.Map;

public interface FenceApi {

    /**
     * 获取围栏列表
     */
    @k(a = "dummy-sign: true")
    @f.c.f_2(a = "/api/v0/fences")
    b.a.d_2<EfenceListResponse> getFences(@t(a = "currentPage") int currentPage, @t(a = "pageSize") int pageSize, @u Map<String, Object> parameters);

    /**
     * 新增围栏
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/fences")
    b.a.d_2<AddEfenceResponse> addFence(@f.c.a_2 AddEfenceRequest request);


    /**
     * 推送Mqtt告警信息
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/push-notify")
    b.a.d_2<Object> pushTestMqttMessage(@f.c.a_2 PushTestMqttMsgRequest request);


    /**
     * 获取围栏详情
     */
    @k(a = "dummy-sign: true")
    @f.c.f_2(a = "/api/v0/fences/{uuid}")
    b.a.d_2<EfenceDetailResponse> getFenceDetail(@s(a = "uuid") String uuid);


    /**
     * 获取围栏绑定车辆
     * @param uuid 围栏uuid
     */
    @k(a = "dummy-sign: true")
    @f.c.f_2(a = "/api/v0/fences/{uuid}/vehicles")
    b.a.d_2<EfenceVehiclesResponse> getFenceVehicles(@s(a = "uuid") String uuid, @t(a = "currentPage") int currentPage, @t(a = "pageSize") int pageSize);


    /**
     * 校验车辆是否可绑定围栏
     * @param uuid 围栏uuid
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/vehicles/fences/{uuid}/check-bind")
    b.a.d_2<CheckFenceResponse> checkFenceBind(@s(a = "uuid") String uuid, @f.c.a_2 CheckFenceRequest request);


    /**
     * 编辑围栏
     * @param uuid 围栏uuid
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/fences/{uuid}")
    b.a.d_2<Object> editFence(@s(a = "uuid") String uuid, @f.c.a_2 EditEfenceRequest request);


    /**
     * 绑定围栏车辆
     * @param uuid 围栏uuid
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/fences/{uuid}/bind-vehicles")
    b.a.d_2<Object> bindFenceVehicles(@s(a = "uuid") String uuid, @f.c.a_2 BindEfenceVehicleRequest request);

    /**
     * 解绑围栏车辆
     * @param uuid 围栏uuid
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/fences/{uuid}/vehicles/remove")
    b.a.d_2<Object> unbindFenceVehicles(@s(a = "uuid") String uuid, @f.c.a_2 UnbindEfenceVehicleRequest request);


    /**
     * 删除围栏
     * @param uuid 围栏uuid
     */
    @k(a = "dummy-sign: true")
    @o(a = "/api/v0/fences/{uuid}/delete")
    b.a.d_2<Object> deleteFence(@s(a = "uuid") String uuid);
}
