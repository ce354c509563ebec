/*
 * Edits one fence that updateEfence loads first. That call stores vin and brandNo and, on success,
 * keeps the server's fence in a field. saveRegions, deleteEfence and setEfenceEnabled each change
 * that stored fence and send it through ApiClient.editFence with the stored vin and brandNo.
 * loadEfenceList deletes the fence by UUID. Each request makes one view call at subscription and
 * one shared view call on either outcome. The fence field is dereferenced directly, so
 * updateEfence must succeed before any other call.
 */
package com.jallaza.owner.presenter;

import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.EfenceContract;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.AMapRegion;
import com.jallaza.owner.model.entity.Efence;
import com.jallaza.owner.model.entity.param.EfenceDetailResponse;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.base.util.RxSchedulers;

import org.reactivestreams.Subscription;

public class EfenceEditPresenter extends BasePresenter<EfenceContract.EfenceView> implements EfenceContract.EfencePresenter {
    /**
     * Set only by a successful updateEfence whose response has a non-null fence; null until then,
     * and kept as is when a later response has none.
     */
    private Efence fence;

    /**
     * Stored by updateEfence and reused by every editFence call that follows.
     */
    private String vin;

    private String brandNo;

    @Override
    public Efence getEfence() {
        return fence;
    }

    @Override
    public void saveRegions(AMapRegion file_province, AMapRegion file_city, AMapRegion file_district) {
        // The regions are written into the stored fence before sending, so the local object keeps
        // them even if the save fails.
        fence.setFenceRegion(file_province, file_city, file_district);
        addDisposable(ApiClient.editFence(fence, vin, brandNo)
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe(s -> showLoading(s))
                .subscribeWith(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void handleError(ErrorResult t) {
                        view.showProgress();
                        view.showMessage(t.errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.showProgress();
                        view.hideProgress();
                        // On success the view receives the district of the fence that was just
                        // updated.
                        view.showRegion(fence.getDistrictBean());
                    }
                })
        );
    }

    @Override
    public void deleteEfence(String vin) {
        // The argument is stored as the fence's alarm type. The request uses the vin field from
        // updateEfence, which the parameter shadows, hence this.vin below.
        fence.setAlarmType(vin);
        addDisposable(ApiClient.editFence(fence, this.vin, this.brandNo)
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe(s -> refreshFence(s))
                .subscribeWith(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void handleError(ErrorResult t) {
                        view.showMap();
                        view.showTitle(t.errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.showMap();
                        view.hideProgress();
                        // The same argument given to setAlarmType is passed to showRadius once the
                        // edit succeeds.
                        view.showRadius(vin);
                    }
                })
        );

    }

    @Override
    public void updateEfence(String vin, String brandNo, String fenceUUID) {
        // Stored before the request, so they stay set even if the detail fetch fails.
        this.vin = vin;
        this.brandNo = brandNo;
        addDisposable(ApiClient.fenceApi().getFenceDetail(fenceUUID)
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe(s -> hideLoadingAfterDetail(s))
                .subscribeWith(new ErrorResultSubscriber<EfenceDetailResponse>() {
                    @Override
                    public void handleError(ErrorResult t) {
                        view.dismissLoading();
                        view.showToast(t.errorMsg);
                    }

                    @Override
                    public void onNext(EfenceDetailResponse response) {
                        view.dismissLoading();
                        Efence fence = response.getFenceBean();
                        // A response without a fence keeps any earlier fence and shows a fixed
                        // toast text instead of onSaveStart.
                        if (null != fence) {
                            // Qualified with the outer class because the local variable of the
                            // same name shadows the field.
                            EfenceEditPresenter.this.fence = fence;
                            view.onSaveStart();
                        } else {
                            view.showToast("服务器异常");
                        }
                    }
                })
        );
    }

    @Override
    public void setEfenceEnabled(boolean z) {
        // The flag is set on the stored fence before sending; the same value goes to
        // setSaveEnabled at subscription and to setLoadingVisible on success.
        fence.setInuse(z);
        addDisposable(ApiClient.editFence(fence, vin, brandNo)
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe(s -> applyInUseResult(z, s))
                .subscribeWith(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void handleError(ErrorResult t) {
                        view.showProgress();
                        view.showAddress(t.errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.showProgress();
                        view.setLoadingVisible(z);
                    }
                })
        );

    }

    @Override
    public void loadEfenceList() {
        // Deletes by the stored fence's UUID; the fence field is left as it was after the call.
        addDisposable(ApiClient.deleteFence(fence.getFenceUUID())
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe(s -> removeFence(s))
                .subscribeWith(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void handleError(ErrorResult t) {
                        view.onSaveFailed();
                        view.showName(t.errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.onSaveFailed();
                        view.hideProgress();
                        // Success ends with hideProgress and clearInput, while failure passes the
                        // message to showName instead.
                        view.clearInput();
                    }
                })
        );
    }

    /**
     * Subscription hooks: each one ignores its Subscription and makes a single view call before
     * the request's result can arrive.
     */
    private void showLoading(Subscription s) {
        view.onMapError();
    }

    private void applyInUseResult(boolean inuse, Subscription s) {
        view.setSaveEnabled(inuse);
    }

    private void refreshFence(Subscription s) {
        view.hideMap();
    }

    private void removeFence(Subscription s) {
        view.onSaveSuccess();
    }

    private void hideLoadingAfterDetail(Subscription s) {
        view.showLoading();
    }

}
