/*
 * Opens ChannelActivity with the "fromtv" extra and taps rows of its RecyclerView, then reads the
 * stored lists back through RxSPUtils. The adapter lists a header, the "mine" channels, a second
 * header and the "other" channels, so in the first test positions 1 to 3 are mine and position 5
 * is the only other channel. Outside edit mode a tap on an other channel moves it to mine; after
 * the header's edit button is tapped, a tap on one of mine moves it to other. The tv editor uses
 * mylisttv and otherlisttv, the scenic editor uses mylistchina and otherlistchina, and each test
 * checks that the other pair stays untouched.
 */
package com.cn.caldevio.onelevelpager.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.model.MyLanguage;
import com.cn.caldevio.onelevelpager.bean.LiveChinaBean;
import com.cn.zalsavex.RxSPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The order editor (ChannelActivity + ChannelAdapter): taps move channels between "mine" and
 * "other" and both lists are stored under the keys of the tab it was opened for.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelActivityTest {

    private Context context;

    @Before
    public void setUp() {
        MyLanguage.getInstance().setLgage("china");
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tapsMoveChannelsAndStoreTheTvLists() {
        // Seeding the stored lists before the activity opens makes them the lists the editor
        // starts from.
        RxSPUtils.setObject(context, "mylisttv", beans("综合", "地方", "体育"));
        RxSPUtils.setObject(context, "otherlisttv", beans("少儿"));
        RecyclerView recy = open(true);

        // mine: header, 3 channels; other: header, 1 channel
        assertEquals(6, recy.getAdapter().getItemCount());
        click(recy, 5);                                  // "少儿" joins my channels
        assertEquals(Arrays.asList("综合", "地方", "体育", "少儿"), titles("mylisttv"));
        // An empty stored list means the other side had nothing left after the move.
        assertEquals(new ArrayList<String>(), titles("otherlisttv"));

        click(recy.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.channel_edit));
        // Once edit mode is on, the header button reads 完成.
        assertEquals("完成", ((TextView) recy.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.channel_edit)).getText().toString());
        click(recy, 1);                                  // in edit mode "综合" leaves my channels
        assertEquals(Arrays.asList("地方", "体育", "少儿"), titles("mylisttv"));
        assertEquals(Arrays.asList("综合"), titles("otherlisttv"));
    }

    @Test
    public void scenicEditorUsesItsOwnKeysAndKeepsOneChannel() {
        RxSPUtils.setObject(context, "mylistchina", beans("天池"));
        RxSPUtils.setObject(context, "otherlistchina", beans("喀纳斯"));
        RxSPUtils.setObject(context, "mylisttv", beans("综合"));
        RecyclerView recy = open(false);

        click(recy.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.channel_edit));
        click(recy, 1);                                  // the last of my channels stays
        assertEquals(Arrays.asList("天池"), titles("mylistchina"));
        // After the refused removal the layout is header, 天池, header, 喀纳斯, so position 3 is 喀纳斯,
        // which moves into mine.
        click(recy, 3);
        assertEquals(Arrays.asList("天池", "喀纳斯"), titles("mylistchina"));
        // The tv list seeded above must be unchanged by the scenic editor.
        assertEquals(Arrays.asList("综合"), titles("mylisttv"));
    }

    private RecyclerView open(boolean fromTv) {
        Intent intent = new Intent(context, ChannelActivity.class).putExtra("fromtv", fromTv);
        ChannelActivity activity = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        RecyclerView recy = (RecyclerView) activity.findViewById(R.id.recy);
        layout(recy);
        return recy;
    }

    private static void click(RecyclerView recy, int position) {
        click(recy.findViewHolderForAdapterPosition(position).itemView);
        // Laid out again because the move rebinds rows, and later clicks look up holders by
        // position.
        layout(recy);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(RecyclerView recy) {
        recy.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recy.layout(0, 0, 1080, 1920);
    }

    private List<String> titles(String key) {
        List<String> out = new ArrayList<>();
        // The list is read back as a raw List and each element is cast to LiveChinaBean.
        for (Object o : RxSPUtils.getObject(context, key, List.class)) {
            out.add(((LiveChinaBean) o).getTitle());
        }
        return out;
    }

    private static List<LiveChinaBean> beans(String... titles) {
        List<LiveChinaBean> list = new ArrayList<>();
        for (String t : titles) {
            LiveChinaBean b = new LiveChinaBean();
            b.setTitle(t);
            // Each bean gets a URL built from its title.
            b.setUrl("http://live.example/" + t);
            list.add(b);
        }
        return list;
    }
}
