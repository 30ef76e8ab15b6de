/*
 * Shows the user's system messages in a pull-to-refresh list, loading them page by page through
 * the system message presenter and reacting to its callbacks. Paging state (pageIndex, total,
 * isCanPullDown) advances on each successful page and is reset by refresh or by tapping the error
 * layout. Long-pressing a row deletes that message after confirmation, the header button deletes
 * all of them, and tapping a row opens a screen chosen by the message's title code. The
 * empty-state layout and the delete-all button's enabled state follow the list contents and
 * errors.
 */
package com.zenvero.easyworld.push;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.pulltorefresh.tyk.library.listener.OnLoadListener;
import com.pulltorefresh.tyk.library.listener.OnRefreshListener;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.activity.DemandDetailsActivity;
import com.zenvero.easyworld.activity.DynamicDetailActivity;
import com.zenvero.easyworld.activity.mine.FlyMeActivity;
import com.zenvero.easyworld.activity.mine.IntoBirdActivity;
import com.zenvero.easyworld.activity.mine.TakeMeActivity;
import com.zenvero.easyworld.adapter.SystemMessageAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.model.Page;
import com.zenvero.easyworld.model.SystemMess;
import com.zenvero.easyworld.model.User;
import com.zenvero.easyworld.presenter.SystemMessContract;
import com.zenvero.easyworld.presenter.SystemMessPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.EmptyLayout;

import java.util.List;

