/*
 * Walks the upload flow against a local ContentServer installed by useAsJvmProxy. setUp copies the
 * catalogue's basePath entries into AppContext and signs in through LoginActivity until AccHelper
 * holds a partner upload token. The test returns a recorded clip to UploadActivity, picks a
 * category through FenleiActivity, enters a title and submits. Submitting starts DownloadService
 * with the file path, category id and title as extras. The service is then run by hand, the status
 * text is polled, and the server's upload list is read to confirm the same title, category and
 * byte size arrived.
 */
package com.cn.caldevio.floorpager.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.floorpager.login.LoginActivity;
import com.cn.caldevio.floorpager.login.bean.AccHelper;
import com.cn.caldevio.model.MyLanguage;
import com.cn.zalrefen.AlbEditText;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.ContentServer;

/** Upload: a recorded video, a category from the server and a title reach the upload service and the server. */
@RunWith(RobolectricTestRunner.class)
public class UploadActivityTest {
	private ContentServer server;

	@Before
	public void setUp() throws Exception {
		MyLanguage.getInstance().setLgage("china");
		server = ContentServer.start(0);
		server.useAsJvmProxy();
		// Puts each basePath entry from the catalogue into AppContext.getBasePath() key by key,
		// replacing any value already stored under that key.
		for (Map.Entry<String, JsonElement> e : server.catalogue().getAsJsonObject("basePath").entrySet()) {
			AppContext.getBasePath().put(e.getKey(), e.getValue().getAsString());
		}
		// signed in through the app: LoginActivity stores the user, HttpsApi the partner upload token
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((AlbEditText) login.findViewById(R.id.etYongHU)).setText("aygul");
		((AlbEditText) login.findViewById(R.id.etMiMa)).setText("silk2025");
		// Sign-in completes asynchronously; a non-empty partner token from AccHelper is taken as
		// the sign it has finished.
		login.findViewById(R.id.btnDenglu).performClick();
		waitFor(() -> !AccHelper.getAixiYouToken(login).isEmpty());
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	/**
	 * Same polling as the other tests but up to 400 rounds of 25 ms, about 10 seconds. It does not
	 * fail on timeout.
	 */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void uploadSendsTheFileWithItsCategoryAndTitle() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Writes a clip of 150 * 1024 = 153600 zero bytes. Its length is later compared with the
		// size the server reports.
		File clip = new File(app.getCacheDir(), "clip.mp4");
		try (FileOutputStream out = new FileOutputStream(clip)) {
			out.write(new byte[150 * 1024]);
		}
		// a camera app to record with
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "standin.camera";
		camera.activityInfo.name = "standin.camera.Record";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
		shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

		UploadActivity upload = Robolectric.buildActivity(UploadActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(upload);
		upload.findViewById(R.id.upload_record).performClick();
		// No camera runs. The started intent is taken and answered by hand with RESULT_OK and the
		// clip's file URI, after which the file name is expected on screen.
		ShadowActivity.IntentForResult record = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.intent.getAction());
		shadow.receiveResult(record.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
		assertEquals("clip.mp4", ((TextView) upload.findViewById(R.id.upload_file_tv)).getText().toString());

		// the category screen lists the server's categories; the first one is chosen
		upload.findViewById(R.id.upload_category_tv).performClick();
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		// FenleiActivity is built from the exact intent UploadActivity started, so it sees the
		// same extras.
		FenleiActivity fenlei = Robolectric.buildActivity(FenleiActivity.class, pick.intent).setup().get();
		ListView categories = fenlei.findViewById(R.id.fenlei_category_list);
		waitFor(() -> categories.getAdapter() != null);
		assertEquals("原创", categories.getAdapter().getItem(0));
		// A null view with position 0 and id 0 selects the first category, after which
		// FenleiActivity is expected to finish.
		categories.performItemClick(null, 0, 0);
		assertTrue(fenlei.isFinishing());
		// Feeds FenleiActivity's result code and intent back to UploadActivity as the answer to
		// its category request.
		shadow.receiveResult(pick.intent, shadowOf(fenlei).getResultCode(), shadowOf(fenlei).getResultIntent());
		assertEquals("原创", ((TextView) upload.findViewById(R.id.upload_category_tv)).getText().toString());

		((AlbEditText) upload.findViewById(R.id.upload_title_et)).setText("我的第一个视频");
		upload.findViewById(R.id.upload_submit).performClick();
		Intent task = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), task.getComponent().getClassName());
		assertEquals(clip.getPath(), task.getStringExtra("upload_file"));
		// The chosen category reaches the service as its id, cid, not as its name.
		assertEquals("105", task.getStringExtra("cid"));
		assertEquals("我的第一个视频", task.getStringExtra("title"));

		// the service uploads it; the screen reports the result
		Robolectric.buildService(DownloadService.class, task).create().startCommand(0, 1);
		TextView status = upload.findViewById(R.id.upload_status_tv);
		waitFor(() -> "上传完成".equals(status.getText().toString()));
		assertEquals("上传完成", status.getText().toString());

		// A total of 1 and a size equal to clip.length() confirm that exactly one upload arrived,
		// with the whole file.
		JsonObject listed = list();
		assertEquals(1, listed.get("total").getAsInt());
		JsonObject up = listed.getAsJsonArray("data").get(0).getAsJsonObject();
		assertEquals("我的第一个视频", up.get("title").getAsString());
		assertEquals("105", up.get("categoryid").getAsString());
		assertEquals(clip.length(), up.get("size").getAsLong());
	}

	/**
	 * Fetches the server's upload list with a plain GET through the proxy set in setUp and parses
	 * the UTF-8 body as a JSON object.
	 */
	private JsonObject list() throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://upload.example/upload/list.json").openConnection();
		try (InputStream in = c.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}
}
