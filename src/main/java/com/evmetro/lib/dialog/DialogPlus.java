package com.evmetro.lib.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.evmetro.lib.R;

/**
 * A dialog drawn inside the activity's own content view ({@code android.R.id.content}): a
 * full-screen overlay holding a content box made of an optional header, the {@link Holder}'s body
 * and an optional footer.
 *
 * <p>Unless {@link Builder#setBind(boolean)} turns it off, every view with an id in the header,
 * body and footer (except AdapterViews and the ids given to {@link Builder#setIgnoreIds}) gets a
 * click listener that reports to the {@link OnClickListener}. A click listener a caller sets on
 * such a view after {@link Builder#create()} replaces that routing for the view.
 *
 * <p>A cancelable dialog closes on the back key and on a touch outside the content box; a dialog
 * that is not cancelable swallows the back key.
 */
public class DialogPlus {

    private static final long ANIM_DURATION = 250L;

    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final Holder holder;
    private final View headerView;
    private final View footerView;
    private final boolean isCancelable;
    private final boolean ignoreAnim;
    private final int gravity;
    private final OnClickListener onClickListener;
    private final OnItemClickListener onItemClickListener;
    private final OnDismissListener onDismissListener;

    public static Builder newDialog(Context context) {
        return new Builder(context);
    }

