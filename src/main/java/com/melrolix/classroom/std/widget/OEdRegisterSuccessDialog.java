/*
 * Shows the new uid after sign-up and runs an 11-second countdown that calls the login handler
 * when it ends. The confirm row logs in at once and the exit icon cancels; both stop the timer
 * first so that onFinish cannot call doLogin afterwards. The countdown begins only when startTimer
 * is called.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

/**
 * 注册成功提示框
 */
public class OEdRegisterSuccessDialog extends FrameLayout {

	private ImageView ivExit;
	private LinearLayout layoutConfirm;
	private TextView tvUserId, tvTimeCountDown;
	private CountDownTimer timer;
	/**
	 * Receives doLogin from the confirm row or the finished countdown, and cancel from the exit
	 * icon; each call is skipped while unset.
	 */
	private EventHandler loginHandler;

	public OEdRegisterSuccessDialog(Context context, String uid) {
		super(context);
		this.inflate(context, R.layout.view_oed_register_success_dialog, this);
		ivExit = (ImageView) findViewById(R.id.ivExit);
		layoutConfirm = (LinearLayout) findViewById(R.id.layoutConfirm);
		tvUserId = (TextView) findViewById(R.id.tvUserId);
		tvTimeCountDown = (TextView) findViewById(R.id.tvTimeCountDown);
		tvUserId.setText(uid);
		ivExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops the countdown before cancelling, so the automatic login cannot fire after
				// exit.
				if(timer != null) {
					timer.cancel();
				}
				if(loginHandler != null) {
					loginHandler.cancel();
				}
			}
		});
		layoutConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(timer != null) {
					timer.cancel();
				}
				if(loginHandler != null) {
					loginHandler.doLogin();
				}
			}
		});
	}

	/**
	 * Cancels any running timer first so only one countdown updates the label.
	 */
	public void startTimer() {
		if(timer != null) {
			timer.cancel();
		}

		// 每秒回调一次，11秒后停止
		timer = new RegisterSuccessCountDownTimer(11 * 1000, 1000);
		timer.start();
	}

	public void setLoginHandler(EventHandler loginHandler) {
		this.loginHandler = loginHandler;
	}

	public static interface EventHandler {
		void doLogin();
		void cancel();
	}

	class RegisterSuccessCountDownTimer extends CountDownTimer {

		/**
		 * @param millisInFuture    The number of millis in the future from the call
		 *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
		 *                          is called.
		 * @param countDownInterval The interval along the way to receive
		 *                          {@link #onTick(long)} callbacks.
		 */
		public RegisterSuccessCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division rounds down, e.g. 10999 ms left shows 10.
			long remainingSecs = millisUntilFinished/1000;
			tvTimeCountDown.setText("" + remainingSecs);
		}

		@Override
		public void onFinish() {
			// Sets the final 0 explicitly before logging in, since the last tick can leave a
			// higher number showing.
			tvTimeCountDown.setText("0");
			if(loginHandler != null) {
				loginHandler.doLogin();
			}
		}
	}
}
