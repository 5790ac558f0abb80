package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.ContentServer.Reply;
import standin.ContentServer.Req;

/**
 * Upload: the categories (catalogue "uploadCategories": activities with eid, videos with id), the multipart
 * upload itself (kept in memory for the life of the server) and the list of what was uploaded.
 */
final class UploadRoutes {

	private UploadRoutes() {
	}

	static void register(ContentServer s) {
		List<JsonObject> uploads = new CopyOnWriteArrayList<>();
		// FenleiBeans: {data:{activitySort:[{title, eid, sorteId}], videoSort:[...]}}
		s.on("/upload/categories.json", q -> categories(s, q));
		// Constant.XiYouTabURL: {status, data:[{id, name}]}
		s.on("/general/getcategory", q -> tabTitles(s, q));
		// both DownloadServices: multipart title, description, categoryid, eid, access_token, upload_file
		s.on("/videoupload.php", q -> upload(s, q, uploads));
		// what was uploaded: {total, data:[{title, categoryid, eid, file, size}]}
		s.on("/upload/list.json", q -> list(uploads));
	}

	private static Reply categories(ContentServer s, Req q) {
		JsonObject cats = s.obj("uploadCategories");
		JsonArray activities = new JsonArray();
		for (JsonObject a : VodRoutes.objects(cats.getAsJsonArray("activities"))) {
			activities.add(category(a, q.lang()));
		}
		JsonArray videos = new JsonArray();
		for (JsonObject v : VodRoutes.objects(cats.getAsJsonArray("videos"))) {
			videos.add(category(v, q.lang()));
		}
		JsonObject data = new JsonObject();
		data.add("activitySort", activities);
		data.add("videoSort", videos);
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}

	private static JsonObject category(JsonObject c, String lang) {
		JsonObject o = new JsonObject();
		o.addProperty("title", ContentServer.tr(c, "title", lang));
		o.addProperty("eid", ContentServer.str(c, "eid"));
		o.addProperty("sorteId", ContentServer.str(c, "id"));
		return o;
	}

	private static Reply tabTitles(ContentServer s, Req q) {
		JsonArray data = new JsonArray();
		for (JsonObject v : VodRoutes.objects(s.obj("uploadCategories").getAsJsonArray("videos"))) {
			JsonObject o = new JsonObject();
			o.addProperty("id", ContentServer.str(v, "id"));
			o.addProperty("name", ContentServer.tr(v, "title", "zh_cn".equals(q.param("", "lang")) ? "zh" : q.lang()));
			data.add(o);
		}
		JsonObject root = new JsonObject();
		root.addProperty("status", "success");
		root.add("data", data);
		return Reply.json(root);
	}

	/** Accepts a multipart upload with a title, a known category and a non-empty file; refuses others. */
	private static Reply upload(ContentServer s, Req q, List<JsonObject> uploads) {
		Map<String, byte[]> parts = multipart(q);
		String title = text(parts.get("title"));
		String category = text(parts.get("categoryid"));
		byte[] file = parts.get("upload_file");
		boolean known = false;
		for (JsonObject v : VodRoutes.objects(s.obj("uploadCategories").getAsJsonArray("videos"))) {
			known |= ContentServer.str(v, "id").equals(category);
		}
		JsonObject o = new JsonObject();
		String error = title.isEmpty() ? "title is empty" : !known ? "unknown category " + category
				: file == null || file.length == 0 ? "no file" : text(parts.get("access_token")).isEmpty() ? "not signed in" : null;
		if (error != null) {
			o.addProperty("status", "fail");
			o.addProperty("msg", error);
			return Reply.json(o);
		}
		// Only the length of upload_file is recorded in the entry. The uploaded bytes themselves
		// are not stored anywhere after this reply.
		JsonObject up = new JsonObject();
		up.addProperty("id", "UP" + (1000 + uploads.size() + 1));
		up.addProperty("title", title);
		up.addProperty("description", text(parts.get("description")));
		up.addProperty("categoryid", category);
		up.addProperty("eid", text(parts.get("eid")));
		up.addProperty("size", file.length);
		uploads.add(up);
		o.addProperty("status", "success");
		o.addProperty("msg", "");
		o.addProperty("videoid", up.get("id").getAsString());
		return Reply.json(o);
	}

	private static Reply list(List<JsonObject> uploads) {
		JsonArray data = new JsonArray();
		uploads.forEach(data::add);
		JsonObject root = new JsonObject();
		root.addProperty("total", data.size());
		root.add("data", data);
		return Reply.json(root);
	}

	private static String text(byte[] b) {
		return b == null ? "" : new String(b, StandardCharsets.UTF_8).trim();
	}

	/** The parts of a multipart/form-data body by name (form-urlencoded parameters too). */
	static Map<String, byte[]> multipart(Req q) {
		Map<String, byte[]> parts = new LinkedHashMap<>();
		q.params.forEach((k, v) -> parts.put(k, v.getBytes(StandardCharsets.UTF_8)));
		String type = q.header("Content-Type");
		int b = type == null ? -1 : type.indexOf("boundary=");
		if (b < 0) {
			return parts;
		}
		byte[] boundary = ("--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim()).getBytes(StandardCharsets.ISO_8859_1);
		byte[] body = q.body;
		int pos = indexOf(body, boundary, 0);
		while (pos >= 0) {
			int headStart = pos + boundary.length + 2;
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
			int next = indexOf(body, boundary, headStart);
			if (headEnd < 0 || next < 0) {
				break;
			}
			String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
			int n = head.indexOf("name=\"");
			if (n >= 0) {
				String name = head.substring(n + 6, head.indexOf('"', n + 6));
				byte[] value = new byte[Math.max(0, next - 2 - (headEnd + 4))];
				System.arraycopy(body, headEnd + 4, value, 0, value.length);
				parts.put(name, value);
			}
			pos = next;
		}
		return parts;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
