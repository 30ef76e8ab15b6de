/*
 * Declares the contract for a paged list of evaluations for one demand: the View receives the list
 * with its Page on success, or a message on failure.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Evaluate;
import com.zenvero.easyworld.model.Page;

import java.util.List;

public interface DemandEvaluateContract {
    interface View extends BaseView {
        void getEvaluateSuccess(List<Evaluate> evaluates, Page page);

        void getEvaluateFailed(String msg);
    }

    interface Presenter extends BasePresenter {
        void getEvaluateList(int id, int pageIndex, int pageSize);
    }
}
