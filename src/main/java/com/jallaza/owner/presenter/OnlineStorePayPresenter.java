/*
 * Builds a payment request for the selected goods and asks the online-store API for the payment
 * string. It shows loading on the view, then passes either the error message or the returned
 * string to it.
 */
package com.jallaza.owner.presenter;

import com.jallaza.base.util.RxSchedulers;
import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.OrderContract;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.param.Invoice;
import com.jallaza.owner.model.entity.param.OnlineStorePayRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineStorePayPresenter extends BasePresenter<OrderContract.OnlinePayView> implements OrderContract.OnlinePayPresenter {

    @Override
    public void payOnline(String vin,String iccid,int payChannel,List<OnlineStorePayRequest> goods) {
        view.showLoading();
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("vin", vin);
        paramMap.put("iccid", iccid);
        // payChannel is sent as text, so 2 becomes "2", while the goods list is put into the map
        // unchanged.
        paramMap.put("payChannel", String.valueOf(payChannel));
        paramMap.put("orderItems", goods);
        // Every request sets isInvoice to "0" and includes a newly constructed Invoice.
        paramMap.put("isInvoice", "0");
        paramMap.put("invoice", new Invoice());
        addDisposable(ApiClient.onlineStoreApi().getPaymentUrl(paramMap)
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<String>() {
                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                        view.showToast(errorResult.errorMsg);
                    }

                    @Override
                    public void onNext(String payResult) {
                        view.dismissLoading();
                        // The returned string is passed on unchanged as the pay result.
                        view.showPayResult(payResult);
                    }
                }));
    }
}
