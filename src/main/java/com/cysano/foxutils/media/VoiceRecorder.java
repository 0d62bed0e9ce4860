package com.cysano.foxutils.media;

import android.media.MediaRecorder;
import android.os.Handler;
import android.widget.ImageView;

import com.melrolix.commons.utils.PhoneUtils;

import java.io.IOException;

/**
 * 录音
 *
 */
public class VoiceRecorder {

	public static final String TAG = "FoxUI-VoiceRecorder";
	private MediaRecorder mediaRecorder;
	private int recordDuration = 0;
	private boolean isRecording = false;
	private int counter = 0;
	private ImageView ivEffect;
	private int []effectPicResIds;
	private int currentVoicePicIndex = 0;
	private RecordThread recordThread;


	/**
	 * 
	 * @param ivEffect 效果图
	 * @param effectPicResIds 效果图资源ID，长度代表效果表情数量
	 */
	public VoiceRecorder(MediaRecorder mediaRecorder, ImageView ivEffect, int []effectPicResIds) {
		this.mediaRecorder = mediaRecorder;
		this.ivEffect = ivEffect;
		this.effectPicResIds = effectPicResIds;
		// The handler field is already set, since field initializers run before the constructor
		// body. Polling starts in startRecording, once the recorder has started.
	}

	public void startRecording() throws IllegalStateException, IOException, RuntimeException{
		PhoneUtils.startRecording(mediaRecorder);
		isRecording = true;
		recordThread = new RecordThread();
		recordThread.start();
	}

	public void stopRecording() throws IllegalStateException{
		isRecording = false;
		PhoneUtils.stopRecording(mediaRecorder);
	}

	
	
	final class RecordThread extends Thread{
		@Override
		public void run() {
			while (isRecording && mediaRecorder != null && recordThread == this) {
				// counter cycles 0 to 4, so recordDuration increases every fifth pass: 5 x 256 ms,
				// about 1.28 s per unit.
				if (counter < 4) {
					counter++;
				} else {
					counter = 0;
					recordDuration++;
				}
				int x = mediaRecorder.getMaxAmplitude();
				if (x != 0) {
					final int MAX_VU_SIZE = effectPicResIds.length;
					// Amplitudes below 1200 give ratio 1 or less, so db stays 0 and the first
					// image is shown. For example, 32767 gives ratio 54, db 34 and vuSize 8 before
					// clamping.
					int ratio = x / 600;
					int db = 0;// 分贝
					if (ratio > 1)
						db = (int) (20 * Math.log10(ratio));
					int vuSize = db / 4; // 不能超过 MAX_VU_SIZE - 1
					// effectPicResIds must be non-empty, otherwise the index becomes -1.
					if (vuSize >= MAX_VU_SIZE) {
						vuSize = MAX_VU_SIZE - 1;
					}
					currentVoicePicIndex = vuSize;
					// Posts to the thread that built this object, so the ImageView is updated
					// there.
					handler.post(recordEffectRunnable);
				}				
				try {
					// Once stopRecording clears isRecording the thread ends. A later
					// startRecording starts a new one.
					Thread.sleep(256L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
		}
	}

	private Runnable recordEffectRunnable = new Runnable() {
		@Override
		public void run() {
			ivEffect.setImageResource(effectPicResIds[currentVoicePicIndex]);
		}
	};

	private Handler handler = new Handler();

	public int getRecordDuration() {
		return recordDuration;
	}
	
}
