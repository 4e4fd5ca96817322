/*
 * Binds the footer holder's mFooter field to the TextView with id red_envelope_footer inside the
 * source view, and unbind clears that field again; because target is set to null on the first
 * unbind, a second call throws IllegalStateException.
 */
package com.evmetro.znj.mine.redenvelope;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class RedEnvelopeAdapter$FooterViewHolder_ViewBinding implements Unbinder {
  private RedEnvelopeAdapter.FooterViewHolder target;

  @UiThread
  public RedEnvelopeAdapter$FooterViewHolder_ViewBinding(RedEnvelopeAdapter.FooterViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife throws here if the layout has no such id or the view found is not a TextView.
    target.mFooter = Utils.findRequiredViewAsType(source, R.id.red_envelope_footer, "field 'mFooter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedEnvelopeAdapter.FooterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFooter = null;
  }
}
