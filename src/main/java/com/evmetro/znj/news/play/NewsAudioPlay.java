/*
 * Streams one audio URL through a MediaPlayer and keeps a SeekBar and a play/pause ImageView in
 * step with it. The constructor builds the player and starts a one-second Timer, whose task runs
 * off the UI thread and posts an empty message to handleProgress, which maps the playback position
 * onto the seek bar. pauseOrPlayer is the toggle entry: while isFirst is true it prepares the URL
 * asynchronously and onPrepared starts playback, and after that it only pauses or resumes.
 * setAudioUrl has to be called before the first toggle, and stop releases the player and cancels
 * the timer, which ends the object's use.
 */
package com.evmetro.znj.news.play;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.evmetro.lib.utils.ProgressUtil;
import com.evmetro.znj.R;
import com.evmetro.znj.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class NewsAudioPlay implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
	/**
	 * Set to null by stop; the timer task and handleProgress check for null before touching it.
	 */
	public MediaPlayer mediaPlayer;
	private Context context;
	private SeekBar skbProgress;
	private ImageView play_iv;
	private Handler mHandler;
	private Timer mTimer = new Timer();
	private boolean isPrepare = false;
	/**
	 * Chooses the toggle's path: true means the URL still has to be prepared, false means play()
	 * resumes the prepared player. Cleared by playUrl and pause.
	 */
	private boolean isFirst =true;
	/**
	 * Set by pause and stop and cleared by play; onError reads it to suppress the error toast once
	 * after a pause or stop, then clears it.
	 */
	private boolean isPause=false;

	private String audioUrl;


	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public void play() {
		isPause =false;
		mediaPlayer.start();
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}



	public NewsAudioPlay(Context context, SeekBar skbProgress, ImageView play_iv, Handler handler) {
		this.context=context;
		this.skbProgress = skbProgress;
		this.play_iv = play_iv;
		this.mHandler = handler;
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnErrorListener(this);
		} catch (Exception e) {
			Log.e("mediaPlayer", "error", e);
		}
		// Delay 0 and period 1000 ms, so the progress check runs once a second from the Timer's
		// own thread.
		mTimer.schedule(mTimerTask, 0, 1000);
	}

	public void playUrl() {
		// A null or empty URL shows a toast and returns with isFirst still true, so a later toggle
		// tries to prepare again.
		if(TextUtils.isEmpty(audioUrl)){
			ToastUtil.showShortToast(R.string.toast_audioplay_no_data);
			return;
		}
		try {
				if(progressUtil==null){
					progressUtil =ProgressUtil.instance();
				}
			progressUtil.showRewardProgress(context,false,"加载中...");
			// reset returns the player to the idle state, so setDataSource is allowed even after
			// earlier playback.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(audioUrl);
			// prepareAsync returns at once; onPrepared starts playback and hides the loading
			// dialog when buffering is ready.
			mediaPlayer.prepareAsync();// 开缓冲
			isFirst=false;
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast(R.string.toast_audioplay_error);
		}
	}
	/**
	 * 暂停或继续播放
	 */

	public void pauseOrPlayer(){
		if (isPlaying()) {
			pause();
			play_iv.setImageResource(R.drawable.news_audio_play_icon);
		} else {
			if(isFirst){
				playUrl();
			}else{
				play();
			}
			// The pause icon is shown at once, even on the prepare path before sound starts.
			play_iv.setImageResource(R.drawable.news_audio_pause_icon);
		}
	}

	public void pause() {
		isFirst =false;
		isPause =true;
		mediaPlayer.pause();
	}

	/**
	 * 停止播放
	 */
	public void stop() {
		isPause =true;
		if(mediaPlayer!=null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		mTimer.cancel();
		if(progressUtil!=null) {
			progressUtil.dismiss();
		}
		// Drops progress messages queued before the stop so they never run against the released
		// player.
		handleProgress.removeCallbacksAndMessages(null);
	}

	/**
	 * 定时器，每秒调用handleProgress（handler）来更新进度条progressbar
	 */
	TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			if (mediaPlayer == null)
				return;
			try{
				// Skips updates while the user holds the seek bar, so the thumb is not pulled away
				// mid-drag.
				if (mediaPlayer.isPlaying() && !skbProgress.isPressed()) {
					handleProgress.sendEmptyMessage(0);
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	};

	ProgressUtil progressUtil;
	/**
	 * Created with no Looper argument, so it binds to the looper of the thread that builds this
	 * object.
	 */
	Handler handleProgress = new Handler() {
		public void handleMessage(Message msg) {
			if (mediaPlayer == null)
				return;
			int position = mediaPlayer.getCurrentPosition();
			int duration = mediaPlayer.getDuration();
			if (duration > 0) {
				// Scales milliseconds to the bar's range; e.g. max 100, position 30000, duration
				// 120000 gives 100*30000/120000 = 25. The duration > 0 check avoids dividing by
				// zero or a negative unknown duration.
				skbProgress.setProgress(skbProgress.getMax() * position / duration);
			}
		}
	};

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		if(progressUtil!=null){
			progressUtil.dismiss();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// percent runs 0 to 100 and is written as is, so it lines up with the bar only when its
		// max is 100.
		skbProgress.setSecondaryProgress(percent);
	}



	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Passes the MediaPlayer error code to the caller's handler as the message's what value.
		mHandler.sendEmptyMessage(what);
		if(!isPause) {
			ToastUtil.showShortToast(R.string.toast_audioplay_error);
		}else{
			isPause=false;
		}
		if(progressUtil!=null){
			progressUtil.dismiss();
		}
		// false tells MediaPlayer the error was not handled here.
		return false;
	}
}
