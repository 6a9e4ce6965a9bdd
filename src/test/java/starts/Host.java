package starts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of the starts: advances the main looper, taps and clicks as a user would, writes a
 * PNG of the screen after each step and logs the toasts, dialogs and started intents that appear.
 */
final class Host {
	final File dir;
	private final FileWriter log;
	private int step;
	private int toasts;
	private Dialog lastDialog;

	/** Starts the loopback stand-ins of the rank and push servers that raw/conf points the SDK at. */
	static void startServers() throws IOException {
		if (rank == null) {
			rank = com.valvolia.stand.RankServer.start(18181, "score", "High score");
			com.valvolia.stand.PushServer.start(18182);
		}
	}

	private static com.valvolia.stand.RankServer rank;

	Host(String name) throws IOException {
		dir = new File(System.getProperty("starts.dir", "target/starts"), name);
		dir.mkdirs();
		for (File old : dir.listFiles())
			old.delete();
		log = new FileWriter(new File(dir, "log.txt"));
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
				android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.POST_NOTIFICATIONS);
	}

	/** Runs a step that every start knows: "wait:ms", "back" (to the dialog on screen, else the activity), "dialog:positive|neutral|negative". */
	boolean common(Activity a, String step) {
		String[] p = step.split(":");
		if (p[0].equals("wait"))
			idle(Long.parseLong(p[1]));
		else if (p[0].equals("back") && onScreen() != null)
			onScreen().onBackPressed();
		else if (p[0].equals("back"))
			a.onBackPressed();
		else if (p[0].equals("dialog"))
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(p[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
					: p[1].equals("neutral") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_NEGATIVE).performClick();
		else
			return false;
		return true;
	}

	/** The newest dialog still on screen, or null. */
	static Dialog onScreen() {
		List<Dialog> all = ShadowDialog.getShownDialogs();
		for (int i = all.size() - 1; i >= 0; i--)
			if (all.get(i).isShowing())
				return all.get(i);
		return null;
	}

	void log(String line) throws IOException {
		System.out.println("[start] " + line);
		log.write(line + "\n");
		log.flush();
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** A tap at (x, y) in the 800x480 coordinates of the activity's content. */
	static void tap(Activity a, float x, float y) {
		drag(a, x, y, x, y);
	}

	/** A finger put down at (x, y), moved to (x2, y2) in five steps of 50 ms and lifted there. */
	static void drag(Activity a, float x, float y, float x2, float y2) {
		View root = a.findViewById(android.R.id.content);
		int[] at = new int[2];
		root.getLocationInWindow(at);
		float sx = root.getWidth() / 800f, sy = root.getHeight() / 480f;
		View decor = a.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + x * sx, at[1] + y * sy, 0));
		for (int i = 1; i <= 5 && (x != x2 || y != y2); i++) {
			idle(50);
			decor.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					at[0] + (x + (x2 - x) * i / 5) * sx, at[1] + (y + (y2 - y) * i / 5) * sy, 0));
		}
		idle(50);
		decor.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
				at[0] + x2 * sx, at[1] + y2 * sy, 0));
	}

	/** Ends a step: logs what appeared since the last one and writes the screen as NN-label.png. */
	void shot(Activity a, String label) throws IOException {
		idle(100);
		List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		if (toasts < shown.size())
			log("toast: " + ShadowToast.getTextOfLatestToast() + (shown.size() - toasts > 1
					? " (and " + (shown.size() - toasts - 1) + " earlier in this step)" : ""));
		toasts = shown.size();
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing() && d != lastDialog) {
			lastDialog = d;
			log("dialog: " + describe(d));
		}
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			log("started activity: " + i);
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
			log("started service: " + i);
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		root.draw(c);
		if (d != null && d.isShowing()) {
			View dv = d.getWindow().getDecorView();
			c.save();
			c.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
			dv.draw(c);
			c.restore();
		}
		File f = new File(dir, String.format("%02d-%s.png", ++step, label.replaceAll("[^A-Za-z0-9_.-]", "_")));
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		log("screenshot: " + f);
	}

	static String describe(Dialog d) {
		StringBuilder s = new StringBuilder();
		if (d instanceof AlertDialog) {
			AlertDialog ad = (AlertDialog) d;
			org.robolectric.shadows.ShadowAlertDialog sd = shadowOf(ad);
			s.append("title=").append(sd.getTitle()).append(" message=").append(sd.getMessage());
			for (int w : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE })
				if (ad.getButton(w) != null && ad.getButton(w).getVisibility() == View.VISIBLE)
					s.append(" [").append(ad.getButton(w).getText()).append(']');
		} else
			s.append(d.getClass().getName());
		return s.toString();
	}
}
