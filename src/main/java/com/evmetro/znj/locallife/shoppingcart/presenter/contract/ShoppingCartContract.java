package com.evmetro.znj.locallife.shoppingcart.presenter.contract;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.shoppingcart.model.CartGroup;
import com.evmetro.znj.locallife.shoppingcart.widget.NumberPickView;

import java.util.List;

/**
 * The shopping cart: its goods by shop, quantity changes and deletion.
 */
public interface ShoppingCartContract {

    interface View extends BaseView<Presenter> {
        /**
         * @param serverTime the server's time (seconds) the cart was read at
         */
        void showContent(List<CartGroup> shopList, long serverTime);

        void showWhenError();
    }

    interface Presenter extends BasePresenter {
        void getData(boolean showLoading);

        /**
         * Asks the server to set a cart item's quantity; once it agrees the picker shows the new
         * number. Quick successive calls send only the last one.
         */
        void operateGoodNum(int cartItemId, int productId, int requestNum, NumberPickView target);

        /**
         * Deletes the cart items (ids joined by commas), then runs the callback.
         */
        void deleteGoods(String cartItemIds, Runnable runnable);
    }
}
