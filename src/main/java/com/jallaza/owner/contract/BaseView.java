/*
 * Extends the core BaseView without adding any methods; it is the view type for BasePresenter.
 */
package com.jallaza.owner.contract;

public interface BaseView extends com.jallaza.core.BaseView {

}
