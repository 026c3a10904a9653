/*
 * Holds the cover screen's button sizes, authored for WVGA and scaled to the running screen.
 */
package com.lansatix.layout;

import android.app.Activity;
import android.widget.RelativeLayout;

public class CoverLayout extends LayoutFactory
{
    /**
     * Scaled to CURRENT_SCREEN at construction, so Screen.isSupported must run first; on HVGA the
     * scale is 0.6, giving a 115 by 38 size and top 90.
     */
    LayoutSize playSize = new LayoutSize(
            new LayoutSize.Data(Screen.WVGA, LayoutSize.CENTER, 150, 193, 64)
    );
    LayoutSize scoreSize = new LayoutSize(
            new LayoutSize.Data(Screen.WVGA, LayoutSize.CENTER, 225, 327, 66)
    );
    LayoutSize moreSize = new LayoutSize(
            new LayoutSize.Data(Screen.WVGA, LayoutSize.CENTER, 300, 228, 66)
    );
    LayoutSize soundSize = new LayoutSize(
            new LayoutSize.Data(Screen.WVGA, 32, 400, 66, 65)
    );

    public CoverLayout(Activity context)
    {
        super(context);
    }

    @Override
    public void fillup(RelativeLayout parent)
    {
    }
}
