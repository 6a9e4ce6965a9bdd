/*
 * Stands in for the push server (conf "hp_url", AppConfig.CONF_PUSH_URL, used by
 * com.valvolia.service.MyService): a loopback HTTP server that records reported events and
 * answers each poll with the next queued message.
 */
package com.valvolia.stand;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * POST {path} with "action": report (event, value and the device details; recorded and printed)
 * or poll (answers {"title","text"} of the next queued message, or {} when none).
 */
public final class PushServer {

	private final HttpServer server;
	private final Deque<JSONObject> queue = new ArrayDeque<JSONObject>();
	private final List<Map<String, String>> events = new ArrayList<Map<String, String>>();

	/** Serves on 127.0.0.1:port. */
	public static PushServer start(int port) throws IOException {
		return new PushServer(port);
	}

	private PushServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Queues a message for the next poll. */
	public synchronized void offer(String title, String text) {
		Map<String, String> message = new HashMap<String, String>();
		message.put("title", title);
		message.put("text", text);
		queue.add(new JSONObject(message));
	}

	/** The reported events so far, each with all its parameters. */
	public synchronized List<Map<String, String>> events() {
		return new ArrayList<Map<String, String>>(events);
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = RankServer.params(ex);
		String action = String.valueOf(q.get("action"));
		if (action.equals("report")) {
			events.add(q);
			System.out.println("push server: event " + q.get("event") + "=" + q.get("value"));
			RankServer.send(ex, 200, "application/json", "{}");
		} else if (action.equals("poll")) {
			JSONObject next = queue.poll();
			RankServer.send(ex, 200, "application/json", next == null ? "{}" : next.toString());
		} else {
			RankServer.send(ex, 400, "text/plain", "unknown action " + action);
		}
	}
}
