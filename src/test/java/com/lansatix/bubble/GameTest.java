/*
 * Robolectric tests that drive the real screens through Play's start, tap, touch, back and frames
 * calls. They then check board cells, score, state, preferences, music, vibration and the game
 * clock. play() reaches level 1 of the first theme in either mode, overwrites the seeded board
 * with rows written as digit strings, and sets the loaded colour. Game and animation checks run on
 * the game clock, which frames moves forward.
 */
package com.lansatix.bubble;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.lansatix.global.Preference;
import com.lansatix.opengl.Bitmap;
import com.lansatix.shootdinosauregg.R;
import com.lansatix.sprite.GameState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private Play p;
	private GameRunningMode g;

	/** Opens level 1 of the first theme, then sets the board (top row first, 0 empty) and the loaded colour. */
	private void play(boolean advanced, int loaded, String... rows) throws Exception {
		// The taps hit the classic or advanced button (drawn at y 300 and 400), theme tile 0
		// (drawn at (30, 140)), and the level tile at column 0, row 0.
		p = new Play().start().tap(240, advanced ? 435 : 335).tap(130, 200).tap(80, 165);
		g = p.game();
		for (int r = 0; r < GameRunningMode.ROWS; r++) {
			for (int c = 0; c < GameRunningMode.COLUMNS; c++) {
				g._board[r][c] = r < rows.length ? rows[r].charAt(c) - '0' : 0;
			}
		}
		g._current = loaded;
	}

	@Test
	public void shotLandsInTheNearestFreeCellAndLoadsTheNext() throws Exception {
		play(false, 2, "11111111");
		int next = g._next;
		// The tap aims straight at column 3's centre (x 210). The shot stops under row 0 and
		// settles in cell (1, 3), which is 150 points down.
		p.tap(210, 90);
		assertEquals(2, g._board[1][3]);
		assertEquals(0, g._score);
		assertEquals(next, g._current);
	}

	@Test
	public void shotPopsItsGroupAndDropsWhatIsCutOff() throws Exception {
		play(false, 2, "11111111", "00020000", "00023000");
		p.tap(210, 90);
		// The shot joins the 2s in column 3 into a group of 3 (30 points), and the 3 that hung
		// only from them falls (20 points).
		assertEquals(3 * 10 + 20, g._score);
		assertEquals("11111111", row(0));
		for (int r = 1; r < 4; r++) assertEquals("00000000", row(r));
	}

	@Test
	public void clearedBoardWinsUnlocksTheNextLevelAndKeepsTheBest() throws Exception {
		play(false, 2, "22000000");
		p.tap(150, 90);
		assertEquals(GameState.Success, g.getGameState());
		assertNull(p.activity._music);
		assertEquals(30, Preference.getBest(p.activity, 1));
		// The first tap leaves the finished game for stage select. The second (x 124, y 35 from
		// the grid origin) picks level 2, which the win unlocked.
		p.tap(240, 400).tap(164, 165);
		assertEquals(ActivitySwitch.Game, p.activity.getActivity());
		assertEquals(2, p.activity.getLevel());
	}

	@Test
	public void bubbleInTheLastRowLosesAndBackReturnsToStartWithTheBanner() throws Exception {
		// A column of alternating 1s and 3s reaches row 10, so the shot settles in row 11 and the
		// game is lost.
		play(false, 2, "00010000", "00030000", "00010000", "00030000", "00010000", "00030000", "00010000",
				"00030000", "00010000", "00030000", "00010000");
		View banner = p.activity.findViewById(R.id.ad_area);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		p.tap(240, 600);
		assertEquals(GameState.Fail, g.getGameState());
		assertEquals(300, shadowOf(p.activity.getVibrator()).getMilliseconds());
		p.back();
		assertEquals(ActivitySwitch.GameStart, p.activity.getActivity());
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void advancedLowersTheBoardEverySixShots() throws Exception {
		play(true, 2, "11111111");
		for (int shot = 1; shot <= 6; shot++) {
			assertEquals(0, g._down);
			// Alternating colours 3 and 2 keeps any group from reaching 3, so nothing pops during
			// the six shots.
			g._current = 2 + shot % 2;
			p.tap(210, 90);
		}
		assertEquals(1, g._down);
		assertEquals(GameState.Playing, g.getGameState());
	}

	@Test
	public void backPausesTheGameAndATouchResumesIt() throws Exception {
		play(false, 2, "11111111");
		// The shot is still in flight when back pauses. While paused, 20 frames leave the game
		// clock unchanged and row 1 empty. After the resuming tap the clock moves on and the shot
		// lands.
		p.touch(210, 90).frames(2, 100).back();
		assertTrue(p.activity._view.isPaused());
		assertNull(p.activity._music);
		long time = p.activity._view.getGameTime();
		p.frames(20, 100);
		assertEquals(time, p.activity._view.getGameTime());
		assertEquals("00000000", row(1));
		p.tap(240, 400);
		assertEquals(time + 20 * 100, p.activity._view.getGameTime());
		assertTrue(p.activity._music.isPlaying());
		assertEquals(2, g._board[1][3]);
	}

	@Test
	public void wallsBounceTheShot() throws Exception {
		play(false, 2, "11111111");
		// Aimed at 45 degrees toward the left wall, the shot bounces and settles in the far right
		// column.
		p.tap(0, 500);
		assertEquals(2, g._board[1][7]);
	}

	@Test
	public void animationFramesFollowGameTime() throws Exception {
		p = new Play().start();
		Bitmap[] frames = new Bitmap[10];
		for (int i = 0; i < 10; i++) frames[i] = new Bitmap(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
		AnimationFrameHandler a = new AnimationFrameHandler(p.activity._view);
		// A run of 5 frames of 100 ms that does not loop shows frame 3 once 350 ms have run after
		// the first read, and then returns null when it is over. The looping run still shows a
		// frame after 1000 ms.
		a.init("once", frames, 5, false, 100);
		p.frames(1, 500);
		assertSame(frames[0], a.getCurrentAnimationFrame());
		p.frames(1, 350);
		assertSame(frames[3], a.getCurrentAnimationFrame());
		p.frames(1, 200);
		assertNull(a.getCurrentAnimationFrame());
		assertTrue(a.isAnimationOver());
		a.init("loop", frames, 10, true, 50);
		a.getCurrentAnimationFrame();
		p.frames(1, 1000);
		assertSame(frames[0], a.getCurrentAnimationFrame());
		assertFalse(a.isAnimationOver());
		assertEquals("loop", a.clone().name);
	}

	@Test
	public void musicMovesToTheNextTrackAfterAMinuteAndWraps() throws Exception {
		p = new Play().start();
		// After a minute of game time, a tap on the classic button moves the track from 2 to 3.
		// The next minute wraps it to 1.
		Preference.setBGSound(p.activity, 2);
		p.frames(1, 61000).tap(240, 335);
		assertEquals(3, Preference.isBGSoundEffortEnable(p.activity));
		p.back();
		assertEquals(3, Preference.isBGSoundEffortEnable(p.activity));
		p.frames(1, 61000).tap(240, 335);
		assertEquals(1, Preference.isBGSoundEffortEnable(p.activity));
		assertTrue(p.activity._music.isPlaying());
	}

	private String row(int r) {
		StringBuilder s = new StringBuilder();
		for (int b : g._board[r]) s.append(b);
		return s.toString();
	}
}
