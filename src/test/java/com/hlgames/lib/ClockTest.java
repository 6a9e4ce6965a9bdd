/*
 * Drives a TimerManager timer and MoveTween and ScaleTween animations by hand through
 * Ticker.advance, counting listener calls and reading node values at chosen times. The timer test
 * follows one handle through create, stop, start, reset, pause, resume and remove; the tween test
 * checks a node halfway through, frozen while paused, and at the end.
 */
package com.hlgames.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;

import com.hlgames.lib.scene.Node;
import com.hlgames.lib.tween.MoveTween;
import com.hlgames.lib.tween.ScaleTween;
import com.hlgames.lib.util.Ticker;
import com.hlgames.lib.util.TimerListener;
import com.hlgames.lib.util.TimerManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The game clock: timers and tweens advance on it and stand still while it is paused. */
public class ClockTest {
	@Test
	public void timerRepeatsFromCreationUntilStoppedOrRemoved() {
		List<Short> calls = new ArrayList<>();
		TimerListener l = calls::add;
		// Period 50 ms: the first call comes at 50, not 49; the handle is non-zero.
		short h = TimerManager.create(l, 50, (byte) 2, 1);
		assertNotEquals(0, h);
		Ticker.advance(49);
		assertEquals(0, calls.size());
		Ticker.advance(1);
		assertEquals(List.of(h), calls);
		// 100 ms past the first call covers the calls due at 100 and 150, so the count reaches 3.
		Ticker.advance(100); // a long frame: one call per period
		assertEquals(3, calls.size());
		TimerManager.stop(h);
		Ticker.advance(200);
		assertEquals(3, calls.size());
		TimerManager.start(h);
		// The 200 ms spent stopped do not count: one more period after start gives exactly one
		// call.
		Ticker.advance(50);
		assertEquals(4, calls.size());
		TimerManager.reset(h, l, 10); // new period, counted from now
		Ticker.advance(10);
		assertEquals(5, calls.size());
		Ticker.pause();
		Ticker.advance(100);
		assertEquals(5, calls.size());
		Ticker.resume();
		Ticker.advance(10);
		assertEquals(6, calls.size());
		TimerManager.remove(new short[] { h });
		Ticker.advance(100);
		assertEquals(6, calls.size());
	}

	@Test
	public void tweensMoveAndScaleNodesAndReportTheirTarget() {
		Node n = new Node(null);
		List<Object> done = new ArrayList<>();
		MoveTween.create(n, 100, 50, 0.5f).setCallback((type, source) -> done.add(((Tween) source).getTarget()));
		ScaleTween.create(n, 2, 2, 0.5f);
		Ticker.advance(250);
		// 250 of 500 ms is halfway, so x is about 50 of the target 100.
		assertEquals(50, n.x, 1);
		assertTrue(done.isEmpty());
		Ticker.pause();
		Ticker.advance(1000);
		assertEquals(50, n.x, 1);
		Ticker.resume();
		Ticker.advance(300);
		// 250 + 300 ms passes the 500 ms end, so the node reaches its targets and the callback
		// runs once with the node as tween target.
		assertEquals(100, n.x, 0.01);
		assertEquals(50, n.y, 0.01);
		assertEquals(2, n.getScaleX(), 0.01);
		assertEquals(List.of(n), done);
	}
}
