package com.landerex;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

/** Small helpers that every screen shares. */
public class system {
	public int getScreenWidth(Activity act) {
		return act.getResources().getDisplayMetrics().widthPixels;
	}

	public void alert(Activity act, String s) {
		Toast.makeText(act, s, Toast.LENGTH_LONG).show();
	}

	public void copy(Context ctx, String s) {
		ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		// "wz" is only the clip's label.
		cm.setPrimaryClip(ClipData.newPlainText("wz", s));
	}

	/** Drops spaces and upper-cases the field, so its length is checked as it is saved. */
	public void strpre(EditText ed) {
		// Drops inner spaces too: " 1234 5" becomes "12345".
		ed.setText(ed.getText().toString().replace(" ", "").toUpperCase());
	}

	/** As strpre, and of a whole frame number keeps the last 4 characters. */
	public void strpre2(EditText ed) {
		strpre(ed);
		String s = ed.getText().toString();
		// Four or fewer characters stay as typed; LFV2A21K5G3154321 keeps 4321.
		if (s.length() > 4) {
			ed.setText(s.substring(s.length() - 4));
		}
	}

	public void saveLog(driver d) {
		Log.i("wz", "driver " + d.saveid + " " + d.xm + " wfs:" + d.wfs);
	}

	public void saveLog(vehicle v) {
		Log.i("wz", v.detail + " vehicle " + v.id + " " + v.号牌号码);
	}
}
