/*
 * Connects a VerifyCodeLayout to its views: it finds and casts five required views into the
 * layout's fields. It also routes clicks on the request and confirm buttons to the layout's
 * handler methods through DebouncingOnClickListener, which drops rapid repeat clicks. The two
 * clickable views are kept so that unbind can detach their listeners after the target's fields are
 * cleared. unbind works only once.
 */
package com.evmetro.znj.locallife.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.BabushkaText;
import com.evmetro.znj.R;

public class VerifyCodeLayout_ViewBinding implements Unbinder {
  private VerifyCodeLayout target;

  /**
   * Kept apart from the target's field so that unbind can still reach the view after that field is
   * nulled.
   */
  private View mObtainVerifyCodeView;

  private View mConfirmButtonView;

  @UiThread
  public VerifyCodeLayout_ViewBinding(VerifyCodeLayout target) {
    this(target, target);
  }

  @UiThread
  public VerifyCodeLayout_ViewBinding(final VerifyCodeLayout target, View source) {
    this.target = target;

    target.mCloseButton = Utils.findRequiredViewAsType(source, R.id.dialog_close_imageview, "field 'mCloseButton'", ImageView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.dialog_tips, "field 'mTips'", BabushkaText.class);
    target.mInputVCodeEditText = Utils.findRequiredViewAsType(source, R.id.dialog_input_verify_code, "field 'mInputVCodeEditText'", EditText.class);
    View view;
    // Finding and casting are separate steps because the same view is used for both the field and
    // the click listener; the message names both for the error text.
    view = Utils.findRequiredView(source, R.id.dialog_reobtain_verify_code, "field 'mObtainVerifyCode' and method 'onClickObtainVCode'");
    target.mObtainVerifyCode = Utils.castView(view, R.id.dialog_reobtain_verify_code, "field 'mObtainVerifyCode'", AwesomeTextView.class);
    mObtainVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Hands off to the layout, which starts the countdown and then calls the outside request
        // listener.
        target.onClickObtainVCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_confirm_button, "field 'mConfirmButton' and method 'onConfirmClick'");
    target.mConfirmButton = Utils.castView(view, R.id.dialog_confirm_button, "field 'mConfirmButton'", AwesomeTextView.class);
    mConfirmButtonView = view;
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
    VerifyCodeLayout target = this.target;
    // A second unbind fails here, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseButton = null;
    target.mTips = null;
    target.mInputVCodeEditText = null;
    target.mObtainVerifyCode = null;
    target.mConfirmButton = null;

    // Removing the listeners drops the anonymous listeners' references to the layout, so the views
    // no longer call into it.
    mObtainVerifyCodeView.setOnClickListener(null);
    mObtainVerifyCodeView = null;
    mConfirmButtonView.setOnClickListener(null);
    mConfirmButtonView = null;
  }
}
