/*
 * Lists the current user's collections page by page from MyCollectionPresenter and lets each item
 * be opened or removed. initView requests page 1. MyCollectionSuccess appends each page, advances
 * pageIndex and stops paging once the running total equals page.pageCount. Pull-to-refresh, a
 * RESULT_OK return from the detail screen and a tap on the error layout all reset pageIndex, total
 * and isCanPullDown, then request page 1 again. A long press asks for confirmation and remembers
 * the row in mPosition, so myDeletCollectionSuccess knows which item to drop.
 */
package com.zenvero.easyworld.activity.mine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.pulltorefresh.tyk.library.listener.OnLoadListener;
import com.pulltorefresh.tyk.library.listener.OnRefreshListener;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.takeU.MasterDetailActivity;
import com.zenvero.easyworld.adapter.CollectionAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.Collection;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.MyCollectionContract;
import com.zenvero.easyworld.presenter.MyCollectionPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;

import java.util.List;

//我的收藏
public class MyCollectionActivity extends BaseActivity implements CollectionAdapter.ClickCollectionListener, CollectionAdapter.ClickCencalListener,CollectionAdapter.ClickOnLongListener,
        OnRefreshListener,OnLoadListener, MyCollectionContract.View,View.OnClickListener {
    private EmptyLayout errorLayout;
    private PtrDefRecyclerView reView;
    /**
     * Page size sent with every list request.
     */
    private final int PAGE_SIZE = 10;
    /**
     * Request code for the detail screen; a RESULT_OK answer to it triggers a full reload.
     */
    private static final int START_ACTIVITY = 1001;
    private CollectionAdapter adapter;
    /**
     * Next page to request; a response while this is 1 replaces the list instead of appending to
     * it.
     */
    private int pageIndex = 1;

    private String userId;
    /**
     * Set to false once every item has arrived, so onLoadListener then ignores load-more events.
     */
    private boolean isCanPullDown = true;
    /**
     * Running count of received items, compared with page.pageCount to detect the last page.
     */
    private int total = 0;
    private MyCollectionPresenter presenter;
    /**
     * Row whose removal was confirmed; stays -1 until the first confirmation.
     */
    private int mPosition = -1;

    public static void jumpTo(Context context){
        Intent intent = new Intent(context,MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        initView();
    }

    @Override
    protected void initPresenter() {
        presenter = new MyCollectionPresenter(this);
    }

    private void initView() {
        errorLayout = this.findViewById(R.id.error_layout);
        reView = this.findViewById(R.id.re_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        reView.setLayoutManager(layoutManager);
        // With no stored user, userId stays null and is still passed to the requests.
        User user = AppUtil.getUserPreferences(getApplicationContext());
        if(user != null) {
            userId = user.getId();
        }
        adapter = new CollectionAdapter(this);
        reView.setAdapter(adapter);
        presenter.MyCollectionClassList(userId,PAGE_SIZE,pageIndex);

        adapter.setClickCollectionItemListener(this);
        adapter.setClickCencalItemListener(this);
        adapter.setClickOnLongItemListener(this);
        reView.setOnRefreshListener(this);
        reView.setOnLoadListener(this);
        reView.setLastUpdateTimeRelateObject(this);
        errorLayout.setOnLayoutClickListener(this);
    }

    @Override
    public void onCollectionItemClick(Collection collection, int position) {
        Intent intent = new Intent(MyCollectionActivity.this,MasterDetailActivity.class);
        // Opens the detail screen for the collected user, passing that user's id as a string.
        intent.putExtra("userId",String.valueOf(collection.userId));
        startActivityForResult(intent,START_ACTIVITY);
    }

    @Override
    public void onClickCenItemClick(Collection collection, int position) {
    }

    @Override
    public void onClickOnLongItem(Collection collection, int position) {
        new AlertDialog.Builder(this)
                .setMessage("您确定要取消收藏吗")
                .setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The first argument is the collected user's id and the second is the
                        // current user's id; the row position is kept for the success callback.
                        presenter.MyDeleteCollection(String.valueOf(collection.userId),userId);
                        mPosition = position;
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                })
                .show();
    }

    @Override
    public void MyCollectionSuccess(List<Collection> collections, Page page) {

        dismissNormalProgressDialog();
        // A null list or page counts as no data. Returning here skips the pageIndex increment, so
        // the next load asks for the same page again.
        if (collections == null || page == null) {
            errorLayout.setErrorType(EmptyLayout.NODATA);
            reView.refreshComplete();
            return;
        } else {
            // Page 1 clears the old items and ends the refresh indicator; later pages only end the
            // load-more indicator.
            if (pageIndex == 1) {
                if (adapter != null) {
                    adapter.clear();
                }
                reView.refreshComplete();
                if (collections.size() == 0) {
                    errorLayout.setErrorType(EmptyLayout.NODATA);
                } else {
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                }
            } else {
                reView.loadComplete();
            }
        }
        // Example with pageCount 25 and pages of 10, 10 and 5: total becomes 10, then 20, then 25,
        // which matches, so paging stops after the third page.
        pageIndex++;
        total += collections.size();
        if (total == page.pageCount) {
            reView.noMore();
            isCanPullDown = false;
        }
        adapter.addAll(collections);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void myDeletCollectionSuccess() {
        // Removes the item found at mPosition from the adapter's list; if that empties the list,
        // the empty layout is shown.
        adapter.getData().remove(adapter.getItem(mPosition));
        adapter.notifyDataSetChanged();
        if (adapter.getData().size() == 0) {
            errorLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    @Override
    public void onLoadListener() {
        // After the last page, further load-more events send no request.
        if (isCanPullDown) {
            presenter.MyCollectionClassList(userId,PAGE_SIZE,pageIndex);
        }
    }

    @Override
    public void onRefreshListener() {
        // A refresh resets all paging state and requests page 1 again.
        reView.loading();
        isCanPullDown = true;
        total = 0;
        this.pageIndex = 1;
        presenter.MyCollectionClassList(userId,PAGE_SIZE,pageIndex);
    }

    @Override
    public void MyCollectionFailed(String msg) {
        // On failure the empty layout becomes clickable, and a tap on it reaches onClick below as
        // a retry.
        errorLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void onError() {
        errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == START_ACTIVITY  && resultCode == RESULT_OK){
            // Returning from the detail screen with RESULT_OK discards the list and reloads from
            // page 1.
            adapter.clear();
            reView.loading();
            isCanPullDown = true;
            total = 0;
            pageIndex = 1;
            presenter.MyCollectionClassList(userId,PAGE_SIZE,pageIndex);
        }
    }

    @Override
    public void onClick(View view) {
        // This listener is registered only on errorLayout, so a click here is a retry that resets
        // paging and requests page 1.
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        adapter.clear();
        pageIndex = 1;
        total = 0;
        isCanPullDown = true;
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        presenter.MyCollectionClassList(userId,PAGE_SIZE,pageIndex);
    }
}
