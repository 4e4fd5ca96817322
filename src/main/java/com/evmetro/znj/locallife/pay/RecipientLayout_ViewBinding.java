/*
 * Fills RecipientLayout's nine view fields by looking each id up under a source view, and clears
 * them again on unbind. ButterKnife.bind(this) in RecipientLayout reaches this class with the
 * layout itself as the source. Each lookup fails at once if its id is absent or has the wrong
 * type, so the inflated child layout must keep all nine ids.
 */
package com.evmetro.znj.locallife.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;

public class RecipientLayout_ViewBinding implements Unbinder {
  private RecipientLayout target;

  @UiThread
  public RecipientLayout_ViewBinding(RecipientLayout target) {
    // The one-argument form searches the target view itself.
    this(target, target);
  }

  @UiThread
  public RecipientLayout_ViewBinding(RecipientLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the id is
    // missing or the view is not of the given class.
    target.mRecipientLayout = Utils.findRequiredViewAsType(source, R.id.recipient_basic_info_layout, "field 'mRecipientLayout'", LinearLayout.class);
    target.mDetailAddressLayout = Utils.findRequiredViewAsType(source, R.id.recipient_detail_address_layout, "field 'mDetailAddressLayout'", LinearLayout.class);
    target.mRecipientName = Utils.findRequiredViewAsType(source, R.id.recipient_nickname, "field 'mRecipientName'", TextView.class);
    target.mRecipientPhone = Utils.findRequiredViewAsType(source, R.id.recipient_phone, "field 'mRecipientPhone'", TextView.class);
    target.mDefaultAddress = Utils.findRequiredViewAsType(source, R.id.recipient_default_address, "field 'mDefaultAddress'", AwesomeTextView.class);
    target.mRecipientAddress = Utils.findRequiredViewAsType(source, R.id.recipient_address, "field 'mRecipientAddress'", TextView.class);
    target.mJumpArrow = Utils.findRequiredViewAsType(source, R.id.recipient_arrow, "field 'mJumpArrow'", ImageView.class);
    target.mDivider = Utils.findRequiredViewAsType(source, R.id.recipient_address_divider, "field 'mDivider'", ImageView.class);
    target.mAddAddress = Utils.findRequiredViewAsType(source, R.id.recipient_add_address, "field 'mAddAddress'", TextImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipientLayout target = this.target;
    // A second unbind throws rather than doing nothing; target is cleared first so that this check
    // works.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, any later setData or click handling on the layout throws
    // NullPointerException until it is bound again.
    target.mRecipientLayout = null;
    target.mDetailAddressLayout = null;
    target.mRecipientName = null;
    target.mRecipientPhone = null;
    target.mDefaultAddress = null;
    target.mRecipientAddress = null;
    target.mJumpArrow = null;
    target.mDivider = null;
    target.mAddAddress = null;
  }
}
