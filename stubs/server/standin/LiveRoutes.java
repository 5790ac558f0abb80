package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.ContentServer.Reply;
import standin.ContentServer.Req;

/**
 * Live: the channel tabs (TV, scenic), the channels of a tab, the play address (VDN) and time-shift
 * answers, the guide of a channel and day. Catalogue: "liveTabs" (id, kind tv|scenic, title, show) and
 * "channels" (id, tab, title, image, descript, playCount, timeshift, mobileWebcast, schedule: 7 lists of
 * [HH:mm, title, title_alb], Monday first).
 */
final class LiveRoutes {

	private LiveRoutes() {
	}

	static void register(ContentServer s) {
		// LiveTvFragment / LiveChinaFragment: the tabs (LiveChinaBean)
		s.on("/special/2012/xml/television/index.json", q -> tabs(s, q, "tv"));
		s.on("/special/2012/xml/ScenicSpot/index.json", q -> tabs(s, q, "scenic"));
		// the channels of one tab (LiveChinaInfoBean), addresses handed out by tabs()
		s.onPrefix("/live/tab/", q -> tabChannels(s, q));
		// UrlEnum.LIVE_VDN_URL (VdnLiveHLSBean)
		s.on("/api2/live.do", q -> vdn(s, q));
		// flv5 of the VDN answer: {"GT":"seconds"}
		s.on("/live/gt", q -> Reply.json("{\"GT\":\"" + s.now() / 1000 + "\"}"));
		// UrlEnum.LIVE_LOCK_BACK_URL (CopyRightBean)
		s.on("/api2/liveTimeshift.do", q -> timeshift(s, q));
		// UrlEnum.LIVE_JIMU_URL: {"<c>":{"channelName":..,"program":[{t,st,et}]}}
		s.on("/epg/epginfo3", q -> guide(s, q));
	}

	/** The channel whose id the parameter ends with (the app prefixes ids, e.g. "pa://...<id>"). */
	static JsonObject channel(ContentServer s, String param) {
		if (param == null) {
			return null;
		}
		JsonObject best = null;
		for (JsonElement e : s.list("channels")) {
			String id = ContentServer.str(e.getAsJsonObject(), "id");
			if (param.toLowerCase(Locale.ROOT).endsWith(id.toLowerCase(Locale.ROOT))
					&& (best == null || id.length() > ContentServer.str(best, "id").length())) {
				best = e.getAsJsonObject();
			}
		}
		return best;
	}

	private static Reply tabs(ContentServer s, Req q, String kind) {
		JsonArray out = new JsonArray();
		for (JsonElement e : s.list("liveTabs")) {
			JsonObject t = e.getAsJsonObject();
			if (!kind.equals(ContentServer.str(t, "kind"))) {
				continue;
			}
			JsonObject o = new JsonObject();
			o.addProperty("title", ContentServer.tr(t, "title", q.lang()));
			o.addProperty("url", s.base() + "/live/tab/" + ContentServer.str(t, "id") + ".json?lang=" + q.lang());
			o.addProperty("isshowi", ContentServer.str(t, "show"));
			o.addProperty("order", String.valueOf(out.size() + 1));
			out.add(o);
		}
		return Reply.json(out);
	}

	private static Reply tabChannels(ContentServer s, Req q) {
		String tab = q.path.substring("/live/tab/".length()).replace(".json", "");
		JsonArray out = new JsonArray();
		for (JsonElement e : s.list("channels")) {
			JsonObject c = e.getAsJsonObject();
			if (tab.equals(ContentServer.str(c, "tab"))) {
				out.add(channelInfo(s, c, q.lang()));
			}
		}
		return out.size() == 0 && s.byId("liveTabs", tab) == null ? null : Reply.json(out);
	}

	/** LiveChinaInfoBean of a channel; Program is what it shows now. */
	static JsonObject channelInfo(ContentServer s, JsonObject c, String lang) {
		String id = ContentServer.str(c, "id");
		JsonObject o = new JsonObject();
		o.addProperty("url", s.base() + "/live/page/" + id + ".html");
		o.addProperty("title", ContentServer.tr(c, "title", lang));
		o.addProperty("image", s.image(ContentServer.str(c, "image")));
		o.addProperty("ChannelImgUrl", s.image(ContentServer.str(c, "image") + "-logo"));
		o.addProperty("shareUrl", s.base() + "/live/page/" + id + ".html");
		o.addProperty("ChannelID", id);
		o.addProperty("Channel", id);
		o.addProperty("playCount", ContentServer.str(c, "playCount"));
		o.addProperty("descript", ContentServer.tr(c, "descript", lang));
		o.addProperty("Program", nowShowing(s, c, lang));
		return o;
	}

