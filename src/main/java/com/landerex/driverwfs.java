/*
 * Renders a list of traffic violation records. Add replaces the content with a count header, the
 * summed fine and points, and one collapsible wfline per record. Each wfline shows its time on a
 * button that toggles a panel holding share, copy and field rows. The panel also gets a button
 * that opens detailinfo when Add was given a cookie longer than one character.
 */
package com.landerex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ccwz.R;

import java.util.List;
import java.util.regex.Pattern;

public class driverwfs extends LinearLayout {
	private Context ctx;
	/**
	 * Set by Add before any wfline is built, since each wfline constructor reads it.
	 */
	private String cookie = "";
	private int id=0;

	public driverwfs(Context context,String vehid) {
		super(context);
		ctx = context;
		this.setPadding(8, 4, 8, 4);
		this.setBackgroundColor(Color.WHITE);
		this.setBackgroundDrawable(getResources().getDrawable(R.drawable.wfbg));
		this.setOrientation(LinearLayout.VERTICAL);
		this.removeAllViews();
		// vehid must be a numeric string; Integer.parseInt throws otherwise, including on null.
		id=Integer.parseInt(vehid);
	}
	
	public void Add(List<driverwfinfo> wfs,String c) {
		cookie = c;
		this.removeAllViews();
		this.setPadding(8, 4, 8, 4);
		// An empty list shows only a notice, and database.addwfs is not called.
		if (wfs.size() == 0) {
			this.addView(new t(ctx, "没有交通违法记录"));
		} else {
			int j = 0;
			int fk = 0;
			int f = 0;
			new database().addwfs(wfs.size());
			this.setBackgroundColor(Color.WHITE);
			this.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.wfbg));
			this.setOrientation(LinearLayout.VERTICAL);
			this.addView(new t(ctx, "交通违法记录[" + wfs.size() + "]"));
			int i;
			for (i = 0; i < wfs.size(); i++) {
				String s1 = wfs.get(i).getvalue("违法金额");
				String s2 = wfs.get(i).getvalue("违法记分");
				// Every non-digit is stripped from the fine and points before parsing, e.g. "200元"
				// gives 200 and "3分" gives 3; a value with no digits left adds nothing.
				String regEx = "[^0-9]";
				Pattern p = Pattern.compile(regEx);
				s1 = p.matcher(s1).replaceAll("").trim();
				s2 = p.matcher(s2).replaceAll("").trim();
				if (s1.length() > 0) {
					f = Integer.parseInt(s1);
					fk += f;
				}
				if (s2.length() > 0) {
					f = Integer.parseInt(s2);
					j += f;
				}

			}
			// The totals line follows the count header and comes before the records.
			this.addView(new t(ctx, "合计罚款金额:" + fk + "元 扣分:" + j + "分"));
			for (i = 0; i < wfs.size(); i++) {
				// Records are numbered from 1, and the constructor uses that number to expand only
				// the first one.
				addView(new wfline(ctx, wfs.get(i),(i+1)));
			}
		}
	}

	/**
	 * One record: a numbered button with its violation time, and below it a panel showing every
	 * column. isshow mirrors whether the panel is visible.
	 */
	class wfline extends LinearLayout {
		private driverwfinfo obj = null;
		private Context ctx = null;
		private Boolean isshow = false;
		private LinearLayout showinfo = null;

		LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);

		private wfline(Context context, driverwfinfo info, int noid) {
			super(context);
			LinearLayout.LayoutParams lps1 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
			
			
			ctx = context;
			newbutton bt0 = new newbutton(ctx,
					"["+noid+"]"+"违法时间" + info.getvalue("违法时间"), 1);
			bt0.setOnClickListener(new clickshowinfo());
			addView(bt0, lps1);

			showinfo = new LinearLayout(ctx);
			// Only the first record starts expanded.
			if (noid == 1) {
				showinfo.setVisibility(VISIBLE);
				isshow = true;
			} else {
				showinfo.setVisibility(GONE);
			}
			showinfo.setBackgroundColor(Color.WHITE);
			showinfo.setOrientation(LinearLayout.VERTICAL);
			obj = info;
			this.setPadding(2, 2, 2, 2);
			lps1.setMargins(1, 0, 1, 0);
			this.setBackgroundColor(Color.WHITE);
			this.setOrientation(LinearLayout.VERTICAL);
			this.addView(showinfo, lps1);
			LinearLayout lnbutton = new LinearLayout(ctx);
			Button bt1 = new Button(context);
	 		bt1.setText("信息分享");
			bt1.setOnClickListener(new onclickbt());
			Button bt3 = new Button(context);
			bt3.setText("复制");
	 		bt3.setOnClickListener(new onclickcopy());
			lnbutton.addView(bt1, lps1);
			lnbutton.addView(bt3, lps1);
			showinfo.addView(lnbutton, lps1);
			// One row per column, from index 0 up to info.cols, using each column's name and
			// value.
			for (int i = 0; i < info.cols; i++) {
				showinfo.addView(
						new showview(context, info.getname(i), info.getvalue(i)),
							lps1);
			}
			// The detail button needs a session cookie longer than 1 character, which only the
			// vehicle query passes; stored records have no session.
			if (cookie.length()>1){
				Button bt2 = new Button(context);
		 		bt2.setText("查看详细");
		 		bt2.setOnClickListener(new onclickdetail());
		 		showinfo.addView(bt2,lps1);
			}
		}

		class onclickbt implements OnClickListener {
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "违章信息");
				intent.putExtra(Intent.EXTRA_TEXT,obj.allValue());
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(Intent.createChooser(intent, getResources().getString(
						R.string.app_name)));

			}
		}

		class onclickcopy implements OnClickListener {
			public void onClick(View v) {
				new system().copy(ctx, obj.allValue());
			}
		}

		/**
		 * Passes the record's "URL" and "号牌号码" values plus the list's cookie to detailinfo.
		 */
		class onclickdetail implements OnClickListener {
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(ctx, detailinfo.class);
				it.putExtra("url", obj.getvalue("URL"));
				it.putExtra("hphm", obj.getvalue("号牌号码"));
				it.putExtra("cookie", cookie);
				ctx.startActivity(it);
			}
		}
		
		/**
		 * Toggles the panel and keeps isshow in step with its visibility.
		 */
		class clickshowinfo implements OnClickListener {
			public void onClick(View v) {
				if (isshow) {
					showinfo.setVisibility(GONE);
					isshow = false;
				} else {
					isshow = true;
					showinfo.setVisibility(VISIBLE);
				}
			}
		}
	}
}
