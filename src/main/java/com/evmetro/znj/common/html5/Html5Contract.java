/*
 * Pairs a view and a presenter for the HTML5 page. Presenter methods ask for the message flag, the
 * cart count and proxied requests, and view methods take the matching results. These include the
 * cart number, the message dot state and the success or failure of a proxied request.
 */
package com.evmetro.znj.common.html5;

import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.base.BaseView;

import java.util.HashMap;

public class Html5Contract {
    interface View extends BaseView<Presenter> {
        //显示购物车数量
        void showShoppingCartNum(int num);

        //微信分享
        void shareWxFriend();

        //微信朋友圈分享
        void shareWxFriendCircle();

        /**
         * Takes two ints, hasNotRead and notReadNum, for the message dot.
         */
        void isShowMessagePoint(int hasNotRead, int notReadNum);

        //代理请求参数
        void agentRequestSuccess(String json);

        //代理请求参数失败
        void agentRequestFail();
    }

    interface Presenter extends BasePresenter {
        //是否显示红点
        void getHasMessage();

        //获取购物车数量
        void getShoppingCartNum();

        void showRightPopwindow(android.view.View anchor, int x, int y, boolean isWX);

        /**
         * Pairs with agentRequestSuccess and agentRequestFail on the view, and takes its
         * parameters as string key-value pairs.
         */
        void agentRequest(String jsBridgeTag, HashMap<String, String> params);
    }
}
