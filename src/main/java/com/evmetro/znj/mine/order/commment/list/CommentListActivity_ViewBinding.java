/*
 * Binds the toolbar, header thumbnail and header title views of the comment list activity to its
 * fields, after the base class binds its own views, and clears them on unbind.
 */
package com.evmetro.znj.mine.order.commment.list;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewActiivty_ViewBinding;
import com.evmetro.znj.common.ToolbarActionbar;

public class CommentListActivity_ViewBinding extends BaseRecyclerViewActiivty_ViewBinding {
  private CommentListActivity target;

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target) {
    // Looks up views under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentListActivity_ViewBinding(CommentListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required and typed, so a missing view or a view of the wrong type fails here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.comment_header_thumbnail, "field 'mThumbnail'", SimpleDraweeView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.comment_header_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CommentListActivity target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mThumbnail = null;
    target.mTitle = null;

    // This class clears its own fields before the base class unbinds.
    super.unbind();
  }
}
