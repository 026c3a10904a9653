/*
 * Theme picker: one tile per GameStyle in two columns. A tapped tile stores its theme and opens
 * stage select.
 */
package com.lansatix.bubble;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.lansatix.global.Sounds;
import com.lansatix.opengl.scale.CoordinateMapper;
import com.lansatix.sprite.GameStyle;

import javax.microedition.khronos.opengles.GL10;

/**
 * 选择主题界面：每个主题一块。
 */
public class GameStyleSelectMode {

	private BubbleActivity _main;
	private GLTextures _textures;
	private Handler _handler;

	public GameStyleSelectMode(Context context, GLTextures textures, Handler messageHandler) {
		_main = (BubbleActivity) context;
		_textures = textures;
		_handler = messageHandler;
	}

	public void init() {
	}

	public void updateFrame() {
	}

	public void drawFrame(GL10 gl) {
		_textures.get("style_bg").draw(gl, 0, 0);
		for (int i = 0; i < GameStyle.values().length; i++) {
			// Tile i sits in column i % 2 and row i / 2. For example, i = 3 is drawn at (250,
			// 290), and 8 themes fill 4 rows.
			_textures.get("theme" + i).draw(gl, 30 + 220 * (i % 2), 140 + 150 * (i / 2));
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) return true;
		float x = CoordinateMapper.INSTANCE.mapX(event.getX()), y = CoordinateMapper.INSTANCE.mapY(event.getY());
		for (int i = 0; i < GameStyle.values().length; i++) {
			// Hits use where each tile was last drawn, so a tile responds only after a frame has
			// drawn it.
			if (_textures.get("theme" + i).hit(x, y)) {
				_main.playSound(Sounds.Click);
				_main.setGameStyle(GameStyle.values()[i]);
				_handler.sendEmptyMessage(ActivitySwitch.GameStageChoose.ordinal());
			}
		}
		return true;
	}
}
