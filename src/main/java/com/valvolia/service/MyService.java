/*
 * Stores the user's one-time push answer in the "push" preferences and starts this service only
 * when AppConfig.hasHp is set and the stored answer is an accept. onStartCommand starts one
 * polling thread per service instance; each round posts a poll to AppConfig.CONF_PUSH_URL, shows
 * any reply carrying a "title" as a notification, then sleeps, and onDestroy interrupts the
 * thread. reportEvent is independent of the service and posts a single event with SIM and device
 * details when it can read them.
 */
package com.valvolia.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;

import com.valvolia.config.AppConfig;
import com.valvolia.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Push: asks the user once whether to receive pushes, reports the answer, and while accepted polls
 * AppConfig.CONF_PUSH_URL every AppConfig.sleepSeconds, showing each message it gets ({"title",
 * "text"}; an empty object means none) as a notification.
 */
public class MyService extends Service {

    private static final String PREFS = "push";
    private static final String KEY_REFUSE = "refuse_push";
    private static final String CHANNEL = "push";

    /**
     * Null until the first onStartCommand, so further start commands reuse the running thread
     * instead of starting another.
     */
    private Thread poller;

    /** True once the user has answered the push prompt, whichever way. */
    public static boolean hasSetRefusedReceivePush(final Context context) {
        // Uses contains, not the value, so an accept and a refusal both count, and a missing key
        // means the prompt is still unanswered.
        return prefs(context).contains(KEY_REFUSE);
    }

    public static void setRefuseReceivePush(final Context context, final boolean refuse) {
        // commit writes synchronously, so a startIfPossible call right after already sees the new
        // answer.
        prefs(context).edit().putBoolean(KEY_REFUSE, refuse).commit();
    }

    public static void ask4RefuseReceivePush(final Activity activity) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage("Receive news and gifts by notification?")
                .setPositiveButton("Accept", null)
                .setNegativeButton("Refuse", null)
                .setCancelable(false)
                .create();
        dialog.show();
        // getButton returns null until the dialog is shown, hence after show; a listener set
        // directly on a button replaces AlertDialog's own click handling, so the dialog stays open
        // unless the listener, which is handed it, closes it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new PushAcceptClickListener(activity, dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(new PushRefuseClickListener(activity, dialog));
    }

    /** Posts the event to the push URL in the background, with the SIM and device details. */
    public static void reportEvent(final Context context, final String event, final String value) {
        // Alternating name and value strings; copied into an ArrayList because the fixed-size
        // Arrays.asList list cannot take addAll.
        final List<String> params = new ArrayList<String>(Arrays.asList("action", "report",
                "appid", "" + AppConfig.CONF_APPID, "event", event, "value", value));
        try {
            params.addAll(Arrays.asList(NetworkUtil.getSimAndDeviceInfo(context)));
        } catch (final SecurityException e) {
            // Without the phone-state permission (or from API 29 on) the event goes without them.
        }
        // Unlike poll, which passes true and reads the returned bytes, this passes false and no
        // callback, so nothing of the reply is used.
        HttpUtil.request(true, AppConfig.CONF_PUSH_URL, null, false,
                params.toArray(new String[0]));
    }

    /** Starts the service when push is on and the user has accepted it. */
    public static void startIfPossible(final Context context) {
        // The default true never applies after the contains check. Accepted stores false and
        // starts; refused stores true and does not; unanswered fails the first test.
        if (AppConfig.hasHp && hasSetRefusedReceivePush(context)
                && !prefs(context).getBoolean(KEY_REFUSE, true)) {
            context.startService(new Intent(context, MyService.class));
        }
    }

    private static SharedPreferences prefs(final Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        // onStartCommand ignores the intent, which matters because a sticky restart may deliver
        // null.
        if (null == this.poller) {
            this.poller = new Thread() {
                @Override
                public void run() {
                    try {
                        // Polling ends either here, when the interrupt flag is seen between
                        // rounds, or through InterruptedException thrown by sleep.
                        while (!isInterrupted()) {
                            poll();
                            // 1000L makes the product a long, so a large sleepSeconds cannot
                            // overflow int milliseconds.
                            Thread.sleep(AppConfig.sleepSeconds * 1000L);
                        }
                    } catch (final InterruptedException e) {
                        // onDestroy stops the polling.
                    }
                }
            };
            this.poller.start();
        }
        // START_STICKY lets the system recreate a killed service; the new instance has a null
        // poller and starts polling again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (null != this.poller)
            this.poller.interrupt();
        super.onDestroy();
    }

    private void poll() {
        final byte[] reply = HttpUtil.request(true, AppConfig.CONF_PUSH_URL, null, true,
                "action", "poll", "appid", "" + AppConfig.CONF_APPID,
                "version", "" + AppConfig.CONF_PUSH_VERSION);
        // No reply means nothing to show; the next round comes after the usual sleep.
        if (null == reply)
            return;
        try {
            final JSONObject message = new JSONObject(new String(reply, "UTF-8"));
            // An empty object has no "title" and shows nothing; a missing "text" becomes ""
            // through optString.
            if (message.has("title"))
                showMessage(message.getString("title"), message.optString("text"));
        } catch (final Exception e) {
            // Any failure, bad JSON included, is only printed, so the loop keeps polling.
            e.printStackTrace();
        }
    }

    private void showMessage(final String title, final String text) {
        final NotificationManager nm = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
        final Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O on; creating one again with the same id does
            // not add a second channel.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "News",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle(title)
                .setContentText(text).setAutoCancel(true);
        // The id is the current time in milliseconds cut to an int, so a new message gets its own
        // notification instead of replacing the last one.
        nm.notify((int) System.currentTimeMillis(), builder.build());
    }
}
