/*
 * Hosts the live video detail screen in a single VDetailFragment. Three static starters each put
 * one extra into the intent: a program object, a live id, or a TV live id. onCreate posts a
 * StartAndStopEvent with the flag false to RxBus, then adds the fragment to R.id.fl_content_whole
 * with all three extras. Back presses are routed to that fragment whenever one is held.
 */
package com.evmetro.znj.broadcast.vdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evmetro.lib.rxbus.RxBus;
import com.evmetro.znj.R;
import com.evmetro.znj.broadcast.video.model.VideoLiveInfoItem;
import com.evmetro.znj.common.BaseActivity;
import com.evmetro.znj.radio.event.StartAndStopEvent;

/**
 * * 视频直播详情
 */
public class VDetailActivity extends BaseActivity {

  private VDetailFragment mFragment;

  /**
   * Opens the screen with a full program object, which reaches the fragment under
   * "intent_key_object".
   */
  public static void actionStart(Context context, VideoLiveInfoItem.BcProgramLiveListBean videoLiveInfo) {
    Intent intent = new Intent(context, VDetailActivity.class);
    intent.putExtra("intent_key_object", videoLiveInfo);
    context.startActivity(intent);
  }

  /**
   * Opens the screen with only a live id; the object extra is then absent and arrives as null.
   */
  public static void actionStart(Context context, String videoLiveId) {
    Intent intent = new Intent(context, VDetailActivity.class);
    intent.putExtra("intent_key_string", videoLiveId);
    context.startActivity(intent);
  }

  // 电视详情
  public static void actionStartTv(Context context, String videoLiveId) {
    // The TV id makes the fragment use the TV share link instead of the program link.
    Intent intent = new Intent(context, VDetailActivity.class);
    intent.putExtra("intent_live_tv_id", videoLiveId);
    context.startActivity(intent);
  }

  @Override
  public void setPresenter(Object presenter) {

  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The event is posted before the fragment is attached, so RxBus subscribers see the false
    // start/stop flag first.
    StartAndStopEvent event = new StartAndStopEvent();
    event.setStartAndStopPlay(false);
    RxBus.getInstance().send(event);
    FragmentManager manager = getSupportFragmentManager();
    FragmentTransaction transaction = manager.beginTransaction();
    VideoLiveInfoItem.BcProgramLiveListBean videoLiveInfo =
            getIntent().getParcelableExtra("intent_key_object");
    String videoId = getIntent().getStringExtra("intent_key_string");
    String tvId = getIntent().getStringExtra("intent_live_tv_id");
    // After recreation, the fragment manager has already restored the fragment into the container,
    // so this lookup finds it and no second copy is added. Only a fresh start builds a new one
    // from the extras, and any missing extras are passed in as null.
    mFragment = (VDetailFragment) manager.findFragmentById(R.id.fl_content_whole);
    if (mFragment == null) {
      mFragment = VDetailFragment.newInstance(videoLiveInfo, videoId, tvId);
      transaction.add(R.id.fl_content_whole, mFragment);
      transaction.commit();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    VideoLiveInfoItem.BcProgramLiveListBean videoLiveInfo =
            intent.getParcelableExtra("intent_key_object");
    String videoId = intent.getStringExtra("intent_key_string");
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.activity_vdetail);
  }

  @Override
  public void onBackPressed() {
    // The fragment's back() hands the press to its presenter; the default back runs only when no
    // fragment is held.
    if (mFragment != null) {
      mFragment.back();
    } else {
      super.onBackPressed();
    }
  }
}
