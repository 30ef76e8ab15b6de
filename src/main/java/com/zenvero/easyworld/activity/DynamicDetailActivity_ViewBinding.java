/*
 * Connects DynamicDetailActivity's @BindView fields and its @OnClick handler to views in the
 * activity's layout, and undoes this in unbind. The constructor looks up each view by id and casts
 * it to its field's type. Clicks on the praise row and the comment prompt are routed to
 * onViewClick through a debouncing listener. unbind nulls every field, removes both listeners, and
 * throws if called a second time.
 */
package com.zenvero.easyworld.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenvero.easyworld.R;
import com.zenvero.easyworld.view.ninegridimageview.NineGridImageView;

public class DynamicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already cleared.
   */
  private DynamicDetailActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View llPraiseView;
  private View evaluateTextView;

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target) {
    // Looks views up from the window's decor view, so the activity's setContentView must have run
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicDetailActivity_ViewBinding(DynamicDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.portrait = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'portrait'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
    target.signatureText = Utils.findRequiredViewAsType(source, R.id.signature_text, "field 'signatureText'", TextView.class);
    target.descText = Utils.findRequiredViewAsType(source, R.id.desc_text, "field 'descText'", TextView.class);
    target.nineView = Utils.findRequiredViewAsType(source, R.id.nine_view, "field 'nineView'", NineGridImageView.class);
    target.readCountText = Utils.findRequiredViewAsType(source, R.id.read_count_text, "field 'readCountText'", TextView.class);
    // A single lookup serves both the llPraise field and the onViewClick handler.
    View view = Utils.findRequiredView(source, R.id.ll_praise, "field 'llPraise' and method 'onViewClick'");
    target.llPraise = Utils.castView(view, R.id.ll_praise, "field 'llPraise'", LinearLayout.class);
    llPraiseView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before passing the
    // view to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivPraise = Utils.findRequiredViewAsType(source, R.id.iv_praise, "field 'ivPraise'", ImageView.class);
    target.praiseCountText = Utils.findRequiredViewAsType(source, R.id.praise_count_text, "field 'praiseCountText'", TextView.class);
    target.countText = Utils.findRequiredViewAsType(source, R.id.count_text, "field 'countText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.evaluate_text, "field 'evaluateText' and method 'onViewClick'");
    target.evaluateText = Utils.castView(view, R.id.evaluate_text, "field 'evaluateText'", TextView.class);
    evaluateTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicDetailActivity target = this.target;
    // A second unbind fails here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views of its layout.
    target.portrait = null;
    target.nameText = null;
    target.dateText = null;
    target.signatureText = null;
    target.descText = null;
    target.nineView = null;
    target.readCountText = null;
    target.llPraise = null;
    target.ivPraise = null;
    target.praiseCountText = null;
    target.countText = null;
    target.evaluateText = null;
    target.mRefreshLayout = null;
    target.recyclerView = null;

    // Removing the listeners stops both views from holding the listener objects, which reach back
    // to the activity.
    llPraiseView.setOnClickListener(null);
    llPraiseView = null;
    evaluateTextView.setOnClickListener(null);
    evaluateTextView = null;
  }
}
