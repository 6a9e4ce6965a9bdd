/*
 * Tests the push opt-in prompt and MyService against a local PushServer on port 18182. Setup
 * grants READ_PHONE_STATE and then initialises the facade, and the first test expects the push
 * prompt to be the latest dialog after that. Each prompt answer is stored and sent to the server
 * as an event that lastEvent reads back. startIfPossible starts the service only while no refusal
 * is stored. The second test queues an offer on the server, runs the service and polls the
 * notification manager until a notification appears.
 */
package com.valvolia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import com.valvolia.TorvetecCore;
import com.valvolia.TorvetecFacade;
import com.valvolia.stand.PushServer;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {
	private PushServer server;
	private Activity activity;

	@Before
	public void start() throws Exception {
		server = PushServer.start(18182);
		// The permission is granted before init, so the set-up in init runs with it already held.
		shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		TorvetecCore.release();
		TorvetecFacade.Instance().init(activity);
		// Runs the posted work; afterwards the first test finds the push prompt as the latest
		// dialog.
		ShadowLooper.idleMainLooper();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Polls up to 200 × 50 ms until the server holds count events, then asserts exactly count and
	 * returns the last one, so an extra event fails the check.
	 */
	private Map<String, String> lastEvent(int count) throws InterruptedException {
		for (int i = 0; i < 200 && server.events().size() < count; i++)
			Thread.sleep(50);
		List<Map<String, String>> events = server.events();
		assertEquals(count, events.size());
		return events.get(count - 1);
	}

	@Test
	public void promptButtonsStoreAndReportTheAnswer() throws Exception {
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertFalse(MyService.hasSetRefusedReceivePush(activity));
		// The negative button refuses: the dialog closes, the refusal is stored, and an
		// "ask_push_refuse" event with value REFUSE and the package name is sent.
		prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(prompt.isShowing());
		assertTrue(MyService.hasSetRefusedReceivePush(activity));
		Map<String, String> refused = lastEvent(1);
		assertEquals("ask_push_refuse", refused.get("event"));
		assertEquals("REFUSE", refused.get("value"));
		assertEquals(activity.getPackageName(), refused.get("package_name"));
		// With the refusal stored, no service is started.
		MyService.startIfPossible(activity);
		assertNull(shadowOf(activity).getNextStartedService());

		// Asking again and pressing the positive button sends ACCEPT as the second event, after
		// which the service can start.
		MyService.ask4RefuseReceivePush(activity);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("ACCEPT", lastEvent(2).get("value"));
		MyService.startIfPossible(activity);
		assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void acceptedPushShowsItsNotification() throws Exception {
		// Clears the refusal directly, without the prompt, so startIfPossible queues the service
		// intent.
		MyService.setRefuseReceivePush(activity, false);
		MyService.startIfPossible(activity);
		Intent intent = shadowOf(activity).getNextStartedService();
		// The offer is queued on the server before the service is built from the captured intent.
		server.offer("Gift", "50 coins are waiting");
		ServiceController<MyService> service = Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted off the test thread, so this polls for up to 10 s.
		for (int i = 0; i < 200 && shadowOf(nm).size() == 0; i++)
			Thread.sleep(50);
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Gift", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("50 coins are waiting", shown.extras.getString(Notification.EXTRA_TEXT));
		// Destroys the service so it does not outlive the test.
		service.destroy();
	}
}
