package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ContentServer.Reply;
import standin.ContentServer.Req;

/**
 * The older generation's addresses (constant/Constant and the screens' own): splash ad, point page,
 * channel bars, live lists, weekly programme lists, hot words, the wordsChange proxy, the now-playing
 * line, the player side panels, the update info, and the server-side watch history and favourites
 * (kept in memory per server, by user id).
 */
final class OldRoutes {

	private OldRoutes() {
	}

	static void register(ContentServer s) {
		String page = "/special/2012/xml/";
		// Constant.ggUrl: GuangGaoResult {data:[{phoneWWWHH: image}]}
		s.on(page + "PAGE1401874083948976/index.json", q -> splashImages(s, q));
		// Constant.mainUrl: PointResult {data:{bigImage, itemList}}
		s.on(page + "PAGE1400046700610722/index.json", q -> pointPage(s, q));
		// Constant.dbUrl: the channel bars (ChannelBean[])
		s.on(page + "PAGE1400220388492101/index.json", q -> channelBars(s, q));
		// Constant.zbUrl / zbDFUrl: live channels (LiveBean[] / ZBData[])
		s.on(page + "PAGE1400220358432978/index.json", q -> liveList(s, q, "tv-main"));
		s.on(page + "PAGE1416387174057511/index.json", q -> liveList(s, q, "tv-local"));
		// Constant.proUrl: {"<channel title>":[{brief (weekday 1-7), content, timeperiod, title}]}
		s.on(page + "PAGE1400219416943673/index.json", q -> weekPrograms(s, q));
		// Constant.POINTNEWSIGNURL: NewListResult {itemList}
		s.on(page + "PAGE1430875037896879/index.json", q -> newList(s, q));
		// UILiveActivity2 / UIChinaActivity tab lists (LiveSum[]), the tabs' channels are LiveRoutes' /live/tab/
		s.on("/special/weiyu/peizhi/zhibolist01/index.json", q -> s.reply(new Req(s.base() + page + "television/index.json", q)));
		s.on("/special/weiyu/peizhi/jingdianzhibolist01/index.json", q -> s.reply(new Req(s.base() + page + "ScenicSpot/index.json", q)));
		// Constant.hotUrl / hotplaylistUrl: SearchHotBean {itemList:[{title, count}]}
		s.on("/jiekou/sp/index.json", q -> hotWords(s, q, false));
		s.on("/jiekou/spj/index.json", q -> hotWords(s, q, true));
		// Constant.wordsChangeUrl: answers the address in "api" in the requested LanguageType
		s.on("/multilingual/wordsChange", q -> s.reply(new Req(q.param("", "api"), q)));
		// Constant.JIEMUDANURL: the guide of a channel and day (UTF-8: HttpApi's "GBK" reader decodes the
		// platform charset and only round-trips it through UTF-8)
		s.on("/epg/epginfo", q -> s.reply(new Req(s.base() + "/epg/epginfo3", q)));
		// Constant.liveDetailTitleURL, basePath "living_url": what a channel shows now
		s.on("/epg/nowepg", q -> nowPlaying(s, q));
		// player side panels: channels, albums of a channel (vsetlist), an album (basePath "vlist_url")
		s.on("/json/zhibo/yangshipindao/ysmc/index.json", q -> playerChannels(s, q));
		s.on("/videoset/vsetlist", q -> channelAlbums(s, q));
		s.on("/videoset/vlist", q -> albumEpisodes(s, q));
		// UploadTableActivity: upload activities (HuodongBean[])
		s.on("/special/weiyu/axyzt/0001/index.json", q -> activities(s, q));
		// AccountActivity's password sign-in (an https address in the app): {errType, user_seq_id, usrid}
		s.on("/login/login.action", q -> passwordLogin(s, q));
		// server-side watch history and favourites
		Map<String, List<JsonObject>> history = new ConcurrentHashMap<>();
		Map<String, List<JsonObject>> favourites = new ConcurrentHashMap<>();
		s.on("/interface/serviceformobile.php", q -> history(s, q, history));
		s.on("/api/addCollection", q -> addFavourite(q, favourites));
		s.on("/api/getCollect", q -> favourites(q, favourites));
		s.on("/api/delCollect", q -> delFavourite(q, favourites));
		s.on("/api/getstatus", q -> favouriteState(q, favourites));
	}

