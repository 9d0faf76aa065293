package com.landerex;

import java.util.ArrayList;
import java.util.List;

/**
 * One violation as named fields, stored and shared in the form "name:value;name:value;".
 */
public class driverwfinfo {
	/**
	 * The number of parsed pairs; allValue writes only this many.
	 */
	public int cols = 0;
	private List<String> names = new ArrayList<String>();
	private List<String> values = new ArrayList<String>();

	public String getname(int i) {
		return names.get(i);
	}

	public String getvalue(int i) {
		return values.get(i);
	}

	public String getvalue(String name) {
		int i = names.indexOf(name);
		return i < 0 ? "" : values.get(i);
	}

	/** Parses the stored form; a value may itself hold ':' (as a URL does), never ';'. */
	public void setvalue(String s) {
		for (String f : s.split(";")) {
			int i = f.indexOf(':');
			// Drops pieces with no ':' or an empty name, and the empty piece after a final ';'.
			if (i > 0) {
				names.add(f.substring(0, i));
				values.add(f.substring(i + 1));
			}
		}
		cols = names.size();
	}

	public String allValue() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < cols; i++) {
			sb.append(names.get(i) + ":" + values.get(i) + ";");
		}
		return sb.toString();
	}
}
