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
 * 我的请求 (TakeMeActivity's rb_two): the requests I sent to masters, one tab per state, each page a
 * NewRightFragment of that state (0 waiting for the master, 1 in progress, 2 finished). A page that
 * confirms or cancels a request moves recordViewpager to the finished tab.
 */
public class NewApplayFragment extends BaseFragment {

    private static final String ARG_INITIAL_TAB = "initialTab";

    @BindView(R.id.tab)
    TabLayout recordTab;
    @BindView(R.id.viewpager)
    ViewPager recordViewpager;
    private Unbinder unbinder;

    /**
     * @param initialTab the tab shown first (0-based); one out of range shows the first tab
     */
    public static NewApplayFragment instance(int initialTab) {
        Bundle args = new Bundle();
        args.putInt(ARG_INITIAL_TAB, initialTab);
        NewApplayFragment fragment = new NewApplayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_applay, container, false);
        unbinder = ButterKnife.bind(this, view);
        initPager();
        return view;
    }

    private void initPager() {
        // Tab i lists the requests of state i (the status of /user/getMyRequestList).
        String[] titles = {getString(R.string.sc_tab_waiting_accept), getString(R.string.sc_tab_in_progress),
                getString(R.string.sc_tab_finished)};
        // The pages belong to this fragment's child manager, so replacing the container (FlyMe's
        // and TakeMe's switch) drops them with it.
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), titles, this::createPage);
        recordViewpager.setAdapter(adapter);
        recordTab.setupWithViewPager(recordViewpager);
        int initialTab = getArguments() == null ? 0 : getArguments().getInt(ARG_INITIAL_TAB, 0);
        recordViewpager.setCurrentItem(TabPagerAdapter.checkTab(initialTab, titles.length), false);
    }

    /**
     * The page of tab position: the requests of that state.
     */
    private Fragment createPage(int position) {
        return NewRightFragment.newInstance(position);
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
