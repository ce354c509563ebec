/*
 * Sends a status value to ApiClient.markAsRead and ignores the outcome. Both callbacks are empty,
 * and attachView and detachView are overridden with empty bodies, so this class never calls a
 * view.
 */
package com.jallaza.owner.presenter;

import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.ResetContract;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.base.util.RxSchedulers;

public class FenceStatusPresenter extends BasePresenter<ResetContract.ResetView>
        implements ResetContract.ResetPresenter {


    // Deliberately keeps no reference to the view
    @Override
    public void attachView(ResetContract.ResetView resetView) {
    }

    @Override
    public void resetPassword(int status) {
        // The int argument is forwarded unchanged; neither the Boolean result nor an error leads
        // to any further action.
        addDisposable(ApiClient.markAsRead(status)
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<Boolean>() {
                    @Override
                    public void handleError(ErrorResult t) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }
                })
        );
    }

    @Override
    public void detachView() {
    }
}
