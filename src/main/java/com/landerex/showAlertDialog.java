/*
 * Shows s in a dialog whose single 确定 button only closes it.
 */
package com.landerex;

import android.app.Activity;
import android.app.AlertDialog;

public class showAlertDialog {
	public void show(Activity act, String s) {
		new AlertDialog.Builder(act).setMessage(s).setPositiveButton("确定", null).show();
	}
}
