// Stand-in for the traffic police query service and the customer-service chat service, which
// can't be had here. Run from the project root: java stubs/wzserver.java [port] (8765 by default).
// Its records are in stubs/data.txt. Each captcha starts a session; the session's cookie and code
// are printed on the console.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class wzserver {
	static final Map<String, String> codes = new ConcurrentHashMap<>(); // session -> captcha code
	static final List<String> talk = new ArrayList<>(); // the customer-service conversation
	static List<String[]> data = new ArrayList<>();
	static SecureRandom random = new SecureRandom();

	public static void main(String[] args) throws Exception {
		// lines: kind|owner key|other keys...|record, where kind is driver, vehicle or wf (a violation)
		for (String l : Files.readAllLines(Paths.get("stubs/data.txt"))) {
			if (!l.isEmpty() && !l.startsWith("#")) data.add(l.split("\\|"));
		}
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		HttpServer s = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		s.createContext("/", x -> {
			try {
				handle(x);
			} catch (Exception e) {
				e.printStackTrace();
			}
			x.close();
		});
		s.start();
		System.out.println("listening on " + port);
	}

	static void handle(HttpExchange x) throws Exception {
		Map<String, String> q = new HashMap<>();
		String raw = x.getRequestURI().getRawQuery(), path = x.getRequestURI().getPath();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			String[] p = kv.split("=", 2);
			q.put(p[0], URLDecoder.decode(p.length > 1 ? p[1] : "", "UTF-8"));
		}
		String cookie = x.getRequestHeaders().getFirst("Cookie");
		String sid = cookie == null ? "" : cookie.replace("sid=", "");
		String type = "text/plain; charset=utf-8", text = null;
		byte[] out = null;
		int status = 200;
		if (path.equals("/yzm")) {
			sid = Long.toHexString(random.nextLong());
			String code = "";
			while (code.length() < 4) code += "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32));
			codes.put(sid, code);
			System.out.println("cookie=sid=" + sid + " code=" + code);
			System.out.flush();
			x.getResponseHeaders().set("Set-Cookie", "sid=" + sid + "; Path=/");
			type = "image/png";
			out = png(code);
		} else if (path.equals("/chat")) {
			String msg = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			synchronized (talk) {
				if (!msg.isEmpty()) talk.add(msg);
				text = String.join("\n", talk);
			}
		} else if (!codes.containsKey(sid)) {
			status = 403;
			text = "会话已失效，请重新获取验证码";
		} else if (path.equals("/detail")) {
			// the violation's fields, one a line
			text = data.get(Integer.parseInt(q.get("n")))[2].replace(";", "\n");
		} else if (!codes.get(sid).equalsIgnoreCase(q.get("yzm"))) {
			status = 403;
			text = "验证码错误";
		} else {
			String[] keys = path.equals("/driver") ? new String[] { "driver", q.get("jszh"), q.get("dabh") }
					: new String[] { "vehicle", q.get("hphm"), q.get("hpzl"), q.get("engine") };
			status = 404;
			text = "没有找到符合条件的记录";
			for (String[] r : data) {
				if (Arrays.equals(keys, Arrays.copyOf(r, r.length - 1))) {
					status = 200;
					text = r[r.length - 1];
				}
			}
			for (int i = 0; status == 200 && i < data.size(); i++) {
				String[] r = data.get(i);
				if (r[0].equals("wf") && r[1].equals(keys[1])) {
					text += "\n" + r[2] + "URL:http://" + x.getRequestHeaders().getFirst("Host") + "/detail?n=" + i + ";";
				}
			}
		}
		if (out == null) out = text.getBytes(StandardCharsets.UTF_8);
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, out.length);
		x.getResponseBody().write(out);
	}

	static byte[] png(String code) throws Exception {
		BufferedImage img = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.fillRect(0, 0, 80, 30);
		g.setColor(java.awt.Color.BLUE);
		g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 22));
		g.drawString(code, 8, 23);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		ImageIO.write(img, "png", b);
		return b.toByteArray();
	}
}
