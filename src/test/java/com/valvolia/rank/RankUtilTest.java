/*
 * Tests the facade's rank calls against a local RankServer on port 18181 that has a "score" tag
 * titled "High score". Each call reports to an Answer listener whose latch the test waits on, and
 * Answer.await turns the rows into text such as "1:bob=500 2:ann=300" so the order can be compared
 * as a string. Level-rank writes take no listener, so the first test polls the level list until
 * both entries appear. The second test stops the server to show which reads come from the cache.
 */
package com.valvolia.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.valvolia.TorvetecCore;
import com.valvolia.TorvetecFacade;
import com.valvolia.stand.RankServer;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RankUtilTest {
	private RankServer server;
	private TorvetecFacade facade;

	/** Waits for one answer; rows stay null for onResult(). */
	static class Answer implements RankUtil.IRankResultListener {
		/**
		 * Either onResult counts it down, so await returns after the first answer only.
		 */
		final CountDownLatch done = new CountDownLatch(1);
		HashMap<String, String>[] rows;

		public void onResult() {
			done.countDown();
		}

		public void onResult(HashMap<String, String>[] rows) {
			this.rows = rows;
			done.countDown();
		}

		/**
		 * Fails if no answer comes within 10 s. Returns null when the answer had no rows;
		 * otherwise each row becomes "rank:label=score", where label is "board", else "name", else
		 * "uid", and the rows are joined by single spaces.
		 */
		String await() throws InterruptedException {
			assertTrue(done.await(10, TimeUnit.SECONDS));
			StringBuilder sb = new StringBuilder();
			if (rows != null)
				for (HashMap<String, String> r : rows)
					sb.append(r.get("rank")).append(':').append(r.containsKey("board") ? r.get("board")
							: r.containsKey("name") ? r.get("name") : r.get("uid")).append('=').append(r.get("score")).append(' ');
			return rows == null ? null : sb.toString().trim();
		}
	}

	@Before
	public void start() throws Exception {
		server = RankServer.start(18181, "score", "High score");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TorvetecCore.release();
		facade = TorvetecFacade.Instance();
		facade.init(activity);
		ShadowLooper.idleMainLooper();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void scoresSetThroughTheFacadeComeBackInOrder() throws Exception {
		Answer set = new Answer();
		facade.setTorvetecCommonRank("score", "ann", 300, set);
		// Setting a common rank answers through onResult() with no rows, so await gives null.
		assertNull(set.await());
		set = new Answer();
		facade.setTorvetecCommonRank("score", "bob", 500, set);
		set.await();
		// These writes have no listener, so the loop below retries the read up to 200 times until
		// both level scores are in.
		facade.setTorvetecLevelRank("score", "bob", 2, 70);
		facade.setTorvetecLevelRank("score", "ann", 2, 90);
		String levels = null;
		for (int i = 0; i < 200 && !"1:ann=90 2:bob=70".equals(levels); i++) {
			Answer level = new Answer();
			facade.getTorvetecLevelRank("score", 2, 0, 10, true, level);
			levels = level.await();
		}
		assertEquals("1:ann=90 2:bob=70", levels);

		Answer common = new Answer();
		facade.getTorvetecCommonRank("score", 0, 10, false, common);
		// The common list is ordered by score from highest down: bob's 500 comes before ann's 300.
		assertEquals("1:bob=500 2:ann=300", common.await());
		Answer page = new Answer();
		// Offset 1 with count 1 returns only the second entry.
		facade.getTorvetecCommonRank("score", 1, 1, false, page);
		assertEquals("2:ann=300", page.await());
		Answer mine = new Answer();
		facade.getTorvetecMyselfRank("score", "bob", false, mine);
		// Self-rank rows carry a "board" key: the common board and level 2, each with bob's rank
		// and score.
		assertEquals("1:common=500 2:2=70", mine.await());

		assertEquals("High score", facade.getTorvetecTagTitle("score"));
		long left = facade.getTorvetecWeeklyRankLeftTime("score");
		// The time left in the weekly rank must be positive and at most one week, 604,800,000 ms.
		assertTrue(left > 0 && left <= 7 * 24 * 3600 * 1000L);
	}

	@Test
	public void cachedListServesWhenTheServerIsDown() throws Exception {
		Answer set = new Answer();
		facade.setTorvetecCommonRank("score", "ann", 300, set);
		set.await();
		Answer first = new Answer();
		// This read runs with the cache flag while the server is up, so the same query can still
		// answer after it stops.
		facade.getTorvetecCommonRank("score", 0, 10, true, first);
		assertEquals("1:ann=300", first.await());
		server.stop();

		Answer cached = new Answer();
		facade.getTorvetecCommonRank("score", 0, 10, true, cached);
		assertEquals("1:ann=300", cached.await());
		Answer uncached = new Answer();
		// The level list was never fetched with the cache flag, so with the server down it answers
		// with null rows.
		facade.getTorvetecLevelRank("score", 1, 0, 10, true, uncached);
		assertNull(uncached.await());
		Answer plain = new Answer();
		// Without the cache flag the read gets no rows while the server is down.
		facade.getTorvetecCommonRank("score", 0, 10, false, plain);
		assertNull(plain.await());
		// Started again so stop() in @After has a running server to close.
		server = RankServer.start(18181);
	}
}
