/*
 * Binds a MessageFragment's views and click handlers from an inflated view tree, and undoes that
 * wiring on unbind. The constructor looks up each required id in the source view, casts it to the
 * field's type and stores it on the target. For clickable views it also attaches a debouncing
 * listener that forwards to the matching fragment method. Views with listeners are kept in this
 * object's own fields so unbind can detach them after the target's fields are cleared. The object
 * supports one construction and one unbind; a second unbind throws because the target reference is
 * cleared first.
 */
package com.evmetro.znj.broadcast.vdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.commment.PopulateImgLayout;

public class MessageFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; it is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private MessageFragment target;

  /**
   * Views holding click listeners, kept separately so unbind can remove the listeners; sendMsgView
   * and emojiBtnView have no matching field on the target.
   */
  private View etReplyView;
  private View imgBtnView;
  private View anonyBtnView;
  private View addBtnView;
  private View sendMsgView;
  private View emojiBtnView;

  @UiThread
  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    // Each findRequiredView throws if the id is absent from source, naming the field or method in
    // the message; castView throws if the view is not of the requested class.
    View view;
    view = Utils.findRequiredView(source, R.id.rel_keybroad, "field 'relKeybroad'");
    target.relKeybroad = Utils.castView(view, R.id.rel_keybroad, "field 'relKeybroad'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.topic_et_reply, "field 'etReply' and method 'keybroadOnClick'");
    target.etReply = Utils.castView(view, R.id.topic_et_reply, "field 'etReply'", EditText.class);
    etReplyView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding to the fragment,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keybroadOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.topic_add_ll, "field 'addContainer'");
    target.addContainer = Utils.castView(view, R.id.topic_add_ll, "field 'addContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_img, "field 'imgBtn' and method 'imgOnClick'");
    target.imgBtn = Utils.castView(view, R.id.btn_img, "field 'imgBtn'", LinearLayout.class);
    imgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_anonymous, "field 'anonyBtn' and method 'anonyOnClick'");
    target.anonyBtn = Utils.castView(view, R.id.btn_anonymous, "field 'anonyBtn'", LinearLayout.class);
    anonyBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.anonyOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.forum_img_anonymous, "field 'anonyIcon'");
    target.anonyIcon = Utils.castView(view, R.id.forum_img_anonymous, "field 'anonyIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.forum_text_anonymous, "field 'anonyTv'");
    target.anonyTv = Utils.castView(view, R.id.forum_text_anonymous, "field 'anonyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_container, "field 'emojiContainer'");
    target.emojiContainer = Utils.castView(view, R.id.fl_container, "field 'emojiContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.community_populate_layout, "field 'populateImgLayout'");
    target.populateImgLayout = Utils.castView(view, R.id.community_populate_layout, "field 'populateImgLayout'", PopulateImgLayout.class);
    view = Utils.findRequiredView(source, R.id.img_container, "field 'imgContainer'");
    target.imgContainer = Utils.castView(view, R.id.img_container, "field 'imgContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.icon_forum_post_add, "field 'mAddView' and method 'addOnClick'");
    // mAddView is a plain View on the fragment, so no cast is needed.
    target.mAddView = view;
    addBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOnClick();
      }
    });
    // The empty view only needs a reference and no listener, so this object does not keep it.
    target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // The send and emoji buttons are bound only for clicks; the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.send_msg, "method 'sendMsg'");
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsg();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_forum_post_emjo, "method 'emojiOnClick'");
    emojiBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emojiOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // Target is read and cleared before anything else, so a second unbind fails here instead of
    // running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field leaves the fragment with no references to views from this tree.
    target.relKeybroad = null;
    target.etReply = null;
    target.addContainer = null;
    target.imgBtn = null;
    target.anonyBtn = null;
    target.anonyIcon = null;
    target.anonyTv = null;
    target.emojiContainer = null;
    target.populateImgLayout = null;
    target.imgContainer = null;
    target.mAddView = null;
    target.mEmptyView = null;

    // Each listener captures the target, so removing it keeps the views from pointing back at the
    // fragment.
    etReplyView.setOnClickListener(null);
    etReplyView = null;
    imgBtnView.setOnClickListener(null);
    imgBtnView = null;
    anonyBtnView.setOnClickListener(null);
    anonyBtnView = null;
    addBtnView.setOnClickListener(null);
    addBtnView = null;
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    emojiBtnView.setOnClickListener(null);
    emojiBtnView = null;
  }
}
