// Generated code from Butter Knife. Do not modify!
package com.zenvero.easyworld.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the comment screen's back icon, summary text, comment input, send button, refresh wrapper
 * and list to MoreCommentActivity. The back icon and send button both forward clicks to
 * onViewClick(View), and unbind removes those two listeners.
 */
public class MoreCommentActivity_ViewBinding implements Unbinder {
  private MoreCommentActivity target;

  /**
   * Back icon, stored so its listener can be detached.
   */
  private View view2131558563;

  /**
   * Send button, stored for the same reason.
   */
  private View view2131558777;

  /**
   * Binds from the decor view, so setContentView must already have run.
   */
  @UiThread
  public MoreCommentActivity_ViewBinding(MoreCommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because both anonymous listeners capture it.
   */
  @UiThread
  public MoreCommentActivity_ViewBinding(final MoreCommentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131558563 = view;
    // Shares onViewClick with the send button, so the handler must branch on p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    // The input is bound as a field only; sending is triggered by the send button's click.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content_et, "field 'contentEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_btn, "field 'sendBtn' and method 'onViewClick'");
    target.sendBtn = Utils.castView(view, R.id.send_btn, "field 'sendBtn'", TextView.class);
    view2131558777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Refresh wrapper and list are required views with no listeners here.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreCommentActivity target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSummary = null;
    target.contentEt = null;
    target.sendBtn = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;

    // Both listeners hold the activity, so both are cleared.
    view2131558563.setOnClickListener(null);
    view2131558563 = null;
    view2131558777.setOnClickListener(null);
    view2131558777 = null;
  }
}
