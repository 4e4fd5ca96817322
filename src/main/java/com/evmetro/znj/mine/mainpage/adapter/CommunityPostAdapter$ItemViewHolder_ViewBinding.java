/*
 * Wires the views of one post row into a CommunityPostAdapter.ItemViewHolder and releases them
 * again, as Butterknife's Unbinder. The constructor looks up each ID in the inflated row and
 * assigns the view to the holder's package-visible fields. unbind nulls the same fields and works
 * only once per binding instance.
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

public class CommunityPostAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private CommunityPostAdapter.ItemViewHolder target;

  /**
   * Each lookup throws, naming the field, when its ID is missing from source, so the row layout
   * must contain all eight IDs. The typed lookups also require the view to be of the given class.
   */
  @UiThread
  public CommunityPostAdapter$ItemViewHolder_ViewBinding(CommunityPostAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.container = Utils.findRequiredView(source, R.id.me_community_box, "field 'container'");
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.me_community_month_tv, "field 'monthTv'", TextView.class);
    target.month = Utils.findRequiredViewAsType(source, R.id.me_community_month, "field 'month'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.me_community_date, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.me_community_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.me_community_content, "field 'content'", TextView.class);
    target.photos = Utils.findRequiredViewAsType(source, R.id.me_community_photos, "field 'photos'", RecyclerView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.me_community_tag, "field 'tag'", AwesomeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityPostAdapter.ItemViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.monthTv = null;
    target.month = null;
    target.date = null;
    target.title = null;
    target.content = null;
    target.photos = null;
    target.tag = null;
  }
}
