/*
 * Keeps at most one search running. Each new search disposes the previous one held in disposable,
 * and detachView disposes it too. Three entry points store the search text and fix one search type
 * each, so a later loadVehicles repeats the last search. The two mapper classes pass the result
 * through the shared lastResult field: SearchCheckMapper saves it, and BindStatusMapper marks and
 * returns that same object. doSearch replaces the view's list and toasts errors, while
 * loadVehicles appends and only resets the refresh state on error. Every bind check names the
 * fenceUuid that queryVehicle stored.
 */
package com.jallaza.owner.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.jallaza.base.util.RxSchedulers;
import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.core.model.api.ListResponse;
import com.jallaza.owner.contract.VehicleContract;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.owner.model.VehicleBeanMapper;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.CheckFenceResponse;
import com.jallaza.owner.model.entity.CheckVehicle;
import com.jallaza.owner.model.entity.VehicleBean;
import com.jallaza.owner.model.entity.param.Vehicle;
import com.jallaza.owner.model.session.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches vehicles by text and type, then asks ApiClient.checkFenceBind about the found
 * vehicles for fenceUuid. Those reported bound are marked before the view gets the list.
 */
public class VehicleSearchPresenter extends BasePresenter<VehicleContract.VehicleView>
        implements VehicleContract.VehiclePresenter {

    /**
     * Set only by selectVehicle. The searches read searchText instead.
     */
    String keyword;

    /**
     * Reset to 1 by each search entry point and raised when more results remain. The search itself
     * never reads it, since createSearchObservable returns every match at once.
     */
    int pageIndex;

    /**
     * Carries the search result from SearchCheckMapper to BindStatusMapper, because the bind
     * check's response holds only bind flags and not the VehicleBean list.
     */
    ListResponse<VehicleBean> lastResult;

    /**
     * The one running search. It is never passed to addDisposable, so this class disposes it
     * itself in the searches and in detachView.
     */
    io.reactivex.disposables.Disposable disposable;

    String fenceUuid;

    String searchText;

    int searchType;

    @Override
    public void loadVehicles() {
        // Cancels an earlier search so its late result cannot reach the view after this one
        // starts.
        if (disposable != null) {
            disposable.dispose();
        }
        io.reactivex.Flowable<ListResponse<VehicleBean>> observable = createSearchObservable(searchText, searchType);
        if (observable == null) {
            return;
        }
        disposable = observable
                .flatMap(new SearchCheckMapper())
                .map(new BindStatusMapper())
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<ListResponse<VehicleBean>>() {

                    @Override
                    public void onNext(ListResponse<VehicleBean> response) {
                        List<VehicleBean> list = response.items;
                        int itemSize = list != null ? list.size() : 0;
                        // For example, a total of 30 with getPageIndex() 10 and 10 items gives 30
                        // > 20, so pageIndex advances. A null list counts as 0 items.
                        boolean loadMore = response.total > view.getPageIndex() + itemSize;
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
    }


    @Override
    public void selectVehicle(String item) {
        this.keyword = item;
    }



    /**
     * The driver's vehicles (GET /api/v0/drivers/{uuid}/bind) whose plate (type 0), VIN (1) or
     * ICCID (2) holds the text, case ignored; one page with them all.
     */
    protected io.reactivex.Flowable<ListResponse<VehicleBean>> createSearchObservable(String item, int searchType) {
        // The callable runs at subscription and blocks on execute(), so the network call runs on
        // whatever thread the chain is subscribed on. An exception thrown there becomes an error
        // on the stream.
        return io.reactivex.Flowable.fromCallable(() -> {
            ListResponse<VehicleBean> result = new ListResponse<>();
            result.items = new ArrayList<>();
            for (Vehicle vehicle : ApiClient.vehicleManageApi().getDriverBind(UserSession.getDriverUuid()).execute().body().getVehicles()) {
                VehicleBean bean = VehicleBeanMapper.toVehicleBean(vehicle);
                // Type 1 matches on VIN, 2 on ICCID, and any other value, including 0, on plate
                // number.
                String value = searchType == 1 ? bean.vin : searchType == 2 ? bean.iccid : bean.plateNumber;
                // Both sides are upper-cased, so the text ab1 matches a plate XAB12. Vehicles
                // whose chosen field is null are skipped.
                if (value != null && value.toUpperCase().contains(item.toUpperCase())) {
                    result.items.add(bean);
                }
            }
            result.total = result.items.size();
            return result;
        });
    }


    @Override
    public void detachView() {
        // Disposed before super.detachView because this search was never handed to addDisposable.
        if (disposable != null) {
            disposable.dispose();
        }
        super.detachView();
    }


    private class SearchCheckMapper implements io.reactivex.functions.Function<ListResponse<VehicleBean>, io.reactivex.Flowable<CheckFenceResponse>> {

        @Override
        public io.reactivex.Flowable<CheckFenceResponse> apply(ListResponse<VehicleBean> result) {
            // Saved so that BindStatusMapper can return the same object after the bind check has
            // replaced it on the stream.
            lastResult = result;
            ArrayList<String> bonds = new ArrayList<>();
            LogUtils.e("aaaa = "+result.total);
            for (VehicleBean item : result.items) {
                bonds.add(item.uuid);
            }
            // The uuids are sent in result order. An empty result still makes the call, with an
            // empty list.
            return ApiClient.checkFenceBind(fenceUuid, bonds);
        }
    }


    /**
     * 简单粗暴地修改结果数据
     */
    private class BindStatusMapper implements io.reactivex.functions.Function<CheckFenceResponse, ListResponse<VehicleBean>> {

        @Override
        public ListResponse<VehicleBean> apply(CheckFenceResponse checkFenceResponse) {
            // Each bound entry is matched by uuid, ignoring case, against the saved items, and the
            // search stops at the first hit. Entries with no matching item are ignored, and items
            // never reported as bound keep their existing bound value.
            for (CheckVehicle vehicle : checkFenceResponse.getResult()) {
                if (vehicle.isBind()) {
                    for (VehicleBean item : lastResult.items) {
                        if (item.uuid.equalsIgnoreCase(vehicle.getVehicleUUID())) {
                            item.bound = true;
                            break;
                        }
                    }
                }
            }
            // Returns the saved result, changed in place, rather than anything built from the bind
            // response.
            return lastResult;
        }
    }

    /**
     * Despite the name, this starts a VIN search (type 1) for item from the first page.
     */
    @Override
    public void renameVehicle(String item) {
        LogUtils.e("vin ============ " +item);
        pageIndex = 1;
        searchText=item;
        searchType=1;
        doSearch(searchText, searchType);
    }

    @Override
    public void queryVehicle(String uuid) {
        fenceUuid = uuid;
    }

    /**
     * Despite the name, this starts an ICCID search (type 2) for item from the first page.
     */
    @Override
    public void setDefaultVehicle(String item) {
        LogUtils.e("iccid ============ " +item);
        pageIndex = 1;
        searchText=item;
        searchType=2;
        doSearch(searchText, searchType);
    }


    /**
     * Despite the name, this starts a plate-number search (type 0) for item from the first page.
     */
    @Override
    public void unbindVehicle(String item) {
        LogUtils.e("plate ============ " +item);
        pageIndex = 1;
        searchText=item;
        searchType=0;
        doSearch(searchText, searchType);
    }



    /**
     * Shares the chain with loadVehicles but takes its text and type as arguments, and it replaces
     * the view's list instead of appending.
     */
    void doSearch(String keyword, int searchType) {
        LogUtils.e("searchType ============ " +keyword);
        if (disposable != null) {
            disposable.dispose();
        }
        io.reactivex.Flowable<ListResponse<VehicleBean>> observable = createSearchObservable(keyword, searchType);
        if (observable == null) {
            return;
        }
        disposable = observable
                .flatMap(new SearchCheckMapper())
                .map(new BindStatusMapper())
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<ListResponse<VehicleBean>>() {
                    @Override
                    public void onNext(ListResponse<VehicleBean> response) {
                        view.showError(response.total);
                        List<VehicleBean> list = response.items;
                        // With the default search, total always equals items.size(), so this is
                        // false and pageIndex stays 1. A null list also gives false.
                        boolean loadMore = list != null && response.total > list.size();
                        if (loadMore) {
                            pageIndex++;
                        }
                        view.setLoadingState(true, loadMore);
                        view.showList(list);
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        // Unlike loadVehicles, a failure shows the message and turns load-more
                        // off.
                        view.showToast(errorResult.errorMsg);
                        view.setLoadingState(false, false);
                    }
                });
    }
}
