package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.ContentServer.Reply;
import standin.ContentServer.Req;

/**
 * Home and Find tabs: sections, carousel, items, the "more" lists (single videos / albums of a tag), the
 * partner hot/new feeds. Catalogue "home" {sections, carousel, items} and "find" {carousel, shortcuts, groups,
 * items}; an item names what it shows with "ref" = video:ID | album:ID | live:ID | partner:ID | partnerAlbum:ID
 * | page (with url, title, image).
 */
final class HomeRoutes {

	private HomeRoutes() {
	}

	static void register(ContentServer s) {
		// HomeFragment: the sections (HomeModelBean[])
		s.on("/special/2012/xml/VODlist/index.json", q -> sections(s, q));
		// DataRepository.getHomeType: carousel + items (HomeBean)
		s.on("/special/2012/xml/toppage/index.json", q -> topPage(s, q));
		// a section's tag tabs (TagUrlBean[]: url = the tag id the "more" pages page through) and its items
		s.onPrefix("/home/tags/", q -> tags(s, q));
		s.onPrefix("/home/rec/", q -> sectionItems(s, q));
		// HomeSingleVideoFragment: single videos of primary_id (SingleVideosBean)
		s.on("/apicommon/index", q -> singleVideos(s, q));
		// HomeMultiVideoFragment: albums of pageId (MultiVideosBean); other controllers go to OldRoutes
		s.on("/index.php", q -> "videoAlbum".equals(q.param("", "action")) ? albums(s, q) : OldRoutes.indexPhp(s, q));
		// partner hot / new feeds of HomeXiyouActivity
		s.on("/special/weiyu4/xml/xiyouHot/index.json", q -> partnerFeed(s, q, true));
		s.on("/special/weiyu4/xml/xiyouNew/index.json", q -> partnerFeed(s, q, false));
		// FindFragment (FindBean)
		s.on("/special/weiyu4/faxian/index.json", q -> find(s, q));
		// web pages (share pages, ads, topics, live pages, the app's own page addresses): a small HTML page
		for (String ext : new String[]{".html", ".shtml", ".jsp"}) {
			s.onSuffix(ext, q -> html(s, q));
		}
		// the update download (versionsUrl)
		s.onSuffix(".apk", q -> Reply.of("application/vnd.android.package-archive", q.path.getBytes(StandardCharsets.UTF_8)));
	}

	/** ItemListBean (and the older PointBean: type) of one catalogue item reference. */
	static JsonObject item(ContentServer s, JsonObject ref, String lang) {
		String[] r = ContentServer.str(ref, "ref").split(":", 2);
		String id = r.length > 1 ? r[1] : "";
		JsonObject src;
		String pagetype;
		String aixiyou = "0";
		switch (r[0]) {
			case "video":
				src = MediaRoutes.video(s, id);
				pagetype = "1";
				break;
			case "live":
				src = s.byId("channels", id);
				pagetype = "2";
				break;
			case "album":
				src = s.byId("albums", id);
				pagetype = "3";
				break;
			case "partner":
				src = s.byId("partnerVideos", id);
				pagetype = "1";
				aixiyou = "1";
				break;
			case "partnerAlbum":
				src = s.byId("partnerAlbums", id);
				pagetype = "3";
				aixiyou = "1";
				break;
			default:
				src = ref;
				pagetype = "4";
				break;
		}
		JsonObject o = new JsonObject();
		o.addProperty("modelType", ContentServer.str(ref, "modelType"));
		o.addProperty("modelName", "");
		o.addProperty("title", ContentServer.tr(src, "title", lang));
		o.addProperty("videoPicAdd", s.image(ContentServer.str(src, "image")));
		o.addProperty("videoid", "3".equals(pagetype) ? "" : id);
		o.addProperty("episodeid", "3".equals(pagetype) ? id : "");
		o.addProperty("videoAdd", "4".equals(pagetype) ? ContentServer.str(ref, "url")
				: "2".equals(pagetype) ? s.base() + "/live/page/" + id + ".html" : VodRoutes.page(s, id));
		o.addProperty("channelType", ContentServer.str(ref, "section"));
		o.addProperty("order", ContentServer.str(ref, "order"));
		o.addProperty("isOnly", "0");
		o.addProperty("pagetype", pagetype);
		o.addProperty("type", pagetype);
		o.addProperty("MobileWebcast", "2".equals(pagetype) ? ContentServer.str(src, "mobileWebcast") : "0");
		o.addProperty("isAiXiYou", aixiyou);
		o.addProperty("duration", ContentServer.str(src, "duration"));
		o.addProperty("playCount", ContentServer.str(src, "playCount"));
		JsonArray eps = src.has("episodes") ? src.getAsJsonArray("episodes") : src.has("videos") ? src.getAsJsonArray("videos") : null;
		o.addProperty("updateCount", eps == null ? "" : String.valueOf(eps.size()));
		return o;
	}

