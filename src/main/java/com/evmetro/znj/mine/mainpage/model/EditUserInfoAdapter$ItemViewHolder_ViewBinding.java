/*
 * Connects an item view holder of EditUserInfoAdapter to the views of its inflated row and later
 * releases them. The constructor looks up the box, text and image by id and assigns them to the
 * holder's fields; unbind nulls the same fields and may run only once.
 */
package com.evmetro.znj.mine.mainpage.model;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class EditUserInfoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private EditUserInfoAdapter.ItemViewHolder target;

  @UiThread
  public EditUserInfoAdapter$ItemViewHolder_ViewBinding(EditUserInfoAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Butterknife throws here, naming the quoted field, if the id is missing from the source view,
    // so the row layout must contain all three ids.
    target.box = Utils.findRequiredView(source, R.id.edit_user_info_item_box, "field 'box'");
    target.name = Utils.findRequiredViewAsType(source, R.id.edit_user_info_item_text, "field 'name'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.edit_user_info_selected_image, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.box = null;
    target.name = null;
    target.img = null;
  }
}
