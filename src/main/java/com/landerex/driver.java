package com.landerex;

/**
 * One driver's query: what the screen is opened with, the session it queries in, and what the
 * service answers. State 8 marks a refused query, with its text in info.
 */
public class driver {
	public String id, name, dabh, jszh, saveid, cookie, yzm, info;
	/**
	 * state stays 0 until http.getdriverinfo sets 8 on a refusal.
	 */
	public int state = 0, wfs = 0;
	public String xm, zjcx, cclzrq, yxqx, zt, ljjf, cfrq, xytjrq, xyqfrq;
}
