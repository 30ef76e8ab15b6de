/*
 * An empty BaseFragment subclass that adds no members or behavior.
 */
package com.zenvero.easyworld.activity.dynamic;

import com.zenvero.easyworld.base.BaseFragment;

public class MoreCommentFragment extends BaseFragment {
}
