// Stands in for the backend's database: one in-memory store behind all five host names.
package com.nortevex.joinus.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Everything the backend knows. Seed rows (companies, jobs, comments) stay the JSONObjects of
 * seed.json; what requests create (accounts, resumes, SMS codes) lives in the lists below. Routes
 * run with this object locked; code on other threads locks it too (synchronized (store)).
 */
public class Store {

	/** The 20 keys of app_userinfo/getuserinfo "data"; a new resume has them all, empty. */
	public static final String[] RESUME_KEYS = {"pic_logo", "pic_idcard", "pic_biye", "truename", "brithday", "guanji",
			"ethnicId", "xueli_id", "jingyan", "idcard", "phone", "email", "qq", "qwgz", "qwxz", "qw_area_id",
			"liangdian", "jishu", "jieshao", "sex"};

	public static class Account {
		public String id;
		public String phone;
		public String password; // as the app sends it (its own MD5 hex)
		public String resumeId;
	}

	public static class Sms {
		public int id;
		public String phone;
		public String type; // "1" register, "2" reset password
		public String code;
		public boolean checked; // app/checksms matched it
		public boolean used; // app/newuser or app/forget acted on it
	}

	/** The app/version reply; the operators change it (BackendServer.publishVersion). */
	public final JSONObject version;
	/** The dictionaries: app/getparams "data". */
	public final JSONObject params;
	public final List<JSONObject> companies = new ArrayList<JSONObject>();
	public final List<JSONObject> jobs = new ArrayList<JSONObject>();
	public final List<JSONObject> comments = new ArrayList<JSONObject>();
	public final List<Account> accounts = new ArrayList<Account>();
	/** Resume id -> the resume, keyed as getuserinfo answers it (RESUME_KEYS; status, isautodo, isautorefresh once set). */
	public final Map<String, JSONObject> resumes = new HashMap<String, JSONObject>();
	/** Work experience rows (getuseroldjob keys), each with the "userid" (resume id) it belongs to. */
	public final List<JSONObject> oldJobs = new ArrayList<JSONObject>();
	/** Education rows (getuseredu keys), each with the "userid" (resume id) it belongs to. */
	public final List<JSONObject> edus = new ArrayList<JSONObject>();
	public final List<Sms> sms = new ArrayList<Sms>();

	private final Map<String, Integer> lastIds = new HashMap<String, Integer>();
	/** Area dict_id -> {title, parent dict_id or null}. */
	private final Map<String, String[]> areas = new HashMap<String, String[]>();

	Store(JSONObject seed) throws Exception {
		version = seed.getJSONObject("version");
		params = seed.getJSONObject("params");
		addAll(companies, seed.getJSONArray("companies"));
		addAll(jobs, seed.getJSONArray("jobs"));
		addAll(comments, seed.getJSONArray("comments"));
		indexAreas(params.getJSONObject("area").getJSONArray("sub"), null);
	}

	private static void addAll(List<JSONObject> list, JSONArray array) throws Exception {
		for (int i = 0; i < array.length(); i++) {
			list.add(array.getJSONObject(i));
		}
	}

	private void indexAreas(JSONArray sub, String parent) throws Exception {
		for (int i = 0; i < sub.length(); i++) {
			JSONObject area = sub.getJSONObject(i);
			String id = area.getString("dict_id");
			areas.put(id, new String[] {area.getString("title"), parent});
			if (area.has("sub")) {
				indexAreas(area.getJSONArray("sub"), id);
			}
		}
	}

	/** The next id of a kind ("account", "sms", "comment", ...), counting up from first. */
	public int nextId(String kind, int first) {
		Integer last = lastIds.get(kind);
		int id = last == null ? first : last + 1;
		lastIds.put(kind, id);
		return id;
	}

	public JSONObject job(String id) {
		return byId(jobs, id);
	}

	public JSONObject company(String id) {
		return byId(companies, id);
	}