	private static JsonArray items(ContentServer s, JsonArray refs, String lang, String section) {
		JsonArray out = new JsonArray();
		for (JsonObject ref : VodRoutes.objects(refs)) {
			if (section == null || section.equals(ContentServer.str(ref, "section"))) {
				out.add(item(s, ref, lang));
			}
		}
		return out;
	}

	private static Reply sections(ContentServer s, Req q) {
		JsonArray out = new JsonArray();
		for (JsonObject sec : VodRoutes.objects(s.obj("home").getAsJsonArray("sections"))) {
			String key = ContentServer.str(sec, "key");
			boolean partner = "1".equals(ContentServer.str(sec, "isAiXiYou"));
			JsonObject o = new JsonObject();
			o.addProperty("title", ContentServer.tr(sec, "title", q.lang()));
			o.addProperty("channelType", key);
			o.addProperty("modelType", ContentServer.str(sec, "modelType"));
			o.addProperty("pageType", ContentServer.str(sec, "pageType"));
			o.addProperty("isShow", ContentServer.str(sec, "isShow"));
			o.addProperty("isAiXiYou", ContentServer.str(sec, "isAiXiYou"));
			o.addProperty("url", s.base() + "/home/rec/" + key + ".json?lang=" + q.lang());
			o.addProperty("tagurl", partner ? s.base() + "/special/weiyu4/xml/xiyouNew/index.json"
					: s.base() + "/home/tags/" + key + ".json?lang=" + q.lang());
			o.addProperty("stUrl", partner ? s.base() + "/special/weiyu4/xml/xiyouHot/index.json" : "");
			o.addProperty("image", s.image("section-" + key));
			o.add("itemList", new JsonArray());
			out.add(o);
		}
		return Reply.json(out);
	}

	private static Reply topPage(ContentServer s, Req q) {
		JsonObject home = s.obj("home");
		JsonObject data = new JsonObject();
		data.add("bigImage", items(s, home.getAsJsonArray("carousel"), q.lang(), null));
		data.add("itemList", items(s, home.getAsJsonArray("items"), q.lang(), null));
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}

	private static JsonObject section(ContentServer s, Req q, String prefix) {
		String key = q.path.substring(prefix.length()).replace(".json", "");
		for (JsonObject sec : VodRoutes.objects(s.obj("home").getAsJsonArray("sections"))) {
			if (key.equals(ContentServer.str(sec, "key"))) {
				return sec;
			}
		}
		return null;
	}

