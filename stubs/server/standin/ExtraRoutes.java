package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.ContentServer.Reply;
import standin.ContentServer.Req;

/**
 * VIP page tabs and the Find > shooter feed. A VIP tab (tagUrl of /vip/taglist.json) answers VIpInfoEntity
 * {data:{typeUrl:[{modelId, modelType, modelTitle}], infoUrl:[{modelId, videoId, videoPlayId, title, videoImage,
 * tagName, isEpisode, isVip, isCharge, price, shareUrl}]}}: the catalogue's "vipTab" sections, each filled with the
 * tag's single videos (newest first) then albums. The shooter feed (UrlEnum.SHOOTER_URL) answers ShooterBean
 * {data:[Home item]} of the partner videos, newest first.
 */
final class ExtraRoutes {

	private static final String VIP_TAB = "/vip/tab/";

	private ExtraRoutes() {
	}

	static void register(ContentServer s) {
		s.onPrefix(VIP_TAB, q -> vipTab(s, q));
		s.on("/special/weiyu4/xml/shooter/index.json", q -> shooter(s, q));
	}

	/** Address of the VIP tab of a catalogue tag. */
	static String vipTabUrl(ContentServer s, String tagId, String lang) {
		return s.base() + VIP_TAB + tagId + ".json?lang=" + lang;
	}

	private static Reply vipTab(ContentServer s, Req q) {
		String tagId = q.path.substring(VIP_TAB.length()).replace(".json", "");
		JsonObject tag = s.byId("tags", tagId);
		if (tag == null) {
			return Reply.status(404, "no tag " + tagId);
		}
		String lang = q.lang();
		List<JsonObject> videos = new ArrayList<>();
		for (JsonObject v : VodRoutes.objects(s.list("videos"))) {
			if (tagId.equals(ContentServer.str(v, "tag"))) {
				videos.add(v);
			}
		}
		videos.sort(Comparator.comparing((JsonObject v) -> ContentServer.str(v, "date")).reversed());
		List<JsonObject> items = new ArrayList<>(videos);
		for (JsonObject a : VodRoutes.objects(s.list("albums"))) {
			if (tagId.equals(ContentServer.str(a, "tag"))) {
				items.add(a);
			}
		}
		JsonObject tab = s.obj("vipTab");
		JsonArray typeUrl = new JsonArray();
		JsonArray infoUrl = new JsonArray();
		List<JsonObject> sections = VodRoutes.objects(tab.getAsJsonArray("sections"));
		for (int i = 0; i < sections.size() && !items.isEmpty(); i++) {
			JsonObject sec = sections.get(i);
			String modelId = ContentServer.str(sec, "modelId");
			JsonObject t = new JsonObject();
			t.addProperty("modelId", modelId);
			t.addProperty("modelType", ContentServer.str(sec, "modelType"));
			t.addProperty("modelTitle", ContentServer.tr(sec, "title", lang));
			typeUrl.add(t);
			// each section starts one item further on, so the sections don't all open with the same item
			int count = Math.min(sec.get("count").getAsInt(), items.size());
			for (int k = 0; k < count; k++) {
				JsonObject src = items.get((i + k) % items.size());
				boolean album = src.has("episodes");
				String id = ContentServer.str(src, "id");
				JsonObject o = new JsonObject();
				o.addProperty("modelId", modelId);
				o.addProperty("videoId", id);
				o.addProperty("videoPlayId", id);
				o.addProperty("title", ContentServer.tr(src, "title", lang));
				o.addProperty("videoImage", s.image(ContentServer.str(src, "image")));
				o.addProperty("tagName", ContentServer.tr(tab, "tagName", lang));
				o.addProperty("isEpisode", album ? "1" : "0");
				o.addProperty("isVip", "1");
				o.addProperty("isCharge", "0");
				o.addProperty("price", "");
				o.addProperty("shareUrl", VodRoutes.page(s, id));
				infoUrl.add(o);
			}
		}
		JsonObject data = new JsonObject();
		data.add("typeUrl", typeUrl);
		data.add("infoUrl", infoUrl);
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}

	private static Reply shooter(ContentServer s, Req q) {
		List<JsonObject> videos = VodRoutes.objects(s.list("partnerVideos"));
		videos.sort(Comparator.comparing((JsonObject v) -> ContentServer.str(v, "date")).reversed());
		JsonArray data = new JsonArray();
		for (JsonObject v : videos) {
			JsonObject ref = new JsonObject();
			ref.addProperty("ref", "partner:" + ContentServer.str(v, "id"));
			data.add(HomeRoutes.item(s, ref, q.lang()));
		}
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}
}
