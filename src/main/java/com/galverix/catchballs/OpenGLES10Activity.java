/*
 * Builds the game screen. It first stores the display size in static fields, then inflates the
 * layout and creates a main-thread Handler. After that it wires steering to the arrow buttons or
 * to a gesture listener on the surface, chosen by the launching intent's "mode" extra. The GL
 * thread can't touch views, so it calls the static sendMes, and the Handler then acts on the main
 * thread. onResume and onPause are forwarded to the surface so its render thread follows the
 * activity.
 */
package com.galverix.catchballs;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Game screen. Mode "1" steers the bucket with the arrow buttons, mode "0" with gestures on the
 * surface. The GL thread reports to it through sendMes.
 */
public class OpenGLES10Activity extends Activity {
	/**
	 * Static, so they can be read without an activity reference. Every onCreate overwrites them.
	 */
	public static int screen_w, screen_h;
	/**
	 * Each onCreate replaces the Handler, so messages go to the newest activity's score label.
	 * sendMes needs an onCreate to have run first.
	 */
	private static Handler handler;
	private MyGLSurfaceView surface;
	private TextView score;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// MyGLRenderer.onSurfaceCreated reads the screen size, so it is stored before the surface exists.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		screen_w = dm.widthPixels;
		screen_h = dm.heightPixels;

		setContentView(R.layout.activity_open_gles10);
		surface = findViewById(R.id.gl_surface);
		score = findViewById(R.id.score);
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Any other value of msg.what is ignored.
				if (msg.what == 1) {
					Main2Activity.loadAd();
				} else if (msg.what == 2) {
					// The counters are read when the message is handled, not when it was sent, so
					// the label shows the latest values.
					score.setText("Caught: " + MyGLRenderer.score + "  Lost: " + MyGLRenderer.balls_fallen);
				}
			}
		};

		View arrows = findViewById(R.id.ar_con);
		// A missing extra (null) or any value but "1" selects gestures. Calling equals on the
		// constant avoids a null check.
		if ("1".equals(getIntent().getStringExtra("mode"))) {
			arrows.setVisibility(View.VISIBLE);
			setArrow(R.id.left_ar, MyGLRenderer.pressedAr.LEFT);
			setArrow(R.id.right_ar, MyGLRenderer.pressedAr.RIGHT);
			setArrow(R.id.up_ar, MyGLRenderer.pressedAr.UP);
			setArrow(R.id.down_ar, MyGLRenderer.pressedAr.DOWN);
		} else {
			arrows.setVisibility(View.GONE);
			surface.setOnTouchListener(new OnSwipeTouchImplementation(this, surface));
		}
	}

	/**
	 * The bucket moves the arrow's way for as long as the arrow is held.
	 */
	private void setArrow(int id, final MyGLRenderer.pressedAr ar) {
		findViewById(id).setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
					case MotionEvent.ACTION_DOWN:
						MyGLRenderer.cur_ar = ar;
						MyGLRenderer.arPressed = true;
						break;
					case MotionEvent.ACTION_UP:
					// CANCEL must lower the flag as well, for example when a parent takes over the
					// touch. Otherwise the bucket would keep moving after the finger is gone.
					case MotionEvent.ACTION_CANCEL:
						MyGLRenderer.arPressed = false;
						break;
				}
				// Returning true on ACTION_DOWN is what makes the button receive the matching UP
				// or CANCEL.
				return true;
			}
		});
	}

	/**
	 * Called from the GL thread: 1 loads the rewarded ad, 2 shows the score. Both run on the UI
	 * thread.
	 */
	public static void sendMes(int what) {
		// This only queues the message; handleMessage runs later on the main looper.
		handler.sendEmptyMessage(what);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// GLSurfaceView needs these calls to pause and resume its render thread together with the
		// activity.
		surface.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		surface.onPause();
	}
}
