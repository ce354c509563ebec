/*
 * Sends a new fence through ApiClient.addFence and reports the outcome to the view. The loading
 * indicator is shown when the request is subscribed and dismissed on either outcome. A failure
 * toasts the error message, and a success passes the returned fence bean to onEfenceAdded.
 */
package com.jallaza.owner.presenter;

import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.EfenceAddContract;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.AddEfenceRequest;
import com.jallaza.owner.model.entity.param.AddEfenceResponse;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.base.util.RxSchedulers;

import org.reactivestreams.Subscription;

public class AddFencePresenter extends BasePresenter<EfenceAddContract.AddEfenceView>
        implements EfenceAddContract.AddEfencePresenter {
    @Override
    public void addEfence(AddEfenceRequest body) {
        addDisposable(ApiClient.addFence(body)
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe(s -> dismissLoading(s))
                .subscribeWith(new ErrorResultSubscriber<AddEfenceResponse>() {
                    @Override
                    public void handleError(ErrorResult t) {
                        view.dismissLoading();
                        view.showToast(t.errorMsg);
                    }

                    @Override
                    public void onNext(AddEfenceResponse response) {
                        view.dismissLoading();
                        view.onEfenceAdded(response.getFenceBean());
                    }
                }));
    }

    /**
     * Ignores the Subscription and only calls view.showLoading(); it is the doOnSubscribe hook for
     * addEfence.
     */
    private void dismissLoading(Subscription s) {
        view.showLoading();
    }
}
