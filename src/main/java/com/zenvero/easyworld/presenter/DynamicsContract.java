package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Dynamic;
import com.zenvero.easyworld.model.Page;

import java.util.List;

public interface DynamicsContract {
    interface View extends BaseView {
        void getDynamicSuccess(List<Dynamic> dynamicList, Page page);

        void showToast(String msg);

        void onComplete();
    }

    interface Presenter extends BasePresenter {
        /**
         * userId and flag are strings, not numbers. pageIndex and pageSize select the page, and a
         * Page is returned with the list.
         */
        void getDynamics(String userId, String flag, String detailUserId, int pageSize, int pageIndex);
    }
}
