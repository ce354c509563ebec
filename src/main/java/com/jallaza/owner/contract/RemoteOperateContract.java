/*
 * Specializes the list contract for RemoteOperate records and adds a presenter query keyed by a
 * single usePin string.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.model.entity.RemoteOperate;

public interface RemoteOperateContract {

    public interface RemoteOperateView extends ListContract.ListView<RemoteOperate> {

    }

    public interface RemoteOperatePresenter extends ListContract.ListPresenter<RemoteOperateView> {

        void queryOperate(String usePin);
    }
}
