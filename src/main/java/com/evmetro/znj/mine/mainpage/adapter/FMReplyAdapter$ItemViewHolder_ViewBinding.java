/*
 * Wires the views of one reply row into the fields of an FMReplyAdapter.ItemViewHolder and later
 * clears them again. The constructor looks up each id in the given source view and stores the
 * result in the matching holder field, casting to TextView, RecyclerView or AwesomeTextView where
 * the field needs it. unbind then sets the same eleven fields back to null so the holder no longer
 * references the row views. The constructor must run before the holder reads any bound field, and
 * unbind can succeed only once.
 */
package com.evmetro.znj.mine.mainpage.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class FMReplyAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, which is how a second unbind call is detected and
   * rejected.
   */
  private FMReplyAdapter.ItemViewHolder target;

  @UiThread
  public FMReplyAdapter$ItemViewHolder_ViewBinding(FMReplyAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredView throws when the id is not found under source. The quoted field name
    // goes into that error message so the failing binding can be identified.
    target.container = Utils.findRequiredView(source, R.id.me_community_box, "field 'container'");
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.me_community_month_tv, "field 'monthTv'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.me_community_month, "field 'month'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.me_community_date, "field 'date'", TextView.class);
    target.reply = Utils.findRequiredViewAsType(source, R.id.me_community_reply, "field 'reply'", TextView.class);
    target.original = Utils.findRequiredView(source, R.id.me_community_original, "field 'original'");
    target.title = Utils.findRequiredViewAsType(source, R.id.me_community_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.me_community_content, "field 'content'", TextView.class);
    target.replyPhotos = Utils.findRequiredViewAsType(source, R.id.me_community_reply_photos, "field 'replyPhotos'", RecyclerView.class);
    target.photos = Utils.findRequiredViewAsType(source, R.id.me_community_photos, "field 'photos'", RecyclerView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.me_community_tag, "field 'tag'", AwesomeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FMReplyAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.monthTv = null;
    target.month = null;
    target.date = null;
    target.reply = null;
    target.original = null;
    target.title = null;
    target.content = null;
    target.replyPhotos = null;
    target.photos = null;
    target.tag = null;
  }
}
