/*
 * Checks stored progress, best scores and sound switches through Preference's static methods on
 * the test application. The @Before clears Preference's cached settings so each test starts from
 * the defaults.
 */
package com.lansatix.global;

import static com.lansatix.sprite.GameType.ADVANCED;
import static com.lansatix.sprite.GameType.CLASSIC;
import static org.junit.Assert.*;

import android.content.Context;

import com.lansatix.bubble.Play;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {

	private final Context c = RuntimeEnvironment.getApplication();
	/**
	 * Preference takes game types as ordinals.
	 */
	private final int classic = CLASSIC.ordinal(), advanced = ADVANCED.ordinal();

	@Before
	public void reset() throws Exception {
		Play.resetPreference();
	}

	@Test
	public void unlockMovesOnlyUpwardToAtMost320AndLocksAbove() {
		// Only a raise is kept. 3 is below 5 and 321 is past the 320 cap, so both are ignored and
		// the maximum stays 5.
		Preference.setMaxLevel(c, 5, classic);
		Preference.setMaxLevel(c, 3, classic);
		Preference.setMaxLevel(c, 321, classic);
		assertEquals(5, Preference.getMaxLevel(c, classic));
		// Each type keeps its own unlock, and an untouched type reads level 1.
		assertEquals(1, Preference.getMaxLevel(c, advanced));
		assertFalse(Preference.isLock(c, 5, classic));
		// A level is locked when it lies above its type's maximum, and 6 is above 5.
		assertTrue(Preference.isLock(c, 6, classic));
		assertTrue(Preference.isLock(c, 2, advanced));
		Preference.setMaxLevel(c, 320, classic);
		assertEquals(320, Preference.getMaxLevel(c, classic));
	}

	@Test
	public void lastLevelFallsBackToTheUnlock() {
		Preference.setMaxLevel(c, 5, classic);
		assertEquals(5, Preference.getLastTimeLevel(c, classic));
		// A saved last level of 3 reads back as 3, but setting 1 reads back as the unlock, 5.
		Preference.setLastTimeLevel(c, 3, classic);
		assertEquals(3, Preference.getLastTimeLevel(c, classic));
		Preference.setLastTimeLevel(c, 1, classic);
		assertEquals(5, Preference.getLastTimeLevel(c, classic));
	}

	@Test
	public void bestKeepsOnlyAHigherScorePerTheme() {
		// The second argument is a theme index. A lower score of 50 for theme 8 leaves 100, and
		// theme 1, never set, reads 0.
		Preference.setBest(c, 100, 8);
		Preference.setBest(c, 50, 8);
		assertEquals(100, Preference.getBest(c, 8));
		assertEquals(0, Preference.getBest(c, 1));
	}

	@Test
	public void soundSwitchesStartOnAndTurnOff() {
		// Both sound switches start on: effects true and the music flag 1.
		assertTrue(Preference.isSoundEffortEnable(c));
		assertEquals(1, Preference.isBGSoundEffortEnable(c));
		Preference.setMusic(c, false);
		Preference.setBGSound(c, 0);
		assertFalse(Preference.isSoundEffortEnable(c));
		assertEquals(0, Preference.isBGSoundEffortEnable(c));
	}
}
