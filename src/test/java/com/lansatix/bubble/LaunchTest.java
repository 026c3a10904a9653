/*
 * Checks the launch path of the activity. Creating it puts a GL surface in the game holder and
 * loads a banner ad with the controller's keywords. It opens on the loading screen, and after a
 * few frames moves to the start screen with background music created.
 */
package com.lansatix.bubble;

import static org.junit.Assert.*;

import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.lansatix.shootdinosauregg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchesIntoLoadingThenStart() throws Exception {
		Play p = new Play().create();
		ViewGroup holder = p.activity.findViewById(R.id.game_holder);
		assertTrue(holder.getChildAt(0) instanceof GLSurfaceView);
		AdView banner = p.activity.findViewById(R.id.ad_area);
		assertEquals(AdController.KEYWORDS, banner.request.keywords);
		assertEquals(ActivitySwitch.GameLoading, p.activity.getActivity());
		// Six frames of 20 ms each move the clock 120 ms, and the loading screen must be gone by
		// then.
		p.frames(6, 20);
		assertEquals(ActivitySwitch.GameStart, p.activity.getActivity());
		assertNotNull(p.activity._music);
	}
}
