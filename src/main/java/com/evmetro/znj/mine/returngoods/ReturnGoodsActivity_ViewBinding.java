/*
 * Wires ReturnGoodsActivity's annotated fields to the views of its layout and routes four clicks
 * to its methods; unbind undoes all of it. The constructor finds each id under a root view, casts
 * it to the field's type and stores it in the activity, so the activity's content view must
 * already be set. Each clickable view is also kept in a field of its own, only so that unbind can
 * clear its listener later.
 */
package com.evmetro.znj.mine.returngoods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.mine.returngoods.widget.RegoodsAddnumLayout;
import com.evmetro.znj.mine.returngoods.widget.RegoodsCouponLayout;
import com.evmetro.znj.mine.returngoods.widget.ScrollEditText;

public class ReturnGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as released.
   */
  private ReturnGoodsActivity target;

  /**
   * Views that carry a click handler, one per handler, kept so unbind can remove their listeners.
   */
  private View view2131691682;

  private View view2131690064;

  private View view2131691686;

  private View view2131691677;

  @UiThread
  public ReturnGoodsActivity_ViewBinding(ReturnGoodsActivity target) {
    // The single-argument form searches from the window's decor view, so any id in the activity's
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnGoodsActivity_ViewBinding(final ReturnGoodsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time instead of as a later null
    // field.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'actionbar'", ToolbarActionbar.class);
    target.returngoods_sended_ll = Utils.findRequiredViewAsType(source, R.id.returngoods_sended, "field 'returngoods_sended_ll'", LinearLayout.class);
    target.xuniLayout = Utils.findRequiredViewAsType(source, R.id.returngoods_xuni_ll, "field 'xuniLayout'", LinearLayout.class);
    target.xuni01Layout = Utils.findRequiredViewAsType(source, R.id.returngoods_xuni_01_ll, "field 'xuni01Layout'", LinearLayout.class);
    target.realLayout = Utils.findRequiredViewAsType(source, R.id.returngoods_real_ll, "field 'realLayout'", LinearLayout.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.regoods_coupon_layout, "field 'couponLayout'", RegoodsCouponLayout.class);
    // A view that is both a field and a click target is looked up once, then cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.all_sel_check, "field 'allCheckBox' and method 'allSelectClick'");
    target.allCheckBox = Utils.castView(view, R.id.all_sel_check, "field 'allCheckBox'", ImageView.class);
    view2131691682 = view;
    // DebouncingOnClickListener passes one click and ignores further ones until the main thread
    // re-enables it, so a quick double tap toggles select-all only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allSelectClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_tv_button, "field 'submitButton' and method 'submit'");
    target.submitButton = Utils.castView(view, R.id.submit_tv_button, "field 'submitButton'", TextView.class);
    view2131690064 = view;
    // Also debounced, so rapid taps on the submit button call submit only once per reset.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    target.goodsImg = Utils.findRequiredViewAsType(source, R.id.sended_goods_img, "field 'goodsImg'", SimpleDraweeView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.sended_goods_name, "field 'goodsName'", TextView.class);
    target.goodsNum = Utils.findRequiredViewAsType(source, R.id.sended_goods_num, "field 'goodsNum'", TextView.class);
    target.goodsPrice = Utils.findRequiredViewAsType(source, R.id.sended_goods_price, "field 'goodsPrice'", TextView.class);
    target.numsEditText = Utils.findRequiredViewAsType(source, R.id.regoods_nums_edittext, "field 'numsEditText'", TextView.class);
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.regods_money_tv, "field 'moneyTv'", MoneyTextView.class);
    view = Utils.findRequiredView(source, R.id.returngoodse_sended_sel_tv, "field 'sendedReasonTv' and method 'showSendedReasonDialog'");
    target.sendedReasonTv = Utils.castView(view, R.id.returngoodse_sended_sel_tv, "field 'sendedReasonTv'", TextView.class);
    view2131691686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSendedReasonDialog();
      }
    });
    target.explainTv = Utils.findRequiredViewAsType(source, R.id.regoods_inof_tv, "field 'explainTv'", TextView.class);
    target.regoodedExplainTv = Utils.findRequiredViewAsType(source, R.id.regoods_explain_edit, "field 'regoodedExplainTv'", ScrollEditText.class);
    target.wordNumtv = Utils.findRequiredViewAsType(source, R.id.regoods_word_num_tv, "field 'wordNumtv'", TextView.class);
    target.addNumLayout = Utils.findRequiredViewAsType(source, R.id.regoods_num_layout, "field 'addNumLayout'", RegoodsAddnumLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout_ll, "field 'bottomLayout'", LinearLayout.class);
    target.editLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout_ll, "field 'editLayout'", LinearLayout.class);
    // regoods_order_ll has a click handler but no field, so only the listener and the stored view
    // are kept.
    view = Utils.findRequiredView(source, R.id.regoods_order_ll, "method 'toGoodsDetail'");
    view2131691677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGoodsDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnGoodsActivity target = this.target;
    // A second unbind throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.actionbar = null;
    target.returngoods_sended_ll = null;
    target.xuniLayout = null;
    target.xuni01Layout = null;
    target.realLayout = null;
    target.couponLayout = null;
    target.allCheckBox = null;
    target.submitButton = null;
    target.goodsImg = null;
    target.goodsName = null;
    target.goodsNum = null;
    target.goodsPrice = null;
    target.numsEditText = null;
    target.moneyTv = null;
    target.sendedReasonTv = null;
    target.explainTv = null;
    target.regoodedExplainTv = null;
    target.wordNumtv = null;
    target.addNumLayout = null;
    target.bottomLayout = null;
    target.editLayout = null;

    // Removing the listeners breaks the links from views back to the activity, since each
    // anonymous listener captures target.
    view2131691682.setOnClickListener(null);
    view2131691682 = null;
    view2131690064.setOnClickListener(null);
    view2131690064 = null;
    view2131691686.setOnClickListener(null);
    view2131691686 = null;
    view2131691677.setOnClickListener(null);
    view2131691677 = null;
  }
}
