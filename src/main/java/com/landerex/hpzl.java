/*
 * A Spinner filled from a string-array resource; getValue and setValue deal only in each item's
 * text before its first space, and sf builds its prefix choosers through the package-private
 * constructor.
 */
package com.landerex;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.ccwz.R;

/** Plate-type chooser: its items read "code name", and its value is the code. */
public class hpzl extends Spinner {
	public hpzl(Activity act) {
		this(act, R.array.hpzl);
	}

	hpzl(Activity act, int items) {
		super(act);
		setAdapter(ArrayAdapter.createFromResource(act, items, android.R.layout.simple_spinner_item));
	}

	public String getValue() {
		return getSelectedItem().toString().split(" ")[0];
	}

	public void setValue(String v) {
		// With no matching item the selection stays as it was.
		for (int i = 0; i < getCount(); i++) {
			if (getItemAtPosition(i).toString().split(" ")[0].equals(v)) {
				setSelection(i);
			}
		}
	}
}
