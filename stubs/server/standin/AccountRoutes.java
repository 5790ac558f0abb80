package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.ContentServer.Reply;
import standin.ContentServer.Req;

/**
 * Sign-in stand-in: password, QQ, Weibo and WeChat sign-in accept the catalogue's "accounts" and refuse others;
 * the nickname lookup needs the session's verifycode cookie; binding a phone number takes the SMS code
 * {@link RegRoutes} issued for it. VIP and purchases always answer unpaid.
 * An account: username, password, userSeqId, usrid, nickname, face, qqToken, weiboToken, wechatToken.
 */
final class AccountRoutes {

	private AccountRoutes() {
	}

	static void register(ContentServer s) {
		// the SMS codes issued (mobile -> code): registration and phone binding
		Map<String, String> smsCodes = new ConcurrentHashMap<>();
		RegRoutes.register(s, smsCodes);
		// basePath "newlogin_url" (+ username, password): {errType, errMsg, user_seq_id, usrid} + session cookies
		s.on("/sso/clientLogin", q -> passwordLogin(s, q));
		// basePath "userinfo_url" (client, method=user.getNickNameAndFace, userid); older my/intf/napi address
		s.on("/napi/api.php", q -> userInfo(s, q, smsCodes));
		s.on("/intf/napi/api.php", q -> userInfo(s, q, smsCodes));
		// QQ: access_token -> {errType, user_seq_id}
		s.on("/OAuthQzoneClient/OAuthQZoneAppClientServlet.do", q -> qqLogin(s, q));
		// Weibo: accesstoken -> {errorCode, url}; that url -> {errorCode, user_seq_id}
		s.on("/OAuthSinaClient/OAuthSinaAppServlet.do", q -> weiboUrl(s, q, "weiboToken", q.param("", "accesstoken", "access_token")));
		s.on("/oauth/weibo/id", q -> weiboId(s, q, "weiboToken"));
		// WeChat (an https address): code -> {errorCode, url}; that url -> {errorCode, user_seq_id}
		s.on("/OauthClientWeixin/OAuthMobileWeixinServlet.do", q -> weiboUrl(s, q, "wechatToken", q.param("", "code")));
		s.on("/oauth/wechat/id", q -> weiboId(s, q, "wechatToken"));
		// partner upload token (login/bean/HttpsApi.getAccessTokeTask): verifycode cookie -> AccessTokenBean
		s.on("/oauth/accesstoken", q -> accessToken(s, q));
		// VIP centre and purchases (UrlEnum VIP_*, PURCHASE_*, QUERY_PURCHASE_VIDEO_URL, VIDEO_PURCHASE_LIST_URL)
		s.on("/vip/recharge.json", q -> vipPlans(s, q));
		s.on("/vip/privilege.json", q -> vipPlans(s, q));
		s.on("/vip/taglist.json", q -> vipTags(s, q));
		s.on("/vip/purchaseVip.do", q -> unpaid(q, "type"));
		s.on("/vip/purchaseVideo.do", q -> unpaid(q, "videoId"));
		s.on("/vip/purchasedVideos.do", q -> purchased(q));
	}

	static JsonObject account(ContentServer s, String field, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		for (JsonObject a : VodRoutes.objects(s.list("accounts"))) {
			if (value.equals(ContentServer.str(a, field))) {
				return a;
			}
		}
		return null;
	}

	/** The session cookie of a signed-in account (verifycode is checked by the nickname lookup). */
	static String verifycode(JsonObject a) {
		return "vc" + ContentServer.str(a, "userSeqId");
	}

	private static Reply signedIn(JsonObject a, JsonObject body) {
		String seq = ContentServer.str(a, "userSeqId");
		// one header, ';' without spaces: LoginActivity splits it on ';' and compares the names as they are
		return Reply.json(body).header("Set-Cookie", "JSESSIONID=js" + seq + ";uct=uct" + seq + ";verifycode="
				+ verifycode(a) + ";Path=/");
	}

