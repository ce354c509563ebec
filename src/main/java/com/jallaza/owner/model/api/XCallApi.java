package com.jallaza.owner.model.api;

import com.jallaza.owner.model.entity.GetXCallListResponse;

import f.c.f_2;
import f.c.k;
import f.c.t;
import f.c.u;

import java.util.Map;

public interface XCallApi {

    /**
     * Paging is passed in its own arguments, and queryParam carries the remaining filters.
     */
    @k(a = "dummy-sign: true")
    @f_2(a = "/api/v0/vehicles/xcall")
    b.a.d_2<GetXCallListResponse> getXCallList(@t(a = "currentPage") int currentPage,
                                               @t(a = "pageSize") int pageSize,
                                               @u Map<String, Object> queryParam);
}
