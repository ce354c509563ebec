/*
 * Pages through the fence list 10 rows at a time, filtered by the keyword, status, brandNo and vin
 * that queryEfences stores. queryEfences sends nothing, so new filters take effect on the next
 * refresh or load. refreshList restarts at page 1 and replaces the view's list. loadList fetches
 * the page in pageIndex and appends it. Each of them advances pageIndex only when the response
 * shows more rows. deleteItem removes one fence by UUID and passes it back to the view on success.
 */
package com.jallaza.owner.presenter;

import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.EfenceListContract;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.Efence;
import com.jallaza.owner.model.entity.param.EfenceListResponse;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.base.util.RxSchedulers;

import org.reactivestreams.Subscription;

import java.util.List;

public class EfenceListPresenter extends BasePresenter<EfenceListContract.EfenceListView> implements EfenceListContract.EfenceListPresenter {
    private String vin;

    private String brandNo;

    private String status;

    private String keyword;

    /**
     * Page that the next loadList requests; it is 0 until a refresh sets it to 1, and it grows by
     * one after each page that reports more rows.
     */
    private int pageIndex;


    @Override
    public void loadList() {
        addDisposable(ApiClient.getFenceList(
                pageIndex,
                10,
                keyword,
                status,
                brandNo,
                vin)
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<EfenceListResponse>() {
                    @Override
                    public void handleError(ErrorResult t) {
                        // A failed load is reported with success false and hasMore true; pageIndex
                        // is left unchanged.
                        view.setRefreshState(false, true);
                    }

                    @Override
                    public void onNext(EfenceListResponse response) {
                        List<Efence> list = response.getFenceBeans();
                        // A null list counts as zero rows for the check below but is still passed
                        // to appendList.
                        int length = null != list ? list.size() : 0;
                        // Compares the total against the view's own page index plus this page's
                        // size. For example, total 25, view index 10 and 10 rows give 25 > 20, so
                        // pageIndex advances.
                        boolean hasMore = response.getTotalCount() > view.getPageIndex() + length;
                        if (hasMore) {
                            pageIndex ++;
                        }
                        view.setRefreshState(true, hasMore);
                        view.appendList(list);
                    }
                })
        );
    }

    @Override
    public void deleteItem(Efence efence) {
        addDisposable(ApiClient.deleteFence(efence.getFenceUUID())
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe(s -> hideLoadingAfterDelete (s))
                .subscribeWith(new ErrorResultSubscriber<Object>() {
                    @Override
                    public void handleError(ErrorResult t) {
                        view.onRefreshEnd();
                        view.showToast(t.errorMsg);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.onRefreshEnd();
                        // On success the same Efence object that was deleted is passed to
                        // showItem.
                        view.showItem(efence);
                    }
                })
        );
    }

    @Override
    public void queryEfences(String keyword, String vin, String brandNo, String status) {
        this.vin = vin;
        this.brandNo = brandNo;
        this.status = status;
        this.keyword = keyword;
    }

    @Override
    public void refreshList(boolean hideProgress) {
        // Reset before the request, so a loadList started while this refresh is in flight also
        // asks for page 1.
        pageIndex = 1;

        addDisposable(ApiClient.getFenceList(
                1,
                10,
                keyword,
                status,
                brandNo,
                vin)
                .compose(RxSchedulers.flowableTransformer())
                .doOnSubscribe(s -> hideRefreshing (hideProgress, s))
                .subscribeWith(new ErrorResultSubscriber<EfenceListResponse>() {
                    @Override
                    public void handleError(ErrorResult t) {
                        // hideProgress true only updates the refresh state; false dismisses the
                        // dialog and calls setLoading(true) instead.
                        if (hideProgress) {
                            view.setLoadingState(false, true);
                        } else {
                            view.dismissLoading();
                            view.setLoading(true);
                        }
                        view.showToast(t.errorMsg);
                    }

                    @Override
                    public void onNext(EfenceListResponse response) {
                        if (!hideProgress) {
                            view.setLoading(true);
                            view.dismissLoading();
                        }
                        // Every successful refresh passes the server's total count to showError.
                        view.showError(response.getTotalCount());
                        List<Efence> list = response.getFenceBeans();
                        // Compares the first page's size with the total. For example, total 25 and
                        // 10 rows gives true and pageIndex becomes 2. A null list gives false.
                        boolean hasMore = null != list && response.getTotalCount() > list.size();
                        if (hasMore) {
                            pageIndex ++;
                        }
                        view.setLoadingState(true, hasMore);
                        view.showList(list);
                    }
                })
        );
    }

    private void hideRefreshing(boolean hideProgress, Subscription s) {
        if (!hideProgress) {
            view.showLoading();
            view.setLoading(false);
        }
    }

    private void hideLoadingAfterDelete(Subscription s) {
        view.onRefreshStart();
    }
}
