/*
 * Wires the views of one followed-user row into a MyFollowAdapter.MyFollowItemViewHolder and
 * clears them again. The constructor looks up each id in source, casting to SimpleDraweeView,
 * TextView or AwesomeTextView as each field requires. unbind sets the same seven fields back to
 * null. unbind can succeed only once, after the constructor has run.
 */
package com.evmetro.znj.mine.mainpage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class MyFollowAdapter$MyFollowItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, so a second call throws instead of clearing the
   * fields again.
   */
  private MyFollowAdapter.MyFollowItemViewHolder target;

  @UiThread
  public MyFollowAdapter$MyFollowItemViewHolder_ViewBinding(MyFollowAdapter.MyFollowItemViewHolder target,
      View source) {
    this.target = target;

    // If an id is missing under source, findRequiredViewAsType throws with the quoted field name
    // in its message. A view of the wrong class is rejected the same way.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.my_follow_avatar, "field 'mAvatar'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.my_follow_nick_name, "field 'mName'", TextView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.my_follow_level, "field 'mUserLevel'", AwesomeTextView.class);
    target.mMotto = Utils.findRequiredViewAsType(source, R.id.my_follow_motto, "field 'mMotto'", TextView.class);
    target.mFollow = Utils.findRequiredViewAsType(source, R.id.my_follow_operation_follow, "field 'mFollow'", AwesomeTextView.class);
    target.mUndoFollow = Utils.findRequiredViewAsType(source, R.id.my_follow_operation_undo_follow, "field 'mUndoFollow'", AwesomeTextView.class);
    target.mContainer = Utils.findRequiredView(source, R.id.me_follow_container, "field 'mContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFollowAdapter.MyFollowItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatar = null;
    target.mName = null;
    target.mUserLevel = null;
    target.mMotto = null;
    target.mFollow = null;
    target.mUndoFollow = null;
    target.mContainer = null;
  }
}
