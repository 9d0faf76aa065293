/*
 * Builds a vehicle entry form in code and stores the entry in the r_vehicle table. When the
 * launching intent carries an id, the form is prefilled from the intent's extras. onCreate
 * inflates the container and calls init, which lays out the title buttons, input rows and action
 * buttons and gives each one an inner listener. save is the shared path for the save and query
 * actions: it validates the fields, then updates or inserts depending on whether id is empty,
 * stores the mobile number separately and logs the vehicle. The id field, the EditText fields and
 * vehicle0 are state that init must fill before any listener runs.
 */
package com.landerex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.ccwz.R;
import com.wz.newb;
import com.wz.openurl;

public class vehicleadd extends Activity {
	/**
	 * id is empty for a new vehicle and holds the "id" extra when editing; save uses its length to
	 * choose between update and insert.
	 */
	private String id = "",hphm = "",engine = "",zs = "";
	private ScrollView scrollview = null;
	private LinearLayout contentLayout = null;
	private hpzl hpzl = null;
	private sf sf = null;
	/**
	 * save fills this object, and after an insert it is replaced by the database copy;
	 * onclickquery reads it to build the query intent.
	 */
	private vehicle vehicle0 = new vehicle();
	private String enginelabel = "车架号后4位";
	private String zslabel = "";
	private String mobilelabel = "手机号码";
	private Activity act = this;
	private EditText edhphm = null,edengine = null,edzs = null,edmobile = null;
	private LinearLayout.LayoutParams fullWeightParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,1.0f);
	private LinearLayout.LayoutParams fullWeightParamsAlt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT,1.0f);
	private LinearLayout.LayoutParams lpLineAdd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Margins are set once here because lpLineAdd is reused for every separator, button and
		// info row that init adds.
		lpLineAdd.setMargins(4, 4, 4, 4);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    setContentView(R.layout.vehicleadd);
	    contentLayout = findViewById(R.id.lnvehicleadd);
	    // The database is constructed with this activity's context before init runs; init and save
	    // use the no-argument constructor.
	    new database(this);
	    init();
	}
	/**
	 * Passes all four fields through the system helpers, using strpre2 for the engine field and
	 * strpre for the others. save and both summary actions call this before reading any field.
	 */
	public void predo() {
		new system().strpre(edhphm);
		new system().strpre2(edengine);
		new system().strpre(edzs);
		new system().strpre(edmobile);		
	}
	class onclickconvertkf implements OnClickListener {
		@Override
		public void onClick(View v) {
			predo();
			// Joins sf's value directly to the typed number, then adds the plate category and the
			// engine label with its field, as semicolon-separated label:value pairs.
			String s = "号牌号码:" + sf.getValue() + edhphm.getText() + ";号牌类别:" + hpzl.getValue() + ";"+enginelabel + ":" + edengine.getText();
			Intent it = new Intent();
			it.putExtra("str", s);
			// The chat activity receives the summary under the "str" extra.
			it.setClass(act,chat.class);
			act.startActivity(it);
		}
	}
	class onclicksave implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Result code 1 tells the caller that a record was written; if validation fails, no
			// result is set and the screen stays open.
			if(save()){
				Intent it = new Intent();
				setResult(1,it);
				finish();				
			}
		}
	}
	class onclickTj implements OnClickListener {
		@Override
		public void onClick(View v) {
			predo();
			String s = "号牌号码:" + sf.getValue() + edhphm.getText() + ";号牌类别:" + hpzl.getValue() + ";"+enginelabel + ":" + edengine.getText();
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "");
			// The app name and the update URL resource are appended directly after the summary,
			// with no separator.
			intent.putExtra(Intent.EXTRA_TEXT, s + getResources().getString(R.string.app_name) + getResources().getString(R.string.updateurl));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// The chooser is titled with this activity's title.
			startActivity(Intent.createChooser(intent, getTitle()));
		}
	}
	class onclickCancle implements OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	class onclickhelp implements OnClickListener{
		@Override
		public void onClick(View v) {
			android.content.Intent intent3 = new android.content.Intent();
			intent3.setClass(act,openurl.class);
			// Opens openurl with request code 1.
			act.startActivityForResult(intent3, 1);
		}		
	}
	public void init(){
		zslabel = "车辆识别代号(后4位)";
		RelativeLayout rltitle = findViewById(R.id.rlvehicleaddmaintitle);
		// The back and help buttons each take a quarter of the screen width and are pinned left
		// and right, and save in the centre takes half; a 720-pixel screen gives 180, 180 and 360.
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(new system().getScreenWidth(act) / 4,RelativeLayout.LayoutParams.FILL_PARENT);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		newb newbback = new newb(act,"返回",1);
		rltitle.addView(newbback,rlp);
		newbback.setOnClickListener(new onclickexit());
		
		RelativeLayout.LayoutParams rlpright = new RelativeLayout.LayoutParams(new system().getScreenWidth(act) / 4,RelativeLayout.LayoutParams.FILL_PARENT);
		rlpright.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rlpright.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		newb newbhelp = new newb(act,"帮助",2);
		rltitle.addView(newbhelp,rlpright);
		newbhelp.setOnClickListener(new onclickhelp());
		
		RelativeLayout.LayoutParams rlpcenter = new RelativeLayout.LayoutParams(new system().getScreenWidth(act) / 2,RelativeLayout.LayoutParams.FILL_PARENT);
		rlpcenter.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlpcenter.addRule(RelativeLayout.CENTER_VERTICAL);
		newb buttoncenter = new newb(act,"保存",3);
		rltitle.addView(buttoncenter,rlpcenter);
		buttoncenter.setOnClickListener(new onclicksave());
		
		fullWeightParams.setMargins(0, 0, 0, 0);
		
		// The order of these addView calls sets the order on screen: the addgg view first, then
		// the input block, a blank spacer, four buttons and the info text.
		contentLayout.addView(new addgg(act));
		LinearLayout lnhpzl = new LinearLayout(this);
		lnhpzl.addView(new t(act,"号牌类别"), fullWeightParamsAlt);
		hpzl = new hpzl(act);
		sf = new sf(act);
		lnhpzl.addView(hpzl, fullWeightParams);
		LinearLayout lnhphm = new LinearLayout(this);
		edhphm = new EditText(this);
		edhphm.setTextSize(20);
		LinearLayout lnhp = new LinearLayout(act);
		
		lnhp.addView(sf,fullWeightParamsAlt);
		edhphm.setText("");
		lnhp.addView(edhphm, fullWeightParams);
		lnhphm.addView(lnhp,fullWeightParams);
		
		edengine = new EditText(this);edengine.setTextSize(20);
		LinearLayout lnengine = new LinearLayout(this);
		lnengine.addView(new t(act,enginelabel), fullWeightParamsAlt); lnengine.addView(edengine,fullWeightParams);
		
		edzs = new EditText(this);edzs.setTextSize(20);
		LinearLayout lnzs = new LinearLayout(this);
		lnzs.addView(new t(act,zslabel), fullWeightParamsAlt); lnzs.addView(edzs,fullWeightParams);
		
		// A numeric keyboard is used because save accepts only an empty or 11-character mobile
		// number.
		edmobile = new EditText(this);edmobile.setTextSize(20);edmobile.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout lnmobile = new LinearLayout(this);lnmobile.addView(new t(act,mobilelabel),fullWeightParamsAlt);lnmobile.addView(edmobile,fullWeightParams);
		
		LinearLayout lnblank = new LinearLayout(this);
		Intent it = act.getIntent();
		// A non-null id puts the screen in edit mode, and the other extras are read as the stored
		// vehicle.
		id = it.getStringExtra("id");
		if(id != null){
			hphm = it.getStringExtra("hphm");
			engine = it.getStringExtra("engine");
			zs = it.getStringExtra("zs");
			edengine.setText(engine);
			edzs.setText(zs);
			// The "sf" and "hphm" extras are joined and then split after two characters, so a
			// combined "吉A12345" puts "吉A" back into sf and "12345" into edhphm; the joined string
			// must have at least two characters.
			String hphm1 = it.getStringExtra("sf") + hphm;
			sf.setValue(hphm1.substring(0,2));
			edhphm.setText(hphm1.substring(2));
			hpzl.setValue(it.getStringExtra("hpzl"));
			// The mobile number is looked up with the same joined plate key that save writes
			// through setValue.
			edmobile.setText(new database().getValue(hphm1));
		}
		else{
			// Turning null into an empty string lets save call id.length() and replace on it and
			// makes save take the insert path.
			id = "";
			sf.setValue("吉A");			
		}
		LinearLayout lninputLayout = new LinearLayout(act);lninputLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.addbg));
		lninputLayout.setOrientation(LinearLayout.VERTICAL);
		lninputLayout.addView(lnhpzl, fullWeightParams);
		lninputLayout.addView(new line(act),this.lpLineAdd);		
		lninputLayout.addView(lnhphm, fullWeightParams);
		lninputLayout.addView(new line(act),this.lpLineAdd);
		lninputLayout.addView(lnengine);
		lninputLayout.addView(new line(act),this.lpLineAdd);
		lninputLayout.addView(lnmobile);
		// lnzs, which holds the identification code field, is never added to the layout, though
		// save() still reads edzs and init() fills it when editing.
		contentLayout.addView(lninputLayout,this.lpLineAdd);		
		contentLayout.addView(lnblank,this.lpLineAdd);
		// The query action saves first and opens the results only if save succeeds.
		newbutton buttonquery = new newbutton(this,"立即查询");contentLayout.addView(buttonquery,this.lpLineAdd);
		buttonquery.setOnClickListener(new onclickquery());
		
		newbutton buttonsave = new newbutton(this,"保存信息");
		contentLayout.addView(buttonsave, this.lpLineAdd);
		buttonsave.setOnClickListener(new onclicksave());
		
		newbutton tjbutton = new newbutton(this,"车辆信息转发");
		contentLayout.addView(tjbutton,this.lpLineAdd);tjbutton.setOnClickListener(new onclickTj());
		
		newbutton btkf = new newbutton(this,"转至客服");
		contentLayout.addView(btkf, lpLineAdd);btkf.setOnClickListener(new onclickconvertkf());
		contentLayout.addView(new text(act,getResources().getString(R.string.addinfo)),this.lpLineAdd);
	}
	class onclickexit implements OnClickListener{
		@Override
		public void onClick(View arg0) {
			finish();
		}		
	}
	public boolean save(){
		boolean q = false;
		predo();//预处理
		// Checks run in order: number at least 5 characters, engine exactly 4, mobile either empty
		// or 11. Only the first failure shows an alert, and q stays false.
		if(edhphm.getText().length() < 5)
			new system().alert(act, "号牌号码填写不正确.");
		else if(edengine.getText().length() != 4)
			new system().alert(act, enginelabel + "填写不正确，重新填写。");
		else if(edmobile.getText().length() != 11 && edmobile.getText().length() != 0)
			new system().alert(act, mobilelabel + "填写不正确，重新填写。");
		else{
			// Trimming happens after validation, so the lengths checked include spaces; " 1234" in
			// the engine field has length 5 and fails, even though it trims to 4.
			String d_number = edhphm.getText().toString().trim().toUpperCase();//填写的号牌号码
			String d_engine = edengine.getText().toString().trim().toUpperCase();//车架号后4位
			String d_mobile = edmobile.getText().toString().trim().toUpperCase();//手机号
			String d_zs = edzs.getText().toString().trim().toUpperCase();//车辆识别代号
			String d_sf = sf.getValue();//省份简称
			String d_hpzl = hpzl.getValue();//号牌种类
			String cp = d_sf + d_number;
			vehicle0.id = id;
			vehicle0.hphm = d_number;
			vehicle0.sf = d_sf;
			vehicle0.engine = d_engine;
			vehicle0.hpzl = d_hpzl;
			// The joined plate, such as "吉A" plus "12345", is the key that getonevehicle is called
			// with after an insert.
			vehicle0.号牌号码 = vehicle0.sf + vehicle0.hphm;
			// 单引号转义，避免输入内容破坏SQL语句
			String q_sf = String.valueOf(d_sf).replace("'", "''");
			String q_hpzl = String.valueOf(d_hpzl).replace("'", "''");
			String q_number = d_number.toUpperCase().replace("'", "''");
			String q_engine = d_engine.replace("'", "''");
			String q_id = id.replace("'", "''");
			String sql;
			// A non-empty id updates the row with that id; an empty id inserts a new row.
			if(id.length() > 0){
				sql = "update r_vehicle set d_sf='"+q_sf+"',d_hpzl='"+q_hpzl+"',d_number='"+q_number+"',d_eng='"+q_engine+"' where id='"+q_id+"'";
				new database().exec(sql);
				new system().alert(act, "修改成功");
			}
			else{
				sql = "insert into r_vehicle(d_hpzl,d_sf,d_number,d_eng)values('"+q_hpzl+"','"+q_sf+"','"+q_number+"','"+q_engine+"')";
				//保存基本资料到数据库
				new database().exec(sql);
				// After an insert, vehicle0 becomes whatever getonevehicle returns for the joined
				// plate, so onclickquery forwards that object's fields rather than the ones built
				// above.
				vehicle0 = new database().getonevehicle(vehicle0.号牌号码);
				new system().alert(act, "保存成功");
			}
			// The mobile number is stored under the joined plate on both paths, even when it is
			// empty.
			new database().setValue(cp, d_mobile);
			// detail is set to "save" before the vehicle is logged.
			vehicle0.detail = "save";
			new system().saveLog(vehicle0);//记录日志
			q = true;
		}
		return q;
	}
	class onclickquery implements OnClickListener{
		@Override
		public void onClick(View v) {
			if(save())
			{
				Intent it1 = new Intent();
				// Result code 1 is set before infolist starts and this screen finishes, so the
				// caller still learns that a save happened.
				setResult(1,it1);
				Intent it = new Intent();
				// These extra keys match the ones init reads in edit mode.
				it.putExtra("id", vehicle0.id);
				it.putExtra("sf", vehicle0.sf);
				it.putExtra("hpzl", vehicle0.hpzl);
				it.putExtra("zs", vehicle0.zs);
				it.putExtra("hphm", vehicle0.hphm);
				it.putExtra("engine", vehicle0.engine);
				it.setClass(act,infolist.class);
				act.startActivity(it);
				finish();
			}
		}
	}
}
