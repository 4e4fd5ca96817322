// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.locallife.message.forum;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the activity's toolbar and pull-to-refresh list fields to their views in the constructor,
 * and clears them again in unbind.
 */
public class MessageForumActivity_ViewBinding implements Unbinder {
  private MessageForumActivity target;

  @UiThread
  public MessageForumActivity_ViewBinding(MessageForumActivity target) {
    // Searches the window's decor view, so the activity's content view must be set first, or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageForumActivity_ViewBinding(MessageForumActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing under source or the
    // view has another type.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolbarActionbar.class);
    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_message_forum, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageForumActivity target = this.target;
    // Calling unbind twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binding stops referring to the activity.
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.toolBar = null;
    target.mPullToRefreshRecyclerView = null;
  }
}
