/*
 * Fetches the online store's commodity list with brandNo and lineNo both fixed to "022" and hands
 * it to the view. The list is passed on only when it holds at least one item. Failures produce no
 * view call, so an error or an empty result leaves the view as it was.
 */
package com.jallaza.owner.presenter;

import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.OrderContract;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.CommodityEntity;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.base.util.RxSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommodityListPresenter extends BasePresenter<OrderContract.CommodityView>
        implements OrderContract.CommodityPresenter {
    @Override
    public void loadCommodities() {
        // The query map takes no input from the caller; every call sends the same two fixed keys.
        Map<String, Object> param = new HashMap<>();
        param.put("brandNo","022");
        param.put("lineNo","022");
        addDisposable(ApiClient.onlineStoreApi()
                .getCommodityList(param)
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<List<CommodityEntity>>() {
                    // Failure is dropped here: no toast or state change reaches the view.
                    @Override
                    public void handleError(ErrorResult t) {

                    }

                    @Override
                    public void onNext(List<CommodityEntity> commodities) {
                        // Null or empty results skip showCommodities, so any list already shown
                        // stays in place.
                        if (null != commodities && commodities.size() > 0) {
                            view.showCommodities(commodities);
                        }
                    }
                })
        );
    }
}
