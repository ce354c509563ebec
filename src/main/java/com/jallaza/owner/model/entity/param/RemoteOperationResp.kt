package com.jallaza.owner.model.entity.param

import com.google.gson.annotations.SerializedName

/**
 * @Description 远程控制的返回uuid
 */
data class RemoteOperationResp(
	@SerializedName("uuid")
	val oprUuid: String
)
