// Stands in for the backend's start-up paths: app/version, app/getparams, app/login.
package com.nortevex.joinus.server;

import org.json.JSONObject;

/**
 * What the splash screen and the login screen ask for.
 */
class StartRoutes {

	static void register(final BackendServer server) {
		final Store store = server.store;

		// 版本信息：运营人员发布的最新版本（BackendServer.publishVersion）
		server.register("/app.php/app/version", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				req.json(new JSONObject(store.version.toString()));
			}
		});

		// 公用字典数据
		server.register("/app.php/app/getparams", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				req.json(new JSONObject().put("result", 1).put("data", store.params));
			}
		});

		// 登录：phone + 应用传来的 MD5 密码
		server.register("/app.php/app/login", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				Store.Account account = store.accountByPhone(req.param("phone"));
				String password = req.param("password");
				if (account == null || password.length() == 0 || !account.password.equals(password)) {
					req.result(0);
					return;
				}
				JSONObject data = new JSONObject();
				data.put("id", account.id);
				data.put("name", store.accountName(account));
				data.put("userid", account.resumeId);
				data.put("avatar", store.resumes.get(account.resumeId).getString("pic_logo"));
				req.json(new JSONObject().put("result", 1).put("data", data));
			}
		});
	}
}
