package com.landerex;

import android.app.Activity;
import android.widget.TextView;

/** A row of ten ticks while a query runs: setlight(n) lights the n-th, going round. */
public class progressBar extends TextView {
	public progressBar(Activity act) {
		super(act);
		setTextColor(0xFF1565C0);
		setTextSize(18);
	}

	public void setlight(int n) {
		StringBuilder sb = new StringBuilder("○○○○○○○○○○");
		// n wraps every ten ticks: n = 13 lights the fourth.
		sb.setCharAt(n % 10, '●');
		setText(sb);
	}

	public void setNone() {
		setVisibility(GONE);
	}
}
