/*
 * Dark grey text with 8 pixels of padding on every side, set once at construction.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** A block of explaining text. */
public class text extends TextView {
	public text(Context ctx, String s) {
		super(ctx);
		setText(s);
		setTextColor(Color.DKGRAY);
		setPadding(8, 8, 8, 8);
	}
}
