package com.landerex;

/**
 * One vehicle: the stored record (id, sf, hphm, hpzl, engine, zs) and what the service answers.
 * State 9 marks a refused query, with its text in info.
 */
public class vehicle {
	/**
	 * Defaults to "", so a new vehicle's sf + hphm reads "" rather than "null".
	 */
	public String id = "", sf = "", hphm = "", hpzl = "", engine = "", zs = "", detail = "", info = "";
	/**
	 * Fields other than 号牌号码 stay null until a query answers.
	 */
	public String 号牌号码 = "", 号牌种类, 检验有效期止, 强制报废期, 状态;
	public int state = 0;
}
