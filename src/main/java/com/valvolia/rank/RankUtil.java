package com.valvolia.rank;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.valvolia.config.AppConfig;
import com.valvolia.utils.CommonUtil;
import com.valvolia.utils.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the rank server at AppConfig.rankApiUrl. The operation goes in the parameter "op":
 * settings, common, level, myself (GET, replies parsed into rows), setcommon, setlevel (POST).
 * Pages count from 0. Listeners are called on the HTTP thread.
 */
public final class RankUtil {

    public interface IRankResultListener {
        /** The request is done but brought no rows (a set finished, or a get failed). */
        void onResult();

        /** The rows of a list, best first; each row maps field names to string values. */
        void onResult(HashMap<String, String>[] rows);
    }

    /** Top-level keys of the settings reply; written on the HTTP thread. */
    static final Map<String, String> rankSettings = new ConcurrentHashMap<String, String>();

    private static final String CACHE = "rank_cache";

    /** Application context for the local cache; null until init. */
    private static Context context;

    private RankUtil() {
    }

    public static void init(final Activity activity) {
        context = activity.getApplicationContext();
        HttpUtil.request(false, url("op", "settings", "lang", CommonUtil.getLanguageCode()),
                new RankJsonCallback(), false);
    }

    public static void getCommonRank(final String tag, final int pageId, final int pageSize,
                                     final boolean useLocalCache, final IRankResultListener listener) {
        fetch(url("op", "common", "tag", tag, "page", "" + pageId, "size", "" + pageSize),
                useLocalCache, listener);
    }

    public static void getLevelRank(final String tag, final int level, final int pageId,
                                    final int pageSize, final boolean useLocalCache,
                                    final IRankResultListener listener) {
        fetch(url("op", "level", "tag", tag, "level", "" + level, "page", "" + pageId, "size",
                "" + pageSize), useLocalCache, listener);
    }

    public static void getMyselfRank(final String rankType, final String userId,
                                     final boolean useLocalCache, final IRankResultListener listener) {
        fetch(url("op", "myself", "tag", rankType, "uid", userId), useLocalCache, listener);
    }

    public static void setCommonRank(final String tag, final String name, final int score,
                                     final IRankResultListener listener) {
        HttpUtil.request(true, AppConfig.rankApiUrl, new RankResultForwarder(listener), false,
                "op", "setcommon", "appid", "" + AppConfig.CONF_APPID, "tag", tag, "name", name,
                "score", "" + score);
    }

    public static void setLevelRank(final String tag, final String userId, final int level,
                                    final int score, final IRankResultListener listener) {
        HttpUtil.request(true, AppConfig.rankApiUrl, new RankResultRelay(listener), false,
                "op", "setlevel", "appid", "" + AppConfig.CONF_APPID, "tag", tag, "uid", userId,
                "level", "" + level, "score", "" + score);
    }

    /** Tag name to title, from the settings' "tags" object; empty before the settings came. */
    public static HashMap getTags() {
        final HashMap<String, String> tags = new HashMap<String, String>();
        final JSONObject json = settingsObject("tags");
        if (null != json) {
            final Iterator<?> it = json.keys();
            while (it.hasNext()) {
                final String tag = (String) it.next();
                tags.put(tag, json.optString(tag));
            }
        }
        return tags;
    }

    public static String getTagTitle(final String tag) {
        return (String) getTags().get(tag);
    }

    /** Milliseconds until the weekly board of tag resets (settings' "reset": epoch ms), or -1. */
    public static long getWeeklyRankLeftTime(final String tag) {
        final JSONObject json = settingsObject("reset");
        if (null == json || !json.has(tag))
            return -1;
        return Math.max(0, json.optLong(tag) - System.currentTimeMillis());
    }

    /**
     * Data arrived: cache it under key and deliver it. No data: deliver the cached copy, or ask
     * once more.
     */
    static void handleRankResponse(final byte[] data, final String key,
                                   final IRankResultListener listener) {
        if (null != data) {
            if (null != context)
                cache().edit().putString(key, new String(data)).commit();
            listener.onResult(parseRankResult(key, data, new HashMap[0]));
        } else {
            final String cached = null == context ? null : cache().getString(key, null);
            if (null != cached)
                listener.onResult(parseRankResult(key, cached.getBytes(), new HashMap[0]));
            else
                HttpUtil.request(false, key, new RankMapRetryCallback(key, listener), false);
        }
    }

    /** Parses a JSON array of row objects; on a parse error returns template. */
    static HashMap<String, String>[] parseRankResult(final String key, final byte[] response,
                                                     final HashMap<String, String>[] template) {
        try {
            final JSONArray array = new JSONArray(new String(response));
            final List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < array.length(); i++) {
                final JSONObject row = array.getJSONObject(i);
                final HashMap<String, String> map = new HashMap<String, String>();
                final Iterator<?> it = row.keys();
                while (it.hasNext()) {
                    final String name = (String) it.next();
                    map.put(name, row.getString(name));
                }
                rows.add(map);
            }
            return rows.toArray(template);
        } catch (final JSONException e) {
            CommonUtil.logStatus(key + " " + e.getMessage());
            return template;
        }
    }

    private static void fetch(final String url, final boolean useLocalCache,
                              final IRankResultListener listener) {
        if (useLocalCache)
            HttpUtil.request(false, url, new RankFetchCallback(url, listener), false);
        else
            HttpUtil.request(false, url, new RankMapCallback(url, listener), false);
    }

    /** rankApiUrl with the app id and the given pairs, values URL-encoded (GET sends them as is). */
    private static String url(final String... pairs) {
        final StringBuilder sb = new StringBuilder(AppConfig.rankApiUrl).append("?appid=")
                .append(AppConfig.CONF_APPID);
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                sb.append('&').append(pairs[i]).append('=')
                        .append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
            }
        } catch (final UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static JSONObject settingsObject(final String name) {
        final String value = rankSettings.get(name);
        try {
            return null == value ? null : new JSONObject(value);
        } catch (final JSONException e) {
            return null;
        }
    }

    private static SharedPreferences cache() {
        return context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
    }
}
