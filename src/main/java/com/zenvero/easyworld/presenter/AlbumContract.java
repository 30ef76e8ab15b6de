/*
 * Declares the album screen's two sides: a presenter that starts list, create and delete requests,
 * and a view that the presenter calls back with each outcome.
 */
package com.zenvero.easyworld.presenter;

import com.zenvero.easyworld.base.BasePresenter;
import com.zenvero.easyworld.base.BaseView;
import com.zenvero.easyworld.model.Album;
import com.zenvero.easyworld.model.Page;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public interface AlbumContract {

    interface View extends BaseView {

        void getAlbumListSuccess(List<Album> albums, Page page);

        void getAlbumListFailed(String message);

        /**
         * Takes no arguments, unlike the delete callbacks, so no server message reaches the view
         * on create.
         */
        void createAlbumSuccess();

        void createAlbumFailed();

        void deleteAlbumSuccess(String message);

        void deleteAlbumFailed(String message);
    }

    interface Presenter extends BasePresenter {

        void getAlbumList(String userId, int pageIndex, int pageSize);

        /**
         * The map's entries are passed unchanged to the create service call.
         */
        void createAlbum(Map<String, RequestBody> map);

        void deleteAlbum(String albumId);
    }
}
