/*
 * Builds the game screen as three stacked layers: a full-size container with id game_holder, the
 * inflated main layout centered over it, and a banner ad at the bottom center.
 */
package com.lansatix.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lansatix.shootdinosauregg.R;

public class GameLayout extends LayoutFactory
{
    public GameLayout(Activity context)
    {
        super(context);
    }

    @Override
    public void fillup(RelativeLayout parent)
    {
        RelativeLayout glWrapper = new RelativeLayout(_context);
        glWrapper.setId(R.id.game_holder);
        parent.addView(glWrapper, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        LayoutInflater inflater = (LayoutInflater)_context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the XML root's layout parameters, so the WRAP_CONTENT
        // centered params built next decide its size and place; views added later draw above
        // earlier ones.
        View topMenu = inflater.inflate(R.layout.main, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(topMenu, params);
        addAdView(parent, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }
}