	/** TagUrlBean[] / PointTagModel[]: title, url = pointUrl (the tag id), modelType ("1" single videos, "2" albums). */
	private static Reply tags(ContentServer s, Req q) {
		JsonObject sec = section(s, q, "/home/tags/");
		if (sec == null) {
			return null;
		}
		JsonArray out = new JsonArray();
		for (JsonElement t : sec.has("tags") ? sec.getAsJsonArray("tags") : new JsonArray()) {
			JsonObject tag = s.byId("tags", t.getAsString());
			JsonObject o = new JsonObject();
			o.addProperty("title", ContentServer.tr(tag, "title", q.lang()));
			o.addProperty("url", t.getAsString());
			o.addProperty("modelType", "album".equals(ContentServer.str(tag, "kind")) ? "2" : "1");
			// the older generation's PointTagModel
			o.addProperty("pointUrl", t.getAsString());
			o.addProperty("channelTitle", ContentServer.tr(sec, "title", q.lang()));
			o.addProperty("channelType", ContentServer.str(sec, "key"));
			o.addProperty("pageType", o.get("modelType").getAsString());
			o.addProperty("tab", String.valueOf(out.size()));
			o.addProperty("sign", out.size());
			out.add(o);
		}
		return Reply.json(out);
	}

	/** HomeBean of one section: its items (bigImage = the first of them). */
	private static Reply sectionItems(ContentServer s, Req q) {
		JsonObject sec = section(s, q, "/home/rec/");
		if (sec == null) {
			return null;
		}
		JsonArray list = items(s, s.obj("home").getAsJsonArray("items"), q.lang(), ContentServer.str(sec, "key"));
		JsonArray big = new JsonArray();
		if (list.size() > 0) {
			big.add(list.get(0));
		}
		JsonObject data = new JsonObject();
		data.add("bigImage", big);
		data.add("itemList", list);
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}

