package com.cn.caldevio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Steps of the start as a user goes through it (for StartTest and StartTour): answering the
 * start-up permission request, letting time pass on the main thread, opening the screen an
 * intent names, reading what a screen shows and drawing it into a PNG.
 */
public final class StartFlow {

    private StartFlow() {
    }

    /** Answers the screen's last permission request the way the user does: all granted. */
    static void grantRequestedPermissions(Activity activity) {
        // Only the last request is answered. Earlier ones stay unanswered.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission request", request);
        // the system's permission dialog is not one of the app's screens
        Intent dialog = shadowOf(activity).peekNextStartedActivity();
        // Taking the dialog intent off the list means nextStarted later returns the app's own
        // screen.
        if (dialog != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(dialog.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        // Granting in the shadow application first makes permission checks inside the callback see
        // the grant.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
    }

    /** Lets the given time pass on the main thread (delayed messages run in order). */
    static void pass(long millis) {
        // in small steps, so what a message posts for later runs when its own time comes
        for (long done = 0; done < millis; done += 50) {
            // pass(120) idles in steps of 50, 50 and 20 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis - done)));
        }
    }

    /** Runs the main thread (without moving its clock) until done, waiting for network answers. */
    public static void waitFor(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        // Wall-clock time is used because network answers arrive on real threads. idle() runs only
        // messages that are already due.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Re-checking after the loop lets a condition met at the last moment pass.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Gives network answers (images, lists) a moment to arrive and be shown. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The screen the activity started last, or null. */
    static Intent nextStarted(Activity activity) {
        // Each call consumes one recorded intent. Once none are left it gives null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Creates, starts and shows the activity the intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component. An implicit intent has none and fails here with a
        // NullPointerException.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and making it visible.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** The texts a user sees on the screen, top to bottom as laid out. */
    static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View v, List<String> out) {
        // shown and at least partly on the screen (not an off-screen page or row)
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty EditText shows its hint, so the hint is what gets read.
            if ((t == null || t.length() == 0) && v instanceof EditText) {
                t = ((EditText) v).getHint();
            }
            // Whitespace-only texts are skipped. Order is the view tree's: a parent first, then
            // its children by index.
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen as it is now into dir/name.png. */
    static File screenshot(Activity activity, File dir, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = decor.getWidth();
        int h = decor.getHeight();
        // A decor not yet laid out has size 0, which createBitmap rejects. It is measured to the
        // display size instead.
        if (w == 0 || h == 0) {
            w = activity.getResources().getDisplayMetrics().widthPixels;
            h = activity.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new bitmap is transparent. Filling it with white keeps uncovered areas white in the
        // PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        // The result of mkdirs is not checked. A directory that cannot be made fails at the
        // FileOutputStream.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
