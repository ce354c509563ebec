/*
 * Loads paged dealer or station lists from the owner API and posts them to observers, with type 0
 * picking dealers and 1 picking stations. One page counter serves both lists: a new search resets
 * it to the first page and each load-more moves it forward. Load-more results are wrapped in the
 * LoadMore types, so observers can tell a page to append from a list to replace. If a load-more
 * request fails, the error handler steps the counter back.
 */
package com.jallaza.owner.viewmodel

import com.jallaza.owner.model.entity.param.DealersResponse
import com.jallaza.owner.model.entity.param.LoadMoreDealersResponse
import com.jallaza.owner.model.entity.param.LoadMoreStationResponse
import com.jallaza.owner.model.entity.param.StationsResponse
import retrofit2.Call
import retrofit2.await

class HotStationViewModel : BaseViewModel() {

    private fun buildLoadMoreDealers(response: DealersResponse): LoadMoreDealersResponse =
        LoadMoreDealersResponse(
            response.dealerBeans,
            response.totalCount
        )

    private fun buildLoadMoreStations(response: StationsResponse): LoadMoreStationResponse =
        LoadMoreStationResponse(
            response.stationBeans,
            response.totalCount
        )

    private val pageSize = 20
    /**
     * Pages are one-based, and dealer and station searches share this one counter.
     */
    private var page = 1

    fun searchDealers(
        type: Int,
        keyword: String? = null,
        cityCode: String? = null,
        filter: Boolean? = null,
        loadMore: Boolean = false
    ) {
        // Example: a new search requests page 1, then two load-mores request pages 2 and 3; if the
        // third request fails, page returns to 2.
        if (loadMore) {
            page++
        } else {
            page = 1
        }
        startSimpleJobCareError(true, {
            // Any other type value sends no request and posts nothing.
            if (type == 0) {
                val response =
                    (ownerCommonApi.getDealers(keyword, cityCode, filter, page, pageSize) as Call<DealersResponse>).await()
                // Only the LoadMore wrapper tells observers to append, since it carries the same
                // beans and totalCount as the plain response.
                if (loadMore) {
                    postData(buildLoadMoreDealers(response))
                } else {
                    postData(response)
                }
            } else if (type == 1) {
                val response =
                    (ownerCommonApi.getStations(keyword, cityCode, filter, page, pageSize) as Call<StationsResponse>).await()
                if (loadMore) {
                    postData(buildLoadMoreStations(response))
                } else {
                    postData(response)
                }
            }
        }, {
            // a failed load-more request gives the page back
            if (loadMore) {
                page--
            }
        })
    }
}
