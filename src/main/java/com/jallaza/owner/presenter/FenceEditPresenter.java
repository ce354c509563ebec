/*
 * Sends a fence's edited name and remark to the server and reports the result to the view.
 * updateDetail only stores the two strings. loadDetail then passes them with the fence to
 * ApiClient.editFence and shows loading when the request is subscribed. On the result it hides
 * loading and either calls onDetailLoaded or shows the error message as a toast.
 */
package com.jallaza.owner.presenter;

import com.jallaza.base.util.RxSchedulers;
import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.EfenceDetailContract;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.Efence;

/**
 * Saves a fence's name and remark. updateDetail must run before loadDetail, or
 * ApiClient.editFence gets null for both.
 */
public class FenceEditPresenter extends BasePresenter<EfenceDetailContract.EfenceDetailView>
        implements EfenceDetailContract.EfenceDetailPresenter {

    /**
     * Held between calls. loadDetail reads these values when it builds the request, so a later
     * updateDetail does not change a request already sent.
     */
    private String name;
    private String remark;

    @Override
    public void loadDetail(Efence efence) {
        io.reactivex.disposables.Disposable disposable = ApiClient.editFence(efence, name, remark)
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe((io.reactivex.functions.Consumer<org.reactivestreams.Subscription>) FenceEditPresenter.this::onSaveSubscribe)
                .subscribeWith(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        view.dismissLoading();
                        view.onDetailLoaded();
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                        view.showToast(errorResult.errorMsg);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Runs through doOnSubscribe, so the loading indicator appears as the save request starts,
     * before any result arrives.
     */
    private void onSaveSubscribe(org.reactivestreams.Subscription subscription) {
        view.showLoading();
    }

    @Override
    public void updateDetail(String name, String remark) {
        this.name=name;
        this.remark=remark;
    }
}
