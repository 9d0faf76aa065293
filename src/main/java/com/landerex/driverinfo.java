/*
 * Runs a driver-record query screen. onCreate reads the driver's identifiers from the launching
 * intent and builds a title bar and a stack of views. chaxun then starts a one-second polling loop
 * through handler. On the first tick with a four-character verification code, handler launches
 * Task, which fetches driver data and violation records over HTTP off the main thread, then shows,
 * logs and stores them. Task and handler share driverData, wfquery and actExit: Task sets wfquery
 * when done, which makes the next tick stop the loop, and actExit keeps a late Task from touching
 * views after exitact.
 */
package com.landerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ccwz.R;
import com.wz.newb;

import java.util.ArrayList;
import java.util.List;

public class driverinfo extends Activity {
	private LinearLayout ln = null;
	private AlertDialog ad = null;
	/**
	 * Set false by chaxun and true when Task or qfinish completes; while true the handler stops
	 * rescheduling its tick.
	 */
	private boolean wfquery = false;
	/**
	 * Set only by exitact; Task.onPostExecute and qfinish check it, so no views or records are
	 * updated once the activity is finishing.
	 */
	private boolean actExit = false;
	private driver driverData = new driver();
	private driverinfoshow drs;
	/**
	 * Counts handler ticks since the last chaxun; it is shown in the centre title and passed to
	 * the progress bar.
	 */
	private int queryTime = 0;
	private Activity act=this;
	private progressBar progressbar;
	private yzm yzm;
	private driverwfs wfs=null;
	private newb buttoncenter=null;
	/**
	 * Full width, wrap height, weight 1; onCreate adds the margins before these params are used.
	 */
	private LinearLayout.LayoutParams lpsnr = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
	/**
	 * Created with the activity, so messages sent from the thread that chaxun starts are handled
	 * on the main thread. Each tick carrying "msg" bumps queryTime. While driverData.state is 0, a
	 * four-character code moves state to 1 and starts Task once. A one-character code instead
	 * shows an error and returns before rescheduling, which ends the loop.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.getData().get("msg") == null) {
			} else {
				queryTime++;
				buttoncenter.settitle("查询(" + queryTime + ")");
				if (driverData.state == 0) {
					if (yzm.getYZM().length() == 4) {
						driverData.state = 1;
						new Task().execute("wfquery");
					}
					if (yzm.getYZM().length() == 1) {
						new showAlertDialog().show(act,
								"查询出现错误，请稍候再试。");
						return;
					}
				}
			}
			// Posting the next tick before the check and removing it after means the tick just
			// posted is cancelled once the query has finished.
			handler.postDelayed(ThreadTime, 1000);
			if (wfquery) {
				// State 8 is the same case in which Task calls addfail instead of showing results,
				// so the text left in driverData.info is shown.
				if (driverData.state==8){
					new showAlertDialog().show(act, driverData.info);
				}
				handler.removeCallbacks(ThreadTime);
				progressbar.setNone();
			} else {
				progressbar.setlight(queryTime);
			}
		}
	};
	/**
	 * Each run only posts a "msg" message, so the real work runs in handler. The first run comes
	 * from the thread started in chaxun, and later ones come from postDelayed.
	 */
	Runnable ThreadTime = new Runnable() {
		public void run() {
			sendmsg("msg", "start");
		}
	};
	Runnable Threadtestquery = new Runnable() {
		public void run() {
		}
	};
	Runnable ThreadgetCookie = new Runnable() {
		public void run() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.infolist);
		new database(this);

