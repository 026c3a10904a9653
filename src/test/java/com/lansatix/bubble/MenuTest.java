/*
 * Drives the menus the way a player would, using Play's taps in 480x800 design points and its back
 * key. It checks the screen, type, theme, level, sound preferences and finishing state through the
 * activity's getters after each step.
 */
package com.lansatix.bubble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.lansatix.global.Preference;
import com.lansatix.shootdinosauregg.R;
import com.lansatix.sprite.GameStyle;
import com.lansatix.sprite.GameType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void startToThemeToStageAndBackKeepsTypeAndTheme() throws Exception {
		// start() has already run six frames, so this tap lands on the start screen. After it, the
		// screen is theme choice and the type is advanced.
		Play p = new Play().start().tap(240, 435);
		assertEquals(ActivitySwitch.GameStyleChoose, p.activity.getActivity());
		assertEquals(GameType.ADVANCED.ordinal(), p.activity.getGameType());
		p.tap(130, 350);
		assertEquals(ActivitySwitch.GameStageChoose, p.activity.getActivity());
		assertEquals(GameStyle.Ocean, p.activity.getGameStyle());
		// Back steps one screen at a time, and the chosen type survives the return to the start
		// screen.
		p.back();
		assertEquals(ActivitySwitch.GameStyleChoose, p.activity.getActivity());
		p.back();
		assertEquals(ActivitySwitch.GameStart, p.activity.getActivity());
		assertEquals(GameType.ADVANCED.ordinal(), p.activity.getGameType());
	}

	@Test
	public void exitPromptNoClosesItYesEndsTheApp() throws Exception {
		// The first back on the start screen raises the exit prompt, so the tap at (240,335) meets
		// the prompt and the screen stays GameStart.
		Play p = new Play().start().back().tap(240, 335);
		assertEquals(ActivitySwitch.GameStart, p.activity.getActivity());
		// The tap at (320,450) closes the prompt without ending the app, and the same (240,335)
		// tap then reaches theme choice.
		p.tap(320, 450).tap(240, 335);
		assertEquals(ActivitySwitch.GameStyleChoose, p.activity.getActivity());
		assertFalse(p.activity.isFinishing());
		// Two backs return to the start screen and raise the prompt again, and the tap at
		// (160,450) finishes the activity.
		p.back().back().tap(160, 450);
		assertTrue(p.activity.isFinishing());
	}

	@Test
	public void soundButtonSwitchesEffectsAndMusicTogether() throws Exception {
		// One tap on the sound button turns both effects and music off and drops the music player.
		// The button sound is only heard on the second tap, once effects are back on.
		Play p = new Play().start().tap(100, 730);
		assertFalse(Preference.isSoundEffortEnable(p.activity));
		assertEquals(0, Preference.isBGSoundEffortEnable(p.activity));
		assertNull(p.activity._music);
		assertFalse(shadowOf(p.activity._soundPool).wasResourcePlayed(R.raw.button));
		p.tap(100, 730);
		assertTrue(shadowOf(p.activity._soundPool).wasResourcePlayed(R.raw.button));
		assertTrue(Preference.isSoundEffortEnable(p.activity));
		assertEquals(1, Preference.isBGSoundEffortEnable(p.activity));
		assertTrue(p.activity._music.isPlaying());
	}

	@Test
	public void lockedLevelIgnoredOpenLevelStartsTheGame() throws Exception {
		// Fresh preferences leave only level 1 open, so the tap at (164,165) is expected to hit a
		// locked level and leave the stage screen in place.
		Play p = new Play().start().tap(240, 335).tap(130, 200).tap(164, 165);
		assertEquals(ActivitySwitch.GameStageChoose, p.activity.getActivity());
		// Level 1 is open, so this tap enters the game at level 1.
		p.tap(80, 165);
		assertEquals(ActivitySwitch.Game, p.activity.getActivity());
		assertEquals(1, p.activity.getLevel());
	}
}
