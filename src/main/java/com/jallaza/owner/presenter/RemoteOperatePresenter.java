/*
 * Pages through a vehicle's remote-operation history, ten records at a time. queryOperate stores
 * the vin that both requests use. refreshList starts again at page 1 and replaces the list, while
 * loadList requests the current page and appends it. page advances only when the total count shows
 * that more records remain, and the same flag is passed to the view through setRefreshState.
 */
package com.jallaza.owner.presenter;

import com.jallaza.base.util.RxSchedulers;
import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.core.model.entity.RemoteOperate;
import com.jallaza.core.model.entity.RemoteOprList;
import com.jallaza.owner.contract.RemoteOperateContract;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.owner.model.api.ApiClient;

import org.reactivestreams.Subscription;

import java.util.List;

public class RemoteOperatePresenter extends BasePresenter<RemoteOperateContract.RemoteOperateView>
        implements RemoteOperateContract.RemoteOperatePresenter {

    private String vin;
    /**
     * Next page to fetch. It holds 0 until refreshList sets it to 1.
     */
    private int page;

    @Override
    public void loadList() {
        addDisposable(ApiClient.getRemoteControlHistory(vin, page, 10)
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<RemoteOprList>() {
                    @Override
                    public void handleError(ErrorResult errorResult) {
                        view.setRefreshState(false, true);
                    }

                    @Override
                    public void onNext(RemoteOprList remoteOprList) {
                        List<RemoteOperate> operateList = remoteOprList.getRemoteOperates();
                        // A null list counts as zero rows, so the comparison below still works.
                        int listSize = operateList != null ? operateList.size() : 0;
                        int displaySize = view.getPageIndex();
                        // The view's getPageIndex value is added to this page's size and compared
                        // with the total. With a total of 25, a value of 10 and 10 rows received,
                        // 25 > 20, so more can load.
                        final boolean canLoadMore = remoteOprList.getTotalCount() > displaySize + listSize;
                        if (canLoadMore) {
                            page++;
                        }
                        view.setRefreshState(true, canLoadMore);
                        view.appendList(operateList);
                    }
                }));
    }

    @Override
    public void queryOperate(String vin) {
        this.vin = vin;
    }

    @Override
    public void refreshList(final boolean auto) {
        page = 1;
        // Always asks for page 1. page is set to 1 first, so a successful response with more rows
        // left moves it to 2 for the next loadList.
        addDisposable(ApiClient.getRemoteControlHistory(vin, 1, 10)
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe((Subscription subscription) -> hideLoadingUnlessRefresh(auto, subscription))
                .subscribeWith(new ErrorResultSubscriber<RemoteOprList>() {
                    @Override
                    public void handleError(ErrorResult errorResult) {
                        // An automatic refresh only updates the refresh state, while a manual one
                        // closes the loading dialog and restores setLoading. Both show the error
                        // toast.
                        if (auto) {
                            view.setRefreshState(false, true);
                        } else {
                            view.dismissLoading();
                            view.setLoading(true);
                        }
                        view.showToast(errorResult.errorMsg);
                    }

                    @Override
                    public void onNext(RemoteOprList remoteOprList) {
                        if (!auto) {
                            view.setLoading(true);
                            view.dismissLoading();
                        }
                        // The view receives the total count through showError.
                        view.showError(remoteOprList.getTotalCount());
                        List<RemoteOperate> operateList = remoteOprList.getRemoteOperates();
                        // With a total of 25 and 10 rows received, canLoadMore is true and page
                        // becomes 2. A null list counts as nothing more to load.
                        final boolean canLoadMore = operateList != null
                                && remoteOprList.getTotalCount() > operateList.size();
                        if (canLoadMore) {
                            page++;
                        }
                        view.setRefreshState(true, canLoadMore);
                        view.showList(operateList);
                    }
                }));
    }

    /**
     * Only a manual refresh (auto false) shows loading and calls setLoading(false). Both outcomes
     * in refreshList later call setLoading(true) to undo it.
     */
    private void hideLoadingUnlessRefresh(boolean auto, Subscription subscription) {
        if (!auto) {
            view.showLoading();
            view.setLoading(false);
        }
    }
}
