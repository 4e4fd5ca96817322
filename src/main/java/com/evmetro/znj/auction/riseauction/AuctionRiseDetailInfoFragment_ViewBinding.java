/*
 * Binds the auction detail fragment's layout to its fields and click handlers. The constructor
 * looks up each id in the given root view, casts the view to the type the field expects and
 * assigns it to the fragment. Six of the views also get a debouncing click listener that calls a
 * handler method on the fragment. Those six views are kept in this class's private fields so
 * unbind can detach their listeners. unbind is called once, after the constructor; a second call
 * throws.
 */
package com.evmetro.znj.auction.riseauction;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.auction.AuctionTimerTextView;
import com.evmetro.znj.locallife.productdetail.above.widget.SlidingLayout;

public class AuctionRiseDetailInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the bindings; unbind sets it to null, which is also how a repeated unbind
   * is detected.
   */
  private AuctionRiseDetailInfoFragment target;

  /**
   * Holds the tv_offer_price view, whose click calls offerPrice; the next field holds
   * tv_offer_price2, whose click calls offerPrice2. Each of these six fields keeps a clicked view
   * only so unbind can remove its listener.
   */
  private View viewOfferPrice2Click;
  private View viewOfferPrice2;
  private View viewShowAllPrice;
  private View viewProductInstitution;
  private View viewAuctionRule;
  private View viewProductDetail;

  @UiThread
  public AuctionRiseDetailInfoFragment_ViewBinding(final AuctionRiseDetailInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // The field is filled from the ad_banner id, not an id matching its name.
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted description appears in that error.
    target.mSlidingLayout =
        Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'mSlidingLayout'",
            SlidingLayout.class);
    target.tv_auction_end_time =
        Utils.findRequiredViewAsType(source, R.id.tv_auction_end_time, "field 'tv_auction_end_time'",
            AuctionTimerTextView.class);
    target.tv_introduce =
        Utils.findRequiredViewAsType(source, R.id.tv_rise_auction_name, "field 'tv_introduce'",
            TextView.class);
    target.tv_start_price =
        Utils.findRequiredViewAsType(source, R.id.tv_start_price, "field 'tv_start_price'",
            MoneyTextView.class);
    target.tv_add_price =
        Utils.findRequiredViewAsType(source, R.id.tv_add_price, "field 'tv_add_price'",
            MoneyTextView.class);
    target.tv_auction_time_limit =
        Utils.findRequiredViewAsType(source, R.id.tv_auction_time_limit, "field 'tv_auction_time_limit'",
            TextView.class);
    // A view that has both a field and a click handler is looked up once with findRequiredView and
    // then cast with castView. The same View object is assigned to the field, stored here and
    // given the listener.
    view =
        Utils.findRequiredView(source, R.id.tv_offer_price, "field 'tv_offer_price' and method 'offerPrice'");
    target.tv_offer_price = Utils.castView(view, R.id.tv_offer_price, "field 'tv_offer_price'",
        TextView.class);
    viewOfferPrice2Click = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offerPrice();
      }
    });
    view =
        Utils.findRequiredView(source, R.id.tv_offer_price2, "field 'tv_offer_price2' and method 'offerPrice2'");
    target.tv_offer_price2 = Utils.castView(view, R.id.tv_offer_price2, "field 'tv_offer_price2'",
        TextView.class);
    viewOfferPrice2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.offerPrice2();
      }
    });
    target.tv_no_price =
        Utils.findRequiredViewAsType(source, R.id.tv_no_price, "field 'tv_no_price'", TextView.class);
    target.tv_product_gone =
        Utils.findRequiredViewAsType(source, R.id.tv_product_gone, "field 'tv_product_gone'",
            TextView.class);
    target.tv_check_all_offerprice_list =
        Utils.findRequiredViewAsType(source, R.id.tv_check_all_offerprice_list, "field 'tv_check_all_offerprice_list'",
            TextView.class);
    target.ll_all_offer_price =
        Utils.findRequiredViewAsType(source, R.id.ll_all_offer_price, "field 'll_all_offer_price'",
            LinearLayout.class);
    view =
        Utils.findRequiredView(source, R.id.ll_show_all_price, "field 'll_show_all_price' and method 'showAllOffer'");
    target.ll_show_all_price = Utils.castView(view, R.id.ll_show_all_price, "field 'll_show_all_price'",
        LinearLayout.class);
    viewShowAllPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showAllOffer();
      }
    });
    // These last three views only trigger handler methods and the fragment has no field for them,
    // so only this class holds them.
    view = Utils.findRequiredView(source, R.id.rela_product_institution, "method 'toInstitution'");
    viewProductInstitution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toInstitution();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_auction_rule, "method 'toRule'");
    viewAuctionRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRule();
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_product_detial, "method 'toProductDetail'");
    viewProductDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProductDetail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AuctionRiseDetailInfoFragment target = this.target;
    // Reading target into a local and clearing this.target first makes a second unbind fail at
    // once instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views of the torn-down layout.
    target.mSlidingLayout = null;
    target.tv_auction_end_time = null;
    target.tv_introduce = null;
    target.tv_start_price = null;
    target.tv_add_price = null;
    target.tv_auction_time_limit = null;
    target.tv_offer_price = null;
    target.tv_offer_price2 = null;
    target.tv_no_price = null;
    target.tv_product_gone = null;
    target.tv_check_all_offerprice_list = null;
    target.ll_all_offer_price = null;
    target.ll_show_all_price = null;

    // Removing each listener releases the anonymous listener and the fragment it captured; the
    // view field is cleared right after.
    viewOfferPrice2Click.setOnClickListener(null);
    viewOfferPrice2Click = null;
    viewOfferPrice2.setOnClickListener(null);
    viewOfferPrice2 = null;
    viewShowAllPrice.setOnClickListener(null);
    viewShowAllPrice = null;
    viewProductInstitution.setOnClickListener(null);
    viewProductInstitution = null;
    viewAuctionRule.setOnClickListener(null);
    viewAuctionRule = null;
    viewProductDetail.setOnClickListener(null);
    viewProductDetail = null;
  }
}
