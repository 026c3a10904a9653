/*
 * Runs one level of the bubble shooter on an 8 by 12 board, in 480 by 800 design points. init
 * builds the same seeded board for a given level. onTouch aims and fires the loaded bubble.
 * updateFrame, driven by the view's game time, moves falling bubbles and then the shot in short
 * steps. settle fixes the shot in a cell, pops a joined same-colour group of 3 or more found by
 * flood, drops what is no longer joined to row 0, lowers the board in advanced mode and decides
 * Success or Fail. drawFrame paints everything, and once the game is over a tap goes back to stage
 * select.
 */
package com.lansatix.bubble;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.lansatix.global.Preference;
import com.lansatix.global.Sounds;
import com.lansatix.opengl.Bitmap;
import com.lansatix.opengl.scale.CoordinateMapper;
import com.lansatix.sprite.GameState;
import com.lansatix.sprite.GameType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * 游戏过程界面：8列12行的泡泡，发射、消除、掉落、胜负。
 */
public class GameRunningMode {

	/**
	 * Each cell is 60 points, so 8 columns fill the 480-point width. Row 0 sits 60 points below
	 * the top, which leaves room for the score, and the shooter sits at (240, 740).
	 */
	static final int COLUMNS = 8, ROWS = 12, SIZE = 60, TOP = 60, SHOOT_X = 240, SHOOT_Y = 740;
	//泡泡飞行速度（每毫秒）
	static final float SPEED = 0.8f;

	private BubbleGameView _game;
	private BubbleActivity _main;
	private GLTextures _textures;
	private Handler _handler;
	private Bitmap[] _popFrames;
	//0为空，否则为颜色1..5
	int[][] _board = new int[ROWS][COLUMNS];
	private GameState _state;
	private Random _random;
	/**
	 * _shots counts the shots that have settled; advanced mode lowers the board on each sixth
	 * shot.
	 */
	private int _level, _colours, _shots;
	/**
	 * These are the colours (1 to _colours) of the bubble ready to fire and of the one after it.
	 */
	int _current, _next;
	//进阶模式下整个泡泡板下降的行数
	int _down;
	long _score;
	private boolean _flying;
	/**
	 * The flying bubble's centre and its unit direction, set in onTouch.
	 */
	private float _x, _y, _dx, _dy;
	/**
	 * The game time of the last updateFrame; elapsed time is measured from it.
	 */
	private long _lastTime;
	//掉落中的泡泡：x, y, 颜色
	private final List<float[]> _falling = new ArrayList<float[]>();
	/**
	 * Each running pop animation, paired with the design centre where it plays; drawFrame removes
	 * an entry once its animation ends.
	 */
	private final Map<AnimationFrameHandler, float[]> _pops = new HashMap<AnimationFrameHandler, float[]>();

	public GameRunningMode(BubbleGameView game, Context context, GLTextures textures, Handler messageHandler) {
		_game = game;
		_main = (BubbleActivity) context;
		_textures = textures;
		_handler = messageHandler;
	}

