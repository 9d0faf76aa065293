package com.landerex;

import android.app.Activity;
import android.widget.LinearLayout;

import com.ccwz.R;

/** Plate prefix chooser: a province and a letter, such as 吉A. */
public class sf extends LinearLayout {
	private hpzl province, letter;

	public sf(Activity act) {
		super(act);
		addView(province = new hpzl(act, R.array.sf));
		addView(letter = new hpzl(act, R.array.letter));
	}

	public String getValue() {
		return province.getValue() + letter.getValue();
	}

	public void setValue(String s) {
		// The first character is the province and the rest the letter: 吉A gives 吉 and A.
		province.setValue(s.substring(0, 1));
		letter.setValue(s.substring(1));
	}
}
