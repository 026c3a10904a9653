/*
 * Decodes an image resource into an android Bitmap using BitmapFactory.
 */
package com.lansatix.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapRes
{
    public static Bitmap load(Resources res, int resId)
    {
        return BitmapFactory.decodeResource(res, resId);
    }
}
