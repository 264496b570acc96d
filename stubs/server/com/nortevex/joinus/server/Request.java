// Stands in for the backend's request handling: the query of one call and its reply.
package com.nortevex.joinus.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One HTTP call: its path, its query (decoded UTF-8) and the methods that answer it. Failures are
 * answered as HTTP 200 with a JSON code, as the app's parsers expect.
 */
public class Request {

	public final HttpExchange exchange;
	public final String path;
	public final Map<String, String> query = new HashMap<String, String>();

	Request(HttpExchange exchange) {
		this.exchange = exchange;
		this.path = exchange.getRequestURI().getPath();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				if (pair.length() == 0) {
					continue;
				}
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
	}

	/** A query value, trimmed; missing, "" and "null" (what Uri.Builder makes of a null) all give "". */
	public String param(String key) {
		String value = query.get(key);
		if (value == null || value.equals("null")) {
			return "";
		}
		return value.trim();
	}

	public boolean has(String key) {
		return param(key).length() > 0;
	}

	public int intParam(String key, int fallback) {
		try {
			return Integer.parseInt(param(key));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public void json(JSONObject reply) throws IOException {
		send("application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}

	/** The usual short answer: {"result":N}. */
	public void result(int result) throws Exception {
		json(new JSONObject().put("result", result));
	}

	public void html(String page) throws IOException {
		send("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	public void send(String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
