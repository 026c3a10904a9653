package com.lansatix.opengl.scale;

import com.lansatix.layout.Screen;

/**
 * Scale from the 480x800 design screen (Screen.WVGA) to the current screen's pixels.
 */
public class BmpScaler
{
    public static final BmpScaler INSTANCE = new BmpScaler();
    public float scaleX, scaleY;

    private BmpScaler()
    {
        updateScale();
    }

    public void updateScale()
    {
        scaleX = Screen.CURRENT_SCREEN.getWidth() * 1.0f / Screen.WVGA.getWidth();
        scaleY = Screen.CURRENT_SCREEN.getHeight() * 1.0f / Screen.WVGA.getHeight();
    }
}
