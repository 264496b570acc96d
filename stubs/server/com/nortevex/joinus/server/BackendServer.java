// Stands in for the app's own backend (all five host names) on 127.0.0.1:80 and, over TLS, :443.
package com.nortevex.joinus.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The backend replacement: JDK HttpServer on 127.0.0.1:80 and HttpsServer on 127.0.0.1:443 (its
 * certificate is target/test-classes/backend-tls.p12, made by the build and trusted by the test
 * JVM), routed by path (the Host header is ignored), one Store behind every path. Routes are grouped in classes that register their paths
 * here (see the constructor); what the operators do is a method of this object.
 */
public class BackendServer {

	private static final String IMAGE_HOST = "http://jobsite.example";

	private static BackendServer instance;

	public final Store store;
	private final Map<String, Route> routes = new ConcurrentHashMap<String, Route>();
	private final Set<String> clearPaths = ConcurrentHashMap.newKeySet();
	private final Set<String> failingPaths = ConcurrentHashMap.newKeySet();

	/**
	 * Starts the server once and returns it. The instance is a static of this class, so tests that
	 * share one Robolectric sandbox (one class loader) share one store.
	 */
	public static synchronized BackendServer start() {
		if (instance == null) {
			try {
				instance = new BackendServer();
			} catch (Exception e) {
				throw new IllegalStateException("backend replacement did not start on 127.0.0.1:80 and :443"
						+ " (port taken, e.g. by a copy started in another Robolectric sandbox?)", e);
			}
		}
		return instance;
	}

	private BackendServer() throws Exception {
		InputStream in = BackendServer.class.getResourceAsStream("/seed.json");
		JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		in.close();
		store = new Store(seed);
		registerImages(seed);
		StartRoutes.register(this);
		AccountRoutes.register(this);
		JobRoutes.register(this);
		JobDetailRoutes.register(this);
		UserRoutes.register(this);
		ResumeRoutes.register(this);
		listen();
	}

	private void listen() throws Exception {
		HttpHandler handler = new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				dispatch(exchange);
			}
		};
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", handler);
		http.start();

		KeyStore keys = KeyStore.getInstance("PKCS12");
		InputStream in = BackendServer.class.getResourceAsStream("/backend-tls.p12");
		keys.load(in, "joinus".toCharArray());
		in.close();
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, "joinus".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", handler);
		https.start();
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		try {
			Request req = new Request(exchange);
			if (!(exchange instanceof HttpsExchange)) {
				clearPaths.add(req.path);
			}
			Route route = routes.get(req.path);
			if (failingPaths.contains(req.path)) {
				return; // closed unanswered
			}
			if (route == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			synchronized (store) {
				route.handle(req);
			}
		} catch (Exception e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/** Adds a path, e.g. register("/app.php/app_comment/getinfo", route). */
	public void register(String path, Route route) {
		routes.put(path, route);
	}

	/** True once a request for this path came over plain HTTP, not TLS. */
	public boolean sentInClear(String path) {
		return clearPaths.contains(path);
	}

	/** While a path fails, its calls are cut off unanswered, as when the network drops them. */
	public void setFailing(String path, boolean failing) {
		if (failing) {
			failingPaths.add(path);
		} else {
			failingPaths.remove(path);
		}
	}

	/** The code of the latest SMS sent to this phone, or null. */
	public String lastSmsCode(String phone) {
		synchronized (store) {
			for (int i = store.sms.size() - 1; i >= 0; i--) {
				if (store.sms.get(i).phone.equals(phone)) {
					return store.sms.get(i).code;
				}
			}
			return null;
		}
	}

	/** The account registered with this phone, or null. */
	public Store.Account account(String phone) {
		synchronized (store) {
			return store.accountByPhone(phone);
		}
	}

	/** The operators publish a new app version; app/version answers it from now on. */
	public void publishVersion(String version, String updateText, String editionurl, int isforced, int isforcedversion) {
		synchronized (store) {
			try {
				store.version.put("version", version);
				store.version.put("versionText", version);
				store.version.put("versionUpdateText", updateText);
				store.version.put("editionurl", editionurl);
				store.version.put("isforced", isforced);
				store.version.put("isforcedversion", isforcedversion);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/**
	 * The employer of the job sends an interview notice to an account that applied for it
	 * (adduserjob or workapplication); app_userinfo/getjobnotice lists it. Returns the notice id.
	 */
	public String sendInterviewNotice(String accountId, String jobId, String content) {
		synchronized (store) {
			try {
				return UserRoutes.notice(store, accountId, jobId, content);
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** The feedback kept by app_userinfo/savesay, oldest first: {accountid, content, phone}. */
	public List<JSONObject> feedback() {
		synchronized (store) {
			return new ArrayList<JSONObject>(UserRoutes.feedback);
		}
	}

	/** Every image URL of the seed (on http://jobsite.example) is served as a small PNG. */
	private void registerImages(Object node) throws Exception {
		if (node instanceof JSONObject) {
			JSONArray names = ((JSONObject) node).names();
			for (int i = 0; names != null && i < names.length(); i++) {
				registerImages(((JSONObject) node).get(names.getString(i)));
			}
		} else if (node instanceof JSONArray) {
			for (int i = 0; i < ((JSONArray) node).length(); i++) {
				registerImages(((JSONArray) node).get(i));
			}
		} else if (node instanceof String && ((String) node).startsWith(IMAGE_HOST + "/images/")) {
			final byte[] png = png((String) node);
			register(((String) node).substring(IMAGE_HOST.length()), new Route() {
				@Override
				public void handle(Request req) throws Exception {
					req.send("image/png", png);
				}
			});
		}
	}

	/** A 96x96 PNG of one colour picked from the name, so different images look different. */
	static byte[] png(String name) throws IOException {
		int hash = name.hashCode();
		byte r = (byte) (64 + ((hash >> 16) & 0x7f));
		byte g = (byte) (64 + ((hash >> 8) & 0x7f));
		byte b = (byte) (64 + (hash & 0x7f));
		int size = 96;
		byte[] raw = new byte[size * (1 + size * 3)];
		for (int y = 0, p = 0; y < size; y++) {
			raw[p++] = 0; // filter: none
			for (int x = 0; x < size; x++) {
				raw[p++] = r;
				raw[p++] = g;
				raw[p++] = b;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream idat = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!deflater.finished()) {
			idat.write(buf, 0, deflater.deflate(buf));
		}
		deflater.end();

		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(size);
		h.writeInt(size);
		h.write(new byte[] {8, 2, 0, 0, 0}); // 8 bit, RGB

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", idat.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream d = new DataOutputStream(out);
		byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		d.writeInt(data.length);
		d.write(typeBytes);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
