/*
 * Defines the contract between a search-and-banner screen and its presenter. The presenter takes
 * search filters, paging values and a banner type. The view receives search results with paging
 * info, banner lists, failure messages and completion.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Banner;
import com.zenvero.easyworld.model.Okia;
import com.zenvero.easyworld.model.Page;

import java.util.List;

public interface OkiaContract {
     interface View extends BaseView {
        /**
         * OkiaPresenter calls this only when a search stream ends; banner loads never call it.
         */
        void onComplete();

        /**
         * Carries no cause; search uses it for both network and HTTP failures.
         */
        void onError();

        void searchSuccess(List<Okia> okiaslist, Page page);

        void searchFailed(String message);

        void getBannerListSuccess(List<Banner> bannerModels);

        void getBannerListFailed(String message);

    }

     interface Presenter extends BasePresenter {
        /**
         * pageIndex and pageSize are passed unchanged to the search service.
         */
        void search(String keywords, int category, String sortField, String gender, String ifValid, String rewardMoney, int pageIndex, int pageSize);

        /**
         * The banner type is passed unchanged to GetBannerService.getBanner.
         */
        void getBannerList(int carouselfigureType);
    }
}
