// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.evaluation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Puts the toolbar and the comment detail layout into the activity's fields and nulls them on
 * unbind.
 */
public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  /**
   * Takes the window's decor view as root, so call it only after the content view is set.
   */
  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    this.target = target;

    target.toolbarActionbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarActionbar'", ToolbarActionbar.class);
    // Fails with IllegalStateException if layout_comment_detail is absent or is not a
    // CommentDetailLayout.
    target.commentDetailLayout = Utils.findRequiredViewAsType(source, R.id.layout_comment_detail, "field 'commentDetailLayout'", CommentDetailLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the fields of an activity that is
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarActionbar = null;
    target.commentDetailLayout = null;
  }
}
