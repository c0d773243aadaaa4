/*
 * Plays audio through an IjkMediaPlayer and reports progress to a callback. Each play call first
 * releases any current player with doStop, records the source and its kind, then calls build.
 * build creates and configures a fresh player, sets the data source and prepares it
 * asynchronously, and onPrepared starts playback through doPlay. While something plays, a
 * main-looper Handler runs mUpdateTimeTask once a second, and the shared isPreparing flag makes
 * pause, resume and isPlaying ignore the player until preparation finishes.
 */
package com.talrera.lib.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MusicPlayer implements IMusicPlayerEngine {
	
	private Context mContext;
	
	/** 默认更新播放时间间隙*/
	private final int UPDATE_MUSIC_TIME_PERIOD = 1000;
	
	/** 是否在预加载音频 */
    public boolean isPreparing = false;
    
    /** 更新当前播放时间 */
	private Handler mHandler ;
	
	/** 回调对象 */
	private IMusicPlayerCallback mCallback;
	
	/** 播放的音频文件的类型 */
	private MusicSourceType mType = MusicSourceType.AL_MUSIC_TYPE_STRING_PATH;
	
	/** 当URi类型时----URI */
	private Uri mUri ;
	
	/** 当文件进行播放时，文件路径*/
	private String mPath ;
	
	/** 当从项目的源码资源中播放时----资源Id */
	private int resId ;
	
	/**
	 * Null whenever nothing is loaded, because doStop releases and clears it. This is why every
	 * method checks it first.
	 */
	private IjkMediaPlayer mPlayer;
	
	/**
	 * The value reported on each progress tick. doPlay sets its start value, and resume keeps
	 * counting from where it was.
	 */
	private int current = 0;
	
	public MusicPlayer(Context mContext , IMusicPlayerCallback callback) {
		this.mContext = mContext;
		// Bound to the main looper, so progress callbacks run on the main thread whichever thread
		// called play.
		mHandler = new Handler(Looper.getMainLooper()) ;
		// Callbacks of this type are used as given. Any other callback is wrapped in
		// HasMusicControlCallBackFormPlayer.
		if(callback instanceof NoMusicControlCallBackFormPlayer){
			mCallback = callback;
		}else{
			mCallback = new HasMusicControlCallBackFormPlayer(mContext, callback);
		}
	}
	
	/**
	 * Read by doPlay to choose the start value and by every tick to choose the direction. Changing
	 * it mid-track flips the direction without resetting current.
	 */
	private boolean isCountDownRequest = false;
	
	public void setCountDownRequest(boolean request){
		this.isCountDownRequest = request;
	}
	
	public void setCallback(IMusicPlayerCallback callback){
		if(callback instanceof NoMusicControlCallBackFormPlayer){
			mCallback = callback;
		}else{
			mCallback = new HasMusicControlCallBackFormPlayer(mContext, callback);
		}
	}

	
	/**输入播放源，开始创建播放引擎*/
	public MediaPlayer build(IjkMediaPlayer mPlayer , IMusicPlayerCallback callback){
		// Adopts a player built elsewhere and only sets looping and the completion and error
		// listeners. No prepared listener is set, so doPlay is not triggered here. Returns null.
		this.mPlayer = mPlayer;
		if(mPlayer!=null){
			try {
				mPlayer.setLooping(isLooping);
				mPlayer.setOnCompletionListener(new MusicCompletionListener());
				mPlayer.setOnErrorListener(new MusicErrorListener());
			} catch (Exception e) {
				e.printStackTrace();
				if(mCallback!=null){
					mCallback.onMusicError();
				}
			}
		}
		return null;
	}
	
	// 是否循环播放
	private boolean isLooping;

	/** 创建默认的音频播放引擎 */
	public MediaPlayer build(){
		// The old player is not released here. The play methods call doStop before build for that.
		mPlayer = new IjkMediaPlayer();
		IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
		mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
		mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
		mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
		mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
		// With auto-start off, playback begins only when onPrepared calls doPlay, which also
		// starts the progress timer.
		mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

		mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
		mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
		mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
		mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240);
		mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);

		mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
		mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
		try {
			switch (mType) {
			case AL_MUSIC_TYPE_URI:
				mPlayer.setDataSource(mContext, mUri);
				break;
			case AL_MUSIC_TYPE_STRING_PATH:
				// The file is handed over as a descriptor. A missing file throws here, is caught
				// below and reported through onMusicError.
				File file = new File(mPath);
				FileInputStream fis = new FileInputStream(file);
				try {
					mPlayer.setDataSource(fis.getFD());
				} finally {
					fis.close();
				}
				break;
			}
			mPlayer.setLooping(isLooping);
			mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(IMediaPlayer mp) {
					isPreparing = false;
					doPlay();
				}
			});
			mPlayer.setOnCompletionListener(new MusicCompletionListener());
			mPlayer.setOnErrorListener(new MusicErrorListener());
			// Set before prepareAsync, so calls that arrive before onPrepared are ignored or
			// answered with not playing.
			isPreparing = true;
			mPlayer.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			if (mCallback != null) {
				mCallback.onMusicError();
			}
		}
		return null;
	}
	
	/**音频播放错误监听*/
	public class MusicErrorListener implements IMediaPlayer.OnErrorListener{

		@Override
		public boolean onError(IMediaPlayer mp, int what, int extra) {
			// The player is released before the callback is told, so the callback sees mPlayer
			// already null.
			doStop();
			if (mCallback != null) {
				mCallback.onMusicError();
			}
			return false;
		}

	}
	
	/**完成监听*/
	public class MusicCompletionListener implements IMediaPlayer.OnCompletionListener{
		@Override
		public void onCompletion(IMediaPlayer mp) {
			// A looping track keeps its player. Only a non-looping one is released and reported as
			// stopped.
			if(!isLooping){
				doStop();
				if (mCallback != null) {
					mCallback.onMusicStop();
				}
			}
		}
		
	}
	
	/**
	 * 
	 * 	播放给出的音频URI路径类型音频，
	 * 	当URi类型路径时----URI
	 */
	@Override
	public void play(Uri uri) {
		// Each play variant follows the same order: release the current player, store the new
		// source and its kind, then build.
		doStop();
		mUri = uri;
		mType = MusicSourceType.AL_MUSIC_TYPE_URI;
		build();
	}
	
	/**播放连接资源*/
	@Override
	public void play(String path) {
		doStop();
		mPath = path;
		mType = MusicSourceType.AL_MUSIC_TYPE_STRING_PATH;
		build();		
	}
	
	/**
	 * 	播放给出的音频URI路径类型音频，
	 * 	当从项目的源码资源中播放时---设置资源Id
	 */
	@Override
	public void play(int resid) {
		doStop();
		resId = resid;
		mType = MusicSourceType.AL_MUSIC_TYPE_RAW_SOURCE;
		build();
	}
	
	@Override
	public void seekTo(int second) {
		if (mPlayer != null){
			// The value is passed unchanged to the player's seekTo, which takes milliseconds.
			// current is not adjusted, so progress reports carry on from the old count.
			mPlayer.seekTo(second);
		}
	}

	@Override
	public void resume() {
		doResume();
	}

	@Override
	public boolean isPlaying() {
		if (mPlayer == null) {
			return false;
		}
		if (isPreparing) {
			return false;
		}
		return mPlayer.isPlaying();
	}

	@Override
	public void stop() {
		doStop();
		if (mCallback != null) {
			mCallback.onMusicStop();
		}
	}
	
	/**停止播放，不回调停止播放事件*/
	public void stopNoCallback(){
		doStop();
	}
	
	@Override
	public void pause() {
		doPause();
	}

	@Override
	public int getMusicDuration() {
		if (mPlayer != null)
			return Math.round(mPlayer.getDuration()/1000);
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		if (mPlayer != null)
			return Math.round(mPlayer.getCurrentPosition());
		return 0;
	}

	@Override
	public String getMusicPath() {
		switch (mType) {
		case AL_MUSIC_TYPE_URI:
			// For the raw-resource kind no case matches, so the method falls through and returns
			// null.
			return mUri.getPath();
		case AL_MUSIC_TYPE_STRING_PATH:
			return mPath;
		}
		return null;
	}

	@Override
	public void setLooping(boolean looping) {
		isLooping = looping;
		if(mPlayer!=null){
			mPlayer.setLooping(isLooping);
		}
	}

	@Override
	public boolean isLooping() {
		if(mPlayer!=null){
			// Asks the player itself, so with no player this is false even after setLooping(true).
			// The stored flag is applied at the next build.
			return mPlayer.isLooping();
		}
		return false;
	}
	
	/**停止*/
	private void doStop() {
		if(mPlayer!=null){
			try {
				// stop throws IllegalStateException in states where stopping is not allowed. The
				// finally block still resets, releases and clears the player and the timer.
				mPlayer.stop();
			} catch (IllegalStateException e) {
				// do nothing
			} finally {
				// 停止更新当前播放时间
				mHandler.removeCallbacks(mUpdateTimeTask);
				mPlayer.reset();
				mPlayer.release();
				mPlayer = null;
				isPreparing = false;
			}
		}
	}
	
	/**播放*/
	private void doPlay() {
		// Returning early when already playing keeps the progress counter from restarting.
		if (isPlaying()) return;
		if (mPlayer != null && !isPreparing) {
			mPlayer.start();
			if(mCallback!=null){
				mCallback.onMusicPlay();
			}
			// Counts up from 1, or counts down from the duration in seconds. For example, a
			// 215-second track reports 215, 214 and so on.
			current = 1;
			if(isCountDownRequest){
				current = getMusicDuration();
			}
			// 停止更新当前播放时间
			mHandler.removeCallbacks(mUpdateTimeTask);
			// 更新当前播放时间
			mHandler.post(mUpdateTimeTask);
		}
	}
	
	/**暂停*/
	private void doPause(){
		if (mPlayer != null) {
			if(isPreparing) return;
			// Only an actual pause fires onMusicPause, so pausing twice reports once.
			if (mPlayer.isPlaying()) {
				mPlayer.pause();
				// 停止更新当前播放时间
				mHandler.removeCallbacks(mUpdateTimeTask);

				if (mCallback != null) {
					mCallback.onMusicPause();
				}
			}
		}
	}
	
	/**重玩*/
	private void doResume(){
		if(mPlayer!=null){
			if(isPreparing) return;
			if (mPlayer != null && !isPreparing) {
				// current is not reset here, so progress continues from the value it had when
				// paused.
				mPlayer.start();
				if(mCallback!=null){
					mCallback.onMusicPlay();
				}
				// 停止更新当前播放时间
				mHandler.removeCallbacks(mUpdateTimeTask);
				// 更新当前播放时间
				mHandler.post(mUpdateTimeTask);
			}
		}
	}
	
	/**
	 * Changes the kind used by the next build and by getMusicPath without changing the stored
	 * source.
	 */
	public void setmType(MusicSourceType mType) {
		this.mType = mType;
	}

	/**每秒回调一次播放进度*/
	private Runnable mUpdateTimeTask = new Runnable() {
		public void run() {
			// When there is no callback or no player, the count is skipped but the task still
			// reschedules itself. The chain ends only through removeCallbacks in doStop, doPause,
			// doPlay or doResume.
			if(mCallback!=null&&mPlayer!=null){
				mCallback.onMusicProgressChanged(current);
				if(isCountDownRequest){
					current--;
				}else{
					current++;
				}
			}
			mHandler.postDelayed(this, UPDATE_MUSIC_TIME_PERIOD);
		}
	};
	
	private enum MusicSourceType{
		AL_MUSIC_TYPE_STRING_PATH/*路径*/,
		AL_MUSIC_TYPE_URI/*URI*/,
		AL_MUSIC_TYPE_RAW_SOURCE/*raw 项目源码目录*/
	}
}
