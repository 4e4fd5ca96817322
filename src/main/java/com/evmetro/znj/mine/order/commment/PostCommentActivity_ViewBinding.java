// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.order.commment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

public class PostCommentActivity_ViewBinding implements Unbinder {
  private PostCommentActivity target;

  /**
   * Kept so that unbind can take the click listener off the publish button.
   */
  private View view2131362366;

  @UiThread
  public PostCommentActivity_ViewBinding(PostCommentActivity target) {
    // The window's decor view is the search root, so the activity's content must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostCommentActivity_ViewBinding(final PostCommentActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
    // Looked up once as a plain View, so the same reference serves for the typed field and for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.post_comment_publish, "field 'mPublishButton' and method 'onConfirmClick'");
    target.mPublishButton = Utils.castView(view, R.id.post_comment_publish, "field 'mPublishButton'", Button.class);
    view2131362366 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run again after
    // the first one, so a quick double tap calls onConfirmClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostCommentActivity target = this.target;
    // Target is cleared on the first call, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mPublishButton = null;

    // Taking the listener off drops the view's reference to the anonymous listener, which holds
    // the activity.
    view2131362366.setOnClickListener(null);
    view2131362366 = null;
  }
}
