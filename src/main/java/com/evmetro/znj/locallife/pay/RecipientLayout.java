/*
 * Shows the order's recipient block: an optional divider, a background colour, an add-address
 * prompt when there is no address, and name, phone, full address and a default badge once setData
 * supplies one. The constructor reads the attributes and inflates the child layout.
 * onFinishInflate then binds the views, sets the starting state and installs a click handler, so
 * setData and setRecipientAddress work only after it has run. The stored address, read through
 * getAddressId, decides whether a tap opens the address list with that id or the add-address
 * screen.
 */
package com.evmetro.znj.locallife.pay;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.mine.address.AddressItemBean;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;

public class RecipientLayout extends LinearLayout {
    @BindView(R.id.recipient_basic_info_layout)
    LinearLayout mRecipientLayout;
    @BindView(R.id.recipient_detail_address_layout)
    LinearLayout mDetailAddressLayout;
    @BindView(R.id.recipient_nickname)
    TextView mRecipientName;
    @BindView(R.id.recipient_phone)
    TextView mRecipientPhone;
    @BindView(R.id.recipient_default_address)
    AwesomeTextView mDefaultAddress;
    @BindView(R.id.recipient_address)
    TextView mRecipientAddress;
    @BindView(R.id.recipient_arrow)
    ImageView mJumpArrow;
    @BindView(R.id.recipient_address_divider)
    ImageView mDivider;
    @BindView(R.id.recipient_add_address)
    TextImageView mAddAddress;

    private int showDivider;
    private int bgColor;
    private AddressItemBean addressItemBean;

    public RecipientLayout(Context context) {
        this(context, null);
    }

    public RecipientLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecipientLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes that are not set fall back to defaults: show_divider becomes 0, which hides
        // the divider, and the background becomes bg_white.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.RecipientLayout, defStyleAttr, 0);
        try {
            showDivider = typedArray.getInt(R.styleable.RecipientLayout_show_divider, 0);
            bgColor = typedArray.getColor(R.styleable.RecipientLayout_bg_color, Util.resolveColor(R.color.bg_white));
        } finally {
            // Recycling in finally returns the TypedArray to its pool even if a lookup throws.
            typedArray.recycle();
        }
        // Fields are bound in onFinishInflate, which runs by itself only when this view is inflated
        // from XML. An instance built in code, without attributes, calls it here.
        inflate(context, R.layout.layout_recipient_info, this);
        setGravity(Gravity.CENTER);
        if (attrs == null) {
            onFinishInflate();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Any nonzero show_divider value shows the divider; only 0 hides it.
        mDivider.setVisibility(showDivider == 0 ? GONE : VISIBLE);
        // Starts with the info rows hidden and the add-address prompt shown, so a tap before any
        // data leads to adding an address.
        mRecipientLayout.setVisibility(GONE);
        mDetailAddressLayout.setVisibility(GONE);
        mAddAddress.setVisibility(VISIBLE);
        mRecipientLayout.setBackgroundColor(bgColor);
        mDetailAddressLayout.setBackgroundColor(bgColor);
        // The listener sits on the whole view and reads the address at click time, so it follows
        // later setData calls without being reinstalled.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAddressId returns -1 when there is no usable id, so any positive id means a
                // saved address is present.
                if (getAddressId() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("intent_key_type", 1);
                    bundle.putInt("key_tag_id", getAddressId());
                    // This cast requires the view's context to be an Activity.
                    NavigationUtil.toAddressListActivity((Activity) getContext(), bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("addressType", 1);
                    bundle.putInt("intent_key_type", 1);
                    NavigationUtil.toAddAddress(getContext(), bundle);
                }
            }
        });
    }

    /**
     * Keeps the bean for getAddressId and the click handler, then switches between two states.
     * Null hides the info rows, badge and arrow and shows the add prompt; a bean fills and shows
     * them and hides the prompt.
     */
    public void setData(AddressItemBean addressItemBean) {
        this.addressItemBean = addressItemBean;
        if (addressItemBean == null) {
            mRecipientLayout.setVisibility(GONE);
            mDetailAddressLayout.setVisibility(GONE);
            mDefaultAddress.setVisibility(GONE);
            mJumpArrow.setVisibility(GONE);
            mAddAddress.setVisibility(VISIBLE);
        } else {
            // Region and address name are joined with no separator, so "A" and "B" give "AB".
            mRecipientAddress.setText(addressItemBean.getRegionName() + addressItemBean.getAddressName());
            mRecipientName.setText(addressItemBean.getConsignee());
            mRecipientPhone.setText(addressItemBean.getPhone());
            // Only the lowest bit of getIsDefault counts: 1 and 3 show the badge, while 0 and 2
            // hide it.
            boolean isDefault = (addressItemBean.getIsDefault() & 1) == 1;
            mDefaultAddress.setVisibility(isDefault ? VISIBLE : GONE);
            mJumpArrow.setVisibility(VISIBLE);
            mRecipientLayout.setVisibility(VISIBLE);
            mDetailAddressLayout.setVisibility(VISIBLE);
            mAddAddress.setVisibility(GONE);
        }
    }

    /**
     * Overwrites only the address text, prefixed with the confirm_order_address string. The stored
     * bean, the other views and their visibility are left alone, and a null argument changes
     * nothing.
     */
    public void setRecipientAddress(AddressItemBean addressItemBean) {
        if (addressItemBean != null) {
            mRecipientAddress.setText(Util.getString(R.string.confirm_order_address) + addressItemBean.getRegionName() + addressItemBean.getAddressName());
        }
    }

    public void showContent(boolean isContainPhysical) {
        // False uses GONE rather than INVISIBLE, so the block takes no space in its parent.
        setVisibility(isContainPhysical ? VISIBLE : GONE);
    }

    /**
     * Returns the stored address's id, or -1 when there is no address or its id string is empty.
     * The id must be a decimal number, because Integer.valueOf throws NumberFormatException
     * otherwise.
     */
    public int getAddressId() {
        return (addressItemBean != null && !StringUtils.isEmpty(addressItemBean.getUserAddressId()))
                ? Integer.valueOf(addressItemBean.getUserAddressId()) : -1;
    }
}
