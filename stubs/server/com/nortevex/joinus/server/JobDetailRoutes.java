// Stands in for the backend's job details paths: job info, company, comments, praise, applying, online service.
package com.nortevex.joinus.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What JobDetailsInfoActivity asks for. Applications (adduserjob, workapplication), praise marks
 * and the online-service messages are kept here; new comments go into Store.comments.
 */
class JobDetailRoutes {

	/**
	 * Applications, oldest first: {id, accountid, jobid, createtime}. UserRoutes lists them,
	 * BackendServer.sendInterviewNotice checks them.
	 */
	static final List<JSONObject> applications = new ArrayList<JSONObject>();
	/** Praise and disdain given: "good:" or "bad:" + account id + ":" + comment id. */
	static final Set<String> marks = new HashSet<String>();

	static void register(final BackendServer server) {
		final Store store = server.store;
		// 新评论的 id 接在种子评论之后
		int last = 0;
		for (JSONObject comment : store.comments) {
			last = Math.max(last, Integer.parseInt(comment.optString("id")));
		}
		final int firstCommentId = last + 1;

		// 招工详情：职位的 info，顶层 15 个字符串键
		server.register("/app.php/app_job/getjob_info", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				JSONObject job = store.job(req.param("job_id"));
				if (job == null) {
					req.result(0);
					return;
				}
				req.json(new JSONObject(job.getJSONObject("info").toString()));
			}
		});

		// 公司介绍：行业、性质、规模给文字；mapy 为纬度、mapx 为经度（VolleyNetRequest 如此读取）
		server.register("/app.php/app_job/getcompany", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				JSONObject company = store.company(req.param("companyid"));
				if (company == null) {
					req.result(0);
					return;
				}
				JSONObject data = new JSONObject();
				data.put("companyname", company.getString("companyname"));
				data.put("jigoudaima", company.getString("jigoudaima"));
				data.put("hangye_id", store.title("gs_hangye", company.getString("hangye")));
				data.put("xingzhi_id", store.title("gongsixingzhi", company.getString("xingzhi")));
				data.put("guimo_id", store.title("gongsiguimo", company.getString("guimo")));
				data.put("istop", String.valueOf(company.getInt("istop")));
				data.put("address", company.getString("address"));
				data.put("dianhua", company.getString("dianhua"));
				data.put("jieshao", company.getString("jieshao"));
				data.put("mapy", String.valueOf(company.getDouble("lat")));
				data.put("mapx", String.valueOf(company.getDouble("lng")));
				data.put("pic_huanjing1", company.getJSONArray("pic_huanjing"));
				req.json(new JSONObject().put("result", 1).put("data", data));
			}
		});

		// 职位评论：报名人数、评论人数、评论列表（新的在前），good/bad 表示 userid（账号 id）是否已点赞/鄙视
		server.register("/app.php/app_comment/getinfo", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				String jobid = req.param("jobid");
				String userid = req.param("userid");
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject comment : store.comments) {
					if (comment.getString("jobid").equals(jobid)) {
						list.add(comment);
					}
				}
				Collections.sort(list, new Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject a, JSONObject b) {
						int byTime = b.optString("creatime").compareTo(a.optString("creatime"));
						return byTime != 0 ? byTime : Integer.parseInt(b.optString("id")) - Integer.parseInt(a.optString("id"));
					}
				});
				JSONArray items = new JSONArray();
				for (JSONObject comment : list) {
					String id = comment.getString("id");
					JSONObject item = new JSONObject();
					item.put("id", id);
					// 用户写的评论显示作者现在的名字和头像
					Store.Account author = store.accountById(comment.getString("userid"));
					if (author != null) {
						item.put("truename", store.accountName(author));
						item.put("pic_logo", store.resumes.get(author.resumeId).getString("pic_logo"));
					} else {
						item.put("truename", comment.getString("truename"));
						item.put("pic_logo", comment.getString("pic_logo"));
					}
					item.put("comment", comment.getString("comment"));
					item.put("creatime", comment.getString("creatime"));
					item.put("goodnum", comment.getInt("goodnum"));
					item.put("badnum", comment.getInt("badnum"));
					item.put("good", marks.contains("good:" + userid + ":" + id) ? 1 : 0);
					item.put("bad", marks.contains("bad:" + userid + ":" + id) ? 1 : 0);
					items.put(item);
				}
				int baoming = 0;
				for (JSONObject application : applications) {
					if (application.getString("jobid").equals(jobid)) {
						baoming++;
					}
				}
				JSONObject reply = new JSONObject();
				reply.put("baomingnum", baoming);
				reply.put("commentnum", list.size());
				reply.put("list", items);
				req.json(reply);
			}
		});

		// 发表评论：userid 为账号 id；result 1 和新评论的 id（数字）
		server.register("/app.php/app_comment/sendjobcomment", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				Store.Account account = store.accountById(req.param("userid"));
				if (account == null || store.job(req.param("jobid")) == null || !req.has("comment")) {
					req.result(0);
					return;
				}
				int id = store.nextId("comment", firstCommentId);
				JSONObject comment = new JSONObject();
				comment.put("id", String.valueOf(id));
				comment.put("jobid", req.param("jobid"));
				comment.put("userid", account.id);
				comment.put("comment", req.param("comment"));
				comment.put("creatime", now());
				comment.put("goodnum", 0);
				comment.put("badnum", 0);
				store.comments.add(comment);
				req.json(new JSONObject().put("result", 1).put("id", id));
			}
		});

		// 点赞（good=1）或鄙视（bad=1）：每个账号对每条评论各一次
		server.register("/app.php/app_comment/praise", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				Store.Account account = store.accountById(req.param("userid"));
				JSONObject comment = null;
				for (JSONObject row : store.comments) {
					if (row.getString("id").equals(req.param("commentid"))) {
						comment = row;
					}
				}
				String kind = req.param("good").equals("1") ? "good" : req.param("bad").equals("1") ? "bad" : null;
				if (account == null || comment == null || kind == null
						|| !marks.add(kind + ":" + account.id + ":" + comment.getString("id"))) {
					req.result(0);
					return;
				}
				String count = kind.equals("good") ? "goodnum" : "badnum";
				comment.put(count, comment.getInt(count) + 1);
				req.result(1);
			}
		});

		// 登录用户报名：accountid 为账号 id，userid 为简历 id；同一职位再报 -3
		server.register("/app.php/app_userinfo/adduserjob", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				Store.Account account = store.accountById(req.param("accountid"));
				JSONObject job = store.job(req.param("jobid"));
				if (account == null || job == null) {
					req.result(0);
					return;
				}
				for (JSONObject application : applications) {
					if (application.getString("accountid").equals(account.id)
							&& application.getString("jobid").equals(job.getString("id"))) {
						req.result(-3);
						return;
					}
				}
				apply(store, account, job);
				req.result(1);
			}
		});

		// 游客报名：手机号已有账号 -10；否则用应用传来的密码建账号（简历带上身份证号）并报名
		server.register("/app.php/app_userinfo/workapplication", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				String phone = req.param("phone");
				if (store.accountByPhone(phone) != null) {
					req.result(-10);
					return;
				}
				JSONObject job = store.job(req.param("jobid"));
				if (phone.length() == 0 || !req.has("password") || job == null) {
					req.result(0);
					return;
				}
				Store.Account account = store.newAccount(phone, req.param("password"));
				store.resumes.get(account.resumeId).put("idcard", req.param("idcard"));
				apply(store, account, job);
				req.result(1);
			}
		});

		// 在线客服（Constant.URL_LIVE800）：没有客服在线，页面告知访客并回报坐席状态
		server.register("/app.php/app/jsdlive", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				StringBuilder page = new StringBuilder();
				page.append("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>在线客服</title></head><body>\n");
				page.append("<h3>在线客服</h3>\n<p>客服暂时不在线，请稍后再来。</p>\n");
				// 0：坐席离席，没有客服在线（ExchangeDataObj.changeChatStatus）
				page.append("<script>if (window.exchangeDataObj) { exchangeDataObj.changeChatStatus(\"0\"); }</script>\n");
				page.append("</body></html>\n");
				req.html(page.toString());
			}
		});
	}

	/** Records an application of the account for the job. */
	private static void apply(Store store, Store.Account account, JSONObject job) throws Exception {
		JSONObject application = new JSONObject();
		application.put("id", String.valueOf(store.nextId("application", 1)));
		application.put("accountid", account.id);
		application.put("jobid", job.getString("id"));
		application.put("createtime", now());
		applications.add(application);
	}

	/** Now as the backend writes times: yyyy-MM-dd HH:mm:ss. */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
