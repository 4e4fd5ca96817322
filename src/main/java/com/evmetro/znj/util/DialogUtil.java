/*
 * Builds and shows the app's dialogs. Nearly all of them go through the DialogPlus builder: pick a
 * content holder or view, set size, gravity, overlay and cancel behaviour, call create(), fill or
 * restyle the inflated views, then show(). Most methods hand every click to a single
 * OnClickListener that switches on the view id, so each caller decides when to dismiss. A few
 * methods return the DialogPlus so the caller can dismiss or update it later. The guide ("cling")
 * dialogs read a one-time flag from SharedPreferenceManager, cut transparent holes over on-screen
 * views, and clear the flag once shown.
 */
package com.evmetro.znj.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.dialog.DialogPlus;
import com.evmetro.lib.dialog.ListHolder;
import com.evmetro.lib.dialog.OnClickListener;
import com.evmetro.lib.dialog.OnDismissListener;
import com.evmetro.lib.dialog.OnItemClickListener;
import com.evmetro.lib.dialog.ViewHolder;
import com.evmetro.lib.utils.BarUtils;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.view.MoneyTextView;
import com.evmetro.lib.widget.OverlayWithTransparentHoleImageView;
import com.evmetro.lib.widget.RoundCheckBox;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.SharedPreferenceManager;
import com.evmetro.znj.common.ToolbarActionbar;
import com.evmetro.znj.locallife.pay.VerifyCodeLayout;
import com.evmetro.znj.locallife.shoppingcart.model.AbnormalAdapter;
import com.evmetro.znj.locallife.shoppingcart.model.CartChild;
import com.evmetro.znj.locallife.shoppingcart.model.FilterOrderInfo;
import com.evmetro.znj.locallife.shoppingcart.model.OrderListWithBankType;
import com.evmetro.znj.main.model.PopupAdBean;
import com.evmetro.znj.mine.coupons.CouponsInfo;
import com.evmetro.znj.mine.mainpage.adapter.UserInfoEditBaseAdapter;
import com.evmetro.znj.mine.settings.widget.ConfirmPatternLayout;
import com.evmetro.znj.mine.settings.widget.FingerprintValifyLayout;
import com.evmetro.znj.mine.settings.widget.PatternLayout;
import com.orhanobut.logger.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * DialogUtil
 * <p>使用DialogPlus统一风格</p>
 */
public class DialogUtil {

    /**
     * Generic single-result callback. The gender dialog passes the Integer mapped to the tapped
     * row, and the birthday dialog passes the picked date as a "yyyy-MM-dd" string.
     */
    public interface OnDialogItemClickedListener<T> {
        void onItemClicked(T str);
    }

    /**
     * Used by showShareDialog. Each method runs when its share row is tapped, just before the
     * dialog is dismissed.
     */
    public interface OnShareListener {
        void shareToWeChatFriend();

        void shareToWeChatFriendCircle();
    }


    /**
     * Same as the seven-argument version with an empty title, so the title view keeps whatever
     * text the layout gives it.
     */
    public static void showConfirmDialog(Context context, String msg, String okText, boolean hasCancel, final ConfirmCallBack confirmCallBack, final DismissCallBack dismissCallBack) {
        showConfirmDialog(context, msg, okText, hasCancel, confirmCallBack, dismissCallBack, "");
    }

