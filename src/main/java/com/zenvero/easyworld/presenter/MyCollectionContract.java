package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Collection;
import com.zenvero.easyworld.model.Page;

import java.util.List;

/**
 * Contract for the user's collection list and for removing one collection.
 */
public interface MyCollectionContract {
    interface View extends BaseView {
        /**
         * page holds the paging info returned with this batch.
         */
        void MyCollectionSuccess(List<Collection> collections, Page page);

        /**
         * Receives the server message of a failed listing as well as of a failed delete.
         */
        void MyCollectionFailed(String msg);

        void myDeletCollectionSuccess();

        /**
         * Network or HTTP failure of the listing; no detail is passed.
         */
        void onError();
    }

    interface Presenter extends BasePresenter {
        /**
         * Note the order: pageSize before pageIndex.
         */
        void MyCollectionClassList(String userId, int pageSize, int pageIndex);

        void MyDeleteCollection(String collectionId, String createById);
    }
}
