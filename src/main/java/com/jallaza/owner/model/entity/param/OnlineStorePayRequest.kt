package com.jallaza.owner.model.entity.param

/**
 * 在线商城表单输入实体
 */
data class OnlineStorePayRequest(val commoNo: String?, val count: Int?)
