/*
 * Loads the online-store order list page by page and fetches payment pages for single orders.
 * pageNo is shared state: requestOrderPage sends it and increments it after each successful
 * response. setOrderRefreshing resets pageNo to 1, so that response is flagged as a fresh first
 * page. loadOrders fetches the next page, and cancelOrder does nothing.
 */
package com.jallaza.owner.presenter;

import com.jallaza.base.util.RxSchedulers;
import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.OrderContract;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.OnlineStoreOrderEntity;

import java.util.HashMap;
import java.util.Map;

public class OnlineStoreOrderPresenter extends BasePresenter<OrderContract.OrderListView> implements OrderContract.OrderListPresenter {

    /**
     * Next page to request, counted from 1. It moves forward only on a successful response, or
     * goes back to 1 on refresh.
     */
    private int pageNo = 1;
    private void requestOrderPage() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageNo", pageNo);
        // Page size is fixed at 10 rows.
        paramMap.put("pageSize", 10);
        addDisposable(ApiClient.onlineStoreApi().getOrderList(paramMap)
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<OnlineStoreOrderEntity>() {
                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                        // An error passes true here, the same as the empty-data case, and shows
                        // the error message.
                        view.finishListLoading(true);
                        view.showToast(errorResult.errorMsg);
                    }

                    @Override
                    public void onNext(OnlineStoreOrderEntity data) {
                        view.dismissLoading();
                        // A null entity, null rows or an empty list all count as no data and lead
                        // to finishListLoading(true) instead of showing rows.
                        if (data != null && data.getRows() != null && data.getRows().size() > 0) {
                            // The first argument is true only for page 1, which tells the view
                            // this batch starts the list afresh.
                            view.showOrders(pageNo == 1, data.getRows());
                            view.finishListLoading(false);
                        } else {
                            view.finishListLoading(true);
                        }
                        // Incremented even when the page had no rows. For example, after page 1
                        // returns rows, pageNo becomes 2. An error skips this step, so a retry
                        // asks for the same page again.
                        pageNo++;
                    }
                }));
    }

    @Override
    public void loadOrders() {
        requestOrderPage();
    }

    @Override
    public void cancelOrder(String orderNo) {
        //noop
    }

    @Override
    public void setOrderRefreshing(boolean loading) {
        if (loading) {
            view.showLoading();
        }
        // Reset before the request so its result is treated as page 1. The loading dialog is shown
        // only when loading is true.
        pageNo = 1;
        requestOrderPage();
    }

    @Override
    public void payOrder(String orderNo) {
        view.showLoading();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("orderNo", orderNo);
        // Asks for the order's payment page and opens it.
        addDisposable(ApiClient.onlineStoreApi().getPaymentUrl(paramMap)
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<String>() {
                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                        view.showToast(errorResult.errorMsg);
                    }

                    @Override
                    public void onNext(String url) {
                        view.dismissLoading();
                        view.showPaymentPage(url);
                    }
                }));
    }
}
