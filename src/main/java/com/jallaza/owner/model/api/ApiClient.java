package com.jallaza.owner.model.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.h;
import com.jallaza.base.net.ConverterFactoryProvider;
import com.jallaza.base.net.LoggingInterceptor;
import com.jallaza.base.net.NetworkProvider;

import com.jallaza.core.model.entity.Dummy;
import com.jallaza.core.model.entity.RemoteOprList;
import com.jallaza.core.model.api.ApiService;
import com.jallaza.core.model.api.InstanceConverterFactory;
import com.jallaza.core.model.api.SignInterceptor;
import com.jallaza.owner.model.TokenInterceptor;
import com.jallaza.owner.model.api.converter.JsonConverterFactory;
import com.jallaza.owner.model.interceptor.AuthHeaderInterceptor;
import com.jallaza.owner.model.database.MessageCenterDao;
import com.jallaza.owner.model.entity.AddEfenceRequest;
import com.jallaza.owner.model.entity.CheckFenceRequest;
import com.jallaza.owner.model.entity.CheckFenceResponse;
import com.jallaza.owner.model.entity.EditEfenceRequest;
import com.jallaza.owner.model.entity.Efence;
import com.jallaza.owner.model.entity.EfenceVehiclesResponse;
import com.jallaza.owner.model.entity.GetXCallListResponse;
import com.jallaza.owner.model.entity.IotMessage;
import com.jallaza.owner.model.entity.PushTestMqttMsgRequest;
import com.jallaza.owner.model.entity.param.AddEfenceResponse;
import com.jallaza.owner.model.entity.param.BindEfenceVehicleRequest;
import com.jallaza.owner.model.entity.param.EfenceListResponse;
import com.jallaza.owner.model.entity.param.UnbindEfenceVehicleRequest;

import f.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.x;

public class ApiClient {

    /**
     * @param secret AppSecret 应用密钥
     * @return Builder
     */
    public static x.a_2 buildHttpClient(String secret) {

        x.a_2 builder = new x.a_2()
                .a(new TokenInterceptor("token"))
                .a(new SignInterceptor(secret));

        return builder;
    }

    public static Api api() {
        return NetworkProvider.create("https://api-server.example:30001", Api.class);
    }

    public static ApiService apiService() {
        return NetworkProvider.create("https://api-server.example:30001", ApiService.class);
    }

    public static VehicleRemoteApi vehicleRemoteApi() {
        return NetworkProvider.create("https://api-server.example:30001", VehicleRemoteApi.class);
    }

    public static VehicleManageApi vehicleManageApi() {
        return NetworkProvider.create("https://api-server.example:30001", VehicleManageApi.class);
    }

    public static FenceApi fenceApi() {
        return NetworkProvider.create("https://api-server.example:30001", FenceApi.class);
    }

    public static OwnerApiMarker ownerApiMarker() {
        return NetworkProvider.create(OwnerApiMarker.class);
    }

    public static AdvertisementApi advertisementApi() {
        return NetworkProvider.create("https://api-server.example:30001", AdvertisementApi.class);
    }

    public static MqttRegisterApi mqttRegisterApi() {

        x client = buildHttpClient("YOUR_APP_SECRET").a();

        s retrofit = new s.a_2()
                .a("https://notify-server.example:30001")
                .a(client)
                .a(ConverterFactoryProvider.create())
                .a(InstanceConverterFactory.create(Dummy.class))
                .a(f.a.a.h.a())
                .a();

        return retrofit.a(MqttRegisterApi.class);
    }

    public static OnlineStoreApi onlineStoreApi() {

        x client = new x.a_2()
                .a(new AuthHeaderInterceptor())
                .b(new LoggingInterceptor())
                .a();

        s retrofit = new s.a_2()
                .a("http://store-server.example/")
                .a(client)
                .a(JsonConverterFactory.createDefault())
                .a(f.b.a.a_2.a())
                .a(f.a.a.h.a())
                .a();

        return retrofit.a(OnlineStoreApi.class);
    }

    public static b.a.d_2<RemoteOprList> getRemoteControlHistory(String vin, int currentPage, int pageSize) {
        return vehicleRemoteApi().getRemoteOperateHistory(vin, currentPage, pageSize, "CONTROL");
    }

    public static b.a.d_2<EfenceListResponse> getFenceList(int currentPage, int pageSize, String fenceOrigin, String orgUuid, String driverUuid, String vehicleUuid) {
        Map<String, Object> params = new HashMap<>(3);
        if ("ORG".equalsIgnoreCase(fenceOrigin)) {
            params.put("orgUUID", orgUuid);
        } else if ("PERSON".equalsIgnoreCase(fenceOrigin)) {
            params.put("driverUUID", driverUuid);
        }
        params.put("vehicleUUID", vehicleUuid);
        params.put("fenceOrigin", fenceOrigin);

        return fenceApi().getFences(currentPage, pageSize, params);
    }

