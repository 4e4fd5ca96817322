/*
 * Binds the views of one post-detail comment row to the fields of PostDetailAdapter.ViewHolder,
 * and later releases them. ButterKnife.bind in the holder's constructor creates this binding, and
 * its constructor looks up every required view by id inside the inflated row and stores it on the
 * holder. unbind first drops the stored holder and then nulls each field, so a binding can be
 * released only once.
 */
package com.evmetro.znj.radio.hear.postdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;

/**
 * Keeps the holder it filled so that unbind can clear the same fields; after unbind, target stays
 * null for good.
 */
public class PostDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PostDetailAdapter.ViewHolder target;

  @UiThread
  public PostDetailAdapter$ViewHolder_ViewBinding(PostDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is missing from the row layout or
    // the view is not of the given class, so a layout mismatch fails at bind time.
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'userName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'userLevel'", AwesomeTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floor, "field 'tvFloor'", TextView.class);
    target.ivReply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'ivReply'", ImageView.class);
    target.userLogo = Utils.findRequiredViewAsType(source, R.id.icon_user, "field 'userLogo'", MyImageView.class);
    target.deleteFlag = Utils.findRequiredViewAsType(source, R.id.flag_delete, "field 'deleteFlag'", TextImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_forum_content, "field 'tvContent'", TextView.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", LinearLayout.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", IntelliAlignmentLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.cv_comment, "field 'recyclerView'", RecyclerView.class);
    target.hostFlag = Utils.findRequiredViewAsType(source, R.id.iv_host, "field 'hostFlag'", AwesomeTextView.class);
    target.recoderLayout = Utils.findRequiredViewAsType(source, R.id.gb_reoder_layout_rela, "field 'recoderLayout'", RelativeLayout.class);
    // This view is looked up untyped because the adapter only swaps its background drawable and
    // never needs a subclass.
    target.recoderAnim = Utils.findRequiredView(source, R.id.id_recoder_anim, "field 'recoderAnim'");
    target.recoderLength = Utils.findRequiredViewAsType(source, R.id.id_recoder_lenght, "field 'recoderLength'", LinearLayout.class);
    target.tvRecoderSeconds = Utils.findRequiredViewAsType(source, R.id.id_recoder_time, "field 'tvRecoderSeconds'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostDetailAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the holder before its fields are cleared, so the view references are
    // released even though the local copy is still in use below.
    this.target = null;

    target.userName = null;
    target.userLevel = null;
    target.tvDate = null;
    target.tvFloor = null;
    target.ivReply = null;
    target.userLogo = null;
    target.deleteFlag = null;
    target.tvContent = null;
    target.contentContainer = null;
    target.imgContainer = null;
    target.recyclerView = null;
    target.hostFlag = null;
    target.recoderLayout = null;
    target.recoderAnim = null;
    target.recoderLength = null;
    target.tvRecoderSeconds = null;
  }
}
