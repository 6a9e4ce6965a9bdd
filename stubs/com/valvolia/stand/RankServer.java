/*
 * Stands in for the game's rank server (conf "rank_api_url" and "rank_url", read by
 * com.valvolia.rank.RankUtil and TorvetecCore.showTorvetecRanklist): a loopback HTTP server that
 * keeps scores per tag and level in memory, each player's best, cleared every Monday 00:00 UTC.
 */
package com.valvolia.stand;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET/POST {path}/rank with "op": settings ({"tags":{tag:title},"reset":{tag:epoch ms}}),
 * common (tag, page from 0, size), level (tag, level, page, size), myself (tag, uid), setcommon
 * (tag, name, score), setlevel (tag, uid, level, score). Lists are JSON arrays of rows of strings,
 * best first. GET /ranklist (id, lang) is the rank page in HTML.
 */
public final class RankServer {

	private final HttpServer server;
	/** Tag to title, in the order given. */
	private final Map<String, String> titles = new LinkedHashMap<String, String>();
	/** "tag/common" or "tag/level" to player to best score, in order of first score. */
	private final Map<String, LinkedHashMap<String, Integer>> boards = new HashMap<String, LinkedHashMap<String, Integer>>();
	private long resetAt = nextMonday();

	/** Serves on 127.0.0.1:port the tags given as tag, title pairs. */
	public static RankServer start(int port, String... tagTitles) throws IOException {
		return new RankServer(port, tagTitles);
	}

	private RankServer(int port, String... tagTitles) throws IOException {
		for (int i = 0; i < tagTitles.length; i += 2)
			titles.put(tagTitles[i], tagTitles[i + 1]);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/rank", this::api);
		server.createContext("/ranklist", this::page);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private synchronized void api(HttpExchange ex) throws IOException {
		try {
			answer(ex, params(ex));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private void answer(HttpExchange ex, Map<String, String> q) throws IOException, JSONException {
		expire();
		String op = String.valueOf(q.get("op"));
		String tag = q.get("tag");
		Object reply;
		switch (op) {
		case "settings":
			JSONObject reset = new JSONObject();
			for (String t : titles.keySet())
				reset.put(t, resetAt);
			reply = new JSONObject().put("tags", new JSONObject(titles)).put("reset", reset);
			break;
		case "common":
			reply = list(tag + "/common", "name", null, q);
			break;
		case "level":
			reply = list(tag + "/" + q.get("level"), "uid", q.get("level"), q);
			break;
		case "myself":
			reply = myself(tag, q.get("uid"));
			break;
		case "setcommon":
			reply = record(tag + "/common", q.get("name"), q.get("score"));
			break;
		case "setlevel":
			reply = record(tag + "/" + Integer.parseInt(q.get("level")), q.get("uid"), q.get("score"));
			break;
		default:
			send(ex, 400, "text/plain", "unknown op " + op);
			return;
		}
		send(ex, 200, "application/json", reply.toString());
	}

	private String record(String board, String player, String score) {
		LinkedHashMap<String, Integer> scores = boards.computeIfAbsent(board, k -> new LinkedHashMap<String, Integer>());
		scores.merge(player, Integer.parseInt(score), Math::max);
		return "{}";
	}

	/** Players of a board, best first (ties: first scored first). */
	private List<Map.Entry<String, Integer>> sorted(String board) {
		List<Map.Entry<String, Integer>> rows = new ArrayList<Map.Entry<String, Integer>>(
				boards.getOrDefault(board, new LinkedHashMap<String, Integer>()).entrySet());
		rows.sort((a, b) -> b.getValue() - a.getValue());
		return rows;
	}

	private JSONArray list(String board, String who, String level, Map<String, String> q) throws JSONException {
		List<Map.Entry<String, Integer>> rows = sorted(board);
		int size = Integer.parseInt(q.get("size"));
		int from = Integer.parseInt(q.get("page")) * size;
		JSONArray out = new JSONArray();
		for (int i = from; i < Math.min(from + size, rows.size()); i++) {
			JSONObject row = new JSONObject().put("rank", "" + (i + 1)).put(who, rows.get(i).getKey())
					.put("score", "" + rows.get(i).getValue());
			if (level != null)
				row.put("level", level);
			out.put(row);
		}
		return out;
	}

	/** One row per board of tag holding uid: the common board first, then levels ascending. */
	private JSONArray myself(String tag, String uid) throws JSONException {
		List<String> names = new ArrayList<String>();
		for (String board : boards.keySet())
			if (board.startsWith(tag + "/") && boards.get(board).containsKey(uid))
				names.add(board.substring(tag.length() + 1));
		names.sort((a, b) -> a.equals("common") ? -1 : b.equals("common") ? 1
				: Integer.parseInt(a) - Integer.parseInt(b));
		JSONArray out = new JSONArray();
		for (String name : names) {
			List<Map.Entry<String, Integer>> rows = sorted(tag + "/" + name);
			for (int i = 0; i < rows.size(); i++)
				if (rows.get(i).getKey().equals(uid))
					out.put(new JSONObject().put("board", name).put("rank", "" + (i + 1))
							.put("score", "" + rows.get(i).getValue()));
		}
		return out;
	}

	private synchronized void page(HttpExchange ex) throws IOException {
		expire();
		StringBuilder html = new StringBuilder("<html><body><h1>Ranking</h1>");
		for (Map.Entry<String, String> t : titles.entrySet()) {
			html.append("<h2>").append(escape(t.getValue())).append("</h2><ol>");
			for (Map.Entry<String, Integer> row : sorted(t.getKey() + "/common"))
				html.append("<li>").append(escape(row.getKey())).append(' ').append(row.getValue()).append("</li>");
			html.append("</ol>");
		}
		send(ex, 200, "text/html; charset=utf-8", html.append("</body></html>").toString());
	}

	private void expire() {
		if (System.currentTimeMillis() >= resetAt) {
			boards.clear();
			resetAt = nextMonday();
		}
	}

	private static long nextMonday() {
		return LocalDate.now(ZoneOffset.UTC).with(TemporalAdjusters.next(DayOfWeek.MONDAY))
				.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Query and form-body parameters, decoded. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		in.transferTo(body);
		String all = (query == null ? "" : query) + "&" + body.toString(StandardCharsets.UTF_8);
		Map<String, String> map = new HashMap<String, String>();
		for (String pair : all.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
					eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return map;
	}

	static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
