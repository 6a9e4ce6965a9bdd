package starts;

import com.torvetec.TestOK.TestActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the SDK test screen: TestActivity at 800x480, fed the steps of -Dbuttons, separated by ';':
 * a button's id name (e.g. "showBanner"), "wait:ms", "back" or "dialog:positive|neutral|negative" to
 * press a button of the dialog on screen. A screenshot follows every step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TestScreenStart {
	@Test
	public void run() throws Exception {
		Host host = new Host("testscreen");
		Host.startServers();
		TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
		host.shot(a, "start");
		for (String step : System.getProperty("buttons", "showBanner").split(";")) {
			if (!host.common(a, step.trim()))
				a.findViewById(a.getResources().getIdentifier(step.trim(), "id", a.getPackageName())).performClick();
			host.log("step: " + step.trim());
			host.shot(a, step.trim());
		}
	}
}
