package com.velbeno.Basketball.jobs;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hlgames.lib.scene.Node;
import com.hlgames.lib.ui.FormHandler;
import com.velbeno.Basketball.BasketballActivity;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The steps the job tests share: start the game, tap named nodes through the engine's view, read the top form. */
abstract class Play {
	ActivityController<BasketballActivity> run;
	View view;

	/** Starts BasketballActivity and lets the splash give way to the main menu. */
	void start() {
		run = Robolectric.buildActivity(BasketballActivity.class).setup();
		view = ((ViewGroup) run.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("splash", form());
		idle(2500);
		assertEquals("main", form());
	}

	/** Ends the activity and starts a new one over the same saved files. */
	void restart() {
		run.pause().stop().destroy();
		start();
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** A tap at x, y of the 800x480 game screen, given to the engine's view. */
	void tap(float x, float y) {
		float sx = view.getWidth() / 800f, sy = view.getHeight() / 480f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * sx, y * sy, 0));
		idle(40);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x * sx, y * sy, 0));
		idle(100);
	}

	/** Taps the middle of the node of the top form with that name. */
	void tap(String name) {
		Node n = node(name);
		float x = n.width / 2f, y = n.height / 2f;
		for (Node p = n; p != null; p = p.parent) {
			x += p.x;
			y += p.y;
		}
		tap(x, y);
	}

	/** Goes from the main menu through a mode's player choice (and the first-run help) into its game. */
	void play(String mode, String game) {
		tap(mode);
		if (form().equals("arcadelevel"))
			tap("selectbar");
		assertEquals("roleselect", form());
		tap("role_man");
		if (form().equals("helpgame"))
			tap("btn_back");
		assertEquals(game, form());
		idle(1500);
	}

	static Node top() {
		return FormHandler.currentForm;
	}

	static String form() {
		return top().name;
	}

	static Node node(String name) {
		return top().findChild(name);
	}

	static String text(String name) {
		return String.valueOf(node(name).get((byte) 1));
	}

	static int frame(String name) {
		return ((short[]) node(name).get((byte) 6))[2];
	}

	static boolean shown(String name) throws ReflectiveOperationException {
		Field f = Node.class.getDeclaredField("visible");
		f.setAccessible(true);
		return f.getBoolean(node(name));
	}
}
