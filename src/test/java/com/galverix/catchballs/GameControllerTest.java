/*
 * Checks GameController's per-frame rules. Each test places the newest ball relative to the bucket
 * with GameRun.place and draws one frame. The rules covered are when the bucket turns green, the
 * height window in which a ball scores, and when a new ball is spawned. Each test starts from a
 * fresh arrow-mode GameRun, which has reset the renderer's static counters.
 */
package com.galverix.catchballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that GameController.check applies each frame. */
@RunWith(RobolectricTestRunner.class)
public class GameControllerTest {

	@Test
	public void theBucketIsGreenOnlyWhileABallIsOverItsOpening() throws Exception {
		GameRun run = new GameRun(R.id.play);
		// Radii 1.5 and 0.5: the ball is over the opening up to 1.0 from the bucket's centre.
		run.place(1.0f, -1f, 0);
		run.frames(1);
		assertTrue(run.renderer.controller.bucket.green);

		// dx 0.6 and dz 0.9 give a distance of sqrt(1.17), about 1.08, just past the 1.0 limit.
		run.place(0.6f, -1f, 0.9f);
		run.frames(1);
		assertFalse(run.renderer.controller.bucket.green);
	}

	@Test
	public void aBallIsCaughtOnlyInTheWindowJustAboveYMinus7() throws Exception {
		GameRun run = new GameRun(R.id.play);
		// At -5.7 the ball is still above the catching window, so nothing is scored.
		sphere3 ball = run.place(0, -5.7f, 0);
		run.frames(1);
		assertEquals(0, MyGLRenderer.score);

		// Moving the same ball down into the window scores it on the next frame.
		ball.pos2D.y = -6.95f;
		run.frames(1);
		assertEquals(1, MyGLRenderer.score);

		// Beside the bucket in the window: neither caught nor lost yet.
		run.place(1.1f, -6.5f, 0);
		run.frames(1);
		assertEquals(1, MyGLRenderer.score);
		assertEquals(0, MyGLRenderer.balls_fallen);
	}

	@Test
	public void aNewBallStartsOnlyWhenNoneFallsOrTheNewestIsBelowYMinus1point5() throws Exception {
		GameRun run = new GameRun(R.id.play);
		// GameRun's setup frame has already spawned the first ball.
		assertEquals(1, run.balls().size());

		// x offset 5 keeps the ball off the bucket. Only its height, -1.4 and then -1.6, decides
		// whether a new ball spawns.
		run.place(5f, -1.4f, 0);
		run.frames(1);
		assertEquals(1, run.balls().size());

		run.place(5f, -1.6f, 0);
		run.frames(1);
		assertEquals(2, run.balls().size());

		// The list is the controller's live list, so clearing it here leaves the game with no
		// falling ball.
		run.balls().clear();
		run.frames(1);
		assertEquals(1, run.balls().size());
	}
}
