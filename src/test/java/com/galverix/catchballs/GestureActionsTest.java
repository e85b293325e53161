/*
 * Tests gesture mode end to end. Real MotionEvents dispatched to the GL surface pass through the
 * listener OpenGLES10Activity installed and reach the renderer's steering fields. frames() then
 * shows how far the bucket moves. touch() stamps each event 10 ms after the previous one, so the
 * speeds GestureDetector computes are repeatable.
 */
package com.galverix.catchballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureActionsTest {
	/**
	 * Event times only grow from the current uptime. down keeps the last ACTION_DOWN time, which
	 * every event of that gesture shares.
	 */
	private long down, now = SystemClock.uptimeMillis();

	@Test
	public void aFlingRightMovesTheBucketUntilTheNextTouchAndAnUpwardScrollMovesItAway() {
		GameRun run = new GameRun(R.id.play1);
		assertEquals(View.GONE, run.game.findViewById(R.id.ar_con).getVisibility());
		View surface = run.game.findViewById(R.id.gl_surface);

		// x goes 100, 250, 400, 500 over 30 ms. The flat moves fire no scroll. The lift gives dx =
		// 400 > 100 at well over 100 px/s, which is a fling right.
		touch(surface, MotionEvent.ACTION_DOWN, 100, 500);
		touch(surface, MotionEvent.ACTION_MOVE, 250, 500);
		touch(surface, MotionEvent.ACTION_MOVE, 400, 500);
		touch(surface, MotionEvent.ACTION_UP, 500, 500);
		// The bucket moves 0.2 per frame: three frames give 0.6 and two more give 1.0, all after
		// the finger has lifted.
		run.frames(3);
		assertEquals(0.6f, MyGLRenderer.bucketX, 1e-4f);
		run.frames(2);
		assertEquals(1.0f, MyGLRenderer.bucketX, 1e-4f);

		// The new finger down lowers the flag, so x stays at 1.0.
		touch(surface, MotionEvent.ACTION_DOWN, 300, 800);
		run.frames(2);
		assertEquals(1.0f, MyGLRenderer.bucketX, 1e-4f);

		// y falls 100 per event, so distanceY is positive and scrollUp raises the flag with UP.
		touch(surface, MotionEvent.ACTION_MOVE, 300, 700);
		touch(surface, MotionEvent.ACTION_MOVE, 300, 600);
		assertTrue(MyGLRenderer.arPressed);
		run.frames(2);
		assertEquals(1.0f, MyGLRenderer.bucketX, 1e-4f);
		// UP moves z by -0.2 per frame, taking it from -10 to -10.4 in two frames.
		assertEquals(-10.4f, MyGLRenderer.bucketZ, 1e-4f);
	}

	@Test
	public void aShortTapNeitherSwipesNorScrolls() {
		GameRun run = new GameRun(R.id.play1);
		View surface = run.game.findViewById(R.id.gl_surface);
		// No movement means no fling (dx 0) and no scroll, and the down only lowers the flag.
		touch(surface, MotionEvent.ACTION_DOWN, 300, 300);
		touch(surface, MotionEvent.ACTION_UP, 300, 300);
		assertFalse(MyGLRenderer.arPressed);
		run.frames(2);
		assertEquals(0f, MyGLRenderer.bucketX, 1e-4f);
		assertEquals(-10f, MyGLRenderer.bucketZ, 1e-4f);
	}

	/** One touch event on v, 10 ms after the one before. */
	private void touch(View v, int action, float x, float y) {
		now += 10;
		if (action == MotionEvent.ACTION_DOWN) {
			down = now;
		}
		// dispatchTouchEvent reaches the view's OnTouchListener as a real touch would. metaState
		// is 0.
		v.dispatchTouchEvent(MotionEvent.obtain(down, now, action, x, y, 0));
	}
}
