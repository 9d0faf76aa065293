/*
 * Loads the captcha image on a background thread as soon as the view is built, and keeps that
 * session's cookie for the query to send.
 */
package com.landerex;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.net.HttpURLConnection;

/**
 * The query service's captcha and an entry for its code. Loading it starts a session, whose
 * cookie the query must send along.
 */
public class yzm extends LinearLayout {
	private ImageView img;
	private EditText ed;
	private String cookie = "";

	public yzm(final Activity act) {
		super(act);
		img = new ImageView(act);
		img.setBackgroundColor(0xFFDDDDDD);
		addView(img, 240, 90);
		ed = new EditText(act);
		ed.setHint("验证码");
		addView(ed, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		new Thread() {
			public void run() {
				try {
					HttpURLConnection c = http.open("yzm", "");
					final Bitmap bm = BitmapFactory.decodeStream(c.getInputStream());
					// Only the name=value part before the first ';' is kept, dropping attributes
					// such as Path; until this runs getCookie gives "".
					cookie = c.getHeaderField("Set-Cookie").split(";")[0];
					act.runOnUiThread(new Runnable() {
						public void run() {
							img.setImageBitmap(bm);
						}
					});
				} catch (Exception e) {
					// A failed load leaves the image blank and the cookie "".
					e.printStackTrace();
				}
			}
		}.start();
	}

	public String getYZM() {
		// Trimmed, so a code typed with surrounding spaces still counts as four characters.
		return ed.getText().toString().trim();
	}

	public String getCookie() {
		return cookie;
	}

	public void setnone() {
		setVisibility(GONE);
	}
}
