/*
 * Shows a live video screen with either the player controller or a not-live panel with a logo and
 * status text. It also shows a paged comment list with a new-message hint, plus the comment
 * composer inherited from MessageFragment. onCreate reads the program object, live id and TV id
 * from the arguments. onViewCreated sets up the list and error view, then creates a
 * VDtailPresenter and calls onInit with those values. From then on the presenter updates the
 * screen through the contract callbacks, while lifecycle, back, pull-up and send actions are
 * forwarded to it. The presenter exists only after onViewCreated, so the forwarding methods depend
 * on that having run.
 */
package com.evmetro.znj.broadcast.vdetail;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnefen.media.entity.MessageInfo;
import com.galnefen.media.ui.PlayerCallViewController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmetro.lib.utils.StringUtils;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshBase;
import com.evmetro.lib.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.vdetail.adapter.MessageAdapter;
import com.evmetro.znj.broadcast.vdetail.presenter.VDetailContract;
import com.evmetro.znj.broadcast.vdetail.presenter.VDtailPresenter;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.common.error.ErrorData;
import com.evmetro.znj.common.error.ErrorView;
import com.evmetro.znj.main.model.ShareEnum;
import com.evmetro.znj.util.Constants;
import com.evmetro.znj.util.DialogUtil;
import com.evmetro.znj.util.ShareUtil;
import com.evmetro.znj.util.ToastUtil;

import java.util.List;

/**
 * * 视频直播详情
 */
public class VDetailFragment extends MessageFragment<VDetailContract.Presenter> implements VDetailContract.View {

  /**
   * Pull-to-refresh wrapper around the comment list; only the pull-up gesture does anything.
   */
  @BindView(R.id.live_detail_pull_refresh_layout)
  PullToRefreshRecyclerView mPullRecyclerViewLayout;

  @BindView(R.id.live_detail_no_live_container)
  FrameLayout mNoLiveContainer;
  @BindView(R.id.live_detail_no_live_image)
  SimpleDraweeView mNoLiveImg;
  @BindView(R.id.live_detail_channel_name)
  TextView mLiveChannelName;
  @BindView(R.id.tv_live_status)
  TextView mTvLiveStatus;

  /**
   * Player view handed to the presenter; showLiveStatus hides it unless the status is live.
   */
  @BindView(R.id.live_detail_player_controller)
  PlayerCallViewController mController;
  /**
   * Switches between the comment list, an empty tip and a network error view.
   */
  @BindView(R.id.layout_error)
  ErrorView mLayoutEmpty;

  /**
   * Inner RecyclerView, taken from mPullRecyclerViewLayout in onViewCreated.
   */
  protected RecyclerView mRecyclerView;

  protected MessageAdapter messageAdapter;

  protected String videoId;
  /**
   * Starts from the arguments and is replaced each time showData runs; logos and share data are
   * read from it.
   */
  protected VideoLiveInfoItem.BcProgramLiveListBean videoLiveInfo;
  @BindView(R.id.tv_new_msg_arrvie)
  TextView tvNewMsg;
  /**
   * A non-empty value selects the TV share link in share().
   */
  protected String tvLiveId;

