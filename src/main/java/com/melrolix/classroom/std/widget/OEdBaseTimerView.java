/*
 * Drives a clock display for subclasses, either counting up from a start instant or counting down
 * a duration, and formats milliseconds as two-digit hour, minute and second strings. Subclasses
 * assign the four text views, call initBaseTimer and implement setTimeText, which each tick calls
 * with milliseconds. Count-up uses a background java.util.Timer that posts updates to the UI
 * thread; countdown uses an Android CountDownTimer. The startTime field is shared: count-up reads
 * it as a wall-clock instant, the countdown methods as a duration.
 */
package com.melrolix.classroom.std.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

import java.util.Timer;
import java.util.TimerTask;

public abstract class OEdBaseTimerView extends RelativeLayout {

	protected TextView textTimerNum1;
	protected TextView textTimerNum2;
	protected TextView textTimerStr1;
	protected TextView textTimerStr2;

	private final String TIMER_NAME = "TIMER_NAME";

	public final static String TAG = "OEdBaseTimerView";
	private long startTime = 0;
	private CountDownTimer countDownTimer;
	private Timer timer;

	protected OEdBaseTimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected OEdBaseTimerView(Context context) {
		super(context);
	}

	protected OEdBaseTimerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The four text views must be assigned first; each gets a centred shadow of radius 4 in the
	 * timer shadow color.
	 */
	protected void initBaseTimer() {
		int shadow = this.getResources().getColor(R.color.timer_class_text_shadow);

		textTimerNum1.setShadowLayer(4, 0, 0, shadow);
		textTimerNum2.setShadowLayer(4, 0, 0, shadow);
		textTimerStr1.setShadowLayer(4, 0, 0, shadow);
		textTimerStr2.setShadowLayer(4, 0, 0, shadow);
	}

	public TextView getTextTimerNum1() {
		return textTimerNum1;
	}

	public TextView getTextTimerNum2() {
		return textTimerNum2;
	}

	public abstract void setTimeText(long timeSpent);

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void startTimer() {
		startTimer(System.currentTimeMillis());
	}

	public void startTimer(long startTime) {
		this.setStartTime(startTime);
		// Shows the elapsed time at once, then a daemon timer recomputes it from the wall clock
		// every 1000 ms starting immediately.
		long finalTime = System.currentTimeMillis() - this.getStartTime();
		this.setTimeText(finalTime);
		timer = new Timer(TIMER_NAME, true);
		timer.schedule(new OEdTimerTask(), 0, 1000);
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
	}

	private class OEdTimerTask extends TimerTask {

		@Override
		public void run() {
			final long finalTime = System.currentTimeMillis() - getStartTime();
			// The task runs on the timer thread, so the view update is posted to the UI thread.
			OEdBaseTimerView.this.post(new Runnable() {
				@Override
				public void run() {
					setTimeText(finalTime);
				}
			});
		}
	}

	/**
	 * Null when no countdown is running, otherwise the remaining time from its latest tick.
	 */
	public Long getCountDownLeftTimeInMillies() {
		if (countDownTimer == null) {
			return null;
		} else {
			return ((MyCountDownTimer) countDownTimer).countDownLeftTimeInMillies;
		}
	}

	public void startCountDown(CountDownTimerCallback cb) {
		startCountDown(this.startTime, cb);
	}

	public void startCountDown(long finalTime, CountDownTimerCallback cb) {

		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		// A non-positive duration becomes 100 ms, so the countdown still ends almost at once and
		// the callback fires.
		if (finalTime <= 0) {
			finalTime = 100;
		}

		this.setTimeText(finalTime);
		countDownTimer = new MyCountDownTimer(finalTime, 1000, cb);
		countDownTimer.start();
	}

