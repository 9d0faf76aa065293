package com.wz;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.landerex.system;

/** Title-bar button: kind 1 sits left, 2 right, 3 in the centre as the screen's title. */
public class newb extends Button {
	public newb(Context ctx, String title, int kind) {
		super(ctx);
		setText(title);
		if (kind == 3) {
			setTypeface(Typeface.DEFAULT_BOLD);
		}
	}

	public void settitle(String title) {
		setText(title);
	}

	/**
	 * Puts a button of the kind on the title bar, a quarter of the width at a side and half in the
	 * centre, and hands its clicks to the activity.
	 */
	public static newb add(Activity act, RelativeLayout bar, String title, int kind) {
		// A quarter of the screen width at a side, half in the centre: 1080 px gives 270 and 540.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(new system().getScreenWidth(act) / (kind == 3 ? 2 : 4),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// Any kind other than 1 or 2 is centred.
		lp.addRule(kind == 1 ? RelativeLayout.ALIGN_PARENT_LEFT : kind == 2 ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
		newb b = new newb(act, title, kind);
		bar.addView(b, lp);
		// The activity must implement OnClickListener, or this cast throws.
		b.setOnClickListener((android.view.View.OnClickListener) act);
		return b;
	}
}
