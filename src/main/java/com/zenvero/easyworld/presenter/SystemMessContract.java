/*
 * Defines how the system-message screen and its presenter talk: the presenter loads a page of
 * messages, clears messages by type, or deletes one message, and reports back through the View
 * callbacks.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.SystemMess;

import java.util.List;

public interface SystemMessContract {
    interface View extends BaseView{
        void onError();
        void getSystemSuccessList(List<SystemMess> systemMessList,Page page);
        void geDeleFailed(String msg);
        void DeleSystemSuccess();
        void DeleItemSystemSucces();

    }

    interface Presenter extends BasePresenter{
        void getSystemList(int appUserId,int pageNum,int pageCount);
        void getDeleSystem(String appUserId,String type);
        void deleItemSystem(String appUserId,String systemMessageId);
    }
}
