/*
 * Fetches an online-store token and stores it in Hawk under key_online_store_token, then calls
 * onPaySuccess on the view. Loading is dismissed on both success and error.
 */
package com.jallaza.owner.presenter;

import com.jallaza.base.util.RxSchedulers;
import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.OrderContract;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.param.OnlineStoreRequestBody;

public class OnlineStoreTokenPresenter extends BasePresenter<OrderContract.PayView> implements OrderContract.PayPresenter{

    @Override
    public void submitPay() {
        view.showLoading();
        addDisposable(ApiClient.onlineStoreApi().getToken(new OnlineStoreRequestBody())
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<String>() {
                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                        view.showToast(errorResult.errorMsg);
                    }

                    @Override
                    public void onNext(String s) {
                        view.dismissLoading();
                        // Written before onPaySuccess, so the view can already read the token when
                        // it is notified. Each new token overwrites the previous one under the
                        // same key.
                        com.orhanobut.hawk.Hawk.put("key_online_store_token",s);
                        view.onPaySuccess();
                    }
                }));
    }
}
