// Stands in for the backend's "me" tab paths: app_userinfo/getuserjobs, getjobnotice, savesay.
package com.nortevex.joinus.server;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An account's applications and interview notices, and the feedback. Notices are made by the
 * employer's side (BackendServer.sendInterviewNotice); both lists are read by accountid.
 */
class UserRoutes {

	/** Interview notices, oldest first: {id, accountid, jobid, companyname, jobname, answertime, answer}. */
	static final List<JSONObject> notices = new ArrayList<JSONObject>();
	/** Feedback, oldest first: {accountid, content, phone}. */
	static final List<JSONObject> feedback = new ArrayList<JSONObject>();

	static void register(final BackendServer server) {
		final Store store = server.store;

		// 投递记录：该账号的报名（adduserjob、workapplication），新的在前
		server.register("/app.php/app_userinfo/getuserjobs", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				JSONArray data = new JSONArray();
				for (int i = JobDetailRoutes.applications.size() - 1; i >= 0; i--) {
					JSONObject application = JobDetailRoutes.applications.get(i);
					if (!application.getString("accountid").equals(req.param("accountid"))) {
						continue;
					}
					JSONObject job = store.jobItem(store.job(application.getString("jobid")));
					JSONObject item = new JSONObject();
					item.put("id", application.getString("id"));
					item.put("companylogo", job.getString("pic_logo"));
					item.put("jobid", job.getString("id"));
					item.put("companyname", job.getString("companyname"));
					item.put("jobname", job.getString("jobname"));
					item.put("createtime", application.getString("createtime"));
					item.put("region", job.getString("area_id") + " " + job.getString("area_id2"));
					item.put("xinzi_id", job.getString("xinzi_id"));
					item.put("isgood", String.valueOf(job.getInt("isgood")));
					data.put(item);
				}
				req.json(new JSONObject().put("result", 1).put("data", data));
			}
		});

		// 面试通知：企业发给该账号的通知，新的在前
		server.register("/app.php/app_userinfo/getjobnotice", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				JSONArray data = new JSONArray();
				for (int i = notices.size() - 1; i >= 0; i--) {
					if (notices.get(i).getString("accountid").equals(req.param("accountid"))) {
						data.put(notices.get(i));
					}
				}
				req.json(new JSONObject().put("result", 1).put("data", data));
			}
		});

		// 意见反馈：内容和联系方式都要有；游客也可提交（accountid 为空）
		server.register("/app.php/app_userinfo/savesay", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				if (!req.has("content") || !req.has("phone")) {
					req.result(0);
					return;
				}
				JSONObject say = new JSONObject();
				say.put("accountid", req.param("accountid"));
				say.put("content", req.param("content"));
				say.put("phone", req.param("phone"));
				feedback.add(say);
				req.result(1);
			}
		});
	}

	/** A notice from the employer of the job to an account that applied for it; its id. */
	static String notice(Store store, String accountId, String jobId, String content) throws JSONException {
		boolean applied = false;
		for (JSONObject application : JobDetailRoutes.applications) {
			if (application.getString("accountid").equals(accountId) && application.getString("jobid").equals(jobId)) {
				applied = true;
			}
		}
		if (!applied) {
			throw new IllegalArgumentException("account " + accountId + " has not applied for job " + jobId);
		}
		JSONObject job = store.job(jobId);
		JSONObject notice = new JSONObject();
		notice.put("id", String.valueOf(store.nextId("notice", 1)));
		notice.put("accountid", accountId);
		notice.put("jobid", jobId);
		notice.put("companyname", store.company(job.getString("companyid")).getString("companyname"));
		notice.put("jobname", job.getString("jobname"));
		notice.put("answertime", JobDetailRoutes.now());
		notice.put("answer", content);
		notices.add(notice);
		return notice.getString("id");
	}
}
