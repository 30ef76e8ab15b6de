/*
 * Defines the contract for photo management: the presenter deletes a photo by id, loads a page of
 * uploaded photos for a user, psId and psType, and uploads photos as a map of named multipart
 * bodies. The view gets a success or a message-bearing failure for each action.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.Photo;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface UploadContract {
    interface View extends BaseView{
        /**
         * Takes no argument, so a view that receives it learns nothing about what failed.
         */
        void onError();
        void deletePhotoSuccess();
        void deletePhotoFailed(String msg);
        void findUploadListSuccess(List<Photo> photoList, Page page);
        void findUploadListFailed(String msg);
        void insertPhotoSuccess();
        void insertPhotoFailed(String msg);
    }

    interface Presenter extends BasePresenter{
        void deletePhoto(String photoId);
        void findUploadList(String appUserId,String psId,String psType,int pageNumber,int pageCount);
        void insertPhotos(Map<String, RequestBody> parts);
    }
}
