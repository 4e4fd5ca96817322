/*
 * Binds an OrderItemViewHolder to its row views. The constructor looks up eight views in the given
 * source view by id and assigns them to the holder's fields. Each lookup passes the field's name
 * so that a missing or mistyped view produces an error naming it. unbind clears those fields and
 * drops the holder, and a second call throws IllegalStateException.
 */
package com.evmetro.znj.locallife.message.trade;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;

public class MsgTradeAdapter$OrderItemViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the binding as already
     * released.
     */
    private MsgTradeAdapter.OrderItemViewHolder target;

    @UiThread
    public MsgTradeAdapter$OrderItemViewHolder_ViewBinding(MsgTradeAdapter.OrderItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent from source or the view is not of the
        // requested class.
        target.tradeTime = Utils.findRequiredViewAsType(source, R.id.item_trade_time_tv, "field 'tradeTime'", AwesomeTextView.class);
        target.tradeContentLayout = Utils.findRequiredViewAsType(source, R.id.trade_item_content_ll, "field 'tradeContentLayout'", LinearLayout.class);
        target.item_trade_status_tv = Utils.findRequiredViewAsType(source, R.id.item_trade_status_tv, "field 'item_trade_status_tv'", TextView.class);
        target.item_trade_express_tv = Utils.findRequiredViewAsType(source, R.id.item_trade_express_tv, "field 'item_trade_express_tv'", TextView.class);
        target.trade_num_tv = Utils.findRequiredViewAsType(source, R.id.trade_num_tv, "field 'trade_num_tv'", TextView.class);
        target.itemTradeContent = Utils.findRequiredViewAsType(source, R.id.item_trade_content_tv, "field 'itemTradeContent'", TextView.class);
        target.item_trade_code_tv = Utils.findRequiredViewAsType(source, R.id.item_trade_code_tv, "field 'item_trade_code_tv'", TextView.class);
        target.trade_icon_iv = Utils.findRequiredViewAsType(source, R.id.trade_icon_iv, "field 'trade_icon_iv'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgTradeAdapter.OrderItemViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is nulled so the holder no longer keeps the row's views.
        target.tradeTime = null;
        target.tradeContentLayout = null;
        target.item_trade_status_tv = null;
        target.item_trade_express_tv = null;
        target.trade_num_tv = null;
        target.itemTradeContent = null;
        target.item_trade_code_tv = null;
        target.trade_icon_iv = null;
    }
}
