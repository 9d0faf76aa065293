/*
 * Starts the stubs/ server once for the class and drives each screen as a person would: it types
 * the captcha code the server printed for the screen's session, presses 查询, runs the main looper
 * until the answer is on screen, then checks the texts, the rows stored in the database, the
 * clipboard and share texts, and the intents started next.
 */
package com.landerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;

/** The screens that reach the query and customer-service services, here the stubs/ server. */
@RunWith(RobolectricTestRunner.class)
public class queryTest {
	static Process server;

	@BeforeClass
	public static void start() throws Exception {
		// Blocks until the server reports it is listening, so no test queries before it is up.
		server = ui.startServer();
	}

	@AfterClass
	public static void stop() {
		server.destroy();
	}

	/** Types the code of the captcha the screen loaded (or another) and presses 查询. */
	static void query(Activity a, String code) throws Exception {
		yzm y = ui.all(a.getWindow().getDecorView(), yzm.class).get(0);
		// The code appears in ui.codes only once the background captcha load has set the cookie
		// and the server has printed that session's code, so this waits for the load to finish.
		ui.waitFor(() -> ui.codes.containsKey(y.getCookie()));
		// null types the right code; any other string is typed as given.
		ui.all(y, EditText.class).get(0).setText(code == null ? ui.codes.get(y.getCookie()) : code);
		ui.click(a, "查询");
	}

	static Activity driverinfo() {
		Intent it = new Intent().putExtra("id", "1").putExtra("name", "张伟").putExtra("dabh", "220100005678")
				.putExtra("jszh", "220102199001011234");
		return Robolectric.buildActivity(driverinfo.class, it).setup().get();
	}

	@Test
	public void queriesADriver() throws Exception {
		Activity a = driverinfo();
		query(a, null);
		ui.waitFor(() -> ui.texts(a).contains("交通违法记录[2]"));
		String s = ui.texts(a);
		assertTrue(s, s.contains("查询(") && s.contains("姓名:张伟") && s.contains("累计积分:6"));
		assertTrue(s, s.contains("合计罚款金额:250元 扣分:5分"));
		assertEquals(2, new database().wfs("011234").size());
		assertTrue(ui.copied(a, "信息复制").contains("准驾车型:C1;"));
		assertTrue(ui.shared(a, "驾驶人信息转发").contains("姓名:张伟;"));
		ui.click(a, "历史记录");
		Activity h = Robolectric.buildActivity(driverwfhlist.class, shadowOf(a).getNextStartedActivity()).setup().get();
		assertTrue(ui.texts(h).contains("交通违法记录[2]"));
	}

	@Test
	public void refusesAWrongCode() throws Exception {
		Activity a = driverinfo();
		// "1111" has four characters, so it passes the screen's own check and the refusal comes
		// from the server, shown as a dialog with nothing stored.
		query(a, "1111");
		ui.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("验证码错误", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(0, new database().wfs("011234").size());
	}

	@Test
	public void queriesAVehicleAndOpensADetail() throws Exception {
		vehicleadd v = vehicleaddTest.fill("12345", "4321", "");
		ui.click(v, "立即查询");
		// 立即查询 starts infolist with the saved record as extras; the test builds that started
		// activity itself.
		Activity a = Robolectric.buildActivity(infolist.class, shadowOf(v).getNextStartedActivity()).setup().get();
		query(a, null);
		ui.waitFor(() -> ui.texts(a).contains("交通违法记录[2]"));
		String s = ui.texts(a);
		assertTrue(s, s.contains("号牌种类:小型汽车") && s.contains("合计罚款金额:300元 扣分:6分"));
		// The violations are stored under the record's database id, which getonevehicle finds by
		// full plate.
		String id = new database().getonevehicle("吉A12345").id;
		assertEquals(2, new database().wfs(id).size());
		assertTrue(ui.copied(a, "复制").contains("检验有效期止:2027-08-31;"));
		assertTrue(ui.shared(a, "信息分享").contains("车辆状态:正常;"));
		ui.click(a, "历史记录");
		assertEquals(id, shadowOf(a).getNextStartedActivity().getStringExtra("driverid"));

		ui.click(a, "查看详细");
		Intent it = shadowOf(a).getNextStartedActivity();
		Activity d = Robolectric.buildActivity(detailinfo.class, it).setup().get();
		assertEquals("吉A12345", d.getTitle());
		WebView web = (WebView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(it.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
		// The detail screen sends the cookie extra as a header; the test fetches the same url with
		// that cookie and checks the page text.
		String cookie = shadowOf(web).getLastAdditionalHttpHeaders().get("Cookie");
		HttpURLConnection c = (HttpURLConnection) new java.net.URL(it.getStringExtra("url")).openConnection();
		c.setRequestProperty("Cookie", cookie);
		assertTrue(http.read(c.getInputStream()).contains("违法地点:人民大街与解放路交汇"));
	}

	@Test
	public void showsTheRefusalOfAnUnknownPlate() throws Exception {
		// No vehicle is saved here: the extras alone carry plate 99999, which the server refuses,
		// and its refusal text must reach the screen.
		Intent it = new Intent().putExtra("id", "5").putExtra("sf", "吉A").putExtra("hphm", "99999")
				.putExtra("hpzl", "02").putExtra("engine", "4321");
		Activity a = Robolectric.buildActivity(infolist.class, it).setup().get();
		query(a, null);
		ui.waitFor(() -> ui.texts(a).contains("没有找到符合条件的记录"));
	}

	@Test
	public void chatsWithCustomerService() throws Exception {
		vehicleadd v = vehicleaddTest.fill("12345", "4321", "");
		ui.click(v, "转至客服");
		Activity a = Robolectric.buildActivity(chat.class, shadowOf(v).getNextStartedActivity()).setup().get();
		EditText ed = ui.all(a.getWindow().getDecorView(), EditText.class).get(0);
		// The chat entry starts with the record vehicleadd passed as "str".
		assertEquals("号牌号码:吉A12345;号牌类别:02;车架号后4位:4321", ed.getText().toString());
		ui.click(a, "发送");
		// Each reply is the whole conversation with a newline after each message, so the second
		// wait looks for both messages in order.
		ui.waitFor(() -> ui.texts(a).contains("号牌号码:吉A12345;号牌类别:02;车架号后4位:4321\n"));
		ed.setText("这两条违法记录可以一起处理吗？");
		ui.click(a, "发送");
		ui.waitFor(() -> ui.texts(a).contains("车架号后4位:4321\n这两条违法记录可以一起处理吗？"));
	}
}