	/** Builds the level that the stage screen picked: the same board each time. */
	public void init() {
		_level = _main.getLevel();
		// k is the level's place within its theme, from 1 to 40. For example, level 55 in Desert
		// (ordinal 1) gives k = 55 - 40 = 15.
		int k = _level - 40 * _main.getGameStyle().ordinal();
		// Seeding with the level makes the board, the first two colours and every later next
		// colour repeat for that level.
		_random = new Random(_level);
		// k from 1 to 14 gives 3 colours, 15 to 28 gives 4, and 29 to 40 gives 5, matching the
		// textures ball0 to ball4.
		_colours = 3 + (k - 1) / 14;
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < COLUMNS; c++) {
				// The first 3 + (k - 1) / 10 rows are filled: 3 rows for k 1 to 10, up to 6 rows
				// for k 31 to 40.
				_board[r][c] = r < 3 + (k - 1) / 10 ? _random.nextInt(_colours) + 1 : 0;
			}
		}
		_current = _random.nextInt(_colours) + 1;
		_next = _random.nextInt(_colours) + 1;
		_state = GameState.Playing;
		_score = _shots = _down = 0;
		_flying = false;
		_falling.clear();
		_pops.clear();
		// Starting the clock now keeps the first updateFrame from moving things by the time that
		// passed before this level.
		_lastTime = _game.getGameTime();
		_popFrames = new Bitmap[] { _textures.get("pop0"), _textures.get("pop1"), _textures.get("pop2") };
		Preference.setLastTimeLevel(_main, _level, _main.getGameType());
		_main.playBackgroundSound();
	}

	public GameState getState() {
		return _state;
	}

	public GameState getGameState() {
		return _state;
	}

	private float cellX(int c) {
		// With integer division SIZE / 2 is 30, so column 0 is centred at 30 and column 7 at 450.
		return c * SIZE + SIZE / 2;
	}

	private float cellY(int r) {
		// _down shifts every row lower. For example, row 0 is at 90 with _down 0 and at 150 with
		// _down 1.
		return TOP + (r + _down) * SIZE + SIZE / 2;
	}

	public void updateFrame() {
		long now = _game.getGameTime();
		// At 0.8 points per millisecond, a 25 ms frame moves things 20 points. A paused view does
		// not advance game time, so nothing moves.
		float distance = SPEED * (now - _lastTime);
		_lastTime = now;
		for (Iterator<float[]> it = _falling.iterator(); it.hasNext();) {
			float[] f = it.next();
			f[1] += distance;
			// A falling bubble is dropped once its centre is more than 60 points below the
			// 800-point bottom.
			if (f[1] > 800 + SIZE) it.remove();
		}
		//分步移动，每步不超过10点，以免穿过泡泡
		for (; _flying && distance > 0; distance -= 10) {
			// For example, 25 points gives steps of 10, 10 and 5. The loop also stops as soon as
			// settle clears _flying.
			move(Math.min(distance, 10));
		}
	}

	private void move(float step) {
		_x += _dx * step;
		_y += _dy * step;
		if (_x < SIZE / 2 || _x > 480 - SIZE / 2) {//碰墙反弹
			// The bubble is reflected about the wall line: x = 25 becomes 60 - 25 = 35, and x =
			// 455 becomes 900 - 455 = 445.
			_x = _x < SIZE / 2 ? SIZE - _x : 2 * (480 - SIZE / 2) - _x;
			_dx = -_dx;
			_main.playSound(Sounds.Reflect);
		}
		// The shot stops at the top row's centre line, or when its centre comes within one bubble
		// width of an occupied cell, that is, when the two circles touch.
		boolean stop = _y <= cellY(0);
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < COLUMNS; c++) {
				stop |= _board[r][c] != 0 && Math.hypot(cellX(c) - _x, cellY(r) - _y) < SIZE;
			}
		}
		if (stop) settle();
	}

	/** Puts the flying bubble into the nearest free cell, then pops, drops, lowers and judges. */
	private void settle() {
		int row = 0, column = 0;
		double nearest = Double.MAX_VALUE;
		// Only rows still above the bottom once lowered by _down are candidates, so a shot is
		// never placed below the last visible row.
		for (int r = 0; r + _down < ROWS; r++) {
			for (int c = 0; c < COLUMNS; c++) {
				double d = Math.hypot(cellX(c) - _x, cellY(r) - _y);
				if (_board[r][c] == 0 && d < nearest) {
					nearest = d;
					row = r;
					column = c;
				}
			}
		}
		_board[row][column] = _current;
		_flying = false;
		_main.playSound(Sounds.Ball_on);
		boolean[][] same = new boolean[ROWS][COLUMNS], held = new boolean[ROWS][COLUMNS];
		// flood counts the whole joined group of the shot's colour, the shot included, and a group
		// of 3 or more pops for 10 points a bubble.
		if (flood(same, row, column, _current) >= 3) {
			_main.playSound(Sounds.Same);
			for (int r = 0; r < ROWS; r++) {
				for (int c = 0; c < COLUMNS; c++) {
					if (same[r][c]) {
						AnimationFrameHandler pop = new AnimationFrameHandler(_game);
						pop.init("pop", _popFrames, _popFrames.length, false, 80);
						_pops.put(pop, new float[] { cellX(c), cellY(r) });
						_board[r][c] = 0;
						_score += 10;
					}
				}
			}
			for (int c = 0; c < COLUMNS; c++) {
				// A colour of 0 floods through bubbles of any colour, marking in held everything
				// joined to some bubble in row 0.
				flood(held, 0, c, 0);
			}
			// The size before dropping is kept, so that the Down sound plays only when something
			// new falls. Bubbles are dropped only after a pop.
			int falling = _falling.size();
			for (int r = 0; r < ROWS; r++) {
				for (int c = 0; c < COLUMNS; c++) {
					if (_board[r][c] != 0 && !held[r][c]) {//与顶行断开的泡泡掉落
						_falling.add(new float[] { cellX(c), cellY(r), _board[r][c] });
						_board[r][c] = 0;
						// Each bubble cut off from row 0 falls for 20 points. For example, a
						// popped group of 3 and one bubble that drops give 30 + 20 = 50.
						_score += 20;
					}
				}
			}
			if (_falling.size() > falling) _main.playSound(Sounds.Down);
		}
		// Every settled shot counts toward _shots, but only ADVANCED lowers the board, on shots 6,
		// 12, 18 and so on.
		if (++_shots % 6 == 0 && _main.getGameType() == GameType.ADVANCED.ordinal()) {
			_down++;
			_main.playSound(Sounds.Pressure);
		}
		// Lists the colours still on the board, so that the next bubble is always a colour that
		// can still be matched.
		List<Integer> left = new ArrayList<Integer>();
		boolean bottom = false;
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < COLUMNS; c++) {
				if (_board[r][c] != 0) {
					if (!left.contains(_board[r][c])) left.add(_board[r][c]);
					// A bubble whose shown row (index plus _down) reaches row 11 means a loss.
					bottom |= r + _down >= ROWS - 1;
				}
			}
		}
		_current = _next;
		if (left.isEmpty()) {
			_state = GameState.Success;
			_main.playSound(Sounds.Success);
			// Winning unlocks the next level for this game type and passes the score to the
			// theme's best, keyed by theme ordinal + 1.
			Preference.setMaxLevel(_main, _level + 1, _main.getGameType());
			Preference.setBest(_main, _score, _main.getGameStyle().ordinal() + 1);
		} else {
			_next = left.get(_random.nextInt(left.size()));
			if (bottom) {
				_state = GameState.Fail;
				_main.playSound(Sounds.Fail1);
				_main.getVibrator().vibrate(300);
			}
		}
	}

	/** Marks and counts the bubbles joined to (r, c): of that colour, or of any colour when 0. */
	private int flood(boolean[][] seen, int r, int c, int colour) {
		// Returns 0 for a cell off the board, already seen, empty, or of another colour when a
		// colour is given. At most 96 cells can be marked, which bounds the recursion.
		if (r < 0 || r >= ROWS || c < 0 || c >= COLUMNS || seen[r][c] || _board[r][c] == 0
				|| colour != 0 && _board[r][c] != colour) return 0;
		seen[r][c] = true;
		return 1 + flood(seen, r - 1, c, colour) + flood(seen, r + 1, c, colour)
				+ flood(seen, r, c - 1, colour) + flood(seen, r, c + 1, colour);
	}

	private void drawBall(GL10 gl, int colour, float x, float y) {
		// Colour n uses texture ball(n - 1), drawn so that (x, y) is the bubble's centre.
		_textures.get("ball" + (colour - 1)).draw(gl, x - SIZE / 2, y - SIZE / 2);
	}

	public void drawFrame(GL10 gl) {
		_textures.get("bg" + _main.getGameStyle().ordinal()).draw(gl, 0, 0);
		for (int r = 0; r < ROWS; r++) {
			for (int c = 0; c < COLUMNS; c++) {
				if (_board[r][c] != 0) drawBall(gl, _board[r][c], cellX(c), cellY(r));
			}
		}
		for (float[] f : _falling) {
			drawBall(gl, (int) f[2], f[0], f[1]);
		}
		for (Iterator<Map.Entry<AnimationFrameHandler, float[]>> it = _pops.entrySet().iterator(); it.hasNext();) {
			Map.Entry<AnimationFrameHandler, float[]> pop = it.next();
			Bitmap frame = pop.getKey().getCurrentAnimationFrame();
			// The animation returns null once it is over (it does not loop), and the entry is then
			// removed through the iterator.
			if (frame == null) {
				it.remove();
			} else {
				frame.draw(gl, pop.getValue()[0] - SIZE / 2, pop.getValue()[1] - SIZE / 2);
			}
		}
		// A bubble that is not flying waits at the shooter, and the next bubble is shown 90 points
		// to its right.
		drawBall(gl, _current, _flying ? _x : SHOOT_X, _flying ? _y : SHOOT_Y);
		drawBall(gl, _next, SHOOT_X + 90, SHOOT_Y);
		_textures.drawNumber(gl, _score, 10, 18);
		// Paused takes precedence over the win or loss banner.
		String banner = _game.isPaused() ? "paused" : _state == GameState.Success ? "success"
				: _state == GameState.Fail ? "fail" : null;
		if (banner != null) _textures.get(banner).draw(gl, 90, 340);
	}

	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger lifting acts, and every event is consumed.
		if (event.getAction() != MotionEvent.ACTION_UP) return true;
		float x = CoordinateMapper.INSTANCE.mapX(event.getX()), y = CoordinateMapper.INSTANCE.mapY(event.getY());
		// While paused, any tap resumes the game and restarts the music. Once the game has ended,
		// any tap returns to stage select.
		if (_game.isPaused()) {
			_game.resume();
			_main.playBackgroundSound();
		} else if (_state != GameState.Playing) {
			_handler.sendEmptyMessage(ActivitySwitch.GameStageChoose.ordinal());
		} else if (!_flying && y < SHOOT_Y) {
			// The direction is normalised to unit length. For example, a tap at (240, 440) gives
			// dx 0 and dy -1. A tap at or below y 740 is ignored, so length is never 0.
			float length = (float) Math.hypot(x - SHOOT_X, y - SHOOT_Y);
			_dx = (x - SHOOT_X) / length;
			_dy = (y - SHOOT_Y) / length;
			_x = SHOOT_X;
			_y = SHOOT_Y;
			_flying = true;
			_main.playSound(Sounds.Fire);
		}
		return true;
	}
}
