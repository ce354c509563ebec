/*
 * Holds the fence, driver id and vehicle id in fields between calls. It sends the renamed fence as
 * an edit request and shows loading on the view, then either an error toast or the saved name.
 */
package com.jallaza.owner.presenter;

import com.jallaza.base.util.RxSchedulers;
import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.EfenceSaveContract;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.Efence;

import org.reactivestreams.Subscription;

/**
 * Saving a fence takes two calls: setEfence stores the data, saveName sends it.
 */
public class EfencePresenter extends BasePresenter<EfenceSaveContract.EfenceSaveView> implements EfenceSaveContract.EfenceSavePresenter {
    private Efence efence;
    private String driverUuid;
    private String vehicleUuid;

    @Override
    public void saveName(String name) {
        // The name is written into the stored Efence before the request, so the object keeps the
        // new name even if the edit fails. efence must already be set, or this line throws
        // NullPointerException.
        efence.setName(name);
        addDisposable(ApiClient.editFence(efence,driverUuid,vehicleUuid)
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe((Subscription subscription) -> showLoading(subscription))
                .subscribeWith(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                        view.showToast(errorResult.errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.dismissLoading();
                        // The view gets the name that was passed to saveName, not a value from the
                        // response, which is not read.
                        view.showSaveResult(name);
                    }
                }));
    }

    /**
     * Runs when the request is subscribed, so the loading indicator shows before any network
     * result arrives.
     */
    private void showLoading(Subscription subscription) {
        view.showLoading();
    }

    @Override
    public void setEfence(String driverUuid, String vehicleUuid, Efence efence) {
        // Only stores the values; no request is made until saveName.
        this.efence = efence;
        this.driverUuid = driverUuid;
        this.vehicleUuid = vehicleUuid;
    }
}
