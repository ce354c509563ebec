/*
 * Static entry point for the app's remote APIs and its local message store. Most service
 * interfaces come from NetworkProvider.create against one shared base URL, while mqttRegisterApi
 * and onlineStoreApi assemble their own OkHttp and Retrofit stacks with different interceptors,
 * converters and hosts. Helper methods build query maps or request bodies and forward to FenceApi,
 * XCallApi or VehicleRemoteApi, calling the factory method on each use. Message-center helpers
 * wrap MessageCenterDao calls in Flowables that run the query when subscribed, on whatever
 * scheduler the subscriber picks, through one lazily created DAO.
 */
package com.jallaza.owner.model.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.LogUtils;
import com.jallaza.base.net.GsonConverterFactory;
import com.jallaza.base.net.LoggingInterceptor;
import com.jallaza.base.net.NetworkProvider;

import com.jallaza.core.model.entity.Dummy;
import com.jallaza.core.model.entity.RemoteOprList;
import com.jallaza.core.model.api.ApiService;
import com.jallaza.core.model.api.CommonApi;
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

import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class ApiClient {

    /**
     * @param secret AppSecret 应用密钥
     * @return Builder
     */
    public static OkHttpClient.Builder buildHttpClient(String secret) {

        // The builder is returned unbuilt so callers can add settings. OkHttp runs application
        // interceptors in the order added, so SignInterceptor sees the request after
        // TokenInterceptor has set its headers and token.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor("token"))
                .addInterceptor(new SignInterceptor(secret));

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

    /**
     * Uses the one-argument create, so no base URL is given here, unlike the other factories.
     */
    public static OwnerApiMarker ownerApiMarker() {
        return NetworkProvider.create(OwnerApiMarker.class);
    }

    public static CommonApi getCommonApi() {
        return NetworkProvider.create("https://api-server.example:30001", CommonApi.class);
    }

    public static AdvertisementApi advertisementApi() {
        return NetworkProvider.create("https://api-server.example:30001", AdvertisementApi.class);
    }

    public static MqttRegisterApi mqttRegisterApi() {

        // Each call builds a new client and Retrofit; requests pass through TokenInterceptor and
        // then SignInterceptor with the secret given here.
        OkHttpClient client = buildHttpClient("YOUR_APP_SECRET").build();

        // Retrofit tries converter factories in the order added, so the Gson factory gets the
        // first chance at each type and the Dummy instance factory is consulted only when it
        // declines; calls adapt to RxJava 2 types.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://notify-server.example:30001")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(InstanceConverterFactory.create(Dummy.class))
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(MqttRegisterApi.class);
    }

    public static OnlineStoreApi onlineStoreApi() {

        // This client uses AuthHeaderInterceptor instead of the token and sign interceptors.
        // LoggingInterceptor is a network interceptor, so it sees each request as it goes on the
        // wire, including redirects and retries.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new AuthHeaderInterceptor())
                .addNetworkInterceptor(new LoggingInterceptor())
                .build();

        // Again the first matching converter wins, so JsonConverterFactory is asked before the
        // standard Retrofit Gson converter.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://store-server.example/")
                .client(client)
                .addConverterFactory(JsonConverterFactory.createDefault())
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(OnlineStoreApi.class);
    }

    public static io.reactivex.Flowable<RemoteOprList> getRemoteControlHistory(String vin, int currentPage, int pageSize) {
        // History is requested with the fixed type filter CONTROL.
        return vehicleRemoteApi().getRemoteOperateHistory(vin, currentPage, pageSize, "CONTROL");
    }

    public static io.reactivex.Flowable<EfenceListResponse> getFenceList(int currentPage, int pageSize, String fenceOrigin, String orgUuid, String driverUuid, String vehicleUuid) {
        Map<String, Object> params = new HashMap<>(3);
        // fenceOrigin picks the owner filter, case-insensitively: ORG adds orgUUID, PERSON adds
        // driverUUID, and any other value adds neither. For example, origin person with driver d1
        // and vehicle v1 gives driverUUID=d1, vehicleUUID=v1 and fenceOrigin=person.
        if ("ORG".equalsIgnoreCase(fenceOrigin)) {
            params.put("orgUUID", orgUuid);
        } else if ("PERSON".equalsIgnoreCase(fenceOrigin)) {
            params.put("driverUUID", driverUuid);
        }
        // These two keys are always put, and Retrofit rejects a query map holding a null value, so
        // both arguments must be non-null.
        params.put("vehicleUUID", vehicleUuid);
        params.put("fenceOrigin", fenceOrigin);

        return fenceApi().getFences(currentPage, pageSize, params);
    }

    public static io.reactivex.Flowable<GetXCallListResponse> getXCallList(int currentPage, int pageSize, String callType, String orgUuid) {

        Map<String, Object> params = new HashMap<>();

        // Null or empty arguments are left out of the map rather than sent as blank filters, so
        // both filters are optional.
        if (!TextUtils.isEmpty(orgUuid)) {
            params.put("orgUUID", orgUuid);
        }
        if (!TextUtils.isEmpty(callType)) {
            params.put("callType", callType);
        }
        return xCallApi().getXCallList(currentPage, pageSize, params);
    }

    public static io.reactivex.Flowable<EfenceVehiclesResponse> getFenceVehicles(int currentPage, int pageSize, String uuid) {
        // Argument order differs from FenceApi, which takes the uuid first.
        return fenceApi().getFenceVehicles(uuid, currentPage, pageSize);
    }

    public static io.reactivex.Flowable<CheckFenceResponse> checkFenceBind(String uuid, List<String> vehicleUuidList) {
        // The vehicle uuids are wrapped in a CheckFenceRequest body while the fence uuid goes in
        // the path.
        return fenceApi().checkFenceBind(uuid, new CheckFenceRequest(vehicleUuidList));
    }

    public static io.reactivex.Flowable<Object> editFence(Efence efence, String driverUuid, String vehicleUuid) {

        // efence must be non-null: its getFenceUUID supplies the path, and the driver and vehicle
        // uuids are set on the body built from it.
        EditEfenceRequest request = new EditEfenceRequest(efence);
        request.setDriverUuid(driverUuid);
        request.setVehicleUuid(vehicleUuid);
        return fenceApi().editFence(efence.getFenceUUID(), request);
    }

    public static io.reactivex.Flowable<Object> bindFenceVehicles(String uuid, List<String> vehicleUuidList) {
        return fenceApi().bindFenceVehicles(uuid, new BindEfenceVehicleRequest(vehicleUuidList));
    }

    public static io.reactivex.Flowable<Object> unbindFenceVehicles(String uuid, List<String> vehicleUuidList) {
        return fenceApi().unbindFenceVehicles(uuid, new UnbindEfenceVehicleRequest(vehicleUuidList));
    }

    public static io.reactivex.Flowable<Object> deleteFence(String uuid) {
        return fenceApi().deleteFence(uuid);
    }

    public static io.reactivex.Flowable<AddEfenceResponse> addFence(AddEfenceRequest request) {
        // The whole request is serialized with a new Gson only for an error-level log line before
        // sending.
        LogUtils.e("addEfence() requestJson = " + new com.google.gson.Gson().toJson(request));
        return fenceApi().addFence(request);
    }

    /**
     * Cached DAO shared by every message helper below; it stays null until the first subscription
     * that touches the store.
     */
    private static MessageCenterDao dao;

    private static MessageCenterDao messageDao() {
        if (dao == null) {
            // Built from the application object returned by Utils.getApp, so it is not tied to any
            // activity.
            dao = MessageCenterDao.getInstance(Utils.getApp());
        }
        return dao;
    }

    public static io.reactivex.Flowable<Object> pushTestMqttMessage(PushTestMqttMsgRequest request) {
        return fenceApi().pushTestMqttMessage(request);
    }

    public static io.reactivex.Flowable<Boolean> saveMessage(final IotMessage message, final String userVin) {
        return io.reactivex.Flowable
                .create(new io.reactivex.FlowableOnSubscribe<Boolean>() {

                    @Override
                    public void subscribe(io.reactivex.FlowableEmitter<Boolean> e) {
                        // Each subscription runs save again and emits its boolean result once; an
                        // exception thrown by the DAO reaches onError through Flowable.create.
                        e.onNext(Boolean.valueOf(messageDao().save(message, userVin)));
                        e.onComplete();
                    }
                }, io.reactivex.BackpressureStrategy.BUFFER);
    }

    public static io.reactivex.Flowable<IotMessage> getLatestMessage(final String userVin, final String messageType) {
        return io.reactivex.Flowable.create(new io.reactivex.FlowableOnSubscribe<IotMessage>() {
            @Override
            public void subscribe(io.reactivex.FlowableEmitter<IotMessage> e) {
                IotMessage message = messageDao().findLatest(userVin, messageType);
                // RxJava 2 forbids null items, so when nothing is found the stream completes empty
                // instead.
                if (message != null) {
                    e.onNext(message);
                }

                e.onComplete();
            }
        }, io.reactivex.BackpressureStrategy.BUFFER);
    }

    public static io.reactivex.Flowable<ArrayList<IotMessage>> getMessages(final String userVin, final String messageType, final int currentPage, final int pageSize) {
        io.reactivex.Flowable<ArrayList<IotMessage>> observable = io.reactivex.Flowable.create(new io.reactivex.FlowableOnSubscribe<ArrayList<IotMessage>>() {
            @Override
            public void subscribe(io.reactivex.FlowableEmitter<ArrayList<IotMessage>> e) {
                // Paging arguments go straight to the DAO, and the resulting list is emitted once
                // per subscription.
                ArrayList<IotMessage> datas = messageDao().queryMessages(userVin, messageType, currentPage, pageSize);
                e.onNext(datas);
                e.onComplete();
            }
        }, io.reactivex.BackpressureStrategy.BUFFER);

        return observable;
    }

    public static io.reactivex.Flowable<Integer> countUnreadByType(final String userVin, final String msgType) {
        return io.reactivex.Flowable.create(new io.reactivex.FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(io.reactivex.FlowableEmitter<Integer> e) {
                // The count is boxed into a single Integer item, so the BUFFER strategy never
                // holds more than one item.
                int val = messageDao().countUnreadByType(userVin, msgType);
                e.onNext(Integer.valueOf(val));
                e.onComplete();
            }
        }, io.reactivex.BackpressureStrategy.BUFFER);
    }

    //  获取未读的消息数
    public static io.reactivex.Flowable<Integer> countUnread(final String userVin) {
        return io.reactivex.Flowable.create(new io.reactivex.FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(io.reactivex.FlowableEmitter<Integer> e) {
                // Same single-item shape as countUnreadByType, but without a type filter.
                int val = messageDao().countUnread(userVin);

                e.onNext(Integer.valueOf(val));
                e.onComplete();
            }
        }, io.reactivex.BackpressureStrategy.BUFFER);
    }

    public static io.reactivex.Flowable<Boolean> markAsRead(final int id) {
        return io.reactivex.Flowable.create(new io.reactivex.FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(io.reactivex.FlowableEmitter<Boolean> e) {
                // Emits whatever success flag the DAO returns for this id.
                boolean success = messageDao().markAsRead(id);
                e.onNext(Boolean.valueOf(success));
                e.onComplete();
            }
        }, io.reactivex.BackpressureStrategy.BUFFER);
    }

    private static XCallApi xCallApi() {
        // Private, so XCallApi is reached only through getXCallList.
        return NetworkProvider.create("https://api-server.example:30001", XCallApi.class);
    }

    private static boolean verifyHostname(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
