/*
 * Gives callers one fling interface that works on every API level, picking the Android scroller
 * class that exists at runtime. The factory returns a wrapper, and each wrapper forwards every
 * call to the one scroller it holds. Callers start a fling and then, on each frame, call
 * computeScrollOffset before reading getCurrX and getCurrY until it returns false.
 */
package com.caldenex.message.widget.photoview;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;
import android.widget.Scroller;

/**
 * Wraps Scroller below API 9 and OverScroller from API 9 on behind one interface.
 */
public abstract class ScrollerProxy {

	/**
	 * SDK_INT is read at runtime. For example, 8 gets the Scroller-backed wrapper, while 9 or
	 * higher gets the OverScroller one.
	 */
	public static ScrollerProxy getScroller(Context context) {
		if (Build.VERSION.SDK_INT < 9) {
			return new LegacyScrollerProxy(context);
		} else {
			return new OverScrollerProxy(context);
		}
	}

	/**
	 * Advances the current position to the present time and returns true while the fling is still
	 * moving. Without this call, getCurrX and getCurrY keep returning stale values.
	 */
	public abstract boolean computeScrollOffset();

	public abstract int getCurrX();

	public abstract int getCurrY();

	/**
	 * overX and overY set how far the fling may run past the min and max bounds.
	 */
	public abstract void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
			int maxY, int overX, int overY);

	/**
	 * Passing true makes the next computeScrollOffset return false, so the fling stops where it
	 * is.
	 */
	public abstract void forceFinished(boolean finished);

	/**
	 * The factory builds this class only when SDK_INT is 9 or higher, so the OverScroller calls
	 * never run on older releases.
	 */
	@TargetApi(9)
	static class OverScrollerProxy extends ScrollerProxy {

		private OverScroller mScroller;

		public OverScrollerProxy(Context context) {
			mScroller = new OverScroller(context);
		}

		@Override
		public boolean computeScrollOffset() {
			return mScroller.computeScrollOffset();
		}

		@Override
		public int getCurrX() {
			return mScroller.getCurrX();
		}

		@Override
		public int getCurrY() {
			return mScroller.getCurrY();
		}

		@Override
		public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
				int maxY, int overX, int overY) {
			mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
		}

		@Override
		public void forceFinished(boolean finished) {
			mScroller.forceFinished(finished);
		}

	}

	static class LegacyScrollerProxy extends ScrollerProxy {

		private Scroller mScroller;

		public LegacyScrollerProxy(Context context) {
			mScroller = new Scroller(context);
		}

		@Override
		public boolean computeScrollOffset() {
			return mScroller.computeScrollOffset();
		}

		@Override
		public int getCurrX() {
			return mScroller.getCurrX();
		}

		@Override
		public int getCurrY() {
			return mScroller.getCurrY();
		}

		@Override
		public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
				int maxY, int overX, int overY) {
			// Scroller has no overscroll, so overX and overY are ignored
			mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
		}

		@Override
		public void forceFinished(boolean finished) {
			mScroller.forceFinished(finished);
		}
	}

}
