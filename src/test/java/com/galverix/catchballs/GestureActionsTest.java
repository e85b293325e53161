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

	@Test
	public void aFlingRightMovesTheBucketUntilTheNextTouchAndAnUpwardScrollMovesItAway() {
		GameRun run = new GameRun(R.id.play1);
		assertEquals(View.GONE, run.game.findViewById(R.id.ar_con).getVisibility());
		View surface = run.game.findViewById(R.id.gl_surface);

		drag(surface, 100, 500, 500, 500, true);
		run.frames(3);
		assertEquals(0.6f, MyGLRenderer.bucketX, 1e-4f);
		run.frames(2);
		assertEquals(1.0f, MyGLRenderer.bucketX, 1e-4f);

		drag(surface, 300, 800, 300, 500, false);
		assertTrue(MyGLRenderer.arPressed);
		run.frames(2);
		assertEquals(1.0f, MyGLRenderer.bucketX, 1e-4f);
		assertEquals(-10.4f, MyGLRenderer.bucketY, 1e-4f);
	}

	@Test
	public void aShortTapNeitherSwipesNorScrolls() {
		GameRun run = new GameRun(R.id.play1);
		drag(run.game.findViewById(R.id.gl_surface), 300, 300, 300, 300, true);
		assertFalse(MyGLRenderer.arPressed);
		run.frames(2);
		assertEquals(0f, MyGLRenderer.bucketX, 1e-4f);
		assertEquals(-10f, MyGLRenderer.bucketY, 1e-4f);
	}

	/** A finger down at (x0, y0) that moves to (x1, y1) in 30 ms, lifted there when lift is set. */
	private static void drag(View v, float x0, float y0, float x1, float y1, boolean lift) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= 3; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 3, y0 + (y1 - y0) * i / 3, 0));
		}
		if (lift) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y1, 0));
		}
	}
}
