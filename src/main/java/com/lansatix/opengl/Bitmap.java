/*
 * Wraps a decoded android.graphics.Bitmap as one GL ES 1 texture. load uploads it once, scaled to
 * power-of-two sides. draw turns a design-point top-left corner into screen pixels with BmpScaler
 * and draws a four-vertex triangle strip. It also records where it drew, for hit.
 */
package com.lansatix.opengl;

import android.opengl.GLUtils;

import com.lansatix.opengl.scale.BmpScaler;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * 一张GL纹理图片，以480x800设计坐标绘制，由BmpScaler缩放到当前屏幕。
 */
public class Bitmap {

	/**
	 * The texture corners are in the same order as the quad's corners (left-top, left-bottom,
	 * right-top, right-bottom), so the picture appears upright.
	 */
	private static final FloatBuffer UV = buffer(new float[] { 0, 0, 0, 1, 1, 0, 1, 1 });
	/**
	 * Each picture reuses its own direct native-order buffer of corners on every draw, as GL
	 * vertex pointers require.
	 */
	private final FloatBuffer _quad = buffer(new float[8]);
	private final android.graphics.Bitmap _bmp;
	private int[] _texture;
	public final int width, height;
	//最后一次绘制的位置，用于点击判断
	private float _x = -1000, _y = -1000;

	public Bitmap(android.graphics.Bitmap bmp) {
		_bmp = bmp;
		width = bmp.getWidth();
		height = bmp.getHeight();
	}

	private static FloatBuffer buffer(float[] values) {
		FloatBuffer fb = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		fb.put(values).position(0);
		return fb;
	}

	/** Uploads the texture once, scaled to power-of-two sides for GL ES 1. */
	public void load(GL10 gl) {
		// A picture is uploaded once per Bitmap object; after GLTextures.clear new objects are
		// made and uploaded again.
		if (_texture != null) return;
		_texture = new int[1];
		gl.glGenTextures(1, _texture, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// Because highestOneBit(n * 2 - 1) is the smallest power of two at or above n, a width of
		// 100 becomes 128 and a width of 64 stays 64. The stretched copy still covers texture
		// coordinates 0 to 1.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, android.graphics.Bitmap.createScaledBitmap(_bmp,
				Integer.highestOneBit(width * 2 - 1), Integer.highestOneBit(height * 2 - 1), true), 0);
	}

	/** Draws with the top left corner at design point (x, y). */
	public void draw(GL10 gl, float x, float y) {
		load(gl);
		_x = x;
		_y = y;
		// For example, on a 720-pixel-wide screen scaleX is 1.5, so x 100 with width 60 spans
		// pixels 150 to 240.
		float sx = BmpScaler.INSTANCE.scaleX, sy = BmpScaler.INSTANCE.scaleY;
		float l = x * sx, t = y * sy, r = (x + width) * sx, b = (y + height) * sy;
		_quad.put(new float[] { l, t, l, b, r, t, r, b }).position(0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, _texture[0]);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, _quad);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, UV);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	/** Whether design point (x, y) lies on the place where this picture was last drawn. */
	public boolean hit(float x, float y) {
		// The test is done in design points and includes the left and top edges but not the right
		// and bottom. Before the first draw the corner is at -1000, far above and left of the
		// screen.
		return x >= _x && x < _x + width && y >= _y && y < _y + height;
	}
}
