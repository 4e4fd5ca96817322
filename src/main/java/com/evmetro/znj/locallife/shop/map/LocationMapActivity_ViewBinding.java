/*
 * Binds LocationMapActivity's annotated view fields. The constructor looks each required id up
 * under a root view and assigns it to the activity's field. unbind later clears those fields, and
 * it may run only once.
 */
package com.evmetro.znj.locallife.shop.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;

public class LocationMapActivity_ViewBinding implements Unbinder {
  private LocationMapActivity target;

  @UiThread
  public LocationMapActivity_ViewBinding(LocationMapActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationMapActivity_ViewBinding(LocationMapActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.location_map_view, "field 'mMapView'", MapView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'shopName'", TextView.class);
    target.shopAddr = Utils.findRequiredViewAsType(source, R.id.addr_tv, "field 'shopAddr'", TextView.class);
    target.shopTell = Utils.findRequiredViewAsType(source, R.id.tell_tv, "field 'shopTell'", TextView.class);
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolBar'", ToolbarActionbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationMapActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.shopName = null;
    target.shopAddr = null;
    target.shopTell = null;
    target.toolBar = null;
  }
}
