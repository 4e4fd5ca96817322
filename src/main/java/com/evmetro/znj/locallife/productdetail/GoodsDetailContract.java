/*
 * Groups the goods-detail MVP contract: the activity implements View, while CouponsView and
 * StandardView serve the coupons list and standard picker, and all three are driven by one
 * Presenter type.
 */
package com.evmetro.znj.locallife.productdetail;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;
import com.evmetro.znj.locallife.productdetail.entity.Label;
import com.evmetro.znj.locallife.productdetail.entity.ProductCommentItem;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.locallife.productdetail.entity.ProductInfo;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.mine.coupons.CouponsInfo;

import java.util.List;
import java.util.Map;

public class GoodsDetailContract {

    /**
     * Paired add and cancel codes for callers to pass as an action value.
     */
    public static final int ADD = 0;
    public static final int CANCEL = 1;

    /**
     * Action codes; the activity passes CHECKED_STANDARD to showGoodsStandardDialog when the
     * selected-count row is tapped.
     */
    public static final int NONE = 0;
    public static final int QUERY = -1;
    public static final int BUYNOW = 1;
    public static final int ADDCART = 2;
    public static final int CHECKED_STANDARD = 3;

    /**
     * Package-private, unlike the other two views, so only code in this package can implement it.
     */
    interface View extends BaseView<Presenter> {

        void showContent(ProductDetailInfo detailInfo);

        void showGoodsAdditional(ProductDetailInfo detailInfo);

        void showCollectStatus(int action, int collectId);

        void showUnReadMsgNum(boolean hasUnReadMsg, int unReadMsgNum);

        void showShoppingCartNum(int num);

        void showShopDetail(ShopInfoBean shopInfo);

        void showCommentList(ProductCommentItem commentItem);

        void onSuccessAddShoppingCart();

        void onSuccessForBuyCheck();

        void showGoodsStandardDialog(int action);

        void showSetRushPurchaseSuccess();
    }

    public interface CouponsView extends BaseView<Presenter> {

        void showCouponsList(List<CouponsInfo> coupons);

        void obtainCouponsSuccessCallback(int couponsId);

        void obtainCouponsErrorCallback();
    }

    public interface StandardView extends BaseView<Presenter> {

        void showCheckedProduct(ProductInfo productInfo);
    }

    /**
     * The activity calls getProductDetail, the login-gated count queries, addCart,
     * getGoodsCommentList, checkBeforeShopping and setRushPurchaseRemind; it receives results
     * through the View callbacks.
     */
    public interface Presenter extends BasePresenter {

        void getProductDetail(int goodsId);

        void getServerTimeStamp();

        void getProductNumForCart();

        void addCollection(int goodsId);

        void cancelCollection(int goodsId);

        void queryCollected(int goodsId);

        void getHasUnReadMsg();

        void getShopDetail(int shopId);

        void getGoodsAdditional(ProductDetailInfo detailInfo);

        void getCouponsList(int shopId, int goodsId);

        void obtainCoupons(int couponId, int action);

        void addCart(int productId, int num);

        void getGoodsCommentList(int goodsId);

        /**
         * from is 3 for a bank-area goods item and 1 otherwise; source is the upper-cased bank
         * code or "GOODS".
         */
        void checkBeforeShopping(int productId, int shoppingNum, int from, String source);

        void queryProductByStandardId(int defaultStandardId, Map<String, Label> labels);

        void setRushPurchaseRemind(int goodsId);
    }

}
