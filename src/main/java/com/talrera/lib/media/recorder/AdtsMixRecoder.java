/*
 * Records audio by delegating to an engine from MediaManager.createAmrRecoder and passing its
 * events on to an ALAudioRecordCallback. startWorking creates a new engine for savePath with the
 * current max duration. Its events are wrapped in a NoMusicControlCallBackFromRecorder that
 * forwards each one to mCallback. On the way, the wrapper tracks the latest progress second,
 * stores the stopped file for getGetFile, and stops the engine once the limit is passed.
 */
package com.talrera.lib.media.recorder;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.ALAudioRecordCallback;
import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.AdtsEncoder;
import com.talrera.lib.media.MediaManager;

import java.io.File;

public class AdtsMixRecoder {
	
	public static final String TAG = "AdtsMixRecoder";

	/**回调*/
	private ALAudioRecordCallback mCallback;
	private static final int DEFAULT_AAC_ENCODER_SAMPLES = 24000;
	/**输出文件路径*/
	private String outputPath;
	/**上下文*/
	private Context mContext; 
	// 录音缓存区大小
	private int blockSizeInBytes = 4096;
	private boolean isWorking = false;
	//录音数据块的大小Byte
	private int recordBlockSizeInBytes = blockSizeInBytes / 2;
	//是否正在录制
	private boolean isRecording = false;
	
	private AudioRecord audioRecord = null;
	private String mName;
	private String mPath;
	
	//AAC编码
	private AdtsEncoder encoder = null;
	private MediaRecorder mRecorder;

	private int currentRecordTime;
	/** 默认更新录音时间间隙 */
	private final int UPDATE_AUDIO_TIME_PERIOD = 1000;
	/** 默认更新录音动画间隙 */
	private final int UPDATE_AUDIO_AMPLITUDE_PERIOD = 250;
	

	/** 无效的最大录音时间 */
	private final int INVALID_MAX_DURATION = -1;
	/** 录音开始后的默认录音时间 */
	private final int BEGIN_SECOND = 1;
	/** 实际最大录音时间 */
	private int mMaxDuration = INVALID_MAX_DURATION ;
	
	/**
	 * new Handler() binds to the looper of the constructing thread, so this class must be created
	 * on a thread that has one.
	 */
	private Handler mHandler = new Handler();
	/** 前缀 */
	private final String OUTPUT_FILE_NAME_PREFIX = "audio_";
	/** 后缀 */
	private final String OUTPUT_FILE_NAME_SUFFIX = ".aac";
	File recordFile;
	IAudioRecorderEngine recoder;
	
	private int amp = 0;
	

	/**
	 * Leaves savePath null, so it must be assigned before startWorking.
	 */
	public AdtsMixRecoder(ALAudioRecordCallback callback) {
		super();
		mCallback = callback;
	}
	
	public AdtsMixRecoder(String mPath,ALAudioRecordCallback callback) {
		super();
		this.savePath = mPath;
		mCallback = callback;
	}
	
	/**调整监听器*/
	public void setCallback(ALAudioRecordCallback callback){
		this.mCallback = callback;
	}
	
	/**
	 * 设置录音最大时间</br>
	 *	@param second */
	public void setMaxDuration(int second){
		// Read by startWorking when the engine is created, and also checked on every amplitude
		// event while recording.
		this.mMaxDuration = second;
	}
	
	public int getMaxDuration(){
		return mMaxDuration;
	}
	
	/**
	 * Null until the first recording has stopped.
	 */
	public File getGetFile(){
		return recordFile;
	}
	
	public void setRecordFile(File f){
		recordFile = f;
	}
	
	
	
	public int getmMaxDuration() {
		return mMaxDuration;
	}

	public void setmMaxDuration(int mMaxDuration) {
		this.mMaxDuration = mMaxDuration;
	}

	public String savePath;
	
	public boolean isWorking(){
		// False before the first startWorking call.
		return recoder != null && recoder.isRecording();
	}
	
	/** 开始录制 */
	public void startWorking(){
		// Reset so the last session's time cannot trip the limit check at once.
		currentRecordTime = 0;
		// A new engine is created on each call and replaces the one held in recoder.
		recoder = MediaManager.createAmrRecoder(savePath,getMaxDuration(),new NoMusicControlCallBackFromRecorder(){
			@Override
			public void onRecording() {
				super.onRecording();
				if(mCallback!=null){
					mCallback.onRecording();
				}
			}
			@Override
			public void onRecordStop(File recordFile) {
				super.onRecordStop(recordFile);
				if(mCallback!=null){
					mCallback.onRecordStop();
				}
				// The file is stored after onRecordStop has been forwarded. AACAudioRecorder reads
				// it later from a posted runnable.
				setRecordFile(recordFile);
			}
			@Override
			public void onAudioError(AudioRecorder.ALAudioRecordErroCode error) {
				super.onAudioError(error);
				if(mCallback!=null){
					mCallback.onAudioError(error);
				}
			}
			@Override
			public void onAudioAmplitudeChanged(int ratio) {
				super.onAudioAmplitudeChanged(ratio);
				if(mCallback!=null){
					mCallback.onAudioAmplitudeChanged(ratio);
				}
				// Uses the last progress second and needs it to be strictly greater. With a limit
				// of 60, the first amplitude event after progress reports 61 stops recording.
				if(mMaxDuration!=INVALID_MAX_DURATION && currentRecordTime>mMaxDuration){
					if(mCallback!=null){
						mCallback.onAudioMaxDurationReached();
					}
					stopWorking();
				}
			}
			@Override
			public void onAudioProgressChanged(int second) {
				super.onAudioProgressChanged(second);
				currentRecordTime = second;
				if(mCallback!=null){
					mCallback.onAudioProgressChanged(second);
				}
			}
			@Override
			public void onAudioMaxDurationReached() {
				super.onAudioMaxDurationReached();
				if(mCallback!=null){
					mCallback.onAudioMaxDurationReached();
				}
				// Both this path and the amplitude check call stopWorking.
				stopWorking();
			}
		});
		recoder.start();
	}
	
	/**手动停止录制*/
	public void stopWorking(){
		// Does nothing before the first start.
		if(recoder!=null)
		recoder.stop();
	}
}
