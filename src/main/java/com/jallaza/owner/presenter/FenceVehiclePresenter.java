/*
 * Lists, pages and changes the vehicles bound to one fence. bindEfence must store the fence first,
 * since every request reads its UUID. refreshList reloads from page 1 and replaces the view's
 * list, while loadList fetches the page held in pageIndex and appends to it. Both raise pageIndex
 * only when more items remain. sortVehicles unbinds, deleteVehicles binds, and mergeVehicles binds
 * one set and then unbinds another; each shows loading while it runs and reports success with the
 * fence name.
 */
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

public class FenceVehiclePresenter extends BasePresenter<VehicleListContract.VehicleListView>
        implements VehicleListContract.VehicleListPresenter {

    /**
     * Next page to request. As an int field it starts at 0, so calling loadList before any
     * refreshList asks for page 0. refreshList resets it to 1.
     */
    private int pageIndex;
    /**
     * Set only by bindEfence. Every request calls getFenceUUID on it, so while it is null those
     * calls throw NullPointerException.
     */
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

    private void showLoadingOnMerge(org.reactivestreams.Subscription subscription) {
        view.showLoading();
    }

    /**
     * isMore为false时显示加载框，为true时不显示
     */
    @Override
    public void refreshList(final boolean isMore) {
        // Reset before the request so the first page is fetched. A success that finds more items
        // then moves pageIndex to 2 for the next loadList.
        pageIndex = 1;
        io.reactivex.disposables.Disposable searchFlow = ApiClient.getFenceVehicles(
                pageIndex, 10, fence.getFenceUUID())
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe((io.reactivex.functions.Consumer<org.reactivestreams.Subscription>) subscription -> onRefreshSubscribe(isMore, subscription))
                .subscribeWith(new ErrorResultSubscriber<EfenceVehiclesResponse>() {

                    @Override
                    public void onNext(EfenceVehiclesResponse response) {
                        // A pull refresh (isMore true) never showed the full-screen loader, so
                        // only the other case undoes what onRefreshSubscribe set up.
                        if (!isMore) {
                            view.setLoading(true);
                            view.dismissLoading();
                        }
                        // The view receives the server's total count before it receives the list.
                        view.showError(response.getCount());
                        List<VehicleBean> list = response.transformToSimple(true, true);

                        // More pages remain when the total exceeds this first page. A count of 25
                        // with 10 items gives true and pageIndex 2. A count of 8 with 8 items, or
                        // a null list, gives false.
                        boolean loadMore = list != null && response.getCount() > list.size();
                        if (loadMore) {
                            pageIndex++;
                        }
                        view.setLoadingState(true, loadMore);
                        view.showList(list);
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        // A failed pull refresh leaves load-more enabled. A failed full refresh
                        // undoes the loading state set in onRefreshSubscribe.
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
        // Appends the page at pageIndex without any loading indicator. A failure only resets the
        // refresh state and shows no toast.
        io.reactivex.disposables.Disposable searchFlow = ApiClient.getFenceVehicles(
                pageIndex, 10, fence.getFenceUUID())
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<EfenceVehiclesResponse>() {

                    @Override
                    public void onNext(EfenceVehiclesResponse response) {
                        List<VehicleBean> list = response.transformToSimple(true, true);
                        int itemSize = list != null ? list.size() : 0;
                        // Unlike refreshList, the threshold adds the view's getPageIndex() to this
                        // page's size. A count of 25 with getPageIndex() 10 and 10 items gives 25
                        // > 20, so pageIndex advances. With 15 and 10 it gives 25 > 25, which is
                        // false. A null list counts as 0 items.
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
     * Called from doOnSubscribe before the request runs. The setLoading(false) here is reversed by
     * setLoading(true) in both the success and the error path of refreshList.
     */
    private void onRefreshSubscribe(boolean isMore, org.reactivestreams.Subscription subscription) {
        if (!isMore) {
            view.showLoading();
            view.setLoading(false);
        }
    }

    @Override
    public void sortVehicles(ArrayList<String> vehicles) {
        // Despite the method name, this passes the given vehicles to ApiClient.unbindFenceVehicles for
        // the bound fence.
        io.reactivex.disposables.Disposable unbind = ApiClient.unbindFenceVehicles(fence.getFenceUUID(), vehicles)
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe((io.reactivex.functions.Consumer<org.reactivestreams.Subscription>) FenceVehiclePresenter.this::showLoadingOnRemove)
                .subscribeWith(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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
        // The unbind request is built inside flatMap, so it starts only after bindFenceVehicles
        // emits. If the bind fails, that failure ends the chain and the unbind never runs.
        io.reactivex.disposables.Disposable bind = ApiClient.bindFenceVehicles(fence.getFenceUUID(), bindVehicles)
                .flatMap(new io.reactivex.functions.Function<Object, org.reactivestreams.Publisher<Object>>() {
                    @Override
                    public org.reactivestreams.Publisher<Object> apply(Object o) {
                        return ApiClient.unbindFenceVehicles(fence.getFenceUUID(), vehicles);
                    }
                })
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe((io.reactivex.functions.Consumer<org.reactivestreams.Subscription>) FenceVehiclePresenter.this::showLoadingOnMerge)
                .subscribeWith(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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
        // Despite the method name, this passes the vehicles to ApiClient.bindFenceVehicles.
        io.reactivex.disposables.Disposable bind = ApiClient.bindFenceVehicles(fence.getFenceUUID(), vehicles)
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe((io.reactivex.functions.Consumer<org.reactivestreams.Subscription>) FenceVehiclePresenter.this::showLoadingOnAdd)
                .subscribeWith(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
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

    /**
     * showLoadingOnAdd, showLoadingOnRemove and showLoadingOnMerge show the same indicator. They
     * are passed to doOnSubscribe for the bind, unbind and merge requests respectively.
     */
    private void showLoadingOnAdd(org.reactivestreams.Subscription subscription) {
        view.showLoading();
    }

    private void showLoadingOnRemove(org.reactivestreams.Subscription subscription) {
        view.showLoading();
    }
}
