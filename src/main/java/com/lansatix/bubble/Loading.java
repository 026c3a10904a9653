/*
 * Draws the loading picture and, on its first update, asks the handler for the start screen.
 */
package com.lansatix.bubble;

import android.os.Handler;
import android.content.Context;

import javax.microedition.khronos.opengles.GL10;

/**
 * 载入界面：画出载入图片，纹理载入后转到初始界面。
 */
public class Loading {

	private GLTextures _textures;
	private Handler _handler;
	/**
	 * The flag makes the switch message go out only once, however many updates follow.
	 */
	private boolean _done;

	public Loading(Context context, GLTextures textures, Handler messageHandler) {
		_textures = textures;
		_handler = messageHandler;
	}

	public void updateFrame() {
		//只有纹理载入完成后才会更新
		if (!_done) {
			_done = true;
			_handler.sendEmptyMessage(ActivitySwitch.GameStart.ordinal());
		}
	}

	public void drawFrame(GL10 gl) {
		_textures.get("loading").draw(gl, 90, 350);
	}
}
