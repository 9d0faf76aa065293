package com.landerex;

import android.os.Bundle;

import com.wz.openurl;

/** A violation's detail page, from its "url" with the session's "cookie", titled with "hphm". */
public class detailinfo extends openurl {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title shows the plate; openurl loads the page itself.
		setTitle(getIntent().getStringExtra("hphm"));
	}
}
