package com.hlgames.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.hlgames.lib.data.DataStore;
import com.hlgames.lib.nav.FormManager;
import com.hlgames.lib.scene.Node;
import com.hlgames.lib.ui.FormHandler;
import com.hlgames.lib.util.AppInfo;
import com.hlgames.lib.util.Ticker;
import com.valvolia.TorvetecFacade;
import com.valvolia.fee.IPaymentResult;
import com.valvolia.free.IFreeResultListener;

/**
 * The game's activity: one view that shows the form stack scaled to its size, a frame loop on
 * the main Looper (about 30 ms a frame, time from SystemClock.uptimeMillis) and the join to the
 * services SDK. Subclasses answer the payment and free-coin results.
 */
public abstract class TorvetecActivity extends Activity implements IPaymentResult, IFreeResultListener {
	public static TorvetecActivity instance;
	static final int FRAME_MS = 30;
	/** The splash form gives way to this screen by itself after SPLASH_MS. */
	static final String MAIN_FORM = "main";
	static final int SPLASH_MS = 2000;
	int screenW, screenH;
	GameView view;
	final Handler handler = new Handler(Looper.getMainLooper());
	long lastFrame;
	final Runnable frame = new Runnable() {
		@Override
		public void run() {
			step();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	/**
	 * A command byte from the game: the SDK banner's placement (6 bottom right on the menus, 9
	 * off screen while playing).
	 */
	public static void sendCommand(byte cmd) {
		TorvetecFacade.Instance().showAd(true, (byte) 1, cmd);
	}

	/**
	 * Sets the activity up (Activity.onCreate is called here, as the subclass's onCreate does not
	 * call it), reads the settings of configClass (CONF_SCREEN_WIDTH/HEIGHT, CONF_DATA_FILE,
	 * CONF_SPLASH_FORM_NAME), opens the save file, joins the SDK, runs the hooks in their order,
	 * installs firstHandlerClass as the form handler and opens the splash form.
	 */
	public void startGame(Class<?> configClass, Class<?> firstHandlerClass, GameHooks hooks) {
		super.onCreate(null);
		instance = this;
		Engine.context = getApplicationContext();
		try {
			screenW = configClass.getField("CONF_SCREEN_WIDTH").getInt(null);
			screenH = configClass.getField("CONF_SCREEN_HEIGHT").getInt(null);
			DataStore.open(this, (String) configClass.getField("CONF_DATA_FILE").get(null));
			AppInfo.id = getPackageName();
			LinkFormats.primary = getString(getResources().getIdentifier("link_primary", "string", getPackageName()));
			LinkFormats.secondary = getString(getResources().getIdentifier("link_secondary", "string", getPackageName()));
			Features.refresh();
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			view = new GameView(this);
			setContentView(view);
			TorvetecFacade.Instance().init(this);
			TorvetecFacade.Instance().setPaymentCallback(this);
			hooks.loadSounds();
			hooks.setup();
			hooks.prepare();
			hooks.init();
			// after init, which installs the game's own controller: the handler class given here
			// (a subclass of it) is the one that answers the forms
			Engine.controller = (FormHandler) firstHandlerClass.getDeclaredConstructor().newInstance();
			final String splash = (String) configClass.getField("CONF_SPLASH_FORM_NAME").get(null);
			FormManager.open(null, splash, false, new Object[0]);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (FormHandler.currentForm != null && splash.equals(FormHandler.currentForm.name)) {
						FormManager.open(null, MAIN_FORM, false, new Object[0]);
					}
				}
			}, SPLASH_MS);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("game config", e);
		}
	}

	/**
	 * One frame: the clocks, the top form's update, the form stack drawn into the frame buffer
	 * (forms run part of their game in draw, so they are drawn once a frame whether or not the
	 * screen shows it) and the view told to show it.
	 */
	void step() {
		long now = SystemClock.uptimeMillis();
		Ticker.advance((int) Math.min(now - lastFrame, 250));
		lastFrame = now;
		if (FormHandler.currentForm != null) {
			FormHandler.currentForm.update();
		}
		view.render();
		view.invalidate();
	}

	@Override
	protected void onStart() {
		super.onStart();
		TorvetecFacade.Instance().onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		TorvetecFacade.Instance().onResume(this);
		// the frame loop runs while the activity is in front
		handler.removeCallbacks(frame);
		lastFrame = SystemClock.uptimeMillis();
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(frame);
		TorvetecFacade.Instance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		TorvetecFacade.Instance().onStop();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		TorvetecFacade.Instance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (!TorvetecFacade.Instance().onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onStartComplete(boolean initStatus) {
		android.util.Log.i("TorvetecActivity", "payment ready: " + initStatus);
	}

	/** Shows the frame buffer (the form stack in 800x480 layout units) scaled to the view and turns touches into taps and drags. */
	final class GameView extends View {
		float sx = 1, sy = 1;
		Node down, pressed;
		float downX, downY;
		final Bitmap buffer = Bitmap.createBitmap(screenW, screenH, Bitmap.Config.ARGB_8888);
		final SpriteBatch batch = new SpriteBatch(new Canvas(buffer));
		final Paint filter = new Paint(Paint.FILTER_BITMAP_FLAG);

		GameView(Context c) {
			super(c);
		}

		void render() {
			batch.canvas.drawColor(Color.BLACK);
			for (Node f : FormManager.forms()) {
				f.draw(batch, f.x, f.y);
			}
		}

		@Override
		protected void onSizeChanged(int w, int h, int ow, int oh) {
			sx = w / (float) screenW;
			sy = h / (float) screenH;
			GameLib.scale = sx;
		}

		@Override
		protected void onDraw(Canvas c) {
			c.drawBitmap(buffer, null, new Rect(0, 0, getWidth(), getHeight()), filter);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			float x = e.getX() / sx, y = e.getY() / sy;
			Node top = FormHandler.currentForm;
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				down = top == null ? null : top.hit(x, y);
				downX = x;
				downY = y;
				pressed = down != null && down.action != null ? down : null;
				if (down != null && pressed == null) {
					down.touchDragged(x, y);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (pressed != null && Math.abs(y - downY) + Math.abs(x - downX) > 12) {
					// a drag that starts on a button in a pager moves the pager
					Node p = pressed.parent;
					while (p != null && !(p instanceof com.hlgames.lib.ui.Pager)) {
						p = p.parent;
					}
					if (p != null) {
						pressed = null;
						down = p;
						p.touchDragged(downX, downY);
					}
				}
				if (down != null && pressed == null) {
					down.touchDragged(x, y);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (pressed != null && top != null && top.hit(x, y) == pressed) {
					Engine.controller.perform(pressed);
				} else if (down != null && pressed == null) {
					down.touchUp(x, y);
				}
				down = null;
				pressed = null;
				break;
			default:
				break;
			}
			return true;
		}
	}
}
