package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import standin.ContentServer.Reply;
import standin.ContentServer.Req;

/**
 * Video on demand: play info (VDN), album episode lists, briefs, partner-site videos and albums, the
 * recommendation feeds. Catalogue: "albums" (with "episodes"), "videos", "partnerVideos", "partnerAlbums"
 * (with "videos" ids), "partnerCategories", "recommendFeeds" (feed number -> ids).
 */
final class VodRoutes {

	private VodRoutes() {
	}

	static void register(ContentServer s) {
		// UrlEnum.VOD_VDN_URL, Constant.videoUrl/vodMediaUr/dbVDNurl: the play address of a video id
		s.on("/api/getHttpVideoInfo.do", q -> playInfo(s, q));
		// UrlEnum.VMS_URL, Constant.videoListUrl: the episodes of an album (VodBean)
		s.on("/multilingual/videoList", q -> episodes(s, q));
		// UrlEnum.SINGEL_VIDEO_BREF: brief of one video
		s.on("/video/getvideoinfo", q -> videoBrief(s, q));
		// UrlEnum.AIXIYOU_VEST_BRIEF: brief of a partner album
		s.on("/album/albumview", q -> albumBrief(s, q));
		// UrlEnum.AIXIYOU_VEST_DATA: the videos of a partner album
		s.on("/album/getalbumvideo", q -> albumVideos(s, q));
		// UrlEnum.AI_XI_YOU_RECOMMEND_URL and the partner lists (categoryid, sortby new|hot, pagenum, pagesize)
		s.on("/partner/getpartnervideo", q -> partnerVideos(s, q));
		// VodModule's random recommendation feeds ph/1..6
		s.onPrefix("/weiyu/video/ph/", q -> feed(s, q));
	}

	// ---- shared shapes ----

	/** Share page of a video or album (also what the app shares). */
	static String page(ContentServer s, String id) {
		return s.base() + "/v/" + id + ".html";
	}