	/**
	 * The same session cookies, each in its own Set-Cookie header, as the Apache client's cookie store and
	 * the third-party sign-ins' header helper read them (the reply writer puts a header value as it is: a
	 * CRLF starts the next Set-Cookie line).
	 */
	static Reply sessionCookies(JsonObject a, JsonObject body) {
		String seq = ContentServer.str(a, "userSeqId");
		// For example, userSeqId 12 gives three lines, JSESSIONID=js12, uct=uct12 and
		// verifycode=vc12, each ending in "; Path=/".
		return Reply.json(body).header("Set-Cookie", "JSESSIONID=js" + seq + "; Path=/\r\nSet-Cookie: uct=uct" + seq
				+ "; Path=/\r\nSet-Cookie: verifycode=" + verifycode(a) + "; Path=/");
	}

	private static Reply passwordLogin(ContentServer s, Req q) {
		JsonObject a = account(s, "username", q.param("", "username"));
		JsonObject o = new JsonObject();
		if (a == null || !ContentServer.str(a, "password").equals(q.param("", "password"))) {
			o.addProperty("errType", "1");
			o.addProperty("errMsg", "alb".equals(q.lang()) ? "ئىشلەتكۈچى نامى ياكى پارول خاتا" : "用户名或密码错误");
			return Reply.json(o);
		}
		o.addProperty("errType", "0");
		o.addProperty("errMsg", "");
		o.addProperty("user_seq_id", ContentServer.str(a, "userSeqId"));
		o.addProperty("usrid", ContentServer.str(a, "usrid"));
		return signedIn(a, o);
	}

	/** {code, content:{nickname, userface}}; code "1" without the account's verifycode cookie. */
	private static Reply userInfo(ContentServer s, Req q, Map<String, String> smsCodes) {
		JsonObject a = account(s, "userSeqId", q.param("", "userid"));
		String cookie = q.header("Cookie") == null ? "" : q.header("Cookie");
		JsonObject o = new JsonObject();
		if ("user.bindMobile".equals(q.param("", "method"))) {
			// BindPhoneNumFragment: the code issued for this number binds it, any other is refused
			if (smsCodes.remove(q.param("", "mobile"), q.param("", "verfiCode"))) {
				o.addProperty("code", "0");
				return Reply.json(o);
			}
			o.addProperty("code", "1");
			o.addProperty("error", "alb".equals(q.lang()) ? "دەلىللەش كودى خاتا" : "短信验证码错误");
			return Reply.json(o);
		}
		if (a == null || !cookie.contains("verifycode=" + verifycode(a))) {
			o.addProperty("code", "1");
			o.addProperty("msg", "not signed in");
			o.addProperty("error", "alb".equals(q.lang()) ? "كىرمىدىڭىز" : "未登录");
			return Reply.json(o);
		}
		JsonObject content = new JsonObject();
		content.addProperty("nickname", ContentServer.tr(a, "nickname", q.lang()));
		content.addProperty("userface", s.image(ContentServer.str(a, "face")));
		content.addProperty("usrid", ContentServer.str(a, "usrid"));
		o.addProperty("code", "0");
		o.add("content", content);
		// the older generation's user.getNickName reads the nickname at the top level
		o.addProperty("nickname", ContentServer.tr(a, "nickname", q.lang()));
		return Reply.json(o);
	}

	private static Reply qqLogin(ContentServer s, Req q) {
		JsonObject a = account(s, "qqToken", q.param("", "access_token"));
		JsonObject o = new JsonObject();
		o.addProperty("errType", a == null ? "1" : "0");
		o.addProperty("errMsg", a == null ? "invalid access_token" : "");
		o.addProperty("user_seq_id", a == null ? "" : ContentServer.str(a, "userSeqId"));
		o.addProperty("usrid", a == null ? "" : ContentServer.str(a, "usrid"));
		return a == null ? Reply.json(o) : sessionCookies(a, o);
	}

	/** Weibo (field weiboToken) or WeChat (wechatToken): the address that names the account of {@code token}. */
	private static Reply weiboUrl(ContentServer s, Req q, String field, String token) {
		JsonObject a = account(s, field, token);
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", a == null ? "1" : "0");
		o.addProperty("url", a == null ? "" : s.base() + (field.startsWith("weibo") ? "/oauth/weibo/id" : "/oauth/wechat/id")
				+ "?accesstoken=" + token);
		return Reply.json(o);
	}

