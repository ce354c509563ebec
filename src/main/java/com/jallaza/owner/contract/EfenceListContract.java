/*
 * Specializes the generic list contract for Efence items. The view adds refresh start and end
 * callbacks and single-item display; the presenter adds deletion and a paged query whose page
 * index and size are passed as strings.
 */
package com.jallaza.owner.contract;

import com.jallaza.owner.model.entity.Efence;

public interface EfenceListContract {
    public interface EfenceListView extends ListContract.ListView<Efence> {
        void onRefreshStart();

        void onRefreshEnd();

        void showItem(Efence item);
    }

    public interface EfenceListPresenter extends ListContract.ListPresenter<EfenceListView> {
        void deleteItem(Efence item);

        void queryEfences(String userId,String vin,String pageIndex,String pageSize);
    }
}
