/*
 * Binds the six views of one row in the second medal list: each is found by id in the source view
 * and stored on the holder, and unbind nulls them again so the holder no longer points at the
 * row's views. A missing id or a view of the wrong class throws at lookup, naming the field,
 * rather than leaving a null.
 */
package com.evmetro.znj.mine.medal.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.medal.widget.RoundProgressBar;

public class MedalGotAdapter$MyModalItemViewHold_ViewBinding implements Unbinder {
  private MedalGotAdapter.MyModalItemViewHold target;

  @UiThread
  public MedalGotAdapter$MyModalItemViewHold_ViewBinding(MedalGotAdapter.MyModalItemViewHold target,
      View source) {
    this.target = target;

    target.mRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.my_medal_progress, "field 'mRoundProgressBar'", RoundProgressBar.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.my_medal_btn, "field 'mBtn'", AwesomeTextView.class);
    target.mTips = Utils.findRequiredViewAsType(source, R.id.my_medal_tips, "field 'mTips'", TextView.class);
    target.medalImage = Utils.findRequiredViewAsType(source, R.id.my_medal_image, "field 'medalImage'", ImageView.class);
    target.medalName = Utils.findRequiredViewAsType(source, R.id.my_medal_name, "field 'medalName'", TextView.class);
    // No cast here, so the container may be any view class.
    target.container = Utils.findRequiredView(source, R.id.my_medal_container, "field 'container'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalGotAdapter.MyModalItemViewHold target = this.target;
    // A second unbind throws, since the target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRoundProgressBar = null;
    target.mBtn = null;
    target.mTips = null;
    target.medalImage = null;
    target.medalName = null;
    target.container = null;
  }
}
