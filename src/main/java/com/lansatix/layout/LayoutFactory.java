/*
 * Base class for screens built in code: gen creates a full-screen RelativeLayout and hands it to
 * the subclass's fillup, which adds children through the helpers here. Those helpers place each
 * child at absolute pixel positions taken from a LayoutSize, load images through BitmapRes from
 * the Activity's resources, and can add pressed-state backgrounds or a banner ad.
 */
package com.lansatix.layout;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lansatix.shootdinosauregg.R;
import com.lansatix.util.BitmapRes;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public abstract class LayoutFactory
{
    protected Context _context = null;
    protected Resources _res = null;
    /**
     * The Activity is kept as a Context; addAdView later casts it back, which holds because only
     * an Activity can be passed here.
     */
    public LayoutFactory(Activity context)
    {
        _context = context;
        _res = context.getResources();
    }

    /**
     * With no alignment rules the child sits at the parent's top-left, so the left and top margins
     * alone position it; for CoverLayout's play button on WVGA, CENTER gives left (480 - 193) / 2
     * = 143 and top 150.
     */
    protected RelativeLayout.LayoutParams getParams(LayoutSize ls)
    {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ls.getWidth(), ls.getHeight());
        params.setMargins(ls.getLeft(), ls.getTop(), 0, 0);
        return params;
    }

    protected void addChild(RelativeLayout parent, View child, LayoutSize ls)
    {
        child.setLayoutParams(getParams(ls));
        parent.addView(child);
    }
    
    protected View addImageView(RelativeLayout parent, LayoutSize ls)
    {
        ImageView img = new ImageView(_context);
        addChild(parent, img , ls);
        return img;
    }

    protected View addImageView(int resourceId, RelativeLayout parent, LayoutSize ls)
    {
        Bitmap bmp = BitmapRes.load(_res, resourceId);
        ImageView img = new ImageView(_context);
        img.setImageBitmap(bmp);
        addChild(parent, img, ls);
        return img;
    }

    /**
     * The pressed and normal images go on the background, not the image content, so they stretch
     * to the LayoutSize width and height.
     */
    protected View addPressableImageView(int resId, int resIdWhenPush,
                                          RelativeLayout parent, LayoutSize ls)
    {
        ImageView btnImage = new ImageView(_context);

        Drawable bgDrawable = getStateListDrawable(resId, resIdWhenPush);
        btnImage.setBackgroundDrawable(bgDrawable);
        addChild(parent, btnImage, ls );
        return btnImage;
    }

    protected RelativeLayout addClickableRelativeLayout(int resId, int resIdWhenPush,
                                                        RelativeLayout parent, LayoutSize ls)
    {
        //New RelativeLayout acting as a button with pressed/normal backgrounds.
        RelativeLayout btnRelLayout = new RelativeLayout(_context);

        Drawable bgDrawable = getStateListDrawable(resId, resIdWhenPush);
        btnRelLayout.setBackgroundDrawable(bgDrawable);
        addChild(parent, btnRelLayout, ls );

        return btnRelLayout;
    }

    private StateListDrawable getStateListDrawable(int resId, int resIdWhenPush)
    {
        StateListDrawable stateDraw = new StateListDrawable();
        Bitmap bmpNoPush = BitmapRes.load(_res, resId);
        Bitmap bmpPush = BitmapRes.load(_res, resIdWhenPush);
        BitmapDrawable bmPush = new BitmapDrawable(bmpPush);
        BitmapDrawable bmNoPush = new BitmapDrawable(bmpNoPush);

        int[] statePush = new int[] { android.R.attr.state_pressed };
        int[] stateNoPush = new int[] {  };
        // Order matters: a StateListDrawable uses the first state set that matches, and the empty
        // set matches every state, so adding it first would hide the pressed image.
        stateDraw.addState(statePush, bmPush);
        stateDraw.addState(stateNoPush, bmNoPush);

        return stateDraw;
    }

    protected void addAdView(RelativeLayout parent, int adHAlign, int adVAlign)
    {
        // Create the adView
        AdView adView = new AdView((Activity) _context, AdSize.BANNER, "YOUR_AD_UNIT_ID");
        // Add the adView to it
        RelativeLayout.LayoutParams lpAdView = new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Both alignment arguments are RelativeLayout rule constants, such as CENTER_HORIZONTAL
        // and ALIGN_PARENT_BOTTOM in GameLayout.
        lpAdView.addRule(adHAlign);
        lpAdView.addRule(adVAlign);
        adView.setLayoutParams(lpAdView);
        adView.setId(R.id.ad_area);
        parent.addView(adView);
    }

    public View gen()
    {
        RelativeLayout layout = new RelativeLayout(_context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

        layout.setLayoutParams(params);

        // fillup runs before the layout is returned, so subclasses fill a parent that is not yet
        // attached to any window.
        fillup(layout);
        return layout;
    }

    abstract public void fillup(RelativeLayout parent);
}
