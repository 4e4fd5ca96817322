/*
 * Binds the four views of a business list row into the row holder's fields by id and clears them
 * again on unbind.
 */
package com.evmetro.znj.mine.business.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class MyBusinessAdapter$MyBusinessItemViewHolder_ViewBinding implements Unbinder {
  private MyBusinessAdapter.MyBusinessItemViewHolder target;

  @UiThread
  public MyBusinessAdapter$MyBusinessItemViewHolder_ViewBinding(MyBusinessAdapter.MyBusinessItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing from the
    // layout or the view has the wrong type.
    target.logo = Utils.findRequiredViewAsType(source, R.id.my_business_modal_image, "field 'logo'", ImageView.class);
    target.conditions = Utils.findRequiredViewAsType(source, R.id.my_business_medal_conditions, "field 'conditions'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.my_business_other_desc, "field 'desc'", TextView.class);
    target.unSubscribe = Utils.findRequiredViewAsType(source, R.id.my_business_medal_unsubscribe, "field 'unSubscribe'", AwesomeTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBusinessAdapter.MyBusinessItemViewHolder target = this.target;
    // unbind may run only once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.logo = null;
    target.conditions = null;
    target.desc = null;
    target.unSubscribe = null;
  }
}
