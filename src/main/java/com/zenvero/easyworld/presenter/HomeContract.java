/*
 * Declares the home screen's two loads, a demand list filtered by a parameter map and a banner
 * list chosen by an integer type. It also declares the view callbacks each load reports to:
 * success with data, failure with a message, plus shared onError and onComplete.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Banner;
import com.zenvero.easyworld.model.Demand;
import com.zenvero.easyworld.model.Page;

import java.util.List;
import java.util.Map;

/**
 * 功能描述：首页模块
 */

public interface HomeContract {
    interface Presenter extends BasePresenter {
        void selectDemandList(Map<String, Object> params);
        void getBannerList(int type);
    }

    interface View extends BaseView {
        void selectDemandListSuccess(List<Demand> demands,Page page);
        void selectDemandFailed(String failedMessage);
        void getBannerListSuccess(List<Banner> banners);
        void getBannerListFailed(String failedMessage);
        void onError();
        void onComplete();
    }
}
