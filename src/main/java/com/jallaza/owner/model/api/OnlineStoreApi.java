package com.jallaza.owner.model.api;

import com.jallaza.owner.model.entity.CommodityEntity;
import com.jallaza.owner.model.entity.OnlineStoreOrderEntity;
import com.jallaza.owner.model.entity.param.OnlineStoreRequestBody;

import f.c.a_2;
import f.c.k;
import f.c.o;

import java.util.List;
import java.util.Map;

/**
 * Paths here have no leading slash, unlike the other interfaces. The bodies are free-form maps, so
 * key names are not checked at compile time.
 */
public interface OnlineStoreApi {
    /**
     * Only getToken carries the "requestToken:true" annotation value.
     */
    @k(a = "requestToken:true")
    @o(a = "onlineStoreApi/api/getToken")
    b.a.d_2<String> getToken(@a_2 OnlineStoreRequestBody onlineStoreRequestBody);

    @o(a = "onlineStoreApi/api/getCommodity")
    b.a.d_2<List<CommodityEntity>> getCommodityList(@a_2 Map<String, Object> requestBodyParams);

    @o(a = "onlineStoreApi/api/getPaymentUrl")
    b.a.d_2<String> getPaymentUrl(@a_2 Map<String, Object> requestBodyParams);

    @o(a = "onlineStoreApi/api/orderList")
    b.a.d_2<OnlineStoreOrderEntity> getOrderList(@a_2 Map<String, Object> requestBodyParams);
}
