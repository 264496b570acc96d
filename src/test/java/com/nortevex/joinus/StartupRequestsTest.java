package com.nortevex.joinus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nortevex.joinus.model.ModelArea;
import com.nortevex.joinus.model.ModelGetJob;
import com.nortevex.joinus.model.ModelVersion;
import com.nortevex.joinus.net.VolleyNetRequest;
import com.nortevex.joinus.util.JsonParseUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start-up requests SplashActivity makes (flags 54, 87, 94), against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartupRequestsTest {

	private final List<Message> replies = new ArrayList<Message>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			replies.add(Message.obtain(msg));
		}
	};
	private RequestQueue queue;

	@Before
	public void setUp() {
		TestSupport.server();
		queue = Volley.newRequestQueue(MyApplication.instance);
	}

	private void request(String url, int flag) {
		new VolleyNetRequest().makeHttpRequest(url, flag, handler, "SplashActivity", queue);
	}

	@Test
	public void versionReachesTheHandler() {
		TestSupport.server().publishVersion("2.0", "新版本", "http://jobsite.example/app.apk", 0, 1);
		request("http://api.example/app.php/app/version", 54);
		TestSupport.idleUntil(() -> !replies.isEmpty(), 10000);

		assertEquals(54, replies.get(0).what);
		ModelVersion version = (ModelVersion) replies.get(0).obj;
		assertEquals("http://jobsite.example/app.apk", version.getVersionUrl());
		assertEquals(1, version.getForceedVersionCount());
		assertTrue(MyApplication.instance.getVersionJsonInfo().contains("app.apk"));
	}

	@Test
	public void dictionaryIsKeptWithItsCities() throws Exception {
		request("http://api.example/app.php/app/getparams", 87);
		TestSupport.idleUntil(() -> MyApplication.instance.getCommonData().length() > 0, 10000);

		LinkedList<ModelArea> cities = JsonParseUtil.areaJsonParse(MyApplication.instance.getCommonData()).getCityList();
		boolean shenzhen = false;
		for (ModelArea city : cities) {
			shenzhen |= city.getText().contains("深圳");
		}
		assertTrue(shenzhen);
	}

	@Test
	public void featuredJobsAreKept() throws Exception {
		request("http://api.example/app.php/app_job/getjobs?isgood=1&page=1", 94);
		TestSupport.idleUntil(() -> MyApplication.instance.getPositionData().length() > 0, 10000);

		LinkedList<ModelGetJob> jobs = JsonParseUtil.positionJsonParse(MyApplication.instance.getPositionData());
		assertEquals(10, jobs.size());
	}
}
