/*
 * Looks up SubOrderLayout's seven child views by id, stores them in its fields, and clears them on
 * unbind. The source is the layout itself, so those views must already be present from the hosting
 * XML when onFinishInflate binds. A missing id or a view of the wrong class makes the binding fail
 * at once.
 */
package com.evmetro.znj.locallife.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.flexbox.FlexboxLayout;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.order.list.SingleOrderFeeLayout;

public class SubOrderLayout_ViewBinding implements Unbinder {
  private SubOrderLayout target;

  @UiThread
  public SubOrderLayout_ViewBinding(SubOrderLayout target) {
    // With no other root given, the search runs within the target itself.
    this(target, target);
  }

  @UiThread
  public SubOrderLayout_ViewBinding(SubOrderLayout target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is absent or the
    // cast does not fit.
    target.mStoreName = Utils.findRequiredViewAsType(source, R.id.order_store_name, "field 'mStoreName'", TextImageView.class);
    target.mFlexboxLayout = Utils.findRequiredViewAsType(source, R.id.flex_box_layout, "field 'mFlexboxLayout'", FlexboxLayout.class);
    target.mShippingFeeTextView = Utils.findRequiredViewAsType(source, R.id.confirm_order_courier_fees, "field 'mShippingFeeTextView'", TextView.class);
    target.mShippingFeeContainer = Utils.findRequiredViewAsType(source, R.id.confirm_order_courier_container, "field 'mShippingFeeContainer'", RelativeLayout.class);
    target.mNote = Utils.findRequiredViewAsType(source, R.id.confirm_order_note, "field 'mNote'", EditText.class);
    target.mNoteContainer = Utils.findRequiredViewAsType(source, R.id.confirm_order_note_container, "field 'mNoteContainer'", RelativeLayout.class);
    // The type check means order_fee must be a SingleOrderFeeLayout, not a plain container.
    target.mSingleOrderFeeLayout = Utils.findRequiredViewAsType(source, R.id.order_fee, "field 'mSingleOrderFeeLayout'", SingleOrderFeeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubOrderLayout target = this.target;
    // A repeated unbind throws; target is nulled before the fields so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, setData and the getters on the layout throw NullPointerException until it is
    // bound again.
    target.mStoreName = null;
    target.mFlexboxLayout = null;
    target.mShippingFeeTextView = null;
    target.mShippingFeeContainer = null;
    target.mNote = null;
    target.mNoteContainer = null;
    target.mSingleOrderFeeLayout = null;
  }
}