	/** The page of {@code list} the request asks for (1-based {@code page} of {@code size}). */
	static <T> List<T> page(List<T> list, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		return from >= list.size() || size <= 0 ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + size));
	}

	static List<JsonObject> objects(JsonArray a) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : a) {
			out.add(e.getAsJsonObject());
		}
		return out;
	}

	/** The album whose episodes hold {@code videoId}, or null. */
	static JsonObject albumOf(ContentServer s, String videoId) {
		for (JsonObject a : objects(s.list("albums"))) {
			for (JsonObject e : objects(a.getAsJsonArray("episodes"))) {
				if (ContentServer.str(e, "id").equals(videoId)) {
					return a;
				}
			}
		}
		return null;
	}

	/** Partner video as the partner lists show it: title, playid, thumbpath, playlink, upcount, playcount (+ XiYouPlayModel). */
	static JsonObject partnerItem(ContentServer s, JsonObject v, String lang) {
		JsonObject o = new JsonObject();
		o.addProperty("title", ContentServer.tr(v, "title", lang));
		o.addProperty("playid", ContentServer.str(v, "id"));
		o.addProperty("thumbpath", s.image(ContentServer.str(v, "image")));
		o.addProperty("playlink", page(s, ContentServer.str(v, "id")));
		o.addProperty("upcount", ContentServer.str(v, "upcount"));
		o.addProperty("playcount", ContentServer.str(v, "playCount"));
		o.addProperty("duration", ContentServer.str(v, "duration"));
		o.addProperty("categoryid", ContentServer.str(v, "category"));
		// the older generation's XiYouPlayModel
		o.addProperty("uuid", ContentServer.str(v, "id"));
		o.addProperty("userid", "");
		o.addProperty("username", "");
		o.addProperty("headpic", "");
		o.addProperty("userspace", "");
		JsonObject c = s.byId("partnerCategories", ContentServer.str(v, "category"));
		o.addProperty("categoryname", c == null ? "" : ContentServer.tr(c, "title", lang));
		o.addProperty("tags", "");
		o.addProperty("description", ContentServer.tr(v, "brief", lang));
		o.addProperty("playswf", "");
		o.addProperty("timespan", ContentServer.str(v, "duration"));
		o.addProperty("bitrate", "");
		o.addProperty("uploadtime", ContentServer.str(v, "date"));
		o.addProperty("isoriginal", "1");
		o.addProperty("privacy", "0");
		o.addProperty("commentcount", "0");
		o.addProperty("favcount", "0");
		o.addProperty("downcount", "0");
		o.addProperty("lastupdatedtime", ContentServer.str(v, "date"));
		o.addProperty("approvestatus", "1");
		return o;
	}

	private static JsonObject list(JsonArray data, int total) {
		JsonObject root = new JsonObject();
		root.addProperty("status", "success");
		root.addProperty("total", total);
		root.add("data", data);
		return root;
	}

	// ---- routes ----

	/** VodPlayerBean (title, hls_url, public, hls_cdn_info) for the pid; public "0" and no address when unknown. */
	private static Reply playInfo(ContentServer s, Req q) {
		String pid = q.param("", "pid");
		JsonObject v = MediaRoutes.video(s, pid);
		// the older players look their pre-roll ads up here too, by their videoid
		String kind = "vod";
		if (v == null && (v = MediaRoutes.item(s, "ad", pid)) != null) {
			kind = "ad";
		}
		JsonObject cdn = new JsonObject();
		cdn.addProperty("cdn_code", "STANDIN");
		cdn.addProperty("cdn_name", "stand-in");
		JsonObject o = new JsonObject();
		o.addProperty("ack", v == null ? "no" : "yes");
		o.addProperty("status", v == null ? "002" : "001");
		o.addProperty("title", v == null ? "" : ContentServer.tr(v, "title", q.lang()));
		o.addProperty("hls_url", v == null ? "" : MediaRoutes.master(s, kind, pid));
		o.addProperty("public", v == null ? "0" : "1");
		o.add("hls_cdn_info", cdn);
		o.addProperty("videoId", pid);
		o.addProperty("image", v == null ? "" : s.image(ContentServer.str(v, "image")));
		o.addProperty("duration", v == null ? "" : ContentServer.str(v, "duration"));
		// the older generation's Dembo: video {validChapterNum, totalLength, chapters [{url, duration, image}], url}
		JsonObject video = new JsonObject();
		JsonArray chapters = new JsonArray();
		if (v != null) {
			JsonObject chapter = new JsonObject();
			chapter.addProperty("url", MediaRoutes.master(s, kind, pid));
			chapter.addProperty("duration", ContentServer.str(v, "duration"));
			chapter.addProperty("image", s.image(ContentServer.str(v, "image")));
			chapters.add(chapter);
		}
		video.addProperty("validChapterNum", String.valueOf(chapters.size()));
		video.addProperty("totalLength", v == null ? "0" : ContentServer.str(v, "duration"));
		video.add("chapters", chapters);
		video.addProperty("url", v == null ? "" : MediaRoutes.master(s, kind, pid));
		o.add("video", video);
		return Reply.json(o);
	}

	/** VodBean of the album videoAlbum_id: its fields and the requested page of its episodes. */
	private static Reply episodes(ContentServer s, Req q) {
		String id = q.param("", "videoAlbum_id", "videoAlbumId", "id");
		JsonObject a = s.byId("albums", id);
		if (a == null) {
			return Reply.json("{\"total\":0,\"videoList\":[]}");
		}
		String lang = q.lang();
		List<JsonObject> eps = objects(a.getAsJsonArray("episodes"));
		List<JsonObject> inOrder = new ArrayList<>(eps);
		if ("desc".equalsIgnoreCase(q.param("asc", "sort"))) {
			Collections.reverse(eps);
		}
		JsonArray list = new JsonArray();
		for (JsonObject e : page(eps, q.intParam(1, "page"), q.intParam(100, "pageSize", "pagesize"))) {
			JsonObject o = new JsonObject();
			String vid = ContentServer.str(e, "id");
			o.addProperty("videoID", vid);
			o.addProperty("videoTitle", ContentServer.tr(e, "title", lang));
			o.addProperty("videoImage", s.image(ContentServer.str(e, "image")));
			o.addProperty("num", String.valueOf(inOrder.indexOf(e) + 1));
			o.addProperty("brief", ContentServer.tr(a, "brief", lang));
			o.addProperty("pubDate", ContentServer.str(e, "date"));
			o.addProperty("shareUrl", page(s, vid));
			o.addProperty("videoPlayID", vid);
			o.addProperty("commentNum", "0");
			o.addProperty("videoType", "1");
			o.addProperty("videoLength", ContentServer.str(e, "duration"));
			list.add(o);
		}
		JsonObject o = new JsonObject();
		o.addProperty("video_album_id", id);
		o.addProperty("title", ContentServer.tr(a, "title", lang));
		o.addProperty("username", ContentServer.str(a, "director"));
		o.addProperty("playercount", Integer.parseInt(ContentServer.str(a, "playCount")));
		o.addProperty("total", eps.size());
		o.addProperty("pubDate", s.now());
		o.addProperty("serverTime", s.now());
		o.addProperty("presentarea", ContentServer.str(a, "area"));
		o.addProperty("classcode", ContentServer.str(a, "tag"));
		o.addProperty("episodecount", String.valueOf(eps.size()));
		o.addProperty("director", ContentServer.str(a, "director"));
		o.addProperty("editor", "");
		o.addProperty("presentyear", ContentServer.str(a, "year"));
		o.addProperty("video_album_mediatype", tagTitle(s, ContentServer.str(a, "tag"), lang));
		o.addProperty("video_album_secondclass", tagTitle(s, ContentServer.str(a, "tag"), lang));
		o.addProperty("description", ContentServer.tr(a, "brief", lang));
		o.addProperty("actors", ContentServer.str(a, "actors"));
		o.addProperty("languagetype", "alb".equals(lang) ? "0" : "3");
		o.addProperty("channelType", "");
		o.addProperty("video_album_bigpic", s.image(ContentServer.str(a, "image")));
		o.add("videoList", list);
		return Reply.json(o);
	}

	static String tagTitle(ContentServer s, String tag, String lang) {
		JsonObject t = s.byId("tags", tag);
		return t == null ? "" : ContentServer.tr(t, "title", lang);
	}

	/** SingleVideoBriefBean: {"data":{title, description, lastupdatedtime, username, categoryname, playcount}}. */
	private static Reply videoBrief(ContentServer s, Req q) {
		String id = q.param("", "videoID", "videoid");
		JsonObject v = MediaRoutes.video(s, id);
		if (v == null) {
			return Reply.json("{\"data\":null,\"errorcode\":\"404\"}");
		}
		JsonObject album = albumOf(s, id);
		JsonObject d = new JsonObject();
		d.addProperty("title", ContentServer.tr(v, "title", q.lang()));
		d.addProperty("description", ContentServer.tr(v.has("brief") || album == null ? v : album, "brief", q.lang()));
		d.addProperty("lastupdatedtime", ContentServer.str(v, "date"));
		d.addProperty("username", v.has("category") ? partnerCategory(s, v, q.lang()) : "");
		d.addProperty("categoryname", v.has("category") ? partnerCategory(s, v, q.lang())
				: tagTitle(s, ContentServer.str(v.has("tag") || album == null ? v : album, "tag"), q.lang()));
		d.addProperty("playcount", Integer.parseInt(ContentServer.str(v, "playCount").isEmpty() ? "0" : ContentServer.str(v, "playCount")));
		JsonObject root = new JsonObject();
		root.add("data", d);
		return Reply.json(root);
	}

	private static String partnerCategory(ContentServer s, JsonObject v, String lang) {
		JsonObject c = s.byId("partnerCategories", ContentServer.str(v, "category"));
		return c == null ? "" : ContentServer.tr(c, "title", lang);
	}

	/** VsetVideoBriefBean: {"data":[{name, description, lastupdatedtime, username, categoryname, playcount}]}. */
	private static Reply albumBrief(ContentServer s, Req q) {
		JsonObject a = s.byId("partnerAlbums", q.param("", "albumid"));
		JsonArray data = new JsonArray();
		if (a != null) {
			JsonObject d = new JsonObject();
			d.addProperty("albumid", ContentServer.str(a, "id"));
			d.addProperty("name", ContentServer.tr(a, "title", q.lang()));
			d.addProperty("imgurl", s.image(ContentServer.str(a, "image")));
			d.addProperty("description", ContentServer.tr(a, "brief", q.lang()));
			String last = "";
			for (JsonElement id : a.getAsJsonArray("videos")) {
				String date = ContentServer.str(s.byId("partnerVideos", id.getAsString()), "date");
				last = date.compareTo(last) > 0 ? date : last;
			}
			d.addProperty("lastupdatedtime", last);
			d.addProperty("username", ContentServer.str(a, "user"));
			d.addProperty("categoryname", partnerCategory(s, a, q.lang()));
			d.addProperty("playcount", Integer.parseInt(ContentServer.str(a, "playCount")));
			data.add(d);
		}
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}

	/** AiXiYouData: the requested page of a partner album's videos (sort ASC|DESC by date). */
	private static Reply albumVideos(ContentServer s, Req q) {
		JsonObject a = s.byId("partnerAlbums", q.param("", "albumid"));
		List<JsonObject> videos = new ArrayList<>();
		if (a != null) {
			for (JsonElement id : a.getAsJsonArray("videos")) {
				videos.add(s.byId("partnerVideos", id.getAsString()));
			}
		}
		videos.sort(Comparator.comparing(v -> ContentServer.str(v, "date")));
		if ("desc".equalsIgnoreCase(q.param("asc", "sort"))) {
			Collections.reverse(videos);
		}
		JsonArray data = new JsonArray();
		for (JsonObject v : page(videos, q.intParam(1, "pagenum"), q.intParam(100, "pagesize"))) {
			data.add(partnerItem(s, v, q.lang()));
		}
		return Reply.json(list(data, videos.size()));
	}

	/** Partner videos of categoryid (all without it), newest or most played first, paged. */
	private static Reply partnerVideos(ContentServer s, Req q) {
		String category = q.param(null, "categoryid");
		List<JsonObject> videos = new ArrayList<>();
		for (JsonObject v : objects(s.list("partnerVideos"))) {
			if (category == null || category.equals(ContentServer.str(v, "category"))) {
				videos.add(v);
			}
		}
		if ("hot".equals(q.param("new", "sortby"))) {
			videos.sort(Comparator.comparingInt((JsonObject v) -> Integer.parseInt(ContentServer.str(v, "playCount"))).reversed());
		} else {
			videos.sort(Comparator.comparing((JsonObject v) -> ContentServer.str(v, "date")).reversed());
		}
		JsonArray data = new JsonArray();
		for (JsonObject v : page(videos, q.intParam(1, "pagenum"), q.intParam(10, "pagesize"))) {
			data.add(partnerItem(s, v, q.lang()));
		}
		return Reply.json(list(data, videos.size()));
	}

	/** Feed n: {"DATAS":[{TITLE, ID, BRIEF (the id too: single-video feeds read it), IMGURL, URL}]}. */
	private static Reply feed(ContentServer s, Req q) {
		String n = q.path.substring("/weiyu/video/ph/".length()).replace("%20", "").replace(".json", "").trim();
		JsonObject feeds = s.obj("recommendFeeds");
		if (!feeds.has(n)) {
			return null;
		}
		JsonArray datas = new JsonArray();
		for (JsonElement e : feeds.getAsJsonArray(n)) {
			String id = e.getAsString();
			JsonObject v = s.byId("albums", id);
			v = v != null ? v : MediaRoutes.video(s, id);
			JsonObject o = new JsonObject();
			o.addProperty("TITLE", ContentServer.tr(v, "title", q.lang()));
			o.addProperty("ID", id);
			o.addProperty("BRIEF", id);
			o.addProperty("IMGURL", s.image(ContentServer.str(v, "image")));
			o.addProperty("URL", page(s, id));
			datas.add(o);
		}
		JsonObject root = new JsonObject();
		root.add("DATAS", datas);
		return Reply.json(root);
	}
}
