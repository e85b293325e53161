/*
 * Sends each touch event on the view to the raw touchDown, touchMove and touchUp hooks first, then
 * to a ScaleGestureDetector and a GestureDetector. Their inner listeners turn pinches, mostly
 * horizontal flings and mostly vertical scroll steps into the other hooks. One event can therefore
 * reach several hooks, always raw hooks first. Every hook is empty here, so a subclass overrides
 * only the ones it needs. The listener consumes every event it gets.
 */
package com.galverix.catchballs;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Turns a view's touch events into gesture callbacks for subclasses to override: touchDown,
 * touchMove and touchUp for each event, swipeLeft / swipeRight for a horizontal fling,
 * scrollUp / scrollDown for a vertical scroll and pinchMove for a pinch.
 */
public class OnSwipeTouchListener implements View.OnTouchListener {
	/**
	 * Pixels between the fling's first and last points on x. The distance must be strictly greater
	 * than this.
	 */
	private static final int SWIPE_THRESHOLD = 100;
	/**
	 * Horizontal fling speed in pixels per second, as GestureDetector reports it. The speed must
	 * be strictly greater than this.
	 */
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;

	public OnSwipeTouchListener(Context ctx) {
		gestureDetector = new GestureDetector(ctx, new GestureListener());
		scaleDetector = new ScaleGestureDetector(ctx, new ScaleListener());
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Values are truncated to int. getX and getY are relative to the view, and getRawX and
		// getRawY to the screen.
		int x = (int) event.getX(), y = (int) event.getY();
		int rawx = (int) event.getRawX(), rawy = (int) event.getRawY();
		// Only the first finger's down, move and up reach the raw hooks. ACTION_POINTER_DOWN,
		// ACTION_POINTER_UP and ACTION_CANCEL fall through unhandled.
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				touchDown(x, y, rawx, rawy);
				break;
			case MotionEvent.ACTION_MOVE:
				touchMove(x, y, rawx, rawy);
				break;
			case MotionEvent.ACTION_UP:
				touchUp(x, y, rawx, rawy);
				break;
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// The listener returns true even for ACTION_DOWN, so the view keeps sending it the rest of
		// the gesture.
		return true;
	}

	private final class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			float dx = e2.getX() - e1.getX();
			float dy = e2.getY() - e1.getY();
			// A fling counts only if it is more horizontal than vertical and both long and fast
			// enough. For example, down at x=100 and up at x=500 with y unchanged gives dx=400,
			// which is above 100 and above |dy|=0. If the speed passes 100, this is swipeRight.
			if (Math.abs(dx) <= Math.abs(dy) || Math.abs(dx) <= SWIPE_THRESHOLD
					|| Math.abs(velocityX) <= SWIPE_VELOCITY_THRESHOLD) {
				return false;
			}
			if (dx > 0) {
				swipeRight((int) e2.getX(), (int) e2.getY());
			} else {
				swipeLeft((int) e2.getX(), (int) e2.getY());
			}
			return true;
		}

		// distanceY is the last position less the new one: above 0 when the finger moves up.
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// An exactly diagonal step counts as horizontal and fires nothing. Each qualifying
			// ACTION_MOVE calls the hook again, so one drag can call scrollUp many times.
			if (Math.abs(distanceY) <= Math.abs(distanceX)) {
				return false;
			}
			int x = (int) e2.getX(), y = (int) e2.getY();
			int rawx = (int) e2.getRawX(), rawy = (int) e2.getRawY();
			if (distanceY > 0) {
				scrollUp(x, y, rawx, rawy);
			} else {
				scrollDown(x, y, rawx, rawy);
			}
			return true;
		}
	}

	private final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			// A factor above 1 means the fingers spread apart. Exactly 1 is reported as false.
			pinchMove(detector.getScaleFactor() > 1);
			return true;
		}
	}

	/**
	 * x and y come from the fling's last event, in view coordinates.
	 */
	public void swipeRight(int x, int y) {
	}

	public void swipeLeft(int x, int y) {
	}

	public void scrollUp(int x, int y, int rawx, int rawy) {
	}

	public void scrollDown(int x, int y, int rawx, int rawy) {
	}

	public void pinchMove(boolean isGrow) {
	}

	public void touchDown(int x, int y, int rawx, int rawy) {
	}

	public void touchUp(int x, int y, int rawx, int rawy) {
	}

	public void touchMove(int x, int y, int rawx, int rawy) {
	}
}
