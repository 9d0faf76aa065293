package com.landerex;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ccwz.R;
import com.wz.newb;

import java.net.HttpURLConnection;

/**
 * The customer-service conversation: the entry starts with the "str" extra, and each message sent
 * is answered with the conversation so far.
 */
public class chat extends Activity implements OnClickListener {
	private t talk;
	private EditText ed;
	private newb back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wfhlist);
		RelativeLayout rltitle = findViewById(R.id.rlmaintitle);
		back = newb.add(this, rltitle, "返回", 1);
		newb.add(this, rltitle, "发送", 3);
		LinearLayout ln = findViewById(R.id.ln);
		// Starts empty; the first send fills it with the conversation so far.
		ln.addView(talk = new t(this, ""));
		ln.addView(ed = new EditText(this));
		ed.setText(getIntent().getStringExtra("str"));
		// With null it only fetches the conversation, so it shows before anything is typed. The
		// "str" text stays in the entry until sent.
		send(null);
	}

	public void onClick(View b) {
		if (b == back) {
			finish();
		} else if (ed.getText().length() > 0) {
			send(ed.getText().toString());
			ed.setText("");
		}
	}

	/** Posts the message, or with null only asks for the conversation, and shows the answer. */
	private void send(final String msg) {
		new Thread() {
			public void run() {
				String s;
				try {
					HttpURLConnection c = http.open("chat", "");
					if (msg != null) {
						c.setDoOutput(true);
						c.getOutputStream().write(msg.getBytes("UTF-8"));
					}
					s = http.read(c.getInputStream());
				} catch (Exception e) {
					// Any failure, network or stream, replaces the shown conversation with this
					// notice.
					s = "客服暂时无法连接，请稍候再试。";
				}
				final String answer = s;
				// The label may only be changed on the UI thread.
				runOnUiThread(new Runnable() {
					public void run() {
						talk.setText(answer);
					}
				});
			}
		}.start();
	}
}
