/*
 * Generic list contract shared by several screens. The view shows, appends, loads and reports
 * errors for items of type T; the presenter loads the list and refreshes it, either from the
 * server or not.
 */
package com.jallaza.owner.contract;

import com.jallaza.core.BaseView;
import com.jallaza.core.Presenter;

import java.util.List;

public interface ListContract {

    /**
     * V is bounded by the raw ListView type, so a presenter is not tied to one particular item
     * type.
     */
    interface ListPresenter<V extends ListView> extends Presenter<V> {
        void loadList();

        void refreshList(boolean fromServer);
    }

    interface ListView<T> extends BaseView {
        void showList(List<T> result);

        void setLoading(boolean isShow);

        void setLoadingState(boolean isShow, boolean isOnlyModify);

        void showError(int result);

        void appendList(List<T> result);

        void setRefreshState(boolean isShow, boolean isOnlyModify);

        /**
         * The view holds the current page index, so a presenter reads it from the view instead of
         * tracking the page itself.
         */
        int getPageIndex();
    }
}
