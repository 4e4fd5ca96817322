/*
 * Shows the shop behind a product: logo, name, phone and address. Tapping the phone or the contact
 * view opens a dialog of the shop's phone numbers, and choosing a number places a call. Tapping
 * the address opens a shop map screen. Both actions ask for runtime permissions through Acp first.
 * setData stores the ShopInfoBean that these click handlers read later, and it must be called
 * before the actions have anything to use.
 */
package com.evmetro.znj.locallife.productdetail.above.widget;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.OnItemClickListener;
import com.evmetro.lib.permission.Acp;
import com.evmetro.lib.permission.AcpListener;
import com.evmetro.lib.permission.AcpOptions;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.shop.ShopInfoBean;
import com.evmetro.znj.locallife.shop.map.ShopMapBean;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

public class MerchantLayout extends LinearLayout {

    @BindView(R.id.supplier_logo)
    SimpleDraweeView mSupplierLogo;
    @BindView(R.id.detail_supplier_name)
    TextView mSupplierName;
    @BindView(R.id.detail_supplier_connect_supplier)
    TextImageView mConnectSupplier;
    @BindView(R.id.detail_supplier_phone)
    DividerTextImageView mSupplierPhone;
    @BindView(R.id.detail_supplier_address)
    DividerTextImageView mSupplierAddress;
    private ShopInfoBean shopInfoBean;

    public MerchantLayout(Context context) {
        this(context, null);
    }

    public MerchantLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MerchantLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The supplier layout is inflated into this view at construction, so its child ids exist
        // before the fields are bound.
        inflate(context, R.layout.layout_product_detail_supplier, this);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the annotated fields; onFinishInflate is called by the framework after this view
        // is inflated from XML.
        ButterKnife.bind(this);

        mSupplierPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showContactPhoneDialog();
            }
        });
        mConnectSupplier.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showContactPhoneDialog();
            }
        });
        mSupplierAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpAddress();
            }
        });
    }


    /**
     * Asks for the phone-state and location permissions; once they are granted it opens the shop
     * map, and a denial does nothing.
     */
    public void jumpAddress() {
        Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                Bundle bundle = new Bundle();
                ShopMapBean shopMapBean = new ShopMapBean();
                // Without shop info the map screen still opens, but with an empty bundle.
                if (MerchantLayout.this.shopInfoBean != null) {
                    shopMapBean.setShopName(shopInfoBean.getShopName());
                    shopMapBean.setShopAddr(shopInfoBean.getAddress());
                    shopMapBean.setShopTell(shopInfoBean.getTell());
                    shopMapBean.setLatitude(shopInfoBean.getLatitude());
                    shopMapBean.setLongitude(shopInfoBean.getLongitude());
                    bundle.putParcelable("intent_key_store_map", shopMapBean);
                }
                NavigationUtil.toShopMap(getContext(), bundle);
            }

            @Override
            public void onDenied(List<String> permissions) {
            }
        });

    }

    /**
     * Does nothing until shop info with at least one phone number has been set.
     */
    private void showContactPhoneDialog() {
        if (shopInfoBean != null) {
            List<String> shopPhoneList = shopInfoBean.getShopPhoneList();
            if (!ListUtils.isEmpty(shopPhoneList)) {
                DialogUtil.showContactPhoneDialog(getContext(), shopPhoneList, new com.evmetro.lib.dialog.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Only the cancel view closes the dialog here; number rows are handled by
                        // the item listener below.
                        switch (view.getId()) {
                            case R.id.shop_tell_cancel_tv:
                                dialog.dismiss();
                                break;
                        }
                    }
                }, new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        callPhone(item);
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Needs CALL_PHONE; once it is granted the chosen entry's text becomes a tel: URI for a
     * direct-call intent, and a denial shows a short toast listing the refused permissions.
     */
    private void callPhone(final Object item) {
        Acp.getInstance(getContext()).request(new AcpOptions.Builder()
                .setPermissions(Manifest.permission.CALL_PHONE)
                .build(), new AcpListener() {
            @Override
            public void onGranted() {
                if (null != item) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + item.toString()));
                    // Starting an activity from a context that is not an Activity needs NEW_TASK,
                    // and getContext() is not known to be one here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                ToastUtil.showShortToast(permissions.toString() + "权限拒绝");
            }
        });
    }

    /**
     * A null argument is ignored and keeps the earlier shop and texts.
     */
    public void setData(ShopInfoBean shopInfo) {
        if (shopInfo != null) {
            shopInfoBean = shopInfo;
            mSupplierLogo.setImageURI(shopInfo.getImgurl());
            mSupplierName.setText(shopInfo.getShopName());
            mSupplierPhone.setText(shopInfo.getTell());
            mSupplierAddress.setText(shopInfo.getAddress());
        }
    }
}
