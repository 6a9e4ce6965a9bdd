package starts;

import android.app.Activity;
import com.velbeno.Basketball.BasketballActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game: BasketballActivity at 800x480, fed the steps of -Dsteps, separated by ';':
 * "tap:x,y" (game coordinates), "drag:x1,y1,x2,y2" (a swipe), "wait:ms", "back", "dialog:positive|neutral|negative" (a button of the
 * dialog on screen). A screenshot follows every step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStart {
	@Test
	public void run() throws Exception {
		Host host = new Host("game");
		Host.startServers();
		Activity a = Robolectric.buildActivity(BasketballActivity.class).setup().get();
		host.shot(a, "start");
		for (String step : System.getProperty("steps", "wait:2500").split(";")) {
			String[] p = step.trim().split("[:,]");
			if (p[0].equals("tap"))
				Host.tap(a, Float.parseFloat(p[1]), Float.parseFloat(p[2]));
			else if (p[0].equals("drag"))
				Host.drag(a, Float.parseFloat(p[1]), Float.parseFloat(p[2]), Float.parseFloat(p[3]), Float.parseFloat(p[4]));
			else if (!host.common(a, step.trim()))
				continue;
			host.log("step: " + step.trim());
			host.shot(a, step.trim());
		}
	}
}
