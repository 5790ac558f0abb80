package com.cn.caldevio.floorpager.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalrefen.AlbEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.ContentServer;

/** Registration by phone: the form refuses an empty phone number before sending anything. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		MyLanguage.getInstance().setLgage("china");
		server = ContentServer.start(0);
		server.useAsJvmProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void emptyPhoneNumberIsRefused() {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("注册", ((TextView) reg.findViewById(R.id.title_tv)).getText().toString());
		String askPhone = reg.getString(R.string.zh_reg_phone_hint);
		assertEquals(askPhone, ((AlbEditText) reg.findViewById(R.id.reg_phone_num)).getHint().toString());

		((AlbEditText) reg.findViewById(R.id.reg_img_code)).setText("AB12");
		reg.findViewById(R.id.reg_get_sms).performClick();
		assertEquals(askPhone, ShadowToast.getTextOfLatestToast());
		assertTrue(reg.findViewById(R.id.reg_get_sms).isEnabled());

		((AlbEditText) reg.findViewById(R.id.reg_sms_code)).setText("123456");
		((AlbEditText) reg.findViewById(R.id.reg_password)).setText("secret1");
		ShadowToast.reset();
		reg.findViewById(R.id.reg_submit).performClick();
		assertEquals(askPhone, ShadowToast.getTextOfLatestToast());
		assertTrue(!reg.isFinishing());
	}
}
