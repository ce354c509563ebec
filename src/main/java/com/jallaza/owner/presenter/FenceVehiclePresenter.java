package com.jallaza.owner.presenter;

import com.jallaza.base.util.RxSchedulers;
import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.VehicleListContract;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.Efence;
import com.jallaza.owner.model.entity.EfenceVehiclesResponse;
import com.jallaza.owner.model.entity.VehicleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the vehicles of one fence and sends bind and unbind requests for it. bindEfence must run
 * first, since every request reads fence.getFenceUUID().
 */
public class FenceVehiclePresenter extends BasePresenter<VehicleListContract.VehicleListView>
        implements VehicleListContract.VehicleListPresenter {

    /**
     * Stays 0 until refreshList sets it to 1, so a loadList before any refresh requests page 0.
     * Each response that has more rows adds one.
     */
    private int pageIndex;
    private Efence fence;
    private String keyword;
    private String filter;

    @Override
    public void bindEfence(Efence efence) {
        fence = efence;
    }

    @Override
    public void loadVehicle(String vehicle) {
        this.keyword = vehicle;
    }

    private void showLoadingOnMerge(org.a.c_2 subscription) {
        view.showLoading();
    }

    /**
     * isMore为false时显示加载框，为true时不显示
     */
    @Override
    public void refreshList(final boolean isMore) {
        // A refresh always restarts at page 1, with a page size of 10.
        pageIndex = 1;
        b.a.b.b_2 searchFlow = ApiClient.fetchFenceVehicles(
                pageIndex, 10, fence.getFenceUUID())
                .a(RxSchedulers.flowableTransformer())
                .a((b.a.d.d_2<org.a.c_2>) subscription -> onRefreshSubscribe(isMore, subscription))
                .c(new ErrorResultSubscriber<EfenceVehiclesResponse>() {

                    @Override
                    public void onResponse(EfenceVehiclesResponse response) {
                        // Undoes the loading box and setLoading(false) from onRefreshSubscribe,
                        // which only happen when isMore is false.
                        if (!isMore) {
                            view.setLoading(true);
                            view.dismissLoading();
                        }
                        view.setTotalCount(response.getCount());
                        List<VehicleBean> list = response.transformToSimple(true, true);

                        // Example: a count of 25 with 10 rows gives true and moves pageIndex to 2.
                        // A null list gives false.
                        boolean loadMore = list != null && response.getCount() > list.size();
                        if (loadMore) {
                            pageIndex++;
                        }
                        view.setLoadingState(true, loadMore);
                        view.showList(list);
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        // With isMore, the load-more flag stays true. Otherwise the loading box
                        // opened at subscription is closed.
                        if (isMore) {
                            view.setLoadingState(false, true);
                        } else {
                            view.dismissLoading();
                            view.setLoading(true);
                        }
                        view.showToast(errorResult.errorMsg);
                    }
                });
        addDisposable(searchFlow);
    }

    @Override
    public void loadList() {
        b.a.b.b_2 searchFlow = ApiClient.fetchFenceVehicles(
                pageIndex, 10, fence.getFenceUUID())
                .a(RxSchedulers.flowableTransformer())
                .c(new ErrorResultSubscriber<EfenceVehiclesResponse>() {

                    @Override
                    public void onResponse(EfenceVehiclesResponse response) {
                        List<VehicleBean> list = response.transformToSimple(true, true);
                        int itemSize = list != null ? list.size() : 0;
                        // Compares count with view.getPageIndex() plus this page's rows, not with
                        // pageIndex. Example: count 25, view index 10 and 10 rows gives true.
                        boolean loadMore = response.getCount() > view.getPageIndex() + itemSize;
                        if (loadMore) {
                            pageIndex++;
                        }
                        view.setRefreshState(true, loadMore);
                        view.appendList(list);
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.setRefreshState(false, true);
                    }
                });
        addDisposable(searchFlow);
    }

    @Override
    public void removeVehicle(String item) {
        filter = item;
    }

    /**
     * Only a refresh with isMore false shows the loading box and clears the loading flag.
     */
    private void onRefreshSubscribe(boolean isMore, org.a.c_2 subscription) {
        if (!isMore) {
            view.showLoading();
            view.setLoading(false);
        }
    }

    @Override
    public void sortVehicles(ArrayList<String> vehicles) {
        // Despite the method name, this passes the given vehicles to ApiClient.unbindVehicles for
        // the bound fence.
        b.a.b.b_2 unbind = ApiClient.unbindVehicles(fence.getFenceUUID(), vehicles)
                .a(RxSchedulers.flowableTransformer())
                .a((b.a.d.d_2<org.a.c_2>) FenceVehiclePresenter.this::showLoadingOnRemove)
                .c(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void onResponse(Object o) {
                        view.dismissLoading();
                        view.showVehicleName(fence.getName());
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                        view.showToast(errorResult.errorMsg);
                    }
                });
        addDisposable(unbind);
    }

    @Override
    public void mergeVehicles(ArrayList<String> bindVehicles, ArrayList<String> vehicles) {
        b.a.b.b_2 bind = ApiClient.bindVehicles(fence.getFenceUUID(), bindVehicles)
                .a(new b.a.d.e_2<Object, org.a.a_2<Object>>() {
                    @Override
                    public org.a.a_2<Object> b(Object o) {
                        return ApiClient.unbindVehicles(fence.getFenceUUID(), vehicles);
                    }
                })
                .a(RxSchedulers.flowableTransformer())
                .a((b.a.d.d_2<org.a.c_2>) FenceVehiclePresenter.this::showLoadingOnMerge)
                .c(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void onResponse(Object o) {
                        view.dismissLoading();
                        view.showVehicleStatus(fence.getName());
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                        view.showToast(errorResult.errorMsg);
                    }
                });
        addDisposable(bind);
    }

    @Override
    public void deleteVehicles(ArrayList<String> vehicles) {
        // Despite the method name, this passes the vehicles to ApiClient.bindVehicles.
        b.a.b.b_2 bind = ApiClient.bindVehicles(fence.getFenceUUID(), vehicles)
                .a(RxSchedulers.flowableTransformer())
                .a((b.a.d.d_2<org.a.c_2>) FenceVehiclePresenter.this::showLoadingOnAdd)
                .c(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void onResponse(Object o) {
                        view.dismissLoading();
                        view.showVehicleVin(fence.getName());
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.dismissLoading();
                        view.showToast(errorResult.errorMsg);
                    }
                });
        addDisposable(bind);
    }

    private void showLoadingOnAdd(org.a.c_2 subscription) {
        view.showLoading();
    }

    private void showLoadingOnRemove(org.a.c_2 subscription) {
        view.showLoading();
    }
}
