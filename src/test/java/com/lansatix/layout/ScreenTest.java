/*
 * Checks how Screen.isSupported chooses the current screen. It also checks how LayoutSize,
 * BmpScaler and CoordinateMapper then scale design values against it. Each test calls isSupported
 * first because the current screen is shared static state.
 */
package com.lansatix.layout;

import static org.junit.Assert.*;

import com.lansatix.opengl.scale.BmpScaler;
import com.lansatix.opengl.scale.CoordinateMapper;

import org.junit.Test;

public class ScreenTest {

	@Test
	public void layoutSizeScalesTheSeedToTheCurrentScreen() {
		Screen.isSupported(320, 480, false);
		// The data is given for WVGA, and on a 320x480 screen the width 66 comes out as 39 and the
		// left 32 as 21.
		LayoutSize sound = new LayoutSize(new LayoutSize.Data(Screen.WVGA, 32, 400, 66, 65));
		assertEquals(39, sound.getWidth());
		assertEquals(21, sound.getLeft());
		Screen.isSupported(480, 800, false);
		// CENTER puts the 193-wide box in the middle of 480 points: (480 - 193) / 2 rounded down
		// is 143.
		assertEquals(143, new LayoutSize(new LayoutSize.Data(Screen.WVGA, LayoutSize.CENTER, 150, 193, 64)).getLeft());
	}

	@Test
	public void layoutSizePicksTheDataOfTheCurrentScreenOrThrows() {
		Screen.isSupported(480, 800, false);
		// With data for several screens, the entry for the current screen is used, here WVGA with
		// left 5.
		assertEquals(5, new LayoutSize(new LayoutSize.Data(Screen.HVGA, 1, 0, 10, 10),
				new LayoutSize.Data(Screen.WVGA, 5, 0, 10, 10)).getLeft());
		Screen.isSupported(600, 1000, false);
		// After isSupported(600, 1000), neither the WVGA nor the HVGA entry is chosen, and the
		// constructor throws.
		assertThrows(RuntimeException.class, () -> new LayoutSize(
				new LayoutSize.Data(Screen.WVGA, 0, 0, 10, 10), new LayoutSize.Data(Screen.HVGA, 0, 0, 10, 10)));
	}

	@Test
	public void setBoundsRescalesPicturesAndTouches() {
		Screen.isSupported(480, 800, false);
		assertEquals(1f, BmpScaler.INSTANCE.scaleY, 0.001f);
		assertEquals(100, CoordinateMapper.INSTANCE.mapX(100), 0.001f);
		// Halving the bounds to 240x400 halves the picture scale to 0.5 and doubles touch mapping,
		// so x 100 maps to 200.
		Screen.CURRENT_SCREEN.setBounds(240, 400);
		assertEquals(0.5f, BmpScaler.INSTANCE.scaleY, 0.001f);
		assertEquals(200, CoordinateMapper.INSTANCE.mapX(100), 0.001f);
	}
}
