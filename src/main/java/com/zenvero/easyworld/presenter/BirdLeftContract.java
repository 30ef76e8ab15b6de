/*
 * Declares the bird-left screen: the presenter loads a paged, typed list and confirms orders, and
 * the view receives lists, an error signal or confirmation outcomes.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.BirdLeft;
import com.zenvero.easyworld.model.Page;

import java.util.List;

public interface BirdLeftContract {

    interface View extends BaseView {

        void getBirdLeftSuccess(List<BirdLeft> birdLefts, Page page);

        void getBirdLeftFailed(String message);

        void onError();

        void confirmSuccess();

        void confirmFailed(String message);

    }

    interface Presenter extends BasePresenter {

        void getBirdLeft(String id, int type, int pageIndex, int pageSize);

        /**
         * All five values are strings, handed to the confirm service as given.
         */
        void confirmOrder(String creatById, String orderId, String confirmStatus, String reward, String recipientId);
    }
}
