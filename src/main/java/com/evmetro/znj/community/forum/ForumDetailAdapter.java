/*
 * Drives a RecyclerView that shows one forum post as a header row, followed by its comments as
 * item rows. Binding the header runs setUpView, which fills the author and image area, the post
 * body, hidden content, reward entry and video. The post body is either plain text or HTML
 * rendered in an X5WebView that the header holder creates. Binding a comment shows its text, up to
 * six images and nested replies through a ForumDetailCommentAdapter. The rows share the adapter's
 * post info, permission flag, comment count and sort flag; each setter changes one of these and
 * calls notifyDataSetChanged so the rebind shows the new value. Long presses build a DeleteBean
 * for the presenter, and the recommend and sort popups come from the presenter, with featchData
 * applying their choices.
 */
package com.evmetro.znj.community.forum;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.DensityUtils;
import com.evmetro.lib.utils.DrawableUtils;
import com.evmetro.lib.utils.ListUtils;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.utils.TimeUtils;
import com.evmetro.lib.utils.ViewUtils;
import com.evmetro.lib.utils.recyclerview.DividerItemDecoration;
import com.evmetro.lib.utils.recyclerview.RecyclerArrayAdapter;
import com.evmetro.lib.widget.textview.AwesomeTextView;
import com.evmetro.lib.widget.textview.TextImageView;
import com.evmetro.znj.R;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.common.html5.widget.X5WebView;
import com.evmetro.znj.community.ForumCommentCallBack;
import com.evmetro.znj.community.forum.bean.ForumCommentItem;
import com.evmetro.znj.community.forum.model.ForumDetailInfo;
import com.evmetro.znj.community.forum.presenter.ForumDetailPresenter;
import com.evmetro.znj.community.forum.widget.EmojiUtil;
import com.evmetro.znj.community.forum.widget.ForumSelectLayout;
import com.evmetro.znj.community.forum.widget.MyImageView;
import com.evmetro.znj.community.forum.widget.MyReward;
import com.evmetro.znj.community.hot.bean.GbCommentImgItem;
import com.evmetro.znj.community.hot.bean.GbCommentItem;
import com.evmetro.znj.login.LoginManager;
import com.evmetro.znj.mine.reward.bean.RewardBean;
import com.evmetro.znj.mine.reward.bean.RewardRecordBean;
import com.evmetro.znj.mine.topic.widget.IntelliAlignmentLayout;
import com.evmetro.znj.news.WebviewUtil;
import com.evmetro.znj.util.NavigationUtil;
import com.evmetro.znj.util.Util;
import com.evmetro.znj.util.WebUtil;
import com.tencent.smtt.sdk.WebSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ForumDetailAdapter extends RecyclerArrayAdapter<RecyclerView.ViewHolder, ForumCommentItem,String,String> {

    /**
     * Moderator flag. When true it shows the recommend control, reveals hidden content, gives
     * delete status 2 and is passed on to the nested reply adapters and the all-comments screen.
     */
    private boolean forumPermission = false;
    private ForumCommentCallBack callBack;
    private ForumDetailInfo mInfo;
    /**
     * A value of 1 labels the sort control as reverse order; any other value labels it as default
     * order. featchData(6) refreshes it from the presenter.
     */
    private int isDescByDate;
    /**
     * Comment count shown in the header. It starts at the post's getCommentNum and changes only
     * through setListNum.
     */
    private int listNum;
    private Context mContext;
    /**
     * Replaced each time a comment row with replies is bound, so it refers only to the most
     * recently created nested adapter.
     */
    ForumDetailCommentAdapter mAdapter;
    private ForumSelectLayout recommendPopWindow;
    private ForumSelectLayout sortPopWindow;
    private ForumDetailPresenter mPresenter;
    /**
     * Exposed to the header page's JavaScript under the name "JS" and given imgStrList after each
     * HTML format.
     */
    WebviewUtil webviewUtil;
    private ModuleIntoClick clickCallBack;
    /**
     * Set when the header is bound. setRewardBeanRecord ignores calls until this is non-null.
     */
    private HeaderViewHolder headerVh;

    /**
     * Set when the header holder is created. detouchWebView and setNormalPlay act on it.
     */
    public HeaderViewHolder mHeaderViewHolder;
    /**
     * Height in pixels that setNormalPlay applies to the web view. It stays 0 until
     * setNormalHeight is called.
     */
    private int mNormalHeight = 0;
    /**
     * One list instance reused on every header bind. It is passed to WebUtil.formatHtmlDataByForum
     * together with the HTML and then handed to webviewUtil.
     */
    private ArrayList<String> imgStrList = new ArrayList<>();

    /**
     * detailInfo must be non-null because its comment count is read here. webviewUtil is created
     * before any header holder exists, which the holder's constructor relies on when it registers
     * it with JavaScript. presenter is assigned before initPopVindow, which uses it.
     */
    public ForumDetailAdapter(  Context context, ForumDetailInfo detailInfo, int isDescByDate ,ForumCommentCallBack mCallBack,  ForumDetailPresenter presenter) {
        this.mContext = context;
        this.callBack = mCallBack;
        this.mInfo = detailInfo;
        this.isDescByDate =isDescByDate;
        this.listNum = detailInfo.getCommentNum();
        mPresenter = presenter;
        webviewUtil = new WebviewUtil(context);
        initPopVindow();
    }

    public  void setClickCallBack(ModuleIntoClick clickCallBack){
        this.clickCallBack = clickCallBack;
    }

    /**
     * Rebinds every row, because the flag affects the header controls, delete rights and the
     * nested adapters.
     */
    public void setPermission(boolean permission) {
        forumPermission = permission;
        notifyDataSetChanged();
    }

    /**
     * Has no effect until the header has been bound, or when bean is null. The reward entry is
     * hidden first and shown again only when getCanReward returns 1, so any other value hides an
     * entry that was visible before.
     */
    public void setRewardBeanRecord(RewardRecordBean bean){
        if(headerVh!=null&& bean!=null){
            int canShow = bean.getCanReward();
            headerVh.myReward.setVisibility(View.GONE);
            if (canShow == 1) {
                headerVh.myReward.setVisibility(View.VISIBLE);
                headerVh.myReward.showContent(bean);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Both popups are built once per adapter. The recommend popup starts from the post's current
     * recommend level.
     */
    private void initPopVindow(){
        recommendPopWindow = mPresenter.initRecommendPopWindow(mContext,callBack,mInfo.getIsRec());
        sortPopWindow = mPresenter.initSortPopWindow(mContext,callBack);
        mPresenter.initStatusLayout(mContext);
    }

    /**
     * Ids 0 to 3 are written into the post as its recommend level. Id 6 copies the sort position
     * from the presenter. Other ids are ignored. For example, featchData(2) sets isRec to 2, so
     * the next header bind shows the essence badge and label.
     */
    protected void featchData(int id){
        switch (id){
            case 0:
            case 1:
            case 2:
            case 3:
                mInfo.setIsRec(id);
                notifyDataSetChanged();
                break;
            case 6:
                isDescByDate =  mPresenter.getSortPos();
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    public void setListNum(int listNum) {
        this.listNum = listNum;
        notifyDataSetChanged();
    }

    public int getListNum(){
        return listNum;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_ attributes from XML are not
        // applied to the row.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_forum_detail, null);
        return new ViewHolder(itemView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        final View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_forum_detail_headerview, null);
        // Each new header holder replaces the previous one in mHeaderViewHolder, so detouchWebView
        // acts only on the latest web view.
        mHeaderViewHolder = new HeaderViewHolder(headerView);
        return mHeaderViewHolder;
    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindHeaderViewHolder(holder, position);
        if (holder instanceof HeaderViewHolder) {
            // headerVh is refreshed on every header bind, so setRewardBeanRecord always targets
            // the holder that is currently bound.
            headerVh = (HeaderViewHolder) holder;
            setUpView(headerVh);
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder vh = (ViewHolder) holder;
            final ForumCommentItem commentItem = getItem(position);
            // The divider is hidden on the row whose position equals getItemCount() - 1.
            vh.dividerView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
            if (null != commentItem) {
                vh.userLogo.setImageURI(commentItem.getImgUrl());
                vh.userLogo.setUid(commentItem.getUid() + "");
                vh.userLogo.setAnonymous(commentItem.getAnonymous());
                vh.userName.setText(commentItem.getUserName());
                int level = commentItem.getMedalLevel();
                System.out.print(level + "");
                vh.userLevel.setText("LV " + level);
                vh.tvDate.setText(TimeUtils.formatTime(commentItem.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
                // Status 1 means the comment was deleted by its author and 2 that a moderator
                // deleted it. Either value hides the reply icon and the content and shows a
                // deletion notice instead.
                int status = commentItem.getStatus();
                vh.tvFloor.setText(commentItem.getFloor() + " 楼");
                vh.ivReply.setVisibility(commentItem.getStatus() == 1 || commentItem.getStatus() == 2 ? View.GONE : View.VISIBLE);
                // Recycled holders keep their state from earlier comments, so these three parts
                // are reset to GONE and the branches below reopen only what applies.
                vh.contentContainer.setVisibility(View.GONE);
                vh.deleteFlag.setVisibility(View.GONE);
                vh.recyclerView.setVisibility(View.GONE);
                if (status == 1 || status == 2) {
                    vh.deleteFlag.setVisibility(View.VISIBLE);
                    if (status == 1) {
                        vh.deleteFlag.setText("该评论已被删除");
                    } else if (status == 2) {
                        vh.deleteFlag.setText("该评论已被管理员删除");
                    }
                }else{
                    vh.contentContainer.setVisibility(View.VISIBLE);
                    // Long press builds a delete request for this comment. It carries the comment
                    // id, a delete status for the comment's author, the row position and the
                    // comment text.
                    vh.tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            DeleteBean bean = new DeleteBean();
                            bean.setDeleteComment(true);
                            bean.setId(commentItem.getCommentId());
                            bean.setStatus(getDeleteStatus(commentItem.getUid()));
                            bean.setParentPos(position);
                            bean.setContent(commentItem.getContent());
                            return longClick(vh.tvContent,bean,isShow(commentItem.getUid()));
                        }
                    });
                    // If EmojiUtil throws, the trace is printed and the text view is left as the
                    // call left it.
                    try {
                        EmojiUtil.handlerEmojiText(vh.tvContent, commentItem.getContent(), mContext);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    ArrayList<GbCommentImgItem> imgList = commentItem.getBcImgList();
                    // Filled by the loop below. Every image listener shares this final list, so
                    // the index passed to the preview points at the clicked image.
                    final ArrayList<String>imgUrl = new ArrayList<>();
                    if(ListUtils.isEmpty(imgList)){
                        vh.imgContainer.setVisibility(View.GONE);
                    }else{
                        vh.imgContainer.setVisibility(View.VISIBLE);
                        // Clears thumbnails left over from the comment this recycled holder showed
                        // before.
                        vh.imgContainer.removeAllViews();
                        // The container is sized from the first image's dimensions, even when
                        // there are several images.
                        vh.imgContainer.setFirstItemDimension(imgList.get(0).getWidth(),imgList.get(0).getHeight());
                        // At most six thumbnails are shown. With eight images, six views are added
                        // and imgUrl holds six URLs, so the preview album also opens with six.
                        for(int i=0;i<Math.min(6,imgList.size());i++){
                            // The index is copied into a new variable for each iteration so each
                            // listener keeps its own value.
                            int pos = i;
                            SimpleDraweeView img = new SimpleDraweeView(vh.imgContainer.getContext());
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            vh.imgContainer.addView(img,params);
                            img.setImageURI(imgList.get(i).getImgUrl());
                            imgUrl.add(imgList.get(i).getImgUrl());
                            img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NavigationUtil.toPreviewAlbum(mContext,imgUrl,pos);
                                }
                            });
                        }
                    }
                    List<GbCommentItem> commentList = commentItem.getSqCommentList();
                    if (ListUtils.isEmpty(commentList)) {
                        vh.recyclerView.setVisibility(View.GONE);
                    } else {
                        vh.recyclerView.setVisibility(View.VISIBLE);
                        // The total reply count is passed on separately from the loaded replies,
                        // which may be fewer.
                        int listSize = commentItem.getSonCommentNum();
                        // A new nested adapter is made on every bind. Its loadMore opens the
                        // all-comments screen with the post id, this row's position, the whole
                        // comment and the permission flag.
                        mAdapter = new ForumDetailCommentAdapter(mContext, new ForumDetailCommentAdapter.handler() {
                            @Override
                            public void loadMore() {
                                Bundle bundle = new Bundle();
                                bundle.putInt("forum_post_id", commentItem.getPostId());
                                bundle.putInt("pos", position);
                                bundle.putSerializable("key_forum_all_comment", commentItem);
                                bundle.putBoolean("forumPermission",forumPermission);
                                NavigationUtil.toForumAllComment(mContext, bundle);
                            }
                        },mPresenter, position);
                        mAdapter.setPermission(forumPermission);
                        mAdapter.setListSize(listSize);
                        mAdapter.addAll(commentList);
                        vh.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                        int leftMarginPx = Util.getDimensionPixelSize(R.dimen.dp_10);
                        DividerItemDecoration divider = new DividerItemDecoration(new ColorDrawable(Util.resolveColor(R.color.divide_e1e1e1)),
                                1, false, leftMarginPx);
                        // The divider is added only once per RecyclerView, because a recycled
                        // holder would otherwise gain one more decoration on every bind.
                        if (vh.recyclerView.getItemDecorationCount() == 0) {
                            vh.recyclerView.addItemDecoration(divider);
                        }
                        vh.recyclerView.setAdapter(mAdapter);
                    }
                }
                // The host flag and reply listener are set for every non-null comment, deleted
                // ones included; for those the reply icon is hidden.
                vh.hostFlag.setVisibility(commentItem.getIsHost() == 1 ? View.VISIBLE : View.GONE);
                vh.ivReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback receives this row's position and the commenter's name.
                        callBack.forumCommentHandler( position,commentItem.getUserName());
                    }
                });
            }
        }
    }

    /**
     * True for moderators, or when the comment's author is the logged-in user.
     */
    private boolean isShow(int uid ){
        return forumPermission||uid == LoginManager.getUid();
    }

    /**
     * Returns 2 for moderators, 1 for the author and -1 for anyone else. Permission is checked
     * first, so a moderator's own comment gets 2.
     */
    private int getDeleteStatus(int uid){
        int deleteStatus = -1;
        if(forumPermission){
            deleteStatus = 2;
        }else if(uid == LoginManager.getUid()){
            deleteStatus = 1;
        }
        return deleteStatus;
    }

    /**
     * When the user is not logged in, opens the login screen and returns true to consume the long
     * press. Otherwise it gives the bean to the presenter, shows its status layout anchored at the
     * text and returns false, leaving the press unconsumed.
     */
    private boolean longClick(TextView tvContent,DeleteBean bean,boolean show){
        boolean consume;
        if(!LoginManager.checkLoginState()){
            // mContext must be a BaseActivity here, or the cast throws.
            NavigationUtil.toLogin((BaseActivity) mContext, 3);
            consume = true;
        }else{
            mPresenter.setDeleteBean(bean);
            mPresenter.showStatusLayout(tvContent,bean.getContent(), show);
            consume = false;
        }
        return consume;
    }

    /**
     * Fills the header's author row, comment count and sort label, then rebuilds the post images
     * as full-width views stacked vertically.
     */
    private void setUpBasicInfo(final HeaderViewHolder headerViewHolder){
        headerViewHolder.userIcon.setImageURI(mInfo.getImgUrl());
        headerViewHolder.userIcon.setUid(mInfo.getUid()+"");
        headerViewHolder.userIcon.setAnonymous(mInfo.getIsAnonymous());
        headerViewHolder.userName.setText(mInfo.getUserName());
        headerViewHolder.userLevel.setText("LV " + mInfo.getUserLevel());
        headerViewHolder.assessCount.setText("评论 "+listNum);
        headerViewHolder.tvSort.setText(isDescByDate == 1?"倒序查看":"默认顺序");

        final ArrayList<GbCommentImgItem> imgList = mInfo.getBcImgList();
        final ArrayList<String> imgUrl = new ArrayList<>();
        if(ListUtils.isEmpty(imgList)){
            headerViewHolder.imgContainer.setVisibility(View.GONE);
        }else{
            headerViewHolder.imgContainer.setVisibility(View.VISIBLE);
            headerViewHolder.imgContainer.removeAllViews();

            for(int i=0;i<Math.min(6,imgList.size());i++){
                int pos = i;
                GbCommentImgItem gbCommentImgItem = imgList.get(i);
                SimpleDraweeView img = new SimpleDraweeView(headerViewHolder.imgContainer.getContext());
                img.setBackgroundColor(0xFFEEEEEE);
                GenericDraweeHierarchy hierarchy = img.getHierarchy();
                hierarchy.setFailureImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
                hierarchy.setPlaceholderImage(R.drawable.default_pic, ScalingUtils.ScaleType.CENTER_INSIDE);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                String width = gbCommentImgItem.getWidth();
                String height = gbCommentImgItem.getHeight();
                // The aspect ratio is set only when both sizes are present and the height is not
                // "0". For example, width "800" and height "600" give a ratio of about 1.33.
                // Without it, the view keeps the wrap-content height and placeholder.
                if(!TextUtils.isEmpty(width)&&!TextUtils.isEmpty(height)&&!"0".equals(height)){
                    float ratio = Float.parseFloat(width)/Float.parseFloat(height);
                    img.setAspectRatio(ratio);
                }
                // Each image fills the container width, its height follows the aspect ratio, and
                // images are spaced 10dp apart.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.bottomMargin = Util.getDimensionPixelSize(R.dimen.dp_10);
                headerViewHolder.imgContainer.addView(img,params);
                img.setImageURI(gbCommentImgItem.getImgUrl());
                imgUrl.add(gbCommentImgItem.getImgUrl());
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NavigationUtil.toPreviewAlbum(mContext,imgUrl,pos);
                    }
                });
            }
            // Forces a new layout after the header's image children have been replaced.
            headerViewHolder.itemView.requestLayout();
        }
    }

    /**
     * Destroys the current header's web view, empties its frame and drops the reference. A second
     * call does nothing, because the null check on contentWebview fails.
     */
    public void detouchWebView(){
        if(mHeaderViewHolder!=null&&mHeaderViewHolder.contentWebview!=null){
            mHeaderViewHolder.contentWebview.destroy();
            if(mHeaderViewHolder.mFrameLayout!=null){
                mHeaderViewHolder.mFrameLayout.removeAllViews();
            }
            if(mHeaderViewHolder.contentWebview!=null){
                mHeaderViewHolder.contentWebview = null;
            }
        }
    }

    /**
     * Fills the post's forum, title, body, badges, reply notice and popup triggers.
     */
    private void setUpPostInfo(final HeaderViewHolder headerViewHolder){
        headerViewHolder.forumLogo.setImageURI(mInfo.getForumLogo());
        headerViewHolder.forumInfo.setText(mInfo.getForumName());
        headerViewHolder.tvDate.setText(TimeUtils.formatTime(mInfo.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
        headerViewHolder.tvViewCount.setText(mInfo.getClickNum()+"");

        final String subject = mInfo.getSubject().trim();
        String attrStr = null;
        // Attributes 1 to 4 choose a label string. Any other value leaves attrStr null when it is
        // passed to Util.setAttributeStr.
        switch (mInfo.getAttribute()) {
            case 1:
                attrStr = mContext.getString(R.string.attribute_share);
                break;
            case 2:
                attrStr = mContext.getString(R.string.attribute_help);
                break;
            case 3:
                attrStr = mContext.getString(R.string.attribute_like);
                break;
            case 4:
                attrStr = mContext.getString(R.string.attribute_vote);
                break;
            default:
                break;
        }
        headerViewHolder.forumTitle.setText(Util.setAttributeStr(subject, attrStr));
        String color = mInfo.getColor();
        // Only the seven-character "#RRGGBB" form is applied. "#FF6600" sets the title colour,
        // while "#F60" or an eight-digit colour is ignored and the title keeps its current colour.
        if(!TextUtils.isEmpty(color)&&color.length() == 7&&color.startsWith("#")){
            headerViewHolder.forumTitle.setTextColor(Color.parseColor(color));
        }

        String localContent = mInfo.getHtml();
        // The plain-text view is shown only when the HTML is empty; otherwise the web view's frame
        // is shown.
        headerViewHolder.forumContent.setVisibility(TextUtils.isEmpty(localContent) ? View.VISIBLE : View.GONE);
        headerViewHolder.mFrameLayout.setVisibility(TextUtils.isEmpty(localContent) ? View.GONE : View.VISIBLE);

        // Visibility is decided from the raw HTML before it is passed to the formatter, which also
        // receives imgStrList.
        localContent = WebUtil.formatHtmlDataByForum(localContent, imgStrList);

            if (webviewUtil != null) {
                webviewUtil.setImgStrList(imgStrList);
            }

        // The asset base URL makes relative references resolve against the app's assets. The page
        // is loaded even when the HTML is empty and the frame is hidden.
        headerViewHolder.contentWebview.loadDataWithBaseURL("file:///android_asset/", WebUtil.initHtmlByJs(localContent), "text/html", "UTF-8", "");
        // Long press on the plain body asks to delete the whole post, using the post id and the
        // author's delete status.
        headerViewHolder.forumContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DeleteBean bean = new DeleteBean();
                bean.setStatus(getDeleteStatus(mInfo.getUid()));
                bean.setDeletePost(true);
                bean.setId(mInfo.getId()+"");
                bean.setContent(mInfo.getContent());
                return longClick(headerViewHolder.forumContent,bean,isShow(mInfo.getUid()));
            }
        });

        // The empty notice is shown when the post's comment list is empty.
        headerViewHolder.noData.setVisibility(ListUtils.isEmpty(mInfo.getSqCommentList()) == true?View.VISIBLE:View.GONE);

        try {
            EmojiUtil.handlerEmojiText(headerViewHolder.forumContent, mInfo.getContent(), mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Only moderators see the recommend control.
        headerViewHolder.tvRecommend.setVisibility(forumPermission?View.VISIBLE:View.GONE);
        String level = "普通";
        int resId;
        // Level 0 hides the badge. Levels 1 to 3 set the badge icon and label. Other values keep
        // the "普通" (normal) label. The badge and the moderator control always show the same text.
        headerViewHolder.ivRecommend.setVisibility(mInfo.getIsRec() == 0?View.GONE:View.VISIBLE);
        switch (mInfo.getIsRec()) {
            case 1:
                resId = R.drawable.icon_post_recommend;
                level = mContext.getString(R.string.post_recommend);
                headerViewHolder.ivRecommend.setBackgroundResource(resId);
                break;
            case 2:
                resId = R.drawable.icon_post_essence;
                level = mContext.getString(R.string.post_essence);
                headerViewHolder.ivRecommend.setBackgroundResource(resId);
                break;
            case 3:
                resId = R.drawable.icon_post_ad;
                level = mContext.getString(R.string.post_ad);
                headerViewHolder.ivRecommend.setBackgroundResource(resId);
                break;
            default:
                break;
        }
        headerViewHolder.ivRecommend.setText(level);
        headerViewHolder.tvRecommend.setText(level);
        headerViewHolder.ivHost.setVisibility(mInfo.getIsHost() == 1 ? View.VISIBLE : View.GONE);

        // canReply is false only when getCanReply returns 1, which shows the notice that only
        // moderators may reply.
        boolean canReply = mInfo.getCanReply() != 1;
        mInfo.getCommentNum();
        int seeLevel = mInfo.getSeeLevel();
        if(!canReply){
            headerViewHolder.limitVis.setVisibility(View.VISIBLE);
            headerViewHolder.limitVis.setText("温馨提示：该帖仅限版主可回复");
        }else {
            // A see level of 0 hides the notice and 1 shows the notice that replies are visible
            // only to their author and moderators. Other values leave limitVis as the previous
            // bind left it.
            switch (seeLevel){
                case 0:
                    headerViewHolder.limitVis.setVisibility(View.GONE);
                    break;
                case 1:
                    headerViewHolder.limitVis.setVisibility(View.VISIBLE);
                    headerViewHolder.limitVis.setText("温馨提示：该回复仅限本人和版主可见");
                    break;
            }
        }

        headerViewHolder.tvRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the popup is posted to a Handler, so it runs after the current click has
                // been handled.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        recommendPopWindow.showDropDownCenterWindow(headerViewHolder.tvRecommend,200);
                    }
                });
            }
        });

        headerViewHolder.tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        sortPopWindow.showDropDownCenterWindow(headerViewHolder.tvSort,110);
                    }
                });
            }
        });
    }

    /**
     * Runs all header sections on every header bind, so each section must reset any view it may
     * have changed before.
     */
    private void setUpView(HeaderViewHolder holder){
        setUpBasicInfo(holder);
        setUpPostInfo(holder);
        setUpHiddenView(holder);
        setUpRewardView(holder);
        setUpVideoView(holder);
    }

    /**
     * The new height is posted to the web view's queue so it applies after pending layout work.
     * This needs a header holder, and its web view must not have been removed by detouchWebView.
     */
    public void setNormalPlay(){
        if(mHeaderViewHolder!=null){
            mHeaderViewHolder.contentWebview.post(new Runnable() {
                @Override
                public void run() {
                    mHeaderViewHolder.contentWebview.setLayoutParams(new FrameLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT,mNormalHeight));
                    mHeaderViewHolder.contentWebview.requestLayout();

                }
            });
        }
    }

    public void setNormalHeight(int normalHeight) {
        this.mNormalHeight = normalHeight;
    }

    /**
     * The hidden section appears only when getHaveHidden returns 1. Moderators and users who have
     * commented (getHasComment is 1) see the hidden content; others see the title prompt.
     */
    private void setUpHiddenView(HeaderViewHolder headerViewHolder) {
        String hideTitleStr = headerViewHolder.tv_forum_card_hide_title.getText().toString();
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(hideTitleStr);
        ColorStateList csl = mContext.getResources().getColorStateList(R.color.font_ff6600_red);
        TextAppearanceSpan tas = new TextAppearanceSpan(null, Typeface.NORMAL, (int) headerViewHolder.tv_forum_card_hide_title.getTextSize(), csl, null);
        // colour characters 10..11 of the hidden-content title
        spBuilder.setSpan(tas, 10, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title is read back with toString, which drops any earlier span, so repeated binds do
        // not stack colour spans.
        headerViewHolder.tv_forum_card_hide_title.setText(spBuilder);

        headerViewHolder.tv_forum_card_hide_content.setText(StringUtils.checkNull(mInfo.getHiddenContent()));
        headerViewHolder.ll_forum_card_hide.setVisibility(mInfo.getHaveHidden() == 1 ? View.VISIBLE : View.GONE);
        if (forumPermission || mInfo.getHasComment() == 1) {
            headerViewHolder.tv_forum_card_hide_title.setVisibility(View.GONE);
            headerViewHolder.ll_forum_card_hide_content.setVisibility(View.VISIBLE);
        } else {
            headerViewHolder.tv_forum_card_hide_title.setVisibility(View.VISIBLE);
            headerViewHolder.ll_forum_card_hide_content.setVisibility(View.GONE);
        }
    }

    /**
     * Width is the screen width minus 20dp, and height is three quarters of it. On a 1080px screen
     * at density 3, that gives 1020 by 765 pixels. An empty URL changes nothing here, so the
     * container keeps its state from the layout or an earlier bind.
     */
    private void setUpVideoView(HeaderViewHolder headerViewHolder){
        String videoUrl = mInfo.getVideoUrl();
        if(!TextUtils.isEmpty(videoUrl)){
            headerViewHolder.videoContainer.setVisibility(View.VISIBLE);
            int width = DensityUtils.getScreenWidthPixel(mContext)-DensityUtils.dpToPixel(mContext,20.0F);
            int height = width*3/4;
            // The container's parent must be a LinearLayout, or this cast throws.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerViewHolder.videoContainer.getLayoutParams();
            params.width = width;
            params.height = height;
            headerViewHolder.videoContainer.setLayoutParams(params);
            headerViewHolder.videoBg.setImageURI(mInfo.getVideoImg());
        }

    }

    /**
     * Describes the post for the reward entry, with type 2 and the post id as the resource id.
     */
    private void setUpRewardView(HeaderViewHolder headerViewHolder){
        RewardBean bean = new RewardBean(mInfo.getUid()+"",mInfo.getUserName(),mInfo.getImgUrl(),mInfo.getSubject());
        bean.setType(2);
        bean.setResourceId(mInfo.getId()+"");
        headerViewHolder.myReward.setRewardBean(bean);
    }

    /**
     * Receives the post info when the header's right arrow is tapped.
     */
    public  interface ModuleIntoClick{
         void clickCallBack(ForumDetailInfo forumDetailInfo);
    }

    /**
     * Comment row views, filled by the binding class when ButterKnife.bind runs in the
     * constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_username)
        TextView userName;
        @BindView(R.id.tv_level)
        AwesomeTextView userLevel;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_floor)
        TextView tvFloor;
        @BindView(R.id.iv_reply)
        ImageView ivReply;
        @BindView(R.id.icon_user)
        MyImageView userLogo;
        @BindView(R.id.flag_delete)
        TextImageView deleteFlag;
        @BindView(R.id.tv_forum_content)
        TextView tvContent;
        @BindView(R.id.content_container)
        LinearLayout contentContainer;
        @BindView(R.id.img_container)
        IntelliAlignmentLayout imgContainer;
        @BindView(R.id.cv_comment)
        RecyclerView recyclerView;
        @BindView(R.id.iv_host)
        ImageView hostFlag;
        @BindView(R.id.item_divider)
        View dividerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header row views. contentWebview is not bound from the layout; it is created in the
     * constructor.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.forum_logo)
        SimpleDraweeView forumLogo;
        @BindView(R.id.forum_info)
        TextImageView forumInfo;
        @BindView(R.id.iv_recommend)
        TextView ivRecommend;
        @BindView(R.id.icon_user)
        MyImageView userIcon;
        @BindView(R.id.tv_username)
        TextView userName;
        @BindView(R.id.tv_level)
        AwesomeTextView userLevel;
        @BindView(R.id.iv_host)
        ImageView ivHost;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_recommend)
        TextImageView tvRecommend;
        @BindView(R.id.tv_viewcount)
        TextImageView tvViewCount;
        @BindView(R.id.view_container)
        LinearLayout imgContainer;
        @BindView(R.id.ll_other)
        LinearLayout otherContainer;
        @BindView(R.id.tv_forum_title)
        TextView forumTitle;
        @BindView(R.id.forum_content)
        TextView forumContent;
        @BindView(R.id.fl_forum_content)
        FrameLayout mFrameLayout;
        @BindView(R.id.rel_video)
        RelativeLayout videoContainer;
        @BindView(R.id.iv_bg1)
        SimpleDraweeView videoBg;
        @BindView(R.id.iv_video_play)
        ImageView playBtn;
        @BindView(R.id.limit_visible)
        TextImageView limitVis;
        @BindView(R.id.tv_assess_count)
        TextView assessCount;
        @BindView(R.id.tv_sort)
        TextImageView tvSort;
        @BindView(R.id.ll_forum_card_hide)
        LinearLayout ll_forum_card_hide;
        @BindView(R.id.tv_forum_card_hide_title)
        TextView tv_forum_card_hide_title;
        @BindView(R.id.ll_forum_card_hide_content)
        LinearLayout ll_forum_card_hide_content;
        @BindView(R.id.tv_forum_card_hide_content)
        TextView tv_forum_card_hide_content;
        @BindView(R.id.arrow_right)
        TextView arrowRightView;
        @BindView(R.id.reward_enter_layout)
        MyReward myReward;
        @BindView(R.id.no_data_container)
        TextImageView noData;
        @BindView(R.id.forum_header)
        RelativeLayout container;
        X5WebView contentWebview;

        /**
         * mContext must be an Activity, because the player is started from it.
         */
        @OnClick(R.id.iv_video_play)
        void playVideo(){
            Bundle bundle = new Bundle();
            bundle.putString("intent_key_key_video_path",mInfo.getVideoUrl());
            NavigationUtil.toPlayVideo((Activity) mContext,bundle);
        }

        @OnClick(R.id.arrow_right)
        void goToModuleDetail(){
            if(clickCallBack!=null&&mInfo!=null){
                clickCallBack.clickCallBack(mInfo);
            }
        }

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The web view is created after ButterKnife.bind, because mFrameLayout must already be
            // bound to host it. Each header holder gets its own web view.
            contentWebview = new X5WebView(itemView.getContext());
            mFrameLayout.addView(contentWebview);
            contentWebview.clearCache(false);
            contentWebview.getSettings().setJavaScriptEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // The JavaScript bridge is registered only on API 17 and later, under the name
                // "JS".
                contentWebview.addJavascriptInterface(webviewUtil, "JS");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and later, pages may load mixed http and https content.
                contentWebview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }

            contentWebview.getSettings().setLoadWithOverviewMode(true);
            contentWebview.getSettings().setUseWideViewPort(true);
            contentWebview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

            // The header container takes focus when the holder is created.
            container.setFocusable(true);
            container.setFocusableInTouchMode(true);
            container.requestFocus();

            Drawable drawable   =  DrawableUtils.makeRoundDrawable(
                    Util.resolveColor(R.color.white),
                    Util.resolveColor(R.color.color_e52f17_red),
                    Util.getDimensionPixelSize(R.dimen.dp_1),
                    DensityUtils.dpToPixel(mContext,20.0F),
                    AwesomeTextView.ViewGroupPosition.SOLO);
            // The arrow's background is replaced with a rounded drawable built from the white and
            // red colours and the 1dp and 20dp sizes.
            ViewUtils.setBackgroundDrawable(arrowRightView,drawable);
            // The reward widget gets the adapter's context, not the one from the item view.
            myReward.setContext(mContext);
        }
    }
}
