package com.zenvero.easyworld.activity.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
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
 * Tabs over a pager. A subclass gives the tab titles and makes the page of each tab; the tab shown
 * first comes from the "initialTab" argument (see TabPagerAdapter.tabArguments), so a container is
 * made like BirdApplyFragment.instance(tab).
 */
public abstract class BaseViewPagerFragment extends BaseFragment {

    @BindView(R.id.tab_nav)
    TabLayout mTabNav;
    @BindView(R.id.base_viewPager)
    ViewPager mBaseViewPager;
    private Unbinder unbinder;

    /**
     * The tab titles, one page per title.
     */
    protected abstract String[] getPageTitles();

    /**
     * Makes the page of a tab.
     */
    protected abstract Fragment createPage(int position);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_view_pager, container, false);
        unbinder = ButterKnife.bind(this, view);
        TabPagerAdapter.setUp(this, mTabNav, mBaseViewPager, getPageTitles(), this::createPage);
        return view;
    }

    /**
     * Shows another tab; its page reloads as it becomes visible.
     */
    public void showTab(int position) {
        if (mBaseViewPager != null && mBaseViewPager.getAdapter() != null) {
            mBaseViewPager.setCurrentItem(TabPagerAdapter.checkTab(position, mBaseViewPager.getAdapter().getCount()));
        }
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
