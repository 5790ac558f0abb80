/*
 * Drives RegisterActivity and PhoneNumBindActivity under Robolectric against a local ContentServer
 * whose basePath map is copied into AppContext. The server prints each SMS to standard output, so
 * setUp redirects System.out into a buffer, and smsTo scans that buffer for the code sent to a
 * number. One test registers a phone number and then signs in with it. Another replaces the
 * registration handlers to record requests and check where the password travels. The rest check
 * code checking on binding and the refusal of an empty phone number.
 */
package com.cn.caldevio.floorpager.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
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
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.ContentServer;

/**
 * Registration by phone: the form refuses an empty phone number before sending anything; the SMS code the
 * server issues registers the number, which then signs in. Phone binding takes the issued code only.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	private ContentServer server;
	/**
	 * The real standard output is kept here so tearDown can put it back; otherwise later tests
	 * would print into this buffer.
	 */
	private final PrintStream out = System.out;
	/**
	 * Collects everything printed during a test, including the server's SMS lines. It is never
	 * cleared, so smsTo finds the first message sent to a number.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

	@Before
	public void setUp() throws Exception {
		MyLanguage.getInstance().setLgage("china");
		server = ContentServer.start(0);
		server.useAsJvmProxy();
		for (Map.Entry<String, JsonElement> e : server.catalogue().getAsJsonObject("basePath").entrySet()) {
			AppContext.getBasePath().put(e.getKey(), e.getValue().getAsString());
		}
		// the server's output: where the text message a phone would get is printed
		System.setOut(new PrintStream(printed, true, "UTF-8"));
	}

	@After
	public void tearDown() {
		// Restored first, so the redirect ends even if stopping the server throws.
		System.setOut(out);
		server.stop();
	}

	/**
	 * Same polling as the login tests: at most 200 rounds of 50 ms, then one last idle.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The code of the text message sent to {@code mobile}. */
	private String smsTo(String mobile) throws Exception {
		// The number goes into the pattern unescaped, which is enough for a string of digits.
		// Group 1 captures the code.
		Pattern sms = Pattern.compile("SMS to " + mobile + ": verification code (\\d+)");
		waitFor(() -> sms.matcher(printed.toString()).find());
		// Matches again after the wait to read the group. The assertTrue turns a timeout into a
		// clear failure instead of an IllegalStateException from group().
		Matcher m = sms.matcher(printed.toString());
		assertTrue(m.find());
		return m.group(1);
	}

	@Test
	public void phoneRegistrationAddsAnAccountThatSignsIn() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		ImageView picture = reg.findViewById(R.id.reg_code_img);
		// The picture code image loads after the screen starts, so the form is filled only once it
		// is shown.
		waitFor(() -> picture.getDrawable() != null);
		assertTrue(picture.getDrawable() != null);
		((AlbEditText) reg.findViewById(R.id.reg_phone_num)).setText("13900000003");
		((AlbEditText) reg.findViewById(R.id.reg_img_code)).setText("AB12");
		// Asks for a code. smsTo then reads the code sent to this phone from the captured output.
		reg.findViewById(R.id.reg_get_sms).performClick();
		((AlbEditText) reg.findViewById(R.id.reg_sms_code)).setText(smsTo("13900000003"));
		((AlbEditText) reg.findViewById(R.id.reg_password)).setText("secret1");
		reg.findViewById(R.id.reg_submit).performClick();
		waitFor(reg::isFinishing);
		assertEquals(reg.getString(R.string.zh_reg_success), ShadowToast.getTextOfLatestToast());

		// Signing in with the new number and password shows the account exists. It gets the next
		// user id, and its nickname is the phone number.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((AlbEditText) login.findViewById(R.id.etYongHU)).setText("13900000003");
		((AlbEditText) login.findViewById(R.id.etMiMa)).setText("secret1");
		login.findViewById(R.id.btnDenglu).performClick();
		waitFor(login::isFinishing);
		assertEquals("100003", AccHelper.getUserId(login));
		assertEquals("13900000003", AccHelper.getNickName(login));
	}

	@Test
	public void registrationKeepsThePasswordOutOfTheAddress() throws Exception {
		// The handlers are installed before any screen starts, so both submissions below are
		// recorded and answered by them.
		List<ContentServer.Req> sent = registrations(server);
		RegisterActivity phone = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((AlbEditText) phone.findViewById(R.id.reg_phone_num)).setText("13900000006");
		((AlbEditText) phone.findViewById(R.id.reg_sms_code)).setText("123456");
		((AlbEditText) phone.findViewById(R.id.reg_password)).setText("secret6");
		// No SMS code is requested here, because the replacement handler answers success for any
		// code.
		phone.findViewById(R.id.reg_submit).performClick();
		// The tag extra "email" makes the screen use the e-mail field, and this path is given a
		// picture code but no SMS code.
		RegisterActivity mail = Robolectric.buildActivity(RegisterActivity.class, new Intent().putExtra("tag", "email")).setup().get();
		((AlbEditText) mail.findViewById(R.id.reg_email)).setText("new@standin.example");
		((AlbEditText) mail.findViewById(R.id.reg_password)).setText("secret6");
		((AlbEditText) mail.findViewById(R.id.reg_img_code)).setText("AB12");
		mail.findViewById(R.id.reg_submit).performClick();
		waitFor(() -> phone.isFinishing() && mail.isFinishing());
		// Exactly two requests, one per screen, with no extra calls to these paths.
		assertEquals(2, sent.size());
		assertPasswordOutOfTheAddress(sent, "secret6");
	}

	/** Records each phone or e-mail registration the server takes, and answers it as done. */
	public static List<ContentServer.Req> registrations(ContentServer server) {
		// A CopyOnWriteArrayList, because the handlers may add from other threads while the test
		// thread reads.
		List<ContentServer.Req> sent = new CopyOnWriteArrayList<>();
		server.on("/regist/mobileRegist.do", q -> {
			sent.add(q);
			// Phone registration gets a plain-text success body and e-mail registration gets JSON
			// errtype 0, which each screen takes as done.
			return ContentServer.Reply.text("text/plain; charset=utf-8", "success");
		});
		server.on("/api/register.action", q -> {
			sent.add(q);
			return ContentServer.Reply.json("{\"errtype\":\"0\"}");
		});
		return sent;
	}

	/** Each registration carried the password in its form body, and none in its address. */
	public static void assertPasswordOutOfTheAddress(List<ContentServer.Req> sent, String password) {
		for (ContentServer.Req q : sent) {
			// passWd must appear among the parsed parameters but never in rawQuery, the address's
			// query part. The raw query is the failure message.
			assertEquals(password, q.params.get("passWd"));
			assertTrue(q.rawQuery, !q.rawQuery.contains("passWd"));
		}
	}

	@Test
	public void bindingTakesTheIssuedCodeOnly() throws Exception {
		PhoneNumBindActivity bind = Robolectric.buildActivity(PhoneNumBindActivity.class).setup().get();
		((AlbEditText) bind.findViewById(R.id.phone_num)).setText("13900000004");
		((AlbEditText) bind.findViewById(R.id.img_code)).setText("AB12");
		bind.findViewById(R.id.get_ver_code).performClick();
		// The valid code is read from the server's output, so the test knows it without guessing.
		String code = smsTo("13900000004");

		// a mistyped code is refused
		((AlbEditText) bind.findViewById(R.id.verification_code)).setText(code.equals("000000") ? "000001" : "000000");
		bind.findViewById(R.id.bind_phone_num).performClick();
		waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
		// A refused code keeps the bind screen open.
		assertTrue(!bind.isFinishing());

		((AlbEditText) bind.findViewById(R.id.verification_code)).setText(code);
		bind.findViewById(R.id.bind_phone_num).performClick();
		waitFor(bind::isFinishing);
		// Success finishes the screen and starts BindSucessActivity, which the shadow records as
		// the next started activity.
		assertEquals(BindSucessActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void emptyPhoneNumberIsRefused() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Idles once so startup work posted to the main looper has run before the title is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("注册", ((TextView) reg.findViewById(R.id.title_tv)).getText().toString());
		String askPhone = reg.getString(R.string.zh_reg_phone_hint);
		assertEquals(askPhone, ((AlbEditText) reg.findViewById(R.id.reg_phone_num)).getHint().toString());

		((AlbEditText) reg.findViewById(R.id.reg_img_code)).setText("AB12");
		// With no phone number, the tap shows the hint text as a toast, and the button stays
		// enabled.
		reg.findViewById(R.id.reg_get_sms).performClick();
		assertEquals(askPhone, ShadowToast.getTextOfLatestToast());
		assertTrue(reg.findViewById(R.id.reg_get_sms).isEnabled());

		((AlbEditText) reg.findViewById(R.id.reg_sms_code)).setText("123456");
		((AlbEditText) reg.findViewById(R.id.reg_password)).setText("secret1");
		// Clears the earlier toast, so the next assertion can only pass on a toast from the submit
		// tap.
		ShadowToast.reset();
		reg.findViewById(R.id.reg_submit).performClick();
		assertEquals(askPhone, ShadowToast.getTextOfLatestToast());
		assertTrue(!reg.isFinishing());
	}
}