	/** SingleVideosBean / TagPointTempResult: {total, list:[{guid, title, picurl, url, length, num}]} of tag primary_id, newest first. */
	private static Reply singleVideos(ContentServer s, Req q) {
		String tag = q.param("", "primary_id");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject v : VodRoutes.objects(s.list("videos"))) {
			if (tag.equals(ContentServer.str(v, "tag"))) {
				found.add(v);
			}
		}
		found.sort(Comparator.comparing((JsonObject v) -> ContentServer.str(v, "date")).reversed());
		JsonArray list = new JsonArray();
		for (JsonObject v : VodRoutes.page(found, q.intParam(1, "page"), q.intParam(12, "pageSize"))) {
			String id = ContentServer.str(v, "id");
			JsonObject o = new JsonObject();
			o.addProperty("guid", id);
			o.addProperty("title", ContentServer.tr(v, "title", q.lang()));
			o.addProperty("picurl", s.image(ContentServer.str(v, "image")));
			o.addProperty("url", VodRoutes.page(s, id));
			o.addProperty("length", ContentServer.str(v, "duration"));
			o.addProperty("brief", ContentServer.tr(v, "brief", q.lang()));
			o.addProperty("focus_date", ContentServer.str(v, "date"));
			o.addProperty("num", String.valueOf(list.size() + 1));
			list.add(o);
		}
		JsonObject root = new JsonObject();
		root.addProperty("total", found.size());
		root.add("list", list);
		return Reply.json(root);
	}

	/** MultiVideosBean / TagPointResult: {total, list:[{video_album_id, title, shareurl, video_album_bigpic, updatecount, isaixiyou, num, type}]}. */
	static Reply albums(ContentServer s, Req q) {
		String tag = q.param("", "pageId", "pageid");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject a : VodRoutes.objects(s.list("albums"))) {
			if (tag.isEmpty() || tag.equals(ContentServer.str(a, "tag"))) {
				found.add(a);
			}
		}
		if (!"desc".equalsIgnoreCase(q.param("desc", "sort"))) {
			found.sort(Comparator.comparing((JsonObject a) -> ContentServer.str(a, "id")));
		}
		JsonArray list = new JsonArray();
		for (JsonObject a : VodRoutes.page(found, q.intParam(1, "page"), q.intParam(12, "pageSize"))) {
			String id = ContentServer.str(a, "id");
			JsonObject o = new JsonObject();
			o.addProperty("video_album_id", id);
			o.addProperty("title", ContentServer.tr(a, "title", q.lang()));
			o.addProperty("shareurl", VodRoutes.page(s, id));
			o.addProperty("video_album_bigpic", s.image(ContentServer.str(a, "image")));
			o.addProperty("updatecount", String.valueOf(a.getAsJsonArray("episodes").size()));
			o.addProperty("isaixiyou", "0");
			o.addProperty("num", a.getAsJsonArray("episodes").size());
			o.addProperty("type", 1);
			o.addProperty("brief", ContentServer.tr(a, "brief", q.lang()));
			list.add(o);
		}
		JsonObject root = new JsonObject();
		root.addProperty("total", found.size());
		root.add("list", list);
		return Reply.json(root);
	}

	/** Partner videos, most played (hot) or newest first: {total, data:[{playid, title, thumbpath, upcount, playlink}]}. */
	private static Reply partnerFeed(ContentServer s, Req q, boolean hot) {
		List<JsonObject> videos = VodRoutes.objects(s.list("partnerVideos"));
		if (hot) {
			videos.sort(Comparator.comparingInt((JsonObject v) -> Integer.parseInt(ContentServer.str(v, "playCount"))).reversed());
		} else {
			videos.sort(Comparator.comparing((JsonObject v) -> ContentServer.str(v, "date")).reversed());
		}
		JsonArray data = new JsonArray();
		for (JsonObject v : VodRoutes.page(videos, q.intParam(1, "pagenum", "page"), q.intParam(20, "pagesize", "pageSize"))) {
			data.add(VodRoutes.partnerItem(s, v, q.lang()));
		}
		JsonObject root = new JsonObject();
		root.addProperty("status", "success");
		root.addProperty("total", videos.size());
		root.add("data", data);
		return Reply.json(root);
	}

	/** FindBean: {data:{bigImage, moderList:[{title,image,url}], itemList:[{modelType,modelName}], modelList}}. */
	private static Reply find(ContentServer s, Req q) {
		JsonObject find = s.obj("find");
		JsonArray shortcuts = new JsonArray();
		for (JsonObject m : VodRoutes.objects(find.getAsJsonArray("shortcuts"))) {
			JsonObject o = new JsonObject();
			o.addProperty("title", ContentServer.tr(m, "title", q.lang()));
			o.addProperty("image", s.image(ContentServer.str(m, "image")));
			o.addProperty("url", ContentServer.str(m, "url"));
			shortcuts.add(o);
		}
		JsonArray groups = new JsonArray();
		for (JsonObject g : VodRoutes.objects(find.getAsJsonArray("groups"))) {
			JsonObject o = new JsonObject();
			o.addProperty("modelType", ContentServer.str(g, "modelType"));
			o.addProperty("modelName", ContentServer.tr(g, "modelName", q.lang()));
			groups.add(o);
		}
		JsonObject data = new JsonObject();
		data.add("bigImage", items(s, find.getAsJsonArray("carousel"), q.lang(), null));
		data.add("moderList", shortcuts);
		data.add("itemList", groups);
		data.add("modelList", items(s, find.getAsJsonArray("items"), q.lang(), null));
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}

	/** A small page naming what the address shows (share pages, ad links, live pages). */
	private static Reply html(ContentServer s, Req q) {
		String id = q.path.substring(q.path.lastIndexOf('/') + 1).replaceAll("\\.[a-z]+$", "");
		JsonObject o = MediaRoutes.video(s, id);
		o = o != null ? o : s.byId("albums", id);
		o = o != null ? o : s.byId("partnerAlbums", id);
		o = o != null ? o : s.byId("channels", id);
		String title = o != null ? ContentServer.tr(o, "title", q.lang()) : id;
		return Reply.text("text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
				+ "</title></head><body><h1>" + title + "</h1><p>" + q.path + "</p></body></html>");
	}
}