	/** /index.php?controller=..&action=.. other than videoAlbum: the update check (action=release-GetNewVersions). */
	static Reply indexPhp(ContentServer s, Req q) {
		if (!"release-GetNewVersions".equals(q.param("", "action"))) {
			return null;
		}
		JsonObject v = s.obj("version");
		JsonObject data = new JsonObject();
		for (String k : new String[]{"applyName", "state", "typeName", "versionsName", "versionsNum", "versionsUpdate", "versionsUrl"}) {
			data.addProperty(k, ContentServer.str(v, k));
		}
		data.addProperty("versionsinfo", ContentServer.tr(v, "versionsinfo", q.lang()));
		JsonObject root = new JsonObject();
		boolean known = ContentServer.str(v, "applyName").equals(q.param("", "applyName"));
		root.addProperty("status", known ? "success" : "fail");
		root.add("data", known ? data : new JsonObject());
		return Reply.json(root);
	}

	private static JsonObject root(String key, JsonElement value) {
		JsonObject root = new JsonObject();
		root.add(key, value);
		return root;
	}

	/** One image address per screen size the old splash picks from. */
	private static Reply splashImages(ContentServer s, Req q) {
		JsonArray data = new JsonArray();
		for (JsonObject a : VodRoutes.objects(s.obj("ads").getAsJsonArray("splash"))) {
			if (!"1".equals(ContentServer.str(a, "type1"))) {
				continue;
			}
			JsonObject o = new JsonObject();
			for (String size : new String[]{"19201", "12807", "12808", "9605", "8004", "11366", "9606"}) {
				o.addProperty("phone" + size, s.image(ContentServer.str(a, "image")) + "?w=" + (size.startsWith("1") ? 360 : 240) + "&h=640");
			}
			data.add(o);
		}
		return Reply.json(root("data", data));
	}

	private static JsonArray homeItems(ContentServer s, Req q, String key) {
		JsonArray out = new JsonArray();
		for (JsonObject ref : VodRoutes.objects(s.obj("home").getAsJsonArray(key))) {
			JsonObject o = HomeRoutes.item(s, ref, q.lang());
			// the older pages open type "0" as a single video (videoid) and "1" as an album (episodeid)
			String pagetype = ContentServer.str(o, "pagetype");
			o.addProperty("type", "1".equals(pagetype) ? "0" : "3".equals(pagetype) ? "1" : pagetype);
			out.add(o);
		}
		return out;
	}

	private static Reply pointPage(ContentServer s, Req q) {
		JsonObject data = new JsonObject();
		data.add("bigImage", homeItems(s, q, "carousel"));
		data.add("itemList", homeItems(s, q, "items"));
		return Reply.json(root("data", data));
	}

	private static Reply newList(ContentServer s, Req q) {
		JsonArray items = homeItems(s, q, "items");
		JsonArray out = new JsonArray();
		for (int i = items.size() - 1; i >= 0; i--) {
			JsonObject o = items.get(i).getAsJsonObject();
			// this list's readers take a single video's id from episodeid
			if (ContentServer.str(o, "episodeid").isEmpty()) {
				o.addProperty("episodeid", ContentServer.str(o, "videoid"));
			}
			out.add(o);
		}
		return Reply.json(root("itemList", out));
	}

	/** ChannelBean[]: the home sections as the old point page's channel bars. */
	private static Reply channelBars(ContentServer s, Req q) {
		JsonArray out = new JsonArray();
		for (JsonObject sec : VodRoutes.objects(s.obj("home").getAsJsonArray("sections"))) {
			if (!"1".equals(ContentServer.str(sec, "isShow"))) {
				continue;
			}
			String key = ContentServer.str(sec, "key");
			JsonObject o = new JsonObject();
			o.addProperty("title", ContentServer.tr(sec, "title", q.lang()));
			o.addProperty("image", s.image("section-" + key));
			// the page id the album list (pageId=) and single video (primary_id=) routes page through: the section's first tag
			JsonArray tags = sec.has("tags") ? sec.getAsJsonArray("tags") : new JsonArray();
			o.addProperty("url", tags.size() > 0 ? tags.get(0).getAsString() : key);
			o.addProperty("sign", String.valueOf(out.size()));
			o.addProperty("order", String.valueOf(out.size() + 1));
			o.addProperty("language", q.lang());
			o.addProperty("channelType", key);
			o.addProperty("tagurl", s.base() + "/home/tags/" + key + ".json?lang=" + q.lang());
			o.addProperty("stUrl", "");
			o.addProperty("pageType", ContentServer.str(sec, "pageType"));
			out.add(o);
		}
		return Reply.json(out);
	}

