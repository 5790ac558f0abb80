package standin;

import com.google.gson.JsonObject;

import standin.ContentServer.Reply;

/**
 * The update check of utils/SystemUtil: the newest version's name, number (compared with the
 * install's version code), notes and download address. Catalogue "version" {name, num, info}.
 */
final class VersionRoutes {

	private VersionRoutes() {
	}

	static void register(ContentServer s) {
		s.on("/special/2012/xml/version/index.json", q -> {
			JsonObject v = s.obj("version");
			JsonObject data = new JsonObject();
			data.addProperty("versionsName", ContentServer.str(v, "name"));
			data.addProperty("versionsNum", ContentServer.str(v, "num"));
			data.addProperty("versionsinfo", ContentServer.tr(v, "info", q.lang()));
			data.addProperty("versionsUrl", s.base() + "/apk/caldevio-" + ContentServer.str(v, "name") + ".apk");
			JsonObject root = new JsonObject();
			root.addProperty("status", "1");
			root.add("data", data);
			return Reply.json(root);
		});
	}
}
