/*
 * Tests the older account screens under Robolectric against a ContentServer that is started with
 * port 0 and set through useAsJvmProxy before each test, with System.out captured into a buffer.
 * Each test builds an activity, fills its fields, taps a button, then polls the main looper until
 * a toast, a stored preference or a printed line appears. Registration reads its SMS code from
 * what is printed to the captured output. Sign-in results are read back from the "user_info"
 * preferences, and tearDown restores the output, clears the token property and stops the server.
 */
package com.cn.caldevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.floorpager.login.RegisterActivityTest;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ContentServer;

/**
 * The older account screen's password sign-in: a catalogue account is stored in "user_info" with its
 * nickname; a refused password stores nothing and says why. Registration by phone (picture code, the SMS
 * code the server prints, password) adds an account that signs in there. QQ sign-in stores the user
 * with the nickname fetched with the session it opened.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

	/**
	 * A fresh server for each test, stopped in tearDown; its catalogue supplies the accounts the
	 * sign-in tests use.
	 */
	private ContentServer server;

	/**
	 * The real System.out, kept so tearDown can put it back; otherwise the capture would outlive
	 * this class.
	 */
	private final PrintStream out = System.out;
	/**
	 * Everything printed during a test accumulates here, and toString rereads it from the start on
	 * each poll.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start(0);
		server.useAsJvmProxy();
		// Autoflush is on so each println reaches the buffer at once and the polling below can see
		// it; UTF-8 keeps non-ASCII output readable.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@After
	public void tearDown() {
		// Two tests set this property; it is cleared so a token cannot carry over into the next
		// test.
		System.clearProperty("standin.qq.token");
		System.setOut(out);
		server.stop();
	}

	/**
	 * Polls up to 300 times: each pass runs the main looper's due messages, so answers posted from
	 * background threads reach the UI, then sleeps 20 ms. That is roughly six seconds of sleep. On
	 * timeout it returns quietly, and the caller's assertion reports the failure.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void phoneRegistrationAddsAnAccountThatSignsIn() throws Exception {
		PhoneRegActivity reg = Robolectric.buildActivity(PhoneRegActivity.class).setup().get();
		View picture = reg.findViewById(R.id.captcha_image_view);
		// The picture code image loads asynchronously; its background is set only once it arrives.
		waitFor(() -> picture.getBackground() != null);
		assertNotNull(picture.getBackground());
		((EditText) reg.findViewById(R.id.phone_edit_text)).setText("13900000005");
		((EditText) reg.findViewById(R.id.captcha_edit_text)).setText("AB12");
		// Asks for the SMS code only after the phone number and picture code are filled in.
		reg.findViewById(R.id.get_captcha_message_text_view).performClick();
		Pattern sms = Pattern.compile("SMS to 13900000005: verification code (\\d+)");
		// The lambda uses its own matcher; a fresh one is built below to read the captured group.
		waitFor(() -> sms.matcher(printed.toString()).find());
		Matcher code = sms.matcher(printed.toString());
		assertTrue(code.find());
		((EditText) reg.findViewById(R.id.captcha_message_edit_text)).setText(code.group(1));
		((EditText) reg.findViewById(R.id.input_password_edit_text)).setText("secret5");
		((EditText) reg.findViewById(R.id.reinput_password_edit_text)).setText("secret5");
		// Cleared so the wait below can only be satisfied by the toast from this commit.
		ShadowToast.reset();
		reg.findViewById(R.id.commit_button).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(reg.getString(R.string.info_success_wei), ShadowToast.getTextOfLatestToast());

		// Signs in with the number and password just registered; success shows up as a stored user
		// id.
		signIn("13900000005", "secret5");
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		waitFor(() -> user.getString("user_seq_id", null) != null);
		assertEquals("100003", user.getString("user_seq_id", null));
	}

	@Test
	public void registrationKeepsThePasswordOutOfTheAddress() throws Exception {
		// Sent requests are collected into this list while the test runs; the test later waits for
		// it to reach three entries.
		List<ContentServer.Req> sent = RegisterActivityTest.registrations(server);
		PhoneRegActivity phone = Robolectric.buildActivity(PhoneRegActivity.class).setup().get();
		((EditText) phone.findViewById(R.id.phone_edit_text)).setText("13900000006");
		((EditText) phone.findViewById(R.id.captcha_edit_text)).setText("AB12");
		// The phone screen asks for its SMS code first, as a user would, before the shared loop
		// commits it.
		phone.findViewById(R.id.get_captcha_message_text_view).performClick();
		MessageRegActivity message = Robolectric.buildActivity(MessageRegActivity.class).setup().get();
		((EditText) message.findViewById(R.id.phone_edit_text)).setText("13900000007");
		// Both screens take the same SMS code and password and commit; only the requests they send
		// are checked, not whether the server accepts them.
		for (Activity reg : new Activity[]{phone, message}) {
			((EditText) reg.findViewById(R.id.captcha_message_edit_text)).setText("123456");
			((EditText) reg.findViewById(R.id.input_password_edit_text)).setText("secret6");
			((EditText) reg.findViewById(R.id.reinput_password_edit_text)).setText("secret6");
			reg.findViewById(R.id.commit_button).performClick();
		}
		EmailRegActivity mail = Robolectric.buildActivity(EmailRegActivity.class).setup().get();
		((EditText) mail.findViewById(R.id.email_edit_text)).setText("new@standin.example");
		((EditText) mail.findViewById(R.id.email_password_edit_text)).setText("secret6");
		((EditText) mail.findViewById(R.id.email_password_confirm_edit_text)).setText("secret6");
		((EditText) mail.findViewById(R.id.captcha_edit_text)).setText("AB12");
		mail.findViewById(R.id.commit_button).performClick();
		// Three requests in all: phone, message and email registration.
		waitFor(() -> sent.size() == 3);
		assertEquals(3, sent.size());
		RegisterActivityTest.assertPasswordOutOfTheAddress(sent, "secret6");
	}

	@Test
	public void failedPictureCodeIsNotRequestedOverAndOver() throws Exception {
		AtomicInteger requests = new AtomicInteger();
		// Replaces the picture code route with one that counts each call and always fails with
		// 503.
		server.on("/simple/verificationCode.action", q -> {
			requests.incrementAndGet();
			return ContentServer.Reply.status(503, "picture code unavailable");
		});
		Robolectric.buildActivity(PhoneRegActivity.class).setup();
		// one request when the screen opens, one when it resumes; a failure is reported, not retried
		waitFor(() -> requests.get() > 2);
		assertEquals(2, requests.get());
	}

	@Test
	public void passwordSignInStoresTheUser() throws Exception {
		// The first catalogue account supplies the username, password, id and nickname that are
		// expected.
		JsonObject account = server.catalogue().getAsJsonArray("accounts").get(0).getAsJsonObject();
		// language "1" opens the screen in its account_ha layout (an alias of account)
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("lgageType", "1").commit();
		AccountActivity screen = signIn(account.get("username").getAsString(), account.get("password").getAsString());
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// The same polling as waitFor, written inline: up to 300 passes of idle plus 20 ms.
		for (int i = 0; i < 300 && user.getString("user_seq_id", null) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(account.get("userSeqId").getAsString(), user.getString("user_seq_id", null));
		assertEquals(account.get("username").getAsString(), user.getString("user_seq_account", null));
		assertEquals(account.get("nickname").getAsString(), user.getString("nicknm", null));
		assertFalse(user.contains("user_seq_password")); // the password is not kept
	}

	@Test
	public void qqSignInStoresTheUserWithItsNickname() throws Exception {
		// The sign-in takes its token from this system property; tearDown clears it.
		System.setProperty("standin.qq.token", "qq-token-hasan");
		AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
		screen.findViewById(R.id.qq_login).performClick();
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// The wait is on the nickname because it is stored last, after the fetch made with the
		// opened session.
		waitFor(() -> user.getString("nicknm", null) != null);
		assertEquals("100002", user.getString("user_seq_id", null));
		assertEquals("艾山", user.getString("nicknm", null));
	}

	@Test
	public void qqTokenArrivesAsIssued() throws Exception {
		// a token may hold characters a query string reserves ('+', '/', '=')
		server.catalogue().getAsJsonArray("accounts").get(1).getAsJsonObject().addProperty("qqToken", "qq+token/hasan=");
		// The same token is put in catalogue account 1 and in the property, so the expected id
		// comes back only if the token reaches the server unchanged; for example, a '+' read as a
		// space would not match.
		System.setProperty("standin.qq.token", "qq+token/hasan=");
		Robolectric.buildActivity(AccountActivity.class).setup().get().findViewById(R.id.qq_login).performClick();
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		waitFor(() -> user.getString("nicknm", null) != null);
		assertEquals("100002", user.getString("user_seq_id", null));
	}

	@Test
	public void thirdPartyLoginPagesLoadOverHttps() {
		// Each value is passed as the "value" extra to its own WebviewActivity.
		for (String value : new String[]{"qqlogin", "kaixinlogin", "renrenlogin"}) {
			WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class,
					new Intent().putExtra("value", value)).setup().get();
			String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
			// The URL doubles as the failure message, so a failing page shows what it loaded.
			assertTrue(url, url.startsWith("https://"));
		}
	}

	@Test
	public void refusedPasswordStoresNothing() throws Exception {
		JsonObject account = server.catalogue().getAsJsonArray("accounts").get(0).getAsJsonObject();
		// Prefixing "wrong-" to the catalogue password guarantees a refusal for an existing user.
		AccountActivity screen = signIn(account.get("username").getAsString(), "wrong-" + account.get("password").getAsString());
		for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(screen.getString(R.string.info_mimacuo_wei), ShadowToast.getTextOfLatestToast());
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		assertNull(user.getString("user_seq_id", null));
		assertNull(user.getString("nicknm", null));
		// The loading dialog must be hidden again once the refusal is shown.
		assertEquals(View.GONE, screen.findViewById(R.id.loadingDialog).getVisibility());
	}

	/**
	 * Builds a fresh account screen, fills both fields and taps the sign-in button, then returns
	 * at once; callers poll for the outcome.
	 */
	private AccountActivity signIn(String name, String password) {
		AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.username)).setText(name);
		EditText passwordField = (EditText) screen.findViewById(R.id.password);
		passwordField.requestFocus(); // as when the user typed it
		// Sets the shadow's current focus to the password field as well, so getCurrentFocus()
		// returns it on this screen.
		shadowOf(screen).setCurrentFocus(passwordField);
		passwordField.setText(password);
		// The view with id loading is the sign-in button.
		screen.findViewById(R.id.loading).performClick();
		return screen;
	}
}
