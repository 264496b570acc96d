// Stands in for the backend's resume paths: app_userinfo getuserinfo, saveuserinfo, setjobstatus, work experience, education.
package com.nortevex.joinus.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One resume per account (Store.resumes, keyed by the resume id the app sends as userid), with its
 * work experience (Store.oldJobs) and education (Store.edus) rows. Uploaded images are kept and
 * served by this server at a new URL each time.
 */
class ResumeRoutes {

	private static final String UPLOAD_HOST = "http://jobs.example";

	/** What saveuserinfo stores: the text fields of its forms, as getuserinfo answers them. */
	private static final String[] SAVED_FIELDS = {"truename", "sex", "brithday", "idcard", "guanji", "xueli_id", "ethnicId",
			"phone", "qq", "email", "jingyan", "qwgz", "qwxz", "qw_area_id", "liangdian", "jishu", "jieshao", "isautodo",
			"isautorefresh"};
	private static final String[] IMAGE_FIELDS = {"pic_logo", "pic_idcard", "pic_biye"};

	private static final String[] OLDJOB_FIELDS = {"companyname", "ruzhi", "lizhi", "zhiwei", "xinzi", "neirong"};
	private static final String[] EDU_FIELDS = {"xuexiao", "ruxiao", "biye", "zhuangye"};

