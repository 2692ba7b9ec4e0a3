// 替代应用的服务器（www.cab-booking.example）和腾讯地图 Web 服务（apis.map.qq.com）：测试 JVM 内，监听 hosts 文件给这两个名字的地址（127.0.0.1）的 80/443
package com.welleno.server;

import com.sun.net.httpserver.*;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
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
 * 调度 dispatch(orderId, state, driverId)；发布版本直接赋值 store().version。</li>
 * </ul>
 */
public final class TaxiServer {
	private static HttpServer http;
	private static volatile Store store;

	public static synchronized void start() {
		if (http != null) return;
		try {
			store();
			InetAddress host = InetAddress.getByName("www.cab-booking.example");
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			http.createContext("/", TaxiServer::handle);
			http.start();
			front(new ServerSocket(80, 50, host));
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
			front(ctx.getServerSocketFactory().createServerSocket(443, 50, host));
		} catch (Exception e) {
			throw new IllegalStateException("服务器启动失败", e);
		}
	}

	/**
	 * 80/443 的前端：JDK 的 HttpServer 对路径以 // 开头的请求行直接回 400（Bad request URI），而 WebView 和下载服务照原样
	 * 发送应用拼出的 //；这里把请求行路径开头的多个 / 合成一个，其余字节原样转给内部的 HttpServer，应答原样转回。
	 */
	private static void front(ServerSocket ss) {
		daemon(() -> {
			while (true) {
				Socket c = ss.accept();
				daemon(() -> relay(c));
			}
		});
	}

	private static void relay(Socket c) throws IOException {
		try (c; Socket s = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort())) {
			InputStream in = c.getInputStream();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			for (int b; (b = in.read()) != -1 && b != '\n';) line.write(b);
			String l = line.toString(StandardCharsets.ISO_8859_1).replaceFirst(" /+", " /") + "\n";
			s.getOutputStream().write(l.getBytes(StandardCharsets.ISO_8859_1));
			daemon(() -> in.transferTo(s.getOutputStream()));
			s.getInputStream().transferTo(c.getOutputStream());
		}
	}

	interface Job { void run() throws IOException; }

	private static void daemon(Job j) {
		Thread t = new Thread(() -> {
			try { j.run(); } catch (IOException e) { /* 连接已关闭 */ }
		});
		t.setDaemon(true);
		t.start();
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

	static void handle(HttpExchange ex) throws java.io.IOException {
		URI u = ex.getRequestURI();
		Map<String, String> p = new LinkedHashMap<>();
		parse(u.getRawQuery(), p);
		parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		Store.Req r = new Store.Req();
		r.method = ex.getRequestMethod();
		r.host = ex.getRequestHeaders().getFirst("Host");
		r.path = u.getRawPath().replaceAll("/+", "/");
		r.params = p;
		Reply out;
		synchronized (TaxiServer.class) {
			Store s = store();
			s.requests.add(r);
			try {
				out = r.path.startsWith("/ws/") ? MapApi.handle(s, r.path, p) : Api.handle(s, r.path, p);
			} catch (RuntimeException e) {
				out = r.path.startsWith("/ws/") ? Reply.json("{\"status\":310,\"message\":\"请求参数信息有误\"}") : Api.fail("参数错误");
			}
		}
		ex.getResponseHeaders().add("Content-Type", out.type);
		// 每次应答后关闭连接，客户端不复用连接
		ex.getResponseHeaders().add("Connection", "close");
		ex.sendResponseHeaders(out.code, out.body.length);
		try (OutputStream os = ex.getResponseBody()) { os.write(out.body); }
	}

	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}
}
