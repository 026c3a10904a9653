/*
 * Base GL renderer. On each new surface it sets up blended 2D texturing. It maps the projection to
 * pixels with the origin at the top left. On each frame it either draws the loading picture and
 * loads the next screen's textures, when changeView() is true, or draws the current screen. It
 * also keeps a game clock. updateFrame adds real elapsed time to it whether or not the game is
 * paused, and resume moves _lastTick forward so that the time since the last tick before resuming
 * is not counted.
 */
package com.lansatix.opengl;

import android.content.Context;
import android.content.res.Resources;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.SystemClock;

import com.lansatix.bubble.GLTextures;
import com.lansatix.layout.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL渲染器：换界面时先画载入画面并加载纹理，其余帧交给drawFrame。游戏时间在暂停时不走。
 */
public abstract class AbstractGame implements GLSurfaceView.Renderer {

	protected Resources _res;
	private GLTextures _glTextures;
	private long _gameTime, _lastTick = SystemClock.uptimeMillis();
	private boolean _paused;

	public AbstractGame(Context context, GLTextures textures, Handler messageHandler) {
		_res = context.getResources();
		_glTextures = textures;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Clearing the cache makes get build new Bitmap objects, whose texture is still unset, so
		// every picture is uploaded again into the new context.
		_glTextures.clear();//新的GL环境，旧纹理失效
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		// Standard alpha blending, so the transparent parts of pictures show what lies under them.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Screen.CURRENT_SCREEN.setBounds(width, height);
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Bottom and top are swapped, so y grows downward and one unit is one pixel, matching the
		// pixel corners that Bitmap.draw computes.
		gl.glOrthof(0, width, height, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		if (changeView()) {
			// The loading picture is drawn in the same frame, before the possibly slow texture
			// load.
			drawLoading(gl);
			_glTextures.load(gl, getload());
			// The flag is lowered only after loading, so no screen is drawn before its textures
			// are requested.
			setChangeView(false);
		} else {
			drawFrame(gl);
		}
	}

	public void updateFrame() {
		long now = SystemClock.uptimeMillis();
		_gameTime += now - _lastTick;
		_lastTick = now;
		updateFrameImpl();
	}

	protected abstract void updateFrameImpl();

	public abstract void drawFrame(GL10 gl);

	public abstract void drawLoading(GL10 gl);

	/** Screen, theme and game type ordinals of the textures to load. */
	public abstract int[] getload();

	public abstract boolean changeView();

	public abstract void setChangeView(boolean changeView);

	public void pause() {
		_paused = true;
	}

	public void resume() {
		if (_paused) _lastTick = SystemClock.uptimeMillis();//暂停的时间不计入游戏时间
		_paused = false;
	}

	public boolean isPaused() {
		return _paused;
	}

	public long getGameTime() {
		return _gameTime;
	}
}
