package com.jallaza.owner.presenter;

import com.jallaza.core.BasePresenter;
import com.jallaza.owner.mvp.BaseView;
import com.jallaza.owner.mvp.IBasePresenter;

/**
 * Presenter without logic of its own.
 */
public class FenceBasePresenter extends BasePresenter<BaseView> implements IBasePresenter {
}
