/*
 * Extends the base fragment binding with red_envelope_button: it stores the view as
 * mBtnQueryExpired, keeps a private reference to it, and sends clicks through a
 * DebouncingOnClickListener to onClickQueryExpiredRedEnvelope. unbind undoes this by clearing the
 * field and the listener, and only then lets the base binding release its own views.
 */
package com.evmetro.znj.mine.redenvelope;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewFragment_ViewBinding;

public class RedEnvelopeFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private RedEnvelopeFragment target;

  private View redEnvelopeButtonView;

  @UiThread
  public RedEnvelopeFragment_ViewBinding(RedEnvelopeFragment target, View source) {
    // The base binding runs first, so the inherited views are bound before this subclass adds its
    // own.
    super(target, source);

    this.target = target;

    View mBtnQueryExpiredView = Utils.findRequiredView(source, R.id.red_envelope_button, "field 'mBtnQueryExpired' and method 'onClickQueryExpiredRedEnvelope'");
    target.mBtnQueryExpired = Utils.castView(mBtnQueryExpiredView, R.id.red_envelope_button, "field 'mBtnQueryExpired'", Button.class);
    // Kept separately because unbind nulls target.mBtnQueryExpired and must still reach this view
    // to remove its listener.
    redEnvelopeButtonView = mBtnQueryExpiredView;
    mBtnQueryExpiredView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQueryExpiredRedEnvelope();
      }
    });
  }

  @Override
  public void unbind() {
    RedEnvelopeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnQueryExpired = null;

    redEnvelopeButtonView.setOnClickListener(null);
    redEnvelopeButtonView = null;

    super.unbind();
  }
}