    public static b.a.d_2<GetXCallListResponse> getXCallList(int currentPage, int pageSize, String callType, String orgUuid) {

        Map<String, Object> params = new HashMap<>();

        if (!TextUtils.isEmpty(orgUuid)) {
            params.put("orgUUID", orgUuid);
        }
        if (!TextUtils.isEmpty(callType)) {
            params.put("callType", callType);
        }
        return xCallApi().getXCallList(currentPage, pageSize, params);
    }

    public static b.a.d_2<EfenceVehiclesResponse> getFenceVehicles(int currentPage, int pageSize, String uuid) {
        return fenceApi().getFenceVehicles(uuid, currentPage, pageSize);
    }

    public static b.a.d_2<CheckFenceResponse> checkFenceBind(String uuid, List<String> vehicleUuidList) {
        return fenceApi().checkFenceBind(uuid, new CheckFenceRequest(vehicleUuidList));
    }

    public static b.a.d_2<Object> editFence(Efence efence, String driverUuid, String vehicleUuid) {

        EditEfenceRequest request = new EditEfenceRequest(efence);
        request.setDriverUuid(driverUuid);
        request.setVehicleUuid(vehicleUuid);
        return fenceApi().editFence(efence.getFenceUUID(), request);
    }

    public static b.a.d_2<Object> bindFenceVehicles(String uuid, List<String> vehicleUuidList) {
        return fenceApi().bindFenceVehicles(uuid, new BindEfenceVehicleRequest(vehicleUuidList));
    }

    public static b.a.d_2<Object> unbindFenceVehicles(String uuid, List<String> vehicleUuidList) {
        return fenceApi().unbindFenceVehicles(uuid, new UnbindEfenceVehicleRequest(vehicleUuidList));
    }

    public static b.a.d_2<Object> deleteFence(String uuid) {
        return fenceApi().deleteFence(uuid);
    }

    public static b.a.d_2<AddEfenceResponse> addFence(AddEfenceRequest request) {
        h.d("addEfence() requestJson = " + new com.b.a.f_2().a(request));
        return fenceApi().addFence(request);
    }

    private static MessageCenterDao dao;

    private static MessageCenterDao messageDao() {
        if (dao == null) {
            dao = MessageCenterDao.getInstance(Utils.a());
        }
        return dao;
    }

    public static b.a.d_2<Object> pushTestMqttMessage(PushTestMqttMsgRequest request) {
        return fenceApi().pushTestMqttMessage(request);
    }

    public static b.a.d_2<Boolean> saveMessage(final IotMessage message, final String userVin) {
        return b.a.d_2
                .a(new b.a.f_2<Boolean>() {

                    @Override
                    public void a(b.a.e_2<Boolean> e) {
                        e.a(Boolean.valueOf(messageDao().save(message, userVin)));
                        e.a();
                    }
                }, b.a.a_2.BUFFER);
    }

    public static b.a.d_2<IotMessage> getLatestMessage(final String userVin, final String messageType) {
        return b.a.d_2.a(new b.a.f_2<IotMessage>() {
            @Override
            public void a(b.a.e_2<IotMessage> e) {
                IotMessage message = messageDao().findLatest(userVin, messageType);
                if (message != null) {
                    e.a(message);
                }

                e.a();
            }
        }, b.a.a_2.BUFFER);
    }

    public static b.a.d_2<ArrayList<IotMessage>> getMessages(final String userVin, final String messageType, final int currentPage, final int pageSize) {
        b.a.d_2<ArrayList<IotMessage>> observable = b.a.d_2.a(new b.a.f_2<ArrayList<IotMessage>>() {
            @Override
            public void a(b.a.e_2<ArrayList<IotMessage>> e) {
                ArrayList<IotMessage> datas = messageDao().queryMessages(userVin, messageType, currentPage, pageSize);
                e.a(datas);
                e.a();
            }
        }, b.a.a_2.BUFFER);

        return observable;
    }

    public static b.a.d_2<Integer> countUnreadByType(final String userVin, final String msgType) {
        return b.a.d_2.a(new b.a.f_2<Integer>() {
            @Override
            public void a(b.a.e_2<Integer> e) {
                int val = messageDao().countUnreadByType(userVin, msgType);
                e.a(Integer.valueOf(val));
                e.a();
            }
        }, b.a.a_2.BUFFER);
    }

    //  获取未读的消息数
    public static b.a.d_2<Integer> countUnread(final String userVin) {
        return b.a.d_2.a(new b.a.f_2<Integer>() {
            @Override
            public void a(b.a.e_2<Integer> e) {
                int val = messageDao().countUnread(userVin);

                e.a(Integer.valueOf(val));
                e.a();
            }
        }, b.a.a_2.BUFFER);
    }

    public static b.a.d_2<Boolean> markAsRead(final int id) {
        return b.a.d_2.a(new b.a.f_2<Boolean>() {
            @Override
            public void a(b.a.e_2<Boolean> e) {
                boolean success = messageDao().markAsRead(id);
                e.a(Boolean.valueOf(success));
                e.a();
            }
        }, b.a.a_2.BUFFER);
    }

    private static XCallApi xCallApi() {
        return NetworkProvider.create("https://api-server.example:30001", XCallApi.class);
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
