package com.landerex;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ad banner: ad services are not rebuilt here, so it takes no room and shows
 * nothing.
 */
public class addgg extends View {
	public addgg(Activity act) {
		super(act);
		// GONE rather than INVISIBLE, so the rows below take its place.
		setVisibility(GONE);
	}
}
