// Stands in for the backend's account paths: SMS codes, registration, password reset, terms.
package com.nortevex.joinus.server;

import java.util.Random;

import org.json.JSONObject;

/**
 * Registration (sendsms type 1, checksms, newuser) and password reset (sendsms type 2, checksms,
 * forget). There is no real SMS: the code is printed and kept (BackendServer.lastSmsCode).
 */
class AccountRoutes {

	private static final Random random = new Random();

	static void register(final BackendServer server) {
		final Store store = server.store;

		// 发送验证码：type 1 注册（已注册的手机 -2），type 2 重置密码（未注册的手机 -10）；result 为短信记录 id
		server.register("/app.php/app/sendsms", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				String phone = req.param("phone");
				String type = req.param("type");
				Store.Account account = store.accountByPhone(phone);
				if (type.equals("1") && account != null) {
					req.result(-2);
					return;
				}
				if (type.equals("2") && account == null) {
					req.result(-10);
					return;
				}
				Store.Sms sms = new Store.Sms();
				sms.id = store.nextId("sms", 1);
				sms.phone = phone;
				sms.type = type;
				sms.code = String.format("%06d", random.nextInt(1000000));
				store.sms.add(sms);
				System.out.println("SMS to " + phone + ": " + sms.code);
				req.result(sms.id);
			}
		});

		// 检查验证码：code、type 与短信记录 id 都对上为 1，否则 0
		server.register("/app.php/app/checksms", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				int id = req.intParam("id", 0);
				for (Store.Sms sms : store.sms) {
					if (sms.id == id && !sms.used && sms.code.equals(req.param("code")) && sms.type.equals(req.param("type"))) {
						sms.checked = true;
						req.result(1);
						return;
					}
				}
				req.result(0);
			}
		});

		// 注册：该手机须先通过 type 1 验证码；已有账号 -1
		server.register("/app.php/app/newuser", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				String phone = req.param("phone");
				if (store.accountByPhone(phone) != null) {
					req.result(-1);
					return;
				}
				Store.Sms sms = checkedSms(store, phone, "1");
				if (sms == null) {
					req.result(0);
					return;
				}
				sms.used = true;
				Store.Account account = store.newAccount(phone, req.param("password"));
				JSONObject reply = new JSONObject();
				reply.put("result", 1);
				reply.put("id", account.id);
				reply.put("userid", account.resumeId);
				req.json(reply);
			}
		});

		// 重置密码：该手机须先通过 type 2 验证码
		server.register("/app.php/app/forget", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				String phone = req.param("phone");
				Store.Account account = store.accountByPhone(phone);
				Store.Sms sms = checkedSms(store, phone, "2");
				if (account == null || sms == null) {
					req.result(0);
					return;
				}
				sms.used = true;
				account.password = req.param("password");
				req.result(1);
			}
		});

		// 用户协议
		server.register("/app.php/app/jsdxieyi", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				req.html("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>用户注册协议</title></head><body>\n"
						+ "<h3>用户注册协议</h3>\n"
						+ "<p>1. 用户注册时应填写真实的手机号码，并妥善保管自己的账号和密码。</p>\n"
						+ "<p>2. 用户在简历中填写的信息应真实有效，平台仅将其提供给用户报名的企业。</p>\n"
						+ "<p>3. 平台发布的职位信息由企业提供，用户报名前请自行核实，面试和入职不收取任何费用。</p>\n"
						+ "<p>4. 用户不得发布违法、虚假或侵害他人权益的评论，平台有权删除并停用相关账号。</p>\n"
						+ "</body></html>\n");
			}
		});
	}

	/** The latest SMS of this type for the phone that passed checksms and was not used yet. */
	private static Store.Sms checkedSms(Store store, String phone, String type) {
		for (int i = store.sms.size() - 1; i >= 0; i--) {
			Store.Sms sms = store.sms.get(i);
			if (sms.phone.equals(phone) && sms.type.equals(type) && sms.checked && !sms.used) {
				return sms;
			}
		}
		return null;
	}
}
