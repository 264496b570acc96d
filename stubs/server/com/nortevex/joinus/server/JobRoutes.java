// Stands in for the backend's job paths: app_job/getjobs, getcompanys, getjob.
package com.nortevex.joinus.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Job and company lists, filtered, sorted and paged from the store.
 */
class JobRoutes {

	static final int PAGE_SIZE = 10;
	/** app_job/getjobs with a location lists the jobs within this distance, nearest first. */
	static final double NEARBY_KM = 25;

	static void register(final BackendServer server) {
		final Store store = server.store;

		// 职位列表：isgood、ztype、companyid、附近（mapx 纬度、mapy 经度，NearbyJobActivity 如此发送）、
		// 搜索（key、shisu、xinzi_id、zhiwei_id、area_id）；page 从 1 开始，每页 10 条，搜索不带 page 时全部返回
		server.register("/app.php/app_job/getjobs", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				List<JSONObject> list = new ArrayList<JSONObject>();
				String areaId = req.param("area_id");
				// 以“全”开头的区域（如“全部区域”）代表整个上级城市
				if (areaId.length() > 0 && store.title("area", areaId).startsWith("全")) {
					areaId = store.areaParent(areaId);
				}
				for (JSONObject job : store.jobs) {
					if (req.has("isgood") && job.getInt("isgood") != req.intParam("isgood", -1)) {
						continue;
					}
					if (req.has("ztype") && job.getInt("ztype") != req.intParam("ztype", -1)) {
						continue;
					}
					if (req.has("companyid") && !job.getString("companyid").equals(req.param("companyid"))) {
						continue;
					}
					if (req.has("key") && !job.getString("jobname").contains(req.param("key"))
							&& !store.company(job.getString("companyid")).getString("companyname").contains(req.param("key"))) {
						continue;
					}
					String shisu = req.param("shisu");
					if ((shisu.equals("1") || shisu.equals("3")) && job.getInt("baochi") != 1) {
						continue;
					}
					if ((shisu.equals("2") || shisu.equals("3")) && job.getInt("baozhu") != 1) {
						continue;
					}
					if (req.has("xinzi_id") && !job.getString("xinzi").equals(req.param("xinzi_id"))) {
						continue;
					}
					if (req.has("zhiwei_id") && !job.getString("zhiwei").equals(req.param("zhiwei_id"))) {
						continue;
					}
					if (areaId.length() > 0 && !inArea(store, job.getString("area"), areaId)) {
						continue;
					}
					list.add(job);
				}

				// 默认按发布时间从新到旧；带位置时只留附近的，由近到远
				Collections.sort(list, new Comparator<JSONObject>() {
					@Override
					public int compare(JSONObject a, JSONObject b) {
						return b.optString("fabushijian").compareTo(a.optString("fabushijian"));
					}
				});
				try {
					final double lat = Double.parseDouble(req.param("mapx"));
					final double lng = Double.parseDouble(req.param("mapy"));
					List<JSONObject> near = new ArrayList<JSONObject>();
					for (JSONObject job : list) {
						if (km(lat, lng, job.getDouble("lat"), job.getDouble("lng")) <= NEARBY_KM) {
							near.add(job);
						}
					}
					Collections.sort(near, new Comparator<JSONObject>() {
						@Override
						public int compare(JSONObject a, JSONObject b) {
							return Double.compare(km(lat, lng, a.optDouble("lat"), a.optDouble("lng")),
									km(lat, lng, b.optDouble("lat"), b.optDouble("lng")));
						}
					});
					list = near;
				} catch (NumberFormatException e) {
					// 没有位置：不按距离筛选
				}

				JSONArray data = new JSONArray();
				for (JSONObject job : page(req, list)) {
					data.put(store.jobItem(job));
				}
				req.json(new JSONObject().put("result", 1).put("data", data));
			}
		});

		// 百强企业（istop=1），分页
		server.register("/app.php/app_job/getcompanys", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				List<JSONObject> list = new ArrayList<JSONObject>();
				for (JSONObject company : store.companies) {
					if (req.has("istop") && company.getInt("istop") != req.intParam("istop", -1)) {
						continue;
					}
					list.add(company);
				}
				JSONArray data = new JSONArray();
				for (JSONObject company : page(req, list)) {
					JSONObject item = new JSONObject();
					item.put("id", company.getString("id"));
					item.put("pic_logo", company.getString("pic_logo"));
					item.put("address", company.getString("address"));
					item.put("companyname", company.getString("companyname"));
					data.put(item);
				}
				req.json(new JSONObject().put("result", 1).put("data", data));
			}
		});

		// 单个职位（搜索结果点开时）
		server.register("/app.php/app_job/getjob", new Route() {
			@Override
			public void handle(Request req) throws Exception {
				JSONObject job = store.job(req.param("jobid"));
				if (job == null) {
					req.result(0);
					return;
				}
				JSONObject item = store.jobItem(job);
				item.put("pic_huanjing1", job.getJSONArray("pic_huanjing"));
				req.json(new JSONObject().put("result", 1).put("data", item));
			}
		});
	}

	/** The requested page (1-based, PAGE_SIZE rows); everything when no page is asked for. */
	static <T> List<T> page(Request req, List<T> list) {
		if (!req.has("page")) {
			return list;
		}
		int from = (Math.max(req.intParam("page", 1), 1) - 1) * PAGE_SIZE;
		if (from >= list.size()) {
			return new ArrayList<T>();
		}
		return list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
	}

	/** Whether an area (a sub-area of the job) is the given area or lies inside it. */
	static boolean inArea(Store store, String area, String within) {
		for (String id = area; id != null; id = store.areaParent(id)) {
			if (id.equals(within)) {
				return true;
			}
		}
		return false;
	}

	/** Distance in km between two points (latitude, longitude in degrees). */
	static double km(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}
}
