/*
 * Places and loads banner ads. showAdInMore builds a fresh banner AdView, centres it in the given
 * layout and loads it. loadAd(Activity) finds the ad_area view, keeps it in the static adView
 * field and loads it. hideAd and showAd change only that kept view, and they do nothing until
 * loadAd(Activity) has run. Every request carries the shared KEYWORDS set, which the static block
 * fills.
 */
package com.lansatix.bubble;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lansatix.shootdinosauregg.R;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.HashSet;
import java.util.Set;

public class AdController {

	/** Ad unit id for Admob */
	public static final String AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

	private static final long serialVersionUID = 1L;

	/** Used for get better ads from Admob */
	public static final Set<String> KEYWORDS = new HashSet<String>();
	
	private static AdView adView;
	
	public static final AdController INSTANCE = new AdController();

	/**
	 * 生成一个ad view，并且装入layout中。
	 * 
	 * @param activity
	 * @param layout
	 */
	public void showAdInMore(Activity activity ,LinearLayout layout) {
		showAdInLayout(activity,layout);
	}

	/**
	 * 生成一个AdView，并将其加入layout中。
	 * 
	 * @param activity
	 * @param layout
	 */
	private void showAdInLayout(Activity activity, LinearLayout layout) {
		// The new banner is held only in this local variable, not in the static adView field, so
		// hideAd and showAd never reach it.
		AdView adView = new AdView(activity, AdSize.BANNER,
				AD_UNIT_ID);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(adView, lp);
		loadAd(adView);
	}

	/**
	 * 重置Ad。
	 * 
	 * @param activity
	 */
	public static void loadAd(Activity activity) {
		// The cast expects ad_area to be an AdView, and the loadAd overload below needs the found
		// view to be non-null.
		adView = (AdView) activity.findViewById(R.id.ad_area);
		loadAd(adView);
	}

	private static void loadAd(AdView _adView) {
		// Visibility is set back to VISIBLE before each request, which undoes an earlier hideAd on
		// the same view.
		_adView.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest();
		adRequest.setKeywords(KEYWORDS);
		_adView.loadAd(adRequest);
	}
	
	public static void hideAd(){
		if(adView!=null){
			adView.setVisibility(View.INVISIBLE);
		}
	}
	
	public static void showAd(){
		if(adView!=null){
			adView.setVisibility(View.VISIBLE);
		}
	}

	static{
		KEYWORDS.add("relax");
		KEYWORDS.add("bubble");		
	}
}