	private static Reply weiboId(ContentServer s, Req q, String field) {
		JsonObject a = account(s, field, q.param("", "accesstoken"));
		JsonObject o = new JsonObject();
		o.addProperty("errorCode", a == null ? "1" : "0");
		o.addProperty("user_seq_id", a == null ? "" : ContentServer.str(a, "userSeqId"));
		return a == null ? Reply.json(o) : sessionCookies(a, o);
	}

	/** {access_token, expires_in, user_id} for the account whose verifycode cookie comes along; 401 otherwise. */
	private static Reply accessToken(ContentServer s, Req q) {
		String cookie = q.header("Cookie") == null ? "" : q.header("Cookie");
		for (JsonObject a : VodRoutes.objects(s.list("accounts"))) {
			if (cookie.contains("verifycode=" + verifycode(a))) {
				JsonObject o = new JsonObject();
				o.addProperty("access_token", "at" + ContentServer.str(a, "userSeqId"));
				// The token and its lifetime are fixed: "at" plus userSeqId, and always 7200,
				// whatever the session.
				o.addProperty("expires_in", "7200");
				o.addProperty("user_id", ContentServer.str(a, "userSeqId"));
				return Reply.json(o);
			}
		}
		return Reply.status(401, "not signed in");
	}

	/** VipEntity: {data:{chargeList:[{month, content, currentPrice, originalPrice}], vipMiseList:[{image, content}]}}. */
	private static Reply vipPlans(ContentServer s, Req q) {
		JsonObject vip = s.obj("vip");
		JsonArray plans = new JsonArray();
		for (JsonObject p : VodRoutes.objects(vip.getAsJsonArray("plans"))) {
			JsonObject o = new JsonObject();
			o.addProperty("month", p.get("month").getAsInt());
			o.addProperty("content", ContentServer.tr(p, "content", q.lang()));
			o.addProperty("currentPrice", ContentServer.str(p, "price"));
			o.addProperty("originalPrice", ContentServer.str(p, "originalPrice"));
			plans.add(o);
		}
		JsonArray privileges = new JsonArray();
		for (JsonObject p : VodRoutes.objects(vip.getAsJsonArray("privileges"))) {
			JsonObject o = new JsonObject();
			o.addProperty("image", s.image(ContentServer.str(p, "image")));
			o.addProperty("content", ContentServer.tr(p, "content", q.lang()));
			privileges.add(o);
		}
		JsonObject data = new JsonObject();
		data.add("chargeList", plans);
		data.add("vipMiseList", privileges);
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}

	/** VipTagListData: {data:{categoryList:[{id (1-based number), name, tagUrl}]}} from the catalogue's tags (tagUrl: ExtraRoutes). */
	private static Reply vipTags(ContentServer s, Req q) {
		JsonArray list = new JsonArray();
		for (JsonObject t : VodRoutes.objects(s.list("tags"))) {
			JsonObject o = new JsonObject();
			// Ids are positions, not catalogue ids: the third tag gets 3.
			o.addProperty("id", list.size() + 1);
			o.addProperty("name", ContentServer.tr(t, "title", q.lang()));
			o.addProperty("tagUrl", ExtraRoutes.vipTabUrl(s, ContentServer.str(t, "id"), q.lang()));
			list.add(o);
		}
		JsonObject data = new JsonObject();
		data.add("categoryList", list);
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}

	/** Payment stand-in: every purchase and purchase query answers unpaid. */
	private static Reply unpaid(Req q, String what) {
		JsonObject data = new JsonObject();
		data.addProperty("status", "unpaid");
		data.addProperty("userId", q.param("", "userId"));
		data.addProperty(what, q.param("", what));
		data.addProperty("vipEndTime", 0);
		data.addProperty("msg", "payment is not available");
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}

	/** VIpInfoEntity of the purchased videos: none was ever bought. */
	private static Reply purchased(Req q) {
		JsonObject data = new JsonObject();
		data.addProperty("userId", q.param("", "userId"));
		data.addProperty("total", 0);
		data.add("infoUrl", new JsonArray());
		data.add("typeUrl", new JsonArray());
		JsonObject root = new JsonObject();
		root.add("data", data);
		return Reply.json(root);
	}
}
