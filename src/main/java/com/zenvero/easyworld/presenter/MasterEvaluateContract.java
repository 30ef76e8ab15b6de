package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.MEvaluate;
import com.zenvero.easyworld.model.Page;

import java.util.List;

/**
 * Contract for the paged list of a master's evaluations.
 */
public interface MasterEvaluateContract {
    interface View extends BaseView {
        /**
         * page holds the paging info returned with this batch.
         */
        void getEvaluateSuccess(List<MEvaluate> list, Page page);

        void getEvaluateFailed(String msg);
    }

    interface Presenter extends BasePresenter {
        void getEvaluateList(String id, int pageIndex, int pageSize);
    }
}