  /**
   * Any argument may be null; the keys match the ones VDetailActivity and onCreate use.
   */
  public static VDetailFragment newInstance(@Nullable VideoLiveInfoItem.BcProgramLiveListBean videoLiveInfo,
                                            @Nullable String videoLiveId,String tvId) {
    VDetailFragment fragment = new VDetailFragment();
    Bundle bundle = new Bundle();
    bundle.putParcelable("intent_key_object", videoLiveInfo);
    bundle.putString("intent_key_string", videoLiveId);
    bundle.putString("intent_live_tv_id", tvId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Each key is checked on its own, so a field stays null when its key is missing.
    if (getArguments() != null) {
      if (getArguments().containsKey("intent_key_string")) {
        videoId = getArguments().getString("intent_key_string");
      }
      if (getArguments().containsKey("intent_key_object")) {
        videoLiveInfo =
                getArguments().getParcelable("intent_key_object");
      }
      if (getArguments().containsKey("intent_live_tv_id")) {
        tvLiveId =getArguments().getString("intent_live_tv_id");
      }
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_video_live_detail;
  }

  /**
   * Assigned in onViewCreated; null before that.
   */
  private VDtailPresenter vDtailPresenter;

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Links the error view to the pull layout and sets the tip shown when there are no comments.
    mLayoutEmpty.setData(ErrorData.builder().setEmptyTipMsg(getString(R.string.fm_live_no_message)),
            mPullRecyclerViewLayout);
    mPullRecyclerViewLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
      @Override
      public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // ignore
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Pull-up asks the presenter for the next page of comments; pull-down is ignored.
        vDtailPresenter.getMoreComment();
      }
    });
    mRecyclerView = mPullRecyclerViewLayout.getRefreshableView();
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    messageAdapter = new MessageAdapter(getActivity());
    mRecyclerView.setAdapter(messageAdapter);
    // 滚动停止且回到顶部时隐藏新消息提示
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Acts only once scrolling has settled: if the first item is visible, the new-message hint
        // is no longer needed.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          int visibleItemPosition =
                  ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
          if (visibleItemPosition == 0) {
            tvNewMsg.setVisibility(View.GONE);
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
    // The adapter is still empty here, so the empty view shows until the presenter supplies
    // messages.
    checkIsEmpty();
    // The presenter is built here rather than in onCreate because it needs mController, which is
    // bound only with the view.
    vDtailPresenter = new VDtailPresenter(this, getActivity(), mController);
    vDtailPresenter.onInit(videoId, videoLiveInfo,tvLiveId);
  }

  /**
   * Used when the hint is tapped, after a successful send, and after a refresh while the list is
   * at the top.
   */
  protected void scrollToFirstPosition() {
    mRecyclerView.scrollToPosition(0);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Forwards rotation and other configuration changes to the presenter, which also holds the
    // player controller.
    vDtailPresenter.onConfigurationChanged(newConfig);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    vDtailPresenter.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, after the presenter was created in onViewCreated.
    vDtailPresenter.onResume();
  }

  @OnClick(R.id.live_detail_no_live_back)
  public void clickBack(View view) {
    exit();
  }

  @OnClick(R.id.live_detail_no_live_share)
  public void clickShare(View view) {
    share();
  }

  public void back() {
    // Reached from VDetailActivity.onBackPressed; the presenter decides how to handle it.
    vDtailPresenter.back();
  }

  @Override
  protected void sendComment(String txt, List<String> imgs) {
    vDtailPresenter.sendTxtOrPics(txt, imgs);
  }

  @OnClick(R.id.tv_new_msg_arrvie)
  void clickNewMsg() {
    tvNewMsg.setVisibility(View.GONE);
    scrollToFirstPosition();
  }

  @Override
  public void showData(VideoLiveInfoItem.BcProgramLiveListBean videoLiveInfoItem) {
    videoLiveInfo = videoLiveInfoItem;
    if(mLiveChannelName!=null) {
      mLiveChannelName.setText(videoLiveInfoItem.getName());
    }
  }

  @Override
  public void setHasMoreComment(int noMoreType) {
    if (mPullRecyclerViewLayout != null) {
      mPullRecyclerViewLayout.onRefreshComplete();
      if (noMoreType == 1) {
        ToastUtil.showShortToast("暂无更多评论");
      } else if (noMoreType == 2) {
        mPullRecyclerViewLayout.setMode(PullToRefreshBase.Mode.DISABLED);
      }
    }
  }

  @Override
  public void refreshMessages(List<MessageInfo> messageInfos, boolean isManualGetMore, boolean isFirstPage) {
    // The first page replaces the list; later pages are appended.
    if (isFirstPage) {
      messageAdapter.clear();
    }
    messageAdapter.appendAll(messageInfos);
    // 非手动加载更多时，更新新消息提示和滚动位置
    if (!isManualGetMore) {
      // findFirstVisibleItemPosition returns -1 on an empty list, so the list counts as at the top
      // then. For example, a later page arriving while position 5 is first shows the hint without
      // scrolling. At position 0, the hint is hidden and the list scrolls to the top. A first page
      // never changes the hint.
      boolean isTop = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() <= 0;
      if(!isFirstPage) {
        tvNewMsg.setVisibility(isTop ? View.GONE : View.VISIBLE);
      }
      if (isTop) {
        scrollToFirstPosition();
      }
    }
    checkIsEmpty();
    // Ends the pull animation whether the load was manual or pushed.
    mPullRecyclerViewLayout.onRefreshComplete();
  }

  @Override
  public void exit() {
    getActivity().finish();
  }

  @Override
  public void showLiveStatus(int status) {
    if (mController != null) {
      if (status == 0) {
        mController.setVisibility(View.GONE);
        mNoLiveContainer.setVisibility(View.VISIBLE);
        mNoLiveImg.setImageURI(videoLiveInfo.getLogo());
        mTvLiveStatus.setText(R.string.video_live_list_wait_start);
      } else if (status == 1) {
        mController.setVisibility(View.VISIBLE);
        mNoLiveContainer.setVisibility(View.GONE);
      } else if (status == 2) {
        mTvLiveStatus.setText(R.string.product_detail_end);
        mController.setVisibility(View.GONE);
        mNoLiveContainer.setVisibility(View.VISIBLE);
        mNoLiveImg.setImageURI(videoLiveInfo.getLogo());
      }
    }
  }

  @Override
  public void sendMsgSucess(MessageInfo messageInfo) {
    // etReply is null after unbind, so a late success callback does nothing. Otherwise it clears
    // the input, adds the message, jumps to the top, updates the empty view and hides the emoji
    // panel.
    if (etReply != null) {
      etReply.setText("");
      messageAdapter.add(messageInfo);
      scrollToFirstPosition();
      checkIsEmpty();
      emojiContainer.setVisibility(View.GONE);
    }
  }

  @Override
  public void share() {
    // Both targets pick the link the same way. An empty tvLiveId gives the program detail URL plus
    // the id; otherwise ShareUtil builds an FM_TV_LIVE link. Chat sharing includes the
    // description, while the timeline passes null for it. Nothing is shared while videoLiveInfo is
    // null.
    DialogUtil.showShareDialog(this.getActivity(), new DialogUtil.OnShareListener() {
      @Override
      public void shareToWeChatFriend() {
        if (videoLiveInfo != null) {
          if (StringUtils.isEmpty(tvLiveId)) {
            // progam
            String url = Constants.Url.SHARE_FM_VIDEO_LIVE_DETAIL_URL + videoLiveInfo.getId();
            ShareUtil.getInstance().shareToWeChatSession(url, getShareTitle(videoLiveInfo), videoLiveInfo.getDescription(), videoLiveInfo.getShareImg());
          } else {
            // tv
            String tvUrl = ShareUtil.getShareUrl(ShareEnum.FM_TV_LIVE, videoLiveInfo.getId() + "");
            ShareUtil.getInstance().shareToWeChatSession(tvUrl, getShareTitle(videoLiveInfo), videoLiveInfo.getDescription(), videoLiveInfo.getShareImg());
          }
        }
      }

      @Override
      public void shareToWeChatFriendCircle() {
        if (videoLiveInfo != null) {
          // 频道为空 表示非电视列表的直播显示
          if (StringUtils.isEmpty(tvLiveId)) {
            String url = Constants.Url.SHARE_FM_VIDEO_LIVE_DETAIL_URL + videoLiveInfo.getId();
            ShareUtil.getInstance().shareToWeChatTimeline(url, getShareTitle(videoLiveInfo), null, videoLiveInfo.getShareImg());
          } else {
            // 电视
            String tvUrl = ShareUtil.getShareUrl(ShareEnum.FM_TV_LIVE, videoLiveInfo.getId() + "");
            ShareUtil.getInstance().shareToWeChatTimeline(tvUrl, getShareTitle(videoLiveInfo), null, videoLiveInfo.getShareImg());
          }
        }
      }
    });
  }

  /**
   * The share title is the program name.
   */
  private String getShareTitle(VideoLiveInfoItem.BcProgramLiveListBean videoLiveInfo) {
    return videoLiveInfo.getName();
  }

  @Override
  public void refreshLoginStatus() {
    // The adapter is null until onViewCreated, so a login change before that is ignored.
    if (messageAdapter != null) {
      messageAdapter.refreshLoginStatus();
    }
  }

  @Override
  public void showNetError(boolean connectNetSuccess) {
    // When connected, the normal empty check runs. When not, the error page appears only if there
    // are no comments to show.
    if (mLayoutEmpty != null) {
      if (connectNetSuccess) {
        checkIsEmpty();
      } else {
        // 存在item的时候，网络不好仍显示已有内容
        if (messageAdapter.getItemCount() > 0) {
          mLayoutEmpty.showNormalView();
        } else {
          mLayoutEmpty.showNetErrorView();
        }
      }
    }
  }

  /**
   * Requires messageAdapter and mLayoutEmpty, both set only once onViewCreated has run.
   */
  private void checkIsEmpty() {
    if (messageAdapter.getItemCount() > 0) {
      mLayoutEmpty.showNormalView();
    } else {
      mLayoutEmpty.showEmptyView();
    }
  }
}
