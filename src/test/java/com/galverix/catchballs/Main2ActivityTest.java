/*
 * Checks the start screen's two buttons. For each, a fresh Main2Activity starts with the bar
 * hidden. A click shows the bar, starts OpenGLES10Activity with the button's mode extra and
 * finishes the start screen. play gives arrow mode "1" and play1 gives gesture mode "0".
 */
package com.galverix.catchballs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

	@Test
	public void eachButtonShowsTheBarAndStartsTheGameInItsMode() {
		assertStarts(R.id.play, "1");
		assertStarts(R.id.play1, "0");
	}

	private static void assertStarts(int button, String mode) {
		// A new activity is built for each button, because the click finishes it.
		Main2Activity start = Robolectric.buildActivity(Main2Activity.class).setup().get();
		View bar = start.findViewById(R.id.bar);
		assertEquals(View.GONE, bar.getVisibility());

		start.findViewById(button).performClick();

		assertEquals(View.VISIBLE, bar.getVisibility());
		// The recorded intent is read here rather than launched.
		Intent in = shadowOf(start).getNextStartedActivity();
		assertEquals(OpenGLES10Activity.class.getName(), in.getComponent().getClassName());
		assertEquals(mode, in.getStringExtra("mode"));
		assertTrue(start.isFinishing());
	}
}