	private static JSONObject byId(List<JSONObject> list, String id) {
		for (JSONObject row : list) {
			if (row.optString("id").equals(id)) {
				return row;
			}
		}
		return null;
	}

	public Account accountByPhone(String phone) {
		for (Account account : accounts) {
			if (account.phone.equals(phone)) {
				return account;
			}
		}
		return null;
	}

	public Account accountById(String id) {
		for (Account account : accounts) {
			if (account.id.equals(id)) {
				return account;
			}
		}
		return null;
	}

	/** A new account with its empty resume (the resume's phone is the account's). */
	public Account newAccount(String phone, String password) throws Exception {
		Account account = new Account();
		account.id = String.valueOf(nextId("account", 10001));
		account.resumeId = String.valueOf(nextId("resume", 20001));
		account.phone = phone;
		account.password = password;
		accounts.add(account);
		JSONObject resume = new JSONObject();
		for (String key : RESUME_KEYS) {
			resume.put(key, "");
		}
		resume.put("phone", phone);
		resumes.put(account.resumeId, resume);
		return account;
	}

	/** The name the app shows for an account: the resume's real name, else the phone. */
	public String accountName(Account account) {
		JSONObject resume = resumes.get(account.resumeId);
		String name = resume == null ? "" : resume.optString("truename");
		return name.length() > 0 ? name : account.phone;
	}

	/** The title of a dictionary entry ("xinzi", "xueli", "area", ...); "" if unknown. */
	public String title(String dict, String id) {
		if (dict.equals("area")) {
			String[] area = areas.get(id);
			return area == null ? "" : area[0];
		}
		JSONArray sub = params.optJSONObject(dict).optJSONArray("sub");
		for (int i = 0; i < sub.length(); i++) {
			JSONObject entry = sub.optJSONObject(i);
			if (entry.optString("dict_id").equals(id)) {
				return entry.optString("title");
			}
		}
		return "";
	}

	/** The parent of an area (district of a sub-area, city of a district); null for a city. */
	public String areaParent(String id) {
		String[] area = areas.get(id);
		return area == null ? null : area[1];
	}

	/**
	 * A job as the job lists and app_job/getjob answer it: the keys of positionJsonParse and
	 * parseSearchData, with dictionary ids turned into display text.
	 */
	public JSONObject jobItem(JSONObject job) throws Exception {
		JSONObject company = company(job.getString("companyid"));
		String area = job.getString("area");
		JSONObject item = new JSONObject();
		item.put("id", job.getString("id"));
		item.put("companyid", company.getString("id"));
		item.put("companyname", company.getString("companyname"));
		item.put("companystatus", company.getInt("companystatus"));
		item.put("fabushijian", job.getString("fabushijian"));
		item.put("fabudanwei", job.getString("fabudanwei"));
		item.put("address", job.getString("address"));
		item.put("xueli_id", title("xueli", job.getString("xueli")));
		item.put("xinzi_id", title("xinzi", job.getString("xinzi")));
		item.put("fangshi_id", title("gongzuofangshi", job.getString("fangshi")));
		item.put("baochi", String.valueOf(job.getInt("baochi")));
		item.put("baozhu", String.valueOf(job.getInt("baozhu")));
		item.put("baoxian", String.valueOf(job.getInt("baoxian")));
		item.put("other", String.valueOf(job.getInt("other")));
		item.put("mianshishijian", job.getString("mianshishijian"));
		item.put("detail", job.getString("detail"));
		item.put("dianhua", job.getString("dianhua"));
		item.put("jobname", job.getString("jobname"));
		item.put("isgood", job.getInt("isgood"));
		item.put("pic_logo", company.getString("pic_logo"));
		item.put("pic_huanjing", job.getJSONArray("pic_huanjing"));
		item.put("area_id", title("area", areaParent(area)));
		item.put("area_id2", title("area", area));
		return item;
	}
}
