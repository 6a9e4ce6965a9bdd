/*
 * Runs the engine under Robolectric with native graphics against the app's forms and art:
 * FormManager's stack, button actions through FormHandler, a play-once sprite animation,
 * image-font text, Pager swipes and DataStore persistence. setUp sets Engine.context and installs
 * a new recording Handler as Engine.controller before each test, so every test starts with an
 * empty log. The log records form entries and the custom actions that reach onAction, in order,
 * and most assertions compare it at the end.
 */
package com.hlgames.lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.hlgames.lib.data.DataStore;
import com.hlgames.lib.nav.FormManager;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.sprite.AnimatedContent;
import com.hlgames.lib.sprite.SpriteFactory;
import com.hlgames.lib.ui.FormHandler;
import com.hlgames.lib.ui.Pager;
import com.hlgames.lib.util.Ticker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Forms from res/xml, actions, animations, image fonts, pages and saved data, on the app's own layouts and art. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {
	/**
	 * Builds every form as a plain Node whatever its class name and answers every custom action as
	 * handled by returning true.
	 */
	static class Handler extends FormHandler {
		final List<String> log = new ArrayList<>();

		@Override
		public Node createForm(Node parent, String className) {
			return new Node(parent);
		}

		@Override
		public void onFormEntered(Node form) {
			log.add("entered " + form.name);
		}

		@Override
		protected boolean onAction(byte action, String[] params) {
			// One line per action in the form "form action [params] from sender", for example
			// "roleselect 36 [0] from role_man".
			log.add(currentForm.name + " " + action + " " + Arrays.toString(params) + " from " + (sender == null ? null : sender.name));
			return true;
		}
	}

	Handler handler;

	@Before
	public void setUp() {
		Engine.context = RuntimeEnvironment.getApplication();
		// These are static fields, so each test replaces what the previous one left.
		Engine.controller = handler = new Handler();
	}

	@Test
	public void formStackOpensStacksClosesAndBringsTheFormBack() {
		FormManager.open(null, "main", false, new Object[0]);
		Node main = FormHandler.currentForm;
		assertEquals(12, main.id);
		int[] runs = new int[2];
		// Each task raises its own counter and returns true; the asserts below show the 128 task
		// running when the popup closes and the 4 task when main is replaced.
		main.addTask(128, () -> ++runs[0] > 0);
		main.addTask(4, () -> ++runs[1] > 0);
		FormManager.openPopup(null, "pause");
		assertEquals(14, FormHandler.currentForm.id);
		// The popup sits at stack index 1 above main at 0; indexOf returns -1 for a form not on
		// the stack.
		assertEquals(1, FormManager.indexOf("pause"));
		assertSame(main, FormManager.getForm((byte) 12));
		FormManager.close(14);
		assertSame(main, FormHandler.currentForm);
		assertEquals(-1, FormManager.indexOf("pause"));
		assertArrayEquals(new int[] { 1, 0 }, runs);
		FormManager.open(null, "roleselect", false, new Object[0]);
		assertArrayEquals(new int[] { 1, 1 }, runs);
		// Opening with false replaced main rather than stacking on it, so main is gone.
		assertEquals(-1, FormManager.indexOf("main"));
		assertEquals(List.of("entered main", "entered pause", "entered roleselect"), handler.log);
	}

	@Test
	public void tappedButtonsPassTheirParameterAndBuiltInsComeFirst() {
		FormManager.open(null, "roleselect", false, new Object[0]);
		// The point 260, 190 lands on the role_man button of the roleselect form.
		Node role = FormHandler.currentForm.hit(260, 190);
		assertEquals("role_man", role.name);
		handler.perform(role);
		// perform clears sender once the action has been handled.
		assertNull(handler.sender);
		FormManager.open(null, "main", false, new Object[0]);
		handler.perform(FormHandler.currentForm.hit(400, 400)); // help: action 2 "help"
		assertEquals("help", FormHandler.currentForm.name);
		Node builtIn = new Node(null);
		builtIn.action = (byte) 3; // close the top popup
		handler.perform(builtIn);
		assertEquals("main", FormHandler.currentForm.name);
		builtIn.action = (byte) 15; // pause: the form below answers, then the pause popup opens
		handler.perform(builtIn);
		assertEquals("pause", FormHandler.currentForm.name);
		// Actions 2 and 3 never reach onAction; action 15 does, from main with no params and no
		// sender, before pause opens.
		assertEquals(List.of("entered roleselect", "roleselect 36 [0] from role_man", "entered main", "entered help", "main 15 [] from null", "entered pause"), handler.log);
	}

	@Test
	public void playOnceAnimationFiresEventTwoOnceEvenWithTheClockPaused() {
		Node go = new Node(null);
		go.setContent(SpriteFactory.create("go", 0)); // 4 frames of 300 ms, once
		int[] ends = { 0 };
		go.setListener(2, () -> ++ends[0] > 0);
		Ticker.pause();
		for (int i = 0; i < 10; i++) {
			Ticker.advance(150);
			go.update();
			// After i + 1 steps of 150 ms, 1200 ms (four frames of 300 ms) is reached at i = 7;
			// event 2 fires there once and never again, though the clock is paused.
			assertEquals(i < 7 ? 0 : 1, ends[0]);
		}
		Ticker.resume();
		assertEquals(3, ((short[]) go.get((byte) 6))[2]);
		AnimatedContent a = (AnimatedContent) go.content;
		// Asking for frame 40 returns the same bitmap as frame 3, the last of the four.
		assertSame(a.animation.getFrame(3, false), a.animation.getFrame(40, false));
		// The node takes its width from frame 0.
		assertEquals(a.animation.getFrame(0, false).getWidth(), go.width);
	}

	@Test
	public void imageFontTextKeepsItsDigitsAsKeyOne() {
		Node n = new Node(null);
		n.setContent(SpriteFactory.parse("{i:jibinumber0:0:2}1050"));
		assertEquals("1050", n.get((byte) 1));
		Bitmap seven = ((AnimatedContent) SpriteFactory.create("jibinumber0", 0)).animation.getFrame(7, false);
		// Four digit glyphs with three gaps of 2 pixels between them; the check uses the width of
		// the 7 for every digit.
		assertEquals(4 * seven.getWidth() + 3 * 2, n.width);
		// A Long given for key 1 becomes the text "7".
		n.setAttribute((byte) 1, new Object[] { Long.valueOf(7) });
		assertEquals("7", n.get((byte) 1));
		Bitmap b = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
		n.draw(new SpriteBatch(new Canvas(b)), 0, 0);
		// With "7" drawn at the origin, the centre pixel of the canvas matches the centre pixel of
		// the 7 glyph.
		assertEquals(seven.getPixel(seven.getWidth() / 2, seven.getHeight() / 2), b.getPixel(seven.getWidth() / 2, seven.getHeight() / 2));
	}

	@Test
	public void pagerTurnsOnePageForALongSwipe() {
		Pager p = new Pager(null);
		p.setPosition(0, 100);
		p.setSize(200, 100);
		for (int i = 0; i < 3; i++) {
			Node c = new Node(null);
			c.setSize(50, 50);
			p.addChild(c);
		}
		p.setPageCount((short) 3, new boolean[0]);
		List<Integer> pages = new ArrayList<>();
		p.setPageListener(pages::add);
		// Dragging from 190 to 120 is a 70-pixel swipe and turns to page 1.
		p.touchDragged(100, 190);
		p.touchDragged(100, 120);
		p.touchUp(100, 120);
		// Dragging from 150 to 140 moves only 10 pixels, so no page event is sent.
		p.touchDragged(100, 150); // a short swipe springs back
		p.touchDragged(100, 140);
		p.touchUp(100, 140);
		assertEquals(List.of(1), pages);
		assertEquals(0, p.getContentY(), 0);
	}

	@Test
	public void savedValuesComeBackAtTheNextStart() {
		Context c = RuntimeEnvironment.getApplication();
		DataStore.open(c, "EngineTest");
		DataStore.putObject("levels", new int[][] { { 1, 2 }, { 3 } });
		DataStore.putLong("gold", 5000L);
		DataStore.putBoolean("first", false);
		// flush writes what was put so far; the putInt after it is only staged.
		DataStore.flush();
		DataStore.putInt("staged", 3);
		// Reopening reloads the stored data, so the staged "staged" value is gone while the
		// flushed ones come back.
		DataStore.open(c, "EngineTest");
		assertArrayEquals(new int[] { 1, 2 }, ((int[][]) DataStore.getObject("levels"))[0]);
		assertEquals(5000L, DataStore.getLong("gold"));
		assertTrue(DataStore.hasBoolean("first"));
		assertFalse(DataStore.getBoolean("first"));
		assertFalse(DataStore.hasInt("staged"));
	}
}
