/*
 * Lays out a driver's profile as label/value rows with copy and share buttons. showvalue puts ten
 * labelled fields from a driver object into map and rebuilds the view from it. getallvalue turns
 * the same map into one line of text that both buttons use, so copy and share only see data from
 * the last showvalue call.
 */
package com.landerex;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class driverinfoshow extends LinearLayout {
	/**
	 * Keyed by display label; as a HashMap it yields rows and text in hash order, not in the order
	 * the fields are put.
	 */
	Map<String,String> map = new HashMap<String,String>();
	private Context ctx;
	public driverinfoshow(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		ctx=context;
	}
	public void showvalue( driver driverData){
		map.put("姓名",driverData.xm); 
		map.put("证件号码",driverData.jszh); 
		map.put("准驾车型",driverData.zjcx); 
		map.put("初次领证日期",driverData.cclzrq); 
		map.put("有效期限",driverData.yxqx); 
		map.put("状态",driverData.zt); 
		map.put("累计积分",driverData.ljjf); 
		map.put("超分日期",driverData.cfrq); 
		map.put("下一体检日期",driverData.xytjrq); 
		map.put("下一清分日期",driverData.xyqfrq); 
		// Clearing first lets showvalue be called again without duplicating rows or buttons.
		this.removeAllViews();
		Iterator<Entry<String, String>> ite= map.entrySet().iterator();   
		while (ite.hasNext()) {   
			Entry<String, String> entry = ite.next();   
			String key = entry.getKey();   
			showview stview=new showview(ctx,key,entry.getValue());
			this.addView(stview);
		}
		
		newbutton fzbutton = new newbutton(ctx, "信息复制");
		this.addView(fzbutton);
		fzbutton.setOnClickListener(new clickcopy());
	
		newbutton tjbutton = new newbutton(ctx, "驾驶人信息转发");
		this.addView(tjbutton);
		tjbutton.setOnClickListener(new share());
	}
	
	/**
	 * Joins each entry as "label:value;", e.g. two entries give "a:1;b:2;". A null value appears
	 * as "null", and before any showvalue call the result is empty.
	 */
	public String getallvalue(){
		Iterator<Entry<String, String>> ite= map.entrySet().iterator();   
		StringBuilder sb=new StringBuilder();
		while (ite.hasNext()) {   
			Entry<String, String> entry = ite.next();   
			String key = entry.getKey();   
			String value = entry.getValue(); 
			sb.append(key+":");
			sb.append(value+";");
		}
		return sb.toString();
	}
	
	class clickcopy implements OnClickListener {
		public void onClick(View v) {
			String s=getallvalue();
			new system().copy(ctx, s);
		}
	}  
	
	/**
	 * Sends the text as plain text through the system chooser, so the user picks the target app.
	 */
	class share implements OnClickListener {
		public void onClick(View v) {
			String s=getallvalue();
			Intent intent = new Intent(Intent.ACTION_SEND);    
			intent.setType("text/plain");    
			intent.putExtra(Intent.EXTRA_SUBJECT, "");    
			intent.putExtra(Intent.EXTRA_TEXT, s);    
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
			ctx.startActivity(Intent.createChooser(intent, "驾驶人信息"));   
		}
	}  	
	
	
	
}