	/** LiveBean[] + ZBData keys of the channels of one tab. */
	private static Reply liveList(ContentServer s, Req q, String tab) {
		JsonArray out = new JsonArray();
		for (JsonObject c : VodRoutes.objects(s.list("channels"))) {
			if (!tab.equals(ContentServer.str(c, "tab"))) {
				continue;
			}
			JsonObject info = LiveRoutes.channelInfo(s, c, q.lang());
			JsonObject o = new JsonObject();
			o.addProperty("title", info.get("title").getAsString());
			o.addProperty("url", info.get("url").getAsString());
			o.addProperty("channel", ContentServer.str(c, "id"));
			o.addProperty("image", info.get("image").getAsString());
			o.addProperty("channelImgUrl", info.get("ChannelImgUrl").getAsString());
			o.addProperty("ChannelImgUrl", info.get("ChannelImgUrl").getAsString());
			o.addProperty("shareUrl", info.get("shareUrl").getAsString());
			out.add(o);
		}
		return Reply.json(out);
	}

	/** The week's programmes of every channel, keyed by channel title. */
	private static Reply weekPrograms(ContentServer s, Req q) throws Exception {
		JsonObject root = new JsonObject();
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
		day.setTimeZone(s.zone());
		SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.ROOT);
		hm.setTimeZone(s.zone());
		Calendar monday = Calendar.getInstance(s.zone());
		monday.setTimeInMillis(s.now());
		monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
		for (JsonObject c : VodRoutes.objects(s.list("channels"))) {
			JsonArray list = new JsonArray();
			Calendar d = (Calendar) monday.clone();
			for (int weekday = 1; weekday <= 7; weekday++) {
				for (JsonElement e : LiveRoutes.programmes(s, c, day.format(d.getTime()), q.lang())) {
					JsonObject p = e.getAsJsonObject();
					JsonObject o = new JsonObject();
					o.addProperty("brief", String.valueOf(weekday));
					o.addProperty("title", p.get("t").getAsString());
					o.addProperty("timeperiod", hm.format(new Date(p.get("st").getAsLong() * 1000)) + "-"
							+ hm.format(new Date(p.get("et").getAsLong() * 1000)));
					o.addProperty("content", p.get("t").getAsString());
					list.add(o);
				}
				d.add(Calendar.DAY_OF_MONTH, 1);
			}
			root.add(ContentServer.tr(c, "title", q.lang()), list);
		}
		return Reply.json(root);
	}

	private static Reply hotWords(ContentServer s, Req q, boolean albums) {
		JsonArray items = new JsonArray();
		if (albums) {
			for (JsonObject a : VodRoutes.objects(s.list("albums"))) {
				JsonObject o = new JsonObject();
				o.addProperty("title", ContentServer.tr(a, "title", q.lang()));
				o.addProperty("count", ContentServer.str(a, "playCount"));
				items.add(o);
			}
		} else {
			for (JsonObject w : VodRoutes.objects(s.list("hotWords"))) {
				JsonObject o = new JsonObject();
				o.addProperty("title", ContentServer.tr(w, "title", q.lang()));
				o.addProperty("count", String.valueOf(100 - items.size() * 10));
				items.add(o);
			}
		}
		return Reply.json(root("itemList", items));
	}

	/** LiveDetailTitleBean / living_url: {c, t (on air), s, e (HH:mm:ss), n (next), d, inte, ints}. */
	private static Reply nowPlaying(ContentServer s, Req q) throws Exception {
		String key = q.param("", "c");
		JsonObject c = LiveRoutes.channel(s, key);
		if (c == null) {
			return Reply.json("{}");
		}
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
		day.setTimeZone(s.zone());
		SimpleDateFormat hms = new SimpleDateFormat("HH:mm:ss", Locale.ROOT);
		hms.setTimeZone(s.zone());
		long now = s.now() / 1000;
		JsonArray programmes = LiveRoutes.programmes(s, c, day.format(new Date(s.now())), q.lang());
		JsonObject o = new JsonObject();
		o.addProperty("c", key);
		o.addProperty("d", day.format(new Date(s.now())));
		for (int i = 0; i < programmes.size(); i++) {
			JsonObject p = programmes.get(i).getAsJsonObject();
			if (p.get("st").getAsLong() <= now && now < p.get("et").getAsLong()) {
				o.addProperty("t", p.get("t").getAsString());
				o.addProperty("s", hms.format(new Date(p.get("st").getAsLong() * 1000)));
				o.addProperty("e", hms.format(new Date(p.get("et").getAsLong() * 1000)));
				o.addProperty("ints", p.get("st").getAsLong());
				o.addProperty("inte", p.get("et").getAsLong());
				o.addProperty("n", i + 1 < programmes.size() ? programmes.get(i + 1).getAsJsonObject().get("t").getAsString() : "");
			}
		}
		return Reply.json(o);
	}

	/** {data:{items:[ChannelInfo]}}: the TV channels for the player's channel panel. */
	private static Reply playerChannels(ContentServer s, Req q) {
		JsonArray items = new JsonArray();
		for (JsonObject c : VodRoutes.objects(s.list("channels"))) {
			if (!ContentServer.str(c, "tab").startsWith("tv-")) {
				continue;
			}
			String id = ContentServer.str(c, "id");
			JsonObject o = new JsonObject();
			o.addProperty("channelId", id);
			o.addProperty("title", ContentServer.tr(c, "title", q.lang()));
			o.addProperty("order", String.valueOf(items.size() + 1));
			o.addProperty("imgUrl", s.image(ContentServer.str(c, "image")));
			o.addProperty("autoImg", "1");
			o.addProperty("channelImg", s.image(ContentServer.str(c, "image") + "-logo"));
			o.addProperty("liveUrl", MediaRoutes.master(s, "live", id));
			o.addProperty("p2pUrl", "");
			items.add(o);
		}
		return Reply.json(root("data", root("items", items)));
	}

	/** {list:[RecomInfo {vsid, name, img}]}: the albums the channel's catalogue entry names ("vsets"). */
	private static Reply channelAlbums(ContentServer s, Req q) {
		JsonObject c = LiveRoutes.channel(s, q.param("", "channel"));
		JsonArray list = new JsonArray();
		if (c != null && c.has("vsets")) {
			for (JsonElement id : c.getAsJsonArray("vsets")) {
				JsonObject a = s.byId("albums", id.getAsString());
				JsonObject o = new JsonObject();
				o.addProperty("vsid", id.getAsString());
				o.addProperty("name", ContentServer.tr(a, "title", q.lang()));
				o.addProperty("img", s.image(ContentServer.str(a, "image")));
				list.add(o);
			}
		}
		return Reply.json(root("list", list));
	}

	/** {videoset:{"0":VodDetail}, video:[VodListInfo {vid, t, order, em (CM01 episode), ptime, img}]}. */
	private static Reply albumEpisodes(ContentServer s, Req q) {
		JsonObject a = s.byId("albums", q.param("", "vsid"));
		if (a == null) {
			return Reply.json("{\"videoset\":{},\"video\":[]}");
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("vsid", ContentServer.str(a, "id"));
		detail.addProperty("name", ContentServer.tr(a, "title", q.lang()));
		detail.addProperty("img", s.image(ContentServer.str(a, "image")));
		detail.addProperty("desc", ContentServer.tr(a, "brief", q.lang()));
		JsonArray video = new JsonArray();
		for (JsonObject e : VodRoutes.objects(a.getAsJsonArray("episodes"))) {
			JsonObject o = new JsonObject();
			o.addProperty("vid", ContentServer.str(e, "id"));
			o.addProperty("t", ContentServer.tr(e, "title", q.lang()));
			o.addProperty("order", String.valueOf(video.size() + 1));
			o.addProperty("em", "CM01");
			o.addProperty("ptime", ContentServer.str(e, "date"));
			o.addProperty("img", s.image(ContentServer.str(e, "image")));
			video.add(o);
		}
		JsonObject root = root("videoset", root("0", detail));
		root.add("video", video);
		return Reply.json(root);
	}

	private static Reply activities(ContentServer s, Req q) {
		JsonArray out = new JsonArray();
		for (JsonObject a : VodRoutes.objects(s.obj("uploadCategories").getAsJsonArray("activities"))) {
			JsonObject o = new JsonObject();
			o.addProperty("eid", ContentServer.str(a, "eid"));
			o.addProperty("title", ContentServer.tr(a, "title", q.lang()));
			out.add(o);
		}
		return Reply.json(out);
	}

	// ---- server-side history and favourites ----

	/** The "data" parameter: JSON, URL-encoded by some callers. */
	private static JsonObject data(Req q) {
		String d = q.param("{}", "data");
		try {
			if (!d.trim().startsWith("{")) {
				d = URLDecoder.decode(d, "UTF-8");
			}
			return JsonParser.parseString(d).getAsJsonObject();
		} catch (Exception e) {
			return new JsonObject();
		}
	}

	private static String num(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	/** method = videoformobile.setVideoRecord | setVideoPosition | getVideoRecord | getUserVideoRecordList | delVideoRecord. */
	private static Reply history(ContentServer s, Req q, Map<String, List<JsonObject>> history) {
		JsonObject d = data(q);
		String uid = num(d, "uid");
		String vid = num(d, "vid");
		List<JsonObject> records = history.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>());
		JsonObject out = new JsonObject();
		JsonObject found = null;
		for (JsonObject r : records) {
			found = vid.equals(num(r, "vid")) ? r : found;
		}
		switch (q.param("", "method")) {
			case "videoformobile.setVideoRecord":
			case "videoformobile.setVideoPosition":
				if (uid.isEmpty() || vid.isEmpty()) {
					out.addProperty("code", 1);
					break;
				}
				JsonObject r = found != null ? found : new JsonObject();
				d.entrySet().forEach(e -> r.add(e.getKey(), e.getValue()));
				r.addProperty("playtime", String.valueOf(s.now() / 1000));
				if (found == null) {
					records.add(0, r);
				}
				out.addProperty("code", 0);
				break;
			case "videoformobile.getVideoRecord":
				JsonObject content = new JsonObject();
				content.addProperty("vid", vid);
				content.addProperty("position", found == null || !found.has("position") ? "-1" : num(found, "position"));
				out.addProperty("code", found == null ? 1 : 0);
				out.add("content", content);
				break;
			case "videoformobile.getUserVideoRecordList":
				List<JsonObject> sorted = new ArrayList<>(records);
				sorted.sort((a, b) -> num(b, "playtime").compareTo(num(a, "playtime")));
				JsonArray list = new JsonArray();
				int size = d.has("pagesize") ? d.get("pagesize").getAsInt() : 10;
				for (JsonObject x : VodRoutes.page(sorted, d.has("pageno") ? d.get("pageno").getAsInt() : 1, size)) {
					list.add(record(s, x));
				}
				out.addProperty("code", 0);
				out.addProperty("total", sorted.size());
				out.add("list", list);
				break;
			case "videoformobile.delVideoRecord":
				records.removeIf(x -> vid.equals(num(x, "vid")) || (d.has("id") && num(d, "id").equals(num(x, "vid"))));
				out.addProperty("code", 0);
				break;
			default:
				return null;
		}
		return Reply.json(out);
	}

	/**
	 * A history record as HistoryRecoActivity reads it, title and image from the catalogue by vid (in Uyghur: the
	 * older screens, its only readers, name no language): a single video flat, without "videoinfo"; an album
	 * episode (the player sent "vsetinfo") with the album's vsetid and info on top and the episode in "videoinfo".
	 */
	private static JsonObject record(ContentServer s, JsonObject x) {
		JsonObject v = MediaRoutes.video(s, num(x, "vid"));
		JsonObject item = x.deepCopy();
		item.remove("vsetinfo");
		item.addProperty("id", num(x, "vid"));
		item.addProperty("title", v == null ? "" : ContentServer.tr(v, "title", "alb"));
		item.addProperty("videoimg", v == null ? "" : s.image(ContentServer.str(v, "image")));
		item.addProperty("position", x.has("position") ? num(x, "position") : "-1");
		if (!x.has("vsetinfo")) {
			return item;
		}
		JsonObject album = item.deepCopy();
		x.getAsJsonObject("vsetinfo").entrySet().forEach(e -> album.add(e.getKey(), e.getValue()));
		album.add("videoinfo", item);
		return album;
	}

	private static String param(Req q, JsonObject d, String key) {
		return q.param(num(d, key), key);
	}

	/** CollectAddBean {status, msg, collect_id}. */
	private static Reply addFavourite(Req q, Map<String, List<JsonObject>> favourites) {
		JsonObject d = data(q);
		String user = param(q, d, "user_id");
		String object = param(q, d, "object_id");
		JsonObject out = new JsonObject();
		if (user.isEmpty() || object.isEmpty()) {
			out.addProperty("status", "fail");
			out.addProperty("msg", "user_id and object_id are needed");
			return Reply.json(out);
		}
		List<JsonObject> list = favourites.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>());
		JsonObject f = null;
		for (JsonObject x : list) {
			f = object.equals(num(x, "object_id")) ? x : f;
		}
		if (f == null) {
			f = new JsonObject();
			f.addProperty("collect_id", user + "-" + object);
			f.addProperty("object_id", object);
			f.addProperty("object_title", param(q, d, "object_title"));
			f.addProperty("object_logo", param(q, d, "object_logo"));
			f.addProperty("object_url", param(q, d, "object_url"));
			f.addProperty("video_pid", object);
			f.addProperty("collect_type", param(q, d, "collect_type"));
			list.add(0, f);
		}
		out.addProperty("status", "success");
		out.addProperty("msg", "ok");
		out.addProperty("collect_id", num(f, "collect_id"));
		return Reply.json(out);
	}

	/** CollectSelectBean {status, data:[CollectData]} of collect_type, paged by pagesize/pagenum. */
	private static Reply favourites(Req q, Map<String, List<JsonObject>> favourites) {
		JsonObject d = data(q);
		String type = param(q, d, "collect_type");
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject x : favourites.getOrDefault(param(q, d, "user_id"), new ArrayList<>())) {
			if (type.isEmpty() || type.equals(num(x, "collect_type"))) {
				mine.add(x);
			}
		}
		JsonArray data = new JsonArray();
		int size = Integer.parseInt(param(q, d, "pagesize").isEmpty() ? "10" : param(q, d, "pagesize"));
		int pageNum = Integer.parseInt(param(q, d, "pagenum").isEmpty() ? "1" : param(q, d, "pagenum"));
		VodRoutes.page(mine, pageNum, size).forEach(data::add);
		JsonObject out = new JsonObject();
		out.addProperty("status", "success");
		out.addProperty("total", mine.size());
		out.add("data", data);
		return Reply.json(out);
	}

	private static Reply delFavourite(Req q, Map<String, List<JsonObject>> favourites) {
		JsonObject d = data(q);
		String id = param(q, d, "collect_id");
		boolean removed = favourites.getOrDefault(param(q, d, "user_id"), new ArrayList<>())
				.removeIf(x -> id.equals(num(x, "collect_id")));
		JsonObject out = new JsonObject();
		out.addProperty("status", removed ? "success" : "fail");
		out.addProperty("msg", removed ? "ok" : "no col");
		return Reply.json(out);
	}

	/** {status, msg: "ok" (with collect_id) | "no col"}. */
	private static Reply favouriteState(Req q, Map<String, List<JsonObject>> favourites) {
		JsonObject d = data(q);
		String object = param(q, d, "object_id");
		JsonObject out = new JsonObject();
		out.addProperty("status", "success");
		out.addProperty("msg", "no col");
		for (JsonObject x : favourites.getOrDefault(param(q, d, "user_id"), new ArrayList<>())) {
			if (object.equals(num(x, "object_id"))) {
				out.addProperty("msg", "ok");
				out.addProperty("collect_id", num(x, "collect_id"));
			}
		}
		return Reply.json(out);
	}

	/**
	 * The older password sign-in: errType "0" with the account's ids and its session cookies, each in
	 * its own Set-Cookie header; "104" for an unknown
	 * user, "105" for a wrong password (the codes ErrorToast shows).
	 */
	private static Reply passwordLogin(ContentServer s, Req q) {
		JsonObject a = AccountRoutes.account(s, "username", q.param("", "username"));
		JsonObject o = new JsonObject();
		if (a == null) {
			o.addProperty("errType", "104");
			return Reply.json(o);
		}
		if (!ContentServer.str(a, "password").equals(q.param("", "password"))) {
			o.addProperty("errType", "105");
			return Reply.json(o);
		}
		o.addProperty("errType", "0");
		o.addProperty("user_seq_id", ContentServer.str(a, "userSeqId"));
		o.addProperty("usrid", ContentServer.str(a, "usrid"));
		return AccountRoutes.sessionCookies(a, o);
	}
}
