/*
 * Product detail action bar with back, shopping cart and more buttons that fades its background in
 * as the page scrolls. The more button opens a shared popup menu whose share entry calls back into
 * this layout to open the share dialog. The share dialog then builds WeChat friend or timeline
 * shares from the ProductDetailInfo set through setDetailInfo. Unread counts are shown as badges
 * on the cart and more buttons and are passed on to the popup menu. The bound child views exist
 * only after onFinishInflate, so the other public methods must not run before inflation finishes.
 */
package com.evmetro.znj.locallife.productdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.popupmenu.PopupMenuFactory;
import com.evmetro.znj.common.popupmenu.SimplePopupMenuItemClickListener;
import com.evmetro.znj.common.popupmenu.TipsLayout;
import com.evmetro.znj.locallife.productdetail.entity.ProductDetailInfo;
import com.evmetro.znj.main.model.ShareEnum;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.Util;

public class ActionBarLayout extends RelativeLayout {

    @BindView(R.id.product_detail_actionbar_back)
    TipsLayout mBack;
    @BindView(R.id.product_detail_shopping_cart)
    TipsLayout mShoppingCart;
    @BindView(R.id.product_detail_more)
    TipsLayout mMore;
    @BindView(R.id.product_detail_actionbar_bg)
    View mActionbarBg;
    @BindView(R.id.product_detail_actionbar_divider)
    View mDivider;

    private OnClickListener onClickListener;

    /**
     * Obtained per context from PopupMenuFactory, so this layout shares the popup window that
     * factory keeps.
     */
    private PopupMenuFactory mPopupMenuFactory;
    /**
     * Stays null until setDetailInfo is called, and both share actions do nothing while it is
     * null.
     */
    ProductDetailInfo detailInfo;

    public ActionBarLayout(Context context) {
        this(context, null);
    }

    public ActionBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The menu is set up in the constructor, before the child views are bound. The anonymous
        // listener sends the menu's share action to this layout's own showShareDialog.
        mPopupMenuFactory = PopupMenuFactory.getInstatnce(context);
        mPopupMenuFactory.initPopupMenus(R.array.popup_drawableIds, R.array.popup_textIds, new SimplePopupMenuItemClickListener(getContext(), mPopupMenuFactory.getPopupWindow()) {
            @Override
            protected void showShareDialog() {
                ActionBarLayout.this.showShareDialog();
            }
        });
    }

    public void setDetailInfo(ProductDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }

    /**
     * alpha is expected in 0 to 1. At alpha 0.3 the background and divider are 0.3 and the icons
     * are 0.7 with the plain icon set. At 0.8 the background is 0.8, the divider 1.0 and the icons
     * 1.0 with the "_normal" set. At exactly 0.5 the divider stays at 0.5, while the icons are
     * already fully opaque and use the "_normal" set.
     */
    public void onScrollChange(float alpha) {
        mActionbarBg.setAlpha(alpha);
        // The divider is fully opaque only above 0.5. The icons switch when alpha is no longer
        // below 0.5, so the two thresholds differ at exactly 0.5.
        mDivider.setAlpha(alpha > 0.5 ? 1.0f : alpha);
        boolean isLessThanHalf = alpha < 0.5f;
        mBack.setAlpha(isLessThanHalf ? 1.0f - alpha : 1.0f);
        mMore.setAlpha(isLessThanHalf ? 1.0f - alpha : 1.0f);
        mShoppingCart.setAlpha(isLessThanHalf ? 1.0f - alpha : 1.0f);
        mBack.setImageDrawable(isLessThanHalf ? R.drawable.icon_back : R.drawable.icon_back_normal);
        mMore.setImageDrawable(isLessThanHalf ? R.drawable.icon_more : R.drawable.icon_more_normal);
        mShoppingCart.setImageDrawable(isLessThanHalf ? R.drawable.icon_shopping_cart : R.drawable.icon_shopping_cart_normal);
    }

    /**
     * The hosting context must be a BaseActivity, or the cast fails.
     */
    @OnClick(R.id.product_detail_shopping_cart)
    public void onClickShoppingCart() {
            NavigationUtil.toShoppingCart((BaseActivity) getContext());
    }

    /**
     * Back does nothing until setOnBackClickListener supplies a listener. The listener receives
     * the back button view.
     */
    @OnClick(R.id.product_detail_actionbar_back)
    public void onBackClick() {
        if (onClickListener != null) {
            onClickListener.onClick(mBack);
        }
    }
    @OnClick(R.id.product_detail_more)
    public void onMoreClick() {
        mPopupMenuFactory.showPopupWindowMenu(mMore);
    }

    public void setOnBackClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * The badge shows only for counts above 0, and its radius is always dp_7 here.
     */
    public void setShoppingCartUnReadMsgNum(int unReadMsgNum) {
        mShoppingCart.setUnReadMsgNum(unReadMsgNum);
        mShoppingCart.showOrHideTips(unReadMsgNum > 0);
        mShoppingCart.setRadius(Util.getDimensionPixelSize(R.dimen.dp_7));
    }

    public int getUnReadMsgNum() {
        return mShoppingCart.getUnReadMsgNum();
    }

    /**
     * Friend shares use the name as the title and the description as the text. Timeline shares use
     * "name-desc" for both. Both link to the goods detail share URL built from the goods id and
     * use the product thumbnail.
     */
    private void showShareDialog() {
        DialogUtil.showShareDialog(getContext(), new DialogUtil.OnShareListener() {
            @Override
            public void shareToWeChatFriend() {
                if (detailInfo != null) {
                    String title = detailInfo.getName();
                    String content = detailInfo.getDesc();
                    // Text longer than 50 characters is cut to its first 50.
                    if (!TextUtils.isEmpty(content) && content.length() > 50) {
                        content = content.substring(0, 50);
                    }
                    String shareUrl = ShareUtil.getShareUrl(ShareEnum.GOODS_DETAIL, "" + detailInfo.getGoodsId());
                    ShareUtil.getInstance().shareToWeChatSession(shareUrl, title, content, detailInfo.getThumbnail());
                }
            }

            @Override
            public void shareToWeChatFriendCircle() {
                if (detailInfo != null) {
                    // If the description is null, the string concatenation gives "name-null",
                    // which is then also cut to 50 characters.
                    String content = detailInfo.getName() + "-" + detailInfo.getDesc();
                    if (!TextUtils.isEmpty(content) && content.length() > 50) {
                        content = content.substring(0, 50);
                    }
                    String shareUrl = ShareUtil.getShareUrl(ShareEnum.GOODS_DETAIL, "" + detailInfo.getGoodsId());
                    ShareUtil.getInstance().shareToWeChatTimeline(shareUrl, content, content, detailInfo.getThumbnail());
                }
            }
        });
    }

    /**
     * Updates the more button's badge and the same count inside the popup menu, so both stay in
     * step.
     */
    public void showUnReadMsg(boolean isShow, int num) {
        showMoreUnReadMsg(isShow, num);
        mPopupMenuFactory.updateUnReadMsgNum(isShow, num);
    }

    private void showMoreUnReadMsg(boolean isShow, int num) {
        mMore.showOrHideTips(isShow);
        mMore.setUnReadMsgNum(num);
        // A positive count uses the larger dp_7 radius. A count of zero or less uses dp_3, which
        // shows a small dot when isShow is true.
        mMore.setRadius(num > 0 ? Util.getDimensionPixelSize(R.dimen.dp_7) : Util.getDimensionPixelSize(R.dimen.dp_3));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }
}
