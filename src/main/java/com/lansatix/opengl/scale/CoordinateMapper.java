package com.lansatix.opengl.scale;

import com.lansatix.layout.Screen;

/**
 * Maps touch pixels of the current screen to points of the 480x800 design screen (Screen.WVGA).
 */
public class CoordinateMapper
{
    public static final CoordinateMapper INSTANCE = new CoordinateMapper();
    private float _toX, _toY;

    private CoordinateMapper()
    {
        updateScale();
    }

    public void updateScale()
    {
        _toX = Screen.WVGA.getWidth() * 1.0f / Screen.CURRENT_SCREEN.getWidth();
        _toY = Screen.WVGA.getHeight() * 1.0f / Screen.CURRENT_SCREEN.getHeight();
    }

    public float mapX(float x)
    {
        return x * _toX;
    }

    public float mapY(float y)
    {
        return y * _toY;
    }
}
