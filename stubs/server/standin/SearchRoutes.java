package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.ContentServer.Reply;
import standin.ContentServer.Req;

/**
 * Search: the keyword is looked up in the catalogue's titles (Chinese and Uyghur); the answer is the
 * requested page with the total count. Catalogue: "videos", "albums" (episodes), "partnerVideos".
 */
final class SearchRoutes {

	private SearchRoutes() {
	}

	static void register(ContentServer s) {
		// UrlEnum.SINGLE_VIDEO_SEARCH_URL / VEST_VIDEO_SEARCH_URL, Constant.searchUrl: qtext, type video|playlist, page, num
		s.on("/service/videos_language_mobile.php", q -> videos(s, q));
		// UrlEnum.AI_XI_YOU_SEARCH_URL: keyword, pagenum, pagesize
		s.on("/search/getsearchlist", q -> partner(s, q));
	}

	static boolean matches(JsonObject o, String keyword) {
		String k = keyword.trim().toLowerCase(Locale.ROOT);
		return !k.isEmpty() && (ContentServer.str(o, "title").toLowerCase(Locale.ROOT).contains(k)
				|| ContentServer.str(o, "title_alb").contains(keyword.trim()));
	}

	/** {"list":{"total","flag","items":[{DETAILSID, SOURCEDB_ID, DRETITLE, IMAGELINK, PAGELINK, ...}]}} */
	private static Reply videos(ContentServer s, Req q) {
		String keyword = q.param("", "qtext");
		boolean playlist = "playlist".equals(q.param("video", "type"));
		List<JsonObject> found = new ArrayList<>();
		if (playlist) {
			for (JsonObject a : VodRoutes.objects(s.list("albums"))) {
				if (matches(a, keyword)) {
					found.add(a);
				}
			}
		} else {
			for (JsonObject v : VodRoutes.objects(s.list("videos"))) {
				if (matches(v, keyword)) {
					found.add(v);
				}
			}
			for (JsonObject a : VodRoutes.objects(s.list("albums"))) {
				for (JsonObject e : VodRoutes.objects(a.getAsJsonArray("episodes"))) {
					if (matches(e, keyword)) {
						found.add(e);
					}
				}
			}
		}
		JsonArray items = new JsonArray();
		for (JsonObject v : VodRoutes.page(found, q.intParam(1, "page"), q.intParam(10, "num"))) {
			String id = ContentServer.str(v, "id");
			JsonObject o = new JsonObject();
			o.addProperty("DETAILSID", id);
			o.addProperty("SOURCEDB_ID", id);
			o.addProperty("DRETITLE", ContentServer.tr(v, "title", q.lang()));
			o.addProperty("DRECONTENT", ContentServer.tr(v, "brief", q.lang()));
			o.addProperty("DURATION", ContentServer.str(v, "duration"));
			o.addProperty("IMAGELINK", s.image(ContentServer.str(v, "image")));
			o.addProperty("PAGELINK", VodRoutes.page(s, id));
			o.addProperty("PUBTIME", ContentServer.str(v, "date"));
			items.add(o);
		}
		JsonObject list = new JsonObject();
		list.addProperty("total", String.valueOf(found.size()));
		list.addProperty("flag", found.isEmpty() ? "0" : "1");
		list.add("items", items);
		JsonObject root = new JsonObject();
		root.add("list", list);
		return Reply.json(root);
	}

	/** {"total", "totalpages", "data":[{playid, title, thumbpath, playlink, playcount}]} */
	private static Reply partner(ContentServer s, Req q) {
		String keyword = q.param("", "keyword");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject v : VodRoutes.objects(s.list("partnerVideos"))) {
			if (matches(v, keyword)) {
				found.add(v);
			}
		}
		JsonArray data = new JsonArray();
		for (JsonObject v : VodRoutes.page(found, q.intParam(1, "pagenum"), q.intParam(8, "pagesize"))) {
			data.add(VodRoutes.partnerItem(s, v, q.lang()));
		}
		JsonObject root = new JsonObject();
		root.addProperty("total", found.size());
		int size = Math.max(1, q.intParam(8, "pagesize"));
		root.addProperty("totalpages", (found.size() + size - 1) / size);
		root.add("data", data);
		return Reply.json(root);
	}
}