		RelativeLayout rltitle = this.findViewById(R.id.rlmaintitle);
		// The title bar gives a quarter of the screen width to back, a quarter to history and half
		// to the query button, which handler relabels with the tick count.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				new system().getScreenWidth(act) /4,
				LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		newb newbback = new newb(act, "返回", 1);
		rltitle.addView(newbback, rlp);
		newbback.setOnClickListener(new onclickback());
		RelativeLayout.LayoutParams rlpright = new RelativeLayout.LayoutParams(
				new system().getScreenWidth(act) /4,
				LayoutParams.FILL_PARENT);
		rlpright.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlpright.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		newb newbhlist = new newb(act, "历史记录", 2);
		rltitle.addView(newbhlist, rlpright);
		newbhlist.setOnClickListener(new hlistclick());
		RelativeLayout.LayoutParams rlpcenter = new RelativeLayout.LayoutParams(
				new system().getScreenWidth(act) /2,
				LayoutParams.FILL_PARENT);
		rlpcenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlpcenter.addRule(RelativeLayout.CENTER_VERTICAL);
		buttoncenter = new newb(act, "查询", 3);
		rltitle.addView(buttoncenter, rlpcenter);
		buttoncenter.setOnClickListener(new myclick());
		// Any failure while building the content, including identifiers that getref or driverwfs
		// cannot parse, prints the stack trace and closes the activity.
		try {
			yzm = new yzm(act);
			// getref must run before driverwfs is constructed, since that constructor reads
			// driverData.saveid.
			getref();
			lpsnr.setMargins(4, 1, 4, 1);
			ln = findViewById(R.id.ln);
			ln.addView(new addgg(act));
			progressbar = new progressBar(act);
			ln.addView(progressbar);
			ln.addView(yzm);
			drs = new driverinfoshow(act);
			ln.addView(drs);
			wfs = new driverwfs(act, driverData.saveid);
			ln.addView(wfs);
			newbutton btgz = new newbutton(act, "联系客服");
			btgz.setOnClickListener(new onclickgz());
			ln.addView(btgz, lpsnr);
			ln.addView(new text(act, this.getResources().getString(R.string.driverinfo)), lpsnr);
			
		} catch (Exception E) {
			E.printStackTrace();
			exitact();
		}
	}

	class onclickback implements OnClickListener {// 返回
		public void onClick(View v) {
			exitact();
		}
	}

	/**
	 * One query run. onPreExecute copies the cookie and code from yzm into driverData on the main
	 * thread, doInBackground fills driverData and bswfs over HTTP, and onPostExecute shows and
	 * stores the results.
	 */
	class Task extends AsyncTask<String, Integer, String> {
		String updateDataTime = "";
		List<driverwfinfo> bswfs=new ArrayList<driverwfinfo>();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		public Task() {
		}

		@Override
		protected void onPreExecute() {
			driverData.cookie = yzm.getCookie();
			driverData.yzm=yzm.getYZM();
			super.onPreExecute();
		}

		@SuppressWarnings("deprecation")
		@Override    
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Set before the actExit check, so the handler's next tick stops the loop even when
			// the activity is closing.
			wfquery = true;
			if (!actExit) {
				if (driverData.state==8){
					new database().addfail();
				}else{
					drs.showvalue(driverData);
					driverData.wfs=bswfs.size();
					new system().saveLog(driverData);
					// Records are saved under saveid as a number, with the package name minus its
					// first four characters plus ".apk" as the last argument; e.g. a package
					// "com.abc" gives "abc.apk".
					new database().savedriverWfs(Integer.parseInt(driverData.saveid),bswfs,act.getPackageName().substring(4)+".apk");
					// An empty cookie means no record gets a detail button.
					wfs.Add(bswfs,"");
				}
			}
		}

		@Override
		protected String doInBackground(String... params) {
			http h=new http();
			h.getdriverinfo(driverData);
			bswfs=h.driverwfobjs;
			return "";
		}
	}

	/**
	 * Starts a query only for a four-character code. It resets the tick count, completion flag and
	 * state, then starts the loop with one tick from a new thread.
	 */
	public void chaxun() {
		if (yzm.getYZM().length()!=4){
			new system().alert(act, "验证码输入格式不对");
		}else{
			yzm.setnone();
			queryTime = 0;
			wfquery = false;
			driverData.state=0;
			new Thread(ThreadTime).start();
		}
	}

	/* 退出activity */
	public void exitact() {
		// Stopping the ticks first and setting actExit before finish keeps a running Task from
		// updating views afterwards.
		handler.removeCallbacks(ThreadTime);
		handler.removeCallbacks(Threadtestquery);
		actExit = true;
		this.finish();
	}

	/**
	 * Reads id, name, dabh and jszh from the launching intent; dabh and jszh must be present,
	 * because their lengths are taken.
	 */
	public void getref() {
		Intent it = act.getIntent();
		driverData.id = it.getStringExtra("id");
		driverData.name = it.getStringExtra("name");
		driverData.dabh = it.getStringExtra("dabh");
		// When dabh is longer than 4 characters, only its last 4 are kept.
		if (driverData.dabh.length()>4){
			driverData.dabh=driverData.dabh.substring(driverData.dabh.length()-4);
		}
		driverData.jszh = it.getStringExtra("jszh");
		// saveid is the last six characters of jszh once every x or X is removed, e.g.
		// "123456789012X" gives "789012". If fewer than six characters remain, substring throws,
		// which onCreate catches.
		String saveid = driverData.jszh.replace("x", "").replace("X", "");
		driverData.saveid = saveid.substring(saveid.length() - 6);
	}

	/**
	 * Ends a query as failed. It marks the query complete so the ticks stop, records the failure,
	 * and appends driverData.info below the other views.
	 */
	public void qfinish() {
		if (!actExit) {
			wfquery = true;
			new database().addfail();
			ln.addView(new t(act, driverData.info), lpsnr);
		}
	}

	/**
	 * Wraps one key/value pair in a Bundle; the handler only acts on messages that carry the "msg"
	 * key.
	 */
	public void sendmsg(String option, String str) {
		Bundle b = new Bundle();
		b.putString(option, str);
		Message msg = handler.obtainMessage();
		msg.setData(b);
		handler.sendMessage(msg);
	}

	class onclick implements OnClickListener {
		public void onClick(View v) {
			exitact();
		}

	}
	
	class onclickgz implements OnClickListener {
		public void onClick(View v) {
			Intent it=new Intent();
			it.putExtra("str", "驾驶人信息查询");
			it.setClass(act, chat.class);
			act.startActivity(it);
		}
	}

	class onclickcancle implements OnClickListener {
		public void onClick(View v) {
			ad.dismiss();
		}
	}
	
	/**
	 * Opens the stored-record list for this driver; the "driverid" extra is what driverwfhlist
	 * reads in getvehicle.
	 */
	class hlistclick implements OnClickListener {
		public void onClick(View v) {
			Intent intent3 = new Intent();
			intent3.setClass(act, driverwfhlist.class);
			intent3.putExtra("driverid", driverData.saveid);
			act.startActivityForResult(intent3, 1);
		}
	}
	
	class myclick implements OnClickListener {
		public void onClick(View v) {
			chaxun();
		}
	}

	/**
	 * A first back press closes through exitact so the loop is stopped; returning false still
	 * leaves the key to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitact();
		}
		return false;
	}
}
