/*
 * Shows the chosen theme's 40 levels as a 5 by 8 grid of tiles, each open or locked, with the
 * theme's best score. A tap on an unlocked tile stores that level in the activity and opens the
 * game screen. init must run after the theme is set, because it derives the first level and the
 * best score from it.
 */
package com.lansatix.bubble;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.lansatix.global.Preference;
import com.lansatix.global.Sounds;
import com.lansatix.opengl.scale.CoordinateMapper;

import javax.microedition.khronos.opengles.GL10;

/**
 * 选关界面：主题的40关（主题s为40s+1至40s+40关），锁住的关不能玩，及主题最高分。
 */
public class GameStageSelectMode {

	/**
	 * Tiles start at (40, 130) and are 84 points apart across and 80 apart down. A tile responds
	 * over 80 by 70 points.
	 */
	private static final int COLUMNS = 5, LEFT = 40, TOP = 130, STEP_X = 84, STEP_Y = 80;

	private BubbleActivity _main;
	private GLTextures _textures;
	private Handler _handler;
	private int _firstLevel;
	private long _best;

	public GameStageSelectMode(Context context, GLTextures textures, Handler messageHandler) {
		_main = (BubbleActivity) context;
		_textures = textures;
		_handler = messageHandler;
	}

	public void init() {
		int style = _main.getGameStyle().ordinal();
		// For example, Desert (ordinal 1) starts at level 41.
		_firstLevel = 40 * style + 1;
		_best = Preference.getBest(_main, style + 1);
	}

	public void updateFrame() {
	}

	public void drawFrame(GL10 gl) {
		_textures.get("stage_bg").draw(gl, 0, 0);
		_textures.get("best").draw(gl, 110, 75);
		_textures.drawNumber(gl, _best, 210, 78);
		for (int i = 0; i < 40; i++) {
			int level = _firstLevel + i;
			float x = LEFT + STEP_X * (i % COLUMNS), y = TOP + STEP_Y * (i / COLUMNS);
			// The lock state is read again for every tile on every frame.
			boolean locked = Preference.isLock(_main, level, _main.getGameType());
			_textures.get(locked ? "level_lock" : "level_open").draw(gl, x, y);
			// The number starts 8 points further left for each of its digits.
			_textures.drawNumber(gl, level, x + 40 - 8 * String.valueOf(level).length(), y + 18);
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) return true;
		int x = (int) CoordinateMapper.INSTANCE.mapX(event.getX()) - LEFT;
		int y = (int) CoordinateMapper.INSTANCE.mapY(event.getY()) - TOP;
		// For example, a touch at (164, 165) gives x 124 and y 35, so column 1, row 0 and level
		// _firstLevel + 1.
		int column = x / STEP_X, row = y / STEP_Y, level = _firstLevel + row * COLUMNS + column;
		// The x >= 0 and y >= 0 tests are needed because integer division rounds toward zero, so
		// -83 to -1 would also give column 0. Gaps between tiles (80 to 83 across, 70 to 79 down)
		// do not count as hits.
		if (x >= 0 && y >= 0 && column < COLUMNS && row < 8 && x % STEP_X < 80 && y % STEP_Y < 70
				&& !Preference.isLock(_main, level, _main.getGameType())) {
			_main.playSound(Sounds.Select);
			_main.setLevel(level);
			_handler.sendEmptyMessage(ActivitySwitch.Game.ordinal());
		}
		return true;
	}
}
