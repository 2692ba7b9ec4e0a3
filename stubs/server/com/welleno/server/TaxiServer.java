// 替代应用的服务器（www.cab-booking.example）和腾讯地图 Web 服务（apis.map.qq.com）：测试 JVM 内，监听 hosts 文件给这两个名字的地址（127.0.0.1）的 80/443
package com.welleno.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * 公开接口（测试和启动程序使用）：
 * <ul>
 * <li>{@code TaxiServer.start()}：启动一次 HTTP :80 和 HTTPS :443（证书取自系统属性 test.tls.keystore，密码 changeit；
 * 未设置则只启动 HTTP）；须在 Robolectric 就绪后（@Before 里）调用，重复调用无副作用。</li>
 * <li>{@code TaxiServer.reset()}：从 stubs/server/seed.json（相对工作目录）重新载入全部状态。</li>
 * <li>{@code TaxiServer.store()}：当前状态 {@link Store}：公开的列表 users/orders/messages/scores/contacts/referrals/
 * locations/places/cities/lines，reads（"userId:msgId"），codes，version，requests；查询 user(id)、userByPhone(phone)、
 * order(id)、msg(id)、city(id)、location(driverId)、lastCode(phone)、isRead(userId,msgId)、last(path)；
 * 模拟出错 fail.put(path, 正文)；
 * 调度 dispatch(orderId, state, driverId)；发布版本直接赋值 store().version。</li>
 * </ul>
 */
public final class TaxiServer {
	private static boolean started;
	private static volatile Store store;

	public static synchronized void start() {
		if (started) return;
		try {
			store();
			InetAddress host = InetAddress.getByName("www.cab-booking.example");
			serve(new ServerSocket(80, 50, host));
			started = true;
			String ksFile = System.getProperty("test.tls.keystore");
			if (ksFile == null) return;
			char[] pw = "changeit".toCharArray();
			KeyStore ks = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream(ksFile)) { ks.load(in, pw); }
			KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
			kmf.init(ks, pw);
			// Robolectric 装了 Conscrypt 时 SunJSSE 无法建 SSLEngine，服务端也用 Conscrypt
			SSLContext ctx = SSLContext.getInstance("TLS", Security.getProvider("Conscrypt") != null ? "Conscrypt" : "SunJSSE");
			ctx.init(kmf.getKeyManagers(), null, null);
			serve(ctx.getServerSocketFactory().createServerSocket(443, 50, host));
		} catch (Exception e) {
			throw new IllegalStateException("服务器启动失败", e);
		}
	}

	public static synchronized void reset() { store = Store.load(); }

	public static Store store() {
		if (store == null) reset();
		return store;
	}

	/** 一个回复：状态码、类型、内容 */
	static class Reply {
		final int code;
		final String type;
		final byte[] body;
		Reply(int code, String type, byte[] body) { this.code = code; this.type = type; this.body = body; }
		static Reply json(String s) { return new Reply(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
	}

	/**
	 * 每个端口一个线程，依次应答每个连接。不用 JDK 的 HttpServer：它对路径以 // 开头的请求行直接回 400，
	 * 而 WebView 和下载服务照原样发送应用拼出的 //。
	 */
	private static void serve(ServerSocket ss) {
		Thread t = new Thread(() -> {
			while (true) {
				try (Socket c = ss.accept()) {
					c.setSoTimeout(10000);
					c.setTcpNoDelay(true);
					exchange(c);
				} catch (IOException e) {
					// 这个连接出错，接着应答下一个
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** 读请求行、头和正文（Content-Length），应答后关闭连接，客户端不复用连接 */
	private static void exchange(Socket c) throws IOException {
		InputStream in = new BufferedInputStream(c.getInputStream());
		String[] line = line(in).split(" ");
		String host = null;
		int length = 0;
		// Only a Content-Length body is read here. A chunked request body, which an HTTP/1.1
		// server must accept, is left unread.
		for (String h; !(h = line(in)).isEmpty();) {
			int i = h.indexOf(':');
			String name = h.substring(0, i).trim(), value = h.substring(i + 1).trim();
			if (name.equalsIgnoreCase("Host")) host = value;
			if (name.equalsIgnoreCase("Content-Length")) length = Integer.parseInt(value);
		}
		// 路径开头的 // 不是主机名
		Reply out = handle(line[0], URI.create(line[1].replaceFirst("^/+", "/")), host, new String(in.readNBytes(length), StandardCharsets.UTF_8));
		OutputStream os = c.getOutputStream();
		os.write(("HTTP/1.1 " + out.code + " \r\nContent-Type: " + out.type + "\r\nContent-Length: " + out.body.length
				+ "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
		os.write(out.body);
		os.flush();
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int x; (x = in.read()) != -1 && x != '\n';) if (x != '\r') b.write(x);
		return b.toString(StandardCharsets.UTF_8);
	}

	static Reply handle(String method, URI u, String host, String body) {
		Map<String, String> p = new LinkedHashMap<>();
		parse(u.getRawQuery(), p);
		parse(body, p);
		Store.Req r = new Store.Req();
		r.method = method;
		r.host = host;
		r.path = u.getRawPath().replaceAll("/+", "/");
		r.params = p;
		synchronized (TaxiServer.class) {
			Store s = store();
			s.requests.add(r);
			if (s.fail.containsKey(r.path)) return new Reply(500, "application/json; charset=utf-8", s.fail.get(r.path).getBytes(StandardCharsets.UTF_8));
			try {
				return r.path.startsWith("/ws/") ? MapApi.handle(s, r.path, p) : Api.handle(s, r.path, p);
			} catch (RuntimeException e) {
				return r.path.startsWith("/ws/") ? Reply.json("{\"status\":310,\"message\":\"请求参数信息有误\"}") : Api.fail("参数错误");
			}
		}
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}
}
