package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

import standin.ContentServer.Reply;
import standin.ContentServer.Req;

/**
 * Registration stand-in (the app's reg addresses, both generations): the picture code with its session cookie,
 * the SMS code, which it issues for the number and prints on the server's output (the text message the phone
 * would get), and the registration by phone (with that code) or by e-mail, which adds the account to the
 * catalogue's "accounts" in memory, so it can sign in. The picture shows no readable code and is not checked.
 */
final class RegRoutes {

	private RegRoutes() {
	}

	static void register(ContentServer s, Map<String, String> smsCodes) {
		AtomicInteger sessions = new AtomicInteger();
		// the picture code: an image and the JSESSIONID cookie the later requests bring
		s.on("/simple/verificationCode.action", q -> StartRoutes.image(q)
				.header("Set-Cookie", "JSESSIONID=reg" + sessions.incrementAndGet() + "; Path=/"));
		// SMS code (mobile, verfiCodeType 1 registration / 2 binding): text ending in success, registered or sendfailure
		s.on("/regist/getVerifiCode.action", q -> smsCode(s, q, smsCodes));
		// registration by phone (mobile, verfiCode, passWd): text ending in success, registered, error, mobilenull or passwordnull
		s.on("/regist/mobileRegist.do", q -> phoneRegister(s, q, smsCodes));
		// registration by e-mail (mailAdd, passWd): {errtype: "0"} or "1" when the address has an account
		s.on("/api/register.action", q -> emailRegister(s, q));
	}

	private static Reply smsCode(ContentServer s, Req q, Map<String, String> smsCodes) {
		String mobile = q.param("", "mobile");
		if (mobile.isEmpty()) {
			return Reply.text("text/plain; charset=utf-8", "sendfailure");
		}
		if ("1".equals(q.param("1", "verfiCodeType")) && AccountRoutes.account(s, "username", mobile) != null) {
			return Reply.text("text/plain; charset=utf-8", "registered");
		}
		String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
		smsCodes.put(mobile, code);
		System.out.println("SMS to " + mobile + ": verification code " + code);
		return Reply.text("text/plain; charset=utf-8", "success");
	}

	private static Reply phoneRegister(ContentServer s, Req q, Map<String, String> smsCodes) {
		String mobile = q.param("", "mobile");
		String password = q.param("", "passWd");
		String answer = mobile.isEmpty() ? "mobilenull" : password.isEmpty() ? "passwordnull"
				: AccountRoutes.account(s, "username", mobile) != null ? "registered"
				: !smsCodes.remove(mobile, q.param("", "verfiCode")) ? "error" : add(s, mobile, password);
		return Reply.text("text/plain; charset=utf-8", answer);
	}

	private static Reply emailRegister(ContentServer s, Req q) {
		String mail = q.param("", "mailAdd");
		boolean known = AccountRoutes.account(s, "username", mail) != null;
		if (!known) {
			add(s, mail, q.param("", "passWd"));
		}
		JsonObject o = new JsonObject();
		o.addProperty("errtype", known ? "1" : "0");
		return Reply.json(o);
	}

	/** Adds the account (the next userSeqId, nickname = user name) and answers "success". */
	private static String add(ContentServer s, String username, String password) {
		JsonArray accounts = s.catalogue().getAsJsonArray("accounts");
		synchronized (accounts) {
			long seq = 100000;
			for (JsonObject a : VodRoutes.objects(accounts)) {
				seq = Math.max(seq, Long.parseLong(ContentServer.str(a, "userSeqId")));
			}
			JsonObject a = new JsonObject();
			a.addProperty("username", username);
			a.addProperty("password", password);
			a.addProperty("userSeqId", String.valueOf(seq + 1));
			a.addProperty("usrid", username);
			a.addProperty("nickname", username);
			a.addProperty("face", "face-" + (seq + 1));
			accounts.add(a);
		}
		return "success";
	}
}
