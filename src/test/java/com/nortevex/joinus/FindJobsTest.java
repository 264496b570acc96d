/*
 * Robolectric tests of the job lists reached from the home tab: featured jobs, city choice,
 * keyword search with filters, and the temporary, full-time, nearby and top-company lists. Each
 * test starts the app through the splash and first-start page with a fixed GPS fix. It then reads
 * the adapters behind XListView's header wrapper and compares them with the backend's store.
 * Changes to the store are made under its lock and undone in finally. Several tests compare
 * Volley's thread count before and after, which shows that every request used one queue.
 */
package com.nortevex.joinus;

import static com.nortevex.joinus.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.nortevex.joinus.activity.FullTimeJobActivity;
import com.nortevex.joinus.activity.HundredCompaniesActivity;
import com.nortevex.joinus.activity.HundredCompaniesPositionDetailsActivity;
import com.nortevex.joinus.activity.JobDetailsInfoActivity;
import com.nortevex.joinus.activity.MainActivity;
import com.nortevex.joinus.activity.NearbyJobActivity;
import com.nortevex.joinus.activity.SearchActivity;
import com.nortevex.joinus.activity.SearchDetailsActivity;
import com.nortevex.joinus.activity.SplashActivity;
import com.nortevex.joinus.activity.TempJobActivity;
import com.nortevex.joinus.adapter.AdapterCommonTempAndNearbyAndFullTime;
import com.nortevex.joinus.adapter.AdapterGetJob;
import com.nortevex.joinus.adapter.AdapterHundredCompanies;
import com.nortevex.joinus.model.ModelGetJob;
import com.nortevex.joinus.model.ModelHundredCompanies;
import com.nortevex.joinus.model.ModelPositionFeatured;
import com.nortevex.joinus.server.Store;
import com.nortevex.joinus.widget.XListView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.function.IntSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Finding jobs from the home tab (featured, city, search, temporary, full-time, nearby, top-100). */
@RunWith(TestSupport.Runner.class)
public class FindJobsTest {

	/** The device's fix: Shenzhen, Bao'an, Shajing. */
	private static final double LAT = 22.7325, LNG = 113.835;
	/**
	 * The footer's text once the last page has loaded, which is what loadAll stops on.
	 */
	private static final String NO_MORE = "没有更多数据";

	private Store store;

	@Before
	public void startServer() {
		store = TestSupport.server().store;
	}

	@Test
	public void featuredJobsLoadMoreRefreshAndOpen() {
		// Volley's thread count before any screen starts.
		long threads = TestSupport.volleyThreads();
		XListView list = (XListView) startApp().findViewById(R.id.xlv_get_a_job);
		List<String> firstPage = featuredIds(list);
		// More than two pages must load before the footer reports that there is no more.
		assertTrue(loadAll(list, () -> featuredIds(list).size()) > 2);
		List<String> all = featuredIds(list);
		// Loading more appends to the list, so the first page stays unchanged at the front.
		assertEquals(firstPage, all.subList(0, firstPage.size()));
		for (String id : all) {
			assertEquals(1, job(id).optInt("isgood"));
			// Each id appears only once.
			assertEquals(all.indexOf(id), all.lastIndexOf(id));
		}
		int featured = 0;
		for (JSONObject job : store.jobs) {
			featured += job.optInt("isgood");
		}
		// Every featured job in the store is shown, and no others.
		assertEquals(featured, all.size());

		pull(list);
		// A pull reloads only the first page, replacing the pages loaded before.
		TestSupport.idleUntil(() -> featuredIds(list).equals(firstPage), 10000);

		// Position 0 is the pull header and position 1 the tile row, so row 2 is the first pair of
		// featured jobs, and its second job is firstPage.get(1).
		row(list, 2).findViewById(R.id.tv_company_name_two).performClick();
		assertOpensJob(list, firstPage.get(1));
		assertEquals(threads, TestSupport.volleyThreads()); // every request went through the app's one queue
	}

