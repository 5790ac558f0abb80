package com.cn.caldevio.tmphome;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.floorpager.search.activity.SearchActivity;
import com.cn.caldevio.onelevelpager.FindFragment;
import com.cn.caldevio.onelevelpager.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class TmpMoreCheck {
    @Test
    public void alb() throws Exception {
        MyLanguage.getInstance().setLgage("alb");
        ContentServer server = ContentServer.start(0);
        server.useAsJvmProxy();
        try {
            SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
            ((EditText) s.findViewById(R.id.search_keyword)).setText("بوستان");
            s.findViewById(R.id.search_tv).performClick();
            idle();
            dump(s.getWindow().getDecorView(), "");
            for (Class<?> c : new Class<?>[]{HomeFragment.class, FindFragment.class}) {
                AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
                host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (android.support.v4.app.Fragment) c.newInstance()).commitNow();
                idle();
                View root = host.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 3000);
                dump(root, "");
            }
        } finally { server.stop(); }
    }
    static void idle() throws Exception { for (int k = 0; k < 80; k++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30); } }
    static void dump(View v, String ind) {
        if (!v.isShown()) return;
        String s = v.getClass().getSimpleName();
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) s += " count=" + ((RecyclerView) v).getAdapter().getItemCount();
        if (v instanceof TextView || v instanceof RecyclerView) System.out.println(ind + s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }
}
