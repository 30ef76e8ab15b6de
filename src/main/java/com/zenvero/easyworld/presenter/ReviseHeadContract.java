/*
 * Pairs the avatar-change screen with its presenter: the presenter sends multipart parts keyed by
 * name, and the view gets either the resulting UserImage or a message.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.UserImage;

import java.util.Map;

import okhttp3.RequestBody;

public interface ReviseHeadContract {
    interface View extends BaseView{

        void showMsg(String msg);
        void RevisesHeadSuccess(UserImage img);
    }
    interface Presenter extends BasePresenter{
        void setReviseHead(Map<String, RequestBody>body);
    }
}
