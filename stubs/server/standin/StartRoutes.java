package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.ContentServer.Reply;
import standin.ContentServer.Req;

/**
 * What the start reads: the server time (Date header) with the base-path map, the tab icons, the splash and
 * content ads, the pre-roll ads (both generations), and the placeholder images of every image address.
 */
final class StartRoutes {

	private StartRoutes() {
	}

	static void register(ContentServer s) {
		// UrlEnum.SERVE_TIME_URL: the Date header is the server time, the body the base-path map
		s.on("/newconfig/index.json", q -> basePath(s));
		// UrlEnum.TAB_HOST_URL
		s.on("/special/2012/xml/TopTab/index.json", q -> tabIcons(s, q));
		// UrlEnum.SPLASH_AD_URL
		s.on("/special/2012/xml/PictureAds/index.json", q -> splashAds(s, q));
		// UrlEnum.AD_URL (pre-roll of the current generation)
		s.on("/special/2012/xml/qiantieguanggao/index.json", q -> preRoll(s, q));
		// Constant.AD_URL (pre-roll of the older generation, model/AdBean)
		s.on("/special/2012/xml/PAGE1431593787328371/index.json", q -> oldPreRoll(s, q));
		for (String ext : new String[]{".png", ".jpg", ".jpeg", ".gif", ".webp", ".bmp"}) {
			s.onSuffix(ext, q -> image(q));
		}
	}

	/** {"data":[{"title":key,"url":address}, ...]}: the map AppContext.getBasePath() serves. */
	static Reply basePath(ContentServer s) {
		JsonArray data = new JsonArray();
		for (Map.Entry<String, JsonElement> e : s.obj("basePath").entrySet()) {
			JsonObject o = new JsonObject();
			o.addProperty("title", e.getKey());
			o.addProperty("url", e.getValue().getAsString());
			data.add(o);
		}
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}

	/** Array of TabHostIconBean: title, image (selected), image1 (normal), valid. */
	static Reply tabIcons(ContentServer s, Req q) {
		JsonArray out = new JsonArray();
		JsonArray tabs = s.list("tabIcons");
		for (JsonElement e : tabs) {
			JsonObject t = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			// each tab its own hue, spread by its place in the bar
			String hue = "?hue=" + out.size() * 360 / tabs.size();
			o.addProperty("title", ContentServer.tr(t, "title", q.lang()));
			o.addProperty("image", s.image(ContentServer.str(t, "image")) + hue);
			o.addProperty("image1", s.image(ContentServer.str(t, "image1")) + hue);
			o.addProperty("valid", ContentServer.str(t, "valid"));
			out.add(o);
		}
		return Reply.json(out);
	}

	/** SplashAdBean: {"data":[{title, type1 ("0" content ad, else splash), adImage, linkUrl, valid}]} */
	static Reply splashAds(ContentServer s, Req q) {
		JsonArray data = new JsonArray();
		for (JsonElement e : s.obj("ads").getAsJsonArray("splash")) {
			JsonObject a = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("id", ContentServer.str(a, "id"));
			o.addProperty("title", ContentServer.tr(a, "title", q.lang()));
			o.addProperty("type1", ContentServer.str(a, "type1"));
			o.addProperty("adImage", s.image(ContentServer.str(a, "image")));
			o.addProperty("linkUrl", ContentServer.str(a, "link"));
			o.addProperty("valid", ContentServer.str(a, "valid"));
			data.add(o);
		}
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}

	/** ad/AdBean list: {"data":[{title, playUrl (HLS of the ad), duration, linkUrl, image, valid}]} */
	static Reply preRoll(ContentServer s, Req q) {
		JsonArray data = new JsonArray();
		for (JsonElement e : s.obj("ads").getAsJsonArray("preroll")) {
			JsonObject a = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("id", ContentServer.str(a, "id"));
			o.addProperty("title", ContentServer.tr(a, "title", q.lang()));
			o.addProperty("playUrl", MediaRoutes.master(s, "ad", ContentServer.str(a, "id")));
			o.addProperty("duration", ContentServer.str(a, "duration"));
			o.addProperty("linkUrl", ContentServer.str(a, "link"));
			o.addProperty("image", s.image(ContentServer.str(a, "image")));
			o.addProperty("valid", ContentServer.str(a, "valid"));
			data.add(o);
		}
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}

	/** model/AdBean array: title, adpicadd, videoid, duration, videoadd, valid, adarea, order. */
	static Reply oldPreRoll(ContentServer s, Req q) {
		JsonArray out = new JsonArray();
		int order = 1;
		for (JsonElement e : s.obj("ads").getAsJsonArray("preroll")) {
			JsonObject a = e.getAsJsonObject();
			JsonObject o = new JsonObject();
			o.addProperty("title", ContentServer.tr(a, "title", q.lang()));
			o.addProperty("adpicadd", s.image(ContentServer.str(a, "image")));
			o.addProperty("videoid", ContentServer.str(a, "id"));
			o.addProperty("duration", ContentServer.str(a, "duration"));
			o.addProperty("videoadd", MediaRoutes.master(s, "ad", ContentServer.str(a, "id")));
			o.addProperty("valid", ContentServer.str(a, "valid"));
			o.addProperty("adarea", ContentServer.str(a, "area"));
			o.addProperty("order", String.valueOf(order++));
			out.add(o);
		}
		return Reply.json(out);
	}

	/**
	 * A plain one-colour PNG; the hue follows the hue parameter (degrees) or else the path, the size the w/h
	 * parameters (default 160x90). An "-on" image (a selected tab icon) has the hue of its plain twin, fully
	 * saturated and darker.
	 */
	static Reply image(Req q) throws Exception {
		int w = Math.max(1, Math.min(1024, q.intParam(160, "w", "width")));
		int h = Math.max(1, Math.min(1024, q.intParam(90, "h", "height")));
		String plain = q.path.replace("-on.", ".");
		boolean on = !plain.equals(q.path);
		int degrees = q.intParam(-1, "hue");
		float hue = degrees >= 0 ? degrees / 360f
				: ((plain.hashCode() * 0x9E3779B1) >>> 16) / 65535f; // mixed, so similar names get far-apart hues
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB(hue, on ? 1f : 0.45f, on ? 0.7f : 0.85f);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return Reply.of("image/png", out.toByteArray());
	}
}