    private DialogPlus(final Builder builder) {
        Context context = builder.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        Activity activity = findActivity(context);
        decorView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        isCancelable = builder.isCancelable;
        ignoreAnim = builder.ignoreAnim;
        gravity = builder.gravity;
        onClickListener = builder.onClickListener;
        onItemClickListener = builder.onItemClickListener;
        onDismissListener = builder.onDismissListener;

        rootView = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootParams.setMargins(builder.outMostMargin[0], builder.outMostMargin[1],
                builder.outMostMargin[2], builder.outMostMargin[3]);
        rootView.setLayoutParams(rootParams);
        rootView.setBackgroundResource(builder.overlayBackgroundResource);
        // The overlay takes every touch so nothing underneath reacts while the dialog is up.
        rootView.setClickable(true);
        rootView.setFocusable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode != KeyEvent.KEYCODE_BACK) {
                    return false;
                }
                if (event.getAction() == KeyEvent.ACTION_UP && isCancelable) {
                    dismiss();
                }
                return true;
            }
        });
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && isCancelable
                        && !isInsideContent(event)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(builder.contentWidth,
                builder.contentHeight, gravity);
        contentParams.setMargins(builder.margin[0], builder.margin[1], builder.margin[2], builder.margin[3]);
        contentContainer.setLayoutParams(contentParams);
        contentContainer.setPadding(builder.padding[0], builder.padding[1], builder.padding[2], builder.padding[3]);
        setContentBackground(contentContainer, context, builder.contentBackgroundResource,
                builder.contentBackgroundCorner);

        if (builder.headerResourceId != View.NO_ID) {
            headerView = inflater.inflate(builder.headerResourceId, contentContainer, false);
            contentContainer.addView(headerView);
        } else {
            headerView = null;
        }

        holder = builder.holder != null ? builder.holder : new ListHolder();
        if (holder instanceof ListHolder) {
            ListHolder listHolder = (ListHolder) holder;
            if (builder.adapter != null) {
                listHolder.setAdapter(builder.adapter);
            }
            listHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(DialogPlus.this,
                                parent.getItemAtPosition(position), view, position);
                    }
                }
            });
        }
        // The body takes the room left by header and footer when the box has a set height.
        FrameLayout holderContainer = new FrameLayout(context);
        boolean fixedHeight = builder.contentHeight != ViewGroup.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams holderParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, fixedHeight ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                fixedHeight ? 1f : 0f);
        contentContainer.addView(holderContainer, holderParams);
        holderContainer.addView(holder.getView(inflater, holderContainer));

        if (builder.footerResourceId != View.NO_ID) {
            footerView = inflater.inflate(builder.footerResourceId, contentContainer, false);
            contentContainer.addView(footerView);
        } else {
            footerView = null;
        }

        rootView.addView(contentContainer);

        if (builder.isBind) {
            int[] ignoreIds = builder.ignoreIds;
            assignClickListenerRecursively(headerView, ignoreIds);
            assignClickListenerRecursively(holder.getInflatedView(), ignoreIds);
            assignClickListenerRecursively(footerView, ignoreIds);
        }
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView);
        if (!ignoreAnim) {
            contentContainer.startAnimation(makeInAnimation());
        }
        rootView.requestFocus();
    }

    /**
     * Takes the dialog off the screen at once and then tells the {@link OnDismissListener}; the
     * fade-out (unless animations are ignored) plays on the already removed view. Does nothing
     * when the dialog is not showing.
     */
    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        if (!ignoreAnim) {
            AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
            fadeOut.setDuration(ANIM_DURATION);
            rootView.startAnimation(fadeOut);
        }
        decorView.removeView(rootView);
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    /**
     * The body view of the {@link Holder}.
     */
    public View getHolderView() {
        return holder.getInflatedView();
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * The outermost view of the dialog (the overlay), which also receives taps on parts of the
     * content box that are not clickable.
     */
    public View getRootView() {
        return rootView;
    }

    private boolean isInsideContent(MotionEvent event) {
        Rect rect = new Rect();
        contentContainer.getHitRect(rect);
        return rect.contains((int) event.getX(), (int) event.getY());
    }

    private void assignClickListenerRecursively(View view, int[] ignoreIds) {
        if (view == null) {
            return;
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                assignClickListenerRecursively(group.getChildAt(i), ignoreIds);
            }
        }
        setClickListener(view, ignoreIds);
    }

    private void setClickListener(View view, int[] ignoreIds) {
        int id = view.getId();
        if (id == View.NO_ID || view instanceof AdapterView || contains(ignoreIds, id)) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(DialogPlus.this, v);
                }
            }
        });
    }

    private static boolean contains(int[] ids, int id) {
        if (ids == null) {
            return false;
        }
        for (int each : ids) {
            if (each == id) {
                return true;
            }
        }
        return false;
    }

    private Animation makeInAnimation() {
        Animation animation;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.BOTTOM) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        } else if (vertical == Gravity.TOP) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
        } else {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new AlphaAnimation(0f, 1f));
            set.addAnimation(new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            animation = set;
        }
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * With a corner radius, a colour resource becomes a rounded shape of that colour, and the box
     * clips its children to the rounded outline where the platform allows it.
     */
    private static void setContentBackground(View view, Context context, int resId, int corner) {
        if (corner <= 0) {
            view.setBackgroundResource(resId);
            return;
        }
        Drawable background;
        if (isColorResource(context, resId)) {
            GradientDrawable shape = new GradientDrawable();
            shape.setColor(ContextCompat.getColor(context, resId));
            shape.setCornerRadius(corner);
            background = shape;
        } else {
            background = ContextCompat.getDrawable(context, resId);
            if (background instanceof ColorDrawable) {
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(((ColorDrawable) background).getColor());
                shape.setCornerRadius(corner);
                background = shape;
            }
        }
        view.setBackgroundDrawable(background);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            view.setClipToOutline(true);
        }
    }

    private static boolean isColorResource(Context context, int resId) {
        try {
            return "color".equals(context.getResources().getResourceTypeName(resId));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        throw new IllegalArgumentException("DialogPlus needs an Activity context, got " + context);
    }

    /**
     * Collects the settings of a {@link DialogPlus}. Defaults: a list body, gravity BOTTOM, full
     * width, wrapped height, white content box, half-transparent black overlay, cancelable, click
     * routing on, animations on.
     */
    public static class Builder {

        private final Context context;
        private Holder holder;
        private ListAdapter adapter;
        private int headerResourceId = View.NO_ID;
        private int footerResourceId = View.NO_ID;
        private int gravity = Gravity.BOTTOM;
        private int contentWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        private int contentHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int overlayBackgroundResource = R.color.lib_dialog_overlay;
        private int contentBackgroundResource = R.color.lib_dialog_content;
        private int contentBackgroundCorner;
        private final int[] margin = new int[4];
        private final int[] outMostMargin = new int[4];
        private final int[] padding = new int[4];
        private int[] ignoreIds;
        private boolean isBind = true;
        private boolean isCancelable = true;
        private boolean ignoreAnim;
        private OnClickListener onClickListener;
        private OnItemClickListener onItemClickListener;
        private OnDismissListener onDismissListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setContentHolder(Holder holder) {
            this.holder = holder;
            return this;
        }

        /**
         * The rows of a {@link ListHolder} body (the default body when no holder is set).
         */
        public Builder setAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setHeader(@LayoutRes int resourceId) {
            this.headerResourceId = resourceId;
            return this;
        }

        public Builder setFooter(@LayoutRes int resourceId) {
            this.footerResourceId = resourceId;
            return this;
        }

        /**
         * Where the content box sits on the screen, e.g. {@link Gravity#BOTTOM} or
         * {@link Gravity#CENTER}.
         */
        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * Width of the content box in px, or MATCH_PARENT / WRAP_CONTENT.
         */
        public Builder setContentWidth(int width) {
            this.contentWidth = width;
            return this;
        }

        /**
         * Height of the content box in px, or MATCH_PARENT / WRAP_CONTENT.
         */
        public Builder setContentHeight(int height) {
            this.contentHeight = height;
            return this;
        }

        public Builder setOverlayBackgroundResource(@ColorRes int resourceId) {
            this.overlayBackgroundResource = resourceId;
            return this;
        }

        public Builder setContentBackgroundResource(@DrawableRes int resourceId) {
            this.contentBackgroundResource = resourceId;
            return this;
        }

        /**
         * Rounds the corners of the content box by {@code radius} px.
         */
        public Builder setContentBackgroundCorner(int radius) {
            this.contentBackgroundCorner = radius;
            return this;
        }

        /**
         * Margins of the content box inside the overlay, in px.
         */
        public Builder setMargin(int left, int top, int right, int bottom) {
            setFour(margin, left, top, right, bottom);
            return this;
        }

        /**
         * Margins of the overlay inside the activity's content view, in px.
         */
        public Builder setOutMostMargin(int left, int top, int right, int bottom) {
            setFour(outMostMargin, left, top, right, bottom);
            return this;
        }

        /**
         * Padding of the content box, in px.
         */
        public Builder setPadding(int left, int top, int right, int bottom) {
            setFour(padding, left, top, right, bottom);
            return this;
        }

        /**
         * Views with these ids keep their own click handling instead of reporting to the
         * {@link OnClickListener}.
         */
        public Builder setIgnoreIds(int[] ids) {
            this.ignoreIds = ids;
            return this;
        }

        /**
         * false leaves the click listeners of all views in the dialog to the caller.
         */
        public Builder setBind(boolean bind) {
            this.isBind = bind;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.isCancelable = cancelable;
            return this;
        }

        /**
         * true shows and dismisses without animation.
         */
        public Builder setIgnoreAnim(boolean ignoreAnim) {
            this.ignoreAnim = ignoreAnim;
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            this.onClickListener = listener;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Builds the views (the body is inflated here, so {@link DialogPlus#getHolderView()} works
         * before {@link DialogPlus#show()}).
         */
        public DialogPlus create() {
            return new DialogPlus(this);
        }

        private static void setFour(int[] target, int left, int top, int right, int bottom) {
            target[0] = left;
            target[1] = top;
            target[2] = right;
            target[3] = bottom;
        }
    }
}
