/*
 * Collects one product's review inside PostCommentActivity: a star rating, tags for the rating's
 * tier, text, and photos picked through the inherited photo chooser, with a cap of six photos.
 * onCreate reads the order item, index and append flag from the arguments. onViewCreated then runs
 * setUpView, bindListener and showContent in that order. In append mode the host's presenter is
 * asked for the earlier comment, which setCommentedContext displays. The host reads the result
 * through the getters and learns through InputChangeListener, tagged with this fragment's
 * position, whether the text field holds input.
 */
package com.evmetro.znj.mine.order.commment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.base.BasePresenter;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.view.RatingBar;
import com.evmetro.lib.widget.label.LabelLayout;
import com.evmetro.znj.R;
import com.evmetro.znj.locallife.productdetail.above.widget.StringLabelAdapter;
import com.evmetro.znj.locallife.productdetail.entity.Label;
import com.evmetro.znj.mine.order.OrderItem;
import com.evmetro.znj.mine.order.commment.entity.CommentInfo;
import com.evmetro.znj.mine.order.commment.entity.LabelInfo;
import com.evmetro.znj.photo.choose.ChoosePhotoFragment;
import com.evmetro.znj.util.Util;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends ChoosePhotoFragment<BasePresenter> implements InputContentChangeListener{
    //是否为追评
    private boolean isAppend;

    /**
     * Rebuilt by setLabels on each rating change and null until the first one, so getKeywordIds
     * returns null before any rating change.
     */
    private StringLabelAdapter mLabelAdapter;
    @BindView(R.id.comment_product_thumbnail)
    SimpleDraweeView mThumbnail;

    @BindView(R.id.comment_product_name)
    TextView mProductName;
    @BindView(R.id.comment_ratingbar)
    RatingBar mRatingBar;
    @BindView(R.id.comment_label_layout)
    LabelLayout mLabelLayout;

    @BindView(R.id.comment_content_container)
    CountDownEditText mCommentContentLayout;
    @BindView(R.id.comment_upload_img_count)
    TextView mRemainUploadImgCount;//可上传图片数量
    @BindView(R.id.comment_populate_layout)
    PopulateImgLayout mPopulateImgLayout;

    @BindView(R.id.post_comment_additional_container)
    LinearLayout mAddtionalLayout;
    @BindView(R.id.post_comment_old_content)
    TextView mOldContent;
    @BindView(R.id.post_comment_old_date)
    TextView mOldDate;

    @BindView(R.id.comment_score_label)
    TextView mCommentScoreLabel;
    /**
     * Required: showContent and getProductId call into it without a null check.
     */
    private OrderItem orderItem;
    InputChangeListener listener;
    /**
     * Index of this fragment, sent back in onInputChanged so the host can tell which product's
     * input changed.
     */
    private int position;
    /**
     * Set only through setCommentedContext; while it is null, getCommentId reports -1.
     */
    private CommentInfo commentInfo;

    /**
     * Puts the order item, index and append flag under the same keys that onCreate reads back;
     * arguments are kept by the framework when the fragment is recreated.
     */
    public static CommentFragment newInstance(OrderItem orderItem, int position, boolean isAppend) {
       CommentFragment fragment = new CommentFragment();
       Bundle bundle = new Bundle();
       bundle.putBoolean("intent_key_additional_evaluation", isAppend);
       bundle.putParcelable("intent_key_order_item", orderItem);
       bundle.putInt("intent_key_index", position);
       fragment.setArguments(bundle);
       return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host becomes the listener only if it implements InputChangeListener; otherwise
        // onChange reports nothing.
        if (context instanceof InputChangeListener){
            this.listener = (InputChangeListener) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Missing keys fall back to a new comment at index 0; orderItem has no fallback.
        this.isAppend = arguments.getBoolean("intent_key_additional_evaluation", false);
        this.orderItem = arguments.getParcelable("intent_key_order_item");
        this.position = arguments.getInt("intent_key_index", 0);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: setUpView sets the default rating before bindListener registers the
        // rating listener, and showContent relies on orderItem read in onCreate.
        setUpView();
        bindListener();
        showContent();
    }

    /**
     * Fills the read-only append section with the earlier rating, text and time; a null comment
     * only clears commentInfo, so getCommentId returns -1.
     */
    public void setCommentedContext(CommentInfo comment) {
        this.commentInfo = comment;
        if (comment != null){
            mRatingBar.setRating(comment.getCommentRank());
            mOldContent.setText(comment.getContent());
            mOldDate.setText(TimeUtils.formatTime(comment.getCreateTime(),"yyyy-MM-dd HH:mm"));
        }
    }

    /**
     * Keeps only the labels whose rank equals the given tier, each styled grey by default and red
     * when active, and installs a fresh adapter, so selections made under the previous tier are
     * lost.
     */
    public void setLabels(List<LabelInfo> allCommentLabelInfos, int rank) {
        List<Label> list = new ArrayList<>();
        for (LabelInfo labelInfo : allCommentLabelInfos){
            if (labelInfo.getRank() == rank){
                Label lable = new Label.Builder(labelInfo.getName())
                        .isRequired(true)
                        .defaultFontColor(R.color.font_color_cccccc_white)
                        .defaultEdgeColor(R.color.bg_color_cccccc_white)
                        .defaultFillColor(R.color.bg_white)
                        .activeEdgeColor(R.color.bg_color_e52f17_red)
                        .activeFillColor(R.color.bg_white)
                        .activeFontColor(R.color.font_color_e52f17_red)
                        .id(labelInfo.getRankLabelId())
                        .build();
                list.add(lable);
            }
        }
        mLabelAdapter = new StringLabelAdapter(getContext(), list);
        mLabelAdapter.getSelectItems();
        mLabelLayout.setAdapter(mLabelAdapter);
    }

    private void setUpView() {
        Drawable drawable = DrawableUtils
                .makeRoundDrawable(Util.resolveColor(R.color.bg_color_f5f5f5_white), Util.getDimensionPixelSize(R.dimen.dp_3));
        ViewUtils.setBackgroundDrawable(mCommentContentLayout, drawable);

        if (isAppend) {
            mCommentScoreLabel.setText(R.string.comment_detail_ypf);
            mCommentScoreLabel.setTextColor(Util.resolveColor(R.color.font_color_e52f17_red));
            mLabelLayout.setVisibility(View.GONE);
            mAddtionalLayout.setVisibility(View.VISIBLE);
            mCommentContentLayout.setHint(R.string.post_comment_hint_2);
            mRatingBar.setIndicator(true);

            //加载该商品已发表的评价
            PostCommentActivity activity = ((PostCommentActivity)getContext());
            // The host must be a PostCommentActivity or the cast fails; the request is keyed by
            // this order's id and the product id.
            activity.getPresenter().getComments(activity.getOrderId(), getProductId());

        } else {
            mCommentScoreLabel.setText(R.string.post_comment_score);
            mCommentScoreLabel.setTextColor(Util.resolveColor(R.color.font_color_999999_gray));
            //设置默认5星好评
            mRatingBar.setRating(5f);


            mAddtionalLayout.setVisibility(View.GONE);
            mLabelLayout.setVisibility(View.VISIBLE);

            mLabelLayout.setDividerDrawable(DrawableUtils.make(Util.getDimensionPixelSize(R.dimen.dp_10), 0));
        }
    }


    private void showContent() {
        mProductName.setText(orderItem.getGoodsName());
        mThumbnail.setImageURI(orderItem.getThumbnail());
    }

    private void bindListener() {
        mPopulateImgLayout.setSelectPicListener(super.listener);
        mCommentContentLayout.setInputListener(this);
        //添加评价监听器
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener(){

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The label catalogue comes from the host activity, which must be a
                // PostCommentActivity.
                List<LabelInfo> allCommentLabelInfos = ((PostCommentActivity)getContext()).getAllCommentLabelInfos();
                int rank;
                // Ratings map to three label tiers: 4 or 5 go to tier 5, 3 goes to tier 3, and any
                // other value, such as 2 or 1, goes to tier 1. A rating of 4 therefore shows the
                // same labels as a rating of 5.
                if (rating == 4 || rating == 5){
                    rank = 5;
                }else if (rating == 3){
                    rank = 3;
                }else {
                    rank = 1;
                }
                setLabels(allCommentLabelInfos, rank);
            }
        });
    }

    @Override
    protected int getMaxCount() {
        // Photo slots still free out of six; with two photos already picked, the chooser may offer
        // four more.
        return 6 - mPopulateImgLayout.getPathList().size();
    }

    @Override
    protected void chooseGalleryPhoto(ArrayList<String> chooseImgList) {
        // Each chosen path becomes a tile, in selection order.
        for (String path : chooseImgList){
            mPopulateImgLayout.populateImage(path);
        }
    }

    @Override
    protected void takePhoto(String mCurrentPhotoPath) {
        mPopulateImgLayout.populateImage(mCurrentPhotoPath);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_comment;
    }

    @Override
    public void onChange(boolean isInput) {
        if (listener != null){
            listener.onInputChanged(position, isInput);
        }
    }

    public String getContent() {
        return mCommentContentLayout.getContentText();
    }

    public String getKeywordIds() {
        // Joins the selected label ids with underscores, so ids 3, 7 and 9 become 3_7_9. Stays
        // null when no adapter exists yet or nothing is selected.
        String keywordIds = null;
        if (mLabelAdapter != null){
            List<Label> selectItems = mLabelAdapter.getSelectItems();
            if (!ListUtils.isEmpty(selectItems)) {
                StringBuilder sbStr = new StringBuilder();
                for (int i = 0; i < selectItems.size(); i++) {
                    Label label = selectItems.get(i);
                    sbStr.append(label.getId());
                    if (i < selectItems.size() - 1) {
                        sbStr.append("_");
                    }
                }
                keywordIds = sbStr.toString();
            }
        }
        return keywordIds;
    }

    public List<String> getPicPaths() {
        return mPopulateImgLayout.getPathList();
    }

    public int getRating() {
        // The float rating is truncated, so 4.5 is returned as 4.
        return (int) mRatingBar.getRating();
    }

    public int getProductId() {
        return orderItem.getProductId();
    }

    public int getCommentId() {
        return commentInfo == null ? -1 : commentInfo.getId();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a detached fragment no longer calls into its former host.
        this.listener = null;
    }

    /**
     * Implemented by the host to learn, per fragment index, whether that product's text field
     * holds non-blank input.
     */
    public interface InputChangeListener {
        void onInputChanged(int index, boolean isInput);
    }
}
