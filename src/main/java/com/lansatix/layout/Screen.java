/*
 * Describes screen sizes in pixels as width and height, with fixed presets and a mutable
 * CURRENT_SCREEN that isSupported creates from the device size. Equality ignores orientation,
 * which lets LayoutSize match presets to the current screen, and setBounds changes the current
 * size and makes the bitmap scaler and coordinate mapper rescale.
 */
package com.lansatix.layout;

import com.lansatix.opengl.scale.BmpScaler;
import com.lansatix.opengl.scale.CoordinateMapper;

public class Screen
{
    //All supported screens
    public static final Screen QVGA   	    = new Screen(240, 320);
    public static final Screen WQVGA        = new Screen(240, 400);
    public static final Screen HVGA  	    = new Screen(320, 480);
    public static final Screen WVGA  		= new Screen(480, 800);
    public static final Screen WVGA854	    = new Screen(480, 854);
    public static final Screen WSVGA  	    = new Screen(600, 1024);
    public static final Screen WXGA         = new Screen(800, 1200);
    public static final Screen WQVGA432     = new Screen(240, 432);
    /**
     * Null until isSupported runs; LayoutSize reads it in its constructors, so layouts must be
     * built afterwards.
     */
    public static Screen CURRENT_SCREEN;
    
    //The excluded screen
    public static final Screen[] _excluded = new Screen[] {
    };

    private int _width;
    private int _height;

    private Screen(int width, int height)
    {
        this(width, height, false);
    }

    /**
     * When matchOrientation is true the two values are swapped: (480, 800, true) gives width 800
     * and height 480.
     */
    private Screen(int width, int height, boolean matchOrientation)
    {
        if(!matchOrientation)
        {
            _width = width;
            _height = height;
        }
        else
        {
            _width = height;
            _height = width;
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        boolean isEqual = false;

        if(obj == this)
            isEqual = true;
        else if(obj instanceof Screen)
        {
            Screen scr = (Screen) obj;

            // Comparing the shorter and longer sides means 480x800 equals 800x480, but 480x854
            // does not equal 480x800.
            int minSize = Math.min(_width, _height);
            int minSize2 = Math.min(scr._width, scr._height);

            int maxSize = Math.max(_width, _height);
            int maxSize2 = Math.max(scr._width, scr._height);

            isEqual = (minSize == minSize2) && (maxSize == maxSize2);
        }
        else
            isEqual = false;

        return isEqual;
    }

    public static boolean isSupported(int width, int height, boolean isLandscape)
    {
        boolean isSupported = true;
        // Replaces CURRENT_SCREEN on every call, even when the size turns out to be excluded.
        CURRENT_SCREEN = new Screen(width, height, isLandscape);

        for(Screen scr : _excluded)
        {
            if(scr.equals(CURRENT_SCREEN))
            {
                isSupported = false;
                break;
            }
        }

        return isSupported;
    }

    /**
     * Only a real change in width or height triggers the rescale, so repeating the same bounds
     * costs nothing beyond the comparisons.
     */
    public void setBounds(int width, int height)
    {
        boolean isDiff = false;

        if(_width != width)
        {
            _width = width;
            isDiff = true;
        }

        if(_height != height)
        {
            _height = height;
            isDiff = true;
        }

       //Rescale when the screen size has changed
       if(isDiff)
       {
    	   BmpScaler.INSTANCE.updateScale();
    	   CoordinateMapper.INSTANCE.updateScale();
       }
    }

    public int getWidth()
    {
        return _width;
    }

    public int getHeight()
    {
        return _height;
    }
}
