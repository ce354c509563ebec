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
 * ApiClient.updateFence gets null for both.
 */
public class FenceEditPresenter extends BasePresenter<EfenceDetailContract.EfenceDetailView>
        implements EfenceDetailContract.EfenceDetailPresenter {

    private String name;
    private String remark;

    @Override
    public void loadDetail(Efence efence) {
        // Despite the method name, this sends the update. The loading box opened at subscription
        // is closed on both paths.
        b.a.b.b_2 disposable = ApiClient.updateFence(efence, name, remark)
                .a(RxSchedulers.flowableTransformer())
                .a((b.a.d.d_2<org.a.c_2>) FenceEditPresenter.this::onSaveSubscribe)
                .c(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void onResponse(Object result) {
                        view.dismissLoading();
                        view.onOperationSuccess();
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                        view.showToast(errorResult.errorMsg);
                    }
                });
        addDisposable(disposable);
    }

    private void onSaveSubscribe(org.a.c_2 subscription) {
        view.showLoading();
    }

    @Override
    public void updateDetail(String name, String remark) {
        this.name=name;
        this.remark=remark;
    }
}
