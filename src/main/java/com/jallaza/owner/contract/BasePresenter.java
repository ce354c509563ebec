/*
 * Presenter type bound to this package's BaseView; it adds no methods.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.Presenter;

public interface BasePresenter extends Presenter<BaseView> {

}
