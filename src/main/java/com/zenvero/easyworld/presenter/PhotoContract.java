/*
 * Defines the contract for listing a user's uploaded photos page by page. The view receives the
 * photos with paging info, a message or a bare error signal.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.Photo;

import java.util.List;

public interface PhotoContract {
    interface View extends BaseView {

        /**
         * Carries no cause for the failure.
         */
        void onError();

        void findUploadListSuccess(List<Photo> photos, Page page);

        void showToast(String message);

    }

    interface Presenter extends BasePresenter {

        /**
         * pageIndex comes before pageSize, as in OkiaContract.search and unlike
         * MyCollectionPresenter's call order.
         */
        void findUploadList(String userId, String psId, String psType, int pageIndex, int pageSize);


    }
}
