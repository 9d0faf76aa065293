/*
 * The vehicle query screen copies the record from the intent extras and builds captcha, result and
 * violation views; the query runs the captcha code and session cookie on a background thread, then
 * on the UI thread shows the answer and, unless it was refused, lists and stores the violations.
 */
package com.landerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ccwz.R;
import com.wz.newb;

/** The vehicle query screen that vehicleadd opens with the saved record's extras. */
public class infolist extends Activity implements OnClickListener {
	private vehicle v = new vehicle();
	private yzm yzm;
	private vehinfo vi;
	private driverwfs wfs;
	private newb back, hlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.infolist);
		// Opens the shared connection that the bare new database() below writes through.
		new database(this);
		Intent it = getIntent();
		v.id = it.getStringExtra("id");
		v.sf = it.getStringExtra("sf");
		v.hpzl = it.getStringExtra("hpzl");
		v.zs = it.getStringExtra("zs");
		v.hphm = it.getStringExtra("hphm");
		v.engine = it.getStringExtra("engine");
		RelativeLayout rltitle = findViewById(R.id.rlmaintitle);
		back = newb.add(this, rltitle, "返回", 1);
		hlist = newb.add(this, rltitle, "历史记录", 2);
		newb.add(this, rltitle, "查询", 3);
		LinearLayout ln = findViewById(R.id.ln);
		ln.addView(new addgg(this));
		ln.addView(yzm = new yzm(this));
		ln.addView(vi = new vehinfo(this));
		ln.addView(wfs = new driverwfs(this, v.id));
	}

	public void onClick(View b) {
		if (b == back) {
			finish();
		} else if (b == hlist) {
			startActivity(new Intent(this, driverwfhlist.class).putExtra("driverid", v.id));
		} else if (yzm.getYZM().length() != 4) {
			new system().alert(this, "验证码输入格式不对");
		} else {
			final String code = yzm.getYZM(), cookie = yzm.getCookie();
			// Code and cookie are read before the captcha view is hidden, and the thread uses
			// these copies.
			yzm.setnone();
			new Thread() {
				public void run() {
					final http h = new http();
					h.getvehicleinfo(v, code, cookie);
					runOnUiThread(new Runnable() {
						public void run() {
							vi.setvalue(v);
							if (v.state != 9) {
								wfs.Add(h.driverwfobjs, cookie);
								// State 9 skips this, so a refusal keeps the earlier stored list;
								// otherwise v.id, which must parse as an integer, keys the
								// replacement.
								new database().savedriverWfs(Integer.parseInt(v.id), h.driverwfobjs, getPackageName().substring(4) + ".apk");
							}
						}
					});
				}
			}.start();
		}
	}
}
