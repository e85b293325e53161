/*
 * Resets the renderer's and start screen's static state and reaches the game the way a user would,
 * by clicking a start-screen button under Robolectric. It then calls the renderer's GL callbacks
 * directly on the test thread, with null GL arguments. frames() plays the render loop's part and
 * afterwards idles the main looper, so messages from OpenGLES10Activity.sendMes are handled.
 * balls() and place() reach GameController's private ball list by reflection.
 */
package com.galverix.catchballs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Starts the game as a user does, from the start screen, and drives its renderer as the GL thread
 * would.
 */
final class GameRun {
	final ActivityController<OpenGLES10Activity> screen;
	final OpenGLES10Activity game;
	final MyGLRenderer renderer;

	/** Presses the start screen's button and opens the game screen that it starts. */
	GameRun(int button) {
		// These are statics that the game reads, so each run sets them before the game activity
		// exists.
		MyGLRenderer.score = 0;
		MyGLRenderer.balls_fallen = 0;
		MyGLRenderer.bucketX = 0;
		MyGLRenderer.bucketZ = -10;
		MyGLRenderer.arPressed = false;
		MyGLRenderer.cur_ar = MyGLRenderer.pressedAr.RIGHT;
		Main2Activity.hasAdBeenShown = false;
		Main2Activity.notShow = false;
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// button can be clicked.
		Main2Activity start = Robolectric.buildActivity(Main2Activity.class).setup().get();
		start.findViewById(button).performClick();
		// This is the intent the click started, carrying the mode extra; Robolectric records it
		// instead of launching it.
		Intent in = shadowOf(start).getNextStartedActivity();
		screen = Robolectric.buildActivity(OpenGLES10Activity.class, in).setup();
		game = screen.get();
		renderer = ((MyGLSurfaceView) game.findViewById(R.id.gl_surface)).mRenderer;
		// Robolectric draws nothing, so the fixture calls the GL callbacks itself with the stored
		// screen size.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, OpenGLES10Activity.screen_w, OpenGLES10Activity.screen_h);
		// One frame makes sure the first ball exists before a test begins.
		frames(1);
	}

	/** Draws n frames, then lets the UI thread handle what they sent. */
	void frames(int n) {
		for (int i = 0; i < n; i++) {
			renderer.onDrawFrame(null);
		}
		// Without this idle, the Handler's messages would stay queued and the score label and ad
		// would not change.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	ArrayList<sphere3> balls() throws ReflectiveOperationException {
		Field f = GameController.class.getDeclaredField("movingBalls");
		f.setAccessible(true);
		// Returns the live list, so changes made through it change the game.
		return (ArrayList<sphere3>) f.get(renderer.controller);
	}

	/** Puts the newest ball at (dx, y, dz) from the bucket's centre. */
	sphere3 place(float dx, float y, float dz) throws ReflectiveOperationException {
		ArrayList<sphere3> balls = balls();
		// The newest ball is the last one in the list. An empty list throws
		// IndexOutOfBoundsException.
		sphere3 b = balls.get(balls.size() - 1);
		// x and z are offsets from the bucket, while y is absolute.
		b.pos2D.x = MyGLRenderer.bucketX + dx;
		b.pos2D.y = y;
		b.pos2D.z = MyGLRenderer.bucketZ + dz;
		return b;
	}

	String score() {
		return ((android.widget.TextView) game.findViewById(R.id.score)).getText().toString();
	}
}
