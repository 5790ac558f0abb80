package com.cn.caldevio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.ContentServer;

/**
 * The older account screen's password sign-in: a catalogue account is stored in "user_info" with its
 * nickname; a refused password stores nothing and says why.
 */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest {

	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		server = ContentServer.start(0);
		server.useAsJvmProxy();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void passwordSignInStoresTheUser() throws Exception {
		JsonObject account = server.catalogue().getAsJsonArray("accounts").get(0).getAsJsonObject();
		// language "1" opens the screen in its account_ha layout (an alias of account)
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("lgageType", "1").commit();
		AccountActivity screen = signIn(account.get("username").getAsString(), account.get("password").getAsString());
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		for (int i = 0; i < 300 && user.getString("user_seq_id", null) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(account.get("userSeqId").getAsString(), user.getString("user_seq_id", null));
		assertEquals(account.get("username").getAsString(), user.getString("user_seq_account", null));
		assertEquals(account.get("nickname").getAsString(), user.getString("nicknm", null));
	}

	@Test
	public void refusedPasswordStoresNothing() throws Exception {
		JsonObject account = server.catalogue().getAsJsonArray("accounts").get(0).getAsJsonObject();
		AccountActivity screen = signIn(account.get("username").getAsString(), "wrong-" + account.get("password").getAsString());
		for (int i = 0; i < 300 && ShadowToast.getLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertEquals(screen.getString(R.string.info_mimacuo_wei), ShadowToast.getTextOfLatestToast());
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		assertNull(user.getString("user_seq_id", null));
		assertNull(user.getString("nicknm", null));
		assertEquals(View.GONE, screen.findViewById(R.id.loadingDialog).getVisibility());
	}

	private AccountActivity signIn(String name, String password) {
		AccountActivity screen = Robolectric.buildActivity(AccountActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.username)).setText(name);
		EditText passwordField = (EditText) screen.findViewById(R.id.password);
		passwordField.requestFocus(); // as when the user typed it
		shadowOf(screen).setCurrentFocus(passwordField);
		passwordField.setText(password);
		screen.findViewById(R.id.loading).performClick();
		return screen;
	}
}