public class PushMessageActivity extends BaseActivity implements
        SystemMessageAdapter.onLongClickListenter, OnRefreshListener,
        OnLoadListener, SystemMessContract.View,View.OnClickListener {

    public static final int SUCCESS_TAG = -1;
    @BindView(R.id.im_left)
    ImageView imLeft;
    @BindView(R.id.tv_deleall)
    TextView tvDeleall;
    @BindView(R.id.re_view)
    PtrDefRecyclerView reView;
    @BindView(R.id.error_layout)
    EmptyLayout errorLayout;
    private SystemMessageAdapter messageAdapter;

    private SystemMessPresenter presenter;

    /**
     * Page size sent with every list request; pageIndex starts at 1 and always names the next page
     * to fetch.
     */
    private final int PAGE_SIZE = 10;
    private int pageIndex = 1;
    /**
     * Cleared once every expected message has arrived, after which load-more requests are skipped
     * until a refresh or retry.
     */
    private boolean isCanPullDown = true;
    /**
     * Running count of messages received since the last reset, compared with the server's count to
     * detect the end.
     */
    private int total = 0;
    private String userId = "";
    /**
     * Adapter position of the row whose single delete was confirmed, read when that delete
     * succeeds.
     */
    private int mPosition = -1;
    private int status = -1;

    public static void StartActivity(Context context) {
        Intent intent = new Intent(context, PushMessageActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_message);
        ButterKnife.bind(this);
        // initView sends the first list request at once, so the presenter from initPresenter must
        // already exist here.
        initView();
    }

    @Override
    protected void initPresenter() {
        // The activity passes itself as the view, so every list and delete result comes back
        // through the callbacks below.
        presenter = new SystemMessPresenter(this);

    }

    private void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        reView.setLayoutManager(manager);
        reView.setOnRefreshListener(this);
        reView.setOnLoadListener(this);
        reView.setLastUpdateTimeRelateObject(this);
        messageAdapter = new SystemMessageAdapter(this);
        reView.setAdapter(messageAdapter);
        messageAdapter.setLongListent(this);
        messageAdapter.setOnClickListener(this);
        User user = AppUtil.getUserPreferences(this);
        if(user != null) {//获取userID
            // With no stored user the id is empty, and 0 is sent instead.
            userId = TextUtils.isEmpty(user.getId()) ? "0" : user.getId();
        }
        // Requests page 1; userId must hold a numeric string for Integer.valueOf to parse it.
        presenter.getSystemList(Integer.valueOf(userId), pageIndex, PAGE_SIZE);
        // Tapping the error layout lands in onClick, which restarts loading from page 1.
        errorLayout.setOnLayoutClickListener(this);
    }

    @Override
    public void getSystemSuccessList(List<SystemMess> list, Page page) {


        // A missing list or page is treated as no data and only stops the refresh indicator.
        if(list != null && page !=null) {
            // Page 1 replaces the list contents and ends the refresh animation; later pages only
            // end the load-more indicator.
            if(pageIndex==1){
                if(messageAdapter!=null)
                    messageAdapter.clear();
                reView.refreshComplete();
                // An empty first page shows the no-data layout and disables delete-all, since
                // there is nothing to delete.
                if(list.size() == 0) {
                    errorLayout.setErrorType(EmptyLayout.NODATA);
                    tvDeleall.setEnabled(false);
                }else{
                    errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    tvDeleall.setEnabled(true);
                }
            }else{
                reView.loadComplete();
            }

            // pageIndex moves on and total counts rows so far. With PAGE_SIZE 10 and
            // page.pageCount 23, pages of 10, 10 and 3 bring total to 23 on the third page, which
            // stops further loading; noMore fires only when total equals pageCount exactly.
            pageIndex++;
            total += list.size();
            if(total == page.pageCount){
                reView.noMore();
                isCanPullDown = false;
            }
            messageAdapter.addAll(list);
        }else{
            errorLayout.setErrorType(EmptyLayout.NODATA);
            reView.refreshComplete();
        }

    }

    @Override
    public void DeleSystemSuccess() {
        // After delete-all succeeds the rows are removed locally instead of being reloaded from
        // the server.
        messageAdapter.clear();
        messageAdapter.notifyDataSetChanged();

        if(messageAdapter.getData().size()==0) {
            errorLayout.setErrorType(EmptyLayout.NODATA);
            tvDeleall.setEnabled(false);
        }

    }

    @Override
    public void DeleItemSystemSucces() {
        // Finds the item at the position recorded on long press and removes it from the adapter's
        // data, so the list must not have shifted in between.
        messageAdapter.getData().remove(messageAdapter.getItem(mPosition));
        messageAdapter.notifyDataSetChanged();
        if(messageAdapter.getData().size()==0) {
            errorLayout.setErrorType(EmptyLayout.NODATA);
            tvDeleall.setEnabled(false);
        }
    }

    @Override
    public void geDeleFailed(String msg) {
        // The clickable no-data state lets the user retry through onClick, and the server's
        // message is shown as a toast.
        errorLayout.setErrorType(EmptyLayout.NODATA_ENABLE_CLICK);
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onError() {
        // Delete-all stays disabled until a later non-empty first page enables it again.
        errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        tvDeleall.setEnabled(false);
    }

    @Override
    public void onLoadListener() {

        // Loads the next page only while more are expected; pageIndex already points past the last
        // loaded page.
        if (isCanPullDown) {
            presenter.getSystemList(Integer.valueOf(userId),
                    pageIndex, PAGE_SIZE);
        }

    }

    @Override
    public void onRefreshListener() {
        // Resetting the counters makes the next success take the page-1 path, which clears the old
        // rows.
        reView.loading();
        isCanPullDown = true;
        total = 0;
        pageIndex = 1;
        presenter.getSystemList(Integer.valueOf(userId),
                pageIndex, PAGE_SIZE);

    }

    @OnClick({R.id.im_left,R.id.tv_deleall})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.im_left://返回
                finish();
                break;
            case R.id.tv_deleall://删除全部
                new AlertDialog.Builder(this)
                        .setMessage("确定要全部删除吗?")
                        .setCancelable(true)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Delete-all sends the user's id with an empty second argument,
                                // whereas a single delete sends an empty user id with the message
                                // id; the outcome arrives in DeleSystemSuccess or geDeleFailed.
                                presenter.getDeleSystem(userId,"");
                                messageAdapter.notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).show();
                break;
        }
    }

    @Override
    public void onLongClick(final SystemMess mess, final int position) {
        new AlertDialog.Builder(this)
                .setMessage("您确定要删除吗?")
                .setCancelable(true)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        presenter.deleItemSystem("",String.valueOf(mess.id));
                        // Stored so DeleItemSystemSucces knows which row to remove.
                        mPosition = position;
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).show();
    }

    @Override
    public void OnClickListener(SystemMess systemMess, int position) {
        // The title field carries a numeric code that selects the destination: codes 1 to 5 and 13
        // open TakeMeActivity with that code as type, and 6 to 9 open FlyMeActivity likewise.
        // Codes 10 and 11 open IntoBirdActivity without extras, 12 opens the demand details for
        // orderId, and 14 to 16 open the dynamic detail with the dynamic and user ids as strings.
        // Any other code does nothing.
        String titleType = systemMess.title;
        int orderId = systemMess.orderId;
        if("1".equals(titleType)){
            Intent intent = new Intent(this, TakeMeActivity.class);
            intent.putExtra("type",1);
            startActivity(intent);
        } else if("2".equals(titleType)){
            Intent intent = new Intent(this, TakeMeActivity.class);
            intent.putExtra("type",2);
            startActivity(intent);
        } else if("3".equals(titleType)){
            Intent intent = new Intent(this, TakeMeActivity.class);
            intent.putExtra("type",3);
            startActivity(intent);
        }else if("4".equals(titleType)){
            Intent intent = new Intent(this, TakeMeActivity.class);
            intent.putExtra("type",4);
            startActivity(intent);
        } else if("12".equals(titleType)){
            Intent intent = new Intent(this, DemandDetailsActivity.class);
            intent.putExtra("demandId",orderId);
            intent.putExtra("position",0);
            startActivity(intent);
        } else if("6".equals(titleType)){
            Intent intent = new Intent(this, FlyMeActivity.class);
            intent.putExtra("type",6);
            startActivity(intent);
        } else if("7".equals(titleType)){
            Intent intent = new Intent(this, FlyMeActivity.class);
            intent.putExtra("type",7);
            startActivity(intent);
        } else if("8".equals(titleType)){
            Intent intent = new Intent(this, FlyMeActivity.class);
            intent.putExtra("type",8);
            startActivity(intent);
        } else if("9".equals(titleType)){
            Intent intent = new Intent(this, FlyMeActivity.class);
            intent.putExtra("type",9);
            startActivity(intent);
        } else if("10".equals(titleType)){
            Intent intent = new Intent(this, IntoBirdActivity.class);
            startActivity(intent);
        } else if("11".equals(titleType)){
            Intent intent = new Intent(this, IntoBirdActivity.class);
            startActivity(intent);
        } else if("5".equals(titleType)){
            Intent intent = new Intent(this, TakeMeActivity.class);
            intent.putExtra("type",5);
            startActivity(intent);
        } else if("13".equals(titleType)){
            Intent intent = new Intent(this, TakeMeActivity.class);
            intent.putExtra("type",13);
            startActivity(intent);
        } else if("14".equals(titleType) || "15".equals(titleType) || "16".equals(titleType)){
            Intent intent = new Intent(this, DynamicDetailActivity.class);
            intent.putExtra("dyId",""+systemMess.dynamicId);
            intent.putExtra("id",""+systemMess.userId);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {//重新请求

        // Retry from the error layout shows the loading state, clears the current rows and resets
        // paging, so the reply is handled as a fresh first page.
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        messageAdapter.clear();
        pageIndex = 1;
        total = 0;
        isCanPullDown = true;
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        presenter.getSystemList(Integer.valueOf(userId),
                pageIndex, PAGE_SIZE);

    }
}
