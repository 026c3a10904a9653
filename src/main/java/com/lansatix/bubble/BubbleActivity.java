/*
 * Hosts the game and the state its screens share: the current screen, theme, game type and level.
 * onCreate checks that the screen is supported, builds the layout and adds a GLSurfaceView whose
 * renderer, touch listener and key listener are all one BubbleGameView. It also loads the effect
 * sounds into a SoundPool. Screens change screen by sending _handler either an ActivitySwitch
 * ordinal or EXIT. handleMessage then runs on the main thread, records the new screen and raises
 * the change flags. Background music is one looping MediaPlayer, started in onResume and released
 * in onPause.
 */
package com.lansatix.bubble;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.lansatix.global.Preference;
import com.lansatix.global.Sounds;
import com.lansatix.layout.GameLayout;
import com.lansatix.layout.Screen;
import com.lansatix.shootdinosauregg.R;
import com.lansatix.sound.SoundType;
import com.lansatix.sprite.GameStyle;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏入口：GL视图、声音和界面切换。
 */
public class BubbleActivity extends Activity {

	/** Handler message that ends the app; any other message is the ordinal of the screen to open. */
	public static final int EXIT = -1;

	/**
	 * Both flags are volatile because handleMessage writes them on the main thread, and a volatile
	 * write is visible to reads from other threads, such as GLSurfaceView's render thread.
	 */
	private volatile ActivitySwitch _activity = ActivitySwitch.GameLoading;
	private volatile boolean _viewChange = true;
	private GameStyle _gameStyle = GameStyle.Jungle;
	/**
	 * _level starts at 1, the first level of the first theme, and _gameType starts at 0, the
	 * CLASSIC ordinal.
	 */
	private int _gameType, _level = 1;
	BubbleGameView _view;
	private GLSurfaceView _glView;
	SoundPool _soundPool;
	/**
	 * Holds the SoundPool sample id for each effect in Sounds.NONBG_SOUNDS, filled in onCreate and
	 * looked up by playSound.
	 */
	private final Map<SoundType, Integer> _soundIds = new HashMap<SoundType, Integer>();
	/**
	 * Holds the one background player, or null when none plays; playBackgroundSound tests it so
	 * that it never starts a second player.
	 */
	MediaPlayer _music;

	//界面切换在主线程中进行，与onKey相同
	private final Handler _handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// EXIT is -1, so it must be handled before values()[msg.what], where a negative index
			// would throw.
			if (msg.what == EXIT) {
				finish();
				return;
			}
			setActivity(ActivitySwitch.values()[msg.what]);
			// Only the game screen hides the banner.
			if (_activity == ActivitySwitch.Game) AdController.hideAd();
			setViewChange(true);
			_view.setLoad(true);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// An unsupported screen ends the activity before any view, GL surface or sound pool is
		// made.
		if (!Screen.isSupported(dm.widthPixels, dm.heightPixels, false)) {
			finish();
			return;
		}
		setContentView(new GameLayout(this).gen());
		_view = new BubbleGameView(this, new GLTextures(this), _handler);
		_glView = new GLSurfaceView(this);
		_glView.setRenderer(_view);
		_glView.setOnTouchListener(_view);
		_glView.setOnKeyListener(_view);
		_glView.setFocusableInTouchMode(true);
		((ViewGroup) findViewById(R.id.game_holder)).addView(_glView);
		// Key events go only to the focused view, so the GL view takes focus to receive keys such
		// as back.
		_glView.requestFocus();
		AdController.loadAd(this);
		// The pool plays at most 4 streams at once, on the music stream.
		_soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		for (SoundType sound : Sounds.NONBG_SOUNDS) {
			_soundIds.put(sound, _soundPool.load(this, sound.resId, 1));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// GLSurfaceView must be told of the activity's resume and pause so that it can start and
		// stop its render thread.
		_glView.onResume();
		playBackgroundSound();
	}

	@Override
	protected void onPause() {
		super.onPause();
		_glView.onPause();
		stopBackgroundSound();
	}

	public void playSound(SoundType sound) {
		if (Preference.isSoundEffortEnable(this)) {
			// Plays at the sound's own volume on both channels, with priority 1, no loop and
			// normal rate.
			_soundPool.play(_soundIds.get(sound), sound.volume, sound.volume, 1, 0, 1f);
		}
	}

	/** Plays track n of Sounds.BG_SOUNDS, n being Preference's background sound (0 is off). */
	public synchronized void playBackgroundSound() {
		int n = Preference.isBGSoundEffortEnable(this);
		// Because a playing track blocks this call, calls from onResume and GameRunningMode.init
		// do not stack up. A new track choice takes effect only after stopBackgroundSound.
		if (n == 0 || _music != null) return;
		SoundType sound = Sounds.BG_SOUNDS[n - 1];
		_music = MediaPlayer.create(this, sound.resId);
		// MediaPlayer.create returns null when it cannot prepare the resource, so nothing is
		// played then.
		if (_music == null) return;
		_music.setLooping(true);
		_music.setVolume(sound.volume, sound.volume);
		_music.start();
	}

	/**
	 * It is synchronized with playBackgroundSound, so that a start and a release never interleave
	 * on _music.
	 */
	public synchronized void stopBackgroundSound() {
		if (_music != null) {
			_music.stop();
			_music.release();
			// Clearing the field lets the next playBackgroundSound create a fresh player.
			_music = null;
		}
	}

	public static void showBanner() {
		AdController.showAd();
	}

	public Vibrator getVibrator() {
		return (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}

	public ActivitySwitch getActivity() {
		return _activity;
	}

	public void setActivity(ActivitySwitch activity) {
		_activity = activity;
	}

	public boolean isViewChange() {
		return _viewChange;
	}

	public void setViewChange(boolean viewChange) {
		_viewChange = viewChange;
	}

	public GameStyle getGameStyle() {
		return _gameStyle;
	}

	public void setGameStyle(GameStyle gameStyle) {
		_gameStyle = gameStyle;
	}

	/** A GameType ordinal. */
	public int getGameType() {
		return _gameType;
	}

	public void setGameType(int gameType) {
		_gameType = gameType;
	}

	/** The level that the stage screen picked for the game screen. */
	public int getLevel() {
		return _level;
	}

	public void setLevel(int level) {
		_level = level;
	}
}
