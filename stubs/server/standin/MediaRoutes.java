package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.ContentServer.Reply;
import standin.ContentServer.Req;

/**
 * Play addresses: small HLS playlists. /hls/{kind}/{id}/master.m3u8 lists the catalogue's bit rates;
 * /hls/{kind}/{id}/{bandwidth}/index.m3u8 is the variant; *.ts are tiny segments.
 * Kinds: vod (single video, episode, partner video), ad (pre-roll), live (channel, sliding window by the
 * server clock), shift (channel from ?begin= to ?end=, epoch seconds).
 */
final class MediaRoutes {

	static final int SEGMENT = 10;

	private MediaRoutes() {
	}

	static void register(ContentServer s) {
		s.onPrefix("/hls/", q -> hls(s, q));
	}

	/** Address of the master playlist of item {@code id} of {@code kind}. */
	static String master(ContentServer s, String kind, String id) {
		return s.base() + "/hls/" + kind + "/" + id + "/master.m3u8";
	}

	/** A video by id: single videos, album episodes, partner videos (each with "duration" in seconds). */
	static JsonObject video(ContentServer s, String id) {
		JsonObject v = s.byId("videos", id);
		if (v == null) {
			v = s.byId("partnerVideos", id);
		}
		for (JsonElement a : s.list("albums")) {
			for (JsonElement e : a.getAsJsonObject().getAsJsonArray("episodes")) {
				if (v == null && ContentServer.str(e.getAsJsonObject(), "id").equals(id)) {
					v = e.getAsJsonObject();
				}
			}
		}
		return v;
	}

	/** The item a playlist is for, or null when the catalogue has no such id. */
	static JsonObject item(ContentServer s, String kind, String id) {
		switch (kind) {
			case "vod":
				return video(s, id);
			case "ad":
				for (JsonElement e : s.obj("ads").getAsJsonArray("preroll")) {
					if (ContentServer.str(e.getAsJsonObject(), "id").equals(id)) {
						return e.getAsJsonObject();
					}
				}
				return null;
			case "live":
			case "shift":
				return s.byId("channels", id);
			default:
				return null;
		}
	}

	private static Reply hls(ContentServer s, Req q) {
		String[] p = q.path.substring("/hls/".length()).split("/");
		if (p.length < 3) {
			return null;
		}
		JsonObject item = item(s, p[0], p[1]);
		if (item == null) {
			return null;
		}
		String last = p[p.length - 1];
		if (last.endsWith(".ts")) {
			return Reply.of("video/mp2t", segment());
		}
		if (p.length == 3 && last.equals("master.m3u8")) {
			StringBuilder b = new StringBuilder("#EXTM3U\n");
			for (JsonElement e : s.list("bitrates")) {
				JsonObject r = e.getAsJsonObject();
				b.append("#EXT-X-STREAM-INF:PROGRAM-ID=1,BANDWIDTH=").append(ContentServer.str(r, "bandwidth"))
						.append(",RESOLUTION=").append(ContentServer.str(r, "resolution")).append('\n')
						.append(ContentServer.str(r, "bandwidth")).append("/index.m3u8");
				if (q.rawQuery != null) {
					b.append('?').append(q.rawQuery);
				}
				b.append('\n');
			}
			return m3u8(b);
		}
		if (p.length == 4 && last.equals("index.m3u8")) {
			return variant(s, q, p[0], item);
		}
		return null;
	}

	private static Reply variant(ContentServer s, Req q, String kind, JsonObject item) {
		StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT + "\n");
		long first;
		long count;
		boolean end = true;
		if (kind.equals("live")) {
			first = s.now() / 1000 / SEGMENT - 3;
			count = 3;
			end = false;
		} else if (kind.equals("shift")) {
			long begin = Long.parseLong(q.param("0", "begin", "starttime", "start"));
			long stop = Long.parseLong(q.param(String.valueOf(begin + 600), "end", "endtime"));
			first = begin / SEGMENT;
			count = Math.max(1, (stop - begin + SEGMENT - 1) / SEGMENT);
		} else {
			first = 0;
			long duration = Long.parseLong(ContentServer.str(item, "duration").isEmpty() ? "60" : ContentServer.str(item, "duration"));
			count = Math.max(1, (duration + SEGMENT - 1) / SEGMENT);
		}
		b.append("#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
		for (long i = first; i < first + count; i++) {
			b.append("#EXTINF:").append(SEGMENT).append(".0,\nseg").append(i).append(".ts\n");
		}
		if (end) {
			b.append("#EXT-X-ENDLIST\n");
		}
		return m3u8(b);
	}

	private static Reply m3u8(StringBuilder b) {
		return Reply.text("application/vnd.apple.mpegurl", b.toString());
	}

	/** One MPEG-TS null packet per segment: enough for a stand-in player that only reads the playlist. */
	private static byte[] segment() {
		byte[] ts = new byte[188];
		ts[0] = 0x47;
		ts[1] = 0x1f;
		ts[2] = (byte) 0xff;
		ts[3] = 0x10;
		return ts;
	}
}
