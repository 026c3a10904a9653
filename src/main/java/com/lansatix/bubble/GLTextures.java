package com.lansatix.bubble;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.lansatix.opengl.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * 游戏纹理：assets/下的PNG图片，按名字取用，按界面加载。
 */
public class GLTextures {

	/** The pictures of each screen, by ActivitySwitch ordinal; the game adds its theme's "bg". */
	private static final String[] SCREENS = {
		"loading",
		"start_bg btn_classic btn_advanced sound_on sound_off exit btn_yes btn_no",
		"stage_bg level_open level_lock best n0 n1 n2 n3 n4 n5 n6 n7 n8 n9",
		"ball0 ball1 ball2 ball3 ball4 pop0 pop1 pop2 success fail paused n0 n1 n2 n3 n4 n5 n6 n7 n8 n9",
		"style_bg theme0 theme1 theme2 theme3 theme4 theme5 theme6 theme7"
	};

	private final Context _context;
	private final Map<String, Bitmap> _bitmaps = new HashMap<String, Bitmap>();

	public GLTextures(Context context) {
		_context = context;
	}

	public Bitmap get(String name) {
		Bitmap bmp = _bitmaps.get(name);
		if (bmp == null) {
			try (InputStream in = _context.getAssets().open(name + ".png")) {
				bmp = new Bitmap(BitmapFactory.decodeStream(in));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			_bitmaps.put(name, bmp);
		}
		return bmp;
	}

	/** Loads the textures for getload()'s screen, theme and game type. */
	public void load(GL10 gl, int[] param) {
		for (String name : SCREENS[param[0]].split(" ")) {
			get(name).load(gl);
		}
		if (param[0] == ActivitySwitch.Game.ordinal()) {
			get("bg" + param[1]).load(gl);
		}
	}

	/** Draws a number with its first digit's top left corner at design point (x, y). */
	public void drawNumber(GL10 gl, long number, float x, float y) {
		for (char c : String.valueOf(number).toCharArray()) {
			Bitmap digit = get("n" + c);
			digit.draw(gl, x, y);
			x += digit.width;
		}
	}

	public void clear() {
		_bitmaps.clear();
	}
}
