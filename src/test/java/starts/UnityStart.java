package starts;

import android.app.Activity;
import android.app.AlertDialog;
import com.unity3d.player.UnityPlayer;
import com.valvolia.TorvetecFacade4Unity;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the Unity bridge as Unity would: a plain activity at 800x480, kept in
 * UnityPlayer.currentActivity, and the calls of -Dcalls, separated by ';', each made from a thread
 * of its own as Unity makes them. "name" or "name:arg,arg,..." calls the TorvetecFacade4Unity entry
 * point of that name with those arguments in its own order (numbers, true/false, text; a text may be
 * empty), e.g. "share:Title,Text,false" or "showDialog:Receiver,Title,Message,Center,Left,Right,true";
 * "init" passes UnityPlayer.currentActivity. "clickDialog:left|right|center" presses that button of
 * the dialog on screen and "wait:ms" lets time pass. After each step the main looper runs, a
 * screenshot is written and the log gets the toasts, dialogs, started intents and every message that
 * reached UnityPlayer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityStart {
	static final String CALLS = "init;showToast:Hello from Unity,false;"
			+ "showDialog:Receiver,Title,Message,Center,Left,Right,true;clickDialog:left;"
			+ "showDialog:Receiver,Title,Message,Center,Left,Right,true;clickDialog:right;"
			+ "showDialog:Receiver,Title,Message,Center,Left,Right,true;clickDialog:center;"
			+ "startAds;stopAds;showStartAds;showMoreGame;showMoreGame:false;"
			+ "share:Title,Text,false;share:Title,Text,true;saveToCloud:0,data;loadFromCloud:0;"
			+ "unlockAchievement:ACH;revealAchievement:ACH;incrementAchievement:ACH,1;destroy;init";

	@Test
	public void run() throws Exception {
		Host host = new Host("unity");
		Host.startServers();
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		UnityPlayer.currentActivity = a;
		host.shot(a, "start");
		int seen = 0;
		for (String step : System.getProperty("calls", CALLS).split(";")) {
			step = step.trim();
			String[] p = step.split(":", 2);
			String[] args = p.length > 1 ? p[1].split(",", -1) : new String[0];
			host.log("step: " + step);
			try {
				if (p[0].equals("clickDialog"))
					((AlertDialog) ShadowDialog.getLatestDialog()).getButton(args[0].equals("left")
							? AlertDialog.BUTTON_POSITIVE : args[0].equals("right") ? AlertDialog.BUTTON_NEGATIVE
							: AlertDialog.BUTTON_NEUTRAL).performClick();
				else if (!host.common(a, step))
					call(p[0], args);
				Host.idle(100);
			} catch (Throwable t) {
				host.log("error: " + t + (t.getStackTrace().length > 0 ? " at " + t.getStackTrace()[0] : ""));
			}
			List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("UnityPlayer");
			for (; seen < sent.size(); seen++)
				host.log("to Unity: " + sent.get(seen).msg);
			try {
				host.shot(a, step);
			} catch (Throwable t) {
				host.log("error: " + t);
			}
		}
	}

	/** Calls the entry point from a thread of its own, as Unity does, and waits for it. */
	static void call(String name, String[] args) throws Throwable {
		Method m = null;
		for (Method c : TorvetecFacade4Unity.class.getMethods())
			if (c.getName().equals(name)
					&& Arrays.stream(c.getParameterTypes()).filter(t -> t != Activity.class).count() == args.length)
				m = c;
		if (m == null)
			throw new IllegalArgumentException("no entry point " + name + " with " + args.length + " arguments");
		Class<?>[] t = m.getParameterTypes();
		Object[] v = new Object[t.length];
		for (int i = 0, j = 0; i < t.length; i++)
			v[i] = t[i] == Activity.class ? UnityPlayer.currentActivity
					: t[i] == int.class ? Integer.valueOf(args[j++])
					: t[i] == boolean.class ? Boolean.valueOf(args[j++]) : args[j++];
		Method entry = m;
		Throwable[] error = new Throwable[1];
		Thread unity = new Thread(() -> {
			try {
				entry.invoke(null, v);
			} catch (InvocationTargetException e) {
				error[0] = e.getCause();
			} catch (Throwable e) {
				error[0] = e;
			}
		}, "UnityMain");
		unity.start();
		unity.join();
		if (error[0] != null)
			throw error[0];
	}
}