	public void stopCountDown() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}

		countDownTimer = null;

		this.setTimeText(-1);

	}

	public void resetCountDownWithMillionSeconds(long seconds) {

		// The argument is used as milliseconds and negatives become 0; a running countdown
		// restarts with the new duration and its existing callback, otherwise only the display
		// changes.
		if (seconds < 0) {
			seconds = 0;
		}

		this.startTime = seconds;

		if (countDownTimer == null) {
			this.setTimeText(startTime);

		} else {
			countDownTimer.cancel();
			long leftSeconds = seconds;
			CountDownTimerCallback cb = ((MyCountDownTimer) countDownTimer).cb;
			countDownTimer = new MyCountDownTimer(leftSeconds, 1000, cb);
			countDownTimer.start();
		}

	}

	public void addMinutesToCountDown(long minutes) {
		// Two minutes add 120000 ms to startTime and, when a countdown runs, to the remaining time
		// from its latest tick before it restarts with the same callback.
		startTime += minutes * 60 * 1000;

		if (countDownTimer == null) {
			this.setTimeText(startTime);

		} else {
			countDownTimer.cancel();
			long leftSeconds = ((MyCountDownTimer) countDownTimer).countDownLeftTimeInMillies + minutes * 60 * 1000;
			CountDownTimerCallback cb = ((MyCountDownTimer) countDownTimer).cb;
			countDownTimer = new MyCountDownTimer(leftSeconds, 1000, cb);
			countDownTimer.start();
		}
	}

	public void subMinutesToCountDown(long minutes) {
		startTime -= minutes * 60 * 1000;

		if (startTime <= 0) {
			startTime = 100;
		}

		if (countDownTimer == null) {
			this.setTimeText(startTime);

		} else {
			countDownTimer.cancel();
			long leftSeconds = ((MyCountDownTimer) countDownTimer).countDownLeftTimeInMillies - minutes * 60 * 1000;
			// Going past zero leaves 100 ms instead of a negative duration, so the restarted timer
			// ends right away.
			if (leftSeconds <= 0) {
				leftSeconds = 100;
			}
			CountDownTimerCallback cb = ((MyCountDownTimer) countDownTimer).cb;
			countDownTimer = new MyCountDownTimer(leftSeconds, 1000, cb);
			countDownTimer.start();
		}

	}

	protected String genTimeInHour(long timeSpent) {
		long seconds, hours;

		if (timeSpent <= 0) {
			return "00";
		}

		// During a countdown minutes round up, so 3,599,001 ms left gives 60 minutes and hour
		// "01"; counting up they round down to 59, giving hour "00".
		if (countDownTimer != null) {
			seconds = (long) Math.ceil(((float) timeSpent / 60 / 1000));
		} else {
			seconds = timeSpent / 60 / 1000;
		}

		hours = seconds / 60;
		return String.format("%02d", hours);

	}

	protected String genTimeInMin(long timeSpent) {
		long seconds, minutes;

		if (timeSpent <= 0) {
			return "00";
		}

		if (countDownTimer != null) {
			seconds = (long) Math.ceil(((float) timeSpent / 60 / 1000));
		} else {
			seconds = timeSpent / 60 / 1000;
		}

		// Keeps only minutes within the hour: 61 total minutes gives "01".
		minutes = (seconds % 60);
		return String.format("%02d", minutes);
	}

	protected String genTimeInMinForTest(long timeSpent) {
		long minutes;

		if (timeSpent <= 0) {
			return "00";
		} else {
			// Total whole minutes without splitting off hours: 90 minutes gives "90", and %02d
			// does not cut values above 99.
			minutes = (timeSpent / 60 / 1000);
			return String.format("%02d", minutes);
		}
	}

	protected String genTimeInSec(long timeSpent) {
		if (timeSpent <= 0) {
			return "00";
		}

		// Whole seconds round down and only the part within the minute is kept: 61500 ms gives
		// "01".
		timeSpent /= 1000;
		int sec = (int) (timeSpent);
		sec %= 60;

		return String.format("%02d", sec);
	}

	private class MyCountDownTimer extends CountDownTimer {
		private long countDownLeftTimeInMillies = 0;
		private CountDownTimerCallback cb = null;

		private MyCountDownTimer(long millisInFuture, long countDownInterval, CountDownTimerCallback cb) {
			super(millisInFuture + 5, countDownInterval);

			this.cb = cb;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			countDownLeftTimeInMillies = millisUntilFinished;
			setTimeText(millisUntilFinished);
		}

		@Override
		public void onFinish() {
			// The field is cleared before stopCountDown so that call does not cancel this
			// finishing timer, and the gen helpers return to rounding down; the display resets to
			// "00" before the callback, whose return value is ignored.
			countDownLeftTimeInMillies = 0;
			countDownTimer = null;

			stopCountDown();

			if (cb != null) {
				cb.callback();
			}
		}
	}

	public interface CountDownTimerCallback {
		Object callback();
	}

}
