/*
 * Shows the stored violation records for one driver, opened from driverinfo's history button.
 * onCreate builds the title bar and reads the driver id from the "driverid" extra. It then loads
 * the saved strings for that id from database, turns each into a driverwfinfo through setvalue and
 * hands the list to a driverwfs view. Records are shown with an empty cookie, so none of them gets
 * a detail button.
 */
package com.landerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

public class driverwfhlist extends Activity {
	private Activity act=this;
	private vehicle vehicle=new vehicle();
	private LinearLayout.LayoutParams lpsnr = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Margins for the shared layout params that the record list is added with.
		lpsnr.setMargins(4, 1, 4, 1);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wfhlist);
		new database(this);
		RelativeLayout rltitle = this.findViewById(R.id.rlmaintitle);
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				new system().getScreenWidth(act) /4,
				LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		newb newbback = new newb(act, "返回", 1);
		rltitle.addView(newbback, rlp);
		newbback.setOnClickListener(new onclickback());
		RelativeLayout.LayoutParams rlpright = new RelativeLayout.LayoutParams(
				new system().getScreenWidth(this) /4,
				LayoutParams.FILL_PARENT);
		rlpright.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlpright.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		newb newbhelp = new newb(this, "咨询", 2);
		newbhelp.setOnClickListener(new onclickh());
		rltitle.addView(newbhelp, rlpright);
		
		// Must run before driverwfs is built, because driverwfs parses vehicle.id as an integer; a
		// missing or non-numeric extra makes that parse throw.
		getvehicle();
		
		LinearLayout ln = findViewById(R.id.ln);
		ln.addView(new addgg(act));
		driverwfs wfs = new driverwfs(act,vehicle.id);
		ln.addView(wfs,lpsnr);
		// Each stored string becomes one record, in the order the database returns them.
		List<String> vs=new database().wfs(vehicle.id);
		List<driverwfinfo> wfinfos=new ArrayList<driverwfinfo>();
		for(int i=0;i<vs.size();i++){
			driverwfinfo obj=new driverwfinfo();
			obj.setvalue(vs.get(i));
			wfinfos.add(obj);
		}
		wfs.Add(wfinfos,"");
	}
	
	public void getvehicle() {
		Intent it = act.getIntent();
		vehicle.id = it.getStringExtra("driverid");
	}
	
	class onclickback implements OnClickListener {
		public void onClick(View v) {
			driverwfhlist.this.finish();
		}
	}
	
	/**
	 * Opens chat without the "str" extra that driverinfo passes.
	 */
	class onclickh implements OnClickListener {
		public void onClick(View v) {
			Intent it =new Intent();
			it.setClass(act, chat.class);
			act.startActivity(it);
		}
	}

}
