/*
 * Tests the game screen through arrow-mode GameRuns. It covers catching and losing balls and the
 * score label, steering by held arrows, when the rewarded ad is shown, and a pause followed by a
 * new GL context. The ad checks rely on the ads stub, whose load and show finish inside the call,
 * so one frame and an idle looper show their effect. One test installs a shadow that records
 * GLSurfaceView pause and resume.
 */
package com.galverix.catchballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OpenGLES10ActivityTest {

	@Test
	public void aCaughtBallRaisesTheScoreAndAMissedOneTheLostCount() throws Exception {
		GameRun run = new GameRun(R.id.play);

		// y -6 is inside the catching window and dx 0 is over the opening, so the score rises. The
		// idle in frames() updates the label.
		run.place(0, -6f, 0);
		run.frames(1);
		assertEquals(1, MyGLRenderer.score);
		assertEquals("Caught: 1  Lost: 0", run.score());

		// x 5 is off the bucket and -7.05 is just below -7, so the ball is lost and the score
		// stays at 1.
		run.place(5f, -7.05f, 0);
		run.frames(1);
		assertEquals(1, MyGLRenderer.score);
		assertEquals(1, MyGLRenderer.balls_fallen);
		assertEquals("Caught: 1  Lost: 1", run.score());
	}

	@Test
	public void aHeldArrowMovesTheBucketItsWayUntilLifted() {
		GameRun run = new GameRun(R.id.play);
		assertEquals(View.VISIBLE, run.game.findViewById(R.id.ar_con).getVisibility());

		// Two held frames at 0.2 per frame give 0.4. After the lift, further frames leave x alone.
		hold(run, R.id.right_ar, 2, MotionEvent.ACTION_UP);
		assertEquals(0.4f, MyGLRenderer.bucketX, 1e-4f);
		run.frames(2);
		assertEquals(0.4f, MyGLRenderer.bucketX, 1e-4f);

		// CANCEL ends the hold like UP. One frame to the left takes x from 0.4 to 0.2.
		hold(run, R.id.left_ar, 1, MotionEvent.ACTION_CANCEL);
		assertEquals(0.2f, MyGLRenderer.bucketX, 1e-4f);
		// Three frames up take z from -10 to -10.6, and one frame down brings it back to -10.4. x
		// stays unchanged.
		hold(run, R.id.up_ar, 3, MotionEvent.ACTION_UP);
		assertEquals(-10.6f, MyGLRenderer.bucketZ, 1e-4f);
		hold(run, R.id.down_ar, 1, MotionEvent.ACTION_UP);
		assertEquals(-10.4f, MyGLRenderer.bucketZ, 1e-4f);
		assertEquals(0.2f, MyGLRenderer.bucketX, 1e-4f);
	}

	/** Presses the arrow, draws the frames, then ends the touch with lift (up or cancel). */
	private static void hold(GameRun run, int arrow, int frames, int lift) {
		View v = run.game.findViewById(arrow);
		// Fixed times and position are used; the arrow listener reads only the action.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		run.frames(frames);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, lift, 5, 5, 0));
		// Checked after each lift, so no direction stays pressed into the next hold.
		assertFalse(MyGLRenderer.arPressed);
	}

	@Test
	public void theAdShowsAtScoreOneAndAtEveryThirdPoint() throws Exception {
		GameRun run = new GameRun(R.id.play);
		catchOne(run);
		assertTrue(Main2Activity.hasAdBeenShown);

		// Cleared by hand, so only later shows are seen. Score 2 shows nothing and score 3 shows
		// the ad.
		Main2Activity.hasAdBeenShown = false;
		catchOne(run);
		assertFalse(Main2Activity.hasAdBeenShown);
		catchOne(run);
		assertEquals(3, MyGLRenderer.score);
		assertTrue(Main2Activity.hasAdBeenShown);
	}

	@Test
	public void withNotShowTheAdLoadsButIsNotShown() throws Exception {
		GameRun run = new GameRun(R.id.play);
		// notShow holds back the show but not the load. The stub's load finishes at once, so
		// isLoaded is true.
		Main2Activity.notShow = true;
		catchOne(run);
		assertTrue(Main2Activity.mAd.isLoaded());
		assertFalse(Main2Activity.hasAdBeenShown);
	}

	/** Robolectric's GL view ignores pause and resume; this one notes them. */
	@Implements(GLSurfaceView.class)
	public static class PausingGLView extends ShadowGLSurfaceView {
		/**
		 * Static, because Robolectric creates the shadow instance itself.
		 */
		static boolean paused;

		@Implementation
		protected void onPause() {
			paused = true;
		}

		@Implementation
		protected void onResume() {
			paused = false;
		}
	}

	@Test
	@Config(shadows = PausingGLView.class)
	public void aPauseStopsTheGLViewAndTheNewContextGetsANewBallProgram() {
		GameRun run = new GameRun(R.id.play);
		// This is the program id from the first context, read before the pause.
		int program = ReflectionHelpers.getStaticField(sphere3.class, "mProgram");
		run.screen.pause();
		assertTrue(PausingGLView.paused);
		run.screen.resume();
		assertFalse(PausingGLView.paused);

		// The GL thread makes a new context after the pause and calls onSurfaceCreated again.
		run.renderer.onSurfaceCreated(null, null);
		// The frame after the second onSurfaceCreated must leave a different ball program id.
		run.frames(1);
		assertNotEquals(program, (int) ReflectionHelpers.getStaticField(sphere3.class, "mProgram"));
	}

	private static void catchOne(GameRun run) throws Exception {
		// Places the ball over the bucket inside the catching window, so one frame scores one
		// point.
		run.place(0, -6f, 0);
		run.frames(1);
	}
}
