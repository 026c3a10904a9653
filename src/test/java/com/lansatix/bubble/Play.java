package com.lansatix.bubble;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lansatix.global.Preference;
import com.lansatix.global.Sounds;
import com.lansatix.layout.Screen;
import com.lansatix.sound.SoundType;
import com.lansatix.shootdinosauregg.R;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Starts the game under Robolectric and plays the steps of -Dplay, e.g.
 * mvn -B test -Dtest=Play -Dplay="tap 240 400; back; wait 2000". Taps are in 480x800 design points.
 * The tests drive the game through the same methods.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

	/** GL10 stand-in: Robolectric has no EGL, so the renderer draws into nothing. */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(p, m, a) -> m.getReturnType() == int.class ? 0 : m.getReturnType() == boolean.class ? false : null);

	BubbleActivity activity;
	View glView;

	/** Creates the activity with a fresh Preference cache and playable music, and sets up the surface. */
	Play create() throws Exception {
		resetPreference();
		for (SoundType s : Sounds.BG_SOUNDS) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.lansatix.shootdinosauregg/" + s.resId),
					new ShadowMediaPlayer.MediaInfo(3600000, 0));
		}
		activity = Robolectric.buildActivity(BubbleActivity.class).setup().get();
		glView = ((ViewGroup) activity.findViewById(R.id.game_holder)).getChildAt(0);
		activity._view.onSurfaceCreated(GL, null);
		activity._view.onSurfaceChanged(GL, Screen.CURRENT_SCREEN.getWidth(), Screen.CURRENT_SCREEN.getHeight());
		return this;
	}

	/** Preference caches the first app's settings; each test gets its own. */
	public static void resetPreference() throws Exception {
		Field prefs = Preference.class.getDeclaredField("_preferences");
		prefs.setAccessible(true);
		prefs.set(null, null);
	}

	Play start() throws Exception {
		return create().frames(6, 20);
	}

	/** Draws n frames, each after ms of time, running the main thread's messages between them. */
	Play frames(int n, long ms) {
		for (int i = 0; i < n; i++) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
			shadowOf(Looper.getMainLooper()).idle();
			activity._view.onDrawFrame(GL);
		}
		return this;
	}

	Play touch(float x, float y) {
		float px = x * Screen.CURRENT_SCREEN.getWidth() / 480, py = y * Screen.CURRENT_SCREEN.getHeight() / 800;
		long t = SystemClock.uptimeMillis();
		glView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
		glView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, px, py, 0));
		return this;
	}

	/** A tap, then 2 s of frames, long enough for a shot to land. */
	Play tap(float x, float y) {
		return touch(x, y).frames(20, 100);
	}

	Play back() {
		glView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		return frames(4, 20);
	}

	Object mode(String name) throws Exception {
		Field f = BubbleGameView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(activity._view);
	}

	GameRunningMode game() throws Exception {
		return (GameRunningMode) mode("mode_game");
	}

	@Test
	public void play() throws Exception {
		start();
		print("start");
		for (String step : System.getProperty("play", "").split(";")) {
			String[] w = step.trim().split("\\s+");
			if (w[0].equals("tap")) tap(Float.parseFloat(w[1]), Float.parseFloat(w[2]));
			else if (w[0].equals("back")) back();
			else if (w[0].equals("wait")) frames(Integer.parseInt(w[1]) / 20, 20);
			else if (!w[0].isEmpty()) throw new IllegalArgumentException("steps: tap X Y, back, wait MS");
			print(step.trim());
		}
	}

	void print(String step) throws Exception {
		GameRunningMode g = game();
		System.out.printf("%s -> screen %s, type %s, theme %s, level %d, game %s, paused %b, sound %b%s%s%n", step,
				activity.getActivity(), activity.getGameType() == 0 ? "CLASSIC" : "ADVANCED", activity.getGameStyle(),
				activity.getLevel(), g.getGameState(), activity._view.isPaused(), Preference.isSoundEffortEnable(activity),
				((GameStartMode) mode("mode_starter"))._exit ? ", exit prompt" : "", activity.isFinishing() ? ", finished" : "");
		if (activity.getActivity() == ActivitySwitch.Game) {
			System.out.printf("score %d, loaded %d, next %d, board lowered %d rows:%n", g._score, g._current, g._next, g._down);
			for (int[] row : g._board) System.out.println(java.util.Arrays.toString(row));
		}
	}
}
