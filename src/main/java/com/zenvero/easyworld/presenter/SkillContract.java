/*
 * Declares the skill screen's contract: the presenter gets an order state for a user id, calls
 * takingOrder with a user id and an int status, loads a user's labels and saves labels from a
 * prebuilt RequestBody. View callbacks come in success and failure pairs. The state and order
 * failures carry no message, the label failures do, and getStateSuccess receives the status as an
 * int.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.UserLabel;

import java.util.List;

import okhttp3.RequestBody;

public interface SkillContract{
    interface View extends BaseView{
        void getStateSuccess(int status);
        void getStateFailed();
        void takingOrderSuccess();
        void takingOrederFailed();
        void getLabelListSuccess(List<UserLabel> list);
        void getLabelListFailed(String message);
        void saveLabelSuccess();
        void saveLabelFaied(String message);
    }
    interface Presenter extends BasePresenter{
        void getOrderState(String userId);
        void takingOrder(String userId,int status);
        void getLabelList(String userId);
        void saveLabel(RequestBody requestBody);
    }
}
