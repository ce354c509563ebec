/*
 * Binds the order detail view to the base presenter and adds no behaviour of its own.
 */
package com.jallaza.owner.presenter;

import com.jallaza.core.BasePresenter;
import com.jallaza.owner.contract.OrderContract;

public class PlaceholderPresenter extends BasePresenter<OrderContract.OrderDetailView> implements OrderContract.OrderPresenterBase{

}
