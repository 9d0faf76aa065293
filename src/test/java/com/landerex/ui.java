package com.landerex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/** What the tests see and do as a person would, and the stubs/ server they start. */
class ui {
	/** The captcha codes the server printed, by session cookie. */
	static Map<String, String> codes = new ConcurrentHashMap<>();

	static <T extends View> List<T> all(View v, Class<T> c) {
		List<T> l = new ArrayList<>();
		// Only shown views count, so hidden rows and the used captcha are skipped.
		if (c.isInstance(v) && v.isShown()) l.add(c.cast(v));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(all(((ViewGroup) v).getChildAt(i), c));
		}
		return l;
	}

	static String texts(Activity a) {
		StringBuilder sb = new StringBuilder();
		// Each text ends in \n, which lets a test match a whole line.
		for (TextView t : all(a.getWindow().getDecorView(), TextView.class)) sb.append(t.getText()).append('\n');
		return sb.toString();
	}

	static void click(Activity a, String text) {
		for (TextView t : all(a.getWindow().getDecorView(), TextView.class)) {
			// Clicks the first view in tree order whose text matches exactly.
			if (t.getText().toString().equals(text)) {
				t.performClick();
				return;
			}
		}
		throw new AssertionError("no " + text + " on\n" + texts(a));
	}

	/** Presses a copy button and gives what went to the clipboard. */
	static String copied(Activity a, String button) {
		click(a, button);
		return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
	}

	/** Presses a share button and gives the text handed to the chooser. */
	static String shared(Activity a, String button) {
		click(a, button);
		// The chooser wraps the send intent, which carries the text.
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	/** Runs the main looper, its clock too, while background work goes on, until c holds. */
	static void waitFor(Callable<Boolean> c) throws Exception {
		// At most 200 rounds of 200 ms looper time and 30 ms sleep, about 6 s, before the
		// assertion fails.
		for (int i = 0; i < 200 && !c.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(30);
		}
		assertTrue(c.call());
	}

	static Process startServer() throws Exception {
		// The path is relative to the working directory; stderr joins stdout so that one reader
		// drains both.
		Process p = new ProcessBuilder("java", "stubs/wzserver.java").redirectErrorStream(true).start();
		BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"));
		// Blocks until the server's first line, which must announce it is listening.
		if (!r.readLine().startsWith("listening")) throw new AssertionError("the stubs/ server did not start");
		new Thread(() -> {
			try {
				for (String l; (l = r.readLine()) != null;) {
					// From "cookie=<id> ... code=<c>" it records each session's code; other lines
					// are read and dropped.
					if (l.startsWith("cookie=")) codes.put(l.split(" ")[0].substring(7), l.split("code=")[1]);
				}
			} catch (Exception e) {
			}
		}).start();
		return p;
	}
}
