/*
 * Turns the gesture callbacks, named as in OnSwipeTouchListener, into the renderer's shared static
 * steering fields, the same two that the arrow buttons write. A swipe or scroll sets a direction
 * and raises the pressed flag, and only a new finger down lowers it again.
 */
package com.galverix.catchballs;

/**
 * What each gesture means in the game. Like the arrow buttons, it steers the bucket through
 * MyGLRenderer.cur_ar and MyGLRenderer.arPressed; a swipe or scroll keeps it moving until the
 * next touch.
 */
public class GestureActions {
	private OpenGLES10Activity act;
	private MyGLSurfaceView surface;

	public GestureActions(OpenGLES10Activity act, MyGLSurfaceView surface) {
		this.act = act;
		this.surface = surface;
	}

	/**
	 * Sets the direction and then the flag. Nothing here lowers the flag after a gesture, so the
	 * bucket keeps going until touchDown.
	 */
	private void move(MyGLRenderer.pressedAr ar) {
		MyGLRenderer.cur_ar = ar;
		MyGLRenderer.arPressed = true;
	}

	public void swipeRight(int x, int y) {
		move(MyGLRenderer.pressedAr.RIGHT);
	}

	public void swipeLeft(int x, int y) {
		move(MyGLRenderer.pressedAr.LEFT);
	}

	public void scrollUp(int x, int y, int rawx, int rawy) {
		move(MyGLRenderer.pressedAr.UP);
	}

	public void scrollDown(int x, int y, int rawx, int rawy) {
		move(MyGLRenderer.pressedAr.DOWN);
	}

	/**
	 * A new finger down stops whatever a swipe started. If the same touch then scrolls, scrollUp
	 * or scrollDown raises the flag again.
	 */
	public void touchDown(int x, int y, int rawx, int rawy) {
		MyGLRenderer.arPressed = false;
	}

	// The renderer has no zoom, and a finger that moves or lifts changes nothing.
	public void pinchMove(boolean isGrow) {
	}

	public void touchUp(int x, int y, int rawx, int rawy) {
	}

	public void touchMove(int x, int y, int rawx, int rawy) {
	}
}
