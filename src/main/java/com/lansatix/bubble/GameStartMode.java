/*
 * Start screen with classic and advanced buttons, a sound toggle and an exit prompt. Buttons are
 * hit-tested with Bitmap.hit, against where each was last drawn. While the prompt shows, only yes
 * (which sends EXIT) and no (which closes the prompt) respond. Otherwise a mode button stores the
 * game type and opens theme select, and the sound button switches effects and music together.
 */
package com.lansatix.bubble;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.lansatix.global.Preference;
import com.lansatix.global.Sounds;
import com.lansatix.opengl.scale.CoordinateMapper;
import com.lansatix.sprite.GameType;

import javax.microedition.khronos.opengles.GL10;

/**
 * 初始界面：经典、进阶两种模式，声音开关，退出提示框。
 */
public class GameStartMode {

	private BubbleActivity _main;
	private GLTextures _textures;
	private Handler _handler;
	//是否显示退出提示框
	boolean _exit;

	public GameStartMode(Context context, GLTextures textures, Handler messageHandler) {
		_main = (BubbleActivity) context;
		_textures = textures;
		_handler = messageHandler;
	}

	/** Keeps the exit prompt: onKey sets it and then makes init run. */
	public void init() {
	}

	public void updateFrame() {
	}

	public void setExit(boolean exit) {
		// Set from outside, for example by a key handler, so that the next drawFrame shows the
		// prompt.
		_exit = exit;
	}

	private String soundButton() {
		// The same name is used both to draw and to hit-test, so the button currently shown is the
		// one checked.
		return Preference.isSoundEffortEnable(_main) ? "sound_on" : "sound_off";
	}

	public void drawFrame(GL10 gl) {
		_textures.get("start_bg").draw(gl, 0, 0);
		_textures.get("btn_classic").draw(gl, 140, 300);
		_textures.get("btn_advanced").draw(gl, 140, 400);
		_textures.get(soundButton()).draw(gl, 30, 700);
		if (_exit) {
			_textures.get("exit").draw(gl, 80, 290);
			_textures.get("btn_yes").draw(gl, 110, 420);
			_textures.get("btn_no").draw(gl, 270, 420);
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) return true;
		float x = CoordinateMapper.INSTANCE.mapX(event.getX()), y = CoordinateMapper.INSTANCE.mapY(event.getY());
		// The advanced hit test is done once and reused, both to enter the branch and to pick the
		// game type.
		boolean advanced = _textures.get("btn_advanced").hit(x, y);
		if (_exit) {
			if (_textures.get("btn_yes").hit(x, y)) {
				// EXIT makes the activity's handler call finish().
				_handler.sendEmptyMessage(BubbleActivity.EXIT);
			} else if (_textures.get("btn_no").hit(x, y)) {
				_main.playSound(Sounds.Click);
				_exit = false;
			}
		} else if (advanced || _textures.get("btn_classic").hit(x, y)) {
			_main.playSound(Sounds.Click);
			_main.setGameType((advanced ? GameType.ADVANCED : GameType.CLASSIC).ordinal());
			_handler.sendEmptyMessage(ActivitySwitch.GameStyleChoose.ordinal());
		} else if (_textures.get(soundButton()).hit(x, y)) {
			//音效和音乐一起开关
			boolean on = !Preference.isSoundEffortEnable(_main);
			Preference.setMusic(_main, on);
			// Turning sound on selects background track 1, and turning it off stores 0, which
			// playBackgroundSound reads as off.
			Preference.setBGSound(_main, on ? 1 : 0);
			if (on) {
				_main.playBackgroundSound();
			} else {
				_main.stopBackgroundSound();
			}
			_main.playSound(Sounds.Click);
		}
		return true;
	}
}