	@Test
	public void featuredJobsCachedAtStartShowAnOddLastJob() throws Exception {
		List<JSONObject> unfeatured = new ArrayList<JSONObject>();
		int featured = 0;
		synchronized (store) { // the backend features three jobs only
			for (JSONObject job : store.jobs) {
				// The pre-increment counts featured jobs as they are met. The first three stay
				// featured, and the fourth onward are unfeatured and kept for restoring.
				if (job.optInt("isgood") == 1 && ++featured > 3) {
					job.put("isgood", 0);
					unfeatured.add(job);
				}
			}
		}
		try {
			List<String> shown = featuredIds((XListView) startApp().findViewById(R.id.xlv_get_a_job));
			// Three jobs fill one pair and one odd row, and featuredIds counts all three.
			assertEquals(3, shown.size());
		} finally {
			synchronized (store) {
				for (JSONObject job : unfeatured) {
					job.put("isgood", 1);
				}
			}
		}
	}

	@Test
	public void cityChoiceGivesTheSearchItsDistricts() {
		MainActivity main = startApp();
		main.findViewById(R.id.tv_region).performClick();
		ListView cities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_region);
		JSONArray dictionary = store.params.optJSONObject("area").optJSONArray("sub");
		// The city dialog lists the area dictionary's cities in dictionary order.
		assertEquals(titles(dictionary), rowTexts(cities, R.id.tv_item_arrayadapter_region));
		tapRow(cities, R.id.tv_item_arrayadapter_region, "广州市");
		assertEquals("广州市", ((TextView) main.findViewById(R.id.tv_region)).getText().toString());

