package com.jallaza.owner.model.api;

import com.jallaza.owner.model.entity.AdvertisementsData;

import f.c.k;

public interface AdvertisementApi {

    @k(a = "dummy-sign: true")
    @f.c.f_2(a = "/api/v0/advertisement")
    b.a.d_2<AdvertisementsData> getAdvertisements();
}
