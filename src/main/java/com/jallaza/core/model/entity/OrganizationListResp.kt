package com.jallaza.core.model.entity

import androidx.annotation.Keep
import com.b.a.a.c_2
import java.io.Serializable

/**
 * dataList is nullable, so callers must treat null apart from an empty list.
 */
@Keep
data class OrganizationListResp(
    /**
     * 数据列表
     */
    @c_2(a = "organizations")
    val dataList: List<Organization>?,
    /**
     * 总数
     */
    @c_2(a = "totalCount")
    val totalCount: Int
) : Serializable