		SearchDetailsActivity details = (SearchDetailsActivity) open(submit(openSearch(main), "员"));
		details.findViewById(R.id.tv_search_details_area).performClick();
		// The chosen city's index in the dictionary picks its district list.
		JSONArray districts = dictionary.optJSONObject(titles(dictionary).indexOf("广州市")).optJSONArray("sub");
		assertEquals(titles(districts), rowTexts((ListView) details.findViewById(R.id.lv_search_details_area_one),
				R.id.tv_item_arrayadapter_region));
	}

	@Test
	public void searchKeepsHistoryFiltersAndOpensAResult() {
		long threads = TestSupport.volleyThreads();
		MainActivity main = startApp();
		SearchActivity search = openSearch(main);
		search.findViewById(R.id.iv_search_submit).performClick();
		// An empty keyword gives a toast and opens no screen.
		assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());
		assertEquals("员", submit(search, "员").getStringExtra("title"));

		// the next search screen keeps the keyword in its history; the entry searches again
		search = openSearch(main);
		ListView history = (ListView) search.findViewById(R.id.lv_search_record);
		// After one search the history has one entry.
		assertEquals(1, history.getAdapter().getCount());
		tapRow(history, R.id.tv_item_search_record, "员");
		Intent again = shadowOf(search).getNextStartedActivity();
		assertEquals("员", again.getStringExtra("title"));

		SearchDetailsActivity details = (SearchDetailsActivity) open(again);
		XListView results = (XListView) details.findViewById(R.id.xlv_search_details);
		TestSupport.idleUntil(() -> results(results).size() > 0, 10000);
		List<ModelHundredCompanies> all = results(results);
		for (ModelHundredCompanies row : all) {
			assertTrue(row.getPosition().contains("员") || row.getCompanyName().contains("员"));
		}

		// each filter alone narrows the results, then its tag clears it again
		for (ModelHundredCompanies row : filter(details, R.id.tv_search_details_area, R.id.lv_search_details_area_one, "宝安区", "沙井")) {
			// The area filter takes two levels, a district and then a place within it, and each
			// result's area must map to that place.
			assertEquals("沙井", store.title("area", job(row.getId()).optString("area")));
		}
		// Clearing a filter brings back as many results as the unfiltered search had.
		clear(details, R.id.iv_search_details_area_data, all.size());
		for (ModelHundredCompanies row : filter(details, R.id.tv_search_details_job, R.id.lv_search_details_common, "餐饮/酒店")) {
			assertEquals("餐饮/酒店", store.title("gs_hangye", job(row.getId()).optString("zhiwei")));
		}
		clear(details, R.id.iv_search_details_job_data, all.size());
		for (ModelHundredCompanies row : filter(details, R.id.tv_search_details_pay, R.id.lv_search_details_common, "8000以上")) {
			assertEquals("8000以上", row.getSalaryRange());
		}
		clear(details, R.id.iv_search_details_pay_data, all.size());
		// The accommodation filter is left on, so the results read below are filtered by it.
		for (ModelHundredCompanies row : filter(details, R.id.tv_search_details_accommodation, R.id.lv_search_details_common, "包吃包住")) {
			assertEquals(1, job(row.getId()).optInt("baochi"));
			assertEquals(1, job(row.getId()).optInt("baozhu"));
		}

		ModelHundredCompanies first = results(results).get(0);
		// Position 1 is the first result after the pull header.
		row(results, 1).findViewById(R.id.tv_company_name).performClick();
		TestSupport.idleUntil(() -> shadowOf(details).peekNextStartedActivity() != null, 10000);
		assertOpensJob(results, first.getId());
		assertEquals(threads, TestSupport.volleyThreads());
	}

	@Test
	public void areaCancelRowLeavesTheSearchWithoutArea() throws Exception {
		JSONArray cities = store.params.optJSONObject("area").optJSONArray("sub");
		JSONArray districts = cities.optJSONObject(titles(cities).indexOf("深圳市")).optJSONArray("sub");
		// Adds a cancel row with dict_id "0" to Shenzhen's districts.
		synchronized (store) { // the dictionary's own cancel row among the districts
			districts.put(new JSONObject().put("dict_id", "0").put("dict", "area").put("title", "取消").put("sub", new JSONArray()));
		}
		try {
			SearchDetailsActivity details = (SearchDetailsActivity) open(submit(openSearch(startApp()), "员"));
			XListView results = (XListView) details.findViewById(R.id.xlv_search_details);
			TestSupport.idleUntil(() -> results(results).size() > 0, 10000);
			details.findViewById(R.id.tv_search_details_area).performClick();
			ListView area = (ListView) details.findViewById(R.id.lv_search_details_area_one);
			tapRow(area, R.id.tv_item_arrayadapter_region, "取消");
			// Tapping the cancel row closes the list without opening a second level.
			assertEquals(View.GONE, area.getVisibility());
			// the next filter still searches every area
			for (ModelHundredCompanies row : filter(details, R.id.tv_search_details_pay, R.id.lv_search_details_common, "8000以上")) {
				assertEquals("8000以上", row.getSalaryRange());
			}
		} finally {
			synchronized (store) {
				// The cancel row was added last, so it is removed by position.
				districts.remove(districts.length() - 1);
			}
		}
	}

	@Test
	public void recycledRowsShowNoLogoOfTheRowBefore() throws Exception {
		JSONObject company = store.company("12"); // a featured job of its is on the home tab
		String logo = company.getString("pic_logo");
		synchronized (store) { // this employer has no logo
			// With an empty logo address, this employer's rows have no logo while other rows keep
			// theirs.
			company.put("pic_logo", "");
		}
		try {
			MainActivity main = startApp();
			ListView home = (ListView) main.findViewById(R.id.xlv_get_a_job);
			// The same check runs on the home, search and top-company lists, and the top-company
			// list is fully loaded first.
			assertRecycledRowShowsNoOldLogo(wrapped(home), home);
			SearchDetailsActivity details = (SearchDetailsActivity) open(submit(openSearch(main), "员"));
			XListView results = (XListView) details.findViewById(R.id.xlv_search_details);
			TestSupport.idleUntil(() -> results(results).size() > 0, 10000);
			assertRecycledRowShowsNoOldLogo(wrapped(results), results);
			XListView top = (XListView) openTile(main, R.id.tv_hundred_companies, HundredCompaniesActivity.class)
					.findViewById(R.id.xlv_hundred_companies);
			TestSupport.idleUntil(() -> wrapped(top).getCount() > 0, 10000);
			loadAll(top, () -> wrapped(top).getCount());
			assertRecycledRowShowsNoOldLogo(wrapped(top), top);
		} finally {
			synchronized (store) {
				company.put("pic_logo", logo);
			}
		}
	}

	/** A row with a logo, drawn again for a row without one, no longer asks for the first logo. */
	private static void assertRecycledRowShowsNoOldLogo(ListAdapter adapter, ListView parent) throws Exception {
		// These are the first positions with and without a logo URL, and they stay -1 until found.
		int with = -1;
		int without = -1;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is drawn fresh here, with no recycled view.
			NetworkImageView logo = (NetworkImageView) adapter.getView(i, null, parent).findViewById(R.id.niv_logo);
			if (logo != null && urlOf(logo) == null && without < 0) {
				without = i;
			} else if (logo != null && urlOf(logo) != null && with < 0) {
				with = i;
			}
		}
		assertTrue(with >= 0 && without >= 0);
		View row = adapter.getView(with, null, parent);
		// The adapter must reuse the view it is given.
		assertEquals(row, adapter.getView(without, row, parent));
		// The reused view must no longer carry the URL of the row that had a logo.
		assertNull(urlOf((NetworkImageView) row.findViewById(R.id.niv_logo)));
	}

	/** The address the view was last given (Volley keeps it to itself). */
	private static String urlOf(NetworkImageView view) throws Exception {
		// Reads the private mUrl field by reflection.
		return (String) TestSupport.field(view, "mUrl");
	}

	@Test
	public void temporaryAndFullTimeListsShowOnlyTheirKind() {
		long threads = TestSupport.volleyThreads();
		MainActivity main = startApp();
		// ztype 3 marks temporary jobs and ztype 1 full-time jobs.
		checkKindList(main, R.id.tv_temp_job, TempJobActivity.class, R.id.xlv_temp_job, 3);
		checkKindList(main, R.id.tv_full_time_job, FullTimeJobActivity.class, R.id.xlv_full_time_job, 1);
		assertEquals(threads, TestSupport.volleyThreads());
	}

	private void checkKindList(MainActivity main, int tile, Class<?> screen, int listId, int ztype) {
		Activity activity = openTile(main, tile, screen);
		XListView list = (XListView) activity.findViewById(listId);
		List<String> ids = loadAllJobs(list);
		for (String id : ids) {
			assertEquals(ztype, job(id).optInt("ztype"));
		}
		// A copy of the first job is published as the newest. After a pull it must top the list
		// and add exactly one row.
		JSONObject fresh = publish(job(ids.get(0)));
		try {
			pull(list);
			TestSupport.idleUntil(() -> jobs(list).get(0).getId().equals(fresh.optString("id")), 10000);
			assertEquals(ids.size() + 1, jobs(list).size());
		} finally {
			// The copy is withdrawn only from the store, and the list keeps showing it. Position 1
			// is therefore the copy, and position 2 is ids.get(0).
			withdraw(fresh);
		}
		row(list, 2).findViewById(R.id.tv_position).performClick();
		assertOpensJob(list, ids.get(0));
	}

	@Test
	public void fullTimeRefreshAddsEveryNewJob() throws Exception {
		XListView list = (XListView) openTile(startApp(), R.id.tv_full_time_job, FullTimeJobActivity.class)
				.findViewById(R.id.xlv_full_time_job);
		TestSupport.idleUntil(() -> jobs(list).size() > 2, 10000);
		List<String> listed = new ArrayList<String>();
		for (ModelGetJob job : jobs(list)) {
			listed.add(job.getId());
		}
		// Makes two copies. The newest is dated 2099, and "between" is redated to just after the
		// second listed job.
		JSONObject newest = publish(job(listed.get(0)));
		JSONObject between = publish(job(listed.get(1)));
		try {
			synchronized (store) { // a second after the second listed job, so before the first
				// Of the 19-character timestamp, 18 characters are kept and the last digit of the
				// seconds becomes 1, so ":30" turns into ":31".
				between.put("fabushijian", job(listed.get(1)).getString("fabushijian").substring(0, 18) + "1");
			}
			pull(list);
			// Both new jobs arrive in one refresh.
			TestSupport.idleUntil(() -> jobs(list).size() == listed.size() + 2, 10000);
			assertEquals(newest.getString("id"), jobs(list).get(0).getId()); // in the reply's order
			assertEquals(between.getString("id"), jobs(list).get(1).getId());
		} finally {
			withdraw(newest);
			withdraw(between);
		}
	}

	@Test
	public void nearbyJobsListWhatTheBackendAnswersForTheFix() throws Exception {
		long threads = TestSupport.volleyThreads();
		Activity nearby = openTile(startApp(), R.id.tv_nearby_job, NearbyJobActivity.class);
		XListView list = (XListView) nearby.findViewById(R.id.xlv_hundred_companies);
		// the list asks with the fix and shows what the backend answers for it, page after page
		List<String> ids = loadAllJobs(list);
		// The list must equal, in order, all the pages the backend returns for the fix.
		assertEquals(nearbyReply(), ids);
		JSONObject fresh = publish(job(ids.get(0)));
		try {
			pull(list);
			TestSupport.idleUntil(() -> jobs(list).get(0).getId().equals(fresh.optString("id")), 10000);
		} finally {
			withdraw(fresh);
		}
		// After the refresh the copy sits at position 1, so this tap opens it.
		row(list, 1).findViewById(R.id.tv_company_name).performClick();
		assertOpensJob(list, fresh.optString("id"));
		assertEquals(threads, TestSupport.volleyThreads());
	}

	@Test
	public void topCompaniesOpenTheirPositions() {
		Activity companies = openTile(startApp(), R.id.tv_hundred_companies, HundredCompaniesActivity.class);
		XListView list = (XListView) companies.findViewById(R.id.xlv_hundred_companies);
		TestSupport.idleUntil(() -> wrapped(list).getCount() > 0, 10000);
		// The list holds every company in the store with istop set.
		assertTrue(loadAll(list, () -> wrapped(list).getCount()) > 2);
		int top = 0;
		for (JSONObject company : store.companies) {
			top += company.optInt("istop");
		}
		assertEquals(top, wrapped(list).getCount());

		// The first company, which row 1 shows just under the header.
		ModelHundredCompanies company = (ModelHundredCompanies) wrapped(list).getItem(0);
		row(list, 1).findViewById(R.id.tv_company_name).performClick();
		Intent intent = shadowOf(companies).getNextStartedActivity();
		assertEquals(HundredCompaniesPositionDetailsActivity.class.getName(), intent.getComponent().getClassName());
		XListView positions = (XListView) open(intent).findViewById(R.id.xlv_full_time_job);
		List<String> ids = loadAllJobs(positions);
		int own = 0;
		for (JSONObject job : store.jobs) {
			own += job.optString("companyid").equals(company.getId()) ? 1 : 0;
		}
		// The company has more than ten jobs, and every one of them is listed.
		assertTrue(own > 10);
		assertEquals(own, ids.size());

		JSONObject fresh = publish(job(ids.get(0)));
		try {
			pull(positions);
			TestSupport.idleUntil(() -> jobs(positions).get(0).getId().equals(fresh.optString("id")), 10000);
			assertEquals(own + 1, jobs(positions).size());
		} finally {
			withdraw(fresh);
		}
		// The copy sits at position 1, so row 2 opens ids.get(0).
		row(positions, 2).findViewById(R.id.tv_company_name).performClick();
		assertOpensJob(positions, ids.get(0));
	}

	// ---- the way there ----

	/** A new user with a location fix starts the app: splash, first-start page, main screen. */
	private MainActivity startApp() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(LAT);
		fix.setLongitude(LNG);
		Context context = RuntimeEnvironment.getApplication();
		// The GPS provider's last known location is set to the fix before the app asks for it.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, StartTest.launcherIntent()).setup().get();
		Intent firstPage = shadowOf(splash).getNextStartedActivity();
		// Waits until the app holds the common and position data before the first-start page is
		// opened.
		TestSupport.idleUntil(() -> MyApplication.instance.getCommonData().length() > 0
				&& MyApplication.instance.getPositionData().length() > 0, 10000);
		Activity page = open(firstPage);
		// The first-start page's button leads to the main screen.
		page.findViewById(R.id.iv_start_to_login).performClick();
		return (MainActivity) open(shadowOf(page).getNextStartedActivity());
	}

	/** Taps a tile of the home list's first row; returns the screen it opens. */
	private static Activity openTile(MainActivity main, int tile, Class<?> screen) {
		XListView home = (XListView) main.findViewById(R.id.xlv_get_a_job);
		// Row 1, just under the pull header, holds the tiles.
		row(home, 1).findViewById(tile).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return open(intent);
	}

	private static SearchActivity openSearch(MainActivity main) {
		main.findViewById(R.id.et_search).performClick();
		return (SearchActivity) open(shadowOf(main).getNextStartedActivity());
	}

	private static Intent submit(SearchActivity search, String keyword) {
		((EditText) search.findViewById(R.id.et_search)).setText(keyword);
		search.findViewById(R.id.iv_search_submit).performClick();
		// The intent is returned without being opened.
		return shadowOf(search).getNextStartedActivity();
	}

	/** Opens a filter tab, taps the rows with these texts in turn; returns the new results. */
	private static List<ModelHundredCompanies> filter(SearchDetailsActivity details, int tab, int listId, String... texts) {
		XListView results = (XListView) details.findViewById(R.id.xlv_search_details);
		List<ModelHundredCompanies> before = results(results);
		details.findViewById(tab).performClick();
		for (String text : texts) {
			ListView choices = (ListView) details.findViewById(listId);
			assertEquals(View.VISIBLE, choices.getVisibility());
			tapRow(choices, R.id.tv_item_arrayadapter_region, text);
			// After the first tap, any further text is chosen from the second-level area list.
			listId = R.id.lv_search_details_area_two;
		}
		// Compares by identity, waiting for the adapter's list object to be replaced rather than
		// changed in place.
		TestSupport.idleUntil(() -> results(results) != before, 10000);
		List<ModelHundredCompanies> after = results(results);
		// A filter must narrow the results without emptying them.
		assertTrue(after.size() > 0 && after.size() < before.size());
		return after;
	}

	/** Taps a filter tag's cross: the results come back without that filter. */
	private static void clear(SearchDetailsActivity details, int cross, int size) {
		details.findViewById(cross).performClick();
		XListView results = (XListView) details.findViewById(R.id.xlv_search_details);
		TestSupport.idleUntil(() -> results(results).size() == size, 10000);
	}

	// ---- lists ----

	private static ListAdapter wrapped(ListView list) {
		// XListView wraps the app's adapter with its header and footer.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	/** The view the list shows at this position (0 is XListView's pull header). */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static List<ModelHundredCompanies> results(XListView list) {
		return ((AdapterHundredCompanies) wrapped(list)).mList;
	}

	private static LinkedList<ModelGetJob> jobs(XListView list) {
		return ((AdapterCommonTempAndNearbyAndFullTime) wrapped(list)).mList;
	}

	/** The featured jobs the home list shows, two a row. */
	private static List<String> featuredIds(XListView list) {
		List<String> ids = new ArrayList<String>();
		for (ModelPositionFeatured row : ((AdapterGetJob) wrapped(list)).mList) {
			ids.add(row.getId());
			if (row.getIdTwo().length() > 0) { // an odd job left over has a row of its own
				ids.add(row.getIdTwo());
			}
		}
		return ids;
	}

	/** Waits for the first page, loads every further page; returns the ids shown. */
	private static List<String> loadAllJobs(XListView list) {
		TestSupport.idleUntil(() -> jobs(list).size() > 0, 10000);
		assertTrue(loadAll(list, () -> jobs(list).size()) > 2);
		List<String> ids = new ArrayList<String>();
		for (ModelGetJob job : jobs(list)) {
			assertFalse(ids.contains(job.getId()));
			ids.add(job.getId());
		}
		return ids;
	}

	/** Taps the footer until it says there is no more; returns the number of pages asked for (the first included). */
	private static int loadAll(XListView list, IntSupplier size) {
		// The footer is at the adapter's last position.
		TextView footer = (TextView) row(list, list.getAdapter().getCount() - 1)
				.findViewById(R.id.xlistview_footer_hint_textview);
		int pages = 1;
		while (!footer.getText().toString().equals(NO_MORE)) {
			int before = size.getAsInt();
			footer.performClick();
			pages++;
			// The wait ends when the list has grown or the footer says there is no more.
			TestSupport.idleUntil(() -> size.getAsInt() > before || footer.getText().toString().equals(NO_MORE), 10000);
			// Stops the loop from running forever. For example, the first page plus two taps, the
			// second of which finds nothing, returns 3.
			assertTrue(pages < 10);
		}
		return pages;
	}

	/** Pulls the list down from its top and lets go. */
	private static void pull(XListView list) {
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 10, moves in 40-pixel steps to 1000 over about a second, and
		// lifts at 1000.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 40; y <= 1000; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 50, 1000, 0));
	}

	private static void tapRow(ListView list, int textId, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView label = (TextView) row.findViewById(textId);
			if (label.getText().toString().equals(text)) {
				// A label with its own click listener is clicked directly, and any other row gets
				// the list's item click.
				if (label.hasOnClickListeners()) {
					label.performClick();
				} else {
					list.performItemClick(row, i, i);
				}
				// Runs queued main-thread work so that the tap's effects are visible on return.
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError(text + " not in " + rowTexts(list, textId));
	}

	private static List<String> rowTexts(ListView list, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			texts.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return texts;
	}

	private static void assertOpensJob(View from, String jobId) {
		// The list's context is the activity that starts the job screen.
		Intent intent = shadowOf((Activity) from.getContext()).getNextStartedActivity();
		assertEquals(JobDetailsInfoActivity.class.getName(), intent.getComponent().getClassName());
		// The job is passed as the serializable "modelGetJob" extra.
		assertEquals(jobId, ((ModelGetJob) intent.getSerializableExtra("modelGetJob")).getId());
	}

	// ---- the backend's store ----

	private JSONObject job(String id) {
		return store.job(id);
	}

	private static List<String> titles(JSONArray dictionary) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < dictionary.length(); i++) {
			titles.add(dictionary.optJSONObject(i).optString("title"));
		}
		return titles;
	}

	/** The employer publishes a job like this one, newest of all, at the device's place. */
	private JSONObject publish(JSONObject like) {
		try {
			synchronized (store) {
				// A deep copy made through JSON text, so the original job is left untouched.
				JSONObject job = new JSONObject(like.toString());
				// A new id from the store's "job" counter, starting at 90001.
				job.put("id", String.valueOf(store.nextId("job", 90001)));
				// The copy is not featured, so the featured list does not include it.
				job.put("isgood", 0);
				// The 2099 date places the copy ahead of every seeded job.
				job.put("fabushijian", "2099-01-01 08:00:00");
				// The copy is placed at the fix, so the nearby search finds it.
				job.put("lat", LAT);
				job.put("lng", LNG);
				store.jobs.add(job);
				return job;
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private void withdraw(JSONObject job) {
		synchronized (store) {
			// Removes the same object that publish added.
			store.jobs.remove(job);
		}
	}

	/** The job ids that the backend answers for a search near the fix, all pages. */
	private static List<String> nearbyReply() throws Exception {
		List<String> ids = new ArrayList<String>();
		for (int page = 1; ; page++) {
			// Asks page after page with the fix as mapx and mapy, until a page returns an empty
			// data array.
			InputStream in = new URL("http://jobs.example/app.php/app_job/getjobs?mapx=" + LAT + "&mapy=" + LNG
					+ "&page=" + page).openStream();
			JSONArray data = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("data");
			in.close();
			if (data.length() == 0) {
				return ids;
			}
			for (int i = 0; i < data.length(); i++) {
				ids.add(data.getJSONObject(i).getString("id"));
			}
		}
	}
}