    /**
     * @param context
     * @param msg                 提示框内容
     * @param okText              确定按钮内容
     * @param hasCancel           是否显示取消按钮
     * @param confirmCallBack     点确定
     * @param dismissCallBack     关闭
     * @param title               标题内容
     */
    public static void showConfirmDialog(Context context, String msg, String okText, boolean hasCancel, final ConfirmCallBack confirmCallBack, final DismissCallBack dismissCallBack, String title) {
        // The layout holds the message, the title, the confirm and cancel buttons and the
        // container that gets the rounded background below.
        ViewHolder holder = new ViewHolder(R.layout.dialog_is_sure);
        // Cancel only dismisses. Confirm runs the callback first and then dismisses, so the
        // callback still runs while the dialog is on screen.
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialod_cancel_tv:
                        dialog.dismiss();
                        break;
                    case R.id.dialod_confirm_tv:
                        if (confirmCallBack != null) {
                            confirmCallBack.callBack();
                        }
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        // Not cancelable, so back or an outside tap does not close it. The dismiss listener calls
        // dismissCallBack on every dismissal, which means after confirm as well as after cancel.
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(onClickListener)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        if (null != dismissCallBack) {
                            dismissCallBack.callDismiss();
                        }
                    }
                })
                .create();
        dialog.show();
        // The views are looked up after show(). showUpdateDialogTip reads the same kind of holder
        // before show(), so the inflated view can be reached once create() has run.
        View view = holder.getInflatedView();
        TextView msg_tv = (TextView) view.findViewById(R.id.dialod_msg_tv);
        TextView ok_tv = (TextView) view.findViewById(R.id.dialod_confirm_tv);
        TextView cancel_tv = (TextView) view.findViewById(R.id.dialod_cancel_tv);
        TextView dialod_title_tv = (TextView) view.findViewById(R.id.dialod_title_tv);
        LinearLayout bg_box = (LinearLayout) view.findViewById(R.id.dialog_sure_ll);
        // Makes a white background with 5dp rounded corners and sets it on the layout's container
        // instead of on the dialog content.
        final int color_bg = Util.resolveColor(R.color.white);
        final int radius = DensityUtils.dpToPixel(context, 5);
        Drawable drawable = DrawableUtils.makeRoundDrawable(color_bg, radius, AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(bg_box, drawable);
        msg_tv.setText(msg);
        // An empty or null title, text or button label leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            dialod_title_tv.setText(title);
        }
        if (!TextUtils.isEmpty(okText)) {
            ok_tv.setText(okText);
        }
        // Hiding the cancel button turns the dialog into a single-button notice. Dismissal is then
        // only through confirm, since the dialog cannot be cancelled.
        if (!hasCancel) {
            cancel_tv.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike showConfirmDialog, this one is cancelable, and dismissCallBack runs only when the
     * cancel button is tapped. No dismiss listener is registered, so closing with back or an
     * outside tap calls neither callback.
     */
    public static void showConfirmAndCancelDialog(Context context, String msg, String okText, boolean hasCancel, final ConfirmCallBack confirmCallBack, final DismissCallBack dismissCallBack) {
        ViewHolder holder = new ViewHolder(R.layout.dialog_is_sure);
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(DialogPlus dialog, View view) {
                switch (view.getId()) {
                    case R.id.dialod_cancel_tv:
                        // The callback runs before the dismiss, in the same way that confirm runs
                        // its callback first.
                        if (null != dismissCallBack) {
                            dismissCallBack.callDismiss();
                        }
                        dialog.dismiss();
                        break;
                    case R.id.dialod_confirm_tv:
                        if (confirmCallBack != null) {
                            confirmCallBack.callBack();
                        }
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(onClickListener)
                .create();
        dialog.show();
        View view = holder.getInflatedView();
        TextView msg_tv = (TextView) view.findViewById(R.id.dialod_msg_tv);
        TextView ok_tv = (TextView) view.findViewById(R.id.dialod_confirm_tv);
        TextView cancel_tv = (TextView) view.findViewById(R.id.dialod_cancel_tv);
        LinearLayout bg_box = (LinearLayout) view.findViewById(R.id.dialog_sure_ll);
        final int color_bg = Util.resolveColor(R.color.white);
        final int radius = DensityUtils.dpToPixel(context, 5);
        Drawable drawable = DrawableUtils.makeRoundDrawable(color_bg, radius, AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(bg_box, drawable);
        msg_tv.setText(msg);
        if (!TextUtils.isEmpty(okText)) {
            ok_tv.setText(okText);
        }
        if (!hasCancel) {
            cancel_tv.setVisibility(View.GONE);
        }
    }

    /**
     * 显示版本更新弹窗
     *
     * @param context
     * @param descStr            更新内容
     * @param isAutoCancel       是否自动取消
     * @param onClickListener
     */
    public static void showUpdateDialogTip(Context context, String descStr, boolean isAutoCancel, OnClickListener onClickListener) {
        // Every click in the layout, including the close icon and the confirm button, goes to the
        // caller's listener, which must dismiss the dialog itself.
        ViewHolder holder = new ViewHolder(R.layout.dialog_update_tip);
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(isAutoCancel)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(onClickListener)
                .create();
        // The inflated view is read before show(), right after create().
        View view = holder.getInflatedView();
        TextView mMessage = (TextView) view.findViewById(R.id.tv_update_content);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        View iv_close = view.findViewById(R.id.iv_close);
        mMessage.setText(descStr);
        // Lets a long update description scroll inside its TextView.
        mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        // When the dialog cannot be cancelled, the close icon is hidden too, so the caller's
        // handling of the confirm button is the only way out.
        if (!isAutoCancel) {
            iv_close.setVisibility(View.GONE);
        }

        // The confirm button gets an orange pill shape: the colour parsed from its hex string,
        // with 20dp corners.
        final int colorConfirm = Color.parseColor("#fb6f4d");
        final int radius = DensityUtils.dpToPixel(context, 20);
        Drawable drawable = DrawableUtils.makeRoundDrawable(colorConfirm, radius, AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(tv_confirm, drawable);
        dialog.show();
    }

    /**
     * 显示版本后台下载进度
     * @param context
     * @param isAutoCancel
     * @return
     */
    public static DialogPlus showUpdateDownDialog(Context context, boolean isAutoCancel,OnDismissListener onDismissListener) {
        // Shows the layout as it is, with nothing filled in. The dialog is returned so the caller
        // can update or dismiss it while the download runs, and the caller's dismiss listener is
        // attached unchanged.
        ViewHolder holder = new ViewHolder(R.layout.dialog_update_progress);
        DialogPlus dialog = DialogPlus.newDialog(context)
                                      .setContentHolder(holder)
                                      .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                                      .setGravity(Gravity.CENTER)
                                      .setCancelable(isAutoCancel)
                                      .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                                      .setOnDismissListener(onDismissListener)
                                      .create();
        dialog.show();
        return dialog;
    }

    /**
     * Shortcut that shows a cancel button and passes no dismiss callback.
     */
    public static void showConfirmDialog(Context context, String msg, String okText, final ConfirmCallBack confirmCallBack) {
        showConfirmDialog(context, msg, okText, true, confirmCallBack, null);
    }

    /**
     * Shortcut that shows a cancel button and keeps the caller's dismiss callback.
     */
    public static void showConfirmDialog(Context context, String msg, String okText, final ConfirmCallBack confirmCallBack, final DismissCallBack dismissCallBack) {
        showConfirmDialog(context, msg, okText, true, confirmCallBack, dismissCallBack);
    }

    /**
     * Shortcut with the layout's default confirm label, a cancel button and no dismiss callback.
     */
    public static void showConfirmDialog(Context context, String msg, final ConfirmCallBack confirmCallBack) {
        showConfirmDialog(context, msg, "", true, confirmCallBack, null);
    }
    /**
     * Shows a cancelable centred notice with a message and one button. All clicks go to the
     * caller's listener. An empty okText keeps the layout's button label.
     */
    public static void rewardLessDialog(Context context, String message, String okText, OnClickListener onClickListener) {
        ViewHolder holder = new ViewHolder(R.layout.dialog_reward_less);
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(onClickListener)
                .create();
        dialog.show();
        View view = holder.getInflatedView();
        TextView msg_tv = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView ok_tv = (TextView) view.findViewById(R.id.tv_dialog_btn_text);
        LinearLayout bg_box = (LinearLayout) view.findViewById(R.id.ll_reward_less_bg);
        final int color_bg = Util.resolveColor(R.color.white);
        final int radius = DensityUtils.dpToPixel(context, 5);
        Drawable drawable = DrawableUtils.makeRoundDrawable(color_bg, radius, AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(bg_box, drawable);
        msg_tv.setText(message);

        if (!TextUtils.isEmpty(okText)) {
            ok_tv.setText(okText);
        }
    }

    /**
     * Shared builder for the success-style dialogs. A drawableRes or messageColor of zero or below
     * keeps the layout's icon and colour. An empty okText hides the button. Tips appear only when
     * non-empty. The close icon is made visible only when isShowCancelBtn is true. Entry animation
     * is skipped. Clicks go to the caller's listener, and dismissCallBack runs on any dismissal.
     */
    public static void successDialog(Context context, @DrawableRes int drawableRes, CharSequence message, String okText, String tips, boolean isCancelable, @ColorRes int messageColor, OnClickListener onClickListener, final DismissCallBack dismissCallBack, boolean isShowCancelBtn) {
        ViewHolder holder = new ViewHolder(R.layout.reward_success_dialog_layout);
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(isCancelable)
                .setIgnoreAnim(true)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(onClickListener)
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        if (null != dismissCallBack) {
                            dismissCallBack.callDismiss();
                        }
                    }
                })
                .create();
        dialog.show();
        View view = holder.getInflatedView();
        TextView msg_tv = (TextView) view.findViewById(R.id.reward_success_dialog_tv);
        ImageView icon_iv = (ImageView) view.findViewById(R.id.icon_iv);
        TextView tips_tv = (TextView) view.findViewById(R.id.reward_success_dialog_tip_tv);
        TextView ok_tv = (TextView) view.findViewById(R.id.reward_success_dialog_next_tv);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
        LinearLayout bg_box = (LinearLayout) view.findViewById(R.id.reward_success_bg_ll);
        final int color_bg = Util.resolveColor(R.color.white);
        final int radius = DensityUtils.dpToPixel(context, 5);
        Drawable drawable = DrawableUtils.makeRoundDrawable(color_bg, radius, AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(bg_box, drawable);
        msg_tv.setText(message);
        // Resource ids are positive, so zero works as "no override": the sign and reward shortcuts
        // below pass 0 to keep the default icon.
        if (drawableRes > 0) {
            icon_iv.setImageResource(drawableRes);
        }

        if (messageColor > 0) {
            msg_tv.setTextColor(Util.resolveColor(messageColor));
        }
        // With no button text, the button is removed rather than left with its layout label.
        if (!TextUtils.isEmpty(okText)) {
            ok_tv.setText(okText);
        } else {
            ok_tv.setVisibility(View.GONE);
        }
        // The tips view is switched to visible here before its text is set.
        if (!TextUtils.isEmpty(tips)) {
            tips_tv.setVisibility(View.VISIBLE);
            tips_tv.setText(tips);
        }
        if (isShowCancelBtn) {
            iv_close.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Default icon and colour, not cancelable, no close icon and no dismiss callback.
     */
    public static void signSuccessDialog(Context context, CharSequence message, String okText, String tips, OnClickListener onClickListener) {
        successDialog(context, 0, message, okText, tips, false, 0, onClickListener, null, false);
    }

    /**
     * Same as signSuccessDialog, but the message colour can be overridden through messageColor.
     */
    public static void rewardSuccessDialog(Context context, CharSequence message, String okText, String tips, @ColorRes int messageColor, OnClickListener onClickListener) {
        successDialog(context, 0, message, okText, tips, false, messageColor, onClickListener, null, false);
    }

    public static void paySuccessDialog(Context context, OnClickListener onClickListener) {
        // Passes -1 for the colour, which successDialog treats as "keep default".
        successDialog(context, 0, context.getString(R.string.bianmin_pay_success_2), context.getString(R.string.order_detail_query_detail), null, false, -1, onClickListener, null, true);
    }

    /*
    选择拍照还是从相机选择
     */
    public static void showSelectPicDialog(Context context, OnClickListener onClickListener) {
        // Shows a picker with the image choices as content and the shared footer layout. Both send
        // their clicks to the caller's listener, which must dismiss.
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setFooter(R.layout.dialog_shop_tell)
                .setOnClickListener(onClickListener)
                .setContentHolder(new ViewHolder(R.layout.dialog_select_image))
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setContentBackgroundResource(R.color.bg_color_f5f5f5_white)
                .create();
        dialogPlus.show();
    }

    /**
     * Same as the overload above, with a listener for when the dialog is dismissed.
     */
    public static void showSelectPicDialog(Context context, OnClickListener onClickListener, OnDismissListener dismissListener) {
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setFooter(R.layout.dialog_shop_tell)
                .setOnClickListener(onClickListener)
                .setContentHolder(new ViewHolder(R.layout.dialog_select_image))
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setContentBackgroundResource(R.color.bg_color_f5f5f5_white)
                .setOnDismissListener(dismissListener)
                .create();
        dialogPlus.show();
    }

    public static void showPostCommentSuccessDialog(Context context, OnClickListener onClickListener) {
        // The content is inflated here instead of by the holder, so its rounded background (dp_3
        // corners) can be set before the dialog is built.
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_comment_success, null);
        final int color_bg = Util.resolveColor(R.color.bg_white);
        final int radius = Util.getDimensionPixelSize(R.dimen.dp_3);
        Drawable drawable = DrawableUtils.makeRoundDrawable(color_bg, radius);
        ViewUtils.setBackgroundDrawable(content, drawable);
        // The width is three quarters of the screen width. For example, 1080 px gives 810 px.
        final int width = (int) ((float) Util.getScreenW() * 0.75f);
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(content))
                .setContentWidth(width)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(onClickListener)
                .setCancelable(false)
                .create();
        dialogPlus.show();
    }

    /**
     * 设置收货地址
     */
    public static DialogPlus showSetAddressDialog(final Activity context) {
        // Uses the generic content layout with a fixed prompt text, and adds the shared header and
        // confirm/cancel footer.
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_content, null);
        TextView textView = (TextView) view.findViewById(R.id.dialog_content_textview);
        textView.setText(R.string.confirm_order_set_address_tips);
        // A horizontal margin of 35dp on each side keeps the centred dialog narrower than the
        // screen.
        final int margin = Util.getDimensionPixelSize(R.dimen.dp_35);
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(view))
                .setFooter(R.layout.dialog_confirm_cancel)
                .setHeader(R.layout.dialog_header)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setMargin(margin, 0, margin, 0)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setContentBackgroundResource(R.color.bg_white)
                .setContentBackgroundCorner(Util.getDimensionPixelSize(
                        R.dimen.dp_2))
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Every click closes the dialog before the id is checked, so after confirm
                        // the dialog is gone when the address screen opens.
                        dialog.dismiss();

                        switch (view.getId()) {
                            case R.id.dialog_confirm:
                                // Both bundle values are 1. NavigationUtil.toAddAddress receives
                                // them as the extras for the add-address screen.
                                Bundle bundle = new Bundle();
                                bundle.putInt("addressType", 1);
                                bundle.putInt("intent_key_type", 1);
                                NavigationUtil.toAddAddress(context, bundle);
                                break;
                            case R.id.dialog_cancel:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
        // Returned so the caller can close it from outside, for example when the activity ends.
        return dialogPlus;
    }

    /**
     * 充值提示框
     *
     */
    public static void showRechargeTipsDialog(Context context) {
        // The content width wraps the layout. Only btn_ok closes the dialog. Cancelable is not set
        // here, so the builder's default applies.
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_recharge_tips))
                .setGravity(Gravity.CENTER)
                .setContentWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * 充值成功提示框
     *
     */
    public static void showRechargeSuccessTipsDialog(Context context) {
        // Same structure as showRechargeTipsDialog, with the success layout. Only btn_ok
        // dismisses.
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_recharge_success_tips))
                .setGravity(Gravity.CENTER)
                .setContentWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * Full-screen gesture check: the activity's layout is inflated into a dialog with no outer
     * margins, a white overlay and cancelling turned off. Pattern results reach the caller through
     * the callback set on the ConfirmPatternLayout.
     */
    public static DialogPlus showConfirmLockPatternDialog(Context context, PatternLayout.Callback callback) {

        View bodyView = LayoutInflater.from(context).inflate(R.layout.activity_confirm_pattern, null);
        ((ToolbarActionbar) bodyView.findViewById(R.id.toolbar)).setTitle(R.string.gesture_verify);
        final ConfirmPatternLayout lockPatternLayout = (ConfirmPatternLayout) bodyView.findViewById(R.id.confirm_pattern_layout);
        lockPatternLayout.setCallback(callback);


        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(bodyView))
                .setOutMostMargin(0,0,0,0)
                .setContentHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setOverlayBackgroundResource(R.color.white)
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            // Back on the toolbar dismisses, logs the current TimeUtils timestamp,
                            // resets it to 0 and finishes the host when it is a BaseActivity.
                            // Leaving the check also leaves that screen.
                            case R.id.toolbar_left:
                                dialog.dismiss();
                                Logger.d(TimeUtils.getTimeStamp());
                                TimeUtils.setTimeStamp(0);
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).finish();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();

        dialogPlus.show();
        return dialogPlus;
    }

    /**
     * Full-screen fingerprint check. It is built the same way as the pattern dialog, with the
     * inflated root itself being the FingerprintValifyLayout.
     */
    public static DialogPlus showConfirmFingerprintDialog(Context context) {

        final FingerprintValifyLayout bodyView = (FingerprintValifyLayout) LayoutInflater.from(context).inflate(R.layout.activity_fingerprint_valify, null);

        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(bodyView))
                .setOutMostMargin(0,0,0,0)
                .setContentHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setOverlayBackgroundResource(R.color.white)
                .setCancelable(false)
                .setBind(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            // Same exit path as the pattern dialog: dismiss, log and zero the
                            // TimeUtils timestamp, then finish a BaseActivity host.
                            case R.id.toolbar_left:
                                dialog.dismiss();
                                Logger.d(TimeUtils.getTimeStamp());
                                TimeUtils.setTimeStamp(0);
                                if (context instanceof BaseActivity) {
                                    ((BaseActivity) context).finish();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        // The layout gets the dialog only after create(), so it can reach the DialogPlus that
        // holds it.
        bodyView.setDialogPlus(dialogPlus);

        dialogPlus.show();
        return dialogPlus;
    }

    /**
     * Shows a caller-built view centred on a white card with 4dp corners and 40dp side margins,
     * without the entry animation. No click listener is set. The caller keeps the returned dialog
     * to dismiss it.
     */
    public static DialogPlus showRefundWayOptions(Context context, View bodyView) {

        int margin = Util.getDimensionPixelSize(R.dimen.dp_40);
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(bodyView))
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setContentBackgroundResource(R.color.white)
                .setContentBackgroundCorner(Util.getDimensionPixelSize(R.dimen.dp_4))
                .setMargin(margin, 0, margin, 0)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setIgnoreAnim(true)
                .setGravity(Gravity.CENTER)
                .setIgnoreIds(new int[]{R.id.radio_group, R.id.radio_button_free, R.id.radio_button_normal})
                .create();
        dialog.show();

        return dialog;
    }

    /**
     * Only the layout and the caller's listener are set, so gravity, size and cancelling use the
     * builder's defaults, and the content background is transparent.
     */
    public static void showRefundStatusDialog(final Context context, OnClickListener listener) {
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.layout_refund_status_options))
                .setContentBackgroundResource(R.color.bg_transparent)
                .setOnClickListener(listener)
                .create();
        dialogPlus.show();
    }

    /**
     * 密码错误提醒窗
     */
    public static void showPayPasswordErrorDialog(final Context context, OnClickListener onClickListener) {
        // The same 5dp corner is used for the drawn background and for the dialog's content
        // background corner. The side margins are 60dp.
        final int corner = Util.getDimensionPixelSize(R.dimen.dp_5);
        int margin = Util.getDimensionPixelSize(R.dimen.dp_60);

        final View bodyView = LayoutInflater.from(context).inflate(R.layout.dialog_paypwd_error, null);
        Drawable bgDrawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white), corner);
        ViewUtils.setBackgroundDrawable(bodyView, bgDrawable);

        // Not cancelable, and no overlay resource is set. The caller's listener must dismiss.
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(bodyView))
                .setContentBackgroundCorner(corner)
                .setMargin(margin, 0, margin, 0)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setOnClickListener(onClickListener)
                .create();
        dialog.show();
    }

    /**
     * 手机充值提示
     */
    public static void showMobileRechargeTipsDialog(Context context, String hintMsg) {
        // The dialog is kept final so the close button's plain View listener can dismiss it. The
        // builder does not route that click.
        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(R.layout.layout_huafei_wenxin_tips_dialog))
                .setContentBackgroundResource(R.color.transparent)
                .create();
        View contentView = dialogPlus.getHolderView();
        WebView hintMsgWebView = (WebView)contentView.findViewById(R.id.bianmin_huafei_hint_msg);
        hintMsgWebView.loadDataWithBaseURL("file:///android_asset/", WebUtil.getMobileRechargeHtml(hintMsg), "text/html", "UTF-8", "");
        View close = contentView.findViewById(R.id.bianmin_huafei_wenxin_tips_dialog_close);
        // The close view is looked up by id and used only if the layout has it. Without it, the
        // dialog can still be cancelled.
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();
                }
            });
        }
        dialogPlus.show();
    }

    /**
     * Not cancelable. The caller's VerifyCodeLayout is the content and the returned dialog lets
     * the caller close it when verification ends.
     */
    public static DialogPlus showInputVerifyCodeDialog(final Context context, final VerifyCodeLayout bodyView) {
        final int margin = Util.getDimensionPixelSize(R.dimen.dp_40);
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setCancelable(false)
                .setContentHolder(new ViewHolder(bodyView))
                .setMargin(margin, 0, margin, 0)
                .setIgnoreIds(new int[]{R.id.dialog_confirm_button, R.id.dialog_reobtain_verify_code})
                .setContentBackgroundCorner(Util.getDimensionPixelSize(R.dimen.dp_10))
                .setContentBackgroundResource(R.color.white)
                .setGravity(Gravity.CENTER)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // The close icon stops the layout's countdown before dismissing. The tips
                        // view only hides the keyboard.
                        if (view.getId() == R.id.dialog_close_imageview) {
                            bodyView.cancelCountDown();
                            dialog.dismiss();
                        } else if (view.getId() == R.id.dialog_tips) {
                            Util.hideSoftInputFromWindow(context, bodyView.getInputEditText());
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        // 关闭键盘
                        Util.hideSoftInputFromWindow(context, bodyView.getInputEditText());
                    }
                })
                .create();


        // Tapping the dialog's root outside the input also hides the keyboard. This is set after
        // create() because the root exists only then.
        dialogPlus.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.hideSoftInputFromWindow(context, bodyView.getInputEditText());
            }
        });

        dialogPlus.show();
        return dialogPlus;
    }


    /**
     * Bottom sheet with share rows. shareListener is called without a null check, so callers must
     * pass one whenever a share row can be tapped.
     */
    public static void showShareDialog(Context context, OnShareListener shareListener) {
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.layout_news_share))
                .setFooter(R.layout.layout_share_dialog_bottom)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.news_share_pp_ll:
                                shareListener.shareToWeChatFriend();
                                dialog.dismiss();
                                break;
                            case R.id.news_share_ppq_ll:
                                shareListener.shareToWeChatFriendCircle();
                                dialog.dismiss();
                                break;
                            case R.id.dialog_cancel_tv:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * Bottom sheet around a caller-built view. Only btn_complete closes it, besides cancelling by
     * back or an outside tap.
     */
    public static void showPurchaseInstructionsDialog(Context context, View logisticsDetailView) {
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(logisticsDetailView))
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.btn_complete:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * 选择银行分区
     */
    public interface OnBankTypeSelectedListener {
        /**
         * Receives the bank area id of the row selected when the pay button was tapped.
         */
        void onBankTypeSelectedListener(int bankAreaId);
    }

    /**
     * Lists one checkable row per bank area in filterOrderInfo and reports the chosen id when pay
     * is tapped. Back only dismisses.
     */
    public static void showChooseBankAreaDialog(Context context, FilterOrderInfo filterOrderInfo, final OnBankTypeSelectedListener listener) {

        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.layout_choose_bank_type))
                .setCancelable(true)
                .setGravity(Gravity.CENTER)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .create();

        View content = dialogPlus.getHolderView();

        LinearLayout box = (LinearLayout) content.findViewById(R.id.choose_bank_box);
        LinearLayout list = (LinearLayout) content.findViewById(R.id.choose_bank_item_box);
        View back = content.findViewById(R.id.choose_bank_back);
        View pay = content.findViewById(R.id.choose_bank_go_to_pay);

        Drawable drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white), DensityUtils.dpToPixel(context, 10), AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(box, drawable);

        final SparseArrayCompat<OrderListWithBankType> array = filterOrderInfo.getOrderWithBankTypeSparseArray();
        // A missing or empty array only raises a toast, and the dialog is not shown.
        if (array == null || array.size() == 0) {
            ToastUtil.showShortToast(R.string.toast_select_goods_error);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        // A one-element array, so the anonymous listeners below can update the selection. It
        // starts at -1, meaning nothing selected.
        final int[] selectedBankAreaId = new int[1];

        selectedBankAreaId[0] = -1;

        final List<RoundCheckBox> checks = new ArrayList<>();

        // Walks from the last index down. SparseArrayCompat keeps keys in ascending order, so rows
        // appear from the largest key to the smallest. For keys {2, 5, 9}, the rows are 9, 5, 2.
        for (int i = array.size() - 1; i >= 0; i--) {
            int key = array.keyAt(i);
            OrderListWithBankType orderListWithBankType = array.get(key);

            // Inflated with the box for layout params but not attached. The row is added to the
            // inner list at the end of the loop.
            View checkBoxTextView = inflater.inflate(R.layout.choose_bank_item, box, false);

            final RoundCheckBox check = (RoundCheckBox) checkBoxTextView.findViewById(R.id.choose_bank_item_bank_check);
            TextView tv = (TextView) checkBoxTextView.findViewById(R.id.choose_bank_item_bank_name);

            // The first row built, which has the largest key, starts checked, and its bank area id
            // becomes the default selection.
            if (i == array.size() - 1) {
                check.setChecked(true);
                selectedBankAreaId[0] = orderListWithBankType.getBankAreaId();
            }

            // The checkbox carries its bank area id as a tag. The change listener reads the tag
            // back to update the selection.
            check.setTag(orderListWithBankType.getBankAreaId());

            // The label carries its checkbox so a tap on the text can toggle it. Tapping an
            // already checked row does nothing, so a tap never clears the selection.
            tv.setTag(check);
            tv.setText(orderListWithBankType.getBankName());

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RoundCheckBox checkBox = (RoundCheckBox) v.getTag();
                    if (!checkBox.isChecked()) {
                        checkBox.toggle();
                    }
                }
            });

            checks.add(check);

            check.setSingleMode(true);
            check.setOnCheckedChangeListener(new RoundCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChangeListener(RoundCheckBox view, boolean isChecked) {
                    // Keeps a single choice: a newly checked box unchecks all the others in the
                    // list and stores its id. Unchecking events are ignored.
                    if (isChecked) {
                        for (RoundCheckBox roundCheckBox : checks) {
                            roundCheckBox.setChecked(roundCheckBox == view);
                        }
                        selectedBankAreaId[0] = (int) view.getTag();
                    }
                }
            });

            list.addView(checkBoxTextView);

        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
            }
        });

        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay does nothing while the selection is still -1. Otherwise it reports the id,
                // then dismisses.
                if (selectedBankAreaId[0] != -1) {
                    listener.onBankTypeSelectedListener(selectedBankAreaId[0]);
                    dialogPlus.dismiss();
                }
            }
        });

        dialogPlus.show();
    }

    /**
     * arrayToView gives the row labels and arrayToSelect the value for each row by position. For
     * example, labels {"A", "B"} with values {1, 2} report 2 when the second row is tapped.
     */
    public static void showEditGenderEtcDialog(Context context, @NonNull String[] arrayToView, @NonNull final Integer[] arrayToSelect, @NonNull final OnDialogItemClickedListener<Integer> listener) {
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ListHolder(DrawableUtils.makeDividerHorizontal(1, 0, 0, 0xffeeeeee)))
                .setAdapter(new UserInfoEditBaseAdapter(arrayToView))
                .setFooter(R.layout.dialog_shop_tell)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

                        // A row whose position has no value in arrayToSelect is ignored, and the
                        // dialog stays open.
                        if (position < arrayToSelect.length) {
                            listener.onItemClicked(arrayToSelect[position]);
                            dialog.dismiss();
                        }
                    }
                })
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            // The footer's cancel item only dismisses. Other ids are ignored.
                            case R.id.shop_tell_cancel_tv:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * initDateString is read directly, so it must be non-null. Only a ten-character string is
     * parsed to preset the picker. Anything else leaves the picker on its own initial date.
     */
    public static void showEditBirthdayDialog(Context context, String initDateString, final OnDialogItemClickedListener<String> listener) {
        // The picker's id is passed as ignored to the builder. Only the cancel id is handled by
        // the dialog listener. OK gets its own View listener below.
        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.layout_choose_date))
                .setIgnoreIds(new int[]{R.id.choose_date_picker})
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.choose_date_cancel:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();

        View view = dialogPlus.getHolderView();

        View ok = view.findViewById(R.id.choose_date_ok);

        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.choose_date_picker);

        if (initDateString.length() == 10) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            try {
                // The legacy Date getters are offset: "1990-05-17" parses to getYear() 90, so 90 +
                // 1900 = 1990, and getMonth() is 4. DatePicker also counts months from zero, so 4
                // is May.
                Date date = dateFormat.parse(initDateString);

                datePicker.init(date.getYear() + 1900, date.getMonth(), date.getDate(), null);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the offsets for the legacy Date constructor. Picking 17 May 1990 gives
                // year 90, month 4, day 17, which formats back to "1990-05-17".
                int day = datePicker.getDayOfMonth();
                int month = datePicker.getMonth();
                int year = datePicker.getYear() - 1900;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String formatDate = sdf.format(new Date(year, month, day));

                // The listener gets the date string before the dialog closes.
                listener.onItemClicked(formatDate);
                dialogPlus.dismiss();
            }
        });

        dialogPlus.show();
    }

    /**
     * 立即拨打电话
     *
     * @param context
     */
    public static void showPhoneDialog(final Context context, final String phone) {
        // Uses a plain AlertDialog instead of DialogPlus, with the title, message and buttons in
        // Chinese literals.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("确认拨打电话吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // ACTION_CALL places the call directly, without the dialer, so the app needs the
                // CALL_PHONE permission. The number is added after the "tel:" scheme as it is.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + phone));
                context.startActivity(intent);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 邀请好友分享
     */
    public static void showInviteShareDialog(Context context, OnClickListener onClickListener) {
        // Bottom sheet. All clicks go to the caller's listener, which must dismiss it.
        final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.layout_invite_share_dialog))
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(onClickListener)
                .create();

        dialogPlus.show();

    }

    /**
     * Bottom sheet with one text line and the shared footer. All clicks go to the caller's
     * listener.
     */
    public static void dialogByDown(final Context context, OnClickListener onClickListener, String text) {
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialogplus_only_text))
                .setFooter(R.layout.dialog_shop_tell)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(onClickListener)
                .create();
        // A null text keeps the layout's default text. clearDialog relies on this.
        if (text != null) {
            TextView textView = (TextView) dialogPlus.getHolderView().findViewById(R.id.dialogplus_tv);
            textView.setText(text);
        }
        dialogPlus.show();
    }

    /**
     * Centred prompt. A white, 5dp rounded background is applied to its content box after show(),
     * and all clicks are handed to the caller.
     */
    public static void showNotifyOpen(Context context, OnClickListener onClickListener) {
        ViewHolder holder = new ViewHolder(R.layout.dialog_open_push);
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(holder)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(onClickListener)
                .create();
        dialog.show();
        View view = holder.getInflatedView();
        LinearLayout bg_box = (LinearLayout) view.findViewById(R.id.layout_content);
        final int color_bg = Util.resolveColor(R.color.white);
        final int radius = DensityUtils.dpToPixel(context, 5);
        Drawable drawable = DrawableUtils.makeRoundDrawable(color_bg, radius, AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(bg_box, drawable);
    }

    /*
     * 联系电话展示
     */
    public static void showContactPhoneDialog(Context context, List<String> phoneList, OnClickListener onClickListener, OnItemClickListener itemClickListener) {
        // An ArrayAdapter renders each phone string into item_tv of the item layout. Row taps go
        // to itemClickListener and footer clicks to onClickListener, so both callers decide when
        // to dismiss.
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setAdapter(new ArrayAdapter<String>(context, R.layout.layout_tell_item, R.id.item_tv, phoneList))
                .setFooter(R.layout.dialog_shop_tell)
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(true)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(onClickListener)
                .setOnItemClickListener(itemClickListener)
                .create();
        dialogPlus.show();
    }

    /**
     * Centred password entry around a caller-built view, with 40dp side margins, 4dp corners and
     * no entry animation. The returned dialog lets the caller close it after the password is
     * checked.
     */
    public static DialogPlus showBuyPasswordDialog(final Context context, final View bodyView) {
        int margin = Util.getDimensionPixelSize(R.dimen.dp_40);
        DialogPlus dialog = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(bodyView))
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setIgnoreIds(new int[]{R.id.btn_confirm})
                .setContentBackgroundCorner(Util.getDimensionPixelSize(R.dimen.dp_4))
                .setMargin(margin, 0, margin, 0)
                .setIgnoreAnim(true)
                .setCancelable(true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.btn_cancle:
                                dialog.dismiss();
                                // Closing with the cancel button also hides the keyboard that was
                                // opened below.
                                Util.hideSoftInputWindow(context);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .create();


        // The keyboard opens 200 ms later through the body view's message queue. The request is
        // posted before show() so it runs after the dialog is on screen.
        bodyView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.showSoftInputWindow(context);
            }
        }, 200);

        dialog.show();
        return dialog;
    }

    /**
     * Shows dialogByDown with a null text, so the layout's default text is kept.
     */
    public static void clearDialog(Context context, OnClickListener onClickListener) {
        dialogByDown(context, onClickListener, null);
    }


    /**
     * Nothing is created or shown when ListUtils.isEmpty reports the list empty.
     */
    public static void showAbnormalGoodsDialog(Context context, List<CartChild> abnormal, View.OnClickListener backToCartListener, View.OnClickListener clearAbnormalGoodsListener) {
        if (!ListUtils.isEmpty(abnormal)) {
            DialogPlus dialogPlus = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(R.layout.layout_abnormal))
                    .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                    .setGravity(Gravity.CENTER)
                    .setCancelable(false)
                    .create();

            View view = dialogPlus.getHolderView();

            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.abnormal_recycler);
            AwesomeTextView back = (AwesomeTextView) view.findViewById(R.id.abnormal_back);
            AwesomeTextView clear = (AwesomeTextView) view.findViewById(R.id.abnormal_clear);

            LinearLayout.LayoutParams params;

            // Up to two items, the list wraps its content. Three or more fix it at 170dp, so the
            // list scrolls inside the dialog.
            if (abnormal.size() <= 2) {
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPixel(context, 170));
            }

            recyclerView.setLayoutParams(params);

            final int color_bg = Util.resolveColor(R.color.white);
            final int radius = DensityUtils.dpToPixel(context, 5);
            Drawable drawable = DrawableUtils.makeRoundDrawable(color_bg, radius, AwesomeTextView.ViewGroupPosition.SOLO);
            // The rounded white background goes on the whole holder view.
            ViewUtils.setBackgroundDrawable(view, drawable);

            AbnormalAdapter adapter = new AbnormalAdapter();
            adapter.setData(abnormal);

            recyclerView.setAdapter(adapter);

            // Both buttons dismiss before calling the caller's listener, and each listener may be
            // null.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();
                    if (backToCartListener != null) {
                        backToCartListener.onClick(v);
                    }
                }
            });

            clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();
                    if (clearAbnormalGoodsListener != null) {
                        clearAbnormalGoodsListener.onClick(v);
                    }
                }
            });

            dialogPlus.show();

        }
    }

    /**
     * Does nothing for an empty list. Otherwise it shows only the first ad, in a non-cancelable
     * dialog.
     */
    public static void showLocalLifePopupAdDialog(final Context context, List<PopupAdBean> popupAd) {
        if (!ListUtils.isEmpty(popupAd)) {

            DialogPlus dialogPlus = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(R.layout.layout_popup_ad_dialog))
                    .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                    .setGravity(Gravity.CENTER)
                    .setMargin(20, 0, 20, 0)
                    .setCancelable(false)
                    .create();

            final PopupAdBean popupAdBean = popupAd.get(0);

            View view = dialogPlus.getHolderView();
            SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.popup_ad_image);
            // The image is loaded from the ad's URL string by Fresco's SimpleDraweeView.
            image.setImageURI(popupAdBean.getImgUrl());
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation runs on every tap. The dialog stays open when getLinkModid() is 0
                    // and closes otherwise.
                    NavigationUtil.toCommonAd(context, popupAdBean);
                    if (popupAdBean.getLinkModid() != 0) {
                        dialogPlus.dismiss();
                    }
                }
            });

            ImageView close = (ImageView) view.findViewById(R.id.popup_ad_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();
                }
            });

            dialogPlus.show();

        }
    }

    /**
     * Overload without a toggle listener, so tapping toggle only dismisses.
     */
    public static DialogPlus showFingerPasswordDialog(Context context, int type, OnDismissListener listener) {
        return showFingerPasswordDialog(context, type, null, listener);
    }

    /**
     * type
     * 1: 指纹不可用
     * 2: 超过次数
     * 3: 3次机会
     */
    public static DialogPlus showFingerPasswordDialog(Context context, int type, View.OnClickListener onClickListener, final OnDismissListener dismissListener) {

        // Not cancelable and without entry animation. Cancel and toggle use plain View listeners
        // set below, so no DialogPlus click listener is needed.
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.layout_finger_password_dialog))
                .setContentHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setIgnoreAnim(true)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();

        View view = dialogPlus.getHolderView();

        View container = view.findViewById(R.id.finger_print_box);
        TextView tips = (TextView) view.findViewById(R.id.finger_print_tips);
        TextView retry = (TextView) view.findViewById(R.id.finger_print_retry);
        TextView cancel = (TextView) view.findViewById(R.id.finger_print_cancel);
        View divider = view.findViewById(R.id.finger_print_divider);
        TextView toggle = (TextView) view.findViewById(R.id.finger_print_toggle);

        Drawable drawable = DrawableUtils.makeRoundDrawable(Util.resolveColor(R.color.white), DensityUtils.dpToPixel(context, 12), AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(container, drawable);

        // type decides which optional parts show. TIPS shows only the tips line. RETRY shows only
        // retry. TOGGLE shows retry, the divider and toggle. Any other value keeps the layout's
        // own visibility.
        switch (type) {
            case Constants.FingerPrint.TIPS:
                tips.setVisibility(View.VISIBLE);
                retry.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                toggle.setVisibility(View.GONE);
                break;
            case Constants.FingerPrint.RETRY:
                tips.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                toggle.setVisibility(View.GONE);
                break;
            case Constants.FingerPrint.TOGGLE:
                tips.setVisibility(View.GONE);
                retry.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
                toggle.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // dismissListener is not registered with the builder. Here it is called by hand, with a
        // null dialog, after cancel closes the dialog.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                if (dismissListener != null) {
                    dismissListener.onDismiss(null);
                }
            }
        });

        // Toggle closes the dialog before forwarding the click to the caller's listener, if there
        // is one.
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPlus.dismiss();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });

        dialogPlus.show();

        return dialogPlus;
    }

    /**
     * Not cancelable. Only the close id dismisses it. The list is read directly, so it must be
     * non-null.
     */
    public static void showCouponDialog(Context context, List<CouponsInfo> couponsInfos) {
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_success_coupon))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.coupon_dialog_close:
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .create();

        View content = dialogPlus.getHolderView();
        ScrollView scrollLayout = (ScrollView) content.findViewById(R.id.scroll_layout);
        LinearLayout couponContainer = (LinearLayout) content.findViewById(R.id.coupon_container);
        TextView numTv = (TextView) content.findViewById(R.id.coupon_dialog_num_tv);

        final int color_bg = Util.resolveColor(R.color.white);
        final int radius = DensityUtils.dpToPixel(context, 10);
        Drawable drawable = DrawableUtils.makeRoundDrawable(color_bg, radius, AwesomeTextView.ViewGroupPosition.SOLO);
        ViewUtils.setBackgroundDrawable(scrollLayout, drawable);

        int size = couponsInfos.size();
        // The count string is formatted into the message. setColorSpannable below colours the
        // number with the yellow resource.
        String formatString = Util.getString(R.string.coupon_dialog_num, String.valueOf(size));

        LinearLayout.LayoutParams params;
        // Up to three coupons, the scroll area wraps its content. Four or more fix it at 281dp and
        // the list scrolls. The top margin below applies in both cases.
        if (size <= 3) {
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPixel(context, 281));
        }
        params.topMargin = Util.getDimensionPixelSize(R.dimen.dp_15);
        scrollLayout.setLayoutParams(params);

        numTv.setText(Util.setColorSpannable(formatString,
                String.valueOf(size),
                0,
                Util.resolveColor(R.color.color_ffea00_yellow),
                false));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Clears the container first, so only the coupons passed in are shown, even if the layout
        // has placeholder children.
        couponContainer.removeAllViews();
        for (CouponsInfo couponItem : couponsInfos) {
            // Each item is inflated without a parent and then added to the container, which gives
            // it the container's default layout params.
            View itemLayout = inflater.inflate(R.layout.dialog_success_coupon_item, null, false);

            LinearLayout itemBgLayout = (LinearLayout) itemLayout.findViewById(R.id.coupon_dialog_item_ll);
            MoneyTextView moneyTv = (MoneyTextView) itemLayout.findViewById(R.id.coupon_dialog_item_money_tv);
            TextView nameTv = (TextView) itemLayout.findViewById(R.id.coupon_dialog_item_content_tv);
            TextImageView timeTv = (TextImageView) itemLayout.findViewById(R.id.coupon_dialog_item_time_tv);

            moneyTv.setAmount(couponItem.getAmount());
            nameTv.setText(couponItem.getName());
            StringBuffer strBuffer = new StringBuffer();
            // Both times are turned into strings and formatted as "yyyy.MM.dd", then joined with
            // "-" to show a range.
            strBuffer.append(TimeUtils.formatTime(couponItem.getBeginTime() + "", "yyyy.MM.dd"));
            strBuffer.append("-");
            strBuffer.append(TimeUtils.formatTime(couponItem.getEndTime() + "", "yyyy.MM.dd"));
            timeTv.setText(strBuffer.toString());

            // Picks the item background by coupon type. Types 0, 1, 2 and 4 have their own
            // drawable, and any other type keeps the layout's background.
            switch (couponItem.getType()) {
                case 0:
                    itemBgLayout.setBackgroundResource(R.drawable.bg_coupon_item_all);
                    break;
                case 1:
                    itemBgLayout.setBackgroundResource(R.drawable.bg_coupon_item_goods);
                    break;
                case 2:
                    itemBgLayout.setBackgroundResource(R.drawable.bg_coupon_item_area);
                    break;
                case 4:
                    itemBgLayout.setBackgroundResource(R.drawable.bg_coupon_item_shop);
                    break;
                default:
                    break;
            }

            couponContainer.addView(itemLayout);
        }

        dialogPlus.show();
    }

    public static void showAbcTipsDialog(Context context, OnClickListener clickListener) {
        // Full-height, cancelable dialog. All clicks go to the caller's listener.
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_abc))
                .setContentHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setCancelable(true)
                .setOverlayBackgroundResource(R.color.bg_color_half_transparent)
                .setOnClickListener(clickListener)
                .create();
        dialogPlus.show();
    }

    public static void showUserInfoGuideTop(Context context, View mQRCodeScan, View mUserCenter, OnDismissListener dismissListener) {

        // Shown once: the flag is cleared after show(), so later calls skip the guide.
        if (SharedPreferenceManager.instance().getUserInfoFirstEnterTop())
        {
            final DialogPlus guideDialog = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(R.layout.layout_user_info_guide_top))
                    .setContentHeight(WindowManager.LayoutParams.MATCH_PARENT)
                    .setIgnoreAnim(true)
                    .setCancelable(false)
                    .create();

            View view = guideDialog.getHolderView();

            OverlayWithTransparentHoleImageView overlay = (OverlayWithTransparentHoleImageView) view.findViewById(R.id.overlay);
            View guide_qr_scan = view.findViewById(R.id.guide_qr_scan);

            Rect rect1 = new Rect();

            // The anchor views must already be laid out, since their on-screen bounds are read
            // here to place the holes and labels.
            mQRCodeScan.getGlobalVisibleRect(rect1);

            OverlayWithTransparentHoleImageView.RoundRect hole1 = new OverlayWithTransparentHoleImageView.RoundRect();
            // The hole is a square as wide as the scan button. With the radius set to half that
            // width below, it becomes a circle.
            rect1 = OverlayWithTransparentHoleImageView.makeRectCenterWith(context, rect1, rect1.width(), rect1.width());

            hole1.setRect(rect1);
            hole1.setRadius(rect1.width() / 2);

            List<OverlayWithTransparentHoleImageView.RoundRect> holes = new ArrayList<>();
            holes.add(hole1);

            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) guide_qr_scan.getLayoutParams();
            // The first label is placed to the right of the scan hole, level with its top edge.
            params1.leftMargin = rect1.right;
            params1.topMargin = rect1.top;
            guide_qr_scan.setLayoutParams(params1);

            View guide_enter_user_page = view.findViewById(R.id.guide_enter_user_page);

            Rect rect2 = new Rect();
            mUserCenter.getGlobalVisibleRect(rect2);

            OverlayWithTransparentHoleImageView.RoundRect hole2 = new OverlayWithTransparentHoleImageView.RoundRect();
            // The second hole is 30 px narrower and 30 px taller than the user-center view, with
            // 13dp corners.
            rect2 = OverlayWithTransparentHoleImageView.makeRectCenterWith(context, rect2, rect2.width() - 30, rect2.height() + 30);

            hole2.setRect(rect2);
            hole2.setRadius(DensityUtils.dpToPixel(context, 13));
            holes.add(hole2);

            FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) guide_enter_user_page.getLayoutParams();
            // The second label sits 10 px below the second hole.
            params2.topMargin = rect2.bottom + 10;

            guide_enter_user_page.setLayoutParams(params2);

            // In this method, tapping the second label is the way out, since the dialog cannot be
            // cancelled. dismissListener is called with a null dialog.
            guide_enter_user_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideDialog.dismiss();
                    if (dismissListener != null) {
                        dismissListener.onDismiss(null);
                    }
                }
            });

            overlay.setHoles(holes);

            guideDialog.show();

            SharedPreferenceManager.instance().setUserInfoFirstEnterTop(false);
        }
    }

    public static void showUserInfoGuideBottom(Context context, View mSettingsView) {
        // Shown once. The flag is cleared after show().
        if (SharedPreferenceManager.instance().getUserInfoFirstEnterBottom()) {
            final DialogPlus guideDialog = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(R.layout.layout_user_info_guide_bottom))
                    .setContentHeight(WindowManager.LayoutParams.MATCH_PARENT)
                    .setIgnoreAnim(true)
                    .setCancelable(false)
                    .create();

            View view = guideDialog.getHolderView();

            OverlayWithTransparentHoleImageView overlay = (OverlayWithTransparentHoleImageView) view.findViewById(R.id.overlay);
            View guide_user_info_settings = view.findViewById(R.id.guide_user_info_settings);

            Rect rect1 = new Rect();

            mSettingsView.getGlobalVisibleRect(rect1);

            OverlayWithTransparentHoleImageView.RoundRect hole1 = new OverlayWithTransparentHoleImageView.RoundRect();
            // 12dp wider and 20 px shorter than the target. With the radius set to half its height
            // below, the ends are round.
            rect1 = OverlayWithTransparentHoleImageView.makeRectCenterWith(context, rect1, rect1.width() + DensityUtils.dpToPixel(context, 12), rect1.height() - 20);

            hole1.setRect(rect1);
            hole1.setRadius(rect1.height() / 2);

            List<OverlayWithTransparentHoleImageView.RoundRect> holes = new ArrayList<>();
            holes.add(hole1);

            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) guide_user_info_settings.getLayoutParams();
            // The bottom margin is measured from the screen bottom, so the label ends 10dp above
            // the hole's top edge. For example, with a screen 1920 px high, a hole top at 1700 and
            // 10dp equal to 30 px, the margin is 250.
            params1.bottomMargin = DensityUtils.getScreenHeightPixel(context) - rect1.top + DensityUtils.dpToPixel(context, 10);
            guide_user_info_settings.setLayoutParams(params1);

            guide_user_info_settings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the label is the way out of this non-cancelable guide.
                    guideDialog.dismiss();
                }
            });

            overlay.setHoles(holes);

            guideDialog.show();

            SharedPreferenceManager.instance().setUserInfoFirstEnterBottom(false);
        }
    }

    public static void showMyPageGuide(Context context, View mToEditUserInfo) {
        // Shown once. The flag is cleared after show().
        if (SharedPreferenceManager.instance().getMyPageFirstEnter()) {
            final DialogPlus guideDialog = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(R.layout.layout_my_page_guide))
                    .setContentHeight(WindowManager.LayoutParams.MATCH_PARENT)
                    .setIgnoreAnim(true)
                    .setCancelable(false)
                    .create();

            View view = guideDialog.getHolderView();

            OverlayWithTransparentHoleImageView overlay = (OverlayWithTransparentHoleImageView) view.findViewById(R.id.overlay);
            View guide_enter_edit = view.findViewById(R.id.guide_enter_edit);

            Rect rect1 = new Rect();

            mToEditUserInfo.getGlobalVisibleRect(rect1);

            OverlayWithTransparentHoleImageView.RoundRect hole1 = new OverlayWithTransparentHoleImageView.RoundRect();
            // A square 10 px smaller than the target's height. With the radius set to half its
            // height below, it becomes a circle.
            rect1 = OverlayWithTransparentHoleImageView.makeRectCenterWith(context, rect1, rect1.height() - 10, rect1.height() - 10);

            hole1.setRect(rect1);
            hole1.setRadius(rect1.height() / 2);

            List<OverlayWithTransparentHoleImageView.RoundRect> holes = new ArrayList<>();
            holes.add(hole1);

            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) guide_enter_edit.getLayoutParams();
            params1.topMargin = rect1.top;
            // The right margin is measured from the screen's right edge, so the label ends 10dp
            // left of the hole. For example, with width 1080, hole left 900 and 10dp equal to 30
            // px, the margin is 210. Its top lines up with the hole's top.
            params1.rightMargin = DensityUtils.getScreenWidthPixel(context) - rect1.left + DensityUtils.dpToPixel(context, 10);

            guide_enter_edit.setLayoutParams(params1);

            guide_enter_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideDialog.dismiss();
                }
            });

            overlay.setHoles(holes);

            guideDialog.show();

            SharedPreferenceManager.instance().setMyPageFirstEnter(false);
        }
    }

    public static void showLocalLifeGuide(Context context, View bottomBar) {
        // Shown once. The flag is cleared after show().
        if (SharedPreferenceManager.instance().getLocalLifeFirstEnter()) {
            final DialogPlus guideDialog = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(R.layout.layout_local_life_guide))
                    .setContentHeight(WindowManager.LayoutParams.MATCH_PARENT)
                    .setIgnoreAnim(true)
                    .setCancelable(false)
                    .create();

            View view = guideDialog.getHolderView();

            OverlayWithTransparentHoleImageView overlay = (OverlayWithTransparentHoleImageView) view.findViewById(R.id.overlay);
            View guide_double_click = view.findViewById(R.id.guide_double_click);

            Rect rect1 = new Rect();

            bottomBar.getGlobalVisibleRect(rect1);

            OverlayWithTransparentHoleImageView.RoundRect hole1 = new OverlayWithTransparentHoleImageView.RoundRect();
            // The square hole is the bar height minus 10dp on each side. With the radius set to
            // half its height below, the hole is a circle.
            int radius = rect1.height() - DensityUtils.dpToPixel(context, 10);
            rect1 = OverlayWithTransparentHoleImageView.makeRectCenterWith(context, rect1, radius, radius);

            hole1.setRect(rect1);
            hole1.setRadius(rect1.height() / 2);

            List<OverlayWithTransparentHoleImageView.RoundRect> holes = new ArrayList<>();
            holes.add(hole1);

            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) guide_double_click.getLayoutParams();
            // Same placement rule as the bottom settings guide: the label's bottom ends 10dp above
            // the hole's top.
            params1.bottomMargin = DensityUtils.getScreenHeightPixel(context) - rect1.top + DensityUtils.dpToPixel(context, 10);

            guide_double_click.setLayoutParams(params1);

            guide_double_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideDialog.dismiss();
                }
            });

            overlay.setHoles(holes);

            guideDialog.show();

            SharedPreferenceManager.instance().setLocalLifeFirstEnter(false);
        }
    }

    /**
     * The content wraps its width on a transparent background, with 10dp padding and 20dp at the
     * bottom. It is not cancelable, so only btn_ok closes it.
     */
    public static void showBalanceTipsDialog(Context context) {
        int padding = Util.getDimensionPixelSize(R.dimen.dp_10);
        int paddingBottom = Util.getDimensionPixelSize(R.dimen.dp_20);
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.layout_balance_delay_tips))
                .setGravity(Gravity.CENTER)
                .setContentWidth(WindowManager.LayoutParams.WRAP_CONTENT)
                .setPadding(padding,padding,padding,paddingBottom)
                .setContentBackgroundResource(R.color.bg_transparent)
                .setCancelable(false)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case R.id.btn_ok:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        dialogPlus.show();
    }

    /**
     * Full-screen and cancelable. Any click closes it. It does not check the one-time flag itself,
     * but it clears the flag after showing.
     */
    public static void showOrderListClingDialog(Context context) {
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_order_list_cling))
                .setContentHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setIgnoreAnim(true)
                .setCancelable(true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .create();
        OverlayWithTransparentHoleImageView overlay = (OverlayWithTransparentHoleImageView) dialogPlus.getHolderView().findViewById(R.id.overlay);
        int width = Util.getScreenW();
        int padding = Util.getDimensionPixelSize(R.dimen.dp_10);
        int radius = Util.getDimensionPixelSize(R.dimen.dp_20);
        ArrayList<OverlayWithTransparentHoleImageView.RoundRect> list = new ArrayList<>();
        OverlayWithTransparentHoleImageView.RoundRect roundRect = new OverlayWithTransparentHoleImageView.RoundRect();
        // A circle of radius 20dp in the top-right corner, inset by 10dp. At a width of 1080 with
        // 10dp = 30 px and 20dp = 60 px, the rect is (930, 30, 1050, 150).
        Rect rect = new Rect(width - (radius * 2) - padding, padding, width - padding, (radius * 2) + padding);
        roundRect.setRect(rect);
        roundRect.setRadius(radius);
        list.add(roundRect);
        overlay.setHoles(list);
        dialogPlus.show();
        SharedPreferenceManager.instance().setUserOrderListCling(false);
    }

    /**
     * Same pattern as the order-list guide: any click closes it, and the goods-detail flag is
     * cleared after show() without being checked first.
     */
    public static void showGoodsDetailClingDialog(Context context) {
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setContentHolder(new ViewHolder(R.layout.dialog_goods_detail_cling))
                .setContentHeight(WindowManager.LayoutParams.MATCH_PARENT)
                .setIgnoreAnim(true)
                .setCancelable(true)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .create();
        OverlayWithTransparentHoleImageView overlay = (OverlayWithTransparentHoleImageView) dialogPlus.getHolderView().findViewById(R.id.overlay);
        List<OverlayWithTransparentHoleImageView.RoundRect> list = makeRoundRectList(context);
        overlay.setHoles(list);
        dialogPlus.show();
        SharedPreferenceManager.instance().setGoodsDetailCling(false);
    }

    /**
     * Builds two circular holes of radius 20dp. The first sits near the bottom-left, above the
     * status-bar-adjusted screen bottom. The second sits 5dp from the left edge, starting at half
     * the screen height.
     */
    private static List<OverlayWithTransparentHoleImageView.RoundRect> makeRoundRectList(Context context) {
        List<OverlayWithTransparentHoleImageView.RoundRect> list = new ArrayList<>();
        OverlayWithTransparentHoleImageView.RoundRect roundRect = new OverlayWithTransparentHoleImageView.RoundRect();
        OverlayWithTransparentHoleImageView.RoundRect roundRect2 = new OverlayWithTransparentHoleImageView.RoundRect();
        int screenH = Util.getScreenH();
        int radius = Util.getDimensionPixelSize(R.dimen.dp_20);
        int left = Util.getDimensionPixelSize(R.dimen.dp_15);
        int statusBarHeight = BarUtils.getStatusBarHeight(context);
        // The screen height minus the circle's diameter, a 2dp gap and the status bar height. For
        // example, 1920 − 120 − 6 − 72 = 1722, with left 45 px (15dp at 3x).
        int top = screenH - (radius * 2) - Util.getDimensionPixelSize(R.dimen.dp_2) - statusBarHeight;
        int right = left + (radius * 2);
        int bottom = top + (radius * 2);
        Rect rect = new Rect(left, top, right, bottom);
        roundRect.setRect(rect);
        roundRect.setRadius(radius);
        list.add(roundRect);

        // The second circle's top edge starts at the vertical midpoint. For a 1920 px screen, that
        // gives the rect (15, 960, 135, 1080).
        top = screenH / 2;
        left = Util.getDimensionPixelSize(R.dimen.dp_5);
        right = left + (radius * 2);
        rect = new Rect(left, top, right, top + (radius * 2));
        roundRect2.setRect(rect);
        roundRect2.setRadius(radius);
        list.add(roundRect2);
        return list;
    }

    public static void showAuctionMainClingDialog(Context context) {
        // Shown once over a darker overlay. It cannot be cancelled, so the jump view is the way
        // out.
        if (SharedPreferenceManager.instance().getAuctionMainCling()) {
            final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                    .setContentHolder(new ViewHolder(R.layout.layout_auction_guide_top))
                    .setContentHeight(WindowManager.LayoutParams.MATCH_PARENT)
                    .setIgnoreAnim(true)
                    .setCancelable(false)
                    .setOverlayBackgroundResource(R.color.transparent_cc)
                    .create();
            dialogPlus.show();
            // The listener is attached after show(). The holder view already exists once create()
            // has run.
            dialogPlus.getHolderView().findViewById(R.id.iv_jump).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPlus.dismiss();
                }
            });
            // Cleared right after showing, so the guide is not shown again even if the user never
            // taps jump.
            SharedPreferenceManager.instance().setAuctionMainCling(false);
        }
    }

}
