/*
 * Loads a vehicle's IoT messages 10 at a time, for the vin fixed at construction and the type set
 * by sendIotMessage. refreshList restarts at page 0 and replaces the view's list. loadList
 * requests the page in pageNo and appends it. A reply of 10 or more items counts as "more exist",
 * which is the only case in which pageNo advances.
 */
package com.jallaza.owner.presenter;

import com.jallaza.core.BasePresenter;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.owner.contract.IotMessageContract;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.IotMessage;
import com.jallaza.owner.model.ErrorResultSubscriber;
import com.jallaza.base.util.RxSchedulers;

import java.util.ArrayList;

public class IotMessagePresenter extends BasePresenter<IotMessageContract.IotMessageView>
        implements IotMessageContract.IotMessagePresenter {

    private final String vin;
    private int pageNo;
    private String keyword;
    private String type;

    public IotMessagePresenter(String vin) {
        this.vin = vin;
    }

    @Override
    public void loadList() {
        addDisposable(ApiClient.getMessages(vin, type, pageNo, 10)
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<ArrayList<IotMessage>>() {
                    @Override
                    public void handleError(ErrorResult t) {
                        view.showToast(t.errorMsg);
                    }

                    @Override
                    public void onNext(ArrayList<IotMessage> iotMessages) {
                        // A full page means more: 10 items move pageNo forward, while 7 leave it
                        // and report no more. An empty reply appends nothing but still updates the
                        // refresh state.
                        boolean hasMore = iotMessages.size() >= 10;
                        if (hasMore) {
                            pageNo += 1;
                        }
                        if (!iotMessages.isEmpty()) {
                            view.appendList(iotMessages);
                        }
                        view.setRefreshState(true, hasMore);
                    }
                })
        );
    }

    @Override
    public void sendIotMessage(String keyword, String type) {
        // Only stores the values and sends no request, so a later refresh or load is needed to use
        // the new type.
        this.keyword = keyword;
        this.type = type;
    }

    @Override
    public void refreshList(boolean hideProgress) {
        // Pages count from 0 here; the reset comes before the request, so the first page is
        // fetched even if earlier loads moved pageNo.
        pageNo = 0;
        addDisposable(ApiClient.getMessages(vin, type, pageNo, 10)
                .compose(RxSchedulers.flowableTransformer())
                .subscribeWith(new ErrorResultSubscriber<ArrayList<IotMessage>>() {
                    @Override
                    public void handleError(ErrorResult t) {
                        view.showToast(t.errorMsg);
                    }

                    @Override
                    public void onNext(ArrayList<IotMessage> iotMessages) {
                        boolean hasMore = iotMessages.size() >= 10;
                        // Unlike loadList, the reply is shown even when empty, replacing the
                        // view's current list.
                        view.setLoadingState(true, hasMore);
                        view.showList(iotMessages);
                        if (hasMore) {
                            pageNo += 1;
                        }
                    }
                })
        );
    }
}
