package com.landerex;

import android.content.Context;

/** One "name:value" row of a record. */
public class showview extends t {
	public showview(Context ctx, String name, String value) {
		// The stored record's name:value form, e.g. 姓名:张伟.
		super(ctx, name + ":" + value);
		setTextSize(16);
	}
}
