package com.hlgames.lib;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.hlgames.lib.ui.FormHandler;
import com.velbeno.Basketball.BasketballActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** The game starts on its splash form, moves to the main menu by itself and answers a tap. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class GameStartTest {
	@Test
	public void splashThenMainThenArcadeByTap() {
		TorvetecActivity a = Robolectric.buildActivity(BasketballActivity.class).setup().get();
		assertEquals("splash", FormHandler.currentForm.name);
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		assertEquals("main", FormHandler.currentForm.name);
		a.view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 138, 0));
		a.view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 400, 138, 0));
		assertEquals("arcadelevel", FormHandler.currentForm.name);
	}
}
