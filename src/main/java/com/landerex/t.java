/*
 * A black label of 18sp text, set once at construction; showview's rows extend it.
 */
package com.landerex;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** A label. */
public class t extends TextView {
	public t(Context ctx, String s) {
		super(ctx);
		setText(s);
		setTextColor(Color.BLACK);
		setTextSize(18);
	}
}
