/*
 * Forwards each swipe, scroll, pinch and touch callback from OnSwipeTouchListener unchanged to one
 * GestureActions instance. That instance is built in the constructor from the game activity and
 * its surface view.
 */
package com.galverix.catchballs;

public class OnSwipeTouchImplementation extends OnSwipeTouchListener {
	GestureActions gestureActions;
	private OpenGLES10Activity act;

	/**
	 * The same activity is passed to the superclass and to GestureActions, and each listener
	 * builds its own GestureActions.
	 */
	public OnSwipeTouchImplementation(OpenGLES10Activity ctx, MyGLSurfaceView s) {
		super(ctx);
		act = ctx;
		gestureActions = new GestureActions(ctx,s);

	}

	@Override
	public void swipeRight(int x, int y) {
		gestureActions.swipeRight(x, y);
	}

	@Override
	public void swipeLeft(int x, int y) {
		gestureActions.swipeLeft(x, y);
	}

	@Override
	public void scrollUp(int x, int y, int rawx, int rawy) {
		// Both the view-relative and the raw coordinates are passed through as received.
		gestureActions.scrollUp(x, y, rawx, rawy);
	}

	@Override
	public void scrollDown(int x, int y, int rawx, int rawy) {
		gestureActions.scrollDown(x, y, rawx, rawy);
	}

	@Override
	public void pinchMove(boolean isGrow) {
		gestureActions.pinchMove(isGrow);
	}

	@Override
	public void touchDown(int x, int y, int rawx, int rawy) {
		gestureActions.touchDown(x, y, rawx, rawy);
	}

	@Override
	public void touchUp(int x, int y, int rawx, int rawy) {
		gestureActions.touchUp(x, y, rawx, rawy);
	}

	@Override
	public void touchMove(int x, int y, int rawx, int rawy) {
		gestureActions.touchMove(x, y, rawx, rawy);
	}
}