	private static Reply vdn(ContentServer s, Req q) {
		JsonObject c = channel(s, q.param(null, "channel"));
		if (c == null) {
			return Reply.json("{\"public\":\"0\",\"ack\":\"no\",\"hls_url\":\"\",\"flv_url\":\"\"}");
		}
		String id = ContentServer.str(c, "id");
		JsonObject hls = new JsonObject();
		for (int i = 1; i <= 5; i++) {
			hls.addProperty("hls" + i, MediaRoutes.master(s, i == 4 ? "shift" : "live", id) + "?amode=0&client=" + q.param("", "client"));
		}
		JsonObject flv = new JsonObject();
		flv.addProperty("flv5", s.base() + "/live/gt");
		JsonObject cdn = new JsonObject();
		cdn.addProperty("cdn_code", "STANDIN");
		cdn.addProperty("cdn_name", "stand-in");
		JsonObject lc = new JsonObject();
		lc.addProperty("isp_code", "1");
		lc.addProperty("city_code", "");
		lc.addProperty("provice_code", "");
		lc.addProperty("country_code", "CN");
		lc.addProperty("ip", "127.0.0.1");
		JsonObject o = new JsonObject();
		o.addProperty("ack", "yes");
		o.addProperty("public", "1");
		o.addProperty("title", ContentServer.tr(c, "title", q.lang()));
		o.add("hls_url", hls);
		o.add("flv_url", flv);
		o.add("hls_cdn_info", cdn);
		o.add("lc", lc);
		return Reply.json(o);
	}

	/** Time-shift is allowed for channels with "timeshift" when the start lies in the last seven days. */
	private static Reply timeshift(ContentServer s, Req q) {
		JsonObject c = channel(s, q.param(null, "channel"));
		long start = q.intParam(-1, "starttime");
		long now = s.now() / 1000;
		boolean ok = c != null && c.has("timeshift") && c.get("timeshift").getAsBoolean()
				&& start > 0 && start < now && start > now - 7 * 86400;
		JsonObject o = new JsonObject();
		o.addProperty("ack", ok ? "yes" : "no");
		o.addProperty("public", ok ? "1" : "0");
		o.addProperty("copyright_url", ok ? MediaRoutes.master(s, "shift", ContentServer.str(c, "id")) : "");
		return Reply.json(o);
	}

	private static Reply guide(ContentServer s, Req q) throws ParseException {
		String key = q.param("", "c");
		JsonObject c = channel(s, key);
		if (c == null) {
			return Reply.json("{}");
		}
		SimpleDateFormat today = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
		today.setTimeZone(s.zone());
		String day = q.param(today.format(new Date(s.now())), "d");
		JsonObject ch = new JsonObject();
		ch.addProperty("channelName", ContentServer.tr(c, "title", q.lang()));
		ch.addProperty("isLive", nowShowing(s, c, q.lang()));
		ch.addProperty("liveSt", 0);
		ch.add("program", programmes(s, c, day, q.lang()));
		JsonObject root = new JsonObject();
		root.add(key, ch);
		return Reply.json(root);
	}

	/** The programmes of {@code c} on day yyyyMMdd: [{t, st, et, showTime, duration}] (seconds). */
	static JsonArray programmes(ContentServer s, JsonObject c, String day, String lang) throws ParseException {
		SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.ROOT);
		f.setTimeZone(s.zone());
		Calendar cal = Calendar.getInstance(s.zone());
		cal.setTime(f.parse(day + " 00:00"));
		int weekday = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday = 0
		long midnight = cal.getTimeInMillis() / 1000;
		JsonArray out = new JsonArray();
		if (!c.has("schedule") || c.getAsJsonArray("schedule").size() <= weekday) {
			return out;
		}
		List<JsonArray> rows = new ArrayList<>();
		for (JsonElement e : c.getAsJsonArray("schedule").get(weekday).getAsJsonArray()) {
			rows.add(e.getAsJsonArray());
		}
		for (int i = 0; i < rows.size(); i++) {
			long st = f.parse(day + " " + rows.get(i).get(0).getAsString()).getTime() / 1000;
			long et = i + 1 < rows.size() ? f.parse(day + " " + rows.get(i + 1).get(0).getAsString()).getTime() / 1000
					: midnight + 86400;
			JsonObject p = new JsonObject();
			p.addProperty("t", rows.get(i).get("alb".equals(lang) && rows.get(i).size() > 2 ? 2 : 1).getAsString());
			p.addProperty("st", st);
			p.addProperty("et", et);
			p.addProperty("showTime", rows.get(i).get(0).getAsString());
			p.addProperty("duration", et - st);
			out.add(p);
		}
		return out;
	}

	/** Title of the programme on air at the server time ("" when the schedule has none). */
	static String nowShowing(ContentServer s, JsonObject c, String lang) {
		long now = s.now() / 1000;
		SimpleDateFormat d = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
		d.setTimeZone(s.zone());
		try {
			for (JsonElement e : programmes(s, c, d.format(new Date(s.now())), lang)) {
				JsonObject p = e.getAsJsonObject();
				if (p.get("st").getAsLong() <= now && now < p.get("et").getAsLong()) {
					return p.get("t").getAsString();
				}
			}
		} catch (ParseException ignored) {
			// no guide
		}
		return "";
	}
}
