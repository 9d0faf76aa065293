package com.landerex;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * Client of the traffic police query service. An answer's first line is the record and each line
 * after it one violation, all in driverwfinfo's stored form; a refusal is its text alone.
 */
public class http {
	/** The address of the query and customer-service services: this machine by default. */
	public static String server = "http://localhost:8765/";
	/**
	 * Gathers the violation lines of every query made with this instance.
	 */
	public List<driverwfinfo> driverwfobjs = new ArrayList<driverwfinfo>();
	private String info;

	public static HttpURLConnection open(String path, String cookie) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
		// Sends the session cookie that loading the captcha set; captcha and chat send "".
		c.setRequestProperty("Cookie", cookie);
		return c;
	}

	public static String read(InputStream in) {
		// The \A delimiter makes the whole stream one token; an empty stream gives "".
		Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return s.hasNext() ? s.next() : "";
	}

	/** Queries the driver by license number and file number; a refusal sets state 8. */
	public void getdriverinfo(driver d) {
		// A null field goes as an empty parameter.
		driverwfinfo r = query("driver?jszh=" + enc(d.jszh) + "&dabh=" + enc(d.dabh) + "&yzm=" + enc(d.yzm), d.cookie);
		if (r == null) {
			d.state = 8;
			d.info = info;
			return;
		}
		d.xm = r.getvalue("xm");
		d.zjcx = r.getvalue("zjcx");
		d.cclzrq = r.getvalue("cclzrq");
		d.yxqx = r.getvalue("yxqx");
		d.zt = r.getvalue("zt");
		d.ljjf = r.getvalue("ljjf");
		d.cfrq = r.getvalue("cfrq");
		d.xytjrq = r.getvalue("xytjrq");
		d.xyqfrq = r.getvalue("xyqfrq");
	}

	/** Queries the vehicle by full plate, plate type and frame-number last 4; a refusal sets state 9. */
	public void getvehicleinfo(vehicle v, String yzm, String cookie) {
		// The frame number's last 4 travel as the engine parameter.
		driverwfinfo r = query("vehicle?hphm=" + enc(v.sf + v.hphm) + "&hpzl=" + enc(v.hpzl) + "&engine=" + enc(v.engine) + "&yzm=" + enc(yzm), cookie);
		if (r == null) {
			v.state = 9;
			v.info = info;
			return;
		}
		v.号牌种类 = r.getvalue("号牌种类");
		v.号牌号码 = r.getvalue("号牌号码");
		v.检验有效期止 = r.getvalue("检验有效期止");
		v.强制报废期 = r.getvalue("强制报废期");
		v.状态 = r.getvalue("状态");
	}

	private driverwfinfo query(String path, String cookie) {
		try {
			HttpURLConnection c = open(path, cookie);
			// Any status but 200 is a refusal, read from the error stream, and its first line is
			// the text shown.
			boolean ok = c.getResponseCode() == 200;
			String[] lines = read(ok ? c.getInputStream() : c.getErrorStream()).split("\n");
			if (!ok) {
				info = lines[0];
				return null;
			}
			// Lines after the first are violations, collected before the record line is parsed.
			for (int i = 1; i < lines.length; i++) {
				driverwfinfo wf = new driverwfinfo();
				wf.setvalue(lines[i]);
				driverwfobjs.add(wf);
			}
			driverwfinfo r = new driverwfinfo();
			r.setvalue(lines[0]);
			return r;
		} catch (IOException e) {
			// A network failure reads as a refusal with this text.
			info = "查询出现错误，请稍候再试。";
			return null;
		}
	}

	private static String enc(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (IOException e) {
			// UTF-8 is always supported, so this is not reached.
			throw new RuntimeException(e);
		}
	}
}
