// Generated code from Butter Knife. Do not modify!
package com.evmetro.znj.mine.order.aftersales;

import android.support.annotation.UiThread;
import android.view.View;
import butterknife.internal.Utils;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseRecyclerViewActiivty_ViewBinding;
import com.evmetro.znj.common.ToolbarActionbar;
import java.lang.IllegalStateException;
import java.lang.Override;

public class ReturnGoodsListActivity_ViewBinding extends BaseRecyclerViewActiivty_ViewBinding {
  private ReturnGoodsListActivity target;

  @UiThread
  public ReturnGoodsListActivity_ViewBinding(ReturnGoodsListActivity target) {
    // The window's decor view is the search root, so the activity's content must be set before
    // this binding is made.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnGoodsListActivity_ViewBinding(ReturnGoodsListActivity target, View source) {
    // The superclass binds its own views first; this class then adds only the toolbar.
    super(target, source);

    this.target = target;

    // Throws IllegalStateException if the layout has no view with this id or the view is not a
    // ToolbarActionbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolbarActionbar.class);
  }

  @Override
  public void unbind() {
    ReturnGoodsListActivity target = this.target;
    // Target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    // This class clears its own field before the superclass clears the fields it bound.
    super.unbind();
  }
}
