/*
 * Pages through a list of XCall records filtered by a keyword and a filter string. callVehicle and
 * cancelCall only store those two values. The next refreshList or loadList sends them with the
 * page index and a page size of 10. refreshList restarts at page 1 and replaces the view's list,
 * showing a full-screen loader unless isMore is true. loadList appends the page held in pageIndex.
 * Both advance pageIndex only when the total count says more records remain.
 */
package com.jallaza.owner.presenter;

import com.jallaza.base.util.RxSchedulers;
import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.XCallContract;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.GetXCallListResponse;
import com.jallaza.owner.model.entity.XCall;

import java.util.List;

public class XCallListPresenter extends BasePresenter<XCallContract.XCallView>
        implements XCallContract.XCallPresenter {

    /**
     * As an int field it starts at 0, so calling loadList before refreshList asks for page 0.
     */
    private int pageIndex;
    private String keyword;
    private String filter;

    @Override
    public void loadList() {
        io.reactivex.disposables.Disposable flowable = ApiClient.getXCallList(pageIndex, 10, keyword, filter)
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<GetXCallListResponse>() {

                    @Override
                    public void onNext(GetXCallListResponse response) {
                        List<XCall> vehicleXCallList = response.getVehicleXCallList();
                        int itemSize = vehicleXCallList != null ? vehicleXCallList.size() : 0;
                        // A total of 35 with getPageIndex() 20 and 10 records gives 35 > 30, so
                        // pageIndex advances. With 25 and 10 it does not. A null list counts as 0
                        // records.
                        boolean loadMore = response.getTotalCount() > view.getPageIndex() + itemSize;
                        if (loadMore) {
                            pageIndex++;
                        }
                        view.setRefreshState(true, loadMore);
                        view.appendList(vehicleXCallList);
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.setRefreshState(false, true);
                    }
                });
        addDisposable(flowable);
    }

    /**
     * Despite the name, this only stores the search keyword. No request is made until the list is
     * loaded again.
     */
    @Override
    public void callVehicle(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void refreshList(final boolean isMore) {
        pageIndex = 1;
        io.reactivex.disposables.Disposable flowable = ApiClient.getXCallList(pageIndex, 10, keyword, filter)
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe((io.reactivex.functions.Consumer<org.reactivestreams.Subscription>) subscription -> onRefreshSubscribe(isMore, subscription))
                .subscribeWith(new ErrorResultSubscriber<GetXCallListResponse>() {

                    @Override
                    public void onNext(GetXCallListResponse response) {
                        if (!isMore) {
                            view.setLoading(true);
                            view.dismissLoading();
                        }

                        view.showError(response.getTotalCount());
                        List<XCall> vehicleXCallList = response.getVehicleXCallList();

                        // A total of 12 with 10 records on the first page gives true and pageIndex
                        // 2. A null list gives false.
                        boolean loadMore = vehicleXCallList != null && response.getTotalCount() > vehicleXCallList.size();
                        if (loadMore) {
                            pageIndex++;
                        }
                        view.setLoadingState(true, loadMore);
                        view.showList(vehicleXCallList);
                    }

                    @Override
                    public void handleError(ErrorResult errorResult) {
                        if (isMore) {
                            view.setLoadingState(false, true);
                        } else {
                            view.dismissLoading();
                            view.setLoading(true);
                        }
                        view.showToast(errorResult.errorMsg);
                    }
                });
        addDisposable(flowable);
    }

    /**
     * Despite the name, this only stores the filter for the next load.
     */
    @Override
    public void cancelCall(String filter) {
        this.filter = filter;
    }

    /**
     * The setLoading(false) made here for a full refresh is undone by setLoading(true) on both
     * success and error.
     */
    private void onRefreshSubscribe(boolean isMore, org.reactivestreams.Subscription subscription) {
        if (!isMore) {
            view.showLoading();
            view.setLoading(false);
        }
    }
}
