package com.jallaza.owner.model.entity

/**
 * Description    : 广告
 */
data class AdvertisementsData(
    val pictureBeanList: ArrayList<Advertisement>?
)
