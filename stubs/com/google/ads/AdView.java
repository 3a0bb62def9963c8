/*
 * Stand-in for the ad SDK's banner view, which no registry here serves; ad services are not
 * rebuilt. It inflates from a layout like any view and shows a plain banner area: loadAd fetches
 * nothing.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This body is empty in the stub and fetches nothing, whereas the ad SDK's loadAd requests an
	 * ad and shows it in the view.
	 */
	public void loadAd(AdRequest request) {
	}
}
