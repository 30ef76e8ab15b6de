package com.zenvero.easyworld.activity.mine.fragment;

import android.support.v4.app.Fragment;

import com.zenvero.easyworld.R;

/**
 * 我的需求 (TakeMeActivity's rb_one): the demands I published, one tab per state, each page a
 * NewLeftFragment of that state (0 waiting for a taker, 1 in progress, 2 finished). Its views are
 * the tabs and pager of BaseViewPagerFragment.
 */
public class NewPublishFragment extends BaseViewPagerFragment {

    /**
     * Tab index of the finished demands, shown after a demand is confirmed done.
     */
    static final int TAB_FINISHED = 2;

    /**
     * @param initialTab the tab shown first (0-based); one out of range shows the first tab
     */
    public static NewPublishFragment instance(int initialTab) {
        NewPublishFragment fragment = new NewPublishFragment();
        fragment.setArguments(TabPagerAdapter.tabArguments(initialTab));
        return fragment;
    }

    @Override
    protected String[] getPageTitles() {
        // Tab i lists the demands of state i (the orserStatus of /user/getMyReleaseList).
        return new String[]{getString(R.string.sc_tab_waiting_order), getString(R.string.sc_tab_in_progress),
                getString(R.string.sc_tab_finished)};
    }

    @Override
    protected Fragment createPage(int position) {
        return NewLeftFragment.newInstance(position);
    }
}
