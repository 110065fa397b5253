/*
 * A TextView that counts down whole seconds, shows the time left as text, and calls
 * OnTimerListener when the count passes zero. Ticks are posted one second apart on the view's own
 * message queue. pause and stop both just cancel the pending tick.
 */
package com.letv.universal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lecloud.receiver.ScreenObserver;

public class TimerView extends TextView implements ScreenObserver.ScreenStateListener {
	public TimerView(Context context) {
		super(context);
		// Only this constructor registers for screen events; the two XML constructors leave
		// screenObserver null.
		screenObserver = new ScreenObserver(context);
		screenObserver.startObserver(this);
	}

	public void setOnTimerListener(OnTimerListener timerListener) {
		this.timerListener = timerListener;
	}

	public TimerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TimerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private ScreenObserver screenObserver;
	private OnTimerListener timerListener;
	private int time;
	private int duration;
	private boolean running;

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
		if (isShown()) {
			// The text changes only while the view is shown, so a hidden view keeps its old text
			// until the first tick after it becomes visible.
			this.setText("广告 " + (int) this.time + "s");
		}
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
		setTime(this.duration);
	}

	public void start() {
		running = true;
		removeCallbacks(tickRunnable);
		post(tickRunnable);
	}

	public void resume() {
		try{
			this.removeCallbacks(this.tickRunnable);
		}catch(Exception ex){
		}
		this.running = true;
		this.post(this.tickRunnable);
	}

	public void pause() {
		this.running = false;
		this.removeCallbacks(this.tickRunnable);
	}

	public void stop() {
		this.running = false;
		this.removeCallbacks(this.tickRunnable);
	}

	Runnable tickRunnable = new Runnable() {
		@Override
		public void run() {
			// The decrement happens after the test. Starting from time 3, the first tick shows 2
			// at once, and later ticks show 1 and then 0 one second apart. The next tick finds 0,
			// leaves time at -1 and fires onTimeFinish.
			if (time-- > 0) {
				setTime(time);
				postDelayed(this, 1000);
			} else {
				running = false;
				if (timerListener != null)
					timerListener.onTimeFinish();
			}
		}
	};

	public static interface OnTimerListener {
		public void onTimeFinish();
	}

	@Override
	public void onScreenOn() {
	}

	@Override
	public void onScreenOff() {
	}

	@Override
	public void onUserPresent() {
		// Restarts the countdown after unlock only if it was running. start cancels any pending
		// tick first, so only one chain of ticks runs.
		if (running) {
			start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (screenObserver != null) {
			screenObserver.stopObserver();
			screenObserver = null;
		}
		super.onDetachedFromWindow();
	}
}
