package com.landerex;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;

public class newbutton extends Button {
	public newbutton(Context ctx, String s) {
		// Style 0 keeps Button's own centred text.
		this(ctx, s, 0);
	}

	/** Style 1 is a list row's header, its text to the left. */
	public newbutton(Context ctx, String s, int style) {
		super(ctx);
		setText(s);
		if (style == 1) {
			setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
	}
}
