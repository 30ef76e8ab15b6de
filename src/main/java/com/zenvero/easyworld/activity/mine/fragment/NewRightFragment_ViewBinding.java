/*
 * Binds and releases the two views that NewRightFragment marks with @BindView. The constructor
 * finds each view by id in the inflated layout and assigns it to the fragment's field, and
 * unbind() sets those fields and the target to null.
 */
package com.zenvero.easyworld.activity.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pulltorefresh.tyk.library.PtrDefRecyclerView;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.EmptyLayout;

public class NewRightFragment_ViewBinding implements Unbinder {
    private NewRightFragment target;

    @UiThread
    public NewRightFragment_ViewBinding(NewRightFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks the id or the view has another type, and names the field in
        // the message.
        target.ervContent = Utils.findRequiredViewAsType(source, R.id.erv_content, "field 'ervContent'", PtrDefRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyView'", EmptyLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewRightFragment target = this.target;
        // The target is nulled on the first call, so a second unbind() throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ervContent = null;
        target.emptyView = null;
    }
}
