/*
 * Adapts AdtsMixRecoder to the IAudioRecorderEngine interface. Each recorder event is re-posted to
 * a main-looper Handler, so the client callback always runs on the main thread. Unless the client
 * callback is a NoMusicControlCallBackFromRecorder, it is wrapped in
 * HasMusicControlCallBackFromRecorder. The engine methods delegate to aacRecorder.
 */
package com.talrera.lib.media.recorder;

import android.os.Handler;
import android.os.Looper;

import com.elvavan.cnmeach.newpack.util.audio.aac.recorder.ALAudioRecordCallback;
import com.talrera.lib.http.TalreraHttp;

public class AACAudioRecorder implements IAudioRecorderEngine {
	
	//file
	String mPath ;
	// 音频最长录制时间
	private final int maxDuration;
	// 回调
	private final IAudioRecordCallback mCallback;
	
	AdtsMixRecoder aacRecorder;
	
	
	Handler handler = new Handler(Looper.getMainLooper());
	public AACAudioRecorder(String filePath, int duration ,
			final IAudioRecordCallback callback) {
		mPath = filePath;
		maxDuration = duration;
		if(callback instanceof NoMusicControlCallBackFromRecorder){
			mCallback = callback;
		}else{
			mCallback = new HasMusicControlCallBackFromRecorder(TalreraHttp.application, callback);
		}
		// A one-element holder lets the anonymous callback reach the recorder being built in the
		// same expression. It is filled right after construction, before start can be called.
		final AdtsMixRecoder[] recorderRef = new AdtsMixRecoder[1];
		aacRecorder = new AdtsMixRecoder(mPath,new ALAudioRecordCallback() {
			
			@Override
			public void onRecording() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						mCallback.onRecording();
					}
				});
			}
			
			@Override
			public void onRecordStop() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						// AdtsMixRecoder stores the file right after calling onRecordStop on this
						// adapter. This runnable runs later on the main loop, so getGetFile
						// already returns that file.
						mCallback.onRecordStop(recorderRef[0].getGetFile());
					}
				});
			}
			
			@Override
			public void onAudioError(final AudioRecorder.ALAudioRecordErroCode error) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						mCallback.onAudioError(error);
					}
				});
			}
			
			@Override
			public void onAudioAmplitudeChanged(final int ratio) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						mCallback.onAudioAmplitudeChanged(ratio);
					}
				});
				
			}
			
			@Override
			public void onAudioProgressChanged(final int second) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						mCallback.onAudioProgressChanged(second);
					}
				});
			}
			
			@Override
			public void onAudioMaxDurationReached() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						mCallback.onAudioMaxDurationReached();
					}
				});
			}
		});
		recorderRef[0] = aacRecorder;
		
		// The limit is forwarded to the recorder. maxDuration keeps the constructor value, but
		// getMaxDuration reads the recorder's value.
		setMaxDuration(duration);
	}
	
	/**开始录制*/
	@Override
	public void start() {
		aacRecorder.startWorking();
	}
	
	/**停止录制*/
	@Override
	public void stop() {
		aacRecorder.stopWorking();
	}
	
	@Override
	public void setMaxDuration(int seconds) {
		aacRecorder.setMaxDuration(seconds);
	}
	@Override
	public int getMaxDuration() {
		return aacRecorder.getMaxDuration();
	}
	
	@Override
	public String getFilePath() {
		// This is the filePath given to the constructor.
		return aacRecorder.savePath;
	}
	@Override
	public boolean isRecording() {
		return aacRecorder.isWorking();
	}
	
	@Override
	public void release() {
		aacRecorder.stopWorking();
		// After release, any other call throws NullPointerException because aacRecorder is gone.
		aacRecorder = null;
	}
}
