package com.jallaza.owner.presenter;

import com.jallaza.core.BasePresenter;
import com.jallaza.owner.contract.BaseView;

/**
 * Presenter without logic of its own.
 */
public class FenceBasePresenter extends BasePresenter<BaseView> implements com.jallaza.owner.contract.BasePresenter {
}