	static void register(final BackendServer server) {
		final Store store = server.store;

		// 简历：保存过的值（字典项存 dict_id，界面自己从字典查标题）；未知简历 0
		server.register("/app.php/app_userinfo/getuserinfo", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				JSONObject resume = store.resumes.get(req.param("userid"));
				if (resume == null) {
					req.result(0);
					return;
				}
				req.json(new JSONObject().put("result", 1).put("data", resume));
			}
		});

		// 保存简历：基本信息为 multipart POST（最多三张图片），求职意向、亮点、自动投递、自动刷新为 GET；
		// 只改请求里带的字段。求职意向发来的 qw_areaid 存为 getuserinfo 的 qw_area_id
		server.register("/app.php/app_userinfo/saveuserinfo", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				Map<String, String> fields = new HashMap<String, String>();
				Map<String, byte[]> files = new HashMap<String, byte[]>();
				String contentType = req.exchange.getRequestHeaders().getFirst("Content-Type");
				if (contentType != null && contentType.startsWith("multipart/form-data")) {
					parseMultipart(contentType, req.exchange.getRequestBody().readAllBytes(), fields, files);
				} else {
					for (String key : req.query.keySet()) {
						fields.put(key, req.param(key));
					}
				}
				if (fields.containsKey("qw_areaid")) {
					fields.put("qw_area_id", fields.remove("qw_areaid"));
				}
				JSONObject resume = store.resumes.get(value(fields, "userid"));
				if (resume == null) {
					req.result(0);
					return;
				}
				for (String key : SAVED_FIELDS) {
					if (fields.containsKey(key)) {
						resume.put(key, value(fields, key));
					}
				}
				String type = value(fields, "fileTypes").length() > 0 ? value(fields, "fileTypes") : "jpeg";
				for (String key : IMAGE_FIELDS) {
					if (files.containsKey(key)) {
						resume.put(key, serveUpload(server, "resume" + value(fields, "userid") + "_" + key + "_"
								+ store.nextId("upload", 1) + "." + type, "image/" + type, files.get(key)));
					}
				}
				req.result(1);
			}
		});

		// 求职状态：status 1 不接受职位，0 接受职位
		server.register("/app.php/app_userinfo/setjobstatus", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				JSONObject resume = store.resumes.get(req.param("userid"));
				if (resume == null) {
					req.result(0);
					return;
				}
				resume.put("status", req.param("status"));
				req.result(1);
			}
		});

		// 工作经验：列表、保存（id 为 0 新增，否则修改该条）、删除
		server.register("/app.php/app_userinfo/getuseroldjob", listRoute(store, store.oldJobs, OLDJOB_FIELDS));
		server.register("/app.php/app_userinfo/saveoldjob", saveRoute(store, store.oldJobs, OLDJOB_FIELDS, "oldjob"));
		server.register("/app.php/app_userinfo/deloldjob", deleteRoute(store, store.oldJobs));

		// 教育经历：同上
		server.register("/app.php/app_userinfo/getuseredu", listRoute(store, store.edus, EDU_FIELDS));
		server.register("/app.php/app_userinfo/saveedu", saveRoute(store, store.edus, EDU_FIELDS, "edu"));
		server.register("/app.php/app_userinfo/deledu", deleteRoute(store, store.edus));
	}

	/** {"data":[rows of this resume, oldest first]}: id and the fields. */
	private static Route listRoute(final Store store, final List<JSONObject> rows, final String[] names) {
		return new Route() {
			@Override
			public void handle(Request req) throws Exception {
				JSONArray data = new JSONArray();
				for (JSONObject row : rows) {
					if (row.getString("userid").equals(req.param("userid"))) {
						JSONObject item = new JSONObject();
						item.put("id", row.getString("id"));
						for (String name : names) {
							item.put(name, row.getString(name));
						}
						data.put(item);
					}
				}
				req.json(new JSONObject().put("result", 1).put("data", data));
			}
		};
	}

	/** id 0 (or none) adds a row to the resume, another id edits that row of the resume; unknown 0. */
	private static Route saveRoute(final Store store, final List<JSONObject> rows, final String[] names, final String kind) {
		return new Route() {
			@Override
			public void handle(Request req) throws Exception {
				String userid = req.param("userid");
				if (!store.resumes.containsKey(userid)) {
					req.result(0);
					return;
				}
				JSONObject row;
				String id = req.param("id");
				if (id.length() == 0 || id.equals("0")) {
					row = new JSONObject();
					row.put("id", String.valueOf(store.nextId(kind, 1)));
					row.put("userid", userid);
					rows.add(row);
				} else {
					row = row(rows, userid, id);
					if (row == null) {
						req.result(0);
						return;
					}
				}
				for (String name : names) {
					row.put(name, req.param(name));
				}
				req.result(1);
			}
		};
	}

	/** Removes that row of the resume; 0 if the resume has no such row. */
	private static Route deleteRoute(final Store store, final List<JSONObject> rows) {
		return new Route() {
			@Override
			public void handle(Request req) throws Exception {
				JSONObject row = row(rows, req.param("userid"), req.param("id"));
				if (row == null) {
					req.result(0);
					return;
				}
				rows.remove(row);
				req.result(1);
			}
		};
	}

	private static JSONObject row(List<JSONObject> rows, String userid, String id) throws Exception {
		for (JSONObject row : rows) {
			if (row.getString("userid").equals(userid) && row.getString("id").equals(id)) {
				return row;
			}
		}
		return null;
	}

	private static String value(Map<String, String> fields, String key) {
		String value = fields.get(key);
		return value == null || value.equals("null") ? "" : value.trim();
	}

	/** Serves the bytes at /uploads/<name> and returns their URL. */
	private static String serveUpload(BackendServer server, String name, final String contentType, final byte[] bytes) {
		server.register("/uploads/" + name, new Route() {
			@Override
			public void handle(Request req) throws Exception {
				req.send(contentType, bytes);
			}
		});
		return UPLOAD_HOST + "/uploads/" + name;
	}

	/**
	 * Splits a multipart/form-data body (as Apache httpmime writes it) at its boundary: parts with a
	 * filename go to files, the others to fields (UTF-8 text).
	 */
	static void parseMultipart(String contentType, byte[] body, Map<String, String> fields, Map<String, byte[]> files) {
		String boundary = null;
		for (String param : contentType.split(";")) {
			param = param.trim();
			if (param.startsWith("boundary=")) {
				boundary = param.substring("boundary=".length()).replace("\"", "");
			}
		}
		byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		// 在开头补上 CRLF，第一段的分隔符便与其他段一样
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		all.write('\r');
		all.write('\n');
		all.write(body, 0, body.length);
		byte[] data = all.toByteArray();

		int start = indexOf(data, delimiter, 0);
		while (start >= 0) {
			int partStart = start + delimiter.length;
			if (partStart + 1 < data.length && data[partStart] == '-' && data[partStart + 1] == '-') {
				break; // 结束分隔符
			}
			partStart += 2; // 分隔符后的 CRLF
			int end = indexOf(data, delimiter, partStart);
			if (end < 0) {
				break;
			}
			int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
			String headers = new String(data, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
			byte[] content = new byte[end - headerEnd - 4];
			System.arraycopy(data, headerEnd + 4, content, 0, content.length);
			String name = headerParam(headers, "name");
			if (headerParam(headers, "filename") != null) {
				files.put(name, content);
			} else {
				fields.put(name, new String(content, StandardCharsets.UTF_8));
			}
			start = end;
		}
	}

	/** A quoted parameter of the Content-Disposition header, e.g. name="userid". */
	private static String headerParam(String headers, String param) {
		for (String line : headers.split("\r\n")) {
			if (!line.toLowerCase().startsWith("content-disposition:")) {
				continue;
			}
			for (String part : line.split(";")) {
				part = part.trim();
				if (part.startsWith(param + "=")) {
					return part.substring(param.length() + 1).replace("\"", "");
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
