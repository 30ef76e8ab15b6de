/*
 * Declares the hot-search exchange: the presenter asks for hot terms in a category, and the view
 * receives a list of strings or a failure message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;

import java.util.List;

public interface SearchContract {
    interface View extends BaseView{
        void  searchHotSuccess(List<String> data);
        void  searchHotFailed(String message);
    }
    interface Presenter extends BasePresenter{
       void searchHot(String category);
    }
}
