/*
 * Attaches FindFragment to a bare AppCompatActivity with a local ContentServer acting as the JVM
 * proxy, then checks the list rows it builds from the find index. setUp waits until the adapter
 * has more than one row and lays out the whole window at 480 by 4000, so row views and their inner
 * RecyclerViews have children to read. row() asks the adapter for a fresh view instead of using
 * the ListView's children. items() and titles() lay out each row's inner grid before reading it,
 * because an unmeasured RecyclerView has no children.
 */
package com.cn.caldevio.onelevelpager;

import static com.cn.caldevio.StartFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.caldevio.R;
import com.cn.caldevio.activity.WebViewActivity;
import com.cn.caldevio.app.AppContext;
import com.cn.caldevio.greendao.DBUtile.CollectUtil;
import com.cn.caldevio.model.MyLanguage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ContentServer;

/**
 * The Find tab (FindFragment + FindIndexPresenter + DataRepository.getFindIndex): shortcuts,
 * then one section per model type holding the catalogue's items of that type.
 */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

    private ContentServer server;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        MyLanguage.getInstance().setLgage("china");
        server = ContentServer.start(0);
        server.useAsJvmProxy();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FindFragment find = new FindFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, find).commitNow();
        list = find.getView().findViewById(R.id.find_list_view);
        // More than one row means that the shortcuts and at least one section have arrived; 15000
        // is the polling limit passed to StartFlow.waitFor.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1, 15000);
        layout(list);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void itemsAreGroupedByModelType() {
        // row 0: the four shortcuts, no title
        assertEquals(Arrays.asList("美食", "旅行", "活动", "帮助"), titles(row(0), R.id.home_item_title));
        // one section per model type, each with the items of its type
        assertEquals("热门短片", label(row(1)));
        // These titles are read from the tv_title1 layout used by the short-video rows, not from
        // home_item_title.
        assertEquals(Arrays.asList("手抓饭", "拉条子", "古城夜游", "草原骑马"), titles(row(1), R.id.tv_title1));
        assertEquals("专辑", label(row(2)));
        assertEquals(Arrays.asList("美食之旅", "边走边看"), titles(row(2), R.id.home_item_title));
    }

    @Test
    public void shortcutsOpenThePartnerPageOrTheWebPage() {
        // Shortcut 0 opens the partner page and shortcut 2 opens a web page, so one test covers
        // both branches.
        items(row(0)).getChildAt(0).performClick();
        Intent partner = nextStarted();
        assertEquals(HomeXiyouActivity.class.getName(), partner.getComponent().getClassName());
        assertTrue(partner.getStringExtra("hotUrl").endsWith("/xiyouHot/index.json"));

        items(row(0)).getChildAt(2).performClick();
        Intent page = nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://www.standin.example/topic/event.html", page.getStringExtra("url"));
    }

    @Test
    public void collectButtonTogglesTheFavourite() {
        // The first item in the short-video section carries the id PV1002 and the title 手抓饭.
        View video = items(row(1)).getChildAt(0);
        CollectUtil favourites = CollectUtil.getInstance(AppContext.getInstance());
        assertNull(favourites.hasInfoPid("PV1002"));
        video.findViewById(R.id.collect1).performClick();
        assertNotNull(favourites.hasInfoPid("PV1002"));
        assertEquals("手抓饭", favourites.hasInfoPid("PV1002").getTitle());
        video.findViewById(R.id.collect1).performClick();
        assertNull(favourites.hasInfoPid("PV1002"));
    }

    private View row(int i) {
        // Adapter positions include any ListView headers, so the header count is added to reach
        // row i.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static String label(View row) {
        TextView label = row.findViewById(R.id.label);
        // A row whose title bar is hidden, such as the shortcut row, reports an empty label
        // instead of any leftover text.
        return row.findViewById(R.id.title_layout).getVisibility() == View.VISIBLE ? label.getText().toString() : "";
    }

    private static RecyclerView items(View row) {
        RecyclerView items = row.findViewById(R.id.normal_gridview);
        layout(items);
        return items;
    }

    private static List<String> titles(View row, int titleId) {
        RecyclerView items = items(row);
        List<String> titles = new ArrayList<>();
        // Only laid-out children are read, so items beyond the 480-pixel width would be missing
        // from the result.
        for (int i = 0; i < items.getChildCount(); i++) {
            titles.add(((TextView) items.getChildAt(i).findViewById(titleId)).getText().toString());
        }
        return titles;
    }

    private static void layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        // A detached view, or one that is its own root, is not laid out by the root pass above, so
        // it is measured directly with up to 4000 pixels of height.
        if (view.getParent() == null || view.getRootView() == view) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, 480, view.getMeasuredHeight());
        }
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
