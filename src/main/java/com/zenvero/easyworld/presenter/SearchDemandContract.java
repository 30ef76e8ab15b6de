/*
 * Declares the demand search exchange: the presenter sends a free-form map of query parameters,
 * and the view receives the matching Demand entries with paging data, or a failure message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.Page;

import java.util.List;
import java.util.Map;

public interface SearchDemandContract {
    interface View extends BaseView{
        void selectDemandListSuccess(List<Demand> data, Page page);
        void selectDemandFailed(String message);
    }
    interface Presenter extends BasePresenter{
        void selectDemandList(Map<String,Object> params);
    }
}
