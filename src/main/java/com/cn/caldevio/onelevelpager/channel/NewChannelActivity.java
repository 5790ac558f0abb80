/*
 * Screen for the home channel editor. It loads the two stored home lists, falls back to empty
 * lists when nothing is stored, and shows them through a ChannelAdapter on a four-column grid
 * where drags are handled by ItemDragHelperCallback. The adapter saves every change itself under
 * the same two keys, so this screen only reads the keys once and marks the result when it closes.
 */
package com.cn.caldevio.onelevelpager.channel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.cn.caldevio.R;
import com.cn.caldevio.onelevelpager.bean.HomeModelBean;
import com.cn.caldevio.onelevelpager.channel.helper.ItemDragHelperCallback;
import com.cn.zalsavex.RxSPUtils;

import java.util.ArrayList;
import java.util.List;

/*
首页频道管理：编辑 mylisthome（首页显示的栏目及顺序）与 otherlisthome
 */
public class NewChannelActivity extends AppCompatActivity {

    /**
     * An empty list is kept when no stored value exists, for example on the very first visit.
     */
    private List<HomeModelBean> items = new ArrayList<>();
    private List<HomeModelBean> otherItems = new ArrayList<>();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        // The stored list replaces the default only when the read gives back something other than
        // null.
        if (RxSPUtils.getObject(this, "mylisthome", List.class) != null) {
            items = RxSPUtils.getObject(this, "mylisthome", List.class);
        }
        if (RxSPUtils.getObject(this, "otherlisthome", List.class) != null) {
            otherItems = RxSPUtils.getObject(this, "otherlisthome", List.class);
        }
        init();
    }

    private void init() {
        RecyclerView mRecy = (RecyclerView) findViewById(R.id.recy);
        // The span count of 4 must match the full-row width returned by the span lookup below.
        final GridLayoutManager manager = new GridLayoutManager(this, 4);
        mRecy.setLayoutManager(manager);
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mRecy);
        // The same keys that onCreate reads from are used here, so edits come back the next time
        // the screen opens.
        final ChannelAdapter<HomeModelBean> adapter = new ChannelAdapter<HomeModelBean>(this, helper, items, otherItems, "mylisthome", "otherlisthome");
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup asks the adapter for view types, so the header rows keep filling a
                // full row after items move between sections.
                int viewType = adapter.getItemViewType(position);
                // channel items take one column, the two headers the full row
                return (viewType == ChannelAdapter.TYPE_MY || viewType == ChannelAdapter.TYPE_OTHER) ? 1 : 4;
            }
        });
        mRecy.setAdapter(adapter);
    }

    @Override
    public void finish() {
        // the home tab reloads its sections from mylisthome on RESULT_OK
        setResult(RESULT_OK);
        super.finish();
    }
}
