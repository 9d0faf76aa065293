/*
 * Drives the launcher's vehicle form and the screens it opens without any server: saving with
 * wrong and right input, editing a stored vehicle, the forward, customer-service and help buttons,
 * and the stored-violation history with its totals, toggled rows, copy and share.
 */
package com.landerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.wz.openurl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The local screens: the vehicle form, its forward, chat and help buttons, and the history. */
@RunWith(RobolectricTestRunner.class)
public class vehicleaddTest {
	/** The launcher's form, filled in: plate number, frame number, mobile. */
	static vehicleadd fill(String number, String frame, String mobile) {
		vehicleadd a = Robolectric.buildActivity(vehicleadd.class).setup().get();
		// The form's entries in screen order are plate number, frame number and mobile; the prefix
		// chooser is left at its default selection, which these tests expect to read 吉A.
		List<EditText> eds = ui.all(a.getWindow().getDecorView(), EditText.class);
		eds.get(0).setText(number);
		eds.get(1).setText(frame);
		eds.get(2).setText(mobile);
		ui.all(a.getWindow().getDecorView(), hpzl.class).get(0).setValue("02");
		return a;
	}

	@Test
	public void addsAVehicleOnlyWhenTheFormIsRight() {
		// Three digits fail the plate check, so only a toast appears and no row is written.
		vehicleadd a = fill("123", "4321", "");
		ui.click(a, "保存");
		assertEquals("号牌号码填写不正确.", ShadowToast.getTextOfLatestToast());
		assertNull(new database().getonevehicle("吉A123"));

		// strpre turns " 1234 5" into "12345", and strpre2 keeps the last 4 of the 17-character
		// frame number, "4321"; the mobile goes to r_value under the full plate.
		a = fill(" 1234 5", "LFV2A21K5G3154321", "13800000000");
		ui.click(a, "保存");
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		vehicle v = new database().getonevehicle("吉A12345");
		assertEquals("02", v.hpzl);
		assertEquals("4321", v.engine);
		assertEquals("13800000000", new database().getValue("吉A12345"));
		// A good save returns result code 1 and closes the form.
		assertEquals(1, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}

	@Test
	public void editsAStoredVehicle() {
		ui.click(fill("12345", "4321", "13800000000"), "保存");
		vehicle v = new database().getonevehicle("吉A12345");
		Intent it = new Intent().putExtra("id", v.id).putExtra("sf", "吉A").putExtra("hphm", "12345")
				.putExtra("hpzl", "02").putExtra("engine", "4321");
		// Given an id, the form opens filled from the extras and the stored mobile, and saving
		// updates that row.
		vehicleadd a = Robolectric.buildActivity(vehicleadd.class, it).setup().get();
		List<EditText> eds = ui.all(a.getWindow().getDecorView(), EditText.class);
		assertEquals("12345", eds.get(0).getText().toString());
		assertEquals("13800000000", eds.get(2).getText().toString());
		eds.get(1).setText("8765");
		ui.click(a, "保存");
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("8765", new database().getonevehicle("吉A12345").engine);
	}

	@Test
	public void forwardsTransfersAndHelps() {
		vehicleadd a = fill("12345", "4321", "");
		// The forward text is the record followed by the download line; the chat screen gets the
		// record alone.
		assertEquals("号牌号码:吉A12345;号牌类别:02;车架号后4位:4321交通违法查询下载：https://example.com/ccwz.apk",
				ui.shared(a, "车辆信息转发"));
		ui.click(a, "转至客服");
		Intent it = shadowOf(a).getNextStartedActivity();
		assertEquals(chat.class.getName(), it.getComponent().getClassName());
		assertEquals("号牌号码:吉A12345;号牌类别:02;车架号后4位:4321", it.getStringExtra("str"));
		// 帮助 starts openurl without a url extra, so the help asset loads.
		ui.click(a, "帮助");
		it = shadowOf(a).getNextStartedActivity();
		openurl help = Robolectric.buildActivity(openurl.class, it).setup().get();
		View web = help.getWindow().getDecorView().findViewById(android.R.id.content);
		String url = shadowOf((android.webkit.WebView) ((android.view.ViewGroup) web).getChildAt(0)).getLastLoadedUrl();
		assertEquals("file:///android_asset/help.html", url);
	}

	@Test
	public void listsTheStoredViolations() throws Exception {
		Activity empty = Robolectric.buildActivity(driverwfhlist.class, new Intent().putExtra("driverid", "7")).setup().get();
		assertTrue(ui.texts(empty).contains("没有交通违法记录"));

		driverwfinfo a = new driverwfinfo(), b = new driverwfinfo();
		a.setvalue("违法时间:2026-03-02 08:15;违法金额:200元;违法记分:3分;URL:http://localhost:8765/detail?n=1;");
		b.setvalue("违法时间:2026-06-18 17:40;违法金额:50元;违法记分:2分;");
		// Saved under 11234 but read with "011234": driverid has integer affinity, so SQLite turns
		// the text into 11234 before comparing and both rows match.
		new database().savedriverWfs(11234, Arrays.asList(a, b), "ccwz.apk");
		Activity h = Robolectric.buildActivity(driverwfhlist.class, new Intent().putExtra("driverid", "011234")).setup().get();
		String s = ui.texts(h);
		// Totals add the two records, 200+50=250元 and 3+2=5分; only the first record's fields show
		// at first.
		assertTrue(s, s.contains("交通违法记录[2]\n合计罚款金额:250元 扣分:5分"));
		assertTrue(s, s.contains("URL:http://localhost:8765/detail?n=1") && !s.contains("违法记分:2分"));
		// A record's header, its number and time, toggles its fields open and shut.
		ui.click(h, "[2]违法时间2026-06-18 17:40");
		assertTrue(ui.texts(h).contains("违法记分:2分"));
		ui.click(h, "[2]违法时间2026-06-18 17:40");
		assertTrue(!ui.texts(h).contains("违法记分:2分"));
		// Copy and share press the first button with that text on screen, the first record's, and
		// give its stored form.
		assertEquals(a.allValue(), ui.copied(h, "复制"));
		assertEquals(a.allValue(), ui.shared(h, "信息分享"));
	}
}
