package com.landerex;

import android.app.Activity;
import android.view.View;

/** A thin grey rule between form rows. */
public class line extends View {
	public line(Activity act) {
		super(act);
		setBackgroundColor(0xFFA8A9A8);
		// At least 2 pixels high, whatever height the layout gives it.
		setMinimumHeight(2);
	}
}
