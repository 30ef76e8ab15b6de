/*
 * Defines the contract for the screen that shows a paged Okia list and a banner carousel: the
 * presenter fetches either list, and the view receives the data with paging info, a failure
 * message, or a completion signal.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Banner;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.Page;

import java.util.List;

public interface TakeUContract {
    interface View extends BaseView{
        void getOkiaListSuccess(List<Okia> okiaList, Page page);
        void getOkiaListFailed(String msg);
        void getBannerListSuccess(List<Banner> bannerList);
        void getBannerListFailed(String msg);
        void onComplete();
    }

    interface Presenter extends BasePresenter{
        void getOkiaList(String appUserId,int pageNumber,int pageCount);
        void getBannerList(int carouselfigureType);
    }
}
