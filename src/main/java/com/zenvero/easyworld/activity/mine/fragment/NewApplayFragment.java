package com.zenvero.easyworld.activity.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseFragment;

/**
 * 我的请求 (TakeMeActivity's rb_two): the requests I sent to masters, one tab per state, each page a
 * NewRightFragment of that state (the status of /user/getMyRequestList: 0 waiting for the master,
 * 1 in progress, 2 finished). A page that confirms or cancels a request moves recordViewpager to
 * the finished tab.
 */
public class NewApplayFragment extends BaseFragment {

    @BindView(R.id.tab)
    TabLayout recordTab;
    @BindView(R.id.viewpager)
    ViewPager recordViewpager;
    private Unbinder unbinder;

    /**
     * @param initialTab the tab shown first (0-based); one out of range shows the first tab
     */
    public static NewApplayFragment instance(int initialTab) {
        NewApplayFragment fragment = new NewApplayFragment();
        fragment.setArguments(TabPagerAdapter.tabArguments(initialTab));
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bird_apply, container, false);
        unbinder = ButterKnife.bind(this, view);
        String[] titles = {getString(R.string.sc_tab_waiting_accept), getString(R.string.sc_tab_in_progress),
                getString(R.string.sc_tab_finished)};
        TabPagerAdapter.setUp(this, recordTab, recordViewpager, titles, NewRightFragment::newInstance);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
