/*
 * Groups the order-related screens in one contract: online payment, plain payment, the commodity
 * list, order detail and the order list. Each screen pairs a view with a presenter. OrderBaseView
 * supplies a shared onOrderRefresh callback, which the commodity, detail and list views inherit
 * next to BaseView.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.Presenter;
import com.jallaza.owner.model.entity.CommodityEntity;
import com.jallaza.owner.model.entity.OrderEntity;
import com.jallaza.owner.model.entity.param.OnlineStorePayRequest;

import java.util.List;

public interface OrderContract {

    interface OnlinePayView extends BaseView {

        void showPayResult(String string);
    }

    interface OnlinePayPresenter extends Presenter<OnlinePayView> {
        /**
         * type is a plain int and the request list carries one OnlineStorePayRequest per entry,
         * sent with the user and order ids.
         */
        void payOnline(String userId, String orderId, int type, List<OnlineStorePayRequest> onlineStorePayRequestList);
    }

    public interface PayView extends BaseView {
        void onPaySuccess();
    }

    public interface PayPresenter  extends Presenter<PayView> {
        void submitPay();
    }

    /**
     * Inherits onOrderRefresh from OrderBaseView in addition to the commodity display method.
     */
    public interface CommodityView extends BaseView, OrderBaseView {
        void showCommodities(List<CommodityEntity> result);
    }

    public interface CommodityPresenter extends Presenter<CommodityView> {
        void loadCommodities();
    }

    interface OrderDetailView extends BaseView, OrderBaseView {

    }

    /**
     * Extends nothing, so views mix it in next to BaseView to gain the shared refresh callback.
     */
    public interface OrderBaseView {
        void onOrderRefresh();
    }

    /**
     * Bound to OrderDetailView and adds no methods.
     */
    public interface OrderPresenterBase extends Presenter<OrderDetailView> {
    }

    public interface OrderListPresenter extends Presenter<OrderListView> {
        void setOrderRefreshing(boolean refreshing);

        void cancelOrder(String orderNo);

        void loadOrders();

        void payOrder(String orderNo);
    }

    public interface OrderListView extends BaseView, OrderContract.OrderBaseView {
        /**
         * noMoreData tells the view whether further pages remain after the current load.
         */
        void finishListLoading(boolean noMoreData);

        void showOrders(boolean isRefreshing, List<OrderEntity> orders);

        void showPaymentPage(String url);
    }
}
