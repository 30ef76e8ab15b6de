/*
 * Runs the keyword search screen: it shows the user's saved search history for one search type, a
 * cloud of hot keywords fetched through the presenter, and a text box. Every route to a search
 * (the Enter key, a hot tag or a history row) ends in searchData. searchData first records the
 * keyword in HisDatabase, keyed by user id, keyword and type, then opens the result screen that
 * matches the type. The history list is reloaded from the database in onResume, so keywords saved
 * before leaving for a result screen show up on return. Hot keywords arrive later through
 * searchHotSuccess or searchHotFailed, and both close the wait dialog opened in initView.
 */
package com.zenvero.easyworld.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.adapter.HisAdapter;
import com.zenvero.easyworld.base.BaseActivity;
import com.zenvero.easyworld.db.HisDatabase;
import com.zenvero.easyworld.model.His;
import com.zenvero.easyworld.presenter.SearchContract;
import com.zenvero.easyworld.presenter.SearchPresenter;
import com.zenvero.easyworld.util.AppUtil;
import com.zenvero.easyworld.util.TimeUtil;
import com.zenvero.easyworld.util.ToastUtil;
import com.zenvero.easyworld.view.ClearEditText;
import com.zenvero.easyworld.view.RecycleViewDivider;
import com.zenvero.easyworld.view.SwipeItemLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View , HisAdapter.ItemClick,HisAdapter.DeleteItem{
    @BindView(R.id.search_text)
    ClearEditText searchText;
    @BindView(R.id.top_right)
    LinearLayout topRight;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.ll_history)
    LinearLayout llHistory;
    @BindView(R.id.id_flowlayout)
    TagFlowLayout tagFlowLayout;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.view_divider)
    View viewDivider;

    //保存热门搜索数据
    private List<String> hotDeptList = new ArrayList<>();
    private HisAdapter hisAdapter;
    private TagAdapter hotDeptAdapter; // 热门搜索标签适配器
    private String userId; // 用户ID
    private String type;  // 0:对应需求搜索，1:对应悬赏搜索

    HisDatabase hisDatabase;

    /**
     * Starts this screen with the search type in the "type" extra; onCreate reads it back, and
     * searchData only opens a result screen for "0" or "1".
     */
    public static void jumpTo(Context context, String type) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // userId and type are read before initView, so every history query, insert and delete uses
        // the same pair of keys.
        userId = AppUtil.getUserPreferences(this).getId();
        type = getIntent().getStringExtra("type");
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        hisDatabase = new HisDatabase(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        queryLocal();
    }

    /**
     * Reloads the whole history list for this user and type. A null or empty result hides the
     * list, its header and the divider instead of showing an empty section.
     */
    private void queryLocal() {
        List<His> hisList = hisDatabase.query(userId, type);
        if(hisList != null && hisList.size() != 0) {
            // The adapter is cleared before adding, so repeated onResume calls do not stack
            // duplicate rows.
            hisAdapter.clear();
            rvHistory.setVisibility(View.VISIBLE);
            llHistory.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);
            hisAdapter.addAll(hisList);
        } else {
            rvHistory.setVisibility(View.GONE);
            llHistory.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SearchPresenter(this);
    }

    private void initView() {
        //设置历史记录列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvHistory.setLayoutManager(layoutManager);
        rvHistory.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, 2, getResources().getColor(R.color.split_color)));
        hisAdapter = new HisAdapter(this);
        rvHistory.setAdapter(hisAdapter);
        // The swipe touch listener lets rows slide open to show the delete action, which reports
        // back through onDelete.
        rvHistory.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(SearchActivity.this));
        hisAdapter.setDeleteItem(this);
        hisAdapter.setItemClick(this);
        topRight.setOnClickListener(v -> finish());

        //设置热门搜索列表
        hotDeptAdapter = new TagAdapter<String>(hotDeptList) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.tag_hot_dept_tv,
                        tagFlowLayout, false);
                tv.setText(s);
                return tv;
            }
        };

        tagFlowLayout.setAdapter(hotDeptAdapter);
        tagFlowLayout.setOnTagClickListener((view, position, parent) -> {
            searchData(hotDeptList.get(position));
            return true;
        });

        // Only the ENTER key-down starts a search, so the matching key-up does not run it a second
        // time; returning false leaves the event to the default handling.
        searchText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                // 关闭键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String keyword = searchText.getText().toString().trim();
                // Input is trimmed first, so "   " counts as empty: it shows the toast, and the
                // box is cleared and refocused.
                if(TextUtils.isEmpty(keyword)) {
                    ToastUtil.showToast(this, "输入的内容不能为空");
                    searchText.setText("");
                    searchText.requestFocus();
                } else {
                    searchData(keyword);
                }
            }
            return false;
        });

        // Deletes every history row for this type and user, then requeries, which hides the
        // history section when the query comes back empty.
        ivDelete.setOnClickListener(v -> {
            hisDatabase.delete(type, userId);
            hisAdapter.removeAll();
            queryLocal();
        });

        // The wait dialog stays up until searchHotSuccess or searchHotFailed closes it.
        showWaitDialog();
        mPresenter.searchHot(type);
    }

    /**
     * Saves the keyword, then opens the results. An existing row for the same user, keyword and
     * type only gets its create time refreshed, so repeating a search updates one entry rather
     * than adding another. A type other than "0" or "1" still saves the keyword but opens no
     * screen.
     */
    private void searchData(String keyword) {
        // 保存数据到数据库
        His data = hisDatabase.query(userId, keyword, type);
        if(data != null) {
            data.setCreateTime(TimeUtil.getNowDateTime("yyyy-MM-dd HH:mm:ss"));
            hisDatabase.update(data);
        } else {
            His his =new His();
            his.setUserId(userId);
            his.setKeyword(keyword);
            his.setCreateTime(TimeUtil.getNowDateTime("yyyy-MM-dd HH:mm:ss"));
            his.setType(type);
            hisDatabase.insert(his);
        }
        // 跳转到搜索结果界面
        // 1：悬赏达人界面搜索，0代表需求搜索界面
        if("1".equals(type)) {
            Intent intent = new Intent(this, SearchDetailActivity.class);
            intent.putExtra("keywords", keyword);
            startActivity(intent);
        } else if("0".equals(type)) {
            SearchDemandActivity.jumpTo(this, keyword);
        }
    }

    @Override
    public void searchHotSuccess(List<String> hotList) {
        hideWaitDialog();
        // Appends rather than replaces; the hot list is requested once, from initView.
        hotDeptList.addAll(hotList);
        hotDeptAdapter.notifyDataChanged();
    }

    @Override
    public void searchHotFailed(String msg) {
        hideWaitDialog();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void onItemClick(His his) {
        searchData(his.getKeyword());
    }

    /**
     * Removes the row from the database by its id and from the adapter by its position, without
     * reloading the list.
     */
    @Override
    public void onDelete(int id, int position) {
        hisDatabase.delete(id);
        hisAdapter.remove(position);
    }
}
