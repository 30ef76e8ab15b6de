package com.zenvero.easyworld.activity.mine.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Pages of the tab + pager containers (BirdApplyFragment, BirdPublishFragment, NewApplayFragment,
 * BaseViewPagerFragment): one page per title, each made by the container when the pager first
 * needs it. FragmentPagerAdapter hands the pages their visibility through setUserVisibleHint,
 * which is what makes the list pages load lazily.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    /**
     * Makes the page fragment at a position.
     */
    public interface PageFactory {
        Fragment createPage(int position);
    }

    private static final String ARG_INITIAL_TAB = "initialTab";

    private final String[] titles;
    private final PageFactory factory;

    /**
     * @param fm the container's child fragment manager, so the pages live and die with it
     */
    public TabPagerAdapter(FragmentManager fm, String[] titles, PageFactory factory) {
        super(fm);
        this.titles = titles;
        this.factory = factory;
    }

    @Override
    public Fragment getItem(int position) {
        return factory.createPage(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Keeps a wanted tab inside the pager's range: a negative or too large index gives the first
     * tab.
     */
    public static int checkTab(int tab, int count) {
        return tab >= 0 && tab < count ? tab : 0;
    }

    /**
     * The arguments of a container that opens on the given tab.
     */
    public static Bundle tabArguments(int initialTab) {
        Bundle args = new Bundle();
        args.putInt(ARG_INITIAL_TAB, initialTab);
        return args;
    }

    /**
     * Fills a container's tabs and pager: one page per title, made by the factory in the
     * container's child manager, and shows the tab of the container's "initialTab" argument.
     */
    public static void setUp(Fragment container, TabLayout tabs, ViewPager pager, String[] titles, PageFactory factory) {
        pager.setAdapter(new TabPagerAdapter(container.getChildFragmentManager(), titles, factory));
        tabs.setupWithViewPager(pager);
        Bundle args = container.getArguments();
        int initialTab = args == null ? 0 : args.getInt(ARG_INITIAL_TAB, 0);
        pager.setCurrentItem(checkTab(initialTab, titles.length), false);
    }
}
