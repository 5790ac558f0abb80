/*
 * Drives LoginActivity under Robolectric against a local ContentServer and checks what AccHelper
 * stores after password, QQ, Weibo and WeChat sign-in, and that refused attempts store nothing.
 * Each test starts a new server with port 0, sets the language, and copies the catalogue's
 * basePath map into AppContext before any screen is built. The social tests pass tokens through
 * standin.*.token system properties, and tearDown clears them so they do not reach later tests.
 * Results arrive asynchronously, so every check first polls with waitFor while idling the main
 * looper.
 */
package com.cn.caldevio.floorpager.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.constant.Constant;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalrefen.AlbEditText;
import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.ContentServer;

/** Password, QQ, Weibo and WeChat sign-in against the stand-in server's accounts. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * A new server is started in each setUp and stopped in tearDown. Tests also edit its catalogue
	 * and handlers before they drive the screens.
	 */
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		// Set before any activity is built, so the screens pick the language whose texts the
		// assertions compare against.
		MyLanguage.getInstance().setLgage("china");
		server = ContentServer.start(0);
		server.useAsJvmProxy();
		// what the splash loads: the base-path map the sign-in addresses come from
		for (Map.Entry<String, JsonElement> e : server.catalogue().getAsJsonObject("basePath").entrySet()) {
			AppContext.getBasePath().put(e.getKey(), e.getValue().getAsString());
		}
	}

	@After
	public void tearDown() {
		// Clears all three token properties, even ones the current test never set; clearing an
		// unset property does nothing.
		for (String p : new String[]{"qq", "weibo", "wechat"}) {
			System.clearProperty("standin." + p + ".token");
		}
		server.stop();
	}

	/**
	 * Runs at most 200 rounds, each 50 ms apart, so it gives up after about 10 seconds. Each round
	 * that finds the condition false idles the looper and then sleeps. A timeout returns quietly
	 * and leaves the caller's assertions to fail. The final idle runs work posted by the last
	 * reply.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds and starts a fresh LoginActivity, fills both fields and taps sign-in. It does not
	 * wait, so callers follow it with waitFor.
	 */
	private LoginActivity signIn(String user, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((AlbEditText) login.findViewById(R.id.etYongHU)).setText(user);
		((AlbEditText) login.findViewById(R.id.etMiMa)).setText(password);
		login.findViewById(R.id.btnDenglu).performClick();
		return login;
	}

	@Test
	public void passwordSignInStoresTheUserAndNickname() throws Exception {
		// a password holding characters a query string reserves ('&', '+') arrives as typed
		server.catalogue().getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("password", "silk&20+25");
		LoginActivity login = signIn("aygul", "silk&20+25");
		// The screen finishes first. The upload token comes from a later request, so it needs its
		// own wait.
		waitFor(login::isFinishing);
		waitFor(() -> !AccHelper.getAixiYouToken(login).isEmpty());

		assertTrue(login.isFinishing());
		// The expected values are the first catalogue account's entries.
		assertEquals("100001", AccHelper.getUserId(login));
		assertEquals("阿依古丽", AccHelper.getNickName(login));
		assertEquals("aygul", AccHelper.getUserName(login));
		assertEquals("", AccHelper.getUserPwd(login)); // the password is not kept
		assertTrue(AccHelper.isLogin(login));
		// the partner upload token fetched with the session's verifycode
		assertEquals("at100001", AccHelper.getAixiYouToken(login));
	}

	@Test
	public void qqWeiboAndWeChatSignInWithTheTokensSet() throws Exception {
		// The QQ token matches the second catalogue account, which is why user id 100002 is
		// expected.
		System.setProperty("standin.qq.token", "qq-token-hasan");
		LoginActivity qq = Robolectric.buildActivity(LoginActivity.class).setup().get();
		qq.findViewById(R.id.acc_login_tecent).performClick();
		waitFor(qq::isFinishing);
		assertEquals("100002", AccHelper.getUserId(qq));
		assertEquals("艾山", AccHelper.getNickName(qq));

		System.setProperty("standin.weibo.token", "wb-token-aygul");
		LoginActivity weibo = Robolectric.buildActivity(LoginActivity.class).setup().get();
		weibo.findViewById(R.id.acc_login_sina).performClick();
		waitFor(weibo::isFinishing);
		assertEquals("100001", AccHelper.getUserId(weibo));
		assertEquals("此账号通过新浪微博登录", AccHelper.getFromPlatform(weibo));

		// WeChat answers while its client is in front; the sign-in form takes the code when it resumes
		System.setProperty("standin.wechat.token", "wx-token-hasan");
		// The controller is kept, not just the activity, because the test has to pause and resume
		// it.
		ActivityController<LoginActivity> wechat = Robolectric.buildActivity(LoginActivity.class).setup();
		wechat.get().findViewById(R.id.acc_login_weix).performClick();
		// Constant.respCode is a static that the WeChat reply fills. Waiting on it marks when that
		// reply is back.
		waitFor(() -> Constant.respCode != null);
		// Without this pause and resume, the code would sit unread and the activity would never
		// finish.
		wechat.pause().resume();
		waitFor(wechat.get()::isFinishing);
		assertEquals("100002", AccHelper.getUserId(wechat.get()));
		assertEquals("此账号通过微信登录", AccHelper.getFromPlatform(wechat.get()));
	}

	@Test
	public void qqAndWeiboTokensArriveAsIssued() throws Exception {
		// a token may hold characters a query string reserves ('+', '/', '=')
		server.catalogue().getAsJsonArray("accounts").get(1).getAsJsonObject().addProperty("qqToken", "qq+token/hasan=");
		System.setProperty("standin.qq.token", "qq+token/hasan=");
		LoginActivity qq = Robolectric.buildActivity(LoginActivity.class).setup().get();
		qq.findViewById(R.id.acc_login_tecent).performClick();
		waitFor(qq::isFinishing);
		assertEquals("100002", AccHelper.getUserId(qq));

		AtomicReference<String> weiboToken = new AtomicReference<>();
		// Replaces the Weibo handler so that it records the accesstoken parameter and answers 503.
		// The test can then check what was sent without completing a sign-in.
		server.on("/OAuthSinaClient/OAuthSinaAppServlet.do", q -> {
			weiboToken.set(q.param("", "accesstoken"));
			return ContentServer.Reply.status(503, "token seen");
		});
		System.setProperty("standin.weibo.token", "wb+token/aygul=");
		Robolectric.buildActivity(LoginActivity.class).setup().get().findViewById(R.id.acc_login_sina).performClick();
		waitFor(() -> weiboToken.get() != null);
		assertEquals("wb+token/aygul=", weiboToken.get());
	}

	@Test
	public void refusedOrEmptySignInStoresNothing() throws Exception {
		LoginActivity login = signIn("aygul", "wrong");
		// Waits for the refusal toast rather than for a finish, because a refused sign-in keeps
		// the screen open.
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// The progress overlay must be hidden again after the refusal.
		assertEquals(View.GONE, login.findViewById(R.id.progress_layout).getVisibility());
		assertTrue(!login.isFinishing());

		// an empty password is refused before anything is sent
		((AlbEditText) login.findViewById(R.id.etMiMa)).setText("");
		login.findViewById(R.id.btnDenglu).performClick();
		// Checked right after the click with no waiting, so the overlay must never have been
		// shown.
		assertEquals(View.GONE, login.findViewById(R.id.progress_layout).getVisibility());

		// QQ sign-in with no token set fails
		login.findViewById(R.id.acc_login_tecent).performClick();
		// A fixed half second (10 rounds of sleep then idle) replaces waitFor, because there is no
		// event to wait on. The QQ attempt must neither finish the screen nor leave the overlay
		// up.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(View.GONE, login.findViewById(R.id.progress_layout).getVisibility());
		assertTrue(!login.isFinishing());

		// None of the three attempts left a user id, a nickname or a login flag behind.
		assertEquals("", AccHelper.getUserId(login));
		assertEquals("", AccHelper.getNickName(login));
		assertTrue(!AccHelper.isLogin(login));
	}
}
