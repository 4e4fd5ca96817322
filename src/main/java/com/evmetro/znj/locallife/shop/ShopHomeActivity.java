/*
 * Shop home screen: shop header info, a tabbed pager of goods lists, search, a settings popup with
 * unread-message badges, and phone and share actions. The shop id comes from the launching intent
 * and is copied into every tab item before the pager adapter is built, so all tabs query the same
 * shop. ShopHomePresenter delivers shop info to showShopInfo and message state to
 * isShowMessagePoint. Clicks that need shop data do nothing until showShopInfo has stored
 * mShopInfoBean.
 */
package com.evmetro.znj.locallife.shop;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.dialog.OnItemClickListener;
import com.evmetro.lib.permission.Acp;
import com.evmetro.lib.permission.AcpListener;
import com.evmetro.lib.permission.AcpOptions;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.cycleviewpager.TabLayout;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.main.model.ShareEnum;
import com.evmetro.znj.main.widget.BadgeView;
import com.evmetro.znj.util.BadgeViewUtil;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopHomeActivity extends BaseActivity<ShopHomeContract.Presenter> implements ShopHomeContract.View{

    @BindView(R.id.back_iv)
    ImageView mBackIv;

    @BindView(R.id.shop_home_search_tv)
    AwesomeTextView searchTv;

    @BindView(R.id.settings_iv)
    ImageView settingIv;

    @BindView(R.id.shop_home_viewpager)
    ViewPager mPager;

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.shop_draweeview_pic)
    SimpleDraweeView shopPic;

    @BindView(R.id.settings_point_iv)
    BadgeView messagePointBv;

    @BindView(R.id.settings_num_iv)
    BadgeView messageNumBv;

    @BindView(R.id.shop_name_tv)
    TextView shopName;

    @BindView(R.id.shop_goods_num_tv)
    TextView shopGoodsNum;

    @BindView(R.id.shop_goods_salesnum_tv)
    TextView shopGoodsSalesNum;

    private ShopHomePageAdapter mPagerAdapter;

    ShopHomePresenter shopHomePresenter;

    Context mContext;

    private int shopId;
    //是否有未读消息
    private int isHasNotReadMsg = 0;
    // 未读消息数量
    private int notReadMsgNum = 0;

    ShopInfoBean mShopInfoBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;

        // Must run before the tab items are built, because each item copies shopId.
        getBundle();

        shopHomePresenter = new ShopHomePresenter(this,this);

        // One tab per string in the array, in array order, all tagged with this shop's id.
        String[] titles = StringUtils.getStringArray(this,R.array.shop_home_titles);
        List<ShopTypeItem> typeItems = new ArrayList<>();
        for(String title : titles){
            ShopTypeItem item = new ShopTypeItem();
            item.setTitle(title);
            item.setShopId(shopId);
            typeItems.add(item);
        }

        mPagerAdapter = new ShopHomePageAdapter(getSupportFragmentManager(), typeItems);

        mPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mPager);
        // Fixed mode spreads the tabs across the bar instead of letting it scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    public void getBundle(){
        // Expects the launching intent to carry extras; getInt gives 0 when the key is absent.
        shopId =  getIntent().getExtras().getInt("intent_key_store_id");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disposes the presenter's requests and drops pending what-0 handler messages before the
        // activity is torn down.
        shopHomePresenter.unSubscribe();
        mHandler.removeMessages(0);
        super.onDestroy();
    }

    @OnClick(R.id.back_iv)
    public void back(){
        finish();
    }

    @OnClick(R.id.shop_home_search_tv)
    public void toSearch(){
        // Shop info arrives asynchronously, so a tap before it loads is ignored.
        if(mShopInfoBean != null){
            shopHomePresenter.jumpToShopSearch(mShopInfoBean.getShopId()+"");
        }
    }

    @OnClick(R.id.settings_iv)
    public void setting(){
        // The stored unread flag and count are passed so the popup can show the current message
        // state.
        shopHomePresenter.showRightPopwindow(this,findViewById(R.id.settings_iv),isHasNotReadMsg,notReadMsgNum);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_shop_home);
    }

    /**
     * Three rows share this handler and are told apart by id. The introduce and address rows wait
     * for loaded shop info; the phone row goes to the presenter with both dialog listeners.
     */
    @OnClick({R.id.shop_introduce_rela,R.id.shop_addr_rela,R.id.shop_tell_rela})
    public void shopIntroduceClick(RelativeLayout view){
        switch (view.getId()){
            case R.id.shop_introduce_rela:
                if(mShopInfoBean != null){
                    shopHomePresenter.jumpToShopIntroduce(mShopInfoBean);
                }
                break;
            case R.id.shop_addr_rela:
                if(mShopInfoBean != null){
                    shopHomePresenter.jumpToShopAddr(mShopInfoBean);
                }
                break;
            case R.id.shop_tell_rela:
                shopHomePresenter.toTell(mContext,tellDialogListener,tellItemListener);
                break;
        }
    }

    /**
     * 电话弹框-取消按钮事件
     */
    private OnClickListener tellDialogListener = new OnClickListener() {
        @Override
        public void onClick(DialogPlus dialog, View view) {
            switch (view.getId()) {
                case R.id.shop_tell_cancel_tv:
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * The clicked item's toString is used as the phone number. CALL_PHONE is requested first, and
     * the call starts only once it is granted.
     */
    OnItemClickListener tellItemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
            Acp.getInstance(mContext).request(new AcpOptions.Builder().setPermissions(Manifest.permission.CALL_PHONE).build(),
                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_CALL);
                            intent.setData(Uri.parse("tel:" + item.toString()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                            // On denial, the denied permission names are shown in a toast.
                            ToastUtil.showShortToast(permissions.toString() + "权限拒绝");
                        }
                    });
            // The dialog closes right away, without waiting for the permission result.
            dialog.dismiss();
        }
    };

    @Override
    public void showShopInfo(ShopInfoBean shopInfoBean) {
        if(shopInfoBean != null){
            mShopInfoBean = shopInfoBean;
            // An enabled value of "0" shows a shop-closed toast, but the info is still displayed.
            if("0".equals(shopInfoBean.getEnabled())){
                ToastUtil.showShortToast(R.string.shop_close);
            }
            shopPic.setImageURI(shopInfoBean.getImgurl());
            shopName.setText(shopInfoBean.getShopName());
            shopGoodsNum.setText(StringUtils.getString(this,R.string.shop_goods_num,shopInfoBean.getShopGoodsNum()));
            shopGoodsSalesNum.setText(StringUtils.getString(this,R.string.shop_goods_salesnum,shopInfoBean.getShopGoodsSalseNum()));
            shopHomePresenter.setPhoneData(shopInfoBean);
        }
    }

    @Override
    public void isShowMessagePoint(int isHasMsg,int notReadMsgNum) {
        // Kept in fields so the settings popup and mHandler can reuse the latest state.
        isHasNotReadMsg = isHasMsg;
        this.notReadMsgNum = notReadMsgNum;
        BadgeViewUtil.setBadgeNumber(messagePointBv,messageNumBv,isHasMsg,notReadMsgNum);
    }

    @Override
    public void setPresenter(ShopHomeContract.Presenter presenter) {

    }

    /**
     * Any message redraws the badges from the stored fields; the message's contents are not read.
     * The default constructor ties the handler to the creating thread's Looper.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BadgeViewUtil.setBadgeNumber(messagePointBv,messageNumBv,isHasNotReadMsg,notReadMsgNum);
        }
    };

    @Override
    public void showShareDialog() {

        DialogUtil.showShareDialog(mContext, new DialogUtil.OnShareListener() {
            @Override
            public void shareToWeChatFriend() {
                if (mShopInfoBean == null){
                    return;
                }
                String title = mShopInfoBean.getShopName();
                String content = mShopInfoBean.getDesc();
                // The session share text is capped at 50 characters; for example, an 80-character
                // description keeps only its first 50.
                if(!TextUtils.isEmpty(content) && (content.length() > 50)){
                    content = content.substring(0, 50);
                }
                String shareUrl =  ShareUtil.getShareUrl(ShareEnum.SHOP, mShopInfoBean.getShopId()+"");
                ShareUtil.getInstance().shareToWeChatSession(shareUrl, title, content, mShopInfoBean.getImgurl());
            }

            @Override
            public void shareToWeChatFriendCircle() {
                if (mShopInfoBean == null){
                    return;
                }
                String title = mShopInfoBean.getShopName();
                String shareUrl = ShareUtil.getShareUrl(ShareEnum.SHOP, mShopInfoBean.getShopId()+"");
                // The timeline share passes the shop name as both title and description; the
                // description is not used.
                ShareUtil.getInstance().shareToWeChatTimeline(shareUrl,title, title, mShopInfoBean.getImgurl());
            }
        });
    }

}
