/*
 * Finds the item_tv TextView in a row view and stores it in a TypeAdapter.ItemViewHolder. unbind
 * clears that field once, and a second call throws IllegalStateException.
 */
package com.evmetro.znj.locallife.twolevel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmetro.znj.R;

public class TypeAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private TypeAdapter.ItemViewHolder target;

    @UiThread
    public TypeAdapter$ItemViewHolder_ViewBinding(TypeAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Throws when the row layout has no item_tv; the message names the field.
        target.item_tv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'item_tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeAdapter.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.item_tv = null;
    }
}
