/*
 * Shows the detail screen for one dynamic as fragments inside one container. onCreate reads two
 * ids from the launching intent, binds the views, picks up a detail fragment restored under its
 * tag, and shows the detail fragment. changeFragment builds one transaction that adds the chosen
 * fragment on first use, hides every fragment held in the two fields, then shows the chosen one.
 * hideFragment knows only those two fields.
 */
package com.zenvero.easyworld.activity.dynamic;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvero.easyworld.R;
import com.zenvero.easyworld.base.BaseActivity;

public class DynamicDetail1Activity extends BaseActivity {

    private DynamicFragment dynamicFragment;
    private MoreCommentFragment moreCommentFragment;
    @BindView(R.id.fragment_container)
    FrameLayout mContainer;

    private String id;//动态id
    private String dynamicId;//对应动态id
    private String dyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getStringExtra("id");//动态的id
        dynamicId = getIntent().getStringExtra("dyId");//对应动态的id
        // Only dyId is passed on to the fragment, and dynamicId holds the same intent value.
        dyId = dynamicId;
        setContentView(R.layout.activity_dynamic_detail);
        ButterKnife.bind(this);

        // A fragment restored with a recreated activity is shown again, not added a second time.
        dynamicFragment = (DynamicFragment) getSupportFragmentManager().findFragmentByTag("dynamicFragment");
        // Every create, including after recreation, starts on the detail page.
        changeFragment(0);
    }

    /**
     * 0==详情  1==更多评论
     *
     * @param pos
     */
    private void changeFragment(int pos) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any pos other than 0 or 1 commits an empty transaction.
        switch (pos) {
            case 0:
                if (dynamicFragment == null) {
                    dynamicFragment = DynamicFragment.newInstance(id, dyId);
                    // The tag must match the one onCreate searches for, or a recreated activity
                    // would add a second copy.
                    ft.add(R.id.fragment_container, dynamicFragment, "dynamicFragment");
                    // Hiding runs after the add, so the new fragment is hidden in the same
                    // transaction and then shown again, which leaves only it visible.
                    hideFragment(ft);
                    ft.show(dynamicFragment);
                } else {
                    hideFragment(ft);
                    ft.show(dynamicFragment);
                }
                break;
            case 1:

                if (moreCommentFragment == null) {
                    moreCommentFragment = new MoreCommentFragment();
                    ft.add(R.id.fl_content, moreCommentFragment, "moreCommentFragment");
                    hideFragment(ft);
                    ft.show(moreCommentFragment);
                } else {
                    hideFragment(ft);
                    ft.show(moreCommentFragment);
                }
                break;
        }
        // commit only schedules the transaction, so the fragment changes appear after this method
        // returns.
        ft.commit();
    }

    /**
     * 隐藏
     *
     * @param ft
     */
    private void hideFragment(FragmentTransaction ft) {
        // The null checks skip fragments that have not been created yet, such as the comment
        // fragment before position 1 is first chosen.
        if (dynamicFragment != null) {
            ft.hide(dynamicFragment);
        }
        if (moreCommentFragment != null) {
            ft.hide(moreCommentFragment);
        }
    }
}
