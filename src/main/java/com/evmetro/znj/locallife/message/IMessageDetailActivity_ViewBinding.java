/*
 * Wires an IMessageDetailActivity to its layout. The constructor looks up each required view by
 * id, stores six of them in the activity's fields, and attaches debounced click listeners that
 * forward to the activity's methods; unbind later reverses all of it. The five views that carry
 * listeners are also kept in this object's own fields, because unbind needs them to detach the
 * listeners after the activity's references are gone. A binding can be released once; a second
 * unbind throws.
 */
package com.evmetro.znj.locallife.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class IMessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is what marks the binding as
   * already released.
   */
  private IMessageDetailActivity target;

  private View replyEditTextView;

  private View sendButtonView;

  private View rootLayoutView;

  private View addOnClickView;

  private View emojiOnClickView;

  /**
   * Binds against the window's decor view, so every id is searched across the whole activity
   * window.
   */
  @UiThread
  public IMessageDetailActivity_ViewBinding(IMessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMessageDetailActivity_ViewBinding(final IMessageDetailActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolbarActionbar.class);
    target.mPullToRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.ptr_message_im, "field 'mPullToRefreshRecyclerView'", PullToRefreshRecyclerView.class);
    // The reply field is both stored in the activity and made clickable, so one lookup serves the
    // field and the keybroadOnClick listener.
    view = Utils.findRequiredView(source, R.id.topic_et_reply, "field 'replyEditText' and method 'keybroadOnClick'");
    target.replyEditText = Utils.castView(view, R.id.topic_et_reply, "field 'replyEditText'", EditText.class);
    replyEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.keybroadOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.send_msg, "field 'sendButton' and method 'sendMessage'");
    target.sendButton = Utils.castView(view, R.id.send_msg, "field 'sendButton'", AwesomeTextView.class);
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMessage();
      }
    });
    target.emojiContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'emojiContainer'", FrameLayout.class);
    target.relKeybroad = Utils.findRequiredViewAsType(source, R.id.rel_keybroad, "field 'relKeybroad'", LinearLayout.class);
    // The root layout, add icon and emoji icon are looked up only to attach listeners. The
    // activity gets no field for them, so this binding's fields are the only references unbind can
    // use to detach them.
    view = Utils.findRequiredView(source, R.id.root_layout, "method 'hideKetboard'");
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hideKetboard();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_forum_post_add, "method 'addOnClick'");
    addOnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.icon_forum_post_emjo, "method 'emojiOnClick'");
    emojiOnClickView = view;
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
    IMessageDetailActivity target = this.target;
    // Rejects a second unbind, because the listener-holding fields below would already be null by
    // then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.mPullToRefreshRecyclerView = null;
    target.replyEditText = null;
    target.sendButton = null;
    target.emojiContainer = null;
    target.relKeybroad = null;

    // Listeners are removed before the views are dropped, since each anonymous listener captures
    // the activity and would otherwise keep it reachable from the view.
    replyEditTextView.setOnClickListener(null);
    replyEditTextView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    addOnClickView.setOnClickListener(null);
    addOnClickView = null;
    emojiOnClickView.setOnClickListener(null);
    emojiOnClickView = null;
  }
}
