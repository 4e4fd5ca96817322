/*
 * Fills the view fields of an AuctionAdapter.ViewHolder from its item view and clears them later.
 * The constructor looks up each view by resource id inside source, checks it against the field's
 * class and stores it straight into the holder, so those holder fields must not be private. unbind
 * reverses this by nulling the same fields and dropping the target, and it may run only once per
 * binding object.
 */
package com.evmetro.znj.auction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.znj.R;

public class AuctionAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled: the constructor sets it and unbind nulls it, so null here means the
   * bindings were already cleared.
   */
  private AuctionAdapter.ViewHolder target;

  @UiThread
  public AuctionAdapter$ViewHolder_ViewBinding(AuctionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, quoting the field text passed in, if source lacks
    // the id or the view found is not of the stated class. The item layout must therefore contain
    // all 25 ids with matching view types.
    target.auctionLogo = Utils.findRequiredViewAsType(source, R.id.auction_logo, "field 'auctionLogo'", SimpleDraweeView.class);
    // This lookup needs the layout to declare the custom AuctionTimerTextView at this id, not a
    // plain TextView, or the class check fails.
    target.timer = Utils.findRequiredViewAsType(source, R.id.tv_auction_time, "field 'timer'", AuctionTimerTextView.class);
    target.tvOfferNum = Utils.findRequiredViewAsType(source, R.id.tv_offer_num, "field 'tvOfferNum'", TextView.class);
    target.tvSeeNum = Utils.findRequiredViewAsType(source, R.id.tv_see_num, "field 'tvSeeNum'", TextView.class);
    target.commonFrame = Utils.findRequiredViewAsType(source, R.id.fl_common, "field 'commonFrame'", FrameLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_auction_name, "field 'name'", TextView.class);
    target.priceFlag = Utils.findRequiredViewAsType(source, R.id.start_price_flag, "field 'priceFlag'", TextView.class);
    target.startPriceRmb = Utils.findRequiredViewAsType(source, R.id.start_price_rmb, "field 'startPriceRmb'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_start_price, "field 'price'", TextView.class);
    target.offer = Utils.findRequiredViewAsType(source, R.id.offer_flag, "field 'offer'", TextView.class);
    target.rightLinear = Utils.findRequiredViewAsType(source, R.id.linear_right, "field 'rightLinear'", LinearLayout.class);
    target.rightFlag = Utils.findRequiredViewAsType(source, R.id.price_step, "field 'rightFlag'", TextView.class);
    target.rightRmb = Utils.findRequiredViewAsType(source, R.id.price_rmb, "field 'rightRmb'", TextView.class);
    target.rightPrice = Utils.findRequiredViewAsType(source, R.id.tv_auction_price, "field 'rightPrice'", TextView.class);
    target.rightPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_auction_price2, "field 'rightPrice2'", TextView.class);
    target.historyFrame = Utils.findRequiredViewAsType(source, R.id.fl_history, "field 'historyFrame'", FrameLayout.class);
    target.historyName = Utils.findRequiredViewAsType(source, R.id.tv_history_name, "field 'historyName'", TextView.class);
    target.historyFlag = Utils.findRequiredViewAsType(source, R.id.tv_history_flag, "field 'historyFlag'", TextView.class);
    target.historyRmb = Utils.findRequiredViewAsType(source, R.id.tv_history_rmb, "field 'historyRmb'", TextView.class);
    target.historyPrice = Utils.findRequiredViewAsType(source, R.id.tv_history_price, "field 'historyPrice'", TextView.class);
    target.historyOffer = Utils.findRequiredViewAsType(source, R.id.history_hasoffer_flag, "field 'historyOffer'", TextView.class);
    // Typed as a LinearLayout: the adapter shows or hides it as a whole and writes the price into
    // historySuccessPrice separately.
    target.historySuccessContainer = Utils.findRequiredViewAsType(source, R.id.history_success_flag, "field 'historySuccessContainer'", LinearLayout.class);
    target.historySuccessPrice = Utils.findRequiredViewAsType(source, R.id.tv_history_success_price, "field 'historySuccessPrice'", TextView.class);
    target.historyFailed = Utils.findRequiredViewAsType(source, R.id.history_failed_flag, "field 'historyFailed'", TextView.class);
    target.singleName = Utils.findRequiredViewAsType(source, R.id.tv_auction_single, "field 'singleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Works on a local copy and clears the field before nulling the views, so a second unbind hits
    // the null check and throws instead of running again.
    AuctionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field bound in the constructor stops the holder from keeping those views
    // reachable, and the adapter must not touch them afterwards. Keep this list in step with the
    // constructor: a field bound there but not cleared here keeps its view.
    target.auctionLogo = null;
    target.timer = null;
    target.tvOfferNum = null;
    target.tvSeeNum = null;
    target.commonFrame = null;
    target.name = null;
    target.priceFlag = null;
    target.startPriceRmb = null;
    target.price = null;
    target.offer = null;
    target.rightLinear = null;
    target.rightFlag = null;
    target.rightRmb = null;
    target.rightPrice = null;
    target.rightPrice2 = null;
    target.historyFrame = null;
    target.historyName = null;
    target.historyFlag = null;
    target.historyRmb = null;
    target.historyPrice = null;
    target.historyOffer = null;
    target.historySuccessContainer = null;
    target.historySuccessPrice = null;
    target.historyFailed = null;
    target.singleName = null;
  }
}
