package com.landerex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite store, one connection for all screens, opened anew by database(Context) as a
 * screen starts: the vehicles (r_vehicle), key/value settings and counts (r_value), and the
 * stored violations of a driver or vehicle id (r_wfs).
 */
public class database {
	/**
	 * Static, so every instance shares it. new database() uses whatever connection
	 * database(Context) opened last.
	 */
	private static SQLiteDatabase db;

	/**
	 * Reuses the connection a database(Context) call opened.
	 */
	public database() {
	}

	public database(Context ctx) {
		// Closing the earlier connection first keeps a single one open.
		if (db != null) {
			db.close();
		}
		db = ctx.openOrCreateDatabase("wz.db", Context.MODE_PRIVATE, null);
		// Tables are created only when missing, so stored rows survive each reopen.
		db.execSQL("create table if not exists r_vehicle(id integer primary key autoincrement,d_hpzl text,d_sf text,d_number text,d_eng text)");
		db.execSQL("create table if not exists r_value(k text primary key,v text)");
		db.execSQL("create table if not exists r_wfs(driverid integer,wf text)");
	}

	public void exec(String sql) {
		db.execSQL(sql);
	}

	/** The vehicle stored under the full plate (prefix and number), or null. */
	public vehicle getonevehicle(String hphm) {
		// The prefix and number are matched as one string, e.g. 吉A + 12345 = 吉A12345.
		Cursor c = db.rawQuery("select id,d_sf,d_number,d_hpzl,d_eng from r_vehicle where d_sf||d_number=?", new String[] { hphm });
		vehicle v = null;
		if (c.moveToFirst()) {
			v = new vehicle();
			v.id = c.getString(0);
			v.sf = c.getString(1);
			v.hphm = c.getString(2);
			v.hpzl = c.getString(3);
			v.engine = c.getString(4);
			v.号牌号码 = v.sf + v.hphm;
		}
		c.close();
		return v;
	}

	public void setValue(String k, String v) {
		// k is the primary key, so replace overwrites an existing key's value.
		db.execSQL("replace into r_value(k,v) values(?,?)", new Object[] { k, v });
	}

	/** The value stored under k, or "" when there is none. */
	public String getValue(String k) {
		Cursor c = db.rawQuery("select v from r_value where k=?", new String[] { k });
		String v = c.moveToFirst() ? c.getString(0) : "";
		c.close();
		return v;
	}

	/** Counts a refused query. */
	public void addfail() {
		add("fail", 1);
	}

	/** Counts the violations shown. */
	public void addwfs(int n) {
		add("wfs", n);
	}

	private void add(String k, int n) {
		String v = getValue(k);
		// An absent count reads as "" and counts from 0: "" + 1 gives "1", then "1" + 3 gives "4".
		setValue(k, String.valueOf((v.length() == 0 ? 0 : Integer.parseInt(v)) + n));
	}

	/** Replaces the stored violations of the id with the list. */
	public void savedriverWfs(int id, List<driverwfinfo> wfs, String name) {
		// The old rows go first, so a repeated query replaces them rather than adding to them.
		db.execSQL("delete from r_wfs where driverid=?", new Object[] { id });
		for (driverwfinfo wf : wfs) {
			db.execSQL("insert into r_wfs(driverid,wf) values(?,?)", new Object[] { id, wf.allValue() });
		}
	}

	/** The stored violations of the id, in the stored form, in the order they were saved. */
	public List<String> wfs(String id) {
		List<String> l = new ArrayList<String>();
		// driverid has integer affinity, so "011234" matches rows saved under 11234.
		Cursor c = db.rawQuery("select wf from r_wfs where driverid=? order by rowid", new String[] { id });
		while (c.moveToNext()) {
			l.add(c.getString(0));
		}
		c.close();
		return l;
	}
}
