/*
 * Holds dealer search entries, a list that may be null, together with a total count.
 */
package com.jallaza.owner.model.entity.param

data class DealersResponse(val dealerBeans: List<HotStation.DealerSearchBean>?,
                           val totalCount: Int)
