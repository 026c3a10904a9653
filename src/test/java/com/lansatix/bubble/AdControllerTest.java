/*
 * Robolectric tests of the banner. hideAd and showAd switch the ad_area view between INVISIBLE and
 * VISIBLE. showAdInMore adds a new AdView to the given layout on each call, and its request
 * carries AdController.KEYWORDS.
 */
package com.lansatix.bubble;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.LinearLayout;

import com.google.ads.AdView;
import com.lansatix.shootdinosauregg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdControllerTest {

	@Test
	public void hideAndShowTheBanner() throws Exception {
		View banner = new Play().create().activity.findViewById(R.id.ad_area);
		AdController.hideAd();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		AdController.showAd();
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void showAdInMoreAddsALoadedBannerEachCall() throws Exception {
		Play p = new Play().create();
		LinearLayout more = new LinearLayout(p.activity);
		AdController.INSTANCE.showAdInMore(p.activity, more);
		AdController.INSTANCE.showAdInMore(p.activity, more);
		// Two calls leave two children, so each call adds a banner rather than replacing one.
		assertEquals(2, more.getChildCount());
		assertEquals(AdController.KEYWORDS, ((AdView) more.getChildAt(1)).request.keywords);
	}
}
