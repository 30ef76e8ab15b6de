/*
 * Declares the detailed search exchange: the presenter searches by key, category, sort, gender,
 * auth and price with paging. The view gets results with a Page, a failure message, a bare error
 * signal or a completion signal.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.Page;

import java.util.List;

public interface SearchDetailContract {
    interface View extends BaseView{
        void searchSuccess(List<Okia> list, Page page);
        void searchFailed(String message);
        void onError();
        public void onComplete();
    }
    interface Presenter extends BasePresenter{
       void search(String key,int category,String sort,String gender,String auth,String price,int pageIndex,int pageSize);
    }
}
