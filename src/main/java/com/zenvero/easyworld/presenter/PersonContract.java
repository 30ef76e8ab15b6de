/*
 * Defines the contract for a personal-info screen. The presenter loads a user's details, uploads
 * an image as a map of request bodies and fetches a share link. The view receives the details, the
 * saved-image signal, the share data, toast messages and two kinds of error signal.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.PersonInfo;
import com.zenvero.easyworld.model.ShareModel;

import java.util.Map;

import okhttp3.RequestBody;

//个人信息接口
public interface PersonContract {
    interface View extends BaseView {
        void getUserDetailSuccess(PersonInfo personInfo);

        void getUserDetailFailed(String message);

        /**
         * Carries no cause; used when loading user details fails at the network or HTTP level.
         */
        void onError();

        void saveImageSuccess();

        void getShareUrlSuccess(ShareModel shareModel);

        /**
         * A separate network-error signal for share lookups, distinct from BaseView's onNetError.
         */
        void onNetShareError();

        /**
         * Shows the refusal message from the server for image saves and share lookups.
         */
        void showToast(String message);
    }

    interface Presenter extends BasePresenter {
        void getUserDetail(String userId, String loginId);

        /**
         * The map goes unchanged to SaveImageService.save.
         */
        void savePersonImage(Map<String, RequestBody> map);

        //获取分享地址
        void getShareUrl(String userId, String appurl);
    }
}
