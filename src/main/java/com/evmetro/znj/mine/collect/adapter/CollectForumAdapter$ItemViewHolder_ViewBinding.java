/*
 * Ties a CollectForumAdapter row holder to its views. The constructor finds the checkbox, the row
 * layout and five text views by id inside the row: name, author, time, view count and comment
 * count. It stores them in the holder's fields, and unbind nulls them again. ButterKnife.bind in
 * the holder constructor creates this binding.
 */
package com.evmetro.znj.mine.collect.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class CollectForumAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CollectForumAdapter.ItemViewHolder target;

  @UiThread
  public CollectForumAdapter$ItemViewHolder_ViewBinding(CollectForumAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the field in its message, if the id is missing or the
    // view is of another type.
    target.collectCheckbox = Utils.findRequiredViewAsType(source, R.id.collect_checkbox, "field 'collectCheckbox'", ImageView.class);
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout_ll, "field 'itemLayout'", LinearLayout.class);
    target.forumName = Utils.findRequiredViewAsType(source, R.id.collect_forum_name_tv, "field 'forumName'", TextView.class);
    target.forumAutor = Utils.findRequiredViewAsType(source, R.id.collect_forum_autor_tv, "field 'forumAutor'", TextView.class);
    target.forumTime = Utils.findRequiredViewAsType(source, R.id.collect_forum_time_tv, "field 'forumTime'", TextView.class);
    target.forumLook = Utils.findRequiredViewAsType(source, R.id.collect_forum_look_tv, "field 'forumLook'", TextView.class);
    target.forumPl = Utils.findRequiredViewAsType(source, R.id.collect_forum_pl_tv, "field 'forumPl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectForumAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectCheckbox = null;
    target.itemLayout = null;
    target.forumName = null;
    target.forumAutor = null;
    target.forumTime = null;
    target.forumLook = null;
    target.forumPl = null;
  }
}
