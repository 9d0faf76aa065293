/*
 * A vertical card view that shows a vehicle either as five labelled showview rows with share and
 * copy buttons, or, when state is 9, as only its info text. setvalue fills a map with the field
 * values, and getallvalue flattens that map into the text both buttons use.
 */
package com.landerex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ccwz.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class vehinfo extends LinearLayout {
	private int id = 0;
	public boolean rom = false;
	/**
	 * The map outlives each setvalue call; because put replaces the same five keys it keeps only
	 * those entries, and on the state 9 path it still holds the previous vehicle's values.
	 */
	private Map<String,String> map = new HashMap<String,String>();
	private Context ctx = null;
	public vehinfo(Context context) {
		super(context);
		ctx = context;
		this.setPadding(8, 4, 8, 4);
		this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wfbg));
		this.setOrientation(LinearLayout.VERTICAL);
		this.removeAllViews();
	}
	public void setvalue(vehicle v){
		this.setPadding(8, 4, 8, 4);
		LinearLayout.LayoutParams fullWeightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
		this.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.wfbg));
		this.setOrientation(LinearLayout.VERTICAL);
		// Clearing the children lets setvalue be called again without stacking rows from earlier
		// calls.
		this.removeAllViews();
		if(v.state != 9){
			map.put("号牌种类",v.号牌种类);
			map.put("号牌号码",v.号牌号码);
			map.put("检验有效期止",v.检验有效期止);
			map.put("强制报废期止",v.强制报废期);
			map.put("车辆状态",v.状态);			
			// HashMap iteration does not follow insertion order, so rows appear in hash order
			// rather than in the order of the puts.
			Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();
			while (ite.hasNext()) {
				Map.Entry<String, String> entry = ite.next();
				String key = entry.getKey();
				this.addView(new showview(ctx,key,entry.getValue()));
			}
			LinearLayout lnbutton = new LinearLayout(ctx);
			Button bt1 = new Button(ctx);
			bt1.setText("信息分享");bt1.setOnClickListener(new onclickbt());
			Button bt3 = new Button(ctx);
			bt3.setText("复制");bt3.setOnClickListener(new onclickcopy());
			lnbutton.addView(bt1,fullWeightParams);
			lnbutton.addView(bt3,fullWeightParams);
			this.addView(lnbutton,fullWeightParams);
		}
		else{
			this.addView(new t(ctx,v.info));
		}
	}
	public String getallvalue(){
		Iterator<Map.Entry<String, String>> ite = map.entrySet().iterator();
		StringBuilder sb = new StringBuilder();
		while (ite.hasNext()) {
			Map.Entry<String, String> entry = ite.next();
			String key = entry.getKey();
			String value = entry.getValue();
			// Each entry becomes "key:value;", so key 车辆状态 with value V gives "车辆状态:V;", and a
			// null value is written as "null".
			sb.append(key + ":");
			sb.append(value + ";");
		}
		return sb.toString();
	}
	class onclickbt implements OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "车辆信息");
			intent.putExtra(Intent.EXTRA_TEXT, getallvalue());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The chooser is started through ctx, with NEW_TASK set on the send intent.
			ctx.startActivity(Intent.createChooser(intent,getResources().getString(R.string.app_name)));
		}
	}
	class onclickcopy implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Copies the same flattened text that the share button sends.
			new system().copy(ctx,getallvalue());
		}
	}
}
